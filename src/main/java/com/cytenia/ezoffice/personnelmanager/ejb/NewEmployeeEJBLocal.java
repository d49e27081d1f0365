/*
 * Declares the in-container calls on the HR employee bean. add returns 1 or 4 for a clash on
 * account or simple name, or else the new id. update returns those same codes, or 0. The settings
 * calls take a table name made only of word characters.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the HR employee bean (NewEmployeeEJBBean).
 */
public interface NewEmployeeEJBLocal extends EJBLocalObject {
	public Long add(EmployeeVO employeeVO, String orgId) throws Exception;
	public Integer update(EmployeeVO employeeVO, String orgId, Long empId) throws Exception;
	public EmployeeVO loadEmployee(Long empId) throws Exception;
	public List selectSingle(Long empId) throws Exception;
	public Integer getLogCountByUserId(String userId) throws Exception;
	public List getMaturityAlertSettings(String table, String domainId) throws Exception;
	public String getMaturityAlertSettingsValue(String table, String code, String domainId) throws Exception;
	/**
	 * Each row of settings is {code, value}. A code missing in the domain is added with the name
	 * of its domain '0' row.
	 */
	public Boolean saveMaturityAlertSettings(String table, String[][] settings, String domainId) throws Exception;
	public Map getMaturityAlterInfo(Long domainId, String start, String end) throws Exception;
}
