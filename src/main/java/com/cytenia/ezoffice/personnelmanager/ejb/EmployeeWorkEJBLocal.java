/*
 * Local form of EmployeeWorkEJB with the same save, load, update and delete operations on WorkVO
 * records, without RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.WorkVO;

import javax.ejb.EJBLocalObject;

public interface EmployeeWorkEJBLocal extends EJBLocalObject {
    public Long save(WorkVO po, Long empID) throws Exception;

    public WorkVO load(Long id) throws Exception;

    public Boolean update(WorkVO vo, Long empID, Long id) throws Exception;

    public Boolean delete(Long id) throws Exception;

}
