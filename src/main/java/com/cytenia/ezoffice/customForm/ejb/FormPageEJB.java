/*
 * Remote view of the form page bean. FormBD reaches save, search, getSingleForm, update, delete,
 * the three-argument getFormBaseInfo and getSelectedSubField by name through its proxy.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.ezoffice.customForm.po.TPagePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface FormPageEJB extends EJBObject
{
	public Long save(TPagePO pagePO) throws HibernateException, RemoteException;

	public List search(String pageName, String domainId, String where) throws HibernateException, RemoteException;

	public List getSingleForm(String id) throws HibernateException, RemoteException;

	/**
	 * update, delete and getSelectedSubField declare Exception, so a caller must handle any
	 * checked exception they raise.
	 */
	public Boolean update(TPagePO pagePO) throws Exception, RemoteException;

	public Boolean delete(String pageIds) throws Exception, RemoteException;

	/**
	 * This overload takes only the domain; FormBD calls the three-argument one.
	 */
	public List getFormBaseInfo(String domainId) throws HibernateException, RemoteException;

	public List getFormBaseInfo(String userId, String orgIdString, String domainId) throws HibernateException, RemoteException;

	public String getSelectedSubField(String pageId) throws Exception, RemoteException;
}
