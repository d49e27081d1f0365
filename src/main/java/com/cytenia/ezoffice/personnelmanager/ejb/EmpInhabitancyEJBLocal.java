/*
 * Declares the same calls as EmpInhabitancyEJB for callers in the same JVM, without
 * RemoteException. Arguments pass by reference, so a PO handed to save or modify is the caller's
 * own object.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the 居住证办理 bean (EmpInhabitancyEJBBean).
 */
public interface EmpInhabitancyEJBLocal extends EJBLocalObject {
	public Boolean save(EmpInhabitancyPO po) throws Exception;
	public EmpInhabitancyPO load(Long id) throws Exception;
	public Boolean modify(EmpInhabitancyPO po) throws Exception;
	public Boolean delete(Long id) throws Exception;
	public Boolean batchDel(String ids) throws Exception;
	public List getEmployeeFROMJZZ2(Integer type) throws Exception;
	public Boolean saveTOSENDJZZ(Long empId, Integer type) throws Exception;
}
