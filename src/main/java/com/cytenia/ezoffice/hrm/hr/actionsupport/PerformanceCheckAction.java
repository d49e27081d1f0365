/*
 * Serves performance-check (绩效考核) records through Struts actions: list pages, JSON grid data, an
 * Excel export, and create, update and delete. The list, data and export methods each build an HQL
 * where clause from the request filters and a rights fragment from ManagerBD. They pass it to a
 * Hibernate-backed Page over PerformanceCheckPO joined to its employee and organizations, then
 * either write JSON through printResult or stream an Excel grid. Write methods first call
 * judgeCallRight with RIGHT_CODE. Save and update also use inRightScope to confirm that the target
 * employee, and for update the stored record, lies in the caller's managed range before calling
 * PerformanceCheckBD.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.PerformanceCheckBD;
import com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class PerformanceCheckAction extends BaseActionSupport
{

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(PerformanceCheckAction.class.getName());
	
	/**
	 * MODULE_CODE and PRIMARY_KEY go to JacksonUtil.writeArrayJSON with every JSON list, and
	 * MODULE_CODE is also the module argument of judgeCallRight in pfcheck_modify. RIGHT_CODE is
	 * the operation code passed to judgeCallRight, getRightFinalWhere and getRightScope
	 * throughout.
	 */
	public static final String MODULE_CODE = "PerformanceCheckAction";
	/**
	*@Fields primaryKey: (主键字段名)
	*/
	public static final String PRIMARY_KEY = "id";
	/**
	*@Fields Right Code：模块操作代码
	*/
	public static final String RIGHT_CODE = "07*55*01";
	
    /**
     * Filled from request parameters through its setter on save and update, then read for emp id,
     * year, month and id. pfcheck_modify replaces it with the loaded record so the view can read
     * it through the getter.
     */
    private PerformanceCheckPO pfcheck;
    
    /**
     * In card_record_list_data this is the employee whose records are listed, and it is compared
     * with the session userId to decide whether a rights clause is needed.
     */
    private String empID;
    
	public PerformanceCheckPO getPfcheck() {
		return pfcheck;
	}

	public void setPfcheck(PerformanceCheckPO pfcheck) {
		this.pfcheck = pfcheck;
	}


	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	/**
	 * Only returns the view result; the bound empID is logged here and not otherwise used.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 默认执行方法，查看绩效考核记录列表
	*/
	public String card_record_list() throws Exception{		
		logger.debug("empID:::::::"+this.empID);
		return "card_record_list";
	}
	
	@SuppressWarnings("unchecked")
	public String card_record_list_data() throws Exception{
		// Each session attribute is read with toString, so a session without domainId, userId or
		// orgId fails with a NullPointerException before any query runs.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String strDBType = SystemCommon.getDatabaseType();
		// An absent filter parameter becomes "", which the checks below treat as "no filter".
		String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";		
		String checkYear = request.getParameter("checkYear")!=null?request.getParameter("checkYear"):"";
		String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		//where sql
		String whereSQL = "where  ppo.empId =:empID ";
		// Every :name added to whereSQL needs a matching varMap entry. empID is always bound
		// because the base clause always filters on it.
		Map varMap = new HashMap();		
		varMap.put("empID", this.empID);
		//人员范围权限（非本人时）
		if(!userId.toString().equals(this.empID)){
			// The rights fragment is added only when the listed employee is not the caller. With
			// session userId 15 and empID "15" the caller sees their own records unrestricted;
			// with empID "22" the manager-range clause applies.
			ManagerBD mbd = new ManagerBD();
			String strWhereRight = mbd.getRightFinalWhere(userId.toString(),orgId.toString(),RIGHT_CODE,"po.empOrg","po.emp.empId");
			whereSQL += " and (" + strWhereRight + " )";
		}
		//姓名
		if(!"".equals(empName)){
			// The name is wrapped in % so it matches anywhere: "Li" becomes "%Li%". The orgName
			// filter below works the same way.
			whereSQL = whereSQL+ " and ppo.empName like  :empName ";
			varMap.put("empName", "%"+empName+"%");
		}
		//部门
		if(!"".equals(orgName)){
			whereSQL = whereSQL+ " and oo.orgName like  :orgName ";
			varMap.put("orgName", "%"+orgName+"%");
		}
		//年份
		if(!"".equals(checkYear)){
			// Year is an exact match, bound as the raw request string.
			whereSQL = whereSQL+ " and po.checkYear =  :checkYear ";
			varMap.put("checkYear", checkYear);
		}		
		String orderSQL = "";
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		String dfOrder =" order by po.checkYear desc, po.checkMonth desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			dfOrder = " order by po." + orderByFieldName + " " + orderByType;
		}
		// checkMonth is cast to a number on Oracle, DB2 and SQL Server so months sort numerically.
		// Descending gives 10, 9, 1, where a string sort would give "9", "10", "1". Other
		// databases fall back to the plain column.
		if (strDBType.indexOf("oracle") > -1) {//oracle
			orderSQL = " order by po.checkYear desc, to_number(po.checkMonth) desc ";
		} else if (strDBType.indexOf("db2") >= 0) {//db2
			orderSQL = " order by po.checkYear desc, cast(po.checkMonth as int) desc ";
		} else if (strDBType.indexOf("sqlserver") >= 0) {//sql server
			orderSQL = " order by po.checkYear desc, convert(int,po.checkMonth) desc ";
		}else{
			orderSQL = " order by po.checkYear desc, po.checkMonth desc ";
		}
		// With a page size of 999999 and start page 1, every match up to that count comes back in
		// one page.
		int pageSize = 999999;
		int startPage = 1;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException.
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}	
		// This column list is both the HQL select list and the field list for writeArrayJSON, so
		// each row array lines up with these names in this order.
		String showField = "po.id,po.checkYear,po.checkMonth,po.checkMark,po.addMark,po.addReason,po.deductMark,po.deductReason,ppo.empName,po.jcqk, oo.orgNameString";
		Page p = PageFactory.getHibernatePage(showField, "com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO po join po.emp ppo join ppo.organizations oo", whereSQL, orderSQL);
		p.setPageSize(pageSize);
		p.setCurrentPage(startPage);
		p.setVarMap(varMap);	
		List<Object[]> vResult = p.getResultList();
		int pageCount = p.getPageCount();
		int recordCount = p.getRecordCount();

		// 转成json
		JacksonUtil jsonUtil = new JacksonUtil();
		String jsonResult = jsonUtil.writeArrayJSON(showField, vResult, PRIMARY_KEY, MODULE_CODE);
		// Wraps the row array with paging totals. The result is
		// {pager:{pageCount:N,recordCount:M},data:[...]} with unquoted keys.
		jsonResult = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + jsonResult + "}";
		
		// The JSON is written to the response directly, and returning null tells Struts not to
		// render a view.
		printResult("success",jsonResult);		
		return null;
	}

	
	/**
	*默认执行方法，查看绩效考核记录列表
	*/
	public String pfcheck_list() throws Exception{
		// Returns the list view only when the caller holds RIGHT_CODE; otherwise it returns
		// "noright".
		String result = "";
        if(judgeCallRight("",RIGHT_CODE))
        	result="pfcheck_list";
        else result="noright";
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public String pfcheck_list_data() throws Exception{
		// Unlike card_record_list_data, this has no employee filter and always applies the rights
		// clause. It also pages with the user's page size and a default start page of 0.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String strDBType = SystemCommon.getDatabaseType();
		String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";		
		String checkYear = request.getParameter("checkYear")!=null?request.getParameter("checkYear"):"";
		String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		//where sql
		String whereSQL = "where 1=1 ";
		Map varMap = new HashMap();		
		//姓名
		if(!"".equals(empName)){
			whereSQL = whereSQL+ " and ppo.empName like  :empName ";
			varMap.put("empName", "%"+empName+"%");
		}
		//部门
		if(!"".equals(orgName)){
			whereSQL = whereSQL+ " and oo.orgName like  :orgName ";
			varMap.put("orgName", "%"+orgName+"%");
		}
		//年份
		if(!"".equals(checkYear)){
			whereSQL = whereSQL+ " and po.checkYear =  :checkYear ";
			varMap.put("checkYear", checkYear);
		}		
		String orderSQL = "";
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		String dfOrder =" order by po.checkYear desc, po.checkMonth desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			dfOrder = " order by po." + orderByFieldName + " " + orderByType;
		}
		if (strDBType.indexOf("oracle") > -1) {//oracle
			orderSQL = " order by po.checkYear desc, to_number(po.checkMonth) desc ";
		} else if (strDBType.indexOf("db2") >= 0) {//db2
			orderSQL = " order by po.checkYear desc, cast(po.checkMonth as int) desc ";
		} else if (strDBType.indexOf("sqlserver") >= 0) {//sql server
			orderSQL = " order by po.checkYear desc, convert(int,po.checkMonth) desc ";
		}else{
			orderSQL = " order by po.checkYear desc, po.checkMonth desc ";
		}
		// Page size comes from the user's setting, so the grid pages instead of loading
		// everything.
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 0;
		if (request.getParameter("startPage") != null) {
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
        //人员范围权限
        ManagerBD mbd = new ManagerBD();
        String strUserId = session.getAttribute("userId").toString();
        String strOrgId = session.getAttribute("orgId").toString();
        // The rights fragment is built with po.empOrg as the organization field and po.emp.empId
        // as the employee field, and is ANDed in parentheses so its own ORs stay grouped.
        String strWhereRight = mbd.getRightFinalWhere(strUserId,strOrgId,RIGHT_CODE,"po.empOrg","po.emp.empId");
        whereSQL += " and (" + strWhereRight + " )";
		
		String showField = "po.id,po.checkYear,po.checkMonth,po.checkMark,po.addMark,po.addReason,po.deductMark,po.deductReason,ppo.empName,po.jcqk, oo.orgNameString";
		// The query and JSON shaping match card_record_list_data; only the where clause and paging
		// differ.
		Page p = PageFactory.getHibernatePage(showField, "com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO po join po.emp ppo join ppo.organizations oo", whereSQL, orderSQL);
		p.setPageSize(pageSize);
		p.setCurrentPage(startPage);
		p.setVarMap(varMap);	
		List<Object[]> vResult = p.getResultList();
		int pageCount = p.getPageCount();
		int recordCount = p.getRecordCount();

		// 转成json
		JacksonUtil jsonUtil = new JacksonUtil();
		String jsonResult = jsonUtil.writeArrayJSON(showField, vResult, PRIMARY_KEY, MODULE_CODE);
		jsonResult = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + jsonResult + "}";
		
		printResult("success",jsonResult);		
		return null;
	}
	

	/**
	*导出绩效考核记录列表
	*/
	public String pfcheck_list_export() throws Exception{
		// Repeats the filter, ordering and rights logic of pfcheck_list_data, so both must change
		// together to keep the export matching the grid.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String strDBType = SystemCommon.getDatabaseType();
		
		String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";
		String checkYear = request.getParameter("checkYear")!=null?request.getParameter("checkYear"):"";
		String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		//where sql
		String whereSQL = "where 1=1 ";
		Map varMap = new HashMap();		
		//姓名
		if(!"".equals(empName)){
			whereSQL = whereSQL+ " and ppo.empName like  :empName ";
			varMap.put("empName", "%"+empName+"%");
		}
		//部门
		if(!"".equals(orgName)){
			whereSQL = whereSQL+ " and oo.orgName like  :orgName ";
			varMap.put("orgName", "%"+orgName+"%");
		}
		//年份
		if(!"".equals(checkYear)){
			whereSQL = whereSQL+ " and po.checkYear =  :checkYear ";
			varMap.put("checkYear", checkYear);
		}		
		String orderSQL = "";
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		String dfOrder =" order by po.checkYear desc, po.checkMonth desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			dfOrder = " order by po." + orderByFieldName + " " + orderByType;
		}
		if (strDBType.indexOf("oracle") > -1) {//oracle
			orderSQL = " order by po.checkYear desc, to_number(po.checkMonth) desc ";
		} else if (strDBType.indexOf("db2") >= 0) {//db2
			orderSQL = " order by po.checkYear desc, cast(po.checkMonth as int) desc ";
		} else if (strDBType.indexOf("sqlserver") >= 0) {//sql server
			orderSQL = " order by po.checkYear desc, convert(int,po.checkMonth) desc ";
		}else{
			orderSQL = " order by po.checkYear desc, po.checkMonth desc ";
		}
		// The same page size and startPage are used, so the export contains only the rows of the
		// requested page, not every match.
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 0;
		if (request.getParameter("startPage") != null) {
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
        //人员范围权限
        ManagerBD mbd = new ManagerBD();
        String strUserId = session.getAttribute("userId").toString();
        String strOrgId = session.getAttribute("orgId").toString();
        String strWhereRight = mbd.getRightFinalWhere(strUserId,strOrgId,RIGHT_CODE,"po.empOrg","po.emp.empId");
        whereSQL += " and (" + strWhereRight + " )";
		
		// Column order here must match the header rows in str one for one, because createExcel
		// writes obj[j] under header j.
		String showField = "po.checkYear,oo.orgNameString,ppo.empName,po.checkMonth,po.checkMark,po.addMark,po.addReason,po.deductMark,po.deductReason,po.jcqk";
		Page p = PageFactory.getHibernatePage(showField, "com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO po join po.emp ppo join ppo.organizations oo", whereSQL, orderSQL);
		p.setPageSize(pageSize);
		p.setCurrentPage(startPage);
		p.setVarMap(varMap);	
		List<Object[]> pResult = p.getResultList();
		
		// Each row holds a column caption, a data type (index 1) and an alignment (index 2).
		// createExcel reads the last two for every cell.
		String[][] str = new String[][]{
				 {"年度","String",""},
				 {"部门","String",""},
				 {"考核人","String",""},
				 {"月份","String",""},
				 {"总分","String",""},
				 {"加分","String",""},
				 {"加分理由","String",""},
				 {"扣分","String",""},
				 {"扣分理由","String",""},
				 {"奖惩情况","String",""}};

		// The workbook is written straight to the servlet response, hence the null return.
		createExcel("绩效考核", pResult,str,ServletActionContext.getResponse());
		return null;
	}
	
	
	/**
	 * Builds one grid string: the title and header markup, then one <rows> block per record
	 * holding str.length cells. Each row array must have at least as many elements as str has
	 * rows.
	 */
	private void createExcel(String bigTitle,List vlist, String[][] str,HttpServletResponse response) {
		String grid = "";
		ExcelExport ee = new ExcelExport();
		grid = ee.installExcelTitleAndHeader(bigTitle,str);
		Object[] obj;

        // 插入信息
		for (int i = 0;i < vlist.size();i++) {
			grid += "<rows>";
			obj = (Object[]) vlist.get(i);

			for (int j = 0;j < str.length;j++) {
				// Null values become empty cells rather than the text "null".
				String info = obj[j] != null ? obj[j].toString(): "";
				String dataType = str[j][1];// 数据类型
				String align = str[j][2];// 对齐方式
				grid += ee.installExcelColumn(info,dataType,align);

			}
			grid += "</rows>";
		}
		// Hands the finished grid to ExcelExport, which writes it to the response.
		ee.dataToExcel(response,grid);
	}	
	/**
	*返回新建绩效考核页面
	*/
	public String pfcheck_add() throws Exception{
		String result = "";
        // After the right check, the caller's manager range is put on the request as "rang" for
        // the add page.
        if(judgeCallRight("",RIGHT_CODE)){
            result="pfcheck_add";
            HttpSession session = request.getSession(true);
            String managerRange = getManagerRange(session);
            request.setAttribute("rang", managerRange);
        }
        else result="noright";
		return result;
	}
	
	/**
	*保存绩效考核
	*/
	public String pfcheck_save() throws Exception{
		// Requires both the operation right and that the submitted employee is in the caller's
		// range. The EMP_FROM query checks the employee row itself, since no record exists yet.
		if(!judgeCallRight("",RIGHT_CODE) || !inRightScope(EMP_FROM, "ppo.empId", "oo.orgId", pfcheck.getEmp().getEmpId()))
			return "noright";
	    PerformanceCheckBD pbd = new PerformanceCheckBD();
	    // The duplicate check passes null as the record id with employee, year and month. A hit
	    // prints a message and stops without saving.
	    boolean isExits = pbd.checkExists(new Long(pfcheck.getEmp().getEmpId()),null,pfcheck.getCheckYear(),pfcheck.getCheckMonth() );
		if(isExits){
			printResult("该年月的绩效考核已经存在！");
			return null;
		}
		//保存考核人部门
		List emp = new UserBD().getUserInfo(pfcheck.getEmp().getEmpId());
		// The record's empOrg comes from the ninth column of the first user-info row. If no row
		// comes back, empOrg keeps whatever value was bound from the request.
		if(emp!=null&&emp.size()>0){
			Object[] empObj = (Object[])emp.get(0);
			pfcheck.setEmpOrg(empObj[8] != null? new Long(empObj[8].toString()):null);
		}
		// "success" is printed only when save returns true. A false result leaves the response
		// empty.
		boolean result = new PerformanceCheckBD().save(pfcheck);
		if(result)
		  printResult("success");
		return null;
	}
	
	/**
	 *修改绩效考核
	 */
	public String pfcheck_modify() throws Exception{
		String result = "";
        // A missing id parameter makes new Long(null) throw NumberFormatException. The loaded
        // record replaces pfcheck so the modify page shows stored values.
        if(judgeCallRight(MODULE_CODE,RIGHT_CODE)){
        	pfcheck = new PerformanceCheckBD().load(new Long(request.getParameter("id")));
            result="pfcheck_modify";
            HttpSession session = request.getSession(true);
            String managerRange = getManagerRange(session);
            request.setAttribute("rang", managerRange);
        }
        else result="noright";
		return result;
	}
	
	/**
	 *修改绩效考核
	 */
	public String pfcheck_update() throws Exception{
		// Both checks are needed: CHECK_FROM confirms the stored record's empOrg is in range, and
		// EMP_FROM confirms the employee now submitted is in range. Without them a record could be
		// moved into or out of the caller's scope.
		if(!judgeCallRight("",RIGHT_CODE) || !inRightScope(CHECK_FROM, "po.id", "po.empOrg", pfcheck.getId())
				|| !inRightScope(EMP_FROM, "ppo.empId", "oo.orgId", pfcheck.getEmp().getEmpId()))
			return "noright";
	    PerformanceCheckBD pbd = new PerformanceCheckBD();
        // Unlike save, the record's own id is passed to the duplicate check alongside employee,
        // year and month.
        boolean isExits = pbd.checkExists(new Long(pfcheck.getEmp().getEmpId()),pfcheck.getId(),pfcheck.getCheckYear(),pfcheck.getCheckMonth() );
	    if(isExits){
			printResult("该年月的绩效考核已经存在！");
			return null;
		}
		//保存考核人部门
		List emp = new UserBD().getUserInfo(pfcheck.getEmp().getEmpId());
		// empOrg is refreshed from user info the same way as in pfcheck_save, so it follows the
		// employee's current organization.
		if(emp!=null&&emp.size()>0){
			Object[] empObj = (Object[])emp.get(0);
			pfcheck.setEmpOrg(empObj[8] != null? new Long(empObj[8].toString()):null);
		}
		boolean result = new PerformanceCheckBD().modify(pfcheck);
		if(result)
		  printResult("success");
		return null;
	}
	
	
	/**
	*删除绩效考核
	*/
	public String pfcheck_delete() throws Exception{
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
        // Deletion checks only the operation right, then deletes by the id parameter.
        boolean result = new PerformanceCheckBD().delete(new Long(request.getParameter("id")));
		if(result)
		  printResult("success");
		return null;
	}

	/**
	*批量删除绩效考核
	*/
	public String pfcheck_batch_delete() throws Exception{
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
        // The raw id parameter is passed to batchDel unparsed.
        boolean result = new PerformanceCheckBD().batchDel(request.getParameter("id"));
		if(result)
		  printResult("success");
		return null;
	}
	/**
	 * Both FROM clauses alias the employee as ppo, because inRightScope always names ppo.empId as
	 * the employee field of the rights fragment.
	 */
	private static final String EMP_FROM = "com.cytenia.org.vo.usermanager.EmployeeVO ppo join ppo.organizations oo";
	private static final String CHECK_FROM = "com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO po join po.emp ppo";

	/**
	 * 人员或考核记录（idField为id）是否在当前用户的绩效考核管理范围内
	 */
	private boolean inRightScope(String fromSQL, String idField, String orgField, Long id) throws Exception{
		// Reads userId and orgId from the session, so it needs the same attributes as the list
		// methods.
		HttpSession session = request.getSession(true);
		String strWhereRight = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),RIGHT_CODE,orgField,"ppo.empId");
		Map varMap = new HashMap();
		varMap.put("id", id);
		// Selects idField where it equals the given id and the rights fragment holds. orgField
		// tells the fragment which column carries the organization.
		Page p = PageFactory.getHibernatePage(idField, fromSQL, "where " + idField + " =:id and (" + strWhereRight + " )", "");
		p.setPageSize(1);
		p.setCurrentPage(1);
		p.setVarMap(varMap);
		List list = p.getResultList();
		// A single row is enough, so the page size is 1. An empty or null list means the id is out
		// of range or does not exist.
		return list != null && list.size() > 0;
	}
	private String getManagerRange(HttpSession session){
		// Starts from the caller's own orgId wrapped in asterisks, which is kept when the scope
		// code is none of those handled below.
		String rang = "*"+session.getAttribute("orgId")+"*";//默认为本部门
		//ManagerBD管理人员范围类
		ManagerBD mbd = new ManagerBD();
		// Only the first scope row is used: element 0 is the scope code and element 1 holds a
		// custom range.
		List test= mbd.getRightScope(session.getAttribute("userId").toString(),RIGHT_CODE);
		if(test == null || test.size() == 0){
			//没有范围
	      rang = "*AAAA*";
		}else{
			Object[] manger_range = (Object[]) test.get(0);
			// For code "4" a null custom range keeps the default own-organization value.
			if("4".equals(manger_range[0].toString())){
				//自己指定      	     
				if (manger_range[1] != null) {
		       		rang = manger_range[1].toString();
		       	}
			}else if("1".equals(manger_range[0].toString())){
				//所有
		       	rang = "*AAAA*";
		    }else if("0".equals(manger_range[0].toString())){
		       	//所属部门
		       	rang = "*0*";
		    } 
		}
		// The value is stored as the "rang" request attribute by pfcheck_add and pfcheck_modify.
		return rang;
	}
}
