/*
 * Local form of EmployeeTrainhistoryEJB with the same save, load, update and delete operations on
 * TrainhistoryVO records, without RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.TrainhistoryVO;

import javax.ejb.EJBLocalObject;

public interface EmployeeTrainhistoryEJBLocal extends EJBLocalObject {
    public Long save(TrainhistoryVO po, Long empID) throws Exception;

    public TrainhistoryVO load(Long id) throws Exception;

    public Boolean update(TrainhistoryVO vo, Long empID, Long id)
            throws Exception;

    public Boolean delete(Long id) throws Exception;

}
