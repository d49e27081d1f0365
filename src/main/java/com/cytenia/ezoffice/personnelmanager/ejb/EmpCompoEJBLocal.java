/*
 * In-container version of EmpCompoEJB with the same five operations. Calls do not go over RMI, so
 * only HibernateException is declared; instances come from EmpCompoEJBLocalHome.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface EmpCompoEJBLocal extends EJBLocalObject {

	public Boolean save(EmpCompoPO po) throws HibernateException;

	public EmpCompoPO load(Long id) throws HibernateException;

	public Boolean modify(EmpCompoPO po) throws HibernateException;

	public Boolean delete(Long id) throws HibernateException;

	public Boolean batchDel(String ids) throws HibernateException;

}
