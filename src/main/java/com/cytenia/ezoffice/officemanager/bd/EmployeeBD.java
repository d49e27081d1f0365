/*
 * Client-side wrapper over the HR employee session bean. Each method forwards its arguments by
 * bean method name through the inherited call and ok helpers. The constructor registers the bean
 * name and home class with PersonnelBD, and proxy supplies the local and remote lookup. A null
 * result from call is treated as failure and turned into a plain value.
 */
package com.cytenia.ezoffice.officemanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.officemanager.common.util.OfficeManagerEJBProxy;
import com.cytenia.ezoffice.officemanager.ejb.EmployeeEJBHome;
import com.cytenia.ezoffice.personnelmanager.bd.PersonnelBD;

/**
 * 员工 业务逻辑类 of the HR employee list (EmployeeEJBBean).
 */
public class EmployeeBD extends PersonnelBD {

	public EmployeeBD() {
		super("EmployeeEJB", EmployeeEJBHome.class);
	}

	protected EJBProxy proxy() throws Exception {
		return new OfficeManagerEJBProxy("EmployeeEJB", "EmployeeEJBLocal", EmployeeEJBHome.class);
	}

	/** Sets the employees as history users. */
	public boolean del(String[] ids) {
		return ok("del", ids, String[].class);
	}

	/** Makes history users current again: "" when all came back, else the names of those left. */
	public String batchResume(String[] ids) {
		Object left = call("batchResume", ids, String[].class);
		// A null result from call becomes "error". Since that is not "", rehis reads it as a
		// failed resume.
		return left == null ? "error" : (String) left;
	}

	/** Makes the history user current again. */
	public boolean rehis(String empId) {
		// Resumes one id through batchResume. Only the exact empty string counts as success, so
		// both a leftover name and "error" give false.
		return "".equals(batchResume(new String[] { empId }));
	}

	/** Blocks the employee from logging on. */
	public boolean forbid(String empId) {
		return ok("forbid", empId, String.class);
	}

	/** Lets the blocked employee log on again. */
	public boolean regain(String empId) {
		return ok("regain", empId, String.class);
	}

	/** How many current employees the organisation and those below it hold; 0 when it fails. */
	public int containUsersCount(String orgId) {
		Object count = call("containUsersCount", orgId, String.class);
		// A failed call also gives 0, so a failure cannot be told apart from an organisation with
		// no current employees.
		return count == null ? 0 : ((Integer) count).intValue();
	}
}
