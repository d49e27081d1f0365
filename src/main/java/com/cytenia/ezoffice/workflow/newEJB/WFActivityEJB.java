/*
 * Remote business interface for the workflow activity bean. It looks up activities by process or
 * by activity id, saves or updates activities from string arrays, adds and updates transitions
 * with or without conditions, and removes activities one at a time or per process. Remote clients
 * obtain it from WFActivityEJBHome.create, and WFActivityEJBLocal declares the same operations for
 * callers in the same JVM. Every method declares Exception, which already covers RemoteException,
 * so callers must catch Exception.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface WFActivityEJB extends EJBObject {
  /**
   * Returns a raw List; the element type is not fixed by this signature, and getFromActivity,
   * getToActivity and loadRestrictionByTranId are the same.
   */
  public List getActivity(String processId) throws Exception,RemoteException;
  public WFActivityPO getActivityInfo(String activityId) throws Exception,RemoteException;
  public List getFromActivity(String activityId) throws Exception,RemoteException;
  public List getToActivity(String activityId) throws Exception,RemoteException;
  /**
   * There are three setActivity overloads: this one, one that adds fileFlowId, and one that
   * further adds configDocids and configRemarks.
   */
  public void setActivity(String[] activityIds, String[] activityNames, 
			  String[] activityHandlers, String[] activityTypes, String tableId, String[] activityRights,String processId) throws Exception,RemoteException;
  public void setActivity(String[] activityIds, String[] activityNames, 
			  String[] activityHandlers, String[] activityTypes, String tableId, String[] activityRights,String processId,String fileFlowId) throws Exception,RemoteException;
  
  public void updateWithoutCondition(String[] activityIds, String[] activityNames, String[] activityHandlers, 
                 String[] activityTypes,String[] activityRights, String tableId,String processId) throws Exception,RemoteException;
  /**
   * Returns a Long, as do saveSingleTransition and dealTransitionRestrictionPO; the other save and
   * update methods return nothing.
   */
  public Long addWithoutCondition(String[] from, String[] to, String[] from_name, String[] to_name,
                 String[] transIds, String tableId) throws Exception,RemoteException;
  public void addWithCondition(String[] activityIds,String[] transitionIds, String[] fromAcitvitys, String[] toAcitivitys, String[] conditionIds, 
			   String[] restrictions, String[] conditionRights,
			   String[] conditionDescribe, String[] conditionName,String[] conditionIsMust,
			   String processId) throws Exception,RemoteException;
  public void updateWithCondition(String[] activityIds, String[] transitionIds, String[] fromAcitvitys, String[] toAcitivitys, String[] conditionIds, 
			   String[] restrictions, String[] conditionRights,
			   String[] conditionDescribe, String[] conditionName,String[] conditionIsMust,
			   String processId, String tableID) throws Exception,RemoteException;
  /**
   * Business method taking an activity id, distinct from the inherited no-argument
   * EJBObject.remove, which removes the bean instance itself.
   */
  public void remove(String activtyId) throws Exception,RemoteException;
  public void removeAll(String processId) throws Exception,RemoteException;
  public String judgeActivityName(String processId,String activityName, String activityId) throws Exception,RemoteException ;
  public void setStartActivity(String processId,String activityId) throws Exception,RemoteException ;
  public Long saveSingleTransition(Long table_id,Long transitionId) throws Exception,RemoteException ;
  public List loadRestrictionByTranId(String transitionId) throws Exception,RemoteException ;
  public Long dealTransitionRestrictionPO(String conditionId,
	  String restrictionName,String remark,WFTransitionRestrictionPO wFTransitionRestrictionPO) throws Exception,RemoteException ;

  public void setActivity(String[] activityIds, String[] activityNames, 
			  String[] activityHandlers, String[] activityTypes, String tableId,String[] activityRights,String processId,String fileFlowId,String[] configDocids,String[] configRemarks) throws Exception,RemoteException;
//判断是否有打印的权限
  public Boolean hasPrintRight(String userId,String processId,String docId,String activityId) throws Exception,RemoteException ;
  
 
}
