/*
 * Builds JSON node lists for a tree picker of organizations, groups and users, limited by a range
 * string in which each code is tagged by its final character: @ for a group, * for an organization
 * and $ for a user account. groupString turns that string into three quoted SQL lists, and the
 * query methods splice those lists into IN clauses. getJsonString then fetches either the top
 * organizations of the range or the children of one organization, drops rows with repeated codes
 * and converts the rest to JsonBean objects. Every list query returns nine-column rows (code,
 * name, id, parent id, node type, then four leader columns), so handleListRepeat and
 * toJsonBeanList can read them by position. Placement in the tree is worked out from the
 * $-separated hierarchy string in orgidstring, and query failures are printed and turned into
 * null, empty or default results rather than thrown.
 */
package com.cytenia.org.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.JsonBean;
import com.cytenia.common.util.JsonParse;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SelectForIpad {

	private static Logger logger = Logger.getLogger(SelectForIpad.class.getName());

	/**
	 * Strips at most one leading and one trailing comma, so ",'a','b'," becomes "'a','b'". The
	 * argument must not be null.
	 */
	public String getString(String str) {
		if (str.startsWith(",")) {
			str = str.substring(1, str.length());
		}
		if (str.endsWith(",")) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 解析范围字符串
	 * 
	 * @param range
	 * @return
	 */
	public Map groupString(String range) {
		// range must not be null, since replaceAll is called on it; a blank range yields "'-1'" in
		// all three buckets.
		logger.debug("range:" + range);
		Map map = new HashMap();
		String groupCodes = "";
		String orgCodes = "";
		String userAccounts = "";

		// Doubled markers are reduced to one, so "g@@o**" becomes "g@o*" before tokenizing.
		range = range.replaceAll("@@", "@").replaceAll("\\*\\*", "\\*").replaceAll("\\$\\$", "\\$");

		// Puts a comma after every marker so that split gives one token per tagged code, and the
		// next line drops the final character, which is the comma after the last marker. Trace:
		// "g1@o1*u1$" becomes "g1@,o1*,u1$," then "g1@,o1*,u1$", which gives the tokens "g1@",
		// "o1*" and "u1$".
		range = range.replaceAll("@", "@,").replaceAll("\\*", "\\*,").replaceAll("\\$", "\\$,");
		range = range.trim().equals("") ? "" : range.substring(0, range.length() - 1);
		String[] arr_range = range.split(",");
		if (arr_range != null && arr_range.length > 0) {
			for (int i = 0; i < arr_range.length; i++) {
				// Skips tokens that are substrings of "@*$". This covers the empty token and a
				// bare marker such as "@", which carries no code.
				if ("@*$".indexOf(arr_range[i]) < 0) {

					// The last character picks the bucket. The code before it has its single
					// quotes doubled and is wrapped in quotes, and each entry gets a leading comma
					// that getString removes below. A token that does not end in a marker is
					// ignored.
					if (arr_range[i].endsWith("@")) {
						groupCodes += ",'" + arr_range[i].substring(0, arr_range[i].length() - 1).replace("'", "''") + "'";
					} else if (arr_range[i].endsWith("*")) {
						orgCodes += ",'" + arr_range[i].substring(0, arr_range[i].length() - 1).replace("'", "''") + "'";
					} else if (arr_range[i].endsWith("$")) {
						userAccounts += ",'" + arr_range[i].substring(0, arr_range[i].length() - 1).replace("'", "''") + "'";
					}

				}

			}

		}
		groupCodes = getString(groupCodes);
		orgCodes = getString(orgCodes);
		userAccounts = getString(userAccounts);

		// An empty bucket becomes "'-1'", so each value can still be placed in an SQL IN list by
		// the query methods.
		if (groupCodes.equals(""))
			groupCodes = "'-1'";
		if (orgCodes.equals(""))
			orgCodes = "'-1'";
		if (userAccounts.equals(""))
			userAccounts = "'-1'";

		map.put("groupCodes", groupCodes);
		map.put("orgCodes", orgCodes);
		map.put("userAccounts", userAccounts);
		return map;

	}

	/**
	 * Maps one orgSerial to its org_id within the domain. The literal "'0'", quotes included, is
	 * what callers pass for the tree root; it returns "0" without a query. A failed query returns
	 * "".
	 */
	public String getOrgIdByOrgCode(String orgCode, String domainId) {
		if (orgCode.equals("'0'")) {
			return "0";
		}
		String sql = "select org_id from  org_organization where orgSerial='" + orgCode.replace("'", "''") + "'  and domain_id=" + domainId;
		logger.debug("sql:" + sql);
		CommonBD bd = new CommonBD();
		String orgId = "";
		try {
			orgId = bd.getSingleValue(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return orgId;
	}

	/**
	 * Returns the active child organizations of orgCode that the range lets the user open, as
	 * nine-column org rows, or null if the query fails. userAccounts and orgCodes are quoted lists
	 * as built by groupString.
	 */
	public List getDownOrgListByOrgCode(String userAccounts, String orgCodes, String orgCode, String domainId) {
		String orgId = getOrgIdByOrgCode(orgCode, domainId);

		CommonBD bd = new CommonBD();
		List orgList = null;
		String sql = "";
		if (orgCodes.equals("'0'")) {// 授权范围为组织树根节点时，直接取其下级组织
			sql = "SELECT org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID ,org.ORGMANAGEREMPNAME   FROM org_organization org WHERE org.ORGSTATUS=0  and org.ORGPARENTORGID=" + orgId + "  and org.DOMAIN_ID=" + domainId + " ORDER BY org.ORGIDSTRING ";
		} else {
			sql = "select org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID ,org.ORGMANAGEREMPNAME    from org_organization org WHERE org.ORGSTATUS=0 and org.ORGPARENTORGID=" + orgId + "  and org.DOMAIN_ID=" + domainId;
			String databaseType = SystemCommon.getDatabaseType();

			// Collects the hierarchy strings of the range organizations and of every organization
			// the range users belong to. A child is kept only if it lies on the path to one of
			// them.
			List orgIdStringList1 = getOrgIdStringListByOrgCodes(orgCodes, domainId);
			List orgIdStringList2 = getOrgIdStringListByUserAccounts(userAccounts, domainId);
			List orgIdStringList = new ArrayList();
			if (orgIdStringList1 != null && orgIdStringList1.size() > 0) {
				orgIdStringList.addAll(orgIdStringList1);
			}
			if (orgIdStringList2 != null && orgIdStringList2.size() > 0) {
				orgIdStringList.addAll(orgIdStringList2);
			}
			// If neither list has entries, no path filter is added and all active children of
			// orgId remain.
			if (orgIdStringList != null && orgIdStringList.size() > 0) {
				sql += " and  ( ";
				for (int i = 0; i < orgIdStringList.size(); i++) {

					Object[] arr = (Object[]) orgIdStringList.get(i);
					String orgIdString = arr[0].toString();
					if (i > 0) {
						sql += " or ";
					}

					// Each OR term keeps a child whose ORGIDSTRING is a prefix of a target's
					// hierarchy string, meaning the child is that target or one of its ancestors.
					// MySQL and the default branch test this with LIKE on ORGIDSTRING followed by
					// %. The DB2 branch uses locate, which matches the child's string anywhere in
					// the target's string, not only at the start.
					if (databaseType.indexOf("mysql") >= 0) {
						sql += " '" + orgIdString + "' like concat(org.ORGIDSTRING, '%') ";
					} else if (databaseType.indexOf("db2") >= 0) {
						sql += " locate(org.ORGIDSTRING,'" + orgIdString + "')>0   ";
					} else {
						sql += " '" + orgIdString + "' like EZOFFICE.FN_LINKCHAR(org.ORGIDSTRING, '%') ";
					}

				}

				sql += " ) ";
			}
			// These are the range users' own organizations. When orgCode is one of them and
			// getOrgRelation reports it is neither in, above nor below any range organization, the
			// 1<>1 condition makes the result empty, so no child organizations are listed.
			List orgSerialList = getOrgSerialListByUserAccounts(userAccounts, domainId);
			List list = new ArrayList();
			if (orgSerialList != null) {
				for (int i = 0; i < orgSerialList.size(); i++) {
					Object[] arr = (Object[]) orgSerialList.get(i);
					list.add(arr[0].toString());
				}
			}

			boolean notExist = getOrgRelation(orgCodes, orgCode, domainId);

			if (list.contains(orgCode) && notExist) {

				sql += " and 1<>1  ";

			}

			// ORDER BY is appended last because the filters above extend the WHERE clause.
			sql += " ORDER BY org.ORGIDSTRING ";
		}

		logger.debug("查询父组织是orgCode且某级子组织是orgCodes的组织:" + sql);
		try {
			orgList = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return orgList;
	}

	/**
	 * 根据orgCodes对应组织的层次字符串取其上级组织
	 * 
	 * @param userAccounts
	 * @param orgCodes
	 * @param domainId
	 * @return
	 */
	public List getUpOrgListByOrgCodes(String userAccounts, String orgCodes, String domainId) {

		List userUpOrgList = new ArrayList();

		if (orgCodes.equals("'0'")) {// 如果orgCodes=0,则用户的上级组织就是组织树的根节点,就相当于取orgCodes等于orgCode为组织树的根节点,即'0'
			userUpOrgList = getDownOrgListByOrgCode(userAccounts, orgCodes, orgCodes, domainId);

		}
		// For each range organization, adds the organization whose id follows the first $ in its
		// hierarchy string. Two range organizations under the same top organization add that row
		// twice; getJsonString later drops the duplicate with handleListRepeat.
		List orgIdStringList = getOrgIdStringListByOrgCodes(orgCodes, domainId);
		if (orgIdStringList != null) {
			for (int i = 0; i < orgIdStringList.size(); i++) {
				Object[] arr = (Object[]) orgIdStringList.get(i);
				List orgList = getUpOrgListByOrgIdString(arr[0].toString(), domainId);
				userUpOrgList.addAll(orgList);
			}
			return userUpOrgList;

		} else {
			return userUpOrgList;
		}
	}

	/**
	 * Lists active, undeleted members of orgCode, by default all of them. When a range user shares
	 * a top organization with orgCode (exist1) and orgCode is neither a range organization nor
	 * under one (notExist), only the range users in orgCode are listed. orgCode arrives unquoted;
	 * getOrgRelationByUserAccounts adds the quotes itself.
	 */
	public List getUserListByOrgCode(String userAccounts, String orgCodes, String orgCode, String domainId) {

		String sql = " select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5  from org_organization o,org_organization_user ou ,org_employee oe  where oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and o.domain_id = " + domainId + " and o.orgSerial='" + orgCode + "' order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";

		boolean exist1 = getOrgRelationByUserAccounts(userAccounts, orgCode, domainId);
		
		boolean notExist = getOrgRelationByOrgCode(orgCodes, orgCode, domainId);

		if(exist1&&notExist){
			sql = " select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5  from org_organization o,org_organization_user ou ,org_employee oe  where oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and o.domain_id = " + domainId + " and o.orgSerial='" + orgCode + "' and oe.userAccounts in(" + userAccounts + ")order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		}
	
		CommonBD bd = new CommonBD();
		List userList = null;
		try {
			userList = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return userList;
	}

	/**
	 * 判断用户所在组织与orgCode是否属于同一个顶级组织
	 * 
	 * @param userAccounts
	 * @param orgCode
	 * @param domainId
	 * @return
	 */
	public boolean getOrgRelationByUserAccounts(String userAccounts, String orgCode, String domainId) {
		List orgIdStringList = getOrgIdStringListByUserAccounts(userAccounts, domainId);
		List topOrgIdList = new ArrayList();
		if (orgIdStringList != null) {
			for (int i = 0; i < orgIdStringList.size(); i++) {
				Object[] arr = (Object[]) orgIdStringList.get(i);
				String orgIdString = arr[0].toString();
				// The top id runs from after the first $ up to the next one, so "$12$34$" gives
				// "12". The string needs a second $, or indexOf returns -1 and substring throws.
				orgIdString = orgIdString.substring(orgIdString.indexOf("$") + 1, orgIdString.length());
				String topOrgId = orgIdString.substring(0, orgIdString.indexOf("$"));
				topOrgIdList.add(topOrgId);
			}
		}
	
		// orgCode is quoted because getOrgIdStringListByOrgCodes splices its argument into an IN
		// list. get(0) relies on at least one matching organization; a null or empty list throws
		// here.
		orgCode = "'" + orgCode + "'";
		orgIdStringList = getOrgIdStringListByOrgCodes(orgCode, domainId);

		Object[] arr = (Object[]) orgIdStringList.get(0);
		String orgIdString = arr[0].toString();
		orgIdString = orgIdString.substring(orgIdString.indexOf("$") + 1, orgIdString.length());
		String topOrgId = orgIdString.substring(0, orgIdString.indexOf("$"));
		if (topOrgIdList.contains(topOrgId)) {
			return true;
		} else {
			return false;
		}

		

	}

	/**
	 * 判断orgCode既不在orgCodes中，也不在orgCodes的下级组织中
	 * 
	 * @param orgCodes
	 * @param orgCode
	 * @param domainId
	 * @return
	 */
	public boolean getOrgRelationByOrgCode(String orgCodes, String orgCode, String domainId) {
		// This is a substring test against the quoted list, so "'A1'" found inside "'A1','B2'"
		// means orgCode is itself in range.
		if (orgCodes.indexOf("'" + orgCode + "'") >= 0) {
			// orgCode 本身在 orgCodes 中
			return false;
		}
		List orgIdStringList = getOrgIdStringListByOrgCodes(orgCodes, domainId);
		// If no range organization is found, which includes the "'-1'" placeholder and a failed
		// lookup, orgCode counts as unrelated.
		if (orgIdStringList == null || orgIdStringList.size() == 0) {
			return true;
		}
		String org_id = getOrgIdByOrgCode(orgCode, domainId);
		String sql = "select count(o.org_id) from org_organization o ";
		if (orgIdStringList != null && orgIdStringList.size() > 0) {
			sql += " where ";
			for (int i = 0; i < orgIdStringList.size(); i++) {

				Object[] arr = (Object[]) orgIdStringList.get(i);
				String orgIdString = arr[0].toString();

				if (i > 0) {
					sql += " or ";
				}

				// The pattern matches an organization whose hierarchy string starts with the range
				// organization's string and later contains org_id followed by $. A nonzero count
				// therefore means orgCode lies below that range organization. With "$1$5$" and
				// org_id 9, the pattern is "$1$5$%9$%".
				sql += " o.orgidstring like '" + orgIdString + "%" + org_id + "$%'  ";
			}
		}

		CommonBD bd = new CommonBD();
		try {
			String count = bd.getSingleValue(sql);
			if (count != null && !count.equals("0") && !count.equals("")) {
				// orgCode 位于某个 orgCodes 组织之下
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			// A failed count is treated as no relation, so the method returns true.
			ex.printStackTrace();
			return true;
		}

	}

	/**
	 * Works like getOrgRelationByOrgCode but also returns false when orgCode appears inside a
	 * range organization's hierarchy string, meaning it is an ancestor. true means orgCode is
	 * unrelated to every range organization. An empty range lookup does not return early here.
	 */
	public boolean getOrgRelation(String orgCodes, String orgCode, String domainId) {
		if (orgCodes.indexOf("'" + orgCode + "'") >= 0) {
			// orgCode 本身在 orgCodes 中
			return false;
		}
		boolean boolean_up = false;// orgCode 是否为某个 orgCodes 组织的上级
		List orgIdStringList = getOrgIdStringListByOrgCodes(orgCodes, domainId);
		String org_id = getOrgIdByOrgCode(orgCode, domainId);
		String sql_down = "select count(o.org_id) from org_organization  o ";
		if (orgIdStringList != null && orgIdStringList.size() > 0) {
			sql_down += " where ";
			for (int i = 0; i < orgIdStringList.size(); i++) {

				Object[] arr = (Object[]) orgIdStringList.get(i);
				String orgIdString = arr[0].toString();
				// 层次字符串中包含 orgCode 的组织ID
				if (orgIdString.indexOf("$" + org_id + "$") > 0) {
					boolean_up = true;
				}

				if (i > 0) {
					sql_down += " or ";
				}

				sql_down += " o.orgidstring like '" + orgIdString + "%" + org_id + "$%'  ";
			}
		}

		// The ancestor check needs no query, so the method returns before the count runs.
		if (boolean_up) {
			return false;
		}

		CommonBD bd = new CommonBD();
		try {
			String count = bd.getSingleValue(sql_down);
			if (count != null && !count.equals("0") && !count.equals("")) {
				// orgCode 位于某个 orgCodes 组织之下
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}

	}

	/**
	 * 取组织层次字符串中第一个$之后的组织ID对应的组织
	 * 
	 * @param orgIdString
	 * @param domainId
	 * @return
	 */
	public List getUpOrgListByOrgIdString(String orgIdString, String domainId) {
		// Uses the same top-id extraction as getOrgRelationByUserAccounts. Returns that
		// organization as a nine-column row, or null if the query fails.
		orgIdString = orgIdString.substring(orgIdString.indexOf("$") + 1, orgIdString.length());
		String topOrgId = orgIdString.substring(0, orgIdString.indexOf("$"));
		String sql = "SELECT org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID ,org.ORGMANAGEREMPNAME   FROM org_organization org WHERE org.ORGSTATUS=0  and org.ORG_ID=" + topOrgId + " and org.DOMAIN_ID=" + domainId + " ORDER BY org.ORGIDSTRING";

		CommonBD bd = new CommonBD();
		List orgList = null;
		try {
			orgList = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return orgList;

	}

	/**
	 * Returns single-column rows that callers read as Object[] with orgidstring at index 0. It
	 * starts from an empty list and returns null only when the query throws.
	 */
	public List getOrgIdStringListByOrgCodes(String orgCodes, String domainId) {
		String sql = "select orgidstring from org_organization where  orgSerial in (" + orgCodes + ") and domain_id=" + domainId;
		CommonBD bd = new CommonBD();
		List list = new ArrayList();
		try {
			list = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Group rows use the literal 0 as parent id, so toJsonBeanList marks every group node open.
	 */
	public List getGroupListByGroupCodes(String groupCodes, String domainId) {

		String hql = "select g.GROUP_CODE,g.GROUP_NAME,g.GROUP_ID,0,'group' as p1,'' as p2,'' as p3,'' as p4,'' as p5  from ORG_GROUP g where g.GROUP_CODE in (" + groupCodes + ") and g.DOMAIN_ID=" + domainId + " order by g.groupOrder, g.GROUP_NAME, g.GROUP_ID desc";
		CommonBD bd = new CommonBD();
		List groupList = null;
		try {
			groupList = bd.getListBySQL(hql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return groupList;

	}

	/**
	 * Gives one row per organization membership of each active formal group member, because the
	 * organization tables are joined in and orgidstring is used for sorting. Each row is typed
	 * 'user'.
	 */
	public List getGroupUserListByGroupCode(String groupCode) {
		String hql = "select oe.userAccounts,oe.empname,oe.emp_id,g.GROUP_ID,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5  from ORG_GROUP g ,org_user_group ou,org_employee oe, org_organization org,org_organization_user orgu where oe.emp_id=orgu.emp_id and orgu.org_id=org.org_id and g.GROUP_CODE='" + groupCode + "' and  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  and g.GROUP_ID=ou.GROUP_ID and oe.userIsFormalUser=1 and oe.USERACCOUNTS is not null order by oe.EMPDUTYLEVEL,org.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		CommonBD bd = new CommonBD();
		List groupList = null;
		try {
			groupList = bd.getListBySQL(hql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return groupList;
	}

	public List getUserListByUserAccounts(String userAccounts, String domainId) {
		// Unlike getUserListByOrgCode, no active or deleted filter is applied, and each user
		// appears once per organization membership.
		String sql = " select oe.userAccounts,oe.empName,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5  from org_organization o,org_organization_user ou ,org_employee oe   where oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and  oe.USERACCOUNTS in(" + userAccounts + ") and o.DOMAIN_ID=" + domainId + "  order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		CommonBD bd = new CommonBD();
		List userList = null;

		try {
			userList = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return userList;
	}

	public List getOrgIdStringListByUserAccounts(String userAccounts, String domainId) {
		// Gives one hierarchy string per organization membership of the listed accounts, with no
		// fixed order; returns null if the query fails.
		String sql = " select o.orgidstring from org_organization o,org_organization_user ou ,org_employee oe   where oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and  oe.userAccounts in(" + userAccounts + ") and o.DOMAIN_ID=" + domainId;
		CommonBD bd = new CommonBD();
		List orgIdStringList = null;
		try {
			orgIdStringList = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return orgIdStringList;
	}

	public List getOrgSerialListByUserAccounts(String userAccounts, String domainId) {
		// Same join as the hierarchy lookup above, but returns orgSerial, which
		// getDownOrgListByOrgCode compares with the raw orgCode.
		String sql = " select o.orgSerial from org_organization o,org_organization_user ou ,org_employee oe   where oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and  oe.userAccounts in(" + userAccounts + ") and o.DOMAIN_ID=" + domainId;
		CommonBD bd = new CommonBD();
		List orgSerialList = null;
		try {
			orgSerialList = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return orgSerialList;
	}

	public List getUserUpOrgListByUserAccounts(String userAccounts, String domainId) {
		// Collects the top organizations of every organization the users belong to; one repeats
		// when several memberships share it.
		List orgIdStringList = getOrgIdStringListByUserAccounts(userAccounts, domainId);
		List userUpOrgList = new ArrayList();
		if (orgIdStringList != null) {
			for (int i = 0; i < orgIdStringList.size(); i++) {
				Object[] arr = (Object[]) orgIdStringList.get(i);
				List orgList = getUpOrgListByOrgIdString(arr[0].toString(), domainId);
				userUpOrgList.addAll(orgList);
			}

			return userUpOrgList;
		} else {
			return userUpOrgList;
		}
	}

	/**
	 * 返回json字符串
	 * 
	 * @param range
	 *            授权范围
	 * @param code
	 *            如果获取某组织的下级，请带上该组织的orgCode；为null时取上级组织
	 * @param selectType
	 * @param leader_type
	 * @param part_timer
	 * @param domainId
	 * @return
	 */
	public String getJsonString(String range, String code, String selectType, String leader_type, String part_timer, String domainId) {
		// Only organization rows reach the JSON here. A null code gives the range's top
		// organizations, and any other code gives that organization's children.
		logger.debug("range:" + range);
		logger.debug("code:" + code);
		logger.debug("selectType:" + selectType);
		logger.debug("leader_type:" + leader_type);
		logger.debug("part_timer:" + part_timer);
		logger.debug("domainId:" + domainId);
		Map map = groupString(range);
		String groupCodes = map.get("groupCodes").toString();
		String orgCodes = map.get("orgCodes").toString();
		String userAccounts = map.get("userAccounts").toString();

		logger.debug("groupCodes:" + groupCodes);
		logger.debug("orgCodes:" + orgCodes);
		logger.debug("userAccounts:" + userAccounts);

		List jsonBeanList = new ArrayList();

		if (code == null) {
			List orgList = getUpOrgListByOrgCodes(userAccounts, orgCodes, domainId);
			if (orgList != null) {
				jsonBeanList.addAll(orgList);
			}
		} else {
			List orgList = getDownOrgListByOrgCode(userAccounts, orgCodes, code, domainId);
			if (orgList != null) {
				jsonBeanList.addAll(orgList);
			}
		}

		// Duplicates are removed from the raw rows before conversion, because handleListRepeat
		// reads column 0 of each Object[].
		jsonBeanList = handleListRepeat(jsonBeanList);

		jsonBeanList = toJsonBeanList(jsonBeanList);

		JsonParse parse = new JsonParse();
		String jsonString = parse.writeListJSON(jsonBeanList);
		return jsonString;

	}

	/**
	 * Reads each row by position: 0 is the code (null becomes ""), 1 the name, 2 the id, 3 the
	 * parent id and 4 the node type; 5 to 8 are leader ids and names (null becomes ""). Columns 1
	 * to 4 must be non-null. Type "user" makes a leaf with the user icon, and any other type makes
	 * a parent with the group icon. Parent id "0" opens the node. Null or empty input gives an
	 * empty list.
	 */
	public List toJsonBeanList(List list) {
		List jsonBeanList = new ArrayList();
		String rootPath = PropertiesUtil.getInstance().getRootPath();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {

				Object[] arr = (Object[]) list.get(i);
				JsonBean bean = new JsonBean();
				bean.setCode(arr[0] != null ? arr[0].toString() : "");
				bean.setName(arr[1].toString());
				bean.setId(arr[2].toString());
				bean.setPId(arr[3].toString());
				bean.setSelectType(arr[4].toString());
				if (bean.getSelectType().equals("user")) {
					bean.setIsParent("false");
					bean.setIcon(rootPath + "/images/iuser.gif");
				} else {
					bean.setIsParent("true");
					bean.setIcon(rootPath + "/images/igroup.gif");
				}
				if (bean.getPId().equals("0")) {
					bean.setOpen("true");
				} else {
					bean.setOpen("false");
				}
				logger.debug("arr[5]=====================" + arr[5]);

				bean.setCharge_leader_id(arr[5] != null ? arr[5].toString() : "");
				bean.setCharge_leader_name(arr[6] != null ? arr[6].toString() : "");
				bean.setManage_leader_id(arr[7] != null ? arr[7].toString() : "");
				bean.setManage_leader_name(arr[8] != null ? arr[8].toString() : "");

				jsonBeanList.add(bean);
			}

			return jsonBeanList;
		} else {
			return jsonBeanList;
		}

	}

	/**
	 * Keeps the first row for each code in column 0, in order. Seen codes build up as "a,b,".
	 * Wrapping both sides in commas makes "b" match within ",a,b,," but not within ",ab,,". Null
	 * input gives an empty list.
	 */
	public List handleListRepeat(List list) {
		List newList = new ArrayList();
		if (list != null) {
			String code = "";
			for (int i = 0; i < list.size(); i++) {
				Object[] arr = (Object[]) list.get(i);
				String code_ = arr[0].toString();
				if ((","+code+",").indexOf(","+code_+",") < 0) {
					code += code_ + ",";
					newList.add(arr);
				}
				logger.debug("code" + i + ":" + code);

			}

			return newList;

		} else {
			return newList;
		}
	}

	public String getLeaderJson(String leader_ids, String domainId) {
		// leader_ids is spliced into an IN list on emp_id, so it must be a comma-separated id
		// list. Rows take the user-node shape and are not deduplicated. A failed query leaves
		// leaderList null, so an empty bean list is serialized.
		String sql = " select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5  from org_organization o,org_organization_user ou,org_employee oe   where oe.USERISDELETED=0 and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id and o.org_id=ou.org_id" + " and o.domain_id = " + domainId + " and oe.emp_id in(" + leader_ids + ") order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";

		logger.debug("sql:" + sql);
		CommonBD bd = new CommonBD();
		List leaderList = null;
		try {
			leaderList = bd.getListBySQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		List jsonBeanList = toJsonBeanList(leaderList);
		JsonParse parse = new JsonParse();
		String jsonString = parse.writeListJSON(jsonBeanList);
		return jsonString;
	}
}
