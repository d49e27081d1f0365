/*
 * Declares the in-process calls onto the employee change bean: recording a change for the
 * employees in empIds within a domain, reading, updating and deleting change records singly or in
 * batches, looking up employee and organisation names by id, and keeping the change types with a
 * same-name check. As an EJBLocalObject it is called inside the same JVM, with arguments passed by
 * reference.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the 人员调整 bean (EmpChangeEJBBean).
 */
public interface EmpChangeEJBLocal extends EJBLocalObject {
	public List selectEmpType(String domainId) throws Exception;
	/**
	 * empChange takes the employees as one string and answers a String, and its domainId is a Long
	 * where selectEmpType takes a String.
	 */
	public String empChange(Long domainId, String empIds, EmployeeChangePO empchange) throws Exception;
	public EmployeeChangePO selectEmpChangeView(Long id) throws Exception;
	public String selectEmpName(Long empId) throws Exception;
	public String selectOrgName(Long orgId) throws Exception;
	public Boolean updateEmpChange(EmployeeChangePO po) throws Exception;
	public Boolean deleteEmpChange(Long id) throws Exception;
	public Boolean deleteBatchEmpChange(String ids) throws Exception;
	public Boolean hasSameNameExists(String name, String domainId, Long id) throws Exception;
	public Long addEmpChangeType(EmployeeChangeTypePO po) throws Exception;
	public EmployeeChangeTypePO selectEmpChangeTypeView(Long id) throws Exception;
	public Boolean updateEmpChangeType(EmployeeChangeTypePO po) throws Exception;
	public Boolean deleteEmpChangeType(Long id) throws Exception;
	public Boolean deleteBatchEmpChangeType_T(String ids) throws Exception;
}
