/*
 * Quartz job that runs the pending inner-mail send through InnerMailEJBBean.sendMailto, logging
 * start and end times at debug level.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailEJBBean;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class InnerMail implements Job {

	private static Logger logger = Logger.getLogger(InnerMail.class.getName());
	/**
	 * This is static, so one monitor is shared by every instance in the class loader, and
	 * overlapping runs wait for each other instead of sending concurrently.
	 */
	static byte[] LOCK = new byte[0];

	public InnerMail() {
	}

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {

		logger.debug("-----------InnerMail---Start---------new date:"
				+ new Date());
		InnerMailEJBBean innerMailEJBBean = new InnerMailEJBBean();
		// 从内部消息队列表中得到发送信息并发送
		try {
			synchronized (LOCK) {
				innerMailEJBBean.sendMailto();// 内发信息的自动发送接口
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so Quartz never receives a JobExecutionException
			// from this job.
			e.printStackTrace();
		}
		logger.debug("-----------InnerMail--end----------new date:"
				+ new Date());
	}
}
