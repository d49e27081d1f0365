/*
 * Remote interface for personal-kind records. It saves, loads, updates by id, deletes by an id
 * string, lists by domain, and checks a kind name against a domain.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;

import java.rmi.RemoteException;
import java.util.List;

public interface PersonalKindEJB extends javax.ejb.EJBObject {

	public Boolean save(PersonalKindPO po) throws Exception, RemoteException;

	public PersonalKindPO load(Long id) throws Exception, RemoteException;

	public Boolean update(PersonalKindPO po, Long id) throws Exception,
			RemoteException;

	/**
	 * The records to delete are named by one String of ids rather than a typed collection.
	 */
	public Boolean delete(String ids) throws Exception, RemoteException;

	public List list(Long domainId) throws Exception, RemoteException;

	public Boolean checkExistKind(Long id, String kindName, Long domainId)
			throws Exception, RemoteException;

}
