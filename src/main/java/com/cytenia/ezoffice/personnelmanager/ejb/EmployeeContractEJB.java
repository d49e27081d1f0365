/*
 * Remote business interface for employee contracts, their change history and contract types. Every
 * method can throw RemoteException as well as Exception. Clients obtain it through
 * EmployeeContractEJBHome.create.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;
import com.cytenia.org.vo.usermanager.ContractVO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface EmployeeContractEJB extends EJBObject {
    public Long save(ContractVO po, Long empID) throws Exception,
            RemoteException;

    public ContractVO load(Long id) throws Exception, RemoteException;

    /**
     * Overwrites the stored contract with this id using vo's fields and links it to employee
     * empID.
     */
    public Boolean update(ContractVO vo, Long empID, Long id) throws Exception, RemoteException;

    public Boolean delete(Long id) throws Exception, RemoteException;

    public List getContractChangeList(Long contractId) throws Exception,
            RemoteException;

    public long saveType(HRContractTypePO po) throws Exception, RemoteException;

    public HRContractTypePO loadType(Long id) throws Exception, RemoteException;

    public boolean updateType(HRContractTypePO vo, Long id) throws Exception, RemoteException;

    /**
     * id is a comma-separated list of numeric ids, and every matching type is deleted.
     */
    public boolean deleteType(String id) throws Exception, RemoteException;

    /**
     * A null id checks every type for the name; otherwise the type with that id is left out of the
     * check.
     */
    public boolean checkExistType(Long id, String name) throws Exception, RemoteException;

    public List getContractTypeList() throws Exception, RemoteException;

}
