/*
 * Serves the work-log pages and their data requests. The page methods return result names after
 * putting lists, scopes and verify codes into request attributes for the views. list and
 * displayList build select, from, where and order fragments from the bound query fields and the
 * session identity, page them through PageFactory, reshape each row with renderWorkLogList and
 * print JSON. The save, update, delete, import and mark-read methods call WorkLogBD and print
 * "success" only when it returns "true". A session attribute "hrm_userId", which workLogDisplay
 * stores when the attendance right check passes, replaces the session user in later calls to list,
 * displayList and workLogList.
 */
package com.cytenia.ezoffice.workmanager.worklog.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.hrm.kq.actionsupport.KQRecordAction;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.worklog.bd.WorkLogBD;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;
import com.cytenia.ezoffice.workmanager.worklog.util.WorkLogUtil;
import com.cytenia.i18n.Resource;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**********************
 * <li/><b>function:</b> 工作日志<br />
 *
 */

public class WorkLogAction extends BaseActionSupport { 

	private static final long serialVersionUID = 1L;

	/**
	 * Used only for debug messages around the list queries.
	 */
	private static Logger logger = Logger
			.getLogger(WorkLogAction.class.getName());
	
	/**
	 * Passed as the module name to JacksonUtil.writeArrayJSON and to
	 * EncryptUtil.getSysEncoderKeyVlaue, so the JSON rows and the verify codes built in
	 * modiMyWorkLog and viewWorkLog are tied to this module.
	 */
	public static final String MODULE_CODE = "WorkLogAction";	
	/**
	 * Right code checked through judgeCallRight whenever menuType is "query", and passed to
	 * ManagerBD.getRightScope to fetch the caller's viewing scope.
	 */
	private static final String WORKLOG_CONSULT_RIGHT = "04*02*01";	

	/**
	 * Bound from the request for saveMyWorkLog and updateMyWorkLog; modiMyWorkLog and viewWorkLog
	 * replace it with the loaded entity for the view.
	 */
	private WorkLogPO workLog;
	private String workLogId;
	/**
	 * Filled by modiMyWorkLog and viewWorkLog from workLogId and MODULE_CODE so the view can send
	 * it back with later requests.
	 */
	private String verifyCode;
	/**
	 * Selects the query branch: "mine", "underling" or "query"; any other value makes list and
	 * displayList add "1=2" and return no rows.
	 */
	private String menuType = "";

	/**
	 * Both dates are expected as year-month-day joined by '-'; list turns the start into midnight
	 * and the end into 23:59:59 of that day.
	 */
	private String queryByTimeFrom = "";
	private String queryByTimeTo = "";
	private String queryTaskId = "";
	/**
	 * One employee id that narrows the underling list to that person's logs.
	 */
	private String queryUnderlingEmp = "";
	/**
	 * Compared as-is with po.hadread when non-empty.
	 */
	private String queryHadRead;
	private String queryWorkLogEmpId = "";
	private String queryWorkLogEmpName = "";
	private String queryWorkLogOrgId = "";
	private String queryWorkLogOrgName = "";
	
	/**
	 * One of "day", "workweek", "week" or "month"; workLogDisplay maps it to a view, and
	 * displayList passes it to CalendarUtil to pick the period.
	 */
	private String displayType = "";
	/**
	 * queryDate, queryPeriodReferDate and queryPeriodReferOffset are passed to CalendarUtil by
	 * displayList; an empty offset lets queryDate become the reference date.
	 */
	private String queryDate = "";
	private String queryPeriodReferDate = "";
	private String queryPeriodReferOffset = "";
	
	private String queryProjectName;
	private String queryProjectCode;
	
	/**
	 * Date text in yyyy-MM-dd form; addMyWorkLog fills today when empty, and modiMyWorkLog and
	 * viewWorkLog fill it from the loaded log.
	 */
	private String formWorkLogDate;
	private String formWorkLogType;
	/**
	 * Parsed with new Float in saveMyWorkLog, and in updateMyWorkLog only when non-empty.
	 */
	private String formWorkLogManHour = "";
	private String formWorkLogStartPeriod;
	private String formWorkLogEndPeriod;

	/**
	 * Matched as a substring of po.logContent in list.
	 */
	private String	logContent;

	public WorkLogPO getWorkLog() {
		return workLog;
	}

	public void setWorkLog(WorkLogPO workLog) {
		this.workLog = workLog;
	}

	public String getWorkLogId() {
		return workLogId;
	}

	public void setWorkLogId(String workLogId) {
		this.workLogId = workLogId;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public String getMenuType() {
		return menuType;
	}

	public String getQueryByTimeFrom() {
		return queryByTimeFrom;
	}

	public void setQueryByTimeFrom(String queryByTimeFrom) {
		this.queryByTimeFrom = queryByTimeFrom;
	}

	public String getQueryByTimeTo() {
		return queryByTimeTo;
	}

	public void setQueryByTimeTo(String queryByTimeTo) {
		this.queryByTimeTo = queryByTimeTo;
	}

	public String getQueryTaskId() {
		return queryTaskId;
	}

	public void setQueryTaskId(String queryTaskId) {
		this.queryTaskId = queryTaskId;
	}

	public String getQueryUnderlingEmp() {
		return queryUnderlingEmp;
	}

	public void setQueryUnderlingEmp(String queryUnderlingEmp) {
		this.queryUnderlingEmp = queryUnderlingEmp;
	}

	public String getQueryHadRead() {
		return queryHadRead;
	}

	public void setQueryHadRead(String queryHadRead) {
		this.queryHadRead = queryHadRead;
	}

	public String getQueryWorkLogEmpId() {
		return queryWorkLogEmpId;
	}

	public void setQueryWorkLogEmpId(String queryWorkLogEmpId) {
		this.queryWorkLogEmpId = queryWorkLogEmpId;
	}

	public void setQueryWorkLogEmpName(String queryWorkLogEmpName) {
		this.queryWorkLogEmpName = queryWorkLogEmpName;
	}

	public String getQueryWorkLogEmpName() {
		return queryWorkLogEmpName;
	}

	public String getQueryWorkLogOrgId() {
		return queryWorkLogOrgId;
	}

	public void setQueryWorkLogOrgId(String queryWorkLogOrgId) {
		this.queryWorkLogOrgId = queryWorkLogOrgId;
	}

	public void setQueryWorkLogOrgName(String queryWorkLogOrgName) {
		this.queryWorkLogOrgName = queryWorkLogOrgName;
	}

	public String getQueryWorkLogOrgName() {
		return queryWorkLogOrgName;
	}

	public void setFormWorkLogManHour(String formWorkLogManHour) {
		this.formWorkLogManHour = formWorkLogManHour;
	}

	public String getFormWorkLogManHour() {
		return formWorkLogManHour;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getDisplayType() {
		return displayType;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	public String getQueryPeriodReferDate() {
		return queryPeriodReferDate;
	}

	public void setQueryPeriodReferDate(String queryPeriodReferDate) {
		this.queryPeriodReferDate = queryPeriodReferDate;
	}

	public String getQueryPeriodReferOffset() {
		return queryPeriodReferOffset;
	}

	public void setQueryPeriodReferOffset(String queryPeriodReferOffset) {
		this.queryPeriodReferOffset = queryPeriodReferOffset;
	}

	public String getQueryProjectName() {
		return queryProjectName;
	}

	public void setQueryProjectName(String queryProjectName) {
		this.queryProjectName = queryProjectName;
	}

	public String getQueryProjectCode() {
		return queryProjectCode;
	}

	public void setQueryProjectCode(String queryProjectCode) {
		this.queryProjectCode = queryProjectCode;
	}

	public String getFormWorkLogDate() {
		return formWorkLogDate;
	}

	public void setFormWorkLogDate(String formWorkLogDate) {
		this.formWorkLogDate = formWorkLogDate;
	}

	public void setFormWorkLogType(String formWorkLogType) {
		this.formWorkLogType = formWorkLogType;
	}

	public String getFormWorkLogType() {
		return formWorkLogType;
	}

	public void setFormWorkLogStartPeriod(String formWorkLogStartPeriod) {
		this.formWorkLogStartPeriod = formWorkLogStartPeriod;
	}

	public String getFormWorkLogStartPeriod() {
		return formWorkLogStartPeriod;
	}

	public void setFormWorkLogEndPeriod(String formWorkLogEndPeriod) {
		this.formWorkLogEndPeriod = formWorkLogEndPeriod;
	}

	public String getFormWorkLogEndPeriod() {
		return formWorkLogEndPeriod;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	/**
	 * <li/><b>function:</b> 获得查询条件的工作日志列表<br />
	 *
	 * @return
	 *
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String list() throws Exception {

		// The text only labels the debug lines; the query branches below test menuType again on
		// their own.
		String	logMes = "";
		if(menuType!=null && "mine".equals(menuType)){
			logMes = "查询 我的日志 列表";
		}else if(menuType!=null && "underling".equals(menuType)){
			logMes = "查询 下属日志 列表";
		}else if(menuType!=null && "query".equals(menuType)){
			logMes = "查询 日志查阅 列表";
		}else{
			logMes = "查询 未定义 列表";
		}

		logger.debug(logMes + "开始");

		// Domain, user and organization come from the session, never from request fields, so every
		// query stays inside the caller's domain.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		//考勤的待办事宜调用日志
		Long hrm_userId = (Long) request.getSession().getAttribute("hrm_userId");
		// Once workLogDisplay has stored an attendance user id in the session, the "mine" and
		// "underling" lists and the rights clause below use that user instead of the logged-in
		// one.
		if(hrm_userId!=null && !"".equals(hrm_userId)){
			userId = hrm_userId;
		}

		// The 13 selected columns keep a fixed order because renderWorkLogList reads each row by
		// index 0 to 12, and reads index 13 only for the "query" menu.
		StringBuffer	sbViewSQL	= new StringBuffer();
		sbViewSQL.append("po.logId, po.logDate, po.logType, po.startPeriod, po.endPeriod, ");
		sbViewSQL.append("po.projectName, po.logContent, po.empName, po.createdEmp, po.createdOrg, ");
		sbViewSQL.append("po.logWriteDate, po.hadread, po.leader_bj ");
		sbViewSQL.append("");

		StringBuffer	sbFromSQL	= new StringBuffer("com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO po ");
		sbFromSQL.append("");
		
		StringBuffer	sbWhereSQL	= new StringBuffer();
		// The domain restriction is always present, and "1=1" lets every later condition start
		// with " and ".
		sbWhereSQL.append("where 1=1 and po.logDomainId=").append(domainId);

		// Only the "query" menu joins the organization table, adding orgNameString as column 13
		// and matching each log's creating organization.
		if(menuType!=null && "query".equals(menuType)){
			sbViewSQL.append(", poo.orgNameString ");
			sbFromSQL.append(", com.cytenia.org.vo.organizationmanager.OrganizationVO poo ");
			sbWhereSQL.append(" and po.createdOrg = poo.orgId ");
		}
		
		// Holds the named parameters used in the where fragment; it is bound to the Page before
		// results are read.
		Map varMap = new HashMap();
		
		if(queryTaskId!=null && !"".equals(queryTaskId)){
			sbWhereSQL.append(" and po.projectTaskId=:queryTaskId ");
			varMap.put("queryTaskId", queryTaskId);
		}
		
		// The project name is wrapped in '%' for a substring match, so "ERP" becomes "%ERP%".
		if(menuType!=null && !"".equals(queryProjectName) && queryProjectName!=null){
			sbWhereSQL.append(" and po.projectName like :queryProjectName ");
			varMap.put("queryProjectName", new StringBuilder("%").append(queryProjectName).append("%").toString());
		}
		if(menuType!=null && !"".equals(logContent) && logContent!=null){
			sbWhereSQL.append(" and po.logContent like :logContent ");
			varMap.put("logContent", new StringBuilder("%").append(logContent).append("%").toString());
		}

		// "mine" restricts to logs whose creator is the effective user id.
		if( menuType!=null && "mine".equals(menuType) ){
			sbWhereSQL.append(" and po.createdEmp=:queryWorkLogEmpId ");
			varMap.put("queryWorkLogEmpId", userId);
		}else if( menuType!=null && "underling".equals(menuType) ){
			// A single underling is accepted only when it is among the user's underlings. The id
			// list from getUnderlingEmpIds has its 'a' separators turned into commas and its
			// spaces removed, and it is wrapped in commas so the check matches whole ids: "3,5a9"
			// becomes ",3,5,9,", where ",5," is found and ",50," is not; a miss adds "1=2".
			if(queryUnderlingEmp!=null && !"".equals(queryUnderlingEmp)){
				sbWhereSQL.append(" and po.createdEmp=:queryWorkLogEmpId ");
				varMap.put("queryWorkLogEmpId", queryUnderlingEmp);
				String underlingIds = new StringBuilder(",").append(new WorkLogBD().getUnderlingEmpIds(userId).replace('a', ',').replace(" ", "")).append(",").toString();
				if(underlingIds.indexOf(new StringBuilder(",").append(queryUnderlingEmp.trim()).append(",").toString())<0){
					sbWhereSQL.append(" and 1=2 ");
				}
			}else{
				// Without a chosen underling, each 'a'-separated group becomes its own "in" list
				// joined by "or": "3,5a9" yields "( po.createdEmp in ( 3,5) or po.createdEmp in (
				// 9) )". An empty id string adds "1=2", so a user with no underlings sees nothing.
				WorkLogBD bd = new WorkLogBD();
				String queryUnderlingEmps = bd.getUnderlingEmpIds(userId);
				if(!"".equals(queryUnderlingEmps)){
					sbWhereSQL.append(" and ( ");
					if(queryUnderlingEmps.indexOf("a")>0){
						String[]	arr = queryUnderlingEmps.split("a");
						for(int i=0;i<arr.length;i++){
							sbWhereSQL.append(i>0?" or ":"").append(" po.createdEmp in ( ").append(arr[i]).append(")");
						}
					}else{
						sbWhereSQL.append(" po.createdEmp in ( ").append(queryUnderlingEmps).append(" ) ");
					}
					sbWhereSQL.append(" ) ");
				}else{
					sbWhereSQL.append(" and 1=2 ");
				}
			}
		}else if( menuType!=null && "query".equals(menuType) ){
			// Employee and organization filters are optional and are ANDed together, and the
			// rights clause from ManagerBD.getRightFinalWhere is still appended, so the filters
			// can only narrow the caller's permitted scope.
			if( ( queryWorkLogEmpId!=null && !"".equals(queryWorkLogEmpId) ) || ( queryWorkLogOrgId!=null && !"".equals(queryWorkLogOrgId) ) ){//按精确条件进行查询
				if(queryWorkLogEmpId!=null  && !"".equals(queryWorkLogEmpId)){
					sbWhereSQL.append(" and po.createdEmp=:queryWorkLogEmpId ");
					varMap.put("queryWorkLogEmpId", queryWorkLogEmpId);
				}
				if(queryWorkLogOrgId!=null  && !"".equals(queryWorkLogOrgId)){
					sbWhereSQL.append(" and po.createdOrg=:queryWorkLogOrgId ");
					varMap.put("queryWorkLogOrgId", queryWorkLogOrgId);
				}
				sbWhereSQL.append(" and (").append(new ManagerBD().getRightFinalWhere(userId.toString(), orgId.toString(), orgIdString, "工作日志-日志查阅", "查看", "po.createdOrg", "po.createdEmp")).append(")");
			}else{
				// With no filter, only the rights clause from getRightFinalWhere, built on the
				// creating org and creating employee columns, limits the rows.
				ManagerBD		managerBD = new ManagerBD();
				sbWhereSQL.append(" and (").append(managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), orgIdString, "工作日志-日志查阅", "查看", "po.createdOrg", "po.createdEmp")).append(")");
			}
		}else{
			sbWhereSQL.append(" and 1=2 ");
		}

		// The start date is split on '-' and set to 00:00:00.000 of that day, with the month
		// shifted to Calendar's zero-based index (3 becomes 2); text that does not split into
		// three numbers throws.
		if(queryByTimeFrom!=null && !"".equals(queryByTimeFrom)){
			Calendar cFrom = Calendar.getInstance();
			String[]	queryByTimeFromArr = queryByTimeFrom.split("-");
			cFrom.set(Integer.parseInt(queryByTimeFromArr[0]), Integer.parseInt(queryByTimeFromArr[1])-1, Integer.parseInt(queryByTimeFromArr[2]), 0, 0, 0);
			cFrom.set(Calendar.MILLISECOND, 0);
			sbWhereSQL.append(" and ( po.logDate >= :queryByTimeFrom ) ");
			varMap.put("queryByTimeFrom", cFrom.getTime());
		}
		// The end date is set to 23:59:59 so logs from the whole last day pass the "<=" test.
		if(queryByTimeTo!=null && !"".equals(queryByTimeTo)){
			Calendar cTo = Calendar.getInstance();
			String[]	queryByTimeToArr = queryByTimeTo.split("-");
			cTo.set(Integer.parseInt(queryByTimeToArr[0]), Integer.parseInt(queryByTimeToArr[1])-1, Integer.parseInt(queryByTimeToArr[2]), 23, 59, 59);
			sbWhereSQL.append(" and ( po.logDate <= :queryByTimeTo ) ");
			varMap.put("queryByTimeTo", cTo.getTime());
		}
		if(queryHadRead!=null && !"".equals(queryHadRead)){
			sbWhereSQL.append(" and ( po.hadread = :queryHadRead ) ");
			varMap.put("queryHadRead", queryHadRead);
		}

		// Sort field and direction come straight from request parameters, not from bound fields.
		String	orderByFieldName = request.getParameter("orderByFieldName")==null? "" : request.getParameter("orderByFieldName");
		String	orderByType = request.getParameter("orderByType")==null? "" : request.getParameter("orderByType");
		//排序方向只允许 asc/desc
		if(!"".equals(orderByType) && !"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())){
			// An empty direction is left empty, which leaves the direction to the database
			// default.
			orderByType = "asc";
		}

		StringBuffer	sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		//排序字段只允许合法的属性名
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")){
			// A field that fails the identifier pattern, or is missing, falls back to newest log
			// id first; "logDate" with "desc" gives "order by  po.logDate desc".
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			sbOrderSQL.append(" po.logId desc ");
		}

		// Page size follows the user's setting; startPage defaults to 0 and throws
		// NumberFormatException when it is not an integer.
		int		pageSize = CommonUtils.getUserPageSize(request);
		int		currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// The page count and record count are read from the same Page after the variables are
		// bound, so they reflect the same filters as the rows.
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// The 16 JSON names match, by position, the 16 slots that renderWorkLogList fills;
		// "workLogId" names slot 0 and is passed with MODULE_CODE as the id field.
		StringBuffer	sbViewJsonArr = new StringBuffer();
		sbViewJsonArr.append("po.workLogId, po.logDate, po.logType, po.startPeriod, po.endPeriod, ");
		sbViewJsonArr.append("po.projectName, po.logContent, po.empName, po.createdEmp, po.createdOrg, ");
		sbViewJsonArr.append("po.logWriteDate, po.hadread, po.leader_bj, po.orgNameString, po.canManage, ");
		sbViewJsonArr.append("po.logTypeDesc");
		sbViewJsonArr.append("");
		String	whir_locale = LocaleUtils.getLocale(request);

		List	renderList =	renderWorkLogList( list, domainId, userId, menuType, whir_locale );

		JacksonUtil	util = new JacksonUtil();
		String str = util.writeArrayJSON(sbViewJsonArr.toString(), renderList, "workLogId", MODULE_CODE);

		// Wraps the rows with paging totals; the keys are written without quotes.
		str	=	"{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + str	+ "}";

		// The JSON is printed directly and null is returned, so no view is forwarded.
		printResult("success", str);

		logger.debug(logMes + "结束");

		return null;
	}
	
	/**
	 * <li/><b>function:</b> 渲染工作日志列表<br />
	 *
	 * @param list
	 * @param domainId
	 * @param userId
	 * @param menuType
	 * @param whir_locale
	 * @return
	 *
	 */
	private List renderWorkLogList(List list, Long domainId, Long userId, String menuType, String whir_locale){

		// A null or empty input yields an empty list instead of null.
		List	renList	=	new ArrayList();

		if(list!=null && list.size()>0){
			int listSize = list.size();

			WorkLogBD	bd = new WorkLogBD();
			WorkLogUtil	util = new WorkLogUtil();
			Calendar cCur = Calendar.getInstance();
			Calendar cLog = Calendar.getInstance();

			// Read once per call; it gives the number of days after writing during which the
			// user's own log is flagged as manageable.
			String	keepDay = bd.getWorkLogKeepDay(domainId.toString());

			for(int i=0;i<listSize;i++){
				Object[] obj = (Object[])list.get(i);

				// Output slots: 0 to 12 copy or reformat the selected columns, 13 holds the org
				// name, 14 is canManage and 15 is logTypeDesc.
				Object[] _obj = new Object[16];

				_obj[0] = obj[0];
				// The date's text form is cut at the first space, keeping only the date part of a
				// "date time" value.
				String logDate = obj[1]==null? "" : obj[1].toString();
				if(!"".equals(logDate) && logDate.indexOf(" ")>0){
					logDate = logDate.substring(0, logDate.indexOf(" "));
				}
				_obj[1] = logDate;
				_obj[2] = obj[2];
				
				_obj[3] = "";
				_obj[4] = "";
				// Period times are converted with WorkLogUtil.convertTimeToSeconds only for log
				// type "1"; other types leave both slots empty.
				if(obj[2]!=null && "1".equals(obj[2])){
					_obj[3] = util.convertTimeToSeconds(obj[3]==null? "" : obj[3].toString());
					_obj[4] = util.convertTimeToSeconds(obj[4]==null? "" : obj[4].toString());
				}
				
				_obj[5] = obj[5];
				_obj[6] = obj[6];
				_obj[7] = obj[7];
				_obj[8] = obj[8];
				_obj[9] = obj[9];
				_obj[10] = obj[10];
				_obj[11] = obj[11];
				_obj[12] = obj[12];
				// Rows from the other menus have only 13 columns, so reading index 13 there would
				// overrun the array.
				if(menuType!=null && "query".equals(menuType)){
					_obj[13] = obj[13];
				}else{
					_obj[13] = "";
				}
				// canManage becomes "1" only when the row's creator is the current user, leader_bj
				// is null or "1", keepDay is set and not "0", and the write time plus keepDay days
				// is still after now.
				_obj[14] = "0";
				if(obj[8]!=null && userId!=null && userId.toString().equals(obj[8].toString())){
					if( (obj[12]==null || (obj[12]!=null && "1".equals(obj[12].toString())) ) && keepDay!=null && !"".equals(keepDay) && !"0".equals(keepDay) ){
						if(obj[10]!=null && !"".equals(obj[10].toString())){
							String	logWriteDateTime = obj[10].toString();
							// The write time is parsed only when its text has a '.' fraction, as
							// in "yyyy-MM-dd HH:mm:ss.f"; without it the flag stays "0". Written
							// at 10:00 with keepDay "3", the log stays manageable until 10:00
							// three days later.
							if(logWriteDateTime.indexOf(".")>0){
								logWriteDateTime = logWriteDateTime.substring(0, logWriteDateTime.indexOf("."));
								String[]	arr = logWriteDateTime.split(" ");
								if(arr.length==2){
									String	logWriteDate = arr[0];
									String	logWriteTime = arr[1];
									String[]	arr1 = logWriteDate.split("-");
									String[]	arr2 = logWriteTime.split(":");
									if( arr1.length==3 && arr2.length==3 ){
										// cLog is reused across rows; set overwrites every field
										// but milliseconds, so the earlier row's value does not
										// leak into the date or time.
										cLog.set(Integer.parseInt(arr1[0]), Integer.parseInt(arr1[1])-1, Integer.parseInt(arr1[2]), Integer.parseInt(arr2[0]), Integer.parseInt(arr2[1]), Integer.parseInt(arr2[2]));
										//用写入日志的时间进行累加
										cLog.add(Calendar.DATE, Integer.parseInt(keepDay));
										if(cLog.after(cCur)){
											_obj[14] = "1";
										}
									}
								}
							}
						}
					}
				}

				// Type "0" gets the localized daily-log label, type "1" gets the raw period, such
				// as "08:00-08:30", and other types get an empty string.
				_obj[15] = "";
				if(obj[2]!=null){
					if("0".equals(obj[2].toString())){
						_obj[15] = Resource.getValue(whir_locale,"personalwork","myworklog.daylog");// 日写日志
					}else if("1".equals(obj[2].toString())){
						_obj[15] = obj[3]+"-"+obj[4];
					}
				}

				renList.add(_obj);

			}

			return renList;
		}else{
			return renList;
		}
		
	}

	/**
	 * <li/><b>function:</b> 获得查询条件的工作日志(每日写)列表(用于展示)<br />
	 *
	 * @return
	 *
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String displayList() throws Exception {

		// The debug label uses the same menu mapping as list.
		String	logMes = "";
		if(menuType!=null && "mine".equals(menuType)){
			logMes = "查询 我的日志 列表";
		}else if(menuType!=null && "underling".equals(menuType)){
			logMes = "查询 下属日志 列表";
		}else if(menuType!=null && "query".equals(menuType)){
			logMes = "查询 日志查阅 列表";
		}else{
			logMes = "查询 未定义 列表";
		}

		logger.debug(logMes + "开始");

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		//考勤的待办事宜调用日志
		Long hrm_userId = (Long) request.getSession().getAttribute("hrm_userId");
		// Same attendance override as in list; the effective user id is also written to the debug
		// log.
		if(hrm_userId!=null && !"".equals(hrm_userId)){
			logger.debug("---------进入--------");
			userId = hrm_userId;
		}
		logger.debug("---------userId--------"+userId);

		StringBuffer	sbViewSQL	= new StringBuffer();
		sbViewSQL.append("po.logId, po.logDate, po.logType, po.startPeriod, po.endPeriod, ");
		sbViewSQL.append("po.projectName, po.logContent, po.empName, po.createdEmp, po.createdOrg, ");
		sbViewSQL.append("po.logWriteDate, po.hadread, po.leader_bj ");
		sbViewSQL.append("");

		StringBuffer	sbFromSQL	= new StringBuffer("com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO po ");
		sbFromSQL.append("");

		StringBuffer	sbWhereSQL	= new StringBuffer();
		sbWhereSQL.append("where 1=1 and po.logDomainId=").append(domainId);

		// As in list, the "query" menu adds the organization name as column 13.
		if(menuType!=null && "query".equals(menuType)){
			sbViewSQL.append(", poo.orgNameString ");
			sbFromSQL.append(", com.cytenia.org.vo.organizationmanager.OrganizationVO poo ");
			sbWhereSQL.append(" and po.createdOrg = poo.orgId ");
		}
		
		Map varMap = new HashMap();
		
		// Unlike list, no task, project or content filters apply here; only the menu branch and
		// the period limit the rows.
		if(menuType!=null && "mine".equals(menuType)){
			sbWhereSQL.append(" and po.createdEmp=:queryWorkLogEmpId ");
			varMap.put("queryWorkLogEmpId", userId);
		}else if(menuType!=null && "underling".equals(menuType)){
			// The underling view needs an explicit employee; without one "1=2" empties the result.
			if(queryUnderlingEmp!=null && !"".equals(queryUnderlingEmp)){
				sbWhereSQL.append(" and po.createdEmp=:queryWorkLogEmpId ");
				varMap.put("queryWorkLogEmpId", queryUnderlingEmp);
			}else{
				sbWhereSQL.append(" and 1=2 ");
			}
		}else if(menuType!=null && "query".equals(menuType)){
			// Employee and organization filters, when present, are ANDed together.
			if( (queryWorkLogEmpId!=null && !"".equals(queryWorkLogEmpId)) || (queryWorkLogOrgId!=null && !"".equals(queryWorkLogOrgId)) ){//按精确条件进行查询
				if(queryWorkLogEmpId!=null && !"".equals(queryWorkLogEmpId)){
					sbWhereSQL.append(" and po.createdEmp=:queryWorkLogEmpId ");
					varMap.put("queryWorkLogEmpId", queryWorkLogEmpId);
				}
				if(queryWorkLogOrgId!=null  && !"".equals(queryWorkLogOrgId)){
					sbWhereSQL.append(" and po.createdOrg=:queryWorkLogOrgId ");
					varMap.put("queryWorkLogOrgId", queryWorkLogOrgId);
				}
			}else{
				ManagerBD		managerBD = new ManagerBD();
				// With no filter, the caller's rights clause alone limits the rows.
				sbWhereSQL.append(" and (").append(managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), orgIdString, "工作日志-日志查阅", "查看", "po.createdOrg", "po.createdEmp")).append(")");
			}
		}else{
			sbWhereSQL.append(" and 1=2 ");
		}
		
		String	whir_locale = LocaleUtils.getLocale(request);

		// Stays "[]" when displayType is empty, in which case no date limit is added either.
		String	periods = "[]";

		if( (displayType!=null && !"".equals(displayType)) ){
			// When queryDate is given and no offset is set, queryDate becomes the reference date
			// for the period.
			if(queryDate!=null && !"".equals(queryDate) && "".equals(queryPeriodReferOffset)){
				queryPeriodReferDate = queryDate;//偏移基准时间
			}
			CalendarUtil cUtil = new CalendarUtil();
			// Begin and end come from the display type, reference date and offset; the period JSON
			// is built before cFrom is shifted, so it shows the unshifted start.
			Calendar cFrom = cUtil.getQueryBeginDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
			Calendar cTo = cUtil.getQueryEndDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
			periods = cUtil.getQueryPeriodJson(displayType, cFrom, cTo, whir_locale);

			sbWhereSQL.append(" and ( po.logDate between :queryByTimeFrom and :queryByTimeTo ) ");
			// The lower bound is moved one second earlier before it is bound to the parameter.
			cFrom.add(Calendar.SECOND, -1);
			varMap.put("queryByTimeFrom", cFrom.getTime());
			varMap.put("queryByTimeTo", cTo.getTime());
		}

		// The order is fixed to newest log id first; request sort parameters are not read here.
		StringBuffer	sbOrderSQL = new StringBuffer(" order by po.logId desc ");

		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
		// One page of up to 999 rows is fetched and no paging totals are returned, so a period
		// with more rows is cut off.
		page.setPageSize(999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List list = page.getResultList();

		StringBuffer	sbViewJsonArr = new StringBuffer();
		sbViewJsonArr.append("po.workLogId, po.logDate, po.logType, po.startPeriod, po.endPeriod, ");
		sbViewJsonArr.append("po.projectName, po.logContent, po.empName, po.createdEmp, po.createdOrg, ");
		sbViewJsonArr.append("po.logWriteDate, po.hadread, po.leader_bj, po.orgNameString, po.canManage, ");
		sbViewJsonArr.append("po.logTypeDesc");
		sbViewJsonArr.append("");

		List	renderList =	renderWorkLogList( list, domainId, userId, menuType, whir_locale );

		JacksonUtil	util = new JacksonUtil();
		String str = util.writeArrayJSON(sbViewJsonArr.toString(), renderList, "workLogId", MODULE_CODE);

		// The response pairs the period description with the rows so the view can place each log
		// in its period.
		str	=	"{periodJson:" + periods + ", data:" + str	+ "}";

		printResult("success", str);

		logger.debug(logMes + "结束");

		return null;
	}

	/**************************************************************************************************************
	 *                                                              页面跳转                                                     *
	 **************************************************************************************************************/

	/**
	 * <li/><b>function:</b> 工作日志列表<br />
	 *
	 * @return
	 *
	 */
	public String workLogList(){

		// A disabled work-log module stops the page before any right check.
		if(!WhirCoreModuleManager.getModuleRight("workmanager_worklog")){
			return "nomoduleright";
		}

		// The "query" menu requires the consult right; the other menus skip this check.
		if( menuType!=null && "query".equals(menuType) && !judgeCallRight("",WORKLOG_CONSULT_RIGHT) ){
			return "noright";
		}

		Long userId = CommonUtils.getSessionUserId(request);

		//考勤的待办事宜调用日志
		Long hrm_userId = (Long) request.getSession().getAttribute("hrm_userId");
		// The attendance user id from the session replaces the logged-in user for the underling
		// list and the scope lookup.
		if(hrm_userId!=null && !"".equals(hrm_userId)){
			userId = hrm_userId;
		}

		Long orgId = CommonUtils.getSessionOrgId(request);
		// The underling menu gets the list of underlings for its selector; the query menu gets the
		// caller's scope type and range.
		if(userId!=null && !"".equals(userId) && menuType!=null && !"".equals(menuType)){
			if( "underling".equals(menuType) ){

				List underlingEmpList = new ArrayList();
				WorkLogBD bd = new WorkLogBD();
				underlingEmpList = bd.getUnderlingEmpList(userId);
				request.setAttribute("underlingEmpList", underlingEmpList);
			}else if( "query".equals(menuType) ){

				ManagerBD	mBD = new ManagerBD();
				String	scopeType = "";

				// Only the first scope row is used, with column 0 as the type. The range is "*0*"
				// for "0", "$userId$" for "1", each junior org id wrapped in '*' for "2" (so
				// "12,15" becomes "*12**15*"), "*orgId*" for "3", and columns 1 and 3 joined for
				// "4"; any other type leaves it empty.
				List rightScopeList = mBD.getRightScope( userId.toString(), WORKLOG_CONSULT_RIGHT );//查询日志权限范围
				if(rightScopeList!=null && rightScopeList.size()>0){
					Object[] obj = (Object[])rightScopeList.get(0);
					scopeType = obj[0].toString();

					String scopeRange = "";
					if( "0".equals(scopeType) ){
						scopeRange = "*0*";
					}else if( "1".equals(scopeType) ){
						scopeRange = new StringBuilder("$").append(userId).append("$").toString();
					}else if( "2".equals(scopeType) ){
						String _orgRange = mBD.getAllJuniorOrgIdByRange( new StringBuilder("*").append(orgId).append("*").toString() );
						if(_orgRange!=null && !"".equals(_orgRange)){
							String[]	arr = _orgRange.split(",");
							for(int i=0 ; i<arr.length ; i++){
								scopeRange = new StringBuilder(scopeRange).append("*").append(arr[i]).append("*").toString();
							}
						}
					}else if( "3".equals(scopeType) ){
						scopeRange = new StringBuilder("*").append(orgId).append("*").toString();
					}else if( "4".equals(scopeType) ){
						String orgRange = obj[1]==null? "" : obj[1].toString();
						String userRange = obj[3]==null? "" : obj[3].toString();
						scopeRange = new StringBuilder(orgRange).append(userRange).toString();
					}

					// scopeRange is set only when a scope row exists, while scopeType is always
					// set for the query menu and is empty when there is none.
					request.setAttribute("scopeRange", scopeRange);
				}

				request.setAttribute("scopeType", scopeType);
			}
		}

		return "workLogList";
	}

	/**
	 * <li/><b>function:</b> 工作日志(每日写)列表(用于展示)<br />
	 *
	 * @return
	 *
	 */
	public String workLogDisplay(){
		
		Long userId = CommonUtils.getSessionUserId(request);

		//考勤的待办事宜调用日志
		String	isHrm = request.getParameter("isHrm");
		logger.debug("--------------------isHrm---------------"+isHrm);
		if(isHrm!=null && !"".equals(isHrm) && judgeCallRight("",KQRecordAction.RIGHT_CODE)){
			logger.debug("--------------------进入此处---------------");
			menuType = request.getParameter("menuType");
			userId=Long.valueOf(request.getParameter("userId"));
			request.getSession().setAttribute("hrm_userId", userId);
		}
		logger.debug("--------------------userId---------------"+userId);
		if( menuType!=null && "query".equals(menuType) && !judgeCallRight("",WORKLOG_CONSULT_RIGHT) ){
			return "noright";
		}

		// Scope handling differs from workLogList: type "2" passes the junior org string as
		// returned, type "4" expands column 1 through getAllJuniorOrgIdByRange, and the result
		// goes to the "orgRange" attribute.
		Long orgId = CommonUtils.getSessionOrgId(request);
		if(userId!=null && !"".equals(userId)){
			if(menuType!=null && !"".equals(menuType)){
				if( "underling".equals(menuType) ){

					List underlingEmpList = new ArrayList();
					WorkLogBD bd = new WorkLogBD();
					underlingEmpList = bd.getUnderlingEmpList(userId);
					request.setAttribute("underlingEmpList", underlingEmpList);
				}else if( "query".equals(menuType) ){

					ManagerBD	mBD = new ManagerBD();
					String	scopeType="";

					List rightScopeList = mBD.getRightScope( userId.toString(), WORKLOG_CONSULT_RIGHT );//查询日志权限范围
					if(rightScopeList!=null && rightScopeList.size()>0){
						Object[] obj = (Object[])rightScopeList.get(0);
						scopeType = obj[0].toString();

						String orgRange = "";
						if( "0".equals(scopeType) ){
							orgRange = "*0*";
						}else if( "1".equals(scopeType) ){
							orgRange = new StringBuilder("$").append(userId).append("$").toString();
						}else if( "2".equals(scopeType) ){
							orgRange = mBD.getAllJuniorOrgIdByRange( new StringBuilder("*").append(orgId).append("*").toString() );
						}else if( "3".equals(scopeType) ){
							orgRange = new StringBuilder("*").append(orgId).append("*").toString();
						}else if( "4".equals(scopeType) ){
							orgRange = mBD.getAllJuniorOrgIdByRange( obj[1].toString() );
						}

						request.setAttribute("orgRange", orgRange);
					}

					request.setAttribute("scopeType", scopeType);
				}
			}
			
			// Each known displayType maps to its own view; an unknown or empty type, or a null
			// user id, falls through to "error".
			if( displayType!=null && !"".equals(displayType) ){
				if( "day".equals(displayType) ){
					return "displayByDay";
				}else if( "workweek".equals(displayType) ){
					return "displayByWorkweek";
				}else if( "week".equals(displayType) ){
					return "displayByWeek";
				}else if( "month".equals(displayType) ){
					return "displayByMonth";
				}
			}
		}

		return "error";
	}

	/**
	 * <li/><b>function:</b> 新增我的日志<br />
	 *
	 * @return
	 *
	 */
	public String addMyWorkLog(){

		// Empty form fields get defaults so the add form opens with today's date, type "0" and the
		// period 08:00 to 08:30.
		if(formWorkLogDate==null || "".equals(formWorkLogDate)){
			DateFormat	sdf = new SimpleDateFormat("yyyy-MM-dd");
			formWorkLogDate = sdf.format(Calendar.getInstance().getTime());
		}
		
		if(formWorkLogType==null || "".equals(formWorkLogType)){
			formWorkLogType = "0";
		}
		if(formWorkLogStartPeriod==null || "".equals(formWorkLogStartPeriod)){
			formWorkLogStartPeriod = "08:00";
		}
		if(formWorkLogEndPeriod==null || "".equals(formWorkLogEndPeriod)){
			formWorkLogEndPeriod = "08:30";
		}
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		WorkLogBD bd = new WorkLogBD();
		
		// The first row of getLastPro supplies the last project used, as name, code, id and task
		// id, so the form can preselect it; each value is empty when absent.
		List	list = bd.getLastPro(userId.toString());
		
		String proName = "";
		String proCode = "";
		String proId = "";
		String proTaskId = "";
		if(list!=null && list.size()>0){
			Object[] obj = (Object[])list.get(0);
			
			proName = obj[0]==null? "" : obj[0].toString();
			proCode = obj[1]==null? "" : obj[1].toString();
			proId = obj[2]==null? "" : obj[2].toString();
			proTaskId = obj[3]==null? "" : obj[3].toString();
		}
		
		request.setAttribute("proName", proName);
		request.setAttribute("proCode", proCode);
		request.setAttribute("proId", proId);
		request.setAttribute("proTaskId", proTaskId);
		
		return "addMyWorkLog";
	}
	
	/**
	 * <li/><b>function:</b> 修改我的日志<br />
	 *
	 * @return
	 *
	 */
	public String modiMyWorkLog(){

		// Checked against the action's module code with an empty right code.
		if(!judgeCallRight("WorkLogAction","")){
			return "noright";
		}

		Long userId = CommonUtils.getSessionUserId(request);

		// An empty id loads nothing; the view is still returned with workLog left as it was.
		if(workLogId==null || "".equals(workLogId)){//异常
			
		}else{

			// A non-numeric id throws NumberFormatException here.
			Long id = new Long(workLogId);

			WorkLogPO	workLog = null;
			
			WorkLogBD bd = new WorkLogBD();

			workLog = (WorkLogPO)bd.loadWorkLog(id);
			// The local variable shadows the field, so setWorkLog is what hands the loaded log, or
			// null, to the view.
			setWorkLog(workLog);

			if(workLog!=null){
				
				EncryptUtil  encryptUtil = new EncryptUtil();
				// The verify code is built from the id text and MODULE_CODE.
				verifyCode = encryptUtil.getSysEncoderKeyVlaue("workLogId", workLogId, MODULE_CODE);
				
				DateFormat	sdf = new SimpleDateFormat("yyyy-MM-dd");
				
				formWorkLogDate = sdf.format(workLog.getLogDate());
				
				// Comments on the log are rendered for the current session user.
				List commentList = bd.getCommentList_render(workLogId, userId);
				request.setAttribute("commentList", commentList);
			}

		}

		return "modiMyWorkLog";
	}

	/**
	 * <li/><b>function:</b> 查看日志<br />
	 *
	 * @return
	 *
	 */
	public String viewWorkLog(){

		// Same right check as modiMyWorkLog.
		if(!judgeCallRight("WorkLogAction","")){
			return "noright";
		}

		Long userId = CommonUtils.getSessionUserId(request);

		if(workLogId==null || "".equals(workLogId)){//异常
			
		}else{
			
			// A non-numeric id throws NumberFormatException here.
			Long id = new Long(workLogId);

			WorkLogPO	workLog = null;
			
			WorkLogBD bd = new WorkLogBD();

			workLog = (WorkLogPO)bd.loadWorkLog(id);
			setWorkLog(workLog);

			if(workLog!=null){
				
				EncryptUtil  encryptUtil = new EncryptUtil();
				verifyCode = encryptUtil.getSysEncoderKeyVlaue("workLogId", workLogId, MODULE_CODE);
				
				DateFormat	sdf = new SimpleDateFormat("yyyy-MM-dd");
				
				formWorkLogDate = sdf.format(workLog.getLogDate());
				
				// Loaded the same way as in modiMyWorkLog, then the project's own code is added
				// below.
				List commentList = bd.getCommentList_render(workLogId, userId);
				request.setAttribute("commentList", commentList);
				//项目的verifycode
				if(workLog.getProject()!=null && workLog.getProject().getId()!=null && !"".equals(workLog.getProject().getId())){
					// The project verify code uses the "ProjectAction" module and goes to the
					// request attribute "verifycode", not to the verifyCode field.
					String verifycode = encryptUtil.getSysEncoderKeyVlaue("projectId",workLog.getProject().getId().toString(), "ProjectAction");
					request.setAttribute("verifycode", verifycode);
				}
			}

		}

		return "viewWorkLog";
	}

	/**************************************************************************************************************
	 *                                                              页面操作                                                     *
	 **************************************************************************************************************/

	/**
	 * <li/><b>function:</b> 保存我的日志<br />
	 *
	 * @return
	 *
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public String saveMyWorkLog() {

		// Stays "false" when any session value is missing, and then nothing is printed.
		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);

		if( domainId==null || "".equals(domainId)
			|| userId==null || "".equals(userId)
			|| orgId==null || "".equals(orgId)
			|| userName==null || "".equals(userName) ){//异常
		}else{

			// Ownership, domain, write time and read state are always set on the server and
			// replace any values bound from the request; a null workLog throws
			// NullPointerException.
			workLog.setLogDomainId(domainId);
			workLog.setCreatedEmp(userId);
			workLog.setEmpName(userName);
			workLog.setCreatedOrg(orgId);
			workLog.setLogWriteDate(new Date());
			workLog.setHadread("0");
			workLog.setLeader_bj(new Integer("1"));
			// formWorkLogManHour defaults to "", and new Float("") throws NumberFormatException,
			// so the request must carry a number.
			workLog.setManHour(new Float(formWorkLogManHour));

			WorkLogBD bd = new WorkLogBD();
			// An absent projectId is passed as an empty string.
			String	projectId = request.getParameter("projectId")==null? "" : request.getParameter("projectId");
			result = bd.saveMyWorkLog(workLog, projectId);

			// Any result other than "true" leaves the response empty.
			if("true".equals(result)){
				printResult("success");
			}
		}

		return null;
	}

	/**
	 * <li/><b>function:</b> 更新我的日志<br />
	 *
	 * @return
	 *
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public String updateMyWorkLog() {

		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);

		if( domainId==null || "".equals(domainId)){//异常
		}else{

			WorkLogBD bd = new WorkLogBD();
			
			// Man hours are changed only when the form sent a value.
			if(formWorkLogManHour!=null && !"".equals(formWorkLogManHour)){
				workLog.setManHour(new Float(formWorkLogManHour));
			}
			String	projectId = request.getParameter("projectId")==null? "" : request.getParameter("projectId");
			// The stored log is reloaded by id, and the update runs only when its creator matches
			// the session user; otherwise result stays "false".
			WorkLogPO	oldLog = (workLog==null || workLog.getLogId()==null)? null : (WorkLogPO)bd.loadWorkLog(new Long(String.valueOf(workLog.getLogId())));
			Long userId = CommonUtils.getSessionUserId(request);
			if(oldLog!=null && userId!=null && userId.toString().equals(String.valueOf(oldLog.getCreatedEmp()))){
				result = bd.updateMyWorkLog(workLog, projectId);
			}

			if("true".equals(result)){
				printResult("success");
			}

		}

		return null;
	}

	/**
	 * <li/><b>function:</b> 删除我的日志<br />
	 *
	 * @return
	 *
	 */
	public String deleteMyWorkLog() {

		// Same right check as the view and edit pages.
		if(!judgeCallRight("WorkLogAction","")){
			return "noright";
		}

		String result = "false";

		Long userId = CommonUtils.getSessionUserId(request);

		if( userId==null || "".equals(userId)){//异常
		}else{

			if(workLogId==null  || "".equals(workLogId)){//异常
			}else{
				// A non-numeric id throws NumberFormatException here.
				Long id = new Long(workLogId);
				
				WorkLogBD bd = new WorkLogBD();
				result = bd.deleteMyWorkLog(id);
			}

			if("true".equals(result)){
				printResult("success");
			}
		}

		return null;
	}

	/**
	 * <li/><b>function:</b> 批量删除我的日志<br />
	 *
	 * @return
	 *
	 */
	public String batchDeleteMyWorkLog() {

		String result = "false";

		Long userId = CommonUtils.getSessionUserId(request);

		if( userId==null || "".equals(userId)){//异常
		}else{

			// Ids arrive comma-separated; one trailing comma is dropped, so "4,7," becomes "4,7".
			String	ids = request.getParameter("ids")==null? "" : request.getParameter("ids").toString();

			if(ids==null  || "".equals(ids)){//异常
			}else{
				
				if(ids.endsWith(",")){
					ids = ids.substring(0, ids.length()-1);
				}
				
				WorkLogBD bd = new WorkLogBD();
				// Every id is loaded and its creator compared with the session user; one missing
				// or foreign log stops the loop and cancels the whole batch, so either all ids are
				// deleted or none. A non-numeric id throws.
				boolean	isOwner = true;
				String[]	idArr = ids.split(",");
				for(int i=0;i<idArr.length;i++){
					WorkLogPO	po = (WorkLogPO)bd.loadWorkLog(new Long(idArr[i].trim()));
					if(po==null || !userId.toString().equals(String.valueOf(po.getCreatedEmp()))){
						isOwner = false;
						break;
					}
				}
				if(isOwner){
					result = bd.batchDeleteMyWorkLog(ids);
				}
			}

			if("true".equals(result)){
				printResult("success");
			}
		}

		return null;
	}
	
	public String importMyEventList(){
		return "importMyEventList";
	}
	
	/**
	 * <li/><b>function:</b> 批量日程导入<br />
	 *
	 * @return
	 *
	 */
	@SuppressWarnings({ "unchecked" })
	public String importMyEvent() {

		String result = "false";
		
		StringBuffer	sbResult = new StringBuffer();

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);

		if( domainId==null || "".equals(domainId)
			|| userId==null || "".equals(userId)
			|| orgId==null || "".equals(orgId)
			|| userName==null || "".equals(userName) ){//异常
		}else{

			// Event ids arrive comma-separated, with one trailing comma dropped.
			String	ids = request.getParameter("ids")==null? "" : request.getParameter("ids").toString();

			if(ids==null  || "".equals(ids)){//异常
			}else{
				
				if(ids.endsWith(",")){
					ids = ids.substring(0, ids.length()-1);
				}
				
				WorkLogBD bd = new WorkLogBD();
				
				// As read below, each logList row holds the daily id, the date as year-month-day,
				// the content, the type, the man hours (possibly empty) and the start and end
				// periods, in slots 0 to 6.
				Map map = bd.getWorkLogInfoTransFromEvent(ids);
				
				if(map!=null){
					List logList = (List)map.get("logList");
					if(logList!=null && logList.size()>0){
						int	logListSize = logList.size();

						WorkLogPO	po = null;

						Calendar	cI = Calendar.getInstance();
						Calendar	_cI = Calendar.getInstance();

						//先清除当天已存在的日志
						String	flagDelOldLogs = request.getParameter("flagDelOldLogs")==null? "" : request.getParameter("flagDelOldLogs").toString();
						// With flagDelOldLogs "1", the user's type "0" and type "1" logs on every
						// imported date are deleted in a separate pass before any insert; deleting
						// inside the insert loop would let a later row on the same date remove a
						// log just imported.
						if("1".equals(flagDelOldLogs)){
							for(int i=0;i<logListSize;i++){
								Object[] obj = (Object[])logList.get(i);
								
								String	logDate = obj[1].toString();
								
								List	l1 = bd.getUserLogList(userId.toString(), logDate, "0");
								List	l2 = bd.getUserLogList(userId.toString(), logDate, "1");
								
								if(l1!=null){
									for(int x=0;x<l1.size();x++){
										bd.deleteWorkLog(((WorkLogPO)l1.get(x)).getLogId());
									}
								}
								if(l2!=null){
									for(int y=0;y<l2.size();y++){
										bd.deleteWorkLog(((WorkLogPO)l2.get(y)).getLogId());
									}
								}
							}
						}

						for(int i=0;i<logListSize;i++){
							po = new WorkLogPO();
							
							po.setLogDomainId(domainId);
							po.setCreatedEmp(userId);
							po.setEmpName(userName);
							po.setCreatedOrg(orgId);
							// cI is created once, so every imported log gets the same write time.
							po.setLogWriteDate(cI.getTime());
							po.setLogResult("");
							po.setLogRemark("");
							po.setWeather("");
							po.setHadread("0");
							po.setLeader_bj(new Integer("1"));
							
							Object[] obj = (Object[])logList.get(i);
							
							po.setDailyId(obj[0].toString());
							String	logDate = obj[1].toString();

							String[] arr = logDate.split("-");
							if(arr.length==3){
								// The event date is set to midnight with milliseconds cleared,
								// matching how list compares log dates.
								_cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]), 0, 0, 0);
								_cI.set(Calendar.MILLISECOND, 0);
							}
							po.setLogDate(_cI.getTime());
							
							po.setLogContent(obj[2].toString());
							po.setLogType(obj[3].toString());
							if(!"".equals(obj[4].toString())){
								po.setManHour(new Float(obj[4].toString()));
							}
							po.setStartPeriod(obj[5].toString());
							po.setEndPeriod(obj[6].toString());
							
							// Imported logs are saved with an empty project id.
							result = bd.saveMyWorkLog(po, "");
							
							// Each save result is collected, so "true,true,false," ends as
							// "failure".
							sbResult.append(result).append(",");
						}
					}
				}
				
			}

			// An empty result string means no log was built (no ids, no map or an empty logList),
			// which prints the out-of-range message; any "false" prints "failure".
			if( "".equals(sbResult.toString()) ){
				printResult("您选择的日程不在有效时间范围内！");
			}else if(sbResult.toString().indexOf("false")<0){
				printResult("success");
			}else{
				printResult("failure");
			}
		}

		return null;
	}
	

	/**
	 * <li/><b>function:</b> 更新日志为已阅<br />
	 *
	 * @return
	 *
	 */
	public String updateWorkLogIsViewed() {

		String result = "false";

		Long userId = CommonUtils.getSessionUserId(request);

		if( userId==null || "".equals(userId)){//异常
		}else{

			if(workLogId==null  || "".equals(workLogId)){//异常
			}else{

				// A non-numeric id throws NumberFormatException here.
				Long id = new Long(workLogId);
				
				WorkLogBD bd = new WorkLogBD();

				// WorkLogBD marks the log as read; "success" is printed only when it returns
				// "true".
				result = bd.updateWorkLogIsViewed(id);

			}

		}

		if("true".equals(result)){
			printResult("success");
		}
		
		return null;
	}
	
	/**
	 * <li/><b>function:</b> 根据任务查看工作日志<br />
	 *
	 * @return
	 *
	 */
	public String workLogForTask(){
		
		String taskId = request.getParameter("taskId");
		
		// Stored in queryTaskId, which list uses to filter by po.projectTaskId.
		setQueryTaskId(taskId);
		
		return "viewTaskWorkLog";
	}

	/**************************************************************************************************************
	 *                                                              页面异常                                                     *
	 **************************************************************************************************************/

	/**
	 * <li/><b>function:</b> 暂未开通<br />
	 *
	 * @return
	 *
	 */
	public String undone() {
		return "undone";
	}

	/**
	 * <li/><b>function:</b> 错误<br />
	 *
	 * @return
	 *
	 */
	public String error() {
		return "error";
	}

}
