/*
 * Local counterpart of WFActivityEJB with the same operations, called inside one JVM, so no method
 * declares RemoteException; each still declares Exception. Callers obtain it from
 * WFActivityEJBLocalHome.create. Signatures here are kept in step with WFActivityEJB and with
 * WFActivityEJB_m7qib4_Intf, which the bean implementation implements.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface WFActivityEJBLocal extends EJBLocalObject {
  /**
   * Returns a raw List, so callers cast each element.
   */
  public List getActivity(String processId) throws Exception;
  public WFActivityPO getActivityInfo(String activityId) throws Exception;
  public List getFromActivity(String activityId) throws Exception;
  public List getToActivity(String activityId) throws Exception;
  public void setActivity(String[] activityIds, String[] activityNames, 
			  String[] activityHandlers, String[] activityTypes, String tableId, String[] activityRights,String processId) throws Exception;
  /**
   * The eight-argument overload adds fileFlowId; the ten-argument one further down adds
   * configDocids and configRemarks.
   */
  public void setActivity(String[] activityIds, String[] activityNames, 
			  String[] activityHandlers, String[] activityTypes, String tableId, String[] activityRights,String processId,String fileFlowId) throws Exception;
  
  public void updateWithoutCondition(String[] activityIds, String[] activityNames, String[] activityHandlers, 
                 String[] activityTypes,String[] activityRights, String tableId,String processId) throws Exception;
  public Long addWithoutCondition(String[] from, String[] to, String[] from_name, String[] to_name,
                 String[] transIds, String tableId) throws Exception;
  public void addWithCondition(String[] activityIds,String[] transitionIds, String[] fromAcitvitys, String[] toAcitivitys, String[] conditionIds, 
			   String[] restrictions, String[] conditionRights,
			   String[] conditionDescribe, String[] conditionName,String[] conditionIsParallel,
			   String processId) throws Exception;
  public void updateWithCondition(String[] activityIds, String[] transitionIds, String[] fromAcitvitys, String[] toAcitivitys, String[] conditionIds, 
			   String[] restrictions, String[] conditionRights,
			   String[] conditionDescribe, String[] conditionName,String[] conditionIsParallel,
			   String processId, String tableID) throws Exception;
  /**
   * Business method taking an activity id; the inherited no-argument EJBLocalObject.remove removes
   * the bean itself.
   */
  public void remove(String activtyId) throws Exception;
  public void removeAll(String processId) throws Exception;
  public String judgeActivityName(String processId,String activityName, String activityId) throws Exception ;
  public void setStartActivity(String processId,String activityId) throws Exception ;
  /**
   * Takes two Long ids, unlike the String ids used elsewhere in this interface, and returns a
   * Long.
   */
  public Long saveSingleTransition(Long table_id,Long transitionId) throws Exception ;
  public List loadRestrictionByTranId(String transitionId) throws Exception ;
  /**
   * Takes a WFTransitionRestrictionPO along with three strings and returns a Long.
   */
  public Long dealTransitionRestrictionPO(String conditionId,String restrictionName,String remark,
  		WFTransitionRestrictionPO wFTransitionRestrictionPO) throws Exception ;

  public void setActivity(String[] activityIds, String[] activityNames, 
			  String[] activityHandlers, String[] activityTypes, String tableId, String[] activityRights,String processId,String fileFlowId,String[] configDocids,String[] configRemarks) throws Exception;
//判断是否有打印的权限
  public Boolean hasPrintRight(String userId,String processId,String docId,String activityId) throws Exception ;
}
