/*
 * Quartz job that runs the BPM tasks in order on one BPMJobStartBD: first dealDueStartJob, then
 * dealNoTreatMentRemind, which starts only after the first task returns.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.bpm.bd.BPMJobStartBD;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * <p>Description: BPM job都在这里统一调用</p>
 */

public class BPMJob implements Job{
	
	private static Logger  logger=Logger.getLogger(BPMJob.class.getName());

	public void execute(JobExecutionContext context) throws JobExecutionException {
		logger.debug("开始BPMJob :"+new Date().toString());
		BPMJobStartBD bd=new BPMJobStartBD();
		bd.dealDueStartJob();
		bd.dealNoTreatMentRemind();
		
	}
}
