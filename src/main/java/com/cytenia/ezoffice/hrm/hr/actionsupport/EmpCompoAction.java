/*
 * Serves employee compensation records (EmpCompoPO rows joined to their employee and organization)
 * to Struts views, JSON grids and spreadsheets, and saves, updates and deletes them. The list,
 * data and export methods share one pattern: request filters become an HQL where clause with named
 * parameters, a permission clause from ManagerBD is appended for RIGHT_CODE, a Page runs the
 * query, and the rows go out as JSON, request attributes or Excel. In the JSON lists, column 9
 * (po.gw) is swapped from an id to its value in the domain's station list. The record field
 * carries the form object between requests: record_show and record_modify load it and split five
 * amounts into separate "_2" attributes, and record_save and record_update read those "_2"
 * parameters back.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.personnelmanager.bd.EmpCompoBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;
import com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO;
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

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 员工意外事故附属赔款Action
 * 
 */
public class EmpCompoAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(EmpCompoAction.class.getName());
		
	/**
	 * Passed to judgeCallRight in record_show and record_modify and to writeArrayJSON in both JSON
	 * list methods.
	 */
	public static final String MODULE_CODE = "EmpCompoAction";

	/**
	 * Names the key column for writeArrayJSON; it matches po.id, the first column of every viewSQL
	 * here.
	 */
	public static final String PRIMARY_KEY = "id";

	/**
	 * One permission code drives the call checks, the row filter from getRightFinalWhere and the
	 * scope lookup in getManagerRange.
	 */
	public static final String RIGHT_CODE = "07*55*02";

	/**
	 * record_save and record_update persist this object as submitted, so it must be filled before
	 * they run; record_show and record_modify overwrite it with the loaded row for their views.
	 */
	private EmpCompoPO record;
	//员工个人档案ID
	private String empID;

	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public EmpCompoPO getRecord() {
		return record;
	}

	public void setRecord(EmpCompoPO record) {
		this.record = record;
	}

	/**
	 * 员工赔款信息列表
	 * 
	 * @return string
	 */
	public String card_record_list() throws Exception {
		logger.debug("empID:::::::"+empID);
		// Puts the "rang" scope string and the station map on the request for the card view.
		this.setParam(this.request);
		return "card_record_list";
	}

	public String card_record_list_data() throws Exception {
		logger.debug("card_record_list_data列表开始");
		// empID is concatenated into the query, so only digits are accepted
		String safeEmpID = (this.empID != null && this.empID.matches("\\d+")) ? this.empID : "null";
		String whereSQL = "where ppo.empId ="+safeEmpID;
		//人员范围权限（非本人时）
		String curUserId = request.getSession(true).getAttribute("userId").toString();
		// A user viewing their own card gets no range clause: with userId "15" and empID "15" the
		// query is just "where ppo.empId =15".
		if(!curUserId.equals(safeEmpID)){
			String rightSQL = new ManagerBD().getRightFinalWhere(curUserId, request.getSession(true).getAttribute("orgId").toString(), EmpCompoAction.RIGHT_CODE,"po.empOrg","po.emp.empId");
			whereSQL += " and (" + rightSQL + ")";
		}
		 
 
		
		String viewSQL = "po.id,po.occurDate,po.accident,po.compensateUnit,po.insuranceCompany,po.compensateMoney,po.appraisalLevel," +
		"ppo.empName,org.orgNameString," +
		"po.gw,po.lpfs,po.xgqgs,po.xgqgz,po.ylfy,po.gscdqtfy,po.gscb,po.xj1,po.lpylf,po.jdf,po.ycxscbzj,po.bxgslpqtfy,po.xj2";
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO po join po.emp ppo join ppo.organizations org";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL," order by po.occurDate desc");
		// One page of up to 9999 rows, so the card list is effectively unpaged.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		HttpSession session = request.getSession(true);
		// Unlike record_list_data, a missing domainId falls back to "0" here rather than throwing.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		//页面的值列表
		List<Object[]> stationList =  new NewDutyBD().getStationList(domainId);
		//临时map
		Map stationMap = new HashMap();
		for (Object[] item:stationList) {
			// Each station row supplies its first element as key and second as value; a later
			// duplicate key overwrites the earlier value.
			stationMap.put(item[0].toString(),item[1].toString());
		}
		
		if(list != null && list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] obj = list.get(i);
				// Index 9 is po.gw, the tenth entry in viewSQL; a null or empty id is left as it
				// is.
				String gwid = (obj[9]!=null)?obj[9].toString():"";
				if(!gwid.equals(""))
				obj[9] = stationMap.get(gwid);
				list.set(i,obj);
			}
		}
		
		JacksonUtil util = new JacksonUtil();
		// viewSQL doubles as the column list for the JSON writer, so its order must stay aligned
		// with the array indices used above.
		String json = util.writeArrayJSON(viewSQL, list, EmpCompoAction.PRIMARY_KEY, EmpCompoAction.MODULE_CODE);
		// With 1 page and 3 rows the output reads {pager:{pageCount:1,recordCount:3},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		logger.debug("card_record_list_data列表结束");
		// The response is already written by printResult, so no result name is returned.
		return null;
	}

	/**
	 * 员工赔款信息列表
	 * 
	 * @return string
	 */
	public String record_list() throws Exception {
	
		// Without the call right for RIGHT_CODE the "noright" result is shown instead of the list
		// page.
		if (!judgeCallRight("", EmpCompoAction.RIGHT_CODE)) {
			return "noright";
		}
		this.setParam(this.request);
		return "empcompo_record_list";
	}

	public String record_list_data() throws Exception {
		logger.debug("查询列表开始");
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		// domainId, userId and orgId must all be in the session; calling toString on a missing one
		// throws NullPointerException.
		String domainId = session.getAttribute("domainId").toString();
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		
		// Parsing with this pattern throws ParseException unless the date parameters are in
		// yyyy-MM-dd form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String beginDate = request.getParameter("beginDate")!=null?request.getParameter("beginDate"):"";
		 String endDate = request.getParameter("endDate")!=null?request.getParameter("endDate"):"";
		 String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";
		 String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		 String accident = request.getParameter("accident")!=null?request.getParameter("accident"):"";
		 String lpfs = request.getParameter("lpfs")!=null?request.getParameter("lpfs"):"";
			
		 // The constant true condition lets every filter below start with "and".
		 String whereSQL = "where 1=1 ";
		 Map varMap = new HashMap();
		 if (!"".equals(orgName)){
 			whereSQL +="and org.orgNameString like :orgName ";
  			// Wrapping in percent signs makes a contains match: "Li" becomes "%Li%" and matches
  			// any organization string holding Li.
  			varMap.put("orgName", "%"+orgName+"%");
		}
		
		if (!"".equals(empName)){
 			whereSQL+="and ppo.empName like :empName ";
  			varMap.put("empName", "%"+empName+"%");
		}
		
		if (!"".equals(accident)){
 			whereSQL+="and po.accident like :accident ";
  			varMap.put("accident", "%"+accident+"%");
		}
		if (!"".equals(lpfs)){
 			// lpfs is matched exactly, unlike the text filters above.
 			whereSQL+="and po.lpfs = :lpfs ";
  			varMap.put("lpfs", lpfs);
		}
			
		if(!"".equals(beginDate)){
			whereSQL+="and po.occurDate >= :beginDate ";
			// Day values are stretched to whole days: the begin date starts at 00:00:00 and the
			// end date runs to 23:59:59, so records on the end day itself are included.
			varMap.put("beginDate", sdf.parse(beginDate + " 00:00:00"));
		}
		
		if(!"".equals(endDate)){
			whereSQL+="and po.occurDate <= :endDate ";
			varMap.put("endDate", sdf.parse(endDate + " 23:59:59"));
		}
	
		String order = "  order by po.occurDate desc   ";
		 
		int pageSize = CommonUtils.getUserPageSize(request);
		// Without startPage the page index stays 0; a non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 当前页码
		}
		ManagerBD mbd=new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		
		
		String rightSQL = mbd.getRightFinalWhere(curUserId, curOrgId, EmpCompoAction.RIGHT_CODE,"po.empOrg","po.emp.empId");
		// The scope clause is widened with the user's own rows: for userId 15 and scope R it
		// becomes "( (R) or po.emp.empId=15)".
		rightSQL="( ("+rightSQL+") or po.emp.empId="+curUserId+")";
		whereSQL=whereSQL+" and "+rightSQL;
		
		String viewSQL = "po.id,po.occurDate,po.accident,po.compensateUnit,po.insuranceCompany,po.compensateMoney,po.appraisalLevel,ppo.empName,org.orgNameString,po.gw,po.lpfs,po.xgqgs,po.xgqgz,po.ylfy,po.gscdqtfy,po.gscb,po.xj1,po.lpylf,po.jdf,po.ycxscbzj,po.bxgslpqtfy,po.xj2";
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO po join po.emp ppo join ppo.organizations org ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// Supplies the values for the named parameters collected above; every key in varMap has a
		// matching placeholder in whereSQL.
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// The same station-id swap as in card_record_list_data is applied to column 9.
		List<Object[]> stationList =  new NewDutyBD().getStationList(domainId);
		//临时map
		Map stationMap = new HashMap();
		for (Object[] item:stationList) {
			stationMap.put(item[0].toString(),item[1].toString());
		}
		
		if(list != null && list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] obj = list.get(i);
				String gwid = (obj[9]!=null)?obj[9].toString():"";
				if(!gwid.equals(""))
				obj[9] = stationMap.get(gwid);
				list.set(i,obj);
			}
			
		}
 		
 		
		JacksonUtil util = new JacksonUtil();
		// The JSON follows viewSQL order, so adding or moving a column here changes the grid's
		// field positions.
		String json = util.writeArrayJSON(viewSQL, list, EmpCompoAction.PRIMARY_KEY, EmpCompoAction.MODULE_CODE);
		 
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}
	
	
	
	

	/**
	 * 查询列表导出为Excel
	 * 
	 * @return string
	 * @throws Exception 
	 */
	public String record_export() throws Exception {
		logger.debug("查询列表开始");
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		// Same session preconditions as record_list_data; a missing attribute throws
		// NullPointerException.
		String domainId = session.getAttribute("domainId").toString();
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String beginDate = request.getParameter("beginDate")!=null?request.getParameter("beginDate"):"";
		 String endDate = request.getParameter("endDate")!=null?request.getParameter("endDate"):"";
		 String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";
		 String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		 String accident = request.getParameter("accident")!=null?request.getParameter("accident"):"";
		 String lpfs = request.getParameter("lpfs")!=null?request.getParameter("lpfs"):"";
			
		 // Filters, date bounds and scope clause are built exactly as in record_list_data, so both
		 // stay in step for the same request.
		 String whereSQL = "where 1=1 ";
		 Map varMap = new HashMap();
		 if (!"".equals(orgName)){
 			whereSQL +="and org.orgNameString like :orgName ";
  			varMap.put("orgName", "%"+orgName+"%");
		}
		
		if (!"".equals(empName)){
 			whereSQL+="and ppo.empName like :empName ";
  			varMap.put("empName", "%"+empName+"%");
		}
		
		if (!"".equals(accident)){
 			whereSQL+="and po.accident like :accident ";
  			varMap.put("accident", "%"+accident+"%");
		}
		if (!"".equals(lpfs)){
 			whereSQL+="and po.lpfs = :lpfs ";
  			varMap.put("lpfs", lpfs);
		}
			
		if(!"".equals(beginDate)){
			whereSQL+="and po.occurDate >= :beginDate ";
			varMap.put("beginDate", sdf.parse(beginDate + " 00:00:00"));
		}
		
		if(!"".equals(endDate)){
			whereSQL+="and po.occurDate <= :endDate ";
			varMap.put("endDate", sdf.parse(endDate + " 23:59:59"));
		}
	
		String order = "  order by po.occurDate desc   ";
		 
		CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 当前页码
		}
		ManagerBD mbd=new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		
		
		String rightSQL = mbd.getRightFinalWhere(curUserId, curOrgId, EmpCompoAction.RIGHT_CODE,"po.empOrg","po.emp.empId");
		rightSQL="( ("+rightSQL+") or po.emp.empId="+curUserId+")";
		whereSQL=whereSQL+" and "+rightSQL;
		
		String viewSQL = "po.id,po.occurDate,po.accident,po.compensateUnit,po.insuranceCompany,po.compensateMoney,po.appraisalLevel,ppo.empName,org.orgNameString,po.gw,po.lpfs,po.xgqgs,po.xgqgz,po.ylfy,po.gscdqtfy,po.gscb,po.xj1,po.lpylf,po.jdf,po.ycxscbzj,po.bxgslpqtfy,po.xj2";
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO po join po.emp ppo join ppo.organizations org ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		// A single page of up to 999999 rows on page 1 exports the whole filtered set, ignoring
		// the grid's page size and startPage.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
	 
		logger.debug("查询结果:::::::::::::::::"+list.size());

		List<Object[]> stationList =  new NewDutyBD().getStationList(domainId);
		 
		logger.debug("查询结果::::stationList:::::::::::::"+stationList.size());
 		
		// Column 9 keeps its raw station ids here; the export view receives the station list to
		// resolve them itself.
		request.setAttribute("listStation", stationList);
		request.setAttribute("list", list);

		return "empcompo_record_export";
	}

	

	/**
	 * 增加页面
	 * 
	 * @return string
	 */
	public String record_add() throws Exception {
		
		if (!judgeCallRight("", EmpCompoAction.RIGHT_CODE)) {
			return "noright";
		}
		this.setParam(this.request);
		
		return "empcompo_record_add";
	}

	/**
	 * 保存记录
	 * 
	 * @return null
	 */
	public String record_save() throws Exception {
		
		UserBD ubd = new UserBD();
		// Looks up the employee's user info; its ninth column (index 8) becomes empOrg, the column
		// later matched by the permission clause "po.empOrg".
		List list = ubd.getUserInfo(record.getEmp().getEmpId());
		if(list !=null && list.size()>0){
			Object[] obj = (Object[])list.get(0);
			// When no user row is found empOrg keeps whatever value the submitted record had.
			record.setEmpOrg(obj[8]!=null?new Long(obj[8].toString()):null);
		}
		
		// For lpfs "1" the six fields from xj1 to xj2 are cleared before saving; for any other
		// value they are kept.
		if("1".equals(record.getLpfs())) {
			record.setXj1(null);
			record.setLpylf(null);
			record.setJdf(null);
			record.setYcxscbzj(null);
			record.setBxgslpqtfy(null);
			record.setXj2(null);
			
		}else {
			// The five amounts are taken from the "_2" inputs that record_show and record_modify
			// fill; an empty input keeps the bound value, and a non-numeric one throws
			// NumberFormatException.
			if(!StringUtils.isEmpty(request.getParameter("xgqgs_2")))  record.setXgqgs(new Float(request.getParameter("xgqgs_2")));
			 if(!StringUtils.isEmpty(request.getParameter("ylfy_2")))   record.setYlfy(new Float(request.getParameter("ylfy_2")));
			 if(!StringUtils.isEmpty(request.getParameter("xgqgz_2")))  record.setXgqgz(new Float(request.getParameter("xgqgz_2")));
			 if(!StringUtils.isEmpty(request.getParameter("gscdqtfy_2")))  record.setGscdqtfy(new Float(request.getParameter("gscdqtfy_2")));
			 if(!StringUtils.isEmpty(request.getParameter("gscb_2")))   record.setGscb(new Float(request.getParameter("gscb_2")));
		}
		
		// Only a true result prints "success"; on false nothing is written to the response.
		boolean result = new EmpCompoBD().save(record);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 显示记录
	 * 
	 * @return string
	 */
	public String record_show() throws Exception {
		// Checks the module code with an empty right code, unlike the other guarded methods which
		// pass RIGHT_CODE.
		if (!judgeCallRight(EmpCompoAction.MODULE_CODE, "")) {
			return "noright";
		}
		this.setParam(this.request);
		EmpCompoBD bd = new EmpCompoBD();
		// The id parameter is required; a missing or non-numeric id throws NumberFormatException.
		record = bd.load(new Long(request.getParameter("id")));
		UserBD ubd = new UserBD();
		List list = ubd.getUserInfo(new Long(record.getEmp().getEmpId()));
		String orgName = "";
		if(list != null && list.size()>0){
			Object[] obj = (Object[])list.get(0);
			// Index 9 of the user info row is shown as the organization name; no row leaves it
			// empty.
			orgName = obj[9]!=null?obj[9].toString():"";
		}
		request.setAttribute("orgName", orgName);
		// For lpfs "1" the "_2" attributes are null; otherwise the five amounts move into them and
		// are cleared on record, so the page shows each value only in its "_2" field.
		if("1".equals(record.getLpfs())) {
			request.setAttribute("xgqgs_2",null);
			request.setAttribute("ylfy_2",null);
			request.setAttribute("xgqgz_2",null);
			request.setAttribute("gscdqtfy_2",null);
			request.setAttribute("gscb_2",null);
			 
		}else {
			request.setAttribute("xgqgs_2",record.getXgqgs());
			request.setAttribute("ylfy_2",record.getYlfy());
			request.setAttribute("xgqgz_2",record.getXgqgz());
			request.setAttribute("gscdqtfy_2",record.getGscdqtfy());
			request.setAttribute("gscb_2",record.getGscb());
			
			record.setXgqgs(null);
			record.setYlfy(null);
			record.setXgqgz(null);
			record.setGscdqtfy(null);
			record.setGscb(null);
		}
	
		
		return "empcompo_record_show";
	}

	/**
	 * 编辑记录
	 * 
	 * @return string
	 */
	public String record_modify() throws Exception {
		if (!judgeCallRight(EmpCompoAction.MODULE_CODE, EmpCompoAction.RIGHT_CODE)) {
			return "noright";
		}
		this.setParam(this.request);
		EmpCompoBD bd = new EmpCompoBD();
		// Loads the row as record_show does, so the edit form starts with the same split of the
		// five amounts.
		record = bd.load(new Long(request.getParameter("id")));
		UserBD ubd = new UserBD();
		List list = ubd.getUserInfo(new Long(record.getEmp().getEmpId()));
		String orgName = "";
		if(list != null && list.size()>0){
			Object[] obj = (Object[])list.get(0);
			orgName = obj[9]!=null?obj[9].toString():"";
		}
		request.setAttribute("orgName", orgName);
		
		
		if("1".equals(record.getLpfs())) {
			request.setAttribute("xgqgs_2",null);
			request.setAttribute("ylfy_2",null);
			request.setAttribute("xgqgz_2",null);
			request.setAttribute("gscdqtfy_2",null);
			request.setAttribute("gscb_2",null);
		}else {
			request.setAttribute("xgqgs_2",record.getXgqgs());
			request.setAttribute("ylfy_2",record.getYlfy());
			request.setAttribute("xgqgz_2",record.getXgqgz());
			request.setAttribute("gscdqtfy_2",record.getGscdqtfy());
			request.setAttribute("gscb_2",record.getGscb());
			
			record.setXgqgs(null);
			record.setYlfy(null);
			record.setXgqgz(null);
			record.setGscdqtfy(null);
			record.setGscb(null);
		}
		
		
		return "empcompo_record_modify";
	}

	/**
	 * 更新记录
	 * 
	 * @return null
	 */
	public String record_update() throws Exception {
		
		UserBD ubd = new UserBD();
		// Keeps empOrg in step with the employee's current organization on every update, using the
		// same index 8 lookup as record_save.
		List list = ubd.getUserInfo(record.getEmp().getEmpId());
		if(list !=null && list.size()>0){
			Object[] obj = (Object[])list.get(0);
			record.setEmpOrg(obj[8]!=null?new Long(obj[8].toString()):null);
		}
		
		if("1".equals(record.getLpfs())) {
			record.setXj1(null);
			record.setLpylf(null);
			record.setJdf(null);
			record.setYcxscbzj(null);
			record.setBxgslpqtfy(null);
			record.setXj2(null);
			
		}else {
			// Reads the "_2" inputs back into the record, reversing the split made by
			// record_modify.
			if(!StringUtils.isEmpty(request.getParameter("xgqgs_2")))  record.setXgqgs(new Float(request.getParameter("xgqgs_2")));
			 if(!StringUtils.isEmpty(request.getParameter("ylfy_2")))   record.setYlfy(new Float(request.getParameter("ylfy_2")));
			 if(!StringUtils.isEmpty(request.getParameter("xgqgz_2")))  record.setXgqgz(new Float(request.getParameter("xgqgz_2")));
			 if(!StringUtils.isEmpty(request.getParameter("gscdqtfy_2")))  record.setGscdqtfy(new Float(request.getParameter("gscdqtfy_2")));
			 if(!StringUtils.isEmpty(request.getParameter("gscb_2")))   record.setGscb(new Float(request.getParameter("gscb_2")));
		}
		
		
		// As with saving, a false result leaves the response empty.
		boolean result = new EmpCompoBD().modify(record);
		if (result) {
			printResult("success");
		} 
		return null;
	}

	/**
	 * 删除一条记录
	 * 
	 * @return null
	 */
	public String record_delete() throws Exception {
		if (!judgeCallRight("", EmpCompoAction.RIGHT_CODE)) {
			return "noright";
		}

		HttpServletRequest request = ServletActionContext.getRequest();
		boolean result = false;

		// A missing id or "0" skips the delete, so result stays false and nothing is printed.
		if (request.getParameter("id") != null
				&& !"0".equals(request.getParameter("id"))) {
			EmpCompoBD ed = new EmpCompoBD();
			result = ed.delete(new Long(request.getParameter("id")));
		}

		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 批量删除
	 * 
	 * @return null
	 */
	public String record_batch_delete() throws Exception {
		if (!judgeCallRight("", EmpCompoAction.RIGHT_CODE)) {
			return "noright";
		}

		HttpServletRequest request = ServletActionContext.getRequest();
		boolean result = false;
		if (request.getParameter("id") != null
				&& !"0".equals(request.getParameter("id"))) {
			EmpCompoBD ed = new EmpCompoBD();
			// The raw id parameter is handed to batchDel as is, so any separator format is
			// batchDel's concern.
			result = ed.batchDel(request.getParameter("id"));
		}

		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 设置Servlet上下文参数
	 */
	public void setParam(HttpServletRequest request) {

		HttpSession session = request.getSession(true);

		// Defaults domainId to "0" so the station lookup still runs without a domain in the
		// session.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		request.setAttribute("rang", this.getManagerRange(session));
		
		List<Object[]> stationList =  new NewDutyBD().getStationList(domainId);
 
		// LinkedMap keeps stations in the order getStationList returns them, which the view's
		// drop-down inherits.
		LinkedMap stationMap = new LinkedMap();
		for (Object[] item:stationList) {
			stationMap.put(item[0].toString(),item[1].toString());
		}
		
		request.setAttribute("stationMap", stationMap);
		
	}

	private String getManagerRange(HttpSession session) {
		// 获取管理权限设置
		String managerScope = "*" + session.getAttribute("orgId") + "*";
		ManagerBD mbd = new ManagerBD();
		List rightlist = mbd.getRightScope(session.getAttribute("userId")
				.toString(), EmpCompoAction.RIGHT_CODE);
		// No scope rows for RIGHT_CODE gives "*AAAA*".
		if (rightlist == null || rightlist.size() == 0) {
			managerScope = "*AAAA*";
		} else {
			// Only the first scope row is read.
			Object[] obj = (Object[]) rightlist.get(0);
			String type = obj[0].toString();
			// Type "4" uses the row's own scope string when present, "1" gives "*AAAA*", "0" gives
			// "*0*", and any other type keeps the "*orgId*" default.
			if ("4".equals(type)) {
				if (obj[1] != null)
					managerScope = obj[1].toString();
			} else if ("1".equals(type)) {
				managerScope = "*AAAA*";
			} else if ("0".equals(type)) {
				managerScope = "*0*";
			}
		}
		return managerScope;
	}
	
	public String record_list_export() throws Exception  {
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		 // Requires domainId, userId and orgId in the session; a missing one throws
		 // NullPointerException before any query runs.
		 session.getAttribute("domainId").toString();
		 session.getAttribute("userId").toString();
		 session.getAttribute("orgId").toString();
		 SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String beginDate = request.getParameter("beginDate")!=null?request.getParameter("beginDate"):"";
		 String endDate = request.getParameter("endDate")!=null?request.getParameter("endDate"):"";
		 String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";
		 String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		 String accident = request.getParameter("accident")!=null?request.getParameter("accident"):"";
		 String lpfs = request.getParameter("lpfs")!=null?request.getParameter("lpfs"):"";
		 
		 String whereSQL = "where 1=1 ";
		 Map varMap = new HashMap();
		 if (!"".equals(orgName)){
 			whereSQL +="and org.orgNameString like :orgName ";
  			varMap.put("orgName", "%"+orgName+"%");
		}
		
		if (!"".equals(empName)){
 			whereSQL+="and ppo.empName like :empName ";
  			varMap.put("empName", "%"+empName+"%");
		}
		
		if (!"".equals(accident)){
 			whereSQL+="and po.accident like :accident ";
  			varMap.put("accident", "%"+accident+"%");
		}
		if (!"".equals(lpfs)){
 			whereSQL+="and po.lpfs = :lpfs ";
  			varMap.put("lpfs", lpfs);
		}
			
		if(!"".equals(beginDate)){
			whereSQL+="and po.occurDate >= :beginDate ";
			varMap.put("beginDate", sdfs.parse(beginDate + " 00:00:00"));
		}
		
		if(!"".equals(endDate)){
			whereSQL+="and po.occurDate <= :endDate ";
			varMap.put("endDate", sdfs.parse(endDate + " 23:59:59"));
		}
		 
		String order = "  order by po.occurDate desc   ";
		 
		CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 当前页码
		}
		ManagerBD mbd=new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		
		
		String rightSQL = mbd.getRightFinalWhere(curUserId, curOrgId, EmpCompoAction.RIGHT_CODE,"po.empOrg","po.emp.empId");
		rightSQL="( ("+rightSQL+") or po.emp.empId="+curUserId+")";
		whereSQL=whereSQL+" and "+rightSQL;
		
		String viewSQL = "po.id,po.occurDate,po.accident,po.compensateUnit,po.insuranceCompany,po.compensateMoney,po.appraisalLevel,ppo.empName,org.orgNameString,po.gw,po.lpfs,po.xgqgs,po.xgqgz,po.ylfy,po.gscdqtfy,po.gscb,po.xj1,po.lpylf,po.jdf,po.ycxscbzj,po.bxgslpqtfy,po.xj2";
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO po join po.emp ppo join ppo.organizations org ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		// Like record_export, a single large page on page 1 exports every matching row.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list = new ArrayList();
		if(list != null && list.size()>0){
			for(int k=0;k<list.size();k++){
				Object[] obj = list.get(k);
				// Each spreadsheet row takes columns 5, 1, 3, 2 and 4 of the query row, in that
				// order, matching the five headers below.
				String[] arr = new String[5];
				arr[0] = obj[5]!=null?obj[5].toString():"";
				// occurDate is written as yyyy-MM-dd, dropping the time part.
				arr[1] = obj[1]!=null?sdf.format(obj[1]):"";
				arr[2] = obj[3]!=null?obj[3].toString():"";
				arr[3] = obj[2]!=null?obj[2].toString():"";
				arr[4] = obj[4]!=null?obj[4].toString():"";
				arr_list.add(arr);
			}
		}

		String title = "居住证办理";
		
		// Each header entry is name, type and output type; createExcel reads one value per entry,
		// so every row array needs at least as many cells as there are headers.
		String[][] arr = { { "申办人", "String", "" }, { "初办时间", "String", "" }, { "居住证年限", "String", "" }, { "续办时间", "String", "" },
			{ "备注", "String", "" }};
		
		HttpServletResponse response = ServletActionContext.getResponse();
		// The workbook goes straight to the response, so the method returns null.
		createExcel(title,arr_list,arr,response);

		return null;
	}
	
	private void createExcel(String title,List list,String[][] arr,HttpServletResponse response){
		
		String result = "";
		ExcelExport test = new ExcelExport();
		// The title and header markup start the string that each row is appended to.
		result = test.installExcelTitleAndHeader(title, arr);
		
		for (int i = 0; i < list.size(); i++) {
		
			// Each record becomes a rows element holding one installExcelColumn result per header,
			// typed by the header's second and third entries.
			result += "<rows>";
			String[] obj = (String[])list.get(i);
			for(int j = 0 ;j< arr.length;j++){
				// A null cell is written as an empty string.
				String val = ((obj[j])!=null)?obj[j].toString():"";
				String type = arr[j][1];
				String outType = arr[j][2];
				result += test.installExcelColumn(val,type, outType);
			}		
			result += "</rows>";	
			
		}
		// The finished markup is turned into the spreadsheet and written to the response in one
		// call.
		test.dataToExcel(response, result);
	}
}
