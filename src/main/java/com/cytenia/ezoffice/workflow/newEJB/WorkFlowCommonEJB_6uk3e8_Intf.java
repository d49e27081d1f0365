/*
 * Declares, as one type extending WLEnterpriseBean, every method WorkFlowCommonEJB_6uk3e8_Impl
 * must provide: the session-bean lifecycle callbacks plus workflow operations that the Impl, which
 * defines none of them itself, must inherit from WorkFlowCommonEJBBean. The local home resolves
 * ejbCreate on this interface by reflection when it loads, so this interface and the bean class
 * must stay in step. Apart from the lifecycle callbacks, the operations take Strings, String
 * arrays, Lists or a Map. They return a boxed Integer, Long or Boolean, a String, a Map or a List.
 * executeSQL, getDataSource and every lifecycle callback except ejbCreate declare no checked
 * exception; all the rest declare Exception.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;
import javax.sql.DataSource;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public abstract interface WorkFlowCommonEJB_6uk3e8_Intf extends WLEnterpriseBean
{
  /**
   * Must keep this exact name and empty parameter list: the local home's static initializer calls
   * getMethod("ejbCreate") on this interface and throws AssertionError, stopping that class from
   * loading, if the method is not found.
   */
  public abstract void ejbCreate()
    throws CreateException;

  public abstract boolean executeSQL(String paramString);

  public abstract Map getProcessClassMethod(String paramString)
    throws Exception;

  public abstract Map getModuleDefaultMethod(String paramString)
    throws Exception;

  public abstract Integer backToActivity(Map paramMap)
    throws Exception;

  public abstract Integer backToSubmitPerson(Map paramMap)
    throws Exception;

  public abstract Integer randomProcess(Map paramMap)
    throws Exception;

  public abstract String getFieldName(String paramString1, String paramString2)
    throws Exception;

  public abstract Integer insertDealWith(Map paramMap)
    throws Exception;

  public abstract Integer insertPassroundDealWith(Map paramMap)
    throws Exception;

  public abstract Integer insertTransDealWith(Map paramMap)
    throws Exception;

  public abstract List getFlowedActivity(String paramString1, String paramString2, String paramString3)
    throws Exception;

  public abstract Map getBackToPerson(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    throws Exception;

  public abstract List getRelatedProc(String paramString)
    throws Exception;

  public abstract Map getBackToPerson_range(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
    throws Exception;

  /**
   * Declared here as well, so callers holding this interface reach the Impl's overrides that set
   * and restore __WL_method_state around each callback.
   */
  public abstract void setSessionContext(SessionContext paramSessionContext);

  public abstract void ejbRemove();

  public abstract void ejbActivate();

  public abstract void ejbPassivate();

  public abstract Map getActivityClassMethod(String paramString)
    throws Exception;

  public abstract Map getCommField(String paramString1, String paramString2)
    throws Exception;

  public abstract Boolean inCommentRange(String paramString1, String paramString2, String paramString3)
    throws Exception;

  /**
   * Overloaded by arity alone, four or seven Strings; the local home keeps a separate descriptor
   * per overload, suffixed _SSSS and _SSSSSSS, one S per String parameter.
   */
  public abstract String getCommentByCommField(String paramString1, String paramString2, String paramString3, String paramString4)
    throws Exception;

  public abstract String getCommentByCommField(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7)
    throws Exception;

  public abstract List getCommentListByCommField(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7)
    throws Exception;

  public abstract Integer updateCommentRange(String[] paramArrayOfString1, String[] paramArrayOfString2, String[] paramArrayOfString3)
    throws Exception;

  /**
   * The four- and three-String overloads correspond to md_eo_getCurActivityCommField_SSSS and
   * md_eo_getCurActivityCommField_SSS in the local home.
   */
  public abstract Map getCurActivityCommField(String paramString1, String paramString2, String paramString3, String paramString4)
    throws Exception;

  public abstract Map getCurActivityCommField(String paramString1, String paramString2, String paramString3)
    throws Exception;

  public abstract void saveOldComment(String paramString1, String paramString2, String paramString3)
    throws Exception;

  public abstract List getOldComment(String paramString1, String paramString2)
    throws Exception;

  /**
   * String[] parameters appear as AS in descriptor names, so completeWork(String[], String)
   * corresponds to md_eo_completeWork_ASS.
   */
  public abstract Integer completeWork(String[] paramArrayOfString, String paramString)
    throws Exception;

  public abstract Map getWorkInfo(String paramString1, String paramString2)
    throws Exception;

  public abstract Map getWorkInfo(String paramString1, String paramString2, String paramString3)
    throws Exception;

  public abstract Map getWorkInfoByTableID(String paramString1, String paramString2)
    throws Exception;

  public abstract String getTableId()
    throws Exception;

  public abstract String getTableId2()
    throws Exception;

  public abstract DataSource getDataSource();

  public abstract String getNoWriteField(String paramString)
    throws Exception;

  public abstract String getCurActivityWriteField(String paramString1, String paramString2, String paramString3)
    throws Exception;

  public abstract List getStandForUserByProcessAndOrg(String[] paramArrayOfString, String paramString1, String paramString2)
    throws Exception;

  public abstract List getStandForUser(String[] paramArrayOfString)
    throws Exception;

  public abstract Integer selfSendWorkflowButton(String[] paramArrayOfString1, String[] paramArrayOfString2)
    throws Exception;

  /**
   * transWorkflowButton and transWorkflow share the parameter list (Map, String[], String[],
   * String, String[]), which the descriptor suffix java_util_MapASASSAS spells out in order.
   */
  public abstract Integer transWorkflowButton(Map paramMap, String[] paramArrayOfString1, String[] paramArrayOfString2, String paramString, String[] paramArrayOfString3)
    throws Exception;

  public abstract void begin()
    throws Exception;

  public abstract void end()
    throws Exception;

  public abstract Integer transWorkflow(Map paramMap, String[] paramArrayOfString1, String[] paramArrayOfString2, String paramString, String[] paramArrayOfString3)
    throws Exception;

  /**
   * The two insertFormRecord overloads differ only by the trailing String[]; in descriptor names
   * it adds AS after the five java_util_List parts.
   */
  public abstract Long insertFormRecord(String paramString, List paramList1, List paramList2, List paramList3, List paramList4, List paramList5)
    throws Exception;

  public abstract Long insertFormRecord(String paramString, List paramList1, List paramList2, List paramList3, List paramList4, List paramList5, String[] paramArrayOfString)
    throws Exception;

  public abstract Long updateFormRecord(String paramString1, List paramList1, List paramList2, String paramString2)
    throws Exception;

  public abstract Integer endWorkflowButton(Map paramMap, String[] paramArrayOfString)
    throws Exception;

  public abstract Integer transWorkflowButton_endCur(Map paramMap, String[] paramArrayOfString)
    throws Exception;

  public abstract Integer transWorkflowButton_forkSend(Map paramMap, String[] paramArrayOfString, List paramList)
    throws Exception;

  public abstract String getModuleId(String paramString)
    throws Exception;
}
