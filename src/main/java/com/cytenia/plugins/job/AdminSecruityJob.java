/*
 * Quartz job that looks up the employee ids for the "admin" and "security" accounts and passes the
 * ones it finds to UserBD.recoverSleep. The static LOCK makes concurrent runs in one JVM execute
 * this lookup and call one at a time.
 */
package com.cytenia.plugins.job;

import com.cytenia.org.bd.usermanager.UserBD;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AdminSecruityJob implements Job{
private static Logger logger = Logger.getLogger(AdminSecruityJob.class.getName());
	static byte[] LOCK = new byte[0];
	
	public AdminSecruityJob(){
	}
	public void execute(JobExecutionContext context)throws JobExecutionException{
		logger.debug("-----------AdminSecruityJob---Start---------new date:"+new Date());	
		UserBD bd = new UserBD();
		String empIdByUserAccounts="";
		String empIdByUserAccounts1="";
		try{
			synchronized(LOCK){
				empIdByUserAccounts = bd.getEmpIdByUserAccounts("admin");
				empIdByUserAccounts1 = bd.getEmpIdByUserAccounts("security");
				// Found ids are packed from slot 0. If only "security" is found it goes in slot 0
				// and slot 1 stays null; if only "admin" is found, slot 1 stays null.
				String[] empIds = new String[2];
				int i=0;
				if(empIdByUserAccounts.length()>0)
				{
					empIds[i] = empIdByUserAccounts;
					i = 1;
				}
				if(empIdByUserAccounts1.length()>0)
				{
					empIds[i] = empIdByUserAccounts1;
					i =2;
				}
				if(i>0)
					bd.recoverSleep(empIds);
			}
			}catch(Exception e){
				e.printStackTrace();
				// The end line is logged only when an exception occurs.
				logger.debug("-----------AdminSecruityJob--end----------new date:"+new Date());	
			}
	}
}
