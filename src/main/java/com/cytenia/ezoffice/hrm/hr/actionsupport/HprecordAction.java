/*
 * Serves a Struts2 web module for reward and punishment records. Page methods check rights with
 * judgeCallRight, fill the record-type map through setParam and return a result name. Data methods
 * build an HQL where clause from the session domainId, optional request filters and the rightWhere
 * visibility clause, run it through a Hibernate Page, and print JSON via printResult. The export
 * method runs the same query in one page, flattens each row into nine strings and writes a
 * spreadsheet through createExcel. Every data method needs domainId, userId and orgId in the
 * session; record and empID are bound from request parameters through their setters.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.HprecordBD;
import com.cytenia.ezoffice.personnelmanager.po.HprecordPO;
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
 *<p>@description:奖惩记录Action</p>
 */
public class HprecordAction extends BaseActionSupport {
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(HprecordAction.class.getName());
	/**
	 * Both this and PRIMARY_KEY are passed with viewSQL to JacksonUtil.writeArrayJSON by every
	 * JSON list method.
	 */
	public static final String MODULE_CODE = "HprecordAction,HortationpunishSettingAction";
	public static final String PRIMARY_KEY = "id,hpType;id";
	/**
	 * Used by judgeCallRight and by rightWhere; record_add and record_save repeat the same
	 * literal, so a change here must be made there too.
	 */
	public static final String RIGHT_CODE = "07*33*02";
	
	/**
	 * Filled from request parameters before record_save and record_update run; record_modify and
	 * record_show replace it with the stored record so the view can read it.
	 */
	private HprecordPO record;
	/**
	 * Employee whose records card_record_list_data returns.
	 */
	private String empID;
	
	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public HprecordPO getRecord() {
		return record;
	}
	
	public void setRecord(HprecordPO record) {
		this.record = record;
	}

	/**
	 * <p>@description:奖惩记录列表</p>
	 */
	public String card_record_list() throws Exception {
		// Only renders the view; unlike record_list, no right check is made here.
		logger.debug("empID:::::::" + empID);
		return "card_record_list";
	}
	
	/**
	 * <p>@description:查询列表</p>
	 */
	@SuppressWarnings("unchecked")
	public String card_record_list_data() throws Exception {
		logger.debug("card_record_list_data列表开始");
		HttpServletRequest request = ServletActionContext.getRequest();   
		HttpSession session = request.getSession(true);
		// Falls back to "0" when the session has no domainId; the value is concatenated straight
		// into the HQL.
		String domainId= session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		String whereSQL = "where hprecordPO.domain="+domainId+" and hprecordPO.hpPersonnel = emp.empId " +
				" and hprecordPO.hpType = hortationPunishPO.id " +
				" and hprecordPO.hpPersonnel = :empID ";
		Map varMap = new HashMap();
		// String.valueOf turns a null empID into the text "null" instead of failing.
		varMap.put("empID", String.valueOf(empID));
		// The visibility clause is always appended last, joined with " and ", so the where clause
		// never ends without a condition.
		whereSQL +=" and " + rightWhere(session);
		// Column order here fixes the Object[] indices in every result row, and writeArrayJSON
		// receives this string to match values to fields.
		String viewSQL = "hprecordPO.id,hprecordPO.hpDate,hprecordPO.hpTitle,hortationPunishPO.hp_name,"+
				"hprecordPO.hpPersonnelName,hortationPunishPO.hp_dealwith,hprecordPO.hpType,hprecordPO.jlsx,"+
				"hprecordPO.cfsx,hprecordPO.jlje,hprecordPO.cfje,hprecordPO.hpExplain,org.orgNameString";
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.HprecordPO hprecordPO," +
				"com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO hortationPunishPO," +
				" com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org";
		// The inner join to emp.organizations yields one row per organization of the employee, so
		// one record can appear more than once.
		Page page = PageFactory.getHibernatePage( viewSQL,fromSQL,whereSQL," order by hprecordPO.hpDate desc  ");
			 // A single page of up to 9999 rows, so the card view gets every record at once.
			 page.setPageSize(9999);
			 page.setCurrentPage(1);
			 page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount(); //总页数
		int recordCount = page.getRecordCount();//总记录数

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON( viewSQL,list,PRIMARY_KEY,MODULE_CODE);

		// Wraps the row array with the page and record totals; keys are left unquoted.
		json = "{pager:{pageCount:"+ pageCount +",recordCount:"+ recordCount +"},data:"+ json +"}";
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		// Writes the response directly; returning null means Struts renders no result view.
		printResult("success",json);
		logger.debug("card_record_list_data列表结束");
		return null;	
	}
	
	/**
	 * <p>@description:奖惩记录列表</p>
	 */
	public String record_list() throws Exception {
		logger.debug("empID:::::::" + empID);
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		// Puts hpTypeMap on the request so the page can list record types.
		setParam(request);
		return "hp_record_list";
	}
	
	/**
	 * <p>@description:查询列表</p>
	 */
	@SuppressWarnings("unchecked")
    public String record_list_data() throws Exception {
		logger.debug("查询列表开始");
		HttpServletRequest request = ServletActionContext.getRequest();   
		HttpSession session = request.getSession(true);
		// No default here: a missing domainId throws NullPointerException.
		String domainId= session.getAttribute("domainId").toString();
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each filter defaults to "", and an empty filter adds no condition.
		String beginDate = request.getParameter("beginDate")!=null ? request.getParameter("beginDate") : "";
		String endDate = request.getParameter("endDate")!= null ? request.getParameter("endDate") : "";
		String orgName = request.getParameter("orgName")!= null ? request.getParameter("orgName") : "";
		String hpType = request.getParameter("hpType")!= null ? request.getParameter("hpType") : "";
		String empName = request.getParameter("empName")!= null ? request.getParameter("empName") : "";
		String whereSQL = "where hprecordPO.domain="+domainId +" and hprecordPO.hpType = hortationPunishPO.id " +
				" and hprecordPO.hpPersonnel = emp.empId ";
		Map varMap = new HashMap();
		if(!"".equals(orgName)){
			whereSQL += " and  org.orgNameString like :orgName ";
			// Wrapped in % for a substring match, e.g. "Sales" becomes "%Sales%".
			varMap.put("orgName", "%"+orgName+"%");
		}
		if(!"".equals(empName)){
			whereSQL += " and hprecordPO.hpPersonnelName like :empName ";
			varMap.put("empName", "%"+empName+"%");
		}
		if(!"".equals(hpType)){
			whereSQL += " and hprecordPO.hpType= :hpType ";
			// Bound as a String, not a number.
			varMap.put("hpType", hpType);
		}
		if(!"".equals(beginDate)){
			whereSQL += " and hprecordPO.hpDate >= :beginDate ";
			// Dates arrive as yyyy-MM-dd; the start of day is appended here and 23:59:59 to
			// endDate, so both end days are included. A malformed date throws ParseException out
			// of the method.
			varMap.put("beginDate", sdf.parse(beginDate+" 00:00:00"));
		}
		if(!"".equals(endDate)){
			whereSQL += " and hprecordPO.hpDate <= :endDate ";
			varMap.put("endDate", sdf.parse(endDate+" 23:59:59"));
		}
		String order = " order by hprecordPO.hpDate desc  ";
		// Page size comes from the user's setting.
		int pageSize=com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		// Stays 0 when startPage is absent; a non-numeric value throws NumberFormatException.
		int currentPage = 0; 
		if(request.getParameter("startPage")!=null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		
		// Appended after all filters so it applies to every filtered query.
		whereSQL +=" and " + rightWhere(session);
		
		String viewSQL = "hprecordPO.id,hprecordPO.hpDate,hprecordPO.hpTitle,hortationPunishPO.hp_name,"+
				"hprecordPO.hpPersonnelName,hortationPunishPO.hp_dealwith,hprecordPO.hpType,hprecordPO.jlsx,"+
				"hprecordPO.cfsx,hprecordPO.jlje,hprecordPO.cfje,hprecordPO.hpExplain,org.orgNameString";
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.HprecordPO hprecordPO," +
				"com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO hortationPunishPO," +
				" com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org";
		Page page = PageFactory.getHibernatePage( viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount(); //总页数
		int recordCount = page.getRecordCount();//总记录数

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON( viewSQL,list,PRIMARY_KEY,MODULE_CODE);
		json = "{pager:{pageCount:"+ pageCount +",recordCount:"+ recordCount +"},data:"+ json +"}";
		printResult("success",json);
		return null;	
	}

	/**
	 * <p>@description:添加奖惩信息</p>
	 */
	public String record_add() throws Exception {
		logger.debug("record_add empID:::::::" + empID);
		// Same code as RIGHT_CODE, written as a literal.
		if (!judgeCallRight("", "07*33*02")) {
			return "noright";
		}
		setParam(request);
		return "hp_record_add";
	}

	
	/**
	 * <p>@description:保存</p>
	 */
	public String record_save() throws Exception {
		if (!judgeCallRight("", "07*33*02")) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		// userId and orgId have no fallback; if either is missing the save fails with
		// NullPointerException.
		String domainId= session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		// Creator fields come from the session and overwrite any bound values; rightWhere later
		// filters on these two fields.
		record.setCreatedEmp(new Long(session.getAttribute("userId").toString()));
		record.setCreatedOrg(new Long(session.getAttribute("orgId").toString()));
		record.setDomain(new Long (domainId));
		HprecordBD hprecordBD = new HprecordBD();
		// When the add returns false nothing is printed and the client gets an empty response.
		boolean result = hprecordBD.addHprecord(record);
		if (result) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * <p>@description:修改一条记录</p>
	 */
	public String record_modify() throws Exception{
		// Passes "HprecordAction" as the module name, unlike the other checks, which pass "".
		if (!judgeCallRight("HprecordAction", RIGHT_CODE)) {
			return "noright";
		}
		setParam(request);
		HprecordBD hprecordBD = new HprecordBD();
		String id = request.getParameter("id");
		// A missing or non-numeric id throws NumberFormatException.
		record = hprecordBD.selectHprecordView(new Long(id));

		return "hp_record_modify";
	}

	/**
	 * <p>@description:显示一条记录</p>
	 */
	public String record_show() throws Exception {

		// Checks only the module name, with no right code.
		if(!judgeCallRight("HprecordAction","")){
			return "noright";
		}
		setParam(request);
		 HprecordBD hprecordBD = new HprecordBD();
		 String id = request.getParameter("id");
		 record = hprecordBD.selectHprecordView(new Long(id));

		 return "hp_record_show";
	}
	
	/**
	 * <p>@description:更新一条记录</p>
	 */
	
	public String record_update() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		HprecordBD hprecordBD = new HprecordBD();
		// Uses the record exactly as bound from the request; unlike record_save, creator and
		// domain fields are not set from the session here.
		boolean b=hprecordBD.updateHprecord(record);
		if(b){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * <p>@description:删除一条记录</p>
	 */
	public String record_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		 HprecordBD hprecordBD = new HprecordBD();
		 boolean result = false;
		 // An absent id or "0" skips the delete, so nothing is printed.
		 if(request.getParameter("id") != null && !"0".equals(request.getParameter("id"))){
			 result = hprecordBD.deleteHprecord(new Long (request.getParameter("id")));
		 }
		 if (result) {
			 printResult("success");
		 }
		 return null;	
	}


	/**
	 * @description:批量删除奖惩记录
	 */

	public String record_batch_delete() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		HprecordBD hprecordBD = new HprecordBD();
		boolean result = false;
		if(request.getParameter("id")!=null && !"0".equals(request.getParameter("id"))){
			// The whole id parameter goes to deleteBatchHprecord unsplit; how it is divided into
			// ids is decided there.
			result = hprecordBD.deleteBatchHprecord(request.getParameter("id"));
		}
		if (result) {
		     printResult("success");
		}
		return null;
	}
	
	/**
	 * @description:获取奖惩类型
	 */
	public void setParam(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		HprecordBD hprecordBD = new HprecordBD();
		// Each row holds the type key at index 0 and its label at index 1; a null in either throws
		// on toString.
		List<Object[]> selectHpName = hprecordBD.selectHpName(domainId);
		// LinkedMap keeps the order in which the query returned the types.
		LinkedMap hpTypeMap = new LinkedMap();
		for(Object[] item : selectHpName){
			hpTypeMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("hpTypeMap", hpTypeMap);
	}


	/**
	 * <p>@description:导出奖惩情况统计表</p>
	 */
	@SuppressWarnings("unchecked")
	public String record_list_export() throws Exception {

		HttpServletRequest request = ServletActionContext.getRequest();   
		HttpSession session = request.getSession(true);
		// No default: a missing domainId throws NullPointerException.
		String domainId = session.getAttribute("domainId").toString();
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String beginDate = request.getParameter("beginDate")!=null ? request.getParameter("beginDate") : "";
		String endDate = request.getParameter("endDate")!= null ? request.getParameter("endDate") : "";
		String orgName = request.getParameter("orgName")!= null ? request.getParameter("orgName") : "";
		String hpType = request.getParameter("hpType")!= null ? request.getParameter("hpType") : "";
		String empName = request.getParameter("empName")!= null ? request.getParameter("empName") : "";
		String whereSQL = "where hprecordPO.domain="+domainId +" and hprecordPO.hpType = hortationPunishPO.id " +
				" and hprecordPO.hpPersonnel = emp.empId ";
		Map varMap = new HashMap();
		if(!"".equals(orgName)){
			whereSQL += " and  org.orgNameString like :orgName ";
			varMap.put("orgName", "%"+orgName+"%");
		}
		if(!"".equals(empName)){
			whereSQL += " and hprecordPO.hpPersonnelName like :empName ";
			varMap.put("empName", "%"+empName+"%");
		}
		if(!"".equals(hpType)){
			whereSQL += " and hprecordPO.hpType= :hpType ";
			varMap.put("hpType", hpType);
		}
		if(!"".equals(beginDate)){
			whereSQL += " and hprecordPO.hpDate >= :beginDate ";
			varMap.put("beginDate",	sdfs.parse(beginDate+" 00:00:00"));
		}
		if(!"".equals(endDate)){
			whereSQL += " and hprecordPO.hpDate <= :endDate ";
			varMap.put("endDate",	sdfs.parse(endDate+" 23:59:59"));
		}
		String order = " order by hprecordPO.hpDate desc  ";
		CommonUtils.getUserPageSize(request);
		int currentPage = 0; 
		if(request.getParameter("startPage")!=null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		whereSQL +=" and " + rightWhere(session);

		String viewSQL = "hprecordPO.id,hprecordPO.hpDate,hprecordPO.hpTitle,hortationPunishPO.hp_name,"+
				"hprecordPO.hpPersonnelName,hortationPunishPO.hp_dealwith,hprecordPO.hpType,hprecordPO.jlsx,"+
				"hprecordPO.cfsx,hprecordPO.jlje,hprecordPO.cfje,hprecordPO.hpExplain,org.orgNameString";
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.HprecordPO hprecordPO," +
				"com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO hortationPunishPO," +
				" com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org";
		Page page = PageFactory.getHibernatePage( viewSQL,fromSQL,whereSQL,order);
		// One page of up to 999999 rows, so every matching row goes to the sheet.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		// Date-only format for the first sheet column, unlike the full timestamp used to parse
		// filters.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list = new ArrayList();
		if(list!=null&&list.size()>0)
		{
			for(int k=0;k<list.size();k++)
			{
				Object obj[] = list.get(k);
				// Nine cells in header order: date, organization, name, type name, jlsx, cfsx,
				// jlje, cfje, hpExplain. The obj indices follow viewSQL, e.g. obj[12] is
				// org.orgNameString, so changing viewSQL shifts them.
				String[] arr = new String[9];
				arr[0] = obj[1]!=null?sdf.format(obj[1]):"";
				arr[1] = obj[12]!=null?obj[12].toString():"";
				arr[2] = obj[4]!=null?obj[4].toString():"";
				arr[3] = obj[3]!=null?obj[3].toString():"";
				arr[4] = obj[7]!=null?obj[7].toString():"";
				arr[5] = obj[8]!=null?obj[8].toString():"";
				arr[6] = obj[9]!=null?obj[9].toString():"";
				arr[7] = obj[10]!=null?obj[10].toString():"";
				arr[8] = obj[11]!=null?obj[11].toString():"";
				arr_list.add(arr);
			}		
		}	
		String title="奖、惩情况统计表";
		// Each entry gives the header text, a content type and an output format; createExcel reads
		// one cell per entry, so there must be exactly as many entries as cells in each row.
		String[][] arr = {{"时间","String",""},//1-列名中文,2.类型String/Number,3.格式
				{ "部门","String",""},{ "姓名","String",""},{"奖惩种类","String",""},{"奖励事项","String",""},
				{"惩罚事项","String",""},{"奖励金额（元）","String",""},{"处罚金额（元）","String",""},{"备注","String",""}		
		};	    	 
		HttpServletResponse response = ServletActionContext.getResponse();
		createExcel(title,arr_list,arr,response);
		return null;
	}
	
	/**
	 * <p>@description:当前用户可见的记录（维护范围内的及本人创建的）</p>
	 */
	private String rightWhere(HttpSession session) throws Exception {
		ManagerBD mbd = new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		// getRightFinalWhere builds a condition on createdOrg and createdEmp for RIGHT_CODE and
		// the current user and organization.
		String rightSQL = mbd.getRightFinalWhere(curUserId,curOrgId,RIGHT_CODE,"hprecordPO.createdOrg","hprecordPO.createdEmp");
		// ORs in the user's own records, e.g. userId 15 gives "((<right clause>) or
		// hprecordPO.createdEmp=15)"; the outer parentheses keep the OR from escaping the
		// surrounding and-chain.
		rightSQL = "( ("+rightSQL+") or hprecordPO.createdEmp="+curUserId+")" ;
		return rightSQL;
	}

	@SuppressWarnings({ "rawtypes", "deprecation" })
    private void createExcel(String title,List list,String[][] arr,
			HttpServletResponse response) {
		String result = "";
		ExcelExport excelExport = new ExcelExport();
		// The title and header become the start of one markup string; each row is then appended
		// wrapped in <rows>.
		result = excelExport.installExcelTitleAndHeader(title, arr);
		for (int i = 0; i < list.size(); i++) {
			result += "<rows>";
			String[] obj = (String[]) list.get(i);
			// Iterates over the header entries, so each row array needs at least arr.length cells
			// or it throws ArrayIndexOutOfBoundsException.
			for (int j = 0; j < arr.length; j++) {
				String val = obj[j] != null ? obj[j].toString() : "";
				String type = arr[j][1];// 内容类型
				String outType = arr[j][2];// 输出格式
				result += excelExport.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		// The whole sheet is built in memory as one string, then written to the response in a
		// single call.
		excelExport.dataToExcel(response, result);
	}
}
