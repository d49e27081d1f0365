/*
 * Local EJB view of pay-base records. Save and modify return a Long id, load returns a PayBasePO,
 * and delete and batchDel report success as a Boolean, with batchDel taking all ids in one string;
 * two lookups filter by user or organization, type and status.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.PayBasePO;

import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface PayBaseEJBLocal extends EJBLocalObject {
  public Long save(PayBasePO payBase)throws Exception;
  public PayBasePO load(Long payBaseId)throws Exception;
  public Long modify(PayBasePO payBase)throws Exception;
  public Boolean delete(Long payBaseId)throws Exception;
  public Boolean batchDel(String payBaseIdStr)throws Exception;
  public String getPayBaseByUserId(String userId,String domainId,String type,String status)throws Exception;
  public Map getPayBaseByUserIdsAndOrgIds(String[] userIds,String[] orgIds,String type,String status)throws Exception;
}
