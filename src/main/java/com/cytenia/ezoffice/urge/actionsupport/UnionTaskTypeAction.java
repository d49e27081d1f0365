/*
 * Serves the administration screens for union task types and their JSON and plain-text data calls.
 * The view steps return a view name after a rights check and put type lists on the request for the
 * form. The data steps print their result directly to the response and return null. Except for
 * getTypeList and checkType, every step first asks ManagerBD.hasRight for the same right code and
 * returns "noright" when it is missing. getTypeList instead narrows its query with the where
 * clause ManagerBD builds for that code. Reads and writes of types go through UnionTaskBD.
 */
package com.cytenia.ezoffice.urge.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.urge.bd.UnionTaskBD;
import com.cytenia.ezoffice.urge.po.UnionTaskTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UnionTaskTypeAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(UnionTaskTypeAction.class
			.getName());

	public String typeList() {
		logger.debug("----------typeList-----------");
		ManagerBD manager = new ManagerBD();
		// The session user id is turned into a String by appending ""; this right code and check
		// are repeated in every guarded step below.
		if(!manager.hasRight(CommonUtils.getSessionUserId(request)+"", "ex*10*06")){
			return "noright";
		}
		return "typeList";
	}

	public String getTypeList() throws Exception {
		// Page size comes from the user's settings; startPage is 1-based, defaults to the first
		// page, and a non-numeric value makes parseInt throw NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSql = "po.id, po.typeName";
		String fromSql = "from com.cytenia.ezoffice.urge.po.UnionTaskTypePO po";
		// The always-true 1=1 lets the rights condition be appended with a plain " and ".
		String whereSql = " where 1=1";
		ManagerBD manager = new ManagerBD();
		// Builds a condition over the creator org and creator user columns, so only types inside
		// the user's scope for this right code are listed.
		String rightSql = manager.getRightFinalWhere(CommonUtils
				.getSessionUserId(request).toString(),
				CommonUtils.getSessionOrgId(request).toString(), "ex*10*06",
				"po.createOrgId", "po.createUserId");
		whereSql += " and " + rightSql;
		// Highest sort value first; this is the same sort column loadType compares against.
		String order = " order by po.sort desc";
		// The query has no named parameters, so an empty variable map is passed.
		Map varMap = new HashMap();
		Page page = PageFactory.getHibernatePage(viewSql, fromSql, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil jacksonUtil = new JacksonUtil();
		// Only these two properties are written for each row, matching the two columns selected in
		// viewSql.
		String[] includeProps = { "id", "typeName" };
		String json = jacksonUtil.writeArrayJSON(includeProps, list);
		// For 3 pages and 25 records this prints {pager:{pageCount:3,recordCount:25},data:[...]},
		// with unquoted keys, so the client must accept that form.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		logger.debug(json);
		return null;

	}

	public String addType() {
		ManagerBD manager = new ManagerBD();
		if(!manager.hasRight(CommonUtils.getSessionUserId(request)+"", "ex*10*06")){
			return "noright";
		}
		logger.debug("----------addType-----------");
		UnionTaskBD worklogBD = new UnionTaskBD();
		// The form for a new type gets the full type list, just as the edit form does in loadType.
		List list = worklogBD.getTaskType();
		request.setAttribute("TaskType", list);
		return "addType";
	}

	public String loadType() {
		ManagerBD manager = new ManagerBD();
		if(!manager.hasRight(CommonUtils.getSessionUserId(request)+"", "ex*10*06")){
			return "noright";
		}
		logger.debug("----------loadType-----------");
		UnionTaskBD unionTaskBD = new UnionTaskBD();
		List list = unionTaskBD.getTaskType();
		request.setAttribute("TaskType", list);
		// The raw id parameter is passed through, and the loaded type's name and isApp flag
		// prefill the edit form.
		UnionTaskTypePO po = unionTaskBD.loadTaskType(request
				.getParameter("id"));
		request.setAttribute("typeName", po.getTypeName());
		request.setAttribute("isApp", po.getIsApp());
		// Selects the types placed after the loaded one in ascending sort order; with sorts 1, 2,
		// 3 and the loaded type at 2, only the type with sort 3 is returned.
		String sql="select type_id from union_tasktype where sort > "+po.getSort()+" order by sort asc";
		List firstTaskList=unionTaskBD.findUnionTask(sql);
		request.setAttribute("firstTaskList", firstTaskList);
		return "loadType";
	}

	public String saveType() throws Exception {
		ManagerBD manager = new ManagerBD();
		if(!manager.hasRight(CommonUtils.getSessionUserId(request)+"", "ex*10*06")){
			return "noright";
		}
		UnionTaskBD unionTaskBD = new UnionTaskBD();
		UnionTaskTypePO po = new UnionTaskTypePO();
		po.setTypeName(request.getParameter("typeName"));
		// SortClass and position are handed to saveTaskType unchanged, and it decides where the
		// new type goes in the sort order.
		String SortClass = request.getParameter("SortClass");
		String position = request.getParameter("position");
		po.setIsApp(request.getParameter("isApp"));
		// The creator user and org stamped here are the columns the rights condition in
		// getTypeList filters on.
		po.setCreateUserId(CommonUtils.getSessionUserId(request) + "");
		po.setCreateOrgId(CommonUtils.getSessionOrgId(request) + "");
		unionTaskBD.saveTaskType(po, SortClass, position);
		printResult("success");
		return null;
	}

	public String modiType() throws Exception {
		ManagerBD manager = new ManagerBD();
		if(!manager.hasRight(CommonUtils.getSessionUserId(request)+"", "ex*10*06")){
			return "noright";
		}
		UnionTaskBD unionTaskBD = new UnionTaskBD();
		UnionTaskTypePO po = new UnionTaskTypePO();
		// Long.valueOf throws NumberFormatException for a non-numeric id before anything is
		// updated.
		po.setId(Long.valueOf(request.getParameter("id")));
		po.setTypeName(request.getParameter("typeName"));
		String SortClass = request.getParameter("SortClass");
		String position = request.getParameter("position");
		po.setIsApp(request.getParameter("isApp"));
		// The edited record passed to updateTaskType carries the current user and org as creator,
		// not the values loaded earlier.
		po.setCreateUserId(CommonUtils.getSessionUserId(request) + "");
		po.setCreateOrgId(CommonUtils.getSessionOrgId(request) + "");
		unionTaskBD.updateTaskType(po, SortClass, position);
		printResult("success");
		return null;
	}

	public String delType() throws Exception {
		ManagerBD manager = new ManagerBD();
		if(!manager.hasRight(CommonUtils.getSessionUserId(request)+"", "ex*10*06")){
			return "noright";
		}
		UnionTaskBD unionTaskBD = new UnionTaskBD();
		// The Integer returned by deleteTaskType is not inspected, so "success" is printed
		// whenever no exception is thrown.
		unionTaskBD.deleteTaskType(request.getParameter("id"));
		printResult("success");
		return null;
	}

	public String checkType() throws Exception {
		DbOpt dbopt = null;
		String res = "";
		String TYPEID = request.getParameter("id");
		// Removes one trailing comma, so "3,7," becomes "3,7"; an id of just "," becomes empty and
		// then fails the pattern below.
		if (TYPEID.endsWith(",")) {
			TYPEID = TYPEID.substring(0, TYPEID.length() - 1);
		}
		// only comma separated numeric ids are put into the SQL
		if (TYPEID.matches("[0-9,]+")) {
			try {
				dbopt = new DbOpt();
				// Counts tasks whose TYPEID is any listed id, for example tasks of type 3 or 7 for
				// "3,7", and returns the count as text.
				res = dbopt.executeQueryToStr("select count(*) from UNION_TASK where TYPEID in("
								+ TYPEID + ")");
				dbopt.close();
			} catch (Exception ex) {
				// On a query failure res keeps its initial empty string.
				ex.printStackTrace();
			} finally {
				try {
					dbopt.close();
				} catch (SQLException e) {
				}
			}
		}
		// Prints the count, or an empty string when the id failed the pattern or the query failed.
		printJsonResult(res);
		return null;
	}

}
