/*
 * Prepares everything a workflow form page needs before it renders, either for starting a new
 * process (setStartInfo) or for opening an existing work item (setUpdateInfo). Both methods fill
 * the inherited p_wf_* fields and set request attributes, and neither returns the data directly.
 * setUpdateInfo builds an HQL query from the open type and whichever ids were supplied, then
 * copies the first matching work row into the fields. It then derives writable, hidden and
 * protected fields, comments, the viewed-date log, the edit lock and the button list. The order
 * matters because each later step reads ids written by setUpdateInfoWithObj.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.hrm.kq.actionsupport.KQRecordAction;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.vo.AccessTableVO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.SimpleFieldVO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.org.common.util.SysSetupReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * The p_wf_* fields, request, judgeInteger, judgeCallRight, setProcessInfoNull, logInfo and
 * initExtendButton come from WFBaseAction, so every method here reads and writes that shared
 * per-request state.
 */
public class WFOpenFlowBaseAction extends WFBaseAction {
	/**
	 * Holds the same right code that setUpdateInfo passes to judgeCallRight as a literal.
	 */
	public static final String BASE_MODULE_CODE = "WFDealWithAction";
	private static Logger logger = Logger
			.getLogger(WFOpenFlowBaseAction.class.getName());

	/**
	 * Shared by setUpdateButton (undo and print checks) and dealWFOnlineUser (edit-lock
	 * bookkeeping); getSubInfo declares a local variable with the same name that hides this field.
	 */
	private WorkFlowButtonBD wfbd = new WorkFlowButtonBD();

	/**
	 * 设置开始相关信息
	 * 
	 * @param map
	 */
	public void setStartInfo(Map map) {

		// The literal "null" is checked as well as null because values built by string
		// concatenation turn a null into "null".
		if (p_wf_openType == null || p_wf_openType.equals("")
				|| p_wf_openType.equals("null"))
			p_wf_openType = "startOpen";
		// Runs the inherited judgeInteger over the semicolon-separated parameter names before any
		// id is used, because those ids are later parsed with new Long and bound into queries.
		boolean jstatus = judgeInteger("rrecordId;rmoduleId;" +
				"p_wf_pool_processId;" +
				"p_wf_processId;" +
				"p_wf_cur_activityId;" +
				
				"p_wf_tableId;" +
				"p_wf_moduleId;" +
				"p_wf_pool_processType;" +
				
				"p_wf_recordId;" +
				
				"p_wf_taskId;" +
				"p_wf_processInstanceId");

		// When the check fails, the process fields are cleared and nothing is loaded, and the
		// caller gets no signal other than the emptied fields.
		if (!jstatus) {
			setProcessInfoNull();
			logger.debug("sql注入风险！");
			return;
		}

		ProcessBD processBD = new ProcessBD();

		// Only the first row is used, and an empty list throws IndexOutOfBoundsException here. The
		// positions used are 4 table, 1 name, 3 type, 13 remind field, 23 form type and 24 url;
		// because each is concatenated with "", a null becomes the text "null".
		List plist = processBD.getProcInfo(p_wf_processId);
		Object[] obj = (Object[]) plist.get(0);
		p_wf_tableId = obj[4] + "";
		p_wf_processName = obj[1] + "";
		p_wf_processType = obj[3] + "";
		p_wf_remindField = obj[13] + "";
		p_wf_formType = obj[23] + "";
		p_wf_url = obj[24] + "";
		// The form id starts out equal to the table id; setUpdateFieldInfo may later replace it
		// with an activity-specific form.
		p_wf_formId = p_wf_tableId;
		
		// A process type of "1" is what setUpdateFieldInfo and getCommentList test for before they
		// apply custom-form field and comment handling.
		if(p_wf_processType.equals("") || p_wf_processType.equals("null")){
			p_wf_processType = "1";
		}
		

		// The module id is always re-derived from the table id, which replaces any value that came
		// in with the request.
		p_wf_moduleId = new WorkFlowCommonBD().getModuleId(p_wf_tableId);

		// The message source is taken only when it is non-empty and not "null". The parameters
		// read after it are copied whenever they are present, even when they are empty.
		if (request.getParameter("p_wf_msgFrom") != null
				&& !request.getParameter("p_wf_msgFrom").toString().equals("")
				&& !request.getParameter("p_wf_msgFrom").toString().equals(
						"null"))
			p_wf_msgFrom = request.getParameter("p_wf_msgFrom");
		if (request.getParameter("p_wf_mainLinkFile") != null) {
			p_wf_mainLinkFile = request.getParameter("p_wf_mainLinkFile");
		}

		if (request.getParameter("p_wf_mainLinkFile") != null) {
			p_wf_mainLinkFile = request.getParameter("p_wf_mainLinkFile");
		}

		if (request.getParameter("rprocessId") != null) {
			rprocessId = request.getParameter("rprocessId");
		}

		if (request.getParameter("rtableId") != null) {
			rtableId = request.getParameter("rtableId");
		}
		if (request.getParameter("rrecordId") != null) {
			rrecordId = request.getParameter("rrecordId");
		}

		if (request.getParameter("portletSettingId") != null) {
			portletSettingId = request.getParameter("portletSettingId");
		}

		if (request.getParameter("flushWithFun") != null) {
			flushWithFun = request.getParameter("flushWithFun");
		}
		if (request.getParameter("noNeedFlush") != null) {
			noNeedFlush = request.getParameter("noNeedFlush");
		}

		// Falls back to the session org name; if the attribute is missing, concatenation stores
		// the text "null".
		HttpSession session = this.request.getSession();

		if (request.getParameter("submitOrgName") != null
				&& !request.getParameter("submitOrgName").toString()
						.equals("null")
				&& !request.getParameter("submitOrgName").toString().equals("")) {
			submitOrgName = request.getParameter("submitOrgName");
		} else {
			submitOrgName = (session.getAttribute("orgName") + "");
		}
		// A new process always offers the same two buttons; setUpdateButton gives reStart and
		// startAgain the same pair.
		p_wf_modiButton = "Send,Relation";
		// Must run after the table and module ids above are set, because the field lists are
		// looked up by those ids.
		setStartCurFieldInfo();
		setStartSubProcinfo();
	
		// The verify code is keyed on p_wf_processId, so it has to be computed after the process
		// id is known.
		setGraphverifyCode();

		// 取出js信息
		Object[] ojs = processBD.getJSMethodByProcessId(p_wf_processId);
		// Element 1 of the returned array is the load-time script and element 2 the before-save
		// script; a null element becomes "".
		p_wf_jsLoadMethod = (ojs[1] == null) ? "" : ojs[1].toString();
		p_wf_jsBefroeSaveMethod = (ojs[2] == null) ? "" : ojs[2].toString();
		// initPoolInfo may overwrite p_wf_moduleId with the pool module, so it runs after the
		// field setup that needed the workflow module id.
		initPoolInfo();
		logInfo();

	}

	/**
	 * 设置打开工作的相关信息
	 * 
	 * @param map
	 * @return true 有权限且找到工作； false 无权限或未找到
	 */
	public boolean setUpdateInfo(Map map) {
		// The result is true only when the open type is known, any required right check passes,
		// and a work row is found.
		logger.debug("开始 setUpdateInfo");
		// Starts as true and is set to false by an unknown open type, a failed right check in case
		// 1, or an empty query result.
		boolean rightStatus = true; // true 有权限； false 无权限
		
		
		// Unlike setStartInfo, a failed check here returns false without clearing any fields.
		boolean jstatus = judgeInteger("rrecordId;rmoduleId;" +
				"p_wf_pool_processId;" +
				"p_wf_processId;" +
				"p_wf_cur_activityId;" +
				
				"p_wf_tableId;" +
				"p_wf_moduleId;" +
				"p_wf_pool_processType;" +
				
				"p_wf_recordId;" +
				
				"p_wf_taskId;" +
				"p_wf_processInstanceId");

		if (!jstatus) {
			logger.debug("sql注入风险！");
			return false;
		}

		// setUpdateInfoWithObj and the status logic read this row by position: 0 workFileType, 8
		// table, 9 record, 10 work id, 14 process, 25 workDoneWithDate, 27/28 initActivity, 41
		// workStatus, 42–44 ezFlow. Adding, removing or reordering a column shifts every later
		// index.
		String workColumn = "aaa.workFileType, aaa.workCurStep, aaa.workTitle, "
				+ "aaa.workDeadLine, aaa.workSubmitPerson, aaa.workSubmitTime, "
				+ "aaa.workType, aaa.workActivity, aaa.workTableId, "
				+ "aaa.workRecordId, aaa.wfWorkId, aaa.workSubmitPerson, "
				+ "aaa.wfSubmitEmployeeId, aaa.workAllowCancel, "
				+ "aaa.workProcessId, aaa.workStepCount,"
				+ "aaa.workMainLinkFile,"
				+ " aaa.workSubmitTime, aaa.workCurStep, aaa.creatorCancelLink, "
				+ "aaa.isStandForWork, aaa.standForUserId, aaa.standForUserName,"
				+ "aaa.workCreateDate,aaa.submitOrg,aaa.workDoneWithDate,"
				+ "aaa.emergence,aaa.initActivity,aaa.initActivityName,"
				+ "aaa.tranType, aaa.tranFromPersonId, aaa.processDeadlineDate,"
				+ "aaa.wfCurEmployeeId,aaa.workDeadlineDate,aaa.fromUserId,aaa.fromUserName,"
				+ "aaa.submitOrg,aaa.isForkTask,aaa.forkStepCount,aaa.forkId,"
				+ "aaa.fromforkActivityId  ," +
						"aaa.workStatus  ," +
						"aaa.isezFlow," +
						"aaa.ezFlowTaskId," +
						"aaa.ezFlowProcessInstanceId ";
		// HQL entity names rather than table names. The join on the current employee together with
		// workListControl = 1 limits the query to rows that have a matching employee and are
		// flagged for listing.
		String table = " com.cytenia.ezoffice.workflow.po.WFWorkPO aaa, "
				+ "com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
		String where = " where aaa.wfCurEmployeeId=vvv.empId  "
				+ " and aaa.workListControl = 1   ";
		HttpSession session = request.getSession();
		// Concatenation turns a missing session userId into "null", and new Long on that text
		// throws NumberFormatException in the branches that bind it.
		String curEmployeeId = session.getAttribute("userId") + "";

		// 考勤（KQ*01*01 考勤记录权限）中查看他人的工作
		if ("hrm".equals(request.getParameter("from")) && judgeCallRight("", KQRecordAction.RIGHT_CODE)) {
			// In the attendance view (from=hrm plus the attendance right), a non-empty employeeId
			// parameter replaces the session user. This lets the employee-bound branches below
			// find another person's work.
			String hrmEmployeeId = request.getParameter("employeeId");
			if (!CommonUtils.isEmpty(hrmEmployeeId)) {
				curEmployeeId = hrmEmployeeId;
			}
		}

		// Holds the named query parameters; each branch adds only the names its where clause
		// refers to, so the text and the map must be changed together.
		Map hMap = new HashMap();
		// Defaults to "0"; the branches below set the status that the later field and button logic
		// uses to pick a mode.
		p_wf_workStatus = "0";
		if (p_wf_openType.equals("waitingView")) { // 待查看的
			String val = "102";
			p_wf_workStatus = "102";
		} else if (p_wf_openType.equals("modifyView")) { // 修改件
			// modifyView, reStart and startAgain limit rows to the listed workStatus values but do
			// not filter by employee.
			p_wf_workStatus = "102";
			String val = "102";
			where = where + "   and aaa.workStatus  in (-1,-2,1,100) ";
		} else if (p_wf_openType.equals("reStart")
				|| p_wf_openType.equals("startAgain")) {
			p_wf_workStatus = "102";
			String val = "102";
			where = where + "   and aaa.workStatus  in (-1,-2,1,100) ";
		} else if (p_wf_openType.equals("waitingDeal")) { // 待办工作
			// waitingDeal, waitingRead and readed each bind the current employee and match exactly
			// one workStatus (0, 2 and 102), and that same value becomes p_wf_workStatus.
			String val = "0";
			p_wf_workStatus = "0";
			where = where + " and aaa.wfCurEmployeeId = :var_wfCurEmployeeId "
					+ "   and aaa.workStatus =0 ";
			hMap.put("var_wfCurEmployeeId", new Long(curEmployeeId));
		} else if (p_wf_openType.equals("waitingRead")) { // 待阅工作
			String val = "2";
			p_wf_workStatus = "2";
			where = where + " and aaa.wfCurEmployeeId =:var_wfCurEmployeeId "
				+ " and aaa.workStatus =2 ";
			hMap.put("var_wfCurEmployeeId", new Long(curEmployeeId));
		} else if (p_wf_openType.equals("readed")) { // 已阅工作
			p_wf_workStatus = "102";
			String val = "102";
			where = where + " and aaa.wfCurEmployeeId =:var_wfCurEmployeeId "
					+ " and aaa.workStatus =102 ";
			hMap.put("var_wfCurEmployeeId", new Long(curEmployeeId));
		} else if (p_wf_openType.equals("myUnderWaitingDeal")) {
			// myUnderWaitingDeal and tran filter on status 0 only, so an item held by any employee
			// can match.
			p_wf_workStatus = "0";
			String val = "0";
			where = where + " and aaa.workStatus =0 ";
		} else if (p_wf_openType.equals("tran")) { // 转件
			p_wf_workStatus = "0";
			String val = "0";
			where = where + " and aaa.workStatus =0 ";
		} else if (p_wf_openType.equals("myTask")) {
			where = where + " and aaa.wfCurEmployeeId =:var_wfCurEmployeeId "
					+ " and aaa.workStatus in(-2,-1,1,100) ";
			// myTask leaves p_wf_workStatus at "0" for now; after the query it is replaced with
			// the row's own workStatus.
			hMap.put("var_wfCurEmployeeId", new Long(curEmployeeId));

		} else if (p_wf_openType.equals("ibacked")) { // 被拒件
			// ibacked and wf_ibacked set the status without adding a filter, so matching depends
			// entirely on the identity case below.
			String val = "-1";
			p_wf_workStatus = "-1";
		} else if (p_wf_openType.equals("wf_ibacked")) { // 被拒件
			String val = "-1";
			p_wf_workStatus = "-1";
		} else if (p_wf_openType.equals("dealed") // 已办件
				|| p_wf_openType.equals("relation") // 关联工作
				|| p_wf_openType.equals("ibacked") // 被拒件
				|| p_wf_openType.equals("other") // 其他工作
				|| p_wf_openType.equals("mailView")) {
		} else {
			// Clearing the open type makes every judgeNotNull(p_wf_openType) test below fail, so
			// control reaches the "1<0" case and no row is returned.
			logger.debug("没有 属于类型");
			rightStatus = false;
			p_wf_openType = "";

		}

		// The work id may also arrive as the wfWorkId request parameter.
		if (!judgeNotNull(p_wf_workId)) {
			if (judgeNotNull(request.getParameter("wfWorkId"))) {
				p_wf_workId = request.getParameter("wfWorkId");
			}
		}

		// The identity cases are tried in order and the first match wins: work id; record plus
		// table; record plus process; record plus module without table. Anything else matches
		// nothing. For example, workId=5 with waitingDeal appends aaa.wfWorkId=:var_workId bound
		// to 5.
		if (judgeNotNull(p_wf_workId) && judgeNotNull(p_wf_openType)) { // 情况1
			logger.debug("p_wf_workId   p_wf_openType 类型 1");
			// Only this case checks the WFDealWithAction right; cases 2 and 3 do not, and case 4
			// forces rightStatus back to true.
			if (!judgeCallRight("WFDealWithAction", "")) {
				rightStatus = false;
			}
			logger.debug("dealStatus1 :" + rightStatus);
			where = where + " and aaa.wfWorkId =:var_workId";
			hMap.put("var_workId", new Long(p_wf_workId));
		} else if (judgeNotNull(p_wf_recordId) && judgeNotNull(p_wf_tableId)
				&& judgeNotNull(p_wf_openType)) { // 情况2
			logger
					.debug("p_wf_recordId   p_wf_tableId  p_wf_openType 类型 2");
			where = where + "   and aaa.workTableId =:var_tableId "
					+ "   and  aaa.workRecordId=:var_recordId ";
			hMap.put("var_tableId", new Long(p_wf_tableId));
			hMap.put("var_recordId", new Long(p_wf_recordId));

		} else if (judgeNotNull(p_wf_recordId)
				&& judgeNotNull(p_wf_processId) && judgeNotNull(p_wf_openType)) { // 情况3
			logger
					.debug("p_wf_recordId   p_wf_processId  p_wf_openType 类型 3");
			where = where + "   and aaa.workProcessId =:var_processId "
					+ "   and  aaa.workRecordId=:var_recordId ";
			hMap.put("var_processId", new Long(p_wf_processId));
			hMap.put("var_recordId", new Long(p_wf_recordId));

		} else if (judgeNotNull(p_wf_recordId) && judgeNotNull(p_wf_moduleId)
				&& judgeNotNull(p_wf_openType) && !judgeNotNull(p_wf_tableId)) {

			// Module 13 opened as modifyView matches the record id plus any of the four file-type
			// patterns, not the table id. The table id is still resolved so that later steps have
			// one.
			if (p_wf_openType.equals("modifyView") && p_wf_moduleId.equals("13")) {
				
				logger.debug("p_wf_recordId   p_wf_moduleId  p_wf_openType   !p_wf_tableId 类型 400");
				p_wf_tableId = getTableIdByModuleId(p_wf_moduleId);
				logger.debug("p_wf_tableId:" + p_wf_tableId);
				logger.debug("dealStatus:" + rightStatus);
				where = where + "  and  aaa.workRecordId=:var_recordId "
				+ "  ";
				where = where
						+ " and ( aaa.workFileType like :var_wp1  or aaa.workFileType like :var_wp2  "
						+ " or aaa.workFileType like :var_wp3 or aaa.workFileType like :var_wp4 )";
				hMap.put("var_recordId", new Long(p_wf_recordId));
				hMap.put("var_wp1", "%采购进货流程%");
				hMap.put("var_wp2", "%领用出库流程%");
				hMap.put("var_wp3", "%领用退库流程%");
				hMap.put("var_wp4", "%物品退货流程%");
				rightStatus = true;
			}else{

			logger.debug("p_wf_recordId   p_wf_moduleId  p_wf_openType   !p_wf_tableId 类型 4");
			// Resolves the table from the module with getTableIdByModuleId, which throws when the
			// module has no access table.
			p_wf_tableId = getTableIdByModuleId(p_wf_moduleId);
			logger.debug("p_wf_tableId:" + p_wf_tableId);
			logger.debug("dealStatus:" + rightStatus);
			where = where + "   and aaa.workTableId =:var_tableId "
					+ "   and  aaa.workRecordId=:var_recordId ";
			hMap.put("var_tableId", new Long(p_wf_tableId));
			hMap.put("var_recordId", new Long(p_wf_recordId));
			rightStatus = true;
		
		}

		} else {
			// The always-false predicate still lets the query run, but no row comes back, so
			// rightStatus ends up false.
			logger.debug("p_wf_recordId   p_wf_moduleId  p_wf_openType   !p_wf_tableId 类型 5");
			where = where + " and 1<0 ";
		}

		List workList = null;
		try {
			// The query runs only while rightStatus is true. Any exception is printed and
			// swallowed, which leaves workList null and so sets rightStatus to false below.
			if (rightStatus) {
				Dbutil dbutil = new Dbutil();
				String hql = " select " + workColumn + "  from  " + table + " "
						+ where;
				workList = dbutil.getDataListByHQL(hql, hMap);
				logger.debug("hql:" + hql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If several rows match, only the first one is used.
		if (workList != null && workList.size() > 0) {
			Object[] obj = (Object[]) workList.get(0);

			// For dealed and waitingView, a non-null workDoneWithDate (column 25) gives "1012",
			// otherwise "1011". setUpdateButton offers Undo only for "1011".
			if (p_wf_openType.equals("dealed")
					|| p_wf_openType.equals("waitingView")) { // 已办
				if (obj[25] != null) {
					String val = "1012";
					p_wf_workStatus = "1012";
				} else {
					String val = "1011";
					p_wf_workStatus = "1011";
				}

			}
			// These open types take the row's workStatus (column 41), using "100" when it is null,
			// so setUpdateButton can choose among its myTask status branches.
			if (p_wf_openType.equals("myTask") || p_wf_openType.equals("ibacked") ||p_wf_openType.equals("reStart")) {
				String val = obj[41] == null ? "100" : obj[41].toString();
				p_wf_workStatus = obj[41] == null ? "100" : obj[41].toString();
			}

			// Overwrites the ids, activity and fork fields from the row; every call after this
			// depends on those values.
			setUpdateInfoWithObj(obj);
			// reStart and startAgain are set up like a new start (start-form writable fields and
			// remind field); every other type uses the current activity's read/write rules.
			if (p_wf_openType.equals("reStart")
					|| p_wf_openType.equals("startAgain")) {
				
				setStartCurFieldInfo(); // 为了设置 form 等
				ProcessBD pb = new ProcessBD();
				p_wf_remindField = pb.getRemindField(p_wf_processId);
			} else {
				setUpdateFieldInfo();
			}
			
			// These calls read the ids that setUpdateInfoWithObj set. setViewDate also writes a
			// viewed record for the work item.
			setProtectField();
			getCommentList();
			setViewDate();
		} else {
			rightStatus = false;
		}

		if (rightStatus) {
			// dealWFOnlineUser returns true when another online user holds the edit lock. The page
			// is then left without action buttons, except that modules 2 and 34 still get
			// Viewtext.
			if (dealWFOnlineUser()) {
				p_wf_modiButton = "";
				//moduleId 为2 与 34 
				if(p_wf_moduleId.equals("2")|| p_wf_moduleId.equals("34")){
					p_wf_modiButton = "Viewtext";
				}
				
			} else {
				setUpdateButton();
			}
			// 获取图片校验码p_wf_graphverifyCode
			
			setGraphverifyCode();
			intExtendMainTable();
			
			// A restarted process is submitted under the current user's session org, not the org
			// stored on the work row.
			if (p_wf_openType.equals("reStart") || p_wf_openType.equals("startAgain")) {
				p_wf_submitOrgName = "" + session.getAttribute("orgName");
				submitOrgName = "" + session.getAttribute("orgName");
			}

			ProcessBD pBD = new ProcessBD();
			// Activity-level scripts are loaded first; for reStart and startAgain they are then
			// replaced with the process-level scripts, matching setStartInfo.
			Object[] ojs = pBD.getJSMethodByProcessIdActivityId(p_wf_processId,
					p_wf_cur_activityId);
			p_wf_jsLoadMethod = (ojs[1] == null) ? "" : ojs[1].toString();
			p_wf_jsBefroeSaveMethod = (ojs[2] == null) ? "" : ojs[2].toString();
			
			if (p_wf_openType != null
					&& (p_wf_openType.equals("reStart") || p_wf_openType
							.equals("startAgain"))) {
				ojs = pBD.getJSMethodByProcessId(p_wf_processId);
				p_wf_jsLoadMethod = (ojs[1] == null) ? "" : ojs[1].toString();
				p_wf_jsBefroeSaveMethod = (ojs[2] == null) ? "" : ojs[2]
						.toString();
			}
			
			// Runs last because it can replace p_wf_moduleId, which the button and field logic
			// above had to read first.
			initPoolInfo();
		}
		
		
		logInfo();
		logger.debug("dealStatus：" + rightStatus);
		logger.debug("结束 setUpdateInfo");
		return rightStatus;

	}

	private void initPoolInfo() {
		// Does nothing when a pool process id was already supplied. Otherwise it looks up the pool
		// process by the workflow process id; new Long throws for a non-numeric process id. When
		// no pool record exists, the fields stay as they are.
		if(p_wf_pool_processId == null || p_wf_pool_processId.equals("") || p_wf_pool_processId.equals("null")){
			BPMProcessBD bpmProcessBD = new BPMProcessBD();
			BPMProcessPO poolProces_new = bpmProcessBD.loadBPMProcessPOByOldProcessId(new Long(p_wf_processId));
			if(poolProces_new != null ){
				p_wf_moduleId = poolProces_new.getPoolModuleId()+"";
				p_wf_pool_formType = poolProces_new.getPoolFormType()+"";
				p_wf_pool_processId = poolProces_new.getPoolProcessId()+"";
				p_wf_pool_processType = poolProces_new.getPoolProcessType()+"";
			}
		}
		
	}

	private void setGraphverifyCode() {
		// Derives the verify code from the process id under the WFProcessAction key, and the page
		// receives it through p_wf_graphverifyCode.
		String verifyCode = new EncryptUtil().getSysEncoderKeyVlaue("wfWorkFlowProcessId", p_wf_processId, "WFProcessAction");
		
		p_wf_graphverifyCode =  verifyCode;
	}

	private void intExtendMainTable() {
		// Reads the activity's EXTENDMAINTABLE. Only the first row is used, and a null value
		// becomes "null". When there is no row or the query fails, p_wf_extendMainTable keeps its
		// previous value.
		String activitySQL = " SELECT EXTENDMAINTABLE   FROM   WF_ACTIVITY    WHERE   WF_ACTIVITY_ID=:AID";
		Dbutil dbu = new Dbutil();
		Map activityMap = new HashMap();
		activityMap.put("AID", p_wf_cur_activityId);
		try {
			List activeList = dbu.getDataListBySQL(activitySQL, activityMap);
			
			if(activeList != null && activeList.size()>0){
				Object[] activeObjec =  (Object[]) activeList.get(0);
				p_wf_extendMainTable = activeObjec[0]+"";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

	/**
	 * 根据打开类型、工作状态和当前环节的操作权限设置按钮
	 */
	private void setUpdateButton() {
		// Builds p_wf_modiButton as a comma-separated list from the open type, work status, module
		// id and the activity's operButton string.
		logger.debug("开始setUpdateButton");
		
		
		WorkFlowBD wfBD = new WorkFlowBD();
		ActivityVO activityVO = null;
		// The activity is loaded only when an activity id exists. The fourth argument here is the
		// fixed "0", whereas setUpdateFieldInfo passes p_wf_moduleId.
		if (p_wf_cur_activityId != null && !p_wf_cur_activityId.equals("")
				&& !p_wf_cur_activityId.equals("null")){
			activityVO = wfBD.getProceedActiVO(p_wf_tableId,
					p_wf_recordId, p_wf_cur_activityId, "0");

		}

		WorkVO workVO = new WorkVO(); // 工作项的实例
		// The ids are copied only when work, table and record ids are all present; otherwise the
		// undo checks receive an empty WorkVO.
		if (p_wf_workId != null && !"".equals(p_wf_workId)
				&& !"null".equals(p_wf_workId) && p_wf_tableId != null
				&& !"".equals(p_wf_tableId) && !"null".equals(p_wf_tableId)
				&& p_wf_recordId != null && !"".equals(p_wf_recordId)
				&& !"null".equals(p_wf_recordId)) {
			workVO.setId(Long.valueOf(p_wf_workId));
			workVO.setTableId(Long.valueOf(p_wf_tableId));
			workVO.setRecordId(Long.valueOf(p_wf_recordId));

			workVO.setStepCount(p_wf_stepCount); 
			workVO.setIsForkTask(p_wf_isForkTask);
			workVO.setForkStepCount(p_wf_forkStepCount);
			workVO.setForkId(p_wf_forkId);
		}

		// With no activity, operButton stays "" and none of the indexOf checks below match.
		String operButton = "";
		// The checks are substring tests, so "Print" also matches when operButton contains only
		// "Printcomm" or "Printtext".
		if (activityVO != null) {

			operButton = activityVO.getOperButton();
		}

		logger.debug("operButton:" + operButton);
		SysSetupReader sysReader = SysSetupReader.getInstance();
		String haveMail = "0";

		
		
		// The session domain id falls back to "0" when absent. EmailSend is offered only where
		// haveMail is "1", and in most branches the activity must also allow it.
		haveMail = sysReader
				.getOa_mailremind(CommonUtils.getSessionDomainId(request) == null ? "0"
						: CommonUtils.getSessionDomainId(request) + "");
		logger.debug("haveMail----->" + haveMail);

			if (p_wf_openType.equals("waitingDeal")) {
				
					// Every waitingDeal list starts with CompleteTask; the options below are
					// appended after it in a fixed order.
					p_wf_modiButton = "CompleteTask";
					
					// Saveclose is added for modules 1, 2, 3 and 34 and for 200 through 300
					// inclusive. Integer.parseInt runs only when none of the literal matches hold,
					// and then throws for a non-numeric module id.
					if ("1".equals(p_wf_moduleId)|| "2".equals(p_wf_moduleId)||"3".equals(p_wf_moduleId)|| "34".equals(p_wf_moduleId)
							|| (Integer.parseInt(p_wf_moduleId)>=200 && Integer.parseInt(p_wf_moduleId)<=300)) {
						p_wf_modiButton += ",Saveclose";
					}
					
					if (operButton.indexOf("Writetext") != -1) {
						p_wf_modiButton += ",WritetextModi";
					}
					
					if (operButton.indexOf("Imptext") !=-1) {
						p_wf_modiButton+=",Imptext";
					}
					
					if (operButton.indexOf("Manageracc") != -1) {
						p_wf_modiButton += ",Manageracc";
						p_wf_modiButton = p_wf_modiButton.replaceAll(",Viewacc", "");
					}
					if (operButton.indexOf("Back") != -1) {
						p_wf_modiButton += ",Back";
					}
					if (operButton.indexOf("AddSign") != -1) {
						p_wf_modiButton += ",AddSign";
					}
					// Appending "cmd" lets a trailing "Tran" match but not "TranRead". For
					// example, "Back,Tran" becomes "Back,Trancmd" and matches, while "Tran,Back"
					// gives "Tran,Backcmd" and does not.
					if ((operButton + "cmd").indexOf("Trancmd") != -1){
						p_wf_modiButton += ",Tran";
					}
					if (operButton.indexOf("Selfsend") !=-1) {
						p_wf_modiButton+=",Selfsend";
					}
					if (operButton.indexOf("Relation") != -1) {
						p_wf_modiButton += ",Relation";
					}
					if (operButton.indexOf("AddNew") != -1) {
						p_wf_modiButton+=",AddNew";
					}
					if ("1".equals(haveMail)&& operButton.indexOf("EmailSend") != -1) {
							p_wf_modiButton+=",EmailSend";
					}
					if (operButton.indexOf("Delete") != -1) {
							p_wf_modiButton+=",Delete";
					}
					if (operButton.indexOf("Print") != -1) {
						p_wf_modiButton+=",Print";
					}
					if (operButton.indexOf("Viewtext") != -1) {
						p_wf_modiButton+=",Viewtext";
					}
					if(operButton.indexOf("Viewacc") != -1) {
						p_wf_modiButton+=",Viewacc";
					}
					if(operButton.indexOf("Printcomm") != -1) {
						p_wf_modiButton+=",Printcomm";
					}
					if(operButton.indexOf("Printtext") != -1) {
						p_wf_modiButton+=",Printtext";
					}
					// Viewacc is appended just above, so this removal is the one that guarantees a
					// Manageracc activity never shows Viewacc.
					if(operButton.indexOf("Manageracc") != -1){
						p_wf_modiButton=p_wf_modiButton.replaceAll(",Viewacc", "");
					}
					if (operButton.indexOf("Document") != -1) {
						p_wf_modiButton+=",Document";
					}
					if (operButton.indexOf("Textmanager") != -1) {
						p_wf_modiButton+=",Textmanager";
					}
					// Readtext and Savefile both remove the Viewtext appended earlier, so
					// read-only text and save-only file replace the plain view.
					if (operButton.indexOf("Readtext") !=-1) {//只读正文
						p_wf_modiButton+=",Readtext";
						p_wf_modiButton = p_wf_modiButton.replaceAll(",Viewtext", "");
					}
					if (operButton.indexOf("Savefile") != -1) {//只存文件
						p_wf_modiButton+=",Savefile";
						p_wf_modiButton = p_wf_modiButton.replaceAll(",Viewtext", "");
					}
					if (operButton.indexOf("Code") != -1) {
						p_wf_modiButton+=",Code";
					}
					if (operButton.indexOf("Toselfdept") != -1) {
						p_wf_modiButton+=",Toselfdept";
					}
					if (operButton.indexOf("Sendclose") != -1)
						p_wf_modiButton += ",Sendclose";
					if (operButton.indexOf("GovUnionTask") != -1)
						p_wf_modiButton += ",GovUnionTask";
					
					if (operButton.indexOf("ReSavefile") != -1){
						p_wf_modiButton += ",ReSavefile";
					}

			} else if (p_wf_openType.equals("waitingRead")) {  //待阅
				// Pending reads start with CompleteRead; modules 2, 3 and 34 get fixed view and
				// print sets regardless of operButton.
				p_wf_modiButton = "CompleteRead";
				if (operButton.indexOf("Feedback") != -1)
					p_wf_modiButton += ",Feedback";
				if (operButton.indexOf("TranRead") != -1)
					p_wf_modiButton += ",TranRead";

				if ("2".equals(p_wf_moduleId)) 
					p_wf_modiButton+=",Viewtext,Viewacc,Printcomm,Printtext";
				if ("3".equals(p_wf_moduleId))
					p_wf_modiButton+=",Viewacc,Printcomm,Printtext";
				if ("34".equals(p_wf_moduleId))
					p_wf_modiButton+=",Viewtext,Viewacc";
					
					
				if ("1".equals(haveMail)&& operButton.indexOf("EmailSend") != -1) {
					p_wf_modiButton = p_wf_modiButton + "," + "EmailSend";
					}

				if (operButton.indexOf("AddNew") != -1) {
					p_wf_modiButton += ",AddNew";
				}if (operButton.indexOf("Print") != -1) {
					p_wf_modiButton += ",Print";
				}

			} else if (p_wf_openType.equals("dealed")) {
				// The list is rebuilt from empty for completed work.
				p_wf_modiButton = "";
				// Only status "1011" (no workDoneWithDate) can get Undo. Fork tasks use
				// showUndoButton_fork and others use showUndoButton, and both also need Undo in
				// operButton. Return, Print, the module sets, Addperson, EmailSend and AddNew are
				// also added only inside this status.
				if (p_wf_workStatus.equals("1011")) {
					if(p_wf_isForkTask.equals("1")){
						if(operButton.indexOf("Undo")!= -1 && wfbd.showUndoButton_fork(workVO)){
							p_wf_modiButton += ",Undo";
						}
					}else {  
						if(operButton.indexOf("Undo")!= -1 && wfbd.showUndoButton(workVO)){
							p_wf_modiButton += ",Undo";
						}
					}
					if (operButton.indexOf("Wait") != -1) {
					p_wf_modiButton += ",Wait";
				}
					if (operButton.indexOf("Feedback") != -1)
						p_wf_modiButton += ",Feedback";

				if (operButton.indexOf("Return") != -1)
					p_wf_modiButton += ",Return";
				if (operButton.indexOf("Print") != -1)
					p_wf_modiButton += ",Print";
				if ("2".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
				if ("3".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewacc,Printcomm";
				if ("34".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc";
				if (operButton.indexOf("Addperson") != -1)
					p_wf_modiButton += ",Addperson";

				if ("1".equals(haveMail)&& operButton.indexOf("EmailSend") != -1) {
						p_wf_modiButton = p_wf_modiButton + "," + "EmailSend";
				}

				if (operButton.indexOf("AddNew") != -1) {
					p_wf_modiButton += ",AddNew";
				}
			} else {
				// Reached for dealed work with any status other than "1011". Print here comes from
				// the process-level getProcessCanPrint, not from operButton.
				if (operButton.indexOf("Return") != -1)
					p_wf_modiButton += ",Return";
				if (operButton.indexOf("Feedback") != -1)
					p_wf_modiButton += ",Feedback";
				if (operButton.indexOf("Print") != -1) {
				}
				if ("2".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
				if ("3".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewacc,Printcomm";
				if ("34".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc";
				if ("1".equals(haveMail)&& operButton.indexOf("EmailSend") != -1) {
					p_wf_modiButton = p_wf_modiButton + "," + "EmailSend";
				}
				if (operButton.indexOf("AddNew") != -1) {
					p_wf_modiButton += ",AddNew";
				}

				if (wfbd.getProcessCanPrint(p_wf_processId)) {
					p_wf_modiButton += ",Print";
				}

			}
		} else if (p_wf_openType.equals("readed")) {
			// When the page was opened with fromEailTransmit=1, TranRead is suppressed and AddNew
			// is always added.
			p_wf_modiButton = "";
			if (operButton.indexOf("TranRead") != -1 && (request.getParameter("fromEailTransmit")==null||!request.getParameter("fromEailTransmit").toString().equals("1")))
				p_wf_modiButton += ",TranRead";

			if ("2".equals(p_wf_moduleId))
				p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
			if ("3".equals(p_wf_moduleId))
				p_wf_modiButton += ",Viewacc,Printcomm,Printtext";
			if ("34".equals(p_wf_moduleId))
				p_wf_modiButton += ",Viewtext,Viewacc";
			if ("1".equals(haveMail)&& operButton.indexOf("EmailSend") != -1) {
				p_wf_modiButton = p_wf_modiButton + "," + "EmailSend";

			}

			if(request.getParameter("fromEailTransmit")!=null&&request.getParameter("fromEailTransmit").toString().equals("1")){
				p_wf_modiButton += ",AddNew";
			}else if (operButton.indexOf("AddNew") != -1) {
					p_wf_modiButton += ",AddNew";
			}
			if (operButton.indexOf("Print") != -1) {
				p_wf_modiButton += ",Print";
			}

		} else if (p_wf_openType.equals("myTask")) {
			// This branch appends rather than resets, so whatever p_wf_modiButton held before is
			// kept.
			p_wf_modiButton += " ";

			// Status "1" always offers Wait; Print and Cancel still depend on operButton.
			if ("1".equals(p_wf_workStatus)) {
				if (operButton.indexOf("Print") != -1) {
					p_wf_modiButton += ",Print";
				}

				p_wf_modiButton += ",Wait";

				if ("2".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
				if ("3".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewacc,Printcomm";
				if ("34".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc";
				if (operButton.indexOf("Cancel") != -1)
					p_wf_modiButton += ",Cancel";
				if ("1".equals(haveMail)&& operButton.indexOf("EmailSend") != -1) {
					p_wf_modiButton = p_wf_modiButton + "," + "EmailSend";
				}
				if (operButton.indexOf("AddNew") != -1)
					p_wf_modiButton += ",AddNew";
			} else if ("100".equals(p_wf_workStatus)) { // 流程 结束

				// Status "100" adds EmailSend whenever mail is enabled, whether or not operButton
				// contains it.
				if (wfbd.getProcessCanPrint(p_wf_processId)) {
					p_wf_modiButton += ",Print";
				}
				
	
				if ("2".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
				if ("3".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewacc,Printcomm";
				if ("34".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc";
				if ("1".equals(haveMail))
					p_wf_modiButton = p_wf_modiButton + "," + "EmailSend";
				if (operButton.indexOf("AddNew") != -1)
					p_wf_modiButton += ",AddNew";
			}

			else if ("-1".equals(p_wf_workStatus)) {
				// Status "-1" adds no buttons in any of these checks.
				if (!"2".equals(p_wf_moduleId)) {
				} else if ("3".equals(p_wf_moduleId)) {
				}
				if ("34".equals(p_wf_moduleId)) {
				}
			} else if ("-2".equals(p_wf_workStatus)) {
				
				// Status "-2" offers only the module-specific view and print sets.
				if ("2".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
				if ("3".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewacc,Printcomm,Printtext";
				if ("34".equals(p_wf_moduleId))
					p_wf_modiButton += ",Viewtext,Viewacc";
			}
		} else if (p_wf_openType.equals("ibacked")) {
			p_wf_modiButton = "";

		} else if (p_wf_openType.equals("reStart")
				|| p_wf_openType.equals("startAgain")) {
			// Same button pair that setStartInfo offers for a fresh start.
			p_wf_modiButton = "Send,Relation";

		} else if (p_wf_openType.equals("modifyView")) {
				// These fixed lists ignore operButton entirely, apart from the mail setting.
				if ("1".equals(haveMail)) {
					p_wf_modiButton = "Print,EmailSend,Wait";
				} else {
					p_wf_modiButton = "Print,Wait";
				}
		} else if (p_wf_openType.equals("waitingView")) {
				if ("1".equals(haveMail)) {
					p_wf_modiButton = "Print,EmailSend";
				} else {
					p_wf_modiButton = "Print";
				}
				if ("2".equals(p_wf_moduleId)) {
					p_wf_modiButton += ",Viewtext";
				}
		} else if (p_wf_openType.equals("relation")) {
				p_wf_modiButton = "Print";
				if(p_wf_moduleId.equals("2")|| p_wf_moduleId.equals("34")){
					p_wf_modiButton = p_wf_modiButton+",Viewtext";
				}
				
		} else {								

			// Any other open type gets an empty list before the shared additions below.
			p_wf_modiButton = "";
		}

			// These four are added for every open type, even after a branch cleared the list, so
			// the result can begin with a comma.
			if (operButton.indexOf("Toreceive") != -1) {
				p_wf_modiButton+=",Toreceive";
			}

			if (operButton.indexOf("Tosend") != -1) {
				p_wf_modiButton+=",Tosend";
			}

			if (operButton.indexOf("Tocheck") != -1) {
				p_wf_modiButton+=",Tocheck";
			}

			if (operButton.indexOf("GovExchange") != -1) {
				p_wf_modiButton+=",GovExchange";
			}	
			if(!p_wf_moduleId.equals("15")&&p_wf_moduleId.equals("16")){
				 	
			}

		// 非重新发起时，按操作权限初始化扩展按钮
			if (!p_wf_openType.equals("startOpen ")
					&& !p_wf_openType.equals("reStart")
					&& !p_wf_openType.equals("startAgain") && operButton != null
					&& !operButton.equals("") && !operButton.equals("null")) {

				// Extension buttons are added only when operButton is non-empty and the type is
				// not reStart or startAgain.
				initExtendButton(operButton);

			}

		logger.debug("p_wf_modiButton:" + p_wf_modiButton);

		logger.debug("开始setUpdateButton");
	}

	/**
	 * 设置开始时的可修改字段和隐藏字段
	 */
	private void setStartCurFieldInfo() {
		// nowriteStrs lists read-only fields in "$name$" form. Module 1 matches fields by real
		// name and every other module by PO field name.
		WorkFlowBD wfBD = new WorkFlowBD();
		List allField = wfBD.getSimpleField(p_wf_moduleId, p_wf_tableId);
		WorkFlowCommonBD wfCbd = new WorkFlowCommonBD();
		String nowriteStrs = wfCbd.getNoWriteField(p_wf_processId);
		request.setAttribute("hideField", nowriteStrs);

		if (p_wf_moduleId.equals("1")) {
			setStartUserDefinedFieldInfo(allField, nowriteStrs);
		} else {
			setStartFinalFieldInfo(allField, nowriteStrs);
		}

	}

	/**
	 * @param allField
	 * @param nowriteStrs
	 */
	private void setStartUserDefinedFieldInfo(List allField, String nowriteStrs) {
		// A field is writable unless "$name$" occurs in nowriteStrs, and a null nowriteStrs makes
		// every field writable. For example, with "$title$" and fields title and amount,
		// "$amount$" is appended. Names are appended to p_wf_cur_ModifyField, so earlier content
		// is kept.
		SimpleFieldVO simpleFieldVO = null;
		logger.debug("开始 setStartUserDefinedFieldInfo");
		logger.debug("nowriteStrs:" + nowriteStrs);
		logger.debug("allField size:" + allField.size());
		if (allField != null && allField.size() > 0) {
			int count = allField.size();

			for (int i = 0; i < count; i++) {
				simpleFieldVO = (SimpleFieldVO) allField.get(i);
				logger.debug("simpleFieldVO.getRealName():"
						+ simpleFieldVO.getRealName());
				{
					if ((nowriteStrs == null || (nowriteStrs.indexOf("$"
							+ simpleFieldVO.getRealName() + "$") < 0))) {
						p_wf_cur_ModifyField += "$"
								+ simpleFieldVO.getRealName() + "$"; // 自定义表单，
						// 使用ename
						// 作为 name值
					}
				}
			}
		}
		logger.debug("p_wf_cur_ModifyField:" + p_wf_cur_ModifyField);

		// 处理隐藏字段
		ProcessBD processBD = new ProcessBD();
		// Every process-level hidden field is wrapped as "$name$" and joined together, then
		// exposed both as p_wf_concealField and as the concealField attribute.
		String canHideString = "";
		List hideFieldList = processBD.getHiddenFieldList(p_wf_processId);
		Object oField = null;

		for (int i = 0; i < hideFieldList.size(); i++) {
			oField = hideFieldList.get(i);
			String oFieldStr = oField + "";
			canHideString += "$" + oFieldStr + "$";
		}
		logger.debug("concealFieldString--setStartUserDefinedFieldInfo--->"
				+ canHideString);

		p_wf_concealField = canHideString;
		request.setAttribute("concealField", canHideString);

		// The attribute and field relation lists are passed to the page unchanged for its
		// custom-form linkage.
		List attributeRelateList = processBD
				.getAttributeRealteList(p_wf_processId);
		request.setAttribute("attributeRelateList", attributeRelateList);

		List<String[]> formFieldRelateList = null;

		formFieldRelateList = processBD.getFiledRealteList_forForm(p_wf_processId);
		request.setAttribute("fieldRelateList", formFieldRelateList);

		logger.debug("结束 setStartUserDefinedFieldInfo");
	}

	private void setStartFinalFieldInfo(List allField, String nowriteStrs) {
		SimpleFieldVO simpleFieldVO = null;

		if (allField != null && allField.size() > 0) {
			int count = allField.size();

			for (int i = 0; i < count; i++) {
				simpleFieldVO = (SimpleFieldVO) allField.get(i);
				// Same writable rule as the user-defined variant, but keyed by each field's PO
				// field name.
				if ((nowriteStrs == null || (nowriteStrs.indexOf("$"
						+ simpleFieldVO.getPoField() + "$") < 0))) {
					p_wf_cur_ModifyField += "$" + simpleFieldVO.getPoField()
							+ "$"; // 使用poField
				}
			}
		}

	}

	private void setStartSubProcinfo() {
		// The mere presence of the parameter, even with an empty value, marks this as sub-process
		// work.
		if (request.getParameter("isSubProcWork") != null)
			p_wf_isSubProcWork = "1";
	}

	/**
	 * 设置字段只读信息
	 */
	private void setUpdateFieldInfo() {
		WorkFlowBD wfBD = new WorkFlowBD();

		ProcessBD processBD = new ProcessBD();
		// Re-reads the process row; the url is taken from position 25 here, whereas setStartInfo
		// uses 24. Position 36 gives the comment-required flag only when the row has at least 37
		// elements, otherwise "0". When there is no row, the form type becomes "0".
		List plist = processBD.getProcInfo(p_wf_processId);

		if (plist != null && plist.size() > 0) {
			Object[] obj = (Object[]) plist.get(0);
			p_wf_formType = obj[23] + "";
			p_wf_url = obj[25] + "";
			
			if(obj.length >=37 && obj[36] != null){
				p_wf_commentNotNull = obj[36] + "";
			}else{
				p_wf_commentNotNull = "0";
			}
		} else {
			p_wf_formType = "0";
		}

		logger.debug("p_wf_workStatus:" + p_wf_workStatus);
		logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);
		ActivityVO activityVO = null;
		try {
			
			// Skips the activity lookup for ids "-100", "0", "null" and null. The activity's form
			// id is used unless it is blank or equals "NULL" in any letter case, and an exception
			// falls back to the table id.
			if (p_wf_cur_activityId != null
					&& !"-100".equals(p_wf_cur_activityId)
					&& !"0".equals(p_wf_cur_activityId)
					&& !"null".equals(p_wf_cur_activityId)) {
				activityVO = wfBD.getProceedActiVO(p_wf_tableId, p_wf_recordId,
						p_wf_cur_activityId, p_wf_moduleId);
				p_wf_formId = (activityVO.getFormId() == null
						|| activityVO.getFormId().equals("") || activityVO
						.getFormId().toUpperCase().equals("NULL")) ? ""
						: activityVO.getFormId();
				request.setAttribute("activitydescription", activityVO
						.getActivityDescription());
				
			}

		} catch (Exception e) {
			p_wf_formId = p_wf_tableId;
		}
		// Ensures p_wf_formId is never left blank; it falls back to the table id.
		if (p_wf_formId == null || p_wf_formId.equals("")
				|| p_wf_formId.equals("null"))
			p_wf_formId = p_wf_tableId;

		ProcessBD pBD = new ProcessBD();
		p_wf_remindField = pBD.getRemindField(p_wf_processId);

		try {
			if (!"0".equals(p_wf_cur_activityId)
					&& p_wf_cur_activityId != null && activityVO != null) {

				// For pending reads (status "2"), the pass-round comment field and type are used;
				// every other status uses the activity's normal comment field and type.
				if ("2".equals(p_wf_workStatus)) { // 待阅
					p_wf_curCommField = activityVO.getPassRoundCommField() == null ? null
							: activityVO.getPassRoundCommField();
					p_wf_curPassRoundCommField = activityVO
							.getPassRoundCommField() == null ? null
							: activityVO.getPassRoundCommField();
					p_wf_commFieldType = activityVO
							.getPassRoundCommFieldType() == null ? null
							: activityVO.getPassRoundCommFieldType();
				} else {
					p_wf_curCommField = activityVO.getActiCommField() == null ? null
							: activityVO.getActiCommField();
					p_wf_commFieldType = activityVO.getActiCommFieldType() == null ? null
							: activityVO.getActiCommFieldType();
				}
			}
		} catch (Exception e) {
			logger.debug(e);
			e.printStackTrace();
		}
		// For modules other than 2, 3 and 34, a comment field type of "-1" or "0" means no comment
		// field is shown.
		if (!p_wf_moduleId.equals("2") && !p_wf_moduleId.equals("3")
				&& !p_wf_moduleId.equals("34")) {
			if ("-1".equals(p_wf_commFieldType)
					|| "0".equals(p_wf_commFieldType)) {
				p_wf_curCommField = "";
			}
		}

		logger.debug("setUpdateFieldInfo p_wf_curCommField:" + p_wf_curCommField);
		logger.debug("setUpdateFieldInfo p_wf_commFieldType:"
				+ p_wf_commFieldType);

		String modifyFieldString = "";
		StringBuffer hql = new StringBuffer();
		// Writable fields are added only for pending work (status "0") on custom processes (type
		// "1"), and not for modifyView or waitingView. For example, a rwList row {"1","title"}
		// appends "$title$"; rows with any other flag are skipped.
		if (p_wf_workStatus.equals("0") // 待办工作
				&& !p_wf_openType.equals("modifyView")
				&& !p_wf_openType.equals("waitingView")
				&& p_wf_processType.equals("1")) {
			List rwList = wfBD.getRWList(p_wf_cur_activityId, p_wf_tableId,
					p_wf_recordId, p_wf_moduleId);

			String[] rwStr = null;
			for (int i = 0; i < rwList.size(); i++) {
				rwStr = (String[]) rwList.get(i);
				if (rwStr[0].equals("1")) {

					p_wf_cur_ModifyField += "$" + rwStr[1] + "$";
					
				}

			}
		}

		// hide field
		String concealString = "";
		// Rows flagged "3" are hidden, both for pending and read work and for completed ("1011",
		// "1012") or "102" statuses. Other statuses hide nothing from this list.
		if (p_wf_workStatus.equals("0") || p_wf_workStatus.equals("2")) { // 待办
																			// 待阅
			if (p_wf_processType.equals("1")) {
				List rwList = wfBD.getHideList(p_wf_cur_activityId,
						p_wf_tableId, p_wf_recordId, p_wf_moduleId);

				String[] rwStr = null;
				for (int i = 0; i < rwList.size(); i++) {
					rwStr = (String[]) rwList.get(i);
					if (rwStr[0].equals("3")) { // 隐藏

						concealString += "$" + rwStr[1] + "$";
					}
				}
			}
		} else if (p_wf_workStatus.equals("1011")
				|| p_wf_workStatus.equals("1012") || p_wf_workStatus.equals("102")){
			if (p_wf_processType.equals("1")) {
				List rwList = wfBD.getHideList(p_wf_cur_activityId,
						p_wf_tableId, p_wf_recordId, p_wf_moduleId);
				String[] rwStr = null;
				for (int i = 0; i < rwList.size(); i++) {
					rwStr = (String[]) rwList.get(i);
					if (rwStr[0].equals("3")) { // 隐藏

						concealString += "$" + rwStr[1] + "$";
					}

				}
			}
		}
		// The submitter also has the process-level hidden fields added. toString throws
		// NullPointerException if the session has no userId.
		if (p_wf_submitPersonId != null
				&& p_wf_submitPersonId.equals(request.getSession().getAttribute("userId").toString()) ) {
			List hiddenFieldList = pBD.getHiddenFieldList(p_wf_processId);
			for (int i = 0; i < hiddenFieldList.size(); i++) {
				Object oField = hiddenFieldList.get(i);
				String oFieldStr = oField + "";
				concealString += "$" + oFieldStr + "$";
			}
		}

		// Replaces rather than appends to the concealed field string, so any value set before this
		// call is lost.
		p_wf_concealField = concealString;
		List attributeRealteList = pBD.getAttributeRealteList(//
				p_wf_processId);
		request
				.setAttribute("attributeRelateList", attributeRealteList // 自定义表单联动属性
				);

		List<String[]> formFieldRelateList = null;

		formFieldRelateList = pBD.getFiledRealteList_forForm(p_wf_processId);
		request.setAttribute("fieldRelateList", formFieldRelateList);

	}

	private void setProtectField() {
		WorkFlowCommonBD wfCommonDB = new WorkFlowCommonBD();

		WorkFlowBD wfBD = new WorkFlowBD();

		// Builds "name=label;" pairs from positions 1 and 2 of each protect row.
		List protectList = wfBD.getProtectList(p_wf_cur_activityId,
				p_wf_tableId, p_wf_recordId, p_wf_moduleId);
		Object[] obj;
		String protectField = "";
		for (int i = 0; i < protectList.size(); i++) {
			obj = (Object[]) protectList.get(i);
			protectField += (obj[1].toString() + "=" + obj[2].toString() + ";");

		}

		// When there is no protect row, a placeholder entry is used so the page always receives a
		// non-empty string.
		if ("".equals(protectField))// 无保护字段时加入一个占位保护字段
			protectField = "recordId=标识;";
		request.setAttribute("protectField_w", protectField);

	}

	/**
	 * 取出评论信息
	 */
	private void getCommentList() {
		
		// The full comment list is exposed first. For custom processes (type "1") a condensed list
		// is then built, and the user's draft comment is always loaded last.
		logger.debug("开始  getCommentList");
		WorkFlowBD wfBD = new WorkFlowBD();
		List commentList = wfBD.getDealWithCommentNotBack(p_wf_tableId,
				p_wf_recordId, p_wf_processType);
		request.setAttribute("commentList_w", commentList);

		if (p_wf_processType.equals("1")) {// 自定义表单
			List<String[]> commentTmpList = new ArrayList<String[]>();

			String tmpCommField = "";
			String tmpCommType = "";
			String tmpActivityId = "";
			//增加过滤条件 将关联评论不和相应的处理评论显示在一行，
			String tmpVeridyResult = "";
			String tmpDepartId = "";
			
			String[] str2;

			if (commentList != null && commentList.size() > 0) {
				logger.debug("commentList_wcommentList_w.size:"
						+ commentList.size());
				// Each row is compared only with the last row kept. When position 14 is empty or
				// "0", consecutive rows with the same field (0) and category (5) collapse into
				// one; otherwise field, 15 and 16 must all match. For example, field/category
				// pairs (f,A),(f,A),(f,B) keep the first and third rows.
				for (int i = 0; i < commentList.size(); i++) {
					
					str2 = (String[]) commentList.get(i);
					if(str2 != null){
						logger.debug("str2.size:" + str2.length);
					}
					
					String corroboratepeople = str2[14];
					
					if(null==corroboratepeople||"".equals(corroboratepeople))
						corroboratepeople="0";
				
					if(corroboratepeople.equals("0")){
						
					if (!tmpCommField.equals(str2[0])
							|| !tmpCommType.equals(str2[5])) {
						tmpCommField = str2[0];
						tmpCommType = str2[5];
						tmpVeridyResult=str2[15];
						tmpDepartId=str2[16];
						// The condensed row keeps positions 0, 1, 5, 7, 8, 11, 9, 10 and 13 in
						// that order, so each source row needs at least 17 elements.
						commentTmpList
								.add(new String[] {
										str2[0], // 评论字段
										str2[1], // 评论内容
										str2[5], // 评论分类
										str2[7], // 评论日期
										str2[8],
										str2[11], // 评论人
										str2[9], // 批注活动id
										str2[10],// 批注活动名称
								        			str2[13] // 字体颜色
										});
					}
				}else
				{
					if (!tmpCommField.equals(str2[0])||!tmpVeridyResult.equals(str2[15]) ||!tmpDepartId.equals(str2[16])) {
						tmpCommField = str2[0];
						tmpCommType = str2[5];
						tmpVeridyResult=str2[15];
						tmpDepartId=str2[16];
						commentTmpList
								.add(new String[] {
										str2[0], // 评论字段
										str2[1], // 评论内容
										str2[5], // 评论分类
										str2[7], // 评论日期
										str2[8],
										str2[11], // 评论人
										str2[9], // 批注活动id
										str2[10],// 批注活动名称
								        str2[13] // 字体颜色
										});
					}
				}
				}
			}
			request.setAttribute("commentTmpList", commentTmpList);
		}

		getDraftComment();
	}

	private void getDraftComment() {
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId") + "";
		// Looks up this user's saved draft for the work item, and only the first row is exposed.
		String hql = "select  CONTENT , COMMENTTYPE  from  WF_DEALWITHCOMMENT_DRAFT   where WORKID=:workId  and EMPID=:empId ";
		Dbutil dbu = new Dbutil();
		Map map = new HashMap();
		// Both ids are parsed before the try block, so a non-numeric work id or a missing userId
		// session attribute throws NumberFormatException to the caller instead of being caught.
		map.put("workId", new Long(p_wf_workId));
		map.put("empId", new Long(userId));
		try {
			Object[] obj = dbu.getFirstDataBySQL(hql, map);
			if (obj != null) {
				request.setAttribute("draftCotent", obj[0]);
				request.setAttribute("draftType", obj[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据查询到的工作记录设置工作相关信息
	 * 
	 * @param obj
	 */
	private void setUpdateInfoWithObj(Object[] obj) {
		PropertiesUtil pu = PropertiesUtil.getInstance();
		String rootPath = pu.getRootPath();

		// Reads by position from the select list in setUpdateInfo. Position 0 (workFileType)
		// becomes the process name and position 6 (workType) the process type. A null column
		// becomes the text "null".
		p_wf_workId = obj[10] + "";

		p_wf_tableId = obj[8] + "";
		p_wf_formId = p_wf_tableId;

		p_wf_processId = obj[14] + "";
		p_wf_recordId = obj[9] + "";
		p_wf_mainLinkFile = obj[16] + "";
		
		p_wf_processType = obj[6] + "";
		p_wf_processName = obj[0] + "";

		p_wf_cur_activityId = obj[27] + "";
		p_wf_cur_activityName = obj[28] + "";
		p_wf_cur_BigActivityId = (obj[7] + "");
		p_wf_cur_BigActivityName = (obj[18] + "");

		// When initActivity (27) is blank, "null" or "0", the row's workActivity (7) and the name
		// from position 18 are used instead.
		if (p_wf_cur_activityId == null || p_wf_cur_activityId.equals("")
				|| p_wf_cur_activityId.equals("null")
				|| p_wf_cur_activityId.equals("0")) {
			p_wf_cur_activityId = p_wf_cur_BigActivityId;
			p_wf_cur_activityName = p_wf_cur_BigActivityName;

		}

		p_wf_submitPerson = obj[11] + "";
		p_wf_submitPersonId = obj[12] + "";
		p_wf_submitTime = obj[17] + "";
		p_wf_stepCount = obj[15] + "";
		p_wf_isStandForWork = obj[20] + "";
		p_wf_standForUserId = obj[21] + "";
		p_wf_standForUserName = obj[22] + "";
		p_wf_tranType = obj[29] + "";
		p_wf_tranFromPersonId = obj[30] + "";
		p_wf_processDeadlineDate = obj[31] + "";
		
		p_wf_emergence = obj[26] + "";

		p_wf_fromUserId = obj[34] + "";
		p_wf_fromUserName = obj[35] + "";
		p_wf_submitOrgName = obj[36] + "";

		submitOrgName = obj[36] + "";
		
		p_wf_isForkTask = obj[37] + "";
		p_wf_forkStepCount = obj[38] + "";
		p_wf_forkId = obj[39] + "";
		p_wf_fromforkActivityId = obj[40] + "";
		
		p_wf_isEzFlow = obj[42] + "";
		p_wf_ezFlowTaskId = obj[43] + "";
		p_wf_ezFlowProcessInstanceId = obj[44] + "";
		
		// The fork and ezFlow fields default to "0" so later comparisons such as
		// p_wf_isForkTask.equals("1") never see a blank value.
		if(p_wf_isForkTask==null || p_wf_isForkTask.equals("") || p_wf_isForkTask.equals("null")){
			p_wf_isForkTask = "0";
		}
		if(p_wf_forkStepCount==null || p_wf_forkStepCount.equals("") || p_wf_forkStepCount.equals("null")){
			p_wf_forkStepCount = "0";
		}
		if(p_wf_forkId==null || p_wf_forkId.equals("") || p_wf_forkId.equals("null")){
			p_wf_forkId = "0";
		}
		if(p_wf_isEzFlow==null || p_wf_isEzFlow.equals("") || p_wf_isEzFlow.equals("null")){
			p_wf_isEzFlow = "0";
		}
		if(p_wf_ezFlowTaskId==null || p_wf_ezFlowTaskId.equals("") || p_wf_ezFlowTaskId.equals("null")){
			p_wf_ezFlowTaskId = "0";
		}
		if(p_wf_ezFlowProcessInstanceId==null || p_wf_ezFlowProcessInstanceId.equals("") || p_wf_ezFlowProcessInstanceId.equals("null")){
			p_wf_ezFlowProcessInstanceId = "0";
		}
		
		p_wf_mainLinkFile = obj[16] + "";

		// The next step starts with the same fork flag as the current task.
		p_wf_nextIsForkTask = p_wf_isForkTask;

		logger.debug("开始取tips   p_wf_workId:" + p_wf_workId);
		WorkFlowButtonBD wfBD = new WorkFlowButtonBD();
		p_wf_dealTips = wfBD.getDealTipsByWorkId(p_wf_workId);

		WorkFlowCommonBD wfCBD = new WorkFlowCommonBD();
		// Re-derives the module from the row's table id, replacing the value from the request;
		// getSubInfo and the button logic use this value.
		p_wf_moduleId = wfCBD.getModuleId(p_wf_tableId);

		getSubInfo();

	}

	
	
	
	private void getSubInfo() {
		// 检测是否有子流程+得到activityClass等信息
		WorkFlowBD wfBD = null;
		// Only pending work loads sub-process data. Element 0 of the list is the main activity's
		// [activityClass, sub-process flag, sub-process type], and any further elements are
		// sub-process rows passed on as subProList. An empty list throws here.
		if (p_wf_openType.equals("waitingDeal")) {
			wfBD = new WorkFlowBD();
			WorkFlowButtonBD wfbd = new WorkFlowButtonBD(); // --动态打开子流程！
			List activitySubList = wfBD.getActivityClass_multi(p_wf_tableId,
					p_wf_recordId, p_wf_cur_activityId);

			String[] subStr = (String[]) activitySubList.get(0);// 得到主流程内容

			p_wf_activityClass = subStr[0]; // activityClass

			String sub_activitySubProc = subStr[1];
			String sub_subProcType = subStr[2];
			String sub_subProcWorkId = "";

			logger.debug("sub_subProcType:" + sub_subProcType);
			// A sub-process type of "1" also looks up the id of the existing sub-process work
			// item; otherwise subProcWorkId stays "".
			if (sub_subProcType.equals("1")) {
				sub_subProcWorkId =
				wfbd.getSubWorkId(p_wf_cur_activityId, p_wf_tableId,
						p_wf_recordId);
			}

			List subProList = new ArrayList();

			if (activitySubList.size() > 1) {
				for (int i = 1; i < activitySubList.size(); i++) {
					subProList.add(activitySubList.get(i));
				}
			}
			request.setAttribute("subProList", subProList);
			request.setAttribute("sub_subProcType", sub_subProcType);
			request.setAttribute("sub_activitySubProc",
					sub_activitySubProc);
			request.setAttribute("sub_subProcType", sub_subProcType);

			request.setAttribute("subProcWorkId", sub_subProcWorkId);
		} else {// 非待办，无需子流程
			// Non-pending work uses activity class "1" and an empty sub-process list, so the page
			// always finds the attribute.
			p_wf_activityClass = "1";
			request.setAttribute("subProList", new ArrayList());
		}
	}

	private String getTableIdByModuleId(String moduleId) {
		WorkFlowBD wfBD = new WorkFlowBD();

		ModuleVO moduleVO = new ModuleVO();
		// Integer.parseInt throws for a non-numeric module id, and get(0) throws when the module
		// has no access table; only the first table is used.
		moduleVO.setId(Integer.parseInt(moduleId));
		moduleVO.setFormType(0);

		List ModuleList = wfBD.getAccessTable(moduleVO);
		// 仅取出一条
		AccessTableVO accessTableVO = (AccessTableVO) ModuleList.get(0);
		return accessTableVO.getId() + "";
	}

// --------------------------保存查看时间
	private void setViewDate() {
			
			// Records that the current user viewed the work item, with the action text being the
			// activity name (blank when it is missing) followed by a fixed suffix. Missing userId,
			// userName or domainId session attributes throw NullPointerException.
			if(judgeNotNull(p_wf_workId)){
			
			HttpSession session = request.getSession();
			WorkLogVO WorkLogVO=new WorkLogVO();
			WorkLogVO.setSendUserId(session.getAttribute("userId")
					.toString());//查看人 ID  
			WorkLogVO.setSendUserName(session.getAttribute("userName")
					.toString());//查看人名字
			WorkLogVO.setSendAction(
					(!((p_wf_cur_activityName == null || "".equals(p_wf_cur_activityName)|| "null".equals(p_wf_cur_activityName))) ?p_wf_cur_activityName:"")+"签收");
			WorkLogVO.setReceiveUserName(" ");
			WorkLogVO.setProcessId(p_wf_processId);
			WorkLogVO.setTableId(p_wf_tableId);
			WorkLogVO.setRecordId(p_wf_recordId);
			WorkLogVO.setDomainId(session.getAttribute("domainId").toString());
			
				WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
				workFlowButtonBD.setWorkViewedDate(p_wf_workId+"",WorkLogVO);
			
			}
			
		}

	
	private boolean dealWFOnlineUser() {
		logger.debug("开始处理锁信息");
		// modifyView and waitingView never take part in the edit lock and always report it as
		// free.
		if (p_wf_openType.equals("modifyView") || p_wf_openType.equals("waitingView")) {
			request.setAttribute("onlineUserValidate", false);
			return false;
		}
		Random rand = new Random();
		// A random page key identifies this page instance in the lock record.
		String pageKey = rand.nextLong() + "";
		HttpSession session = request.getSession();
		
		String onlineEditUserName = "";
		String onlineEditUser = "";
		String onlineWorkId = "";
		boolean onlineUserValidate = false;
		// Carries the identity of the lock entry. workId is temporarily swapped to the previous
		// holder's id when that entry is deleted, then restored.
		Map pageMap = new HashMap();
		 
		{
			
			// 增加 在线信息
			pageMap.put("recordId", p_wf_recordId);
			pageMap.put("tableId", p_wf_tableId);
			pageMap.put("processId", p_wf_processId);
			pageMap.put("userAccount", session.getAttribute("userAccount").toString()); 
			pageMap.put("userName", session.getAttribute("userName").toString())  ;
			pageMap.put("workId", p_wf_workId);
			pageMap.put("pageKey", pageKey);
			
			// Returns the current holder as [userAccount, userName, workId]; the lock counts only
			// if that holder is still online.
			String[] tmpStr = wfbd.getWFOnlineUser(pageMap);
			onlineEditUser = tmpStr[0];
			onlineEditUserName = tmpStr[1];
			onlineWorkId = tmpStr[2];
			
			logger.debug("onlineEditUser："+onlineEditUser);
			logger.debug("onlineWorkId："+onlineWorkId);
			if(onlineEditUser!=null && !onlineEditUser.equals("null") && !onlineEditUser.equals("")){
				onlineUserValidate = new WorkFlowButtonBD().getOnlineUserByUserAccounts(onlineEditUser); // 该人必须在线
			}
			logger.debug("onlineUserValidate1："+onlineUserValidate);
			
			
			
			// If the holder is this same user on this same work item, the old entry is dropped and
			// the lock is treated as free.
			if (onlineEditUser.equals(session.getAttribute("userAccount").toString()) && onlineWorkId.equals(p_wf_workId) )  {
				onlineUserValidate = false;
					
				pageMap.put("workId", onlineWorkId);
					wfbd.delWFOnlineUser(pageMap);
					pageMap.put("workId", p_wf_workId);
			}
			
			logger.debug("onlineUserValidate2："+onlineUserValidate);
			logger.debug("p_wf_workStatus："+p_wf_workStatus);
			
			// For pending or read work (status "0" or "2") with no active lock, any stale entry is
			// deleted and the current user is registered as holder. For example, if user A opened
			// item 7 and then went offline, user B's open removes A's entry and takes the lock.
			if (onlineUserValidate == false && ("0".equals(p_wf_workStatus) || "2".equals(p_wf_workStatus))) {
					if (!"".equals(onlineEditUser)) {
						pageMap.put("workId", onlineWorkId);
						wfbd.delWFOnlineUser(pageMap);
						pageMap.put("workId", p_wf_workId);
					}
					wfbd.setWFOnlineUser(pageMap); // 把本人userAccount加上
					onlineEditUser = session.getAttribute("userAccount").toString();
					onlineEditUserName = session.getAttribute("userName").toString();
					onlineWorkId = p_wf_workId ;

			}
		}
		
		  request.setAttribute("onlineEditUserName", onlineEditUserName);
		  request.setAttribute("onlineUserValidate", onlineUserValidate);
		  logger.debug("onlineUserValidate："+onlineUserValidate);
		  logger.debug("结束处理锁信息");
		  // A true result means another online user holds the lock, and setUpdateInfo then leaves
		  // the page without action buttons.
		  return onlineUserValidate;
	}
	private boolean judgeNotNull(String strValue) {
		// Treats the literal "null" as empty as well, because concatenating a null value with ""
		// produces that text.
		if(strValue != null &&!strValue.equals("") &&!strValue.equals("null")){
			return true;
		}
		return false;
	}
}
