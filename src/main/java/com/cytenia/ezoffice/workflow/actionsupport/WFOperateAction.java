/*
 * Handles the workflow screens and button actions: it lists the next activities and candidate
 * handlers, starts instances (plain or forked), sends work on, ends a task or the whole instance,
 * records read comments, runs free-process steps and does bulk reads and transfers. Each public
 * action reads the inherited p_wf_* and cur_* fields, and most first call initCurInfo. Work goes
 * to the BD objects created per call, and the outcome returns as a view name or through
 * printResult. The private helpers save, update, complete, end, dealpassround, saveFork and
 * update_fork follow one order: run the configured form method by reflection, derive the remind
 * value and title, submit, then write a work log, notify users and save attachments. dealUser
 * turns a mixed user, group and org selection into checked employee IDs for every send path.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.archives.bd.ArchivesBD;
import com.cytenia.ezoffice.bpm.bd.BPMRelationBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.form.Workflow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.sendEmail;
import com.cytenia.ezoffice.workflow.bd.WorkFlowFormBD;
import com.cytenia.ezoffice.workflow.common.util.FormReflection;
import com.cytenia.ezoffice.workflow.common.util.NewWorkflowUtil;
import com.cytenia.ezoffice.workflow.common.util.ProcessStep;
import com.cytenia.ezoffice.workflow.common.util.ProcessSubmit;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowGetUsers;
import com.cytenia.ezoffice.workflow.common.util.WorkflowCommon;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowServiceBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.NextWorkVO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.mail.MailService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Workflow actions for starting, sending, finishing, reading and transferring work. Public methods
 * return a view name, or null after printResult has written the reply. The p_wf_* and cur_* fields
 * are inherited.
 */
public class WFOperateAction extends WFBaseAction {
	/**
	 * SS and FF are the plain success and failure replies passed to printResult.
	 */
	private final String SS = "success";
	private final String FF = "failure";
	private static Logger logger = Logger.getLogger(WFOperateAction.class
			.getName());
	/**
	 * Filled through setBatchValues by the framework; batchRead reads the batchValues request
	 * parameter directly and does not consult this field.
	 */
	private String batchValues;

	/**
	 * 开始发起流程 显示流程节点
	 *
	 * @return tag 标志
	 */
	public String showStart() {
		// Lists the first activities for a new instance. A free process (type "0") uses the
		// randomSend view instead.
		logger.debug("开始 showStart  ");
		// showActivitys is the default view; only a free process switches it, so every structured
		// process type shares one page.
		String tag = "showActivitys";
		List activityList = new ArrayList();
		// The activity list comes entirely from getFirstActivityList_New, which receives the whole
		// request rather than individual fields, so any extra request input it needs must already
		// be posted.
		activityList = new WorkflowCommon().getFirstActivityList_New(request);
		request.setAttribute("activityList", activityList);
		// p_wf_processType must be non-null here because equals is called on it; any value other
		// than "0" keeps the activity list view.
		if (p_wf_processType.equals("0"))
			tag = "randomSend";
		logger.debug("tag:" + tag);
		logger.debug("结束  showStart  ");

		// Runs on both view choices, so the message content prepared for the page does not depend
		// on the process type.
		setMessageContent(request);

		return tag;
	}

	/**
	 * Like showStart, but lists the activities after p_wf_next_activityId for a fork start.
	 */
	public String showStart_fork() {
		logger.debug("开始 showStart_fork  ");
		String tag = "showActivitys";
		List activityList = new ArrayList();
		// For a fork start the list is built from the successors of the chosen next activity, not
		// from the process's first activities.
		String curActivityId = p_wf_next_activityId;

		// Unlike showSendTask, the step type is not checked here; getNextActivityList_New alone
		// decides which activities appear.
		activityList = new WorkflowCommon().getNextActivityList_New(
				curActivityId, request);
		request.setAttribute("activityList", activityList);
		if (p_wf_processType.equals("0"))
			tag = "randomSend";

		setMessageContent(request);

		logger.debug("tag:" + tag);
		logger.debug("结束  showStart_fork  ");
		return tag;
	}

	/**
	 *
	 * <p>
	 * Description:获取流程发送节点
	 * </p>
	 *
	 * @return
	 */
	public String showSendTask() {
		
		// Lists the activities reachable from the current one. Step type "1" takes every outgoing
		// activity from WorkFlowBD; any other type asks ProcessStep.
		initCurInfo();
		
		logger.debug("开始    showSendTask  ");
		WorkFlowBD bd = new WorkFlowBD();
		List activityList = new ArrayList();
		// The activity type is looked up for this instance's current activity using its table and
		// record, so the same activity can be typed per instance.
		String stepType = bd.getActivityType(p_wf_cur_activityId, p_wf_tableId,
				p_wf_recordId);
		logger.debug("showSendTask stepType:" + stepType);
		// stepType must not be null, since equals is called on it directly; any value other than
		// "1" uses ProcessStep's conditional lookup.
		if (stepType.equals("1"))
			activityList = bd.getAllNextActivity(p_wf_tableId, p_wf_recordId,
					p_wf_cur_activityId);
		else {
			ProcessStep procStep = new ProcessStep();
			// ProcessStep also receives the request, so its choice of next activities can depend
			// on posted form values.
			activityList = procStep.getNewProceedNextActi(p_wf_cur_activityId,
					p_wf_tableId, p_wf_recordId, request);
		}
		request.setAttribute("activityList", activityList);
		String tag = "showActivitys";
		if (p_wf_processType.equals("0"))
			tag = "randomSend";

		setMessageContent(request);

		logger.debug("tag:" + tag);
		logger.debug("结束  showSendTask  ");
		return tag;
	}

	/**
	 * Lists the activities after p_wf_next_activityId, always through getAllNextActivity.
	 */
	public String showSendTask_fork() {
		
		initCurInfo();
		
		logger.debug("开始    showSendTask_fork  ");
		WorkFlowBD bd = new WorkFlowBD();
		String curActivityId = p_wf_next_activityId;
		List activityList = new ArrayList();
		activityList = bd.getAllNextActivity(p_wf_tableId, p_wf_recordId,
				curActivityId);
		request.setAttribute("activityList", activityList);
		String tag = "showActivitys";
		if (p_wf_processType.equals("0"))
			tag = "randomSend";

		setMessageContent(request);

		logger.debug("tag:" + tag);
		logger.debug("结束  showSendTask_fork  ");
		return tag;
	}

	/**
	 * Writes judgeForkIsSend's answer for the join activity straight to the reply.
	 */
	public String judgeJoinType() {
		logger.debug("开始 判断聚合节点是否发送");
		logger.debug("p_wf_toJoinActivityId:" + p_wf_toJoinActivityId);
		logger.debug("p_wf_stepCount:" + p_wf_stepCount);
		logger.debug("p_wf_recordId:" + p_wf_recordId);
		logger.debug("p_wf_tableId:" + p_wf_tableId);
		String dealType = "";
		WorkFlowButtonBD bdForm = new WorkFlowButtonBD();
		// The answer is written unchanged; end() makes the same call and treats an answer of "end"
		// as permission to finish a fork task.
		dealType = bdForm.judgeForkIsSend(p_wf_toJoinActivityId, p_wf_stepCount, p_wf_recordId, p_wf_tableId);
		printResult(dealType);
		logger.debug("dealType:" + dealType);
		logger.debug("结束 判断聚合节点是否发送");
		// null tells the framework no view follows, since printResult has already produced the
		// reply.
		return null;
	}

	/**
	 * Like showSendTask, but lists the activities after the join activity p_wf_toJoinActivityId.
	 */
	public String showSendTask_join() {
		
		initCurInfo();
		
		logger.debug("开始    showSendTask_join  ");
		WorkFlowBD bd = new WorkFlowBD();
		List activityList = new ArrayList();
		
		// The type is still taken from the current activity, but both lookups below start from the
		// join activity instead.
		String stepType = bd.getActivityType(p_wf_cur_activityId, p_wf_tableId, p_wf_recordId);
		logger.debug("showSendTask_join stepType:" + stepType);
		// Step type "1" lists every successor of the join activity; otherwise ProcessStep chooses
		// among them using the request.
		if (stepType.equals("1"))
			activityList = bd.getAllNextActivity(p_wf_tableId, p_wf_recordId,
					p_wf_toJoinActivityId);
		else {
			ProcessStep procStep = new ProcessStep();
			activityList = procStep.getNewProceedNextActi(
					p_wf_toJoinActivityId, p_wf_tableId, p_wf_recordId, request);
		}
		request.setAttribute("activityList", activityList);
		String tag = "showActivitys";
		if (p_wf_processType.equals("0"))
			tag = "randomSend";

		setMessageContent(request);

		logger.debug("tag:" + tag);
		logger.debug("结束  showSendTask_join  ");
		return tag;
	}

	/**
	 * 显示发送人员
	 *
	 * @return
	 */
	public String showStartUsers() {
		// Loads the handler and read-user choices for the first activity chosen at start.
		// passRoundUserType -1 means no read users, so readUserMap is not set.
		logger.debug("开始showStartUsers  ");
		WorkFlowBD bd = new WorkFlowBD();

		// The activity ID is passed through EncryptUtil.sqlcode, and this converted value is both
		// used for the lookup and placed in the request as activityId.
		String activityId = EncryptUtil.sqlcode(this.p_wf_next_activityId);

		// getFirstProcActiVO must return an activity here, since its pass-round type and transact
		// type are read without a null check.
		ActivityVO activityVO = bd.getFirstProcActiVO(activityId);

		WorkFlowGetUsers workFlowGetUsers = new WorkFlowGetUsers(activityVO,
				request);
		// getFirstUsers can return null, in which case the scope reshaping below is skipped and
		// the view receives a null sendUserMap.
		Map sendUserMap = workFlowGetUsers.getFirstUsers();
		int passRoundUserType = activityVO.getPassRoundUserType();

		if (passRoundUserType != -1) {
			workFlowGetUsers.getFirstReadUsers();
			Map readUserMap = workFlowGetUsers.getFirstReadUsers();
			request.setAttribute("readUserMap", readUserMap);
		}
		logger.debug(" showStartUsers  passRoundUserType:" + passRoundUserType);
		// Stored as text so the page always receives a String, with "-1" when read users are off.
		request.setAttribute("passRoundUserType", passRoundUserType + "");
		request.setAttribute("activityId", activityId);
		// transactType must be non-null whenever sendUserMap is non-null, because equals is called
		// on it inside that branch.
		String transactType = activityVO.getTransactType();

		if (sendUserMap != null) {
			// Concatenating with "" turns a missing key into the text "null", so these three
			// strings are never null.
			String scopeType = sendUserMap.get("scopeType") + "";
			String scopeId = sendUserMap.get("scopeId") + "";
			String scopeName = sendUserMap.get("scopeName") + "";
			logger.debug(" scopeType:" + scopeType);
			logger.debug(" scopeId:" + scopeId);
			logger.debug(" scopeName:" + scopeName);

			// 当前节点是多人可转交的
			if (transactType.equals("2")) {
				// 选人类型
				if (scopeType.equals("default_users")) {
					// Only the local scopeId copy is reshaped to count IDs; sendUserMap keeps its
					// original scopeId text, and only its scopeType entry can change.
					if (scopeId != null && scopeId.length() > 3) {
						scopeId = scopeId.replaceAll("\\$", ",");

						// Example: "$12$$34$" becomes ",12,,34," then "12,,34" and finally
						// "12,34", which splits into two IDs. Only values longer than three
						// characters are reshaped this way.
						scopeId = scopeId.substring(1, scopeId.length() - 1);

						scopeId = scopeId.replaceAll(",,", ",");
						// Two or more IDs switch the scope to tree_scopes. A single default user
						// keeps default_users.
						if (scopeId.split(",").length > 1) {
							sendUserMap.put("scopeType", "tree_scopes");
						}
					}

				}
			}// end if

		}

		// The map is stored as it stands after the optional scopeType change, together with the
		// transact type the page uses to pick its selector.
		request.setAttribute("sendUserMap", sendUserMap);
		request.setAttribute("transactType", transactType);
		logger.debug("结束 showStartUsers  ");
		return "showUsers";
	}

	/**
	 * 显示发送人员
	 *
	 * @return
	 */
	public String showUpdateUsers() {
		// Same as showStartUsers, for a running instance. For activity id "2" no user lookup runs,
		// so sendUserMap stays empty and passRoundUserType stays -1.
		logger.debug("开始 showUpdateUsers  ");

		logger.debug(" showUpdateUsers  p_wf_tableId:" + p_wf_tableId);
		logger.debug(" showUpdateUsers  p_wf_recordId:" + p_wf_recordId);
		logger.debug(" showUpdateUsers  p_wf_next_activityId:"
				+ p_wf_next_activityId);
		WorkFlowBD bd = new WorkFlowBD();
		Map sendUserMap = new HashMap();
		WorkFlowFormBD formBD = new WorkFlowFormBD();
		// The transact type is read for the next activity of this running instance, not for the
		// current activity.
		String transactType = bd.getTransactType(p_wf_tableId, p_wf_recordId,
				p_wf_next_activityId);

		// activityInfo is the next activity's positional user-setting row; WorkFlowGetUsers takes
		// it whole, and index 14 is read below as the read-user type.
		String[] activityInfo = formBD.getProcActiUser(p_wf_tableId,
				p_wf_recordId, p_wf_next_activityId);
		int passRoundUserType = -1;
		if (!p_wf_next_activityId.equals("2")) {
			// 获取 sendUserMap
			WorkFlowGetUsers workFlowGetUsers = new WorkFlowGetUsers(
					activityInfo, request);
			// For a running instance the handler choices come from getUpdateUsers, which replaces
			// the empty map created above.
			sendUserMap = workFlowGetUsers.getUpdateUsers();
			// 针对阅件节点
			if (activityInfo[14] != null) {
				// activityInfo[14] holds the read-user type; null keeps -1.
				passRoundUserType = Integer.parseInt(activityInfo[14]);
			}

			if (passRoundUserType != -1) {
				// Read-user choices are loaded only for a real read-user type; with -1 the request
				// gets no readUserMap at all.
				Map readUserMap = workFlowGetUsers.getUpdateReadUsers();
				request.setAttribute("readUserMap", readUserMap);
			}
		}

		logger.debug(" showUpdateUsers  passRoundUserType:" + passRoundUserType);
		request.setAttribute("passRoundUserType", passRoundUserType + "");
		request.setAttribute("activityId", p_wf_next_activityId);

		// getUpdateUsers may return null; the reshaping is then skipped and the view receives
		// null.
		if (sendUserMap != null) {

			String scopeType = sendUserMap.get("scopeType") + "";
			String scopeId = sendUserMap.get("scopeId") + "";
			String scopeName = sendUserMap.get("scopeName") + "";

			logger.debug(" scopeType:" + scopeType);
			logger.debug(" scopeId:" + scopeId);
			logger.debug(" scopeName:" + scopeName);

			// 当前节点是多人可转交的
			if (transactType.equals("2")) {
				// 选人类型
				if (scopeType.equals("default_users")) {
					if (scopeId != null && scopeId.length() > 3) {
						scopeId = scopeId.replaceAll("\\$", ",");

						scopeId = scopeId.substring(1, scopeId.length() - 1);

						scopeId = scopeId.replaceAll(",,", ",");
						if (scopeId.split(",").length > 1) {
							sendUserMap.put("scopeType", "tree_scopes");
						}
					}

				}
			}// end if

		}

		// Both branches end by storing the same three attributes, so the shared showUsers page
		// works for start and update alike.
		request.setAttribute("sendUserMap", sendUserMap);
		request.setAttribute("transactType", transactType);
		logger.debug("结束 showUpdateUsers  ");
		return "showUsers";
	}

	/**
	 * Writes judgeEnd()'s button name to the reply.
	 */
	public String showCompleteTask() {
		// judgeEnd calls initCurInfo itself, so this action needs no setup of its own before
		// writing the button name.
		String msg = judgeEnd();
		printResult(msg);
		return null;
	}

	/**
	 * 发起流程
	 *
	 * @return null
	 */
	public String saveProcess() {
		// Starts a new instance. When judgeAllFields rejects the request, the "illegal" view is
		// returned and nothing is saved.
		logger.debug("开始发起流程");
		// The field check runs before save(), so a rejected request never reaches the form method
		// or the instance creation.
		if(!judgeAllFields()){
			logger.debug("非法访问嫌疑");
			return"illegal";
		}
		// save() writes its reply through printResult on every path, so there is no message to
		// print here.
		save();
		logger.debug("结束发起流程");
		return null;
	}

	/**
	 * Starts an instance whose first step splits into several branches.
	 */
	public String saveProcess_fork() {
		logger.debug("开始发起流程 fork");
		// saveFork always returns SS, so this reply is success unless an exception escapes from
		// saveFork.
		String msg = saveFork();
		printResult(msg);
		logger.debug("结束发起流程 fork");
		return null;
	}

	/**
	 * 发送流程
	 *
	 * @return null
	 */
	public String updateProcess() {
		// Sends the current work. synInstance and deleteLock run after printResult has written the
		// reply.
		logger.debug("开始发送流程");
		if(!judgeAllFields()){
			logger.debug("非法访问嫌疑");
			return"illegal";
		}
		// update() returns SS or FF. The reply is written first, and synInstance and deleteLock
		// then run whether the send succeeded or not.
		String msg = update();
		printResult(msg);
		synInstance();
		deleteLock();
		logger.debug("结束发送流程");
		return null;
	}

	/**
	 * Sends the current work to several fork branches.
	 */
	public String updateProcess_fork() {
		logger.debug("开始发送流程 fork");
		String msg = update_fork();
		printResult(msg);

		// Here the lock is cleared before synInstance runs, the reverse of the order in
		// updateProcess.
		deleteLock();
		synInstance();
		logger.debug("结束发送流程 fork");
		return null;
	}

	/**
	 * 结束流程
	 *
	 * @return null
	 */
	public String completeProcess() {
		// Finishes the instance and replies with the archive link and an archive type for the
		// caller.
		logger.debug("开始结束流程");

		if(!judgeAllFields()){
			logger.debug("非法访问嫌疑");
			return"illegal";
		}
		String msg = complete();
		String gdInfo = "";
		// A session without domainId falls back to "-1", which is passed unchanged to each
		// archivesPigeonholeSet lookup below.
		String domainId = request.getSession(true).getAttribute("domainId") == null ? "-1"
				: request.getSession(true).getAttribute("domainId").toString();
		// msg is the URL returned by complete() and is empty unless archiving applies. The archive
		// type is picked from the action name inside that URL, which must not sit at position 0.
		if(!msg.equals("")) {
			// 工作流归档
			if(msg.indexOf("wfopenflow!updateProcess.action") > 0) {
				// GZLC selects the archive configuration for ordinary workflows; an empty or "-1"
				// folder ID is treated as not configured and leaves gdInfo empty.
				String archivesFolderId = (new ArchivesBD()).archivesPigeonholeSet("GZLC", domainId);
				// 如果设置了相应的归档配置
				if(!"".equals(archivesFolderId) && !"-1".equals(archivesFolderId)) {
					gdInfo = "workflowGD";
				}
			}
			// 拟文管理公文归档
			else if(msg.indexOf("GovDocSendProcess!editfile.action") > 0) {
				// The three document-handling actions all use the GWGL archive configuration and
				// differ only in the gdInfo name they send back.
				String archivesFolderId = (new ArchivesBD()).archivesPigeonholeSet("GWGL", domainId);
				// 如果设置了相应的归档配置
				if(!"".equals(archivesFolderId) && !"-1".equals(archivesFolderId)) {
					gdInfo = "sendFileGD";
				}
			}
			// 收文管理公文归档
			else if(msg.indexOf("GovDocReceiveProcess!editfile.action") > 0) {
				String archivesFolderId = (new ArchivesBD()).archivesPigeonholeSet("GWGL", domainId);
				// 如果设置了相应的归档配置
				if(!"".equals(archivesFolderId) && !"-1".equals(archivesFolderId)) {
					gdInfo = "receiveFileGD";
				}
			}
			// 签报公文归档
			else if(msg.indexOf("GovDocSendCheckProcess!editfile.action") > 0) {
				String archivesFolderId = (new ArchivesBD()).archivesPigeonholeSet("GWGL", domainId);
				// 如果设置了相应的归档配置
				if(!"".equals(archivesFolderId) && !"-1".equals(archivesFolderId)) {
					gdInfo = "sendFileCheckGD";
				}
			}
		}

		// msg and gdInfo are placed inside single quotes without escaping, so neither may contain
		// a '.
		printResult(this.SS, "{href:'" + msg + "', gdInfo:'" + gdInfo + "'}");
		// The lock is cleared and the instance synchronised after the reply, whatever complete()
		// returned.
		deleteLock();
		synInstance();
		logger.debug("结束结束流程");
		return null;
	}

	/**
	 * Ends the current user's task without sending it on.
	 */
	public String endTask() {
		logger.debug("开始办理完毕当前任务 ，不发送");
		// end() reports success or failure itself; the lock and instance steps below run in either
		// case.
		String msg = end();
		printResult(msg);
		deleteLock();
		synInstance();
		logger.debug("结束办理完毕当前任务 ，不发送");
		return null;
	}

	/**
	 * Records a read comment; no synInstance call follows, unlike the other finishing actions.
	 */
	public String endRead() {
		logger.debug("开始办理阅件");
		// dealpassround returns FF only when the read insert returned -1; everything else counts
		// as success.
		String msg = dealpassround();
		printResult(msg);
		deleteLock();
		logger.debug("结束办理阅件");
		return null;
	}

	// ===============起草节点（ 结束， 还是发送 ） 判断
	private String judgeEnd() {
		// Chooses which finishing button applies, with later checks overriding earlier ones. "end"
		// applies when more handlers remain, and "EndAutoReturn" for activity class "3".
		// "TranAutoReturn" applies for transfer type "1" whatever came before. "EndOnlyComp"
		// applies only when the single next activity has beginEnd 2 and the name is still "send".
		logger.debug("开始 judgeEnd   ");
		
		initCurInfo();
		
		// send is the starting name; each check below may replace it, so the order of the checks
		// sets the final answer.
		String buttonName = "send";
		WorkFlowButtonBD buttonBD = new WorkFlowButtonBD();
		WorkFlowBD bd = new WorkFlowBD();
		WorkVO workVO = new WorkVO();
		// Only real IDs fill the WorkVO; otherwise hasMoreDealFile gets an empty one.
		if (p_wf_workId != null && !"".equals(p_wf_workId)
				&& !"null".equals(p_wf_workId) && p_wf_tableId != null
				&& !"".equals(p_wf_tableId) && !"null".equals(p_wf_tableId)
				&& p_wf_recordId != null && !"".equals(p_wf_recordId)
				&& !"null".equals(p_wf_recordId)) {
			// Long.valueOf throws on IDs that pass the empty and "null" checks but are not
			// numeric.
			workVO.setId(Long.valueOf(p_wf_workId));
			workVO.setTableId(Long.valueOf(p_wf_tableId));
			workVO.setRecordId(Long.valueOf(p_wf_recordId));
			workVO.setStepCount(p_wf_stepCount);
			workVO.setIsForkTask(p_wf_isForkTask);
			workVO.setForkStepCount(p_wf_forkStepCount);
			workVO.setForkId(p_wf_forkId);
		}
		// hasMoreDealFile gets the fork fields too, so remaining handlers on the same fork branch
		// can also count.
		if (buttonBD.hasMoreDealFile(workVO))
			buttonName = "end";
		logger.debug("judgeEnd   buttonName1:" + buttonName);
		// Only the first row's first column, the activity class, is used; any further rows are
		// ignored.
		List dList = bd.getActivityClass_multi(p_wf_tableId, p_wf_recordId,
				p_wf_cur_activityId);
		// Assumes getActivityClass_multi returns at least one row.
		String[] activityClass = (String[]) dList.get(0);
		if ("3".equals(activityClass[0])) {
			if (buttonName.equals("send")) {
				buttonName = "EndAutoReturn";// 结束发送判断
			}
		}
		if ("1".equals(p_wf_tranType)) { // 转办代理发送判断
			buttonName = "TranAutoReturn";
		}
		// / 结束流程 判断
		List activityList = bd.getAllNextActivity(p_wf_tableId, p_wf_recordId,
				p_wf_cur_activityId);
		// Example: no more handlers, class "1", tranType "0" and one successor with beginEnd 2
		// turn send into EndOnlyComp. With more handlers the name would stay end, since
		// EndOnlyComp replaces only send.
		if (activityList.size() == 1) {
			ActivityVO activityVO = (ActivityVO) activityList.get(0);
			if (activityVO.getBeginEnd() == 2)
				if (buttonName.equals("send")) {
					buttonName = "EndOnlyComp";
				}
		}
		logger.debug("judgeEnd   buttonName:" + buttonName);
		logger.debug("结束 judgeEnd   ");
		return buttonName;
	}

	/**
	 * 保存流程
	 *
	 * @return String
	 */
	private void save() {
		
		// Saves the form through its configured class and method (default Workflow.save), then
		// creates the instance and sends it to the first handlers. Writes FF when no positive
		// record ID comes back, no handler is chosen or the submit returns 0.
		initCurInfo();
		
		// The session is created when missing, but domainId and the Struts locale must already be
		// in it for the reads further down.
		HttpSession session = request.getSession(true);
		WorkFlowCommonBD workflowCommonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// These defaults are used unless the process configures a class and method whose text is
		// neither empty nor "NULL" in any letter case.
		String formClassName = "Workflow";
		String formClassMethod = "save";
		Map formClassMethodIdMap = workflowCommonBD
				.getProcessClassMethod(p_wf_processId);
		if (formClassMethodIdMap != null) {
			/* bean class 获取 */
			if (formClassMethodIdMap.get("formClassName") != null
					&& !formClassMethodIdMap.get("formClassName").toString()
							.equals("")
					&& !formClassMethodIdMap.get("formClassName").toString()
							.toUpperCase().equals("NULL"))
				formClassName = formClassMethodIdMap.get("formClassName")
						.toString();

			/* bean Method 获取 */
			if (formClassMethodIdMap.get("formClassMethod") != null
					&& !formClassMethodIdMap.get("formClassMethod").toString()
							.equals("")
					&& !formClassMethodIdMap.get("formClassMethod").toString()
							.toUpperCase().equals("NULL"))
				formClassMethod = formClassMethodIdMap.get("formClassMethod")
						.toString();
		}
		logger.debug("save formClassName:" + formClassName);
		logger.debug("save formClassMethod:" + formClassMethod);
		// 执行 bean method 方法并获取返回结果
		FormReflection f = new FormReflection();
		Object objVal = null;

		try {
			// The configured class name is appended to a fixed package prefix, so it must be a
			// simple class name inside that package.
			objVal = f.execute("com.cytenia.ezoffice.form." + formClassName,
					formClassMethod, request);
		} catch (Exception ex) {
			logger.error("保存表单信息出错：\n", ex);
			objVal = null;
		}

		// "0" stays the record ID when the form returned nothing usable, and that later fails the
		// positive-ID check, ending in FF.
		String recordId = "0";
		String remindFieldValue2 = "";
		// The type is matched by exact class. A Long supplies the ID directly and only a plain
		// HashMap is read as a map; an Integer or any other Map type leaves recordId "0".
		if (objVal != null) {
			// 根据 表单返回 id or map 获取recordId,remindValue
			if (objVal.getClass().toString().equals("class java.lang.Long")) {
				recordId = objVal.toString();
			} else if (objVal.getClass().toString()
					.equals("class java.util.HashMap")) {
				Map maps = (Map) objVal;
				if (maps.get("id") != null) {
					recordId = maps.get("id").toString();
				}
				if (maps.get("remindFieldValue") != null) {
					remindFieldValue2 = maps.get("remindFieldValue")
							.toString();
				}
			}
		}
		// p_wf_remindField must not be null here, since indexOf is called on it directly.
		String remindField = p_wf_remindField;
		String remindFieldValue = "";
		// The remind value is read only when the remind field setting contains an "S", and only
		// for a non-blank record ID.
		if (remindField.indexOf("S") >= 0) {
			if (recordId != null && recordId.trim().length() >= 1)
				remindFieldValue = getRemindValue(remindField, recordId,
						p_wf_tableId);
		}
		// Values over 90 characters keep the first 90 and gain "...", so 120 characters become 93.
		if (remindFieldValue != null && remindFieldValue.length() > 90)
			remindFieldValue = remindFieldValue.substring(0, 90) + "...";

		// Plain apostrophes become ’ so the value carries no ' into the text built from it below.
		if (remindFieldValue != null)
			remindFieldValue = remindFieldValue.replaceAll("'", "’");

		logger.debug("save formClassName  recordId:" + recordId);
		// Long.parseLong throws if the form returned a non-numeric id, so recordId must be digits
		// by this point.
		if (recordId != null && Long.parseLong(recordId) > 0) {
			// 办理人
			String each_operId = request.getParameter(p_wf_next_activityId
					+ "_deal_userId");
			// Handler fields carry the next activity's ID as a prefix, so for activity 15 the form
			// posts 15_deal_userId and 15_deal_userName.
			String each_operName = request.getParameter(p_wf_next_activityId
					+ "_deal_userName");
			logger.debug("each_operId:" + each_operId);
			logger.debug("each_operName:" + each_operName);

			String moduleId = workflowCommonBD.getModuleId(p_wf_tableId);

			// Module "3" takes the org name from receiveFileSendFileUnit instead of the user's
			// org.
			if ("3".equals(moduleId)) {
				cur_orgName = request.getParameter("receiveFileSendFileUnit");
			}
			/* ------- 获取值 end ------ */

			/* 设置相关 信息 */
			WorkVO workVO = new WorkVO();
			// p_wf_processType must parse as an integer, because it is stored as the work type.
			workVO.setWorkType(Integer.parseInt(p_wf_processType));
			workVO.setFileType(p_wf_processName);
			workVO.setRemindValue(remindFieldValue.toString());

			workVO.setSelfMainLinkFile(p_wf_mainLinkFile);
			logger.debug("workVO.getSelfMainLinkFile():"
					+ workVO.getSelfMainLinkFile());
			workVO.setToMainLinkFile(p_wf_mainLinkFile);

			logger.debug("workVO.getToMainLinkFile():"
					+ workVO.getToMainLinkFile());

			workVO.setSubmitPerson(cur_userName);
			// cur_userId must be numeric; it becomes both the submitter and the from-user of the
			// new work.
			workVO.setSubmitEmployeeId(new Long(cur_userId));
			workVO.setSubmitOrg(cur_orgName);
			workVO.setProcessId(new Long(p_wf_processId));
			workVO.setTableId(new Long(p_wf_tableId));
			workVO.setRecordId(new Long(recordId));

			workVO.setCreatorCancelLink("");
			workVO.setIsSubProcWork(p_wf_isSubProcWork);
			workVO.setPareProcActiId(p_wf_pareProcActiId);
			workVO.setPareStepCount(p_wf_pareStepCount);
			workVO.setPareTableId(p_wf_pareTableId);
			workVO.setPareRecordId(p_wf_pareRecordId);
			workVO.setPareProcNextActiId("0");

			// A missing p_wf_emergence is stored as "0", while an empty value is stored as posted.
			workVO.setEmergence((request.getParameter("p_wf_emergence") == null ? "0"
					: request.getParameter("p_wf_emergence")));

			workVO.setFromUserId(new Long(cur_userId));
			workVO.setFromUserName(cur_userName);

			// cancelHref is an optional template; without it the cancel link is empty and all
			// placeholder replacement leaves it so.
			String cancelUrl_ready = (request.getParameter("cancelHref") == null ? ""
					: request.getParameter("cancelHref").toString());
			// The cancelHref template carries placeholder words such as tableIdValue and
			// recordIdValue, each swapped for the real value here.
			cancelUrl_ready = cancelUrl_ready.replaceAll("tableIdValue",
					p_wf_tableId).replaceAll("processNameValue",
					p_wf_processName).replaceAll("recordIdValue", recordId);
			cancelUrl_ready = cancelUrl_ready.replaceAll("processIdValue",
					p_wf_processId);
			// remindValueValue uses literal replace, so any "$" or "\" in the remind value lands
			// unchanged in the link.
			cancelUrl_ready = cancelUrl_ready
					.replace("remindValueValue", remindFieldValue.toString());
			if (p_wf_titleFieldName != null
					&& !p_wf_titleFieldName.toString().equals("")) {
				String fileTitleFieldValue = request
						.getParameter(p_wf_titleFieldName);
				// The title's "$" is escaped because String.replaceAll reads "$" in the
				// replacement as a group reference. An unescaped "$" in the title would make the
				// call throw.
				if (fileTitleFieldValue != null
						&& !fileTitleFieldValue.equals("")
						&& !fileTitleFieldValue.equals("null"))
					cancelUrl_ready = cancelUrl_ready.replaceAll(
							"fileTitleValue", request.getParameter(
									p_wf_titleFieldName).replaceAll("\\$",
									"\\\\\\$"));
			}
			workVO.setCreatorCancelLink(cancelUrl_ready);

			
			// { "" } means no handler; both branches below overwrite it, and the check before
			// submitting rejects it if it survives.
			String[] each_operId_users = { "" };

			/* 选人选组 */
			WorkFlowBD bd = new WorkFlowBD();
			// A free process has no activity and no deadline; its handlers come straight from
			// randomProcUser.
			if (p_wf_processType.equals("0")) {
				workVO.setDeadLine("-1");
				workVO.setPressTime("-1");
				workVO.setCurStep("");
				String randomProcUser = request.getParameter("randomProcUser");
				// randomProcUser must be present for a free process (type "0"). Example:
				// "$12$$34$" loses its outer "$" to become "12$$34", then "12,,34", which splits
				// on ",," into ["12", "34"].
				if (randomProcUser.startsWith("$"))
					randomProcUser = randomProcUser.substring(1, randomProcUser
							.length());
				if (randomProcUser.endsWith("$"))
					randomProcUser = randomProcUser.substring(0, randomProcUser
							.length() - 1);
				each_operId_users = (randomProcUser).replaceAll("\\$", ",")
						.split(",,");
			} else {
				// p_wf_next_activityId must be numeric here, because it is stored as the work's
				// activity.
				workVO.setActivity(new Long(p_wf_next_activityId));
				workVO.setCurStep(p_wf_next_activityName);
				// p_wf_allowStandFor, pressType, pressDealType, pressMotionTimeType and userType
				// must all be posted as integers, or Integer.parseInt throws and nothing is
				// submitted.
				workVO.setAllowStandFor(Integer.parseInt(request
						.getParameter("p_wf_allowStandFor")));
				workVO.setPressType(Integer.parseInt(request
						.getParameter("pressType")));
				workVO.setPressDealType(Integer.parseInt(request
						.getParameter("pressDealType")));
				workVO.setPressMotionTimeType(Integer.parseInt(request
						.getParameter("pressMotionTimeType")));
				workVO.setDeadLine(request.getParameter("deadLineTime"));
				workVO.setPressTime(request.getParameter("pressTime"));
				workVO.setUserType(Integer.parseInt(request
						.getParameter("userType")));
				// dealUser returns null for an empty selection, which the handler check before
				// submitting treats as failure.
				each_operId_users = dealUser(each_operId);
				workVO.setPressType(Integer.parseInt(request
						.getParameter("pressType")));
				// pressType 0 clears the deadline and reminder time to "-1". Type 1 takes the
				// reminder time from pressMotionTime instead of pressTime. Other values keep what
				// was set above.
				switch (Integer.parseInt(request.getParameter("pressType"))) {
				// 不催办
				case 0:
					workVO.setDeadLine("-1");
					workVO.setPressTime("-1");
					break;
				case 1:
					workVO.setDeadLine(request.getParameter("deadLineTime"));
					workVO.setPressTime(request.getParameter("pressMotionTime"));
					break;
				}
			}

			// { "" } stands for no read users; it is only replaced when mainNeedPassRound is "1".
			String each_passRound_users[] = { "" };
			String each_passRoundId = "";
			String each_passRoundName = "";

			logger.debug(" mainNeedPassRound :"
					+ request.getParameter("mainNeedPassRound"));

			if (request.getParameter("mainNeedPassRound") != null
					&& request.getParameter("mainNeedPassRound").toString()
							.equals("1")) {
				workVO.setNeedPassRound(true);

				// mainPassRoundUserType must be posted as an integer whenever read users are
				// requested.
				workVO.setPassRoundUserType(Integer.parseInt(request
						.getParameter("mainPassRoundUserType")));

				// Read users use the same activity-prefixed naming, with _read_userId and
				// _read_userName.
				each_passRoundId = request.getParameter(p_wf_next_activityId
						+ "_read_userId");
				each_passRoundName = request.getParameter(p_wf_next_activityId
						+ "_read_userName");

				logger.debug(" each_passRoundName :" + each_passRoundName);
				// The read users go through the same employee check as handlers, so inactive or
				// deleted users are dropped.
				each_passRound_users = dealUser(each_passRoundId);
				workVO.setPassRoundUser(each_passRound_users);
			} else {
				workVO.setNeedPassRound(false);
			}

			/**
			 * 标题内容
			 */
			if (!"".equals(p_wf_titleFieldName)) {
				String docTitle = request.getParameter(p_wf_titleFieldName);
				// For "wjbh" the title is the process name, a space and the wjbh value. Beyond 90
				// characters it is cut to 90 plus "...".
				if ("wjbh".equals(p_wf_titleFieldName))
					docTitle = p_wf_processName + " "
							+ request.getParameter("wjbh");
				if (docTitle != null && docTitle.length() > 90)
					docTitle = docTitle.substring(0, 90) + "...";
				workVO.setDocTitle(docTitle);
			}
			// domainId and the Struts locale must be in the session, or these reads throw.
			workVO.setDomainId(session.getAttribute("domainId").toString());
			// The approve mode goes through sqlcode only when non-empty; an empty or missing value
			// is stored as it came.
			String transactType = request.getParameter("p_wf_approveMode");
			if (!CommonUtils.isEmpty(transactType)) {
				transactType = EncryptUtil.sqlcode(transactType);
			}
			workVO.setTransactType(transactType);

			/**
			 * 更新字段值到流程实例
			 */
			bd.insertCurFieldStr(p_wf_processId, p_wf_tableId, recordId + "",
					request.getParameter("curFieldStr"));

			/**
			 * 处理意见
			 */
			String each_dealTips = "";
			// The locale is read as soon as this block runs, even when no deal tip was posted.
			String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();
			each_dealTips = request.getParameter("dealTips");
			// A non-empty tip gains a prefix naming the start step, the current user and the time;
			// an empty tip stays empty.
			if (each_dealTips != null && !each_dealTips.equals("")) {
				// "hh" is the 12-hour field with no AM/PM mark, so 14:05 prints as 02:05.
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
				each_dealTips = Resource.getValue(locale, "workflow", "workflow.Fromthepreviousstep")
						+ ":"
						+ "开始活动"
						+ ";  "
						+ Resource.getValue(locale, "workflow", "workflow.ProcessPerson")
						+ "："
						+ cur_userName
						+ "; "
						+ sdf3.format(new Date()) + " " + each_dealTips;
			}

			// The process deadline is passed on as posted, inside the info array below.
			String processDeadlineDate = request
					.getParameter("processDeadlineDate");
			logger
					.debug("in save processDeadlineDate:"
							+ processDeadlineDate);
			// 节点信息
			String info[] = new String[] { cur_orgIdString, each_dealTips,
					processDeadlineDate };

			/* ------- 设置相关 信息 end ------ */

			ProcessSubmit submit = new ProcessSubmit();
			// subFlage holds the value newProcSubmit returns; it stays 0 when the handler check
			// fails first.
			long subFlage = 0;
			// An empty handler list, or one holding only "", ends with failure before any instance
			// is created.
			if (each_operId_users == null || each_operId_users.length == 0
					|| (each_operId_users.length == 1
							&& each_operId_users[0].equals(""))) {
				printResult(FF);
				return;
			} else {
				// The module ID read earlier is passed on, so the submit can behave differently
				// per module.
				subFlage = submit.newProcSubmit(workVO, each_operId_users,
						moduleId, info);
			}

			// A zero result is treated as failure. Any other value is sent back as subProcWorkId
			// in the sub-process reply below.
			if (subFlage == 0) {
				printResult(FF);
				return;
			}

			logger.debug("subProc:" + request.getParameter("subProc"));
			// Only subProcess "1" gets the object-style reply carrying the new work value; bar is
			// always sent empty.
			if(request.getParameter("subProcess") != null && request.getParameter("subProcess").toString().equals("1")) {
				String bar = "";
				printResult(this.SS, "{subProcWorkId:'" + subFlage + "', bar:'" + bar + "'}");
			} else {
				printResult(SS);
			}

			if (subFlage != 0) {
				if (request.getParameter("newResubmit") == null
						|| (!request.getParameter("newResubmit").toString()
								.equals("1"))) {
					// Only an all-digit resubmitWorkId reaches the update, since it is appended
					// straight into the SQL text. The earlier work is then marked deleted unless
					// newResubmit is "1".
					if (request.getParameter("resubmitWorkId") != null
							&& request.getParameter("resubmitWorkId").trim()
									.length() > 0
							&& !request.getParameter("resubmitWorkId")
									.toUpperCase().equals("NULL")
							// 只接受数字形式的任务ID
							&& request.getParameter("resubmitWorkId").trim()
									.matches("[0-9]+")) {
						List sql = new ArrayList();
						sql
								.add("update wf_work set workDelete = 1 where wf_work_id = "
										+ request.getParameter("resubmitWorkId"));

						bd.updateTable(sql);
					}
				}
			}
			/** 流程相关 办理信息 保存 */
			if (subFlage != 0) {
				// Relation saving runs only after a successful submit, so a failed start leaves no
				// links behind.
				BPMRelationBD bpmRelationBD = new BPMRelationBD();
				// A related record named by rmoduleId and rrecordId is linked to the new record,
				// and every relationIdStr value is linked as well.
				if (request.getParameter("rrecordId") != null
						&& !"".equals(request.getParameter("rrecordId"))
						&& !"null".equals(request.getParameter("rrecordId"))) {
					bpmRelationBD.addRelation(request.getParameter("rmoduleId"),
							request.getParameter("rrecordId"),
						p_wf_moduleId, recordId);
				}
				if (request.getParameterValues("relationIdStr") != null) {
					String relationIdStr[] = request
							.getParameterValues("relationIdStr");
					bpmRelationBD.addRelation(p_wf_moduleId, recordId,
							relationIdStr);
				}

				// The log entry records the sender, the target step and the receivers for the new
				// record.
				WorkLogVO workLogVO = new WorkLogVO();

				workLogVO.setSendUserId(cur_userId);
				workLogVO.setSendUserName(cur_userName);
				// A null next activity name gives an action of just the send word, with no step
				// name.
				workLogVO
						.setSendAction("送"
								+ (p_wf_next_activityName == null ? ""
										: p_wf_next_activityName));
				String receiverName = "";
				// A free process logs the posted randomProcUserName; otherwise the chosen handler
				// names are used, with read users appended when present.
				if (p_wf_processType.equals("0")) {
					receiverName = request.getParameter("randomProcUserName");
				} else {
					receiverName = each_operName;

					if (!(each_passRoundName == null)
							&& !each_passRoundName.equals("")
							&& !each_passRoundName.equals("null"))
						receiverName = receiverName + ";阅件：" + each_passRoundName;
				}

				workLogVO.setReceiveUserName(receiverName);

				workLogVO.setProcessId(p_wf_processId);
				workLogVO.setTableId(p_wf_tableId);
				workLogVO.setRecordId(recordId);
				workLogVO.setDomainId(session.getAttribute("domainId")
						.toString());
				workFlowButtonBD.setDealWithLog(workLogVO);

			}
			/* ------- 流程相关 办理信息 保存 end ------ */

			if (!"1".equals(request.getParameter("savefirst"))) {
				/* ----------- 执行剩余部分的 操作 start----------- */

				/**
				 * 下一节点 办理人 提醒 start
				 */

				String[] remindUsers = new String[] { "" };

				// When delegation is allowed, reminders go to the delegation lookup's results
				// instead of the chosen handlers: column 0 of each row and, when present, column
				// 2.
				if (workVO.getAllowStandFor() == 1) {
					// 开放委托代理
					String userOrgIdString = workflowCommonBD
							.getUserOrgIdStringByEmpId(request.getSession()
									.getAttribute("userId")
									+ "");
					List standForUsers = workflowCommonBD.getStandForUserByProcessAndOrg(
							each_operId_users, p_wf_processId, userOrgIdString);

					// The set removes duplicates, so a user who is both a handler and someone's
					// delegate is reminded once; its order is not defined.
					Set standForUserIdSet = new HashSet();

					String standForUserId_ready = "";
					for (int sfu = 0; sfu < standForUsers.size(); sfu++) {
						String[] standForUser_sub = (String[]) standForUsers
								.get(sfu);

						standForUserId_ready = standForUser_sub[0];
						standForUserIdSet.add(standForUserId_ready);
						if (standForUser_sub[2] != null
								&& !standForUser_sub[2].equals("null")
								&& !standForUser_sub[2].equals("")) {

							standForUserId_ready = standForUser_sub[2];
							standForUserIdSet.add(standForUserId_ready);
						}
					}

					// If the lookup finds nobody, remindUsers stays { "" } and the loop below adds
					// no one.
					if (standForUserIdSet != null
							&& standForUserIdSet.size() > 0) {
						remindUsers = new String[standForUserIdSet.size()];
						Iterator siIterator = standForUserIdSet.iterator();
						int siv = 0;
						while (siIterator.hasNext()) {
							remindUsers[siv++] = "" + siIterator.next();
						}
					}

				} else {
					// 不开放委托代理
					remindUsers = each_operId_users;
				}
				/**
				 * 提醒消息 内容
				 */
				String remindSubject = "";
				// The subject is the title, else the remind value, then the process name with no
				// separator; title "Budget" and process "Expense" give "BudgetExpense".
				if (workVO.getDocTitle() != null
						&& !workVO.getDocTitle().equals("")
						&& !workVO.getDocTitle().equals("null")) {
					remindSubject = workVO.getDocTitle();
				} else if (workVO.getRemindValue() != null
						&& !workVO.getRemindValue().equals("")
						&& !workVO.getRemindValue().equals("null")) {
					remindSubject = workVO.getRemindValue();
				}
				remindSubject = remindSubject + p_wf_processName;

				StringBuffer allUsers = new StringBuffer();
				StringBuffer readComment = new StringBuffer();
				StringBuffer containIds = new StringBuffer();
				// Duplicates are found by searching ",id," in the comma-wrapped list. Handlers
				// 12,34 and read users 34,56 give allUsers "12,34", readComment "56" and
				// containIds "12,34,56".
				for (int i = 0; i < remindUsers.length; i++) {
					if (!"".equals(remindUsers[i])
							&& ("," + containIds).indexOf("," + remindUsers[i] + ",") < 0) {
						containIds.append(remindUsers[i]).append(",");
						allUsers.append(remindUsers[i]).append(",");
					}
				}
				if (each_passRound_users != null) {
					for (int j = 0; j < each_passRound_users.length; j++) {
						// 防止主办和阅件中的人员重复发送短信
						if (!"".equals(each_passRound_users[j])
								&& ("," + containIds).indexOf("," + each_passRound_users[j] + ",") < 0) {
							containIds.append(each_passRound_users[j])
									.append(",");
							readComment.append(each_passRound_users[j]).append(
									",");
						}
					}
				}
				// The trailing comma is removed from each list; an empty list becomes "-1"
				// instead.
				if (containIds.length() > 1)
					containIds.deleteCharAt(containIds.length() - 1);
				else
					containIds.append("-1");

				if (allUsers.length() > 1)
					allUsers.deleteCharAt(allUsers.length() - 1);
				else
					allUsers.append("-1");

				if (readComment.length() > 1)
					readComment.deleteCharAt(readComment.length() - 1);
				else
					readComment.append("-1");

				logger.debug("p_wf_remindEmail:"
						+ request.getParameter("p_wf_remindEmail"));

				// Unlike in update() and end(), the new record ID is passed along with the
				// subject.
				sendAllRemindSimple("send","",remindSubject, recordId);
			}
			/**
			 * 下一节点 办理人 提醒 end
			 */
			if("1".equals(request.getParameter("savefirst"))){
				// With savefirst "1" no reminders went out above; the request instead receives
				// sendUrl and the savefirst flag.
				String sendUrl = new WorkFlowButtonBD().getSaveFirstWorkUrl(this.p_wf_processId, this.p_wf_processName, this.p_wf_tableId,recordId);
				request.setAttribute("sendUrl", sendUrl);
				request.setAttribute("savefirst", "1");
			}
			// ===============================================================================================
		} else {
			// A record ID of zero or less means the form save produced no record, so failure is
			// reported and nothing else runs.
			printResult(FF);
		}
	}

	/**
	 * 办理流程
	 *
	 * @return String
	 */
	private String update() {
		
		
		// Runs the current activity's form method, then sends the work to the next activity, logs
		// it and reminds the new handlers. When several work IDs were given, it also sends the
		// matching extra records. Returns FF when no handler was resolved, the button type is not
		// "1" or the send failed after one retry.
		initCurInfo();
		
		// updateReturn stays SS; the failure paths return FF directly instead of changing it.
		String updateReturn = SS;
		HttpSession session = request.getSession(true);
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();

		// Unlike save(), the form method comes from the current activity and has no default, so
		// both name and method must be configured for anything to run.
		Map currentActivityFormClassMethodMap = workFlowCommonBD
				.getActivityClassMethod(p_wf_cur_activityId);

		String currentActivityFormClassName = "";
		String currentActivityClassMethod = "";
		if (currentActivityFormClassMethodMap != null) {
			if (currentActivityFormClassMethodMap.get("formClassName") != null
					&& !currentActivityFormClassMethodMap.get("formClassName")
							.toString().equals("")
					&& !currentActivityFormClassMethodMap.get("formClassName")
							.toString().toUpperCase().equals("NULL"))
				currentActivityFormClassName = currentActivityFormClassMethodMap
						.get("formClassName").toString();

			if (currentActivityFormClassMethodMap.get("formClassMethod") != null
					&& !currentActivityFormClassMethodMap.get("formClassMethod")
							.toString().equals("")
					&& !currentActivityFormClassMethodMap.get("formClassMethod")
							.toString().toUpperCase().equals("NULL"))
				currentActivityClassMethod = currentActivityFormClassMethodMap
						.get("formClassMethod").toString();
		}

		/**
		 * 表单 信息 保存
		 */
		String curActivityOutPut = "";
		// The form method is optional and its exceptions are swallowed; only a String result is
		// kept.
		if (!"".equals(currentActivityFormClassName)
				&& !"".equals(currentActivityClassMethod)) {
			try {
				FormReflection formReflection = new FormReflection();
				// The form method runs before any sending, so its changes are kept even if the
				// send below fails.
				Object formReturnObj = formReflection.execute(
						"com.cytenia.ezoffice.form."
								+ currentActivityFormClassName,
						currentActivityClassMethod, request);

				if (formReturnObj != null) {
					if (formReturnObj.getClass().toString().equals(
							"class java.lang.String")) {
						curActivityOutPut = formReturnObj.toString();
					}
				}
			} catch (Exception ex) {
			}
		}

		/* 获取 提醒值 */
		String remindField = p_wf_remindField;
		String remindFieldValue = "";
		// A null remind setting is allowed here and simply gives an empty remind value.
		if (remindField != null) {
			if (remindField.indexOf("S") >= 0) {
				remindFieldValue = getRemindValue(remindField, p_wf_recordId,
						p_wf_tableId);
			}
		}
		if (remindFieldValue != null && remindFieldValue.length() > 90)
			remindFieldValue = remindFieldValue.substring(0, 90) + "...";

		if (remindFieldValue != null)
			remindFieldValue = remindFieldValue.replaceAll("'", "’");

		// pressType is taken from the request here but is replaced for a return step further down.
		String pressType = request.getParameter("pressType");

		String include_comment = request.getParameter("include_comment");
		String commentSignType = "0";
		// commentSignType falls back to gov_commentSignType and then to "0".
		if (request.getParameter("commentSignType") != null
				&& !request.getParameter("commentSignType").equals("")
				&& !request.getParameter("commentSignType").equals("null")) {
			commentSignType = request.getParameter("commentSignType");
		} else if (request.getParameter("gov_commentSignType") != null
				&& !request.getParameter("gov_commentSignType").equals("")
				&& !request.getParameter("gov_commentSignType").equals("null")) {
			commentSignType = request.getParameter("gov_commentSignType");
		}

		CustomFormBD customFormBD = new CustomFormBD();// 表单客户bd
		customFormBD.getTable(p_wf_tableId);

		// These press settings come from the request and are replaced below when the activity
		// class is "3".
		String deadLineTime = request.getParameter("deadLineTime");
		String pressMotionTime = request.getParameter("pressMotionTime");
		String next_pressDealType = request.getParameter("pressDealType");
		String next_pressMotionTimeType = request.getParameter("pressMotionTimeType");
		WorkFlowBD workFlowBD = new WorkFlowBD();

		// 只有 发送节点用的到
		String[] each_operId_users = { "" };

		// The raw approve mode is used here, without the sqlcode step save() applies.
		String transactType = request.getParameter("p_wf_approveMode");

		String each_operName = "";

		// Activity class "3" sends the work back. The target activity, its handlers and its
		// reminder settings come from the previous activity, not from the request.
		if ("3".equals(p_wf_activityClass)) {
			NewWorkflowUtil nwUitl = new NewWorkflowUtil();

			// p_wf_stepCount must be numeric, since both lookups of the previous activity parse
			// it.
			ActivityVO activityVO = nwUitl.getPreActivity(p_wf_tableId,
					p_wf_recordId, p_wf_cur_activityId, Integer
							.parseInt(p_wf_stepCount));
			// The next-activity fields are overwritten, so the read-user parameter names, the
			// comment map and workInfo below all refer to the previous activity.
			p_wf_next_activityId = String.valueOf(activityVO.getId());
			p_wf_next_activityName = activityVO.getName();
			each_operId_users = nwUitl.getPreActivityUser(p_wf_tableId,
					p_wf_recordId, p_wf_cur_activityId, Integer
							.parseInt(p_wf_stepCount));

			// The values are turned into text with String.valueOf, so a null from the activity
			// becomes the text "null" rather than a null reference.
			pressType = String.valueOf(activityVO.getPressType());
			deadLineTime = String.valueOf(activityVO.getDeadlineTime());
			pressMotionTime = String.valueOf(activityVO
					.getPressMotionTime());
			next_pressMotionTimeType = String.valueOf(activityVO
					.getPressMotionTimeType());
			p_wf_allowStandFor = String.valueOf(activityVO
					.getAllowStandFor());
			p_wf_allowCancel = String.valueOf(activityVO.getAllowcancel());
			transactType = activityVO.getTransactType();
		} else {
			// userType must still be posted as an integer here, or parseInt throws before anything
			// is sent.
			int userType = Integer.parseInt(request
					.getParameter("userType"));
			String each_operId = request.getParameter(p_wf_next_activityId
					+ "_deal_userId");
			each_operName = request.getParameter(p_wf_next_activityId
					+ "_deal_userName");

			// Handlers come from the activity-prefixed _deal_userId field and are checked against
			// active employees by dealUser.
			each_operId_users = dealUser(each_operId);
		}

		// pressType must be numeric here. In the class "3" branch it comes from the previous
		// activity, otherwise from the request.
		switch (Integer.parseInt(pressType)) {
		case 0:
			deadLineTime = "-1";
			pressMotionTime = "-1";
			break;
		}

		String mainNeedPassRound = "";
		String each_passRoundName = "";
		String each_passRound_users[] = { "" };
		// Read users are sent only when mainNeedPassRound is exactly "1"; otherwise an empty
		// mainNeedPassRound and { "" } reach the send call.
		if (request.getParameter("mainNeedPassRound") != null
				&& request.getParameter("mainNeedPassRound").toString().equals(
						"1")) {
			mainNeedPassRound = request.getParameter("mainNeedPassRound");
			String each_passRoundId_ = request
					.getParameter(p_wf_next_activityId + "_read_userId");
			each_passRoundName = request.getParameter(p_wf_next_activityId
					+ "_read_userName");

			each_passRound_users = dealUser(each_passRoundId_);
		}

		// ===============================================================================================
		String subProcWorkId = (request.getParameter("subProcWorkId") == null ? "0"
				: request.getParameter("subProcWorkId"));
		// modiCommentId may be null; it is passed on unchanged in the comment map.
		String modiCommentId = request.getParameter("modiCommentId");

		// This map becomes the comment record passed to transWorkflowButton; the batch loop later
		// replaces only its recordId entry.
		HashMap commentHashMap1 = new HashMap();
		commentHashMap1.put("tableId", p_wf_tableId);
		commentHashMap1.put("recordId", p_wf_recordId);
		commentHashMap1.put("curActivityName", p_wf_cur_activityName);
		commentHashMap1.put("curActivityId", p_wf_cur_activityId);
		commentHashMap1.put("userId", cur_userId);
		commentHashMap1.put("orgIdString", cur_orgIdString);
		commentHashMap1.put("comment", include_comment);
		commentHashMap1.put("commentContentType", commentSignType);
		commentHashMap1.put("nextActivityName", p_wf_next_activityName);
		commentHashMap1.put("nextActivityId", p_wf_next_activityId);
		commentHashMap1.put("stepCount", p_wf_stepCount);
		commentHashMap1.put("isStandForWork", p_wf_isStandForWork);
		commentHashMap1.put("standForUserId", p_wf_standForUserId);
		commentHashMap1.put("activityClass", p_wf_activityClass);
		commentHashMap1.put("subProcWorkId", subProcWorkId);

		// commentField is added only when posted, so the key is absent rather than null otherwise.
		if (request.getParameter("include_commField") != null)
			commentHashMap1.put("commentField", request
					.getParameter("include_commField"));
		commentHashMap1.put("userScope", request.getParameter("userScope"));
		commentHashMap1.put("scopeId", request.getParameter("scopeId"));
		commentHashMap1.put("modiCommentId", modiCommentId);

		// 处理附件信息，记录上传附件值
		StringBuffer attachName = new StringBuffer();
		String[] accessoryName = request.getParameterValues("accessoryName");
		StringBuffer attachSaveName = new StringBuffer();

		String[] accessorySaveName = request
				.getParameterValues("accessorySaveName");
		int saveCounts = 0;
		// Only entries with a non-empty saved name count, and they are joined with "|". For
		// example, saved names ["a.doc", "", "b.pdf"] give "a.doc|b.pdf", with display names taken
		// from the same indexes. accessoryName must be at least as long as accessorySaveName.
		for (int i = 0; accessorySaveName != null && i < accessorySaveName.length; i++) {
			if (!(accessorySaveName[i] == null)
					&& !"".equals(accessorySaveName[i])) {
				saveCounts++;
				if (saveCounts != 1) { // 如果不是第一次，就要append一个分割字符
					attachName.append("|");
					attachSaveName.append("|");
				}
				attachName.append(accessoryName[i]);
				attachSaveName.append(accessorySaveName[i]);
			}
		}

		commentHashMap1.put("attachName", attachName.toString());
		commentHashMap1.put("attachSaveName", attachSaveName.toString());
		WorkFlowCommonBD workflowCommonBD = new WorkFlowCommonBD();

		// A missing subProcType is sent as "-1".
		String subProcType = (request.getParameter("subProcType") == null ? "-1"
				: request.getParameter("subProcType"));
		// The transact type of the current activity goes into workInfo at index 9.
		String curTransactType = workFlowBD.getTransactType(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);

		logger.debug(" update  curTransactType:" + curTransactType);

		// The text "NULL", in any case, becomes an empty remind value.
		if (remindFieldValue != null
				&& remindFieldValue.toUpperCase().equals("NULL"))
			remindFieldValue = "";

		workFlowCommonBD.getModuleId(p_wf_tableId);

		String docTitle = "";
		// Unlike save() and end(), the title is not cut to 90 characters here.
		if (!"".equals(p_wf_titleFieldName)) {
			docTitle = request.getParameter(p_wf_titleFieldName);
			if ("wjbh".equals(p_wf_titleFieldName))
				docTitle = p_wf_processName + " "
						+ request.getParameter("wjbh");
			if (docTitle == null)
				docTitle = "";
		}

		String locale = session.getAttribute("org.apache.struts.action.LOCALE")
				.toString();
		// The tip prefix names the current activity and the session user name, so userName must be
		// in the session when a tip is posted.
		String each_dealTips = request.getParameter("dealTips");
		if (each_dealTips != null && !each_dealTips.equals("")) {
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			each_dealTips = Resource.getValue(locale, "workflow", "workflow.Fromthepreviousstep")
					+ ":"
					+ p_wf_cur_activityName
					+ ";  "
					+ Resource.getValue(locale, "workflow", "workflow.ProcessPerson")
					+ "："
					+ session.getAttribute("userName").toString()
					+ "; "
					+ sdf3.format(new Date()) + " " + each_dealTips;
		}

		// The process deadline goes last in workInfo, at index 31.
		String processDeadlineDate = request
				.getParameter("processDeadlineDate");
		logger.debug("processDeadlineDate----->" + processDeadlineDate);

		// Positions in workInfo matter. The batch loop below overwrites index 2 (work id), 8
		// (remind value) and 18 (document title) in place for each extra record.
		String[] workInfo = { p_wf_next_activityName, p_wf_next_activityId,
				p_wf_workId, deadLineTime, pressMotionTime,
				p_wf_cur_activityId, p_wf_allowCancel, p_wf_stepCount,
				remindFieldValue, curTransactType, p_wf_mainLinkFile,
				p_wf_allowStandFor, p_wf_isStandForWork, cur_userId,
				p_wf_standForUserId, p_wf_standForUserName,
				p_wf_activityClass, subProcType, docTitle, // 公文标题
				p_wf_emergence, transactType,
				each_dealTips, next_pressDealType, cur_userName,
				next_pressMotionTimeType, p_wf_isForkTask,
				p_wf_forkStepCount, p_wf_forkId, p_wf_nextIsForkTask,
				p_wf_fromforkActivityId, p_wf_toJoinActivityId,
				processDeadlineDate };

		// Batch handling needs p_wf_batchWorkIds to be non-empty and not "null".
		List batchUpateList = new ArrayList();
		if (this.p_wf_batchWorkIds != null && !this.p_wf_batchWorkIds.equals("")
				&& !this.p_wf_batchWorkIds.equals("null")) {

			String batchWorkIds = this.p_wf_batchWorkIds;
			if (batchWorkIds.endsWith(","))
				batchWorkIds = batchWorkIds.substring(0, batchWorkIds.length()-1);
			// Example: "5,7,9," loses its trailing comma. "5" then becomes firstRecord and "7,9"
			// otherRecord for getBatchUpateIds. A single ID has no comma and skips batch handling.
			if (batchWorkIds.indexOf(",") > 0) {
				// The first ID names the work being sent now; the rest name the extra works to
				// send alongside it.
				WorkFlowServiceBD workFlowServiceBD = new WorkFlowServiceBD();
				String firstRecord = batchWorkIds.substring(0, batchWorkIds.indexOf(","));
				String otherRecord = batchWorkIds.substring(batchWorkIds.indexOf(",")+1);
				logger.debug("firstRecord:" + firstRecord);
				logger.debug("otherRecord:" + otherRecord);
				
				// Each returned row is a String array of record ID, work ID, initiator and
				// submitter, read in that order by the batch loop below.
				batchUpateList = workFlowServiceBD.getBatchUpateIds(firstRecord, otherRecord);
				logger.debug("batchUpateList.size():" + batchUpateList.size());
			}
		}

		logger.debug("  准备开始发送  ");

		// ===============================================================================================
		Integer pResult = new Integer(-1);
		// 下一节点办理人为空时不发送
		if (each_operId_users != null
				&& each_operId_users.length != 0
				&& (each_operId_users.length != 1 || !each_operId_users[0]
						.equals("") && !each_operId_users[0].equals("null"))) {
			// Reached only with at least one handler; a single entry counts only when it is
			// neither "" nor "null". Any button type other than "1" leaves pResult at -1, which
			// returns failure.
			String shouldBeType = workFlowButtonBD.judgeButtonType(p_wf_workId);
			logger.debug("shouldBeType:" + shouldBeType);
			if (shouldBeType.equals("1")) {
				// The same map, workInfo and user arrays are passed again on the retry, so the
				// second try repeats the first exactly.
				pResult = workflowCommonBD.transWorkflowButton(commentHashMap1,
						workInfo, each_operId_users, mainNeedPassRound,
						each_passRound_users);
				// 发送失败时重试一次
				if (pResult.intValue() < 0)
					pResult = workflowCommonBD.transWorkflowButton(
							commentHashMap1, workInfo, each_operId_users,
							mainNeedPassRound, each_passRound_users);
			}
		}// end

		// A negative result returns before online messages are cleared, anything is logged or
		// reminders go out.
		if (pResult.intValue() < 0) {
			return FF;
		}

		// Online messages for this work are cleared only after a successful send.
		Map delMessageMap = new HashMap();
		delMessageMap.put("recordId", p_wf_recordId);
		delMessageMap.put("tableId", p_wf_tableId);
		delMessageMap.put("processId", p_wf_processId);
		delMessageMap.put("workId", p_wf_workId);
		// 清除流程及时消息
		new WorkFlowButtonBD().delWFOnlineUser(delMessageMap);

		// The return path logs the previous activity's handlers by name; the normal path logs the
		// chosen names and read users.
		WorkLogVO workLogVO = new WorkLogVO();
		if ("3".equals(p_wf_activityClass)) {

			workLogVO.setSendUserId(cur_userId);
			workLogVO.setSendUserName(cur_userName);
			workLogVO.setSendAction("返回上一节点");
			String toUser = "0";

			for (int ui = 0; ui < each_operId_users.length; ui++) {
				toUser = toUser + each_operId_users[ui] + ",";
			}
			if (toUser.endsWith(","))
				toUser = toUser.substring(0, toUser.length() - 1);

			// The receiver names come from getUserNameById for the comma-joined ID text; a
			// trailing comma in its answer is removed.
			String toUserName = new UserBD().getUserNameById(toUser);

			if (toUserName.endsWith(","))
				toUserName = toUserName.substring(0,
						toUserName.length() - 1);
			workLogVO.setReceiveUserName(toUserName);

			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			workLogVO.setDomainId(session.getAttribute("domainId")
					.toString());

		} else {
			// The normal path takes sender ID and name from the session, where the return path
			// used cur_userId and cur_userName.
			workLogVO.setSendUserId(session.getAttribute("userId")
					.toString());
			workLogVO.setSendUserName(session.getAttribute("userName")
					.toString());
			workLogVO.setSendAction("送" + p_wf_next_activityName);
			// Read users are appended after a semicolon and a label only when their name text is
			// set and not "null".
			String receiverName = each_operName;
			if (!(each_passRoundName == null)
					&& !each_passRoundName.equals("")
					&& !each_passRoundName.equals("null"))
				receiverName = receiverName + ";阅件：" + each_passRoundName;
			workLogVO.setReceiveUserName(receiverName);

			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			workLogVO.setDomainId(session.getAttribute("domainId")
					.toString());
		}
		workFlowButtonBD.setDealWithLog(workLogVO);

		/**
		 * 下一节点 办理人 提醒
		 */
		String[] remindUsers = { "" };
		// Delegation here resolves the org of p_wf_submitPersonId, where save() used the session
		// user.
		if (p_wf_allowStandFor != null && p_wf_allowStandFor.equals("1")) {
			// 开放委托代理
			String userOrgIdString = workFlowCommonBD
					.getUserOrgIdStringByEmpId(p_wf_submitPersonId);
			List standForUsers = workFlowCommonBD.getStandForUserByProcessAndOrg(
					each_operId_users, p_wf_processId, userOrgIdString);

			// The set removes duplicates between handlers and their delegates; its iteration order
			// is not defined.
			Set standForUserIdSet = new HashSet();
			for (int sfu = 0; sfu < standForUsers.size(); sfu++) {
				String[] standForUser_sub = (String[]) standForUsers.get(sfu);
				standForUserIdSet.add(standForUser_sub[0]);
				if (standForUser_sub[2] != null
						&& !standForUser_sub[2].equals("null")
						&& !standForUser_sub[2].equals("")) {
					standForUserIdSet.add(standForUser_sub[2]);
				}
			}

			if (standForUserIdSet != null && standForUserIdSet.size() > 0) {
				remindUsers = new String[standForUserIdSet.size()];
				Iterator siIterator = standForUserIdSet.iterator();
				int siv = 0;
				while (siIterator.hasNext()) {
					remindUsers[siv++] = "" + siIterator.next();
				}
			}
		} else {
			// 不开放委托代理
			remindUsers = each_operId_users;
		}

		// The same dedup as in save() keeps a user who is both handler and read user from being
		// counted twice.
		StringBuffer allUsers = new StringBuffer();
		StringBuffer readComment = new StringBuffer();
		StringBuffer containIds = new StringBuffer();
		for (int i = 0; i < remindUsers.length; i++) {
			if (!"".equals(remindUsers[i])
					&& ("," + containIds).indexOf("," + remindUsers[i] + ",") < 0) {
				containIds.append(remindUsers[i]).append(",");
				allUsers.append(remindUsers[i]).append(",");
			}
		}
		if (each_passRound_users != null) {
			for (int j = 0; j < each_passRound_users.length; j++) {
				// 防止主办和阅件中的人员重复发送短信
				if (!"".equals(each_passRound_users[j])
						&& ("," + containIds).indexOf("," + each_passRound_users[j] + ",") < 0) {
					containIds.append(each_passRound_users[j]).append(",");
					readComment.append(each_passRound_users[j]).append(",");
				}
			}
		}
		if (containIds.length() > 1)
			containIds.deleteCharAt(containIds.length() - 1);
		else
			containIds.append("-1");

		if (allUsers.length() > 1)
			allUsers.deleteCharAt(allUsers.length() - 1);
		else
			allUsers.append("-1");

		if (readComment.length() > 1)
			readComment.deleteCharAt(readComment.length() - 1);
		else
			readComment.append("-1");

		// The subject falls back from title to remind value, and the process name is appended in
		// the call below.
		String remindSubject = "";
		if (docTitle != null && !docTitle.equals("") && !docTitle.equals("null")) {
			remindSubject = docTitle;
		} else if (remindFieldValue != null && !remindFieldValue.equals("")
				&& !remindFieldValue.equals("null")) {
			remindSubject = remindFieldValue;
		}
		// The subject and process name are joined with no separator before the call.
		sendAllRemindSimple("send", "", remindSubject + p_wf_processName);

		if (request.getParameter("subProcTempWorkId") != null && !"".equals(request.getParameter("subProcTempWorkId"))) {
			// A temporary sub-process work ID, when given, is handed back as subProcWorkId.
			request.setAttribute("subProcWorkId", request.getParameter("subProcTempWorkId"));
		}
		// Attachments are saved only after a successful send, since failure returned earlier.
		saveAccessory(request, p_wf_processId, p_wf_tableId, p_wf_recordId,
				cur_userId, cur_userName, cur_orgId, cur_orgName);
		// The draft comment is discarded only once the send has gone through.
		deleteDraftComment();

		/** 批量办理 */
		if (batchUpateList != null && batchUpateList.size() > 0) {
			// The next activity's user-setting row decides how each extra record's handlers are
			// found: index 0 is the participant type and index 18 a further setting read below.
			String[] procActiUser = new WorkFlowFormBD().getProcActiUser(p_wf_tableId,
					p_wf_recordId, p_wf_next_activityId);
			String mainparticipantType = procActiUser[0];
			logger.debug("批量办理时的mainparticipantType："
					+ mainparticipantType);
			boolean mainPartiFlage = false;
			String dealUserTmp = "";
			String dealuserIdList[] = null;
			String remindFieldValue3 = "";
			String batchDocTitle = "";
			// Batch sending runs only for the participant types listed here. For any other type,
			// or a null type, the extra records are left untouched.
			if (mainparticipantType != null) {
				if (mainparticipantType.equals("5")
						|| mainparticipantType.equals("0")
						|| mainparticipantType.equals("18")
						|| mainparticipantType.equals("19")
						|| mainparticipantType.equals("15")
						|| mainparticipantType.equals("10")
						|| mainparticipantType.equals("14")
						|| mainparticipantType.equals("1")
						|| mainparticipantType.equals("9")
						|| mainparticipantType.equals("2")
						|| mainparticipantType.equals("8")
						|| mainparticipantType.equals("17")
						|| mainparticipantType.equals("7")
						|| mainparticipantType.equals("6")
						|| mainparticipantType.equals("3")) {
					mainPartiFlage = true;
				} else {
					mainPartiFlage = false;
				}
			}

			// With an unlisted or null participant type the flag stays false and no extra record
			// is sent.
			if (mainPartiFlage) {
				for (int i = 0; i < batchUpateList.size(); i++) {
					String[] batchUpateListTmp = (String[]) batchUpateList
							.get(i);
					// Column order follows the rows from getBatchUpateIds: record, work,
					// initiator, submitter.
					String batHerecordId = batchUpateListTmp[0];
					String bacthWorkId = batchUpateListTmp[1];
					String initiationPerson = batchUpateListTmp[2];
					String submitPerson = batchUpateListTmp[3];
					// commentHashMap1 and workInfo are shared and changed for each record, so
					// after the loop they hold the last extra record's values.
					commentHashMap1.put("recordId", batHerecordId);
					workInfo[2] = bacthWorkId;
					// Document modules take the title from the business record; module 1 uses the
					// remind value. Both variables live outside the loop, so another module keeps
					// the previous record's values, or "" for the first.
					if (p_wf_moduleId.equals("2")
							|| p_wf_moduleId.equals("3")
							|| p_wf_moduleId.equals("4")
							|| p_wf_moduleId.equals("34")) {
						batchDocTitle = getBussinessTitle(batHerecordId,
								p_wf_moduleId);
						// Only titles over 100 characters are cut, and then to 90 plus "...". A
						// 95-character title stays whole; a 150-character one becomes 93.
						if (batchDocTitle != null && batchDocTitle.length() > 100)
							batchDocTitle = batchDocTitle.substring(0, 90) + "...";
					} else if (p_wf_moduleId.equals("1")) {
						if (remindField != null
								&& remindField.indexOf("S") >= 0) {
							remindFieldValue3 = getRemindValue(
									remindField, batHerecordId,
									p_wf_tableId);
						}
						if (remindFieldValue3 != null
								&& remindFieldValue3.length() > 90)
							remindFieldValue3 = remindFieldValue3
									.substring(0, 90)
									+ "...";
					}
					// Index 8 is the remind value and 18 the title in the update layout of
					// workInfo.
					workInfo[8] = remindFieldValue3;
					workInfo[18] = batchDocTitle;
					// Type 5 sends each extra record back to its initiator. Types 0, 18, 19 and 14
					// look the handlers up from the initiator. Type 6 and all others reuse this
					// send's handlers.
					if (mainparticipantType.equals("5")) {
						// The submitter name is logged as receiver, since the initiator receives
						// the work.
						dealuserIdList = new String[] { initiationPerson };
						each_operName = submitPerson;
					} else if (mainparticipantType.equals("0")) {
						// The initiator's leaders are found from the same user-setting row; the
						// map's scopeId and scopeName hold the IDs and names.
						WorkFlowGetUsers workFlowGetUsers = new WorkFlowGetUsers(procActiUser, request);
						Map usersMap = workFlowGetUsers.getInitorLeaderMap(initiationPerson);

						// Concatenating with "" turns a missing key into the text "null".
						dealUserTmp = "" + usersMap.get("scopeId");
						each_operName = "" + usersMap.get("scopeName");

						if (dealUserTmp != null) {
							// Example: scopeId "$12$$34$" drops its outer characters to "12$$34",
							// becomes "12,,34" and splits into ["12", "", "34"].
							dealuserIdList = dealUserTmp.substring(1,
									dealUserTmp.length() - 1).replaceAll("\\$",
									",").replaceAll(",", ",").split(",");
						}
					} else if (mainparticipantType.equals("18")) {
						// Same as type 0, but the initiator's department leaders are looked up.
						WorkFlowGetUsers workFlowGetUsers = new WorkFlowGetUsers(procActiUser, request);
						Map usersMap = workFlowGetUsers.getInitorDept_leaderMap(initiationPerson);

						dealUserTmp = "" + usersMap.get("scopeId");
						each_operName = "" + usersMap.get("scopeName");

						if (dealUserTmp != null) {
							dealuserIdList = dealUserTmp.substring(1,
									dealUserTmp.length() - 1).replaceAll("\\$",
									",").replaceAll(",", ",").split(",");
						}
					} else if (mainparticipantType.equals("19")) {
						// Same as type 0, but the initiator's charge leaders are looked up.
						WorkFlowGetUsers workFlowGetUsers = new WorkFlowGetUsers(procActiUser, request);
						Map usersMap = workFlowGetUsers.getInitorCharge_leaderMap(initiationPerson);

						dealUserTmp = "" + usersMap.get("scopeId");
						each_operName = "" + usersMap.get("scopeName");

						if (dealUserTmp != null) {
							dealuserIdList = dealUserTmp.substring(1,
									dealUserTmp.length() - 1).replaceAll("\\$",
									",").replaceAll(",", ",").split(",");
						}
					} else if (mainparticipantType.equals("14")) {
						WorkFlowGetUsers workFlowGetUsers = new WorkFlowGetUsers(procActiUser, request);
						// Type 14 also passes procActiUser[18] as text, so a null entry arrives as
						// "null".
						Map usersMap = workFlowGetUsers.getInitorOrgAndLevel(initiationPerson, "" + procActiUser[18]);

						dealUserTmp = "" + usersMap.get("scopeId");
						each_operName = "" + usersMap.get("scopeName");

						if (dealUserTmp != null) {
							dealuserIdList = dealUserTmp.substring(1,
									dealUserTmp.length() - 1).replaceAll("\\$",
									",").replaceAll(",", ",").split(",");
						}
					} else if (mainparticipantType.equals("6")) {
						String initiationName = procActiUser[18];
						if (initiationName == null)
							initiationName = "";
						// A record is skipped when procActiUser[18] contains "and" after its first
						// character.
						if (initiationName.indexOf("and") > 0) {
							continue;
						} else {
							dealuserIdList = each_operId_users;
						}
					} else {
						dealuserIdList = each_operId_users;
					}

					// Extra records are sent without read users.
					Integer batchResult = workflowCommonBD.transWorkflowButton(commentHashMap1, workInfo, dealuserIdList, "",
									null);

					logger.debug("pResult:" + batchResult);

					// Each extra record gets its own log entry, even when its send returned a
					// negative result.
					workLogVO = new WorkLogVO();
					if ("3".equals(p_wf_activityClass)) {

						workLogVO.setSendUserId(cur_userId);
						workLogVO.setSendUserName(cur_userName);
						workLogVO.setSendAction("返回上一节点");
						String toUser = "0";

						for (int ui = 0; ui < each_operId_users.length; ui++) {
							toUser = toUser + each_operId_users[ui] + ",";
						}
						if (toUser.endsWith(","))
							toUser = toUser.substring(0, toUser.length() - 1);

						String toUserName = new UserBD().getUserNameById(toUser);

						if (toUserName.endsWith(","))
							toUserName = toUserName.substring(0, toUserName
									.length() - 1);
						workLogVO.setReceiveUserName(toUserName);

						workLogVO.setProcessId(p_wf_processId);
						workLogVO.setTableId(p_wf_tableId);
						workLogVO.setRecordId(batHerecordId);
						workLogVO.setDomainId(session.getAttribute(
								"domainId").toString());

					} else {
						// Extra records log this send's handler name, or the name found for the
						// initiator in types 0, 14, 18 and 19, which also stays for later records.
						workLogVO.setSendUserId(cur_userId);
						workLogVO.setSendUserName(cur_userName);
						workLogVO.setSendAction("送" + p_wf_next_activityName);
						workLogVO.setReceiveUserName(each_operName);

						workLogVO.setProcessId(p_wf_processId);
						workLogVO.setTableId(p_wf_tableId);
						workLogVO.setRecordId(batHerecordId);
						workLogVO.setDomainId(session.getAttribute(
								"domainId").toString());
					}
					// The log is written per record inside the loop, after the record's send call.
					workFlowButtonBD.setDealWithLog(workLogVO);
				}
			}
		} // end batch update

		logger.debug(" update 结束  ");
		return updateReturn;
	}

	/**
	 * 结束流程
	 *
	 * @return String
	 */
	private String complete() {
		// Runs the activity's form method, records the final comment and completes the instance.
		// Returns the archive link, or "" when archiving is not set up or completion failed. An
		// exception from the form method propagates from here.
		String completeReturn = FF;
		
		// completeReturn is set to FF but is not what is returned; the archive link is.
		initCurInfo();
		
		HttpSession session = request.getSession(true);
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		ProcessBD processBD = new ProcessBD();
		WorkFlowBD workFlowBD = new WorkFlowBD();
		
		/* 执行 bean class 方法的Bean 类名及方法签名的获取 start */
		Map formClassMethodMap = workFlowCommonBD
				.getActivityClassMethod(p_wf_cur_activityId);

		// As in update(), the form method comes from the current activity and needs both a name
		// and a method to run.
		String formClassName = "";
		String formClassMethod = "";
		if (formClassMethodMap != null) {
			/* bean class 获取 */
			if (formClassMethodMap.get("formClassName") != null
					&& !formClassMethodMap.get("formClassName").toString()
							.equals("")
					&& !formClassMethodMap.get("formClassName").toString()
							.toUpperCase().equals("NULL"))
				formClassName = formClassMethodMap.get("formClassName")
						.toString();

			/* bean Method 获取 */
			if (formClassMethodMap.get("formClassMethod") != null
					&& !formClassMethodMap.get("formClassMethod").toString()
							.equals("")
					&& !formClassMethodMap.get("formClassMethod").toString()
							.toUpperCase().equals("NULL"))
				formClassMethod = formClassMethodMap.get("formClassMethod")
						.toString();
		}

		// 执行 bean method 方法并获取返回结果
		String msgString = "";
		Object objVal = null;
		logger.debug("formClassName:" + formClassName);
		logger.debug("formClassMethod:" + formClassMethod);
		// With no form method configured, completion goes ahead directly.
		if (!"".equals(formClassName) && !"".equals(formClassMethod)) {
			FormReflection f = new FormReflection();
			logger
					.debug("结束流程 开始执行 ：" + formClassName + " "
							+ formClassMethod);

			objVal = f.execute("com.cytenia.ezoffice.form." + formClassName,
					formClassMethod, request);

			if (objVal != null) {
				if (objVal.getClass().toString().equals("class java.lang.String")) {
					msgString = objVal.toString();
				}
			}
		}

		// 获取提醒值
		String remindField = p_wf_remindField;
		String remindFieldValue = "";
		if (remindField != null) {
			if (remindField.indexOf("S") >= 0)
				remindFieldValue = getRemindValue(remindField, p_wf_recordId,
						p_wf_tableId);
		}

		// A null or "NULL" remind value becomes empty; unlike update(), it is not cut to 90
		// characters.
		if (remindFieldValue == null
				|| remindFieldValue.toUpperCase().equals("NULL"))
			remindFieldValue = "";

		// 获取 办理意见
		String include_comment = request.getParameter("include_comment");
		// The sign type falls back from commentSignType to gov_commentSignType to "0", as in the
		// other finishing methods.
		String commentSignType = "0";
		if (request.getParameter("commentSignType") != null
				&& !request.getParameter("commentSignType").equals("")
				&& !request.getParameter("commentSignType").equals("null")) {
			commentSignType = request.getParameter("commentSignType");
		} else if (request.getParameter("gov_commentSignType") != null
				&& !request.getParameter("gov_commentSignType").equals("")
				&& !request.getParameter("gov_commentSignType").equals("null")) {
			commentSignType = request.getParameter("gov_commentSignType");
		}

		// The current activity's transact type goes into workInfo at index 6.
		String transactType = workFlowBD.getTransactType(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);

		String moduleId = workFlowCommonBD.getModuleId(p_wf_tableId);
		// nextActivityId "0" and an empty next name are passed, since a completed instance has no
		// next step.
		HashMap commentHashMap2 = new HashMap();
		commentHashMap2.put("tableId", p_wf_tableId);
		commentHashMap2.put("recordId", p_wf_recordId);
		commentHashMap2.put("curActivityName", p_wf_cur_activityName);
		commentHashMap2.put("curActivityId", p_wf_cur_activityId);
		commentHashMap2.put("userId", cur_userId);

		commentHashMap2.put("comment", include_comment);
		commentHashMap2.put("commentContentType", commentSignType);
		commentHashMap2.put("nextActivityName", "");
		commentHashMap2.put("nextActivityId", "0");
		commentHashMap2.put("stepCount", p_wf_stepCount);
		commentHashMap2.put("isStandForWork", p_wf_isStandForWork);
		commentHashMap2.put("standForUserId", p_wf_standForUserId);
		commentHashMap2.put("activityClass", p_wf_activityClass);
		commentHashMap2.put("subProcWorkId", (request
				.getParameter("subProcWorkId") == null ? "0" : request
				.getParameter("subProcWorkId")));

		if (request.getParameter("include_commField") != null)
			commentHashMap2.put("commentField", request
					.getParameter("include_commField"));
		commentHashMap2.put("userScope", request.getParameter("userScope"));
		commentHashMap2.put("scopeId", request.getParameter("scopeId"));
		// 设置流程监控 到 子流程
		commentHashMap2.put("curIsForkTask", p_wf_isForkTask);

		commentHashMap2.put("curForkStepCount", p_wf_forkStepCount);

		commentHashMap2.put("curForkId", p_wf_forkId);
		commentHashMap2.put("curFromforkActivityId", p_wf_fromforkActivityId);

		// The comment is saved before completeWork runs, so it is stored even if completion then
		// fails.
		new WorkFlowCommonBD().insertDealWith(commentHashMap2);// end
		
		String docTitle = "";
		// Unlike update(), a null title field name is checked before it is used.
		if (p_wf_titleFieldName != null && !"".equals(p_wf_titleFieldName)) {
			docTitle = request.getParameter(p_wf_titleFieldName);
			if ("wjbh".equals(p_wf_titleFieldName))
				docTitle = p_wf_processName + " "
						+ request.getParameter("wjbh");
			if (docTitle == null)
				docTitle = "";
		}
		// This workInfo has its own layout: table, record, current activity, process name,
		// submitter, remind value, transact type, step count, stand-for flag, user, stand-for user
		// ID and name, then title.
		String[] workInfo = { p_wf_tableId, p_wf_recordId, p_wf_cur_activityId,
				p_wf_processName, p_wf_submitPerson, remindFieldValue,
				transactType, p_wf_stepCount, p_wf_isStandForWork, cur_userId,
				p_wf_standForUserId, p_wf_standForUserName, docTitle };
		// completeWork receives the work ID separately from workInfo; only a result of 1 leads on.
		Integer result = workFlowCommonBD.completeWork(workInfo, p_wf_workId);
		String urlString = "";
		logger.debug("结束流程的结果  result ："+result);
		// Only a result of 1 counts as completed. Otherwise no attachment, mail, log or archive
		// link is produced, and the method returns "".
		if (result.intValue() == 1) {
			{
				logger.debug("开始保存相关附件");
				saveAccessory(request, p_wf_processId, p_wf_tableId,
						p_wf_recordId, cur_userId, cur_userName, cur_orgId,
						cur_orgName);
			}

			String OPEN_MSG_Flag = "0";
			// The process setup info decides whether the submitter is mailed; index 2 is read
			// below.
			Object[] setInfo = processBD.getProcessSetupInfo(p_wf_processId);
			// setInfo[2] equal to "1" turns on the "finished" mail to the submitter. A short array
			// or a null entry leaves it off.
			if (setInfo != null && setInfo.length > 2) {
				OPEN_MSG_Flag = setInfo[2] == null ? "0" : "" + setInfo[2];
			}
			if (OPEN_MSG_Flag.equals("1")) {
				String urls = "";
				StringBuffer openUrlPara = new StringBuffer();

				// The verify code is derived by EncryptUtil from the work ID and the action name
				// WFDealWithAction.
				EncryptUtil encrypt = new EncryptUtil(request);
				String paraName = "";
				String paraValue = "";

				paraName = "p_wf_workId";
				paraValue = p_wf_workId;
				// The parameters are added in a fixed order, giving
				// p_wf_workId=W&p_wf_recordId=R&verifyCode=V&p_wf_openType=waitingView.
				openUrlPara.append(paraName).append("=").append(paraValue);

				paraName = "p_wf_recordId";
				paraValue = p_wf_recordId;
				openUrlPara.append("&").append(paraName).append("=").append(
						paraValue);

				paraName = "verifyCode";
				paraValue = encrypt.getSysEncoderKeyVlaue("p_wf_workId",
						p_wf_workId, "WFDealWithAction");
				openUrlPara.append("&").append(paraName).append("=").append(
						paraValue);

				paraName = "p_wf_openType";
				paraValue = "waitingView";
				openUrlPara.append("&").append(paraName).append("=").append(
						paraValue);

				logger.debug("paraBuffer:" + openUrlPara);

				urls = "";
				// A "?" after the first character means the link already has a query, so "&"
				// joins; "a.jsp?x=1" gives "a.jsp?x=1&p_wf_workId=...". A null main link leaves
				// the URL empty.
				if (this.p_wf_mainLinkFile != null) {
					if (this.p_wf_mainLinkFile.indexOf("?") > 0)
						urls = this.p_wf_mainLinkFile + "&"
								+ openUrlPara.toString();
					else {
						urls = this.p_wf_mainLinkFile + "?"
								+ openUrlPara.toString();
					}
				}

				// Only the first entry of the returned array is read, so getMailRemindType must
				// return at least one element.
				String mailRemindType = new SysUtils()
						.getMailRemindType("" + session.getAttribute("domainId"))[0];
				String sendAction = "您的" + p_wf_processName + "已经办理完毕.";
				// Mail remind types "1" and "2" get plain text. Any other type also gets an HTML
				// link that opens the form.
				if (mailRemindType.equals("1") || mailRemindType.equals("2")) {} else {
					sendAction = sendAction + "</P>";
					String uniUrl = CommonUtils.getUniUrl(urls);
					sendAction = sendAction
							+ "<a href='javascript:void(0);' onclick=\"javascript:openWin({url:'"
							+ uniUrl + "', width:800, height:600, isFull:true});\" class=\"uniLink\">查看表单</a>";

					sendAction = sendAction + "</P>";
				}
				sendAction = sendAction + "\n";
				// The submitter is addressed as "$id$", e.g. 12 becomes "$12$", matching how
				// recipients are written elsewhere in this class.
				sendInnerMail( "您的" + p_wf_processName + "已经办理完毕.", sendAction
						, "系统提示", new Long("0")
						, "$" + p_wf_submitPersonId + "$", p_wf_submitPerson+""
						, session.getAttribute("domainId").toString(), request);
			}

			// The completion log has a single space as receiver.
			WorkLogVO workLogVO = new WorkLogVO();

			workLogVO.setSendUserId(cur_userId);
			workLogVO.setSendUserName(cur_userName);
			workLogVO.setSendAction("流程办理完毕");
			workLogVO.setReceiveUserName(" ");
			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			workLogVO.setDomainId(session.getAttribute("domainId").toString());
			workFlowButtonBD.setDealWithLog(workLogVO);

			// The process-level completion method runs after completion is logged; when name or
			// method is missing it is skipped.
			Map formClassNameMethodIdMap2 = workFlowCommonBD
					.getProcessClassMethod(p_wf_processId);
			String formClassName2 = "";
			String formClassCompMethod = "";
			logger.debug("formClassNameMethod2  formClassName:"
					+ (formClassNameMethodIdMap2 == null ? null : formClassNameMethodIdMap2.get("formClassName")));
			logger.debug("formClassNameMethod2  formClassCompMethod :"
					+ (formClassNameMethodIdMap2 == null ? null : formClassNameMethodIdMap2.get("formClassCompMethod")));
			if (formClassNameMethodIdMap2 != null
					&& formClassNameMethodIdMap2.get("formClassName") != null
					&& formClassNameMethodIdMap2.get("formClassCompMethod") != null) {
				/* bean class 获取 */
				formClassName2 = formClassNameMethodIdMap2
						.get("formClassName").toString();

				/* bean Method 获取 */
				formClassCompMethod = formClassNameMethodIdMap2.get(
						"formClassCompMethod").toString();

				// Both texts must be non-empty; a null value in the map was ruled out above.
				if (!"".equals(formClassName2)
						&& !formClassName2.toUpperCase().equals("")
						&& !"".equals(formClassCompMethod)
						&& !formClassCompMethod.toUpperCase().equals("")) {

					// Its return value is not used, and an exception from it propagates out of
					// complete().
					FormReflection f2 = new FormReflection();
					logger.debug("formClassName2:" + formClassName2);
					logger.debug("formClassMethod2:" + formClassCompMethod);
					logger.debug("开始执行业务表的完成方法------");
					Object objVal2 = f2.execute("com.cytenia.ezoffice.form."
							+ formClassName2, formClassCompMethod, request);
				}
			}// end if (formClassNameMethodIdMap2 !=

			// 找到当前办理中的信息，用于找出流程归档的task
			String[] curCompleteWork = workFlowBD.getCurCompleteWork(
					p_wf_tableId, p_wf_recordId);
			// 是否设置工作流归档
			String domainId = request.getSession(true).getAttribute("domainId") == null ? "-1"
					: request.getSession(true).getAttribute("domainId").toString();
			// The workflow archive setting is the default; the document modules swap it below.
			String archivesWFFolderId = (new ArchivesBD()).archivesPigeonholeSet("GZLC", domainId);
			// 根据不同的Module，自动查询对应的归档配置
			if("2".equals(moduleId) || "3".equals(moduleId) || "34".equals(moduleId)) {
				// Modules 2, 3 and 34 use the GWGL archive setting instead.
				archivesWFFolderId = (new ArchivesBD()).archivesPigeonholeSet("GWGL", domainId);
			}
			// 流程归档 自定义跳转地址
			String addUrlString = "";
			// 启用了归档配置
			if(!"".equals(archivesWFFolderId) && !"-1".equals(archivesWFFolderId)) {
				// curCompleteWork[3] is passed for the dossier flag, so getCurCompleteWork must
				// return at least four entries when archiving is set up.
				int isDossier = (new ProcessBD()).getIsDossier(curCompleteWork[3]);
				 logger.debug("是否归档 isdossier："+isDossier);
				// Whatever the module, isDossier 1 gives the same link; any other value leaves
				// addUrlString empty.
				if(("2".equals(moduleId) || "3".equals(moduleId) || "34".equals(moduleId)) && isDossier==1){
					addUrlString = "wfWorkId="+p_wf_workId+"&p_wf_recordId=" + p_wf_recordId + "&p_wf_openType=dealed&verifyCode=" + request.getParameter("verifyCode");
				}else if(isDossier==1 ){
					addUrlString = "wfWorkId="+p_wf_workId+"&p_wf_recordId=" + p_wf_recordId + "&p_wf_openType=dealed&verifyCode=" + request.getParameter("verifyCode");
				}
				
			}
				// Without an archive link urlString stays "", and completeProcess() then leaves
				// gdInfo empty.
				if(addUrlString != null && !addUrlString.equals("") && !addUrlString.equals("null")){
	  				// p_wf_mainLinkFile must not be null here. "&" joins when a "?" is anywhere in
	  				// it, even at position 0.
	  				String mUrl = p_wf_mainLinkFile;
	  				if(mUrl.indexOf("?")>=0){
	  					urlString = mUrl + "&" +addUrlString;
	  				}else{
	  					urlString = mUrl + "?" +addUrlString;
	  				}
	  			}
		}// 流程完成 ， end
		// urlString is empty unless completion succeeded, archiving is configured and the dossier
		// flag is 1.
		return urlString;
	}

	/**
	 * 结束当前任务( 不发送)
	 *
	 * @return String
	 */
	private String end() {
		
		// Ends the current user's task without naming a next activity; next id and name are both
		// "0".
		initCurInfo();
		
		// saveReturn changes to SS only after endWorkflowButton returns a non-negative result.
		String saveReturn = FF;
		HttpSession session = request.getSession(true);
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowBD workFlowBD = new WorkFlowBD();

		/* 执行 bean class 方法的Bean 类名及方法签名的获取 start */
		Map formClassMethodMap = workFlowCommonBD
				.getActivityClassMethod(p_wf_cur_activityId);

		// The form method comes from the current activity, and its exceptions are swallowed here,
		// as in update().
		String formClassName = "";
		String formClassMethod = "";
		if (formClassMethodMap != null) {
			/* bean class 获取 */
			if (formClassMethodMap.get("formClassName") != null
					&& !formClassMethodMap.get("formClassName").toString()
							.equals("")
					&& !formClassMethodMap.get("formClassName").toString()
							.toUpperCase().equals("NULL"))
				formClassName = formClassMethodMap.get("formClassName")
						.toString();

			/* bean Method 获取 */
			if (formClassMethodMap.get("formClassMethod") != null
					&& !formClassMethodMap.get("formClassMethod").toString()
							.equals("")
					&& !formClassMethodMap.get("formClassMethod").toString()
							.toUpperCase().equals("NULL"))
				formClassMethod = formClassMethodMap.get("formClassMethod")
						.toString();
		}

		// 执行 bean method 方法并获取返回结果
		String msgString = "";
		Object objVal = null;
		if (!"".equals(formClassName) && !"".equals(formClassMethod)) {
			try {
				FormReflection f = new FormReflection();

				objVal = f.execute("com.cytenia.ezoffice.form." + formClassName,
						formClassMethod, request);

				if (objVal != null) {
					if (objVal.getClass().toString().equals(
							"class java.lang.String")) {
						msgString = objVal.toString();
					}
				}
			} catch (Exception ex) {
			}
		}

		/* 获取 提醒值 */
		String remindField = request.getParameter("p_wf_remindField");
		// The request parameter only decides whether to look; the value is then fetched with the
		// p_wf_remindField field.
		String remindFieldValue = "";
		if (remindField != null) {
			if (remindField.indexOf("S") >= 0)
				remindFieldValue = getRemindValue(p_wf_remindField,
						p_wf_recordId, p_wf_tableId);
		}

		// pressType must be posted, since it is parsed below.
		String pressType = request.getParameter("pressType");

		String include_comment = request.getParameter("include_comment");
		String commentSignType = "0";
		if (request.getParameter("commentSignType") != null
				&& !request.getParameter("commentSignType").equals("")
				&& !request.getParameter("commentSignType").equals("null")) {
			commentSignType = request.getParameter("commentSignType");
		} else if (request.getParameter("gov_commentSignType") != null
				&& !request.getParameter("gov_commentSignType").equals("")
				&& !request.getParameter("gov_commentSignType").equals("null")) {
			commentSignType = request.getParameter("gov_commentSignType");
		}

		// Both next activity ID and name are "0", so the work leaves with no next step.
		String nextActivityId = "0";
		String nextActivityName = "0";

		CustomFormBD customFormBD = new CustomFormBD();// 表单客户bd
		customFormBD.getTable(p_wf_tableId);

		// Both times become "-1" when pressType is 0.
		String deadLineTime = request.getParameter("deadLineTime");
		String pressMotionTime = request.getParameter("pressMotionTime");

		// These locals serve only the userType 100 branch below.
		String each_operId_users[] = { "" };
		String each_operId = "";
		String each_operId_ = "";
		String each_operId_users_array[] = null;

		// userType must be posted as an integer. Type 100 expands operId like dealUser does,
		// joining user IDs with group and org members.
		switch (Integer.parseInt(request.getParameter("userType"))) {
		case 100:
			each_operId_ = request.getParameter("operId");
			if (each_operId_ != null && !each_operId_.equals("")) {
				ConversionString operId_ = new ConversionString(each_operId_);

				each_operId = operId_.getUserIdString() + ",";
				each_operId = each_operId + getUserByGroup(operId_.getGroupIdString()) + ",";
				each_operId = each_operId +  getUserByOrg(operId_ .getOrgIdString());
				DbOpt db = null;
				try {
					db = new DbOpt();
					each_operId = each_operId.replaceAll(",,", ",").replaceAll(",,", ",");
					if (each_operId.startsWith(","))
						each_operId = each_operId.substring(1, each_operId
								.length() - 1);
					if (each_operId.endsWith(","))
						each_operId = each_operId.substring(0, each_operId
								.length() - 1);
					String sql = "";
					// 只查询数字形式的人员ID
					if (each_operId.length() > 0 && each_operId.matches("[0-9,\\s-]+")) {
						sql = "select EMP_ID from ORG_EMPLOYEE where USERISACTIVE=1 and USERISDELETED<>1 and EMP_ID in ("
								+ each_operId + ")";
						db.executeQueryToStrArr1(sql);
					} else {
						each_operId_users_array = new String[0];
					}
					db.close();
				} catch (Exception e) {
					each_operId_users_array = new String[0];
				} finally {
					try {
						db.close();
					} catch (SQLException ex1) {
					}
				}
			}// end if
			break;
		default:
			break;
		}// end switch

		// pressType must be a numeric request parameter.
		switch (Integer.parseInt(pressType)) {
		case 0:
			deadLineTime = "-1";
			pressMotionTime = "-1";
			break;
		}

		// A missing subProcWorkId is stored as "0".
		String subProcWorkId = (request.getParameter("subProcWorkId") == null ? "0"
				: request.getParameter("subProcWorkId"));
		String modiCommentId = request.getParameter("modiCommentId");
		// Unlike update()'s map, this one also carries workType but has no orgIdString or
		// attachment entries.
		HashMap commentHashMap = new HashMap();
		commentHashMap.put("tableId", p_wf_tableId);
		commentHashMap.put("recordId", p_wf_recordId);
		commentHashMap.put("curActivityName", p_wf_cur_activityName);
		commentHashMap.put("curActivityId", p_wf_cur_activityId);
		commentHashMap.put("userId", cur_userId);
		commentHashMap.put("comment", include_comment);
		commentHashMap.put("commentContentType", commentSignType);

		commentHashMap.put("nextActivityName", nextActivityName);
		commentHashMap.put("nextActivityId", nextActivityId);
		commentHashMap.put("stepCount", p_wf_stepCount);
		commentHashMap.put("isStandForWork", p_wf_isStandForWork);
		commentHashMap.put("standForUserId", p_wf_standForUserId);
		commentHashMap.put("activityClass", p_wf_activityClass);
		commentHashMap.put("subProcWorkId", subProcWorkId);
		commentHashMap.put("modiCommentId", modiCommentId);
		// The process type is passed as workType.
		commentHashMap.put("workType", p_wf_processType);

		if (request.getParameter("include_commField") != null)
			commentHashMap.put("commentField", request
					.getParameter("include_commField"));
		commentHashMap.put("userScope", request.getParameter("userScope"));
		commentHashMap.put("scopeId", request.getParameter("scopeId"));
		// end 完成意见保存

		WorkFlowCommonBD workflowCommonBD = new WorkFlowCommonBD();

		String subProcType = (request.getParameter("subProcType") == null ? "-1"
				: request.getParameter("subProcType"));
		String curTransactType = workFlowBD.getTransactType(p_wf_tableId,
				p_wf_recordId, p_wf_cur_activityId);
		// The approve mode is read into fromUser and goes into workInfo at index 20.
		String fromUser = request.getParameter("p_wf_approveMode");

		if (remindFieldValue != null
				&& remindFieldValue.toUpperCase().equals("NULL"))
			remindFieldValue = "";

		
		// ================================================================================================================================================================
		String docTitle = "";
		if (!"".equals(p_wf_titleFieldName)) {
			docTitle = request.getParameter(p_wf_titleFieldName);
			if ("wjbh".equals(p_wf_titleFieldName))
				docTitle = p_wf_processName + " "
						+ request.getParameter("wjbh");
			if (docTitle == null)
				docTitle = "";
		}
		// Remind value and title are both cut to 90 characters plus "...", so 120 characters
		// become 93.
		if (remindFieldValue != null && remindFieldValue.length() > 90)
			remindFieldValue = remindFieldValue.substring(0, 90) + "...";

		// docTitle cannot be null here: a null title read from the request was already replaced by
		// "".
		if (docTitle != null && docTitle.length() > 90)
			docTitle = docTitle.substring(0, 90) + "...";

		// The layout matches update() up to index 20. After that it holds the fork fields
		// directly, with no deal tips or press settings.
		String[] workInfo = { nextActivityName, nextActivityId, p_wf_workId,
				deadLineTime, pressMotionTime, p_wf_cur_activityId,
				p_wf_allowCancel, p_wf_stepCount, remindFieldValue,
				curTransactType, p_wf_mainLinkFile, p_wf_allowStandFor,
				p_wf_isStandForWork, cur_userId, p_wf_standForUserId,
				p_wf_standForUserName, p_wf_activityClass, subProcType,
				docTitle, p_wf_emergence, fromUser, p_wf_isForkTask,
				p_wf_forkStepCount, p_wf_forkId, p_wf_nextIsForkTask,
				p_wf_fromforkActivityId, p_wf_toJoinActivityId };

		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// -1 stands for not ended until one of the endWorkflowButton calls below returns.
		Integer endWorkFlowResult = new Integer("-1");
		// Button type "2" ends the task directly. Type "1" ends it only at a fork with a join
		// activity, when judgeForkIsSend answers "end". Any other case keeps -1 and reports
		// failure.
		String validJudge = workFlowButtonBD.judgeButtonType(p_wf_workId);
		if (validJudge.equals("2")) {
			endWorkFlowResult = workflowCommonBD.endWorkflowButton(
					commentHashMap, workInfo);
		} else if(validJudge.equals("1")){
			// A toJoinActivityId of null, "" or "0" means no join, so a type "1" work cannot be
			// ended here.
			if(this.p_wf_toJoinActivityId !=null && !this.p_wf_toJoinActivityId.equals("") && !this.p_wf_toJoinActivityId.equals("0")){
				String dealType = workFlowButtonBD.judgeForkIsSend(this.p_wf_toJoinActivityId, this.p_wf_stepCount, this.p_wf_recordId, this.p_wf_tableId);
				if(dealType.equals("end")){
					endWorkFlowResult = workflowCommonBD.endWorkflowButton(commentHashMap, workInfo);
				}
			}
		}

		// A negative result skips clearing messages and the log, but the reminder and attachments
		// below still run.
		if (endWorkFlowResult.intValue() < 0) {
			saveReturn = FF;
		} else {
			saveReturn = SS;

			Map delMessageMap = new HashMap();
			delMessageMap.put("recordId", p_wf_recordId);
			delMessageMap.put("tableId", p_wf_tableId);
			delMessageMap.put("processId", p_wf_processId);
			delMessageMap.put("workId", p_wf_workId);
			// 清除流程及时消息
			new WorkFlowButtonBD().delWFOnlineUser(delMessageMap);

			// The end log records every user still holding status "0" on this record.
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(cur_userId);
			workLogVO.setSendUserName(cur_userName);
			workLogVO.setSendAction("办理完毕");
			WorkVO workVO = new WorkVO();
			workVO.setTableId(Long.valueOf(p_wf_tableId));
			workVO.setRecordId(Long.valueOf(p_wf_recordId));

			String receiverName = "";
			// Receivers are the names in column 1 of each row, comma-joined; two rows named A and
			// B give "A,B".
			List tempWorkVOList = workFlowButtonBD.getAllDealwithUsersByStatus(workVO, "0");

			for (int tr = 0; tr < tempWorkVOList.size(); tr++) {
				Object[] temoWorkVO = (Object[]) tempWorkVOList.get(tr);
				receiverName = receiverName + temoWorkVO[1] + ",";
			}
			if (receiverName.endsWith(","))
				receiverName = receiverName.substring(0, receiverName.length() - 1);

			workLogVO.setReceiveUserName(receiverName);
			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			workLogVO.setDomainId(session.getAttribute("domainId").toString());
			workFlowButtonBD.setDealWithLog(workLogVO);
		}
		// The reminder below and the attachment save run whether or not the end succeeded.
		String remindSubject = "";
		if (docTitle != null && !docTitle.equals("") && !docTitle.equals("null")) {
			remindSubject = docTitle;
		} else if (remindFieldValue != null && !remindFieldValue.equals("")
				&& !remindFieldValue.equals("null")) {
			remindSubject = remindFieldValue;
		}

		remindSubject = remindSubject + p_wf_processName;

		// The action passed is "end", where save() and update() pass "send".
		sendAllRemindSimple("end","",remindSubject);

		// 保存结束处理中的相关附件
		saveAccessory(request, p_wf_processId, p_wf_tableId, p_wf_recordId,
				cur_userId, cur_userName, cur_orgId, cur_orgName);

		// saveReturn is SS only when endWorkflowButton returned a non-negative value.
		return saveReturn;
	}

	/**
	 * 办理阅件
	 *
	 * @return String
	 */
	private String dealpassround() {
		
		// Records a read-user comment and, when one was written, sends an inner mail to
		// p_wf_fromUserId.
		initCurInfo();
		
		// passroundReturn becomes SS unless the insert returns -1.
		String passroundReturn = FF;

		HashMap commentHashMap = new HashMap();

		// getSession() without an argument is used here, so an existing session is expected.
		HttpSession session = request.getSession();
		// 办理意见
		String include_comment = request.getParameter("include_comment");
		commentHashMap.put("comment", include_comment);
		String commentSignType = "0";
		if (request.getParameter("commentSignType") != null
				&& !request.getParameter("commentSignType").equals("")
				&& !request.getParameter("commentSignType").equals("null")) {
			commentSignType = request.getParameter("commentSignType");
		} else if (request.getParameter("gov_commentSignType") != null
				&& !request.getParameter("gov_commentSignType").equals("")
				&& !request.getParameter("gov_commentSignType").equals("null")) {
			commentSignType = request.getParameter("gov_commentSignType");
		}
		commentHashMap.put("commentContentType", commentSignType);

		// 意见模式
		if (request.getParameter("include_commField") != null)
			commentHashMap.put("commentField", request
					.getParameter("include_commField"));

		// The comment is tied to this work and user; the activity name goes in under the
		// activityName key.
		commentHashMap.put("userId", cur_userId); // 将办理人信息 添加到办理参数中
		commentHashMap.put("workId", p_wf_workId); // 将执行任务id 添加到办理参数中
		commentHashMap.put("activityName", p_wf_cur_activityName/*
																		 * 将执行任务名称 添加到办理参数中
																		 */);

		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// The whole map goes to one insert; its Integer result is the only success signal.
		Integer passround = workFlowButtonBD
				.insertPassroundDealWith(commentHashMap);
		// -1 from insertPassroundDealWith marks failure; every other value counts as success.
		if (("" + passround).equals("-1"))
			passroundReturn = FF;
		else {
			passroundReturn = SS;
		}
		// The raw Integer is also placed in the request under passround, beside the SS or FF
		// reply.
		request.setAttribute("passround", passround);

		
		// 增加阅件后办理提示 begin
		
		String receiverUser = this.p_wf_fromUserName;
		// The sender ID is wrapped as "$id$", so 12 becomes "$12$".
		String to_userId = "$" + this.p_wf_fromUserId + "$";
		// The sender is notified only when a read comment was written.
		if((to_userId!=null && !to_userId.equals("") && !to_userId.equals("null")) && (to_userId!=null && !to_userId.equals("-1") && !to_userId.equals("0")) 
				&& (include_comment!=null && !include_comment.equals("") && !include_comment.equals("null"))){
			// The domain is read as text; a missing attribute gives "null".
			String domainId = session.getAttribute("domainId")+"";
			
			String oaType = "0";

			String mailRemindType = new SysUtils().getMailRemindType(session.getAttribute("domainId")+"")[0];
			
			String mailBody = "\n";
			
			// Only mailRemindType "1" gets a plain body; every other type adds a link to the form.
			if (!"1".equals(mailRemindType)) { // 非文字消息提醒
				String move_url = PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action?p_wf_workId=" + this.p_wf_workId
					+ "&p_wf_openType=waitingView";
	
				mailBody += "<P>";
				mailBody += " <a href=\"" + move_url + "\">查看表单</a>";
				mailBody += "</P>";
			}
			
			SimpleDateFormat simpleFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
			WorkFlowCommonBD build = new WorkFlowCommonBD();
			String myTitle = "";
			// The mail names the title field's value, or the process name when that value is
			// missing or empty.
			if(p_wf_titleFieldName != null && !p_wf_titleFieldName.equals("")){
				myTitle = request.getParameter(p_wf_titleFieldName);
			}
			if (myTitle == null || myTitle.equals(""))
				myTitle = this.p_wf_processName;

			// p_wf_submitTime must have at least 16 characters. For the form "yyyy-MM-dd
			// HH:mm:ss", the slice 2..16 keeps "yy-MM-dd HH:mm".
			String mailTitle = this.p_wf_submitPerson+ this.p_wf_submitTime.substring(2, 16) + "发起的"+ myTitle + "已被" + session.getAttribute("userName")+"填写了阅件意见";
			// The mail goes to the user recorded as p_wf_fromUserId under the name
			// p_wf_fromUserName.
			sendInnerMail(mailTitle, mailTitle + mailBody , "系统提示", new Long("0")
					, to_userId, receiverUser, domainId, request);
		}
		// end
		
		WorkLogVO workLogVO = new WorkLogVO();

		workLogVO.setSendUserId(cur_userId);
		workLogVO.setSendUserName(cur_userName);
		workLogVO.setSendAction("阅件办理完毕");
		String s_receiverName = "";
		// transitionUserName must be posted, since endsWith is called on it directly.
		s_receiverName = request.getParameter("transitionUserName");
		if (s_receiverName.endsWith(","))
			s_receiverName = s_receiverName.substring(0, s_receiverName
					.length() - 1);
		// The read log has a single space as receiver.
		workLogVO.setReceiveUserName(" ");

		workLogVO.setProcessId(p_wf_processId);
		workLogVO.setTableId(p_wf_tableId);
		workLogVO.setRecordId(p_wf_recordId);
		// The domain comes from cur_domainId, not from the session.
		workLogVO.setDomainId(cur_domainId);
		workFlowButtonBD.setDealWithLog(workLogVO);

		// 保存处理阅件中的相关附件
		saveAccessory(request, p_wf_processId, p_wf_tableId, p_wf_recordId,
				cur_userId, cur_userName, cur_orgId, cur_orgName);
		// The log and attachment save above run whether the read insert succeeded or not.
		return passroundReturn;
	}

	/**
	 * 随便发送
	 *
	 * @return
	 */
	public String random() {
		// Handles a free-process step. "next" passes the work to randomProcUser; any other
		// randomDealType finishes the instance through afterComplete.
		String nexthref = FF;

		// nexthref keeps FF; the replies are written by printResult in the branches below.
		initCurInfo();

		String href = "";
		HttpSession session = request.getSession(true);
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();

		// 执行 bean class 方法 获取返回 recordId, remindValue
		String msgString = "";
		Object objVal = null;
		// Only the class name can come from the process setup; the method is chosen by table ID
		// below.
		String formClassName = "Workflow";
		String formClassMethod = "";
		// The process ID for the setup lookup comes from the processId request parameter, not from
		// p_wf_processId.
		Map formClassMethodIdMap = workFlowCommonBD
				.getProcessClassMethod(request.getParameter("processId"));
		if (formClassMethodIdMap != null) {
			// bean class 获取
			if (formClassMethodIdMap.get("formClassName") != null
					&& !formClassMethodIdMap.get("formClassName").toString()
							.equals("")
					&& !formClassMethodIdMap.get("formClassName").toString()
							.toUpperCase().equals("NULL"))
				formClassName = formClassMethodIdMap.get("formClassName")
						.toString();
		}

		// bean Method 获取
		if ("24".equals(p_wf_tableId) || "10".equals(p_wf_tableId)) { // 归档或者发送归档
			// Tables 24 and 10 run the form's complete method; all others run update. The save
			// method never runs here.
			formClassMethod = "complete"; // 分发时不执行 表单的save操作
		} else {
			formClassMethod = "update"; // 分发时不执行 表单的save操作
		}

		if (!"".equals(formClassName) && !"".equals(formClassMethod)) {
			// 执行并获取返回值
			try {
				FormReflection f = new FormReflection();

				objVal = f.execute("com.cytenia.ezoffice.form." + formClassName,
						formClassMethod, request);

				if (objVal != null) {
					if (objVal.getClass().toString().equals(
							"class java.lang.String")) {
						msgString = objVal.toString();
					}
				}
			} catch (Exception ex) {
			}
		}

		// The remind value is cut to 90 characters and its apostrophes turned to ’, as in save().
		String remindField = p_wf_remindField;
		String remindFieldValue = "";
		if (remindField != null) {
			if (remindField.indexOf("S") >= 0)
				remindFieldValue = getRemindValue(remindField, p_wf_recordId,
						p_wf_tableId);
		}
		if (remindFieldValue != null && remindFieldValue.length() > 90)
			remindFieldValue = remindFieldValue.substring(0, 90) + "...";

		if (remindFieldValue != null)
			remindFieldValue = remindFieldValue.replaceAll("'", "’");
		Map paramMap = new HashMap();

		// Only one leading and one trailing "$" are stripped, so "$12$$34$" becomes "12$$34".
		String oper = request.getParameter("randomProcUser");
		if (oper != null && oper.startsWith("$"))
			oper = oper.substring(1, oper.length());

		if (oper != null && oper.endsWith("$"))
			oper = oper.substring(0, oper.length() - 1);

		String locale = session.getAttribute("org.apache.struts.action.LOCALE")
				.toString();
		String each_dealTips = request.getParameter("dealTips");
		// Here the previous-step label is followed by a space and no activity name, unlike
		// update().
		if (each_dealTips != null && !each_dealTips.equals("")) {
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			each_dealTips = Resource.getValue(locale, "workflow", "workflow.Fromthepreviousstep")
					+ " "
					+ Resource.getValue(locale, "workflow", "workflow.ProcessPerson")
					+ "："
					+ cur_userName
					+ "; "
					+ sdf3.format(new Date())
					+ " "
					+ each_dealTips;
		}

		// The deal type goes in as type, so randomProcess receives the same choice checked below.
		paramMap.put("type", request.getParameter("randomDealType"));
		paramMap.put("comment", request.getParameter("include_comment"));
		paramMap.put("userId", request.getSession(true).getAttribute("userId"));
		paramMap.put("tableId", p_wf_tableId);
		paramMap.put("recordId", p_wf_recordId);
		paramMap.put("submitPerson", p_wf_submitPerson);
		paramMap.put("remindFieldValue", remindFieldValue);
		paramMap.put("processName", p_wf_processName);
		paramMap.put("processId", p_wf_processId);
		paramMap.put("workId", p_wf_workId);
		paramMap.put("randUser", request.getParameter("randUser"));
		paramMap.put("stepCount", p_wf_stepCount);
		paramMap.put("randomProcUser", oper);
		paramMap.put("mainLinkFile", p_wf_mainLinkFile);
		paramMap.put("transactType", request.getParameter("p_wf_approveMode"));
		paramMap.put("emergence", p_wf_emergence);
		paramMap.put("dealTips", each_dealTips);

		String processDeadlineDate = request
				.getParameter("processDeadlineDate");
		logger.debug("processDeadlineDate--random--->" + processDeadlineDate);
		paramMap.put("processDeadlineDate", processDeadlineDate);

		// randomProcess gets the whole map; both the "next" and finishing cases go through this
		// one call.
		workFlowCommonBD.randomProcess(paramMap);
		// ===============================================================================================
		WorkLogVO workLogVO = new WorkLogVO();

		workLogVO.setSendUserId(cur_userId);
		workLogVO.setSendUserName(cur_userName);
		// Only "next" passes the work on; any other or missing randomDealType takes the finishing
		// branch.
		if ("next".equals(request.getParameter("randomDealType"))) {
			workLogVO.setSendAction("送");
			workLogVO.setReceiveUserName(request
					.getParameter("randomProcUserName"));

			// The placeholder is replaced before use, so the message always gets the parsed IDs.
			String[] nextMsuser = { "" };
			// oper has already lost its outer "$", so "12$$34" becomes "12,,34" and splits into
			// ["12", "34"]. randomProcUser must be present for the "next" type.
			nextMsuser = oper.replaceAll("\\$", ",").split(",,");

			/**
			 * OA 消息
			 */
			sendMsg(nextMsuser, request);

			/**
			 * mail
			 */
			boolean wf_mailFlag = request.getParameter("p_wf_remindEmail") != null
					&& request.getParameter("p_wf_remindEmail").equals("true") ? true
					: false;
			// Mail goes out only when p_wf_remindEmail is exactly "true".
			if (wf_mailFlag) {
				sendEmail sendEmail = new sendEmail();

				String path = request.getScheme() + "://"
						+ request.getServerName() + ":"
						+ request.getServerPort()
						+ PropertiesUtil.getInstance().getRootPath() + "/login.jsp";

				// The raw posted selection, still in its "$id$" form, is used as the mail
				// recipient list.
				String wf_mailUser = request.getParameter("randomProcUser");

				String oaType = "0";

				String mailRemindType = new SysUtils().getMailRemindType(session.getAttribute("domaindId")+"")[0];

				String mailBody = "\n";

				// Any remind type other than "1" adds a link that opens the work in waiting view.
				if (!"1".equals(mailRemindType)) { // 非文字消息提醒
					String move_url = PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action?p_wf_workId=" + p_wf_workId
						+ "&p_wf_openType=waitingView";
	
					mailBody += "<P>";
					mailBody += " <a href=\"" + move_url + "\">查看表单</a>";
					mailBody += "</P>";
				}
				
				/*--邮件中增加发送时间--*/
				String time = "";
				// For a submit time of the form yyyy-MM-dd…, characters 5 to 9 are MM-dd, which is
				// wrapped in brackets.
				if(this.p_wf_submitTime!=null && this.p_wf_submitTime.trim().length()>=9){
					time = this.p_wf_submitTime.substring(5, 10);
					time = "("+time+")";
				}
				// The submitter's name appears twice, once in brackets and once before the process
				// name.
				sendInnerMail("文件办理提醒", "新待批文件提醒\n[" + p_wf_submitPerson +"] "+ p_wf_submitPerson+ "的" + p_wf_processName
					+ "等待你的办理！\n"+time, "系统提示", new Long("0")
					, wf_mailUser, request.getParameter("randomProcUserName")+"", session.getAttribute("domainId")+"", request);
			} // end if
			// href stays "" throughout this method, so the "next" reply carries an empty link.
			this.printResult("success", "{href:'" + href + "', name:''}");
		} else {
			// The finishing branch logs a single space as receiver and then runs the process
			// completion method.
			workLogVO.setSendAction("结束流程");
			workLogVO.setReceiveUserName(" ");
			// As in complete(), the completion method runs only when both class and method are
			// set.
			Map formClassNameMethodIdMap2 = workFlowCommonBD
					.getProcessClassMethod(p_wf_processId);
			String formClassName2 = "";
			String formClassCompMethod = "";
			if (formClassNameMethodIdMap2 != null
					&& formClassNameMethodIdMap2.get("formClassName") != null
					&& formClassNameMethodIdMap2.get("formClassCompMethod") != null) {
				/* bean class 获取 */
				formClassName2 = formClassNameMethodIdMap2
						.get("formClassName").toString();

				/* bean Method 获取 */
				formClassCompMethod = formClassNameMethodIdMap2.get(
						"formClassCompMethod").toString();

				if (!"".equals(formClassName2)
						&& !formClassName2.toUpperCase().equals("")
						&& !"".equals(formClassCompMethod)
						&& !formClassCompMethod.toUpperCase().equals("")) {

					FormReflection f2 = new FormReflection();
					objVal = f2.execute("com.cytenia.ezoffice.form."
							+ formClassName2, formClassCompMethod, request);
				}
			}// end if (formClassNameMethodIdMap2 !=

			// afterComplete writes the reply itself, so the "next" branch's printResult does not
			// apply here.
			afterComplete();
		}
		// The shared log fields are set after either branch, so both cases write exactly one
		// entry.
		workLogVO.setProcessId(p_wf_processId);
		workLogVO.setTableId(p_wf_tableId);
		workLogVO.setRecordId(p_wf_recordId);
		workLogVO.setDomainId(session.getAttribute("domainId").toString());
		workFlowButtonBD.setDealWithLog(workLogVO);

		// 保存随便发送中的相关附件
		saveAccessory(request, p_wf_processId, p_wf_tableId, p_wf_recordId,
				cur_userId, cur_userName, cur_orgId, cur_orgName);
		// null, since a reply was already written in either branch.
		return null;
	}

	/**
	 * 流程完成处理
	 *
	 * @return String
	 */
	private String afterComplete() {
		// Runs after a free process finishes. It mails the submitter when enabled and writes the
		// archive link and type to the reply.
		String urlString = "";
		// getSession() without an argument is used, so a session must already exist.
		HttpSession session = request.getSession();
		ProcessBD processBD = new ProcessBD();

		// 是否结束 后 消息提醒启动
		String OPEN_MSG_Flag = "0";
		// Index 2 of the setup info turns on the "finished" mail; a short array or null entry
		// leaves it off.
		Object setInfo[] = processBD.getProcessSetupInfo(p_wf_processId);
		if (setInfo != null && setInfo.length > 2) {
			OPEN_MSG_Flag = setInfo[2] == null ? "0" : "" + setInfo[2];
		}

		// The mail block matches complete(): a link with verify code and waiting view, addressed
		// to the submitter as "$id$".
		if (OPEN_MSG_Flag.equals("1")) {

			StringBuffer openUrlPara = new StringBuffer();

			EncryptUtil encrypt = new EncryptUtil(request);
			String paraName = "";
			String paraValue = "";

			paraName = "p_wf_workId";
			paraValue = p_wf_workId;
			openUrlPara.append(paraName).append("=").append(paraValue);

			paraName = "p_wf_recordId";
			paraValue = p_wf_recordId;
			openUrlPara.append("&").append(paraName).append("=").append(
					paraValue);

			paraName = "verifyCode";
			paraValue = encrypt.getSysEncoderKeyVlaue("p_wf_workId",
					p_wf_workId, "WFDealWithAction");
			openUrlPara.append("&").append(paraName).append("=").append(
					paraValue);

			paraName = "p_wf_openType";
			paraValue = "waitingView";
			openUrlPara.append("&").append(paraName).append("=").append(
					paraValue);

			logger.debug("paraBuffer:" + openUrlPara);

			urlString = "";
			// A main link containing "?" after its first character gets "&"; otherwise "?" is
			// added before the parameters.
			if (this.p_wf_mainLinkFile != null) {
				if (this.p_wf_mainLinkFile.indexOf("?") > 0)
					urlString = this.p_wf_mainLinkFile + "&"
							+ openUrlPara.toString();
				else {
					urlString = this.p_wf_mainLinkFile + "?"
							+ openUrlPara.toString();
				}
			}

			String mailRemindType = new SysUtils()
					.getMailRemindType("" + session.getAttribute("domainId"))[0];
			// Remind types "1" and "2" get plain text; others get an HTML link that opens the
			// form.
			String sendAction = "您的" + p_wf_processName + "已经办理完毕.";

			if (mailRemindType.equals("1") || mailRemindType.equals("2")) {

			} else {
				sendAction = sendAction + "</P>";
				String uniUrl = CommonUtils.getUniUrl(urlString);
				sendAction = sendAction + "<a href='javascript:void(0);' onclick=\"javascript:openWin({url:'" + uniUrl + "', width:800, height:600, isFull:true});\" class=\"uniLink\">查看表单</a>";
				sendAction = sendAction + "</P>";
			}

			sendAction = sendAction + "\n";
			// The domain is read as text here, so domainId must be in the session when the mail is
			// on.
			sendInnerMail( "您的" + p_wf_processName + "已经办理完毕.", sendAction, "系统提示"
					, new Long("0"), "$" + p_wf_submitPersonId + "$", p_wf_submitPerson + ""
					, session.getAttribute("domainId").toString(), request);
		}
		// end 增加 消息提醒
		urlString = "";
		// urlString was just reset, so the mail link above does not reach the archive link.
		String moduleId = new WorkFlowCommonBD().getModuleId(p_wf_tableId);

		String gdInfo = "";
		String domainId = "-1"; // 域ID
		domainId = request.getSession(true).getAttribute("domainId") == null ? "-1" : request.getSession(true).getAttribute("domainId").toString();
		// "-1" stands for no archive setting, which skips the link and gdInfo below.
		String archivesWFFolderId = "-1";
		// Unlike complete(), only module 1 reads GZLC. Modules other than 1, 2, 3 and 34 keep "-1"
		// and get no archive link.
		if(moduleId.equals("1")) {
			archivesWFFolderId = (new ArchivesBD()).archivesPigeonholeSet("GZLC", domainId);
		}
		// 根据不同的Module，自动查询对应的归档配置
		else if("2".equals(moduleId) || "3".equals(moduleId) || "34".equals(moduleId)) {
			archivesWFFolderId = (new ArchivesBD()).archivesPigeonholeSet("GWGL", domainId);
		}
		// 流程归档 自定义跳转地址
		String addUrlString = "";
		// gdInfo uses the same names completeProcess() sends, so the caller handles both paths
		// alike.
		if(!"".equals(archivesWFFolderId) && !"-1".equals(archivesWFFolderId)) {
			// Here the dossier flag is looked up by p_wf_processId, where complete() used the
			// completed work's column.
			int isDossier = (new ProcessBD()).getIsDossier(p_wf_processId);
			logger.debug("是否归档 isdossier："+isDossier);
			// Document modules name their own archive type; e.g. module 3 with dossier flag 1
			// gives receiveFileGD.
			if(("2".equals(moduleId) || "3".equals(moduleId) || "34".equals(moduleId)) && isDossier == 1) {
				// 发送和收文进行二次归档处理
				addUrlString = "wfWorkId="+p_wf_workId+"&p_wf_recordId=" + p_wf_recordId + "&p_wf_openType=dealed&verifyCode=" + request.getParameter("verifyCode");
				if("2".equals(moduleId)) {
					gdInfo = "sendFileGD";
				} else if("3".equals(moduleId)) {
					gdInfo = "receiveFileGD";
				} else if("34".equals(moduleId)) {
					gdInfo = "sendFileCheckGD";
				}
			} else if(isDossier == 1) {
				gdInfo = "workflowGD";
				addUrlString = "wfWorkId="+p_wf_workId+"&p_wf_recordId=" + p_wf_recordId + "&p_wf_openType=dealed&verifyCode=" + request.getParameter("verifyCode");
			}
			// p_wf_mainLinkFile must not be null whenever a link is built.
			if(addUrlString != null && !addUrlString.equals("") && !addUrlString.equals("null")){
  				String mUrl = p_wf_mainLinkFile;
  				if(mUrl.indexOf("?")>=0){
  					urlString = mUrl + "&" +addUrlString;
  				}else{
  					urlString = mUrl + "?" +addUrlString;
  				}
  			}
		}
		// urlString and gdInfo are placed inside single quotes unescaped, so neither may contain a
		// '.
		printResult(this.SS, "{href:'" + urlString + "', gdInfo:'" + gdInfo + "'}");
		return urlString;
	}

	// ****************************************************************************************************************************

	/**
	 * 发起(多个分支节点时，保存流程)
	 *
	 * @return String
	 */
	private String saveFork() {
		
		// Saves the form and starts the instance, submitting one work per fork branch. Returns SS
		// even when the record ID is not positive, in which case nothing is saved.
		initCurInfo();
		
		// saveReturn is never changed, so every normal return of this method is SS.
		String saveReturn = SS;
		HttpSession session = request.getSession(true);
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		/**
		 * 保存表单
		 */
		WorkFlowBD bd = new WorkFlowBD();
		
		String formClassName = "Workflow";
		String formClassMethod = "save";
		// The process may override the default Workflow.save, as in save().
		Map formClassMethodIdMap = workFlowCommonBD.getProcessClassMethod(p_wf_processId);
		if (formClassMethodIdMap != null) {
			if (formClassMethodIdMap.get("formClassName") != null && !formClassMethodIdMap.get("formClassName").toString().equals("") && !formClassMethodIdMap.get("formClassName").toString().toUpperCase().equals("NULL"))
				formClassName = formClassMethodIdMap.get("formClassName").toString();

			if (formClassMethodIdMap.get("formClassMethod") != null && !formClassMethodIdMap.get("formClassMethod").toString().equals("") && !formClassMethodIdMap.get("formClassMethod").toString().toUpperCase().equals("NULL"))
				formClassMethod = formClassMethodIdMap.get("formClassMethod").toString();
		}
		String recordId = "0";
		String remindValue = "";
		String msgString = "";
		Object objVal = null;
		
		FormReflection f = new FormReflection();
		// There is no try block, so an exception from the form method propagates out of saveFork.
		objVal = f.execute("com.cytenia.ezoffice.form." + formClassName, formClassMethod, request);
		if (objVal != null) {
			if (objVal.getClass().toString().equals("class java.lang.Long")) {
				recordId = objVal.toString();
			} else if (objVal.getClass().toString().equals("class java.util.HashMap")) {
				Map maps = (Map) objVal;
				if (maps.get("id") != null)
					recordId = maps.get("id").toString();

				if (maps.get("remindFieldValue") != null)
					maps.get("remindFieldValue").toString();
			}
		}
		// The remind value is read only for an "S" setting and a non-blank record ID.
		if (p_wf_remindField != null && p_wf_remindField.indexOf("S") >= 0) {
			if (recordId != null && recordId.trim().length() >= 1)
				remindValue = getRemindValue(p_wf_remindField, recordId, p_wf_tableId);
		}
		if (remindValue != null && remindValue.length() > 90)
			remindValue = remindValue.substring(0, 90) + "...";
		
		// Nothing below runs unless the form returned a positive record ID.
		if (recordId != null && Long.parseLong(recordId) > 0) {
			/**
			 * 保存流程
			 */
			String processType = "1";
			// processType is fixed to "1" here, whatever p_wf_processType holds.
			String orgName = "";
			orgName = cur_orgName;
			// Module "3" takes the org name from receiveFileSendFileUnit.
			if ("3".equals(p_wf_moduleId)) {
				orgName = request.getParameter("receiveFileSendFileUnit");
			}

			// One WorkVO is filled with the shared fields and reused for every branch in the loop
			// below.
			WorkVO workVO = new WorkVO();

			workVO.setWorkType(Integer.parseInt(processType));
			workVO.setFileType(p_wf_processName);
			workVO.setRemindValue(remindValue.toString());

			workVO.setSelfMainLinkFile(p_wf_mainLinkFile);
			workVO.setToMainLinkFile(p_wf_mainLinkFile);

			workVO.setSubmitPerson(cur_userName);
			workVO.setSubmitEmployeeId(new Long(cur_userId));
			workVO.setSubmitOrg(orgName);
			workVO.setProcessId(new Long(p_wf_processId));
			workVO.setTableId(new Long(p_wf_tableId));
			workVO.setRecordId(new Long(recordId));

			workVO.setCreatorCancelLink("");
			workVO.setIsSubProcWork(p_wf_isSubProcWork);
			workVO.setPareProcActiId(p_wf_pareProcActiId);
			workVO.setPareStepCount(p_wf_pareStepCount);
			workVO.setPareTableId(p_wf_pareTableId);
			workVO.setPareRecordId(p_wf_pareRecordId);
			workVO.setPareProcNextActiId("0");

			// Emergence comes from p_wf_emergence, defaulting to "0" when null; each branch may
			// override it.
			workVO.setEmergence((p_wf_emergence == null ? "0" : p_wf_emergence));

			workVO.setFromUserId(new Long(cur_userId));
			workVO.setFromUserName(cur_userName);

			// The cancel link is built the same way as in save(), with placeholders replaced by
			// real values.
			String cancelUrl_ready = (request.getParameter("cancelHref") == null ? "" : request.getParameter("cancelHref").toString());
			cancelUrl_ready = cancelUrl_ready.replaceAll("tableIdValue", p_wf_tableId)
				.replaceAll("processNameValue", p_wf_processName)
				.replaceAll("recordIdValue", recordId);
			// Unlike save(), the remind value is put in with replaceAll, so "$" or "\" in it is
			// read as a replacement pattern.
			cancelUrl_ready = cancelUrl_ready.replaceAll("processIdValue", p_wf_processId);
			cancelUrl_ready = cancelUrl_ready.replaceAll("remindValueValue", remindValue.toString());
			if (p_wf_titleFieldName != null && !p_wf_titleFieldName.toString().equals("")) {
				String fileTitleFieldValue = request.getParameter(p_wf_titleFieldName);
				// Same "$" escaping as in save(), for the same reason.
				if (fileTitleFieldValue != null && !fileTitleFieldValue.equals("") && !fileTitleFieldValue.equals("null"))
					cancelUrl_ready = cancelUrl_ready.replaceAll("fileTitleValue", request.getParameter(p_wf_titleFieldName).replaceAll("\\$", "\\\\\\$"));
			}
			workVO.setCreatorCancelLink(cancelUrl_ready);

			if (!processType.equals("0")) { // 自由流程不用通过EZSOFT接口设置标题
				String docTitle = "";
				if (p_wf_titleFieldName != null && !"".equals(p_wf_titleFieldName)) {
					docTitle = request.getParameter(p_wf_titleFieldName);
					if ("wjbh".equals(p_wf_titleFieldName))
						docTitle = p_wf_processName + " " + request.getParameter("wjbh");
					workVO.setDocTitle(docTitle);
				}
			}

			// domainId must be in the session, or toString throws here.
			workVO.setDomainId(session.getAttribute("domainId").toString());
			// Current field values are stored for the new instance before any branch is submitted.
			bd.insertCurFieldStr(p_wf_processId, p_wf_tableId, recordId + "", request.getParameter("curFieldStr"));
			String each_dealTips = "";
			String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();
			each_dealTips = request.getParameter("dealTips");
			if (each_dealTips != null && !each_dealTips.equals("")) {
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
				each_dealTips = Resource.getValue(locale, "workflow", "workflow.Fromthepreviousstep") + ":" + "开始活动" + ";  "
						+ Resource.getValue(locale, "workflow", "workflow.ProcessPerson") + "：" + session.getAttribute("userName").toString()
						+ "; " + sdf3.format(new Date()) + " " + each_dealTips;
			}

			String processDeadlineDate = request.getParameter("processDeadlineDate");
			// info is positional: org ID string, formatted tip and process deadline, shared by
			// every branch.
			String[] info = { cur_orgIdString, each_dealTips, processDeadlineDate };

			// A fork start with no explicit fork activity falls back to the chosen next activity.
			String activityId = p_wf_forkCurActivityId == null ? p_wf_next_activityId : p_wf_forkCurActivityId;
			String activityName = p_wf_forkCurActivityName == null ? p_wf_next_activityName : p_wf_forkCurActivityName;

			// The same ProcessSubmit is used for every branch.
			ProcessSubmit submit = new ProcessSubmit();
			long subFlage = 0;

			String activityId_ = "";
			String activityName_ = "";
			String allowStandFor_ = "";
			String pressType_ = "";
			String deadLineTime_ = "";
			String pressMotionTime_ = "";
			String pressDealType_ = "";
			String pressMotionTimeType_ = "";
			String approveMode_ = "";
			String emergence_ = "";

			String each_operId_users[] = { "" };
			String each_operId_ = "";
			String userType = "";

			// Each fork_* parameter holds one value per branch, read by the same index in the loop
			// below.
			String activityId_strs[] = request.getParameterValues("fork_activityId");
			String activityName_strs[] = request.getParameterValues("fork_activityName");
			String allowStandFor_strs[] = request.getParameterValues("fork_allowStandFor");
			String allowCancel_strs[] = request.getParameterValues("fork_allowCancel");
			String pressType_strs[] = request.getParameterValues("fork_pressType");

			String deadLineTime_strs[] = request.getParameterValues("fork_deadLineTime");
			String pressMotionTime_strs[] = request.getParameterValues("fork_pressMotionTime");
			String pressDealType_strs[] = request.getParameterValues("fork_pressDealType");
			String pressMotionTimeType_strs[] = request.getParameterValues("fork_pressMotionTimeType");
			String approveMode_strs[] = request.getParameterValues("fork_approveMode");
			String emergence_strs[] = request.getParameterValues("fork_emergence");
			String each_operId_strs[] = request.getParameterValues("fork_operId");
			String each_operName_strs[] = request.getParameterValues("fork_operName");
			String userType_strs[] = request.getParameterValues("fork_mainUserType");

			// The fork activity is set first as the work's activity, with cancel off and no
			// deadline.
			workVO.setCurStep(activityName);
			workVO.setActivity(new Long(activityId));
			workVO.setAllowCancel(0);
			workVO.setDeadLine("-1");
			workVO.setPressTime("-1");
			// Every branch records the fork activity it came from.
			workVO.setFromforkActivityId(activityId);

			// Process info is copied and monitoring set once, before the branches are submitted.
			bd.copyProcInfo(p_wf_processId, cur_userId, p_wf_tableId, recordId.toString());
			// Monitoring is set with the fork-level WorkVO, before any branch values are put in.
			bd.setSurveillance(workVO);

			String[] each_passRound_usersstr = { "" };
			List operNamestr = new ArrayList();
			// Every fork_* array is read with the same index as fork_operId, so each must have at
			// least as many entries. Each index describes one branch.
			for (int i = 0; i < each_operId_strs.length; i++) {
				// Each branch's values are read by index i, so fork_activityId and the other
				// arrays must line up with fork_operId.
				activityId_ = activityId_strs[i];
				activityName_ = activityName_strs[i];
				allowStandFor_ = allowStandFor_strs[i];

				pressType_ = pressType_strs[i];

				pressDealType_ = pressDealType_strs[i];
				pressMotionTimeType_ = pressMotionTimeType_strs[i];

				deadLineTime_ = deadLineTime_strs[i];
				pressMotionTime_ = pressMotionTime_strs[i];

				userType = userType_strs[i];

				// The same WorkVO is reused for every branch. Any field that differs per branch
				// has to be set inside this loop, or the previous branch's value carries over.
				workVO.setActivity(new Long(activityId_)); // 下一节点的id
				workVO.setCurStep(activityName_); // 下一节点的名称
				workVO.setAllowStandFor(Integer.parseInt(allowStandFor_));
				workVO.setPressType(Integer.parseInt(pressType_));
				workVO.setPressDealType(Integer.parseInt(pressDealType_));
				workVO.setPressMotionTimeType(Integer.parseInt(pressMotionTimeType_)); // 下一节点
				workVO.setDeadLine(deadLineTime_);
				workVO.setPressTime(pressMotionTime_);
				workVO.setUserType(Integer.parseInt(userType));

				// An empty or "null" emergence for a branch falls back to "0".
				emergence_ = emergence_strs[i];
				if (emergence_ != null && !emergence_.equals("null") && !emergence_.equals("")) {
					workVO.setEmergence(emergence_);
				} else {
					workVO.setEmergence("0");
				}
				each_operId_ = each_operId_strs[i];

				// Each branch's handlers are checked against active employees by dealUser.
				each_operId_users = dealUser(each_operId_);

				workVO.setPressType(Integer.parseInt(pressType_));
				// Type 0 clears both times to "-1"; type 1 sets them from this branch's posted
				// values.
				switch (Integer.parseInt(pressType_)) {
				// 不催办
				case 0:
					workVO.setDeadLine("-1");
					workVO.setPressTime("-1");
					break;
				case 1:
					workVO.setDeadLine(deadLineTime_);
					workVO.setPressTime(pressMotionTime_);
					break;
				}// end switch

				// Fork branches are submitted without read users.
				workVO.setNeedPassRound(false);
				// fork_approveMode must have as many entries as fork_operId.
				approveMode_ = approveMode_strs[i];

				workVO.setTransactType(approveMode_);

				// The handler arrays are kept so the notice below can reach every branch's users.
				operNamestr.add(each_operId_users);

				// subFlage is overwritten on each pass, so the checks after the loop see only the
				// last branch's result.
				subFlage = submit.newProcSubmit_fork(workVO, each_operId_users, p_wf_moduleId, info);
			}// end for

			// Only the last branch's result is checked before the earlier work is marked deleted.
			if (subFlage != 0) {
				if (request.getParameter("newResubmit") == null || (!request.getParameter("newResubmit").toString().equals("1"))) {
					if (request.getParameter("resubmitWorkId") != null && request.getParameter("resubmitWorkId").trim().length() > 0
							&& !request.getParameter("resubmitWorkId").toUpperCase().equals("NULL")
							// 只接受数字形式的任务ID
							&& request.getParameter("resubmitWorkId").trim().matches("[0-9]+")) {
						List sql = new ArrayList();
						sql.add("update wf_work set workDelete = 1 where wf_work_id = " + request.getParameter("resubmitWorkId"));

						bd.updateTable(sql);
					}
				}
			}

			if (subFlage != 0) {
				// Relations are saved once for the new record, not per branch.
				BPMRelationBD bpmRelationBD = new BPMRelationBD();
				if (request.getParameter("rrecordId") != null && !"".equals(request.getParameter("rrecordId"))
						&& !"null".equals(request.getParameter("rrecordId"))) {
					bpmRelationBD.addRelation(request.getParameter("rmoduleId"), request.getParameter("rrecordId"),
						p_wf_moduleId, recordId);
				}
				if (request.getParameterValues("relationIdStr") != null) {
					String relationIdStr[] = request.getParameterValues("relationIdStr");
					bpmRelationBD.addRelation(p_wf_moduleId, recordId, relationIdStr);
				}
				WorkLogVO workLogVO = new WorkLogVO();
				workLogVO.setSendUserId(session.getAttribute("userId").toString());
				workLogVO.setSendUserName(session.getAttribute("userName").toString());
				// The log names the activityName request parameter, or nothing when it is missing
				// or "null".
				workLogVO.setSendAction("送" + (request.getParameter("activityName") != null
					&& !"".equals(request.getParameter("activityName")) && !"null".equals(request.getParameter("activityName")) ? request
					.getParameter("activityName")
					: ""
				));
				// Branch handlers are logged under one fixed label rather than by name.
				String receiverName = "";

				if (processType.equals("0")) {
					receiverName = request.getParameter("randomProcUserName");
				} else
					receiverName = "分支节点办理人";
				workLogVO.setReceiveUserName(receiverName);

				workLogVO.setProcessId(p_wf_processId);
				workLogVO.setTableId(p_wf_tableId);
				workLogVO.setRecordId(recordId);
				workLogVO.setDomainId(session.getAttribute("domainId").toString());
				workFlowButtonBD.setDealWithLog(workLogVO);

				/** 消息提醒 */
				sendEmail sendEmail = new sendEmail();

				String wf_mailUser = "";
				List mailUser = new ArrayList();
				StringBuffer toName = new StringBuffer();

				// A branch with a null or empty handler array adds nothing to the recipient list.
				if (operNamestr != null && operNamestr.size() > 0) {
					String[] mailusers = null;
					for (int i = 0; i < operNamestr.size(); i++) {
						mailusers = (String[]) operNamestr.get(i);
						if (mailusers != null && mailusers.length > 0) {
							for (int services = 0; services < mailusers.length; services++) {
								// Recipients are joined as "$id$" pairs, so IDs 12 and 34 give
								// "$12$$34$".
								wf_mailUser = wf_mailUser + "$" + mailusers[services] + "$";
								mailUser.add(mailusers[services]);
								toName.append(mailusers[services]).append(",");
							}
						}
					}
				}

				
				// The trailing comma of toName is removed when there is at least one ID.
				if (toName.length() > 1)
					toName.deleteCharAt(toName.length() - 1);

				String[] remindMember_u = new String[mailUser.size()];
				if (mailUser != null && mailUser.size() > 0) {
					for (int k = 0; k < mailUser.size(); k++) {
						remindMember_u[k] = mailUser.get(k) + "";
					}
				}
				
				// The submitter's details are read for the notice text.
				UserBD userBD = new UserBD();
				// getUserInfo must return at least one row for the submitter; columns 9 and 8 are
				// read.
				Object[] userObj = (Object[]) userBD.getUserInfo(workVO.getSubmitEmployeeId()).get(0);
				String submitPersonName = userObj[9] + "";
				String submitPersonOrgName = userObj[8] + "";

				Calendar cal = Calendar.getInstance();
				// Calendar.MONTH counts from 0, hence the +1.
				String text = "新待批文件提醒\n " + submitPersonName + " " + workVO.getSubmitPerson()
						+ (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + "提交的"
						+ workVO.getFileType();
				if (processType.equals("1")) { // 正式流程
				} else { // 自由流程
				}
				text = text + "等待您处理！\n";
				// The mail goes to every branch handler at once, under the posted operName.
				sendInnerMail("文件办理提醒", text, "系统提示", new Long("0")
						, wf_mailUser, request.getParameter("operName")+"", session.getAttribute("domainId")+"", request);
			}// end

			// Any subProc parameter, whatever its value, hands back the last branch's result as
			// subProcWorkId.
			if (request.getParameter("subProc") != null) {
				request.setAttribute("subProcWorkId", subFlage + "");
			}
			// savefirst "1" places a send URL for the new record in the request.
			if ("1".equals(request.getParameter("savefirst"))) {
				String sendUrl = new WorkFlowButtonBD().getSaveFirstWorkUrl(this.p_wf_processId, this.p_wf_processName, this.p_wf_tableId, recordId);
				request.setAttribute("sendUrl", sendUrl);
				request.setAttribute("savefirst", "1");
			}
		}
		// SS is returned even when the record ID was not positive and nothing was saved.
		return saveReturn;
	}


	/**
	 * 办理流程
	 *
	 * @return String
	 */
	private String update_fork() {
		// Sends the current work to every branch listed in the fork_* parameters, then notifies
		// the new handlers.
		String updateReturn = SS;
		
		// updateReturn stays SS; only the failed send returns FF directly.
		initCurInfo();
		
		HttpSession session = request.getSession(true);
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		WorkFlowCommonBD commonBD = new WorkFlowCommonBD();
		WorkFlowBD bd = new WorkFlowBD();
		/**
		 * bean 类 获取 并执行
		 */
		Map currentActivityFormClassMethodMap = workFlowCommonBD
				.getActivityClassMethod(p_wf_cur_activityId);

		String currentActivityFormClassName = "";
		String currentActivityClassMethod = "";
		// As in update(), the form method comes from the current activity and needs both a name
		// and a method.
		if (currentActivityFormClassMethodMap != null) {

			if (currentActivityFormClassMethodMap.get("formClassName") != null
					&& !currentActivityFormClassMethodMap.get("formClassName")
							.toString().equals("")
					&& !currentActivityFormClassMethodMap.get("formClassName")
							.toString().toUpperCase().equals("NULL"))
				currentActivityFormClassName = currentActivityFormClassMethodMap
						.get("formClassName").toString();
			/* bean Method 获取 */
			if (currentActivityFormClassMethodMap.get("formClassMethod") != null
					&& !currentActivityFormClassMethodMap.get("formClassMethod")
							.toString().equals("")
					&& !currentActivityFormClassMethodMap.get("formClassMethod")
							.toString().toUpperCase().equals("NULL"))
				currentActivityClassMethod = currentActivityFormClassMethodMap
						.get("formClassMethod").toString();
		}

		/**
		 * 表单 信息 保存
		 */
		if (!"".equals(currentActivityFormClassName)
				&& !"".equals(currentActivityClassMethod)) {

			try {
				FormReflection formReflection = new FormReflection();
				Object formReturnObj = formReflection.execute(
						"com.cytenia.ezoffice.form."
								+ currentActivityFormClassName,
						currentActivityClassMethod, request);
				if (formReturnObj != null) {
					if (formReturnObj.getClass().toString().equals(
							"class java.lang.String")) {
						formReturnObj.toString();
					}
				}
			} catch (Exception ex) {
			}
		}

		/* 获取 提醒值 */
		String remindField = p_wf_remindField;
		// A null remind setting gives an empty remind value.
		String remindFieldValue = "";
		if (remindField != null) {
			if (remindField.indexOf("S") >= 0) {
				remindFieldValue = getRemindValue(p_wf_remindField,
						p_wf_recordId, p_wf_tableId);
			}
		}

		// The sign type falls back from commentSignType to gov_commentSignType to "0".
		String include_comment = request.getParameter("include_comment");
		String commentSignType = "0";
		if (request.getParameter("commentSignType") != null
				&& !request.getParameter("commentSignType").equals("")
				&& !request.getParameter("commentSignType").equals("null")) {
			commentSignType = request.getParameter("commentSignType");
		} else if (request.getParameter("gov_commentSignType") != null
				&& !request.getParameter("gov_commentSignType").equals("")
				&& !request.getParameter("gov_commentSignType").equals("null")) {
			commentSignType = request.getParameter("gov_commentSignType");
		}

		CustomFormBD customFormBD = new CustomFormBD();// 表单客户bd
		customFormBD.getTable(p_wf_tableId);

		// A missing subProcType is sent as "-1".
		String subProcType = (request.getParameter("subProcType") == null ? "-1"
				: request.getParameter("subProcType"));
		String curTransactType = bd.getTransactType(p_wf_tableId, p_wf_recordId,
				p_wf_cur_activityId);

		if (remindFieldValue != null
				&& remindFieldValue.toUpperCase().equals("NULL"))
			remindFieldValue = "";

		// A null title read from the request stays null here, unlike update(), which turns it into
		// "".
		String docTitle = "";
		if (p_wf_titleFieldName != null && !"".equals(p_wf_titleFieldName)) {
			docTitle = request.getParameter(p_wf_titleFieldName);
			if ("wjbh".equals(p_wf_titleFieldName))
				docTitle = p_wf_processName + " "
						+ request.getParameter("wjbh");
		}

		// The locale and session userName must be in the session when a tip is posted.
		String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String each_dealTips = request.getParameter("dealTips");
		if (each_dealTips != null && !each_dealTips.equals("")) {
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			each_dealTips = Resource.getValue(locale, "workflow", "workflow.Fromthepreviousstep") + ":" + p_wf_cur_activityName
					+ ";  " + Resource.getValue(locale, "workflow", "workflow.ProcessPerson") + "："
					+ session.getAttribute("userName").toString() + "; " + sdf3.format(new Date()) + " " + each_dealTips;
		}

		// These hold one branch's values at a time while the loop below fills dList.
		String nextActivityId_ = "";
		String nextActivityName_ = "";
		String next_allowStandFor_ = "0";
		String next_allowCancel_ = "0";
		String next_pressType_ = "";
		String next_deadLineTime_ = "-1";
		String next_pressMotionTime_ = "-1";
		String next_pressDealType_ = "";
		String next_pressMotionTimeType_ = "";
		String next_transactType_ = "";
		String next_emergence_ = "";
		String next_operId_ = "";
		String next_operId_users[] = null;
		List next_operId_users_strs = new ArrayList();
		// Each fork_* array gives one value per next branch, indexed together in the loop.
		String nextActivityId_s[] = request.getParameterValues("fork_activityId");
		String nextActivityName_s[] = request
				.getParameterValues("fork_activityName");
		String next_allowStandFor_s[] = request
				.getParameterValues("fork_allowStandFor");
		String next_emergence_s[] = request.getParameterValues("fork_emergence");
		String next_transactType_s[] = request
				.getParameterValues("fork_approveMode");
		String next_pressType_s[] = request.getParameterValues("fork_pressType");
		String next_pressDealType_s[] = request
				.getParameterValues("fork_pressDealType");
		String next_pressMotionTimeType_s[] = request
				.getParameterValues("fork_pressMotionTimeType");
		String next_deadLineTime_s[] = request
				.getParameterValues("fork_deadLineTime");
		String next_pressMotionTime_s[] = request
				.getParameterValues("fork_pressMotionTime");
		String next_mainParticipantType_s[] = request
				.getParameterValues("fork_mainUserType");
		String next_operId_s[] = request.getParameterValues("fork_operId");
		String next_operName_s[] = request.getParameterValues("fork_operName");

		List dList = new ArrayList();
		String operName = "";
		// Each index across the fork_* arrays describes one next branch, so every array must be as
		// long as fork_activityId.
		for (int i = 0; i < nextActivityId_s.length; i++) { // 得到所有的下节点信息
			// Branch handler names are joined with three spaces after each, e.g. "A   B   ".
			operName = operName + next_operName_s[i] + "   ";
			next_pressType_ = next_pressType_s[i];
			next_deadLineTime_ = "-1";
			next_pressMotionTime_ = "-1";
			// An empty or "null" deadline or reminder time stays "-1".
			if (next_deadLineTime_s[i] != null
					&& !next_deadLineTime_s[i].equals("")
					&& !next_deadLineTime_s[i].equals("null"))
				next_deadLineTime_ = next_deadLineTime_s[i];
			if (next_pressMotionTime_s[i] != null
					&& !next_pressMotionTime_s[i].equals("")
					&& !next_pressMotionTime_s[i].equals("null"))
				next_pressMotionTime_ = next_pressMotionTime_s[i];

			next_allowStandFor_ = next_allowStandFor_s[i];
			next_allowCancel_ = "0";

			// Activity, name and settings for this branch are read by the same index.
			nextActivityId_ = nextActivityId_s[i];
			nextActivityName_ = nextActivityName_s[i];
			next_pressDealType_ = next_pressDealType_s[i];
			next_pressMotionTimeType_ = next_pressMotionTimeType_s[i];
			next_transactType_ = next_transactType_s[i];
			// A missing emergence value defaults to "0".
			next_emergence_ = next_emergence_s[i] == null ? "0" : next_emergence_s[i];

			Integer.parseInt(next_mainParticipantType_s[i]);
			next_operId_ = next_operId_s[i];

			// Each branch's handlers are checked against active employees by dealUser.
			next_operId_users = dealUser(next_operId_);

			// pressType for each branch must be numeric; 0 clears both times.
			switch (Integer.parseInt(next_pressType_)) {
			// 不催办
			case 0:
				next_deadLineTime_ = "-1";
				next_pressMotionTime_ = "-1";
				break;
			}

			// One NextWorkVO per branch carries its activity, settings and handlers to
			// transWorkflowButton_forkSend.
			NextWorkVO workVO = new NextWorkVO();

			workVO.setNext_mainNextActivityId(nextActivityId_);
			workVO.setNext_mainNextActivityName(nextActivityName_);
			workVO.setNext_mainAllowStandFor(next_allowStandFor_);
			workVO.setNext_nextTransactType(next_transactType_);
			workVO.setNext_emergence(next_emergence_);
			workVO.setNext_pressDealType(next_pressDealType_);
			workVO.setNext_mainDeadLineTime(next_deadLineTime_);
			workVO.setNext_pressMotionTimeType(next_pressMotionTimeType_);
			workVO.setNext_mainPressMotionTime(next_pressMotionTime_);

			// A branch whose handlers resolve to nobody still adds its NextWorkVO to dList.
			workVO.setNext_transactUser(next_operId_users);

			dList.add(workVO);

			// Only real IDs from each branch are gathered for the notices after the send.
			if(next_operId_users != null && next_operId_users.length > 0){
				for(int ps = 0;ps<next_operId_users.length;ps++){
					if(!(next_operId_users[ps] ==null || next_operId_users[ps].equals("") || next_operId_users[ps].equals("null"))){
						next_operId_users_strs.add(next_operId_users[ps]);
					}
				}
			}
		}

		// When no fork activity is posted, the chosen next activity stands for the fork.
		String currentActivityId = p_wf_forkCurActivityId == null ? p_wf_next_activityId
				: p_wf_forkCurActivityId;
		String currentActivityName = p_wf_forkCurActivityName == null ? p_wf_next_activityName
				: p_wf_forkCurActivityName;

		String activityId = "";
		String each_passRound_users[] = { "" };
		String subProcWorkId = (request.getParameter("subProcWorkId") == null ? "0"
				: request.getParameter("subProcWorkId"));
		String modiCommentId = request.getParameter("modiCommentId");

		// This comment map matches update()'s, except that the fork activity is named as the next
		// activity.
		HashMap commentHashMap1 = new HashMap();
		commentHashMap1.put("tableId", p_wf_tableId);
		commentHashMap1.put("recordId", p_wf_recordId);
		commentHashMap1.put("curActivityName", p_wf_cur_activityName);
		commentHashMap1.put("curActivityId", p_wf_cur_activityId);
		commentHashMap1.put("userId", cur_userId);
		commentHashMap1.put("orgIdString", cur_orgIdString);
		commentHashMap1.put("comment", include_comment);
		commentHashMap1.put("commentContentType", commentSignType);
		commentHashMap1.put("stepCount", p_wf_stepCount);
		commentHashMap1.put("isStandForWork", p_wf_isStandForWork);
		commentHashMap1.put("standForUserId", p_wf_standForUserId);
		commentHashMap1.put("activityClass", p_wf_activityClass);
		commentHashMap1.put("subProcWorkId", subProcWorkId);
		if (request.getParameter("include_commField") != null)
			commentHashMap1.put("commentField", request
					.getParameter("include_commField"));
		commentHashMap1.put("userScope", request.getParameter("userScope"));
		commentHashMap1.put("scopeId", request.getParameter("scopeId"));
		commentHashMap1.put("modiCommentId", modiCommentId);
		// The fork activity, not any single branch, is recorded as the next activity for this
		// comment.
		commentHashMap1.put("nextActivityName", currentActivityName);
		commentHashMap1.put("nextActivityId", currentActivityId);
		// Attachments are joined with "|" exactly as in update(); accessoryName must line up with
		// accessorySaveName.
		StringBuffer attachName = new StringBuffer();
		String[] accessoryName = request.getParameterValues("accessoryName");
		StringBuffer attachSaveName = new StringBuffer();
		String[] accessorySaveName = request
				.getParameterValues("accessorySaveName");
		int saveCounts = 0;
		for (int i = 0; accessorySaveName != null
				&& i < accessorySaveName.length; i++) {
			if (!(accessorySaveName[i] == null)
					&& !"".equals(accessorySaveName[i])) {
				saveCounts++;
				if (saveCounts != 1) { // 如果不是第一次，就要append一个分割字符
					attachName.append("|");
					attachSaveName.append("|");
				}
				attachName.append(accessoryName[i]);
				attachSaveName.append(accessorySaveName[i]);
			}
		}

		commentHashMap1.put("attachName", attachName.toString());
		commentHashMap1.put("attachSaveName", attachSaveName.toString());

		// Press settings here are fixed to "-1" and "0" because each branch's own settings travel
		// in dList.
		String[] workInfo = { currentActivityName, currentActivityId,
				p_wf_workId, "-1", "-1", p_wf_cur_activityId, "0", p_wf_stepCount,
				remindFieldValue, curTransactType, p_wf_mainLinkFile, "0",
				p_wf_isStandForWork, cur_userId, p_wf_standForUserId,
				p_wf_standForUserName, p_wf_activityClass, subProcType, docTitle,
				"0", "0", each_dealTips, "0", cur_userName, "0" };

		// A failed send is retried once.
		Integer pResult = commonBD.transWorkflowButton_forkSend(commentHashMap1, workInfo, dList);
		// The retry passes the same map, workInfo and dList again.
		if (pResult.intValue() < 0)
			pResult = commonBD.transWorkflowButton_forkSend(commentHashMap1, workInfo, dList);

		// A failed send sets the flowfaild request attribute and returns failure before the
		// notices and attachment save below.
		if (pResult.intValue() < 0) {
			request.setAttribute("flowfaild", "1");
			return FF;
		} else {
			// The log names all branch handlers and the fork activity as target.
			WorkLogVO workLogVO = new WorkLogVO();

			workLogVO.setSendUserId(cur_userId);
			workLogVO.setSendUserName(cur_userName);
			workLogVO.setSendAction("送" + currentActivityName);
			workLogVO.setReceiveUserName(operName);
			workLogVO.setProcessId(p_wf_processId);
			workLogVO.setTableId(p_wf_tableId);
			workLogVO.setRecordId(p_wf_recordId);
			// The domain comes from cur_domainId, not from the session.
			workLogVO.setDomainId(cur_domainId);
			workFlowButtonBD.setDealWithLog(workLogVO);
		}
		// Only non-empty, non-"null" IDs from all branches are kept for the notices.
		next_operId_users = (String[])next_operId_users_strs.toArray(new String[0]);
		
		StringBuffer toUserId_mail = new StringBuffer();
		StringBuffer toUserId_ready = new StringBuffer();
		// Duplicates across branches are dropped by searching ",id," in the comma-wrapped list.
		for(int ui = 0;next_operId_users != null && ui<next_operId_users.length;ui++){
			if(!("".equals(next_operId_users[ui])) && ("," + toUserId_ready).indexOf("," + next_operId_users[ui] + ",") < 0){
				toUserId_ready.append(next_operId_users[ui]).append(",");
				
				toUserId_mail.append(next_operId_users[ui]).append(",");
			}
		}
		
		// "-1" keeps the IN list of the account query below non-empty when there are no
		// recipients. Otherwise the trailing comma goes, so "12,34," becomes "12,34".
		if(toUserId_ready.length()>1)
			toUserId_ready = toUserId_ready.deleteCharAt(toUserId_ready.length() - 1);
		else
			toUserId_ready.append("-1");
		
		// sendMsg gets the full list of branch IDs, before the dedup above is applied.
		sendMsg(next_operId_users,request);
		
		// An empty mail list becomes "-1"; otherwise the trailing comma is removed.
		if(toUserId_mail.length()>1)
			toUserId_mail = toUserId_mail.deleteCharAt(toUserId_mail.length() - 1);
		else
			toUserId_mail.append("-1");
		
		/**
		 * 是否及时邮件提醒
		 */
		boolean wf_mailFlag = request.getParameter("remindEmail") != null
				&& request.getParameter("remindEmail").equals("true") ? true
				: false;
		// The mail flag here comes from remindEmail, not p_wf_remindEmail.
		if(wf_mailFlag){
			sendEmail sendEmail = new sendEmail();
			
			String path = request.getScheme() + "://"
					+ request.getServerName() + ":"
					+ request.getServerPort()
					+ PropertiesUtil.getInstance().getRootPath() + "/login.jsp";
			
			
			// The mail IDs are rebuilt into "$id$" pairs from the comma list.
			String wf_mailUser = "";
			String[] mailuser = null;
			String allEmaillUser = toUserId_mail.toString();
			if(allEmaillUser != null)
				mailuser = allEmaillUser.split(",");
			
			
			// Each ID becomes a "$id$" pair, so "12,34" gives "$12$$34$". The "-1" placeholder is
			// wrapped the same way.
			if (mailuser != null && mailuser.length > 0) {
				for (int services = 0; services < mailuser.length; services++) {
					wf_mailUser = wf_mailUser + "$" + mailuser[services] + "$";
				}
			}
			
			String oaType = "0";

			String mailRemindType = new SysUtils().getMailRemindType(session.getAttribute("domainId")+"")[0];

			String mailBody = "\n";

			if (!"1".equals(mailRemindType)) { // 非文字消息提醒
				// This link opens the work through WFJumpOpenAction with the processId request
				// parameter, unlike the workId links used elsewhere.
				String move_url = PropertiesUtil.getInstance().getRootPath() + "/WFJumpOpenAction.do?action=dealOpen&processId="
					+ request.getParameter("processId") + "&tableId=" + p_wf_tableId
					+ "&recordId=" + p_wf_recordId + "&openType=waitingView";

				mailBody += "<P>";
				mailBody += " <a href=\"" + move_url + "\">查看表单</a>";
				mailBody += "</P>";
			}

			UserBD userBD = new UserBD();
			String userIDs = request.getParameter("submitPersonId");
			// submitPersonId must be a numeric request parameter naming an existing user, since
			// the first row is read directly.
			Object[] userObj = (Object[]) userBD.getUserInfo(new Long(userIDs)).get(0);
			String submitPersonName = userObj[9] + "";
			String submitPersonOrgName = userObj[8] + "";

			// The body replaces the link text built above and appends it at the end.
			mailBody = "新待批文件提醒\n "
					+ submitPersonName
					+ (request.getParameter("p_wf_submitPerson") == null ? ""
							: request.getParameter("p_wf_submitPerson") )
					+ "在"
					+ (
							request.getParameter("submitTime") != null && request
							.getParameter("submitTime").trim().length() >= 9 ? ""
							+ request.getParameter("submitTime").substring(5, 10) + ""
							: "")
					+ "提交的"
					+ (
							request.getParameter("p_wf_processName") == null ? ""
							: request.getParameter("p_wf_processName")
					) + "处于" + currentActivityName + "请您处理！" + "\n" + mailBody;
			
			sendInnerMail("文件办理提醒", mailBody, "系统提示", new Long("0")
					, wf_mailUser, request.getParameter("operName")+"", session.getAttribute("domainId")+"", request);
		}
		
		// The account lookup and its notice run in their own try block, so a failure there does
		// not change the result.
		Connection conn = null;
		Statement stmt = null;
		try{
			DataSourceBase dataSourceBase = new DataSourceBase();
			DataSource ds = dataSourceBase.getDataSource();
			conn = ds.getConnection();
			
			stmt = conn.createStatement();
			// Every ID in the IN list came through dealUser, which keeps only IDs returned by
			// ORG_EMPLOYEE, or is the "-1" placeholder.
			ResultSet rs = stmt
					.executeQuery("select useraccounts from org_employee where emp_id in ("
							+ toUserId_ready.toString() + ")");
			// Account names are comma-joined in query order.
			StringBuffer tempSB = new StringBuffer();
			while (rs.next()) {
				tempSB = tempSB.append(rs.getString(1)).append(",");
			}
			rs.close();

			// The trailing comma goes only when at least one account was found.
			if (tempSB.length() > 1) {
				tempSB = tempSB.deleteCharAt(tempSB.length() - 1);
			}
			

			// The notice text repeats the submitter name and adds MM-dd from p_wf_submitTime when
			// it has at least nine characters.
			String text = "新待批文件提醒\n"
					+ "["
					+ (request.getParameter("p_wf_submitPerson") == null ? ""
							: request.getParameter("p_wf_submitPerson")) + "] "
					+ (request.getParameter("p_wf_submitPerson") == null ? ""
							: request.getParameter("p_wf_submitPerson")) + "的"
					+ (request.getParameter("p_wf_processName") == null ? ""
							: request.getParameter("p_wf_processName")) + "等待你的办理！\n"
					+ ((request.getParameter("p_wf_submitTime") != null && request
							.getParameter("p_wf_submitTime").trim().length() >= 9) ? "("
							+ request.getParameter("p_wf_submitTime").substring(
									5, 10) + ")"
							: "");
			// Account names, not employee IDs, go to sendRTXNotify, together with the module ID.
			sendRTXNotify(tempSB.toString(), text, p_wf_moduleId);
		}  catch (Exception e) {
			e.printStackTrace();

		} finally {
			// stmt and conn are closed together; a close failure is ignored.
			try {
				stmt.close();
				conn.close();
			} catch (SQLException ex1) {
			}
		}
		// ==============================================================================================
		if (request.getParameter("subProcTempWorkId") != null && !"".equals(request.getParameter("subProcTempWorkId"))) {
			request.setAttribute("subProcWorkId", request.getParameter("subProcTempWorkId"));
		}
		// 保存流程处理过程中的相关附件
		saveAccessory(request, p_wf_processId, p_wf_tableId, p_wf_recordId, cur_userId, cur_userName, cur_orgId, cur_orgName);
		// updateReturn is SS here; failure returned earlier.
		return updateReturn;
	}

	/**
	 * 保存关联公文或工作流id
	 *
	 * @return null
	 */
	public String addRelationWork() {
		// Saves a relation only when rprocessId is given; the reply is success either way.
		if (request.getParameter("rprocessId") != null
				&& !"".equals(request.getParameter("rprocessId"))
				&& !"null".equals(request.getParameter("rprocessId"))) {
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			// All six IDs come straight from the request, not from the p_wf_* fields.
			workFlowButtonBD.saveRelationProcess(request
					.getParameter("p_wf_processId"), request
					.getParameter("p_wf_tableId"), request
					.getParameter("p_wf_recordId"), request
					.getParameter("rprocessId"), request
					.getParameter("rtableId"), request
					.getParameter("rrecordId"));
		}
		this.printResult(SS);
		return null;
	}

	/**
	 * 新关联公文或工作流id 保存关联公文或工作流id 无论成功与否，都返回成功字串
	 *
	 * @return null
	 */
	public String addBpmRelationWork() {
		// Nothing is saved unless rmoduleId is set and not "null"; success is replied either way.
		if (request.getParameter("rmoduleId") != null
				&& !"".equals(request.getParameter("rmoduleId"))
				&& !"null".equals(request.getParameter("rmoduleId"))) {
			String rmoduleId = request.getParameter("rmoduleId");
			String rrecordId = request.getParameter("rrecordId");
			// The module parameter is read under the name p_wf_moduelId, exactly as posted.
			String p_wf_moduelId = request.getParameter("p_wf_moduelId");
			String p_wf_recordId = request.getParameter("p_wf_recordId");
			// The session user and org are stored with the new relation.
			Long userId = CommonUtils.getSessionUserId(request);
			Long orgId = CommonUtils.getSessionOrgId(request);
			BPMRelationBD bpmRelationBD = new BPMRelationBD();
			bpmRelationBD.addRelation(rmoduleId, rrecordId, p_wf_moduelId,
					p_wf_recordId, userId, orgId);
		}
		this.printResult(SS);
		return null;
	}

	/**
	 * relationId must be numeric, or new Long throws.
	 */
	public String delBpmRelationWork() {

		// Only the presence of relationId is checked; its value is parsed below.
		if (request.getParameter("relationId") != null) {
			BPMRelationBD bpmRelationBD = new BPMRelationBD();
			// Concatenating with "" keeps the argument a String before new Long parses it.
			bpmRelationBD.deleteRelation(new Long(""
					+ request.getParameter("relationId")));
		}
		this.printResult(SS);
		return null;
	}

	/**
	 * 删除关联公文或工作流id 无论成功与否，都返回成功字串
	 *
	 * @return null
	 */
	public String delRelationWork() {

		// Only the presence of relationId is checked before deleting; success is replied either
		// way.
		if (request.getParameter("relationId") != null) {
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			workFlowButtonBD.delRelationProcess(request
					.getParameter("relationId"));
		}
		this.printResult(SS);
		return null;
	}

	/**
	 * 保存草稿
	 *
	 * @return String
	 */
	public String saveclose() {
		// Saves the form as a draft with Workflow.update, together with the draft comment and the
		// attachments; nothing is sent.
		logger.debug("开始保存草稿");
		// initCurInfo runs first so the draft comment and attachments use the current user fields.
		initCurInfo();
		// Workflow.update always runs, whatever form class the process configures.
		new Workflow().update(request);
		this.printResult(SS);

		// The draft comment is saved after the reply has been written.
		saveDraftComment();//保存批注草稿
		// 保存草稿过程中的相关附件
		saveAccessory(request, p_wf_processId, p_wf_tableId, p_wf_recordId,
				cur_userId, cur_userName, cur_orgId, cur_orgName);
		logger.debug("结束保存草稿");
		return null;
	}

	/**
	 * Only returns the view name; no data is prepared for the page.
	 */
	public String showBatchRead(){

		logger.debug("开始跳转到批量阅件页面");

		logger.debug("结束跳转到批量阅件页面");
		return"showBatchRead";
	}

	/**
	 * 批量办理阅件
	 * @return
	 */
	public String batchRead(){
		// Records the same read comment on every work in batchValues. The passround attribute is 0
		// when every insert returned 0, otherwise -1; the reply is success either way.
		logger.debug("开始批量办理阅件");

		initCurInfo();

		// passround stays 0 unless an insert returns a non-zero count.
		int passround = 0;

		HttpSession session = request.getSession(true);
		// userId must be in the session, or toString throws.
		String userId = session.getAttribute("userId").toString();

		// The comment text comes from the content parameter, not include_comment.
		String include_comment = request.getParameter("content");
		String p_wf_workIds = request.getParameter("batchValues");

		logger.debug("comment：" + include_comment);
		logger.debug("batchValues："+ p_wf_workIds );

		String[] p_wf_workIdarr = null;
		if (p_wf_workIds != null && p_wf_workIds.endsWith(","))
			p_wf_workIds = p_wf_workIds.substring(0, p_wf_workIds.length()-1);
		// batchValues must be posted; a trailing comma is dropped first, so "5,7," gives ["5",
		// "7"].
		p_wf_workIdarr = p_wf_workIds.split(",");
		// The work IDs are bound to the named :workIds parameter as an array, not spliced into the
		// SQL text.
		String String_sql = " select wf_work_id , initactivity , worktable_id, workrecord_id,ISFORKTASK,FORKSTEPCOUNT,FORKID,FROMFORKACTIVITYID ,WORKPROCESS_ID "
			+ " from wf_work "
			+ " where  wf_work_id  in (:workIds)";

		String p_wf_cur_activityId = "";
		String workTableId = "";
		String workRecordId = "";
		String processId = "";

		// Dbutil runs the query with the bound array.
		Dbutil workflowDBBD = new Dbutil();
		Map map = new HashMap();
		map.put("workIds",p_wf_workIdarr);
		List allWorkList = new ArrayList();
		// On a query error the list stays empty, so nothing is recorded and the reply is still
		// success.
		try {
			allWorkList = workflowDBBD.getDataListBySQL(String_sql, map);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		WorkflowCommon workflowCommon = new WorkflowCommon();
		WorkFlowCommonBD commonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD buttonBD = new WorkFlowButtonBD();
		// Each work row supplies its own activity, table, record and process. Fork columns 4–7
		// pass through unchanged.
		for(int i=0;i<allWorkList.size();i++){
			// Columns follow the SELECT order: work, activity, table, record, four fork columns,
			// process.
			Object[] os = (Object[])allWorkList.get(i);
			Map commParam = new HashMap();
			String p_wf_workId = os[0]+"";
			p_wf_cur_activityId = os[1]+"";
			workTableId = os[2]+"";
			workRecordId = os[3]+"";
			processId = os[8]+"";
			logger.debug("activityId:" + p_wf_cur_activityId + "\n table："+ workTableId + "\n record:" + workRecordId +"\n  workId:" + p_wf_workId);
			// The comment field is looked up for each work's own activity.
			Map curActivityCommField = workflowCommon.getCurActivityCommField(p_wf_cur_activityId, workTableId, workRecordId, p_wf_workId);
			// The read-comment field is set only when present and not "", "-1" or "NULL" in any
			// case.
			if (curActivityCommField.get("passRoundCommField") != null
					&& !curActivityCommField.get("passRoundCommField").toString().equals("")
					&& !curActivityCommField.get("passRoundCommField").toString().equals("-1")
					&& !curActivityCommField.get("passRoundCommField").toString().toUpperCase().equals("NULL")) {
				String passRoundCommFieldType = (curActivityCommField.get("passRoundCommFieldType") + "");
				// A field type of "-1" or "0" leaves commentField out of the map.
				if (!passRoundCommFieldType.equals("-1") && !passRoundCommFieldType.equals("0")) {
					commParam.put("commentField", curActivityCommField.get("passRoundCommField"));
				}
			}
			commParam.put("comment", include_comment);
			commParam.put("userId", userId);
			commParam.put("workId", p_wf_workId); // 将执行任务id 添加到办理参数中
			commParam.put("curIsForkTask", os[4]);
			commParam.put("curForkStepCount", os[5]);
			commParam.put("curForkId", os[6]);
			commParam.put("curFromforkActivityId", os[7]);
			// Each work gets its own insert with the shared comment and user.
			Integer passroundNum = commonBD.insertPassroundDealWith(commParam);
			// Any non-zero count marks the whole batch as -1. The loop still carries on, and every
			// work still gets a log entry.
			if (0 != passroundNum.intValue()){
				passround = -1;

			}

			// The read log has a single space as receiver and the work's own process, table and
			// record.
			WorkLogVO workLogVO = new WorkLogVO();

			workLogVO.setSendUserId(cur_userId);
			workLogVO.setSendUserName(cur_userName);
			workLogVO.setSendAction("阅件办理完毕");
			workLogVO.setReceiveUserName(" ");

			workLogVO.setProcessId(processId);
			workLogVO.setTableId(workTableId);
			workLogVO.setRecordId(workRecordId);
			workLogVO.setDomainId(cur_domainId);
			buttonBD.setDealWithLog(workLogVO);
		}

		logger.debug("passRound："+ passround);
		// The value is stored as text, "0" or "-1".
		request.setAttribute("passround", String.valueOf(passround));
		this.printResult(SS);

		logger.debug("结束批量办理阅件");
		return null;
	}

	/**
	 * 批量转交
	 * @return 批量转交初始化地址
	 */
	public String trans_batch_init() {
		logger.debug("开始跳转到批量转交页面");
		return "trans_batch_init";
	}

	/**
	 * 批量转交
	 */
	public void trans_batch() {
		// Transfers, returns or adds readers for each work in workIds, using the same target users
		// and comment, and logs and optionally mails each one.
		logger.debug("开始批量转交");
		// 同一表单模版的、不同workid，组成此流程、同一下步节点
		String workIds = request.getParameter("workIds");
		// The session is created when missing, but userId, userName and domainId must be in it for
		// the log entries.
		HttpSession session = request.getSession(true);
		// 发送人
		String operid = session.getAttribute("userId") + "";
		// The same comment and target users apply to every work in the list.
		String include_comment = request.getParameter("include_comment");
		String transitionUser = request.getParameter("transitionUser");
		String transitionUserName = request
				.getParameter("transitionUserName");
		// 发送单据中某一条的workid

		String workId = request.getParameter("workId");
		// These single-work parameters are overwritten per row in the loop below.
		String stepCount = request.getParameter("stepCount");
		String recordId = request.getParameter("recordId");
		String p_wf_tableId = request.getParameter("tableId");
		String curActivityName = request.getParameter("curActivityName");
		String curActivityId = request.getParameter("curActivityId");
		String tranType = request.getParameter("tranType");
		String tranFromPersonId = request.getParameter("tranFromPersonId");	
		
		// A missing transend becomes "", which keeps the transfer comment on.
		String transend = request.getParameter("transend") == null ? ""
				: request.getParameter("transend").toString();
		
		// A bare ID such as "12" is wrapped to "$12$" so it has the same shape as a selector list.
		if (!transitionUser.startsWith("$"))
			transitionUser = "$" + transitionUser + "$";
		// transitionUser must be posted, since startsWith is called on it directly.
		logger.debug("transitionUser:" + transitionUser);
		logger.debug("transitionUserName:" + transitionUserName);
		transitionUser = transitionUser.replace('$', ',');
		transitionUser = "," + transitionUser + ",";

		// Example: "$12$$34$" becomes ",12,,34," after the replace and ",,12,,34,," after
		// wrapping. The split then gives ["", "12", "34"]. String.split keeps the leading empty
		// entry, and the mail loop below skips it.
		String user[] = (transitionUser).split(",,");
		logger.debug("user[0]" + user[0]);
		// DocTitle is the fixed text "transend", passed in para at index 4.
		String DocTitle = "transend";
		// actiontype picks addperson, tranAutoReturn or a normal transfer.
		String actiontype = request.getParameter("actiontype");

		String sql = "select  wf_work_id,  workStepCount ,workrecord_id,worktable_id,workCurStep ,workActivity ," +
				" tranType,tranFromPersonId,isStandForWork,standForUserId,workMainLinkFile,workprocess_id," +
				" worksubmitperson , workfiletype , worksubmittime " +
				" from wf_work  where  wf_work_id in("+workIds+")";
		List workInfoList = new ArrayList();
		// 只接受数字形式的任务ID列表
		if (workIds != null && workIds.matches("[0-9,\\s]+")) {
			// The query runs only when workIds holds just digits, commas and whitespace, since it
			// is spliced into the SQL. Otherwise the list stays empty and the reply is still
			// success.
			Connection conn = null;
			// The connection comes from the application's DataSource.
			try {
				DataSourceBase dataSourceBase = new DataSourceBase();
				DataSource ds = dataSourceBase.getDataSource();
				// The connection is closed in finally even when the query fails.
				conn = ds.getConnection();

				Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(sql);

				while (rs.next()) {
					// Column order here sets the indexes read in the loop below: index 11 is
					// workprocess_id and 14 the submit time as a Timestamp.
					workInfoList.add(new Object[]{
							rs.getString(1),
							rs.getString(2),
							rs.getString(3),
							rs.getString(4),
							rs.getString(5),
							rs.getString(6),
							rs.getString(7),
							rs.getString(8),
							rs.getString(9),
							rs.getString(10),
							rs.getString(11),
							rs.getString(12),
							rs.getString(13),
							rs.getString(14),
							rs.getTimestamp(15)
							});

				}
				rs.next();

				// The statement is closed after the rows are copied.
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					conn.close();
				} catch (SQLException ex1) {
				}
			}
		}
		
		// Without matching works the loop is skipped and the reply is still success.
		logger.debug("workInfoList:" + workInfoList.size());
		if(workInfoList != null && workInfoList.size()>0){
			// Each row is handled on its own, so one work's failure does not stop the others.
			for (int i = 0 ; i<workInfoList.size(); i++) {
				Object[] workInfoTmp = (Object[]) workInfoList.get(i);
				// The row values replace the request's single-work values.
				workId = workInfoTmp[0] + "";
				stepCount = workInfoTmp[1] + "";
				recordId = workInfoTmp[2] + "";
				p_wf_tableId = workInfoTmp[3] + "";
				curActivityName = workInfoTmp[4] + "";
				curActivityId = workInfoTmp[5] + "";
				tranType = workInfoTmp[6] + "";
				tranFromPersonId = workInfoTmp[7] + "";
				
				// Stand-for, link, process and submit fields come from the row, not the request.
				String p_wf_isStandForWork = workInfoTmp[8] + "";
				String p_wf_standForUserId = workInfoTmp[9] + "";
				String p_wf_mainLinkFile = workInfoTmp[10] + "";
				
				// Index 11 is workprocess_id, used for the log.
				String p_wf_processId = workInfoTmp[11] + "";
				String p_wf_submitPerson = workInfoTmp[12] + "";

				String p_wf_processName = workInfoTmp[13] + "";
				String p_wf_submitTime = workInfoTmp[14] + "";
				
				
				String remindFieldValue2 = "";
				
				// para is positional: work, step count, remind value, link, title, action type,
				// operator, transfer type, transfer-from person.
				String[] para = { workId, stepCount, remindFieldValue2,
						p_wf_mainLinkFile, DocTitle, actiontype, operid,
						tranType, tranFromPersonId };


				logger.debug("para: workId:" + workId + " stepCount:"
						+ stepCount + " remindFieldValue:" + remindFieldValue2 + " docTitle:" + DocTitle
						+ " actionType:" + actiontype + " userId:" + operid
						+ " tranType:" + tranType + " tranFromPersonId:"
						+ tranFromPersonId);

				logger.debug("actionType:" + actiontype);
				// addperson adds the target users as reviewers and logs it.
				if ("addperson".equals(actiontype)) {
					new WorkFlowButtonBD().addPersonWork(para, user);

					// Each log entry takes sender ID and name from the session.
					WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
					WorkLogVO workLogVO = new WorkLogVO();
					workLogVO.setSendUserId(session.getAttribute("userId")
							.toString());
					workLogVO.setSendUserName(session.getAttribute("userName")
							.toString());
					workLogVO.setSendAction("增加批阅人");
					// transitionUserName must be posted; a trailing comma is removed.
					String receiverName = transitionUserName;
					if (receiverName.endsWith(","))
						receiverName = receiverName.substring(0, receiverName
								.length() - 1);
					workLogVO.setReceiveUserName(receiverName);
					workLogVO.setProcessId(p_wf_processId);
					workLogVO.setTableId(p_wf_tableId);
					workLogVO.setRecordId(recordId);
					workLogVO.setDomainId(session.getAttribute("domainId")
							.toString());
					workFlowButtonBD.setDealWithLog(workLogVO);
				} else {
					logger.debug("actionType2:" + actiontype);
					// tranAutoReturn sends the work back without the target users; otherwise the
					// work is transferred to them.
					if ("tranAutoReturn".equals(actiontype))
						new WorkFlowButtonBD().tranAutoReturn(para);
					else {
						// 转办给其他人员
						logger.debug("user{0}:" + user[0]);
						new WorkFlowBD().transitionWork(para, user);
					}
					WorkFlowCommonBD workflowCommonBD = new WorkFlowCommonBD();

					String modiCommentId = request
							.getParameter("modiCommentId");
					// This comment map has no next activity; its step count and stand-for fields
					// come from the row.
					HashMap hashMap = new HashMap();

					hashMap.put("tableId", p_wf_tableId);
					hashMap.put("recordId", recordId);
					hashMap.put("curActivityName", curActivityName);
					hashMap.put("curActivityId", curActivityId);
					hashMap.put("userId", operid);
					hashMap.put("comment", include_comment);
					hashMap.put("nextActivityName", "");
					hashMap.put("nextActivityId", "0");

					hashMap.put("stepCount", stepCount);
					hashMap.put("isStandForWork", p_wf_isStandForWork);
					hashMap.put("standForUserId", p_wf_standForUserId);
					if (request.getParameter("include_commField") != null)
						hashMap.put("commentField", request
								.getParameter("include_commField"));
					// The comment type is taken from commType as posted.
					hashMap.put("commType", request.getParameter("commType"));
					hashMap.put("userScope", request.getParameter("userScope"));
					hashMap.put("scopeId", request.getParameter("scopeId"));
					hashMap.put("modiCommentId", modiCommentId);
					// transend "1" skips saving the transfer comment; the log entry is still
					// written.
					if (!("1".equals(transend)))
						workflowCommonBD.insertTransDealWith(hashMap);

					// 在系统日志里做纪录
					WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
					// A separate log entry is written after each transfer or return.
					WorkLogVO workLogVO = new WorkLogVO();
					workLogVO.setSendUserId(session.getAttribute("userId")
							.toString());
					workLogVO.setSendUserName(session.getAttribute("userName")
							.toString());
					workLogVO.setSendAction("转办");
					String receiverName = transitionUserName;
					if (receiverName.endsWith(","))
						receiverName = receiverName.substring(0, receiverName
								.length() - 1);
					workLogVO.setReceiveUserName(receiverName);
					workLogVO.setProcessId(p_wf_processId);
					workLogVO.setTableId(p_wf_tableId);
					workLogVO.setRecordId(recordId);
					workLogVO.setDomainId(session.getAttribute("domainId")
							.toString());
					// A return overrides the action and leaves a single space as receiver.
					if ("tranAutoReturn".equals(actiontype)) {
						workLogVO.setSendAction("转办自动返回");
						workLogVO.setReceiveUserName(" ");
					}
					workFlowButtonBD.setDealWithLog(workLogVO);
				}
				// The mail flag is checked again for each work.
				boolean wf_mailFlag = request.getParameter("remindEmail") != null
				&& request.getParameter("remindEmail").equals("true") ? true
				: false;
				if (wf_mailFlag) {
					sendEmail sendEmail = new sendEmail();
					String path = request.getScheme() + "://"
							+ request.getServerName() + ":"
							+ request.getServerPort()
							+ PropertiesUtil.getInstance().getRootPath() + "/login.jsp";
					String wf_mailUser = "";
					// Empty and "null" entries, such as the leading "" from the split, are
					// skipped.
					if (user != null && user.length > 0) {
						for (int services = 0; services < user.length; services++) {
							if (!(user[services] == null
									|| user[services].equals("") || user[services]
											.equals("null"))) {
								wf_mailUser = wf_mailUser + "$"
										+ user[services] + "$";

							}
						}
					}
					String oaType_ = "0";

					String mailRemindType = new SysUtils().getMailRemindType(session.getAttribute("domaindId")+"")[0];

					// The body names the submitter twice and adds MM-dd when the submit time has
					// at least nine characters.
					String mailBody = "转交的文件办理提醒\n["
							+ p_wf_submitPerson
							+ "] "
							+ p_wf_submitPerson
							+ "的"
							+ p_wf_processName
							+ "等待你的办理！\n"
							+ ((p_wf_submitTime != null && p_wf_submitTime.trim().length() >= 9) ? "("
									+ p_wf_submitTime.substring(5, 10) + ")"
									: "");

					new InnerMailBD();
					logger.debug("mailUserIdmailUserId:" + wf_mailUser);
					logger.debug("mailUserIdmailUserId:" + wf_mailUser);
					logger.debug("selectedTxtselectedTxt:"
							+ request.getParameter("selectedTxt"));
					logger.debug("selectedTxtselectedTxt:"
							+ request.getParameter("selectedTxt"));
					logger.debug("selectedTxtselectedTxt:"
							+ request.getParameter("selectedTxt"));
					
					
					// One mail goes out per work, to every target user at once.
					sendInnerMail( "转交的文件办理提醒", mailBody, "系统提示", new Long("0")
							, wf_mailUser, transitionUserName, session.getAttribute("domainId")+"", request);
				}
				
			}// end FOR
		}

		// The reply is success whatever happened for each work.
		this.printResult(SS);

		logger.debug("结束批量转交");
	}


	/**
	 * Sends a system message to the given users when needSendMsg is set; empty IDs are skipped.
	 */
	private void sendMsg(String[] to_users_array, HttpServletRequest request) {
		// Any non-empty needSendMsg turns on the system message.
		boolean wf_oaFlag = request.getParameter("needSendMsg") != null
				&& !"".equals(request.getParameter("needSendMsg"));

		// Nothing is sent when the flag is off or the array is null or empty.
		if (wf_oaFlag && to_users_array != null
				&& to_users_array.length > 0) {
			StringBuffer allUserIds = new StringBuffer();
			// Empty IDs are left out of the comma list.
			for (int i = 0; i < to_users_array.length; i++) {
				if (!"".equals(to_users_array[i]))
					allUserIds.append(to_users_array[i] + ",");
			}
			if (allUserIds.toString().endsWith(","))
				allUserIds.substring(0, allUserIds.length() - 1);

			// The sender name comes from p_wf_msgFrom.
			String from_userName = p_wf_msgFrom;
			String title = "";

			if ("".equals(p_wf_titleFieldName)) {
				title = p_wf_processName;
			} else {
				title = request.getParameter(p_wf_titleFieldName);
			}

			// The message body comes from smsContent.
			MessageModelSend messageModelSend = new MessageModelSend();
			String msgContent = request.getParameter("smsContent");

			// The joined user list is passed as text with a trailing comma, e.g. "12,34,".
			messageModelSend.sendSystemMessage(from_userName, msgContent,
					allUserIds.toString(), "", request, "1");
		}

	}

	/**
	 *
	 * <p>
	 * Description:通过机构id,获取该机构下所有员工
	 * </p>
	 *
	 * @param orgIds
	 * @return
	 */
	public String getUserByOrg(String orgIds) {
		// Returns the employee IDs of the given orgs and of every org whose ORGIDSTRING contains
		// theirs. On an error it returns what was gathered so far, possibly "".
		String toUsers = "";
		// A null or empty input returns "" with no query.
		if (orgIds != null && orgIds.length() >= 1) {
			// Each comma-separated org ID is looked up on its own.
			String[] orgId = orgIds.split(",");
			DbOpt db = null;
			ResultSet rs2;
			// db is closed in finally as well as after the loop.
			try {
				db = new DbOpt();
				for (int i = 0; i < orgId.length; i++) {
					// 只处理数字形式的机构ID
					if (!orgId[i].trim().matches("-?[0-9]+"))
						continue;
					// Org IDs that are not whole numbers are skipped. For each remaining org,
					// members are taken from every org whose ORGIDSTRING contains this org's
					// ORGIDSTRING.
					String str = db
							.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID="
									+ orgId[i]);
					// The org's ORGIDSTRING is matched as a substring of other orgs' ORGIDSTRING,
					// so an org and all orgs whose string contains it are collected.
					rs2 = db
							.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%"
									+ str + "%')");
					// A null result set adds nothing for this org.
					if (rs2 != null) {
						while (rs2.next()) {
							Object o = rs2.getObject(1);
							// Duplicates are found by searching ",id," in the comma-wrapped list;
							// with toUsers "12,34," the ID 34 is skipped.
							if (o != null && ("," + toUsers).indexOf("," + o.toString() + ",") < 0)
								toUsers += o.toString() + ",";

						}
						rs2.close();
					}
				}
				db.close();
			} catch (Exception e) {

			} finally {
				try {
					db.close();
				} catch (SQLException ex) {
				}
			}

		}
		// The result ends with a comma, as in "12,34,"; dealUser() strips it.
		return toUsers;
	}

	/**
	 *
	 * <p>
	 * Description:通过组id,获取该组下所有员工
	 * </p>
	 *
	 * @param groupIds
	 * @return
	 */
	public String getUserByGroup(String groupIds) {
		// Returns the member IDs of the given groups, comma-joined.
		String user = "";
		// The connection comes from the application's DataSource.
		DataSourceBase dataSourceBase = new DataSourceBase();
		DataSource ds = dataSourceBase.getDataSource();
		Connection conn = null;
		Statement stmt = null;
		// A SQLException is printed and "" or the partial result is returned.
		try {
			conn = ds.getConnection();
			// 只查询数字形式的组ID
			if (groupIds != null && groupIds.matches("[0-9,\\s-]+")) {
				// Reached only when groupIds holds digits, commas, spaces and minus signs;
				// otherwise "" is returned. The result has no trailing comma, as in "12,34".
				stmt = conn.createStatement();
				ResultSet rs = stmt
						.executeQuery("SELECT DISTINCT EMP_ID FROM ORG_USER_GROUP WHERE GROUP_ID IN ("
								+ groupIds + ")");
				// Members are comma-joined and the trailing comma removed.
				while (rs.next()) {
					user = user + rs.getString(1) + ",";
				}
				if (user.endsWith(","))
					user = user.substring(0, user.length() - 1);
				rs.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The connection is closed even when the query fails.
			try {
				conn.close();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		return user;
	}

	/**
	 * 人员选择中的组织机构获取人员方法
	 *
	 * @param operId
	 * @return
	 */
	private String[] dealUser(String operId) {

		// Turns a selection of users, groups and orgs into the employee IDs that receive the work.
		// Returns null for null or empty input and an empty array on failure. A selection that
		// resolves to nobody gives { "" }.
		logger.debug("dealUser operId: " + operId);
		ConversionString operId_;
		String[] each_operId_users_array = null;
		// Null or empty input returns null before any lookup.
		if (operId != null && !operId.equals("")) {
			operId_ = new ConversionString(operId);
			// The ID list is built as "user ids,group members,org members". For example, users
			// "12", group members "34,56" and org members "78," give "12,34,56,78,". Empty parts
			// leave extra commas, which the cleanup below removes.
			String each_operId = operId_.getUserIdString() + ",";
			// The user ID part always comes first, followed by a comma.
			String group = operId_.getGroupIdString();
			boolean flag_group = group == null ? false : true;

			// Group members are added only when the group part is non-empty.
			if (flag_group && !"".equals(group)) {
				each_operId = each_operId + getUserByGroup(group)
						+ ",";
			}
			// The org part is added only when non-null and non-empty.
			flag_group = operId_.getOrgIdString() == null ? false : true;
			if (flag_group && "".equals(operId_.getOrgIdString()))
				flag_group = false;

			if (flag_group) {
				each_operId = each_operId + getUserByOrg(operId_ .getOrgIdString());
			}

			logger.debug("dealUser userIdStr: " + each_operId);

			DbOpt db = null;
			try {
				// db is closed in finally as well as after the lookups.
				db = new DbOpt();
				// Two passes of replacing ",," collapse runs of up to four commas into one. For
				// example "12,,,,34" becomes "12,,34" and then "12,34". A run of five commas still
				// leaves ",," behind.
				each_operId = each_operId.replaceAll(",,", ",").replaceAll(",,", ",");
				// A leading comma drops the first and the last character, so ",12,34," becomes
				// "12,34" and the trailing check below finds no comma.
				if (each_operId.startsWith(","))
					each_operId = each_operId.substring(1, each_operId
							.length() - 1);
				if (each_operId.endsWith(","))
					each_operId = each_operId.substring(0, each_operId
							.length() - 1);
				logger.debug("dealUser userIdStr2: " + each_operId);

				// An empty string after cleanup gives an empty array.
				if (each_operId.length() > 0) {
					String[] eoies = each_operId.split(",");
					StringBuffer sBuffer = new StringBuffer();
					for(int s=0;s<eoies.length;s++){
						// 只查询数字形式的人员ID
						if (!eoies[s].matches("-?[0-9]+"))
							continue;
						// Each ID is checked on its own against active, not deleted employees. IDs
						// that are not whole numbers are skipped before the query, and IDs the
						// query does not return are dropped.
						String sql = "select EMP_ID from ORG_EMPLOYEE where USERISACTIVE=1 and USERISDELETED<>1 and EMP_ID='"+eoies[s]+"'";
						String var = db.executeQueryToStr(sql);
						// Only IDs the query returns are kept, in their original order.
						if(var!=null && !"".equals(var)){
							sBuffer.append(var).append(",");
						}
					}


					// An empty buffer splits into a one-element array holding "", not an empty
					// array. Callers such as save() treat that single "" as "no handler".
					each_operId_users_array = sBuffer.toString().split(",");

				} else {
					// No ID survived the cleanup, so the result is an empty array. A null or empty
					// operId skips all of this and returns null.
					each_operId_users_array = new String[0];
				}
				db.close();
			} catch (Exception e) {
				// Any failure during the lookups gives an empty array rather than a partial list.
				each_operId_users_array = new String[0];
			} finally {
				try {
					db.close();
				} catch (SQLException ex1) {
				}
			}
		}

		// The result is only logged here; it is returned unchanged.
		if (each_operId_users_array != null
				&& each_operId_users_array.length > 0) {
			for (int toUser_s = 0; toUser_s < each_operId_users_array.length; toUser_s++) {
				logger.debug("toUser_" + toUser_s + ":"
						+ each_operId_users_array[toUser_s]);
			}
		} else {
			logger.debug("选人为空");
		}

		return each_operId_users_array;
	}


	/**
	 * Sends a system mail to toAddress; failures are only printed.
	 */
	public void sendMail(String toAddress, String subject, String title,
			String mailFlag) {
		// A new MailService is created for each call.
		MailService mailService = new MailService();
		try {
			mailService.sendSysMail(toAddress, subject, "系统", mailFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Getter and setter for batchValues.
	 */
	public String getBatchValues() {
		return batchValues;
	}

	public void setBatchValues(String batchValues) {
		this.batchValues = batchValues;
	}

}
