/*
 * Local client view of the same operations as IPEJB, for callers in the same container; methods
 * declare only Exception because local calls do not go through RMI.
 */
package com.cytenia.ezoffice.security.ip.ejb;

import com.cytenia.ezoffice.security.ip.po.IPPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface IPEJBLocal extends EJBLocalObject
{
  boolean add(IPPO po) throws Exception;

  String delete(String ipValue) throws Exception;

  List selectSingle(String ipValue) throws Exception;

  boolean modify(IPPO po) throws Exception;

  String delBatch(String sysids) throws Exception;

  boolean delAll() throws Exception;

  public String pass(String ipValue) throws Exception;
}
