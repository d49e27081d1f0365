/*
 * Serves the workflow "deal search" screens for a single form: it counts process instances by
 * status, lists them as paged JSON and exports them to Excel, and it ends or deletes selected
 * instances. initList checks the caller's right, then fills the search HTML, list fields, modify
 * flag and status counts for the page. deallist builds one SQL statement from three parts: the
 * form's main table left-joined to its foreign tables, the process history and definition tables,
 * and the filters taken from action fields and request parameters. It then either reformats each
 * row for display or re-runs the query with sub-table columns and passes the rows to exportOut or
 * exportOutHaveSonTable. Every method finds row columns by offsets counted from the end of each
 * result row, so the fixed column lists in the SELECT strings and those offsets must change
 * together.
 */
package com.cytenia.ezoffice.monitor.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Constants;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.QueryFieldBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.monitor.bd.QueryFieldDealBD;
import com.cytenia.ezoffice.monitor.bd.WFDealSearchBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.i18n.Resource;
import com.cytenia.service.api.ezflowservice.EzFlowMainService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Struts-style action whose fields are filled from request parameters before an action method
 * runs; key and whir_formKey must be set for every query method, because each SQL string is built
 * from them.
 */
public class EzFLOWDealSearchAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EzFLOWDealSearchAction.class.getName());
	/**
	 * Module code passed to judgeCallRight in initList; a caller without that right gets the
	 * "noright" result before any query runs.
	 */
	public static final String MODULE_CODE = "EzFLOWDealSearchAction";// 模块编码

	/**
	 * Process definition key, compared with pd.Key_ and passed to the right checks;
	 * dealSqlSecurity rewrites it in place before it is concatenated into SQL.
	 */
	private String key;
	/**
	 * Form key used to look up the form's main table id and name and its foreign tables;
	 * dealSqlSecurity rewrites it in place like key.
	 */
	private String whir_formKey;
	/**
	 * "1" when hasModifyRights grants the current user modify rights for key, otherwise "0"; set
	 * by initList for the page.
	 */
	private String canModify;
	/**
	 * Main table name resolved by initList from whir_formKey and exposed through its getter.
	 */
	private String sysTableName;
	/**
	 * Search form HTML produced by QueryFieldDealBD for the main table and the session locale.
	 */
	private String searchPart;
	/**
	 * Today's date as yyyy-MM-dd, set by initList.
	 */
	private String nowDateStr;
	/**
	 * Optional status filter; deallist adds it as hip.whir_status only when it is an optionally
	 * signed integer, otherwise it is ignored.
	 */
	private String workStatus;// 状态
	//创建时间
	private String createDate;
	/**
	 * Day bounds compared with the main table's _date column; deallist adds each bound only when
	 * it is not empty and the database type is Oracle, SQL Server or MySQL.
	 */
	private String createStartDate;
	private String createEndDate;
	//办理时间
	private String isDoneDate;
	/**
	 * Day bounds compared with hip.END_TIME_, built the same way as the creation bounds.
	 */
	private String doneStartDate;
	private String doneEndDate;
	/**
	 * Comma-separated process instance ids that restrict the list and the export to chosen rows.
	 */
	private String selectIds;
	/**
	 * Deadline filter read by deallist: "0" keeps instances still within their deadline, "1" keeps
	 * overdue ones, and any other value adds no condition.
	 */
	private String pressDeal;//通常办理与超期办理 0：通常办理 1：超期办理

	public String getPressDeal() {
		return pressDeal;
	}

	public void setPressDeal(String pressDeal) {
		this.pressDeal = pressDeal;
	}

	//查询列表
	public String initList() throws Exception {
		// Order matters here: the right check runs first, then dealSqlSecurity rewrites key and
		// whir_formKey before any lookup uses them, and only then is the form's table resolved and
		// the page attributes set.
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}

		HttpSession session = request.getSession(true);
		// The locale, user and organisation attributes must be in the session; calling toString on
		// a missing one throws NullPointerException.
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String domainId = CommonUtils.getSessionDomainId(request) + "";

		logger.debug("whir_formKey:" + whir_formKey);
		logger.debug("key:" + key);
		// getDealList below reads the key field and receives whir_formKey, so both must already be
		// rewritten by this call when the status counts are built.
		dealSqlSecurity();
		WFDealSearchBD wfBD = new WFDealSearchBD();
		String[][] formTable = wfBD.getTableIDAndName(whir_formKey);

		// Row 0 of the lookup holds the table id in column 0 and the table name in column 1; an
		// empty result throws ArrayIndexOutOfBoundsException here.
		String tableId = formTable[0][0];
		String tableName = formTable[0][1];
		sysTableName = tableName;
		request.setAttribute("tableName", tableName);

		QueryFieldDealBD qfbd = new QueryFieldDealBD();
		// searchPart is built from the same table id and locale, so it matches the fields later
		// parsed by processQueryFields.
		this.searchPart = qfbd.getSearchHTML(tableId, local);

		QueryFieldBD qbd = new QueryFieldBD();
		String[][] listFields = qbd.getListField(tableId);
		request.setAttribute("listFields", listFields);
		//初始当前日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		nowDateStr = sdf.format(new Date());
		//判断是否有修改权限
		canModify = wfBD.hasModifyRights(userId, orgId, orgIdString, domainId, key) ? "1" : "0";

		// The count summary shares its FROM/WHERE shape with deallist, so the figures shown match
		// the unfiltered list for the same form and key.
		String str = getDealList(userId, orgId, orgIdString, whir_formKey);
		logger.debug("str:" + str);
		request.setAttribute("str", str);
		
		//	通常办理(0)；超期办理(1) 字典
		List pressDealList = new ArrayList();
		
		// Ids "0" and "1" in this dictionary are the exact pressDeal values that deallist
		// recognises.
		Map map0 = new HashMap();
		map0.put("id", "0");
		map0.put("name", Resource.getValue(local, "filetransact", "file.nooverdue"));// 通常办理
		
		Map map1 = new HashMap();
		map1.put("id", "1");
		map1.put("name", Resource.getValue(local, "filetransact", "file.overdue"));// 超期办理
		
		pressDealList.add(map0);
		pressDealList.add(map1);
		
		request.setAttribute("pressDealList", pressDealList);

		return "initList";
	}

	/**
	 * 获取办理查阅列表各种状态数量
	 * 
	 * @param userId
	 * @param orgId
	 * @param orgIdString
	 * @param whir_formKey
	 * @return
	 * @throws Exception
	 */
	public String getDealList(String userId, String orgId, String orgIdString, String whir_formKey) throws Exception {
		// Runs the listing query without date, status, deadline or selection filters in one page
		// of 99999 rows, then tallies the whir_status column: "1", "100", "-1", "-2" and "-3" each
		// have a counter, and any other status is ignored. It returns the five localized counts as
		// an HTML fragment.
		logger.debug("获取办理查阅列表各种状态数量开始");
		String str = "";

		WFDealSearchBD wfBD = new WFDealSearchBD();
		String[][] formTable = wfBD.getTableIDAndName(whir_formKey);

		String tableId = formTable[0][0];
		String tableName = formTable[0][1];
		QueryFieldBD qbd = new QueryFieldBD();

		String tblId = tableId;

		// Foreign (sub) tables of the form; each one is left-joined so that list and query fields
		// on it can be referenced.
		String[] subTable = wfBD.getForeignTables(whir_formKey);

		int index = 0;
		String tableStr = tableName;

		// Builds "main left join sub on main_id=sub_FOREIGNKEY" for each sub table. For main T1
		// and subs [S1, S2] the result is "T1 left join S1 on T1_id=S1_FOREIGNKEY left join S2 on
		// T1_id=S2_FOREIGNKEY".
		while (subTable != null && subTable.length > 0 && index < subTable.length) {

			// A sub table name that occurs inside the main table name at a position after 0 is
			// skipped and never joined; a match at position 0 is still joined.
			if (tableName.indexOf(subTable[index]) > 0) {
				index++;
				continue;
			}
			tableStr += " left join " + subTable[index] + " on " + tableName + "_id=" + subTable[index]
					+ "_FOREIGNKEY";
			index++;
		}

		String[][] queryFields = qbd.getQueryFieldContainsSubTable(tblId);

		Map varMap = new HashMap();
		// processQueryFields fills varMap and returns rows whose column 2 holds a ready WHERE
		// fragment for each query field the request supplied.
		String[][] paras = qbd.processQueryFields(queryFields, varMap, request);

		String[][] listFields = qbd.getListField(tblId);
		// 页面大小
		int pageSize = 99999;

		int currentPage = 1;

		// Row layout: main id at index 0, one column per list field, then 11 fixed process
		// columns; the status offset below depends on this exact order.
		String viewSQL = " distinct " + tableName + "_id ";
		if (null != listFields && listFields.length > 0) {
			for (int i = 0; i < listFields.length; i++) {
				viewSQL = viewSQL + ", " + listFields[i][2];
			}
		}

		viewSQL = viewSQL
				+ ", hip.whir_isdeleted as hipwhirisdeleted_, hip.ID_ as hipid_, hip.whir_dealing_activity, hip.whir_dealing_users, hip.BUSINESS_KEY_, hip.whir_formkey, hip.whir_status, hip.PROC_INST_ID_, pd.key_, pd.NAME_, hip.start_time_ as hstarttime ";

		String fromSQL = tableStr + ", ez_flow_hi_procinst hip, ez_flow_re_procdef pd, org_employee emp ";
		String rightWhere = wfBD.getManagerScope(orgId, orgIdString, userId, key,  tableName);
		
		// Keeps instances that are not deleted, or deleted with status -3, that belong to the form
		// row with the same id and to the definition key, and that are started by an employee
		// within the manager scope returned by getManagerScope.
		String whereSQL = "where pd.id_=hip.proc_def_id_ and (hip.whir_isdeleted=0 or (hip.whir_isdeleted=1 and hip.whir_status=-3)) and "
				+ tableName + "_ID=hip.business_key_+0 " + "and pd.Key_='" + key + "' "
				+ "and hip.whir_startuserid=emp.emp_id and (" + rightWhere + ") ";

		//拼装查询参数
		String parameters = "";
		// Each non-empty fragment is ANDed on; with no fragments the WHERE clause keeps only its
		// fixed part.
		if (null != paras && paras.length > 0) {
			parameters = parameters + " ";
			for (int i = 0; i < paras.length; i++) {
				if (!CommonUtils.isEmpty(paras[i][2])) {
					parameters = parameters + " and " + paras[i][2];
				}
			}
			whereSQL += parameters;
		}

		String orderBy = " ";
		logger.debug("getDealList-viewSQL:" + viewSQL);
		logger.debug("getDealList-fromSQL:" + fromSQL);
		logger.debug("getDealList-whereSQL:" + whereSQL);
		logger.debug("getDealList-orderBy:" + orderBy);

		// The page object runs the SELECT itself; an ORDER BY of one space is passed because
		// counting needs no ordering.
		Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderBy);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);

		List<Object[]> list = page.getResultList();

		// On Oracle the code expects one extra trailing column in each row, so every offset
		// counted from the row end moves back by one.
		int subCols = 0;
		if (DbOpt.dbtype.indexOf("oracle") != -1) {
			subCols = 1;
		}

		int blz_num = 0; // 办理中
		int blwb_num = 0; // 办理完毕
		int back_num = 0; // 退回
		int cancel_num = 0; // 撤销
		int zfei_num = 0; // 作废

		List newList = new ArrayList();
		if (null != list) {

			int s = list.size();

			for (int i = 0; i < s; i++) {
				Object[] obj = list.get(i);
				int objLength = obj.length;

				// With 2 list fields a row has 1+2+11 = 14 columns, and whir_status sits at index
				// 9 = 14-5; on Oracle the row has 15 columns and the same index is 15-5-1.
				String workstatus = (String) obj[objLength - 5 - subCols];
				logger.debug("workstatus----->" + workstatus);

				if (workstatus.equals("1")) {
					blz_num++;
				} else if (workstatus.equals("100")) {
					blwb_num++;
				} else if (workstatus.equals("-1")) {
					back_num++;
				} else if (workstatus.equals("-2")) {
					cancel_num++;
				} else if (workstatus.equals("-3")) {
					zfei_num++;
				}

			}
		}

		HttpSession session = request.getSession(true);
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		// The counts are wrapped in red labels inside full-width parentheses, in the order
		// transacting, transacted, returned, cancelled, voided.
		str = "（" + Resource.getValue(local, "workflow", "workflow.Transacting") + "：<label style=color:red>" + blz_num
				+ "</label>，" + Resource.getValue(local, "workflow", "workflow.Transacted") + "：<label style=color:red>" + blwb_num
				+ "</label>，" + Resource.getValue(local, "workflow", "workflow.Return") + "：<label style=color:red>" + back_num + "</label>，"
				+ Resource.getValue(local, "workflow", "workflow.Cancel") + "：<label style=color:red>" + cancel_num + "</label>，"
				+ Resource.getValue(local, "workflow", "workflow.newactivitybuttonvoid") + "：<label style=color:red>" + zfei_num + "</label>）";

		return str;
	}

	/* 防sql注入 */
	private void dealSqlSecurity() {

		// Both fields are overwritten with EncryptUtil.sqlcode output, so every later read of key
		// and whir_formKey in the same action sees the rewritten value.
		whir_formKey = EncryptUtil.sqlcode(whir_formKey);
		key = EncryptUtil.sqlcode(key);
	}
	/**
	 * 查询按钮点击出现是列表形式
	 */
	public String deallist() throws Exception {
		// Builds the filtered query in this order: joins, query-field fragments, selected ids,
		// status, creation and completion dates, deadline, then ORDER BY. With exportData "1" it
		// re-runs the query with sub-table columns and writes an Excel file; otherwise it
		// reformats the page rows and prints JSON with pager info and totals. Both paths return
		// null because the output goes straight to the response.
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		logger.debug("whir_formKey:" + whir_formKey);
		logger.debug("key:" + key);

		/* 防sql注入 */
		dealSqlSecurity();

		WFDealSearchBD wfBD = new WFDealSearchBD();
		String[][] formTable = wfBD.getTableIDAndName(whir_formKey);

		String tableId = formTable[0][0];
		String tableName = formTable[0][1];

		QueryFieldBD qbd = new QueryFieldBD();
		String tblId = tableId;
		// tblId is published before the query so the page can use it even if later steps fail.
		request.setAttribute("tblId", tblId);
		String[] subTable = wfBD.getForeignTables(whir_formKey);

		int index = 0;
		String tableStr = tableName;

		while (subTable != null && subTable.length > 0 && index < subTable.length) {

			// The join loop here copies the one in getDealList; the two must stay identical, or
			// the counts and the list diverge.
			if (tableName.indexOf(subTable[index]) > 0) {
				index++;
				continue;
			}
			tableStr += " left join " + subTable[index] + " on " + tableName + "_id=" + subTable[index]
					+ "_FOREIGNKEY";
			index++;
		}
		String subTable_Id = "";
		// Sub-table ids are collected only when the form has exactly one foreign table; for a
		// table id 42 the result is "42,", and with none or several it stays "".
		if (null != subTable && subTable.length == 1) {

			for (int i = 0; i < subTable.length; i++) {

				subTable_Id = subTable_Id + qbd.getTableIdByTableName(subTable[i]) + ",";

			}
		}

		String[][] queryFields = qbd.getQueryFieldContainsSubTable(tblId);
		Map varMap = new HashMap();
		String[][] paras = qbd.processQueryFields(queryFields, varMap, request);
		

		String[][] listFields = qbd.getListField(tblId);
		List arrayList_main = new ArrayList();
		arrayList_main.add(tblId);
		
		
		// Main list fields alone, in the list-by-table-ids form, so they can be merged with
		// sub-table fields for export.
		String[][] listFields_main = qbd.getListField(arrayList_main);
		
		List arrayList_sub = new ArrayList();
		if (!subTable_Id.equals("")) {
			String[] subTable_Ids = subTable_Id.split(",");
			for (int j = 0; j < subTable_Ids.length; j++) {

				arrayList_sub.add(subTable_Ids[j]);
			}
		}

		// Export columns: main table list fields followed by sub-table list fields, in that order.
		String[][] listFieldsHaveSonTable = new String[][] {};
		String[][] listFields_hb = new String[][] {};
		List<String[]> list_hb = new ArrayList<String[]>();
		list_hb.addAll(Arrays.asList(listFields_main));
		if (null != arrayList_sub && arrayList_sub.size() > 0) {
			String[][] listFields_sub = qbd.getListField(arrayList_sub);
			if (null != listFields_sub)
				list_hb.addAll(Arrays.asList(listFields_sub));
		}
		// toArray with an empty array argument allocates a new array of the merged size.
		listFieldsHaveSonTable = list_hb.toArray(listFields_hb);

		// 获取用户设置的分页大小
		int pageSize = CommonUtils.getUserPageSize(request);

		// 导出数据
		String exportData = request.getParameter("exportData");
		logger.debug("exportData:" + exportData);

		// Absent sort parameters become "", which later leaves only the fixed ORDER BY.
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";

		// Without startPage the current page is 0; the page implementation decides how 0 is
		// handled.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// Export ignores the user's paging and fetches the first EXPORT_PAGE_SIZE rows.
		if ("1".equals(exportData)) {
			pageSize = Constants.EXPORT_PAGE_SIZE;
			currentPage = 1;
		}

		// The same layout as getDealList plus aaa.processDeadlineDate at the end, which makes 12
		// fixed columns; the offsets -6, -9 and -10 below and the JSON names further down depend
		// on it.
		String viewSQL = " distinct " + tableName + "_id ";
		if (null != listFields && listFields.length > 0) {
			for (int i = 0; i < listFields.length; i++) {
				viewSQL = viewSQL + ", " + listFields[i][2];
			}
		}

		viewSQL = viewSQL
				+ ", hip.whir_isdeleted as hipwhirisdeleted_, hip.ID_ as hipid_, hip.whir_dealing_activity, hip.whir_dealing_users, hip.BUSINESS_KEY_, hip.whir_formkey, hip.whir_status, hip.PROC_INST_ID_, pd.key_, pd.NAME_, hip.start_time_ as hstarttime, aaa.processDeadlineDate ";

		// The left join keeps every process instance even when no wf_work row matches, and then
		// the aaa columns are null; work rows whose workstatus is 1 or 101 are excluded from the
		// join.
		String fromSQL = tableStr
				+ ", ez_flow_hi_procinst hip left join wf_work aaa on hip.proc_inst_id_ = aaa.ezflowprocessinstanceid and aaa.workstatus not in (1,101), ";
		fromSQL += " ez_flow_re_procdef pd, org_employee emp ";
		String rightWhere = wfBD.getManagerScope(orgId, orgIdString, userId, key, tableName);
		
		// The same fixed conditions as getDealList, so both queries select the same base set.
		String whereSQL = "where pd.id_=hip.proc_def_id_ and (hip.whir_isdeleted=0 or (hip.whir_isdeleted=1 and hip.whir_status=-3)) and "
				+ tableName
				+ "_ID=hip.business_key_+0 "
				+ "and pd.Key_='"
				+ key
				+ "' "
				+ "and hip.whir_startuserid=emp.emp_id and ("
				+ rightWhere
				+ ") ";

		//拼装查询参数
		String parameters = "";

		if (null != paras && paras.length > 0) {
			parameters = parameters + " ";
			for (int i = 0; i < paras.length; i++) {
				if (!CommonUtils.isEmpty(paras[i][2])) {
					parameters = parameters + " and " + paras[i][2];
				}
			}
			whereSQL += parameters;
		}

		//已选择记录（只允许数字id列表）
		if(!CommonUtils.isEmpty(selectIds)){
			// Only digits, commas and whitespace pass: "12, 15" is used as is, while any other
			// text becomes "-1", which selects no instance when ids are positive.
			String safeIds = selectIds.matches("[0-9,\\s]+") ? selectIds : "-1";
			whereSQL += " and hip.PROC_INST_ID_ in (" + safeIds + ") ";
		}
		//审批状态
		if(!CommonUtils.isEmpty(workStatus) && workStatus.matches("-?[0-9]+")){
			// "-3" or "100" is accepted; "1 or 1" fails the pattern and adds no condition.
			whereSQL += " and hip.whir_status =" + workStatus;
		}
		//创建时间
		String dbtype = DbOpt.dbtype;
		// The bound is passed as a named parameter in varMap. Oracle and SQL Server get "
		// 00:00:00" appended so the bound starts at midnight of that day; MySQL gets the bare day.
		// An unrecognised database type adds no condition and puts nothing in varMap.
		if (!CommonUtils.isEmpty(createStartDate)) {
			if (dbtype.indexOf("oracle") >= 0) {
				whereSQL += " and to_date(" + tableName + "_date,'YYYY-MM-DD') >= to_date(:createStartDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("createStartDate", createStartDate + " 00:00:00");
			} else if (dbtype.indexOf("sqlserver") >= 0) {
				whereSQL += " and " + tableName + "_date >= convert(datetime,:createStartDate) ";
				varMap.put("createStartDate", createStartDate + " 00:00:00");
			} else if (dbtype.indexOf("mysql") >= 0) {
				whereSQL += " and " + tableName + "_date >= date_format(:createStartDate,'%Y-%m-%d') ";
				varMap.put("createStartDate", createStartDate);
			}
		}
		// End bounds get " 23:59:59" on Oracle and SQL Server so the whole end day is included;
		// MySQL formats the bare value with a time pattern.
		if (!CommonUtils.isEmpty(createEndDate)) {
			if (dbtype.indexOf("oracle") >= 0) {
				whereSQL += " and to_date(" + tableName + "_date,'YYYY-MM-DD') <= to_date(:createEndDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("createEndDate", createEndDate + " 23:59:59");
			} else if (dbtype.indexOf("sqlserver") >= 0) {
				whereSQL += " and " + tableName + "_date <= convert(datetime,:createEndDate) ";
				varMap.put("createEndDate", createEndDate + " 23:59:59");
			} else if (dbtype.indexOf("mysql") >= 0) {
				whereSQL += " and " + tableName + "_date <= date_format(:createEndDate,'%Y-%m-%d %H:%i:%s') ";
				varMap.put("createEndDate", createEndDate);
			}
		}
		//办理时间
		
		if(!CommonUtils.isEmpty(doneStartDate)){
			// Completion bounds use the process end time and follow the same per-database rules as
			// the creation bounds.
			if (dbtype.indexOf("oracle") >= 0) {
				whereSQL += " and hip.END_TIME_ >= to_date(:doneStartDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("doneStartDate", doneStartDate + " 00:00:00");
			} else if (dbtype.indexOf("sqlserver") >= 0) {
				whereSQL += " and hip.END_TIME_ >= convert(datetime,:doneStartDate) ";
				varMap.put("doneStartDate", doneStartDate + " 00:00:00");
			} else if (dbtype.indexOf("mysql") >= 0) {
				whereSQL += " and hip.END_TIME_ >= date_format(:doneStartDate,'%Y-%m-%d') ";
				varMap.put("doneStartDate", doneStartDate);
			}
		}
		if(!CommonUtils.isEmpty(doneEndDate)){
			if (dbtype.indexOf("oracle") >= 0) {
				whereSQL += " and hip.END_TIME_ <= to_date(:doneEndDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("doneEndDate", doneEndDate + " 23:59:59");
			} else if (dbtype.indexOf("sqlserver") >= 0) {
				whereSQL += " and hip.END_TIME_ <= convert(datetime,:doneEndDate) ";
				varMap.put("doneEndDate", doneEndDate + " 23:59:59");
			} else if (dbtype.indexOf("mysql") >= 0) {
				whereSQL += " and hip.END_TIME_ <= date_format(:doneEndDate,'%Y-%m-%d %H:%i:%s') ";
				varMap.put("doneEndDate", doneEndDate);
			}
		}
		
		// One timestamp, bound as var_nowToLocaleString, is used for every deadline comparison in
		// this query.
		Calendar nowCalendar = Calendar.getInstance();
		// 办理期限：约定办理的最终截止时间   当前时间与约定办理的最终截止时间比较
		if (null != pressDeal && !"".equals(pressDeal)) {
			// Within deadline: when workDeadLine is not '-1' the work deadline must not have
			// passed; when it is '-1' the process deadline must be empty, null or not yet passed.
			if ("0".equals(pressDeal)) {
				whereSQL += " and ((aaa.workDeadLine<>'-1' and  "
						+ ":var_nowToLocaleString <= aaa.workDeadlineDate) or (aaa.workDeadLine='-1' and (aaa.processDeadlineDate is null or aaa.processDeadlineDate='' " 
						+ " or  :var_nowToLocaleString <= aaa.processDeadlineDate))) ";
				varMap.put("var_nowToLocaleString", nowCalendar.getTime());
			} else if ("1".equals(pressDeal)) {
				// Overdue: the work deadline has passed, when one is set, or the process deadline
				// has passed.
				whereSQL += " and ((aaa.workDeadLine<>'-1' and "
						+ ":var_nowToLocaleString > aaa.workDeadlineDate)   or ( :var_nowToLocaleString  > aaa.processDeadlineDate)) ";
				varMap.put("var_nowToLocaleString", nowCalendar.getTime());
			}
		}
		
		// User ordering goes first, and the fixed keys always follow, so the ORDER BY is never
		// left empty.
		String orderBy = " order by ";
		// 排序字段与排序方式只接受合法值
		if (!orderByFieldName.matches("[A-Za-z0-9_.]+")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		// With "x_title" and "asc" this gives " order by  x_title asc, hstarttime desc, hipid_
		// desc, hipwhirisdeleted_ asc ".
		if (!CommonUtils.isEmpty(orderByFieldName)) {
			orderBy = orderBy + " " + orderByFieldName + " " + orderByType + ",";
		}
		// 流程提交先后顺序按流程启动时间降序排列
		orderBy += " hstarttime desc, hipid_ desc, hipwhirisdeleted_ asc ";

		
		logger.debug("viewSQL--deallist--->" + viewSQL);
		logger.debug("fromSQL--deallist--->" + fromSQL);
		logger.debug("whereSQL-deallist---->" + whereSQL);
		logger.debug("orderBy--deallist--->" + orderBy);

		
		 // setVarMap supplies the named parameters gathered above; the query fields and the date
		 // and deadline filters depend on it.
		 Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderBy);
		 
		 
		 page.setPageSize(pageSize);
		 page.setCurrentPage(currentPage);
		 page.setVarMap(varMap);

		 // 获取查询信息
		 List<Object[]> list = page.getResultList();

		 // Same Oracle adjustment as in getDealList, applied to the 12-column tail.
		 int subCols = 0;
		 if (DbOpt.dbtype.indexOf("oracle") != -1) {
		 subCols = 1;
		 } 
		 
		 
		 List newList = new ArrayList();
		 if (null != list) {
			 // Only created when rows exist; getFieldShowValue uses it for the amount-in-words
			 // display codes.
			 CustomFormBD formBd = new CustomFormBD();

			 int s = list.size();

			for (int i = 0; i < s; i++) {

				Object[] obj = list.get(i);
				// Index 0 is the main id, so value column j pairs with field metadata row j-1;
				// metadata columns 0, 2, 4, 6 and 7 are id, name, show code, type and decimals.
				int n = listFields.length;

				for (int j = 1; j <= n; j++) {
					String dataVal = obj[j] != null ? String.valueOf(obj[j]) : "";
					int m = j - 1;
					String fieldId = listFields[m][0];
					String fieldName = listFields[m][2];
					String fieldShow = listFields[m][4];
					String fieldType = listFields[m][6];
					String fieldDecnum = listFields[m][7];
					logger.debug("fieldName:" + fieldName);
					logger.debug("fieldShow:" + fieldShow);

					// Each branch runs only for a non-empty value whose show code is found in the
					// comma list; here the value keeps the text before its first ';', and a value
					// without ';' becomes "".
					if (",216,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 说明是eform印章 

						if ((dataVal != null) && (dataVal.length() > 0) && dataVal.indexOf(";") > 0) {
							dataVal = dataVal.substring(0, dataVal.indexOf(";"));
						}else {
							dataVal = "";
						}
						obj[j] = dataVal;
					} else if (",102,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 密码框 

						// Any non-empty password field is replaced by six asterisks in both list
						// and export.
						dataVal = "******";
						obj[j] = dataVal;
					} else if (",103,104,105,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 大小写汉字、大小写人名币 
						// If the lookup returns empty or "&nbsp;", the raw stored value is shown
						// instead.
						String _value = formBd.getFieldShowValue(fieldName, fieldShow, dataVal, fieldId);
						if ((CommonUtils.isEmpty(_value) || "&nbsp;".equals(_value))
								&& !(CommonUtils.isEmpty(dataVal))) {
							_value = dataVal;
						}
						obj[j] = _value;
					} else if (",210,211,212,214,704,705,".indexOf(fieldShow) >= 0 && (dataVal != null)
							&& (dataVal.length() > 0)) { // 签章为空时显示签章  

						// Same handling as the seal branch: the text before the first ';', or ""
						// when there is none.
						if ((dataVal != null) && (dataVal.length() > 0) && dataVal.indexOf(";") > 0) {
							dataVal = dataVal.substring(0, dataVal.indexOf(";"));
						} else {
							dataVal = "";
						}
						obj[j] = dataVal;
					} else if (",115,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 说明ezform人员选择框 

						// Values containing ':' are entries separated by "::", each "a:b". For
						// "a1:b1::a2:b2" the list shows "b1,b2,|a1,a2," and the export gets
						// "a1,a2,".
						String fieldValue = dataVal;
						if (fieldValue.indexOf(":") > 0) {
							String[] tempFile = null;
							if (fieldValue.indexOf("::") > 0 ) {
								tempFile = fieldValue.split("::");
							} else {
								tempFile = new String[1];
								tempFile[0] = fieldValue;
							}
							 String tempStr = "";
							 String tempStr2 = "";
							if (null != tempFile) {
								for (int k = 0; k < tempFile.length; k++) {
									tempStr += tempFile[k].split(":")[1] + ",";
									tempStr2 += tempFile[k].split(":")[0] + ",";
								}
								tempStr += "|" + tempStr2;
							}
							 if ("1".equals(exportData)){
								 obj[j] = tempStr2;
							 } else {
								obj[j] = tempStr;
							 }

						} else {

							 // Otherwise the value is "names;departments", with ",," removed and
							 // the parts paired by position. For "p1,p2;d1,d2" the list shows
							 // "p1,p2,|d1,d2," and the export gets "d1,d2,"; a value without ';'
							 // becomes "".
							 String tempStr = "";// 人员姓名  

							 String tempStr2 = "";// 部门名称
							String[] _s = dataVal.split(";");
							if (_s.length > 1) {
								 String _s1 = _s[0].replaceAll(",,", "");
								 String _s2 = _s[1].replaceAll(",,", "");
								 String[] _s3 = _s1.split(",");
								 String[] _s4 = _s2.split(",");
								for (int i0 = 0; i0 < _s3.length; i0++) {
									if (!CommonUtils.isEmpty(_s3[i0].trim())) {
										tempStr += _s3[i0] + ",";
										tempStr2 += _s4[i0] + ",";
									}
								}
								tempStr += "|" + tempStr2;
							}
							if ("1".equals(exportData)) {
								obj[j] = tempStr2;
							} else {
								obj[j] = tempStr;
							}
						}
					} else if (",110,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 说明是意见输入框 

						// In the list a 12-character opinion becomes its first 10 characters plus
						// "......"; the export keeps the full text.
						String value = dataVal;
						String value0 = "";
						// 如果是office导出的话不需要替换
						if ("1".equals(exportData)) {
							value0 += value;
						} else {
							if (value.length() > 10) {
								value0 += value.substring(0, 10) + "......";
							} else {
								value0 += value;
							}
						}
						obj[j] = value0;
					} else if (",801,802,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) { // 签章为空时显示签章

						// Keeps the text between the first and second ';'; a value without ';'
						// becomes "".
						if ((dataVal != null) && (dataVal.length() > 0) && dataVal.indexOf(";") > 0) {

							dataVal = dataVal.split(";")[1];
						} else {
							dataVal = "";
						}

						obj[j] = dataVal;
					} else {
						String value = dataVal;
						// 数字默认
						int digitNum = 2;
						// A missing or non-numeric decimals setting leaves the default of 2
						// places.
						try {
							// 数值保留位数
							digitNum = Integer.parseInt(fieldDecnum);
						} catch (Exception e) {
						}
						// Only the listed type code and show codes are formatted as money; all
						// other values pass through unchanged.
						if ("1000001".equals(fieldType) || ",203,301,606,".indexOf(fieldShow) >= 0) {
							// 格式化成金钱
							value = FormHelper.formatNumber(dataVal, digitNum, true);
						}
						obj[j] = value;
					}
				}
				

				int objLength = obj.length;

				// With 2 list fields a row has 15 columns: whir_status at 9 (15-6),
				// whir_dealing_activity at 5 (15-10) and whir_dealing_users at 6 (15-9).
				String workstatus = (String) obj[objLength - 6 - subCols];
				if ("1".equals(workstatus)) {
					// For status "1" the activity column becomes "users:<red
					// label>activity</label>"; every other status replaces it with a status word,
					// and any status not named here counts as finished.
					obj[objLength - 10 - subCols] = obj[objLength - 9 - subCols] + ":<label style=color:red>"
							+ obj[objLength - 10 - subCols] + "</label>";
				} else if ("-2".equals(workstatus)) {
					obj[objLength - 10 - subCols] = Resource.getValue(local, "workflow",
							"workflow.Cancel");
				} else if ("-1".equals(workstatus)) {
					obj[objLength - 10 - subCols] = Resource.getValue(local, "workflow",
							"workflow.Return");
				} else if ("-3".equals(workstatus)) {
					obj[objLength - 10 - subCols] = "作废";
				} else {
					obj[objLength - 10 - subCols] = Resource.getValue(local, "workflow",
							"workflow.Transactionfinished");
				}

				// The rows are the page's own arrays, changed in place.
				newList.add(obj);

			}
		}

		// 获取合计项
		String sumItem = getTableTotFieldValue2(whir_formKey, fromSQL + " " + whereSQL, varMap);

		// 判断是导出excel还是列表展示
		if ("1".equals(exportData)) { // 导出excel 要重新计算，需要拼装上子表信息  
			// The totals row was computed just before from the same FROM and WHERE text and
			// varMap, so it covers all matching instances and not only the exported page.
			int s;
			// Export uses the merged main and sub field list, so rows are wider than in the
			// listing and the value columns shift.
			String viewSQL1 = " distinct " + tableName + "_id ";
			if (null != listFieldsHaveSonTable && listFieldsHaveSonTable.length > 0) {
				for (int i = 0; i < listFieldsHaveSonTable.length; i++) {
					viewSQL1 = viewSQL1 + ", " + listFieldsHaveSonTable[i][2];
				}
			}

			viewSQL1 = viewSQL1
					+ ", hip.whir_isdeleted as hipwhirisdeleted_, hip.ID_ as hipid_, hip.whir_dealing_activity, hip.whir_dealing_users, hip.BUSINESS_KEY_, hip.whir_formkey, hip.whir_status, hip.PROC_INST_ID_, pd.key_, pd.NAME_, hip.start_time_ as hstarttime,  aaa.processDeadlineDate ";

			// With exactly one foreign table, that table's id is added as a last column and as a
			// final sort key, so the sub rows of one main record stay together and every status
			// offset moves back by one.
			for (index = 0; null != subTable && subTable.length == 1 && index < subTable.length; index++) {
				viewSQL1 = viewSQL1 + "," + subTable[index] + "_ID";
				orderBy = orderBy + " ," + subTable[index] + "_ID asc";
			}

			// Same FROM, WHERE, page size, page number and parameters as the listing query; only
			// the columns and ordering differ.
			Page page1 = PageFactory.getJdbcPage(viewSQL1, fromSQL, whereSQL, orderBy);

			page1.setPageSize(pageSize);
			page1.setCurrentPage(currentPage);
			page1.setVarMap(varMap);

			// 获取查询信息
			List<Object[]> list1 = page1.getResultList();

			subCols = 0;
			if (DbOpt.dbtype.indexOf("oracle") != -1) {

				subCols = 1;
			}

			 // The list-formatted rows are discarded; only the rows of this second query are
			 // exported.
			 newList = new ArrayList();
			if (null != list1) {
				CustomFormBD formBd = new CustomFormBD();

				 String ids = "";
				 s = list1.size();

				for (int i = 0; i < s; i++) {

					Object[] obj = list1.get(i);

					if (!"1".equals(exportData)) {

						String id = obj[0].toString();
						if (ids.indexOf(id) >= 0) {
							continue;
						} else {
							ids += id + ",";
						}
					}

					// The value-formatting branches repeat those of the listing loop; changes to
					// one must be copied to the other.
					int n = listFieldsHaveSonTable.length;

					for (int j = 1; j <= n; j++) {
						String dataVal = obj[j] != null ? String.valueOf(obj[j]) : "";
						int m = j - 1;
						String fieldId = listFieldsHaveSonTable[m][0];
						String fieldName = listFieldsHaveSonTable[m][2];
						String fieldShow = listFieldsHaveSonTable[m][4];
						String fieldType = listFieldsHaveSonTable[m][6];
						String fieldDecnum = listFieldsHaveSonTable[m][7];
						logger.debug("fieldName:" + fieldName);
						logger.debug("fieldShow:" + fieldShow);

						if (",216,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 说明是eform印章  

							if ((dataVal != null) && (dataVal.length() > 0) && dataVal.indexOf(";") > 0) {
								dataVal = dataVal.substring(0, dataVal.indexOf(";"));
							} else {
								dataVal = "";
							}
							obj[j] = dataVal;
						} else if (",102,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 密码框  

							dataVal = "******";
							obj[j] = dataVal;
						} else if (",103,104,105,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 大小写汉字、大小写人名币  
							String _value = formBd.getFieldShowValue(fieldName, fieldShow, dataVal, fieldId);
							if ((CommonUtils.isEmpty(_value) || "&nbsp;".equals(_value))
									&& !(CommonUtils.isEmpty(dataVal))) {
								_value = dataVal;
							}
							obj[j] = _value;
						} else if (",210,211,212,214,704,705,".indexOf(fieldShow) >= 0 && (dataVal != null)
								&& (dataVal.length() > 0)) {// 签章为空时显示签章  

							if ((dataVal != null) && (dataVal.length() > 0) && dataVal.indexOf(";") > 0) {
								dataVal = dataVal.substring(0, dataVal.indexOf(";"));
							} else {
								dataVal = "";
							}
							obj[j] = dataVal;
						} else if (",115,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 说明ezform人员选择框  

							String fieldValue = dataVal;
							if (fieldValue.indexOf(":") > 0) {
								String[] tempFile = null;
								if (fieldValue.indexOf("::") > 0 ) {

									tempFile = fieldValue.split("::");
								} else {

									tempFile = new String[1];
									tempFile[0] = fieldValue;
								}
								 String tempStr = "";
								 String tempStr2 = "";
								if (null != tempFile) {
									for (int k = 0; k < tempFile.length; k++) {
										tempStr += tempFile[k].split(":")[1] + ",";
										tempStr2 += tempFile[k].split(":")[0] + ",";
									}
									tempStr += "|" + tempStr2;
								}
								 if ("1".equals(exportData)){

									 obj[j] = tempStr2;
								 }
								else {

									obj[j] = tempStr;
								}

							} else {

								 String tempStr = "";// 人员姓名  

								 String tempStr2 = "";// 部门名称  
								String[] _s = dataVal.split(";");
								if (_s.length > 1) {
									String _s1 = _s[0].replaceAll(",,", "");
									String _s2 = _s[1].replaceAll(",,", "");
									String[] _s3 = _s1.split(",");
									String[] _s4 = _s2.split(",");
									for (int i0 = 0; i0 < _s3.length; i0++) {
										if (!CommonUtils.isEmpty(_s3[i0].trim())) {
											tempStr += _s3[i0] + ",";
											tempStr2 += _s4[i0] + ",";
										}
									}
									tempStr += "|" + tempStr2;
								}
								if ("1".equals(exportData)) {
									obj[j] = tempStr2;
								} else {
									obj[j] = tempStr;
								}
							}
						} else if (",110,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) {// 说明是意见输入框  

							String value = dataVal;
							String value0 = "";
							// 如果是office导出的话不需要替换  
							if ("1".equals(exportData)) {
								value0 += value;
							} else {
								if (value.length() > 10) {
									value0 += value.substring(0, 10) + "......";
								} else {
									value0 += value;
								}
							}

							obj[j] = value0;
						} else if (",801,802,".indexOf(fieldShow) >= 0 && (dataVal != null) && (dataVal.length() > 0)) { // 签章为空时显示签章

							if ((dataVal != null) && (dataVal.length() > 0) && dataVal.indexOf(";") > 0) {

								dataVal = dataVal.split(";")[1];
							} else {
								dataVal = "";
							}

							obj[j] = dataVal;
						} else {
							String value = dataVal;
							// 数字默认
							int digitNum = 2;
							try {
								// 数值保留位数
								digitNum = Integer.parseInt(fieldDecnum);
							} catch (Exception e) {
							}

							if ("1000001".equals(fieldType) || ",203,301,606,".indexOf(fieldShow) >= 0) {
								// 格式化成金钱
								value = FormHelper.formatNumber(dataVal, digitNum, true);
							}
							obj[j] = value;
						}
					}

					int objLength = obj.length;

					// 如果有子表数据，状态位置往后挪一位
					if (null != subTable && subTable.length == 1) {

						// With one sub table the row ends with the extra sub id, so for 2 merged
						// fields and 16 columns whir_status is at 9 (16-7) and the activity column
						// at 5 (16-11).
						String workstatus = (String) obj[objLength - 7 - subCols];
						if ("1".equals(workstatus)) {
							obj[objLength - 11 - subCols] = obj[objLength - 10 - subCols] + ":<label style=color:red>"
									+ obj[objLength - 11 - subCols] + "</label>";
						} else if ("-2".equals(workstatus)) {
							obj[objLength - 11 - subCols] = Resource.getValue(local, "workflow",
									"workflow.Cancel");
						} else if ("-1".equals(workstatus)) {
							obj[objLength - 11 - subCols] = Resource.getValue(local, "workflow",
									"workflow.Return");
						} else if ("-3".equals(workstatus)) {
							obj[objLength - 11 - subCols] = "作废";
						} else {
							obj[objLength - 11 - subCols] = Resource.getValue(local, "workflow",
									"workflow.Transactionfinished");
						}
					} else {

						// Without a sub table the row has the listing layout, so the listing
						// offsets apply.
						String workstatus = (String) obj[objLength - 6 - subCols];
						if ("1".equals(workstatus)) {
							obj[objLength - 10 - subCols] = obj[objLength - 9 - subCols] + ":<label style=color:red>"
									+ obj[objLength - 10 - subCols] + "</label>";
						} else if ("-2".equals(workstatus)) {
							obj[objLength - 10 - subCols] = Resource.getValue(local, "workflow",
									"workflow.Cancel");
						} else if ("-1".equals(workstatus)) {
							obj[objLength - 10 - subCols] = Resource.getValue(local, "workflow",
									"workflow.Return");
						} else if ("-3".equals(workstatus)) {
							obj[objLength - 10 - subCols] = "作废";
						} else {
							obj[objLength - 10 - subCols] = Resource.getValue(local, "workflow",
									"workflow.Transactionfinished");
						}
					}

					newList.add(obj);

				}

			}

			// 如果有子表  
			if (null != subTable && subTable.length == 1) {

				// The sub-table variant reads status and deadline one column earlier to skip the
				// trailing sub id.
				return exportOutHaveSonTable(listFieldsHaveSonTable, newList, sumItem);

			} else {
				// 由于main和sub,已经合并为listFieldsHaveSonTable，所以不用合并。
				return exportOut(listFieldsHaveSonTable, newList, sumItem);
			}
		} else {// 显示列表
			// Pager figures come from the first, filtered query, not from a recount.
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
			String[] arr = new String[1];

			if (null != listFields) {

				// 增加信息组装
				int cols = listFields.length + 13;
				// Names line up with row columns: for 2 list fields cols is 15, with main id at 0,
				// the fields at 1 and 2, and the 12 fixed names at 3 to 14; PROC_INST_ID_ is
				// published as p_wf_processInstanceId.
				arr = new String[cols];
				arr[0] = tableName + "_id";
				for (int i = 0; i < listFields.length; i++) {
					arr[i + 1] = listFields[i][2];
				}
				arr[cols - 12] = "whir_isdeleted";
				arr[cols - 11] = "ID_";
				arr[cols - 10] = "whir_dealing_activity";
				arr[cols - 9] = "whir_dealing_users";
				arr[cols - 8] = "BUSINESS_KEY_";
				arr[cols - 7] = "whir_formkey";
				arr[cols - 6] = "whir_status";
				arr[cols - 5] = "p_wf_processInstanceId";
				arr[cols - 4] = "key_";
				arr[cols - 3] = "NAME_";
				arr[cols - 2] = "hstarttime";
			    arr[cols - 1] = "processDeadlineDate";
			}

			JacksonUtil util = new JacksonUtil();

			// The JSON rows are keyed by p_wf_processInstanceId and tagged with "WFDealWithAction"
			// for the page's use.
			String json = util.writeArrayJSON(arr, newList, "p_wf_processInstanceId", "WFDealWithAction");
			// The envelope is assembled by hand: sumItem is inserted as is between double quotes.
			json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + ", sumInfo:\""
					+ sumItem + "\"}";
			printResult("success", json);
			logger.debug("查询列表结束");

			return null;
		}

	}

	
	/**
	 * Ends or deletes the process instances named in p_wf_processInstanceId and writes one log
	 * entry per instance. Rights are checked for every distinct definition key before anything
	 * changes; one failure returns "noright" and nothing is ended. Status "100" is logged as a
	 * forced end, and any other status is logged as a deletion.
	 */
	public String deleteWorkLog() throws Exception {
		
		HttpSession session = request.getSession(true);
		Date startDate = new Date();
		String p_wf_processInstanceId = request.getParameter("p_wf_processInstanceId");
		String status = request.getParameter("status");
		response.setContentType("text/xml; charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		String moduleName = "工作流程-办理查阅";
		String moduleCode = "oa_workflow_process";
		// The module name gets a suffix only for status "0" or "100"; any other status keeps the
		// base name.
		if ("0".equals(status)) {
			moduleName += "-在办流程";
		} else if ("100".equals(status)) {
			moduleName += "-办结流程";
		}
		
		String oprType = "3"; // 操作类型（3删除）
		
		// All six session attributes must be present; a missing one throws before the try block,
		// so no update, end or log happens.
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		String userIP = session.getAttribute("userIP").toString();
		String userAccount = session.getAttribute("userAccount").toString();

		DbOpt dbopt = null;
		LogBD logBD = new LogBD();
		
		try {
			 dbopt = new DbOpt();
			 // 只允许数字id列表拼入sql
			 String safeIds = p_wf_processInstanceId != null && p_wf_processInstanceId.matches("[0-9,\\s]+")
					 ? p_wf_processInstanceId : "-1";
			 // Ids that do not match the digits-commas-whitespace pattern become "-1", and the
			 // leading -1 keeps the IN list non-empty: "5,7" gives "in (-1,5,7)".
			 String sql_2 =  "select pd.NAME_, hip.whir_startusername, hip.START_TIME_ from EZ_FLOW_HI_PROCINST hip,ez_flow_re_procdef pd where pd.id_=hip.proc_def_id_ " +
			 		" and hip.id_ in (-1,"+safeIds+")";
			 // Titles, starter names and start times are read before the processes are ended,
			 // because the log text needs them.
			 String[][] titleArr = dbopt.executeQueryToStrArr2(sql_2, 3);
			 // 只能删除有维护权限的流程
			 String[][] keyArr = dbopt.executeQueryToStrArr2("select distinct pd.KEY_ from EZ_FLOW_HI_PROCINST hip,ez_flow_re_procdef pd where pd.id_=hip.proc_def_id_ and hip.id_ in (-1,"+safeIds+")", 1);
			 // Rights are checked per definition key for the organisation in the session; the loop
			 // stops at the first key that fails.
			 for (int k = 0; keyArr != null && k < keyArr.length; k++) {
				 if (!new WFDealSearchBD().hasModifyRights(userId, session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), domainId, keyArr[k][0])) {
					 return "noright";
				 }
			 }
			 String str = "";
			 // This suffix goes at the end of every log line written below.
			 if ("100".equals(status)) {
				str = "已被强制结束";
			 } else {
				str = "已被删除";
			 }
			 
			 // 更新工作记录表
			 CustomDatabaseBD custombd = new CustomDatabaseBD();
			 WFDealSearchBD wfBD = new WFDealSearchBD();
			 String whir_formKey = request.getParameter("whir_formKey");
			 // The work-log state is updated only when a form key is supplied; otherwise this step
			 // is skipped.
			 if(!CommonUtils.isEmpty(whir_formKey)) {
				 String[][] formTable = wfBD.getTableIDAndName(whir_formKey);
					String tableName = formTable[0][1];
				 boolean result =  custombd.updateWorkLogStateByIds(p_wf_processInstanceId,tableName);
				 logger.debug("result----->"+result);
			 }
			
			 // 结束流程
			 EzFlowMainService ezFlowMainService = new EzFlowMainService();
			 // The raw id parameter and status are passed on; a non-numeric or missing status
			 // throws when the Integer is built, and the exception falls through to the catch.
			 ezFlowMainService.endProcess(userAccount, userName, userId, p_wf_processInstanceId, "", new Integer(status), null);
			 
			 int s = titleArr.length;
	            for(int i = 0 ; i < s ; i++){
	            	// A start time text ending in ".0" loses those two characters, so each line
	            	// reads "starter time的process-name" followed by the suffix.
	            	String oprContent = titleArr[i][1]+" "+(titleArr[i][2] !=null && titleArr[i][2].endsWith(".0") ? titleArr[i][2].substring(0, titleArr[i][2].length() - 2) : titleArr[i][2])+"的"
	            		+ titleArr[i][0]+str;
	            	Date endDate = new Date();
	            	logBD.log(userId, userName, orgName, moduleCode, moduleName, startDate, endDate, oprType, oprContent, userIP, domainId);
	      		}
			 // Success is written only after every instance has been ended and logged.
			 printResult("success");
			 
	        } catch (Exception e) {

	            // Failures are printed and not reported back; the method still returns null and
	            // writes no success result.
	            e.printStackTrace();
	        } finally {
	            try {
	            	// dbopt is closed on every path after the try block is entered.
	            	dbopt.close();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
		return null;
	}
	
	
	/**
	 * Writes the export rows as Excel through ExcelExport: a header from each field's display name
	 * (column 1) plus 办理状态 and 办理期限, one row per record and an optional totals row. Row values
	 * start at index 1, after the main id, and the last two columns are read from the end of the
	 * row with the listing offsets.
	 */
	public String exportOut(String[][] listFields, List listTemp, String sumItem)
	throws Exception {
		// 导出title
		String title = request.getParameter("exportTitle");
		// 导出指标设置
		int cols = listFields.length + 2;// 增加“办理状态”“办理期限”两列
		// Each column spec is {header, "String", ""}, so every cell is exported as text.
		String[][] arr = new String[cols][3];
		if (listFields != null) {
			int len = listFields.length;
			for (int i = 0; i < len; i++) {
				arr[i] = new String[] { listFields[i][1], "String", "" };
			}
		}
		// The two extra columns are filled from the row tail, not from the field list.
		arr[cols - 2] = new String[]{"办理状态","String",""};
		arr[cols - 1] = new String[]{"办理期限","String",""};
		// Same Oracle adjustment as the row builders, so the tail offsets match what deallist
		// produced.
		int subCols = 0;
		if (DbOpt.dbtype.indexOf("oracle") != -1) {

			subCols = 1;
		}
		ExcelExport eep = new ExcelExport();
		StringBuffer result = new StringBuffer(64);
		result.append(eep.installExcelTitleAndHeader(title, arr));
		// 设置导出数据
		int len = listTemp.size();
		for (int i = 0; i < len; i++) {
			// 设置rows
			result.append("<rows>");
			Object[] obj = (Object[]) listTemp.get(i);
			int dataCols = obj.length;
			for (int j = 0; j < cols; j++) {
				// For the last two columns this read is replaced below; an "&nbsp;" value is
				// exported as an empty cell.
				String val = (String) obj[j + 1];

				if ("&nbsp;".equals(val)) {
					val = "";
				}
				if (j == cols - 2) {
					// The status column is the rewritten whir_dealing_activity cell with its HTML
					// removed, so "users:<label>x</label>" exports as plain text.
					val = StringUtils.HtmlToText((String) obj[dataCols - 10 - subCols]);
				} else if (j == cols - 1) {
					// The deadline is the last data column; null, "null" or empty becomes "无".
					String processDeadlineDate = StringUtils.HtmlToText((String) obj[dataCols - 1 - subCols]);
					String temp_banliqixian = "";
					if (processDeadlineDate != null && !"null".equals(processDeadlineDate) && !"".equals(processDeadlineDate)) {
						temp_banliqixian = processDeadlineDate;
					} else {
						temp_banliqixian = "无";
					}
					// A value whose first '.' is after index 1 is cut there, so a timestamp text
					// ending in ".0" loses its fraction.
					if (temp_banliqixian != null && !"null".equals(temp_banliqixian) && !"".equals(temp_banliqixian) && (temp_banliqixian.indexOf(".") > 1)) {
						temp_banliqixian = temp_banliqixian.substring(0, temp_banliqixian.indexOf("."));//整数
					}
					val = temp_banliqixian;
				}
				
				String type = arr[j][1];
				String outType = arr[j][2];
				result.append(eep.installExcelColumn(val, type, outType));
			}
			result.append("</rows>");
		}
		// The totals string fills a single cell in its own row.
		if (!CommonUtils.isEmpty(sumItem)) {
			// 合计项
			result.append("<rows>" + eep.installExcelColumn(sumItem, "String", "") + "</rows>");
		}
		// ExcelExport writes the built document to the response; the action returns null so no
		// view is rendered.
		eep.dataToExcel(request, response, result.toString());
		return null;
	}
	
	/**
	 * Same as exportOut for rows that end with one extra sub-table id column, so the status is
	 * read at length-11 and the deadline at length-2, adjusted for Oracle in the same way.
	 */
	public String exportOutHaveSonTable(String[][] listFields, List listTemp, String sumItem)
	throws Exception {
		// 导出title
		String title = request.getParameter("exportTitle");
		// 导出指标设置
		int cols = listFields.length + 2;// 增加“办理状态”“办理期限”两列
		String[][] arr = new String[cols][3];
		if (listFields != null) {
			int len = listFields.length;
			for (int i = 0; i < len; i++) {
				arr[i] = new String[] { listFields[i][1], "String", "" };
			}
		}
		arr[cols - 2] = new String[]{"办理状态","String",""};
		arr[cols - 1] = new String[]{"办理期限","String",""};
		int subCols = 0;
		if (DbOpt.dbtype.indexOf("oracle") != -1) {

			subCols = 1;
		}
		ExcelExport eep = new ExcelExport();
		StringBuffer result = new StringBuffer(64);
		result.append(eep.installExcelTitleAndHeader(title, arr));
		// 设置导出数据
		int len = listTemp.size();
		for (int i = 0; i < len; i++) {
			// 设置rows
			result.append("<rows>");
			Object[] obj = (Object[]) listTemp.get(i);
			int dataCols = obj.length;
			for (int j = 0; j < cols; j++) {
				String val = (String) obj[j + 1];
				if ("&nbsp;".equals(val)) {
					val = "";
				}
				if (j == cols - 2) {
					// Both offsets are one more than in exportOut because of the trailing
					// sub-table id added in deallist.
					val = StringUtils.HtmlToText((String) obj[dataCols - 11 - subCols]);
				} else if (j == cols - 1) {
					String processDeadlineDate = StringUtils.HtmlToText((String) obj[dataCols - 2 - subCols]);
					String temp_banliqixian = "";
					if (processDeadlineDate != null && !"null".equals(processDeadlineDate) && !"".equals(processDeadlineDate)) {
						temp_banliqixian = processDeadlineDate;
					} else {
						temp_banliqixian = "无";
					}
					if (temp_banliqixian != null && !"null".equals(temp_banliqixian) && !"".equals(temp_banliqixian) && (temp_banliqixian.indexOf(".") > 1)) {
						temp_banliqixian = temp_banliqixian.substring(0, temp_banliqixian.indexOf("."));//整数
					}
					val = temp_banliqixian;
				}
				
				String type = arr[j][1];
				String outType = arr[j][2];
				result.append(eep.installExcelColumn(val, type, outType));
			}
			result.append("</rows>");
		}
		if (!CommonUtils.isEmpty(sumItem)) {
			// 合计项
			result.append("<rows>" + eep.installExcelColumn(sumItem, "String", ""
			) + "</rows>");
		}
		eep.dataToExcel(request, response, result.toString());
		return null;
	}
	
	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getSysTableName() {
		return sysTableName;
	}

	public void setSysTableName(String sysTableName) {
		this.sysTableName = sysTableName;
	}

	public String getSearchPart() {
		return searchPart;
	}

	public void setSearchPart(String searchPart) {
		this.searchPart = searchPart;
	}

	public String getNowDateStr() {
		return nowDateStr;
	}

	public void setNowDateStr(String nowDateStr) {
		this.nowDateStr = nowDateStr;
	}

	public String getCanModify() {
		return canModify;
	}

	public void setCanModify(String canModify) {
		this.canModify = canModify;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateStartDate() {
		return createStartDate;
	}

	public void setCreateStartDate(String createStartDate) {
		this.createStartDate = createStartDate;
	}

	public String getCreateEndDate() {
		return createEndDate;
	}

	public void setCreateEndDate(String createEndDate) {
		this.createEndDate = createEndDate;
	}

	public String getIsDoneDate() {
		return isDoneDate;
	}

	public void setIsDoneDate(String isDoneDate) {
		this.isDoneDate = isDoneDate;
	}

	public String getDoneStartDate() {
		return doneStartDate;
	}

	public void setDoneStartDate(String doneStartDate) {
		this.doneStartDate = doneStartDate;
	}

	public String getDoneEndDate() {
		return doneEndDate;
	}

	public void setDoneEndDate(String doneEndDate) {
		this.doneEndDate = doneEndDate;
	}

	public String getSelectIds() {
		return selectIds;
	}

	public void setSelectIds(String selectIds) {
		this.selectIds = selectIds;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getWhir_formKey() {
		return whir_formKey;
	}

	public void setWhir_formKey(String whirFormKey) {
		whir_formKey = whirFormKey;
	}


	/**
	 * Builds the totals text for a form. It finds the form's main table and its comma-separated
	 * total fields, then sums each field over the main-table ids selected by condition with varMap
	 * bound, and appends "field name + localized sum label + formatted value" for each. Returns ""
	 * when the form has no total fields or when the first lookup fails.
	 */
	public String getTableTotFieldValue2(String formCode,String condition,Map varMap)
	{
		String i18N_sum = Resource.getValue(LocaleUtils.getLocale(request), "common", "comm.sum");

	  String sumItem = "";

	  DbOpt dbopt = null;
	  try
	  {
		  dbopt = new DbOpt();
      	  // Reads only the main table of a form with type '0'; when several rows match, the first
      	  // one wins.
      	  ResultSet rs = dbopt.executeQuery("select t.table_name,TABLE_TOTFIELD,t.table_id from ez_form form,ez_form_table ft,ttable t where form.form_id=ft.form_id and ft.table_id=t.table_id and form.form_type='0' and ft.is_main_table='1' and form.form_code='"+formCode+"' AND (TABLE_TOTFIELD IS NOT NULL OR TABLE_TOTFIELD<>'')");
	  	  String tableName = "";
	  	  String totField = "";
	  	  String tableId = "";
    	  if(rs.next())
	      {
	    	  tableName = rs.getString(1);
	    	  totField = rs.getString(2);
	    	  tableId = rs.getString(3);
	      }
    	  rs.close();
    	  // With no matching row the name and field stay "", and the method returns an empty
    	  // string.
    	  if(!tableName.equals("") && !totField.equals(""))
    	  {   
    	    	// A trailing comma is removed before splitting, so "a,b," yields the fields a and
    	    	// b and no empty name.
    	    	if(totField.endsWith(","))
    	    	{
    	    		totField = totField.substring(0,totField.length()-1);
    	    	}
 	    	  	String[] tmp = {totField};
    	    	if(totField.indexOf(",")>=0)
    	    	{
    	    		tmp = totField.split(",");
    	    	}
    	    	StringBuffer sb = new StringBuffer();
    	    	String sumVal = "";
	    	  	for(int i=0;i<tmp.length;i++)
	    	  	{
	    	  		// The field's description, show code and type are read from the field
	    	  		// metadata; a field missing there throws and ends the totals at the catch.
	    	  		String[][] fieldInfo = dbopt.executeQueryToStrArr2("SELECT FIELD_DESNAME, field_show, field_type FROM TFIELD WHERE FIELD_NAME='"+tmp[i]+"' and field_table=" + tableId,3);
	    	  		
	    	  		sb.append(fieldInfo[0][0]);
	    	  		sb.append(i18N_sum);

	    	  		// The condition is "FROM text WHERE text", cut before any " order by", and is
	    	  		// used as a subquery: SUM(f) FROM T WHERE T_id in (select distinct T_id from
	    	  		// ...).
	    	  		String sql = "SELECT SUM("+tmp[i]+") FROM "+tableName+" WHERE "+tableName+"_id in (select distinct "+tableName+"_id from "+(condition.indexOf(" order by")!=-1?condition.substring(0,condition.indexOf(" order by")):condition)+")";

	    	  		Dbutil dbutil = new Dbutil();
    	  			List list = dbutil.getDataListBySQL(sql, varMap);
    	  			if(null != list && list.size() > 0)
    	  			{
    	  				Object[] obj = (Object[])list.get(0);
    	  				// A null sum is shown as "0" before formatting.
    	  				sumVal = obj[0] == null ? "0" : obj[0].toString();
    	  			}
    	  			String fieldType = fieldInfo[0][2];
    	  			String fieldShow = fieldInfo[0][1];
    	  			
    	  			// Formatting follows the field's type and show code, so money fields get the
    	  			// same formatting as in the list.
    	  			sumVal = FormHelper.formatNumberByTypeShow(sumVal, fieldType, fieldShow);
    	  			sb.append(sumVal);
    	  			// Two full-width spaces separate one field's total from the next.
    	  			sb.append("　　");
	    	  	}
    	    	sumItem = sb.toString();
    	  }
	    }

	    catch(Exception e)
	    {
	      // Errors are logged and the text built so far is discarded, because sumItem is assigned
	      // only after the loop completes.
	      logger.error("error on getTableTotFieldValue2 wrong^^^^^^^^^^^^^^^^^^^^^^^^");
	      e.printStackTrace();
	    }
	    finally
	    {
	      try
	      {
	        // Closes the connection opened above, and any SQLException from closing is ignored.
	        dbopt.close();
	      }
	      catch(SQLException e) {
	      }
	    }
	    return sumItem;
	}
}
