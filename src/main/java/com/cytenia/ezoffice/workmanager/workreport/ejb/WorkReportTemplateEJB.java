/*
 * Remote contract of the template bean. WorkReportTemplateBD calls these methods by name, so
 * renaming one breaks those calls.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * 工作报告模板 Remote
 */
public interface WorkReportTemplateEJB extends EJBObject {

	public String saveWorkReportTemplate(WorkReportTemplatePO po) throws HibernateException, RemoteException;

	public WorkReportTemplatePO loadWorkReportTemplate(Long id) throws HibernateException, RemoteException;

	public String updateWorkReportTemplate(WorkReportTemplatePO po) throws HibernateException, RemoteException;

	public String deleteWorkReportTemplate(Long id) throws HibernateException, RemoteException;

	/**
	 * Despite the parameter name, the bean takes comma-separated numeric ids and returns "false"
	 * for anything else.
	 */
	public String batchDeleteWorkReportTemplate(String sqlwhere) throws HibernateException, RemoteException;
}
