/*
 * Local business interface for in-process callers of the contract bean. Its methods match
 * EmployeeContractEJBBean's signatures and leave out RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;
import com.cytenia.org.vo.usermanager.ContractVO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface EmployeeContractEJBLocal extends EJBLocalObject {
    public Long save(ContractVO po, Long empID) throws Exception;

    public ContractVO load(Long id) throws Exception;

    public Boolean update(ContractVO vo, Long empID, Long id) throws Exception;

    public Boolean delete(Long id) throws Exception;

    public List getContractChangeList(Long contractId) throws Exception;

    public long saveType(HRContractTypePO po) throws Exception;

    public HRContractTypePO loadType(Long id) throws Exception;

    public boolean updateType(HRContractTypePO vo, Long id) throws Exception;

    /**
     * id is a comma-separated list of numeric ids. A non-numeric item throws before anything is
     * deleted.
     */
    public boolean deleteType(String id) throws Exception;

    /**
     * A null id checks all types; otherwise that type is excluded from the name check.
     */
    public boolean checkExistType(Long id, String name) throws Exception;

    public List getContractTypeList() throws Exception;
}
