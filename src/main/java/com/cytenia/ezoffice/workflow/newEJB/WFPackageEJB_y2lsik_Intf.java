/*
 * Declares the contract between the EJB object and the bean instance. WFPackageEJB_y2lsik_EOImpl
 * casts the wrapper's bean to this type and calls its business methods along with the method-state
 * accessors inherited from WLEnterpriseBean. WFPackageEJB_y2lsik_Impl implements it.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public interface WFPackageEJB_y2lsik_Intf
   extends WLEnterpriseBean
{
  Boolean addPackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0)
    throws Exception;

  Boolean addPackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0, java.lang.String p1, java.lang.String p2)
    throws Exception;

  java.util.List getModulePackage(java.lang.String p0, java.lang.String p1)
    throws Exception;

  java.util.List getModuleProc(java.lang.String p0)
    throws Exception;

  com.cytenia.ezoffice.workflow.vo.PackageVO getPackage(java.lang.Long p0)
    throws Exception;

  java.lang.String[] getSortChannel(java.lang.String p0)
    throws Exception;

  /**
   * begin, getSession and getTableId expose Hibernate types through this interface, and none of
   * them is called from WFPackageEJB_y2lsik_EOImpl.
   */
  void begin()
    throws HibernateException;

  void ejbActivate();

  void ejbCreate()
    throws CreateException;

  void ejbPassivate();

  void ejbRemove();

  Session getSession()
    throws Exception;

  Long getTableId()
    throws HibernateException;

  void removePackage(java.lang.String p0)
    throws Exception;

  void setSessionContext(SessionContext p0);

  Boolean updatePackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0, java.lang.String p1, java.lang.String p2)
    throws Exception;

  Boolean updatePackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0)
    throws Exception;

}
