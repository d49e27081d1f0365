/*
 * Remote business interface for employee compo records, obtained through EmpCompoEJBHome.create().
 * Its five operations save, load, modify, delete and batch-delete by an id string, and each
 * declares HibernateException along with RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface EmpCompoEJB extends EJBObject {

	public Boolean save(EmpCompoPO po) throws HibernateException,
	RemoteException;

	public EmpCompoPO load(Long id) throws HibernateException,
	RemoteException;

	public Boolean modify(EmpCompoPO po) throws HibernateException,
	RemoteException;

	public Boolean delete(Long id) throws HibernateException, RemoteException;

	public Boolean batchDel(String ids) throws HibernateException, RemoteException;


}
