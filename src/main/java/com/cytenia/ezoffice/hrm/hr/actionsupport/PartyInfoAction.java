/*
 * Serves the party-member pages of the HR module as a Struts 2 action: list pages, grid data, edit
 * and view forms, transfer-out and transfer-back actions, and Excel exports. Every public entry
 * point first passes RIGHT_CODE and then RIGHT_CODE_PARTY through judgeCallRight and stops with
 * "noright" if either check fails. Page methods fill drop-down maps with setPartySettingList and
 * return a view name; data, save and export methods write the response themselves and return null.
 * Active members are read from PartyInfoPO with status null or not '1', transferred-out ones from
 * PartyHistoryInfoPO with status '1', and the three fields carry the record or id between request
 * and view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.PartyInfoBD;
import com.cytenia.ezoffice.hrm.settings.bd.PartySettingBD;
import com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO;
import com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 党建管理
 */

public class PartyInfoAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PartyInfoAction.class.getName());
	/**
	 * Passed to judgeCallRight only by the modify and show handlers, while the others pass an
	 * empty string, and given to JacksonUtil as the module for each grid row.
	 */
	public final static String MODULE_CODE = "PartyInfoAction";
	/**
	 * Names the key column for JacksonUtil; it matches po.empId, the first column of every grid's
	 * select list.
	 */
	public final static String PRIMARY_KEY = "empId";
	/**
	 * Both right-code constants hold several codes joined by ';' and are passed to judgeCallRight
	 * as they stand; each handler checks this one first and RIGHT_CODE_PARTY second.
	 */
	public final static String RIGHT_CODE = "07*01*03;07*01*01";

	public final static String RIGHT_CODE_PARTY = "HR*07*10;HR*07*09";
	/**
	 * Holds the transferred-out record: partymember_turnout builds it for the form, the turnout
	 * modify and show handlers load it, and the turnout save and update handlers read it without
	 * setting it here, so they rely on it being bound from the request.
	 */
	private PartyHistoryInfoPO partyhistory;
	/**
	 * Holds the active member record; modify and show load it, and partymember_update reads it and
	 * dereferences its party right away.
	 */
	private PartyInfoPO partymember;
	/**
	 * Kept as a String; most handlers turn it into a Long with new Long, which throws
	 * NumberFormatException on null or non-digits, while loadHistory receives it unchanged.
	 */
	private String empId;


	public PartyInfoPO getPartymember() {
		return partymember;
	}

	public void setPartymember(PartyInfoPO partymember) {
		this.partymember = partymember;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}
	
	public PartyHistoryInfoPO getPartyhistory() {
		return partyhistory;
	}

	public void setPartyhistory(PartyHistoryInfoPO partyhistory) {
		this.partyhistory = partyhistory;
	}
	
	/**
	 * 党员信息列表
	 * 
	 * @return
	 */
	public String partymember_list() throws Exception{
		logger.debug(":::::::::这里是partymember_list方法:::::::::::::::::::::");
		// The module code is blank here, as in every list, data, save and export handler; only the
		// modify and show handlers pass MODULE_CODE.
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		// The view needs the branch map and the year and month maps in request scope when it
		// renders, so they are set before the result name is returned.
		setPartySettingList(request);
		return "partymember_list";
	}
	
	/**
	 * 查询支部
	 * @param request
	 */
	private void setPartySettingList(HttpServletRequest request) {
		PartySettingBD bd = new PartySettingBD();
		// Each row's first element becomes the key and its second the label; a null in either one
		// throws NullPointerException from toString.
		List<Object[]> list = bd.getPartySettingList(CommonUtils.getSessionDomainId(request));
		// LinkedMap keeps insertion order, so the drop-down lists branches in the order the query
		// returned them; a repeated id keeps its first position but takes the later label.
		LinkedMap partyMap = new LinkedMap();
		for (Object[] item : list) {
			partyMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("partyMap", partyMap);
		
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		// Reads the current year in the server's default time zone and turns it into an int
		// through the yyyy pattern.
		int int_year = Integer.valueOf(sdf.format(now));
		LinkedMap endYearMap = new LinkedMap();
		// Offers next year, this year and last year, newest first: in year Y the keys are Y+1, Y
		// and Y-1, each mapped to itself.
		endYearMap.put(int_year + 1, int_year + 1);
		endYearMap.put(int_year, int_year);
		endYearMap.put(int_year - 1, int_year - 1);
		
		LinkedMap endMonthMap = new LinkedMap();
		// Months 1 through 12 in ascending order, each key equal to its value.
		for (int i = 1; i <= 12; i++) {
			endMonthMap.put(i, i);  
		}
		
		request.setAttribute("endYearMap", endYearMap);
		request.setAttribute("endMonthMap", endMonthMap);
	}
	
	/**
	 * 党员信息数据
	 * @return
	 * @throws Exception
	 */
	public String partymember_list_data() throws Exception{
		logger.debug(":::::::::这里是partymember_list_data方法:::::::::::::::::::::");
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		// The date filters append a time, so lower bounds start at 00:00:00 and upper bounds end
		// at 23:59:59 and both ends cover whole days: a value d for joinDate2 becomes "d
		// 23:59:59". Input not shaped like yyyy-MM-dd throws ParseException out of the method.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A missing parameter becomes "", so each filter below is added only when its parameter is
		// present and non-empty.
		String partyId = request.getParameter("partyId") != null ? request.getParameter("partyId") : "";
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		String empSex = request.getParameter("empSex") != null ? request.getParameter("empSex") : "";
		String age = request.getParameter("age") != null ? request.getParameter("age") : "";
		String age2 = request.getParameter("age2") != null ? request.getParameter("age2") : "";
		String education = request.getParameter("education") != null ? request.getParameter("education") : "";
		String empBirth = request.getParameter("empBirth") != null ? request.getParameter("empBirth") : "";
		String empBirth2 = request.getParameter("empBirth2") != null ? request.getParameter("empBirth2") : "";
		String joinDate = request.getParameter("joinDate") != null ? request.getParameter("joinDate") : "";
		String joinDate2 = request.getParameter("joinDate2") != null ? request.getParameter("joinDate2") : "";
		String inDate = request.getParameter("inDate") != null ? request.getParameter("inDate") : "";
		String inDate2 = request.getParameter("inDate2") != null ? request.getParameter("inDate2") : "";
		
		// The base condition requires a record that is not deleted, the matching polity, and a
		// status that is null or anything but '1'; the turnout queries use status = '1' instead,
		// so the two conditions split records by this value.
		String whereSQL = "where po.userIsDeleted=0 and po.empPolity='中共党员' and (po.status is null or po.status != '1') ";
		Map varMap = new HashMap();
		if (!"".equals(partyId)) {
			whereSQL += " and poo.partyId=:partyId ";
			// Bound as a Long; a non-numeric partyId throws NumberFormatException before any query
			// runs.
			varMap.put("partyId", new Long(partyId));
		}
		if (!"".equals(empName)) {
			whereSQL += " and po.empName like :empName ";
			// Wrapped in % on both sides, so the name matches anywhere in po.empName.
			varMap.put("empName", "%" + empName + "%");
		}
		if (!"".equals(empSex)) {
			whereSQL += " and po.empSex = :empSex ";
			varMap.put("empSex", empSex);
		}
		// The age filters write date literals straight into the where clause, so the syntax
		// depends on the database: a type containing "mysql" gets a quoted string, and any other
		// type gets a call to EZOFFICE.FN_STRTODATE.
		String databaseType = SystemCommon.getDatabaseType();
		Date now = new Date();
		// age2 is the upper age limit, so it sets the earliest birth date by whole calendar year.
		// getYear() counts years since 1900, so with current year Y and age2 40 the clause is
		// empBirth >= (Y-40)-1-1. Integer.parseInt rejects non-numeric input before anything is
		// appended.
		if (!"".equals(age2)) {
			int year = Integer.parseInt(age2);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth >= '" + (now.getYear() + 1900 - year) + "-1-1' ";
			} else {
				whereSQL += " and po.empBirth >= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-1-1', 'S') ";
			}
		}
		// age is the lower limit and sets the latest birth date: with current year Y and age 30
		// the clause is empBirth <= (Y-30)-12-31, and together with age2 40 this keeps birth years
		// Y-40 through Y-30.
		if (!"".equals(age)) {
			int year = Integer.parseInt(age);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth <= '" + (now.getYear() + 1900 - year) + "-12-31'";
			} else {
				whereSQL += " and po.empBirth <= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-12-31', 'S')";
			}
		}
		if (!"".equals(education)) {
			whereSQL += " and po.education = :education ";
			varMap.put("education", education);
		}
		
		if (!"".equals(empBirth)) {
			// These bounds are ANDed with the age clauses, so when both kinds are given a record
			// must satisfy every one of them.
			whereSQL += " and po.empBirth >= :empBirth ";
			varMap.put("empBirth", sdf.parse(empBirth + " 00:00:00"));
		}
		if (!"".equals(empBirth2)) {
			whereSQL += " and po.empBirth <= :empBirth2 ";
			varMap.put("empBirth2", sdf.parse(empBirth2 + " 23:59:59"));
		}
		if (!"".equals(joinDate)) {
			whereSQL += "  and po.joinDate >= :joinDate ";
			varMap.put("joinDate", sdf.parse(joinDate + " 00:00:00"));
		}
		if (!"".equals(joinDate2)) {
			whereSQL += " and po.joinDate  <= :joinDate2 ";
			varMap.put("joinDate2", sdf.parse(joinDate2 + " 23:59:59"));
		}
		
		if (!"".equals(inDate)) {
			whereSQL += " and po.inDate >= :inDate ";
			varMap.put("inDate", sdf.parse(inDate + " 00:00:00"));
		}
		if (!"".equals(inDate2)) {
			whereSQL += " and po.inDate <= :inDate2 ";
			varMap.put("inDate2", sdf.parse(inDate2 + " 23:59:59"));
		}
		
		// 获取每页显示的条目数
		int pageSize = CommonUtils.getUserPageSize(request);
	    // Stays 0 when startPage is absent; a startPage that is present but non-numeric throws
	    // NumberFormatException.
	    int currentPage = 0;
	    if (request.getParameter("startPage") != null) {
	      	currentPage = Integer.parseInt(request.getParameter("startPage"));
	    }
	    
		// One string serves both as the select list and as the column names given to JacksonUtil,
		// so the JSON fields follow this order, and po.empId comes first to act as PRIMARY_KEY.
		String viewSQL = "po.empId, poo.partyName, po.empName, po.empSex, po.empBirth, po.joinDate, po.education, po.inDate, po.memos";
		// The left join keeps members with no branch, giving them a null party name; once a
		// partyId filter is added, its condition on poo drops them.
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO po left join po.party poo";
		// Rows are sorted by branch sortNo, then by branch createDate with the newest first.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, " order by poo.sortNo, poo.createDate desc  ");
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    page.setVarMap(varMap);
	    // The Page takes its named parameters from varMap, so the map is set before getResultList
	    // runs the query.
	    List<Object[]> list = page.getResultList();
	    int pageCount = page.getPageCount();
	    int recordCount = page.getRecordCount();
	    // 返回页面数据
	    JacksonUtil util = new JacksonUtil();
	    String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
	    // The grid expects an object holding the pager counts and the data array; it is built by
	    // concatenation, with the keys written unquoted.
	    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
	    printResult("success", json);
		// Returning null tells Struts to render no result, since printResult has already written
		// the response.
		return null;
	}
	
	/**
	 * 转出党员信息列表
	 * 
	 * @return
	 */
	public String partymember_turnout_list() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout_list方法:::::::::::::::::::::");
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		// Fills the same request maps as the active list page, so both views offer the same
		// branch, year and month choices.
		setPartySettingList(request);
		return "partymember_turnout_list";
	}
	
	/**
	 * 转出党员信息数据
	 * @return
	 * @throws Exception
	 */
	public String partymember_turnout_list_data() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout_list_data方法:::::::::::::::::::::");
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String partyId = request.getParameter("partyId") != null ? request.getParameter("partyId") : "";
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		String empSex = request.getParameter("empSex") != null ? request.getParameter("empSex") : "";
		String age = request.getParameter("age") != null ? request.getParameter("age") : "";
		String age2 = request.getParameter("age2") != null ? request.getParameter("age2") : "";
		String destination = request.getParameter("destination") != null ? request.getParameter("destination") : "";
		String empBirth = request.getParameter("empBirth") != null ? request.getParameter("empBirth") : "";
		String empBirth2 = request.getParameter("empBirth2") != null ? request.getParameter("empBirth2") : "";
		String joinDate = request.getParameter("joinDate") != null ? request.getParameter("joinDate") : "";
		String joinDate2 = request.getParameter("joinDate2") != null ? request.getParameter("joinDate2") : "";
		String inDate = request.getParameter("inDate") != null ? request.getParameter("inDate") : "";
		String inDate2 = request.getParameter("inDate2") != null ? request.getParameter("inDate2") : "";
		
		// Only records with status '1', the transferred-out ones, match here.
		String whereSQL = "where po.userIsDeleted=0 and po.empPolity='中共党员' and (po.status = '1') ";
		Map varMap = new HashMap();
		if (!"".equals(partyId)) {
			whereSQL += " and poo.partyId=:partyId ";
			varMap.put("partyId", new Long(partyId));
		}
		if (!"".equals(empName)) {
			whereSQL += " and po.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if (!"".equals(empSex)) {
			whereSQL += " and po.empSex = :empSex ";
			varMap.put("empSex", empSex);
		}
		String databaseType = SystemCommon.getDatabaseType();
		Date now = new Date();
		if (!"".equals(age2)) {
			int year = Integer.parseInt(age2);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth >= '" + (now.getYear() + 1900 - year) + "-1-1' ";
			} else {
				whereSQL += " and po.empBirth >= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-1-1', 'S') ";
			}
		}
		if (!"".equals(age)) {
			int year = Integer.parseInt(age);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth <= '" + (now.getYear() + 1900 - year) + "-12-31'";
			} else {
				whereSQL += " and po.empBirth <= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-12-31', 'S')";
			}
		}
		// Takes the place of the active list's education filter with a substring match on
		// destination.
		if (!"".equals(destination)) {
			whereSQL += " and po.destination like :destination ";
			varMap.put("destination", "%" + destination + "%");
		}
		
		if (!"".equals(empBirth)) {
			whereSQL += " and po.empBirth >= :empBirth ";
			varMap.put("empBirth", sdf.parse(empBirth + " 00:00:00"));
		}
		if (!"".equals(empBirth2)) {
			whereSQL += " and po.empBirth <= :empBirth2 ";
			varMap.put("empBirth2", sdf.parse(empBirth2 + " 23:59:59"));
		}
		if (!"".equals(joinDate)) {
			whereSQL += "  and po.joinDate >= :joinDate ";
			varMap.put("joinDate", sdf.parse(joinDate + " 00:00:00"));
		}
		if (!"".equals(joinDate2)) {
			whereSQL += " and po.joinDate  <= :joinDate2 ";
			varMap.put("joinDate2", sdf.parse(joinDate2 + " 23:59:59"));
		}
		
		// The inDate and inDate2 parameters keep their names but bound po.outDate here, covering
		// whole days like the other ranges.
		if (!"".equals(inDate)) {
			whereSQL += " and po.outDate >= :inDate ";
			varMap.put("inDate", sdf.parse(inDate + " 00:00:00"));
		}
		if (!"".equals(inDate2)) {
			whereSQL += " and po.outDate <= :inDate2 ";
			varMap.put("inDate2", sdf.parse(inDate2 + " 23:59:59"));
		}
		
		// 获取每页显示的条目数
		int pageSize = CommonUtils.getUserPageSize(request);
	    int currentPage = 0;
	    if (request.getParameter("startPage") != null) {
	      	currentPage = Integer.parseInt(request.getParameter("startPage"));
	    }
	    
		// Differs from the active select list in columns seven and eight, where outDate and
		// destination stand in place of education and inDate.
		String viewSQL = "po.empId, poo.partyName, po.empName, po.empSex, po.empBirth, po.joinDate, po.outDate, po.destination, po.memos";
		// Reads PartyHistoryInfoPO instead of PartyInfoPO, joined to its party in the same way.
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO po left join po.party poo";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, " order by poo.sortNo, poo.createDate desc  ");
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    page.setVarMap(varMap);
	    List<Object[]> list = page.getResultList();
	    int pageCount = page.getPageCount();
	    int recordCount = page.getRecordCount();
	    // 返回页面数据
	    JacksonUtil util = new JacksonUtil();
	    String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
	    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
	    printResult("success", json);
		return null;
	}
	
	/**
	 * 党员转出
	 * @return
	 * @throws Exception
	 */
	public String partymember_turnout() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout方法:::::::::::::::::::::");
		// Logged before the right checks, so empId appears in the debug log even when the caller
		// is refused.
		logger.debug(":::::::::empId:::::::::::::::::::::" + empId);
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		setPartySettingList(request);
		
		// A fresh record carrying only the member id gives the form its starting point, with every
		// other field at its default; new Long throws NumberFormatException if empId is missing or
		// non-numeric.
		partyhistory = new PartyHistoryInfoPO();
		partyhistory.setEmpId(new Long(empId));
		return "partymember_turnout";
	}
	
	/**
	 * 党员转出
	 * @return
	 * @throws Exception
	 */
	public String partymember_turnout_save() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout_save方法:::::::::::::::::::::");
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		PartyInfoBD bd = new PartyInfoBD();
		// Status is forced to "1" before saving, whatever the form sent, which places the record
		// under the status = '1' condition of the turnout queries.
		partyhistory.setStatus("1");
		Long result = bd.saveHistory(partyhistory);
		// Only -1 counts as failure, and every other id prints success; a null result would throw
		// NullPointerException at longValue.
		if (result.longValue() != -1) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 修改党员信息
	 * 
	 * @return
	 */
	public String partymember_modify() throws Exception{
		logger.debug(":::::::::这里是partymember_modify方法:::::::::::::::::::::");
		// MODULE_CODE is passed here instead of an empty string, so judgeCallRight receives this
		// action's module code.
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		//获得党支部列表
		setPartySettingList(request);
		PartyInfoBD bd = new PartyInfoBD();
		
		// load takes a Long, so empId must be numeric; the loaded record stays in partymember for
		// the view.
		partymember = bd.load(new Long(empId));
		return "partymember_modify";
	}
	
	/**
	 * 查看党员信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String partymember_show() throws Exception{
		logger.debug(":::::::::这里是partymember_show方法:::::::::::::::::::::");
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		//获得党支部列表
		setPartySettingList(request);
		PartyInfoBD bd = new PartyInfoBD();
		// Same lookup as partymember_modify; only the returned view name differs.
		partymember = bd.load(new Long(empId));
		return "partymember_show";
	}
	
	/**
	 * 更新党员信息
	 * @return
	 * @throws Exception
	 */
	public String partymember_update() throws Exception{
		logger.debug(":::::::::这里是partymember_update方法:::::::::::::::::::::");
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		// The message is built before log4j checks the level, so partymember and its party must be
		// non-null even when debug logging is off, or this line throws NullPointerException.
		logger.debug("partymember.empId:" + partymember.getParty().getPartyId());
		PartyInfoBD bd = new PartyInfoBD();
		Long result = bd.modify(partymember);
		
		// Only -2 produces the duplicate-name message; any other value, null and -1 included, is
		// reported as success.
		if (result != null && result.longValue() == -2) {
			printResult("名称重复！");
		} else {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 修改转出党员信息
	 * @return
	 * @throws Exception
	 */
	public String partymember_turnout_modify() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout_modify方法:::::::::::::::::::::");
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		//获得党支部列表
		setPartySettingList(request);
		PartyInfoBD bd = new PartyInfoBD();
		
		// loadHistory takes empId as the raw String, unlike load, which takes a Long.
		partyhistory = bd.loadHistory(empId);
		return "partymember_turnout_modify";
	}
	
	/**
	 * 查看转出党员信息
	 * @return
	 * @throws Exception
	 */
	public String partymember_turnout_show() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout_show方法:::::::::::::::::::::");
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight(MODULE_CODE, RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		//获得党支部列表
		setPartySettingList(request);
		
		PartyInfoBD bd = new PartyInfoBD();
		logger.debug(":::::::::这里是partymember_list方法:::::::::::::::::::::" + empId);
		
		// Same lookup as partymember_turnout_modify apart from the view name returned.
		partyhistory = bd.loadHistory(empId);
		return "partymember_turnout_show";
	}
	
	/**
	 * 更新转出党员信息
	 * @return
	 * @throws Exception
	 */
	public String partymember_turnout_update() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout_update方法:::::::::::::::::::::");
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		PartyInfoBD bd = new PartyInfoBD();
		// As in partymember_turnout_save, status is reset to "1" and the record is saved through
		// saveHistory, so an edit keeps the record in the turnout list.
		partyhistory.setStatus("1");
		Long result = bd.saveHistory(partyhistory);
		if (result.longValue() != -1) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 转入方法（转出党员恢复为普通）
	 * @return
	 * @throws Exception
	 */
	public String partymember_turnout_back() throws Exception{
		logger.debug(":::::::::这里是partymember_turnout_back方法:::::::::::::::::::::");
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		PartyInfoBD bd = new PartyInfoBD();
		// back takes the numeric id; -1 means failure and any other value success.
		Long result = bd.back(new Long(empId));
		if (result.longValue() != -1) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
		
	}
	
	/**
	 * Writes the transferred-out members that match the same filters as
	 * partymember_turnout_list_data to an Excel response, without paging parameters.
	 */
	public String export_partymember_turnout() throws Exception{
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String partyId = request.getParameter("partyId") != null ? request.getParameter("partyId") : "";
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		String empSex = request.getParameter("empSex") != null ? request.getParameter("empSex") : "";
		String age = request.getParameter("age") != null ? request.getParameter("age") : "";
		String age2 = request.getParameter("age2") != null ? request.getParameter("age2") : "";
		String destination = request.getParameter("destination") != null ? request.getParameter("destination") : "";
		String empBirth = request.getParameter("empBirth") != null ? request.getParameter("empBirth") : "";
		String empBirth2 = request.getParameter("empBirth2") != null ? request.getParameter("empBirth2") : "";
		String joinDate = request.getParameter("joinDate") != null ? request.getParameter("joinDate") : "";
		String joinDate2 = request.getParameter("joinDate2") != null ? request.getParameter("joinDate2") : "";
		String inDate = request.getParameter("inDate") != null ? request.getParameter("inDate") : "";
		String inDate2 = request.getParameter("inDate2") != null ? request.getParameter("inDate2") : "";
		
		String whereSQL = "where po.userIsDeleted=0 and po.empPolity='中共党员' and (po.status = '1') ";
		Map varMap = new HashMap();
		if (!"".equals(partyId)) {
			whereSQL += " and poo.partyId=:partyId ";
			varMap.put("partyId", new Long(partyId));
		}
		if (!"".equals(empName)) {
			whereSQL += " and po.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if (!"".equals(empSex)) {
			whereSQL += " and po.empSex = :empSex ";
			varMap.put("empSex", empSex);
		}
		String databaseType = SystemCommon.getDatabaseType();
		Date now = new Date();
		if (!"".equals(age2)) {
			int year = Integer.parseInt(age2);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth >= '" + (now.getYear() + 1900 - year) + "-1-1' ";
			} else {
				whereSQL += " and po.empBirth >= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-1-1', 'S') ";
			}
		}
		if (!"".equals(age)) {
			int year = Integer.parseInt(age);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth <= '" + (now.getYear() + 1900 - year) + "-12-31'";
			} else {
				whereSQL += " and po.empBirth <= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-12-31', 'S')";
			}
		}
		if (!"".equals(destination)) {
			whereSQL += " and po.destination like :destination ";
			varMap.put("destination", "%" + destination + "%");
		}
		
		if (!"".equals(empBirth)) {
			whereSQL += " and po.empBirth >= :empBirth ";
			varMap.put("empBirth", sdfs.parse(empBirth + " 00:00:00"));
		}
		if (!"".equals(empBirth2)) {
			whereSQL += " and po.empBirth <= :empBirth2 ";
			varMap.put("empBirth2", sdfs.parse(empBirth2 + " 23:59:59"));
		}
		if (!"".equals(joinDate)) {
			whereSQL += "  and po.joinDate >= :joinDate ";
			varMap.put("joinDate", sdfs.parse(joinDate + " 00:00:00"));
		}
		if (!"".equals(joinDate2)) {
			whereSQL += " and po.joinDate  <= :joinDate2 ";
			varMap.put("joinDate2", sdfs.parse(joinDate2 + " 23:59:59"));
		}
		
		if (!"".equals(inDate)) {
			whereSQL += " and po.outDate >= :inDate ";
			varMap.put("inDate", sdfs.parse(inDate + " 00:00:00"));
		}
		if (!"".equals(inDate2)) {
			whereSQL += " and po.outDate <= :inDate2 ";
			varMap.put("inDate2", sdfs.parse(inDate2 + " 23:59:59"));
		}
		
	    
		String viewSQL = "po.empId, poo.partyName, po.empName, po.empSex, po.empBirth, po.joinDate, po.outDate, po.destination, po.memos";
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO po left join po.party poo";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, " order by poo.sortNo, poo.createDate desc  ");
	    // All matches are fetched as page 1 with a page size of 9999, so at most 9999 rows reach
	    // the file.
	    page.setPageSize(9999);
	    page.setCurrentPage(1);
	    page.setVarMap(varMap);
	    List<Object[]> list = page.getResultList();
	    
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd");
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			// Column 0, empId, is skipped; columns 1 to 8 fill the nine cells, with the age
			// inserted as the fifth.
			for (int k = 0; k < list.size(); k++) {
				Object[] obj = list.get(k);
				String[] arr = new String[9];
				arr[0] = obj[1] != null ? obj[1].toString() : ""; // 原支部
				arr[1] = obj[2] != null ? obj[2].toString() : ""; // 姓名
				// Sex "0" becomes 男, and any other non-null value becomes 女.
				arr[2] = obj[3] != null ? ("0".equals(obj[3].toString()) ? "男" : "女") : ""; // 性别
				// Takes the first ten characters of the value's toString, which is the yyyy-MM-dd
				// part when the value is a java.sql.Date or Timestamp.
				arr[3] = obj[4] != null ? obj[4].toString().substring(0, 10) : ""; // 出生日期
				
				if (obj[4] != null) {
					Date birth = (Date)obj[4];
					Date now2 = new Date();
					// Age counts the current calendar year inclusively: the 1900 offsets of
					// getYear cancel, so someone born in year Y-30 shows as 31 whatever the birth
					// month.
					arr[4] = String.valueOf(now2.getYear() - birth.getYear() + 1);
				} else {
					arr[4] = "";// 年龄
				}
				
				arr[5] = obj[5] != null ? obj[5].toString().substring(0, 10) : ""; // 入党时间
				// The cell under the 转入时间 header receives po.outDate, the seventh selected column.
				arr[6] = obj[6] != null ? obj[6].toString().substring(0, 10) : ""; // 转入时间
				arr[7] = obj[7] != null ? obj[7].toString() : ""; // 去向
				arr[8] = obj[8] != null ? obj[8].toString() : ""; // 备注
				arr_list.add(arr);
			}
		}

		// excel表的名字
		String title = "转出党员信息";
		// createExcel pairs these headers with row cells by index, so there must be as many
		// headers as each row has cells, in the same order.
		String arr[][] = {   // 表头：字段名称、类型、输出格式（从左到右）
				{ "原支部", "String", "" }, 
				{ "姓名", "String", "" },
				{ "性别", "String", "" }, 
				{ "出生日期", "String", "" },
				{ "年龄", "String", "" }, 
				{ "入党时间", "String", "" },
				{ "转入时间", "String", "" }, 
				{ "去向", "String", "" },
				{ "备注", "String", "" },};
		
		// The workbook is written straight to the servlet response, so the method returns null and
		// no Struts result runs.
		HttpServletResponse response = ServletActionContext.getResponse();
		createExcel(title, arr_list, arr, response);
		
		return null;
	}
	
	/**
	 * Writes the active members that match the same filters as partymember_list_data to an Excel
	 * response, without paging parameters.
	 */
	public String export_partymember() throws Exception{
		if (this.judgeCallRight("", RIGHT_CODE) == false) {
			return "noright";
		}
		
		if (this.judgeCallRight("", RIGHT_CODE_PARTY) == false) {
			return "noright";
		}
		
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String partyId = request.getParameter("partyId") != null ? request.getParameter("partyId") : "";
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		String empSex = request.getParameter("empSex") != null ? request.getParameter("empSex") : "";
		String age = request.getParameter("age") != null ? request.getParameter("age") : "";
		String age2 = request.getParameter("age2") != null ? request.getParameter("age2") : "";
		String education = request.getParameter("education") != null ? request.getParameter("education") : "";
		String empBirth = request.getParameter("empBirth") != null ? request.getParameter("empBirth") : "";
		String empBirth2 = request.getParameter("empBirth2") != null ? request.getParameter("empBirth2") : "";
		String joinDate = request.getParameter("joinDate") != null ? request.getParameter("joinDate") : "";
		String joinDate2 = request.getParameter("joinDate2") != null ? request.getParameter("joinDate2") : "";
		String inDate = request.getParameter("inDate") != null ? request.getParameter("inDate") : "";
		String inDate2 = request.getParameter("inDate2") != null ? request.getParameter("inDate2") : "";
		
		String whereSQL = "where po.userIsDeleted=0 and po.empPolity='中共党员' and (po.status is null or po.status != '1') ";
		Map varMap = new HashMap();
		if (!"".equals(partyId)) {
			whereSQL += " and poo.partyId=:partyId ";
			varMap.put("partyId", new Long(partyId));
		}
		if (!"".equals(empName)) {
			whereSQL += " and po.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if (!"".equals(empSex)) {
			whereSQL += " and po.empSex = :empSex ";
			varMap.put("empSex", empSex);
		}
		String databaseType = SystemCommon.getDatabaseType();
		Date now = new Date();
		if (!"".equals(age2)) {
			int year = Integer.parseInt(age2);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth >= '" + (now.getYear() + 1900 - year) + "-1-1' ";
			} else {
				whereSQL += " and po.empBirth >= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-1-1', 'S') ";
			}
		}
		if (!"".equals(age)) {
			int year = Integer.parseInt(age);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL += " and po.empBirth <= '" + (now.getYear() + 1900 - year) + "-12-31'";
			} else {
				whereSQL += " and po.empBirth <= EZOFFICE.FN_STRTODATE('" + (now.getYear() + 1900 - year) + "-12-31', 'S')";
			}
		}
		if (!"".equals(education)) {
			whereSQL += " and po.education = :education ";
			varMap.put("education", education);
		}
		
		if (!"".equals(empBirth)) {
			whereSQL += " and po.empBirth >= :empBirth ";
			varMap.put("empBirth", sdfs.parse(empBirth + " 00:00:00"));
		}
		if (!"".equals(empBirth2)) {
			whereSQL += " and po.empBirth <= :empBirth2 ";
			varMap.put("empBirth2", sdfs.parse(empBirth2 + " 23:59:59"));
		}
		if (!"".equals(joinDate)) {
			whereSQL += "  and po.joinDate >= :joinDate ";
			varMap.put("joinDate", sdfs.parse(joinDate + " 00:00:00"));
		}
		if (!"".equals(joinDate2)) {
			whereSQL += " and po.joinDate  <= :joinDate2 ";
			varMap.put("joinDate2", sdfs.parse(joinDate2 + " 23:59:59"));
		}
		
		if (!"".equals(inDate)) {
			whereSQL += " and po.inDate >= :inDate ";
			varMap.put("inDate", sdfs.parse(inDate + " 00:00:00"));
		}
		if (!"".equals(inDate2)) {
			whereSQL += " and po.inDate <= :inDate2 ";
			varMap.put("inDate2", sdfs.parse(inDate2 + " 23:59:59"));
		}
		
	    
		String viewSQL = "po.empId, poo.partyName, po.empName, po.empSex, po.empBirth, po.joinDate, po.education, po.inDate, po.memos";
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO po left join po.party poo";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, " order by poo.sortNo, poo.createDate desc  ");
	    // Page 1 with a page size of 999999 fetches all matches in one query, up to that count.
	    page.setPageSize(999999);
	    page.setCurrentPage(1);
	    page.setVarMap(varMap);
	    List<Object[]> list = page.getResultList();
	    
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd");
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				Object[] obj = list.get(k);
				String[] arr = new String[9];
				arr[0] = obj[1] != null ? obj[1].toString() : ""; // 支部
				arr[1] = obj[2] != null ? obj[2].toString() : ""; // 姓名
				arr[2] = obj[3] != null ? ("0".equals(obj[3].toString()) ? "男" : "女") : ""; // 性别
				arr[3] = obj[4] != null ? obj[4].toString().substring(0, 10) : ""; // 出生日期
				
				if (obj[4] != null) {
					Date birth = (Date)obj[4];
					Date now2 = new Date();
					arr[4] = String.valueOf(now2.getYear() - birth.getYear() + 1);
				} else {
					arr[4] = "";// 年龄
				}
				
				arr[5] = obj[5] != null ? obj[5].toString().substring(0, 10) : ""; // 入党时间
				// Education is written as stored, with no date trimming, while the next cell,
				// inDate, is cut to ten characters.
				arr[6] = obj[6] != null ? obj[6].toString() : ""; // 学历
				arr[7] = obj[7] != null ? obj[7].toString().substring(0, 10) : ""; // 转入时间
				arr[8] = obj[8] != null ? obj[8].toString() : ""; // 备注
				arr_list.add(arr);
			}
		}

		// excel表的名字
		String title = "党员信息";
		String arr[][] = {   // 表头：字段名称、类型、输出格式（从左到右）
				{ "支部", "String", "" }, 
				{ "姓名", "String", "" },
				{ "性别", "String", "" }, 
				{ "出生日期", "String", "" },
				{ "年龄", "String", "" }, 
				{ "入党时间", "String", "" },
				{ "学历", "String", "" }, 
				{ "转入时间", "String", "" },
				{ "备注", "String", "" },};
		HttpServletResponse response = ServletActionContext.getResponse();
		createExcel(title, arr_list, arr, response);
		
		return null;
	}
	
	
	/**
	 * Builds the whole sheet as one string: ExcelExport's title and header, then for each row a
	 * <rows> element holding one installExcelColumn result per header, and finally hands it to
	 * dataToExcel for the response. Columns are driven by arr.length, so each row array needs at
	 * least that many entries, and null cells become empty strings.
	 */
	private void createExcel(String title, List list, String[][] arr, HttpServletResponse response) {
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		// An empty list still produces a file, holding only the title and header.
		for (int i = 0; i < list.size(); i++) {
			result += "<rows>";
			String[] obj = (String[]) list.get(i);
			for (int j = 0; j < arr.length; j++) {
				String val = obj[j] != null ? obj[j].toString() : "";
				String type = arr[j][1];
				String outType = arr[j][2];
				result += test.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		test.dataToExcel(response, result);
	}
}
