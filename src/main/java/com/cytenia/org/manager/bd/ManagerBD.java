/*
 * Forwards rights questions to the rights bean and turns failures into harmless answers. Each
 * public method passes its arguments, all as strings and in order, to the bean method of the same
 * name through a new OrganizationEJBProxy, then casts the reply. The helpers check, list and
 * string differ only in the cast and in what they return when the call or the cast throws: false,
 * an empty list, or a fallback the caller chooses. No state is kept between calls except the
 * shared logger.
 */
package com.cytenia.org.manager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.common.util.OrganizationEJBProxy;
import com.cytenia.org.manager.ejb.ManagerEJBHome;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 权限管理: the rights of a user and the query conditions built from them (ManagerEJB). Errors
 * are logged; a check then answers no right and a condition "1<>1".
 */
public class ManagerBD {

	private static Logger logger = Logger.getLogger(ManagerBD.class.getName());

	/**
	 * Each argument is added in order and tagged "String", so every bean method reached this way
	 * receives strings only. A new proxy is built on each call rather than cached.
	 */
	private Object invoke(String method, String... args) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(args.length);
		for (int i = 0; i < args.length; i++) {
			pg.put(args[i], "String");
		}
		EJBProxy ejbProxy = new OrganizationEJBProxy("ManagerEJB", "ManagerEJBLocal", ManagerEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	private boolean check(String method, String... args) {
		try {
			// A null reply also ends up here as false, because booleanValue on null throws and the
			// catch handles it.
			return ((Boolean) invoke(method, args)).booleanValue();
		} catch (Exception e) {
			logger.error("Error in ManagerBD." + method + ": " + e.getMessage());
			return false;
		}
	}

	private List list(String method, String... args) {
		try {
			// A failed call gives an empty, modifiable list. A null reply from the bean is not
			// replaced, so it is returned as null.
			return (List) invoke(method, args);
		} catch (Exception e) {
			logger.error("Error in ManagerBD." + method + ": " + e.getMessage());
			return new ArrayList();
		}
	}

	/**
	 * The fallback comes before the varargs because a varargs parameter must be the last one.
	 */
	private String string(String method, String fallback, String... args) {
		try {
			return (String) invoke(method, args);
		} catch (Exception e) {
			logger.error("Error in ManagerBD." + method + ": " + e.getMessage());
			return fallback;
		}
	}

	public boolean hasRight(String userId, String rightCode) {
		return check("hasRight", userId, rightCode);
	}

	public boolean hasRightTypeName(String userId, String rightType, String rightName) {
		return check("hasRightTypeName", userId, rightType, rightName);
	}

	public List getRightScope(String userId, String rightCode) {
		return list("getRightScope", userId, rightCode);
	}

	public List getRightScope(String userId, String rightType, String rightName) {
		return list("getRightScope", userId, rightType, rightName);
	}

	public String getRightWhere(String userId, String orgId, String rightCode, String orgField, String empField) {
		// "1<>1" is never true. A caller that adds this condition after a failure therefore gets
		// no rows at all, never every row.
		return string("getRightWhere", "1<>1", userId, orgId, rightCode, orgField, empField);
	}

	public String getRightFinalWhere(String userId, String orgId, String rightCode, String orgField, String empField) {
		return string("getRightFinalWhere", "1<>1", userId, orgId, rightCode, orgField, empField);
	}

	public String getRightFinalWhere(String userId, String orgId, String orgIdString, String rightType, String rightName, String orgField,
			String empField) {
		return string("getRightFinalWhere", "1<>1", userId, orgId, orgIdString, rightType, rightName, orgField, empField);
	}

	public String getScopeFinalWhere(String userId, String orgId, String orgIdString, String empField, String orgField, String groupField) {
		return string("getScopeFinalWhere", "1<>1", userId, orgId, orgIdString, empField, orgField, groupField);
	}

	public String getScopeWhere(String userId, String orgId, String orgIdString, String empField, String orgField, String groupField,
			String createdEmpField) {
		return string("getScopeWhere", "1<>1", userId, orgId, orgIdString, empField, orgField, groupField, createdEmpField);
	}

	/**
	 * Unlike the condition methods, these lookups fall back to an empty string.
	 */
	public String getAllJuniorOrgIdByRange(String range) {
		return string("getAllJuniorOrgIdByRange", "", range);
	}

	public List getAllDuty(String domainId) {
		return list("getAllDuty", domainId);
	}

	public String getEmployeesAccounts(String userIds) {
		return string("getEmployeesAccounts", "", userIds);
	}

	public String getNameBYId(String orgId) {
		return string("getNameBYId", "", orgId);
	}
}
