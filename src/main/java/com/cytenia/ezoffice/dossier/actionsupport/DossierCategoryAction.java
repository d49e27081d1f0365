/*
 * Serves the archive category settings screens: page forwards, paged JSON listings of top-level
 * and child categories, HTML option lists for choosing a parent, and create, modify and delete
 * through DossierBD. Each action reads request parameters and the form-bound dossierCategoryPo,
 * name and id fields. The session attributes userId, orgId and domainId scope every query, and
 * domainId falls back to 0 when absent. The listings build HQL fragments for a Hibernate-backed
 * Page and wrap JacksonUtil output in a pager envelope, while the ajax loaders assemble JSON by
 * hand and pass free text through escapeJson. Saves and modifies run a duplicate-name check first
 * and write "success" only when the DossierBD call returns true.
 */
package com.cytenia.ezoffice.dossier.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;
import com.cytenia.ezoffice.dossier.vo.DossierCategoryVO;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 档案类别设置Action
 */
@SuppressWarnings("unchecked")
public class DossierCategoryAction extends BaseActionSupport {

	/**
	 * Used only for debug output of save, modify and delete results and of the JSON built by the
	 * ajax loaders.
	 */
	private static Logger logger = Logger.getLogger(DossierCategoryAction.class
			.getName());
	/**
	 * Bound from the submitted form for add and modify; load, subLoad and the ajax loaders
	 * overwrite it with the row they read, so its content depends on which action ran on this
	 * instance.
	 */
	private DossierCategoryPO dossierCategoryPo;
	/**
	 * Optional name filter; when not empty, both paged listings add a substring LIKE match on
	 * po.name.
	 */
	private String name;
	/**
	 * Category id used by load and delete; it is parsed with new Long, so a non-numeric value
	 * throws NumberFormatException.
	 */
	private String id;
	/**
	 * Passed to JacksonUtil.writeArrayJSON with the id column, and to judgeCallRight in load and
	 * subLoad.
	 */
	public static final String MODULE_CODE = "DossierAction";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DossierCategoryPO getDossierCategoryPo() {
		return dossierCategoryPo;
	}

	public void setDossierCategoryPo(DossierCategoryPO dossierCategoryPo) {
		this.dossierCategoryPo = dossierCategoryPo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 档案类目设置首页
	 * 
	 * @return
	 */
	public String list() {
		// 检验用户菜单权限
		if (!judgeCallRight("", "07*99*01")) {
			// Returned when judgeCallRight rejects the menu right code; otherwise the "list" view
			// is shown.
			return "noright";
		}
		return "list";
	}

	/**
	 * 子类目设置首页
	 * 
	 * @return
	 */
	public String subList() {
		// Only forwards to the view and makes no right check here.
		return "subList";
	}

	/**
	 * 获得档案类别一级条目分页列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getList() throws Exception {

		// userId and orgId must be in the session, because toString on a missing attribute throws
		// NullPointerException; only domainId has a default.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());

		int pageSize = CommonUtils.getUserPageSize(request);
		// Page index defaults to 0; a non-numeric startPage makes Integer.parseInt throw.
		int currentPage = 0;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		// getRightFinalWhere returns a condition keyed on po.createdOrg and po.createdEmp, which
		// is appended below after " and ", so it must be a complete boolean expression.
		ManagerBD managerBD = new ManagerBD();
		// 根据登陆用户获取权限
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"07*99*01", "po.createdOrg", "po.createdEmp");
		// 功能代码构造where条件
		viewSQL.append("po.id,po.name,po.level,po.orgName,po.createdEmp");
		// The entity's fully qualified class name is the from clause, so these buffers form HQL,
		// not table SQL.
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierCategoryPO po");
		// Restricts the listing to level-1 rows of the current domain; :domainId is bound from
		// varMap below.
		whereSQL.append("where po.level=1 and po.domainId =:domainId ");
		whereSQL.append(" and " + rigthtwhere + "  ");
		Map varMap = new HashMap();
		// domainId is stored as a String, e.g. 0 becomes "0", and Page receives it that way.
		varMap.put("domainId", domainId + "");
		// 拼接条件
		if (!CommonUtils.isEmpty(name)) {
			whereSQL.append("and po.name like :name ");
			// The name is wrapped in % signs for a contains match, e.g. "doc" becomes "%doc%".
			varMap.put("name", "%" + name + "%");
		}
		// Sorting by baseId and then idStr keeps each series together so its rows come out in
		// order.
		orderSQL
				.append(" order by po.baseId, po.idStr, po.level, po.parentId, po.sort ");

		// Page size, current page and bound variables must all be set before getResultList runs
		// the query.
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		// 设置分页参数
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Each row is an Object[] in viewSQL column order: id, name, level, orgName, createdEmp.
		List<Object[]> list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// json串的生成
		JacksonUtil util = new JacksonUtil();
		// Must match the viewSQL columns one for one and in the same order, because JacksonUtil
		// pairs names with row positions.
		String[] fields = { "id", "name", "level", "orgName", "createdEmp" };
		// 要展示的字段
		String json = util.writeArrayJSON(fields, list, "id", MODULE_CODE);
		// The keys pager, pageCount, recordCount and data are left unquoted in this envelope, e.g.
		// {pager:{pageCount:3,recordCount:42},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		// Returns null because printResult has already written the response.
		return null;

	}

	/**
	 * 获得档案类别子级条目分页列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String selectSubList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		// userId must be a numeric session attribute, otherwise new Long throws.
		Long userId = new Long(session.getAttribute("userId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		// 功能代码构造where条件
		viewSQL
				.append("po.id,po.name,po.level,po.orgName,po.adminId,po.createdEmp,po.categoryCode,po.categoryRemark,po.baseId,po.idStr ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierCategoryPO po ");
		// There is no level filter, so every level in the domain is listed, narrowed only by admin
		// and name.
		whereSQL.append("where po.domainId =:domainId ");
		Map varMap = new HashMap();
		varMap.put("domainId", domainId + "");
		// 拼接管理员条件条件
		if (!CommonUtils.isEmpty(userId)) {
			// The id is wrapped in $ signs, e.g. userId 5 gives "%$5$%", which matches the token
			// $5$ inside adminId but not $15$ or $51$.
			whereSQL.append("and po.adminId like :userId ");
			varMap.put("userId", "%$" + userId + "$%");
		}
		// 拼接档案名称条件
		if (!CommonUtils.isEmpty(name)) {
			whereSQL.append("and po.name like :name ");
			varMap.put("name", "%" + name + "%");
		}
		orderSQL
				.append(" order by po.baseId, po.idStr, po.level, po.parentId, po.sort ");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		// 设置分页参数
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		// Each ten-column row is extended by addLength so that index 10 can hold the indent
		// string.
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		String space = "";
		for (Object[] item : list) {
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			space = "";
			// obj[2] is the level column; level N yields N-1 "&nbsp;&nbsp;" pairs, e.g. level 3
			// gives four non-breaking spaces and level 1 gives "".
			for (int i = 1; i < Integer.parseInt(obj[2].toString()); i++) {
				space += "&nbsp;&nbsp;";
			}
			obj[10] = space;
			newList.add(obj);
		}
		// The listing JSON is built from the extended rows, while pageCount and recordCount still
		// come from the Page.
		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// Eleven names: the ten selected columns plus "space", which reads the extended slot at
		// index 10.
		String[] fields = { "id", "name", "level", "orgName", "adminId",
				"createdEmp", "categoryCode", "categoryRemark", "baseId",
				"idStr", "space" };
		String json = util.writeArrayJSON(fields, list, "id", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;

	}

	/**
	 * 获取权限、调整页面
	 * 
	 * @return
	 */
	public String add() {
		// The scope string from getManagerRange is handed to the add form as rightScope.
		String rightScope = "";
		rightScope = getManagerRange();
		request.setAttribute("rightScope", rightScope);
		return "addcategory";
	}

	/**
	 * 异步加载该系列类目下拉选项及一级类目的可见范围
	 * 
	 * @return
	 */
	public String selectParentCategory() {
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		String json = null;
		// Defaults to -1 when no baseId parameter is sent; a non-numeric value makes new Long
		// throw.
		Long baseId = new Long(-1);
		if (!CommonUtils.isEmpty(request.getParameter("baseId"))) {
			baseId = new Long(request.getParameter("baseId"));
		}

		List categoryList = null;
		// Passes the neutral condition "1=1", where subLoad and getSubList pass a clause that
		// leaves out the current category.
		categoryList = dossierBD.getDossierCategoryList(userId, orgId,
				domainId, null, baseId, "1=1");

		String space = "";
		StringBuffer selectJosn = new StringBuffer();
		DossierCategoryPO po;
		if (categoryList != null && categoryList.size() > 0) {
			for (int i = 0; i < categoryList.size(); i++) {
				po = (DossierCategoryPO) categoryList.get(i);
				space = "";
				// Same indentation rule as selectSubList: level 2 gets one "&nbsp;&nbsp;" before
				// the name.
				for (int j = 1; j < Integer.parseInt(po.getLevel()); j++) {
					space += "&nbsp;&nbsp;";
				}
				// Each option carries the category id as its value and the level in a property
				// attribute; the name is encoded with FormHelper.encodeHTML and prefixed with the
				// indent.
				selectJosn.append("<option value='" + po.getId() + "'");
				selectJosn.append(" property='" + po.getLevel() + "'");
				selectJosn.append(" >");
				selectJosn.append(space + FormHelper.encodeHTML(po.getName()));
				selectJosn.append("</option>");
			}
		}

		String lookUserId = "";
		String lookUser = "";
		String parentId = "";
		// 获得该二级类目所在一级类目的可见人员及ID字段
		if (!CommonUtils.isEmpty(baseId)) {
			dossierCategoryPo = dossierBD.loadDossierCategory(baseId.longValue());
			lookUserId = dossierCategoryPo.getLookUserId() == null ? ""
					: dossierCategoryPo.getLookUserId();
			lookUser = dossierCategoryPo.getLookUser() == null ? ""
					: dossierCategoryPo.getLookUser();
			parentId = dossierCategoryPo.getParentId() == null ? ""
					: dossierCategoryPo.getParentId().toString();
		}

		// The option HTML, lookUserId and lookUser go through escapeJson; parentId is a number's
		// toString or "", so it is inserted as it is.
		json = "{\"selectJosn\":\"" + escapeJson(selectJosn.toString()) + "\","
				+ "\"lookUserId\":\"" + escapeJson(lookUserId) + "\","
				+ "\"lookUser\":\"" + escapeJson(lookUser) + "\","
				+ "\"parentId\":\"" + parentId + "\"}";

		logger.debug("json--异步加载--->" + json);
		printJsonResult(json);
		return null;
	}


	/**
	 * Makes a string safe to place between double quotes in a hand-built JSON literal. Backslashes
	 * are doubled first so the backslashes added for quotes and newlines are not doubled again,
	 * e.g. a"b becomes a\"b and a\b becomes a\\b. "</" becomes "<\/" so the text cannot close a
	 * surrounding script element, and a JSON parser still reads \/ as /. A null argument throws
	 * NullPointerException, so every caller passes strings already defaulted to "".
	 */
	private static String escapeJson(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("</", "<\\/");
	}

	/**
	 * 查找其子级类目
	 * 
	 * @return
	 */
	public String subNew() {
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());

		// Starts at 1 so that the first lookup fetches the top-level categories the user may
		// manage.
		Integer level = new Integer(1);
		List fristCategory = null;
		// 获得父类目,只有他有管理权限时才能看到列表

		fristCategory = dossierBD.getDossierCategoryList(userId, null,
				domainId, level, null, null);
		// The series defaults to the first top-level category returned, or -1 when there is none.
		Long baseId = new Long(-1);
		if (fristCategory != null && fristCategory.size() > 0) {
			DossierCategoryPO po = (DossierCategoryPO) fristCategory.get(0);
			baseId = po.getId();
		}
		// 获得传入的父类目级别
		if (!CommonUtils.isEmpty(request.getParameter("level"))) {
			// The page passes the child level, and the parent level is one less, e.g. level=3 is
			// stored as 2.
			level = new Integer(
					Integer.parseInt(request.getParameter("level")) - 1);
		}
		// 获得传入的该系列一级类目ID
		if (!CommonUtils.isEmpty(request.getParameter("baseId"))) {
			// An explicit baseId parameter overrides the default series chosen above.
			baseId = new Long(request.getParameter("baseId"));
		}
		List categoryList = null;
		// 获得该系列档案类目信息
		categoryList = dossierBD.getDossierCategoryList(userId, orgId,
				domainId, null, baseId, "1=1");
		// The view receives the top-level list, the full series list, the parent level and the
		// series id.
		request.setAttribute("fristCategory", fristCategory);
		request.setAttribute("categoryList", categoryList);
		request.setAttribute("level", level);
		request.setAttribute("baseId", baseId);
		return "subNew";
	}

	/**
	 * 添加一级类目，但是未修改档案编码、备注信息，之后通过修改该类目修改档案编码、备注信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String addcategory() throws Exception {
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		// 同一单位下同名的一级类目应该不能存在
		if (dossierBD.checkDossierCategory(null, dossierCategoryPo.getName(),
				domainId) == Boolean.TRUE) {
			// The check passes a null id, where modify passes the edited row's id, and a match
			// stops the save with this message.
			printResult("该一级类目已经存在，请重新输入！");
			return null;
		}

		DossierCategoryVO dossierCategoryVO = new DossierCategoryVO();
		dossierCategoryVO.setName(dossierCategoryPo.getName());
		// The level comes from the form unchanged; the action does not force it to 1.
		dossierCategoryVO.setLevel(dossierCategoryPo.getLevel()); // 默认为1级
		dossierCategoryVO.setSort(dossierCategoryPo.getSort());
		dossierCategoryVO.setAdminId(dossierCategoryPo.getAdminId());
		dossierCategoryVO.setAdminName(dossierCategoryPo.getAdminName());
		dossierCategoryVO.setOrgId(dossierCategoryPo.getOrgId());
		dossierCategoryVO.setOrgName(dossierCategoryPo.getOrgName());
		// String.valueOf on a missing attribute yields "null", which new Long rejects with
		// NumberFormatException.
		dossierCategoryVO.setCreatedEmp(new Long(String.valueOf(session
				.getAttribute("userId"))));
		dossierCategoryVO.setCreatedOrg(new Long(String.valueOf(session
				.getAttribute("orgId"))));
		dossierCategoryVO.setDomainId(domainId);

		// When the save returns false nothing is written, and the client gets an empty response.
		boolean result = dossierBD.saveDossierCategory(dossierCategoryVO);
		logger.debug("result--新增一级类目--->" + result);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 
	 * 新增子类目
	 * 
	 * @return
	 * @throws Exception
	 */
	public String subAdd() throws Exception {
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);

		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());

		// Both parameters are required: Long.valueOf throws NumberFormatException on null or
		// non-numeric input.
		Long parentId = Long.valueOf(request.getParameter("parentId"));
		Long baseId = Long.valueOf(request.getParameter("baseId"));
		// 同一父类目下同名的子类目不能存在
		if (dossierBD.checkDossierCategorySub(null,
				dossierCategoryPo.getName(), parentId, domainId) == Boolean.TRUE) {
			printResult("该子类目已经存在，请重新输入！");
			return null;
		}

		DossierCategoryVO dossierCategoryVO = new DossierCategoryVO();
		dossierCategoryVO.setName(dossierCategoryPo.getName());
		dossierCategoryVO.setLevel(dossierCategoryPo.getLevel());
		dossierCategoryVO.setSort(dossierCategoryPo.getSort());

		// Series and parent come from request parameters rather than from the bound
		// dossierCategoryPo.
		dossierCategoryVO.setBaseId(baseId);
		dossierCategoryVO.setParentId(parentId);
		// 档案可见范围
		dossierCategoryVO.setLookUser(dossierCategoryPo.getLookUser());
		dossierCategoryVO.setLookUserId(dossierCategoryPo.getLookUserId());

		dossierCategoryVO.setCreatedEmp(new Long(String.valueOf(session
				.getAttribute("userId"))));
		dossierCategoryVO.setCreatedOrg(new Long(String.valueOf(session
				.getAttribute("orgId"))));
		dossierCategoryVO.setDomainId(domainId);
		dossierCategoryVO.setCategoryCode(dossierCategoryPo.getCategoryCode());
		dossierCategoryVO.setCategoryRemark(dossierCategoryPo
				.getCategoryRemark());

		boolean result = dossierBD.saveDossierCategorySub(dossierCategoryVO);
		logger.debug("result--新增子类目--->" + result);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 获得一级类目细节
	 * 
	 * @return
	 * @throws Exception
	 */
	public String load() throws Exception {
		// Note the argument order differs from list(): the module code comes first and the right
		// code is empty.
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		String rightScope = "";
		rightScope = getManagerRange();
		request.setAttribute("rightScope", rightScope);
		// id must be set and numeric, otherwise new Long throws before anything is loaded.
		Long categoryId = new Long(id);
		DossierBD dossierBD = new DossierBD();
		// The loaded row replaces the bound field so the "load" view can read it through
		// getDossierCategoryPo.
		dossierCategoryPo = dossierBD.loadDossierCategory(categoryId);
		this.setDossierCategoryPo(dossierCategoryPo);
		return "load";
	}

	/**
	 * 获得子级类目
	 * 
	 * @return
	 * @throws Exception
	 */
	public String subLoad() throws Exception {
		// Same right check as load().
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());

		Integer level = new Integer(1);
		List fristCategory = null;
		// 获得一级类目,只有他有管理权限时才能看到列表
		fristCategory = dossierBD.getDossierCategoryList(userId, null,
				domainId, level, null, null);
		// The same defaulting as subNew: the first manageable top-level category, or -1.
		Long baseId = new Long(-1);
		if (fristCategory != null && fristCategory.size() > 0) {
			DossierCategoryPO po = (DossierCategoryPO) fristCategory.get(0);
			baseId = po.getId();
		}
		// 获得传入的一级类目级别
		if (!CommonUtils.isEmpty(request.getParameter("level"))) {
			level = new Integer(
					Integer.parseInt(request.getParameter("level")) - 1);
		}
		// 获得传入的该系列一级类目ID
		if (!CommonUtils.isEmpty(request.getParameter("baseId"))) {
			baseId = new Long(request.getParameter("baseId"));
		}
		List categoryList = null;
		// 获得该系列档案类目信息
		String id = request.getParameter("id");
		// 只允许数字ID拼入查询条件
		if (id != null && !id.matches("-?\\d+")) {
			// Only a signed integer reaches the HQL fragment, e.g. "12" gives "1=1 and po.id
			// !=12", while "abc" becomes -1, which excludes nothing.
			id = "-1";
		}
		categoryList = dossierBD.getDossierCategoryList(userId, orgId,
				domainId, null, baseId, "1=1 and po.id !=" + id);
		request.setAttribute("fristCategory", fristCategory);
		request.setAttribute("categoryList", categoryList);
		// Re-reads the raw parameter, so this page needs a numeric id; the checked copy above is
		// used only in the exclusion clause.
		Long categoryId = new Long(request.getParameter("id"));
		dossierCategoryPo = dossierBD.loadDossierCategory(categoryId);
		this.setDossierCategoryPo(dossierCategoryPo);

		// The edited category's own parent id, exposed for the parent picker.
		request.setAttribute("parentId", dossierCategoryPo.getParentId());

		// 子级类目的baseId
		DossierCategoryPO basePO = dossierBD.loadDossierCategory(dossierCategoryPo.getBaseId());
		// baseName is the series base's name, and the baseId attribute is that base row's own
		// baseId.
		request.setAttribute("baseName", basePO.getName());
		request.setAttribute("baseId", basePO.getBaseId());

		// 子级类目的parentId(一级类目)
		DossierCategoryPO parentPO = dossierBD.loadDossierCategory(dossierCategoryPo.getParentId());
		// The parent row is guarded against null, so the three parent attributes are missing when
		// no parent is found.
		if (parentPO != null) {
			request.setAttribute("parentName", parentPO.getName());
			request.setAttribute("fromParentRange", parentPO.getLookUserId());
			request.setAttribute("parentParentId", parentPO.getParentId());
		}

		return "subLoad";
	}

	/**
	 * 修改一级类目
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modify() throws Exception {
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		// 同一单位下同名的一级类目应该不能存在
		if (dossierBD.checkDossierCategory(dossierCategoryPo.getId(),
				dossierCategoryPo.getName(), domainId) == Boolean.TRUE) {
			printResult("该一级类目已经存在，请重新输入！");
			return null;
		}

		DossierCategoryVO dossierCategoryVO = new DossierCategoryVO();
		// Modify keeps the id from the form, and the duplicate check above excludes this id so
		// renaming to the same name passes.
		dossierCategoryVO.setId(dossierCategoryPo.getId());
		dossierCategoryVO.setName(dossierCategoryPo.getName());
		dossierCategoryVO.setLevel(dossierCategoryPo.getLevel()); // 默认为1级
		dossierCategoryVO.setSort(dossierCategoryPo.getSort());
		dossierCategoryVO.setAdminId(dossierCategoryPo.getAdminId());
		dossierCategoryVO.setAdminName(dossierCategoryPo.getAdminName());
		dossierCategoryVO.setOrgId(dossierCategoryPo.getOrgId());
		// Only name, level, sort, admin and organisation fields are sent; createdEmp and
		// createdOrg are left untouched.
		dossierCategoryVO.setOrgName(dossierCategoryPo.getOrgName());

		boolean result = dossierBD.modifyDossierCategory(dossierCategoryVO);
		logger.debug("result--修改一级类目设置信息--->" + result);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 修改档案子类目信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String subModify() throws Exception {
		boolean result = false;
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());

		// Required parameters, parsed the same way as in subAdd.
		Long parentId = Long.valueOf(request.getParameter("parentId"));
		Long baseId = Long.valueOf(request.getParameter("baseId"));
		// 同一父类目下同名的子类目不能存在
		if (dossierBD.checkDossierCategorySub(dossierCategoryPo.getId(),
				dossierCategoryPo.getName(), parentId, domainId) == Boolean.TRUE) {
			printResult("该子类目已经存在，请重新输入！");
			return null;
		}

		DossierCategoryVO dossierCategoryVO = new DossierCategoryVO();
		dossierCategoryVO.setId(dossierCategoryPo.getId());
		dossierCategoryVO.setName(dossierCategoryPo.getName());
		dossierCategoryVO.setLevel(dossierCategoryPo.getLevel());
		dossierCategoryVO.setSort(dossierCategoryPo.getSort());
		// 档案可见范围
		dossierCategoryVO.setLookUser(dossierCategoryPo.getLookUser());
		dossierCategoryVO.setLookUserId(dossierCategoryPo.getLookUserId());
		// baseId and parentId come from the request, so a category can be moved to another parent
		// by this update.
		dossierCategoryVO.setBaseId(baseId);
		dossierCategoryVO.setParentId(parentId);
		dossierCategoryVO.setCategoryCode(dossierCategoryPo.getCategoryCode());
		dossierCategoryVO.setCategoryRemark(dossierCategoryPo
				.getCategoryRemark());
		result = dossierBD.modifyDossierCategorySub(dossierCategoryVO);
		logger.debug("result--修改子类目设置信息--->" + result);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 删除档案类别信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		// Stays false, and nothing is printed, when id is empty.
		boolean result = false;
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		Long userId = new Long(session.getAttribute("userId").toString());
		// 获取类目ID(不管是一级还是二级)
		if (!CommonUtils.isEmpty(id)) {
			// A category that is referenced is never deleted and gets this message instead.
			Boolean flag = dossierBD.isReferencedCategory(new Long(id), userId,
					domainId);
			if (flag == Boolean.TRUE) {
				printResult("该类目或子类目已被引用，不能删除！");
				return null;
			} else {
				Long categoryId = new Long(id);
				// 删除档案类目设置信息
				result = dossierBD.deleteDossierCategory(categoryId);
			}
		}

		logger.debug("result--删除类目设置信息--->" + result);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 异步加载档案类目的可见范围及组织信息
	 */
	public String loadDossierCategory() {
		String categoryId = request.getParameter("categoryId");
		DossierBD dossierBD = new DossierBD();
		String lookUserId = "";
		String lookUser = "";
		String parentId = "";
		String orgId = "";
		String orgName = "";
		if (!CommonUtils.isEmpty(categoryId)) {
			// categoryId must be numeric when present; Long.valueOf throws otherwise.
			dossierCategoryPo = dossierBD.loadDossierCategory(Long
					.valueOf(categoryId));
			lookUserId = dossierCategoryPo.getLookUserId() == null ? ""
					: dossierCategoryPo.getLookUserId();
			lookUser = dossierCategoryPo.getLookUser() == null ? ""
					: dossierCategoryPo.getLookUser();
			parentId = dossierCategoryPo.getParentId() == null ? ""
					: dossierCategoryPo.getParentId().toString();
			
			// orgId is wrapped in asterisks, e.g. 12 becomes "*12*", and orgName gets a trailing
			// comma, e.g. "Finance" becomes "Finance,".
			orgId = dossierCategoryPo.getOrgId() == null ? ""
					: "*"+ dossierCategoryPo.getOrgId().toString()+"*";
			orgName = dossierCategoryPo.getOrgName() == null ? ""
					:  dossierCategoryPo.getOrgName().toString()+",";
		}

		// 组织信息封装为json串
		String json = "";
		// lookUserId and lookUser go through escapeJson; parentId, orgId and orgName are inserted
		// as they are.
		json = "{\"lookUserId\":\"" + escapeJson(lookUserId) + "\",\"lookUser\":\""
				+ escapeJson(lookUser) + "\",\"parentId\":\"" + parentId + "\"," 
				+ "\"orgId\":\"" + orgId	+ "\",\"orgName\":\"" + orgName + "\"}";

		logger.debug("json--异步加载--->" + json);
		printJsonResult(json);
		return null;
	}

	/**
	 * 异步加载该系列类目下拉选项（排除当前类目）及首个类目的可见范围
	 */
	public String getSubList() {
		DossierBD dossierBD = new DossierBD();
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());

		// Defaults to -1 when no baseId is given.
		Long baseId = new Long(-1);

		// 获得传入的该系列一级类目ID
		if (!CommonUtils.isEmpty(request.getParameter("baseId"))) {
			baseId = new Long(request.getParameter("baseId"));
		}
		List categoryList = null;
		// 获得该系列档案类目信息
		String id = request.getParameter("id");
		// 只允许数字ID拼入查询条件
		if (id != null && !id.matches("-?\\d+")) {
			// Same rule as subLoad: a non-numeric id becomes -1 before it is placed in the
			// exclusion clause.
			id = "-1";
		}
		categoryList = dossierBD.getDossierCategoryList(userId, orgId,
				domainId, null, baseId, "1=1 and po.id !=" + id);
		StringBuffer sbAjaxReturn = new StringBuffer();

		String lookUserId = "";
		String lookUser = "";
		String parentId = "";
		// 生成类目下拉列表，第一个类目默认选中
		for (int i = 0; i < categoryList.size(); i++) {
			DossierCategoryPO po = (DossierCategoryPO) categoryList.get(i);
			String space = "";
			for (int j = 1; j < Integer.parseInt(po.getLevel()); j++) {
				space += "&nbsp;&nbsp;";
			}
			sbAjaxReturn.append("<option value='" + po.getId() + "'");
			// The first option is marked selected, and its visibility fields are loaded below, so
			// the returned lookUser values describe the default choice.
			if (i == 0) {
				sbAjaxReturn.append(" selected");
			}
			// Each option's id attribute is "subLevel_" plus its level, e.g. subLevel_2.
			sbAjaxReturn.append(" id='subLevel_" + po.getLevel() + "'");
			sbAjaxReturn.append(" >");
			sbAjaxReturn.append(space + FormHelper.encodeHTML(po.getName()));
			sbAjaxReturn.append("</option>");
			// 默认选中的档案类目重新加载可见范围
			if (i == 0 && !CommonUtils.isEmpty(po.getId())) {
				dossierCategoryPo = dossierBD.loadDossierCategory(po.getId());
				lookUserId = dossierCategoryPo.getLookUserId() == null ? ""
						: dossierCategoryPo.getLookUserId();
				lookUser = dossierCategoryPo.getLookUser() == null ? ""
						: dossierCategoryPo.getLookUser();
				parentId = dossierCategoryPo.getParentId() == null ? ""
						: dossierCategoryPo.getParentId().toString();
			}
		}

		// 组织信息封装为json串
		String json = "";
		// The option HTML and visibility strings are escaped; parentId is a number's toString or
		// "".
		json = "{\"resultStr\":\"" + escapeJson(sbAjaxReturn.toString()) + "\","
				+ "\"lookUserId\":\"" + escapeJson(lookUserId) + "\"," + "\"lookUser\":\""
				+ escapeJson(lookUser) + "\"," + "\"parentId\":\"" + parentId + "\"}";

		printJsonResult(json);
		return null;
	}

	/**
	 * 获得当前用户管理下的组织范围
	 */
	public String getManagerRange() {
		HttpSession session = request.getSession(true);
		// The default scope is the user's org wrapped in asterisks, e.g. orgId 8 gives "*8*".
		String managerScope = "*" + session.getAttribute("orgId") + "*";
		List rightlist = new ManagerBD().getRightScope(session.getAttribute(
				"userId").toString(), "07*99*02");
		// No rights row for the right code gives the fixed string "*AAAA*".
		if (rightlist == null || rightlist.size() == 0) {
			managerScope = "*AAAA*";
		} else {
			// Only the first rights row is read: obj[0] is the scope type and obj[1] the scope
			// string.
			Object[] obj = (Object[]) rightlist.get(0);
			String type = obj[0].toString();
			if ("4".equals(type)) {
				if (obj[1] != null) {
					// For type "4" the scope string is used as it is, but only when not null;
					// otherwise the org default stays.
					managerScope = obj[1].toString();
				}
			} else if ("1".equals(type)) {
				managerScope = "*AAAA*";
			} else if ("0".equals(type)) {
				// Types "1" and "0" give fixed strings, and any other type keeps the "*orgId*"
				// default.
				managerScope = "*0*";
			}
		}
		return managerScope;
	}

}
