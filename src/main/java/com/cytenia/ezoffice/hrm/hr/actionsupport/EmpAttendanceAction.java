/*
 * Serves the employee attendance screens: a permission-checked entry page, a paged JSON list, two
 * full exports, add and edit forms, save and update, and single and batch delete. The list and
 * both exports build the same HQL query. It filters by optional name and year-month substrings,
 * then appends the scope clause from ManagerBD so only rows the user may manage come back. Save
 * and update reject a second record for the same employee and year-month, and copy the employee's
 * organisation onto the record before writing. Deletes check both the call right and that every
 * requested id falls inside that scope.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.EmpAttendanceBD;
import com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 员工考勤记录 actionsupport
 */
public class EmpAttendanceAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(EmpAttendanceAction.class.getName());
	
	/**
	 * Passed with PRIMARY_KEY to the JSON writer in the list data, and as the first argument of
	 * the right check in hrempattend_modify.
	 */
	public static final String MODULE_CODE = "EmpAttendanceAction"; 
	
	public static final String PRIMARY_KEY = "id";

	/**
	 * Used for every call-right check and every scope clause in this class; getManagerRange asks
	 * for a different right code.
	 */
	public static final String RIGHT_CODE = "07*55*06"; // 权限编码
	
	/**
	 * Read by save and update, and filled by hrempattend_modify through the getter and setter
	 * pair, so the form view and the posted fields share this object.
	 */
	private EmpAttendancePO hrempattend;
	
	

	public EmpAttendancePO getHrempattend() {
		return hrempattend;
	}

	public void setHrempattend(EmpAttendancePO hrempattend) {
		this.hrempattend = hrempattend;
	}

	/**
	 * 员工考勤记录维护
	 * @return
	 * @throws Exception
	 */
	public String hrempattend_list() throws Exception {
		// 权限校验
		String empId ="";	
		// An empty string is passed as the first argument here, while hrempattend_modify passes
		// MODULE_CODE.
		boolean rightFlag = this.judgeCallRight(empId,RIGHT_CODE);	
		if(!rightFlag) {
			return "noright" ;
		}
		return "hrempattend_list";
	}
	/**
	 * 员工考勤记录列表数据
	 * @return
	 * @throws Exception
	 */
	public String hrempattend_list_data() throws Exception {
		logger.debug("查询列表开始");
		String strwhere = "", fields = "", orderBy = "";
		int startPage = 0;// 起始页码
		int pageSize = 10;// 分页查询每页显示的记录条数
		Map argMap = new HashMap();

		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		String	domainId = session.getAttribute("domainId").toString();
		String	userId = session.getAttribute("userId").toString();
		String	orgId = session.getAttribute("orgId").toString();

		String yearMonth= request.getParameter("yearMonth") != null?request.getParameter("yearMonth"):"";	
		String empName= request.getParameter("empName") != null?request.getParameter("empName"):"";

		// The constant "1=1" lets each later condition be added with " and " whether or not any
		// filter came before it.
		strwhere = " where 1=1  ";

		// A missing parameter was already turned into "", so absent and blank filters are both
		// skipped.
		if(!"".equals(empName)  ){
			strwhere += " and ppo.empName like  :empName ";
			// The value is wrapped in % on both sides, so "Li" matches any name containing "Li";
			// it is bound as a named parameter rather than spliced into the HQL.
			argMap.put("empName", "%"+empName+"%");
		}
		if(!"".equals(yearMonth)) {
			strwhere += " and po.yearMonth like :yearMonth ";
			argMap.put("yearMonth", "%"+yearMonth+"%");
		}

		orderBy = "  order by po.yearMonth desc   ";

		// Replaces the default of 10 with the user's own page size.
		pageSize = CommonUtils.getUserPageSize(request);
		if(request.getParameter("startPage")!=null){
			// A non-numeric startPage makes Integer.parseInt throw NumberFormatException; when the
			// parameter is absent the page stays at 0.
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}

			// 获取权限范围
		ManagerBD managerBD=new ManagerBD();
		// The alias names "po.empOrg" and "ppo.empId" are passed in so the returned HQL fragment
		// refers to the aliases of the from clause used below.
		String rightFinalWhere = managerBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), RIGHT_CODE, "po.empOrg", "ppo.empId");

		// Added last and without condition, so the scope limit applies even when neither filter is
		// given.
		strwhere += " and " + rightFinalWhere;

		fields = "po.id,po.empName,po.yearMonth,po.planHours,po.realHours,po.delayHours,po.dbrestHours,po.officialHours,po.leaveHours,po.offworkHours,po.offtuneHours,po.uncardHours,po.lateHours,po.descriptions,ppo.empName";

		// Joining po.emp as ppo is what lets the name filter and the scope clause refer to ppo.
		Page page = PageFactory.getHibernatePage(fields,"com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO po join po.emp ppo",strwhere,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		page.setVarMap(argMap);

		List list = page.getResultList();// 查询结果

		int pageCount = page.getPageCount();// 总页数
		int recordCount = page.getRecordCount();// 总条数

		JacksonUtil json = new JacksonUtil();

		// Turns each result row into a JSON object keyed by the field list, using PRIMARY_KEY and
		// MODULE_CODE.
		String jsonArray = json.writeArrayJSON(fields,list, PRIMARY_KEY, MODULE_CODE);

		// 构建Json格式字符串
		printResult("success","{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+jsonArray+"}");
		// Returning null means no view is rendered; the response is only what printResult wrote.
		// For example, 3 pages and 25 records give
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		return null;
	}
	/**
	 * 导出列表
	 * @return
	 * @throws Exception
	 */
	public String hrempattend_export() throws Exception {
		logger.debug("查询列表开始");
		String strwhere = "", fields = "", orderBy = "";
		int startPage = 0;// 起始页码
		int pageSize = 10;// 分页查询每页显示的记录条数
		Map argMap = new HashMap();

		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		String	domainId = session.getAttribute("domainId").toString();
		String	userId = session.getAttribute("userId").toString();
		String	orgId = session.getAttribute("orgId").toString();

		String yearMonth= request.getParameter("yearMonth") != null?request.getParameter("yearMonth"):"";
		String empName= request.getParameter("empName") != null?request.getParameter("empName"):"";

		strwhere = " where 1=1  ";

		if(!"".equals(empName)  ){
			strwhere += " and ppo.empName like  :empName ";
			argMap.put("empName", "%"+empName+"%");
		}
		if(!"".equals(yearMonth)) {
			strwhere += " and po.yearMonth like :yearMonth ";
			argMap.put("yearMonth", "%"+yearMonth+"%");
		}

		orderBy = "  order by po.yearMonth desc   ";

		pageSize = CommonUtils.getUserPageSize(request);
		if(request.getParameter("startPage")!=null){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// 获取权限范围
		ManagerBD managerBD=new ManagerBD();
		String rightFinalWhere = managerBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), RIGHT_CODE, "po.empOrg", "ppo.empId");

		strwhere += " and " + rightFinalWhere;

		fields = "po.id,po.empName,po.yearMonth,po.planHours,po.realHours,po.delayHours,po.dbrestHours,po.officialHours,po.leaveHours,po.offworkHours,po.offtuneHours,po.uncardHours,po.lateHours,po.descriptions,ppo.empName";

		Page page = PageFactory.getHibernatePage(fields,"com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO po join po.emp ppo",strwhere,orderBy);
		// Page 1 with a size of 999999 fetches every matching row in one page, so the startPage
		// and pageSize read above do not affect the export.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(argMap);

		// The whole result list goes to the "hrempattend_export" view under the request attribute
		// "list".
		request.setAttribute("list", page.getResultList());
		return "hrempattend_export";
	}

	/**
	 * 新增考勤纪录
	 * @return
	 * @throws Exception
	 */
	public String hrempattend_add() throws Exception {
		boolean rightFlag = this.judgeCallRight("",RIGHT_CODE);	
		if(!rightFlag) {
			return "noright" ;
		}
		Map yearMap = new HashMap();
		Date date = new Date();
		// Date.getYear counts years from 1900, so 1900 is added to get the calendar year.
		int year = date.getYear()+1900;
		// For current year Y this offers Y-10 through Y+2, 13 entries, each with the same string
		// as key and value.
		for (int i=year-10; i<=year+2; i++) {
			yearMap.put(i+"",i+"");
		}
		request.setAttribute("yearMap", yearMap);
		request.setAttribute("range", this.getManagerRange(request.getSession()));
		return "hrempattend_add";
	}

	public String hrempattend_save() throws Exception {
		EmpAttendanceBD empAttendanceBD = new EmpAttendanceBD();
		String yearMonth = hrempattend.getYearMonth();
		// Checks for a record with the same employee and year-month; save passes null where update
		// passes the record's own id.
		if(empAttendanceBD.checkExists(new Long(hrempattend.getEmp().getEmpId()), null, yearMonth)){
			String empName= EncryptUtil.htmlcode(hrempattend.getEmpName());
			printResult(empName+"在该年月已经存在考勤记录！");
			return null;
		}
		List list = new UserBD().getUserInfo(new Long(hrempattend.getEmp().getEmpId()));// 获取用户信息
		if (list !=null && list.size()>0) {
			Object[] objs = (Object[])list.get(0);
			// Column 8 of the first user-info row is taken as the organisation. A null there
			// clears empOrg, and an empty result leaves the posted value unchanged. empOrg is the
			// column the scope clause filters on.
			hrempattend.setEmpOrg(objs[8] != null ? new Long(objs[8].toString()) : null);
		}
		// When save returns false nothing is printed, and the client gets an empty response.
		boolean flag = new EmpAttendanceBD().save(hrempattend);
		if(flag) {	
			printResult("success");
		}
		return null;
	}

	/**
	 * 修改考勤纪录
	 * @return
	 * @throws Exception
	 */
	public String hrempattend_modify() throws Exception {
		boolean rightFlag = this.judgeCallRight(MODULE_CODE,RIGHT_CODE);	
		if(!rightFlag) {
			return "noright" ;
		}
		Map yearMap = new HashMap();
		Date date = new Date();
		int year = date.getYear()+1900;
		for (int i=year-10; i<=year+2; i++) {
			yearMap.put(i+"",i+"");
		}
		request.setAttribute("yearMap", yearMap);
		request.setAttribute("range", this.getManagerRange(request.getSession()));
		EmpAttendanceBD empAttendanceBD = new EmpAttendanceBD();
		// A missing or non-numeric id makes the Long constructor throw NumberFormatException
		// before anything loads.
		hrempattend = empAttendanceBD.load(new Long(request.getParameter("id")));
		return "hrempattend_modify";
	}

	public String hrempattend_update() throws Exception {
		EmpAttendanceBD empAttendanceBD = new EmpAttendanceBD();
		String yearMonth = hrempattend.getYearMonth();
		// Passes the record's own id along with the employee and year-month, unlike save, which
		// passes null.
		if(empAttendanceBD.checkExists(new Long(hrempattend.getEmp().getEmpId()), hrempattend.getId(), yearMonth)){
			printResult(EncryptUtil.htmlcode(hrempattend.getEmpName())+"在该年月已经存在考勤记录！");
			return null;
		}
		List list = new UserBD().getUserInfo(new Long(hrempattend.getEmp().getEmpId()));// 获取用户信息
		if (list !=null && list.size()>0) {
			Object[] objs = (Object[])list.get(0);
			hrempattend.setEmpOrg(objs[8] != null ? new Long(objs[8].toString()) : null);
		}
		boolean flag = new EmpAttendanceBD().modify(hrempattend);
		if(flag) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 删除考勤纪录
	 * @return
	 * @throws Exception
	 */
	public String hrempattend_delete() throws Exception {
		// Because of short-circuit evaluation, the scope query runs only when the call right
		// passes; failing either check returns "noright".
		if(!this.judgeCallRight("",RIGHT_CODE) || !this.inRightScope(request.getParameter("id"))) {
			return "noright" ;
		}
		boolean flag = new EmpAttendanceBD().delete(new Long(request.getParameter("id")));
		if(flag) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 批量删除考勤纪录
	 * @return
	 * @throws Exception
	 */
	public String hrempattend_batch_delete() throws Exception {
		if(!this.judgeCallRight("",RIGHT_CODE) || !this.inRightScope(request.getParameter("id"))) {
			return "noright" ;
		}
		// The raw id string goes to batchDel unchanged; inRightScope split that same string into
		// ids to check them.
		boolean flag = new EmpAttendanceBD().batchDel(request.getParameter("id"));
		if(flag) {
			printResult("success");
		}
		return null;
	}
	public String hrempattend_list_export() throws Exception {
		logger.debug("查询列表开始");
		String strwhere = "", fields = "", orderBy = "";
		int startPage = 0;// 起始页码
		int pageSize = 10;// 分页查询每页显示的记录条数
		Map argMap = new HashMap();

		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		String	domainId = session.getAttribute("domainId").toString();
		String	userId = session.getAttribute("userId").toString();
		String	orgId = session.getAttribute("orgId").toString();

		String yearMonth= request.getParameter("yearMonth") != null?request.getParameter("yearMonth"):"";	
		String empName= request.getParameter("empName") != null?request.getParameter("empName"):"";

		strwhere = " where 1=1  ";

		if(!"".equals(empName)  ){
			strwhere += " and ppo.empName like  :empName ";
			argMap.put("empName", "%"+empName+"%");
		}
		if(!"".equals(yearMonth)) {
			strwhere += " and po.yearMonth like :yearMonth ";
			argMap.put("yearMonth", "%"+yearMonth+"%");
		}

		orderBy = "  order by po.yearMonth desc   ";

		pageSize = CommonUtils.getUserPageSize(request);
		if(request.getParameter("startPage")!=null){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}

			// 获取权限范围
		ManagerBD managerBD=new ManagerBD();
		String rightFinalWhere = managerBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), RIGHT_CODE, "po.empOrg", "ppo.empId");

		strwhere += " and " + rightFinalWhere;

		fields = "po.id,po.empName,po.yearMonth,po.planHours,po.realHours,po.delayHours,po.dbrestHours,po.officialHours,po.leaveHours,po.offworkHours,po.offtuneHours,po.uncardHours,po.lateHours,po.descriptions,ppo.empName";

		Page page = PageFactory.getHibernatePage(fields,"com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO po join po.emp ppo",strwhere,orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(argMap);

		// Columns are matched to row values by position, so these five headers take the first five
		// selected fields of each row.
		this.createExcel("员工考勤记录",page.getResultList(),new String[][]{{"培训名称","String",""},{"开始日期","String",""},{"结束日期","String",""}
		,{"培训种类","String",""},{"参与人","String",""}
		},ServletActionContext.getResponse());
		return null;
	}

	/**
	 * Builds the spreadsheet as markup text: title and header first, then one rows element per
	 * result row. Each row holds one column per excelMap entry, and the finished text is handed to
	 * ExcelExport to write to the response.
	 */
	private void createExcel(String excelName,List list,String excelMap[][],HttpServletResponse response){

		String excelText = "", value = "", fieldType = "", attribute = "";
		ExcelExport excelExport = new ExcelExport();

		excelText = excelExport.installExcelTitleAndHeader(excelName,excelMap);
		for(int i = 0;i < list.size(); i++){
			excelText += "<rows>";
			Object[] result = (Object[])list.get(i);
			for(int j = 0;j < excelMap.length;j++){
				// Reads result[j] for header j, so each row must have at least as many values as
				// excelMap has entries; null values become "".
				value = result[j] != null?result[j].toString():"";
				// Each excelMap entry is {header, type, attribute}; only the type and attribute
				// are used per cell.
				fieldType = excelMap[j][1];
				attribute = excelMap[j][2];

				excelText += excelExport.installExcelColumn(value,fieldType,attribute);
			}
			excelText += "</rows>";
		}
		excelExport.dataToExcel(response,excelText);

	}
	
	/**
	 * 判断记录是否都在当前用户的权限范围内
	 */
	private boolean inRightScope(String ids) throws Exception {
		// The scope clause is built once and reused for each id below.
		HttpSession session = request.getSession(true);
		String rightFinalWhere = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), RIGHT_CODE, "po.empOrg", "ppo.empId");
		// Splitting on runs of non-digits accepts any separator; "12, 34" gives ["12","34"], and
		// ",12" gives ["","12"], whose empty first part is skipped.
		String[] idArr = ids.split("\\D+");
		for (int i = 0; i < idArr.length; i++) {
			if ("".equals(idArr[i])) {
				continue;
			}
			Map argMap = new HashMap();
			argMap.put("id", new Long(idArr[i]));
			// Matches the single id together with the user's scope clause, so a row comes back
			// only if that record exists and is within scope; one row is enough.
			Page page = PageFactory.getHibernatePage("po.id","com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO po join po.emp ppo"," where po.id = :id and " + rightFinalWhere,"");
			page.setPageSize(1);
			page.setCurrentPage(1);
			page.setVarMap(argMap);
			List list = page.getResultList();
			if (list == null || list.size() == 0) {
				// One id outside scope rejects the whole request. An id string with no digits runs
				// no query and yields true.
				return false;
			}
		}
		return true;
	}

  	/** 
   	* 获取管理范围 机构
   	* @param session 
   	*/ 
  	private String getManagerRange(HttpSession session){ 
		
		// This "*orgId*" value is kept unless the scope result below replaces it.
		String range = "*" + session.getAttribute("orgId") + "*";
		
		// Uses the literal right code "07*55*01", not RIGHT_CODE.
		List rsList = new ManagerBD().getRightScope(session.getAttribute("userId").toString(), "07*55*01");
		
		if (rsList == null || rsList.size() == 0) {
			// With no scope row at all, the range becomes "*AAAA*".
			range = "*AAAA*";
		} else {
			Object[] objs = (Object[])rsList.get(0);
			// The first column of the first scope row picks the branch. "4" uses the second column
			// when it is non-null, "1" gives "*AAAA*", "0" gives "*0*", and any other mark keeps
			// the "*orgId*" default.
			String mark = objs[0].toString();
			if ("4".equals(mark)) {
				if (objs[1] != null) {
					range = objs[1].toString(); 
				}
			} else if ("1".equals(mark)) {
				range = "*AAAA*";
			} else if ("0".equals(mark)) {
				range = "*0*";
			} 
		}
		return range;
	}
}
