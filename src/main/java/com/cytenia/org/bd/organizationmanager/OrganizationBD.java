/*
 * Reads and maintains the organisation tree through Hibernate, using JDBC for bulk rewrites. Reads
 * go through find, which binds positional parameters, logs any error and returns an empty list;
 * string ids are parsed by id, and range strings become like-clauses on orgIdString. add and
 * update get an order code from place, which shifts later brothers up. update and place call
 * moveJuniors to rewrite everything below a moved organisation, and update and delete call
 * hasJunior to recount a former parent's flag. Each public method opens its own session with
 * begin() and closes it in finally.
 */
package com.cytenia.org.bd.organizationmanager;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * 组织管理. An organisation's place in the tree is kept in three columns: orgIdString holds
 * "_orderCode$orgId$" for each level from the top down (e.g. "_500000$1$_500001$7$"), so that
 * ordering by it lists the tree in order; orgNameString holds the names joined by "."; orgLevel
 * counts the levels from 1. Order codes start at 500000 under each parent. A deleted organisation
 * keeps its row with orgStatus 1; every list reads orgStatus 0 only.
 */
public class OrganizationBD extends HibernateBase {

	private static Logger logger = Logger.getLogger(OrganizationBD.class.getName());

	/** The columns of a row in the organisation lists (as the organisation list reads them). */
	private static final String COLUMNS = "org.orgId, org.orgName, org.orgParentOrgId, org.orgManagerEmpId, org.orgManagerEmpName, org.orgOrderCode, "
			+ "org.orgFoundDate, org.orgDescripte, org.orgIdString, org.orgLevel, org.orgHasJunior, org.orgStatus, org.orgHasChannel, org.orgNameString, org.orgSimpleName";

	private static final String VALID = " from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgStatus=0";

	/**
	 * Parameters are bound by 0-based position in the order given, null meaning none; any error
	 * yields an empty list, so an empty result may also mean a logged failure.
	 */
	private List find(String hql, Object[] params) {
		List list = new ArrayList();
		try {
			begin();
			Query query = session.createQuery(hql);
			for (int i = 0; params != null && i < params.length; i++) {
				query.setParameter(i, params[i]);
			}
			list = query.list();
		} catch (Exception e) {
			logger.error("Error in OrganizationBD: " + hql + ": " + e.getMessage());
		} finally {
			closeSession();
		}
		return list;
	}


	/**
	 * Turns a string id into a Long: null, blank or the text "null" give null, and " 7 " gives 7.
	 * Other non-numeric text throws NumberFormatException; callers run this before find, so the
	 * exception reaches their own caller.
	 */
	private static Long id(String id) {
		return id == null || "".equals(id.trim()) || "null".equals(id.trim()) ? null : Long.valueOf(id.trim());
	}

	/** The rows in the list columns, cut to the first n columns. */
	private static List cut(List list, int n) {
		// Copies each row into a new n-long array; n must not exceed the row's length, or
		// arraycopy throws.
		List result = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			Object[] row = new Object[n];
			System.arraycopy(obj, 0, row, 0, n);
			result.add(row);
		}
		return result;
	}

	/** " and (org.orgIdString like '%$1$%' or ...)" for a range "*1**2*"; "" for all ("0", "*0*" or empty). */
	private static String rangeWhere(String range, List params) {
		if (range == null || "".equals(range) || "0".equals(range) || "*0*".equals(range)) {
			return "";
		}
		// The always-false 1<>1 lets every id be added as " or ..."; e.g. "*1**2*" splits to "",
		// "1", "", "2" and gives " and (1<>1 or org.orgIdString like ? or org.orgIdString like ?)"
		// with "%$1$%" and "%$2$%".
		StringBuffer where = new StringBuffer(" and (1<>1");
		String[] ids = range.split("\\*");
		for (int i = 0; i < ids.length; i++) {
			if (!"".equals(ids[i].trim())) {
				where.append(" or org.orgIdString like ?");
				// Parsing drops leading zeros, so "*01*" matches id 1; non-numeric text throws
				// outside find's catch.
				params.add("%$" + Long.parseLong(ids[i].trim()) + "$%");
			}
		}
		return where.append(")").toString();
	}

	public OrganizationVO getOrgByOrgId(String orgId) {
		OrganizationVO vo = null;
		try {
			begin();
			// Read by primary key with no orgStatus filter, so a deleted organisation is returned
			// too; any error gives null.
			vo = (OrganizationVO) session.get(OrganizationVO.class, id(orgId));
		} catch (Exception e) {
			logger.error("Error in OrganizationBD.getOrgByOrgId: " + e.getMessage());
		} finally {
			closeSession();
		}
		return vo;
	}

	/** The organisation in the list columns (15 values), or null. */
	public Object[] getOrgInfoByOrgId(String orgId) {
		List list = find("select " + COLUMNS + VALID + " and org.orgId=?", new Object[] { id(orgId) });
		return list.isEmpty() ? null : (Object[]) list.get(0);
	}

	/** The parent organisation in the first 6 list columns, or null at the top. */
	public Object[] getParentOrgInfoByOrgId(String orgId) {
		OrganizationVO vo = getOrgByOrgId(orgId);
		// add stores 0 as the parent of a top organisation, so for one of those the lookup below
		// is for id 0 and gives null unless such a row exists.
		if (vo == null || vo.getOrgParentOrgId() == null) {
			return null;
		}
		Object[] parent = getOrgInfoByOrgId(vo.getOrgParentOrgId() + "");
		// cut is reused on a one-row list to keep id, name, parent id, manager id, manager name
		// and order code.
		return parent == null ? null : (Object[]) cut(java.util.Collections.singletonList(parent), 6).get(0);
	}

	public OrganizationVO getOrgListByParentOrgIdAndOrgName(String parentOrgId, String orgName, String domainId) {
		List list = find("select org" + VALID + " and org.orgParentOrgId=? and org.orgName=? and org.domainId=?",
				new Object[] { id(parentOrgId), orgName, domainId });
		return list.isEmpty() ? null : (OrganizationVO) list.get(0);
	}

	/** 1 when another valid organisation under the same parent has the name, else 0. */
	public int checkOrgName(String orgId, String orgName, String parentOrgId) {
		// A null parent is looked up as 0, the value add stores at the top.
		Long parent = id(parentOrgId);
		List list = find("select org.orgId" + VALID + " and org.orgName=? and org.orgParentOrgId=?",
				new Object[] { orgName, parent == null ? new Long(0) : parent });
		return others(list, orgId);
	}

	/** 1 when another valid organisation has the (non-empty) serial, else 0. */
	public int checkOrganizationSerial(String orgId, String orgSerial) {
		if (orgSerial == null || "".equals(orgSerial.trim())) {
			return 0;
		}
		return others(find("select org.orgId" + VALID + " and org.orgSerial=?", new Object[] { orgSerial }), orgId);
	}

	/**
	 * Gives 1 at the first id that differs from orgId, so with an empty orgId (a new organisation)
	 * any match counts; e.g. ids [5] give 0 for orgId "5" and 1 for "".
	 */
	private static int others(List ids, String orgId) {
		for (int i = 0; i < ids.size(); i++) {
			if (!ids.get(i).equals(id(orgId))) {
				return 1;
			}
		}
		return 0;
	}

	/** "1" when the parent is the organisation itself or one of its juniors, else "0". */
	public String checkParentOrgIsChildOrg(String parentOrgId, String orgId) {
		OrganizationVO parent = getOrgByOrgId(parentOrgId);
		// The parent's orgIdString lists itself and every ancestor, so finding "$orgId$" in it
		// means the parent lies at or below the organisation. E.g. parent "_500000$1$_500001$7$"
		// with orgId 1 gives "1", and the $ keep 1 from matching 17.
		return parent != null && parent.getOrgIdString() != null && parent.getOrgIdString().indexOf("$" + id(orgId) + "$") >= 0 ? "1" : "0";
	}

	/** The organisation and all its juniors (ids). */
	public List getSons(String orgId) {
		return find("select org.orgId" + VALID + " and org.orgIdString like ? order by org.orgIdString", new Object[] { "%$" + id(orgId) + "$%" });
	}

	public boolean hasSubOrgs(String orgId, String domainId) {
		return !find("select org.orgId" + VALID + " and org.orgParentOrgId=? and org.domainId=?", new Object[] { id(orgId), domainId }).isEmpty();
	}

	/** The direct juniors in the first 13 list columns. */
	public List getSubOrgListByOrgId(String orgId) {
		return cut(find("select " + COLUMNS + VALID + " and org.orgParentOrgId=? order by org.orgIdString", new Object[] { id(orgId) }), 13);
	}

	public List getSubOrgListByParentOrgId(String parentOrgId, String domainId) {
		return find("select org" + VALID + " and org.orgParentOrgId=? and org.domainId=? order by org.orgIdString",
				new Object[] { id(parentOrgId), domainId });
	}

	public List getAllSubOrgListByOrgId(String parentOrgId, String domainId, boolean isHasSelf) {
		// With isHasSelf false the organisation's own id is excluded, leaving only those below it.
		return find("select org" + VALID + " and org.orgIdString like ? and org.domainId=?" + (isHasSelf ? "" : " and org.orgId<>" + id(parentOrgId))
				+ " order by org.orgIdString", new Object[] { "%$" + id(parentOrgId) + "$%", domainId });
	}

	public List getValidOrgs() {
		return find("select " + COLUMNS + VALID + " order by org.orgIdString", null);
	}

	/** The valid organisations within the range's organisations and their juniors. */
	public List getValidOrgsByRange(String range, String domainId) {
		List params = new ArrayList();
		// domainId goes first because its ? precedes the ones rangeWhere adds, one per range id,
		// in order.
		params.add(domainId);
		String where = rangeWhere(range, params);
		return find("select " + COLUMNS + VALID + " and org.domainId=?" + where + " order by org.orgIdString", params.toArray());
	}

	/**
	 * The level of the tree below a parent: its direct juniors; with no parent, the top
	 * organisations, or those of the range when the range is not all.
	 */
	public List getValidOrgsByRangeWithParentId(String range, String parentOrgId, String domainId) {
		List params = new ArrayList();
		params.add(domainId);
		String where;
		// A parent other than 0 lists its direct juniors. Otherwise rangeWhere, given a throwaway
		// parameter list, only tests whether the range means all, giving the top level (parent 0)
		// or else the range's own organisations.
		if (id(parentOrgId) != null && id(parentOrgId).longValue() != 0) {
			where = " and org.orgParentOrgId=?";
			params.add(id(parentOrgId));
		} else if (rangeWhere(range, new ArrayList()).length() == 0) {
			where = " and org.orgParentOrgId=0";
		} else {
			where = " and org.orgId in (" + range.replaceAll("\\*+", ",").replaceAll("^,|,$", "").replaceAll("[^0-9,]", "") + ")";
		}
		// In the range case the ids go into the query text: "*1**2*" becomes ",1,2,", then "1,2"
		// once one leading and one trailing comma are dropped, and anything but digits and commas
		// is removed.
		return find("select " + COLUMNS + VALID + " and org.domainId=?" + where + " order by org.orgIdString", params.toArray());
	}

	/** The other organisations under the same parent: {orgId, orgName, orgOrderCode}, in order. */
	public List getBrotherOrg(String range, String orgId, String orgParentOrgId, String domainId) {
		// A null parent is read as 0, the top level; a null orgId excludes nobody, as for a new
		// organisation.
		Long parent = id(orgParentOrgId);
		Long self = id(orgId);
		return find("select org.orgId, org.orgName, org.orgOrderCode" + VALID + " and org.orgParentOrgId=? and org.domainId=?"
				+ (self == null ? "" : " and org.orgId<>" + self) + " order by org.orgOrderCode",
				new Object[] { parent == null ? new Long(0) : parent, domainId });
	}

	/** {orgId, orgName} of the organisations of a range "*1**2*". */
	public List getNameAndId(String range) {
		List params = new ArrayList();
		// The list starts at -1 so "in (...)" is valid even when the range holds no ids; e.g.
		// "*4*" gives "in (-1,?)" bound to 4.
		String where = " and org.orgId in (-1";
		String[] ids = range.split("\\*");
		for (int i = 0; i < ids.length; i++) {
			if (!"".equals(ids[i].trim())) {
				where += ",?";
				params.add(Long.valueOf(ids[i].trim()));
			}
		}
		return find("select org.orgId, org.orgName" + VALID + where + ") order by org.orgIdString", params.toArray());
	}

	/** The user's organisation in the first 13 list columns. */
	public List getUserOrgListByUserId(String userId) {
		// Unlike the other lists, this one does not filter orgStatus.
		return cut(find("select " + COLUMNS + " from com.cytenia.org.vo.organizationmanager.OrganizationVO org join org.employees emp where emp.empId=?",
				new Object[] { id(userId) }), 13);
	}

	/** The user's sideline (part-time) organisations: {orgId, orgName, orgIdString}. */
	public List getSidelineOrgListByUserId(String userId) {
		return find("select org.orgId, org.orgName, org.orgIdString from com.cytenia.org.vo.organizationmanager.OrganizationVO org, "
				+ "com.cytenia.org.vo.organizationmanager.OrgSidelinePO side where side.orgId=org.orgId and side.empId=? and org.orgStatus=0",
				new Object[] { id(userId) });
	}

	/** The number of users (not deleted) in the organisation. */
	public int getEmployeeList(long orgId) {
		List list = find("select count(emp.empId) from com.cytenia.org.vo.organizationmanager.OrganizationVO org join org.employees emp "
				+ "where org.orgId=? and emp.userIsDeleted=0", new Object[] { new Long(orgId) });
		// The count is read through Number, so whatever numeric type the query returns works; no
		// row gives 0.
		return list.isEmpty() ? 0 : ((Number) list.get(0)).intValue();
	}

	public Long getOrgLayout(String orgId) {
		OrganizationVO vo = getOrgByOrgId(orgId);
		return vo == null || vo.getOrgLayout() == null || "".equals(vo.getOrgLayout()) ? null : Long.valueOf(vo.getOrgLayout());
	}

	public void updateOrgLayout(String orgId, Long layoutId) {
		execute("update org_organization set orglayout=? where org_id=?", new Object[] { layoutId + "", id(orgId) });
	}

	public String updateOrgStyle(String orgId, String style) {
		// "1" means the statement ran without error, not that a row matched.
		return execute("update org_organization set orgstyle=? where org_id=?", new Object[] { style, id(orgId) }) ? "1" : "0";
	}

	/**
	 * Binds by 1-based index with setObject and runs one update on the session's connection; any
	 * error is logged and gives false.
	 */
	private boolean execute(String sql, Object[] params) {
		try {
			begin();
			Connection conn = session.connection();
			PreparedStatement stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception e) {
			logger.error("Error in OrganizationBD: " + sql + ": " + e.getMessage());
			return false;
		} finally {
			closeSession();
		}
	}

	/**
	 * 新增组织. currentOrderCode is the order code of the organisation chosen beside it ("-1":
	 * none, the new one goes last); sort 0 puts the new one before it, 1 after it. parentIdString
	 * is the parent's orgIdString ("" at the top). Answers the new id, 0 on failure.
	 */
	public long add(OrganizationVO vo, String currentOrderCode, String parentIdString, Integer sort) {
		try {
			begin();
			Connection conn = session.connection();
			// A missing parent is stored as 0 and treated as the top level, with no parent row
			// loaded.
			Long parentId = vo.getOrgParentOrgId() == null ? new Long(0) : vo.getOrgParentOrgId();
			OrganizationVO parent = parentId.longValue() == 0 ? null : (OrganizationVO) session.get(OrganizationVO.class, parentId);
			// self -1 excludes no row, since the new organisation has no id yet.
			int code = place(conn, parentId.longValue(), currentOrderCode, sort, -1);
			vo.setOrgParentOrgId(parentId);
			vo.setOrgOrderCode(new Integer(code));
			// Level, name string and id string all extend the parent's: e.g. parent level 2 named
			// "A.B" gives level 3 and "A.B.C" for C.
			vo.setOrgLevel(new Integer(parent == null ? 1 : parent.getOrgLevel().intValue() + 1));
			vo.setOrgHasJunior(new Integer(0));
			vo.setOrgStatus(new Integer(0));
			vo.setOrgNameString(parent == null ? vo.getOrgName() : parent.getOrgNameString() + "." + vo.getOrgName());
			// The id string needs the generated id, so "" is saved first and the real string is
			// set on the now-persistent object, which the flush writes; e.g. parent "_500000$1$",
			// code 500002 and id 9 give "_500000$1$_500002$9$".
			vo.setOrgIdString("");
			Long orgId = (Long) session.save(vo);
			vo.setOrgIdString((parent == null ? "" : parent.getOrgIdString()) + "_" + code + "$" + orgId + "$");
			if (parent != null) {
				// The parent is persistent in this session, so the same flush writes its flag.
				parent.setOrgHasJunior(new Integer(1));
			}
			session.flush();
			return orgId.longValue();
		} catch (Exception e) {
			logger.error("Error in OrganizationBD.add: " + e.getMessage(), e);
			return 0;
		} finally {
			closeSession();
		}
	}

	/**
	 * 修改组织. When the parent changed (hasChanged "1") or a place beside another organisation
	 * was chosen, the organisation moves there with its juniors.
	 */
	public void update(OrganizationVO vo, String currentOrderCode, String parentIdString, Integer sort, String hasChanged) throws Exception {
		try {
			begin();
			Connection conn = session.connection();
			// The stored row gives the old place and the fields kept below; an unknown orgId
			// leaves old null, and the method throws.
			OrganizationVO old = (OrganizationVO) session.get(OrganizationVO.class, vo.getOrgId());
			Long parentId = vo.getOrgParentOrgId() == null ? new Long(0) : vo.getOrgParentOrgId();
			Long oldParentId = old.getOrgParentOrgId();
			String oldIdString = old.getOrgIdString();
			String oldNameString = old.getOrgNameString();
			int oldLevel = old.getOrgLevel().intValue();
			int code = old.getOrgOrderCode().intValue();
			// A new code is taken only when the parent changed, hasChanged is "1" or a neighbour
			// was chosen; otherwise the old code stays and the id string is rebuilt with it.
			if (!parentId.equals(oldParentId) || "1".equals(hasChanged) || !"-1".equals(currentOrderCode)) {
				code = place(conn, parentId.longValue(), currentOrderCode, sort, vo.getOrgId().longValue());
			}
			// old must be evicted before vo, which has the same id, goes to session.update, since
			// one session holds only one object per row; old's fields stay readable afterwards.
			session.evict(old);
			OrganizationVO parent = parentId.longValue() == 0 ? null : (OrganizationVO) session.get(OrganizationVO.class, parentId);
			vo.setOrgParentOrgId(parentId);
			vo.setOrgOrderCode(new Integer(code));
			vo.setOrgLevel(new Integer(parent == null ? 1 : parent.getOrgLevel().intValue() + 1));
			// Junior flag, status, layout and style come from the stored row, so an update never
			// changes them.
			vo.setOrgHasJunior(old.getOrgHasJunior());
			vo.setOrgStatus(old.getOrgStatus());
			vo.setOrgLayout(old.getOrgLayout());
			vo.setOrgStyle(old.getOrgStyle());
			vo.setOrgNameString(parent == null ? vo.getOrgName() : parent.getOrgNameString() + "." + vo.getOrgName());
			vo.setOrgIdString((parent == null ? "" : parent.getOrgIdString()) + "_" + code + "$" + vo.getOrgId() + "$");
			if (parent != null) {
				parent.setOrgHasJunior(new Integer(1));
			}
			session.update(vo);
			session.flush();
			// Runs after the flush, when the organisation's own row already has its new strings.
			// Rows under the old id string get the new prefixes, and their level shifts by the
			// change, e.g. +1 when moving from level 2 to 3.
			moveJuniors(conn, vo.getOrgId().longValue(), oldIdString, vo.getOrgIdString(), oldNameString, vo.getOrgNameString(),
					vo.getOrgLevel().intValue() - oldLevel);
			// The old parent is recounted only when the parent really changed, as it may have lost
			// its last junior.
			if (oldParentId != null && !oldParentId.equals(parentId)) {
				hasJunior(conn, oldParentId.longValue());
			}
		} finally {
			closeSession();
		}
	}

	/** 删除组织: marks it and its juniors deleted; answers its name. */
	public String delete(long orgId) {
		String name = "";
		try {
			begin();
			Connection conn = session.connection();
			OrganizationVO vo = (OrganizationVO) session.get(OrganizationVO.class, new Long(orgId));
			if (vo == null) {
				return name;
			}
			name = vo.getOrgName();
			// Marks every row whose id string starts with this one, which is the whole subtree. _
			// and % are escaped with a backslash because like treats them as wildcards and the
			// strings contain _.
			PreparedStatement stmt = conn.prepareStatement("update org_organization set orgstatus=1 where orgidstring like ?");
			stmt.setString(1, vo.getOrgIdString().replaceAll("([_%])", "\\\\$1") + "%");
			stmt.executeUpdate();
			stmt.close();
			// Recounted after the update, so the flag turns 0 when this was the parent's last
			// valid junior.
			if (vo.getOrgParentOrgId() != null) {
				hasJunior(conn, vo.getOrgParentOrgId().longValue());
			}
		} catch (Exception e) {
			logger.error("Error in OrganizationBD.delete: " + e.getMessage());
		} finally {
			closeSession();
		}
		return name;
	}

	/**
	 * The order code for an organisation placed under a parent beside the one of order code
	 * currentOrderCode (sort 0 before, 1 after; "-1" last); the brothers from that place on move
	 * one up, with their juniors.
	 */
	private int place(Connection conn, long parentId, String currentOrderCode, Integer sort, long self) throws Exception {
		int code;
		// With no neighbour the code is one past the largest valid brother, e.g. 500003 after
		// 500002, or 500000 if there is none; self keeps a moved organisation from counting
		// itself.
		if (currentOrderCode == null || "".equals(currentOrderCode) || "-1".equals(currentOrderCode)) {
			PreparedStatement stmt = conn.prepareStatement("select max(orgordercode) from org_organization where orgparentorgid=? and orgstatus=0 and org_id<>?");
			stmt.setLong(1, parentId);
			stmt.setLong(2, self);
			ResultSet rs = stmt.executeQuery();
			code = rs.next() && rs.getObject(1) != null ? rs.getInt(1) + 1 : 500000;
			rs.close();
			stmt.close();
			return code;
		}
		// Sort 0 takes the neighbour's own code and anything else the next one, e.g. neighbour
		// 500001 with sort 1 gives 500002.
		code = Integer.parseInt(currentOrderCode) + (sort != null && sort.intValue() == 0 ? 0 : 1);
		// Every brother at or above that code, read highest first, goes up by one, e.g. 500002 and
		// 500003 become 500003 and 500004, leaving 500002 free.
		PreparedStatement stmt = conn.prepareStatement("select org_id, orgordercode, orgidstring, orgnamestring from org_organization"
				+ " where orgparentorgid=? and orgstatus=0 and org_id<>? and orgordercode>=? order by orgordercode desc");
		stmt.setLong(1, parentId);
		stmt.setLong(2, self);
		stmt.setInt(3, code);
		ResultSet rs = stmt.executeQuery();
		List brothers = new ArrayList();
		while (rs.next()) {
			brothers.add(new Object[] { new Long(rs.getLong(1)), new Integer(rs.getInt(2)), rs.getString(3), rs.getString(4) });
		}
		rs.close();
		stmt.close();
		for (int i = 0; i < brothers.size(); i++) {
			Object[] b = (Object[]) brothers.get(i);
			String idString = (String) b[2];
			// The new id string keeps everything before the last "_" and puts the code plus one
			// there, e.g. "_500000$1$_500002$8$" becomes "_500000$1$_500003$8$".
			String head = idString.substring(0, idString.lastIndexOf("_"));
			String newIdString = head + "_" + (((Integer) b[1]).intValue() + 1) + "$" + b[0] + "$";
			PreparedStatement up = conn.prepareStatement("update org_organization set orgordercode=orgordercode+1 where org_id=?");
			up.setLong(1, ((Long) b[0]).longValue());
			up.executeUpdate();
			up.close();
			// self -1 lets moveJuniors match the brother's own row too, so it rewrites that row's
			// id string along with its juniors'; names and levels stay, with delta 0.
			moveJuniors(conn, -1, idString, newIdString, (String) b[3], (String) b[3], 0);
		}
		return code;
	}

	/** Rewrites the id and name strings (and the level) of every organisation below an old place. */
	private static void moveJuniors(Connection conn, long self, String oldIdString, String newIdString, String oldNameString, String newNameString,
			int levelDelta) throws Exception {
		// Swaps the old prefix for the new one and keeps the rest from position old length + 1,
		// since SQL counts from 1; e.g. old "_500000$1$" and new "_500001$1$" turn
		// "_500000$1$_500000$4$" into "_500001$1$_500000$4$".
		PreparedStatement stmt = conn.prepareStatement("update org_organization set orgidstring=concat(?, substring(orgidstring, ?)),"
				+ " orgnamestring=concat(?, substring(orgnamestring, ?)), orglevel=orglevel+? where orgidstring like ? and org_id<>?");
		stmt.setString(1, newIdString);
		stmt.setInt(2, oldIdString.length() + 1);
		stmt.setString(3, newNameString);
		stmt.setInt(4, oldNameString.length() + 1);
		stmt.setInt(5, levelDelta);
		stmt.setString(6, oldIdString.replaceAll("([_%])", "\\\\$1") + "%");
		stmt.setLong(7, self);
		stmt.executeUpdate();
		stmt.close();
	}

	private static void hasJunior(Connection conn, long orgId) throws Exception {
		// Sets the flag to whether any valid direct junior remains, so calling it after any change
		// gives the current answer.
		PreparedStatement stmt = conn.prepareStatement("update org_organization set orghasjunior=(select count(*)>0 from"
				+ " (select org_id from org_organization where orgparentorgid=? and orgstatus=0) sub) where org_id=?");
		stmt.setLong(1, orgId);
		stmt.setLong(2, orgId);
		stmt.executeUpdate();
		stmt.close();
	}
}
