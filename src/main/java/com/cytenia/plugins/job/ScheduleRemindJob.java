/*
 * Quartz job that reminds leaders of upcoming schedule items. It walks the items returned by
 * LeaderEventBD.getScheduleRemindJob("0"). For each item flagged for reminding whose reminder
 * moment has passed, it sends an SMS and/or an instant message to the leaders, then passes the
 * item to updateScheduleRemindStateJob_old. One formatter and one LeaderEventBD serve the whole
 * run.
 */
package com.cytenia.plugins.job;

import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ScheduleRemindJob implements Job {
	private static Logger logger = Logger.getLogger(ScheduleRemindJob.class
			.getName());

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		logger.debug("开始ScheduleRemindJob :" + new Date().toString());
		// 当前系统时间（主要判断是否需要提醒的时间，控制在这个时间之前，进行提醒）
		Date curDate = new Date();
		// Kept in milliseconds; the comparison below divides it by 1000 so both sides are whole
		// seconds.
		Long nowTime = curDate.getTime();
		SimpleDateFormat simplet = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		LeaderEventBD remindBD = new LeaderEventBD();
		// 获取可以提醒的事项列表
		List list = remindBD.getScheduleRemindJob("0");
		if ((list != null) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				LeaderEventPO po = (LeaderEventPO) list.get(i);
				// Only items whose isLeaderRemind is "1" and whose remindType is non-empty go on;
				// the others are skipped and not updated.
				String remindType = po.getRemindType();
				// 如果领导新日程已经设置提醒
				if ("1".equals(po.getIsLeaderRemind())
						&& StringUtils.isNotEmpty(remindType)) {
					// 会议开始时间
					Date beginDate = po.getLeaderBegin();
					// Reminder moment = start in seconds minus getLeaderRemindTime seconds. For
					// example, a 10:00:00 start with 1800 gives 09:30:00, so a run at 09:31 sends
					// and a run at 09:29 does not.
					Long begin_s = (beginDate.getTime() / 1000);
					// 提醒时间(以秒为单位)
					Long remindTime = po.getLeaderRemindTime();
					// 相差的时间,判断是否提前X小时或者或分钟
					Long remind_time = begin_s - remindTime;
					
					// 判断相差的时间是否小于当前时间
					if (remind_time < nowTime / 1000) {
						
						String leaderBegin = simplet.format(po.getLeaderBegin());
						String mailsubject = po.getCreateEmpName() + "邀请您参加"
								+ leaderBegin + " 即将开始的[" + po.getLeadEventzt()
								+ "]";
						// Channels are matched by substring, so a remindType containing both "sms"
						// and "im" sends through both.
						String leaderIds = po.getLeaderId();
						ManagerBD mbd = new ManagerBD();
						// Account names feed only the instant-message branch; SMS goes to the raw
						// leader IDs.
						String attenderAcc = mbd.getEmployeesAccounts(leaderIds);

						// *****************发送消息**********************
						// 发送手机短信
						if (remindType.indexOf("sms") != -1) {
							MessageBD messageSend = new MessageBD();
							
							logger.debug("--------vSendMessage po.getDomainId():"+po.getDomainId());
							logger.debug("--------vSendMessage po.getCreateEmp():"+po.getCreateEmp());
							logger.debug("--------vSendMessage mailsubject:"+mailsubject);
							logger.debug("--------vSendMessage leaderIds:"+leaderIds);
							
							// The sender arguments are the domain ID and creator ID as strings.
							// The result is only logged, so a failed SMS still reaches the update
							// call.
							boolean sendSuccess = messageSend.modelSendMsg(leaderIds,//与会人员
									mailsubject, "", String.valueOf(po
											.getDomainId()), String.valueOf(po
											.getCreateEmp()));

							logger.debug("--------ScheduleRemindJob sendSuccess:"
									+ sendSuccess);
						}
						// 发送即时消息
						if (remindType.indexOf("im") != -1) {
							Realtimemessage util = new Realtimemessage();
							// 即时消息
							util.sendNotify(attenderAcc, "新日程提醒", mailsubject);
						}
						// 修改记录
						remindBD.updateScheduleRemindStateJob_old(po);

						// 控制台提示
						logger.debug("发送----------------" + i
								+ "----------------------");
					}
				}
			}
		}
		logger.debug("结束ScheduleRemindJob :" + new Date().toString());
	}
}
