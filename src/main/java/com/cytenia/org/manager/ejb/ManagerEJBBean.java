/*
 * Reads a user's right scopes with Hibernate and turns them into where-clause text that callers
 * splice into their own queries. scopes fetches the scope rows, scopeWhere maps one row to a
 * condition by its type, and finalWhere joins several rows with "or". ids pulls the digit runs out
 * of the delimited strings, so every number placed in a condition or an in list consists of digits
 * only. Each querying method opens the inherited session with begin() and closes and clears it in
 * finally. Methods that call other querying methods therefore open one session after another,
 * never one inside another.
 */
package com.cytenia.org.manager.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

/**
 * Rights of a user (ORG_RIGHTSCOPE rows joined to ORG_RIGHT) and the query conditions built from
 * them. A scope row holds its type (0 all, 1 own records, 2 own organisation and its juniors,
 * 3 own organisation, 4 custom) and, for custom scopes, the organisations as "*id*", the users as
 * "$id$" and the groups as "@id@". The conditions name the caller's fields and hold only numbers,
 * so they serve in HQL and in SQL alike.
 */
public class ManagerEJBBean extends HibernateBase implements SessionBean {

	/**
	 * Set by the container through setSessionContext; no other method in this class reads it.
	 */
	SessionContext sessionContext;

	/**
	 * Each result row is an Object[] in select order, and scopeWhere reads it by index: [0] type,
	 * [1] organisations, [3] users, [4] groups. Callers append their own " and ..." clauses.
	 */
	private static final String SCOPE_HQL = "select aaa.rightScopeType,aaa.rightScopeScope,aaa.rightScope,aaa.rightScopeUser,aaa.rightScopeGroup"
			+ " from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc where bbb.empId=:userId";

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/** 判断用户是否拥有某权限 */
	public boolean hasRight(String userId, String rightCode) throws Exception {
		// Any scope row of any type counts as having the right. Query errors propagate to the
		// caller.
		return !getRightScope(userId, rightCode).isEmpty();
	}

	/** 判断用户是否拥有某类(名称)下的某权限 */
	public boolean hasRightTypeName(String userId, String rightType, String rightName) throws Exception {
		return !getRightScope(userId, rightType, rightName).isEmpty();
	}

	/** 用户某权限的范围: Object[]{rightScopeType, rightScopeScope, rightScope, rightScopeUser, rightScopeGroup} */
	public List getRightScope(String userId, String rightCode) throws Exception {
		return scopes(SCOPE_HQL + " and ccc.rightCode=:rightCode", userId, new String[] { "rightCode", rightCode });
	}

	public List getRightScope(String userId, String rightType, String rightName) throws Exception {
		return scopes(SCOPE_HQL + " and ccc.rightType=:rightType and ccc.rightName=:rightName", userId,
				new String[] { "rightType", rightType, "rightName", rightName });
	}

	/**
	 * params holds name/value pairs: each even index is a parameter name and the next index is its
	 * value. For example {"rightType","a","rightName","b"} binds two strings.
	 */
	private List scopes(String hql, String userId, String[] params) throws Exception {
		begin();
		try {
			Query query = session.createQuery(hql);
			// userId must be a decimal number after trimming, or parseLong throws. The parse
			// happens inside try, so the session is still closed.
			query.setLong("userId", Long.parseLong(userId.trim()));
			for (int i = 0; i < params.length; i += 2) {
				query.setString(params[i], params[i + 1]);
			}
			return query.list();
		} finally {
			// Runs even when the query throws. Clearing the field leaves no closed session behind.
			session.close();
			session = null;
		}
	}

	/** 权限条件 from the user's first scope row of the right; "1<>1" without the right. */
	public String getRightWhere(String userId, String orgId, String rightCode, String orgField, String empField) throws Exception {
		List list = getRightScope(userId, rightCode);
		// The query has no order by, so when there are several rows, the database decides which
		// one comes first.
		return list.isEmpty() ? "1<>1" : scopeWhere((Object[]) list.get(0), userId, orgId, orgField, empField);
	}

	/** 权限条件 from all the user's scope rows of the right, joined by "or". */
	public String getRightFinalWhere(String userId, String orgId, String rightCode, String orgField, String empField) throws Exception {
		return finalWhere(getRightScope(userId, rightCode), userId, orgId, orgField, empField);
	}

	public String getRightFinalWhere(String userId, String orgId, String orgIdString, String rightType, String rightName, String orgField,
			String empField) throws Exception {
		return finalWhere(getRightScope(userId, rightType, rightName), userId, orgId, orgField, empField);
	}

	/**
	 * Example: for user 7 in org 12, rows of types 1 and 3 give "((e=7) or (o=12))", where e and o
	 * are the field names passed in. An empty list returns "1<>1" instead of "()".
	 */
	private String finalWhere(List list, String userId, String orgId, String orgField, String empField) throws Exception {
		if (list.isEmpty()) {
			return "1<>1";
		}
		StringBuffer where = new StringBuffer("(");
		for (int i = 0; i < list.size(); i++) {
			where.append(i > 0 ? " or " : "").append(scopeWhere((Object[]) list.get(i), userId, orgId, orgField, empField));
		}
		return where.append(")").toString();
	}

	private String scopeWhere(Object[] scope, String userId, String orgId, String orgField, String empField) throws Exception {
		// String.valueOf accepts the type whether it is mapped as a number or a string. Any value
		// other than 0 to 3, including null (read as "null"), goes to the custom branch.
		String type = String.valueOf(scope[0]);
		// userId is parsed before the type is tested, so a non-numeric userId fails even for type
		// 0.
		long user = Long.parseLong(userId.trim());
		if ("0".equals(type)) {
			return "1=1";
		}
		if ("1".equals(type)) {
			return "(" + empField + "=" + user + ")";
		}
		if ("3".equals(type)) {
			return "(" + orgField + "=" + Long.parseLong(orgId.trim()) + ")";
		}
		if ("2".equals(type)) {
			// Example: orgId "5" becomes the range "*5*". getAllJuniorOrgIdByRange expands that to
			// 5 plus every organisation whose path holds $5$, say "5,8,9", which gives "o in
			// (5,8,9)".
			return in(orgField, getAllJuniorOrgIdByRange("*" + Long.parseLong(orgId.trim()) + "*"));
		}
		// 4 自定义: the organisations listed (with their juniors), the users and the groups' members
		String orgs = getAllJuniorOrgIdByRange(scope[1] == null ? "" : scope[1].toString());
		// Example: users "$3$" and group "@10@" with members "$4$$5$" give "3,,4,5". in() passes
		// this through ids(), which drops the empty part and yields "e in (3,4,5)".
		String users = ids(scope[3]) + "," + groupMembers(scope[4] == null ? "" : scope[4].toString());
		return "(" + in(orgField, orgs) + " or " + in(empField, users) + ")";
	}

	private static String in(String field, String idList) {
		String ids = ids(idList);
		// An empty list would produce "in ()", which is not valid, so "1<>1" is returned instead.
		return ids.length() == 0 ? "1<>1" : field + " in (" + ids + ")";
	}

	/** The numbers in a scope string ("*1**2*", "$3$$4$", "1,2"), comma-separated. */
	private static String ids(Object value) {
		StringBuffer out = new StringBuffer();
		if (value != null) {
			// The string is split on every run of non-digits, so "*1**2*" gives "", "1", "2" and
			// the empty part is skipped. Signs are dropped, parseLong strips leading zeros ("007"
			// gives 7), and a run of more than 19 digits throws.
			String[] parts = value.toString().split("[^0-9]+");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].length() > 0) {
					out.append(out.length() > 0 ? "," : "").append(Long.parseLong(parts[i]));
				}
			}
		}
		// The result holds only digits and commas. groupMembers and getEmployeesAccounts rely on
		// this when they place it directly into an HQL in list.
		return out.toString();
	}

	private String groupMembers(String groups) throws Exception {
		// Returning here opens no session when there are no group ids.
		String groupIds = ids(groups);
		if (groupIds.length() == 0) {
			return "";
		}
		begin();
		try {
			StringBuffer out = new StringBuffer();
			Iterator it = session.createQuery("select g.groupUserString from com.cytenia.org.vo.groupmanager.GroupVO g where g.groupId in (" + groupIds + ")").iterate();
			while (it.hasNext()) {
				// Each group adds a leading comma and its member ids, for example ",4,5". A group
				// with no members adds a lone ",". Callers run the result through ids() again.
				out.append(",").append(ids(it.next()));
			}
			return out.toString();
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * 范围条件: the record's scope fields ($user$ in empField, *org* in orgField, @group@ in
	 * groupField) name the user, one of the organisations on the user's path or one of the
	 * user's groups; a record whose three fields are empty is open to all.
	 */
	public String getScopeFinalWhere(String userId, String orgId, String orgIdString, String empField, String orgField, String groupField)
			throws Exception {
		long user = Long.parseLong(userId.trim());
		StringBuffer where = new StringBuffer("((" + empField + " is null or " + empField + "='') and (" + orgField + " is null or " + orgField
				+ "='') and (" + groupField + " is null or " + groupField + "='')) or " + empField + " like '%$" + user + "$%'");
		// Each underscore and everything after it up to the next "$" is removed before the digits
		// are read. So "$1$_9$5$" yields "1,5", and a null path yields nothing.
		String[] orgs = ids(orgIdString == null ? "" : orgIdString.replaceAll("_[^$]*", "")).split(",");
		// The LinkedHashSet keeps orgId first and drops repeats. For example, orgId "5" with path
		// "$1$$5$" gives 5 then 1. Empty entries are skipped in the loop below.
		Set all = new LinkedHashSet();
		all.add(orgId == null ? "" : ids(orgId));
		for (int i = 0; i < orgs.length; i++) {
			all.add(orgs[i]);
		}
		for (Iterator it = all.iterator(); it.hasNext();) {
			String org = (String) it.next();
			if (org.length() > 0) {
				where.append(" or ").append(orgField).append(" like '%*").append(org).append("*%'");
			}
		}
		begin();
		try {
			Iterator it = session.createQuery("select g.groupId from com.cytenia.org.vo.groupmanager.GroupVO g where g.groupUserString like :user")
					.setString("user", "%$" + user + "$%").iterate();
			while (it.hasNext()) {
				where.append(" or ").append(groupField).append(" like '%@").append(it.next()).append("@%'");
			}
		} finally {
			session.close();
			session = null;
		}
		// Example for user 7 in org 5, path "$1$$5$", member of group 10: the result is (open
		// records, or e like '%$7$%', or o like '%*5*%', or o like '%*1*%', or g like '%@10@%').
		return "(" + where + ")";
	}

	/** getScopeFinalWhere, or the record was created by the user. */
	public String getScopeWhere(String userId, String orgId, String orgIdString, String empField, String orgField, String groupField,
			String createdEmpField) throws Exception {
		// Example: created-by field c and user 7 append " or c=7", and the whole condition is
		// wrapped in parentheses.
		return "(" + getScopeFinalWhere(userId, orgId, orgIdString, empField, orgField, groupField) + " or " + createdEmpField + "="
				+ Long.parseLong(userId.trim()) + ")";
	}

	/** The organisations of a range ("*1**5*") with all their juniors, ids comma-separated. */
	public String getAllJuniorOrgIdByRange(String range) throws Exception {
		String[] orgs = ids(range).split(",");
		Set result = new LinkedHashSet();
		begin();
		try {
			for (int i = 0; i < orgs.length; i++) {
				if (orgs[i].length() == 0) {
					continue;
				}
				// Each listed organisation matches itself and every organisation whose orgIdString
				// contains "$id$". The set keeps an organisation found under two listed ones only
				// once.
				Iterator it = session.createQuery("select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId=:orgId or org.orgIdString like :path")
						.setLong("orgId", Long.parseLong(orgs[i])).setString("path", "%$" + orgs[i] + "$%").iterate();
				while (it.hasNext()) {
					result.add(it.next().toString());
				}
			}
		} finally {
			session.close();
			session = null;
		}
		StringBuffer out = new StringBuffer();
		for (Iterator it = result.iterator(); it.hasNext();) {
			out.append(out.length() > 0 ? "," : "").append(it.next());
		}
		// Returns "" when nothing matched; in() then turns that into "1<>1".
		return out.toString();
	}

	/** 职务: Object[]{id, dutyName, dutyLevel} of the domain, by level. */
	public List getAllDuty(String domainId) throws Exception {
		begin();
		try {
			// list() loads every row before finally closes the session, so the returned list stays
			// readable afterwards.
			return session.createQuery("select po.id,po.dutyName,po.dutyLevel from com.cytenia.ezoffice.officemanager.po.DutyPO po where po.domainId=:domainId order by po.dutyLevel")
					.setString("domainId", domainId).list();
		} finally {
			session.close();
			session = null;
		}
	}

	/** The accounts of the users whose ids the string holds ("1,2", "$1$$2$"), comma-separated. */
	public String getEmployeesAccounts(String userIds) throws Exception {
		String ids = ids(userIds);
		if (ids.length() == 0) {
			return "";
		}
		begin();
		try {
			// Rows come back in the database's order, not the order of userIds. Ids with no
			// matching user are simply missing.
			List list = session.createQuery("select emp.userAccounts from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.empId in (" + ids + ")").list();
			List accounts = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				// Null accounts are skipped. For example "$1$$2$", where user 2 has no account,
				// gives only user 1's account.
				if (list.get(i) != null) {
					accounts.add(list.get(i));
				}
			}
			return String.join(",", accounts);
		} finally {
			session.close();
			session = null;
		}
	}

	/** 组织名称 */
	public String getNameBYId(String orgId) throws Exception {
		begin();
		try {
			Iterator it = session.createQuery("select org.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId=:orgId")
					.setLong("orgId", Long.parseLong(orgId.trim())).iterate();
			// An unknown id gives "". iterate() is read here, before the session is closed.
			return it.hasNext() ? (String) it.next() : "";
		} finally {
			session.close();
			session = null;
		}
	}
}
