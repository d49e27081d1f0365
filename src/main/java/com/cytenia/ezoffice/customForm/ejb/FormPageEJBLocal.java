/*
 * Local EJB contract for form pages: callers save, update, search and delete TPagePO records and
 * read form metadata through it. Persistence failures come back as HibernateException, while
 * update, delete and getSelectedSubField can throw any Exception.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.ezoffice.customForm.po.TPagePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface FormPageEJBLocal extends EJBLocalObject
{
	public Long save(TPagePO pagePO) throws HibernateException;

	/**
	 * The where argument is a raw String passed alongside the page name and domain, so its
	 * accepted syntax is fixed by the bean behind this interface.
	 */
	public List search(String pageName, String domainId, String where) throws HibernateException;

	public List getSingleForm(String id) throws HibernateException;

	public Boolean update(TPagePO pagePO) throws Exception;

	public Boolean delete(String pageIds) throws Exception;

	public List getFormBaseInfo(String domainId) throws HibernateException;

	/**
	 * This overload adds a user id and an org id string to the domain id, and returns the same
	 * kind of List as the single-argument form.
	 */
	public List getFormBaseInfo(String userId, String orgIdString, String domainId) throws HibernateException;

	public String getSelectedSubField(String pageId) throws Exception;
}
