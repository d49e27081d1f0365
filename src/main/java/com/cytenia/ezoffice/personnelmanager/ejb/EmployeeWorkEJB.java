/*
 * Remote interface for saving, loading, updating and deleting WorkVO records, each found by id and
 * linked to an employee through empID.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.WorkVO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface EmployeeWorkEJB extends EJBObject {
    public Long save(WorkVO po, Long empID) throws Exception, RemoteException;

    public WorkVO load(Long id) throws Exception, RemoteException;

    public Boolean update(WorkVO vo, Long empID, Long id) throws Exception,
            RemoteException;

    public Boolean delete(Long id) throws Exception, RemoteException;

}
