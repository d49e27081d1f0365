/*
 * Builds HR statistics reports: every method passes its filters, page size and start page to the
 * EmpStatisticsEJB bean method of the same name, and answer turns a failed call into an empty Map.
 * The three fixed reports share report for their seven common arguments. listEmpCizhi adds four
 * filters of its own, and getReports lets the caller choose which bean method runs.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmpStatisticsEJBHome;

import java.util.HashMap;
import java.util.Map;

/**
 * 人事统计报表 业务逻辑类. Each report answers a Map with "list" (the page asked for), "list2" (the
 * totals) and "recordCount"; an empty Map when it fails.
 */
public class EmpStatisticsBD extends PersonnelBD {

	public EmpStatisticsBD() {
		super("EmpStatisticsEJB", EmpStatisticsEJBHome.class);
	}

	public Map listEmpChange(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize, Integer startPage) {
		return report("listEmpChange", orgId, userId, rightCode, yearMonth, unused, pageSize, startPage);
	}

	public Map listEmpStruct(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize, Integer startPage) {
		return report("listEmpStruct", orgId, userId, rightCode, yearMonth, unused, pageSize, startPage);
	}

	public Map listProvinces(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize, Integer startPage) {
		return report("listProvinces", orgId, userId, rightCode, yearMonth, unused, pageSize, startPage);
	}

	public Map listEmpCizhi(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize, Integer startPage,
			String empName, String orgName, String empPosition, String empFireType) {
		// The same seven leading arguments as report, then empName, orgName, empPosition and
		// empFireType, each sent with String.class.
		return answer(call("listEmpCizhi", orgId, String.class, userId, String.class, rightCode, String.class, yearMonth, String.class, unused,
				String.class, pageSize, Integer.class, startPage, Integer.class, empName, String.class, orgName, String.class, empPosition,
				String.class, empFireType, String.class));
	}

	/** The report that the bean's method named method makes of conditions {orgId, userId, domainId, rightCode, ...}. */
	public Map getReports(String method, String[] conditions, Integer pageSize, Integer startPage) {
		// conditions travels as a single String[] argument, so the named bean method is called
		// with the types String[], Integer, Integer.
		return answer(call(method, conditions, String[].class, pageSize, Integer.class, startPage, Integer.class));
	}

	private Map report(String method, String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize,
			Integer startPage) {
		// Each type is listed beside its value, so a null filter still goes out with its declared
		// String or Integer type.
		return answer(call(method, orgId, String.class, userId, String.class, rightCode, String.class, yearMonth, String.class, unused,
				String.class, pageSize, Integer.class, startPage, Integer.class));
	}

	private static Map answer(Object ret) {
		// An answer that is not a Map throws ClassCastException here.
		return ret == null ? new HashMap() : (Map) ret;
	}
}
