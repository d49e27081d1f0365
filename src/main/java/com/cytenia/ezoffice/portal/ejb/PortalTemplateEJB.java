/*
 * Declares remote operations on template records: storing and removing by Long key, batch removal
 * from one id String, listing by type, and a usage query. Each method also declares
 * RemoteException.
 */
package com.cytenia.ezoffice.portal.ejb;

import javax.ejb.EJBObject;

/**
 * Remote Interface for Enterprise Bean: PortalTemplateEJB
 */
public interface PortalTemplateEJB extends EJBObject {

  public java.lang.Long save( 
      com.cytenia.ezoffice.portal.po.PortalTemplatePO po ) 
      throws Exception, java.rmi.RemoteException;
  public com.cytenia.ezoffice.portal.po.PortalTemplatePO load( java.lang.Long id )
      throws Exception, java.rmi.RemoteException;
  public java.lang.Long modify(
      com.cytenia.ezoffice.portal.po.PortalTemplatePO po )
      throws Exception, java.rmi.RemoteException;
  public java.lang.Boolean delete( java.lang.Long id )
      throws Exception, java.rmi.RemoteException;
  public java.lang.Boolean batchDel( java.lang.String ids )
      throws Exception, java.rmi.RemoteException;
  /**
   * templateType is a String filter, and the result is a raw List.
   */
  public java.util.List getTemplateList(java.lang.String templateType) 
      throws Exception, java.rmi.RemoteException;
  /**
   * Returns a String instead of a List, and takes the id as a String although load and delete use
   * a Long.
   */
  public java.lang.String getTemplateUsedList( java.lang.String id)
      throws Exception, java.rmi.RemoteException;
  
}
