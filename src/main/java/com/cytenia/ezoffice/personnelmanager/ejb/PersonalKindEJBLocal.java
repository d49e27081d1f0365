/*
 * Local counterpart of PersonalKindEJB with the same six operations. None of them declares
 * RemoteException, so in-process callers avoid the RMI layer.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;

import java.util.List;

public interface PersonalKindEJBLocal extends javax.ejb.EJBLocalObject {

	public Boolean save(PersonalKindPO po) throws Exception;

	public PersonalKindPO load(Long id) throws Exception;

	public Boolean update(PersonalKindPO po, Long id) throws Exception;

	public Boolean delete(String ids) throws Exception;

	public List list(Long domainId) throws Exception;

	public Boolean checkExistKind(Long id, String kindName, Long domainId)
			throws Exception;

}
