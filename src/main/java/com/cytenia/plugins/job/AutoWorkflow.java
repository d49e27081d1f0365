/*
 * Quartz job that fetches the pending list from WorkflowAutoTool and passes each entry, cast to
 * Object[], to dealAutoworkflow. An exception on one entry is ignored, so the remaining entries
 * are still processed. Progress goes both to the logger and to standard output.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.workflow.common.util.WorkflowAutoTool;

import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoWorkflow  implements Job {
	private static Logger logger = Logger.getLogger(AutoWorkflow.class.getName());

	public AutoWorkflow(){
	
	}
	public void execute(JobExecutionContext context) throws JobExecutionException {
		logger.debug("开始执行 AutoWorkflow");
		System.out.println("开始执行 AutoWorkflow");
		WorkflowAutoTool atool=new WorkflowAutoTool();
		List list=atool.getDealList();
		
		if(list!=null&&list.size()>0){
			logger.debug("开始执行 AutoWorkflow list.size:"+list.size());
			System.out.println("开始执行 AutoWorkflow list.size:"+list.size());
			Object[] obj=null;
			for(int i=0;i<list.size();i++){
				obj=(Object[])list.get(i);
				try {
					atool.dealAutoworkflow(obj);
				} catch (Exception e) {
				}
			}
		}else{
			logger.debug("  AutoWorkflow list.size 为空:");
			System.out.println("  AutoWorkflow list.size 为空:");
		}
		
		logger.debug("结束执行 AutoWorkflow");
		System.out.println("结束执行 AutoWorkflow");
	}
}
