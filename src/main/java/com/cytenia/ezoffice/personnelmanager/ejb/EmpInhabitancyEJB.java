/*
 * Declares the remote calls onto the residence permit bean: the record operations and the reminder
 * pair. getEmployeeFROMJZZ2 lists whom to remind and saveTOSENDJZZ logs a reminder that was sent.
 * Every method also declares RemoteException, as remote EJB interfaces require, and arguments
 * travel serialized.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of the 居住证办理 bean (EmpInhabitancyEJBBean).
 */
public interface EmpInhabitancyEJB extends EJBObject {
	public Boolean save(EmpInhabitancyPO po) throws Exception, RemoteException;
	public EmpInhabitancyPO load(Long id) throws Exception, RemoteException;
	public Boolean modify(EmpInhabitancyPO po) throws Exception, RemoteException;
	public Boolean delete(Long id) throws Exception, RemoteException;
	public Boolean batchDel(String ids) throws Exception, RemoteException;
	public List getEmployeeFROMJZZ2(Integer type) throws Exception, RemoteException;
	public Boolean saveTOSENDJZZ(Long empId, Integer type) throws Exception, RemoteException;
}
