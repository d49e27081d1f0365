/*
 * Local counterpart of RatioSettingEJB with the same seven methods. Calls stay in the same JVM, so
 * only Exception is declared and RemoteException is not.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface RatioSettingEJBLocal extends EJBLocalObject {
  public Long save(RatioSettingPO ratioSetting)throws Exception;

  public RatioSettingPO load(Long ratioId)throws Exception;

  public Long modify(RatioSettingPO ratioSetting)throws Exception;

  public Boolean delete(Long ratioId)throws Exception;

  public Boolean batchDel(String ratioIdStr)throws Exception;

  public List getRatioSettingList(Long domainId)throws Exception;

  public Map getRatioSettingMap(Long domainId) throws Exception;
}
