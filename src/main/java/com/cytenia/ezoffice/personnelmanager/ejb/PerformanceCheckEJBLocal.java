/*
 * Local counterpart of PerformanceCheckEJB for callers in the same container. It has the same six
 * operations, and none of them declares RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO;

public interface PerformanceCheckEJBLocal extends javax.ejb.EJBLocalObject {

	public Boolean save(PerformanceCheckPO perchePo) throws net.sf.hibernate.HibernateException;

	public PerformanceCheckPO load(Long perCheckId) throws net.sf.hibernate.HibernateException;
	
	public Boolean modify(PerformanceCheckPO perchePo) throws net.sf.hibernate.HibernateException;
	
	public Boolean delete(Long perCheckId) throws net.sf.hibernate.HibernateException;
	
	public Boolean batchDel(String perCheckIds) throws net.sf.hibernate.HibernateException;

	/**
	 * This is the only method here that declares plain Exception rather than HibernateException.
	 */
	public Boolean checkExists(Long employeeId, Long domainId, String checkYear, String checkMonth)
			throws Exception;

}
