/*
 * Remote EJB interface for sbbz records. Save takes a whole List and returns a Long, getMySbbzPO
 * and getMySbbzStatus look up one user's record or yearly status in a domain, and two methods
 * return Maps built from user, region, organization and pay-period filters.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.SbbzPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface SbbzEJB extends EJBObject {
  public Long save(List sbbzlist)throws Exception,RemoteException;
  public SbbzPO getMySbbzPO(String userId,String domainId)throws Exception,RemoteException;
  public String getMySbbzStatus(String userId,String domainId,String year)throws Exception,RemoteException;
  public Map getChangeRecord(String userId,String domainId,String[] regionTypes,String[] regionCodes,String status)throws Exception,RemoteException;
  public Map getSbgjjtzMap(String[] userIds,String domainId,String payYear,String payMonth,String type,String[] orgIds,String[] calNames,String queryStatus)throws Exception,RemoteException;
}
