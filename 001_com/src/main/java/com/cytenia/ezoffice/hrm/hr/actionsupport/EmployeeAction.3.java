package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.CompetenceVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.TrainhistoryVO;
import com.cytenia.org.vo.usermanager.WorkVO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;

/**
 * Struts-style action for the employee records: the incumbent list, the add form and Excel exports
 * of work history, training history and certificates.
 */
public class EmployeeAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());

	/**
	 * Exports work history rows as Excel. where must begin the clause and use only the named
	 * parameters in varMap. The session must hold userId and orgId, or toString throws.
	 */
	private void export_work(String where, Map varMap) {
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
		where = where + " and " + wherePara;
		where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		String viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
		String fromSQL = " com.cytenia.org.vo.usermanager.WorkVO p join p.employeeVO po join po.organizations orgpo  ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
		// One page of 999999 rows on page 1 takes in every row up to that count.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			// An employee in several organizations yields one row per organization through the
			// join.
			for (int k = 0; k < list.size(); k++) {
				Object[] empObj = list.get(k);
				WorkVO empVO = (WorkVO) empObj[0];
				String empName = (empObj[1] == null) ? "" : empObj[1].toString();
				String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
				// Nine cells, in the same order as the nine header entries below. A null value
				// becomes an empty cell.
				String[] arr = new String[9];
				arr[0] = empName;
				arr[1] = orgName;
				arr[2] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
				arr[3] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
				arr[4] = (empVO.getWorkunit() == null) ? "" : empVO.getWorkunit();
				arr[5] = (empVO.getWorkduty() == null) ? "" : empVO.getWorkduty();
				arr[6] = (empVO.getProveperson() == null) ? "" : empVO.getProveperson();
				arr[7] = (empVO.getTelephone() == null) ? "" : empVO.getTelephone();
				arr[8] = (empVO.getWorkMemo() == null) ? "" : empVO.getWorkMemo();
				arr_list.add(arr);
			}
		}
		String title = "\u5de5\u4f5c\u7ecf\u5386";
		// Each header entry is name, type and a blank third field. The entry count must match the
		// cell count per row.
		String[][] arr = {{"\u59d3\u540d", "String", ""}, {"\u7ec4\u7ec7", "String", ""},
				{"\u5f00\u59cb\u5de5\u4f5c\u65f6\u95f4", "String", ""},
				{"\u7ed3\u675f\u5de5\u4f5c\u65f6\u95f4", "String", ""}, {"\u5de5\u4f5c\u5355\u4f4d", "String", ""},
				{"\u62c5\u4efb\u804c\u52a1", "String", ""}, {"\u8bc1\u660e\u4eba", "String", ""},
				{"\u7535\u8bdd", "String", ""}, {"\u5907\u6ce8", "String", ""}};
		ExcelExport e = new ExcelExport();
		e.dataToExcel(request, response, title, arr, arr_list);
	}

	/**
	 * Same flow as export_work for pre-hire training history: seven cells per row, dates in
	 * yyyy-MM-dd.
	 */
	private void export_trainhistory(String where, Map varMap) {
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
		where = where + " and " + wherePara;
		where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		String viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
		String fromSQL = " com.cytenia.org.vo.usermanager.TrainhistoryVO p join p.employeeVO po join po.organizations orgpo  ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				Object[] empObj = list.get(k);
				TrainhistoryVO empVO = (TrainhistoryVO) empObj[0];
				String empName = (empObj[1] == null) ? "" : empObj[1].toString();
				String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
				String[] arr = new String[7];
				arr[0] = empName;
				arr[1] = orgName;
				arr[2] = (empVO.getTrainName() == null) ? "" : empVO.getTrainName();
				arr[3] = (empVO.getTrainUnit() == null) ? "" : empVO.getTrainUnit();
				arr[4] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
				arr[5] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
				arr[6] = (empVO.getTrainMemo() == null) ? "" : empVO.getTrainMemo();
				arr_list.add(arr);
			}
		}
		String title = "\u5165\u804c\u524d\u57f9\u8bad\u7ecf\u5386";
		String[][] arr = {{"\u59d3\u540d", "String", ""}, {"\u7ec4\u7ec7", "String", ""},
				{"\u57f9\u8bad\u540d\u79f0", "String", ""}, {"\u57f9\u8bad\u5355\u4f4d", "String", ""},
				{"\u5f00\u59cb\u65e5\u671f", "String", ""}, {"\u7ed3\u675f\u65e5\u671f", "String", ""},
				{"\u5907\u6ce8", "String", ""}};
		ExcelExport e = new ExcelExport();
		e.dataToExcel(request, response, title, arr, arr_list);
	}

	/**
	 * Same flow as export_work for certificates: five cells per row. The give date is written as
	 * stored, with no formatting.
	 */
	private void export_competence(String where, Map varMap) {
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
		where = where + " and " + wherePara;
		where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		String viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
		String fromSQL = " com.cytenia.org.vo.usermanager.CompetenceVO p join p.employeeVO po join po.organizations orgpo ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				Object[] empObj = list.get(k);
				CompetenceVO empVO = (CompetenceVO) empObj[0];
				String empName = (empObj[1] == null) ? "" : empObj[1].toString();
				String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
				String[] arr = new String[5];
				arr[0] = empName;
				arr[1] = orgName;
				arr[2] = (empVO.getCertificateName() == null) ? "" : empVO.getCertificateName();
				arr[3] = (empVO.getGiveDate() == null) ? "" : empVO.getGiveDate();
				arr[4] = (empVO.getAwardUnits() == null) ? "" : empVO.getAwardUnits();
				arr_list.add(arr);
			}
		}
		String title = "\u8d44\u683c\u8bc1\u4e66";
		String[][] arr = {{"\u59d3\u540d", "String", ""}, {"\u7ec4\u7ec7", "String", ""},
				{"\u8bc1\u4e66\u540d\u79f0", "String", ""},
				{"\u53d6\u5f97\u8d44\u683c\u8bc1\u4e66\u65f6\u95f4", "String", ""},
				{"\u9881\u53d1\u5355\u4f4d", "String", ""}};
		ExcelExport e = new ExcelExport();
		e.dataToExcel(request, response, title, arr, arr_list);
	}
	
	/**
	 * Lists employees for the incumbent grid as JSON: the fixed domain and not-deleted filters,
	 * then optional request filters, then the right filter, then one page. A non-numeric age or
	 * startPage, or a date not in yyyy-MM-dd form, throws out of the method.
	 */
	public String incumbent_list_data() throws Exception {
		logger.debug("=====@EmployeeAction=====");
		logger.debug("=====@incumbent_list_data()=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String orgName = (request.getParameter("orgName") != null) ? request.getParameter("orgName") : "";
		String empName = (request.getParameter("empName") != null) ? request.getParameter("empName") : "";
		
		String personalKind = (request.getParameter("personalKind") != null) ? request.getParameter("personalKind") : "";
		String empPosition = (request.getParameter("empPosition") != null) ? request.getParameter("empPosition") : "";
		String age = (request.getParameter("age") != null) ? request.getParameter("age") : "";
		String age2 = (request.getParameter("age2") != null) ? request.getParameter("age2") : "";
		String empDuty = (request.getParameter("empDuty") != null) ? request.getParameter("empDuty") : "";
		String empStudyExperience = (request.getParameter("empStudyExperience") != null) ? request.getParameter("empStudyExperience") : "";
		String empSex = (request.getParameter("empSex") != null) ? request.getParameter("empSex") : "";
		String intoCompanyDate = (request.getParameter("intoCompanyDate") != null) ? request.getParameter("intoCompanyDate") : "";
		String intoCompanyDate2 = (request.getParameter("intoCompanyDate2") != null) ? request.getParameter("intoCompanyDate2") : "";
		String empBirth = (request.getParameter("empBirth") != null) ? request.getParameter("empBirth") : "";
		String empBirth2 = (request.getParameter("empBirth2") != null) ? request.getParameter("empBirth2") : "";
		
		String whereSQL = "where po.userIsDeleted=0 " + " and po.domainId=" + domainId;
		Map varMap = new HashMap();
		
		if (!"".equals(orgName)) {
			whereSQL = whereSQL + " and orgpo.orgNameString like :orgName ";
			varMap.put("orgName", "%" + orgName + "%");
		}

		if (!"".equals(empName)) {
			whereSQL = whereSQL + " and po.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		
		if (!"".equals(personalKind)) {
			whereSQL = whereSQL + " and po.personalKind = :personalKind ";
			varMap.put("personalKind", personalKind);
		}
		
		if (!"".equals(empPosition)) {
			whereSQL = whereSQL + " and po.empPosition = :empPosition ";
			varMap.put("empPosition", empPosition);
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		Date now=new Date();
		
		// age2 sets the oldest age: a birth on or after January 1 of (current year - age2). In
		// year Y with age2=40 the bound is (Y-40)-1-1.
		if (!"".equals(age2)) {
			int year = Integer.parseInt(age2);
			if (databaseType.indexOf("mysql") >= 0) {
				// Date.getYear() counts from 1900, so the 1900 is added back to get the calendar
				// year.
				whereSQL = whereSQL + " and po.empBirth >= '"+(now.getYear()+1900-year) +"-1-1' ";
			}else{
				// On MySQL the date is compared as a string literal; other databases pass it
				// through EZOFFICE.FN_STRTODATE.
				whereSQL = whereSQL + " and po.empBirth >= EZOFFICE.FN_STRTODATE('"+(now.getYear()+1900-year) +"-1-1', 'S') ";
			}

		}
		
		// age sets the youngest age: a birth on or before December 31 of (current year - age).
		// With age=30 and age2=40 in year Y, births run from (Y-40)-1-1 to (Y-30)-12-31, whole
		// years only.
		if (!"".equals(age)) {
			int year = Integer.parseInt(age);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL = whereSQL + " and po.empBirth <= '"+(now.getYear()+1900-year) +"-12-31'";
			}else{
				whereSQL = whereSQL + " and po.empBirth <= EZOFFICE.FN_STRTODATE('"+(now.getYear()+1900-year) +"-12-31', 'S')";
			}
		}
		
		if (!"".equals(empDuty)) {
			whereSQL = whereSQL + " and po.empDuty = :empDuty ";
			varMap.put("empDuty", empDuty);
		}
		
		if (!"".equals(empStudyExperience)) {
			whereSQL = whereSQL + " and po.empStudyExperience = :empStudyExperience ";
			varMap.put("empStudyExperience", empStudyExperience);
		}
		
		if (!"".equals(empSex)) {
			whereSQL = whereSQL + " and po.empSex = :empSex ";
			varMap.put("empSex", empSex);
		}
		
		if (!"".equals(intoCompanyDate)) {
			whereSQL = whereSQL + " and po.intoCompanyDate >= :intoCompanyDate ";
			// The start time is appended so the lower bound takes in the whole first day.
			varMap.put("intoCompanyDate", sdf.parse(intoCompanyDate+" 00:00:00"));
		}
		
		if (!"".equals(intoCompanyDate2)) {
			whereSQL = whereSQL + " and po.intoCompanyDate <= :intoCompanyDate2 ";
			// 23:59:59 is appended so records on the end day itself still match.
			varMap.put("intoCompanyDate2", sdf.parse(intoCompanyDate2+" 23:59:59"));
		}
		
		if (!"".equals(empBirth)) {
			whereSQL = whereSQL + " and po.empBirth >= :empBirth ";
			varMap.put("empBirth", sdf.parse(empBirth+" 00:00:00"));
		}
		
		if (!"".equals(empBirth2)) {
			whereSQL = whereSQL + " and po.empBirth <= :empBirth2 ";
			varMap.put("empBirth2", sdf.parse(empBirth2+" 23:59:59"));
		}
		
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
		String order = " order by po.empDutyLevel,orgpo.orgIdString,po.userOrderCode,po.empName ";
		
		// only a plain field name and asc/desc are put into the order clause
		boolean safeOrder = orderByFieldName.matches("[A-Za-z0-9_]+")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType));
		// orgNameString lives on the organization alias orgpo and every other sort field on po.
		// With no valid sort field, the default order applies.
		if (orderByFieldName != null && !"".equals(orderByFieldName) && safeOrder) {
			order = " order by po." + orderByFieldName + " " + orderByType;
			if(orderByFieldName.equals("orgNameString")){
				order = " order by orgpo." + orderByFieldName + " " + orderByType;
			}
		}
		logger.debug("request pageSize::::::::::" + request.getParameter("pageSize"));
		
		int pageSize = CommonUtils.getUserPageSize(request);
		logger.debug("pageSize::::::::::" + pageSize);
		int currentPage = 0;
		// Without startPage, currentPage stays 0.
		if(request.getParameter("startPage")!=null){currentPage = Integer.parseInt(request.getParameter("startPage"));}
		
		ManagerBD mbd = new ManagerBD();
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// pepoleadd is set only for holders of right 07*01*03.
		if (mbd.hasRight(userId.toString(), "07*01*03")) {
			request.setAttribute("pepoleadd", "1");
		}
		// records visible under either right range
		String wherePara = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*01", "orgpo.id", "po.empId");
		String tmp = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*03", "orgpo.id", "po.empId");
		
		request.setAttribute("vindicate", tmp);
		// A row is listed if either right range covers it. The 07*01*03 clause alone is also kept
		// in the vindicate request attribute.
		wherePara = "((" + wherePara + ") or (" + tmp + "))";
		whereSQL += " and " + wherePara;
		logger.debug("wherePara=[" + wherePara + "]");
		logger.debug("whereSQL=[" + whereSQL + "]");

		String viewSQL = "po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.empLeaderId ";
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";
		
		logger.debug("%%%%~~~~" + viewSQL + " from " + fromSQL);
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		logger.debug("%%%%~~~~!!");
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, "empId", "EmployeeAction");
		// The pager wrapper is assembled by hand around the array from writeArrayJSON, with
		// unquoted keys.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		logger.debug("查询列表结束");
		logger.debug("json::::" + json);
		
		printResult("success", json);
		logger.debug("=====@incumbent_list_data()=====E");
		// The response is already written by printResult, so no result name is returned.
		return null;
	}

	public String incumbent_add() throws Exception {
		
		// Returns "noright" when the check on 07*01*03;07*01*01 fails.
		if (!judgeCallRight("", "07*01*03;07*01*01")) { return "noright";}

		EmployeeVO employeeVO = new EmployeeVO();
		// The new record starts with sex code 0 for the form.
		employeeVO.setEmpSex((byte) 0);
		this.setUser(employeeVO);
		initData();
		return "incumbent_add";
	}

}
