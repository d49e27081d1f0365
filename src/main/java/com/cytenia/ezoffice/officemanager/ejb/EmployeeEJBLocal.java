/*
 * Declares the bean's local methods, the same as EmployeeEJB but without RemoteException;
 * EmployeeBD's proxy looks this view up as "EmployeeEJBLocal".
 */
package com.cytenia.ezoffice.officemanager.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the HR employee bean (EmployeeEJBBean): history users, blocking, head counts.
 */
public interface EmployeeEJBLocal extends EJBLocalObject {
    public Boolean del(String[] ids) throws Exception;
    public String batchResume(String[] ids) throws Exception;
    public Boolean forbid(String empId) throws Exception;
    public Boolean regain(String empId) throws Exception;
    public Integer containUsersCount(String orgId) throws Exception;
}
