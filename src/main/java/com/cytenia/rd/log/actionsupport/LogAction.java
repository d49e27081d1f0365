/*
 * Serves the log list and print-record screens. searchLogList and searchViewPrintRecord only copy
 * request parameters into attributes and pick a view name. logListData and viewPrintRecordData
 * build paged queries, write a JSON page through printResult and return null. Before logListData
 * runs, the filter fields must be filled through their setters; it reads them to add optional LIKE
 * and date-range conditions. insertPrintRecord stores one row per print, taking the printer's
 * identity from the session, and viewPrintRecordData later lists those rows for a process instance
 * and its related records.
 */
package com.cytenia.rd.log.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.ezform.util.StringUtil;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class LogAction extends BaseActionSupport{
	private static Logger logger =  Logger.getLogger(LogAction.class.getName());
	//日志模块类型, 1、标准模块以外的日志；其他、标准日志
	private String moudleType;
	//操作人员姓名
	private String empName;
	//部门名称
	private String empOrgName;
	//操作内容
	private String oprContent;
	//操作时间
	private String oprStartTime;
	/**
	 * Upper bound in the same yyyy-MM-dd form as oprStartTime. Both bounds test po.oprStartTime,
	 * so a log is matched by when its operation began.
	 */
	private String oprEndTime;

	public String getMoudleType() {
		return moudleType;
	}


	public void setMoudleType(String moudleType) {
		this.moudleType = moudleType;
	}


	public String getEmpName() {
		return empName;
	}


	public void setEmpName(String empName) {
		this.empName = empName;
	}


	public String getEmpOrgName() {
		return empOrgName;
	}


	public void setEmpOrgName(String empOrgName) {
		this.empOrgName = empOrgName;
	}


	public String getOprContent() {
		return oprContent;
	}


	public void setOprContent(String oprContent) {
		this.oprContent = oprContent;
	}


	public String getOprStartTime() {
		return oprStartTime;
	}


	public void setOprStartTime(String oprStartTime) {
		this.oprStartTime = oprStartTime;
	}


	public String getOprEndTime() {
		return oprEndTime;
	}


	public void setOprEndTime(String oprEndTime) {
		this.oprEndTime = oprEndTime;
	}

	

	/**
	 * Copies the raw moudleType parameter into a request attribute and selects the logList view;
	 * no query runs here.
	 */
	public String searchLogList(){
		request.setAttribute("moudleType", request.getParameter("moudleType"));
		return "logList";		
	}

	@SuppressWarnings("rawtypes")
	public String logListData() throws ParseException {
		logger.debug("\u93cc\u30e8\ue1d7\u9352\u6944\u3003\u5bee\u20ac\u6fee\u5a97ogList");
		Long domainId = CommonUtils.getSessionDomainId(request);
		int pageSize = CommonUtils.getUserPageSize(request);
		// currentPage stays 0 when startPage is absent; a non-numeric value makes parseInt throw
		// NumberFormatException out of the method.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// arr below lists the same nine names in the same order, and both are passed together to
		// writeArrayJSON, so keep them aligned when adding a column.
		String viewSQL = "po.logId,po.oprStartTime,po.empName,emp.userAccounts,po.empOrgName,po.oprSubModule,po.oprContent,po.oprType,po.logIP";
		// Log and user entities are joined by the po.empId = emp.empId condition added near the
		// end; the left join supplies the organization alias that the rights filter refers to.
		String fromSQL = "com.cytenia.ezoffice.security.log.po.LogPO po,com.cytenia.org.vo.usermanager.UserPO emp left join emp.organizations organization ";
		String whereSQL = "where po.domainId="+domainId;
		//范围条件
		String moudleSql=" and po.moduleSerial in ('oa_index','oa_mobile_login','oa_systemmanager') and oprType!=4 ";//标准日志
		// "1" swaps to the complement of the three standard modules and drops the oprType filter,
		// so a log with oprType 4 in oa_index appears in neither list. Any other value, null
		// included, keeps the standard scope.
		if("1".equals(moudleType)){
			moudleSql=" and po.moduleSerial not in ('oa_index','oa_mobile_login','oa_systemmanager') ";
		}
		whereSQL+=moudleSql;//范围条件

		//权限输出控制
		HttpSession session = request.getSession();
		// The session must hold userId, orgId and userAccount; if one is missing, toString throws
		// NullPointerException.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userAccount = session.getAttribute("userAccount").toString();
		// Only the account named auditor sees every log of the domain. Everyone else gets the
		// fragment from getRightFinalWhere for right code 00*01*05, applied to the organization
		// and employee aliases.
		if(!"auditor".equals(userAccount)){
			ManagerBD managerBD = new ManagerBD();
			//权限过滤
			String rightWhere = managerBD.getRightFinalWhere(userId, orgId, "00*01*05", "organization.orgId", "emp.empId");
			whereSQL = whereSQL+" and "+rightWhere;
		}

		// Text filters are bound as named parameters wrapped in %, so they match anywhere: empName
		// "li" binds "%li%".
		HashMap paramMap = new HashMap();
		if(!CommonUtils.isEmpty(empName)){
			whereSQL = whereSQL + " and po.empName like :empName ";
			paramMap.put("empName", "%"+empName+"%");
		}
		if(!CommonUtils.isEmpty(empOrgName)){
			whereSQL = whereSQL + " and po.empOrgName like :empOrgName ";
			paramMap.put("empOrgName", "%"+empOrgName+"%");
		}
		if(!CommonUtils.isEmpty(oprContent)){
			whereSQL = whereSQL + " and po.oprContent like :oprContent ";
			paramMap.put("oprContent", "%"+oprContent+"%");
		}
		if(!CommonUtils.isEmpty(oprStartTime)){
			// The field itself is overwritten with the extended text. A yyyy-MM-dd value gains
			// 00:00:00, so the whole first day is included; any other form makes parse throw
			// ParseException out of the method.
			oprStartTime=oprStartTime+" 00:00:00";
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sdf.parse(oprStartTime);
			whereSQL = whereSQL + " and po.oprStartTime >= :oprStartTime ";
			paramMap.put("oprStartTime", d);
		}
		if(!CommonUtils.isEmpty(oprEndTime)){
			// Appending 23:59:59 makes the end day inclusive up to its last whole second.
			oprEndTime=oprEndTime+" 23:59:59";
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sdf.parse(oprEndTime);
			whereSQL = whereSQL + " and po.oprStartTime <= :oprEndTime ";
			paramMap.put("oprEndTime", d);
		}

		whereSQL = whereSQL + " and po.empId = emp.empId ";
		
		String orderBy = " order by ";
		orderBy = orderBy + "po.oprStartTime desc";
		// getHibernatePage receives HQL fragments, so the names here are entity properties, not
		// column names.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(paramMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = new String[] { "logId", "oprStartTime", "empName", "userAccounts", "empOrgName", "oprSubModule",
				"oprContent", "oprType", "logIP"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list);
		// The wrapper uses unquoted keys, so it is a JavaScript object literal rather than strict
		// JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		logger.debug("\u93cc\u30e8\ue1d7\u9352\u6944\u3003\u7f01\u64b4\u6f6blogList");
			
		// Returns null because printResult has already written the response; no view name is
		// chosen.
		return null;
	}
	/**
	 * 简单记录模版打印
	 * @return
	 */
	public String insertPrintRecord() {
		// A missing or non-numeric id becomes "0", so a row is still written with id 0 rather than
		// failing.
		String processInstId=request.getParameter("processInstId")==null?"0":request.getParameter("processInstId");
		processInstId=StringUtil.isNumber(processInstId)?processInstId:"0";
		String recordId=request.getParameter("recordId")==null?"0":request.getParameter("recordId");
		recordId=StringUtil.isNumber(recordId)?recordId:"0";
		// Attachment names are not checked and default to "0" when absent.
		String accSaveName=request.getParameter("accSaveName")==null?"0":request.getParameter("accSaveName");
		String accRealName=request.getParameter("accRealName")==null?"0":request.getParameter("accRealName");
		HttpSession session = request.getSession();
		// userId, userName and orgSelfName must be in the session, or toString throws before any
		// insert.
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgSelfName = session.getAttribute("orgSelfName").toString();
		
		// The row id comes from a database sequence through nextval, and printTime is the server
		// time at insert.
		String sql="insert into view_print_record (id,userId,userName,orgName,processInstId,recordId,accSaveName,accRealName,printTime) values (nextval(failsenduim_sequence),:userId,:userName,:orgName,:processInstId,:recordId,:accSaveName,:accRealName,:printTime) ";
		Dbutil dbutil=new Dbutil();
		HashMap varMap=new HashMap();
		varMap.put("userId",userId);
		varMap.put("userName",userName);
		varMap.put("orgName",orgSelfName);
		varMap.put("processInstId",processInstId);
		varMap.put("recordId",recordId);
		varMap.put("accSaveName",accSaveName);
		varMap.put("accRealName",accRealName);
		varMap.put("printTime",new Date());
		// On failure the caller receives error and the exception is logged with its stack trace;
		// otherwise it receives success.
		try {
			dbutil.excuteBySQLWithVarMap(sql,varMap);
			this.printResult("success");
		} catch (Exception e) {
			this.printResult("error");
			logger.error("\u7481\u677f\u7d8d\u95c4\u52ea\u6b22\u93b5\u64b3\u5d43\u7481\u677f\u7d8d\u93bb\u6391\u53c6\u93b6\u30e9\u654a\u951b\ufffd"+e.getMessage(),e);
		}
		return null;
	}
	/**
	 * 查看打印记录
	 * @return
	 */
	public String searchViewPrintRecord(){
		// These attribute names match the request parameters that viewPrintRecordData reads back
		// as viewPrintProcessInstId and viewPrintRecordId.
		request.setAttribute("viewPrintProcessInstId",request.getParameter("processInstId"));
		request.setAttribute("viewPrintRecordId",request.getParameter("recordId"));
		return "viewPrintRecord";		
	}
	/**
	 * 查看打印记录一览
	 * @return
	 * @throws ParseException
	 */
	public String viewPrintRecordData() throws ParseException {	
		logger.debug("\u93cc\u30e8\ue1d7\u9352\u6944\u3003\u5bee\u20ac\u6fee\u5aa3iewPrintRecord");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Plain SQL for getJdbcPage; printTime is formatted to minutes by the database, so it
		// reaches the JSON as text.
		String viewSQL = "id,userId,userName,orgName,accRealName,to_char(printTime,'yyyy-MM-dd hh24:mi')";
		String fromSQL = " view_print_record ";
		// A row matches when it belongs to this exact process instance and record, or when its
		// recordId is among the records related to this one with moduleId and r_moduleId both 3.
		// The same :recordId feeds both branches.
		String whereSQL = "where ((processInstId=:processInstId and recordId=:recordId) or (recordId in (select r_recordId from EZ_BPMPOOL_RELATIONPROCESS where moduleId=3 and r_moduleId=3 and recordId=:recordId ))) ";
		HashMap varMap = new HashMap();
		String queryUserName=request.getParameter("queryUserName")==null?"":request.getParameter("queryUserName");
		String queryAccName=request.getParameter("queryAccName")==null?"":request.getParameter("queryAccName");
		String viewPrintRecordId=request.getParameter("viewPrintRecordId")==null?"":request.getParameter("viewPrintRecordId");
		String viewPrintProcessInstId=request.getParameter("viewPrintProcessInstId")==null?"":request.getParameter("viewPrintProcessInstId");
		varMap.put("processInstId",viewPrintProcessInstId);
		varMap.put("recordId",viewPrintRecordId);
		if(!CommonUtils.isEmpty(queryUserName)){
			whereSQL = whereSQL + " and userName like :queryUserName ";
			varMap.put("queryUserName", "%"+queryUserName+"%");
		}
		if(!CommonUtils.isEmpty(queryAccName)){
			whereSQL = whereSQL + " and accRealName like :queryAccName ";
			varMap.put("queryAccName", "%"+queryAccName+"%");
		}
		String orderBy = " order by printTime desc ";
		Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = new String[] { "id", "userId", "userName", "orgName", "accRealName","printTime"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		logger.debug("\u93cc\u30e8\ue1d7\u9352\u6944\u3003\u7f01\u64b4\u6f6bviewPrintRecord");			
		return null;
	}
}
