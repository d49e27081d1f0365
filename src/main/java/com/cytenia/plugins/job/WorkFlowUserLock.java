/*
 * Quartz job whose every run calls WorkFlowButtonBD.cleanWFOnlineUserInvalidate once, keeping no
 * state and never reading the context.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class WorkFlowUserLock implements Job {

	@Override
	public void execute(JobExecutionContext arg0) throws JobExecutionException {
		WorkFlowButtonBD bd  = new WorkFlowButtonBD();
		bd.cleanWFOnlineUserInvalidate(); 
	}

}
