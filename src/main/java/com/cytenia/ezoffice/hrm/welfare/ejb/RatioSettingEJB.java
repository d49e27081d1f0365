/*
 * Remote EJB interface for ratio settings, reached through RatioSettingEJBHome. Each method also
 * declares RemoteException, as remote component interfaces must. It offers save, load, modify,
 * delete and batchDel, and lists or maps one domain's settings by domainId.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface RatioSettingEJB extends EJBObject {
  public Long save(RatioSettingPO ratioSetting)throws Exception,RemoteException;

  public RatioSettingPO load(Long ratioId)throws Exception,RemoteException;

  public Long modify(RatioSettingPO ratioSetting)throws Exception,
      RemoteException;

  public Boolean delete(Long ratioId)throws Exception, RemoteException;

  public Boolean batchDel(String ratioIdStr)throws Exception, RemoteException;

  public List getRatioSettingList(Long domainId)throws Exception,
      RemoteException;

  public Map getRatioSettingMap(Long domainId)throws Exception,
      RemoteException;
}
