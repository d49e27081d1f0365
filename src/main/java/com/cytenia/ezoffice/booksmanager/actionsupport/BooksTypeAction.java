/*
 * Handles the screens and requests for maintaining material (books) types: deleting, creating and
 * editing them, filling the edit form, and listing them as JSON for combo boxes and a paged grid.
 * Each handler reads request parameters and session attributes, such as userId, orgId, orgIdString
 * and domainId, on every call. It then delegates to BooksTypeBD, LibraryBD, RecordTypeBD or
 * ManagerBD. Handlers that return null have already written their whole response through
 * printResult or printJsonResult. modify and addwindow instead put lists into request attributes
 * and return the "add" view name, and list returns the "list" view.
 */
package com.cytenia.ezoffice.booksmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.booksmanager.bd.BooksTypeBD;
import com.cytenia.ezoffice.booksmanager.bd.LibraryBD;
import com.cytenia.ezoffice.booksmanager.bd.RecordTypeBD;
import com.cytenia.ezoffice.booksmanager.po.BooksTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BooksTypeAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(BooksTypeAction.class
			.getName());
	/**
	 * add and update call methods on this object without a null check, so it must be filled from
	 * the form before they run; modify replaces it with the record loaded by id.
	 */
	private BooksTypePO booksTypePO;
	private String id;
	/**
	 * Set to "modify" or "add" so the single "add" view can tell whether it is editing or
	 * creating.
	 */
	private String action;
	private String name;
	private String libraryname;
	private String libraryId;
	private String recordId;
	private String parentId;

	/**
	 * Passed to writeArrayJSON in list2 along with the row data.
	 */
	public static final String MODULE_CODE = "BooksTypeAction";

	/**
	 * Uses the same booksTypeDelBatch call as delBatch and differs only in wording. Result 0 means
	 * the type still has child types, 2 means a material record references it, 1 means success,
	 * and any other value is reported as "failure".
	 */
	public String remove() throws Exception {
		BooksTypeBD bd = new BooksTypeBD();
		id = request.getParameter("id");
		int result = -1;
		result = bd.booksTypeDelBatch(id);
		if (result == 0) {
			printResult("该资料类型有子类型,请将其子类型删除后,再将其删除！");
		} else if (result == 2) {
			printResult("该资料类型已被某资料记录引用，请先将该资料记录删除！");
		} else if (result == 1) {
			printResult("success");
		} else {
			printResult("failure");
		}

		return null;
	}

	/**
	 * The id parameter is handed to booksTypeDelBatch unchanged, so it must already be in whatever
	 * multi-id form that method accepts. The messages use plural wording because any one of the
	 * selected types can block the delete.
	 */
	public String delBatch() throws Exception {
		BooksTypeBD bd = new BooksTypeBD();
		id = request.getParameter("id");
		int result = -1;
		result = bd.booksTypeDelBatch(id);
		if (result == 0) {
			printResult("所要删除的资料类型中含有子类型,请将其子类型删除后,再将其删除！");
		} else if (result == 2) {
			printResult("其中有的资料类型已被资料记录引用，请先将该资料记录删除！");
		} else if (result == 1) {
			printResult("success");
		} else {
			printResult("failure");
		}

		return null;
	}

	public String update() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();

		BooksTypeBD bd = new BooksTypeBD();
		// libraryId and recordId fall back to "", but new Long("") throws NumberFormatException,
		// so both parameters must be present and numeric.
		libraryId = (request.getParameter("libraryId") == null) ? ""
				: request.getParameter("libraryId");
		recordId = (request.getParameter("recordId") == null) ? ""
				: request.getParameter("recordId");
		String result = bd.booksTypeUpdate(booksTypePO, new Long(libraryId),
				new Long(recordId));
		// booksTypeUpdateBooks runs only after the type update reports "successful". On "same", a
		// name clash, or any other result, nothing further is written.
		if (result != null && result.equals("successful")) {
			bd.booksTypeUpdateBooks(booksTypePO.getId() + "", new Long(
					libraryId), new Long(recordId));
			printResult("success");
		} else {
			if (result != null && result.equals("same")) {
				printResult("所用的资料分类已经存在，请用另一个！");
			} else {
				printResult("failure");
			}
		}

		return null;
	}

	/**
	 * Fills the edit form. The session must hold userId, orgIdString and orgId, and the request
	 * must carry id, libraryId and parentId. toString() is called directly on each of them, so a
	 * missing one throws NullPointerException.
	 */
	public String modify() throws Exception {
		action = "modify";
		id = request.getParameter("id");
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgId = session.getAttribute("orgId").toString();

		BooksTypeBD bd = new BooksTypeBD();
		id = (request.getParameter("id").toString() == null) ? ""
				: request.getParameter("id").toString();

		libraryId = (request.getParameter("libraryId").toString() == null) ? ""
				: request.getParameter("libraryId").toString();
		parentId = (request.getParameter("parentId").toString() == null) ? ""
				: request.getParameter("parentId").toString();

		booksTypePO = bd.loadBooksTypePO(new Long(id));

		// 放入资料分类列表
		ManagerBD managerBD = new ManagerBD();
		boolean right1 = false;

		// Only users who hold this right get the library list. Everyone else gets a null
		// libraryList attribute, and the view has to cope with that.
		if ((managerBD.hasRightTypeName(userId, "资料管理", "维护"))) {
			right1 = true;
		}

		if (right1) {

			LibraryBD lbd = new LibraryBD();
			List lm = lbd.getMenue3(orgId, userId, orgIdString);
			request.setAttribute("libraryList", lm);

		} else {
			request.setAttribute("libraryList", null);
		}

		// 放入所属资料分类下的类型名称列表
		List libraryTypeList = bd
				.modifyLibraryTypeList(new Long(libraryId), new Long(id));
		request.setAttribute("libraryTypeList", libraryTypeList);

		// When parentId is not "0", the record types come from recordTypeForBooksTypeList, keyed
		// by this type's id, not by parentId. When it is "0", every record type in the domain is
		// offered.
		if (!parentId.equals("0")) {// 放入资料记录类型下的记录名称列表(属于该资料类型的)

			List recordTypeList = bd.recordTypeForBooksTypeList(new Long(id));
			request.setAttribute("recordTypeList", recordTypeList);
		} else {// 放入资料记录类型名称列表
			RecordTypeBD rtbd = new RecordTypeBD();
			List recordTypeList = rtbd.recordTypeList(domainId);
			request.setAttribute("recordTypeList", recordTypeList);
		}

		return "add";
	}

	/**
	 * domainId defaults to "0" when the session has none, so Long.valueOf never sees null here. It
	 * is stamped on the PO before booksTypeADD saves it.
	 */
	public String add() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();

		BooksTypeBD bd = new BooksTypeBD();
		libraryId = (request.getParameter("libraryId") == null) ? ""
				: request.getParameter("libraryId");
		recordId = (request.getParameter("recordId") == null) ? ""
				: request.getParameter("recordId");
		booksTypePO.setDomainId(Long.valueOf(domainId));
		String result = bd.booksTypeADD(booksTypePO, new Long(libraryId),
				new Long(recordId));
		if (result != null && result.equals("successful")) {
			printResult("success");
		} else {
			if (result != null && result.equals("same")) {
				printResult("所用的资料分类名称已经存在，请用另一个！");
			} else {
				printResult("failure");
			}
		}

		return null;
	}

	/**
	 * Uses the same permission check as modify. libraryTypeList is set to null because no library
	 * has been chosen yet, and the view fetches it later through listBookType.
	 */
	public String addwindow() throws Exception {
		action = "add";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgId = session.getAttribute("orgId").toString();
		// 放入资料分类列表
		ManagerBD managerBD = new ManagerBD();
		boolean right1 = false;

		if ((managerBD.hasRightTypeName(userId, "资料管理", "维护"))) {
			right1 = true;
		}

		if (right1) {
			LibraryBD lbd = new LibraryBD();
			List lm = lbd.getMenue3(orgId, userId, orgIdString);
			request.setAttribute("libraryList", lm);
		} else {

			request.setAttribute("libraryList", null);
		}

		// 放入资料记录类型名称列表
		RecordTypeBD recordTypeBD = new RecordTypeBD();
		List recordTypeList = recordTypeBD.recordTypeList(domainId);
		request.setAttribute("recordTypeList", recordTypeList);

		request.setAttribute("libraryTypeList", null);
		return "add";
	}

	/**
	 * Builds combo-box JSON of the types in one library, always led by a "0" placeholder entry.
	 * Each row is read as obj[0] id, obj[1] name, obj[2] a marker string and obj[3] level. With no
	 * libraryId, only the placeholder is returned.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String listBookType() throws Exception {
		String result = "";
		WriteArrayJSON wjson = new WriteArrayJSON();

		BooksTypeBD bd = new BooksTypeBD();

		libraryId = (request.getParameter("libraryId") == null) ? "" : request
				.getParameter("libraryId");
		id = (request.getParameter("id") == null) ? "" : request
				.getParameter("id");
		List list1 = new ArrayList();

		Object obj1[] = new Object[2];
		obj1[0] = "0";
		obj1[1] = "--请选择--";
		list1.add(obj1);

		if (libraryId != null && !libraryId.equals("")) {
			List list = bd.libraryTypeList(new Long(libraryId));
			if (list != null && list.size() > 0) {

				for (int i = 0; i < list.size(); i++) {
					Object obj[] = (Object[]) list.get(i);
					boolean bl = false;

					// When an id is given, a row is dropped if obj[0] is null or obj[2] contains
					// "$id$". For example, with id 12 a row whose obj[2] is "$3$12$" is skipped.
					// Without an id, every row is kept.
					if (id != null && !id.equals("")) {
						int index = -1;
						String tmp = "";
						String booksTypeId = "$" + id + "$";
						tmp = obj[2].toString();

						index = tmp.indexOf(booksTypeId);
						if (obj[0] != null && index == -1) {
							bl = true;
						} else {
							bl = false;
						}
					} else {
						bl = true;
					}
					if (bl) {
						String typeName = "";
						// Indents by level: each level above 1 adds one full-width space. A
						// level-3 name therefore gets two leading spaces, and level 1 or below
						// gets none. obj[3] must parse as an int.
						int level = Integer.parseInt(obj[3].toString());
						typeName = obj[1].toString();
						for (int j = 1; j < level; j++) {
							typeName = "　" + typeName;
						}
						Object obj2[] = new Object[2];
						obj2[0] = obj[0];
						obj2[1] = typeName;
						list1.add(obj2);
					}
				}

			}
		}
		String[] arr = new String[] { "id", "text" };
		JacksonUtil json = new JacksonUtil();
		result = wjson.writeArrayJSON_Combobox(arr, list1, "0");
		logger.debug(result);
		printJsonResult(result);

		return null;
	}

	/**
	 * Fills the record-type combo box. A missing parentId becomes "", which is not "0", so
	 * Long.valueOf("") throws NumberFormatException; callers must send "0" or a numeric id.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String listRecordType() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String result = "";
		WriteArrayJSON wjson = new WriteArrayJSON();

		BooksTypeBD bd = new BooksTypeBD();

		String parentId = (request.getParameter("parentId") == null) ? ""
				: request.getParameter("parentId");
		List list = null;
		if (!parentId.equals("0")) {
			list = bd.recordTypeForBooksTypeList(Long.valueOf(parentId));
		} else {// 放入资料记录类型名称列表
			RecordTypeBD rtbd = new RecordTypeBD();
			list = rtbd.recordTypeList(domainId);
		}

		List list1 = new ArrayList();

		Object obj1[] = new Object[2];
		obj1[0] = "0";
		obj1[1] = "--请选择--";
		list1.add(obj1);

		// Copies only obj[0] and obj[1] of each row into id/text pairs after the placeholder.
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				Object obj[] = (Object[]) list.get(i);

				String typeName = "";

				typeName = obj[1].toString();
				Object obj2[] = new Object[2];
				obj2[0] = obj[0];
				obj2[1] = typeName;
				list1.add(obj2);
			}

		}

		String[] arr = new String[] { "id", "text" };
		JacksonUtil json = new JacksonUtil();
		result = wjson.writeArrayJSON_Combobox(arr, list1, "0");
		logger.debug(result);
		printJsonResult(result);

		return null;
	}

	/**
	 * Only returns the grid page; the rows are fetched separately through list2.
	 */
	public String list() throws Exception {
		return "list";
	}

	/**
	 * Returns one page of types as JSON. The page comes from startPage and defaults to 0; a
	 * non-numeric value throws NumberFormatException. The page size comes from the user's
	 * settings.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String list2() throws Exception {
		logger.debug("资料登记类型查询列表开始");
		HttpSession session = request.getSession(true);
		String userId = "";
		String orgIdString = "";
		String orgId = "";
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// 排序方向只允许 asc / desc
		if (!"asc".equalsIgnoreCase(orderByType)
				&& !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		int currentPage = (request.getParameter("startPage") != null) ? Integer
				.parseInt(request.getParameter("startPage")) : 0;
		// These eight columns map by position onto the eight keys in arr below, so both lists must
		// change together.
		String viewSQL = "a.id,a.name,a.library.name,a.level,a.library.id,a.recordType.recordName,a.parentId,a.sortCode";
		String fromSQL = "com.cytenia.ezoffice.booksmanager.po.BooksTypePO a join a.library";
		String whereSQL = "";
		ManagerBD managerBD = new ManagerBD();

		userId = session.getAttribute("userId").toString();
		orgIdString = session.getAttribute("orgIdString").toString();
		orgId = session.getAttribute("orgId").toString();
		String where = managerBD.getRightFinalWhere(userId, orgId, orgIdString,
				"资料管理", "维护", "a.library.createdOrg", "a.library.createdEmp");
		Map varMap = new HashMap();
		String condition = "";
		// 查询条件
		if (name != null && !"".equals(name)) {
			// Filters are bound as named parameters with wildcards on both sides. For example,
			// name "hist" binds :name to "%hist%".
			condition += " and a.name like :name ";
			varMap.put("name", "%" + name + "%");
		}
		if (libraryname != null && !"".equals(libraryname)) {
			condition += " and a.library.name like :libraryname ";
			varMap.put("libraryname", "%" + libraryname + "%");
		}

		// A row is visible if it passes the ManagerBD rights clause or if the library's
		// conservator string contains "$userId$". In both cases the row must also belong to the
		// session's domain.
		whereSQL = "where ((" + where + ") or a.library.conservator like '%$"
				+ userId + "$%') and a.domainId=" + domainId + condition;

		String order = " order by a.id desc";

		// Only sortCode, libraryName and recordName change the ordering. Any other field name
		// keeps "a.id desc". An empty orderByType leaves the database's default direction.
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			if (orderByFieldName.equals("sortCode")) {
				order = " order by a." + orderByFieldName + " " + orderByType;
			} else if (orderByFieldName.equals("libraryName")) {
				order = " order by a.library.name  " + orderByType;
			} else if (orderByFieldName.equals("recordName")) {
				order = " order by a.recordType.recordName  " + orderByType;
			}
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] arr = new String[] { "id", "name", "libraryName", "level",
				"libraryId", "recordName", "parentId", "sortCode" };
		String json = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
		// The pager wrapper is built by string concatenation with unquoted keys:
		// {pager:{pageCount:N,recordCount:M},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		logger.debug("资料登记类型查询列表结束");
		return null;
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

	public BooksTypePO getBooksTypePO() {
		return booksTypePO;
	}

	public void setBooksTypePO(BooksTypePO booksTypePO) {
		this.booksTypePO = booksTypePO;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLibraryname() {
		return libraryname;
	}

	public void setLibraryname(String libraryname) {
		this.libraryname = libraryname;
	}

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	/**
	 * modify fills this field from the request, while listRecordType reads its own local parentId
	 * and does not touch it.
	 */
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
