/*
 * Local counterpart of WelfareTypeEJB with the same ten methods and parameters. It declares only
 * Exception, because local calls raise no RemoteException, so callers in the same application skip
 * the remote layer.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface WelfareTypeEJBLocal extends EJBLocalObject {
  public Long save(WelfareTypePO welfareType)throws Exception;

  public WelfareTypePO load(Long welfareTypeId)throws Exception;

  public Long modify(WelfareTypePO welfareType)throws Exception;

  public Boolean delete(Long welfareTypeId)throws Exception;

  public Boolean batchDel(String welfareTypeIdStr)throws Exception;

  public List getWelfareTypeList(Long domainId)throws Exception;

  public List getWelfareTypeListWithForm(Long domainId)throws Exception;

  public Map getBonusStandardByUserId(String userId,String domainId,String[] orgTypes)throws Exception;

  public Map getWelfaretzMap(String[] userIds,String domainId,String payYear,String payMonth,String type,String[] orgIds,String[] calNames,String queryStatus,String[] params)throws Exception;

  public Map getWelfaretzMxMap(String userId,String domainId,String payYear,String payMonth,String type,String[] orgIds,String[] calNames,String queryStatus,String[] params)throws Exception;

}
