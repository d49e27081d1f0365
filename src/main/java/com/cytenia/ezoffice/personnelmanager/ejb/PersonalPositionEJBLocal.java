/*
 * Local counterpart of PersonalPositionEJB with the same operations, including the Long id
 * returned by save, but without RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;

import java.util.List;

public interface PersonalPositionEJBLocal extends javax.ejb.EJBLocalObject {
	public Long save(PersonalPositionPO po) throws Exception;

	public PersonalPositionPO load(Long id) throws Exception;

	public Boolean update(PersonalPositionPO po, Long id) throws Exception;

	public Boolean delete(String ids) throws Exception;

	public List list(Long domainId) throws Exception;

	public Boolean checkExistPosition(Long id, String positionName,
			Long domainId) throws Exception;

}
