/*
 * Serves the per-user workflow time statistics pages. allUser finds the users who handled work in
 * a date range. getDealwithFile counts one user's handled items per workflow package. The two
 * analysisView methods load per-activity average times for one process and draw them as a 3D bar
 * chart. Request values arrive in the string fields, and dealTime turns the search date strings
 * into searchStartDate_d and searchEndDate_d, which the query helpers read, so dealTime has to run
 * before them. Old workflows are read from wf_work and ezFlow from its history task tables by user
 * account; whenever both run, the old-workflow query runs first, because the ezFlow step merges
 * into its results. Results reach the page only as request attributes such as userList,
 * packageList, activityList and filename.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workflowAnalysis.bd.EzflowAnalysisBD;
import com.cytenia.ezoffice.workflowAnalysis.bd.WorkflowAnalysisBD;
import com.cytenia.i18n.Resource;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.ui.TextAnchor;

/**
 * Workflow time-consumption statistics per handling user, covering both old workflows (wf_work)
 * and ezFlow history tasks. Every public entry point checks RIGHT_CODE first and returns "noright"
 * when the check fails.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class WFAnalysisUserDealTimeAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(WFAnalysisOutTimeUserAction.class.getName());
	
	public static final String MODULE_CODE = "WFSetupAction";
	
	
	// Date range as yyyy-MM-dd strings. dealTime parses them into the _d fields, and when either
	// one is missing it writes the defaults back here, so the form shows the range that was
	// actually used.
	private String searchStartDate;
	private String searchEndDate;
	// "$"-delimited employee ids. In allUser the values "", "null" and null all count as no
	// selection.
	private String searchUserIds;
	private String searchUserNames;
	// Package id, checked as numeric in allUser. The workflow id carries a "wf_" or "ezflow_"
	// prefix, and that prefix picks the engine to query.
	private String searchWorkflowPackageId;
	private String searchWorkflowId;
	
	// Employee id whose work getDealwithFile and the analysisView methods report on. getUserInfo
	// fills the name, total name and account from it.
	private String analysisUserId;
	private String analysisUserName;
	private String analysisUserTotalName = "";  //带部门名称的姓名
	// Set only by getUserInfo. The ezFlow statistics match tasks by this account instead of by the
	// id.
	private String analysisUserAccount; 
	
	// Combined count of both engines from getDealwithFile, held as a string for the detail page.
	private String totalNum_str;
			
	// Day-precision format used both to parse the search dates and to write the defaults back. It
	// is an instance field, so each action object has its own formatter.
	protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	
	// Parsed range bound as query parameters. It stays null until dealTime runs.
	private Date searchStartDate_d = null;
	private Date searchEndDate_d = null;
	
	/**
	 * 消耗时间统计的权限编码
	 */
	public static final String RIGHT_CODE = "gzlc*01*01";
	
	//查询
	public String allUser() {
		// Entry point for the user list page, with three outcomes. With no users selected, no
		// query runs. With a package or workflow chosen, the per-engine queries are merged into
		// one list. Otherwise allUser_wf_ezflow runs. Every path that reaches the page also fills
		// the dropdowns through getPackageProcess.
		logger.debug(" allUser  开始   ");
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		// The package id is later bound into queries and must be numeric. A non-numeric value ends
		// the request as "noright".
		if((searchWorkflowPackageId!=null)&&(!searchWorkflowPackageId.equals(""))){
			try {
				Long.valueOf(searchWorkflowPackageId);
			} catch (Exception e) {
				logger.debug("参数非法searchWorkflowPackageId："+searchWorkflowPackageId);
				e.printStackTrace();
				return "noright";
			}
		}
		
		
		// Must come before any query so the _d fields hold the range. It also writes default date
		// strings back into the form fields.
		dealTime();
		//如果是查询，按以下条件的顺序查询
		if((searchUserIds==null)||(searchUserIds.equals(""))||(searchUserIds.equals("null"))){
			// With no users selected, no user query runs and no userList attribute is set.
			getPackageProcess();
			return "allUser";
		}
		
		logger.debug("allUser  searchWorkflowPackageId:"+searchWorkflowPackageId);
		logger.debug("allUser  searchWorkflowId:"+searchWorkflowId);
		
		//按流程包或流程查询
		if((searchWorkflowPackageId!=null&&!searchWorkflowPackageId.equals("")&&!searchWorkflowPackageId.equals("null"))||(searchWorkflowId!=null&&!searchWorkflowId.equals("")&&!searchWorkflowId.equals("null"))){
			logger.debug("第二中查询");
			// Shared accumulator. allUser_wf appends to it first, then allUser_ezflow adds only
			// rows whose empId is not yet present.
			List totalUserList = new ArrayList();
			//查询旧流程（旧流程查询，wf_xxxx表示）
			if((searchWorkflowId!=null)&&(searchWorkflowId.startsWith("wf_"))){
				String _searchWorkflowId = "";	
				if(searchWorkflowId!=null&&searchWorkflowId.startsWith("wf_")){
					// Strips the "wf_" prefix (3 chars) that getWorkflowListByPackageId puts on
					// old-workflow ids, for example "wf_15" becomes "15".
					_searchWorkflowId = searchWorkflowId.substring(3,searchWorkflowId.length());
				}
				allUser_wf(searchUserIds,searchWorkflowPackageId,_searchWorkflowId,totalUserList);
			}
			
			//查询ezFlow流程
			else if((searchWorkflowId!=null)&&(searchWorkflowId.startsWith("ezflow_"))){
				String _searchWorkflowId = "";
				if(searchWorkflowId!=null&&searchWorkflowId.startsWith("ezflow_")){
					// Strips the "ezflow_" prefix (7 chars) added by getWorkflowListByPackageId,
					// for example "ezflow_15" becomes "15".
					_searchWorkflowId = searchWorkflowId.substring(7,searchWorkflowId.length());
				}
				allUser_ezflow(searchUserIds,searchWorkflowPackageId,_searchWorkflowId,totalUserList);
			}
			//未选择具体流程时两种流程均查询
			else if((searchWorkflowId==null)||(searchWorkflowId.equals(""))||(searchWorkflowId.equals("null"))){
				// With a package but no workflow chosen, both engines are queried under the
				// package filter alone. Old workflows go first so the ezFlow merge can skip users
				// already listed.
				allUser_wf(searchUserIds,searchWorkflowPackageId,"",totalUserList);
				allUser_ezflow(searchUserIds,searchWorkflowPackageId,"",totalUserList);
			}
			logger.debug("totalUserList.size:"+totalUserList.size());
			// A workflow id with neither prefix matches no branch above, so userList is then set
			// to an empty list.
			request.setAttribute("userList", totalUserList);
		}else{
			// With no package or workflow filter, only old-workflow work items are queried, and
			// that method sets userList on the request itself.
			allUser_wf_ezflow();
		}
		
		// Fills workflowClassList, workflowList and ezflowList for the search form, narrowed to
		// the chosen package.
		getPackageProcess();
		logger.debug(" allUser  结束  ");
		return "allUser";
	}
	
	// Appends the distinct users of old-workflow work items in the date range to totalUserList.
	// The package join is added only when a package id is given. The return value is always
	// "allUser".
	public String allUser_wf(String searchUserIds,String searchWorkflowPackageId,String searchWorkflowId,List totalUserList) {
		logger.debug(" 开始  allUser_wf");
		// Each result row is an Object[] of empId, empName, orgIdString, empDutyLevel,
		// userOrderCode and orgNameString. allUser_ezflow compares slot 0 of these rows when it
		// merges.
		String selectSql = " distinct empPO.empId,empPO.empName,"
			+"orgPO.orgIdString,empPO.empDutyLevel,empPO.userOrderCode,"
			+"orgPO.orgNameString ";
		
		// Employees join their organizations through the mapped association. Work items are tied
		// in through wfCurEmployeeId in the where clause.
		String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO, " 
			+ " com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
		String whereSql = " where workPO.wfCurEmployeeId=empPO.empId ";
		
		// The same status 101 filter appears in the SQL of getDealwithFile_workflow.
		whereSql +=" and workPO.workStatus=101 ";
		
		// Both bounds are inclusive. Taken from dealTime, they run from 00:00:00 on the start day
		// to 23:59 on the end day.
		whereSql += " and workPO.workCreateDate>=:searchStartDate " +
		" and workPO.workCreateDate<=:searchEndDate ";
		
		Map varMap = new HashMap();
		varMap.put("searchStartDate", searchStartDate_d);			
		varMap.put("searchEndDate", searchEndDate_d);
		
		
		// When the id string is empty, the user filter is skipped, and every active user with
		// matching work is listed.
		if((searchUserIds!=null)&&(!searchUserIds.equals(""))&&(!searchUserIds.equals(""))){
			String searchUserIdsTemp = searchUserIds.replaceAll("\\$", ",");
			searchUserIdsTemp = searchUserIdsTemp.replaceAll(",,", ",");
			// The id string is expected as "$"-delimited ids with one delimiter at each end. For
			// example "$12$$34$" becomes ",12,,34,", then ",12,34,", and stripping the first and
			// last character leaves "12,34", which gives [12, 34]. Each piece must parse as an
			// integer, or NumberFormatException is thrown before any query runs.
			String[] searchUserIdAry = searchUserIdsTemp.substring(1,searchUserIdsTemp.length()-1).split(",");
			List empList = new ArrayList();
			for(int s=0;s<searchUserIdAry.length;s++){
				empList.add(new Integer(searchUserIdAry[s]));				
			}
			whereSql += " and empPO.empId  in (:empList) ";
			varMap.put("empList", empList);
		}
		
		// The process entity is joined only when a package is given, so queries without a package
		// avoid that extra table.
		if((searchWorkflowPackageId!=null)&&(!searchWorkflowPackageId.equals(""))){
			whereSql +=" and processPO.wfWorkFlowProcessId=workPO.workProcessId "
				+ " and processPO.wfPackage.wfPackageId=:searchWorkflowPackageId ";
			fromSql += ",com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO ";
			// Bound as the raw String, even though allUser only checked that it parses as a Long.
			varMap.put("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		
		// Holds the numeric part after "wf_" passed by allUser, or "" when both engines are
		// queried.
		if((searchWorkflowId!=null)&&(!searchWorkflowId.equals(""))){
			whereSql +=" and workPO.workProcessId=:searchWorkflowId ";
			varMap.put("searchWorkflowId", searchWorkflowId);
		}
		// Only active, undeleted employees who have an account are listed.
		whereSql += " and empPO.userIsActive=1 and empPO.userIsDeleted=0 and empPO.userAccounts is not null ";
		whereSql +=" order by orgPO.orgIdString,orgPO.orgNameString, "
			+ "empPO.empDutyLevel,empPO.userOrderCode,empPO.empName,empPO.empId";
		// The parts are joined with no separators added, so whereSql must start with " where" and
		// every filter must start with " and".
		String hql = "select "+selectSql+" from "+fromSql+whereSql;
		List  userList = new ArrayList();
		Dbutil dbutil = new Dbutil();
		try {
			logger.debug("  allUser_wf  hql："+hql);
			// A failed query is only printed. userList stays empty, so nothing is appended to
			// totalUserList.
			userList = dbutil.getDataListByHQL(hql,varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if((userList!=null)&&(userList.size()>0)){
			logger.debug("  userList.size："+userList.size());
			totalUserList.addAll(userList);
		}
		
		logger.debug(" wf totalUserList.size："+totalUserList.size());
		logger.debug(" 结束  allUser_wf");
		return "allUser";
	}

	// Date and user filters only, with no package or workflow filter. Unlike the other two
	// queries, it sets userList on the request itself.
	public String allUser_wf_ezflow() {
		// Same select list and ordering as allUser_wf, so the page reads rows from either method
		// in the same way.
		String selectSql = " distinct empPO.empId,empPO.empName,"
			+"orgPO.orgIdString,empPO.empDutyLevel,empPO.userOrderCode,"
			+"orgPO.orgNameString ";
		
		String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO, " 
			+ " com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
		String whereSql = " where workPO.wfCurEmployeeId=empPO.empId ";
		
		whereSql +=" and workPO.workStatus=101 ";
		
		whereSql += " and workPO.workCreateDate>=:searchStartDate " +
		" and workPO.workCreateDate<=:searchEndDate ";
		
		Map varMap = new HashMap();
		varMap.put("searchStartDate", searchStartDate_d);			
		varMap.put("searchEndDate", searchEndDate_d);
		
		
		// Same "$"-delimited parsing as allUser_wf. allUser reaches this method only with a
		// non-empty selection.
		if((searchUserIds!=null)&&(!searchUserIds.equals(""))&&(!searchUserIds.equals(""))){
			String searchUserIdsTemp = searchUserIds.replaceAll("\\$", ",");
			searchUserIdsTemp = searchUserIdsTemp.replaceAll(",,", ",");
			String[] searchUserIdAry = searchUserIdsTemp.substring(1,searchUserIdsTemp.length()-1).split(",");
			List empList = new ArrayList();
			for(int s=0;s<searchUserIdAry.length;s++){
				empList.add(new Integer(searchUserIdAry[s]));				
			}
			whereSql += " and empPO.empId  in (:empList) ";
			varMap.put("empList", empList);
		}
		
		whereSql += " and empPO.userIsActive=1 and empPO.userIsDeleted=0 and empPO.userAccounts is not null ";
		whereSql +=" order by orgPO.orgIdString,orgPO.orgNameString, "
			+ "empPO.empDutyLevel,empPO.userOrderCode,empPO.empName,empPO.empId";
		String hql = "select "+selectSql+" from "+fromSql+whereSql;
		List  userList = new ArrayList();
		Dbutil dbutil = new Dbutil();
		try {
			userList = dbutil.getDataListByHQL(hql,varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces any userList attribute already on the request.
		request.setAttribute("userList", userList);
		
		return "allUser";
	}
	
	// Native SQL counterpart for ezFlow. A user matches when their account equals the task
	// assignee and the task's delete reason is 'completed'. The process-instance join is added
	// only when a package or workflow filter applies.
	public String allUser_ezflow(String searchUserIds,String searchWorkflowPackageId,String searchWorkflowId,List totalUserList) {
		
		// The column order matches allUser_wf, so merged rows line up, and slot 0 is the employee
		// id in both.
		String selectSql = " distinct  emp.emp_id,emp.empname,"
			+"org.orgidstring,emp.empdutylevel,emp.userordercode," 
			+" org.orgnamestring ";
		
		// Employees link to organizations through org_organization_user, and to history tasks by
		// comparing their account with the task assignee.
		String fromSql = "  org_employee emp, org_organization_user emporg, org_organization org , ez_flow_hi_taskinst t";
		
		String whereSql = " where  emp.emp_id=emporg.emp_id  and  emporg.org_id=org.org_id  and   t.delete_reason_='completed'  ";
		
		whereSql += " and   emp.useraccounts=t.assignee_ and   emp.userisactive=1 and emp.userisdeleted=0  ";
		
		// Filters on the task start time, whereas the old-workflow query uses the work creation
		// date.
		whereSql += " and t.start_time_>=:searchStartDate and t.start_time_ <=:searchEndDate ";	
		
		Map varMap = new HashMap();

		varMap.put("searchStartDate", searchStartDate_d);			
		varMap.put("searchEndDate", searchEndDate_d);
		
		
		if((searchUserIds!=null)&&(!searchUserIds.equals(""))&&(!searchUserIds.equals(""))){
			String searchUserIdsTemp = searchUserIds.replaceAll("\\$", ",");
			searchUserIdsTemp = searchUserIdsTemp.replaceAll(",,", ",");
			String[] searchUserIdAry = searchUserIdsTemp.substring(1,searchUserIdsTemp.length()-1).split(",");
			List empList = new ArrayList();
			for(int s=0;s<searchUserIdAry.length;s++){
				empList.add(new Integer(searchUserIdAry[s]));				
			}
			whereSql += " and emp.emp_id  in (:empList) ";
			varMap.put("empList", empList);
		}

		// The process-instance join is needed by both the package filter and the workflow filter,
		// so it is added once when either one is present.
		if(((searchWorkflowPackageId!=null)&&(!searchWorkflowPackageId.equals("")))||((searchWorkflowId!=null)&&(!searchWorkflowId.equals("")))){
			fromSql +=" , ez_flow_hi_procinst hip  ";
			whereSql +=" and hip.id_=t.proc_inst_id_ ";
			if((searchWorkflowPackageId!=null)&&(!searchWorkflowPackageId.equals(""))){
				fromSql +=" ,WF_PACKAGE ep ,ez_flow_re_pack_pde  edp ,ez_flow_de_designer  ed ";
				// Joins the process instance to its designer, then the designer to the package
				// link by process id, then the link to the package by package code.
				whereSql +=" and hip.whir_processdesignerid=ed.id  and  ed.processid=edp.processid_  and edp.packageid_=ep.packagecode ";
				whereSql +=" and ep.wf_package_id =:searchWorkflowPackageId ";
				
				varMap.put("searchWorkflowPackageId", searchWorkflowPackageId);
			}
			
			if((searchWorkflowId!=null)&&(!searchWorkflowId.equals(""))){
				// Holds the part after "ezflow_", compared with the designer id stored on the
				// process instance.
				whereSql +=" and hip.whir_processdesignerid=:searchWorkflowId ";
				varMap.put("searchWorkflowId", searchWorkflowId);
			}
		}
		
		whereSql +=" order by org.orgidstring,org.orgnamestring, emp.empdutylevel,emp.userordercode,emp.empname,emp.emp_id ";
		// The statement is native SQL and runs through getDataListBySQL.
		String hql = "select "+selectSql+" from "+fromSql+whereSql;
		List userList = new ArrayList();
		Dbutil dbutil = new Dbutil();
		try {
			userList = dbutil.getDataListBySQL(hql,varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//将userList和totalUserList两个集合合并为totalUserList  （totalUserList里存放的是distinct empId,empName,orgIdString,empDutyLevel,userOrderCode,orgNameString组成的Object[]对象）
		if((userList!=null)&&(userList.size()>0)){
			// When totalUserList is empty, the ezFlow rows are added without any duplicate check.
			if((totalUserList!=null)&&(totalUserList.size()>0)){
				Object[] eObj = null;
				Object[] wObj = null;
				for(int i=0;i<userList.size();i++){
					eObj = (Object[])userList.get(i);
					boolean havaU = false;
					for(int j=0;j<totalUserList.size();j++){
						wObj = (Object[])totalUserList.get(j);
						// Users already in totalUserList win on the same empId (compared as
						// strings), so this method has to run after allUser_wf to drop the ezFlow
						// duplicates. Each incoming row is checked against every existing row.
						if((wObj[0].toString()).equals(eObj[0].toString())){
							havaU = true;
							continue;
						}
					}
					if(!havaU){
						totalUserList.add(eObj);
					}
				}
			}else{
				totalUserList.addAll(userList);
			}
		}
		
		return "allUser";
	}
	
	//获取流程包、流程
	private void getPackageProcess(){
		
		List workflowClassList = new ArrayList();
		List workflowList = new ArrayList();
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		
		// A missing session attribute becomes the text "null" through string concatenation instead
		// of throwing here.
		HttpSession session = request.getSession();
		String domainId = session.getAttribute("domainId") + "";
		String userId = session.getAttribute("userId") + "";
		workflowClassList = workflowAnalysisBD.getWorkflowClassList(domainId, userId);
		request.setAttribute("workflowClassList", workflowClassList);
		// Both dropdown lists follow the currently chosen package.
		getWorkflowList(searchWorkflowPackageId,domainId,userId);
		getEzFlowProcess(searchWorkflowPackageId);
		
	}
	
	//获取旧流程
	private void getWorkflowList(String searchWorkflowPackageId,String domainId,String userId){
		
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		List workflowList = workflowAnalysisBD.getWorkflowListByPackageId(searchWorkflowPackageId,domainId, userId);
		request.setAttribute("workflowList", workflowList);
	}
	
	//获取ezFlow流程
	private List getEzFlowProcess(String searchWorkflowPackageId){
		// With no package, every designer is listed. With a package, only designers linked to it
		// through ez_flow_re_pack_pde are listed. Rows are id, processname and processid, and the
		// id is what getWorkflowListByPackageId prefixes with "ezflow_".
		Map varMap = new HashMap();
		String sql = " select de.id,de.processname ,de.processid  "
			+" from  ez_flow_de_designer de   "
			+"  order by  de.sort,de.createtime desc ";
		if((searchWorkflowPackageId!=null)&&(!searchWorkflowPackageId.equals(""))&&(!searchWorkflowPackageId.equals(""))){
			sql = " select ed.id,ed.processname ,ed.processid "
			+" from  ez_flow_de_designer ed  ,ez_flow_re_pack_pde  edp, wf_package  ep "
			+"  where  edp.processid_=ed.processid  and  edp.packageid_ =ep.packagecode  and ep.wf_package_id=:v_searchWorkflowPackageId "
			+"  order by  ed.sort,ed.createtime desc ";
			varMap.put("v_searchWorkflowPackageId",searchWorkflowPackageId);
		}
		List list = new ArrayList();
		Dbutil dbutil = new Dbutil();
		try {
			list = dbutil.getDataListBySQL(sql,varMap);
			// ezflowList is set only when the query succeeds. On failure the caller still gets an
			// empty list.
			request.setAttribute("ezflowList", list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
		
	//获取相应流程包下的流程列表List
	public String getWorkflowListByPackageId(){
		// Writes the workflow dropdown options straight into the response and returns null after
		// printing them.
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		HttpSession session = request.getSession();
		String domainId = 
			session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String packageId = "";
		// packageId stays "" when the parameter is absent or empty, and getEzFlowProcess then
		// lists every designer.
		if((request.getParameter("packageId")!=null)&&(!request.getParameter("packageId").equals(""))){
			packageId = request.getParameter("packageId");
		}		
		
		List workflowList = new ArrayList();
		workflowList = new WorkflowAnalysisBD().getWorkflowListByPackageId(packageId,domainId, curUserId);
		
		List ezflowList = new ArrayList();
		ezflowList = getEzFlowProcess(packageId);//获取ezFlow流程列表
		String workflowStr = "";
		//拼接流程下拉选项的JSON串
		String resultStr = "[{'processId':'','processName':'--请选择--'}";		
		if((workflowList!=null)&&(workflowList.size()>0)){
			resultStr +=",";
			for(int s=0;s<workflowList.size();s++){
				Object obj[] = (Object[])workflowList.get(s);
				// The "wf_" and "ezflow_" prefixes let allUser and getDealwithFile tell the two
				// engines apart when this value comes back as searchWorkflowId.
				resultStr += "{'processId':'wf_"+obj[0].toString()+"','processName':'"+EzFlowAnalysisBaseAcion.escapeQuoted(obj[1].toString())+"'},";
			}
			// Drops the trailing comma of the last entry. The leading placeholder option is always
			// present, so the array is never empty.
			resultStr = resultStr.substring(0,resultStr.length()-1);
		}
		if((ezflowList!=null)&&(ezflowList.size()>0)){
			// The separating comma goes before the first entry of each non-empty list, right after
			// the placeholder or the old-workflow entries.
			resultStr +=",";
			for(int s=0;s<ezflowList.size();s++){
				Object obj[] = (Object[])ezflowList.get(s);
				resultStr += "{'processId':'ezflow_"+obj[0].toString()+"','processName':'"+EzFlowAnalysisBaseAcion.escapeQuoted(obj[1].toString())+"'},";
			}
			resultStr = resultStr.substring(0,resultStr.length()-1);
		}
		resultStr +="]";
		printResult("success", resultStr);
		return null;
	}
	
	//判断查询时的 开始时间和结束时间（若两者都有值，则取两者对应00:00至23:59的范围，否则默认设置开始时间为月初，结束时间为今日）
	private void dealTime(){
		// Both calendars start from the current moment. The default start becomes the first day of
		// this month at 00:00:00, and the default end becomes today at 23:59.
		Calendar  startC = Calendar.getInstance();//取当前时间
		Calendar endC = Calendar.getInstance();
		startC.set(Calendar.DATE,1);//将日改为1号
		startC.set(Calendar.HOUR_OF_DAY, 0);
		startC.set(Calendar.MINUTE, 0);
		startC.set(Calendar.SECOND, 0);
		
		// Seconds are not reset here, so the default end keeps the current second within 23:59.
		endC.set(Calendar.HOUR_OF_DAY, 23);
		endC.set(Calendar.MINUTE, 59);
		
		
		searchStartDate_d = startC.getTime();//月初
		searchEndDate_d = endC.getTime();//今日
		logger.debug("searchStartDate_d1:"+searchStartDate_d.toLocaleString());
		logger.debug("searchEndDate_d1:"+searchEndDate_d.toLocaleString());
		
		// Both strings must be present. If only one is given, both fall back to the defaults and
		// both strings are overwritten.
		if((searchStartDate!=null)&&(!searchStartDate.equals(""))&&(!searchStartDate.equals("null"))&&(searchEndDate!=null)&&(!searchEndDate.equals(""))&&(!searchEndDate.equals("null"))){
			try {
				// A parse failure keeps whatever was assigned before it. A bad start string leaves
				// both monthly defaults. A bad end string leaves the start as the parsed day at
				// midnight and the end at today's default.
				searchStartDate_d = simpleDateFormat.parse(searchStartDate);
				searchEndDate_d = simpleDateFormat.parse(searchEndDate);
				startC.setTime(searchStartDate_d);
				endC.setTime(searchEndDate_d);
				startC.set(Calendar.HOUR_OF_DAY, 0);
				startC.set(Calendar.MINUTE, 0);
				startC.set(Calendar.SECOND, 0);//将时分秒设置为0
				// The parsed dates are at 00:00:00, so setting the hour and minute yields 23:59:00
				// with no need to reset seconds.
				endC.set(Calendar.HOUR_OF_DAY, 23);
				endC.set(Calendar.MINUTE, 59);
				searchStartDate_d = startC.getTime();//开始时间
				searchEndDate_d = endC.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			searchStartDate = simpleDateFormat.format(searchStartDate_d);
			searchEndDate = simpleDateFormat.format(searchEndDate_d);
		}
	}
	
	
	
	 //根据人员id取流程数目
	public String getDealwithFile() {
		logger.debug("开始根据人员id getDealwithFile 取流程 数目");	
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		//时间处理
		dealTime();
		
		// Running total over both engines. totalPackageList collects entries of the form
		// String[]{packageId, packageName, count}.
		int totalNum = 0;
		//查询流程结构 例如：packageId,packageName,packNum（总数目）
		List totalPackageList = new ArrayList();		
		logger.debug("searchWorkflowPackageId:"+searchWorkflowPackageId);
		logger.debug("searchWorkflowId:"+searchWorkflowId);
		// With a specific workflow, only the engine named by its prefix is counted. Otherwise both
		// engines are counted.
		if((searchWorkflowId!=null)&&(!searchWorkflowId.equals(""))&&(!searchWorkflowId.equals("null"))){
			//查询旧流程（旧流程查询，wf_xxxx表示）
			if((searchWorkflowId!=null)&&(searchWorkflowId.startsWith("wf_"))){
				String _searchWorkflowId = "";	
				if(searchWorkflowId!=null&&searchWorkflowId.startsWith("wf_")){
					_searchWorkflowId = searchWorkflowId.substring(3,searchWorkflowId.length());
				}
				int num = getDealwithFile_workflow(searchWorkflowPackageId,_searchWorkflowId,totalPackageList);
				totalNum +=num;
			}
			
			//查询ezFlow流程
			if((searchWorkflowId!=null)&&(searchWorkflowId.startsWith("ezflow_"))){
				String _searchWorkflowPackageId = "";				
				String _searchWorkflowId = "";
				if(searchWorkflowId!=null&&searchWorkflowId.startsWith("ezflow_")){
					_searchWorkflowId = searchWorkflowId.substring(7,searchWorkflowId.length());
				}
				// The package filter still applies together with the chosen workflow.
				int num = getDealwithFile_ezflow(searchWorkflowPackageId,_searchWorkflowId,totalPackageList);
				totalNum +=num;
			}
		}else{
			// The old-workflow count must run first. getDealwithFile_ezflow merges its packages
			// into whatever totalPackageList already holds.
			int num = getDealwithFile_workflow(searchWorkflowPackageId,"",totalPackageList);
			logger.debug("totalPackageList1`.size:"+totalPackageList.size());
			totalNum +=num;			
			int num2 = getDealwithFile_ezflow(searchWorkflowPackageId,"",totalPackageList);
			logger.debug("totalPackageList2.size:"+totalPackageList.size());
			totalNum +=num2;
		}
		
		// A workflow id with neither prefix runs no count, which gives 0 and an empty packageList.
		totalNum_str = totalNum+"";
		//处理后的查询结构List  totalPackageList（流程包编号，流程包名称，办理数目）
		request.setAttribute("packageList", totalPackageList);
		request.setAttribute("totalNum_str", totalNum_str+"");
		logger.debug("结束根据人员id getDealwithFile  取流程 数目");	
		return "detail";
	}
	
	 //根据人员id取流程  数目 
	public int getDealwithFile_workflow(String searchWorkflowPackageId,String searchWorkflowId,List totalPackageList) {
		logger.debug("开始根据人员id 取流程 数目");
		// Counts the user's status 101 work items per old workflow and groups them by package. It
		// returns the sum and appends one entry per package to totalPackageList.
		String userId = analysisUserId;
		logger.debug("UserId:"+userId);
		logger.debug("userId:"+userId);
		Map varMap = new HashMap();
		String searchsql = " and wf.workcreatedate >=:searchStartDate " 
			+" and wf.workcreatedate<=:searchEndDate ";
		varMap.put("searchStartDate", searchStartDate_d);			
		varMap.put("searchEndDate", searchEndDate_d);
		
		logger.debug("searchStartDate_d :"+searchStartDate_d.toLocaleString());
		logger.debug("searchEndDate_d :"+searchEndDate_d.toLocaleString());
		
		if((searchWorkflowPackageId!=null)&&(!searchWorkflowPackageId.equals(""))&&(!searchWorkflowPackageId.equals("null"))){
			searchsql +=" and pa.wf_package_id=:searchWorkflowPackageId ";
			varMap.put("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		if((searchWorkflowId!=null)&&(!searchWorkflowId.equals(""))&&(!searchWorkflowId.equals("null"))){
			searchsql +=" and p.wf_workflowprocess_id=:searchWorkflowId ";
			varMap.put("searchWorkflowId", searchWorkflowId);
		}
		
		// isezflow=0 keeps only old-engine work rows. Each row holds the count, package id,
		// package name, process id, process name, package sort and process sort.
		String sql = " select count(*), pa.wf_package_id,pa.packagename, "
				+" p.wf_workflowprocess_id ,p.workflowprocessname ,pa.sort, p.PROCESSSORT " 
			+" from  wf_work  wf, wf_workflowprocess p , wf_package pa  "
			+" where  wf.isezflow=0 and   wf.workprocess_id=p.wf_workflowprocess_id  " 
				+" and  p.wf_package_id=pa.wf_package_id " 
				+" and  wf.wf_curemployee_id=:wf_curemployee_id " 
				+" and  wf.workstatus=101 "  
				+searchsql
				+" group by    pa.wf_package_id,pa.packagename, "
				 +" p.wf_workflowprocess_id ,p.workflowprocessname,pa.sort, p.PROCESSSORT "
				+" order by pa.sort,pa.wf_package_id desc,  pa.PACKAGENAME,p.workflowprocessname,p.PROCESSSORT desc, " +
				" p.wf_workflowprocess_id asc  " ;	
		varMap.put("wf_curemployee_id", userId);
		Dbutil dbutil = new Dbutil();
		List processList = new ArrayList();
		List packageList = new ArrayList();
		
		String packageId = "";
		String packageName = "";
		int packNum = 0;	
		int totalNum = 0;
		Object[] obj = null;
		int num = 0;
		try {
			logger.debug("sql:"+sql);
			processList = dbutil.getDataListBySQL(sql,varMap);
			if((processList!=null)&&(processList.size()>0)){
				int size = processList.size();
				obj = null;
				num = 0;
				for(int i=0;i<size;i++){
					obj = (Object[])processList.get(i);
					// count(*) comes back as a driver-dependent number type, so it is converted
					// through its string form.
					num = new Integer(obj[0]+"").intValue();
					totalNum +=num;
					// Rows are ordered by package sort and package id, so all rows of one package
					// come in a row. This control break sums them, for example rows
					// (A,3),(A,2),(B,4) give [A,5] and [B,4]. The last open group is flushed after
					// the loop.
					if((packageId.equals(""))||(packageId.equals(obj[1]+""))){
						packageId = obj[1]+"";
						packageName = obj[2]+"";		
						packNum += num;
					}
					else{	
						packageList.add(new String[]{packageId,packageName,packNum+""});
						totalPackageList.add(new String[]{packageId,packageName,packNum+""});
						packageId = obj[1]+"";
						packageName = obj[2]+"";
						packNum = num;
					}
				}
				// Flushes the last group. This runs only when rows exist, so an empty result adds
				// no entry.
				totalPackageList.add(new String[]{packageId,packageName,packNum+""});	
				packageList.add(new String[]{packageId,packageName,packNum+""});
			}
		} catch (Exception e) {
			// On a query failure, nothing is appended and 0 is returned.
			e.printStackTrace();
		}
		logger.debug("processList.size:"+processList.size());
		logger.debug("packageList.size:"+packageList.size());
		logger.debug("totalNum_str:"+totalNum);
		// Per-workflow rows for the detail page. If the query failed, this is still the empty list
		// created above.
		request.setAttribute("processList", processList);
		
		logger.debug("结束根据人员id 取流程 数目");
		return totalNum;
	}
	
	
	//根据人员id取ezflow流程  数目
	//t.assignee_ 为流程负责人的useraccount
	//ep.wf_package_id=:searchWorkflowPackageId//流程包查询条件
	//hip.whir_processdesignerid=:searchWorkflowId//ezflow流程查询条件
	public int getDealwithFile_ezflow(String searchWorkflowPackageId,String searchWorkflowId,List totalPackageList) {
		logger.debug("开始根据人员id 取ezflow流程 数目");
		String userId = analysisUserId;
		logger.debug("UserId:"+userId);
		logger.debug("userId:"+userId);
		// This value is used as the assignee filter when no employee row is found for
		// analysisUserId.
		String useraccount = "-11";//ezFlow任务负责人
		//根据userId查询useraccounts
		String usersql =" select useraccounts  from   org_employee  where emp_id=:empId ";
		Map uMap = new HashMap();
		uMap.put("empId",userId);
		Dbutil dbutil = new Dbutil();
		try {
			List list = dbutil.getDataListBySQL(usersql, uMap);
			if((list!=null)&&(list.size()>0)){
				Object[] obj = (Object[])list.get(0);
				// Only the first row is used. A null account becomes the text "null" through the
				// concatenation.
				useraccount = obj[0]+"";	
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		logger.debug("useraccount"+useraccount);
		
		
		Map varMap = new HashMap();
		String searchsql = " and t.start_time_>=:searchStartDate and t.start_time_ <=:searchEndDate ";
		varMap.put("searchStartDate", searchStartDate_d);			
		varMap.put("searchEndDate", searchEndDate_d);		
		logger.debug("searchStartDate_d :"+searchStartDate_d.toLocaleString());
		logger.debug("searchEndDate_d :"+searchEndDate_d.toLocaleString());
		
		if((searchWorkflowPackageId!=null)&&(!searchWorkflowPackageId.equals(""))&&(!searchWorkflowPackageId.equals("null"))){
			searchsql +=" and ep.wf_package_id=:searchWorkflowPackageId ";
			varMap.put("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		if((searchWorkflowId!=null)&&(!searchWorkflowId.equals(""))&&(!searchWorkflowId.equals("null"))){
			searchsql +=" and hip.whir_processdesignerid=:searchWorkflowId ";
			varMap.put("searchWorkflowId", searchWorkflowId);
		}
		searchsql+=" and t.assignee_=:useraccount  ";
		varMap.put("useraccount", useraccount);
		
		
		
		// Only tasks with duration_ greater than 0 are counted, and unlike allUser_ezflow there is
		// no delete_reason_ filter. Each row holds the count, packagecode, package name, designer
		// id, process name, package sort and designer sort.
		String sql = " select  count(*), ep.packagecode,ep.packagename,hip.whir_processdesignerid,ed.processname, " +
				" ep.sort,ed.sort  from   ez_flow_hi_taskinst t,ez_flow_hi_procinst hip , wf_package ep ,ez_flow_re_pack_pde  edp ,ez_flow_de_designer  ed  " +
				" where t.duration_>0 and   t.proc_inst_id_=hip.id_  and   hip.whir_processdesignerid=ed.id  " +
				" and   ed.processid=edp.processid_ and  edp.packageid_=ep.packagecode  "
				+searchsql
				+" group by ep.packagecode,ep.packagename,hip.whir_processdesignerid,ed.processname," +
						" ep.sort,ed.sort,ep.packagecreateddate "
				+" order by ep.sort ,ep.packagecreateddate desc ,ep.packagename,ed.processname ,ed.sort "
				;
		
		List processList = new ArrayList();
		List packageList = new ArrayList();
		
		String packageId = "";
		String packageName = "";
		int packNum = 0;	
		int totalNum = 0;
		Object[] obj = null;
		int num = 0;
		try {
			logger.debug("sql:"+sql);
			processList = dbutil.getDataListBySQL(sql,varMap);
			if((processList!=null)&&(processList.size()>0)){
				int size = processList.size();
				obj = null;
				num = 0;
				for(int i=0;i<size;i++){
					obj = (Object[])processList.get(i);
					num = new Integer(obj[0]+"").intValue();
					totalNum +=num;
					// Same grouping as the old-workflow count, but keyed by packagecode. Groups go
					// only into the local packageList, and are merged into totalPackageList by
					// name below.
					if((packageId.equals(""))||(packageId.equals(obj[1]+""))){				
						packageId = obj[1]+"";
						packageName = obj[2]+"";														
						packNum += num;
					}
					else{	
						packageList.add(new String[]{packageId,packageName,packNum+""});
						packageId = obj[1]+"";
						packageName = obj[2]+"";
						packNum = num;
					}
				}
				packageList.add(new String[]{packageId,packageName,packNum+""});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] logStr = null;
		if((totalPackageList!=null)&&(totalPackageList.size()>0)){
			for(int i=0;i<totalPackageList.size();i++){
				logStr = (String[])totalPackageList.get(i);
				logger.debug("logStr[1]:"+logStr[0]+"|"+logStr[1]+"|"+logStr[2]);
			}
		}
		if((packageList!=null)&&(packageList.size()>0)){
			for(int i=0;i<packageList.size();i++){
				logStr = (String[])packageList.get(i);
				logger.debug("logStr[2]:"+logStr[0]+"|"+logStr[1]+"|"+logStr[2]);
			}
		}
		
		//按流程包名称合并到totalPackageList，名称相同时累加数目
		if((totalPackageList!=null)&&(totalPackageList.size()>0)){
			logger.debug("work packageList is not null");
			if((packageList!=null)&&(packageList.size()>0)){
				String[] wPobj = null;
				String[] ePobj = null;
				for(int i=0;i<packageList.size();i++){
					ePobj = (String[])packageList.get(i);
							boolean havap = false;
							for(int j=0;j<totalPackageList.size();j++){
							wPobj = (String[])totalPackageList.get(j);		
							logger.debug("wPobj[1]:"+wPobj[1]+"ePobj[1]:"+ePobj[1]);
							// Old-workflow entries carry wf_package_id in slot 0, while ezFlow
							// entries carry packagecode, so the merge matches on package name
							// (slot 1). When names match, the counts are added, for example
							// ["5","A","3"] plus ["P1","A","2"] gives "5" in slot 2. An unmatched
							// name is appended as a new entry.
							if(wPobj[1].equals(ePobj[1])){
								havap = true;
								logger.debug("wPobj[2]:"+wPobj[2]);
								wPobj[2] = (Integer.parseInt(wPobj[2])+Integer.parseInt(ePobj[2]))+"";
								logger.debug("wPobj[2]:"+wPobj[2]);
								// Puts back the same array that was read, whose count slot was
								// already updated in place.
								totalPackageList.set(j,wPobj);
							}
						}
						if(!havap){
							totalPackageList.add(ePobj);
						}
				}
			}
		}else{
			logger.debug("work packageList is null");
			// With nothing yet in totalPackageList, the ezFlow groups are taken as they are.
			totalPackageList.addAll(packageList);
		}
		
		if((totalPackageList!=null)&&(totalPackageList.size()>0)){
			for(int i=0;i<totalPackageList.size();i++){
				logStr = (String[])totalPackageList.get(i);
				logger.debug("logStr[3]:"+logStr[0]+"|"+logStr[1]+"|"+logStr[2]);
			}
		}
		
		logger.debug("processList.size:"+processList.size());
		logger.debug("packageList.size:"+packageList.size());
		logger.debug("totalNum_str:"+totalNum);
		// Stored under its own name so the processList attribute from the old-workflow count is
		// not replaced.
		request.setAttribute("ezflow_processList", processList);
		
		logger.debug("结束根据人员id 取ezflow流程 数目");
		return totalNum;
	}
	
	
	//生成个人的耗时统计
	public String analysisView() {
		logger.debug("开始 生成分析图");
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		String packageId = request.getParameter("packageId");
		String packageName = request.getParameter("packageName");
		String processId = request.getParameter("processId");
		String processName = request.getParameter("processName");
		String processCount = request.getParameter("processCount");
		
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		String orderBy  = "0";  
		List list = new ArrayList();
		
		// Fills analysisUserName and analysisUserTotalName for the view. It needs analysisUserId
		// to be numeric.
		getUserInfo();//获得用户的信息
	
	    // This path does not call dealTime. It passes the raw date strings and adds " 23:59:59" to
	    // the end date itself.
	    list = workflowAnalysisBD.userDealwithTimeStatList_byProcessid(processId, analysisUserId, 
	    		orderBy,searchStartDate,this.searchEndDate+" 23:59:59");
	 
		// userDealwithHistogram reads each row's slot 1 as the activity name and slots 2 and 3 as
		// the two averages.
		request.setAttribute("activityList", list);
		String filename = "";
		if(list!=null){
			try {
				// A chart failure leaves filename empty, so the page still renders the table.
				filename = userDealwithHistogram(list,request);
			} catch (IOException e) {
	
			}
		}
		request.setAttribute("filename", filename);
		logger.debug("结束 生成分析图");
		return "view";
	}
	
	//生成ezFlow的耗时统计
	public String analysisView_ezflow() {
		logger.debug("开始 生成ezflow分析图");
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		// Unlike analysisView, this path parses the dates through dealTime and passes Date objects
		// to the statistics call.
		dealTime();
		
		String packageId = request.getParameter("packageId");
		String packageName = request.getParameter("packageName");
		String processId = request.getParameter("processId");
		String processName = request.getParameter("processName");
		String processCount = request.getParameter("processCount");
		
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		
		getUserInfo();//获得用户的信息
		EzflowAnalysisBD bd = new EzflowAnalysisBD();
		List list = new ArrayList();
		try {
			// The ezFlow statistics are keyed by user account, not id, so getUserInfo must run
			// first to fill analysisUserAccount.
			list = bd.userDealwithTimeStatList_byProcessid(processId, analysisUserAccount,"0", searchStartDate_d, searchEndDate_d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed query leaves the empty list, so the chart step still runs, with no columns.
		request.setAttribute("activityList", list);
		String filename = "";
		if(list!=null){
			try {
				filename = userDealwithHistogram(list,request);
			} catch (IOException e) {
	
			}
		}
		request.setAttribute("filename", filename);
		logger.debug("结束 生成ezflow分析图");
		return "view";
	}
	
	//生成分析图
	private static String userDealwithHistogram(List list,HttpServletRequest httpServletRequest) throws IOException {
		// The Struts locale attribute must already be in the session. Every label below is looked
		// up for that locale.
		HttpSession session = httpServletRequest.getSession(true);
		String local=session.getAttribute("org.apache.struts.action.LOCALE")
				.toString();
		// 图标题：工作流耗时统计图
		String WorkflowAnalysisStatisticsChart = Resource
				.getValue(local, "workflow",
						"workflowAnalysis.WorkflowAnalysisStatisticsChart");
		// 活动
		String Activity = Resource.getValue(local, "workflow",
				"workflowAnalysis.Activity");
		// 排序说明
		String Sortfromlefttoright = Resource.getValue(local, "workflow",
				"workflowAnalysis.Sortfromlefttoright");
		// 时间
		String timeStr = Resource.getValue(local, "workflow",
				"workflowAnalysis.Time");
		// 小时
		String hourStr = Resource.getValue(local, "workflow",
				"workflowAnalysis.mHour");
		// 个人平均耗时
		String IndividualTimeOnTheAverage = Resource.getValue(local, "workflow",
				"workflowAnalysis.IndividualTimeOnTheAverage");
		// 总平均耗时
		String WholeTimeOnTheAverage = Resource.getValue(local, "workflow",
				"workflowAnalysis.WholeTimeOnTheAverage");
		// Each axis title joins a label with its unit or sort note in parentheses.
		String timeStrTemp = timeStr+"("+hourStr+")";
		String ActivityStrTemp = Activity + "("+Sortfromlefttoright+")";
		
		// Row 0 holds the individual averages and row 1 the overall averages, with one column per
		// activity. For example, a row {id, "Review", 2.5, 4} gives the column "Review" with bars
		// of 2.5 and 4.
		int size = list.size();
		double[][] data = new double[2][size];
		String[] columnKeys = new String[size];
		if(list!=null){
			for(int i=0;i<list.size();i++){
				Object[] activityObjStr = (Object[])list.get(i);
				columnKeys[i] =  activityObjStr[1]+"";
				// Values are converted through their string form, so any numeric type or numeric
				// string is accepted. A null value gives "null", which makes new Double throw
				// NumberFormatException.
				data[0][i] = new Double(activityObjStr[2]+"").doubleValue();
				data[1][i] = new Double(activityObjStr[3]+"").doubleValue();
			}
		}

		String[] rowKeys = {
				IndividualTimeOnTheAverage,
				WholeTimeOnTheAverage
		};
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(rowKeys,columnKeys,	data);
		//boolean legend, boolean tooltips, boolean urls(设置左图例、提示)
		JFreeChart chart = ChartFactory.createBarChart3D(WorkflowAnalysisStatisticsChart,//标题
				ActivityStrTemp,//X轴 
				timeStrTemp,//Y轴
				dataset,//数据
				PlotOrientation.VERTICAL,//垂直
				true,//legend 
				true,//tooltips
				false);

		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.pink);
		plot.setRangeGridlinePaint(Color.pink);
		// A new renderer replaces the chart's default one, so the label settings below take effect
		// only once it is set on the plot.
		BarRenderer3D renderer = new BarRenderer3D();
		/* 在图表上显示数值 */
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		/* 数值可视 */
		renderer.setBaseItemLabelsVisible(true);
		/* 设置数值的位置 */
		renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
				TextAnchor.BASELINE_LEFT));
		renderer.setItemLabelAnchorOffset(10D);
		renderer.setItemMargin(0D); 
		//设置x,y轴字体
		CategoryAxis domainAxis = plot.getDomainAxis();
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// The same font is used for the axis labels, the category tick labels and the legend.
		Font CHART_FONT = new Font("微软雅黑", Font.PLAIN, 12);
		rangeAxis.setLabelFont(CHART_FONT);
		domainAxis.setLabelFont(CHART_FONT);
		domainAxis.setTickLabelFont(CHART_FONT);
		//设置左图例的字体 
		chart.getLegend().setItemFont(CHART_FONT);
		plot.setRenderer(renderer);
		// saveChartAsPNG writes a 780 by 380 image into the servlet temp directory and ties it to
		// the session. Only the file name is returned for the page.
		String filename = ServletUtilities.saveChartAsPNG(chart, 780, 380,	null, session);
		return filename;
	}
	
	// Loads the name, organisation and account of analysisUserId. If no row is found, the earlier
	// values are kept.
	private void getUserInfo(){
		// Each row holds name, orgIdString, duty level, order code, organisation name and account.
		// Only slots 0, 4 and 5 are read below.
		String hql = "select empPO.empName,orgPO.orgIdString,"
			+ "empPO.empDutyLevel,empPO.userOrderCode, "
			+ "orgPO.orgNameString,empPO.userAccounts  "
			+ "from com.cytenia.org.vo.usermanager.EmployeeVO empPO "
			+ "join empPO.organizations orgPO  "
			+ "where  empPO.empId=:empId";
		Map varMap = new HashMap();
		// analysisUserId must be numeric. The Long conversion is outside the try, so a bad value
		// throws from here.
		varMap.put("empId", new Long(analysisUserId));
		Dbutil dbutil = new Dbutil();	
		try {
			// For an employee in several organisations, the organisation used depends on which row
			// comes back first.
			Object[] obj = dbutil.getFirstDataByHQL(hql,varMap);
			if(obj!=null){
				this.analysisUserName = obj[0]+"";
				// Shown as the organisation name, then ".", then the employee name.
				this.analysisUserTotalName = obj[4]+"."+this.analysisUserName;
				this.analysisUserAccount = obj[5]+"";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getSearchStartDate() {
		return searchStartDate;
	}

	public void setSearchStartDate(String searchStartDate) {
		this.searchStartDate = searchStartDate;
	}

	public String getSearchEndDate() {
		return searchEndDate;
	}

	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}

	public String getSearchUserIds() {
		return searchUserIds;
	}

	public void setSearchUserIds(String searchUserIds) {
		this.searchUserIds = searchUserIds;
	}

	public String getSearchUserNames() {
		return searchUserNames;
	}

	public void setSearchUserNames(String searchUserNames) {
		this.searchUserNames = searchUserNames;
	}

	public String getSearchWorkflowPackageId() {
		return searchWorkflowPackageId;
	}

	public void setSearchWorkflowPackageId(String searchWorkflowPackageId) {
		this.searchWorkflowPackageId = searchWorkflowPackageId;
	}

	public String getSearchWorkflowId() {
		return searchWorkflowId;
	}

	public void setSearchWorkflowId(String searchWorkflowId) {
		this.searchWorkflowId = searchWorkflowId;
	}

	public String getAnalysisUserId() {
		return analysisUserId;
	}

	// Must be numeric, because getUserInfo converts it with new Long.
	public void setAnalysisUserId(String analysisUserId) {
		this.analysisUserId = analysisUserId;
	}

	public String getTotalNum_str() {
		return totalNum_str;
	}

	// getDealwithFile replaces this value with its computed total.
	public void setTotalNum_str(String totalNum_str) {
		this.totalNum_str = totalNum_str;
	}

	public SimpleDateFormat getSimpleDateFormat() {
		return simpleDateFormat;
	}

	// Replacing the format changes how dealTime parses the date strings and how it writes the
	// defaults back.
	public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
		this.simpleDateFormat = simpleDateFormat;
	}

	public Date getSearchStartDate_d() {
		return searchStartDate_d;
	}

	// Replaced whenever an entry point calls dealTime.
	public void setSearchStartDate_d(Date searchStartDate_d) {
		this.searchStartDate_d = searchStartDate_d;
	}

	public Date getSearchEndDate_d() {
		return searchEndDate_d;
	}

	public void setSearchEndDate_d(Date searchEndDate_d) {
		this.searchEndDate_d = searchEndDate_d;
	}

	public String getAnalysisUserName() {
		return analysisUserName;
	}

	public void setAnalysisUserName(String analysisUserName) {
		this.analysisUserName = analysisUserName;
	}

	public String getAnalysisUserTotalName() {
		return analysisUserTotalName;
	}

	// getUserInfo overwrites this value when the employee row is found.
	public void setAnalysisUserTotalName(String analysisUserTotalName) {
		this.analysisUserTotalName = analysisUserTotalName;
	}
}
