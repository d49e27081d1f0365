/*
 * Wraps the RightEJB bean behind plain calls. Each public method passes its arguments to list or
 * builds a ParameterGenerator itself, and invoke opens an OrganizationEJBProxy that calls the bean
 * method named by the string. Bean failures are logged here rather than thrown.
 */
package com.cytenia.org.bd.rightmanager;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.common.util.OrganizationEJBProxy;
import com.cytenia.org.ejb.rightmanager.RightEJBHome;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 权限管理: the rights and the roles that hold them (RightEJB). Errors are logged; a list then
 * comes back empty.
 */
public class RightBD {

	private static Logger logger = Logger.getLogger(RightBD.class.getName());

	/**
	 * A new proxy is built on every call, so no state is kept between calls. The method string
	 * must match a RightEJB method name.
	 */
	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		EJBProxy ejbProxy = new OrganizationEJBProxy("RightEJB", "RightEJBLocal", RightEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * Every argument is declared as String.class, in the order given, so this fits only bean
	 * methods whose parameters are all strings. A result that is not a List fails the cast inside
	 * the try and also comes back as an empty list.
	 */
	private List list(String method, String... args) {
		ParameterGenerator pg = new ParameterGenerator(args.length);
		for (int i = 0; i < args.length; i++) {
			pg.put(args[i], String.class);
		}
		try {
			return (List) invoke(method, pg);
		} catch (Exception e) {
			logger.error("Error in RightBD." + method + ": " + e.getMessage());
			return new ArrayList();
		}
	}

	/** {rightName, rightType, rightDescription, rightCode, ...} of a right. */
	public List getRightInfo(String rightId) {
		return list("getRightInfo", rightId);
	}

	/** The ids of the roles holding the right. */
	public List getRoleId(String rightId) {
		return list("getRoleId", rightId);
	}

	public List getIdTypeName(String manager, String domainId) {
		return list("getIdTypeName", manager, domainId);
	}

	/** Gives the right to exactly the roles chosen; true when it was saved. */
	public boolean updateRole(String rightId, String[] roleId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put(rightId, String.class);
		pg.put(roleId, String[].class);
		try {
			// The bean's answer is ignored: true means only that no exception came back.
			invoke("updateRole", pg);
			return true;
		} catch (Exception e) {
			logger.error("Error in RightBD.updateRole: " + e.getMessage());
			return false;
		}
	}
}
