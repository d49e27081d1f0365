/*
 * Remote interface for position records. It mirrors the kind interface, except that save hands
 * back the new record's id.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;

import java.rmi.RemoteException;
import java.util.List;

public interface PersonalPositionEJB extends javax.ejb.EJBObject {

	/**
	 * Returns the identifier that the bean's Hibernate save generated, rather than a Boolean.
	 */
	public Long save(PersonalPositionPO po) throws Exception, RemoteException;

	public PersonalPositionPO load(Long id) throws Exception, RemoteException;

	public Boolean update(PersonalPositionPO po, Long id) throws Exception,
			RemoteException;

	public Boolean delete(String ids) throws Exception, RemoteException;

	public List list(Long domainId) throws Exception, RemoteException;

	public Boolean checkExistPosition(Long id, String positionName,
			Long domainId) throws Exception, RemoteException;

}
