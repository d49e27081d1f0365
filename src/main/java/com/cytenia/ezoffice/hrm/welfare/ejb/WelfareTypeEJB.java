/*
 * Remote EJB interface for welfare types. Its save, load, modify, delete and batchDel signatures
 * mirror the ratio-setting interface, with Long ids and batchDel taking all ids in one string. It
 * adds two domain-wide list readers, one named for forms, and a per-user bonus-standard lookup
 * filtered by organization types. Two Map readers filter by pay year, month, organization and
 * calculation names; getWelfaretzMap takes many user ids, while getWelfaretzMxMap takes one.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface WelfareTypeEJB extends EJBObject {
  public Long save(WelfareTypePO welfareType)throws Exception, RemoteException;

  public WelfareTypePO load(Long welfareTypeId)throws Exception,
      RemoteException;

  public Long modify(WelfareTypePO welfareType)throws Exception,
      RemoteException;

  public Boolean delete(Long welfareTypeId)throws Exception, RemoteException;

  public Boolean batchDel(String welfareTypeIdStr)throws Exception,
      RemoteException;

  public List getWelfareTypeList(Long domainId)throws Exception,
      RemoteException;

  public List getWelfareTypeListWithForm(Long domainId)throws Exception,
      RemoteException;

  public Map getBonusStandardByUserId(String userId,String domainId,String[] orgTypes)throws Exception, RemoteException;

  public Map getWelfaretzMap(String[] userIds,String domainId,String payYear,String payMonth,String type,String[] orgIds,String[] calNames,String queryStatus,String[] params)throws Exception,RemoteException;

  public Map getWelfaretzMxMap(String userId,String domainId,String payYear,String payMonth,String type,String[] orgIds,String[] calNames,String queryStatus,String[] params)throws Exception,RemoteException;
}
