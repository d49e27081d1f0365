/*
 * Serves attendance-import records through five actions: a list page, a paged JSON data feed,
 * single and batch deletion, and a detail view. Each action first checks the caller's right under
 * RIGHT_CODE and returns "noright" if it fails; the list page also requires the "newKq" module
 * right. The data feed builds an HQL query over import records joined to employees, pages it
 * through PageFactory and writes it as JSON. Deletes and the detail view delegate to KQBD.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQImportPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class KQImportAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(KQImportAction.class
			.getName());

	public final static String MODULE_CODE = "KQImportAction";
	public static final String PRIMARY_KEY = "id";
	public static final String RIGHT_CODE = "KQ*01*01";

	private KQImportPO record;

	public KQImportPO getRecord() {
		return record;
	}

	public void setRecord(KQImportPO record) {
		this.record = record;
	}

	/**
	 * 数据导入列表页
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecordimp_list() throws Exception {
		if (!WhirCoreModuleManager.getModuleRight("newKq")) {

			return "nomoduleright";
		}
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "kqrecordimp_list";
	}

	/**
	 * 数据导入列表页，异步获取数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecordimp_list_data() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		// Requires a domainId attribute in the session; it scopes the query to the user's domain.
		String domainId = session.getAttribute("domainId").toString();
		// Keeps only records with status '0', and joins each one to the employee who created it so
		// the creator's name can be shown.
		String whereSQL = "where po.createUserId=vo.empId and po.status='0' and vo.domainId=:domainId ";
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);

		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "");
		// Falls back to newest import first unless the check below passes; for example, "impDate"
		// with "asc" yields " order by po.impDate asc".
		String order = " order by po.impDate desc ";
		// only plain property names and a sort direction may reach the HQL
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("\\w+(\\.\\w+)*")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType)
						|| "desc".equalsIgnoreCase(orderByType))) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// A missing startPage leaves currentPage at 0; a non-numeric value throws
		// NumberFormatException.
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		String viewSQL = "po.id, po.impDate, po.beginDate, po.endDate, vo.empName, po.status";
		String fromSQL = "from com.cytenia.ezoffice.hrm.kq.po.KQImportPO po, com.cytenia.org.vo.usermanager.EmployeeVO vo";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY,
				MODULE_CODE);
		// Wraps the rows in a pager object, for example
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		// Returns null rather than a result name.
		return null;
	}

	public String kqrecordimp_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();
		// A missing or non-numeric id throws NumberFormatException; if KQBD reports false, nothing
		// is printed.
		boolean result = bd.deleteKQImportPO(new Long(request
				.getParameter(PRIMARY_KEY)));
		if (result)
			printResult("success");
		return null;
	}

	/**
	 * 批量删除
	 */
	public String kqrecordimp_batch_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();
		// Passes the raw id parameter through unparsed, so its format is left to KQBD.
		boolean result = bd.batchDelKQImportPO(request.getParameter(PRIMARY_KEY));
		if (result)
			printResult("success");
		return null;
	}

	public String kqrecordimp_show() throws Exception {
		// Unlike the other actions, the right check here is made under MODULE_CODE.
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();
		record = bd
				.loadKQImportPO(new Long(request.getParameter(PRIMARY_KEY)));
		// The loaded record is reachable both through getRecord and as the request attribute "po".
		request.setAttribute("po", record);
		return "kqrecordimp_show";
	}
}
