/*
 * Local version of EmpSocialinsuranceEJB offering the same five operations without RMI. Only
 * HibernateException is declared; instances come from EmpSocialinsuranceEJBLocalHome.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface EmpSocialinsuranceEJBLocal extends EJBLocalObject {

	public Boolean save(EmpSocialinsurancePO po)
			throws HibernateException;

	public EmpSocialinsurancePO load(Long id) throws HibernateException;

	public Boolean modify(EmpSocialinsurancePO po)
			throws HibernateException;

	public Boolean delete(Long id) throws HibernateException;

	public Boolean batchDel(String ids) throws HibernateException;

}
