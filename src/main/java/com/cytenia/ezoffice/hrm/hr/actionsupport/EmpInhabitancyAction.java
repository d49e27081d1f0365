/*
 * Struts action that lists, filters, exports, adds, edits and deletes residence-permit records
 * (EmpInhabitancyPO) for employees. Every list query joins each record to its employee and adds a
 * rights clause from ManagerBD, so an administrator sees records in their managed scope plus
 * records whose employee is themselves. JSON and Excel are written straight to the response, so
 * those methods return null and no view is rendered. Writes go through EmpInhabitancyBD, and save
 * and update first copy the employee's org id into the record so the rights clause can match it
 * later.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.EmpInhabitancyBD;
import com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class EmpInhabitancyAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EmployeeEdustyAction.class.getName());
	public static final String MODULE_CODE = "EmpInhabitancyAction";
	public static final String PRIMARY_KEY = "id";
	/** 权限号 */
	public static final String RIGHT_CODE = "07*55*03";
	/**
	 * Form-bound record: save and update read it from request parameters through setRecord, and
	 * record_modify loads it so the modify view can read it through getRecord.
	 */
	private EmpInhabitancyPO record;

	/**
	 * Employee id bound from the request; the card list uses it as the named parameter :empID.
	 */
	private String empID;


	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public EmpInhabitancyPO getRecord() {
		return record;
	}

	public void setRecord(EmpInhabitancyPO record) {
		this.record = record;
	}

	/**
	 * 点击 打开员工工员卡的左边树，然后选择左边树的人员，打开这个人员工作卡里居住证办理信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String card_record_list() throws Exception
	{
		// Only logs and selects the view; the rows come from a later call to
		// card_record_list_data.
		logger.debug("empID:::::::" + empID);
		return "card_record_list";
	}

	public String card_record_list_data() throws Exception
	{
		logger.debug("card_record_list_data列表开始");
		Map<String, Object> vars = new HashMap<String, Object>();
		HttpSession session = ServletActionContext.getRequest().getSession(true);
		String admID = session.getAttribute("userId").toString();
		// The rights clause is HQL built against the aliases po.empOrg and po.emp.empId, so the
		// entity string below must keep the alias po.
		String finalWhere = new ManagerBD().getRightFinalWhere(admID, session.getAttribute("orgId").toString(), RIGHT_CODE, "po.empOrg", "po.emp.empId");

		// empID is bound as a named parameter, but admID is joined into the string as is. The OR
		// lets a user always see their own records even outside the managed scope.
		String where = "where  ppo.empId =:empID and ((" + finalWhere + ") or po.emp.empId=" + admID + ") ";
		String properties = "po.id,po.beginDate,po.continueDate,po.yearLimit,po.memos,ppo.empName";
		String entityName = "com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO po join po.emp ppo";
		vars.put("empID", empID);

		Page page = PageFactory.getHibernatePage(properties, entityName, where, " order by po.beginDate desc ");
		// 9999 rows on page 1 makes this list a single page, so pageCount is normally 1.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		page.setVarMap(vars);
		List pageList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil jsonUtil = new JacksonUtil();
		String jsons = jsonUtil.writeArrayJSON(properties, pageList);
		// The response text has the shape {pager:{pageCount:N,recordCount:M},data:[...]}, where
		// data holds one array per row in the order of properties.
		printResult("success", "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + jsons
				+ "}");
		logger.debug("card_record_list_data列表结束");

		return null;
	}


	/**
	 * 获得居住证书信息列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_list() throws Exception
	{
		if (!judgeCallRight("", RIGHT_CODE))
		{
			return "noright";
		}
		return "inhabitancy_record_list";
	}

	/**
	 * 获得居住证办理信息列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_list_data() throws Exception
	{
		logger.debug("查询列表开始");
		HttpServletRequest req = ServletActionContext.getRequest();
		HttpSession session = req.getSession(true);
		session.getAttribute("domainId").toString();
		String admID = session.getAttribute("userId").toString();
		String orgID = session.getAttribute("orgId").toString();
		
		java.text.SimpleDateFormat time=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// A missing parameter is turned into "", so an empty value and an absent one both skip
		// their filter.
		String beginDate = req.getParameter("beginDate")!=null?req.getParameter("beginDate"):"";
		String endDate = req.getParameter("endDate")!=null?req.getParameter("endDate"):"";
		String empName=req.getParameter("empName")!=null?req.getParameter("empName"):"";
		
		String where = "where 1=1 ";

		Map<String,Object> vars=new HashMap<String,Object>();
		
		// The name filter is a substring match: "Li" is bound as "%Li%".
		if(!"".equals(empName)){
			where +=" and ppo.empName like  :empName ";
			vars.put("empName","%"+empName+"%");
		}
		
		if (!"".equals(beginDate)) {
			where += "and po.beginDate >= :beginDate ";
			// Both bounds test beginDate and cover whole days: the start date is widened to
			// 00:00:00 and the end date to 23:59:59, so records on the end day are included. Text
			// in any other format makes parse throw and the method fails.
			vars.put("beginDate", time.parse(beginDate + " 00:00:00"));
		}
		if (!"".equals(endDate)) {
			where += "and po.beginDate <= :endDate ";
			vars.put("endDate", time.parse(endDate+ " 23:59:59"));
		}

		String order=" "+" order by po.beginDate desc  ";
		
		//分页信息
		int pageSize = CommonUtils.getUserPageSize(req);
		// Defaults to 0 when absent; text that is not a number makes parseInt throw.
		int startPage=0;
		if(req.getParameter("startPage")!=null){
			startPage = Integer.parseInt(req.getParameter("startPage"));
		}
		//***********************读取权限**************************
		ManagerBD mgrBD = new ManagerBD();
		String finalWhere=mgrBD.getRightFinalWhere(admID,orgID,RIGHT_CODE,"po.empOrg","po.emp.empId");
		// Wrapped in brackets so the OR cannot escape the AND joined onto the filters above.
		finalWhere = "( ("+ finalWhere + ") or po.emp.empId="+admID+")" ;
		//**************************读取权限*************************
		where+=" and "+finalWhere;

		// Column order sets the array index of each row: 0 id, 1 beginDate, 2 continueDate, 3
		// yearLimit, 4 memos, 5 empName. The export below reads these indexes.
		String	properties="po.id,po.beginDate,po.continueDate,po.yearLimit,po.memos,ppo.empName";
		
		Page page = PageFactory.getHibernatePage(properties, "com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO po join po.emp ppo", where,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		page.setVarMap(vars);

		List pageList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil jsonUtil = new JacksonUtil();
		// Unlike the card list, this call also passes the key column "id" and MODULE_CODE.
		String jsons = jsonUtil.writeArrayJSON(properties, pageList, "id",MODULE_CODE);
		printResult("success", "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + jsons + "}");
		return null;
	}

	/**
	 * 添加居住证办理信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_add() throws Exception
	{
		if (!judgeCallRight("", RIGHT_CODE))
		{
			return "noright";
		}
		//获得登录用户的登录ID和该用户可管理的部门值
		request.setAttribute("rang", getManagerRange(request.getSession(true)));
		return "inhabitancy_record_add";
	}

	/**
	 * 保存居住证办理信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_save() throws Exception
	{
		if (!judgeCallRight("", RIGHT_CODE))
		{
			return "noright";
		}
		UserBD bd=new UserBD();
		// record.getEmp().getEmpId() must be set by the form. With no emp, or a value that is not
		// a number, this call throws before anything is saved.
		List userList=bd.getUserInfo(new Long(record.getEmp().getEmpId()));
		if(userList!=null&&userList.size()>0){
			Object[] obj=(Object[])userList.get(0);
			// The ninth column of the first user row is copied into empOrg, which the rights
			// clause matches through po.empOrg. A null there clears empOrg, and no user row leaves
			// it as bound.
			record.setEmpOrg(obj[8]!=null?new Long(obj[8].toString()):null);
		}
		EmpInhabitancyBD b = new EmpInhabitancyBD();
		// If save returns false nothing is printed, so the client gets an empty response and no
		// "success".
		if (b.save(record))
		{
			printResult("success");
		}
		return null;
	}

	/**
	 * 修改居住证办理信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_modify() throws Exception
	{
		// This check passes MODULE_CODE, while the other actions pass "".
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE))
		{
			return "noright";
		}

		request.setAttribute("rang", getManagerRange(request.getSession(true)));

		//根据id获得居住证办理信息
		EmpInhabitancyBD b = new EmpInhabitancyBD();
		// Needs the "id" parameter; without it, or with text that is not a number, the Long
		// constructor throws.
		record = b.load(new Long(request.getParameter(PRIMARY_KEY)));
		
		return "inhabitancy_record_modify";
	}

	/**
	 * 修改居住证办理信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_update() throws Exception
	{
		if (!judgeCallRight("", RIGHT_CODE))
		{
			return "noright";
		}
		UserBD bd=new UserBD();
		// Same org lookup as record_save, so an edited record whose employee changed is filtered
		// under the new employee's org.
		List userList=bd.getUserInfo(new Long(record.getEmp().getEmpId()));
		if(userList!=null&&userList.size()>0){
			Object[] obj=(Object[])userList.get(0);
			record.setEmpOrg(obj[8]!=null?new Long(obj[8].toString()):null);
		}
		EmpInhabitancyBD b = new EmpInhabitancyBD();
		if (b.modify(record))
		{
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 删除居住证办理信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_delete() throws Exception
	{
		if (!judgeCallRight("", RIGHT_CODE))
		{
			return "noright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		boolean result = false;
		// An absent id or "0" skips the delete. result stays false and no "success" is printed.
		if (request.getParameter(PRIMARY_KEY)!= null&&!"0".equals(request.getParameter(PRIMARY_KEY))) {
			result = new EmpInhabitancyBD().delete(new Long(request.getParameter(PRIMARY_KEY)));
		}
		// 返回前台删除结果
		if(result){
			printResult("success");
		}
		return null;
	}

	/**
	 * 根据主键批量删除居住证办理信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String record_batch_delete() throws Exception
	{
		if (!judgeCallRight("", RIGHT_CODE))
		{
			return "noright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		boolean result = false;
		if (request.getParameter(PRIMARY_KEY)!= null&&!"0".equals(request.getParameter(PRIMARY_KEY))) {
			// The raw parameter is passed unparsed, so its format, for example several ids in one
			// string, is decided by batchDel.
			result = new EmpInhabitancyBD().batchDel(request.getParameter(PRIMARY_KEY));
		}
		// 返回前台删除结果
		if(result){
			printResult("success");
		}
		return null;
	}


	/**
	 * 导出
	 * @return
	 * @throws Exception
	 */
	public String record_list_export() throws Exception
	{

		HttpServletRequest req = ServletActionContext.getRequest();
		HttpSession session = req.getSession(true);
		session.getAttribute("domainId").toString();
		String admID = session.getAttribute("userId").toString();
		String orgID = session.getAttribute("orgId").toString();
		
		java.text.SimpleDateFormat time=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		// Same filter, order and rights rules as record_list_data, so the export holds the rows
		// the list shows across all its pages.
		String beginDate = req.getParameter("beginDate")!=null?req.getParameter("beginDate"):"";
		String endDate = req.getParameter("endDate")!=null?req.getParameter("endDate"):"";
		String empName=req.getParameter("empName")!=null?req.getParameter("empName"):"";
		String where = "where 1=1 ";
		Map<String,Object> vars=new HashMap<String,Object>();
		
		if(!"".equals(empName)){
			where +=" and ppo.empName like :empName ";
			vars.put("empName","%"+empName+"%");
		}
		if (!"".equals(beginDate)) {
			where += "and po.beginDate >= :beginDate ";
			vars.put("beginDate", time.parse(beginDate + " 00:00:00"));
		}
		if (!"".equals(endDate)) {
			where += "and po.beginDate <= :endDate ";
			vars.put("endDate", time.parse(endDate+ " 23:59:59"));
		}

		String order=" "+" order by po.beginDate desc  ";

		//分页信息
		int pageSize = CommonUtils.getUserPageSize(req);
		int startPage=0;
		if(req.getParameter("startPage")!=null){
			startPage = Integer.parseInt(req.getParameter("startPage"));
		}
		//***********************读取权限**************************
		ManagerBD mgrBD = new ManagerBD();
		String finalWhere=mgrBD.getRightFinalWhere(admID,orgID,RIGHT_CODE,"po.empOrg","po.emp.empId");
		finalWhere = "( ("+ finalWhere + ") or po.emp.empId="+admID+")" ;
		//**************************读取权限*************************
		where+=" and "+finalWhere;

		String	properties="po.id,po.beginDate,po.continueDate,po.yearLimit,po.memos,ppo.empName";
		
		Page page = PageFactory.getHibernatePage(properties, "com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO po join po.emp ppo", where,order);
		// Forces 999999 rows on page 1, so all matching rows up to that count are exported in one
		// sheet.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(vars);

		List pageList = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List<String[]> dataList = new ArrayList<String[]>();
		String empNameT="";
		String beginDateT="";
		String yearLimitT="";
		String continueDateT="";
		String memosT="";
		if (pageList != null && pageList.size() > 0)
		{
			for (int i = 0; i < pageList.size(); i++)
			{
				 Object[] object = (Object[]) pageList.get(i);
				 // Reorders the query columns into the header order: empName(5), beginDate(1),
				 // yearLimit(3), continueDate(2), memos(4). Dates become yyyy-MM-dd, and nulls
				 // become "".
				 empNameT=object[5]!=null?object[5].toString():"";
				 beginDateT=object[1]!=null?sdf.format(object[1]):"";
				 yearLimitT=object[3]!=null?object[3].toString():"";
				 continueDateT=object[2]!=null?sdf.format(object[2]):"";
				 memosT=object[4]!=null?object[4].toString():"";
				String table[] = { empNameT,beginDateT,yearLimitT,continueDateT,memosT };
				dataList.add(table);
			}
		}
		String mainTitle="居住证办理";
		// Each header row is {title, cell type, cell format}. createExcel reads type and format by
		// column, so this array and each data row must keep the same column count and order.
		String colHeaders[][] = {{"申办人","String",""},{"初办时间","String",""},{"居住证年限","String",""},{"续办时间","String",""},{"备注","String",""}};
		HttpServletResponse response = ServletActionContext.getResponse();
		createExcel(mainTitle, dataList,colHeaders,response);
		return null;
	}

	/**
	 * 创建Excel
	 * 
	 * @param response
	 *            HttpServletResponse
	 */
	private void createExcel(String mainTitle, List<String[]> dataList, String colHeaders[][], HttpServletResponse response)
	{
		String xmlData = "";
		ExcelExport excel = new ExcelExport();
		// Builds the sheet as one XML string: title and headers first, then one <rows> element per
		// data row.
		xmlData = excel.installExcelTitleAndHeader(mainTitle, colHeaders);

		for (int i = 0; i < dataList.size(); i++)
		{
			xmlData += "<rows>";
			String table[] = dataList.get(i);
			// The loop runs to the header count, so a data row with fewer entries throws
			// ArrayIndexOutOfBoundsException. A null entry becomes an empty cell.
			for (int j = 0; j < colHeaders.length; j++)
			{
				String cData = (table[j] != null) ? table[j].toString() : "";
				String cType = colHeaders[j][1];
				String cFormat = colHeaders[j][2];
				xmlData += excel.installExcelColumn(cData, cType, cFormat);
			}
			xmlData += "</rows>";
		}
		// Writes the finished XML to the response, which is why the calling action returns null.
		excel.dataToExcel(response, xmlData);
	}

	//查询出登录用户的登录ID和该用户的部门ID,返回范围
	private String getManagerRange(HttpSession session)
	{
		// Defaults to the caller's org id wrapped in asterisks, for example org 12 gives "*12*". A
		// scope type other than 0, 1 or 4 keeps this default.
		String range = "*" + session.getAttribute("orgId") + "*";
		ManagerBD mgrbd = new ManagerBD();
		List rt = mgrbd.getRightScope(session.getAttribute("userId").toString(), RIGHT_CODE);
		//没有管理范围时按管理所有处理
		if (rt==null||rt.size()==0)
		{
			range = "*AAAA*";
		}else{
			// Only the first scope row is read, with column 0 as the scope type and column 1 as
			// the group range.
			Object[] obj = (Object[]) rt.get(0);
			String scopeType = obj[0].toString();

			if ("4".equals(scopeType))
			{
				//组
				if (obj[1] != null)
				{
					// For type 4 the stored range string is used as is. If it is null, the org
					// default stays.
					range = obj[1].toString();
				}
			}
			else if ("1".equals(scopeType))
			{
				//管理所有
				range = "*AAAA*";
			}
			else if ("0".equals(scopeType))
			{
				//没有管理权
				range = "*0*";
			}
		} 

		return range;
	}
	
	
	
}
