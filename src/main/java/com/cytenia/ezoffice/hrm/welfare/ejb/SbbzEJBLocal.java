/*
 * Local counterpart of SbbzEJB with the same five methods and parameters. It declares only
 * Exception, because local calls raise no RemoteException.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.SbbzPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface SbbzEJBLocal extends EJBLocalObject {
  public Long save(List sbbzlist)throws Exception;
  public SbbzPO getMySbbzPO(String userId,String domainId)throws Exception;
  public String getMySbbzStatus(String userId,String domainId,String year)throws Exception;
  public Map getChangeRecord(String userId,String domainId,String[] regionTypes,String[] regionCodes,String status)throws Exception;
  public Map getSbgjjtzMap(String[] userIds,String domainId,String payYear,String payMonth,String type,String[] orgIds,String[] calNames,String queryStatus)throws Exception;
}
