/*
 * Stores the form data of a supervision task as a process moves through its steps, and sends
 * reminders to the people involved. save and reSave build a new UnionTaskPO through saveAddTask,
 * while update and complete reload the stored task through saveModTask and overwrite it with a new
 * status. Both builders call sendMsg before persisting, so the reminder settings it writes onto
 * the PO are saved with the task. sendMsg gathers recipients and hands each chosen channel to
 * noteHandle. The task id comes from p_wf_recordId for every step after creation.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.urge.bd.UnionTaskBD;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 流程建立模块化扩展类
 */
public class urgeFlow extends EzFlow {
	private static Logger logger = Logger.getLogger(urgeFlow.class.getName());

	/**
	 * Module id passed to BPMInstanceBD.deleteProcessInstance whenever an old process instance is
	 * removed.
	 */
	private static final String MODULE_ID = "130";

	public Map save(HttpServletRequest request, Integer status) {
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_save_is_invoked_Begin");
		// 存新建任务相关信息
		HttpSession session = request.getSession(true);
		Long result = new Long(-1);

		// When a process is reopened with reStart and carries a record id, its old process
		// instance is deleted first, so only the new task and instance remain. A plain first save
		// skips the deletion.
		if ("reStart".equals(request.getParameter("p_wf_openType"))  // 重启打开时
				&& request.getParameter("p_wf_recordId") != null) {  // 删除原有流程实例信息
			BPMInstanceBD bd = new BPMInstanceBD();
			bd.deleteProcessInstance(MODULE_ID, request.getParameter("p_wf_recordId"), session.getAttribute("userId").toString());
		}
		// The -1 set above is always replaced by the id that saveAddTask returns.
		result = saveAddTask(request);

		Map _result = new HashMap();
		_result.put("infoId", result);
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_save_is_invoked_End");
		return _result;
	}


	public Map reSave(HttpServletRequest request, Integer status) {
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_reSave_is_invoked_Begin");
		HttpSession session = request.getSession(true);
		Long result = new Long(-1);
		// 删除旧流程
		BPMInstanceBD bd = new BPMInstanceBD();
		// Unlike save, this deletes the old instance whatever the open type is, so p_wf_recordId
		// is expected on every reSave.
		bd.deleteProcessInstance(MODULE_ID, request.getParameter("p_wf_recordId"),
				session.getAttribute("userId").toString());
		// 重新保存新建任务相关信息
		result = saveAddTask(request);

		Map _result = new HashMap();
		_result.put("infoId", result);
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_reSave_is_invoked_End");
		return _result;
	}

	/**
	 * 流程逻辑块--收回时
	 */
	public Map update(HttpServletRequest request, Integer status) throws Exception {
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_update_is_invoked_Begin");
		// 存收回后任务相关信息
		Long result = new Long(request.getParameter("p_wf_recordId"));
		// Status "0" is written on recall; complete writes "-1" instead.
		saveModTask(request, result + "", "0");
		Map _result = new HashMap();
		_result.put("infoId", result);
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_update_is_invoked_End");
		return _result;
	}

	/**
	 * 流程逻辑块--办结时
	 */
	public Map complete(HttpServletRequest request, Integer status) {
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_complete_is_invoked_Begin");
		// 存办结后任务相关信息
		Long result = new Long(request.getParameter("p_wf_recordId"));
		UnionTaskBD utBD = new UnionTaskBD();
		// The task row is updated before its statistics, so saveOnlyStatisticTask works from the
		// completed record with status "-1".
		saveModTask(request, result + "", "-1");         //更新联办督办单信息
		utBD.saveOnlyStatisticTask(result + "");         //更新联办督办统计信息

		String infoId = request.getParameter("p_wf_recordId");
		Map _result = new HashMap();
		// infoId is the raw request string here, while save, reSave and update put a Long under
		// the same key.
		_result.put("infoId", infoId);
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_complete_is_invoked_End");
		return _result;
	}

	/**
	 * 流程逻辑块--删除时
	 */
	public Map delete(HttpServletRequest request, Integer status) {
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_delete_is_invoked_Begin");
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_delete_is_invoked_End");
		// Only logs and returns null; no task data changes at this step.
		return null;
	}

	/**
	 * 流程逻辑块--回退时
	 */
	public Map back(HttpServletRequest request, Integer status) {
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_back_is_invoked_Begin");
		logger.debug("----------com.cytenia.ezoffice.formhandler.urgeFlow_back_is_invoked_End");
		// Only logs and returns null, like delete.
		return null;
	}

	/**
	 * 新建联办督办单信息
	 */
	public Long saveAddTask(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		UnionTaskBD utBD = new UnionTaskBD();
		UnionTaskPO utpo = new UnionTaskPO();
		utpo.setTaskName(request.getParameter("taskname"));
		utpo.setOptionDepart(request.getParameter("orgNames"));
		utpo.setOptionDepartId(request.getParameter("orgIds"));
		utpo.setTaskRemark(request.getParameter("taskRemark"));
		// Blank, missing or the literal text "null" leaves the start time unset. Otherwise dashes
		// become slashes, so yyyy-MM-dd turns into yyyy/MM/dd, the form the Date(String)
		// constructor parses.
		if (request.getParameter("startTime") != null
				&& !"null".equals(request.getParameter("startTime")) && !"".equals(request.getParameter("startTime"))) {
			utpo.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
		}
		if (request.getParameter("endTime") != null && !"null".equals(request.getParameter("endTime"))
				&& !"".equals(request.getParameter("endTime"))) {
			utpo.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
		}
		// A new task always starts with status "0", whatever status the caller passed to save.
		utpo.setTaskStatus("0");
		utpo.setCanReadGroup(request.getParameter("canReadGroupName"));
		utpo.setCanReadGroupId(request.getParameter("canReadGroupId"));
		utpo.setCreateUserId(userId);
		utpo.setCreateOrgId(orgId);
        utpo.setBjly(request.getParameter("bjly"));//来源,用于流程
        utpo.setTypeId(request.getParameter("typeId"));//紧急程度
		utpo.setTaskUserId(request.getParameter("taskUserId"));
		utpo.setTaskUserName(request.getParameter("taskUserName"));
		String acceName = request.getParameter("acceName");
		String acceSaveName = request.getParameter("acceSaveName");
		// Attachment lists arrive comma-separated and are stored colon-separated: "a,b" becomes
		// "a:b". acceSaveName is split only when acceName is present, so both are expected
		// together.
		if(acceName != null){
			String[] acceNames = acceName.split(",");
			String[] acceSaveNames = acceSaveName.split(",");
			String tmp = "";
			for(int i=0;i<acceNames.length;i++){
				tmp = tmp + acceNames[i]+":";
			}
			// The loop always leaves one trailing colon, which is cut here; an empty acceName
			// splits to one empty element, giving ":" and then "".
			tmp = tmp.endsWith(":") ? tmp.substring(0, tmp.length()-1) : tmp;
			utpo.setAcceName(tmp);
			tmp = "";
			for(int i=0;i<acceSaveNames.length;i++){
				tmp = tmp + acceSaveNames[i]+":";
			}
			tmp = tmp.endsWith(":") ? tmp.substring(0, tmp.length()-1) : tmp;
			utpo.setAcceSaveName(tmp);
		} else {
			utpo.setAcceName(null);
			utpo.setAcceSaveName(null);
		}
		// 发送提醒信息
		sendMsg(request, utBD, utpo);
		return utBD.saveOnlyTask(utpo);
	}

	private void sendMsg(HttpServletRequest request, UnionTaskBD utBD, UnionTaskPO utpo) {
		Map<String, String> params = null;
		String remind_im = request.getParameter("remind_im");
		String remind_sms = request.getParameter("remind_sms");
		String remind_mail = request.getParameter("remind_mail");
		// 转换成用户id
		String userIds = utBD.selectUserIds(request.getParameter("taskUserId"));
		String orgUserIds = utBD.selectUserIds(request.getParameter("orgIds"));
		if (orgUserIds != null && !orgUserIds.equals("")) {
			if (userIds != null && !userIds.equals("")) {
				userIds = userIds + "," + orgUserIds;
			} else {
				userIds = orgUserIds;
			}
		}
		// 进行提醒方式的判断
		if (remind_im != null && !remind_im.equals("")) {
			// 即时消息
			params = new HashMap();
			// Instant messages go to account names, not user ids, so ids are converted first.
			String userAccountss = utBD.getAccountsByUserIds(userIds);
			params.put("userAccounts", userAccountss);
			params.put("title", "督办提醒");
			String content = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("content", content);
			noteHandle("im", params, request);
		}
		if (remind_sms != null && !remind_sms.equals("")) {
			// 短信
			params = new HashMap();
			params.put("userIdStr", userIds);
			String message = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("message", message);
			noteHandle("sms", params, request);
		}
		if (remind_mail != null && !remind_mail.equals("")) {
			// 邮件
			params = new HashMap();
			params.put("mailSubject", "督办提醒");
			String mailContent = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("mailContent", mailContent);
			// 转换符合邮件提醒格式的userId
			String mailtoId = nodeTo$Mark(userIds);
			String userAccountss = utBD.getAccountsByUserIds(userIds);
			String mailtoName = userAccountss;
			params.put("mailtoId", mailtoId);
			params.put("mailtoName", mailtoName);
			noteHandle("mail", params, request);
		}
		// Builds a record of the chosen channels: im and mail give "realtimemessage,mail,",
		// keeping the trailing comma, and no channel gives "0".
		String remidType = "";
		if (remind_im != null && !remind_im.equals("")) {
			remidType = remidType + "realtimemessage,";
		}
		if (remind_sms != null && !remind_sms.equals("")) {
			remidType = remidType + "msg,";
		}
		if (remind_mail != null && !remind_mail.equals("")) {
			remidType = remidType + "mail,";
		}
		remidType = remidType.equals("") ? "0" : remidType;
		utpo.setRemidType(remidType);
		utpo.setRemidMessage(request.getParameter("msgtext"));
	}

	/**
	 * 更新保存联办督办单信息
	 */
	public Long saveModTask(HttpServletRequest request, String taskId, String taskStatus) {
		UnionTaskBD utBD = new UnionTaskBD();
		UnionTaskPO utpo = new UnionTaskPO();
		// Starts from the stored task, so fields not set below, such as the creator user and org,
		// keep their saved values.
		utpo = utBD.loadUnionTaskPO(new Long(taskId));
		utpo.setTaskName(request.getParameter("taskname"));
		utpo.setOptionDepart(request.getParameter("orgNames"));
		utpo.setOptionDepartId(request.getParameter("orgIds"));
		utpo.setTaskRemark(request.getParameter("taskRemark"));
		if (request.getParameter("startTime") != null
				&& !"null".equals(request.getParameter("startTime"))
				&& !"".equals(request.getParameter("startTime"))) {
			// Same date handling as saveAddTask: blank or "null" leaves the stored start time
			// unchanged.
			utpo.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
		}
		if (request.getParameter("endTime") != null
				&& !"null".equals(request.getParameter("endTime"))
				&& !"".equals(request.getParameter("endTime"))) {
			utpo.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
		}
		// The caller chooses the status: "0" from update, "-1" from complete.
		utpo.setTaskStatus(taskStatus);
		utpo.setCanReadGroup(request.getParameter("canReadGroupName"));
		utpo.setCanReadGroupId(request.getParameter("canReadGroupId"));
        utpo.setBjly(request.getParameter("bjly"));//来源
        utpo.setTypeId(request.getParameter("typeId"));//紧急程度
		utpo.setTaskUserId(request.getParameter("taskUserId"));
		utpo.setTaskUserName(request.getParameter("taskUserName"));
		String acceName = request.getParameter("acceName");
		String acceSaveName = request.getParameter("acceSaveName");
		if(acceName != null){
			String[] acceNames = acceName.split(",");
			String[] acceSaveNames = acceSaveName.split(",");
			String tmp = "";
			for(int i=0;i<acceNames.length;i++){
				tmp = tmp + acceNames[i]+":";
			}
			tmp = tmp.endsWith(":") ? tmp.substring(0, tmp.length()-1) : tmp;
			utpo.setAcceName(tmp);
			tmp = "";
			for(int i=0;i<acceSaveNames.length;i++){
				tmp = tmp + acceSaveNames[i]+":";
			}
			tmp = tmp.endsWith(":") ? tmp.substring(0, tmp.length()-1) : tmp;
			utpo.setAcceSaveName(tmp);
		} else {
			utpo.setAcceName(null);
			utpo.setAcceSaveName(null);
		}
		// Every update or completion sends the reminders again with the request's current settings
		// before updateOnlyTask stores the task.
		sendMsg(request, utBD, utpo);
		return utBD.updateOnlyTask(utpo);
	}

	/**
	 * 根据userIds获取userNames
	 */
	private String getUserNames(String userIds) {
		String userNames = "";
		if (userIds != null) {
			// Turns the mail id format back into a plain list: "$12$$34$" becomes ",12,,34,", then
			// ",12,34,", and the trimming below leaves "12,34".
			userIds = userIds.replace("$", ",").replace(",,", ",");
			if (userIds.startsWith(",")) {
				userIds = userIds.substring(1);
			}
			if (userIds.endsWith(",")) {
				userIds = userIds.substring(0, userIds.length() - 1);
			}
			UserBD userBD = new UserBD();
			// For a null input the method skips the lookup and returns the empty string.
			userNames = userBD.getUserNameById(userIds);
		}
		return userNames;
	}

	/**
	 * 进行提醒信息的发送工作
	 */
	private void noteHandle(String type, Map<String, String> params, HttpServletRequest request) {
		if ("im".equals(type)) {
			// Only the im branch checks params for null; sendMsg always passes a fresh map.
			if (params != null) {
				String userAccounts = params.get("userAccounts");
				String title = params.get("title");
				String content = params.get("content");
				logger.debug("im_userAccounts:" + userAccounts);
				Realtimemessage util = new Realtimemessage();
				util.sendNotify(userAccounts, title, content);
			}
		} else if ("sms".equals(type)) {
			String userIdStr = params.get("userIdStr");
			String message = params.get("message");
			logger.debug("sms_userIdStr:" + userIdStr);
			com.cytenia.ezoffice.message.bd.MessageBD messageSend = new MessageBD();
			// Domain id and sender user id are passed as strings by appending "".
			messageSend.modelSendMsg(userIdStr, message, "", CommonUtils.getSessionDomainId(request) + "", CommonUtils
					.getSessionUserId(request)
					+ "");
		} else if ("mail".equals(type)) {
			String mailSubject = params.get("mailSubject");
			String mailContent = params.get("mailContent");
			String mailtoId = params.get("mailtoId");
			String mailtoName = params.get("mailtoName");
			logger.debug("mail_mailtoId:" + mailtoId);
			logger.debug("mail_mailtoName:" + mailtoName);
			com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD innermailBD = new InnerMailBD();
			// Failures while sending mail are caught and printed, so the task save that follows
			// sendMsg still runs.
			try {
				// 转换为相应的人名
				mailtoName = getUserNames(mailtoId);
				logger.debug("mail_mailtoName_two:" + mailtoName);
				innermailBD.sendInnerMail(mailSubject, mailContent, // 邮件主题、内容
						"0", // 邮件类型
						CommonUtils.getSessionUserName(request), // 发件人姓名
						CommonUtils.getSessionUserId(request), // 发件人Id
						mailtoId, // 收件人Id
						mailtoName, // 收件人姓名
						CommonUtils.getSessionDomainId(request).toString(),// 公司id
						CommonUtils.getSessionUserAccount(request), // 登录用户
						CommonUtils.getSessionUserPassword(request), // 登录密码
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取接收人是符合邮件提醒格式的userId，即$userId$$userId$
	 */
	private String nodeTo$Mark(String orgStr) {
		// "12,34" becomes "$12$$34$"; an empty input splits to one empty element and gives "$$".
		String[] infos = orgStr.split(",");
		StringBuffer sb = new StringBuffer();
		for (String info : infos) {
			sb.append("$").append(info).append("$");
		}
		return sb.toString();
	}

}
