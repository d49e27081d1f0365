/*
 * Serves the library-room (LibraryPO) screens. addwindow and modify prepare the shared form and
 * return the "add" view, while add, update and remove write through LibraryBD and answer with
 * printResult, returning null so that no view is chosen. list returns the list view, and list2
 * answers with a JSON page of rows filtered by domain and by the permission clause from ManagerBD.
 * The libraryPO, id, action and readerId fields carry values between the request, these methods
 * and the view through their getters and setters. Session attributes supply the domain, user and
 * org for every write and query.
 */
package com.cytenia.ezoffice.booksmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.booksmanager.bd.LibraryBD;
import com.cytenia.ezoffice.booksmanager.po.LibraryPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class LibraryAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(LibraryAction.class
			.getName());
	/**
	 * The form object must be filled before add and update run, since both dereference it; modify
	 * loads it for the edit view.
	 */
	private LibraryPO libraryPO;
	private String id;
	private String action;
	/**
	 * Built by modify from the reader org, group and employee strings; it is empty when none of
	 * them is set.
	 */
	private String readerId;// 阅读范围

	public static final String MODULE_CODE = "LibraryAction";

	public LibraryAction() {
		super();
	}

	public String remove() throws Exception {

		// The id parameter is passed to delBatch as it is, without parsing, so a batch of ids must
		// already be in the form delBatch accepts.
		id = request.getParameter("id");

		LibraryBD bd = new LibraryBD();
		bd.delBatch(id);

		// Success is reported whenever delBatch returns; an exception from it propagates instead
		// of producing a failure reply.
		printResult("success");
		return null;
	}

	public String update() throws Exception {

		HttpSession session = request.getSession(true);
		// A missing domainId falls back to "0". The other attributes below have no fallback, so a
		// session without userId, userName, orgId or orgName throws NullPointerException here.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();

		LibraryBD bd = new LibraryBD();

		// Update stamps only the domain; the created employee and org keep the submitted values,
		// unlike add.
		libraryPO.setDomainId(new Long(domainId));

		String result = bd.update(libraryPO);
		// bd.update answers with strings: "successful" maps to success, "same" maps to the
		// duplicate-name message, and anything else, including null, maps to failure.
		if (result != null && result.equals("successful")) {
			printResult("success");
		} else if (result != null && result.equals("same")) {
			printResult("所用的资料室名称已经存在，请用另一个！");
		} else {
			printResult("failure");
		}
		return null;
	}

	public String modify() throws Exception {
		action = "modify";
		id = request.getParameter("id");
		LibraryBD bd = new LibraryBD();
		// id must be a numeric string, because new Long throws NumberFormatException otherwise.
		libraryPO = bd.loadLibraryPO(new Long(id));

		// Org, group and employee are each appended only when they are not null, not empty and not
		// the literal "null", with no separator. For example, org "A", a null group and employee
		// "B" give "AB".
		readerId = "";
		if (libraryPO.getReaderOrg() != null
				&& !libraryPO.getReaderOrg().equals("")
				&& !libraryPO.getReaderOrg().equals("null")) {
			readerId += libraryPO.getReaderOrg();
		}
		if (libraryPO.getReaderGroup() != null
				&& !libraryPO.getReaderGroup().equals("")
				&& !libraryPO.getReaderGroup().equals("null")) {
			readerId += libraryPO.getReaderGroup();
		}
		if (libraryPO.getReaderEmp() != null
				&& !libraryPO.getReaderEmp().equals("")
				&& !libraryPO.getReaderEmp().equals("null")) {
			readerId += libraryPO.getReaderEmp();
		}

		// Uses the same "add" view as addwindow; the action field, "modify" here, is what tells
		// the two apart.
		return "add";
	}

	public String add() throws Exception {

		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();

		LibraryBD bd = new LibraryBD();

		// The creator employee and org come from the session and override anything submitted.
		libraryPO.setCreatedEmp(new Long(userId));
		libraryPO.setCreatedOrg(new Long(orgId));
		libraryPO.setDomainId(new Long(domainId));

		String result = bd.add(libraryPO);

		// 记录日志
		LogBD bd2 = new LogBD();
		Date logDate = new Date();
		// The log entry is written whatever bd.add returned, and userIP must be in the session or
		// this throws NullPointerException.
		bd2.log(session.getAttribute("userId").toString(), session
				.getAttribute("userName").toString(), session.getAttribute(
				"orgName").toString(), "oa_officemanager_datum", "综合办公-资料管理",
				logDate, logDate, "1", "新增资料室-" + libraryPO.getName(), session
						.getAttribute("userIP").toString(), domainId);

		if (result != null && result.equals("successful")) {
			printResult("success");
		} else if (result != null && result.equals("same")) {
			printResult("所用的资料室名称已经存在，请用另一个！");
		} else {
			printResult("failure");
		}
		return null;
	}

	public String addwindow() throws Exception {
		action = "add";
		return "add";
	}

	public String list() throws Exception {
		return "list";
	}

	public String list2() throws Exception {
		logger.debug("资料登记类型查询列表开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		// Page size is per user. startPage, when given, must parse as an int.
		int currenPageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") == null ? ""
				: request.getParameter("orderByFieldName");// 排序字段
		String orderByType = request.getParameter("orderByType") == null ? ""
				: request.getParameter("orderByType");// 排序方式
		int currentPage = 0;
		if (request.getParameter("startPage") != null
				&& request.getParameter("startPage") != null) // 当前第几页
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewsql = " po.id,po.name,po.readerName,po.conservatorName,po.manageContent ";
		String fromsql = "com.cytenia.ezoffice.booksmanager.po.LibraryPO po";
		String wheresql = "po.domainId="+domainId;
		// 权限验证
		ManagerBD bdManager = new ManagerBD();
		String path = "";// 部门路径
		String orgId = "";

		String userId = session.getAttribute("userId").toString();
		path = session.getAttribute("orgIdString").toString();
		orgId = session.getAttribute("orgId").toString();
		// Permission clause over po.createdOrg and po.createdEmp for the 维护 right of 资料管理, built
		// from the session's user, org and org path string.
		String finalWhere = bdManager.getRightFinalWhere(userId, orgId, path,
				"资料管理", "维护", "po.createdOrg", "po.createdEmp");
		// The final condition requires both the permission clause and the session's domain.
		wheresql = "where (" + finalWhere
				+ ") and po.domainId=" + domainId;

		Map varMap = new HashMap();
		String orderBySql = " order by po.id desc";
		// Rows come back as arrays in viewsql column order, which the fields array below must
		// match position by position.
		Page ezpage = PageFactory.getHibernatePage(viewsql, fromsql, wheresql,
				orderBySql);
		ezpage.setPageSize(currenPageSize);
		ezpage.setCurrentPage(currentPage);
		ezpage.setVarMap(varMap);
		List list = ezpage.getResultList();

		int pageCount = ezpage.getPageCount();
		int recordCount = ezpage.getRecordCount();

		JacksonUtil jacksonUtil = new JacksonUtil();
		String[] fields = { "id", "name", "readerName", "conservatorName", "manageContent" };
		String json = jacksonUtil.writeArrayJSON(fields, list, "id",
				"LibraryAction");
		// Wraps the rows with the paging totals. For example, 2 pages and 25 records give
		// {pager:{pageCount:2,recordCount:25},data:[...]}, with unquoted keys.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		this.printResult("success", json);

		logger.debug("资料登记类型查询列表结束");
		return null;
	}

	/**
	 * 时间限功能提供描述
	 */
	private String timeLimit(Object otl) {
		// Maps a stored limit code to a display label. Null or empty gives "", "7d" to "28d" give
		// week labels, "1m" to "12m" give month labels, and any other value gives "&nbsp;".
		if (otl == null)
			return "";
		String tl = otl.toString();
		if (tl == null || "".equals(tl))
			return "";
		else {
			String result = "&nbsp;";
			if ("7d".equals(tl))
				result = "1周";
			else if ("14d".equals(tl))
				result = "2周";
			else if ("21d".equals(tl))
				result = "3周";
			else if ("28d".equals(tl))
				result = "4周";
			else if ("1m".equals(tl))
				result = "1个月";
			else if ("2m".equals(tl))
				result = "2个月";
			else if ("3m".equals(tl))
				result = "3个月";
			else if ("4m".equals(tl))
				result = "4个月";
			else if ("5m".equals(tl))
				result = "5个月";
			else if ("6m".equals(tl))
				result = "6个月";
			else if ("7m".equals(tl))
				result = "7个月";
			else if ("8m".equals(tl))
				result = "8个月";
			else if ("9m".equals(tl))
				result = "9个月";
			else if ("10m".equals(tl))
				result = "10个月";
			else if ("11m".equals(tl))
				result = "11个月";
			else if ("12m".equals(tl))
				result = "12个月";

			return result;
		}
	}

	public LibraryPO getLibraryPO() {
		return libraryPO;
	}

	public void setLibraryPO(LibraryPO libraryPO) {
		this.libraryPO = libraryPO;
	}

	public String getReaderId() {
		return readerId;
	}

	public void setReaderId(String readerId) {
		this.readerId = readerId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
