/*
 * Syncs engine and old process definitions, then, if untitled instances remain, runs SysPoolTask
 * on a Timer after 1 second and every 100 seconds.
 */
package com.cytenia.ezoffice.bpm.util;

import java.util.Timer;

public class SysPoolProcessInit {
	
	
	public void dealProcessSet(){
		SynPoolProcessSet set=new SynPoolProcessSet();
		set.SynEzFLOWProcess(null,false);
		set.SynOldProcess(false);
		
		dealProcessInstance();
		
	}
	
	public void dealProcessInstance(){
		
		SynPoolProcessSet set=new SynPoolProcessSet();
		int  num=set.getNoDealNum();
		if(num>0){
			Timer timer=new Timer();
			timer.schedule(new SysPoolTask(),1000,100000);
		}
	}
	
	/**
	 * Untitled count from the previous SysPoolTask run; -1 before the first run.
	 */
	public static  int  instanceNum=-1;
}
