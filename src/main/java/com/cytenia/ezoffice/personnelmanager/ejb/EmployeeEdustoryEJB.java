/*
 * Remote interface for saving, loading, updating and deleting EdustoryVO records, each found by
 * its own id and linked to an employee through empID.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.EdustoryVO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface EmployeeEdustoryEJB extends EJBObject {
    public Long save(EdustoryVO po, Long empID) throws Exception,
            RemoteException;

    public EdustoryVO load(Long id) throws Exception, RemoteException;

    public Boolean update(EdustoryVO vo, Long empID, Long id) throws Exception,
            RemoteException;

    public Boolean delete(Long id) throws Exception, RemoteException;

}
