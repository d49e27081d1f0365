/*
 * Remote interface for saving, loading, updating and deleting TrainhistoryVO records, each found
 * by its own id and linked to an employee through empID.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.TrainhistoryVO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface EmployeeTrainhistoryEJB extends EJBObject {
    public Long save(TrainhistoryVO po, Long empID) throws Exception,
            RemoteException;

    public TrainhistoryVO load(Long id) throws Exception, RemoteException;

    public Boolean update(TrainhistoryVO vo, Long empID, Long id)
            throws Exception, RemoteException;

    public Boolean delete(Long id) throws Exception, RemoteException;

}
