/*
 * Remote client view of the IP-entry bean, obtained through IPEJBHome; entries are added and
 * modified as IPPO objects and looked up or deleted by IP value string, with RemoteException for
 * transport failures.
 */
package com.cytenia.ezoffice.security.ip.ejb;

import com.cytenia.ezoffice.security.ip.po.IPPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface IPEJB extends EJBObject
{
  boolean add(IPPO po) throws Exception, RemoteException;

  String delete(String ipValue) throws Exception, RemoteException;

  List selectSingle(String ipValue) throws Exception, RemoteException;

  boolean modify(IPPO po) throws Exception, RemoteException;

  String delBatch(String sysids) throws Exception, RemoteException;

  boolean delAll() throws Exception, RemoteException;

  public String pass(String ipValue) throws Exception, RemoteException;

}
