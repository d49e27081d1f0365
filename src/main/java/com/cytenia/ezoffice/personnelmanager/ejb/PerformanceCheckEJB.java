/*
 * Remote business interface for performance-check records, reached through
 * PerformanceCheckEJBHome.create(). Every method may fail with a Hibernate error or an RMI error.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO;

public interface PerformanceCheckEJB extends javax.ejb.EJBObject {
	
	public Boolean save(PerformanceCheckPO perchePo) throws net.sf.hibernate.HibernateException,java.rmi.RemoteException;

	public PerformanceCheckPO load(Long perCheckId) throws net.sf.hibernate.HibernateException,java.rmi.RemoteException;
	
	public Boolean modify(PerformanceCheckPO perchePo) throws net.sf.hibernate.HibernateException,java.rmi.RemoteException;
	
	public Boolean delete(Long perCheckId) throws net.sf.hibernate.HibernateException,java.rmi.RemoteException;
	
	/**
	 * Takes the ids of several records as one String rather than a collection or array.
	 */
	public Boolean batchDel(String perCheckIds) throws net.sf.hibernate.HibernateException,java.rmi.RemoteException;

	/**
	 * Takes the year and the month as Strings and declares the broad Exception, unlike the
	 * Hibernate-only methods above.
	 */
	public Boolean checkExists(Long employeeId, Long domainId, String checkYear, String checkMonth)
			throws Exception, java.rmi.RemoteException;

}
