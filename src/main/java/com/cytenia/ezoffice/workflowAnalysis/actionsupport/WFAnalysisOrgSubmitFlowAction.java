/*
 * Counts how many process instances each organization submitted, grouped by organization name,
 * process id and process name. It joins the process pool table to the submitting employee's
 * organization and keeps only rows with org status 0, module id 1 and a non-null record id. Every
 * action first checks the same right code and returns "noright" if the check fails.
 * wfanalysisOrgSubmit puts a grand total on the page view, list returns one JSON page with each
 * organization's subtotal added to every row, and export streams every row to Excel. processName,
 * searchBeginDate and searchEndDate are set before list or export run; wfanalysisOrgSubmit ignores
 * them.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * 部门流程统计
 * </p>
 */
public class WFAnalysisOrgSubmitFlowAction
		extends EzFlowAnalysisBaseAcion {

	private static Logger logger = Logger.getLogger(WFAnalysisOrgSubmitFlowAction.class.getName());

	public static final String MODULE_CODE = "WFAnalysisOrgSubmitFlowAction";
	/**
	 * Substring filter on the process name, used by list and export as LIKE with a wildcard on
	 * each side.
	 */
	private String processName;
	/* 日期查询-起始日期 */
	private String searchBeginDate;
	/* 日期查询-结束日期 */
	private String searchEndDate;

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getSearchBeginDate() {
		return searchBeginDate;
	}

	public void setSearchBeginDate(String searchBeginDate) {
		this.searchBeginDate = searchBeginDate;
	}

	public String getSearchEndDate() {
		return searchEndDate;
	}

	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}

	/**
	 * 查询部门提交流程的数量，跳转到页面
	 */
	public String wfanalysisOrgSubmit() throws Exception {
		// 判断是否有权限访问
		if (!this.judgeCallRight("", "gzlc*01*01")) {
			// When the right check fails, no query runs and the caller gets the "noright" result.
			return "noright";
		}
		// flowNum is index 3 of each returned row, which is the index the summing loop reads.
		String fields = "a.pool_suborgname, a.pool_process_id, a.pool_process_name, count(*) as flowNum ";
		String tableName = "ez_bpmpool_procinst a, org_organization_user b, org_organization c ";
		String conn = "where b.emp_id =a.pool_submituserid and c.org_id =b.org_id and c.orgstatus=0 " + "and pool_modoule_id =1 and pool_record_id is not null ";
		String order = "";
		Map inParam = new HashMap();
		// No search filters and no ORDER BY are added here, so the total covers every matching row
		// whatever the search fields hold.
		String groupBy = conn + " group by pool_suborgname, pool_process_id, pool_process_name ";
		String thisSql = "select " + fields + " from " + tableName + groupBy + order;
		logger.debug("sql--WFAnalysisOrgSubmitFlowAction--->" + thisSql);
		List orgSubmitFlowList = new Dbutil().getDataListBySQL(thisSql, inParam);
		int sumFlow = 0;
		if (null != orgSubmitFlowList && 0 < orgSubmitFlowList.size()) {
			for(int i = 0 ; i < orgSubmitFlowList.size() ; i++) {
				Object[] flowArr = (Object[]) orgSubmitFlowList.get(i);
				// A null count counts as 0; rows with counts 3, null and 5 give sumFlow 8.
				sumFlow += Integer.parseInt(flowArr[3] == null ? "0" : flowArr[3].toString());
			}
		}
		this.request.setAttribute("sumFlow", sumFlow);
		return "orgsubmitflow";
	}

	/**
	 * 查询部门提交流程的数量，返回数据
	 */
	public String list() {
		// 判断是否有权限访问
		if (!this.judgeCallRight("", "gzlc*01*01")) {
			return "noright";
		}
		// Search dates carry only the day; the time suffixes added below make the range cover the
		// whole first and last day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 分页需要的参数
		int pageSize = CommonUtils.getUserPageSize(this.request); // 每页的数量
		// orderByFieldName 是当前的排序字段
		String orderByFieldName = (this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "");
		// orderByType 是当前的排序类型（正序、倒序）
		String orderByType = (this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "");
		// 排序类型只允许 asc/desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			// Any value other than asc or desc is dropped, so a custom order clause then has no
			// explicit direction.
			orderByType = "";
		}
		// startPage 是当前页码，默认值为0
		int startPage = 0;
		if (this.request.getParameter("startPage") != null) {
			// A non-numeric startPage makes parseInt throw, and nothing here catches it.
			startPage = Integer.parseInt(this.request.getParameter("startPage"));
		}

		String fields = "a.pool_suborgname, a.pool_process_id, a.pool_process_name, count(*) as flowNum ";
		String tableName = "ez_bpmpool_procinst a, org_organization_user b, org_organization c ";
		String conn = "where b.emp_id =a.pool_submituserid and c.org_id =b.org_id and c.orgstatus=0 " + "and pool_modoule_id =1 and pool_record_id is not null ";
		String order = " order by pool_suborgname asc, pool_process_id asc, pool_process_name asc ";
		Map<String, Object> inParam = new HashMap<String, Object>();

		// 流程名称
		if (processName != null && !processName.equals("")) {
			// The text is bound as a named parameter and wrapped in wildcards, so "leave" matches
			// any process name that contains "leave".
			conn += "and pool_process_name like :pool_process_name ";
			inParam.put("pool_process_name", "%" + processName + "%");
		}
		// 日期-开始
		if (!CommonUtils.isEmpty(searchBeginDate)) {
			try {
				// The bound starts at 00:00:00 of the given day; if parsing fails, the stack trace
				// is printed and the date bound is left out of the query.
				Date d = sdf.parse(searchBeginDate + " 00:00:00");
				conn += " and pool_submittime >=:var_searchBeginDate ";
				inParam.put("var_searchBeginDate", d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 日期-结束
		if (!CommonUtils.isEmpty(searchEndDate)) {
			try {
				// The bound ends at 23:59:59, so submissions made during the end day are still
				// counted.
				Date d = sdf.parse(searchEndDate + " 23:59:59");
				conn += " and pool_submittime <=:var_searchEndDate ";
				inParam.put("var_searchEndDate", d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// GROUP BY is appended to the WHERE text, and this combined string is what the pager
		// receives as its condition.
		String groupBy = conn + " group by pool_suborgname, pool_process_id, pool_process_name ";
		// 排序字段只接受字母、数字、下划线和点
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("[\\w.]+")) {
			// Only names made of word characters and dots are accepted and then passed through
			// EncryptUtil.sqlcode; otherwise the default three-column order stays.
			orderByFieldName = EncryptUtil.sqlcode(orderByFieldName);
			order = " order by  " + orderByFieldName + " " + orderByType;
		}

		String sql = "select " + fields + " from " + tableName + groupBy + order;
		logger.debug("sql--WFAnalysisOrgSubmitFlowAction-list-->" + sql);
		// The pager builds its own query from the same pieces and supplies this page's rows plus
		// the page and record counts.
		Page page = PageFactory.getJdbcPage(fields, tableName, groupBy, order);
		page.setPageSize(pageSize); // 参数是 页面大小
		page.setCurrentPage(startPage);
		page.setVarMap(inParam);
		List dataList = page.getResultList();
		List orgSubmitFlowList = new ArrayList();
		CollectionUtil util = new CollectionUtil();
		// Passed to getExtendArray as the number of extra slots; the extended row is then written
		// at index 4, right after flowNum.
		int count = 1;
		List allList = dataList;
		try {
			// Subtotals must cover all of an organization's groups, not just those on this page,
			// so the full query runs again without paging. If it fails or returns null, allList
			// stays as the page rows and the subtotals cover only this page.
			List fullList = new Dbutil().getDataListBySQL("select " + fields + " from " + tableName + groupBy, inParam);
			if (fullList != null) {
				allList = fullList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 每个部门的提交总数只需汇总一次
		Map<String, Integer> orgSums = new HashMap<String, Integer>();
		for (int i = 0; i < allList.size(); i++) {
			Object[] flowArr = (Object[]) allList.get(i);
			String orgNameSum = flowArr[0] == null ? "" : flowArr[0].toString();
			Integer sum = orgSums.get(orgNameSum);
			// For example, two rows for the same organization with flowNum 2 and 5 give a subtotal
			// of 7; a null organization name is keyed as "".
			orgSums.put(orgNameSum, (sum == null ? 0 : sum) + Integer.parseInt(flowArr[3] == null ? "0" : flowArr[3].toString()));
		}
		for (Object pa : dataList) {
			Object[] os = (Object[]) pa;
			Object[] jsonOs = (Object[]) util.getExtendArray(os, count);
			String orgName = jsonOs[0] == null ? "" : String.valueOf(jsonOs[0]);
			Integer sunNum = orgSums.get(orgName);
			// An organization missing from the map gets 0 as sumNum.
			jsonOs[4] = sunNum == null ? 0 : sunNum;
			orgSubmitFlowList.add(jsonOs);
		}

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// The JSON is built by string concatenation with unquoted keys, and the data array is
		// appended after it.
		String pagerInfo = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:";
		JacksonUtil jsonUtil = new JacksonUtil();
		// The five names match the row slots in order: the four query columns followed by the
		// added subtotal.
		String fieldNames[] = new String[] {"pool_suborgname", "pool_process_id", "pool_process_name", "flowNum", "sumNum"};
		String json = jsonUtil.writeArrayJSON(fieldNames, orgSubmitFlowList);
		String resultVal = pagerInfo + json + "}";
		logger.debug("json----->" + resultVal);
		this.printResult("success", resultVal);
		logger.debug("结束异步取超期列表数据");
		// Returns null because printResult has already written the response.
		return null;
	}

	/**
	 * <p>
	 * 导出Excel
	 * </p>
	 * @return null
	 * @throws Exception
	 */
	public String export() throws Exception {
		// 判断是否有权限访问
		if (!this.judgeCallRight("", "gzlc*01*01")) {
			return "noright";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Same query as list, but with the fixed default order, no paging and no user-chosen sort.
		String fields = " a.pool_suborgname, a.pool_process_id, a.pool_process_name, count(*) as flowNum ";
		String tableName = " ez_bpmpool_procinst a, org_organization_user b, org_organization c ";
		String conn = " where b.emp_id =a.pool_submituserid and c.org_id =b.org_id and c.orgstatus=0 " + " and pool_modoule_id =1 and pool_record_id is not null ";
		String order = " order by pool_suborgname asc, pool_process_id asc, pool_process_name asc ";
		Map inParam = new HashMap();
		// 流程名称
		if (!CommonUtils.isEmpty(processName)) {
			conn += "and pool_process_name like :pool_process_name ";
			inParam.put("pool_process_name", "%" + processName + "%");
		}
		// 日期-开始
		if (!CommonUtils.isEmpty(searchBeginDate)) {
			try {
				Date d = sdf.parse(searchBeginDate + " 00:00:00");
				conn += " and pool_submittime >=:var_searchBeginDate ";
				inParam.put("var_searchBeginDate", d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 日期-结束
		if (!CommonUtils.isEmpty(searchEndDate)) {
			try {
				Date d = sdf.parse(searchEndDate + " 23:59:59");
				conn += " and pool_submittime <=:var_searchEndDate ";
				inParam.put("var_searchEndDate", d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		String groupBy = conn + " group by pool_suborgname, pool_process_id, pool_process_name ";
		String thisSql = "select " + fields + " from " + tableName + groupBy + order;
		logger.debug("sql--WFAnalysisOrgSubmitFlowAction--->" + thisSql);
		List orgSubmitFlowList = new Dbutil().getDataListBySQL(thisSql, inParam);
		// When there are no rows, nothing is written to the response and null is returned.
		if (null != orgSubmitFlowList && 0 < orgSubmitFlowList.size()) {
			List excelList = dealWithList(orgSubmitFlowList);
			String title = "部门流程统计";
			// Each header entry is label, cell type and style; header.length also sets how many
			// cells each dealWithList row supplies.
			String[][] header = {{"序号", "String", ""}, {"报送单位", "String", ""}, {"流程名称", "String", ""}, {"数量", "String", ""}};
			String headerStr = "";
			ExcelExport exportsExcel = new ExcelExport();
			headerStr = exportsExcel.installExcelTitleAndHeader(title, header);
			String partBodyStr = null;
			logger.debug("excelList--WFAnalysisOrgSubmitFlowAction--->" + excelList.size());
			for (int i = 0; i < excelList.size(); i++) {
				// Each pass starts from the accumulated text, which already ends with the previous
				// "</rows>", and adds one new "<rows>…</rows>" block for the current record.
				partBodyStr = headerStr + "<rows>";
				Object objs[] = (Object[]) excelList.get(i);
				for (int j = 0; j < header.length; j++) {
					// String concatenation turns a null cell into the text "null".
					String cellWord = objs[j] + "";
					String Type = header[j][1];
					String style = header[j][2];
					partBodyStr += exportsExcel.installExcelColumn(cellWord, Type, style);
				}
				headerStr = partBodyStr;
				headerStr = headerStr + "</rows>";
			}
			// The fully built title, header and row markup goes to dataToExcel together with the
			// servlet response.
			exportsExcel.dataToExcel(this.response, headerStr);
		}
		return null;
	}

	/**
	 * <p>处理数据：序号、报送单位、流程名称、数量</p>
	 */
	public List dealWithList(List orgSubmitFlowList) {
		// Maps each query row of organization, process id, process name and count to organization,
		// process name and count, drops the process id, and adds a 1-based sequence number first,
		// so the third row gets 3.
		List list = new ArrayList();
		for(int i = 0 ; i < orgSubmitFlowList.size() ; i++) {
			Object[] objs = new Object[4];
			Object[] objSource = (Object[]) orgSubmitFlowList.get(i);
			objs[0] = i+1;
			objs[1] = objSource[0];
			objs[2] = objSource[2];
			objs[3] = objSource[3];
			list.add(objs);
		}
		return list;
	}

}
