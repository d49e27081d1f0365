/*
 * Shared steps of the legacy workflow actions, working on p_wf_ and cur_ fields inherited from
 * BPMBaseAttAction. initCurInfo fills the cur_ fields from the HTTP session, and the lock,
 * instance-sync and button methods pass the p_wf_ ids to the workflow and BPM delegates. Reminders
 * all end in sendRTX or InnerMailBD, with user ids turned into accounts by a named-parameter SQL
 * query. query() swallows database errors and returns an empty list, so a failed lookup sends
 * nothing or an empty account list instead of throwing.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.actionsupport.BPMBaseAttAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 工作流（旧）处理基类: the p_wf_ parameters of a legacy flow's pages (those of the open pages,
 * BPMBaseAttAction), the current handler (cur_*), and what the opening and handling actions share:
 * the check of the id parameters, the record lock, the process pool's copy of the instance, the
 * attachments added while handling, and the reminders (inner mail and
 * instant messages) to the people a step goes to.
 */
public class WFBaseAction extends BPMBaseAttAction {
	private static Logger logger = Logger.getLogger(WFBaseAction.class.getName());

	/** The parameters that name records and steps, each a number or empty. */
	private static final String ID_FIELDS = "p_wf_processId;p_wf_tableId;p_wf_recordId;p_wf_moduleId;p_wf_workId;"
			+ "p_wf_cur_activityId;p_wf_stepCount;p_wf_submitPersonId;p_wf_standForUserId";

	/** The current handler from the session: id, name, organisation, its id string, domain. */
	public void initCurInfo() {
		// getSession(true) creates a session if none exists, and then every attribute is absent.
		// In that case the cur_ fields become "" through text() and cur_domainId becomes "0".
		HttpSession session = request.getSession(true);
		cur_userId = text(session.getAttribute("userId"));
		cur_userName = text(session.getAttribute("userName"));
		cur_orgId = text(session.getAttribute("orgId"));
		cur_orgName = text(session.getAttribute("orgName"));
		cur_orgIdString = text(session.getAttribute("orgIdString"));
		cur_domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
	}

	/** Whether every parameter that names a record or a step is a number (or empty). */
	public boolean judgeAllFields() {
		return judgeInteger(ID_FIELDS);
	}

	/** Frees the record's lock that this work holds. */
	public void deleteLock() {
		Map lock = new HashMap();
		lock.put("tableId", p_wf_tableId);
		lock.put("recordId", p_wf_recordId);
		lock.put("workId", p_wf_workId);
		new WorkFlowButtonBD().delWFOnlineUser(lock);
	}

	/** 同步流程实例: brings the process pool's copy of the record's instance up to its works. */
	public void synInstance() {
		// new Long throws NumberFormatException when p_wf_tableId or p_wf_recordId is empty or not
		// a number. Both must therefore be set; passing judgeAllFields is not enough, since it
		// also accepts empty values.
		new BPMInstanceBD().updateNowInfo_workFlow(new Long(p_wf_tableId), new Long(p_wf_recordId));
	}

	/**
	 * The buttons a step offers beyond the standard ones (EXTname, among those of operButton,
	 * separated by "cmd" or commas): their ids, and as request attribute extendButtonMap each
	 * button's display, with its script in p_wf_extButtonFunContent.
	 */
	protected void initExtendButton(String operButton) {
		// Example: "SavecmdEXTprintcmdSend" becomes "Save,EXTprint,Send", and only ",EXTprint" is
		// appended. A null operButton gives no buttons.
		String[] buttons = operButton == null ? new String[0] : operButton.replaceAll("cmd", ",").split(",");
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].startsWith("EXT")) {
				// Ids are appended to the inherited field, and each call appends again. If the
				// field was null, the string starts with "null", which the later EXT test skips.
				p_wf_extbuttonSetIds += "," + buttons[i];
			}
		}
		// With no EXT button and an empty or null field, the method stops before setting
		// extendButtonMap, so the page finds no such attribute.
		if (p_wf_extbuttonSetIds == null || p_wf_extbuttonSetIds.length() == 0) {
			return;
		}
		Map extendButtonMap = new HashMap();
		WorkFlowButtonBD bd = new WorkFlowButtonBD();
		String[] ids = p_wf_extbuttonSetIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			if (!ids[i].startsWith("EXT")) {
				continue;
			}
			List found = bd.getButtonInfoListByButtonName(null, ids[i].substring(3));
			for (int j = 0; found != null && j < found.size(); j++) {
				WFButtonPO po = (WFButtonPO) found.get(j);
				// The map is keyed by "EXT" plus the name, so a button found twice keeps its last
				// display entry. The script gains one cmdEXT function per button found, named to
				// match the id.
				extendButtonMap.put("EXT" + po.getButtonName(), "{id:'EXT" + po.getButtonName() + "',name:'" + po.getButtonDisplayName()
						+ "',tips:'" + po.getButtonTips() + "',img:'" + po.getButtonImages() + "',width:'10'}");
				p_wf_extButtonFunContent += " function  cmdEXT" + po.getButtonName() + "(){" + po.getButtonJsFunction() + "} ";
			}
		}
		request.setAttribute("extendButtonMap", extendButtonMap);
	}

	/**
	 * Keeps the attachments posted with a handling (accessoryName, accessorySaveName) as the flow's
	 * attachments of the record, with who added them.
	 */
	public void saveAccessory(HttpServletRequest request, String processId, String tableId, String recordId, String userId,
			String userName, String orgId, String orgName) {
		String[] names = request.getParameterValues("accessoryName");
		String[] saveNames = request.getParameterValues("accessorySaveName");
		List accNames = new ArrayList();
		List accSaveNames = new ArrayList();
		// Example: saveNames ["x1","","x3"] with names ["a.doc"] keeps x1 as "a.doc" and x3 under
		// its own save name, because no display name exists at index 2. The empty entry is
		// dropped, and nothing is saved when no save name is left.
		for (int i = 0; saveNames != null && i < saveNames.length; i++) {
			if (saveNames[i] != null && saveNames[i].length() > 0) {
				accNames.add(names != null && i < names.length ? names[i] : saveNames[i]);
				accSaveNames.add(saveNames[i]);
			}
		}
		if (!accSaveNames.isEmpty()) {
			new WorkFlowButtonBD().saveWorkAccessory(processId, tableId, recordId, userId, userName, orgId, orgName,
					(String[]) accNames.toArray(new String[0]), (String[]) accSaveNames.toArray(new String[0]));
		}
	}

	/** The text of the record's reminder fields (remindField "SidSSidS..."), joined; "" when there is none. */
	public String getRemindValue(String remindField, String recordId, String formId) {
		if (remindField == null || remindField.length() == 0 || recordId == null || formId == null) {
			return "";
		}
		StringBuffer value = new StringBuffer();
		// Wrapping in S and splitting on "SS" turns "S12SS34S" into "SS12SS34SS", which splits
		// into "", "12" and "34". The empty piece, and any that is empty once its S are removed,
		// gives no lookup.
		String[] fields = ("S" + remindField + "S").split("SS");
		CustomFormBD formBD = new CustomFormBD();
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i].replaceAll("S", "");
			String text = field.length() == 0 ? "" : formBD.getRemindValue(field, recordId, formId);
			// A null value or the text "null" adds nothing. The other values are joined with no
			// separator.
			value.append(text == null || "null".equalsIgnoreCase(text) ? "" : text);
		}
		return value.toString();
	}

	/** The title of a module's record as its latest work shows it, "" when it has none. */
	public String getBussinessTitle(String recordId, String moduleId) {
		Map vars = new HashMap();
		vars.put("recordId", recordId);
		vars.put("moduleId", moduleId);
		List rows = query("select worktitle from wf_work where workrecord_id=:recordId and moduleid=:moduleId order by wf_work_id desc",
				vars);
		// The latest work by wf_work_id decides, and a null title or no row gives "".
		return rows.isEmpty() ? "" : text(((Object[]) rows.get(0))[0]);
	}

	/** Sends an inner mail (or an outside one, as the system's mail setting says) in the sender's name. */
	public boolean sendInnerMail(String subject, String content, String posterName, Long posterId, String toIds, String toNames,
			String domainId, HttpServletRequest request) {
		return sendInnerMail(subject, content, "0", posterName, posterId, toIds, toNames, domainId, request);
	}

	/** Sends a mail of a content type (0 text, 1 HTML), with the session user's mail account where outside mail is used. */
	public boolean sendInnerMail(String subject, String content, String contentType, String posterName, Long posterId, String toIds,
			String toNames, String domainId, HttpServletRequest request) {
		try {
			// Any exception from the delegate is logged with its message only and turned into
			// false, so callers see failure as a return value. The session user's account and
			// password come from the request.
			return new InnerMailBD().sendInnerMail(subject, content, contentType, posterName, posterId, toIds, toNames, domainId,
					CommonUtils.getSessionUserAccount(request), CommonUtils.getSessionUserPassword(request), true);
		} catch (Exception e) {
			logger.error("error to sendInnerMail: " + e.getMessage());
			return false;
		}
	}

	/** Sends an instant message to the users of comma-separated ids. */
	public void sendRTX(String userIds, String title, String content, String moduleId) {
		Realtimemessage util = new Realtimemessage();
		// Modules "1" to "4" set push type "1" on the notifier, and any other module keeps the
		// notifier's default.
		if ("1".equals(moduleId) || "2".equals(moduleId) || "3".equals(moduleId) || "4".equals(moduleId)) {
			util.setPushType("1");
		}
		// The ids go through accounts(), and when none resolve, sendNotify is still called with
		// "".
		util.sendNotify(accounts(userIds), title, content);
	}

	/** Sends an instant message about a new work to the accounts named (comma-separated). */
	public void sendRTXNotify(String accounts, String content, String moduleId) {
		Realtimemessage util = new Realtimemessage();
		if ("1".equals(moduleId) || "2".equals(moduleId) || "3".equals(moduleId) || "4".equals(moduleId)) {
			util.setPushType("1");
		}
		util.sendNotify(accounts, "待办文件提醒", content);
	}

	/**
	 * Tells the users of comma-separated ids by instant message about a record's work for them
	 * (type 0 a work to handle, 2 one to read), with the given title and text or, when none, the
	 * flow's: who submitted which process.
	 */
	public void sendRTXCanLogin(HttpServletRequest request, String tableId, String recordId, String userIds, String type, String title,
			String content, String moduleId) {
		// Example: submitter "A" and process "P" give "[A] A的P". A null title, content or moduleId
		// falls back to the flow's default, and any type other than "2" takes the to-handle
		// wording.
		String flow = "[" + text(p_wf_submitPerson) + "] " + text(p_wf_submitPerson) + "的" + text(p_wf_processName);
		sendRTX(userIds, title != null ? title : "2".equals(type) ? "待阅文件提醒" : "待办文件提醒",
				content != null ? content : flow + ("2".equals(type) ? "请您阅读！" : "等待你的办理！"), moduleId != null ? moduleId
						: p_wf_moduleId);
	}

	/**
	 * Reminds by instant message, after a send ("send") or at the end ("end"), the people it
	 * concerns: those of comma-separated ids, or when none are given the record's current handlers
	 * (after a send) or its submitter (at the end).
	 */
	public void sendAllRemindSimple(String type, String userIds, String subject) {
		sendAllRemindSimple(type, userIds, subject, p_wf_recordId);
	}

	/**
	 * Explicit ids win. Otherwise the record's works under p_wf_tableId are queried, and recordId
	 * only stands in for p_wf_recordId.
	 */
	public void sendAllRemindSimple(String type, String userIds, String subject, String recordId) {
		String ids = userIds;
		if (ids == null || ids.length() == 0) {
			Map vars = new HashMap();
			vars.put("tableId", p_wf_tableId);
			vars.put("recordId", recordId);
			// "end" takes every distinct submitter of the record's works. Any other type takes the
			// distinct current handlers of works with workstatus 0.
			List rows = "end".equals(type) ? query("select distinct wf_submitemployee_id from wf_work where worktable_id=:tableId"
					+ " and workrecord_id=:recordId", vars) : query("select distinct wf_curemployee_id from wf_work where"
					+ " worktable_id=:tableId and workrecord_id=:recordId and workstatus=0", vars);
			StringBuffer found = new StringBuffer();
			for (int i = 0; i < rows.size(); i++) {
				// Example: rows 5 and 9 give "5,9". When no row is found, or the query fails, ids
				// stays "" and nothing is sent.
				found.append(found.length() > 0 ? "," : "").append(((Object[]) rows.get(i))[0]);
			}
			ids = found.toString();
		}
		if (ids.length() > 0) {
			sendRTX(ids, "end".equals(type) ? "办结提醒" : "待办文件提醒", subject, p_wf_moduleId);
		}
	}

	/** The default text of the reminder that the send page offers (request attribute messageContent). */
	public void setMessageContent(HttpServletRequest request) {
		// p_wf_titleFieldName names a request parameter whose value is the title. The text is that
		// title followed directly by the process name, so "Leave" and "Request" give
		// "LeaveRequest".
		String title = p_wf_titleFieldName == null || p_wf_titleFieldName.length() == 0 ? null : request.getParameter(p_wf_titleFieldName);
		request.setAttribute("messageContent", (title == null || title.length() == 0 ? "" : title) + text(p_wf_processName));
	}

	/** The accounts of the users of comma-separated ids, comma-separated. */
	private String accounts(String userIds) {
		List ids = new ArrayList();
		StringBuffer in = new StringBuffer();
		Map vars = new HashMap();
		String[] parts = userIds == null ? new String[0] : userIds.split(",");
		for (int i = 0; i < parts.length; i++) {
			// Only trimmed, all-digit parts are kept, each once. Example: "7, x,7,12" keeps 7 as
			// :id0 and 12 as :id3, and the gap in the numbering is harmless because each
			// placeholder has its own key. A digit run too long for a long throws
			// NumberFormatException here, outside query's catch.
			if (parts[i].trim().matches("[0-9]+") && !ids.contains(parts[i].trim())) {
				ids.add(parts[i].trim());
				in.append(in.length() > 0 ? "," : "").append(":id").append(i);
				vars.put("id" + i, new Long(parts[i].trim()));
			}
		}
		StringBuffer accounts = new StringBuffer();
		// With no valid id the query is skipped and "" is returned.
		List rows = in.length() == 0 ? new ArrayList() : query("select useraccounts from org_employee where emp_id in (" + in + ")", vars);
		for (int i = 0; i < rows.size(); i++) {
			accounts.append(accounts.length() > 0 ? "," : "").append(((Object[]) rows.get(i))[0]);
		}
		return accounts.toString();
	}

	private List query(String sql, Map vars) {
		try {
			List rows = new Dbutil().getDataListBySQL(sql, vars);
			// A null result or any exception becomes an empty list, with the SQL and message
			// logged, so callers cannot tell a failure from no rows.
			return rows == null ? new ArrayList() : rows;
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage());
			return new ArrayList();
		}
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	// the handling pages' own p_wf_ parameters, which the handling actions read
	public String getP_wf_batchWorkIds() {
		return p_wf_batchWorkIds;
	}

	public void setP_wf_batchWorkIds(String p_wf_batchWorkIds) {
		this.p_wf_batchWorkIds = p_wf_batchWorkIds;
	}

	public String getP_wf_pareProcActiId() {
		return p_wf_pareProcActiId;
	}

	public void setP_wf_pareProcActiId(String p_wf_pareProcActiId) {
		this.p_wf_pareProcActiId = p_wf_pareProcActiId;
	}

	public String getP_wf_pareStepCount() {
		return p_wf_pareStepCount;
	}

	public void setP_wf_pareStepCount(String p_wf_pareStepCount) {
		this.p_wf_pareStepCount = p_wf_pareStepCount;
	}

	public String getP_wf_pareTableId() {
		return p_wf_pareTableId;
	}

	public void setP_wf_pareTableId(String p_wf_pareTableId) {
		this.p_wf_pareTableId = p_wf_pareTableId;
	}

	public String getP_wf_pareRecordId() {
		return p_wf_pareRecordId;
	}

	public void setP_wf_pareRecordId(String p_wf_pareRecordId) {
		this.p_wf_pareRecordId = p_wf_pareRecordId;
	}

	public String getP_wf_transend() {
		return p_wf_transend;
	}

	public void setP_wf_transend(String p_wf_transend) {
		this.p_wf_transend = p_wf_transend;
	}

	public String getP_wf_allowStandFor() {
		return p_wf_allowStandFor;
	}

	public void setP_wf_allowStandFor(String p_wf_allowStandFor) {
		this.p_wf_allowStandFor = p_wf_allowStandFor;
	}

	public String getP_wf_allowCancel() {
		return p_wf_allowCancel;
	}

	public void setP_wf_allowCancel(String p_wf_allowCancel) {
		this.p_wf_allowCancel = p_wf_allowCancel;
	}

	public String getP_wf_next_activityId() {
		return p_wf_next_activityId;
	}

	public void setP_wf_next_activityId(String p_wf_next_activityId) {
		this.p_wf_next_activityId = p_wf_next_activityId;
	}

	public String getP_wf_next_activityName() {
		return p_wf_next_activityName;
	}

	public void setP_wf_next_activityName(String p_wf_next_activityName) {
		this.p_wf_next_activityName = p_wf_next_activityName;
	}

	public String getP_wf_forkCurActivityId() {
		return p_wf_forkCurActivityId;
	}

	public void setP_wf_forkCurActivityId(String p_wf_forkCurActivityId) {
		this.p_wf_forkCurActivityId = p_wf_forkCurActivityId;
	}

	public String getP_wf_forkCurActivityName() {
		return p_wf_forkCurActivityName;
	}

	public void setP_wf_forkCurActivityName(String p_wf_forkCurActivityName) {
		this.p_wf_forkCurActivityName = p_wf_forkCurActivityName;
	}

	public String getP_wf_toJoinActivityId() {
		return p_wf_toJoinActivityId;
	}

	public void setP_wf_toJoinActivityId(String p_wf_toJoinActivityId) {
		this.p_wf_toJoinActivityId = p_wf_toJoinActivityId;
	}
}
