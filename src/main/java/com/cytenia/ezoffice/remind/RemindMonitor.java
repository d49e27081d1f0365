/*
 * Timer task that on each tick refreshes online users, rebuilds reminders every sixth tick and,
 * when LDAP is enabled, starts a directory sync on its own tick count.
 */
package com.cytenia.ezoffice.remind;

import com.cytenia.ezoffice.ldap.LDAP;
import com.cytenia.ezoffice.ldap.MSAD;

import java.util.TimerTask;

public class RemindMonitor extends TimerTask {
	private boolean wishRemind = false;
	private int syncLoop = 0;
	private int exeNum = -1;
	private int loop = 0;
	private String domainId = "";
	private String userId = "";
	private int useLDAP = 0;
	
	public RemindMonitor(String domainId, String userId) {
		this.domainId = domainId;
		this.userId = userId;
		LDAP ldap = new LDAP();
		useLDAP = ldap.getUseLDAP();
	}
	
	public void run() {
		syncLoop ++;
		loop += 1;
		RemindTask task = new RemindTask();
		task.updateOnLineUser(domainId);
		
		// At the 30-second period set by RemindInfo, this runs every 180 seconds.
		if(loop >= 6)
		{
			loop = 0;
			try {
				task.execute(domainId,userId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		if(useLDAP == 1){
			try{
				LDAP	ldap	=	new MSAD();
				if(ldap.getAutoSync()){
					// Ticks are counted, so an interval of 10 needs 20 ticks, which is 600 seconds
					// at 30 seconds per tick.
					if(syncLoop >= ldap.getInterval()*2){ 
						syncLoop = 0;
						ldap.queryItem("");
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
