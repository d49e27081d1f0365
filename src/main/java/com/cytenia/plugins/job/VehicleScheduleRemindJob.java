/*
 * Quartz job that sends expiry reminders for driving licences, vehicle insurance, maintenance and
 * annual inspection. It reads the first remind configuration from VehicleBD and derives a start
 * date for each kind through VehicleUtil.vehicleRemindDate. It then fetches the matching records
 * and notifies each record's person over the channels encoded in remindType. Finally it sets that
 * kind's remind field to "1" and saves it. The four kinds run in order, each in its own try block,
 * and mail goes through sendMail.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleDriverPO;
import com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO;
import com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO;
import com.cytenia.ezoffice.vehicle.po.VehicleManagerPO;
import com.cytenia.ezoffice.vehicle.po.VehicleMaturityRemindPO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 车辆管理 提醒事项 定时调度
 */
public class VehicleScheduleRemindJob implements Job {
	/**
	 * 日志
	 */
	private static Logger logger = Logger.getLogger(VehicleScheduleRemindJob.class
			.getName());

	public void execute(JobExecutionContext context)
			throws JobExecutionException {

		logger.debug("开始VehicleScheduleRemindJob :" + new Date().toString());

		// One VehicleBD serves the configuration read, every lookup and every update in this run.
		VehicleBD bd = new VehicleBD();
		// 提醒配置
		List listRemind = bd.getRemind();
		// With no configuration row the job does nothing; if there are several, only the first is
		// used.
		if (listRemind.size() > 0) {
			VehicleMaturityRemindPO remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			String jszdqRemind = remindPO.getJszdqRemind();// 驾驶证提醒日期
			String bxdqRemind = remindPO.getBxdqRemind();// 保险提醒日期
			String bydqRemind = remindPO.getBydqRemind();// 保养提醒日期
			String njdqRemind = remindPO.getNjdqRemind();// 年检提醒日期
			String remindType = remindPO.getRemindType();// 提醒方式
			// Fixed texts, one per kind, sent unchanged on every channel.
			String jszMessage = "你的驾驶证即将到期！请及时办理";
			String bxMessage = "你的车辆保险即将到期！请即时办理";
			String byMessage = "你的车辆保养即将到期！请及时办理";
			String njMessage = "你的车辆年检即将到期！请即时办理";
			// 需要提醒的司机信息
			Date jszdqRemindDate = VehicleUtil.vehicleRemindDate(jszdqRemind);// 驾驶证提醒开始时间
			// Because each kind has its own try block, an exception in one kind is printed and the
			// remaining kinds still run.
			try {
				List jszList = bd.getDriverRemind(jszdqRemindDate);
				if (jszList != null && jszList.size() > 0) {
					for (int i = 0; i < jszList.size(); i++) {
						VehicleDriverPO driverPO = (VehicleDriverPO) jszList.get(i);
						// A remindType that is null, empty or the text "null" selects no channel,
						// and the record is then neither notified nor marked as reminded.
						if (remindType != null && !"".equals(remindType)
								&& !"null".equals(remindType)) {
							Boolean flag = false;
							// Channels are picked by digit containment: "0" is instant message,
							// "1" is SMS, "2" is internal mail. For example, "0,2" sends an
							// instant message and a mail but no SMS.
							if (remindType.contains("0")) {// 即时消息
								ManagerBD manage = new ManagerBD();
								String accounts = manage
										.getEmployeesAccounts(driverPO.getDriverId() + "");
								Realtimemessage util = new Realtimemessage();
								util.sendNotify(accounts, "驾驶证到期提醒", jszMessage);
							}
							if (remindType.contains("1")) {// 短信提醒
								MessageBD messageSend = new MessageBD();
								// SMS passes "0" as the domain argument and the driver's founder
								// as sender; the result is only logged.
								boolean sendSuccess = messageSend.modelSendMsg(
										driverPO.getDriverId() + "", jszMessage,
										"", String.valueOf(0), String.valueOf(driverPO
												.getFounderId()));
								logger
										.debug("--------VehicleScheduleRemindJob sendSuccess:"
												+ sendSuccess);
							}
							// The mail recipient is the ID wrapped in dollar signs, so ID 42
							// becomes "$42$", paired with the person's name.
							if (remindType.contains("2")) {// 邮件提醒
								sendMail("驾驶证到期提醒", jszMessage, "$" + driverPO.getDriverId()
										+ "$", driverPO.getDriverName());
							}
							// The mark is set even when a send failed; the update result only
							// decides which log line appears.
							driverPO.setJszdqRemind("1");// 设置为已提醒
							flag = bd.updateDriver(driverPO);
							if (flag) {
								logger.debug("***********************驾驶证到期提醒成功");
							} else {
								logger
										.debug("*************************驾驶证到期提醒失败！！！");
							}
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 需要提醒的保险信息
			Date bxdqRemindDate = VehicleUtil.vehicleRemindDate(bxdqRemind);// 保险提醒开始时间
			try {
				List bxList = bd.getInsuranceRemind(bxdqRemindDate);
				VehicleInsurancePO insurancePO = null;
				if (bxList != null && bxList.size() > 0) {
					for (int i = 0; i < bxList.size(); i++) {
						// The insurance, maintenance and inspection lookups return vehicle
						// records, and the person notified is the vehicle's user.
						VehicleManagerPO vehiclePO = (VehicleManagerPO) bxList.get(i);
						if (remindType != null && !"".equals(remindType)
								&& !"null".equals(remindType)) {
							Boolean flag = false;
							if (remindType.contains("0")) {// 即时消息
								ManagerBD manage = new ManagerBD();
								String accounts = manage.getEmployeesAccounts(vehiclePO
										.getUserId());
								Realtimemessage util = new Realtimemessage();
								util.sendNotify(accounts, "车辆保险到期提醒", bxMessage);
							}
							if (remindType.contains("1")) {// 短信提醒
								MessageBD messageSend = new MessageBD();
								boolean sendSuccess = messageSend.modelSendMsg(vehiclePO
										.getUserId(), bxMessage, "", String.valueOf(0),
										String.valueOf(vehiclePO.getFounderId()));
								logger
										.debug("--------VehicleScheduleRemindJob sendSuccess:"
												+ sendSuccess);
							}
							if (remindType.contains("2")) {// 邮件提醒
								sendMail("车辆保险到期提醒", bxMessage, "$" + vehiclePO.getUserId()
										+ "$", vehiclePO.getUserName());
							}
							// Every insurance row for the plate number is marked. flag holds the
							// result of the last update only, and it stays false when no row is
							// found, which logs the failure message.
							List list = bd.getInsuranceListByNum(vehiclePO.getPlateNumber());
							if (list != null) {
								for (int a = 0; a < list.size();a++){
									insurancePO = (VehicleInsurancePO) list.get(a);
									insurancePO.setBxdqRemind("1");// 设置为已提醒
									flag = bd.updateInsurance(insurancePO);
								}
							}						
							if (flag) {
								logger.debug("******************车辆保险到期提醒成功");
							} else {
								logger.debug("******************车辆保险到期提醒失败！！！");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 需要提醒的保养信息
			Date bydqReminddDate = VehicleUtil.vehicleRemindDate(bydqRemind);// 保养提醒开始时间
			// Same pattern as insurance, except rows come from getBaoyangByNum and are saved with
			// updateMaintain.
			try {
				List byList = bd.getByRemind(bydqReminddDate);
				if (byList != null && byList.size() > 0) {
					VehicleMaintainPO weixiuPO = null;
					for (int i = 0; i < byList.size(); i++) {
						VehicleManagerPO vehiclePO = (VehicleManagerPO) byList.get(i);
						if (remindType != null && !"".equals(remindType)
								&& !"null".equals(remindType)) {
							Boolean flag = false;
							if (remindType.contains("0")) {// 即时消息
								ManagerBD manage = new ManagerBD();
								String accounts = manage.getEmployeesAccounts(vehiclePO
										.getUserId());
								Realtimemessage util = new Realtimemessage();
								util.sendNotify(accounts, "车辆保养到期提醒", byMessage);
							}
							if (remindType.contains("1")) {// 短信提醒
								MessageBD messageSend = new MessageBD();
								boolean sendSuccess = messageSend.modelSendMsg(vehiclePO
										.getUserId(), byMessage, "", String.valueOf(0),
										String.valueOf(vehiclePO.getFounderId()));
								logger
										.debug("--------VehicleScheduleRemindJob sendSuccess:"
												+ sendSuccess);
							}
							if (remindType.contains("2")) {// 邮件提醒
								sendMail("车辆保养到期提醒", byMessage, "$" + vehiclePO.getUserId()
										+ "$", vehiclePO.getUserName());
							}
							List list = bd.getBaoyangByNum(vehiclePO.getPlateNumber());
							if (list != null) {
								for (int b = 0; b < list.size();b++){
									weixiuPO = (VehicleMaintainPO) list.get(b);
									weixiuPO.setBydqRemind("1");// 设置为已提醒
									flag = bd.updateMaintain(weixiuPO);
								}
							}						
							if (flag) {
								logger.debug("*****************************车辆保养到期提醒成功");
							} else {
								logger.debug("******************************车辆保养到期提醒失败！！！");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 需要提醒的年检信息
			Date njdqRemindDate = VehicleUtil.vehicleRemindDate(njdqRemind);// 年检提醒开始时间
			try {
				List njList = bd.getNjRemind(njdqRemindDate);
				if (njList != null && njList.size() > 0) {
					VehicleMaintainPO weixiuPO = null;
					for (int i = 0; i < njList.size(); i++) {
						VehicleManagerPO vehiclePO = (VehicleManagerPO) njList.get(i);
						if (remindType != null && !"".equals(remindType)
								&& !"null".equals(remindType)) {
							Boolean flag = false;
							if (remindType.contains("0")) {// 即时消息
								ManagerBD manage = new ManagerBD();
								String accounts = manage.getEmployeesAccounts(vehiclePO
										.getUserId());
								Realtimemessage util = new Realtimemessage();
								util.sendNotify(accounts, "车辆年检到期提醒", njMessage);
							}
							if (remindType.contains("1")) {// 短信提醒
								MessageBD messageSend = new MessageBD();
								boolean sendSuccess = messageSend.modelSendMsg(vehiclePO
										.getUserId(), njMessage, "", String.valueOf(0),
										String.valueOf(vehiclePO.getFounderId()));
								logger
										.debug("--------VehicleScheduleRemindJob sendSuccess:"
												+ sendSuccess);
							}
							if (remindType.contains("2")) {// 邮件提醒
								sendMail("车辆年检到期提醒", njMessage, "$" + vehiclePO.getUserId()
										+ "$", vehiclePO.getUserName());
							}
							List list = bd.getNjByNum(vehiclePO.getPlateNumber());
							if (list != null) {
								for (int c = 0; c < list.size();c++){
									weixiuPO = (VehicleMaintainPO) list.get(c);
									weixiuPO.setNjdqRemind("1");// 设置为已提醒
									flag = bd.updateMaintain(weixiuPO);
								}
							}						
							if (flag) {
								logger.debug("**********************************车辆年检到期提醒成功");
							} else {
								logger.debug("**********************************车辆年检到期提醒失败！！！");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 发送邮件
	public boolean sendMail(String title, String content, String mailtiId,
			String mailtoName) {
		// Sends one internal mail from the system sender with sender ID 0. The result is logged
		// and returned, but execute ignores it.
		logger.debug("邮件提醒start");
		InnerMailBD mailBD = new InnerMailBD();
		boolean flag = mailBD.sendInnerMail(title, content, "0", "系统", Long
				.valueOf("0"), mailtiId, mailtoName, "0");
		logger.debug("flag==============" + flag);
		logger.debug("邮件提醒end");
		return flag;
	}

}
