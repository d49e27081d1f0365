/*
 * Local form of EmployeeEdustoryEJB with the same save, load, update and delete operations on
 * EdustoryVO records, without RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.EdustoryVO;

import javax.ejb.EJBLocalObject;

public interface EmployeeEdustoryEJBLocal extends EJBLocalObject {
    public Long save(EdustoryVO po, Long empID) throws Exception;

    public EdustoryVO load(Long id) throws Exception;

    public Boolean update(EdustoryVO vo, Long empID, Long id) throws Exception;

    public Boolean delete(Long id) throws Exception;

}
