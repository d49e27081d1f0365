/*
 * Serves the workflow "deal with" list pages. dealList builds the status dropdown for the page,
 * and list reads openType and hands off to getIJoinProcesses (process instances the session user
 * took part in, or only those with status BACK) or to findstandfor (proxy tasks). Both query
 * EzFlowDealQueryService and step back one page when the requested page comes back empty. They
 * turn each entity into an Object[] whose order matches a field-name array, then write a
 * pager-plus-data envelope through printResult. The setters must fill openType and the search
 * fields before list runs. list also sets local and rewrites the date fields that the helpers
 * read.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.i18n.Resource;
import com.cytenia.service.api.ezflowservice.EzFlowDealQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceEntity;
import org.apache.log4j.Logger;

/**
 * 工作流--处理事务Action
 * 
 */
public class EzFlowDealWithAction extends EzFlowBaseAction {
	/**
	 * The logger is created under EzFlowMyFlowAction's class name, so this class's debug output
	 * appears under that logger.
	 */
	private static Logger logger = Logger.getLogger(EzFlowMyFlowAction.class.getName());
	/** 模块代码 */
	public static final String MODULE_CODE = "WFDealWithAction";
	/** 查询框字段名 */
	private String whir_processRemindField = "";
	/** 发起人 */
	private String whir_startUserName;
	/** 程序名 */
	private String processDefinitionKey;
	/** 流转状态 */
	private String whir_status;
	/** 是否自定义时间 */
	private boolean searchDateType = false;

	/**
	 * Start of the custom date range. list replaces every "-" with "/" before any query reads it,
	 * so yyyy-MM-dd becomes yyyy/MM/dd.
	 */
	private String sBeginDate;

	/**
	 * End of the custom date range, normalized the same way as sBeginDate.
	 */
	private String sEndDate;

	/** 打开列表类型 */
	private String openType;

	/**
	 * The default is replaced from the session locale in dealList and list. The deal* helpers use
	 * it for Resource lookups, so they see whatever list last stored.
	 */
	private String local = "zh_CN";
	/** 流程实例ID */
	private String n_processInstanceId;
	/** 被代理人账号 */
	private String be_proxy_userAccount;
	/** 代理人账号 */
	private String proxy_userAccount;
	/** 按流程ID查找，逗号分隔 */
	private String searchProcessIds = "";

	/**
	 * Comma-separated package ids. They are used only when searchProcessIds is empty, where
	 * initProcessIdsWithPackageIds turns them into process ids.
	 */
	private String searchPackageIds;

	/**
	 * Builds searchStatusList as id/name maps: -101 (all), 1 (transacting) and 100 (transacted),
	 * plus -1 (returned) and -2 (cancelled) only for openType "myTask". Returns the "dealList"
	 * view name.
	 */
	public String dealList() {
		logger.debug("开始dealList页面");
		// The session must hold the locale attribute; calling toString on a missing attribute
		// throws NullPointerException.
		local = request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		List statusList = new ArrayList();
		Map allStatus = new HashMap();
		allStatus.put("id", "-101");
		allStatus.put("name", Resource.getValue(local, "filetransact", "file.total"));
		Map transactingStatus = new HashMap();
		transactingStatus.put("id", "1");
		transactingStatus.put("name", Resource.getValue(local, "workflow", "workflow.Transacting"));
		Map transactedStatus = new HashMap();
		transactedStatus.put("id", "100");
		transactedStatus.put("name", Resource.getValue(local, "workflow", "workflow.Transacted"));
		Map returnStatus = new HashMap();
		returnStatus.put("id", "-1");
		returnStatus.put("name", Resource.getValue(local, "workflow", "workflow.Return"));
		Map cancelStatus = new HashMap();
		cancelStatus.put("id", "-2");
		cancelStatus.put("name", Resource.getValue(local, "workflow", "workflow.Cancel"));
		statusList.add(allStatus);
		statusList.add(transactingStatus);
		statusList.add(transactedStatus);
		// openType must already be set, because equals is called on it.
		if (openType.equals("myTask")) {
			statusList.add(returnStatus);
			statusList.add(cancelStatus);
		}
		request.setAttribute("searchStatusList", statusList);
		return "dealList";
	}

	/**
	 * 获取查询结果
	 */
	public String list() {

		// Returns null because each branch writes its response directly through printResult. The
		// locale must be read first so the row builders use the right language.
		local = request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		// The fields are normalized in place. getIJoinProcesses passes these slash-form values to
		// the service but echoes the raw request parameters back as attributes.
		if (sBeginDate != null) {
			sBeginDate = sBeginDate.replaceAll("-", "/");
		}
		if (sEndDate != null) {
			sEndDate = sEndDate.replaceAll("-", "/");
		}

		// "relation" and "ibacked" share one query path and differ only in the BACK status filter.
		// Any other openType writes no response at all.
		if (openType.equals("relation")) {
			// 相关的
			getIJoinProcesses("relation");
		}

		if (openType.equals("ibacked")) {// 我退回的
			getIJoinProcesses("ibacked");
		}
		if (openType.equals("standfor")) {// 代理人的
			findstandfor();
		}
		return null;
	}

	/**
	 * Lists proxy tasks. Most criteria come straight from request parameters, with absent ones
	 * becoming "", while fieldName, searchDateType and the dates come from the fields.
	 */
	private void findstandfor() {
		EzFlowDealQueryService service = new EzFlowDealQueryService();
		String fieldName = whir_processRemindField;
		// 查询条件
		String startUserName = request.getParameter("whir_startUserName") == null ? "" : request.getParameter("whir_startUserName");

		String searchDateType_str = "";
		if (searchDateType) {
			searchDateType_str = "true";
		}
		String workName = request.getParameter("processDefinitionKey") == null ? "" : request.getParameter("processDefinitionKey");// 程序名
		// The local proxy_userAccount shadows the field of the same name. getproxyTask receives
		// the proxy_userAccount parameter first and be_proxy_userAccount second.
		String proxyAccount = request.getParameter("be_proxy_userAccount") == null ? "" : request.getParameter("be_proxy_userAccount");
		String proxy_userAccount = request.getParameter("proxy_userAccount") == null ? "" : request.getParameter("proxy_userAccount");
		logger.debug("proxy_userAccount:" + proxyAccount);
		logger.debug("userAccount:" + proxy_userAccount);
		Integer taskStatus = null;
		String status = request.getParameter("whir_status");
		// -101 is the "all" entry from dealList, so it leaves taskStatus null. Any other value
		// that passes judgeNull must parse as an integer or a NumberFormatException is thrown.
		if (EzFlowUtil.judgeNull(status) && !status.equals("-101")) {
			taskStatus = new Integer(status);
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		int startNum = 0;
		int curPage = 0;
		if (request.getParameter("startPage") != null) {
			// startPage is 1-based and becomes a row offset. For example, startPage 3 with
			// pageSize 15 gives offset 30, and that offset is what the service receives.
			curPage = (Integer.parseInt(request.getParameter("startPage")) - 1) * pageSize;
			startNum = (Integer.parseInt(request.getParameter("startPage")) - 1) * pageSize;
		}
		// 排序
		String orderField = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// The workSubmitTime column shown in the list is sorted on s_startTime.
		if (orderField.equals("workSubmitTime"))
			orderField = "s_startTime";

		Map reslut = service.getproxyTask(proxy_userAccount, proxyAccount, fieldName, startUserName, searchDateType_str, sBeginDate, sEndDate, workName, orderField,
				orderType, "" + curPage, "" + pageSize, taskStatus);

		String resultCount = null;
		List resultList = new ArrayList();

		// A missing count becomes "0" and a missing list stays empty, so the later Long parse and
		// size check always have a value.
		resultCount = reslut.get("resultCount") == null ? "0" : reslut.get("resultCount").toString();
		if (reslut.get("resultList") != null) {
			resultList = (List) reslut.get("resultList");
		}

		// When a page past the first is empty, for example after its last rows disappeared, the
		// query is repeated once, one page earlier. Offset 30 with pageSize 15 is retried at
		// offset 15. Offset 0 is never retried.
		if (resultList.size() == 0 && curPage >= pageSize) {
			startNum = curPage - pageSize;
			int pageIndex = startNum / pageSize + 1;
			// 当前页无数据时退回上一页重新查询
			reslut = service.getproxyTask(proxy_userAccount, proxyAccount, fieldName, startUserName, searchDateType_str, sBeginDate, sEndDate, workName, orderField,
					orderType, startNum + "", pageSize + "", taskStatus);
			// 获取重新查询的数据
			resultCount = "0";
			resultList = new ArrayList();

			resultCount = reslut.get("resultCount") == null ? "0" : reslut.get("resultCount").toString();
			if (reslut.get("resultList") != null) {
				resultList = (List) reslut.get("resultList");
			}
		}

		List list = dealHistoricTaskInstance(resultList);
		long count = new Long(resultCount);
		// Ceiling division: count 31 with pageSize 15 gives 2 remainder 1, so 3 pages, and a count
		// of 0 gives 0 pages.
		long pageCount = count / pageSize;
		if (count % pageSize != 0) {
			pageCount = pageCount + 1;
		}

		JacksonUtil util = new JacksonUtil();
		// These 22 names must stay in the same order as the Object[] built in
		// dealHistoricTaskInstance; adding or moving a value there requires the same change here.
		String field[] = { "p_wf_taskId", "activityId", "activityName", "priority", "submitOrg", "workSubmitTime", "taskTitle", "taskUserName", "dueDate",
				"p_wf_recordId", "status", "p_wf_processId", "p_wf_processInstanceId", "_curDisActivityName", "_curDisEmpName", "processDefKey", "overType",
				"startUserName", "whir_isTransfer", "whir_isProxy", "whir_proxyAssigneeName", "_workTitle" };

		String writeArrayJSON = util.writeArrayJSON(field, list, "p_wf_taskId", "WFDealWithAction");
		// The output has the shape {pager:{pageCount:N,recordCount:M},data:...}, with the keys
		// written unquoted.
		printResult("success", "{pager:{" + "pageCount:" + pageCount + ",recordCount:" + count + "},data:" + writeArrayJSON + "}");
	}

	/**
	 * flag is "relation" or "ibacked". Only "ibacked" adds the BACK status filter; the query,
	 * paging fallback and output format are otherwise shared.
	 */
	private void getIJoinProcesses(String flag) {
		// This must run before processIdSet is built, because it may fill searchProcessIds from
		// searchPackageIds.
		initProcessIdsWithPackageIds();
		HttpSession session = request.getSession();
		// Concatenating with "" makes a missing session attribute the string "null" instead of
		// throwing.
		String userAccount = session.getAttribute("userAccount") + "";
		EzFlowDealQueryService service = new EzFlowDealQueryService();
		// 查询条件
		String fieldName = whir_processRemindField;
		String searchDate = "";
		if (searchDateType) {
			searchDate = "true";
		}
		String startTime = request.getParameter("sBeginDate") == null ? "" : request.getParameter("sBeginDate");
		String endTime = request.getParameter("sEndDate") == null ? "" : request.getParameter("sEndDate");
		request.setAttribute("sBeginDate", startTime);
		request.setAttribute("sEndDate", endTime);
		Integer taskStatus = null;
		// Unlike findstandfor, this path does not exclude -101, so any value that passes judgeNull
		// is sent to the service as an integer status.
		if (EzFlowUtil.judgeNull(whir_status)) {
			taskStatus = new Integer(whir_status);
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int startNum = 0;
		int curPage = 0;
		if (request.getParameter("startPage") != null) {
			curPage = (Integer.parseInt(request.getParameter("startPage")) - 1) * pageSize;
			startNum = (Integer.parseInt(request.getParameter("startPage")) - 1) * pageSize;
		}
		String status = null;
		if (flag.equals("ibacked"))
			status = "BACK";

		String orderField = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		if (orderField.equals("workSubmitTime"))
			orderField = "s_startTime";

		Set processIdSet = new HashSet();
		// Ids are split on commas into a set, so duplicates collapse. A blank value or "null" in
		// any letter case leaves the set empty.
		if (null != searchProcessIds && searchProcessIds.trim().length() > 0 && !searchProcessIds.toUpperCase().equals("NULL")) {
			String[] ids = searchProcessIds.split(",");
			for (String processId : ids) {
				processIdSet.add(processId);
			}
		}

		Map returnmap = service.getIJoinProcesses(userAccount, fieldName, whir_startUserName, searchDate, sBeginDate, sEndDate, processDefinitionKey, orderField, orderType,
				"" + curPage, "" + pageSize, taskStatus, status, processIdSet);

		String resultCount = null;
		List resultList = new ArrayList();

		resultCount = returnmap.get("resultCount") == null ? "0" : returnmap.get("resultCount").toString();
		if (returnmap.get("resultList") != null) {
			resultList = (List) returnmap.get("resultList");
		}

		// The offset is turned into a 1-based page index and back again, which lands one page
		// earlier. Offset 30 with pageSize 15 gives startNum 15, page 2, then offset 15 again.
		if (resultList.size() == 0 && curPage >= pageSize) {
			startNum = curPage - pageSize;
			curPage = startNum / pageSize + 1;

			startNum = (curPage - 1) * pageSize;

			returnmap = service.getIJoinProcesses(userAccount, fieldName, whir_startUserName, searchDate, sBeginDate, sEndDate, processDefinitionKey, orderField, orderType,
					"" + startNum, "" + pageSize, taskStatus, status, processIdSet);

			resultCount = "0";
			resultList = new ArrayList();

			resultCount = returnmap.get("resultCount") == null ? "0" : returnmap.get("resultCount").toString();
			if (returnmap.get("resultList") != null) {
				resultList = (List) returnmap.get("resultList");
			}
		}
		// The session account is copied into every row as curUserAccount.
		List dealedList = dealHistoricInstance(resultList, userAccount);
		long count = new Long(resultCount);
		long pageCount = count / pageSize;
		if (count % pageSize != 0) {
			pageCount = pageCount + 1;
		}
		JacksonUtil util = new JacksonUtil();
		// These 15 names must match the order of the Object[] built in dealHistoricInstance.
		String field[] = { "p_wf_processInstanceId", "p_wf_processId", "p_wf_recordId", "startOrgId", "submitOrg", "workSubmitTime", "status", "formKey", "_workTitle",
				"_curDisActivityName", "_curDisEmpName", "startUserName", "endTime", "updateURL", "curUserAccount" };

		String writeArrayJSON = util.writeArrayJSON(field, dealedList, "p_wf_processInstanceId", "WFDealWithAction");
		printResult("success", "{pager:{" + "pageCount:" + pageCount + ",recordCount:" + count + "},data:" + writeArrayJSON + "}");
	}

	/**
	 * 处理历史实例数据
	 * 
	 * @param list
	 * @param curUserAccount
	 */
	private List dealHistoricInstance(List list, String curUserAccount) {
		// Maps each process instance to a 15-element row. The status selects the display text: 100
		// transacted, -1 returned, -2 cancelled, -3 deleted, and any other value shows the current
		// activity with an "in progress" suffix. The title joins the starter name, the "initiated"
		// text, the remind title and that suffix.
		List returnList = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// The service must return HistoricProcessInstanceEntity objects; any other type
				// throws ClassCastException.
				HistoricProcessInstanceEntity logEntity = (HistoricProcessInstanceEntity) list.get(i);
				String workTitle = logEntity.getWhir_startUserName() + Resource.getValue(local, "workflow", "workflowAnalysis.Initiated");
				String curDisEmpName = "";
				String curDisActivityName = "&nbsp;";
				if (logEntity.getWhir_status() == 100) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.Transacted");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.iscomplete");
				} else if (logEntity.getWhir_status() == -1) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.Return");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isbeback");
				} else if (logEntity.getWhir_status() == -2) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.Cancel");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isbecancel");
				} else if (logEntity.getWhir_status() == -3) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.newactivitybuttondelete");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isdelete");
				} else {
					curDisActivityName = logEntity.getWhir_dealingActivity() == null ? "" : logEntity.getWhir_dealingActivity();
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isindoing");
				}

				// The start time must be non-null for formatting, while a null end time becomes
				// "". simpleDateFormat comes from the base action.
				Object[] obj = { logEntity.getId(), logEntity.getProcessDefinitionId(), logEntity.getBusinessKey(), logEntity.getWhir_startOrgId(),
						logEntity.getWhir_startOrgName(), simpleDateFormat.format(logEntity.getStartTime()), logEntity.getWhir_status(), logEntity.getWhir_formKey(),
						workTitle + logEntity.getWhir_remindTitle() + curDisEmpName, curDisActivityName, logEntity.getWhir_dealingUsers(), logEntity.getWhir_startUserName(),
						(logEntity.getEndTime() == null ? "" : simpleDateFormat.format(logEntity.getEndTime())), logEntity.getWhir_updateURL(), curUserAccount };
				returnList.add(obj);
			}
		}
		return returnList;
	}

	/**
	 * 处理历史任务数据
	 * 
	 * @param list
	 */
	private List dealHistoricTaskInstance(List list) {
		// Maps each historic task to a 22-element row, using the same status-to-text rules as
		// dealHistoricInstance but reading the task's s_-prefixed process fields.
		List returnList = new ArrayList();
		if (list != null && list.size() > 0) {
			Object curActivityName = null;
			String curDisActivityName = "";
			String processDefKey = "";
			for (int i = 0; i < list.size(); i++) {
				HistoricTaskInstance task = (HistoricTaskInstance) list.get(i);

				String processId = task.getProcessDefinitionId();
				// Engine process definition ids have the form key:version:id. Cutting at the last
				// colon twice leaves the key, for example "leave:3:501" gives "leave:3" and then
				// "leave". An id with fewer than two colons throws
				// StringIndexOutOfBoundsException.
				curDisActivityName = processId.substring(0, processId.lastIndexOf(":"));
				processDefKey = curDisActivityName.substring(0, curDisActivityName.lastIndexOf(":"));

				String workTitle = task.getS_whir_startUserName() + Resource.getValue(local, "workflow", "workflowAnalysis.Initiated");
				String curDisEmpName = "";
				// This reuses the variable after the key has been taken, so the intermediate
				// "key:version" value is discarded.
				curDisActivityName = "&nbsp;";
				if (task.getS_whir_status() == 100) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.Transacted");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.iscomplete");
				} else if (task.getS_whir_status() == -1) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.Return");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isbeback");
				} else if (task.getS_whir_status() == -2) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.Cancel");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isbecancel");
				} else if (task.getS_whir_status() == -3) {
					curDisActivityName = Resource.getValue(local, "workflow", "workflow.newactivitybuttondelete");
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isdelete");
				} else {
					curDisActivityName = task.getS_whir_dealingActivity() == null ? "" : task.getS_whir_dealingActivity();
					curDisEmpName = Resource.getValue(local, "workflow", "workflow.isindoing");
				}

				// overType is always the string "false", and a null due date becomes "".
				Object[] obj = { task.getId(), task.getTaskDefinitionKey(), task.getName(), task.getPriority(), task.getS_whir_startOrgName(),
						simpleDateFormat.format(task.getS_startTime()), task.getWhir_remindTitle(), task.getWhir_assigneeName(),
						task.getDueDate() == null ? "" : simpleDateFormat.format(task.getDueDate()), task.getS_businessKey(), task.getS_whir_status(),
						task.getProcessDefinitionId(), task.getProcessInstanceId(), curDisActivityName, task.getS_whir_dealingUsers(), processDefKey, "false",
						task.getS_whir_startUserName(), task.getWhir_isTransfer(), task.getWhir_isProxy(), task.getWhir_proxyAssigneeName(),
						workTitle + task.getS_whir_remindTitle() + curDisEmpName };
				returnList.add(obj);
			}
		}
		return returnList;

	}

	public String getWhir_processRemindField() {
		return whir_processRemindField;
	}

	public void setWhir_processRemindField(String whir_processRemindField) {
		this.whir_processRemindField = whir_processRemindField;
	}

	public String getWhir_startUserName() {
		return whir_startUserName;
	}

	public void setWhir_startUserName(String whir_startUserName) {
		this.whir_startUserName = whir_startUserName;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}

	public String getWhir_status() {
		return whir_status;
	}

	public void setWhir_status(String whir_status) {
		this.whir_status = whir_status;
	}

	public boolean isSearchDateType() {
		return searchDateType;
	}

	public void setSearchDateType(boolean searchDateType) {
		this.searchDateType = searchDateType;
	}

	public String getSBeginDate() {
		return sBeginDate;
	}

	public void setSBeginDate(String beginDate) {
		sBeginDate = beginDate;
	}

	public String getSEndDate() {
		return sEndDate;
	}

	public void setSEndDate(String endDate) {
		sEndDate = endDate;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public String getN_processInstanceId() {
		return n_processInstanceId;
	}

	public void setN_processInstanceId(String n_processInstanceId) {
		this.n_processInstanceId = n_processInstanceId;
	}

	public String getBe_proxy_userAccount() {
		return be_proxy_userAccount;
	}

	public void setBe_proxy_userAccount(String be_proxy_userAccount) {
		this.be_proxy_userAccount = be_proxy_userAccount;
	}

	public String getProxy_userAccount() {
		return proxy_userAccount;
	}

	public void setProxy_userAccount(String proxy_userAccount) {
		this.proxy_userAccount = proxy_userAccount;
	}

	/**
	 * Runs only when package ids are given and no process ids are set (empty or "null"). It looks
	 * up the designer ids of every process in those packages through the package and pack join
	 * tables, then joins them with commas into searchProcessIds.
	 */
	private void initProcessIdsWithPackageIds() {
		if (null != searchPackageIds && !searchPackageIds.equals("") && !searchPackageIds.equals("null")
				&& (null == searchProcessIds || searchProcessIds.equals("") || searchProcessIds.equals("null"))) {
			String sql = "select d.id " + " from ez_flow_de_designer d, ez_flow_re_pack_pde pd, wf_package p " + " where d.processid = pd.processid_  "
					+ " and pd.packageid_ = p.packagecode  " + " and p.wf_package_id in (:vPackageIds) ";
			String[] packageIds = searchPackageIds.split(",");
			List vPackageIds = new ArrayList();
			for (String packageId : packageIds) {
				vPackageIds.add(packageId);
			}
			Dbutil util = new Dbutil();
			Map params = new HashMap();
			params.put("vPackageIds", vPackageIds);
			// Cleared before the query, so if no rows come back or the query throws,
			// searchProcessIds stays "" and getIJoinProcesses builds an empty processIdSet.
			searchProcessIds = "";
			try {
				// The list is bound to the named :vPackageIds parameter of the IN clause, and each
				// row is read as an Object[] whose first column is d.id.
				List queryList = util.getDataListBySQL(sql, params);
				if (null != queryList && queryList.size() > 0) {
					for (Object[] object : (List<Object[]>) queryList) {
						searchProcessIds += object[0] + ",";
					}
				}
				if (null != searchProcessIds && !searchProcessIds.equals("") && !searchProcessIds.equals("null")) {
					// Drops the trailing comma left by the loop; rows 7 and 9 give "7,9," and then
					// "7,9".
					searchProcessIds = searchProcessIds.substring(0, searchProcessIds.length() - 1);
				}
			} catch (Exception e) {
				// Exceptions are only printed, so the list request still goes on without a
				// process-id filter.
				e.printStackTrace();
			}
		}
	}

	public String getSearchProcessIds() {
		return searchProcessIds;
	}

	/**
	 * A value set here stops initProcessIdsWithPackageIds from replacing it, even when
	 * searchPackageIds is also given.
	 */
	public void setSearchProcessIds(String searchProcessIds) {
		this.searchProcessIds = searchProcessIds;
	}

	public String getSearchPackageIds() {
		return searchPackageIds;
	}

	/**
	 * Read only by initProcessIdsWithPackageIds, and only while searchProcessIds is empty or
	 * "null".
	 */
	public void setSearchPackageIds(String searchPackageIds) {
		this.searchPackageIds = searchPackageIds;
	}
}
