/*
 * Wraps the RoleEJB bean. call turns value/type pairs into a ParameterGenerator, invokes the bean
 * method of that name through a fresh OrganizationEJBProxy, and swaps any failure for the caller's
 * fallback. getUserAdminRightNum skips the bean: it runs its own SQL on the Hibernate session
 * inherited from HibernateBase, then closes that session and sets it to null.
 */
package com.cytenia.org.bd.rolemanager;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.common.util.OrganizationEJBProxy;
import com.cytenia.org.ejb.rolemanager.RoleEJBHome;
import com.cytenia.org.vo.rolemanager.RoleVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 角色管理: roles, their rights and their users (RoleEJB). Errors are logged; a list then comes
 * back empty, a save or an update answers -1, a delete "".
 */
public class RoleBD extends HibernateBase {

	private static Logger logger = Logger.getLogger(RoleBD.class.getName());

	/**
	 * params is the Object[][] that ParameterGenerator.getParameters builds. A new proxy is made
	 * on each call.
	 */
	private Object invoke(String method, Object[][] params) throws Exception {
		EJBProxy ejbProxy = new OrganizationEJBProxy("RoleEJB", "RoleEJBLocal", RoleEJBHome.class);
		return ejbProxy.invoke(method, params);
	}

	/**
	 * args must alternate a value and its Class. For example, save passes (roleVO, RoleVO.class,
	 * ids, String[].class), which gives args.length 4 and two bean parameters. Any exception from
	 * the bean yields the fallback, so callers cannot tell an error from a real answer equal to
	 * the fallback.
	 */
	private Object call(String method, Object fallback, Object... args) {
		ParameterGenerator pg = new ParameterGenerator(args.length / 2);
		for (int i = 0; i < args.length; i += 2) {
			pg.put(args[i], (Class) args[i + 1]);
		}
		try {
			return invoke(method, pg.getParameters());
		} catch (Exception e) {
			logger.error("Error in RoleBD." + method + ": " + e.getMessage());
			return fallback;
		}
	}

	private List list(String method, String arg) {
		// The single argument is typed String.class. The empty ArrayList is the answer on error.
		return (List) call(method, new ArrayList(), arg, String.class);
	}

	public List getAllIdAndName(String domainId) {
		return list("getAllIdAndName", domainId);
	}

	public List getDistinctRights(String roleId) {
		return list("getDistinctRights", roleId);
	}

	public List getSingleRoleInfo(String roleId) {
		return list("getSingleRoleInfo", roleId);
	}

	public List getSingleRoleRightId(String roleId) {
		return list("getSingleRoleRightId", roleId);
	}

	public List getUserRole(String userId) {
		return list("getUserRole", userId);
	}

	public List getUserRole2(String userId) {
		return list("getUserRole2", userId);
	}

	public Integer save(RoleVO roleVO, String[] ids) {
		// The bean's answer is cast to Integer, so it must be one. The -1 fallback marks a failed
		// save.
		return (Integer) call("save", new Integer(-1), roleVO, RoleVO.class, ids, String[].class);
	}

	public Integer newUpdate(String modifyId, String[] rightId, String empIds, RoleVO roleVO) {
		// The four values are sent in this order and with these types, so the bean's newUpdate
		// must take the same signature.
		return (Integer) call("newUpdate", new Integer(-1), modifyId, String.class, rightId, String[].class, empIds, String.class, roleVO, RoleVO.class);
	}

	/** Deletes a role; answers its name. */
	public String newSingleDelete(String id) {
		return (String) call("newSingleDelete", "", id, String.class);
	}

	/** Deletes the roles; answers their names. */
	public String newBatchDelete(String[] batchDeleteId) {
		return (String) call("newBatchDelete", "", batchDeleteId, String[].class);
	}

	/**
	 * How many of the users named in a scope string ("$1$$2$", other kinds of ids aside) already
	 * hold one of the rights whose codes the list gives ("'00*01*04','00*01*05'").
	 */
	public int getUserAdminRightNum(String roleUsers, String rightCodes) {
		List users = new ArrayList();
		// Only "$digits$" runs count as users. "$1$$2$*3*" gives users 1 and 2, and "*3*" is
		// ignored. A null string reads as empty.
		Matcher m = Pattern.compile("\\$(\\d+)\\$").matcher(roleUsers == null ? "" : roleUsers);
		while (m.find()) {
			users.add(Long.valueOf(m.group(1)));
		}
		List codes = new ArrayList();
		// Each single-quoted run is one code: "'00*01*04','00*01*05'" gives the two codes without
		// quotes.
		m = Pattern.compile("'([^']*)'").matcher(rightCodes == null ? "" : rightCodes);
		while (m.find()) {
			codes.add(m.group(1));
		}
		// With no user or no code the IN lists would be empty, so 0 is returned without touching
		// the database.
		if (users.isEmpty() || codes.isEmpty()) {
			return 0;
		}
		// With two users and two codes the statement ends "emp_id in (?,?) and r.rightcode in
		// (?,?)". The values are bound, not spliced, into the SQL.
		StringBuffer sql = new StringBuffer("select count(distinct s.emp_id) from org_rightscope s join org_right r on r.right_id=s.right_id where s.emp_id in (");
		for (int i = 0; i < users.size(); i++) {
			sql.append(i > 0 ? ",?" : "?");
		}
		sql.append(") and r.rightcode in (");
		for (int i = 0; i < codes.size(); i++) {
			sql.append(i > 0 ? ",?" : "?");
		}
		sql.append(")");
		try {
			begin();
			PreparedStatement stmt = session.connection().prepareStatement(sql.toString());
			// k runs on across both loops, so the users take parameters 1..n and the codes follow.
			// Two of each bind 1 and 2, then 3 and 4.
			int k = 1;
			for (int i = 0; i < users.size(); i++) {
				stmt.setLong(k++, ((Long) users.get(i)).longValue());
			}
			for (int i = 0; i < codes.size(); i++) {
				stmt.setString(k++, (String) codes.get(i));
			}
			ResultSet rs = stmt.executeQuery();
			// count(distinct) always yields one row. The 0 covers the case where none comes back.
			int num = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			stmt.close();
			return num;
		} catch (Exception e) {
			logger.error("Error in RoleBD.getUserAdminRightNum: " + e.getMessage());
			return 0;
		} finally {
			// The session is closed and cleared on every path, including errors. Close errors are
			// dropped.
			try {
				session.close();
			} catch (Exception e) {
			}
			session = null;
		}
	}
}
