/*
 * Remote business interface of the workflow process session bean. Clients get it from
 * WFProcessEJBHome.create, and each call crosses RMI, so the PO and VO types, Lists, Maps and
 * arrays in the signatures travel as arguments and results of a remote call. Every method declares
 * Exception, which already covers RemoteException; RemoteException is named as well because EJB
 * remote-interface rules require it. The same operations appear without RemoteException in
 * WFProcessEJBLocal and WFProcessEJB_7jli8a_Intf.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public abstract interface WFProcessEJB extends EJBObject
{
  public abstract WFProcessDesignerPO loadXmlByProcessId(String processId)
    throws Exception, RemoteException;

  public abstract String saveWorkflowXml(WFProcessDesignerPO designer)
    throws Exception, RemoteException;

  /**
   * processIds is a single String, so several ids must be packed into it, and this interface does
   * not fix how they are packed.
   */
  public abstract void saveMyCommonPO(String userId, String processIds)
    throws Exception, RemoteException;

  public abstract List getAllDossProc(String condition)
    throws Exception, RemoteException;

  public abstract List getAllProcess(String condition)
    throws Exception, RemoteException;

  public abstract void removeProcess(String processIds) throws Exception, RemoteException;

  public abstract List getFiledRealteList(String processId)
    throws Exception, RemoteException;

  public abstract String getRemindField(String processId)
    throws Exception, RemoteException;

  /**
   * Overloaded: with an activity id the result is a String, and with only the process id it is a
   * List. The argument count picks the version.
   */
  public abstract String getNoWriteField(String processId, String activityId)
    throws Exception, RemoteException;

  public abstract List getNoWriteField(String processId)
    throws Exception, RemoteException;

  public abstract List getFieldRelateValueForForm(String processId, Map values)
    throws Exception, RemoteException;

  public abstract List getAttributeRealteList(String processId)
    throws Exception, RemoteException;

  public abstract List getHiddenFieldList(String processId)
    throws Exception, RemoteException;

  public abstract String getCommentNotNull(String processId)
    throws Exception, RemoteException;

  /**
   * The result is an Integer rather than an int, so it can be null.
   */
  public abstract Integer getIsDossier(String processId)
    throws Exception, RemoteException;

  public abstract Integer getCanCancel(String processId)
    throws Exception, RemoteException;

  /**
   * The interface fixes neither the length nor the element types of this array.
   */
  public abstract Object[] getProcessSetupInfo(String processId)
    throws Exception, RemoteException;

  /**
   * The getUserProcess variants and the Doss variants below all take the same user id, org id and
   * orgIdString triple. Only the channel variant adds a channelId.
   */
  public abstract List getUserProcess(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  public abstract List getUserProcess_byModuleIds(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  public abstract List getUserProcess_myCommonFlow(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  public abstract List getUserProcess_myCommonFlow_byModuleIds(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  public abstract List getUserProcess_channelFlow(String userId, String orgId, String orgIdString, String channelId)
    throws Exception, RemoteException;

  public abstract List getUserDossProc(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  public abstract List getUserDossViewOperAdminProc(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  public abstract List getUserDossOperProc(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  public abstract Boolean addProcess(WFWorkFlowProcessPO processPO, String setting, String[] values)
    throws Exception, RemoteException;

  public abstract Boolean copyProcess(String processId)
    throws Exception, RemoteException;

  /**
   * The _more variants take more value arrays than their plain versions, plus two Lists.
   */
  public abstract Boolean addProcess_more(WFWorkFlowProcessPO processPO, String setting, String[] firstValues, String[] secondValues, List firstList, List secondList)
    throws Exception, RemoteException;

  public abstract Boolean updateProcess(String processId, String[] firstValues, String[] secondValues)
    throws Exception, RemoteException;

  public abstract Boolean updateProcess_more(String processId, String[] firstValues, String[] secondValues, String[] thirdValues, List firstList, List secondList)
    throws Exception, RemoteException;

  public abstract List getMyCommonFlowPO(String userId)
    throws Exception, RemoteException;

  public abstract List getProcInfo(String processId)
    throws Exception, RemoteException;

  /**
   * Takes a whole SQL statement as text and returns an untyped List.
   */
  public abstract List getDataBySQL(String sql)
    throws Exception, RemoteException;

  public abstract String getProcWhereSql(String userId, String orgId, String orgIdString)
    throws Exception, RemoteException;

  /**
   * The ids are Long objects rather than long, so either may be null at the call.
   */
  public abstract Boolean updateProcessSort(Long firstId, Long secondId)
    throws Exception, RemoteException;

  public abstract ActivityVO getFirstActivity(String processId)
    throws Exception, RemoteException;
}
