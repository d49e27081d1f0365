/*
 * Remote business interface for employee social insurance records, obtained from
 * EmpSocialinsuranceEJBHome.create(). Writes return a Boolean outcome, load returns the persistent
 * object by id, and batchDel takes several ids packed into one String.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface EmpSocialinsuranceEJB extends EJBObject {

	public Boolean save(EmpSocialinsurancePO po) throws HibernateException,
	RemoteException;

	public EmpSocialinsurancePO load(Long id) throws HibernateException,
	RemoteException;

	public Boolean modify(EmpSocialinsurancePO po) throws HibernateException,
	RemoteException;

	public Boolean delete(Long id) throws HibernateException, RemoteException;

	public Boolean batchDel(String ids) throws HibernateException, RemoteException;
}
