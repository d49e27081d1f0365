/*
 * Handles the workflow buttons on an open form instance: return, add sign, transfer, send for
 * reading, feedback, urging, mail forwarding, cancel, receive, undo, void, checking for duplicate
 * handlers, and marking work as not to be treated. Each show method reads the current table,
 * record, activity and step from the p_wf_* values, builds a user scope or list, stores it in
 * request attributes and returns a view name. Each action method may first run a form class hook
 * through FormReflection and then changes work rows through the WorkFlowButtonBD, WorkFlowBD and
 * WorkFlowCommonBD calls. It then writes a WorkLogVO entry, notifies recipients by inner mail, RTX
 * or system message, writes "success" with printResult and returns null. The fields t_pressTitle,
 * t_pressContent, showSmsRemind and outMailRight carry values that the show methods prepare for
 * the page.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.archives.bd.ArchivesBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.sendEmail;
import com.cytenia.ezoffice.pressdeal.bd.PersonalOAPressManageBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.bd.WorkFlowFormBD;
import com.cytenia.ezoffice.workflow.common.util.EmailForOutTool;
import com.cytenia.ezoffice.workflow.common.util.FormReflection;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowGetUsers;
import com.cytenia.ezoffice.workflow.newBD.ActivityBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Methods that return a string name the view to render. Methods that return null have already
 * written their reply through printResult, so the framework renders nothing more for them.
 */
public class WFButtonEventAction extends WFBaseAction {

	/**
	 * One logger is shared by all instances. Most methods log their start and end and their key
	 * inputs at debug level.
	 */
	private static Logger logger = Logger
			.getLogger(WFButtonEventAction.class.getName());

	/**
	 * Filled by showFeedback and showPress and read back by the page through the getter. The empty
	 * default means the getter never returns null before those methods run.
	 */
	private String t_pressTitle = "";
	/**
	 * Holds the default message body that showFeedback or showPress prepares. In batchpress, a
	 * t_pressContent request parameter that is not blank replaces the body for every work.
	 */
	private String t_pressContent = "";

	/**
	 * Set only by setshowSmsRemind, which first resets it to false, so the page sees true only
	 * when every SMS condition passes.
	 */
	private boolean showSmsRemind;
	/**
	 * Set by setOutMailRight from the outbound mail tool's switch, and read by the urge page.
	 */
	private boolean outMailRight;

	/**
	 * This class reads and writes this value only through its getter and setter.
	 */
	private String p_wf_smsContent;

	/*
	 * 显示退回页面
	 * 
	 * @return String
	 */
	public String showBack() {

		// Builds the list of earlier activities a return can target. For an unforked task, the
		// current step count is passed only while p_wf_workStatus is "0", and "0" is passed for
		// any other status. A forked task uses the fork variant with its fork step count and fork
		// id. p_wf_isForkTask and p_wf_workStatus must not be null, because equals is called on
		// them.
		logger.debug("显示退回页面");
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		ActivityBD activityBD = new ActivityBD();
		WorkFlowBD workFlowBD = new WorkFlowBD();
		List flowedActivityList = new ArrayList();
		if (p_wf_isForkTask.equals("0")) {
			String tmpStepCount = "0";
			if (p_wf_workStatus.equals("0")) {
				tmpStepCount = p_wf_stepCount;
			}
			flowedActivityList = workFlowButtonBD.getFlowedActivity(
					p_wf_tableId, p_wf_recordId, tmpStepCount);
		} else {
			flowedActivityList = workFlowButtonBD.getFlowedActivity_fork(
					p_wf_tableId, p_wf_recordId, p_wf_stepCount,
					p_wf_forkStepCount, p_wf_forkId);
		}
		WFActivityPO activityPO = activityBD.getActivityInfo(p_wf_cur_activityId);
		// Defaults to "0". It becomes "1" only when the current activity exists and its back-mail
		// range, turned into a string, reads exactly "1". A null range turns into "null" and keeps
		// the default.
		String backMailRange = "0";
		if ((activityPO != null)
				&& (activityPO.getBackMailRange() + "").equals("1")) {
			backMailRange = "1";
		}

		// The session must hold userId and domainId. toString on either value throws when it is
		// missing, so this page cannot render without a logged-in session.
		HttpSession httpSession = request.getSession();
		List officelist = workFlowBD.getOffiDict(httpSession.getAttribute(
				"userId").toString(), httpSession.getAttribute("domainId")
				.toString());

		request.setAttribute("flowedActivityList", flowedActivityList);
		request.setAttribute("officelist", officelist);
		request.setAttribute("backMailRange", backMailRange);
		request.setAttribute("flowedActivityList", flowedActivityList);

		// Computes showSmsRemind before the view renders, so the return page knows whether to
		// offer the SMS option.
		this.setshowSmsRemind();

		return "showBack";
	}

	/*
	 * 方法：退回
	 * 
	 * @return String
	 */
	public String back() {

		// 非法访问防止
		logger.debug("退回开始");

		// Rejects the request before any state changes, so an illegal access writes no deal
		// record, moves no work and sends no notice.
		if (!judgeAllFields()) {
			logger.debug("非法访问嫌疑");
			return "illegal";
		}

		// Fills the cur_* user values before anything below reads them, such as cur_userId and
		// cur_userName in the deal record and the notices.
		initCurInfo();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		WorkFlowButtonBD wfbBD = new WorkFlowButtonBD();
		ProcessBD processBD = new ProcessBD();
		Map formClassNameMethod = null;
		String formClassName = "";
		String formClassMethod = "";
		// Looks up the hook on the current activity when a real activity id (not "0") is present,
		// and falls back to the process-level hook otherwise.
		if ((p_wf_cur_activityId != null) && (!"0".equals(p_wf_cur_activityId))) {
			formClassNameMethod = workFlowCommonBD
					.getActivityClassMethod(p_wf_cur_activityId);
		} else {
			formClassNameMethod = workFlowCommonBD
					.getProcessClassMethod(p_wf_processId);
		}
		if (formClassNameMethod != null) {
			// A configured value counts only when it is non-null, not empty and not the text NULL
			// in any case. A stored null therefore leaves the class name empty.
			if ((formClassNameMethod.get("formClassName") != null)
					&& (!formClassNameMethod.get("formClassName").toString()
							.equals(""))
					&& (!formClassNameMethod.get("formClassName").toString()
							.toUpperCase().equals("NULL"))) {
				formClassName = formClassNameMethod.get("formClassName")
						.toString();
			}
			if ((formClassNameMethod.get("untreadMethod") != null)
					&& (!formClassNameMethod.get("untreadMethod").toString()
							.equals(""))
					&& (!formClassNameMethod.get("untreadMethod").toString()
							.toUpperCase().equals("NULL"))) {
				// For a return, the hook method comes from the untreadMethod entry, not from
				// formClassMethod.
				formClassMethod = formClassNameMethod.get("untreadMethod")
						.toString();
			}
		}
		// When the class or the method is unset, the fixed method "back" is called. If only the
		// class name is empty, the target is just the form package prefix. The hook runs before
		// the deal record is written and before the work moves.
		if (("".equals(formClassName)) || ("".equals(formClassMethod))) {
			FormReflection formReflection = new FormReflection();
			formReflection.execute("com.cytenia.ezoffice.form." + formClassName,
					"back", request);
		} else {
			FormReflection formReflection = new FormReflection();
			formReflection.execute("com.cytenia.ezoffice.form." + formClassName,
					formClassMethod, request);
		}
		HttpSession httpSession = request.getSession(true);

		// back_comment is the return reason shown in the notices. The include_comment parameter
		// read further down is the text stored in the deal record.
		String comment = request.getParameter("back_comment");
		// The internal commentSignType wins. The government gov_commentSignType is used only when
		// the first is missing, empty or the text "null", and "0" is the final default.
		String commentContentType = "0";
		if ((request.getParameter("commentSignType") != null)
				&& (!request.getParameter("commentSignType").equals(""))
				&& (!request.getParameter("commentSignType").equals("null"))) {
			commentContentType = request.getParameter("commentSignType");
		} else if ((request.getParameter("gov_commentSignType") != null)
				&& (!request.getParameter("gov_commentSignType").equals(""))
				&& (!request.getParameter("gov_commentSignType").equals("null"))) {
			commentContentType = request.getParameter("gov_commentSignType");
		}

		// "0" or a missing value returns the work to the submitter through backToSubmitPerson. Any
		// other value returns it to the activity chosen in the request through backToActivity.
		String backType = request.getParameter("backType") == null ? "0"
				: request.getParameter("backType").toString();
		logger.debug("backType  type" + request.getParameter("type"));

		String keepBackComment = "0";

		String backRemindRange = request.getParameter("backRemindRange");
		logger.debug("backRemindRange:" + backRemindRange);

		// Inner-mail reminders go out only when the parameter is exactly "true". Any other value,
		// including "TRUE", disables them.
		boolean remindEmail = (request.getParameter("p_wf_remindEmail") != null)
				&& (request.getParameter("p_wf_remindEmail").equals("true"));
		logger.debug("remindEmail:" + remindEmail);
		String jiankongWorkId = "";

		// Takes the first element of the monitor work info as the monitored work id, and falls
		// back to the current p_wf_workId when no info exists.
		Object jiankongObj[] = wfbBD.getMonitorWorkInfo(p_wf_tableId,p_wf_recordId);
		if (jiankongObj != null && jiankongObj.length > 0) {
			jiankongWorkId = jiankongObj[0] + "";
		}
		if (jiankongWorkId.equals("")) {
			jiankongWorkId = p_wf_workId;
		}
		// keepBackComment is the second element of the process setup info. It stays "0" when the
		// array is shorter than two elements or that element is null.
		Object stObj[] = processBD.getProcessSetupInfo(p_wf_processId);
		if (stObj != null && stObj.length > 1) {
			keepBackComment = stObj[1] == null ? "0" : (stObj[1] + "");
		}
		// The deal record marks this user's handling of the current step as a return: next
		// activity name is the fixed return label and next activity id is "-1". It is inserted
		// before the work moves.
		Map dealwithMap = new HashMap();
		dealwithMap.put("tableId", p_wf_tableId);
		dealwithMap.put("recordId", p_wf_recordId);
		dealwithMap.put("curActivityName", p_wf_cur_activityName);
		dealwithMap.put("curActivityId", p_wf_cur_activityId);
		dealwithMap.put("userId", cur_userId);
		String mainComment = request.getParameter("include_comment") == null ? ""
				: request.getParameter("include_comment").toString();
		dealwithMap.put("commentContentType", commentContentType);
		dealwithMap.put("comment", mainComment);
		dealwithMap.put("nextActivityName", "退回");
		dealwithMap.put("nextActivityId", "-1");
		dealwithMap.put("stepCount", p_wf_stepCount);

		dealwithMap.put("isStandForWork", p_wf_isStandForWork);
		dealwithMap.put("standForUserId", p_wf_standForUserId);

		if (request.getParameter("include_commField") != null) {
			dealwithMap.put("commentField", request
					.getParameter("include_commField"));
		}
		dealwithMap.put("keepBackComment", keepBackComment);
		dealwithMap.put("userScope", request.getParameter("userScope"));
		dealwithMap.put("scopeId", request.getParameter("scopeId"));

		dealwithMap.put("curIsForkTask", p_wf_isForkTask);
		dealwithMap.put("curForkStepCount", p_wf_forkStepCount);
		dealwithMap.put("curForkId", p_wf_forkId);
		dealwithMap.put("curFromforkActivityId", p_wf_fromforkActivityId);
		// Fork fields are stored under the cur* keys so the record keeps the fork position the
		// user returned from.
		wfcBD.insertDealWith(dealwithMap);

		String initStepCount = "0";
		// Recipients are looked up before either back call runs, so backMap reflects the work as
		// it stood when the user pressed return. A missing backToStep parameter becomes the text
		// "null", because + "" is applied before the call.
		Map backMap = wfcBD.getBackToPerson_range(p_wf_tableId,
				p_wf_recordId, p_wf_stepCount, backRemindRange, request
						.getParameter("backToStep")
						+ "", p_wf_workId);

		// The title comes from the form field named by p_wf_titleFieldName and falls back to the
		// process name when that name is unset or the field is missing from the request.
		String title = ((p_wf_titleFieldName == null)
				|| (p_wf_titleFieldName.equals("")) ? p_wf_processName
				: request.getParameter(p_wf_titleFieldName));
		if (title == null) {
			title = p_wf_processName;
		}
		String backInfo = "";
		// A title carrying the mbjx_ marker keeps only the text after the marker, with a fixed
		// phrase removed. Other titles are prefixed with the submitter and the submit time. The
		// reason is HTML-encoded inside a span either way, so a comment cannot inject markup into
		// the notice.
		if (title.startsWith("mbjx_")) {
			backInfo = title.substring(title.indexOf("mbjx_") + 5);
			backInfo = backInfo.replaceAll("等待您的办理", "");
			backInfo = backInfo + "被" + cur_userName + "退回。\n"
					+ "\n退回原因：\n&nbsp;&nbsp;<span>" + FormHelper.encodeHTML(comment) + "</span>";
		} else {
			// substring(2, 16) needs a submit time of at least 16 characters, or it throws. For a
			// value shaped yyyy-MM-dd HH:mm:ss it keeps yy-MM-dd HH:mm.
			backInfo = p_wf_submitPerson + p_wf_submitTime.substring(2, 16)
					+ "发起的" + title + "被" + cur_userName + "退回。\n"
					+ "\n退回原因：\n&nbsp;&nbsp;<span>" + FormHelper.encodeHTML(comment) + "</span>";
		}
		String BackToForkStepCount = request.getParameter("BackToForkStepCount");
		// Returning to the submitter needs only the work, step and user data. No target activity
		// or fork position is passed.
		if ("0".equals(backType)) {
			Map para = new HashMap();
			para.put("workId", p_wf_workId);
			para.put("tableId", p_wf_tableId);
			para.put("recordId", p_wf_recordId);
			para.put("workId", p_wf_workId);
			para.put("stepCount", p_wf_stepCount);
			para.put("userName", cur_userName);

			para.put("isStandForWork", p_wf_isStandForWork);
			para.put("standForUserId", p_wf_standForUserId);
			para.put("userId", cur_userId);
			para.put("comment", comment);
			para.put("backInfo", backInfo);
			wfbBD.backToSubmitPerson(para);
		} else {
			Map para = new HashMap();
			para.put("workId", p_wf_workId);
			para.put("recordId", p_wf_recordId);
			para.put("tableId", p_wf_tableId);
			para.put("workId", p_wf_workId);
			para.put("stepCount", p_wf_stepCount);
			para.put("userName", cur_userName);
			para.put("userId", cur_userId);
			para.put("backToActivityId", request.getParameter("backToActivityId"));
			// initStepCount holds the requested target step. BackToForkStepCount and the session's
			// orgIdString go along so that backToActivity can place the work inside a fork.
			initStepCount = request.getParameter("backToStep");
			para.put("backToStep", initStepCount);
			String backToActivityName = request.getParameter("backToActivityName");
			para.put("backToActivityName", backToActivityName);
			para.put("workMainLinkFile", p_wf_mainLinkFile);
			para.put("isStandForWork", p_wf_isStandForWork);
			para.put("standForUserId", p_wf_standForUserId);
			para.put("backToUserId", request.getParameter("backToUserId"));
			para.put("curIsForkTask", p_wf_isForkTask);
			para.put("curForkStepCount", p_wf_forkStepCount);
			para.put("curForkId", p_wf_forkId);
			para.put("BackToForkStepCount", BackToForkStepCount);
			para.put("comment", comment);
			para.put("backInfo", backInfo);
			para.put("orgIdString", httpSession.getAttribute("orgIdString"));
			wfbBD.backToActivity(para);
		}
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// The log entry records the return and its target activity name. The receiver name is
		// empty when backToUserName is missing.
		WorkLogVO workLogVO = new WorkLogVO();
		workLogVO.setSendUserId(cur_userId);
		workLogVO.setSendUserName(cur_userName);
		workLogVO.setSendAction("退回"
				+ request.getParameter("backToActivityName"));
		workLogVO.setReceiveUserName(request.getParameter("backToUserName") == null?"":request.getParameter("backToUserName"));
		workLogVO.setProcessId(p_wf_processId);
		workLogVO.setTableId(p_wf_tableId);
		workLogVO.setRecordId(p_wf_recordId);
		workLogVO.setDomainId(httpSession.getAttribute("domainId").toString());
		workFlowButtonBD.setDealWithLog(workLogVO);

		// The session locale must be present. Exactly "en_us" selects the English texts below, and
		// any other locale uses the Chinese ones.
		String local = httpSession.getAttribute("org.apache.struts.action.LOCALE").toString();
		
		String mailremind_type = "0";
		SysUtils utils = new SysUtils();
		// Only the first element of the domain's mail remind type is used. For "0", the notice
		// gets a script that defines openMyUrlAtMail, which calls opener.parent.jumpnew and closes
		// the window, and the notice body links to the task pages through that function.
		String[] mailRemindType = utils.getMailRemindType(httpSession
				.getAttribute("domainId") + "");
		mailremind_type = mailRemindType[0];
		String jscontent = "";
		if (mailremind_type.equals("0")) {
			jscontent = " <SCRIPT LANGUAGE=\"JavaScript\">"
					+ "function openMyUrlAtMail(lefturl,mainurl){"
					+ " opener.parent.jumpnew(lefturl,mainurl);"
					+ "window.close();" + "}</SCRIPT>  ";
		}
		// Return-to-submitter notices: the English subject and body are built first and are
		// replaced with Chinese texts when the locale is not en_us.
		if ("0".equals(backType)) {
			String mailsubject = p_wf_submitPerson
					+ p_wf_submitTime.substring(2, 16) + title + " was returned to"
					+ " sponsor " + p_wf_submitPerson + " by " + cur_userName + ".";
			String content = p_wf_submitPerson
					+ p_wf_submitTime.substring(2, 16) + title + " was returned to"
					+ " sponsor " + p_wf_submitPerson + " by " + cur_userName + ".\n"
					+ "Return reasons：\n" + comment;
			String mailcontent = content
					+ "\n"
					+ (mailremind_type.equals("0") ? "Please refer to the document"
							+ ".<a href=\"#\" onclick=\"openMyUrlAtMail('"
							+ PropertiesUtil.getInstance().getRootPath()
							+ "/platform/bpm/bpm_menu.jsp?expNodeCode=myFile','"
							+ PropertiesUtil.getInstance().getRootPath()
							+ "/wfdealwith!dealwithList.action?openType=myTask');\">"
							+ "Waiting to review files" + "</a>"
							: "");

			// Mail from the system is sent under a fixed sender name with poster id 0, not as the
			// current user.
			String posterName = "System";
			Long posterId = Long.valueOf("0");
			if (!local.equals("en_us")) {
				posterName = "系统";

				mailsubject = p_wf_submitPerson
						+ p_wf_submitTime.substring(2, 16) + title + " 被" + cur_userName
						+ " 退回至发起人 " + p_wf_submitPerson + " 处。";
				content = p_wf_submitPerson + p_wf_submitTime.substring(2, 16)
						+ title + " 被" + cur_userName + " 退回至发起人 "
						+ p_wf_submitPerson + "处。\n" + "退回原因：\n" + comment;
				mailcontent = content
						+ "\n"
						+ (mailremind_type.equals("0") ? "请发起人到"
								+ "<a href=\"#\" onclick=\"openMyUrlAtMail('"
								+ PropertiesUtil.getInstance().getRootPath()
								+ "/platform/bpm/bpm_menu.jsp?expNodeCode=myFile','"
								+ PropertiesUtil.getInstance().getRootPath()
								+ "/wfdealwith!dealwithList.action?openType=myTask');\">"
								+ "我的文件</a>查看" : "");
			}
			// Requires backMap to hold both empId and empName. toString on a missing entry throws,
			// even though the RTX check below tests empId for null.
			if (remindEmail) {
				sendInnerMail(mailsubject, mailcontent + jscontent, posterName,
						posterId, backMap.get("empId").toString(), backMap
								.get("empName").toString(), cur_domainId,
								request);
			}
			// Only an empId longer than one character is treated as a recipient list. For example,
			// "$101$$102$" becomes ",101,,102,", then ",101,102,", and after the outer commas are
			// cut, "101,102".
			if ((backMap.get("empId") != null)
					&& (backMap.get("empId").toString().length() > 1)) {
				String empIds = backMap.get("empId").toString();

				String restlt = empIds.replaceAll("\\$", ",");
				restlt = restlt.replaceAll(",,", ",");
				restlt = restlt.substring(1, restlt.length() - 1);
				// RTX gets the plain content without the link. backSendMsg posts a system message
				// only when the request asks for one.
				sendRTX(restlt, "退回提醒", content, p_wf_moduleId);

				backSendMsg(restlt, content,request);
			}
		} else {
			// Returns to an activity name that activity and the chosen user in the texts. The link
			// points at the waiting-deal list rather than the user's own files.
			String mailsubject = p_wf_submitPerson
					+ p_wf_submitTime.substring(2, 16) + title + " was returned to "
					+ request.getParameter("backToActivityName") + " "
					+ (request.getParameter("backToUserName") == null?"":request.getParameter("backToUserName")) + " by "
					+ cur_userName + ".";
			String content = p_wf_submitPerson
					+ p_wf_submitTime.substring(2, 16) + title + " was returned to "
					+ request.getParameter("backToActivityName")
					+ (request.getParameter("backToUserName") == null?"":request.getParameter("backToUserName")) + " by " + cur_userName
					+ "." + "\n" + "Return reasons：\n" + comment;
			String mailcontent = content
					+ "\n"
					+ (mailremind_type.equals("0") ? "Please refer to the "
							+ "document.<a href=\"#\" onclick=\"openMyUrlAtMail('"
							+ PropertiesUtil.getInstance().getRootPath()
							+ "/platform/bpm/bpm_menu.jsp?expNodeCode=myWatingDeal','"
							+ PropertiesUtil.getInstance().getRootPath()
							+ "/wfdealwith!dealwithList.action?openType=waitingDeal');\">"
							+ "Waiting to review files" + "</a>" : "");

			String posterName = "System";
			Long posterId = Long.valueOf("0");
			if (!local.equals("en_us")) {
				posterName = "系统";
				mailsubject = p_wf_submitPerson
						+ p_wf_submitTime.substring(2, 16) + title + " 被 "
						+ cur_userName + "退回至"
						+ request.getParameter("backToActivityName") + " "
						+ (request.getParameter("backToUserName") == null?"":request.getParameter("backToUserName")) + " 处 。";
				content = p_wf_submitPerson + p_wf_submitTime.substring(2, 16)
						+ title + " 被 " + cur_userName + "退回至"
						+ request.getParameter("backToActivityName")
						+ (request.getParameter("backToUserName") == null?"":request.getParameter("backToUserName")) + " 处。 " + "\n"
						+ "退回原因：\n" + comment;
				mailcontent = content
						+ "\n"
						+ (mailremind_type.equals("0") ? "请到"
								+ ".<a href=\"#\" onclick=\" openMyUrlAtMail('"
								+ PropertiesUtil.getInstance().getRootPath()
								+ "/platform/bpm/bpm_menu.jsp?expNodeCode=myWatingDeal','"
								+ PropertiesUtil.getInstance().getRootPath()
								+ "/wfdealwith!dealwithList.action?openType=waitingDeal');\">"
								+ "待办文件" + "</a>查看。" : "");
			}
			if (remindEmail) {
				sendInnerMail(mailsubject, mailcontent + jscontent, posterName,
						posterId, backMap.get("empId").toString(), backMap
								.get("empName").toString(), httpSession
								.getAttribute("domainId").toString(), request);
			}
			if ((backMap.get("empId") != null)
					&& (backMap.get("empId").toString().length() > 1)) {
				String empIds = backMap.get("empId").toString();

				String restlt = empIds.replaceAll("\\$", ",");
				restlt = restlt.replaceAll(",,", ",");
				restlt = restlt.substring(1, restlt.length() - 1);
				// The RTX notice for an activity return uses sendRTXCanLogin with flag "0" and the
				// fixed return title, unlike the plain sendRTX used for the submitter case.
				sendRTXCanLogin(request, p_wf_tableId, p_wf_recordId,
						restlt.toString(), "0", "退回提醒", content,null);

				backSendMsg(restlt, content,request);
			}
		}
		// The result is written first. The edit lock is then released and the instance
		// synchronized, so the page gets its answer even if synInstance is slow.
		printResult("success");
		deleteLock();
		synInstance();
		return null;
	}

	/**
	 * 显示加签界面
	 * 
	 * @return String
	 */
	public String showAddsign() {
		logger.debug("开始显示加签页面");
		WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
		logger.debug("p_wf_tableId:" + p_wf_tableId);
		logger.debug("p_wf_recordId:" + p_wf_recordId);
		logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);
		// getProcActiUser returns a settings array for the activity, and this page reads slots 41,
		// 42 and 43 from it. The array must have at least 44 elements, or indexing throws.
		String nextUser[] = workFlowFormBD.getProcActiUser(p_wf_tableId,p_wf_recordId, p_wf_cur_activityId);
		WorkFlowBD workFlowBD = new WorkFlowBD();
		// The transact type set on the work is preferred, and the activity's configured type is
		// used only when the work's value is empty.
		String transactType = workFlowBD.getWorkTransactType(p_wf_tableId,p_wf_recordId, p_wf_cur_activityId);
		if (transactType.equals("")) {
			transactType = workFlowBD.getTransactType(p_wf_tableId,p_wf_recordId, p_wf_cur_activityId);
		}
		String tranType = nextUser[41];
		String tranCustomExtent = nextUser[42];
		String tranCustomExtentId = nextUser[43];
		Map scopeMap = new HashMap();
		HttpSession httpSession = request.getSession();

		String range = "";
		logger.debug("tranType:" + tranType);
		logger.debug("tranCustomExtent:" + tranCustomExtent);
		logger.debug("tranCustomExtentId:" + tranCustomExtentId);

		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// The scope string lists organization ids between asterisks. Type "0" allows everyone
		// ("*0*"), "1" the user's org plus side-line orgs, "2" only the user's org, and "4" the
		// configured custom range. Any other type asks WorkFlowGetUsers, seeded with the previous
		// step's handler.
		if ("0".equals(tranType)) {
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", "*0*");
			scopeMap.put("scopeName", "");
		} else if ("1".equals(tranType)) {
			String sidelineOrg = (workFlowButtonBD
					.getUserSideLineOrgId(httpSession.getAttribute("userId")
							.toString()) == null) ? "" : workFlowButtonBD
					.getUserSideLineOrgId(httpSession.getAttribute("userId")
							.toString());
			// With session orgId 10 and no side-line org this gives "*10*". A null side-line
			// result is replaced by "" so the text "null" never enters the scope.
			range = "*" + httpSession.getAttribute("orgId") + "*" + sidelineOrg;
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", range);
			scopeMap.put("scopeName", "");
		} else if ("2".equals(tranType)) {
			range = "*" + httpSession.getAttribute("orgId").toString() + "*";
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", range);
			scopeMap.put("scopeName", "");
		} else if ("4".equals(tranType)) {

			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", tranCustomExtentId);
			scopeMap.put("scopeName", tranCustomExtent);
			if ((range != null) && (!range.equals(""))
					&& (range.indexOf("@") < 0) && (range.indexOf("*") < 0)) {
				scopeMap.put("scopeType", "tree_scopes");
			} else if (((range == null) || (range.equals(""))
					|| (range.indexOf("@") >= 0)) && (range != null)
					&& (!range.equals(""))) {
				range.indexOf("*");
			}
		} else {
			WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser, request);
			util.setDealUserList(getPreviousStepUser());
			scopeMap = util.getUpdateUsers();
		}

		logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
		logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
		logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));

		request.setAttribute("scopeMap", scopeMap);
		request.setAttribute("transactType", transactType);

		// Passes the ids of everyone already handling this activity, so the chooser page can tell
		// who holds it already.
		String nowDealUserIds = workFlowButtonBD.getAllUserIdsAtActivity(
				p_wf_tableId, p_wf_recordId, p_wf_cur_activityId);
		request.setAttribute("nowDealUserIds", nowDealUserIds);

		// The chooser page is shared by add sign, transfer, send for reading and transfer reading,
		// and this attribute tells it which action to post back to.
		request.setAttribute("wf_button_dealType", "addSign");

		logger.debug("结束显示加签页面");
		return "showChooseUser";
	}

	/**
	 * 获取当前实例的上一步办理人
	 * 
	 * @return List
	 */
	public List getPreviousStepUser() {
		// Returns at most one user id. It first tries FROMUSERID on the current work row, then the
		// handler of the previous step, then the submitter. A stored id of -1 counts as no user.
		List list = new ArrayList();
		Dbutil dbutil = new Dbutil();
		// 首先取当前实例中记录的来源人
		if (!(p_wf_workId == null || p_wf_workId.equals("")
				|| p_wf_workId.equals("null"))) {

			String sql = "select FROMUSERID FROM   WF_WORK  WHERE  WF_WORK_ID=:v_workId";
			Map varMap = new HashMap();
			// p_wf_workId is parsed to Long outside the try, so a non-numeric value throws out of
			// the method. A failed query is only printed, and the next fallback runs.
			varMap.put("v_workId", new Long(p_wf_workId));
			try {
				List userlist = dbutil.getDataListBySQL(sql, varMap);
				if (userlist != null && userlist.size() > 0) {
					Object[] obj = (Object[]) userlist.get(0);
					if (!(obj == null || obj[0] == null || obj[0].toString()
							.equals("-1"))) {
						list.add(obj[0]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list.size() == 0) {
			// The previous step is the current step minus one. For example, stepCount "3" queries
			// work rows with initstepcount 2 and takes the first row's current employee. Step 1 or
			// a null step count skips the query and uses the submitter.
			int p_wf_stepCount_int = 0;
			if (p_wf_stepCount != null) {
				p_wf_stepCount_int = Integer.parseInt(p_wf_stepCount);
				p_wf_stepCount_int--;
			}
			if (p_wf_stepCount_int > 0) {
				String sql = " SELECT   t.WF_CUREMPLOYEE_ID   "
						+ " from  WF_WORK t  where   t.initstepcount =:v_initstepcount  "
						+ " and     t.WORKTABLE_ID=:v_p_wf_tableId "
						+ " and t.WORKRECORD_ID=:v_p_wf_recordId  ";
				Map varMap = new HashMap();
				varMap.put("v_initstepcount", p_wf_stepCount_int);
				// Table and record ids are parsed to Long before the try, so non-numeric ids throw
				// instead of falling back to the submitter.
				varMap.put("v_p_wf_tableId", new Long(p_wf_tableId));
				varMap.put("v_p_wf_recordId", new Long(p_wf_recordId));
				try {
					List userlist = dbutil.getDataListBySQL(sql, varMap);
					if (userlist != null && userlist.size() > 0) {
						Object[] obj = (Object[]) userlist.get(0);
						if (!(obj == null || obj[0] == null || obj[0]
								.toString().equals("-1"))) {
							list.add(obj[0]);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (!(p_wf_submitPersonId == null
						|| p_wf_submitPersonId.equals("") || p_wf_submitPersonId
						.equals("null"))) {
					list.add(p_wf_submitPersonId);
				}
			}
		}
		return list;
	}

	/**
	 * 方法：加签
	 * 
	 * @return String
	 */
	public String addsign() {
		// Add sign runs the activity's formClassMethod hook only when both the class and the
		// method are set and the title field is not "transend". A String result from the hook is
		// taken as the remind value.
		initCurInfo();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		Map formClassNameMethod = workFlowCommonBD
				.getActivityClassMethod(p_wf_cur_activityId);
		String formClassName = "";
		String formClassMethod = "";
		if (formClassNameMethod != null) {
			if ((formClassNameMethod.get("formClassName") != null)
					&& (!formClassNameMethod.get("formClassName").toString()
							.equals(""))
					&& (!formClassNameMethod.get("formClassName").toString()
							.toUpperCase().equals("NULL"))) {
				formClassName = formClassNameMethod.get("formClassName")
						.toString();
			}
			if ((formClassNameMethod.get("formClassMethod") != null)
					&& (!formClassNameMethod.get("formClassMethod").toString()
							.equals(""))
					&& (!formClassNameMethod.get("formClassMethod").toString()
							.toUpperCase().equals("NULL"))) {
				formClassMethod = formClassNameMethod
						.get("formClassMethod").toString();
			}
		}

		String remindFieldValue = "";
		if ((!"".equals(formClassName)) && (!"".equals(formClassMethod))
				&& (!"transend".equals(p_wf_titleFieldName + ""))) {
			FormReflection formReflection = new FormReflection();

			Object obj = formReflection.execute("com.cytenia.ezoffice.form."
					+ formClassName, formClassMethod, request);
			if ((obj != null)
					&& (obj.getClass().toString().equals("class java.lang.String"))) {
				remindFieldValue = obj.toString();
			}
		}

		// When the remind field setting contains an S, the remind value is read from the form
		// record and replaces the hook's result. Otherwise the value is reset to empty.
		if ((p_wf_remindField != null) && (p_wf_remindField.indexOf("S") >= 0)) {
			remindFieldValue = getRemindValue(p_wf_remindField, p_wf_recordId,
					p_wf_tableId);
		} else {
			remindFieldValue = "";
		}
		if ((remindFieldValue == null)
				|| (remindFieldValue.toUpperCase().equals("NULL"))) {
			remindFieldValue = "";
		}
		// The value is cut to 90 characters and "..." is added, so a 100-character value becomes
		// 93 characters.
		if ((remindFieldValue != null) && (remindFieldValue.length() > 90)) {
			remindFieldValue = remindFieldValue.substring(0, 90) + "...";
		}

		// transitionUser must be present, or replace throws. For example, "$101$$102$" becomes
		// ",101,,102,", is wrapped to ",,101,,102,," and splits on ",," into "", "101" and "102".
		// The leading empty entry is skipped later.
		String transitionUser = request.getParameter("transitionUser");
		transitionUser = transitionUser.replace('$', ',');
		String user[] = ("," + transitionUser + ",").split(",,");

		String docTitle = "";
		if ((p_wf_titleFieldName != null) && (!"".equals(p_wf_titleFieldName))) {
			docTitle = request.getParameter(p_wf_titleFieldName);
		}
		if (docTitle == null) {
			docTitle = "";
		}

		// The positions are fixed: work id, step count, remind value, main link file and document
		// title. addPersonWork reads them by index.
		String para[] = { p_wf_workId, p_wf_stepCount,
				remindFieldValue.toString(), p_wf_mainLinkFile, docTitle };

		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		workFlowButtonBD.addPersonWork(para, user);

		WorkFlowButtonBD workFlowButtonBD2 = new WorkFlowButtonBD();
		WorkLogVO workLogVO = new WorkLogVO();
		workLogVO.setSendUserId(cur_userId);
		workLogVO.setSendUserName(cur_userName);
		workLogVO.setSendAction("加签");
		// transitionUserName must be present, because endsWith is called on it. One trailing comma
		// is removed before the name is logged.
		String tmpUser = request.getParameter("transitionUserName");
		if (tmpUser.endsWith(",")) {
			tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
		}
		workLogVO.setReceiveUserName(tmpUser);
		workLogVO.setProcessId(p_wf_processId);
		workLogVO.setTableId(p_wf_tableId);
		workLogVO.setRecordId(p_wf_recordId);
		workLogVO.setDomainId(cur_domainId);

		workFlowButtonBD2.setDealWithLog(workLogVO);

		DataSource ds = null;
		Connection conn = null;
		Statement stmt = null;
		// Joins the non-empty ids with commas. For example, "", "101" and "102" give "101,102".
		// When no id is left, the buffer becomes "-1", so the notification call still gets a
		// value.
		StringBuffer allUserIdBuffer = new StringBuffer();
		if (user != null) {
			for (int i = 0; i < user.length; i++) {
				if (!"".equals(user[i])) {
					allUserIdBuffer.append(user[i]).append(",");
				}
			}
		}

		if (allUserIdBuffer.length() > 1) {
			allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer
					.length() - 1);
		} else {
			allUserIdBuffer.append("-1");
		}
		// Add-sign recipients are told through sendRTXCanLogin with flag "0" and no title or
		// content, so the receiving side supplies its own text.
		if ((allUserIdBuffer != null) && (allUserIdBuffer.toString().length() > 0)) {
			sendRTXCanLogin(request, p_wf_tableId, p_wf_recordId,
					allUserIdBuffer.toString(), "0", null, null,null);
		}
		// The instance is synchronized before the result is written. No lock is released here.
		synInstance();
		printResult("success");
		return null;

	}

	/**
	 * 显示转办界面
	 * 
	 * @return String
	 */
	public String showTran() {
		logger.debug("开始显示转办页面");
		// Loads the message content for the page before the scope is worked out.
		setMessageContent(request);
		WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
		// The transfer page reads the scope settings from slots 25, 26 and 27 of the activity
		// array. Add sign and transfer reading use other slots for the same three values.
		String nextUser[] = workFlowFormBD.getProcActiUser(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);
		WorkFlowBD workFlowBD = new WorkFlowBD();
		// Only the activity-level transact type is read here. Add sign tries the work's own type
		// first.
		String transactType = workFlowBD.getTransactType(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);

		String tranType = nextUser[25];
		String tranCustomExtent = nextUser[26];
		String tranCustomExtentId = nextUser[27];
		Map scopeMap = new HashMap();
		HttpSession httpSession = request.getSession();

		String range = "";
		if ("0".equals(tranType)) {
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", "*0*");
			scopeMap.put("scopeName", "");
		} else if ("1".equals(tranType)) {
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			String sidelineOrg = (workFlowButtonBD.getUserSideLineOrgId(
					httpSession.getAttribute("userId").toString()) == null) ? ""
					: workFlowButtonBD.getUserSideLineOrgId(httpSession
							.getAttribute("userId").toString());
			// Same scope rules as add sign: orgId 10 with no side-line org gives "*10*", and
			// everyone is "*0*".
			range = "*" + httpSession.getAttribute("orgId") + "*" + sidelineOrg;
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", range);
			scopeMap.put("scopeName", "");
		} else if ("2".equals(tranType)) {
			range = "*" + httpSession.getAttribute("orgId").toString() + "*";
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", range);
			scopeMap.put("scopeName", "");
		} else if ("4".equals(tranType)) {

			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", tranCustomExtentId);
			scopeMap.put("scopeName", tranCustomExtent);
			if ((range != null) && (!range.equals(""))
					&& (range.indexOf("@") < 0) && (range.indexOf("*") < 0)) {
				scopeMap.put("scopeType", "tree_scopes");
			} else if (((range == null) || (range.equals(""))
					|| (range.indexOf("@") >= 0)) && (range != null)
					&& (!range.equals(""))) {
				range.indexOf("*");
			}
		} else {
			WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser, request);
			util.setDealUserList(getPreviousStepUser());
			scopeMap = util.getUpdateUsers();
		}

		logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
		logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
		logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));

		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// autoTranReturn is set only when the activity allows it, so the page sees null rather
		// than "0" otherwise.
		boolean autoTranReturn = workFlowButtonBD.getAutoTranReturn(p_wf_cur_activityId);

		request.setAttribute("transactType", transactType);
		request.setAttribute("scopeMap", scopeMap);
		if (autoTranReturn) {
			request.setAttribute("autoTranReturn", "1");
		}
		request.setAttribute("wf_button_dealType", "tran");

		logger.debug("结束显示转办页面");
		return "showChooseUser";
	}

	/*
	 * 方法：转办
	 * 
	 * @return String
	 */
	public String trans() {
		logger.debug("开始转办");
		// The hook selection and the remind value follow the same rules as addsign:
		// formClassMethod is used, and a remind field containing S overrides the hook's string.
		initCurInfo();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		Map formClassNameMethod = workFlowCommonBD.getActivityClassMethod(p_wf_cur_activityId);
		String formClassName = "";
		String formClassMethod = "";
		if (formClassNameMethod != null) {
			if ((formClassNameMethod.get("formClassName") != null)
					&& (!formClassNameMethod.get("formClassName").toString()
							.equals(""))
					&& (!formClassNameMethod.get("formClassName").toString()
							.toUpperCase().equals("NULL"))) {
				formClassName = formClassNameMethod.get("formClassName")
						.toString();
			}
			if ((formClassNameMethod.get("formClassMethod") != null)
					&& (!formClassNameMethod.get("formClassMethod").toString()
							.equals(""))
					&& (!formClassNameMethod.get("formClassMethod").toString()
							.toUpperCase().equals("NULL"))) {
				formClassMethod = formClassNameMethod
						.get("formClassMethod").toString();
			}
		}

		String remindFieldValue = "";
		if ((!"".equals(formClassName)) && (!"".equals(formClassMethod))
				&& (!"transend".equals(p_wf_titleFieldName + ""))) {
			FormReflection formReflection = new FormReflection();

			Object obj = formReflection.execute("com.cytenia.ezoffice.form."
					+ formClassName, formClassMethod, request);
			if ((obj != null)
					&& (obj.getClass().toString().equals("class java.lang.String"))) {
				remindFieldValue = obj.toString();
			}
		}

		if ((p_wf_remindField != null) && (p_wf_remindField.indexOf("S") >= 0)) {
			remindFieldValue = getRemindValue(p_wf_remindField, p_wf_recordId,
					p_wf_tableId);
		} else {
			remindFieldValue = "";
		}
		if ((remindFieldValue == null)
				|| (remindFieldValue.toUpperCase().equals("NULL"))) {
			remindFieldValue = "";
		}
		HttpSession httpSession = request.getSession(true);
		// transitionUser must be present, because replace is called on it further down. It splits
		// into ids the same way as in addsign.
		String transitionUser = request.getParameter("transitionUser");

		// 意见属性类型，先判断内部的，没有则判断政务的
		String comment = request.getParameter("include_comment");
		// The comment type uses the same priority as in back: commentSignType, then
		// gov_commentSignType, then "0".
		String commentContentType = "0";
		if ((request.getParameter("commentSignType") != null)
				&& (!request.getParameter("commentSignType").equals(""))
				&& (!request.getParameter("commentSignType").equals("null"))) {
			commentContentType = request.getParameter("commentSignType");
		} else if ((request.getParameter("gov_commentSignType") != null)
				&& (!request.getParameter("gov_commentSignType").equals(""))
				&& (!request.getParameter("gov_commentSignType").equals("null"))) {
			commentContentType = request.getParameter("gov_commentSignType");
		}

		transitionUser = transitionUser.replace('$', ',');
		String user[] = ("," + transitionUser + ",").split(",,");

		String docTitle = "";
		if ((p_wf_titleFieldName != null) && (!"".equals(p_wf_titleFieldName))) {
			docTitle = request.getParameter(p_wf_titleFieldName);
		}
		if (docTitle == null) {
			docTitle = "";
		}
		// A "transend" title field forces the document title to the literal "transend", whatever
		// the request holds.
		if ("transend".equals(p_wf_titleFieldName)) {
			docTitle = "transend";
		}

		// actiontype picks the path. "addperson" only adds handlers and logs. "tranAutoReturn"
		// uses tranAutoReturn with an empty comment type. Anything else, including null, transfers
		// the work to the chosen users with comment type "3".
		String actionType = request.getParameter("actiontype");
		logger.debug("actionType--trans--->" + actionType);
		String tranType = p_wf_tranType;
		logger.debug("tranType--trans--->" + tranType);
		String tranFromPersonId = p_wf_tranFromPersonId;

		// Nine fixed positions are read by index in the button calls: work, step, remind value,
		// link file, title, action type, user, transfer type and the transfer-from person.
		String para[] = { p_wf_workId, p_wf_stepCount,
				remindFieldValue.toString(), p_wf_mainLinkFile, docTitle,
				actionType, cur_userId, tranType, tranFromPersonId };
		String commType = "3";
		if (!"addperson".equals(actionType)) {
			if ("tranAutoReturn".equals(actionType)) {
				commType = "";
				WorkFlowButtonBD workFlowButtonBD3 = new WorkFlowButtonBD();
				workFlowButtonBD3.tranAutoReturn(para);
			} else {
				WorkFlowBD workFlowBD2 = new WorkFlowBD();
				workFlowBD2.transitionWork(para, user);
			}
			// 发送消息
			sendMsg(user,request);

			// modiCommentId is passed with the deal record, and the fork fields here use keys
			// without the cur prefix that back uses.
			WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
			String modiCommentId = request.getParameter("modiCommentId");

			Map dealwithMap = new HashMap();
			dealwithMap.put("tableId", p_wf_tableId);
			dealwithMap.put("recordId", p_wf_recordId);
			dealwithMap.put("curActivityName", p_wf_cur_activityName);
			dealwithMap.put("curActivityId", p_wf_cur_activityId);
			dealwithMap.put("userId", cur_userId);
			dealwithMap.put("comment", comment);
			dealwithMap.put("commentContentType", commentContentType);
			dealwithMap.put("nextActivityName", "");
			dealwithMap.put("nextActivityId", "0");
			dealwithMap.put("stepCount", p_wf_stepCount);

			dealwithMap.put("isStandForWork", p_wf_isStandForWork);
			dealwithMap.put("standForUserId", p_wf_standForUserId);
			if (request.getParameter("include_commField") != null) {
				dealwithMap.put("commentField", request.getParameter("include_commField"));
			}
			dealwithMap.put("commType", commType);
			dealwithMap.put("userScope", request.getParameter("userScope"));
			dealwithMap.put("scopeId", request.getParameter("scopeId"));
			dealwithMap.put("modiCommentId", modiCommentId);
			dealwithMap.put("isForkTask", p_wf_isForkTask);
			dealwithMap.put("forkStepCount", p_wf_forkStepCount);
			dealwithMap.put("forkId", p_wf_forkId);
			dealwithMap.put("fromforkActivityId", p_wf_fromforkActivityId);
			// The transfer deal record is skipped when p_wf_transend is "1", so that path writes
			// no comment row.
			if (!"1".equals(p_wf_transend)) {
				wfcBD.insertTransDealWith(dealwithMap);
			}

			WorkFlowButtonBD workFlowButtonBD2 = new WorkFlowButtonBD();
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(cur_userId);
			workLogVO.setSendUserName(cur_userName);
			workLogVO.setSendAction("转办");
			String tmpUser = request.getParameter("transitionUserName");
			if (tmpUser.endsWith(",")) {
				tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
			}
			workLogVO.setReceiveUserName(tmpUser);
			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			workLogVO.setDomainId(cur_domainId);
			// An auto-return transfer is logged under its own label with a blank receiver name
			// instead of the chosen users.
			if ("tranAutoReturn".equals(actionType)) {
				workLogVO.setSendAction("转办自动返回");
				workLogVO.setReceiveUserName(" ");
			}
			workFlowButtonBD2.setDealWithLog(workLogVO);

			StringBuffer allUserIdBuffer = new StringBuffer();
			for (int i = 0; i < user.length; i++) {
				if (!"".equals(user[i])) {
					// Skips an id already in the buffer by searching for it between commas. With
					// buffer "101,102," a second 102 finds ",102," in ",101,102," and is dropped.
					// The commas stop 10 from matching 101.
					if (("," + allUserIdBuffer).indexOf("," + user[i] + ",") < 0) {
						allUserIdBuffer.append(user[i]).append(",");
					}
				}
			}
			if (allUserIdBuffer.length() > 1) {
				allUserIdBuffer = allUserIdBuffer
						.deleteCharAt(allUserIdBuffer.length() - 1);
			} else {
				allUserIdBuffer.append("-1");
			}
			boolean remindEmail = (request.getParameter("p_wf_remindEmail") != null)
					&& (request.getParameter("p_wf_remindEmail").equals("true"));
			if (remindEmail) {
			sendEmail se = new sendEmail();
			String email_contents = request.getScheme() + "://"
					+ request.getServerName() + ":"
					+ request.getServerPort()
					+ PropertiesUtil.getInstance().getRootPath()
					+ "/login.jsp";

			// Each recipient id is wrapped in dollar signs, so "101,102" becomes "$101$$102$", the
			// form sendInnerMail takes. A buffer of "-1" becomes "$-1$".
			String mailUserId = "";
			String[] touserIdArr = null;
			String toUserIdBufferstr = allUserIdBuffer.toString();

			if (toUserIdBufferstr != null) {
				touserIdArr = toUserIdBufferstr.split(",");
			}
			if (touserIdArr != null && touserIdArr.length > 0) {
				for (int i = 0; i < touserIdArr.length; i++) {
					mailUserId = mailUserId + "$" + touserIdArr[i] + "$";
				}
			}

			String mailremind_type = "0";
			SysUtils utils = new SysUtils();
			String[] mailRemindType = utils
					.getMailRemindType(httpSession.getAttribute("domainId") + "");
			mailremind_type = mailRemindType[0];
			String linksrc = "\n";
			String linkcontent = "";
			String flowurl = "";
			// Unless the mail remind type is "1", a form link is built from localURL. Any existing
			// workStatus text in the URL is renamed to XX, and workStatus=102 is appended so that
			// the link opens in that status.
			if (!"1".equals(mailremind_type)) {
				flowurl = request.getParameter("localURL");
				if (flowurl != null && !flowurl.equals("")
						&& !flowurl.equals("null")) {
					flowurl = flowurl.replaceAll("workStatus", "XX");
					flowurl += "&workStatus=102";

					linksrc += "<P>";
					linksrc += " <a href=\"" + flowurl + "\">查看表单</a>";
					linksrc += "</P>";
				}
			}
			String sendUserName = p_wf_submitPerson == null ? "" : p_wf_submitPerson;
			String mailtitle = p_wf_processName == null ? "" : p_wf_processName;
			String mailsubmittime = "";
			// For a submit time shaped yyyy-MM-dd HH:mm:ss, substring(5, 10) keeps MM-dd, shown in
			// parentheses.
			if (p_wf_submitTime != null
					&& p_wf_submitTime.trim().length() >= 9) {
				mailsubmittime = "(" + p_wf_submitTime.substring(5, 10)
						+ ")";
			}

			linkcontent = "转交的文件办理提醒\n" + "[" + sendUserName + "]" + " "
					+ sendUserName + "的" + mailtitle + "等待你的办理！\n"
					+ mailsubmittime;
			// The reminder goes out under a fixed system sender with id 0. The receiver names come
			// from the trimmed transitionUserName.
			sendInnerMail("文件办理提醒", linkcontent, "系统提示", Long.valueOf("0"),
					mailUserId, tmpUser, httpSession.getAttribute("domainId")
							+ "", request);
			}
			if ((allUserIdBuffer != null)
					&& (allUserIdBuffer.toString().length() > 0)) {
				// Every path except "addperson" sends the RTX notice with flag "0" to the
				// de-duplicated recipients.
				sendRTXCanLogin(request, p_wf_tableId, p_wf_recordId,
						allUserIdBuffer.toString(), "0", null, null,null);
			}
		} else {
			WorkFlowButtonBD workFlowButtonBD3 = new WorkFlowButtonBD();
			// "addperson" adds the chosen users as extra handlers on the same step. No deal
			// record, message or RTX notice is sent, only a log entry.
			workFlowButtonBD3.addPersonWork(para, user);

			WorkFlowButtonBD workFlowButtonBD2 = new WorkFlowButtonBD();
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(cur_userId);
			workLogVO.setSendUserName(cur_userName);
			workLogVO.setSendAction("增加批阅人");
			String tmpUser = request.getParameter("transitionUserName");
			if (tmpUser.endsWith(",")) {
				tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
			}
			workLogVO.setReceiveUserName(tmpUser);
			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			workLogVO.setDomainId(cur_domainId);

			workFlowButtonBD2.setDealWithLog(workLogVO);
		}
		// Attachments are saved on both paths. This happens before the result is written, the lock
		// released and the instance synchronized.
		saveAccessory(request, p_wf_processId, p_wf_tableId, p_wf_recordId,
				cur_userId, cur_userName, cur_orgId, cur_orgName);

		printResult("success");
		deleteLock();
		synInstance();
		logger.debug("结束转办");

		return null;

	}

	/**
	 * 显示阅件页面
	 * 
	 * @return String
	 */
	public String showSelfsend() {
		logger.debug("开始 阅件页面");
		setMessageContent(request);
		WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
		logger.debug("p_wf_tableId--showSelfsend--->" + p_wf_tableId);
		logger.debug("p_wf_recordId--showSelfsend--->" + p_wf_recordId);
		logger.debug("p_wf_cur_activityId--showSelfsend--->"
				+ p_wf_cur_activityId);
		// Slot 14 of the activity array is logged only. The read scope comes from
		// WorkFlowGetUsers, seeded with the previous step's handler.
		String nextUser[] = workFlowFormBD.getProcActiUser(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);

		logger.debug("participantType--showSelfsend--->" + nextUser[14]);

		WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser, request);
		util.setDealUserList(getPreviousStepUser());
		Map scopeMap = new HashMap();
		scopeMap = util.getUpdateReadUsers();

		List selectUser = new ArrayList();
		WorkVO vo = new WorkVO();
		// The process, table, record and activity ids are parsed to Long, so each must be numeric
		// or the page fails.
		vo.setProcessId(Long.valueOf(p_wf_processId));
		vo.setTableId(Long.valueOf(p_wf_tableId));
		vo.setRecordId(Long.valueOf(p_wf_recordId));
		vo.setActivity(Long.valueOf(p_wf_cur_activityId));

		logger.debug("p_wf_processId:" + p_wf_processId);
		logger.debug("p_wf_tableId:" + p_wf_tableId);
		logger.debug("p_wf_recordId:" + p_wf_recordId);
		logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);

		WorkFlowButtonBD wfbbd = new WorkFlowButtonBD();
		// Lists users who already received the document for reading at this activity, so the page
		// can show them. The result must not be null, because its size is logged.
		selectUser = wfbbd.getAllPassRoundUsers(vo);

		logger.debug("selectUser.size:" + selectUser.size());

		request.setAttribute("selectUser", selectUser);
		logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
		logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
		logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));

		request.setAttribute("scopeMap", scopeMap);
		request.setAttribute("wf_button_dealType", "selfsend");

		logger.debug("结束 阅件页面");

		return "showChooseUser";
	}

	/*
	 * 方法：发送阅件
	 * 
	 * @return String
	 */
	public String selfsend() {
		logger.debug("开始 发送阅件");
		initCurInfo();
		// isTranread "1" marks this send as a transfer reading, which changes only the log label.
		String isTranread = (request.getParameter("isTranread") == null) ? "0"
				: request.getParameter("isTranread").toString();
		HttpSession httpSession = request.getSession(true);
		String remindFieldValue = "";
		if ((p_wf_remindField != null) && (p_wf_remindField.indexOf("S") >= 0)) {
			remindFieldValue = getRemindValue(p_wf_remindField, p_wf_recordId,
					p_wf_tableId);
		} else {
			remindFieldValue = "";
		}
		String pressType = request.getParameter("pressType");

		// Both start at "-1" but are replaced by the request values, which may be null when the
		// parameters are missing.
		String mainDeadLineTime = "-1";
		String mainPressMotionTime = "-1";
		String mainComment = request.getParameter("include_comment");
		String mainNextActivityId = p_wf_cur_activityId;
		String mainNextActivityName = p_wf_cur_activityName;
		CustomFormBD customFormBD = new CustomFormBD();
		String formTableName = customFormBD.getTable(p_wf_tableId);
		String activityClass = p_wf_activityClass;
		mainDeadLineTime = request.getParameter("deadLineTime");
		mainPressMotionTime = request.getParameter("pressMotionTime");

		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();

		WorkFlowBD workFlowBD2 = new WorkFlowBD();
		String subProcType = request.getParameter("subProcType") == null ? "-1"
				: request.getParameter("subProcType");
		String toMainFile = p_wf_mainLinkFile;
		String curTransactType = "";
		String nextTransactType = request.getParameter("p_wf_approveMode");
		if ((remindFieldValue != null)
				&& (remindFieldValue.toUpperCase().equals("NULL"))) {
			remindFieldValue = "";
		}
		String docTitle = "";
		if ((p_wf_titleFieldName != null) && (!"".equals(p_wf_titleFieldName))) {
			docTitle = request.getParameter(p_wf_titleFieldName);
			// A "wjbh" title field turns the title into the process name, a space and the wjbh
			// value.
			if ("wjbh".equals(p_wf_titleFieldName)) {
				docTitle = p_wf_processName + " "
						+ request.getParameter("wjbh");
			}
		}
		if (docTitle == null) {
			docTitle = "";
		}
		// The remind value and the title are each cut to 90 characters plus "...".
		if ((remindFieldValue != null) && (remindFieldValue.length() > 90)) {
			remindFieldValue = remindFieldValue.substring(0, 90) + "...";
		}
		if ((docTitle != null) && (docTitle.length() > 90)) {
			docTitle = docTitle.substring(0, 90) + "...";
		}
		String emergence = request.getParameter("p_wf_emergence") == null ? "0"
				: request.getParameter("p_wf_emergence");
		// The initial one-element array is replaced by the split of transitionUser. A missing
		// parameter becomes "", which splits into a single empty entry and therefore no
		// recipients.
		String mainPassRoundUser[] = { "" };

		String transitionUser = request.getParameter("transitionUser") == null ? ""
				: request.getParameter("transitionUser").toString();
		String transitionUserName = request.getParameter("transitionUserName") == null ? ""
				: request.getParameter("transitionUserName").toString();
		logger.debug("transitionUser:" + transitionUser);
		transitionUser = transitionUser.replace('$', ',');
		mainPassRoundUser = ("," + transitionUser + ",").split(",,");

		String sendType = request.getParameter("type");

		// The 24 positions are read by index in selfSendWorkflowButton, so the order must not
		// change. The next activity is the current one, because reading copies do not advance the
		// flow.
		String para[] = { mainNextActivityName, mainNextActivityId,
				p_wf_workId, mainDeadLineTime, mainPressMotionTime,
				p_wf_cur_activityId, p_wf_allowCancel, p_wf_stepCount,
				remindFieldValue, curTransactType, toMainFile,
				p_wf_allowStandFor, p_wf_isStandForWork, cur_userId,
				p_wf_standForUserId, p_wf_standForUserName, activityClass,
				subProcType, docTitle, emergence, nextTransactType, sendType,
				p_wf_cur_activityName, cur_userName };

		// A negative result only sets the flowfaild attribute. Messages, logging and RTX still
		// run, and the reply is still "success".
		Integer result = wfcBD.selfSendWorkflowButton(para, mainPassRoundUser);
		if (result.intValue() < 0) {
			request.setAttribute("flowfaild", "1");
		}
		sendMsg(mainPassRoundUser,request);

		StringBuffer allUserIdBuffer = new StringBuffer();
		if (mainPassRoundUser != null) {
			for (int i = 0; i < mainPassRoundUser.length; i++) {
				if (!"".equals(mainPassRoundUser[i])) {
					if (("," + allUserIdBuffer).indexOf("," + mainPassRoundUser[i] + ",") < 0) {
						allUserIdBuffer.append(mainPassRoundUser[i]).append(
								",");
					}
				}
			}
		}
		if (allUserIdBuffer.length() > 1) {
			allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer
					.length() - 1);
		} else {
			allUserIdBuffer.append("-1");
		}
		// isTranread "1" wins. Otherwise the type parameter must be present, because equals is
		// called on it, and "add" adds a suffix marking a supplementary send.
		String dealAction = "发送阅件";
		if (isTranread.equals("1")) {
			dealAction = "转阅";
		} else if (sendType.equals("add")) {
			dealAction = dealAction + "(补发)";
		}
		WorkFlowButtonBD workFlowButtonBD3 = new WorkFlowButtonBD();
		WorkLogVO workLogVO = new WorkLogVO();
		workLogVO.setSendUserId(cur_userId);
		workLogVO.setSendUserName(cur_userName);
		workLogVO.setSendAction(dealAction);
		// Reads the raw parameter again, so a missing transitionUserName throws here even though
		// the earlier read defaulted it to "".
		String tmpUser = request.getParameter("transitionUserName");
		if (tmpUser.endsWith(",")) {
			tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
		}
		workLogVO.setReceiveUserName(tmpUser);
		workLogVO.setProcessId(p_wf_processId);
		workLogVO.setTableId(p_wf_tableId);
		workLogVO.setRecordId(p_wf_recordId);
		workLogVO.setDomainId(cur_domainId);

		workFlowButtonBD3.setDealWithLog(workLogVO);

		// Reading recipients get the RTX notice with flag "2" instead of "0".
		sendRTXCanLogin(request, p_wf_tableId, p_wf_recordId,
				allUserIdBuffer.toString(), "2", null, null,null);
		printResult("success");

		logger.debug("结束 发送阅件");
		return null;
	}

	/**
	 * 显示反馈页面
	 * 
	 * @return String
	 */
	public String showFeedback() {
		logger.debug("开始进入反馈页面");
		HttpSession httpSession = request.getSession();
		// The session locale picks the resource texts for the feedback title.
		String local = httpSession.getAttribute("org.apache.struts.action.LOCALE").toString();
		WorkVO workVO = new WorkVO();
		workVO.setTableId(Long.valueOf(p_wf_tableId));
		workVO.setRecordId(Long.valueOf(p_wf_recordId));
		workVO.setProcessId(Long.valueOf(p_wf_processId));
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// Lists handlers at status "101" and drops rows whose first column equals the current user
		// id, so the user does not send feedback to themselves.
		List t_activityList = workFlowButtonBD.getAllDealwithUsersByStatus(workVO,"101");
		List activityList = new ArrayList();
		if(t_activityList != null && t_activityList.size()>0){
			int len = t_activityList.size();
			Object obj[] = null;
			for(int i=0;i<len;i++){
				obj = (Object[])t_activityList.get(i);
				if(!(obj[0].toString().equals(httpSession.getAttribute("userId") + ""))){
					activityList.add(obj);
				}
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
		String remindValue = "";
		String temp = "";
		if(p_wf_remindField != null && p_wf_remindField.length() >= 1 && !p_wf_remindField.toUpperCase().equals("null") &&
			p_wf_recordId != null && p_wf_recordId.length() >= 1 && !p_wf_recordId.toUpperCase().equals("null") &&
			p_wf_tableId != null && p_wf_tableId.length() >= 1 && !p_wf_tableId.toUpperCase().equals("null")){

			// Wraps the remind field setting in S and splits it on SS, then reads each piece from
			// the form record. Non-empty values that are not NULL are joined. The p_wf_remindField
			// value itself is rewritten, so any later read in this request sees the wrapped form.
			p_wf_remindField = "S" + p_wf_remindField + "S";
			String[] remindFieldArr = p_wf_remindField.split("SS");
			CustomFormBD formBD = new CustomFormBD();

			for(int i=0;i<remindFieldArr.length;i++){
				temp = formBD.getRemindValue(remindFieldArr[i],p_wf_recordId,p_wf_tableId);
				remindValue = remindValue + (temp != null && temp.length() >= 1  && !temp.toUpperCase().equals("NULL") ?temp:"");
			}
		}

		String subTime = p_wf_submitTime;
		String title = p_wf_processName;
		// The title is the feedback label, the submitter, the raw submit time, the remind values
		// and the process name, joined with resource texts. The body is a fixed Chinese text.
		t_pressTitle = Resource.getValue(local, "filetransact", "file.feedback")+":"+ p_wf_submitPerson + subTime +Resource.getValue(local, "filetransact", "file.turnto")+ remindValue + title + Resource.getValue(local, "filetransact", "file.hascomplete");
		t_pressContent = "该流程已办理完毕！请查阅";

		request.setAttribute("activityList", activityList);
		logger.debug("开始进入反馈页面");
		return "showFeedback";
	}

	/*
	 * 方法：发送反馈信息
	 * 
	 * @return String
	 */
	public String feedback() {
		HttpSession httpSession = request.getSession(true);
		// The feedback mail is sent under the current user's name with poster id 0, to the ids and
		// names posted from the feedback page.
		sendInnerMail(request.getParameter("feedTitle"), request.getParameter("feedContent"),
				httpSession.getAttribute("userName") + "", Long.valueOf("0"),
				request.getParameter("feedUserId"), request.getParameter("feedUserName"),
				request.getSession(true).getAttribute("domainId").toString(), request);
		// The dollar-wrapped ids are turned into a plain list as in back, so "$7$$8$" becomes
		// "7,8". The RTX call uses module id "-1".
		if((request.getParameter("feedUserId") != null) && (request.getParameter("feedUserId").toString().length() > 1)){
			String empIds = request.getParameter("feedUserId").toString();

			String restlt = empIds.replaceAll("\\$", ",");
			restlt = restlt.replaceAll(",,", ",");
			restlt = restlt.substring(1, restlt.length() - 1);
			sendRTX(restlt, "反馈提醒", request.getParameter("feedTitle"),"-1");
		}
		printResult("success");
		return null;
	}

	/**
	 * 显示催办页面
	 * 
	 * @return String
	 */
	public String showPress() {
		logger.debug("开始进入催办页面");
		// Both page flags are set before rendering: the SMS option and the outbound mail option.
		this.setshowSmsRemind();
		this.setOutMailRight();//设置邮件外发权限
		HttpSession httpSession = request.getSession();
		String local = httpSession.getAttribute("org.apache.struts.action.LOCALE").toString();
		
		WorkVO workVO = new WorkVO();
		workVO.setTableId(Long.valueOf(p_wf_tableId));
		workVO.setRecordId(Long.valueOf(p_wf_recordId));
		workVO.setProcessId(Long.valueOf(p_wf_processId));
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// Status "0" selects the handlers still waiting, with the current user removed as in
		// showFeedback.
		List t_activityList = workFlowButtonBD.getAllDealwithUsersByStatus(workVO,"0");
		List activityList = new ArrayList();
		if(t_activityList != null && t_activityList.size()>0){
			int len = t_activityList.size();
			Object obj[] = null;
			for(int i=0;i<len;i++){
				obj = (Object[])t_activityList.get(i);
				if(!(obj[0].toString().equals(httpSession.getAttribute("userId")+""))){
					activityList.add(obj);
				}
			}
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
		String remindValue = "";
		String temp = "";
		if(p_wf_remindField != null && p_wf_remindField.length() >= 1 && !p_wf_remindField.toUpperCase().equals("null") &&
			p_wf_recordId != null && p_wf_recordId.length() >= 1 && !p_wf_recordId.toUpperCase().equals("null") &&
			p_wf_tableId != null && p_wf_tableId.length() >= 1 && !p_wf_tableId.toUpperCase().equals("null")){

			p_wf_remindField = "S" + p_wf_remindField + "S";
			String[] remindFieldArr = p_wf_remindField.split("SS");
			CustomFormBD formBD = new CustomFormBD();

			for(int i=0;i<remindFieldArr.length;i++){
				temp = formBD.getRemindValue(remindFieldArr[i],p_wf_recordId,p_wf_tableId);
				remindValue = remindValue + (temp != null && temp.length() >= 1  && !temp.toUpperCase().equals("NULL") ?temp:"");
			}
		}

		String subTime = p_wf_submitTime;
		// Anything from the first dot on is cut from the submit time, so a trailing fraction such
		// as ".0" does not appear in the title.
		if(subTime.indexOf(".") > 0)
			subTime = subTime.substring(0,subTime.indexOf("."));
		String title = p_wf_processName;
		t_pressTitle = Resource.getValue(local, "filetransact", "file.remind")+":"+ p_wf_submitPerson + subTime + Resource.getValue(local, "filetransact", "file.turnto") + remindValue + title + Resource.getValue(local, "filetransact", "file.waityourdeal");
		t_pressContent = "请抓紧时间办理！";

		request.setAttribute("activityList", activityList);

		return "showPress";
	}

	/**
	 * 发送催办信息
	 * 
	 * @return String
	 */
	public String press() {
		logger.debug("开始催办");
		HttpSession httpSession = request.getSession(true);
		PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
		// Each channel is enabled only by the exact text "true".
		boolean pressSMS = (request.getParameter("pressSMS") != null)
				&& (request.getParameter("pressSMS").equals("true"));
		boolean pressOutEmail = (request.getParameter("pressOutEmail") != null)
				&& (request.getParameter("pressOutEmail").equals("true"));

		logger.debug("pressUserId:" + request.getParameter("pressUserId"));
		logger.debug("pressUserName:" + request.getParameter("pressUserName"));
		logger.debug("pressTitle:" + request.getParameter("pressTitle"));
		logger.debug("pressContent:" + request.getParameter("pressContent"));
		logger.debug("pressSMS:" + pressSMS);

		// Outbound mail needs pressUserId in dollar form, for example "$7$$8$", which becomes
		// "7,8". A failed send to one user is ignored, so the rest are still mailed.
		if (pressOutEmail) {
			sendEmail se = new sendEmail();
			String sendToId = request.getParameter("pressUserId");
			sendToId = sendToId.replace('$', ',');
			sendToId = sendToId.replaceAll(",,", ",");
			sendToId = sendToId.substring(1, sendToId.length() - 1);
			String userIdArr[] = null;
			if (sendToId != null)
				userIdArr = sendToId.split(",");
			if (userIdArr != null && userIdArr.length > 0)
				for (int i = 0; i < userIdArr.length; i++) {
					try {
						se.exeSendMail("", userIdArr[i] + "",request.getParameter("pressTitle") + "",
								request.getParameter("pressContent") + "");
					} catch (Exception e) {
					}
				}
		}
		try {
			// sendNewPress records the urge and optionally sends SMS. It takes the raw dollar-form
			// ids and the session's user, name, org and domain, and failures are only printed.
			bd.sendNewPress(request.getParameter("pressUserId"), request
					.getParameter("pressUserName"), httpSession.getAttribute(
					"userId").toString(), httpSession.getAttribute("userName")
					.toString(), httpSession.getAttribute("orgName").toString(),
					request.getParameter("pressTitle"), request
							.getParameter("pressContent"), request
							.getParameter("p_wf_msgFrom"), p_wf_processName,
					httpSession.getAttribute("domainId").toString(), pressSMS,request);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		printResult("success");
		logger.debug("结束催办");

		return null;
	}

	/**
	 * 方法:批量催办
	 * 
	 * @return String
	 */
	public String batchpress() {
		logger.debug("开始批量催办");
		HttpSession httpSession = request.getSession(true);
		String local = httpSession.getAttribute("org.apache.struts.action.LOCALE").toString();
		
		PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
		boolean pressSMS = (request.getParameter("pressSMS") != null)
				&& (request.getParameter("pressSMS").equals("true"));
		boolean pressOutEmail = (request.getParameter("pressOutEmail") != null)
				&& (request.getParameter("pressOutEmail").equals("true"));

		logger.debug("pressSMS:" + request.getParameter("pressSMS"));
		logger.debug("pressOutEmail:" + request.getParameter("pressOutEmail"));
		logger.debug("pressOutEmail2:" + pressOutEmail);
		pressOutEmail=true;
		// workIds is a comma list of work ids. One trailing comma is removed, and a value of a
		// single character or less skips the batch.
		String workIds = request.getParameter("workIds");

		if (workIds != null && workIds.length() > 1) {
			if (workIds.endsWith(",")) {
				workIds = workIds.substring(0, workIds.length() - 1);
			}
			String sql = "select  w.worktable_id,w.workrecord_id,w.workprocess_id "
					+ ",w.workfiletype, w.worksubmitperson,w.worksubmittime"
					+ "  from  wf_work w "
					+ " where w.wf_work_id in(:v_workIds) ";
			Dbutil util = new Dbutil();
			Map varMap = new HashMap();
			// The ids are bound as an array to the IN list, not joined into the SQL text.
			varMap.put("v_workIds", workIds.split(","));
			List workList = new ArrayList();
			try {
				workList = util.getDataListBySQL(sql, varMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Object[] resultObj = null;
			WorkVO workVO = null;
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			// Each row gives table, record and process ids in the first three columns. The fourth
			// column, workfiletype, is used as the process name, and the last two columns as the
			// submitter and the submit time.
			for (int ii = 0; ii < workList.size(); ii++) {
				resultObj = (Object[]) workList.get(ii);
				workVO = new WorkVO();
				workVO.setTableId(Long.valueOf(resultObj[0] + ""));
				workVO.setRecordId(Long.valueOf(resultObj[1] + ""));
				workVO.setProcessId(Long.valueOf(resultObj[2] + ""));
				List t_activityList = workFlowButtonBD
						.getAllDealwithUsersByStatus(workVO, "0");

				String pressUserId = "";
				String pressUserName = "";
				String pressTitle = "";
				String pressContent = "";
				String msgFrom = "工作流程";
				String processName = resultObj[3] + "";
				String submitPerson = resultObj[4] + "";
				String subTime = resultObj[5] + "";

				pressTitle=Resource.getValue(local, "filetransact", "file.remind")+":"+ submitPerson + subTime + Resource.getValue(local, "filetransact", "file.turnto") + processName + Resource.getValue(local, "filetransact", "file.waityourdeal");
				pressContent = "请抓紧时间办理！";

				// A t_pressContent parameter that is not blank replaces the default body for every
				// work in the batch.
				if (request.getParameter("t_pressContent") != null
						&& !request.getParameter("t_pressContent").toString().equals("")
						&& !request.getParameter("t_pressContent").toString().equals("null")) {
					pressContent = request.getParameter("t_pressContent")
							.toString();
				}

				// Builds the recipient ids in dollar form ("$7$$8$") and the names as "a,b,",
				// leaving out the current user.
				if (t_activityList != null && t_activityList.size() > 0) {
					int len = t_activityList.size();
					Object obj[] = null;
					for (int i = 0; i < len; i++) {
						obj = (Object[]) t_activityList.get(i);
						if (!(obj[0].toString().equals(httpSession
								.getAttribute("userId")
								+ ""))) {
							pressUserId = pressUserId + "$" + obj[0] + "$";
							pressUserName = pressUserName + obj[1] + ",";
						}
					}

					// The mail step is skipped when the only pending handler is the current user,
					// because pressUserId is then empty.
					if (pressOutEmail && pressUserId.length() > 0) {
						sendEmail se = new sendEmail();
						String sendToId = pressUserId;
						sendToId = sendToId.replace('$', ',');
						sendToId = sendToId.replaceAll(",,", ",");
						sendToId = sendToId.substring(1, sendToId.length() - 1);
						String userIdArr[] = null;
						if (sendToId != null)
							userIdArr = sendToId.split(",");
						if (userIdArr != null && userIdArr.length > 0)
							for (int i = 0; i < userIdArr.length; i++) {
								System.out.println("userIdArr:" + userIdArr[i]);
								try {
									se.exeSendMail("", userIdArr[i]
											+ "", pressTitle, pressContent);
								} catch (Exception e) {
								}
							}
					}
					try {
						// sendNewPress is still called with an empty id list when only the current
						// user was pending.
						bd.sendNewPress(pressUserId, pressUserName, httpSession
								.getAttribute("userId").toString(), httpSession
								.getAttribute("userName").toString(),
								httpSession.getAttribute("orgName").toString(),
								pressTitle, pressContent, msgFrom, processName,
								httpSession.getAttribute("domainId").toString(),
								pressSMS,request);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// 没有待办人时结束批量催办
					logger.debug("resultObj[0]:" + resultObj[0] + "|"
							+ resultObj[1] + "|" + resultObj[2]);
					break;
				}
			}
		}

		printResult("success");
		logger.debug("结束催办");

		return null;
	}

	/**
	 * 显示邮件转发页面
	 * 
	 * @return String
	 */
	public String showMailSend() {
		logger.debug("开始进入邮件转发页面");
		return "showMailSend";
	}

	/*
	 * 方法：邮件转发
	 * 
	 * @return String
	 */
	public String mailSend() {
		logger.debug("开始邮件转发");
		HttpSession httpSession = request.getSession(true);
		// 组装表单链接参数
        StringBuffer paraBuffer = new StringBuffer();
        // The link carries the work and record ids, a verifyCode from EncryptUtil keyed on
        // p_wf_workId for WFDealWithAction, and the waitingView open type, so the receiver can
        // open the form.
        com.cytenia.component.security.crypto.EncryptUtil encryptUtil = new EncryptUtil(request);
        paraBuffer.append("p_wf_workId=").append(p_wf_workId);
        paraBuffer.append("&p_wf_recordId=").append(p_wf_recordId);
        paraBuffer.append("&").append("verifyCode").append("=").append(encryptUtil.getSysEncoderKeyVlaue("p_wf_workId",p_wf_workId,"WFDealWithAction"));
        paraBuffer.append("&").append("p_wf_openType=waitingView");
        logger.debug("paraBuffer:"+paraBuffer);
		String url = "";
		// Joins with & when the link file already has a query mark after its first character, and
		// with ? otherwise. A null link file leaves the URL empty.
		if(p_wf_mainLinkFile!=null){
			if(p_wf_mainLinkFile.indexOf("?")>0){
				url = p_wf_mainLinkFile + "&" + paraBuffer.toString();
			}else{
				url = p_wf_mainLinkFile + "?" + paraBuffer.toString();
			}
		}
		String userName = httpSession.getAttribute("userName").toString();
		// Missing recipient ids and names become empty strings. One trailing comma is cut from the
		// names.
		String toId = (request.getParameter("p_wf_mail_toId") == null) ? ""
				: request.getParameter("p_wf_mail_toId");
		String toName = (request.getParameter("p_wf_mail_toName") == null) ? "": request.getParameter("p_wf_mail_toName");
		if (toName.endsWith(","))
			toName = toName.substring(0, toName.length() - 1);

		String mailContent = (request.getParameter("p_wf_mail_content") == null) ? ""
				: request.getParameter("p_wf_mail_content");

		SysUtils utils = new SysUtils();
		String[] mailRemindType = utils.getMailRemindType(httpSession
				.getAttribute("domainId")
				+ "");
		String mailremind_type = mailRemindType[0];
		String linkcontent = "";

		linkcontent = "转发人：" + httpSession.getAttribute("orgName").toString() + " " + httpSession.getAttribute("userName").toString();
		// Mail remind types "1" and "2" send only the forwarder line and the user's text. Any
		// other type also embeds a link from CommonUtils.getUniUrl that opens the form in an 800
		// by 600 window.
		if (("1".equals(mailremind_type)) || ("2".equals(mailremind_type))) {
			
		} else {
			linkcontent += "</P>";
			logger.debug("url----->" + url);
	        String uniLink = CommonUtils.getUniUrl(url);
            logger.debug("uniLink----->" + uniLink);
			linkcontent += "<a href='javascript:void(0);' onclick=\"javascript:openWin({url:'"+uniLink+"', width:800, height:600, isFull:true});\" class=\"uniLink\">查看表单</a>";
			linkcontent += "</P>";
		}
		linkcontent += "\n";
		linkcontent += mailContent;

		String remindValue = "";
		String temp = "";
		// The remind values are built as in showFeedback, and the p_wf_remindField value is
		// rewritten the same way. A non-empty title field value then replaces them as the subject
		// prefix.
		if (p_wf_remindField != null && p_wf_remindField.length() >= 1
				&& !p_wf_remindField.toUpperCase().equals("null")
				&& p_wf_recordId != null && p_wf_recordId.length() >= 1
				&& !p_wf_recordId.toUpperCase().equals("null") &&
				p_wf_tableId != null && p_wf_tableId.length() >= 1
				&& !p_wf_tableId.toUpperCase().equals("null")) {

			p_wf_remindField = "S" + p_wf_remindField + "S";
			String[] remindFieldArr = p_wf_remindField.split("SS");
			CustomFormBD formBD = new CustomFormBD();

			for (int i = 0; i < remindFieldArr.length; i++) {
				temp = formBD.getRemindValue(remindFieldArr[i], p_wf_recordId,
						p_wf_tableId);
				remindValue = remindValue
						+ (temp != null && temp.length() >= 1
								&& !temp.toUpperCase().equals("NULL") ? temp
								: "");
			}
		}
		if (!"".equals(p_wf_titleFieldName)) {
			String docTitle = request.getParameter(p_wf_titleFieldName);
			if (docTitle != null && !docTitle.equals(""))
				remindValue = docTitle;
		}
		boolean result = true;
		String empIds = "";
		logger.debug("linkcontent:" + linkcontent);
		if ((toId != null) && (toId.length() > 0)) {
			// This sendInnerMail takes the extra "1" flag and the forwarder's name as sender. It
			// runs only when recipient ids were given.
			result = sendInnerMail(remindValue + p_wf_processName, linkcontent,
					"1", userName, Long.valueOf("0"), toId, toName,
					request.getSession(true).getAttribute("domainId").toString(), request);
		} else {
			result = false;
		}
		result = true;
		if (result) {
			// The success attribute and the log entry name the recipients by their trimmed display
			// names.
			request.setAttribute("mailtSuccess", "1");

			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(httpSession.getAttribute("userId")
					.toString());
			workLogVO.setSendUserName(httpSession.getAttribute("userName")
					.toString());
			workLogVO.setSendAction("邮件转发");
			workLogVO.setReceiveUserName(toName);
			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			workLogVO.setDomainId(httpSession.getAttribute("domainId")
					.toString());
			workFlowButtonBD.setDealWithLog(workLogVO);
		} else {
			request.setAttribute("mailtSuccess", "0");
		}
		printResult("success");
		logger.debug("结束邮件转发");

		return null;
	}

	/**
	 * 显示转阅页面
	 * 
	 * @return String
	 */
	public String showTranread() {
		HttpSession httpSession = request.getSession();
		setMessageContent(request);
		WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
		logger.debug("p_wf_tableId:" + p_wf_tableId);
		logger.debug("p_wf_recordId:" + p_wf_recordId);
		logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);
		String nextUser[] = workFlowFormBD.getProcActiUser(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);
		WorkFlowBD workFlowBD = new WorkFlowBD();
		String transactType = workFlowBD.getTransactType(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);

		// Transfer reading reads its scope settings from slots 29, 30 and 31 of the activity
		// array.
		String tranType = nextUser[29];
		String tranCustomExtent = nextUser[30];
		String tranCustomExtentId = nextUser[31];
		Map scopeMap = new HashMap();

		String range = "";

		logger.debug("tranType:" + tranType);
		logger.debug("tranCustomExtent:" + tranCustomExtent);
		logger.debug("tranCustomExtentId:" + tranCustomExtentId);

		if ("0".equals(tranType)) {
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", "*0*");
			scopeMap.put("scopeName", "");
		} else if ("1".equals(tranType)) {
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			String sidelineOrg = (workFlowButtonBD.getUserSideLineOrgId(httpSession
					.getAttribute("userId").toString()) == null) ? ""
					: workFlowButtonBD.getUserSideLineOrgId(httpSession
							.getAttribute("userId").toString());
			range = "*" + httpSession.getAttribute("orgId") + "*" + sidelineOrg;
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", range);
			scopeMap.put("scopeName", "");
		} else if ("2".equals(tranType)) {
			range = "*" + httpSession.getAttribute("orgId").toString() + "*";
			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", range);
			scopeMap.put("scopeName", "");
		} else if ("4".equals(tranType)) {

			scopeMap.put("scopeType", "scopes");
			scopeMap.put("scopeId", tranCustomExtentId);
			scopeMap.put("scopeName", tranCustomExtent);
			if ((range != null) && (!range.equals(""))
					&& (range.indexOf("@") < 0) && (range.indexOf("*") < 0)) {
				scopeMap.put("scopeType", "tree_scopes");
			} else if (((range == null) || (range.equals(""))
					|| (range.indexOf("@") >= 0)) && (range != null)
					&& (!range.equals(""))) {
				range.indexOf("*");
			}
		} else {
			// Unlike showSelfsend, the fallback scope here is not seeded with the previous step's
			// handler.
			WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser, request);
			scopeMap = util.getUpdateReadUsers();
		}

		logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
		logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
		logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));

		request.setAttribute("scopeMap", scopeMap);
		request.setAttribute("transactType", transactType);
		// The chooser page posts back to tranread, which sends through selfsend with isTranread
		// set.
		request.setAttribute("wf_button_dealType", "tranread");

		logger.debug("结束转阅页面");
		return "showChooseUser";
	}

	/**
	 * 显示取消页面
	 * 
	 * @return String
	 */
	public String showCancel() {
		logger.debug("开始进入取消页面");
		return "showCancel";
	}

	/**
	 * 方法：取消
	 * 
	 * @return String
	 */
	public String cancel() {
		logger.debug("开始取消");
		HttpSession session = request.getSession();
		String cancelReason = request.getParameter("cancelReason");
		// 拼入SQL字符串的文本转义单引号
		String sqlCancelReason = cancelReason == null ? null : cancelReason.replace("'", "''");
		// MySQL also treats backslash as an escape, so each backslash is doubled there as well.
		if (sqlCancelReason != null && SystemCommon.getDatabaseType().indexOf("mysql") >= 0) {
			sqlCancelReason = sqlCancelReason.replace("\\", "\\\\");
		}
		String sqlProcessName = p_wf_processName == null ? null : p_wf_processName.replace("'", "''");
		// All four ids are parsed to Long before any statement is built. A non-numeric id throws
		// before anything changes, and only digits reach the SQL text.
		Long wfTableId = Long.valueOf(p_wf_tableId);
		Long wfRecordId = Long.valueOf(p_wf_recordId);
		Long wfProcessId = Long.valueOf(p_wf_processId);
		Long wfWorkId = Long.valueOf(p_wf_workId);
		String remindValue = "";
		WorkFlowBD workFlowBD = new WorkFlowBD();
		ArrayList sqlList = new ArrayList();
		// The first statement deletes every other work row for this table, record and process.
		// Only the current row survives, to carry the cancelled status.
		sqlList
				.add("delete from ezoffice.wf_work "
						+ " where worktable_id = "
						+ wfTableId
						+ " and workrecord_id = "
						+ wfRecordId
						+ " and workProcess_id = "
						+ wfProcessId
						+ " and wf_work_id <> "
						+ wfWorkId);

		String databaseType = SystemCommon.getDatabaseType();
		// SQL Server gets N-prefixed literals so the Chinese title and the reason stay Unicode.
		// Both forms set workStatus -2 and store the reason. remindValue is always empty here.
		if (databaseType.indexOf("mssqlserver") >= 0)
			sqlList
					.add("update ezoffice.wf_work set workTitle = N'您已取消了您的"
							+ remindValue
							+ sqlProcessName
							+ "', workStatus = -2, workCancelReason = N'"
							+ sqlCancelReason
							+ "' where wf_work_id = " + wfWorkId);
		else {
			sqlList
					.add("update ezoffice.wf_work set workTitle = '您已取消了您的"
							+ remindValue
							+ sqlProcessName
							+ "', workStatus = -2, workCancelReason = '"
							+ sqlCancelReason
							+ "' where wf_work_id = " + wfWorkId);
		}
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		// The people to notify are looked up before updateTable runs, so the lookup sees the work
		// rows before the delete.
		Map backMap = wfcBD.getBackToPerson(p_wf_tableId, p_wf_recordId,
				"100", "0", p_wf_workId);

		String title = p_wf_processName;
		// backMap must hold empId and empName. The English or Chinese notice is chosen by the
		// exact locale "en_us".
		if(local.equals("en_us")){
			sendInnerMail(
					p_wf_submitPerson + p_wf_submitTime.substring(2, 16) + title + " has been canceled.",
							p_wf_submitPerson + p_wf_submitTime.substring(2, 16) + title + " has been canceled" + "." + "\n"
									+ "Cancel reasons：" + "\n" + cancelReason, "System",
									Long.valueOf("0"), backMap.get("empId").toString(), backMap
									.get("empName").toString(), request.getSession(true)
									.getAttribute("domainId").toString(), request);	
		}else{		
			sendInnerMail(p_wf_submitPerson
					+ p_wf_submitTime.substring(2, 16) + "发起的" + title + "已取消!",
					p_wf_submitPerson + p_wf_submitTime.substring(2, 16) + "发起的" + title + "已取消!" + "\n" + "取消原因：" + "\n" + cancelReason,
					"系统提示", Long.valueOf("0"), backMap.get("empId").toString(),
					backMap.get("empName").toString(), request.getSession(true)
							.getAttribute("domainId").toString(), request);
		}
		// Both statements run together through updateTable, after the notice has been sent.
		workFlowBD.updateTable(sqlList);

		// 取消后释放相关信息
		try {
			String cur_moduleId = p_wf_moduleId;
			// A reflection failure while restoring the borrow counts is ignored, so the cancel
			// still completes.
			if ("12".equals(cur_moduleId)) {// 档案借阅处理
				ArchivesBD bd = new ArchivesBD();
				bd.restoreBorrowCountAfterCancel(p_wf_recordId);
			}
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}

		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		Map formClassNameMethod = null;
		String formClassName = "";
		String formClassMethod = "";

		// The cancel hook is always looked up at process level, and its method name is fixed to
		// "cancel". A hook that fails is only logged at debug level.
		formClassNameMethod = workFlowCommonBD.getProcessClassMethod(p_wf_processId);

		if ((formClassNameMethod != null) && (formClassNameMethod.get("formClassName") != null)
				&& (!formClassNameMethod.get("formClassName").toString().equals(""))
				&& (!formClassNameMethod.get("formClassName").toString()
						.toUpperCase().equals("NULL"))) {
			formClassName = formClassNameMethod.get("formClassName").toString();
		}
		formClassMethod = "cancel";
		logger.debug("类名 formClassName： " + formClassName);
		try {
			if (!"".equals(formClassName) && !"".equals(formClassMethod)) {
				FormReflection formReflection = new FormReflection();
				logger.debug("开始执行业务表的 cancel方法 ");
				formReflection.execute("com.cytenia.ezoffice.form." + formClassName, formClassMethod, request);
			} else {
				logger.debug("开始执行业务表的 cancel方法2 ");
				FormReflection formReflection = new FormReflection();
				formReflection.execute("com.cytenia.ezoffice.form." + formClassName, "back", request);
			}

		} catch (Exception e) {
			logger.debug("formClassName:" + formClassName);
			logger.debug("formClassMethod:" + formClassMethod);
		}

		// The result is written and the instance synchronized. No lock is released on cancel.
		printResult("success");
		synInstance();
		logger.debug("结束取消");

		return null;
	}

	/**
	 * 方法： 显示收回页面
	 * 
	 * @return String
	 */
	public String showReturn() {
		logger.debug("开始进入收回页面");
		WorkFlowButtonBD bd = new WorkFlowButtonBD();
		// Lists the activities the current session user may take back for this record. The page
		// shows them as receiveList.
		List list = bd.getReceiveActivityList(p_wf_tableId,
				p_wf_recordId, request.getSession().getAttribute("userId")
						+ "");
		request.setAttribute("receiveList", list);
		logger.debug("结束进入收回页面");
		return "showReturn";
	}

	/*
	 * 方法：收回
	 * 
	 * @return String
	 */
	public String receive() {
		logger.debug("开始收回");
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		Map formClassNameMethod = null;
		String formClassName = "";
		String formClassMethod = "";
		// Uses the same hook lookup as back, through untreadMethod. For module id "1" no hook runs
		// at all.
		if ((p_wf_cur_activityId != null) && (!"0".equals(p_wf_cur_activityId))) {
			formClassNameMethod = workFlowCommonBD.getActivityClassMethod(p_wf_cur_activityId);
		} else {
			formClassNameMethod = workFlowCommonBD.getProcessClassMethod(p_wf_processId);
		}
		if (formClassNameMethod != null) {
			if ((formClassNameMethod.get("formClassName") != null)
					&& (!formClassNameMethod.get("formClassName").toString()
							.equals(""))
					&& (!formClassNameMethod.get("formClassName").toString()
							.toUpperCase().equals("NULL"))) {
				formClassName = formClassNameMethod.get("formClassName")
						.toString();
			}
			if ((formClassNameMethod.get("untreadMethod") != null)
					&& (!formClassNameMethod.get("untreadMethod").toString()
							.equals(""))
					&& (!formClassNameMethod.get("untreadMethod").toString()
							.toUpperCase().equals("NULL"))) {
				formClassMethod = formClassNameMethod.get("untreadMethod")
						.toString();
			}
		}
		logger.debug("formClassName:" + formClassName);
		logger.debug("formClassMethod:" + formClassMethod);
		if (("".equals(formClassName)) || ("".equals(formClassMethod))) {
			FormReflection formReflection = new FormReflection();
			if (!p_wf_moduleId.equals("1")) {
				formReflection.execute("com.cytenia.ezoffice.form." + formClassName, "back", request);
			}
		} else {
			FormReflection formReflection = new FormReflection();
			if (!p_wf_moduleId.equals("1")) {
				formReflection.execute("com.cytenia.ezoffice.form." + formClassName, formClassMethod,
						request);
			}
		}

		HttpSession httpSession = request.getSession(true);
		// receiveActivityId, receiveStepCount and the session userId come from the request and the
		// session. The activity id and the user id must be numeric.
		String receiveActivityId = request.getParameter("receiveActivityId");
		String curStepCount = request.getParameter("receiveStepCount");
		String userId = httpSession.getAttribute("userId") + "";
		WorkVO workVO = new WorkVO();
		workVO.setProcessId(Long.valueOf(p_wf_processId));
		workVO.setTableId(Long.valueOf(p_wf_tableId));
		workVO.setRecordId(Long.valueOf(p_wf_recordId));
		workVO.setActivity(Long.valueOf(receiveActivityId));
		workVO.setCurStep(curStepCount);
		workVO.setCurEmployeeId(Long.valueOf(userId));

		WorkFlowButtonBD bd = new WorkFlowButtonBD();
		// receiveWork does the actual take-back with the chosen activity and step, on behalf of
		// the current user.
		bd.receiveWork(workVO);

		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		WorkLogVO workLogVO = new WorkLogVO();
		workLogVO.setSendUserId(httpSession.getAttribute("userId").toString());
		workLogVO.setSendUserName(httpSession.getAttribute("userName").toString());
		// The log entry names the target activity and the receiver as posted from the page.
		workLogVO.setSendAction("收回到" + request.getParameter("receiveActivityName"));
		workLogVO.setReceiveUserName(request.getParameter("receiveUserName"));
		workLogVO.setProcessId(p_wf_processId);
		workLogVO.setTableId(p_wf_tableId);
		workLogVO.setRecordId(p_wf_recordId);
		workLogVO.setDomainId(httpSession.getAttribute("domainId").toString());

		workFlowButtonBD.setDealWithLog(workLogVO);
		printResult("success");

		logger.debug("结束收回");
		return null;
	}

	/**
	 * 显示撤办页面
	 * 
	 * @return String
	 */
	public String showUndo() {
		logger.debug("开始进入撤办页面");
		return "showUndo";
	}

	/*
	 * 方法：撤办
	 * 
	 * @return String
	 */
	public String undo() {
		logger.debug("开始撤办");
		HttpSession httpSession = request.getSession(true);
		String userId = httpSession.getAttribute("userId") + "";

		// The VO carries the current work, step and fork position, plus the activity's transact
		// type read just below, so undoWork can rebuild the prior state.
		WorkVO workVO = new WorkVO();
		workVO.setId(Long.valueOf(p_wf_workId));
		workVO.setProcessId(Long.valueOf(p_wf_processId));
		workVO.setTableId(Long.valueOf(p_wf_tableId));
		workVO.setRecordId(Long.valueOf(p_wf_recordId));
		workVO.setActivity(Long.valueOf(p_wf_cur_activityId));
		workVO.setPareStepCount(p_wf_stepCount);

		workVO.setIsForkTask(p_wf_isForkTask);
		workVO.setForkStepCount(p_wf_forkStepCount);
		workVO.setForkId(p_wf_forkId);

		workVO.setCurEmployeeId(Long.valueOf(userId));

		WorkFlowBD workFlowBD = new WorkFlowBD();
		String transactType = workFlowBD.getTransactType(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);
		workVO.setTransactType(transactType);

		WorkFlowButtonBD bd = new WorkFlowButtonBD();
		// undoWork returns comma-separated text whose second field is the activity name used in
		// the log. For example, "5,name" logs "name". A result without a comma makes the split
		// index throw.
		String undoActivity = bd.undoWork(workVO);

		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		WorkLogVO workLogVO = new WorkLogVO();
		workLogVO.setSendUserId(httpSession.getAttribute("userId").toString());
		workLogVO
				.setSendUserName(httpSession.getAttribute("userName").toString());
		workLogVO.setSendAction("撤办到" + undoActivity.split(",")[1]);
		workLogVO.setReceiveUserName(httpSession.getAttribute("userName")
				.toString());
		workLogVO.setProcessId(p_wf_processId);
		workLogVO.setTableId(p_wf_tableId);
		workLogVO.setRecordId(p_wf_recordId);
		workLogVO.setDomainId(httpSession.getAttribute("domainId").toString());
		workFlowButtonBD.setDealWithLog(workLogVO);
		printResult("success");

		logger.debug("结束撤办");
		return null;
	}

	/*
	 * 方法：显示作废页面
	 * 
	 * @return String
	 */
	public String showDelete() {
		logger.debug("开始进入作废页面");
		return "showCancel";
	}

	/*
	 * 方法：作废
	 * 
	 * @return String
	 */
	public String delete() {
		logger.debug("开始作废");

		// Start time for the audit entry written at the end of the void.
		Date startDate = new Date();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		Map formClassNameMethod = workFlowCommonBD
				.getProcessClassMethod(p_wf_processId);
		String formClassName = "";
		if ((formClassNameMethod != null)
				&& (formClassNameMethod.get("formClassName") != null)
				&& (!formClassNameMethod.get("formClassName").toString()
						.equals(""))
				&& (!formClassNameMethod.get("formClassName").toString()
						.toUpperCase().equals("NULL"))) {
			formClassName = formClassNameMethod.get("formClassName").toString();
		}
		logger.debug("开始作废 formClassName:" + formClassName);
		logger.debug("开始作废 p_wf_moduleId:" + p_wf_moduleId);
		// When a process-level class is configured, its "delete" method runs before any notice or
		// deletion. The same call is made for every module id.
		if (!"".equals(formClassName)) {
			FormReflection formReflection = new FormReflection();
			if (p_wf_moduleId.equals("1")) {
				logger.debug("开始执行作废的业务表的方法");
				formReflection.execute("com.cytenia.ezoffice.form." + formClassName,
						"delete", request);
			} else {
				logger.debug("开始执行作废的业务表的方法");
				formReflection.execute("com.cytenia.ezoffice.form." + formClassName,
						"delete", request);
			}
		}

		HttpSession httpSession = request.getSession(true);
		String userName = httpSession.getAttribute("userName") + "";
		// The yy-MM-dd HH:mm:ss stamp is the moment the notice is built, inserted after the user's
		// name.
		SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		// Looks up the people to notify for the current step before deleteWork removes the work.
		Map backMap = wfcBD.getBackToPerson(p_wf_tableId, p_wf_recordId,
				p_wf_stepCount, "0", p_wf_workId);

		String title = "";
		// The title comes from the form's title field and falls back to the process name when that
		// value is missing, empty or "null".
		if ((p_wf_titleFieldName == null) || (p_wf_titleFieldName.equals(""))
				|| (p_wf_titleFieldName.equals("null"))) {
		} else {
			title = request.getParameter(p_wf_titleFieldName);
		}
		if ((title == null) || (title.equals("")) || (title.equals("null")))
			title = p_wf_processName;
		// The void notice needs a submit time of at least 16 characters and a backMap with empId
		// and empName.
		sendInnerMail(p_wf_submitPerson + p_wf_submitTime.substring(2, 16)
				+ "发起的" + title + "已被" + userName + sf.format(new Date()) + "在"
				+ p_wf_cur_activityName + "作废!", p_wf_submitPerson
				+ p_wf_submitTime.substring(2, 16) + "发起的" + title + "被"
				+ userName + sf.format(new Date()) + "在"
				+ p_wf_cur_activityName + "作废!" + "\n", "系统提示",
				Long.valueOf("0"), backMap.get("empId").toString(), backMap
						.get("empName").toString(), request.getSession(true)
						.getAttribute("domainId").toString(), request);

		WorkVO workVO = new WorkVO();
		workVO.setProcessId(Long.valueOf(p_wf_processId));
		workVO.setTableId(Long.valueOf(p_wf_tableId));
		workVO.setRecordId(Long.valueOf(p_wf_recordId));

		WorkFlowButtonBD bd = new WorkFlowButtonBD();
		// deleteWork takes only the process, table and record, so it acts on the whole instance
		// and not just the current work row.
		bd.deleteWork(workVO);

		LogBD logBD = new LogBD();
		logger.debug("LogBD logBD = new LogBD()");
		Date endDate = new Date();
		logger.debug("endDate：" + endDate);
		logger.debug("session userId ："
				+ httpSession.getAttribute("userId").toString());
		String userIP = httpSession.getAttribute("userIP") == null ? ""
				: httpSession.getAttribute("userIP").toString();
		logger.debug("session userIP ：" + userIP);
		// The audit log records the user, org and IP, with the start and end times around the
		// void. A missing userIP is logged as "".
		logBD.log(httpSession.getAttribute("userId").toString(), httpSession
				.getAttribute("userName").toString(), httpSession.getAttribute(
				"orgName").toString(), "oa_workflow_process", "流程", startDate,
				endDate, "3", p_wf_processName, userIP, httpSession
						.getAttribute("domainId").toString());

		printResult("success");
		logger.debug("结束作废");

		return null;
	}

	/**
	 * 方法：发送退回信息
	 * 
	 * @param userIds
	 *            String
	 * @param content
	 *            String
	 */
	private void backSendMsg(String userIds, String content,HttpServletRequest request) {
		// Sends only when needSendMsg is present and not empty. The message source comes from the
		// request's p_wf_msgFrom, not from the p_wf_msgFrom value used by sendMsg.
		logger.debug("开始backSendMsgbackSendMsg");
		logger.debug("userIds："+userIds);
		logger.debug("needSendMsg："+request.getParameter("needSendMsg"));
		// 判断是否勾选了发送短信消息
		if ((request.getParameter("needSendMsg") != null)
				&& (!"".equals(request.getParameter("needSendMsg")))) {
			// 附加信息
			String msgFrom = request.getParameter("p_wf_msgFrom");
			MessageModelSend sendMsg = new MessageModelSend();
			sendMsg.sendSystemMessage(msgFrom,content, userIds, "", request,"1");
		}
		logger.debug("结束backSendMsgbackSendMsg");
	}
	/**
	 * Joins the non-empty user ids with commas, for example "", "101" and "102" give "101,102",
	 * and sends the smsContent parameter as a system message. Nothing is sent unless needSendMsg
	 * is set.
	 */
	private void sendMsg(String[] user, HttpServletRequest request) {
		// 判断是否勾选了发送短信消息
		if ((request.getParameter("needSendMsg") != null)
				&& (!"".equals(request.getParameter("needSendMsg")))) {
			// 相关人员
			StringBuffer tmp = new StringBuffer();
			for (int i = 0; i < user.length; i++) {
				if (!"".equals(user[i])) {
					tmp.append(user[i] + ",");
				}
			}
			if (tmp.toString().endsWith(",")) {
				tmp.deleteCharAt(tmp.length() - 1);
			}
			// 标题
			String title = null;
			if ("".equals(request.getParameter("titleFieldName"))) {
				title = p_wf_processName;
			} else {
				title = request.getParameter(request
						.getParameter("titleFieldName"));
			}
			// 附加信息
			MessageModelSend sendMsg = new MessageModelSend();
			sendMsg.sendSystemMessage(p_wf_msgFrom,request.getParameter("smsContent"), tmp.toString(), "", request,"1");
					
		}
	}

	/**
	 * 检测所选人员是否已在待办中
	 * 
	 * @return String
	 */
	public String judge_duplicate() {
		logger.debug("开始检测是否在待办里已经有人了");
		logger.debug("p_wf_tabelId:"+p_wf_tableId);
		logger.debug("p_wf_tabelId:"+p_wf_recordId);
		logger.debug("transitionUser:"+request.getParameter("transitionUser"));
		// Replies "0" when none of the chosen users already has pending work on this record.
		// Otherwise it replies with their names, each followed by a comma, such as "a,b,".
		String result = "0";
		String transitionUser = request.getParameter("transitionUser") == null ? ""
				: request.getParameter("transitionUser").toString();
		// "$101$$102$" becomes ",101,,102,", then one edge comma is cut from each end ("101,,102")
		// and doubled commas are merged into "101,102".
		transitionUser = transitionUser.replaceAll("\\$", ",");
		if (transitionUser.endsWith(","))
			transitionUser = transitionUser.substring(0, transitionUser
					.length() - 1);
		if (transitionUser.startsWith(","))
			transitionUser = transitionUser.substring(1, transitionUser
					.length());
		logger.debug("transitionUser2:"+transitionUser);
		transitionUser = transitionUser.replaceAll(",,", ",");
		String transitionUserArr[] = transitionUser.split(",");

		// Only rows with workstatus 0 count, so users who have finished their part are not
		// reported as duplicates.
		String sql = " select  t.wf_curemployee_id, emp.empname  "
				+ " from  wf_work t,org_employee emp   "
				+ " where  t.wf_curemployee_id=emp.emp_id "
				+ " and   t.worktable_id=:p_wf_tableId  "
				+ " and   t.workrecord_id=:p_wf_recordId   "
				+ " and  workstatus=0 "
				+ " and    t.wf_curemployee_id in (:transitionUserList)";

		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("p_wf_tableId", p_wf_tableId);
		varMap.put("p_wf_recordId", p_wf_recordId);
		varMap.put("transitionUserList", transitionUserArr);

		// A failed query is only printed, and the reply stays "0". The page then treats the users
		// as not duplicated.
		try {
			List list = dbutil.getDataListBySQL(sql, varMap);
			if (list != null && list.size() > 0) {
				result = "";
				Object obj[] = null;
				for (int i = 0; i < list.size(); i++) {
					obj = (Object[]) list.get(i);
					result += obj[1] + ",";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		printResult(result);

		logger.debug("结束检测是否在待办里已经有人了");
		return null;
	}

	public String notreatmentInit() {
		return "notreatment";
	}

	public String noTreatmentWork() {
		// workIds is a comma list. A missing, empty or "null" value skips everything and still
		// replies "success".
		String wfWorkIds = request.getParameter("workIds");
		if (!(wfWorkIds == null || wfWorkIds.equals("") || wfWorkIds
				.equals("null"))) {

			String wfWorkIdArr[] = wfWorkIds.split(",");
			Dbutil dbutil = new Dbutil();
			// Marks each listed work as not to be treated, then stores one reminder row per work
			// below.
			String sql = " update  wf_work  set noTreatment = 1 where wf_work_id in(:v_workIds) ";
			Map varMap = new HashMap();
			varMap.put("v_workIds", wfWorkIdArr);
			try {
				dbutil.excuteBySQLWithVarMap(sql, varMap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			/*** 按照指定的时间提醒处理begin ***/
			String remindDate = request.getParameter("remindDate");
			logger.debug("noTreatmentWork remindDate:"+remindDate);
			String remindType = request.getParameter("remindType");
			logger.debug("noTreatmentWork remindType:"+remindType);
			String insql = " insert into  WF_NOTREATMENT_REMIND (WF_WORK_ID,REMINDTIME,REMINDTYPE,REMINDED )"
					+ "values(:v_workId,:v_date,:v_type,0)";
			Map iVarMap = new HashMap();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// remindDate must match yyyy-MM-dd HH:mm:ss. A parse failure is printed, and the
			// reminder keeps the current time.
			for (int i = 0; i < wfWorkIdArr.length; i++) {
				Date date = new Date();
				try {
					date = simpleDateFormat.parse(remindDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The same map is refilled for each work. A non-numeric work id or a missing
				// remindType throws here outside any catch.
				iVarMap.put("v_workId", new Integer(wfWorkIdArr[i]));
				iVarMap.put("v_date", date);
				iVarMap.put("v_type", new Integer(remindType));
				try {
					dbutil.excuteBySQLWithVarMap(insql, iVarMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/*** 按照指定的时间提醒处理end ***/

		}
		printResult("success");
		return null;
	}

	public String reSetnoTreatmentWork() {
		// Reads wfWorkId, not workIds, as a comma list. It clears the not-treated flag and deletes
		// the stored reminders.
		String wfWorkIds = request.getParameter("wfWorkId");
		logger.debug("reSetnoTreatmentWork wfWorkIds:"+wfWorkIds);
		if (!(wfWorkIds == null || wfWorkIds.equals("") || wfWorkIds
				.equals("null"))) {

			String wfWorkIdArr[] = wfWorkIds.split(",");
			Dbutil dbutil = new Dbutil();
			String sql = " update  wf_work  set noTreatment =0 "
					+ " where wf_work_id in(:v_workIds) ";

			String deleteSql = " delete from   WF_NOTREATMENT_REMIND   "
					+ " where WF_WORK_ID in(:v_workIds) ";

			Map varMap = new HashMap();
			varMap.put("v_workIds", wfWorkIdArr);
			try {
				// Both statements share one try, so if the update fails the reminder rows are left
				// in place.
				dbutil.excuteBySQLWithVarMap(sql, varMap);
				dbutil.excuteBySQLWithVarMap(deleteSql, varMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		printResult("success");
		return null;
	}

	public String getT_pressTitle() {
		return t_pressTitle;
	}

	public void setT_pressTitle(String t_pressTitle) {
		this.t_pressTitle = t_pressTitle;
	}

	public String getT_pressContent() {
		return t_pressContent;
	}

	public void setT_pressContent(String t_pressContent) {
		this.t_pressContent = t_pressContent;
	}

	
	public boolean isShowSmsRemind() {
		return showSmsRemind;
	}

	public void setShowSmsRemind(boolean showSmsRemind) {
		this.showSmsRemind = showSmsRemind;
	}

	public boolean isOutMailRight() {
		return outMailRight;
	}

	public void setOutMailRight(boolean outMailRight) {
		this.outMailRight = outMailRight;
	}

	public String getP_wf_smsContent() {
		return p_wf_smsContent;
	}

	public void setP_wf_smsContent(String p_wf_smsContent) {
		this.p_wf_smsContent = p_wf_smsContent;
	}

	/**
	 * showSmsRemind becomes true only when the domain setup has its SMS switch at "1", the message
	 * module for p_wf_msgFrom is allowed in the domain, and the user holds right "09*01*01". The
	 * session domainId must be set, because toString is called on it.
	 */
	public void setshowSmsRemind(){
     HttpSession session=request.getSession();
     showSmsRemind = false;
     Map include_sysMap = SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
     if (include_sysMap != null) {
         if ((include_sysMap.get("短信开通") != null)
                 && ("1".equals("" + include_sysMap.get("短信开通")))) {
     
     MessageModelSend sendMsg = new MessageModelSend();
     // A missing domainId is passed here as "0", although the setup read above has already
     // required it.
     if (sendMsg.judgePurviewMessage(p_wf_msgFrom,session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString())) {
          ManagerBD managerbd = new ManagerBD();
         if (managerbd.hasRight(
                 session.getAttribute("userId").toString(),
                 "09*01*01")) {

             showSmsRemind = true;
         }
         
     }
 }}}
	
	/**
	 * Mirrors the outbound mail tool's switch: only the exact value "1" grants the right. A null
	 * from getUse would throw.
	 */
	public void setOutMailRight() {
		EmailForOutTool emailTool = EmailForOutTool.getInstance();
		if (emailTool.getUse().equals("1")) {
			outMailRight = true;
		} else {
			outMailRight = false;
		}

	}

}
