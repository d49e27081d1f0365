package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;

/**
 * Struts action behind the employee reminder lists (birthdays coming up, residence permits about
 * to expire). Each data method writes its result to the response itself and returns null, so no
 * view is forwarded.
 */
public class EmployeeAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());
	
	
	/**
	 * 员工生日到达提醒列表
	 */
	public String birthdaycoming_emp_list_data() throws Exception {
		logger.debug("=====@EmployeeAction=====");
		logger.debug("=====@birthdaycoming_emp_list_data=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);

		// 当前机构ID、人员ID

		Long orgId = CommonUtils.getSessionOrgId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.empId, po.empName, po.empEnglishName, po.empSex, po.empBirth, ");
		hql_s.append("po.empDuty, po.empNativePlace, po.userAccounts, orgpo.orgNameString, po.userIsActive, ");
		hql_s.append("po.empLeaderName, orgpo.id, po.workPackEndDate ");

		hql_s.append("");

		StringBuffer hql_f = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		hql_f.append("join po.organizations orgpo ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();

		hql_w.append("where po.userIsDeleted=0 and po.userIsActive=1");
		hql_w.append("  and po.domainId=").append(domainId);

		// 查看权限、维护权限
		ManagerBD mbd = new ManagerBD();
        String right_v = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*01",
        		"orgpo.id", 
        		"po.empId");
        String right_m = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*03", 
        		"orgpo.id", 
        		"po.empId");
        logger.debug("=====right_v=[" + right_v + "]");
        logger.debug("=====right_m=[" + right_m + "]");
        
        // A row is shown if it passes either the view right (07*01*01) or the maintain right
        // (07*01*03). Both clauses are wrapped in parentheses so any OR inside them stays grouped.
        hql_w.append(" and ((").append(right_v).append(") or (")
			.append(right_m).append("))");
        
        // The page gets the maintain clause on its own, separately from the combined filter.
        request.setAttribute("vindicate", right_m);
		NewEmployeeBD nbd=new NewEmployeeBD();
		
		//获取生日提前提醒天数
		String days = nbd.getMaturityAlertSettingsValue("maturity_alert_settings", "10002", domainId.toString());
		// If no lead time is configured, or it is empty, a 7-day window is used.
		if (days==null||days.equals("")){
			days="7";
		}
		logger.debug("=====days=[" + days + "]");
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
	    String searchWorkPackStartDate=format.format(new Date());
	    DateUtil dateUtil=new DateUtil();
	    String searchWorkPackEndDate = dateUtil.getNextDay(searchWorkPackStartDate,days);
	    // Both ends are cut from "yyyy-MM-dd" to "MM-dd" (characters 5 to 9). This lets the
	    // birthday be compared on month and day regardless of birth year.
	    searchWorkPackStartDate=searchWorkPackStartDate.substring(5,10);	
	    searchWorkPackEndDate=searchWorkPackEndDate.substring(5,10);	
		
		logger.debug("=====searchWorkPackStartDate=[" + searchWorkPackStartDate + "]");
		logger.debug("=====searchWorkPackEndDate=[" + searchWorkPackEndDate + "]");
		
		 String databaseType = SystemCommon.getDatabaseType();
        // Each branch turns empBirth into the same "MM-dd" text so it compares against the bounds
        // as a string. Oracle uses to_char 'mm-dd'. MySQL takes 5 characters from position 6 of
        // "yyyy-mm-dd...". The fallback uses style 110 ("mm-dd-yyyy") and keeps the first 5
        // characters.
        if (databaseType.indexOf("oracle")>=0) {
        	hql_w.append(" and to_char(po.empBirth,'mm-dd')>='").append(searchWorkPackStartDate).append("' ");
        	hql_w.append(" and to_char(po.empBirth,'mm-dd')<='").append(searchWorkPackEndDate).append("' ");
        } else if(databaseType.indexOf("mysql")>=0) {//mysql
        	hql_w.append(" and substr(concat(po.empBirth),6,5)>='").append(searchWorkPackStartDate).append("' ");
        	hql_w.append(" and substr(concat(po.empBirth),6,5)<='").append(searchWorkPackEndDate).append("' ");
        }else {
        	hql_w.append(" and substring(convert(varchar,po.empBirth,110),1,5)>='").append(searchWorkPackStartDate).append("' ");
        	hql_w.append(" and substring(convert(varchar,po.empBirth,110),1,5)<='").append(searchWorkPackEndDate).append("' ");
        }
        
		// 人员所属机构
		String orgName = request.getParameter("orgName") != null ? request.getParameter("orgName") : "";
		if (!"".equals(orgName)) {
			hql_w.append(" and orgpo.orgNameString like :orgName ");
			varMap.put("orgName", "%" + orgName + "%");
		}

		// 姓名
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		if (!"".equals(empName)) {
			hql_w.append(" and po.empName like  :empName ");
			varMap.put("empName", "%" + empName + "%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 出生日期起始
		String start_date = request.getParameter("start_date") != null ? request.getParameter("start_date") : "";
		// The date is padded to midnight, and end_date below to 23:59:59, so both chosen days are
		// fully included. Text that is not yyyy-MM-dd makes parse throw ParseException, which
		// leaves the method.
		if (!"".equals(start_date)) {
			hql_w.append(" and po.empBirth >= :start_date ");
			varMap.put("start_date", sdf.parse(start_date + " 00:00:00"));
		}
		// 出生日期截止
		String end_date = request.getParameter("end_date") != null ? request.getParameter("end_date") : "";
		if (!"".equals(end_date)) {
			hql_w.append(" and po.empBirth <= :end_date ");
			varMap.put("end_date", sdf.parse(end_date + " 23:59:59"));
		}

		logger.debug("=====hql_w=[" + hql_w.toString() + "]");

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和排序方式直接拼入HQL，只接受字段名和asc/desc
		if (!orderByFieldName.matches("[\\w.]*")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}

		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 如果是点的哪一列排序，就按哪一列
		if (! StringUtils.isEmpty(orderByFieldName)) {
			// 点列排序
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);

		} else {
			// 正常排序
			hql_o.append(" orgpo.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName, po.empBirth ");
		}

		// 每页显示的记录数
		int pageSize = CommonUtils.getUserPageSize(request);
		// 分页查询开始位置
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException. When the parameter is absent
			// the page number stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(
			hql_s.toString(), 
			hql_f.toString(), 
			hql_w.toString(), 
			hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// 将要返回前台的数据转成JSON格式
		JacksonUtil util = new JacksonUtil();
		// The select list is passed along so each value in a row can be paired with its column.
		String json = util.writeArrayJSON(hql_s.toString(), list, "empId", "EmployeeAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		printResult("success", json);
		logger.debug("=====@birthdaycoming_emp_list_data=====E");
		return null;
	}
	
	
	/**
	 * 员工生日到达提醒列表导出
	 */
	public String birthdaycoming_emp_list_export() throws Exception {
		logger.debug("查询列表开始");

		HttpSession session = request.getSession(true);
		// If the session has no domainId, toString throws NullPointerException. The same applies
		// to userId and orgId further down.
		String domainId = session.getAttribute("domainId").toString();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// 人员部门
		String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		// 姓名
		String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";
		
		// 出生日期起始
		String start_date = request.getParameter("start_date")!=null?request.getParameter("start_date"):"";
		// 出生日期截止
		String end_date = request.getParameter("end_date")!=null?request.getParameter("end_date"):"";
		
		//查询条件
		String whereSQL = "where  po.userIsDeleted=0 and po.userIsActive=1 and po.domainId="+domainId;
		Map varMap = new HashMap();
		if(!"".equals(orgName)){
			whereSQL+=" and orgpo.orgNameString like :orgName ";
			varMap.put("orgName", "%" + orgName + "%");
		}
		if(!"".equals(empName)){
			whereSQL+=" and po.empName like  :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if(!"".equals(start_date)){
			whereSQL+=" and po.empBirth >= :start_date ";
			varMap.put("start_date", sdfs.parse(start_date + " 00:00:00"));
		}
		if(!"".equals(end_date)){
			whereSQL+=" and po.empBirth <= :end_date ";
			varMap.put("end_date", sdfs.parse(end_date + " 23:59:59"));
		}
		// 排序字段和排序方式
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和排序方式直接拼入HQL，只接受字段名和asc/desc
		if (!orderByFieldName.matches("[\\w.]*")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		
		String order = " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName, po.empBirth ";
		
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		
		// 查看权限、维护权限
		ManagerBD mbd = new ManagerBD();
		
		String curUserId = session.getAttribute("userId").toString(); 
		String curOrgId = session.getAttribute("orgId").toString();
		
		String wherePara = mbd.getRightFinalWhere(curUserId,
				curOrgId, 
				"07*01*01",
				"orgpo.id", 
				"po.empId");
		String tmp = mbd.getRightFinalWhere(curUserId,
				curOrgId,
				"07*01*03", 
				"orgpo.id", 
				"po.empId");
		
		request.setAttribute("vindicate", tmp);
		
		wherePara = "((" + wherePara + ") or (" + tmp + "))";
		
		whereSQL+=" and " + wherePara;
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
    	String searchWorkPackStartDate=format.format(new Date());
    	NewEmployeeBD nbd=new NewEmployeeBD();

    	//获取生日提前提醒天数
		String days=nbd.getMaturityAlertSettingsValue("maturity_alert_settings", "10002", domainId);
		if (days==null||days.equals("")){
			days="7";
		}
        DateUtil dateUtil=new DateUtil();
         String databaseType = SystemCommon.getDatabaseType();
  		  	 String searchWorkPackEndDate=dateUtil.getNextDay(searchWorkPackStartDate,days);
  		  	 searchWorkPackStartDate=searchWorkPackStartDate.substring(5,10);	
  		  	searchWorkPackEndDate=searchWorkPackEndDate.substring(5,10);	
  		     if(databaseType.indexOf("oracle")>=0){
				    whereSQL+=
				    " and to_char(po.empBirth,'mm-dd')>='"+searchWorkPackStartDate+"' and to_char(po.empBirth,'mm-dd')<='"+searchWorkPackEndDate+"'";
		     }else if(databaseType.indexOf("mysql")>=0){//mysql
		    	 whereSQL+=
		    			    " and substr(concat(po.empBirth),6,5)>='"+searchWorkPackStartDate+"' and substr(concat(po.empBirth),6,5)<='"+searchWorkPackEndDate+"'";
		     }else{
		     	 whereSQL+=
				    " and substring(convert(varchar,po.empBirth,110),1,5)>='"+searchWorkPackStartDate+"' and substring(convert(varchar,po.empBirth,110),1,5)<='"+searchWorkPackEndDate+"'";
		     }
		//检索的字段
		String viewSQL ="po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.workPackEndDate";
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		// A page size of 999999 fetches every matching row as one page.
		page.setPageSize(999999); //一页取出全部记录
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list=new ArrayList();
		
		if(list!= null && list.size() >0){
			for (int k=0;k< list.size(); k++) {
				// Row indices follow the order of viewSQL: 1 empName, 3 empSex, 4 empBirth, 5
				// empDuty, 8 orgNameString, 10 empLeaderName. If viewSQL is reordered, these
				// indices must be updated to match.
				Object[] obj = list.get(k);
				String[] arr = new String[6];
				// 0.组织
				arr[0] = obj[8] != null ? obj[8].toString() : "";
				// 1.姓名
				arr[1] = obj[1] != null ? obj[1].toString() : "";
				// 2.性别
				arr[2] = obj[3].toString().equals("1")?"女":"男";
				// 3.出生日期
				arr[3] = obj[4] != null ? sdf.format((Date)obj[4]) : "";
				// 4.职务
				arr[4] = obj[5] != null ? obj[5].toString() : "";
				// 5.直接上级
				arr[5] = obj[10] != null ? obj[10].toString() : "";
				
				arr_list.add(arr);
			}
		}
		String  title = "生日到达员工信息";
        // The header order must match the arr[0..5] columns built above.
        String[][] arr ={
        		{"组织","String",""}
        		,{"姓名","String",""}
        		,{"性别","String",""}
        		,{"出生日期","String",""}
        		,{"职务","String",""}
				,{"直接上级","String",""}
			};
		ExcelExport e = new ExcelExport(); 
        e.dataToExcel(request,response,title,arr,arr_list);
		return null;
	}
	
	
	/**
	 * 员工居住证到期提醒页面
	 */
	public String residencedueto_emp_list() throws Exception{
		// Entry check for the residence-permit page. judgeCallRight receives both right codes,
		// separated by ';', with an empty single code. It returns "noright" when the check fails.
		String rightCodes = "07*01*03;07*01*01";
 		String rightCode = "";
 		if (!judgeCallRight(rightCode,rightCodes)) {
		   return "noright";
	 	} else {
			return "residencedueto_emp_list";
	 	}
	}
	
	/**
	 * 员工居住证到期提醒列表
	 */
	public String residencedueto_emp_list_data() throws Exception {
		logger.debug("查询列表开始");

		// 所属企业ID
		Long domainId = CommonUtils.getSessionDomainId(request);

		// 当前机构ID、人员ID
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.id,po.beginDate,po.continueDate,po.yearLimit,po.memos,");
		hql_s.append("ppo.empName");
		
		hql_s.append("");

		hql_s.append("");

		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO po ");
		hql_f.append("join po.emp ppo");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();

		hql_w.append("where ppo.userIsDeleted=0 and ppo.userIsActive=1 ");
		hql_w.append("  and ppo.domainId=").append(domainId);

		// 查看权限、维护权限
        ManagerBD mbd = new ManagerBD();
        // Rights are checked against the permit's own empOrg and the linked employee's empId, not
        // against the employee's organization join.
        String right_v = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*01", 
        		"po.empOrg", 
        		"po.emp.empId");
        String right_m = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*03", 
        		"po.empOrg", 
        		"po.emp.empId");
        
        logger.debug("=====right_v=[" + right_v + "]");
        logger.debug("=====right_m=[" + right_m + "]");
        
        hql_w.append(" and ((").append(right_v).append(") or (")
			.append(right_m).append("))");

        String _right_m = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*55*03", 
        		"po.empOrg",
        		"po.emp.empId");
        logger.debug("=====_right_m=[" + _right_m + "]");
        
        // This condition is added with AND, so a row must also pass maintain right 07*55*03 on top
        // of the view-or-maintain check above.
        hql_w.append(" and (").append(_right_m).append(") ");
    
        
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
       	String nowDate=format.format(new Date());
       	NewEmployeeBD nbd=new NewEmployeeBD();
		
		//获取居住证到期提前提醒天数
		String days = nbd.getMaturityAlertSettingsValue("maturity_alert_settings", "10003", domainId.toString());
		if (days==null||days.equals("")){
			days="7";
		}
        
		logger.debug("=====days=[" + days + "]");
		
		DateUtil dateUtil=new DateUtil();
       	String endDate= dateUtil.getNextDay(nowDate,days);
		
		logger.debug("=====nowDate=[" + nowDate + "]");
		logger.debug("=====endDate=[" + endDate + "]");
		
        
		String databaseType = SystemCommon.getDatabaseType();
       	 // Unlike the birthday filter, this compares full "yyyy-MM-dd" text, so the year counts.
       	 // Each branch renders continueDate that way: style 20 in the fallback keeps the first 10
       	 // characters.
       	 if(databaseType.indexOf("oracle")>-1){
       		hql_w.append(" and to_char(po.continueDate, 'yyyy-MM-dd')>= '").append(nowDate).append("' ");
       		hql_w.append(" and to_char(po.continueDate, 'yyyy-MM-dd')<= '").append(endDate).append("' ");
       	 }else if(databaseType.indexOf("mysql")>-1){
				hql_w.append(" and substr(concat(po.continueDate),1,10)>= '").append(nowDate).append("' ");
	       		hql_w.append(" and substr(concat(po.continueDate),1,10)<= '").append(endDate).append("' ");
       	 }else{
       		hql_w.append(" and convert(char(10),po.continueDate,20)>= '").append(nowDate).append("' ");
       		hql_w.append(" and convert(char(10),po.continueDate,20)<= '").append(endDate).append("' ");
       	 }
		
		// 姓名
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		if (!"".equals(empName)) {
			hql_w.append(" and ppo.empName like  :empName ");
			varMap.put("empName", "%" + empName + "%");
		}
		// 初办日期起始
		String start_date = request.getParameter("start_date") != null ? request.getParameter("start_date") : "";
		// 初办日期截止
		String end_date = request.getParameter("end_date") != null ? request.getParameter("end_date") : "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// start_date/end_date filter on the first-issue date (beginDate), not on the expiry window
		// above.
		if (!"".equals(start_date)) {
			hql_w.append(" and po.beginDate >= :start_date ");
			varMap.put("start_date", sdf.parse(start_date + " 00:00:00"));
		}
		if (!"".equals(end_date)) {
			hql_w.append(" and po.beginDate <= :end_date ");
			varMap.put("end_date", sdf.parse(end_date + " 23:59:59"));
		}

		logger.debug("=====hql_w=[" + hql_w.toString() + "]");

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和排序方式直接拼入HQL，只接受字段名和asc/desc
		if (!orderByFieldName.matches("[\\w.]*")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}

		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 如果是点的哪一列排序，就按哪一列
		if (! StringUtils.isEmpty(orderByFieldName)) {
			// 点列排序
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			// 正常排序
			hql_o.append(" po.beginDate desc ");
		}
		
		String exportFlag = request.getParameter("exportFlag") == null ? "" : 
			request.getParameter("exportFlag");
		
		if ("1".equals(exportFlag)) {
			Page page = PageFactory.getHibernatePage(
					hql_s.toString(), 
					hql_f.toString(), 
					hql_w.toString(), 
					hql_o.toString());
			page.setPageSize(999999); //一页取出全部记录
			page.setCurrentPage(1);
			page.setVarMap(varMap);

			List list = page.getResultList();
			List arr_list = new ArrayList();
			if (list != null && list.size() > 0) {
				for (int k = 0; k < list.size(); k++) {
					// Indices follow hql_s: 0 id, 1 beginDate, 2 continueDate, 3 yearLimit, 4
					// memos, 5 empName.
					Object[] obj = (Object[]) list.get(k);
					String[] arr = new String[5];
					// 申办人
					arr[0] = obj[5] != null ? obj[5].toString() : "";
					// 初办时间
					arr[1] = obj[1] != null ? sdf.format(obj[1]) : "";
					// 居住证年限
					arr[2] = obj[3] != null ? obj[3].toString() : "";
					// 续办时间
					arr[3] = obj[2] != null ? sdf.format(obj[2]) : "";
					// 备注
					arr[4] = obj[4] != null ? obj[4].toString() : "";
					
					arr_list.add(arr);
				}
			}
			String  title = "居住证到期员工";
	        String[][] arr = { 
	        		{ "申办人", "String", "" }
	        		, { "初办时间", "String", "" }
	        		, { "居住证年限", "String", "" }
	        		, { "续办时间", "String", "" }
					, { "备注", "String", "" }
					};
			ExcelExport e = new ExcelExport(); 
	        e.dataToExcel(request, response, title, arr, arr_list);
		}
		else {
			// 每页显示的记录数
			int pageSize = CommonUtils.getUserPageSize(request);
			// 分页查询开始位置
			int currentPage = 0;
			if (request.getParameter("startPage") != null) {
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			Page page = PageFactory.getHibernatePage(
				hql_s.toString(), 
				hql_f.toString(), 
				hql_w.toString(), 
				hql_o.toString());
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
	
			List list = page.getResultList();
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
	
			// 将要返回前台的数据转成JSON格式
			JacksonUtil util = new JacksonUtil();
			// "empId" is passed as the key name although the first selected column is po.id.
			String json = util.writeArrayJSON(hql_s.toString(), list, "empId", "EmployeeAction");
			json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
	
			logger.debug("查询列表结束");
			printResult("success", json);
		}
		return null;
	}

}
