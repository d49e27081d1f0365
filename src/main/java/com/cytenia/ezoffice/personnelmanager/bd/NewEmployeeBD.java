/*
 * Manages HR employees through the NewEmployeeEJB bean, reached by its local home. It also holds
 * the maturity-reminder settings and the probation-end lookup built on them. Each method turns a
 * failed call into a value of its own kind: a code, 0, an empty list or null.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.NewEmployeeEJBLocalHome;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 员工 业务逻辑类 of the HR part (NewEmployeeEJBBean).
 */
public class NewEmployeeBD extends PersonnelBD {

	public NewEmployeeBD() {
		super("NewEmployeeEJB", NewEmployeeEJBLocalHome.class);
	}

	/** The new employee's id; 1 when the account is taken, 4 the simple name, 2 when it fails. */
	public long add(EmployeeVO employeeVO, String orgId) {
		Object id = call("add", employeeVO, EmployeeVO.class, orgId, String.class);
		// The new id and the result codes come back in the same Long, so a real id of 1, 2 or 4
		// reads the same as a code.
		return id == null ? 2 : ((Long) id).longValue();
	}

	/** 0 when saved; 1 when another employee has the account, 4 the simple name; -1 when it fails. */
	public int update(EmployeeVO employeeVO, String orgId, Long empId) {
		Object result = call("update", employeeVO, EmployeeVO.class, orgId, String.class, empId, Long.class);
		return result == null ? -1 : ((Integer) result).intValue();
	}

	public EmployeeVO loadEmployee(Long empId) {
		// Null when there is no such employee or when the call fails.
		return (EmployeeVO) call("loadEmployee", empId, Long.class);
	}

	/** Rows [EmployeeVO, orgId, orgName] of the employee, one per organisation. */
	public List selectSingle(Long empId) {
		List list = (List) call("selectSingle", empId, Long.class);
		// A failed call gives an empty list, so callers can loop over it at once.
		return list == null ? new ArrayList() : list;
	}

	/** How many work logs the user wrote; 0 when it fails. */
	public int getLogCountByUserId(String userId) {
		Object count = call("getLogCountByUserId", userId, String.class);
		return count == null ? 0 : ((Integer) count).intValue();
	}

	/** Rows {code, name, value} of the domain's reminder settings in table. */
	public List getMaturityAlertSettings(String table, String domainId) {
		List list = (List) call("getMaturityAlertSettings", table, String.class, domainId, String.class);
		// A failed call gives an empty list rather than null.
		return list == null ? new ArrayList() : list;
	}

	/** The value of the setting code; null when the domain has none. */
	public String getMaturityAlertSettingsValue(String table, String code, String domainId) {
		// A failed call also gives null, which reads the same as a missing setting.
		return (String) call("getMaturityAlertSettingsValue", table, String.class, code, String.class, domainId, String.class);
	}

	/** settings: {code, value} each. */
	public boolean saveMaturityAlertSettings(String table, String[][] settings, String domainId) {
		return ok("saveMaturityAlertSettings", table, String.class, settings, String[][].class, domainId, String.class);
	}

	/** "empIds" ("3,7") of the employees whose probation ends between start and end, each id its {start, end}. */
	public Map getMaturityAlterInfo(Long domainId, String start, String end) {
		// Null when the call fails. start and end go to the bean as text, just as they were given.
		return (Map) call("getMaturityAlterInfo", domainId, Long.class, start, String.class, end, String.class);
	}
}
