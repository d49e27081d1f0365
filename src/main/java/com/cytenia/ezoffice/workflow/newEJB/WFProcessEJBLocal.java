/*
 * Local business interface offering the same operations as WFProcessEJB to callers in the same
 * JVM, reached through WFProcessEJBLocalHome.create. No RMI is involved, so each method declares
 * only Exception and never RemoteException. The bean-side type WFProcessEJB_7jli8a_Intf repeats
 * this same set of business methods.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public abstract interface WFProcessEJBLocal extends EJBLocalObject
{
  public abstract WFProcessDesignerPO loadXmlByProcessId(String processId)
    throws Exception;

  public abstract String saveWorkflowXml(WFProcessDesignerPO designer)
    throws Exception;

  /**
   * processIds carries several ids in one String, and this interface does not fix how they are
   * packed.
   */
  public abstract void saveMyCommonPO(String userId, String processIds)
    throws Exception;

  public abstract List getAllDossProc(String condition)
    throws Exception;

  public abstract List getAllProcess(String condition)
    throws Exception;

  public abstract void removeProcess(String processIds) throws Exception;

  public abstract List getFiledRealteList(String processId)
    throws Exception;

  public abstract String getRemindField(String processId)
    throws Exception;

  /**
   * This overload returns a String for one activity. The single-argument form below returns a List
   * for the whole process, and the argument count picks between them.
   */
  public abstract String getNoWriteField(String processId, String activityId)
    throws Exception;

  public abstract List getNoWriteField(String processId)
    throws Exception;

  /**
   * values is an untyped Map, and its key and value types are not fixed here.
   */
  public abstract List getFieldRelateValueForForm(String processId, Map values)
    throws Exception;

  public abstract List getAttributeRealteList(String processId)
    throws Exception;

  public abstract List getHiddenFieldList(String processId)
    throws Exception;

  public abstract String getCommentNotNull(String processId)
    throws Exception;

  public abstract Integer getIsDossier(String processId)
    throws Exception;

  public abstract Integer getCanCancel(String processId)
    throws Exception;

  /**
   * Neither the length nor the element types of the returned array are fixed by this interface.
   */
  public abstract Object[] getProcessSetupInfo(String processId)
    throws Exception;

  /**
   * All getUserProcess and getUserDoss methods share the user id, org id and orgIdString triple.
   * getUserProcess_channelFlow adds a channelId.
   */
  public abstract List getUserProcess(String userId, String orgId, String orgIdString)
    throws Exception;

  public abstract List getUserProcess_byModuleIds(String userId, String orgId, String orgIdString)
    throws Exception;

  public abstract List getUserProcess_myCommonFlow(String userId, String orgId, String orgIdString)
    throws Exception;

  public abstract List getUserProcess_myCommonFlow_byModuleIds(String userId, String orgId, String orgIdString)
    throws Exception;

  public abstract List getUserProcess_channelFlow(String userId, String orgId, String orgIdString, String channelId)
    throws Exception;

  public abstract List getUserDossProc(String userId, String orgId, String orgIdString)
    throws Exception;

  public abstract List getUserDossViewOperAdminProc(String userId, String orgId, String orgIdString)
    throws Exception;

  public abstract List getUserDossOperProc(String userId, String orgId, String orgIdString)
    throws Exception;

  public abstract Boolean addProcess(WFWorkFlowProcessPO processPO, String setting, String[] values)
    throws Exception;

  public abstract Boolean copyProcess(String processId)
    throws Exception;

  /**
   * Compared with addProcess, this takes a second value array and two Lists. updateProcess_more
   * likewise adds a third array and two Lists to updateProcess.
   */
  public abstract Boolean addProcess_more(WFWorkFlowProcessPO processPO, String setting, String[] firstValues, String[] secondValues, List firstList, List secondList)
    throws Exception;

  public abstract Boolean updateProcess(String processId, String[] firstValues, String[] secondValues)
    throws Exception;

  public abstract Boolean updateProcess_more(String processId, String[] firstValues, String[] secondValues, String[] thirdValues, List firstList, List secondList)
    throws Exception;

  public abstract List getMyCommonFlowPO(String userId)
    throws Exception;

  public abstract List getProcInfo(String processId)
    throws Exception;

  /**
   * Accepts a complete SQL statement as a String and returns an untyped List.
   */
  public abstract List getDataBySQL(String sql)
    throws Exception;

  public abstract String getProcWhereSql(String userId, String orgId, String orgIdString)
    throws Exception;

  /**
   * The ids are boxed Longs rather than longs, so callers may pass null.
   */
  public abstract Boolean updateProcessSort(Long firstId, Long secondId)
    throws Exception;

  public abstract ActivityVO getFirstActivity(String processId)
    throws Exception;
}
