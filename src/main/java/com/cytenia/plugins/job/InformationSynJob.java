/*
 * Runs InformationSynBD.dealfailedSyn, printing start and end markers around it.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.information.infomanager.bd.InformationSynBD;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 处理同步失败的信息的定时任务
 */

public class InformationSynJob implements Job {

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		System.out.println("InformationSynJob  start");		
		 InformationSynBD synBD = new InformationSynBD();
		 // An exception here propagates, so "end" is not printed.
		 synBD.dealfailedSyn();
		System.out.println("InformationSynJob  end");
	}
}
