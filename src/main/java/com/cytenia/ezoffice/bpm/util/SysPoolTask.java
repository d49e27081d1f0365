/*
 * Each timer run titles up to 100000 instances, then stops once none remain, or once the count
 * matches the previous run, after filling the rest with process names.
 */
package com.cytenia.ezoffice.bpm.util;

import java.util.TimerTask;

public class SysPoolTask extends TimerTask{

	@Override
	public void run() {
		dealProcesss();
		
		SynPoolProcessSet set=new SynPoolProcessSet();
		int num=set.getNoDealNum();
		if(num==0){
			cancel();
		}else{
			if(num==SysPoolProcessInit.instanceNum){
				set.setDefaultName();
				cancel();
			}else{
				SysPoolProcessInit.instanceNum=num;
			}
		}
	}
	
	private void dealProcesss(){
		SynPoolProcessSet set=new  SynPoolProcessSet();
		set.SynProcessInstance(false, 100000);
	}

}
