/*
 * Handles workflow requests from the XML and mobile interfaces for a single work item. Each
 * work-based method loads the item's WF_WORK row as a map with lowercase keys and checks its
 * isezflow flag. When the flag is "1" it hands the request to EzFLOWForWorkFlow. Otherwise it
 * drives the legacy workflow delegates itself, building parameter maps or positional arrays, then
 * writing a deal-with log entry and resyncing the pool instance for the table/record pair. The
 * next-step queries share one list of seven-element string arrays, list queries bind :v_ variables
 * into SQL on wf_work, and static helpers turn null and "null" into "".
 */
package com.cytenia.service.api.workflow;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.common.util.WhirHttpRequest;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.workflow.bd.WorkFlowFormBD;
import com.cytenia.ezoffice.workflow.common.util.FormReflection;
import com.cytenia.ezoffice.workflow.common.util.ProcessStep;
import com.cytenia.ezoffice.workflow.common.util.ProcessSubmit;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowGetUsers;
import com.cytenia.ezoffice.workflow.newBD.PackageBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowServiceBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;

/**
 * 流程服务（XML 接口、移动端）：传统流程（WF_WORK、流程按钮和通用 BD）与 EZFLOW 的统一入口。
 * 一个工作按其 WF_WORK 行的 isezflow 走 EZFLOW（EzFLOWForWorkFlow）或传统流程。
 */
public class WorkFlowSercice {

	private static Logger logger = Logger.getLogger(WorkFlowSercice.class.getName());

	/**
	 * Rows per page for searchDealWithList_all and searchDealWithList. It is also the fallback in
	 * searchDealWithList_ when pageSize is not a positive integer.
	 */
	private static final int PAGE_SIZE = 15;

	/** 调用端类型（如 "CS"），空为移动端 */
	private String clientType = "";

	public WorkFlowSercice() {
	}

	public WorkFlowSercice(String clientType) {
		// Normalising null to "" means the field never holds null.
		this.clientType = clientType == null ? "" : clientType;
	}

	/** 发起：表单数据和流程由文档给出（见 WorkFlowServiceBD.send_withDocument） */
	public String[] send_withDocument(Document doc) {
		// The result array comes straight from WorkFlowServiceBD. This method adds no routing or
		// logging.
		return new WorkFlowServiceBD().send_withDocument(doc);
	}

	/** WF_WORK 行，键为小写列名（见 UniteWFEZFLOWService） */
	public Map getWorkInfoForMapByworkId(String workId) {
		// Every work-based method here starts with this lookup. Each call builds a new
		// UniteWFEZFLOWService, and this class caches nothing, so two calls in one request each
		// get their own map.
		return new UniteWFEZFLOWService().getWorkInfoForMapByworkId(workId);
	}

	/**
	 * 下一步可选环节及各环节的办理人范围：每个环节一个 activity 元素
	 * (activityId, activityName, activityClass, isDefaultActivity, scopeId, scopeName, scopeType)；
	 * 当前环节之后没有环节或是流程的结束活动（activityBeginEnd 2）时为 -100（办理完毕）。
	 */
	public String getNextActivityAndUserList(String workId, String userId, String orgId, String orgIdString, Map varInfoMap) {
		StringBuffer result = new StringBuffer();
		// varInfoMap is only passed to the EZFLOW branch of nextActivities. The legacy branch
		// ignores it.
		List activities = nextActivities(workId, userId, orgId, orgIdString, varInfoMap);
		for (int i = 0; i < activities.size(); i++) {
			String[] a = (String[]) activities.get(i);
			result.append("<activity>");
			result.append("<activityId>").append(a[0]).append("</activityId>");
			// Only the two display names are wrapped in CDATA. Ids, class, default flag and scope
			// values are appended raw. A synthetic completion entry
			// {"-100","办理完毕","1","1","","",""} therefore produces empty scopeId, scopeName and
			// scopeType elements.
			result.append("<activityName><![CDATA[").append(a[1]).append("]]></activityName>");
			result.append("<activityClass>").append(a[2]).append("</activityClass>");
			result.append("<isDefaultActivity>").append(a[3]).append("</isDefaultActivity>");
			result.append("<scopeId>").append(a[4]).append("</scopeId>");
			result.append("<scopeName><![CDATA[").append(a[5]).append("]]></scopeName>");
			result.append("<scopeType>").append(a[6]).append("</scopeType>");
			result.append("</activity>");
		}
		return result.toString();
	}

	/**
	 * 自动办理用：下一环节（给定的，否则默认的或唯一的）及其办理人（给定的，否则环节指定的人员），
	 * 键 nextActivityId、nextUserIds（$id$）、nextUserName；不能确定时 nextActivityId 为空。
	 */
	public Map getNextActivityAndUserList_forMap(String workId, String curUserId, String orgId, String orgIdString,
			String nextActivityId, String workflowUserId) {
		// All three keys are present even when no activity is chosen, so callers can read them
		// without null checks and test nextActivityId for "".
		Map result = new HashMap();
		result.put("nextActivityId", "");
		result.put("nextUserIds", "");
		result.put("nextUserName", "");
		// No variable map is passed, so an EZFLOW process judges its branches without form
		// variables here.
		List activities = nextActivities(workId, curUserId, orgId, orgIdString, null);
		String[] chosen = null;
		for (int i = 0; i < activities.size(); i++) {
			String[] a = (String[]) activities.get(i);
			// Precedence makes this "empty request ? (default || single) : (id match || (-100
			// entry && end code))". With no requested id, the first entry flagged "1" wins, or the
			// only entry even if not flagged. With a requested id, either an exact id match wins
			// or the synthetic "-100" entry matches any of -2, -100 or -1000. Example: request
			// "-1000" and entries {"7",...},{"-100",...} choose the "-100" entry.
			if (empty(nextActivityId) ? ("1".equals(a[3]) || activities.size() == 1) : a[0].equals(nextActivityId)
					|| "-100".equals(a[0]) && isEnd(nextActivityId)) {
				chosen = a;
				break;
			}
		}
		// No match leaves all three values empty, which callers treat as "cannot auto-route".
		if (chosen == null) {
			return result;
		}
		// A caller's own end code is kept over the synthetic "-100". Example: request "-2", chosen
		// "-100", result "-2". With an empty request that picked "-100" by default, the result is
		// "-100".
		result.put("nextActivityId", "-100".equals(chosen[0]) && !empty(nextActivityId) ? nextActivityId : chosen[0]);
		// Explicit users always win. Otherwise user ids and names are filled only when the scope
		// type is TYPE_DEFAULT_USERS. Any other scope type leaves them "" while nextActivityId is
		// still set.
		if (!empty(workflowUserId)) {
			result.put("nextUserIds", workflowUserId);
			result.put("nextUserName", userNames(workflowUserId));
		} else if (WorkFlowGetUsers.TYPE_DEFAULT_USERS.equals(chosen[6])) {
			result.put("nextUserIds", chosen[4]);
			result.put("nextUserName", chosen[5]);
		}
		return result;
	}

	/** 下一步环节：{id, 名称, 环节类型, 是否默认, scopeId, scopeName, scopeType} */
	private List nextActivities(String workId, String userId, String orgId, String orgIdString, Map varInfoMap) {
		// Each entry is {id, name, activity class, isDefault "1"/"0", scopeId, scopeName,
		// scopeType}. getNextActivityAndUserList and the _forMap variant both read these slots by
		// position.
		List result = new ArrayList();
		Map work = getWorkInfoForMapByworkId(workId);
		if (isEzFlow(work)) {
			// A null list from the engine yields an empty result rather than an exception.
			List list = new EzFLOWForWorkFlow().getNextActivity(workId, varInfoMap);
			for (int i = 0; list != null && i < list.size(); i++) {
				List a = (List) list.get(i);
				// EZFLOW rows are lists read by position, and index 3 is skipped: engine positions
				// 0,1,2,4,5,6,7 fill the seven slots. at() pads short rows with "", so a row of
				// length 5 gets empty scopeName and scopeType.
				result.add(new String[] { at(a, 0), at(a, 1), at(a, 2), at(a, 4), at(a, 5), at(a, 6), at(a, 7) });
			}
			return result;
		}
		// Table and record ids are read only to decide whether the synthetic completion entry may
		// be added.
		String tableId = s(work, "worktable_id");
		String recordId = s(work, "workrecord_id");
		List list = legacyNextActivities(work);
		// Nothing after the current activity means the work can only be completed.
		boolean end = list.isEmpty();
		for (int i = 0; i < list.size(); i++) {
			ActivityVO vo = (ActivityVO) list.get(i);
			// End activities (beginEnd 2) are not offered as destinations. Their presence only
			// enables the "-100" completion entry.
			if (vo.getBeginEnd() == 2) {
				end = true;
				continue;
			}
			String id = String.valueOf(vo.getId());
			// Handler scope is computed once per candidate activity, so cost grows with the number
			// of outgoing activities.
			Map scope = updateUsers(work, id, userId, orgId, orgIdString);
			// The default flag is "1" only when getDefaultActivity equals this activity's own id
			// as a string.
			result.add(new String[] { id, text(vo.getName()), String.valueOf(vo.getActivityClass()),
					id.equals(vo.getDefaultActivity()) ? "1" : "0", s(scope, WorkFlowGetUsers.SCOPEID),
					s(scope, WorkFlowGetUsers.SCOPENAME), s(scope, WorkFlowGetUsers.SCOPETYPE) });
		}
		// Example: the only successor is an end activity. end becomes true, no real entry is
		// added, and the result is just the "-100" entry. If the work lacks table or record ids,
		// that entry is omitted and the list can be empty.
		if (end && !empty(tableId) && !empty(recordId)) {
			result.add(new String[] { "-100", "办理完毕", "1", "1", "", "", "" });
		}
		return result;
	}

	/** 传统流程当前环节之后的环节（同办理页面的 showSendTask） */
	private List legacyNextActivities(Map work) {
		String tableId = s(work, "worktable_id");
		String recordId = s(work, "workrecord_id");
		String activityId = s(work, "workactivity");
		WorkFlowBD bd = new WorkFlowBD();
		List list;
		// Activity type "1" lists every following activity directly. Any other type lets
		// ProcessStep evaluate the transitions, with only the process id given as request
		// parameter p_wf_processId.
		if ("1".equals(bd.getActivityType(activityId, tableId, recordId))) {
			list = bd.getAllNextActivity(tableId, recordId, activityId);
		} else {
			Map para = new HashMap();
			para.put("p_wf_processId", s(work, "workprocess_id"));
			list = new ProcessStep().getNewProceedNextActi(activityId, tableId, recordId, new WhirHttpRequest(para));
		}
		// A null list becomes an empty one, so callers can iterate and use isEmpty() as "nothing
		// follows".
		return list == null ? new ArrayList() : list;
	}

	/** 传统流程中一个工作的下一环节的办理人范围（同办理页面的 showUpdateUsers） */
	private Map updateUsers(Map work, String activityId, String userId, String orgId, String orgIdString) {
		// getProcActiUser returns null when there is no legacy activity-user info for this
		// activity. That case gives an empty map, so every s() on the scope keys yields "".
		String[] activityInfo = new WorkFlowFormBD().getProcActiUser(s(work, "worktable_id"), s(work, "workrecord_id"), activityId);
		if (activityInfo == null) {
			return new HashMap();
		}
		WorkFlowGetUsers users = new WorkFlowGetUsers(activityInfo);
		// WorkFlowGetUsers receives session values under s_-prefixed keys. Keys missing from the
		// work map arrive as "", and the domain is fixed to "0".
		Map session = new HashMap();
		session.put("s_userId", userId);
		session.put("s_orgId", orgId);
		session.put("s_orgIdString", orgIdString);
		session.put("s_domainId", "0");
		session.put("s_submitPersonId", s(work, "wf_submitemployee_id"));
		session.put("s_submitPerson", s(work, "worksubmitperson"));
		session.put("s_standForUserId", s(work, "standforuserid"));
		session.put("s_tranFromPersonId", s(work, "tranfrompersonid"));
		session.put("s_processId", s(work, "workprocess_id"));
		session.put("s_tableId", s(work, "worktable_id"));
		session.put("s_recordId", s(work, "workrecord_id"));
		session.put("s_cur_activityId", s(work, "workactivity"));
		users.setSessionInfo(session);
		return users.getUpdateUsers();
	}

	/**
	 * 发送（workVO 各位置见 WorkflowParse.updateProcess：15 工作ID，30 意见，31 办理人，32 其组织，
	 * 33 下一步办理人，34 下一环节，35 办理人名称，38 意见字段，39 环节类型，46 公文标题）。
	 * 下一环节为 -2、-100、-1000 时办理完毕，如网页的办理完毕（办结工作，执行流程的完成方法）。
	 * 之后流程池中的实例随工作更新。
	 */
	public boolean updateProcess(Object[] workVO) {
		// Index 15 holds the work id. The other indices used below follow the layout in the method
		// comment.
		String workId = text(workVO[15]);
		Map work = getWorkInfoForMapByworkId(workId);
		// An unknown work fails before anything is written.
		if (work == null || work.isEmpty()) {
			return false;
		}
		if (isEzFlow(work)) {
			return new EzFLOWForWorkFlow().updateProcess(workVO);
		}
		// Only "1" (can send) proceeds. "2" (others still handling this activity) and "0" (not
		// pending) both return false without writing.
		if (!"1".equals(judgeButtonType(workId))) {
			return false;
		}
		String userId = text(workVO[31]);
		String userName = text(workVO[35]);
		String nextActivityId = text(workVO[34]);
		String tableId = s(work, "worktable_id");
		String recordId = s(work, "workrecord_id");
		String activityId = s(work, "workactivity");
		String stepCount = s(work, "workstepcount");
		// An empty target counts as completion too, so a send with no next activity completes the
		// work.
		boolean end = empty(nextActivityId) || isEnd(nextActivityId);
		String nextActivityName = "";
		ActivityVO next = null;
		if (!end) {
			// The loop does not break, so if ids repeat, the last matching activity is used.
			List list = legacyNextActivities(work);
			for (int i = 0; i < list.size(); i++) {
				ActivityVO vo = (ActivityVO) list.get(i);
				if (nextActivityId.equals(String.valueOf(vo.getId()))) {
					next = vo;
					nextActivityName = vo.getName();
				}
			}
			// A target that is not among the current successors fails before any deal-with or log
			// record is written.
			if (next == null) {
				return false;
			}
		}
		// This comment map goes to insertDealWith when completing and to transWorkflowButton when
		// sending. nextActivityId "0" and an empty name mark completion.
		Map comment = new HashMap();
		comment.put("tableId", tableId);
		comment.put("recordId", recordId);
		comment.put("curActivityName", s(work, "workcurstep"));
		comment.put("curActivityId", activityId);
		comment.put("userId", userId);
		comment.put("orgIdString", text(workVO[32]));
		comment.put("comment", text(workVO[30]));
		comment.put("commentContentType", "0");
		comment.put("nextActivityName", end ? "" : nextActivityName);
		comment.put("nextActivityId", end ? "0" : nextActivityId);
		comment.put("stepCount", stepCount);
		comment.put("isStandForWork", s(work, "isstandforwork"));
		comment.put("standForUserId", s(work, "standforuserid"));
		comment.put("activityClass", text(workVO[39]));
		comment.put("commentField", text(workVO[38]));
		comment.put("attachName", "");
		comment.put("attachSaveName", "");
		// The current activity's transact type is read before the send, while the work still sits
		// on this activity.
		String curTransactType = new WorkFlowBD().getTransactType(tableId, recordId, activityId);
		// Index 46 is optional. Shorter arrays use an empty document title.
		String docTitle = workVO.length > 46 ? text(workVO[46]) : "";
		WorkFlowCommonBD commonBD = new WorkFlowCommonBD();
		Integer sent;
		String toNames = "";
		if (end) {
			// When completing, the opinion is stored first, then completeWork runs with a
			// 13-element array whose sixth slot is left blank.
			commonBD.insertDealWith(comment);
			sent = commonBD.completeWork(new String[] { tableId, recordId, activityId, s(work, "workfiletype"), s(work, "worksubmitperson"), "",
					curTransactType, stepCount, s(work, "isstandforwork"), userId, s(work, "standforuserid"), s(work, "standforusername"), docTitle },
					workId);
		} else {
			// Recipients come from index 33 as "$id$" or a delimited list. With no numeric id the
			// method returns false, and nothing has been written yet.
			String[] users = ids(text(workVO[33]));
			if (users.length == 0) {
				return false;
			}
			// Receiver names for the log come from index 37 when given. Otherwise they are looked
			// up from the ids at 33, one user query per id.
			toNames = empty(text(workVO[37])) ? userNames(text(workVO[33])) : text(workVO[37]);
			// Positional array for transWorkflowButton. The deadline, press times, cancel,
			// stand-for, transact type and press deal type are taken from the chosen next
			// activity, and slot 17 is fixed to "-1".
			String[] workInfo = { nextActivityName, nextActivityId, workId, String.valueOf(next.getDeadlineTime()),
					String.valueOf(next.getPressMotionTime()), activityId, String.valueOf(next.getAllowcancel()), stepCount, "", curTransactType,
					s(work, "workmainlinkfile"), String.valueOf(next.getAllowStandFor()), s(work, "isstandforwork"), userId,
					s(work, "standforuserid"), s(work, "standforusername"), text(workVO[39]), "-1", docTitle, s(work, "emergence"),
					text(next.getTransactType()), "", text(next.getPressDealType()), userName };
			sent = commonBD.transWorkflowButton(comment, workInfo, users, "", new String[] { "" });
		}
		// Only a result of exactly 1 counts as success. Null or any other value returns false
		// before the log, completion method and pool sync.
		if (sent == null || sent.intValue() != 1) {
			return false;
		}
		// The action reads "办理完毕" on completion, otherwise "发送" followed by the next activity
		// name.
		dealWithLog(userId, userName, end ? "办理完毕" : "发送" + nextActivityName, toNames, s(work, "workprocess_id"), tableId, recordId);
		if (end) {
			// The form class's completion method runs only after completeWork reports success.
			complete(work, userId, userName);
		}
		// The pool instance is synced last, so it reflects the work as left by the send or
		// completion.
		synInstance(tableId, recordId);
		return true;
	}

	/**
	 * 流程的完成方法（表单类的 formClassCompMethod），如网页的办理完毕：请求参数为记录的字段，
	 * 会话为办理人的
	 */
	private void complete(Map work, String userId, String userName) {
		// Without both a form class name and a completion method name, nothing is executed.
		Map method = new WorkFlowCommonBD().getProcessClassMethod(s(work, "workprocess_id"));
		if (method == null || empty(text(method.get("formClassName"))) || empty(text(method.get("formClassCompMethod")))) {
			return;
		}
		String tableId = s(work, "worktable_id");
		String recordId = s(work, "workrecord_id");
		Map para = new HashMap();
		// Record fields go into the request first, so the explicit Page_Id, Info_Id, p_wf_ and
		// user keys below overwrite any same-named record columns.
		dealRequest(new WorkFlowCommonBD().getModuleId(tableId), tableId, recordId, para);
		para.put("Page_Id", tableId);
		para.put("Info_Id", recordId);
		para.put("p_wf_processId", s(work, "workprocess_id"));
		para.put("p_wf_workId", s(work, "wf_work_id"));
		// userInfo index 2 is the org id and index 4 the org name. An unknown user leaves both "".
		Object[] user = userInfo(userId);
		para.put("userId", userId);
		para.put("userName", userName);
		para.put("orgId", user == null ? "" : text(user[2]));
		para.put("orgName", user == null ? "" : text(user[4]));
		para.put("domainId", "0");
		// The configured class name is prefixed with the com.cytenia.ezoffice.form package. The
		// request wraps the prepared map.
		new FormReflection().execute("com.cytenia.ezoffice.form." + method.get("formClassName"), text(method.get("formClassCompMethod")),
				new WhirHttpRequest(para));
	}

	/** 流程池中记录的实例随其工作更新（当前环节、待办人、状态），如网页的各办理按钮之后 */
	private static void synInstance(String tableId, String recordId) {
		// Both ids must be numeric, because new Long throws NumberFormatException otherwise and
		// the exception reaches the caller.
		new BPMInstanceBD().updateNowInfo_workFlow(new Long(tableId), new Long(recordId));
	}

	/**
	 * 选定的下一环节的办理人范围 (activityPara: 流程、表、记录、下一环节、当前环节(EZFLOW 为任务)、
	 * 指定办理人、提交人、流程类型、当前用户、其组织、域、其组织串)。
	 */
	public String getcurTransactUserList(String[] activityPara) {
		String tableId = activityPara[1];
		String recordId = activityPara[2];
		String activityId = activityPara[3];
		// A missing legacy activity-user record is taken to mean the activity belongs to EZFLOW,
		// so the whole parameter array is forwarded unchanged.
		if (new WorkFlowFormBD().getProcActiUser(tableId, recordId, activityId) == null) {
			return new EzFLOWForWorkFlow().getcurTransactUserList(activityPara);
		}
		// Only the fields updateUsers reads are filled. Index 5 (designated handler) goes in as
		// standforuserid and index 6 (submitter) as wf_submitemployee_id. Only the scope id string
		// is returned, "" when there is none.
		Map work = new HashMap();
		work.put("worktable_id", tableId);
		work.put("workrecord_id", recordId);
		work.put("workprocess_id", activityPara[0]);
		work.put("workactivity", activityPara[4]);
		work.put("standforuserid", activityPara[5]);
		work.put("wf_submitemployee_id", activityPara[6]);
		return s(updateUsers(work, activityId, activityPara[8], activityPara[9], activityPara[11]), WorkFlowGetUsers.SCOPEID);
	}

	/**
	 * 打开一个工作：[0] 工作信息（59 或 66 项，见 WorkflowParse.workFlow_getWorkInfoByworkId），
	 * [1] 正文等文件，[2] 意见列表。
	 */
	public List getWorkInfoByworkId(String workId, String userId, String orgIdString) {
		// An unknown work returns an empty list, not three empty parts.
		List result = new ArrayList();
		Map work = getWorkInfoForMapByworkId(workId);
		if (work == null || work.isEmpty()) {
			return result;
		}
		// The open info supplies the comment field, modify field, back-button flag,
		// required-comment flag and comment list.
		Map open = new UniteWFEZFLOWService().getOpenInfoByWorkId(workId, userId, orgIdString);
		String activityId = s(work, "workactivity");
		String tableId = s(work, "worktable_id");
		String recordId = s(work, "workrecord_id");
		String processId = s(work, "workprocess_id");
		boolean ezFlow = isEzFlow(work);
		List info = new ArrayList();
		// The first part of the info list follows DealFileService.WORK_COLUMNS. Twenty-nine fixed
		// entries follow, and clients read all of them by position, so adding, removing or
		// reordering any entry shifts every later index.
		for (int i = 0; i < DealFileService.WORK_COLUMNS.length; i++) {
			info.add(s(work, DealFileService.WORK_COLUMNS[i]));
		}
		String commentField = s(open, "p_wf_curCommField");
		// EZFLOW works have no legacy activity record, so the activity class falls back to "1".
		ActivityVO activity = ezFlow ? null : new WorkFlowBD().getFirstProcActiVO(activityId);
		info.add(activity == null ? "1" : String.valueOf(activity.getActivityClass()));
		info.add(commentField);
		info.add(s(open, "actiCommFieldType"));
		info.add(ezFlow ? "" : text(new WorkFlowBD().getActivityType(activityId, tableId, recordId)));
		// Fork fields default to "0" when the column is null or empty.
		info.add(s(work, "isforktask", "0"));
		info.add(s(work, "forkstepcount", "0"));
		info.add(s(work, "forkid", "0"));
		info.add(s(work, "fromforkactivityid", "0"));
		info.add(s(open, "p_wf_cur_ModifyField"));
		info.add("");
		info.add("");
		info.add(s(work, "isezflow", "0"));
		info.add(s(work, "ezflowtaskid"));
		info.add(s(work, "ezflowprocessinstanceid"));
		// Open-info flags default to the string "false", not "".
		info.add(s(open, "havebackbutton", "false"));
		info.add(s(open, "p_wf_commentNotNull", "false"));
		info.add("0");
		info.add("0");
		info.add("0");
		info.add("");
		info.add("0");
		info.add("");
		info.add(s(open, "backCommentStr"));
		info.add(text(new WorkFlowButtonBD().getDealTipsByWorkId(workId)));
		info.add("");
		// The comment field and its type appear a second time, at later positions in the same
		// list.
		info.add(commentField);
		info.add(s(open, "actiCommFieldType"));
		// The dossier flag is looked up only for legacy processes. EZFLOW works always report "0".
		info.add(ezFlow ? "0" : String.valueOf(new ProcessBD().getIsDossier(processId)));
		info.add("");
		result.add(info);
		List files = new ArrayList();
		// Attachment rows may be Object[] (the first column is taken) or single values. EZFLOW
		// works always get an empty file list.
		List accessories = ezFlow ? null : new WorkFlowButtonBD().getWorkAccessory(processId, tableId, recordId);
		for (int i = 0; accessories != null && i < accessories.size(); i++) {
			Object row = accessories.get(i);
			files.add(row instanceof Object[] ? text(((Object[]) row)[0]) : text(row));
		}
		result.add(files);
		Object comments = open.get("commentList");
		// A missing or non-list comment entry becomes an empty list, so the third element is
		// always a list.
		result.add(comments instanceof List ? comments : new ArrayList());
		return result;
	}

	/** 能否发送：1 可发送，2 还有人办理同一环节，0 工作不在待办中 */
	public String judgeButtonType(String workId) {
		// Callers compare the result as a string: "1" allows sending, and anything else is refused
		// by updateProcess.
		return new WorkFlowButtonBD().judgeButtonType(workId);
	}

	/**
	 * 用户的工作列表，每页 15 条：键 list（每行 工作ID、记录ID、标题、当前步骤、提交时间、打开地址、
	 * 电脑端地址、提交人照片、第一步名称、办结时间、状态、提交人、是否EZFLOW、任务ID、实例ID）和 recordCount。
	 * 状态取 workStatus，否则按 openType（2/waitingDeal 待办，4/dealed 已办，5/waitingRead 待阅，
	 * readed 已阅，其余我的申请）。
	 */
	public Map searchDealWithList_all(String userId, String openType, String workTitle, String submitTimeBegin, String submitTimeEnd,
			String pagerOffset, String workStatus, String ismobile) {
		String status = workStatus;
		// workStatus is used only when it is a single integer, optionally negative. A list such as
		// "1,100" fails the pattern and falls back to the openType mapping. Example: openType
		// "dealed" gives "101"; an unrecognised openType gives "1,100,-1,-2".
		if (empty(status) || !status.matches("-?[0-9]+")) {
			if ("2".equals(openType) || "waitingDeal".equals(openType)) {
				status = "0";
			} else if ("4".equals(openType) || "dealed".equals(openType)) {
				status = "101";
			} else if ("5".equals(openType) || "waitingRead".equals(openType)) {
				status = "2";
			} else if ("readed".equals(openType)) {
				status = "102";
			} else {
				status = "1,100,-1,-2";
			}
		}
		Map vars = new HashMap();
		StringBuffer where = new StringBuffer(" from EZOFFICE.wf_work w left join EZOFFICE.org_employee e on e.emp_id = w.wf_submitemployee_id"
				+ " where w.wf_curemployee_id = :v_userId and w.worklistcontrol = 1 and w.workdelete = 0 and w.workstatus in (");
		// Each status gets its own bind variable. Example: "1,100,-1,-2" builds
		// ":v_status0,:v_status1,:v_status2,:v_status3" bound to "1","100","-1","-2".
		String[] statuses = status.split(",");
		for (int i = 0; i < statuses.length; i++) {
			where.append(i > 0 ? "," : "").append(":v_status").append(i);
			vars.put("v_status" + i, statuses[i].trim());
		}
		where.append(")");
		vars.put("v_userId", userId);
		if (!empty(workTitle)) {
			where.append(" and w.worktitle like :v_title");
			// The title is wrapped in % for a substring match.
			vars.put("v_title", "%" + workTitle + "%");
		}
		if (!empty(submitTimeBegin)) {
			where.append(" and w.worksubmittime >= :v_begin");
			// Date inputs are day strings. The start bound gets " 00:00:00" appended and the end
			// bound " 23:59:59", so both days are included in full.
			vars.put("v_begin", submitTimeBegin + " 00:00:00");
		}
		if (!empty(submitTimeEnd)) {
			where.append(" and w.worksubmittime <= :v_end");
			vars.put("v_end", submitTimeEnd + " 23:59:59");
		}
		// pagerOffset is a row offset, not a page number. Anything other than digits becomes 0,
		// and only digit-checked numbers are concatenated into LIMIT.
		int offset = empty(pagerOffset) || !pagerOffset.matches("[0-9]+") ? 0 : Integer.parseInt(pagerOffset);
		// workmainlinkfile is selected twice, to fill both the open-address and desktop-address
		// columns of each row.
		List rows = query("select w.wf_work_id, w.workrecord_id, w.worktitle, w.workcurstep, w.worksubmittime, w.workmainlinkfile,"
				+ " w.workmainlinkfile, e.empLivingPhoto, w.initactivityname, w.workdonewithdate, w.workstatus, w.worksubmitperson,"
				+ " w.isezflow, w.ezflowtaskid, w.ezflowprocessinstanceid" + where + " order by w.emergence desc, w.wf_work_id desc limit "
				+ offset + "," + PAGE_SIZE, vars);
		// The count reuses the same WHERE clause and variables. first() gives "0" when the query
		// returns no row.
		Object count = first("select count(*)" + where, vars);
		Map result = new HashMap();
		result.put("list", rows);
		result.put("recordCount", text(count));
		return result;
	}

	/**
	 * 用户某状态的工作，一页 pageSize 条（默认 15）：[0] 为 {总数, 页数}，其后每行
	 * {工作ID, 标题, 当前步骤, 提交时间, 打开地址, 提交人照片, 表ID, 记录ID, 提交人, 当前办理人, 紧急程度}。
	 */
	public List searchDealWithList_(String userId, String title, String workType, String pageOffset, String pageSize, String workStatus) {
		// pageSize must be a positive integer without a leading zero. "0", "abc" or "" fall back
		// to 15.
		int size = empty(pageSize) || !pageSize.matches("[1-9][0-9]*") ? PAGE_SIZE : Integer.parseInt(pageSize);
		int offset = empty(pageOffset) || !pageOffset.matches("[0-9]+") ? 0 : Integer.parseInt(pageOffset);
		Map vars = new HashMap();
		vars.put("v_userId", userId);
		// Without workStatus only status "0" is listed, bound as a single value.
		vars.put("v_status", empty(workStatus) ? "0" : workStatus);
		String where = " from EZOFFICE.wf_work w left join EZOFFICE.org_employee e on e.emp_id = w.wf_submitemployee_id"
				+ " left join EZOFFICE.org_employee c on c.emp_id = w.wf_curemployee_id where w.wf_curemployee_id = :v_userId"
				+ " and w.workstatus = :v_status and w.worklistcontrol = 1 and w.workdelete = 0";
		if (!empty(title)) {
			where += " and w.worktitle like :v_title";
			vars.put("v_title", "%" + title + "%");
		}
		if (!empty(workType)) {
			where += " and w.worktype = :v_type";
			vars.put("v_type", workType);
		}
		List rows = query("select w.wf_work_id, w.worktitle, w.workcurstep, w.worksubmittime, w.workmainlinkfile, e.empLivingPhoto,"
				+ " w.worktable_id, w.workrecord_id, w.worksubmitperson, c.empname, w.emergence" + where
				+ " order by w.emergence desc, w.wf_work_id desc limit " + offset + "," + size, vars);
		// The count text is parsed as an int. A failed query yields "0" through query() and
		// first(), so the page count is then 0.
		int count = Integer.parseInt(text(first("select count(*)" + where, vars)));
		List result = new ArrayList();
		List head = new ArrayList();
		head.add(String.valueOf(count));
		// Ceiling division. Example: count 31 and size 15 give (31+14)/15 = 3 pages; count 0 gives
		// 0.
		head.add(String.valueOf((count + size - 1) / size));
		result.add(head);
		for (int i = 0; i < rows.size(); i++) {
			// Row values are turned into strings, with null becoming "".
			result.add(strings((Object[]) rows.get(i)));
		}
		return result;
	}

	/** 同上，每页 15 条，每行 {工作ID, 标题, 提交人, 提交时间, 打开地址, 提交人照片} */
	public List searchDealWithList(String userId, String title, String workType, String pageOffset, String workStatus) {
		// Reads the detailed rows by position: 0 work id, 1 title, 8 submitter, 3 submit time, 4
		// open address, 5 submitter photo.
		List list = searchDealWithList_(userId, title, workType, pageOffset, String.valueOf(PAGE_SIZE), workStatus);
		List result = new ArrayList();
		// The {total, pages} head stays as element 0, as in searchDealWithList_.
		result.add(list.get(0));
		for (int i = 1; i < list.size(); i++) {
			List row = (List) list.get(i);
			List item = new ArrayList();
			item.add(row.get(0));
			item.add(row.get(1));
			item.add(row.get(8));
			item.add(row.get(3));
			item.add(row.get(4));
			item.add(row.get(5));
			result.add(item);
		}
		return result;
	}

	/**
	 * 退回 (workArr 见 WorkflowParse.workFlow_back：0 办理人，1 其名称，5 工作，16 退回方式 0 退给发起人，
	 * 17 退回到的步骤，18 环节，19 环节名称，20 办理人，22 意见)。
	 */
	public void back(String[] workArr) {
		String workId = workArr[5];
		Map work = getWorkInfoForMapByworkId(workId);
		if (work == null || work.isEmpty()) {
			return;
		}
		if (isEzFlow(work)) {
			new EzFLOWForWorkFlow().back(workArr);
			return;
		}
		// Index 22 is optional. A short array or a null entry gives an empty opinion.
		String comment = workArr.length > 22 && workArr[22] != null ? workArr[22] : "";
		// Only the notice text HTML-encodes the opinion inside its span. The raw opinion is stored
		// separately under "comment".
		String backInfo = s(work, "worksubmitperson") + "发起的" + s(work, "worktitle") + "被" + text(workArr[1]) + "退回。\n"
				+ "\n退回原因：\n&nbsp;&nbsp;<span>" + FormHelper.encodeHTML(comment) + "</span>";
		Map para = new HashMap();
		para.put("workId", workId);
		para.put("tableId", s(work, "worktable_id"));
		para.put("recordId", s(work, "workrecord_id"));
		para.put("stepCount", s(work, "workstepcount"));
		para.put("userName", text(workArr[1]));
		para.put("userId", text(workArr[0]));
		para.put("isStandForWork", s(work, "isstandforwork"));
		para.put("standForUserId", s(work, "standforuserid"));
		para.put("comment", comment);
		para.put("backInfo", backInfo);
		WorkFlowButtonBD buttonBD = new WorkFlowButtonBD();
		String action;
		// "0" at index 16 returns the work to its submitter. Any other value returns it to the
		// activity at index 18, step at 17, and handler at 20.
		if ("0".equals(workArr[16])) {
			buttonBD.backToSubmitPerson(para);
			action = "退回发起人";
		} else {
			para.put("backToActivityId", workArr[18]);
			para.put("backToStep", workArr[17]);
			para.put("backToActivityName", workArr[19]);
			para.put("workMainLinkFile", s(work, "workmainlinkfile"));
			para.put("backToUserId", workArr[20]);
			para.put("curIsForkTask", s(work, "isforktask", "0"));
			para.put("curForkStepCount", s(work, "forkstepcount", "0"));
			para.put("curForkId", s(work, "forkid", "0"));
			// Index 29 is optional and gives the fork step to return to, "0" when absent.
			para.put("BackToForkStepCount", workArr.length > 29 ? workArr[29] : "0");
			// The returning user's org string is looked up by employee id, not taken from the
			// array.
			para.put("orgIdString", new WorkFlowCommonBD().getUserOrgIdStringByEmpId(text(workArr[0])));
			buttonBD.backToActivity(para);
			action = "退回" + text(workArr[19]);
		}
		// The receivers for the log come from index 21 when present, otherwise "".
		dealWithLog(text(workArr[0]), text(workArr[1]), action, workArr.length > 21 ? text(workArr[21]) : "", s(work, "workprocess_id"),
				s(work, "worktable_id"), s(work, "workrecord_id"));
		synInstance(s(work, "worktable_id"), s(work, "workrecord_id"));
	}

	/** 工作当前环节可写的字段，"$字段$" 相连 */
	public String getWriteFieldByworkId(String workId) {
		Map work = getWorkInfoForMapByworkId(workId);
		if (work == null || work.isEmpty()) {
			return "";
		}
		if (isEzFlow(work)) {
			// EZFLOW needs the current handler's account (userInfo index 1) to read the node
			// definition.
			Object[] user = userInfo(s(work, "wf_curemployee_id"));
			Map processDefMap = new EzFLOWForWorkFlow().getProcessInfo(s(work, "ezflowtaskid"), s(work, "ezflowprocessinstanceid"),
					user == null ? "" : text(user[1]), "waitingDeal", s(work, "workrecord_id"));
			// EZFLOW gives a comma list that is turned into "a$b". It has no outer $ signs, unlike
			// the legacy "$a$$b$" format built below.
			return s(processDefMap, "whir_nodeWriteField").replace(",", "$");
		}
		String tableId = s(work, "worktable_id");
		List list = new WorkFlowBD().getRWList(s(work, "workactivity"), tableId, s(work, "workrecord_id"),
				new WorkFlowCommonBD().getModuleId(tableId));
		StringBuffer fields = new StringBuffer();
		for (int i = 0; list != null && i < list.size(); i++) {
			String[] field = (String[]) list.get(i);
			// A first column of "1" marks a writable field. All other rights are skipped.
			if ("1".equals(field[0])) {
				fields.append('$').append(field[1]).append('$');
			}
		}
		return fields.toString();
	}

	/**
	 * 用户可发起的已发布流程，同 ProcessBD.getUserProcess 的流程范围 (模块条件 moduleIds 接在 "模块 in (" 之后，
	 * 可带对 aaa 流程、bbb 业务包的条件)：每行 {业务包ID, 名称, 流程ID, 流程名称,
	 * 表ID, 流程类型, 提醒字段, 表单类型, 发起页面, 模块ID}。
	 */
	public List getUserProcess_byModuleIds(String userId, String orgIdString, String moduleIds) {
		// The permission condition comes from ProcessBD for "use" access and is inserted as raw
		// HQL.
		String scope = new ProcessBD().getProcWhereSql(userId, orgIdString, "use");
		try {
			// A published process with no person, org or group restriction is open to everyone.
			// Otherwise the scope condition decides. moduleIds is inserted verbatim inside "in
			// (...)".
			return new Dbutil().getDataListByHQL("select bbb.wfPackageId, bbb.packageName, aaa.wfWorkFlowProcessId, aaa.workFlowProcessName,"
					+ " aaa.accessDatabaseId, aaa.processType, aaa.remindField, aaa.formType, aaa.startJSP, bbb.moduleId"
					+ " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb where bbb.moduleId in ("
					+ moduleIds + ") and aaa.isPublish = 1 and (((aaa.usePerson is null or aaa.usePerson = '') and (aaa.useOrg is null"
					+ " or aaa.useOrg = '') and (aaa.useGroup is null or aaa.useGroup = '')) or " + scope + ")"
					+ " order by bbb.wfPackageId, aaa.processSort, aaa.wfWorkFlowProcessId", new HashMap());
		} catch (Exception e) {
			// Any failure is logged and returned as an empty list, so callers cannot tell an error
			// from no processes.
			logger.error("getUserProcess_byModuleIds: " + e.getMessage());
			return new ArrayList();
		}
	}

	/** 各模块的业务包：每行 {业务包ID, 名称, 模块ID} */
	public List getAllPackage(String domainId, String moduleIds) {
		List result = new ArrayList();
		// A null moduleIds yields no packages. Entries that are not pure digits after trimming are
		// skipped, so "1, x,3" queries modules 1 and 3.
		String[] modules = (moduleIds == null ? "" : moduleIds).split(",");
		PackageBD packageBD = new PackageBD();
		for (int i = 0; i < modules.length; i++) {
			String moduleId = modules[i].trim();
			if (!moduleId.matches("[0-9]+")) {
				continue;
			}
			List list = packageBD.getModulePackage(moduleId, domainId);
			for (int j = 0; list != null && j < list.size(); j++) {
				Object[] row = (Object[]) list.get(j);
				// The module id is appended as a third column so callers can group packages by
				// module.
				result.add(new Object[] { row[0], row[1], moduleId });
			}
		}
		return result;
	}

	/** 发起时可选的第一步环节（第一个环节为选择环节时，其后的环节） */
	public List getFirstNextList(String processId) {
		List result = new ArrayList();
		ActivityVO first = new ProcessBD().getFirstActivity(processId);
		if (first == null) {
			return result;
		}
		// An activity class other than 2 is offered as is. Class 2 is a choosing activity, so its
		// successors are offered instead.
		if (first.getActivityClass() != 2) {
			result.add(first);
			return result;
		}
		WorkFlowBD workFlowBD = new WorkFlowBD();
		List next = workFlowBD.getFirstNextActi(String.valueOf(first.getId()));
		for (int i = 0; next != null && i < next.size(); i++) {
			// Successor entries are String[] with the activity id at index 0. Ids that do not
			// resolve to an activity are dropped.
			ActivityVO vo = workFlowBD.getFirstProcActiVO(((String[]) next.get(i))[0]);
			if (vo != null) {
				result.add(vo);
			}
		}
		return result;
	}

	/** 发起时一个环节的办理人范围：键 scopeId、scopeName、scopeType */
	public Map getFirstTransactUserRange_new(String userId, String orgId, String activityId, String domainId) {
		ActivityVO activity = new WorkFlowBD().getFirstProcActiVO(activityId);
		if (activity == null) {
			// An unknown activity returns null, which getFirstTransactUserRange turns into "".
			return null;
		}
		Object[] user = userInfo(userId);
		Map session = new HashMap();
		session.put("userId", userId);
		session.put("userName", user == null ? "" : text(user[0]));
		// The user's own org is used only when orgId is empty and the user exists. The org string
		// always comes from the user record.
		session.put("orgId", empty(orgId) && user != null ? text(user[2]) : text(orgId));
		session.put("orgIdString", user == null ? "" : text(user[3]));
		session.put("domainId", empty(domainId) ? "0" : domainId);
		return new WorkFlowGetUsers(activity, new WhirHttpRequest(session)).getFirstUsers();
	}

	public String getFirstTransactUserRange(String userId, String orgId, String orgIdString, String activityId, String domainId) {
		Map range = getFirstTransactUserRange_new(userId, orgId, activityId, domainId);
		// Only the scope id string is returned, "" when the activity is unknown.
		return range == null ? "" : s(range, WorkFlowGetUsers.SCOPEID);
	}

	/**
	 * 以已保存的记录发起传统流程，送第一步环节 activityId（空为流程的第一环节）的办理人 transactors（$id$ 或逗号分隔）。
	 * 返回 "1" 成功，"-1" 找不到流程或环节，"-2" 没有办理人，"0" 提交失败。
	 */
	public String sendFirst_new(String userId, String userName, String orgId, String orgName, String orgIdString, String processId,
			String businessId, String activityId, String mainLinkFile, String cancelHref, String transactors, String transactorNames,
			String needMailRemind, String needSmsRemind, Map varInfoMap) {
		// The process row gives {table id, process name, process type}. No row means "-1".
		Object[] process = (Object[]) first(query("select accessdatabaseid, workflowprocessname, processtype from EZOFFICE.wf_workflowprocess"
				+ " where wf_workflowprocess_id = :v_processId", map("v_processId", processId)));
		ActivityVO activity = empty(activityId) ? new ProcessBD().getFirstActivity(processId) : new WorkFlowBD().getFirstProcActiVO(activityId);
		// An activity whose id is 0 counts as not found.
		if (process == null || activity == null || activity.getId() == 0) {
			return "-1";
		}
		// Recipients are checked before any WorkVO is built. No numeric id returns "-2" with
		// nothing written.
		String[] users = ids(transactors);
		if (users.length == 0) {
			return "-2";
		}
		String tableId = text(process[0]);
		String processName = text(process[1]);
		String title = varInfoMap == null ? "" : s(varInfoMap, "workTitle");
		WorkVO workVO = new WorkVO();
		// An empty process type defaults to 1, and a non-numeric one throws NumberFormatException.
		workVO.setWorkType(Integer.parseInt(empty(text(process[2])) ? "1" : text(process[2])));
		workVO.setFileType(processName);
		workVO.setRemindValue(title);
		// Without a main link file, the work opens through the root path's wfopenflow
		// updateProcess action.
		String link = empty(mainLinkFile) ? PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action?qq=1" : mainLinkFile;
		workVO.setSelfMainLinkFile(link);
		workVO.setToMainLinkFile(link);
		workVO.setSubmitPerson(userName);
		// userId, processId, tableId and businessId must be numeric, because each new Long throws
		// on other text.
		workVO.setSubmitEmployeeId(new Long(userId));
		workVO.setSubmitOrg(orgName);
		workVO.setProcessId(new Long(processId));
		workVO.setTableId(new Long(tableId));
		workVO.setRecordId(new Long(businessId));
		workVO.setCreatorCancelLink(cancelHref == null ? "" : cancelHref);
		workVO.setIsSubProcWork("0");
		// All parent fields are "0", which marks the work as a top-level process, not a
		// subprocess.
		workVO.setPareProcActiId("0");
		workVO.setPareStepCount("0");
		workVO.setPareTableId("0");
		workVO.setPareRecordId("0");
		workVO.setPareProcNextActiId("0");
		// Emergence comes from the "priority" variable, "0" when it is absent.
		workVO.setEmergence(varInfoMap == null || empty(s(varInfoMap, "priority")) ? "0" : s(varInfoMap, "priority"));
		workVO.setFromUserId(new Long(userId));
		workVO.setFromUserName(userName);
		workVO.setActivity(new Long(activity.getId()));
		workVO.setCurStep(activity.getName());
		workVO.setAllowStandFor(activity.getAllowStandFor());
		workVO.setPressType(activity.getPressType());
		// An empty press deal type counts as 0 before parsing.
		workVO.setPressDealType(Integer.parseInt(empty(activity.getPressDealType()) ? "0" : activity.getPressDealType()));
		workVO.setPressMotionTimeType(activity.getPressMotionTimeType());
		workVO.setDeadLine("-1");
		workVO.setPressTime("0");
		workVO.setUserType(activity.getParticipantType());
		workVO.setNeedPassRound(false);
		workVO.setDomainId("0");
		workVO.setTransactType(activity.getTransactType());
		String[] para = { orgIdString, "", "0" };
		long submitted = new ProcessSubmit().newProcSubmit(workVO, users, "1", para);
		// A zero from newProcSubmit means the submission failed. No log entry is written then.
		if (submitted == 0) {
			return "0";
		}
		// The log action is "送" plus the first activity's name. Names come from transactorNames or
		// are looked up from the ids.
		dealWithLog(userId, userName, "送" + activity.getName(), empty(transactorNames) ? userNames(transactors) : transactorNames, processId,
				tableId, businessId);
		return "1";
	}

	public Integer workflowPassroundDealWith(String userId, String workId, String curActivityName, String commentContent,
			String includeCommField) {
		// Uses comment type "0".
		return workflowPassroundDealWith(userId, workId, curActivityName, commentContent, includeCommField, "0");
	}

	/** 阅件办理：读者的意见记下，其待阅工作已阅；1 成功，-1 失败 */
	public Integer workflowPassroundDealWith(String userId, String workId, String curActivityName, String commentContent,
			String includeCommField, String commentType) {
		Map work = getWorkInfoForMapByworkId(workId);
		if (work == null || work.isEmpty()) {
			return new Integer(-1);
		}
		// For EZFLOW the read is completed with the user's name and account, and 1 is returned
		// without checking the engine's result.
		if (isEzFlow(work)) {
			Object[] user = userInfo(userId);
			new EzFLOWForWorkFlow().completeRead(s(work, "ezflowtaskid"), userId, user == null ? "" : text(user[0]),
					user == null ? "" : text(user[1]), commentContent, empty(commentType) ? "0" : commentType);
			return new Integer(1);
		}
		Map comment = new HashMap();
		comment.put("comment", commentContent);
		comment.put("commentContentType", empty(commentType) ? "0" : commentType);
		comment.put("commentField", includeCommField);
		comment.put("userId", userId);
		comment.put("workId", workId);
		// A blank activity name falls back to the work's current step.
		comment.put("activityName", empty(curActivityName) ? s(work, "workcurstep") : curActivityName);
		Integer done = new WorkFlowButtonBD().insertPassroundDealWith(comment);
		// Only null or -1 count as failure. Any other return value becomes 1.
		return new Integer(done == null || done.intValue() == -1 ? -1 : 1);
	}

	/**
	 * 转办 (键 workId, userId, userName, transitionUser ($id$ 或逗号分隔), transitionUserName, actionType
	 * (addperson 为加签), commentContent, commField)。
	 */
	public boolean tranTask(Map varMap) {
		String workId = s(varMap, "workId");
		Map work = getWorkInfoForMapByworkId(workId);
		// EZFLOW works and unknown works are refused before any change.
		if (work == null || work.isEmpty() || isEzFlow(work)) {
			return false;
		}
		String[] users = ids(s(varMap, "transitionUser"));
		if (users.length == 0) {
			return false;
		}
		String userId = s(varMap, "userId");
		String actionType = s(varMap, "actionType");
		String tableId = s(work, "worktable_id");
		String recordId = s(work, "workrecord_id");
		// Positional parameters for both delegates, with slots 2 and 4 left blank. Slot 5 carries
		// actionType and slots 7–8 the work's current transfer type and source.
		String[] para = { workId, s(work, "workstepcount"), "", s(work, "workmainlinkfile"), "", actionType, userId,
				s(work, "trantype"), s(work, "tranfrompersonid") };
		String action;
		// "addperson" adds reviewers and writes no transfer deal-with record. Any other action
		// transfers the work and records the opinion with commType "3".
		if ("addperson".equals(actionType)) {
			new WorkFlowButtonBD().addPersonWork(para, users);
			action = "增加批阅人";
		} else {
			new WorkFlowBD().transitionWork(para, users);
			Map dealwith = new HashMap();
			dealwith.put("tableId", tableId);
			dealwith.put("recordId", recordId);
			dealwith.put("curActivityName", s(work, "workcurstep"));
			dealwith.put("curActivityId", s(work, "workactivity"));
			dealwith.put("userId", userId);
			dealwith.put("comment", s(varMap, "commentContent"));
			dealwith.put("commentContentType", "0");
			dealwith.put("nextActivityName", "");
			dealwith.put("nextActivityId", "0");
			dealwith.put("stepCount", s(work, "workstepcount"));
			dealwith.put("isStandForWork", s(work, "isstandforwork"));
			dealwith.put("standForUserId", s(work, "standforuserid"));
			dealwith.put("commentField", s(varMap, "commField"));
			dealwith.put("commType", "3");
			dealwith.put("isForkTask", s(work, "isforktask", "0"));
			dealwith.put("forkStepCount", s(work, "forkstepcount", "0"));
			dealwith.put("forkId", s(work, "forkid", "0"));
			dealwith.put("fromforkActivityId", s(work, "fromforkactivityid", "0"));
			new WorkFlowCommonBD().insertTransDealWith(dealwith);
			action = "转办";
		}
		// Receiver names come from transitionUserName, otherwise from a lookup of the transferred
		// ids.
		dealWithLog(userId, s(varMap, "userName"), action,
				empty(s(varMap, "transitionUserName")) ? userNames(s(varMap, "transitionUser")) : s(varMap, "transitionUserName"),
				s(work, "workprocess_id"), tableId, recordId);
		synInstance(tableId, recordId);
		return true;
	}

	/**
	 * 转办（加签）前的信息 (键 tableId, recordId, activityId, orgId, userId, tranFromPersonId, processId,
	 * submitPersonId)：range 可转给的人员范围，autoTranReturn 1 转办后自动返回。
	 */
	public Map gettranInfo(Map varMap) {
		String tableId = s(varMap, "tableId");
		String recordId = s(varMap, "recordId");
		String activityId = s(varMap, "activityId");
		String userId = s(varMap, "userId");
		Map result = new HashMap();
		String[] activityInfo = new WorkFlowFormBD().getProcActiUser(tableId, recordId, activityId);
		String range = "";
		if (activityInfo != null) {
			// Index 25 of the activity-user info is the transfer type. Example with orgId 12: type
			// 0 gives "*0*", type 2 gives "*12*", type 1 gives "*12*" followed by the user's
			// sideline orgs, type 4 copies index 27, and anything else uses the activity's handler
			// scope.
			String tranType = activityInfo[25];
			if ("0".equals(tranType)) {
				range = "*0*";
			} else if ("1".equals(tranType)) {
				String sideline = new WorkFlowButtonBD().getUserSideLineOrgId(userId);
				range = "*" + s(varMap, "orgId") + "*" + (sideline == null ? "" : sideline);
			} else if ("2".equals(tranType)) {
				range = "*" + s(varMap, "orgId") + "*";
			} else if ("4".equals(tranType)) {
				range = text(activityInfo[27]);
			} else {
				Map work = new HashMap();
				work.put("worktable_id", tableId);
				work.put("workrecord_id", recordId);
				work.put("workprocess_id", s(varMap, "processId"));
				work.put("workactivity", activityId);
				work.put("tranfrompersonid", s(varMap, "tranFromPersonId"));
				work.put("wf_submitemployee_id", s(varMap, "submitPersonId"));
				range = s(updateUsers(work, activityId, userId, s(varMap, "orgId"),
						new WorkFlowCommonBD().getUserOrgIdStringByEmpId(userId)), WorkFlowGetUsers.SCOPEID);
			}
		}
		// With no legacy activity info, range stays "".
		result.put("range", range);
		// autoTranReturn is looked up whether or not activity info was found.
		result.put("autoTranReturn", new WorkFlowButtonBD().getAutoTranReturn(activityId) ? "1" : "0");
		return result;
	}

	/** 记录的待办、已办等工作的标题改为 title */
	public void updateWorkTitle(String tableId, String recordId, String title) {
		DbOpt db = null;
		try {
			db = new DbOpt();
			// Values are bound positionally. Every work of the record, in any status, gets the new
			// title.
			db.executeUpdate("update EZOFFICE.wf_work set worktitle = ? where worktable_id = ? and workrecord_id = ?",
					new Object[] { title, tableId, recordId });
		} catch (Exception e) {
			// Errors are logged, not thrown, so the caller cannot tell whether rows changed.
			logger.error("updateWorkTitle: " + e.getMessage());
		} finally {
			// The connection is closed in every case, and close errors are ignored.
			close(db);
		}
	}

	/**
	 * 表单类方法执行前，把业务记录的字段值放入 inVarMap（键为字段名），表单类从请求参数读取它们。
	 * tableId 为自定义表单（TPAGE），记录在其主表（form1 区域的表）中。
	 */
	public void dealRequest(String moduleId, String tableId, String recordId, Map inVarMap) {
		String tableName = DealFileService.mainTable(tableId);
		// The main table name must look like a plain identifier before it is used. Otherwise
		// inVarMap is left untouched.
		if (!tableName.matches("[A-Za-z0-9_$]+")) {
			return;
		}
		// Record columns go in first, then the p_wf_ keys, which win over any same-named columns.
		inVarMap.putAll(DealFileService.record(tableName, recordId));
		inVarMap.put("p_wf_moduleId", moduleId);
		inVarMap.put("p_wf_tableId", tableId);
		inVarMap.put("p_wf_recordId", recordId);
	}

	/** 办理记录：userId（其名称 userName）对流程 processId 中的记录做了 action，给了 receivers */
	private static void dealWithLog(String userId, String userName, String action, String receivers, String processId, String tableId,
			String recordId) {
		WorkLogVO log = new WorkLogVO();
		log.setSendUserId(userId);
		log.setSendUserName(userName);
		log.setSendAction(action);
		log.setReceiveUserName(receivers);
		log.setProcessId(processId);
		log.setTableId(tableId);
		log.setRecordId(recordId);
		// The domain is fixed to "0", as everywhere in this class.
		log.setDomainId("0");
		new WorkFlowButtonBD().setDealWithLog(log);
	}

	/** 结束环节（-2）、办理完毕（-100）、结束流程（-1000） */
	private static boolean isEnd(String activityId) {
		// Only these three codes count as end targets.
		return "-2".equals(activityId) || "-100".equals(activityId) || "-1000".equals(activityId);
	}

	private static boolean isEzFlow(Map work) {
		// Only "1" marks EZFLOW. A missing, null or empty flag means legacy.
		return work != null && "1".equals(s(work, "isezflow"));
	}

	/** 用户 {姓名, 账号, 组织ID, 组织串, 组织名称}；没有时 null */
	private Object[] userInfo(String userId) {
		// The left joins can give one row per org membership. Only the first row is used, and a
		// user without an org gets null org fields.
		return (Object[]) first(query("select e.empname, e.useraccounts, o.org_id, o.orgidstring, o.orgname from EZOFFICE.org_employee e"
				+ " left join EZOFFICE.org_organization_user ou on ou.emp_id = e.emp_id left join EZOFFICE.org_organization o"
				+ " on o.org_id = ou.org_id where e.emp_id = :v_userId", map("v_userId", userId)));
	}

	/** 用户ID ($1$$2$ 或 1,2) 的姓名，逗号相连 */
	private String userNames(String userIds) {
		// Unknown ids are skipped silently, and each id costs one query.
		String[] users = ids(userIds);
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < users.length; i++) {
			Object[] user = userInfo(users[i]);
			if (user != null) {
				names.append(names.length() > 0 ? "," : "").append(text(user[0]));
			}
		}
		return names.toString();
	}

	/** "$1$$2$"、"1,2" 或 "1;2" 中的用户ID */
	private static String[] ids(String users) {
		List result = new ArrayList();
		// Splits on $, commas, semicolons and whitespace, keeps pure-digit tokens, and drops
		// duplicates in first-seen order. Example: "$3$$5$$3$" gives {"3","5"}, and the empty
		// leading token is discarded.
		String[] parts = (users == null ? "" : users).split("[$,;\\s]+");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].matches("[0-9]+") && !result.contains(parts[i])) {
				result.add(parts[i]);
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	private static List query(String sql, Map vars) {
		try {
			return new Dbutil().getDataListBySQL(sql, vars);
		} catch (Exception e) {
			// Any SQL failure is logged and looks like an empty result to callers.
			logger.error("query: " + e.getMessage());
			return new ArrayList();
		}
	}

	private static Object first(List rows) {
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Returns the first column of the first row, or "0" when there is no row. This suits count(*)
	 * queries.
	 */
	private static Object first(String sql, Map vars) {
		Object[] row = (Object[]) first(query(sql, vars));
		return row == null ? "0" : row[0];
	}

	private static Map map(String key, Object value) {
		Map map = new HashMap();
		map.put(key, value);
		return map;
	}

	private static List strings(Object[] row) {
		List list = new ArrayList();
		for (int i = 0; i < row.length; i++) {
			list.add(text(row[i]));
		}
		return list;
	}

	private static void close(DbOpt db) {
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Out-of-range positions return "" instead of throwing.
	 */
	private static String at(List list, int index) {
		return list.size() > index ? text(list.get(index)) : "";
	}

	private static String s(Map map, String key) {
		return s(map, key, "");
	}

	private static String s(Map map, String key, String dflt) {
		Object value = map == null ? null : map.get(key);
		// Null, the literal "null" and "" fall back to dflt. Whitespace-only values are returned
		// as they are.
		return value == null || "null".equals(value.toString()) || value.toString().length() == 0 ? dflt : value.toString();
	}

	private static String text(Object value) {
		// Unlike s(), an empty string stays "" and there is no default value.
		return value == null || "null".equals(value.toString()) ? "" : value.toString();
	}

	private static boolean empty(String value) {
		// Whitespace-only strings count as empty. The "null" check is made on the untrimmed value.
		return value == null || value.trim().length() == 0 || "null".equals(value);
	}
}
