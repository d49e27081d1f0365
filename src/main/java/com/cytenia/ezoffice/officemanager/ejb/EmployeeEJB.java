/*
 * Declares the bean's remote methods with the same names, parameter types and wrapper return types
 * as EmployeeEJBBean, so that EmployeeBD's calls by name find them.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of the HR employee bean (EmployeeEJBBean): history users, blocking, head counts.
 */
public interface EmployeeEJB extends EJBObject {
    public Boolean del(String[] ids) throws Exception, RemoteException;
    public String batchResume(String[] ids) throws Exception, RemoteException;
    public Boolean forbid(String empId) throws Exception, RemoteException;
    public Boolean regain(String empId) throws Exception, RemoteException;
    public Integer containUsersCount(String orgId) throws Exception, RemoteException;
}
