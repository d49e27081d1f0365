/*
 * Serves mobile clients the home menu, one custom module's channel tree and a module's data list.
 * Home menus come from MobileCustMenuBD and are cut down to five columns. Channels are read in one
 * Hibernate session and walked depth-first by addChannel, with each node checked against the
 * user's view rights. The data list builds plain SQL through DbOpt over the main table of the
 * module's bound form, with an optional search filter, an optional right-scope filter and
 * limit/offset paging. The session and the DbOpt connection are closed in finally blocks.
 */
package com.cytenia.service.api.customize;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.bd.CustMenuWithOriginalBD;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.customize.customermenu.bd.MobileCustMenuBD;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 自定义模块的接口服务（手机端）：手机首页的菜单、一个自定义模块的栏目、自定义模块的数据列表
 */
public class CustomizeService extends HibernateBase {

	private static Logger logger = Logger.getLogger(CustomizeService.class.getName());

	/**
	 * 用户可见的手机首页菜单，按顺序：每个 {菜单编码, 显示名, 图片, 是否系统菜单, 自定义模块id}
	 */
	public List getMobileCustMenuList(String userId, String orgIdString, String domainId) {
		List menus = new MobileCustMenuBD().getMobileCustMenuList(userId, orgIdString, domainId);
		if (menus == null) {
			// A null from the BD passes through as null, not as an empty list.
			return null;
		}
		List result = new ArrayList();
		for (int i = 0; i < menus.size(); i++) {
			Object[] m = (Object[]) menus.get(i);
			// Each row keeps columns 1, 3, 8, 9 and 10 of the BD row, in that order.
			result.add(new Object[] { m[1], m[3], m[8], m[9], m[10] });
		}
		return result;
	}

	/**
	 * 自定义模块 menuId 及其下用户可见的各级栏目（menuBlone 为上级），上级在前、下级随后；
	 * 每个 26 项，次序同 CustomizeParse.getMobileCustChannelById 所读。模块不可见时为空
	 */
	public List getMobileCustChannelById(String domainId, String menuId, String userId, String orgIdString) {
		List result = new ArrayList();
		try {
			// begin() opens the session the query uses, and closeSession in finally runs even
			// after an error, when null is returned instead of a partial list.
			begin();
			List menus = session.createQuery("from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po"
					+ " where po.domainId=:domainId order by po.id").setString("domainId", domainId).list();
			for (int i = 0; i < menus.size(); i++) {
				CustomerMenuConfigerPO po = (CustomerMenuConfigerPO) menus.get(i);
				// The string comparison lets the textual menuId match the numeric id, and only the
				// matching module starts the walk.
				if (String.valueOf(po.getId()).equals(menuId)) {
					addChannel(po, menus, result, userId, orgIdString, domainId);
				}
			}
		} catch (Exception e) {
			logger.error("getMobileCustChannelById: " + e.getMessage(), e);
			return null;
		} finally {
			closeSession();
		}
		return result;
	}

	private void addChannel(CustomerMenuConfigerPO po, List menus, List result, String userId, String orgIdString, String domainId) {
		// A channel the user may not view is skipped together with its whole subtree, because the
		// recursion stops here.
		if (!new CustomerMenuDB().checkCustmenuAuth(po.getMenuViewUser(), po.getMenuViewOrg(), po.getMenuViewGroup(), userId,
				orgIdString, domainId)) {
			return;
		}
		// Slot 17 is always null, and the slot order is fixed by what the reader expects.
		result.add(new Object[] { po.getId(), po.getMenuName(), po.getMenuBlone(), po.getMenuLevel(), po.getMenuAction(),
				po.getMenuActionParams1(), po.getMenuActionParams2(), po.getMenuActionParams3(), po.getMenuActionParams4(),
				po.getMenuActionParams4Value(), po.getMenuListTableMap(), po.getMenuMaintenanceTableMap(), po.getMenuStartFlow(),
				po.getMenuFileLink(), po.getMenuHtmlLink(), po.getMenuAccess(), po.getMenuScope(), null, po.getMenuOpenStyle(),
				po.getMenuIsValide(), po.getMenuViewUser(), po.getMenuViewOrg(), po.getMenuViewGroup(),
				Integer.valueOf(po.getMenuCount()), po.getMenuCodeSet(), po.getMenuLevelSet() });
		// The whole domain list is rescanned for every added node, and children follow in id order
		// because the query sorts by id.
		for (int i = 0; i < menus.size(); i++) {
			CustomerMenuConfigerPO child = (CustomerMenuConfigerPO) menus.get(i);
			if (po.getId().equals(child.getMenuBlone())) {
				addChannel(child, menus, result, userId, orgIdString, domainId);
			}
		}
	}

	/**
	 * 自定义模块的数据列表：模块所绑表单（menuSearchBound，"new$表单id" 为表单引擎的表单）主表的记录，
	 * 新的在前，每条 {id, 手机列表字段（mobile_listfield 查询方案）的值...}；queryField 为手机查询字段之一时按
	 * queryText 模糊查询；模块有带范围的列表权限（"99-模块id-"）时只列用户权限范围内的记录。
	 * recordCount、pageCount、datalist
	 */
	public Map getCustDataList(CustomerMenuConfigerPO po, String domainId, String userId, String userAccounts, String orgId,
			String orgIdString, String pageSize, String curpage, String queryField, String queryText) {
		Map result = new HashMap();
		List datalist = new ArrayList();
		// These defaults mean a missing table or an error still returns a well-formed map with
		// zero counts and an empty list.
		result.put("recordCount", "0");
		result.put("pageCount", "0");
		result.put("datalist", datalist);
		CustMenuWithOriginalBD bd = new CustMenuWithOriginalBD();
		// Each field entry's index 2 is the column name, which is used for both selecting and
		// searching.
		String[][] fields = empty(po.getMobile_listfield()) ? null : bd.getQueryShowFieldsByCase(po.getMobile_listfield(), domainId);
		String[][] searchFields = empty(po.getMobile_search()) ? null : bd.getQueryShowFieldsByCase(po.getMobile_search(), domainId);
		DbOpt db = new DbOpt();
		try {
			String table = mainTable(po.getMenuSearchBound(), db);
			if (empty(table)) {
				return result;
			}
			StringBuffer where = new StringBuffer(" where 1=1");
			List params = new ArrayList();
			// queryField enters the SQL text only after isField finds it among the module's mobile
			// search columns; the search text itself is a bound parameter.
			if (!empty(queryText) && isField(searchFields, queryField)) {
				where.append(" and ").append(queryField).append(" like ?");
				params.add("%" + queryText + "%");
			}
			// Only a scoped right whose code starts with "99-", the module id and "-" turns on the
			// owner/org filter.
			String rightCode = db.executeQueryToStr("select rightcode from ORG_RIGHT where rightcode like ? and righthasscope=1 order by rightcode",
					new Object[] { "99-" + po.getId() + "-%" });
			// The right filter is built over the table's "_org" and "_owner" columns.
			if (!empty(rightCode)) {
				where.append(" and (").append(new ManagerBD().getRightWhere(userId, orgId, rightCode, table + "_org", table + "_owner"))
						.append(")");
			}
			// The count uses the same where clause and parameters as the page query, so pageCount
			// matches the rows.
			int count = Integer.parseInt(db.executeQueryToStr("select count(*) from " + table + where, params.toArray()));
			// Missing, non-numeric or non-positive values fall back to 15 rows per page and page
			// 1.
			int size = number(pageSize, 15);
			int page = number(curpage, 1);
			StringBuffer select = new StringBuffer("select " + table + "_id");
			for (int i = 0; fields != null && i < fields.length; i++) {
				select.append(",").append(fields[i][2]);
			}
			// Newest rows come first by id; size 15 on page 3 gives "limit 15 offset 30".
			select.append(" from ").append(table).append(where).append(" order by ").append(table).append("_id desc limit ")
					.append(size).append(" offset ").append((page - 1) * size);
			// The column count passed is the id plus one per list field, matching the select built
			// above.
			String[][] rows = db.executeQueryToStrArr2(select.toString(), fields == null ? 1 : fields.length + 1, params.toArray());
			for (int i = 0; rows != null && i < rows.length; i++) {
				datalist.add(rows[i]);
			}
			result.put("recordCount", String.valueOf(count));
			// The ceiling division gives 3 pages for 31 records of size 15, and 0 pages for none.
			result.put("pageCount", String.valueOf((count + size - 1) / size));
		} catch (Exception e) {
			logger.error("getCustDataList: " + e.getMessage(), e);
		} finally {
			try {
				// An error while closing is swallowed so the result still returns.
				db.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/** 表单的主表：表单引擎的表单（"new$id"）取其 is_main_table 的表，自定义表单取 form1 区的表 */
	private static String mainTable(String formId, DbOpt db) throws Exception {
		if (empty(formId)) {
			return "";
		}
		if (formId.startsWith("new$")) {
			// The "new$" prefix is stripped, so "new$42" looks up form "42".
			return db.executeQueryToStr("select t.table_name from EZ_FORM_TABLE b, ttable t where b.form_id=? and b.is_main_table='1'"
					+ " and b.table_id=t.table_id", new Object[] { formId.substring(4) });
		}
		return new CustomFormBD().getTable(formId);
	}

	private static boolean isField(String[][] fields, String name) {
		for (int i = 0; fields != null && i < fields.length; i++) {
			if (fields[i][2] != null && fields[i][2].equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static int number(String value, int otherwise) {
		try {
			int n = Integer.parseInt(value.trim());
			return n > 0 ? n : otherwise;
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/**
	 * The literal text "null" counts as empty too, as do blank strings.
	 */
	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}
}
