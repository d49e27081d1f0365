/*
 * Administers UnionTaskFrom records through list, add, edit, save, modify and delete actions, plus
 * a check of whether records are in use. Every action except checkFrom first asks ManagerBD
 * whether the session user holds function code ex*10*06, and returns "noright" if not. fromList,
 * addFrom and loadFrom fill request attributes and return a view name. The other actions write
 * JSON or a status through printResult or printJsonResult and return null. Storage, including
 * placement by SortClass and position, is left to UnionTaskBD.
 */
package com.cytenia.ezoffice.urge.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.urge.bd.UnionTaskBD;
import com.cytenia.ezoffice.urge.po.UnionTaskFrom;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UnionTaskFromAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(UnionTaskFromAction.class
			.getName());
	
	/**
	 * 列表画面
	 */
	public String fromList() {
		logger.debug("----------fromList-----------");
		ManagerBD mbd = new ManagerBD();
		// The user id is turned into a string by concatenating it with "", so a null session id is
		// passed on as the text "null", not as null.
		if (!mbd.hasRight(CommonUtils.getSessionUserId(request) + "",
				"ex*10*06")) {
			return "noright";
		}
		return "fromList";
	}

	/**
	 * 取得List
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getFromList() throws Exception {
		// The page size comes from the user's setting. startPage defaults to page 1 and must be
		// numeric when present, or parseInt throws NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSql = "po.id, po.name, po.sort, po.fromId";
		String fromSql = "from com.cytenia.ezoffice.urge.po.UnionTaskFrom po ";
		// Only rows whose fromId is the string '0' are listed.
		String whereSql = " where po.fromId='0' ";
		//按权限范围过滤
		ManagerBD mbd=new ManagerBD();
		String userId=CommonUtils.getSessionUserId(request).toString();
		String orgId=CommonUtils.getSessionOrgId(request).toString();
		String funcCode="ex*10*06";
		String orgAlias="po.createOrgId";
		String userAlias="po.createUserId";
		// ManagerBD builds a further where clause from the user's right scope for ex*10*06,
		// applied to the creating org and creating user columns, so each user sees only the rows
		// that scope covers.
		String rightWhereSql=mbd.getRightFinalWhere(userId, orgId, funcCode, orgAlias, userAlias);
		whereSql += (" and "+rightWhereSql);
		
		String order = " order by po.sort desc ";

		Map varMap = new HashMap();

		Page p = PageFactory.getHibernatePage(viewSql, fromSql, whereSql, order);
		p.setPageSize(pageSize);
		p.setCurrentPage(currentPage);
		p.setVarMap(varMap);

		// The four selected columns come back per row in the same order as the properties array
		// used below, which names the JSON fields by position.
		List list = p.getResultList();

		int pageCount = p.getPageCount();
		int recordCount = p.getRecordCount();
		JacksonUtil ju = new JacksonUtil();

		String[] properties = new String[] { "id", "name", "sort", "fromId" };
		String str = ju.writeArrayJSON(properties, list);
		// The pager block and the data array are joined into one JSON-like text for the client
		// grid.
		str = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + str + "}";
		this.printResult("success", str);
		logger.debug(str);
		return null;
	}

	/**
	 * 添加
	 * 
	 * @return add
	 */
	public String addFrom() {
		logger.debug("----------addFrom-----------");
		//权限判断
		ManagerBD mbd=new ManagerBD();
		if (!mbd.hasRight(CommonUtils.getSessionUserId(request) + "",
				"ex*10*06")) {
			return "noright";
		}
		
		UnionTaskBD unionTaskBD = new UnionTaskBD();
		// The full UnionTaskFrom list is given to the add page, from which a sort neighbour can be
		// picked.
		List unionTaskFromList = unionTaskBD.getAllUnionTaskFrom();
		request.setAttribute("AllUnionTaskFromList", unionTaskFromList);
		return "add";
	}	
	
	/**
	 * 编辑
	 * 
	 * @return 载入页面
	 */
	public String loadFrom() {
		logger.debug("----------loadFrom-----------");
		//权限判断
		ManagerBD mbd=new ManagerBD();
		if (!mbd.hasRight(CommonUtils.getSessionUserId(request) + "",
				"ex*10*06")) {
			return "noright";
		}
		
		UnionTaskBD unionTaskBD = new UnionTaskBD();
		List unionTaskFromList = unionTaskBD.getAllUnionTaskFrom();
		request.setAttribute("AllUnionTaskFromList", unionTaskFromList);
		
		String id = request.getParameter("id");
		// The id parameter must name an existing record, or from is null and the next line fails.
		UnionTaskFrom from = new UnionTaskBD().loadUnionTaskFrom(id);
		request.setAttribute("name", from.getName());
		// The query collects ids of union_taskfrom rows with a higher sort than this record, in
		// ascending sort order, leaving out the three listed fromid values. The sort value is
		// built into the text, so it must be numeric.
		String SQL="select id from union_taskfrom" +
				" where sort > "+from.getSort()+
				" and (fromid !='sendfile'" +
						" and fromid !='receivefile'" +
						" and fromid !='filesendcheck')"+
				" order by sort asc";
		List firsttaskList=unionTaskBD.findUnionTask(SQL);
		
		request.setAttribute("firstTaskList", firsttaskList);
		return "update";
	}
	
	/**
	 * 保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveFrom() throws Exception {
		if (!new ManagerBD().hasRight(CommonUtils.getSessionUserId(request) + "",
				"ex*10*06")) {
			return "noright";
		}
		UnionTaskFrom from = new UnionTaskFrom();
		from.setName(request.getParameter("name"));
		// The creator user and org are taken from the session, and they later decide which rows
		// getFromList shows to whom.
		from.setCreateUserId(CommonUtils.getSessionUserId(request) + "");
		from.setCreateOrgId(CommonUtils.getSessionOrgId(request) + "");
		String SortClass=request.getParameter("SortClass");
		String position=request.getParameter("position");
		UnionTaskBD ft = new UnionTaskBD();
		// UnionTaskBD uses SortClass and position to place the new record in the sort order.
		ft.saveUnionTaskFrom(from,SortClass,position);
		printResult("success");
		return null;
	}

	/**
	 * 修改
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modiFrom() throws Exception {
		if (!new ManagerBD().hasRight(CommonUtils.getSessionUserId(request) + "",
				"ex*10*06")) {
			return "noright";
		}
		UnionTaskFrom from = new UnionTaskFrom();
		from.setName(request.getParameter("name"));
		
		// id must be numeric, or new Long throws NumberFormatException before any update.
		from.setId(new Long(request.getParameter("id")));
		// On every modify the creator user and org are overwritten with the current session
		// values, which moves the record into the modifier's right scope.
		from.setCreateUserId(CommonUtils.getSessionUserId(request) + "");
		from.setCreateOrgId(CommonUtils.getSessionOrgId(request) + "");
		String SortClass=request.getParameter("SortClass");
	    String position=request.getParameter("position");
		UnionTaskBD ft = new UnionTaskBD();
		ft.updateUnionTaskFrom(from,SortClass,position);
		request.setAttribute("saveMethod",request.getParameter("saveMethod"));
		printResult("success");
		return null;
	}

	/**
	 * 删除
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delFrom() throws Exception {
		if (!new ManagerBD().hasRight(CommonUtils.getSessionUserId(request) + "",
				"ex*10*06")) {
			return "noright";
		}
		// id is passed to delUnionTaskFrom unchanged, including any comma-separated list the
		// client sends.
		String ids = request.getParameter("id");
		UnionTaskBD ft = new UnionTaskBD();
		ft.delUnionTaskFrom(ids);
		printResult("success");
		return null;
	}

	/**
	 * 编辑删除时判断是否已用
	 * 
	 * @return
	 * @throws Exception
	 */
	public String checkFrom() throws Exception {
		DbOpt db = null;
		String mark = "";
		// id must be present, as endsWith is called on it with no null check.
		String ids = request.getParameter("id");
		// Only one trailing comma is removed, so "12,'a'," becomes "12,'a'".
		if (ids.endsWith(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}
		// 只接受数字或不含引号、反斜杠的带引号值组成的列表
		if (ids.matches("\\s*(\\d+|'[^'\\\\]*')\\s*(,\\s*(\\d+|'[^'\\\\]*')\\s*)*")) {
			try {
				db = new DbOpt();
				// The count of UNION_TASK rows whose BJLY matches any of the ids tells the client
				// whether a record is still in use.
				String sql = "select count(*) from UNION_TASK where BJLY in(" + ids + ")";
				mark = db.executeQueryToStr(sql);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					db.close();
				} catch (SQLException e1) {
				}
			}
		}
		// mark is the count as text, or an empty string when the pattern failed or the query
		// threw.
		printJsonResult(mark);
		return null;
	}
}
