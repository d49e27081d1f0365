/*
 * Remote view that clients call for personnel changes: change types, moving employees, and the
 * records of those moves, each matching the bean method of the same name.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of the 人员调整 bean (EmpChangeEJBBean).
 */
public interface EmpChangeEJB extends EJBObject {
	public List selectEmpType(String domainId) throws Exception, RemoteException;
	/**
	 * Answers the text "true" or "false", not a Boolean; a failure comes back as an exception.
	 */
	public String empChange(Long domainId, String empIds, EmployeeChangePO empchange) throws Exception, RemoteException;
	public EmployeeChangePO selectEmpChangeView(Long id) throws Exception, RemoteException;
	/**
	 * An empty string, not null, when empId is null or unknown.
	 */
	public String selectEmpName(Long empId) throws Exception, RemoteException;
	public String selectOrgName(Long orgId) throws Exception, RemoteException;
	public Boolean updateEmpChange(EmployeeChangePO po) throws Exception, RemoteException;
	public Boolean deleteEmpChange(Long id) throws Exception, RemoteException;
	public Boolean deleteBatchEmpChange(String ids) throws Exception, RemoteException;
	/**
	 * id is the type being edited and is left out of the check.
	 */
	public Boolean hasSameNameExists(String name, String domainId, Long id) throws Exception, RemoteException;
	public Long addEmpChangeType(EmployeeChangeTypePO po) throws Exception, RemoteException;
	public EmployeeChangeTypePO selectEmpChangeTypeView(Long id) throws Exception, RemoteException;
	public Boolean updateEmpChangeType(EmployeeChangeTypePO po) throws Exception, RemoteException;
	public Boolean deleteEmpChangeType(Long id) throws Exception, RemoteException;
	/**
	 * ids is a comma list such as "3,7,12".
	 */
	public Boolean deleteBatchEmpChangeType_T(String ids) throws Exception, RemoteException;
}
