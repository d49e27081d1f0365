/*
 * Local home for a stateless session bean that hands bean creation and removal to
 * StatelessEJBLocalHome, passing one MethodDescriptor for each operation. The constructor gives
 * the superclass the Class of the local object implementation, which is loaded by name and cached
 * in a static field. A static initializer looks up the bean's no-argument ejbCreate by reflection
 * when the class is initialized. create and remove pass md_ejbCreate and md_ejbRemove_O to the
 * superclass with whatever values those fields hold when the call is made.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WorkFlowEJB_ftcxrk_LocalHomeImpl
  extends StatelessEJBLocalHome
  implements WorkFlowEJBLocalHome, PlatformConstants
{
  /**
   * Cached Class objects that stay null until first needed and are then filled in by class$. Later
   * reads reuse the cached value instead of looking the class up again.
   */
  static Class class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_ELOImpl;
  static Class class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_Intf;
  /**
   * Descriptor passed to the superclass by create(); no code here assigns it.
   */
  public MethodDescriptor md_ejbCreate;
  /**
   * Descriptor passed to the superclass together with the primary key by remove(Object).
   */
  public MethodDescriptor md_ejbRemove_O;
  /**
   * Descriptors named after the component interface's business methods; no method in this class
   * reads any of them.
   */
  public MethodDescriptor md_eo_completeWorkDoc_ASSS;
  public MethodDescriptor md_eo_completeWork_ASS;
  public MethodDescriptor md_eo_copyProcInfo_SSSS;
  public MethodDescriptor md_eo_forceCancel_AS;
  public MethodDescriptor md_eo_forceDel_AS;
  public MethodDescriptor md_eo_getAFieldValue_SSS;
  public MethodDescriptor md_eo_getAccessTable_com_cytenia_ezoffice_workflow_vo_ModuleVOS;
  public MethodDescriptor md_eo_getActiUserByActiName_SSS;
  public MethodDescriptor md_eo_getActivityClass_SSS;
  public MethodDescriptor md_eo_getActivityClass_multi_SSS;
  public MethodDescriptor md_eo_getActivityType_SSS;
  public MethodDescriptor md_eo_getActivityURL_S;
  public MethodDescriptor md_eo_getActiviyCommList_SSS;
  public MethodDescriptor md_eo_getAllCommField_SSS;
  public MethodDescriptor md_eo_getAllNextActivity_SSS;
  public MethodDescriptor md_eo_getAllowTransition_SSS;
  public MethodDescriptor md_eo_getCancelReason_S;
  public MethodDescriptor md_eo_getChargeLeaderListByOrgId_S;
  public MethodDescriptor md_eo_getChargeLeaderListByOrgId_particular_S;
  public MethodDescriptor md_eo_getChildField_SS;
  public MethodDescriptor md_eo_getChildTableValue_Sjava_util_ListSS;
  public MethodDescriptor md_eo_getCommField_SSS;
  public MethodDescriptor md_eo_getCurCompleteWork_SS;
  public MethodDescriptor md_eo_getDealProc_SSS;
  public MethodDescriptor md_eo_getDealWithCommentNotBack_SSS;
  public MethodDescriptor md_eo_getDealWithComment_SSS;
  public MethodDescriptor md_eo_getFieldAndValue_SSS;
  public MethodDescriptor md_eo_getFieldName_S;
  public MethodDescriptor md_eo_getFirstNextActi_S;
  public MethodDescriptor md_eo_getFirstProcActiVO_S;
  public MethodDescriptor md_eo_getForceCancel_SSS;
  public MethodDescriptor md_eo_getFormFields_S;
  public MethodDescriptor md_eo_getGroupUserIDAndName_SSS;
  public MethodDescriptor md_eo_getHideList_SSSS;
  public MethodDescriptor md_eo_getIdValue_SS;
  public MethodDescriptor md_eo_getImmoPO_S;
  public MethodDescriptor md_eo_getLeaderListByOrgId_S;
  public MethodDescriptor md_eo_getLeaderListByOrgId_particular_S;
  public MethodDescriptor md_eo_getLeaderListByWorkID_S;
  public MethodDescriptor md_eo_getLeaderList_S;
  public MethodDescriptor md_eo_getLeader_S;
  public MethodDescriptor md_eo_getLowerOrgUserByUser_SS;
  public MethodDescriptor md_eo_getModuleProc_S;
  public MethodDescriptor md_eo_getModule_I;
  public MethodDescriptor md_eo_getNextActivity_SSS;
  public MethodDescriptor md_eo_getNextStepPassRoundUserName_SSSS;
  public MethodDescriptor md_eo_getNextStepUserName_SSSS;
  public MethodDescriptor md_eo_getNotHideField_SSjava_util_Set;
  public MethodDescriptor md_eo_getNotProtectField_SSjava_util_Set;
  public MethodDescriptor md_eo_getOffiDict_SS;
  public MethodDescriptor md_eo_getOperUserOrg_SS;
  public MethodDescriptor md_eo_getOrg_S;
  public MethodDescriptor md_eo_getPress_SSS;
  public MethodDescriptor md_eo_getPress_SSSS;
  public MethodDescriptor md_eo_getProceedActiVO_SSSS;
  public MethodDescriptor md_eo_getProtectList_SSSS;
  public MethodDescriptor md_eo_getRWList_SSSS;
  public MethodDescriptor md_eo_getRoleUserIDAndName_SS;
  public MethodDescriptor md_eo_getRoleUser_SS;
  public MethodDescriptor md_eo_getRole_S;
  public MethodDescriptor md_eo_getSimpleField_SS;
  public MethodDescriptor md_eo_getSimpleField_SSjava_util_Set;
  public MethodDescriptor md_eo_getSingleModuleProcess_S;
  public MethodDescriptor md_eo_getStandForUser_AS;
  public MethodDescriptor md_eo_getTableName_S;
  public MethodDescriptor md_eo_getTransactType_SSS;
  public MethodDescriptor md_eo_getUserInfoByName_S;
  public MethodDescriptor md_eo_getWorkUserLogin_SSS;
  public MethodDescriptor md_eo_getWriteControl_SS;
  public MethodDescriptor md_eo_hasPrintRight_SSSS;
  public MethodDescriptor md_eo_insertCurFieldStr_SSSS;
  public MethodDescriptor md_eo_insertDealWith_AS;
  public MethodDescriptor md_eo_insertDealwithWithDate_SSSSSSSSSSSSS;
  public MethodDescriptor md_eo_insertFormRecord_SSSjava_util_Listjava_util_Listjava_util_List;
  public MethodDescriptor md_eo_insertPassRoundDeal_AS;
  public MethodDescriptor md_eo_insertTable_SSjava_util_ListS;
  public MethodDescriptor md_eo_newRandomWork_SSS;
  public MethodDescriptor md_eo_operPassRoundWorkDoc_ASS;
  public MethodDescriptor md_eo_operPassRoundWork_AS;
  public MethodDescriptor md_eo_operateWorkDoc_ASASSASS;
  public MethodDescriptor md_eo_operateWork_ASASSAS;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_eo_setSurveillance2_com_cytenia_ezoffice_workflow_vo_WorkVOS;
  public MethodDescriptor md_eo_setSurveillance_com_cytenia_ezoffice_workflow_vo_WorkVO;
  public MethodDescriptor md_eo_transitionWork_ASAS;
  public MethodDescriptor md_eo_updateChildTable_SSS;
  public MethodDescriptor md_eo_updateTable_java_util_List;
  public MethodDescriptor md_eo_workCancel_AS;
  /**
   * Filled in by the static initializer with the public no-argument ejbCreate found on the bean
   * interface.
   */
  private static Method mth_ejbCreate;
  private static Method mth_postejbCreate;
  
  public WorkFlowEJB_ftcxrk_LocalHomeImpl()
  {
    // The Class lookup runs here, so the first construction loads the local object implementation.
    // If that class is absent, class$ throws NoClassDefFoundError and construction fails.
    super(class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_ELOImpl == null ? (class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_ELOImpl = class$("com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJB_ftcxrk_ELOImpl")) : class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_ELOImpl);
  }
  
  /**
   * Loads a class by name through Class.forName. A ClassNotFoundException is turned into
   * NoClassDefFoundError carrying the same message, and because that is an Error, callers need no
   * checked handling.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Exceptions are sorted in order: an EJBException is rethrown as it is, then a CreateException
   * is rethrown as it is. Any other Exception is wrapped, so a NullPointerException becomes a
   * CreateException reading "Error while creating bean: java.lang.NullPointerException". Errors
   * are not caught and pass through.
   */
  public WorkFlowEJBLocal create()
    throws CreateException
  {
    try
    {
      // If the superclass returns an object that is not a WorkFlowEJBLocal, the cast fails and the
      // ClassCastException is wrapped by the last branch of the catch.
      return (WorkFlowEJBLocal)super.create(this.md_ejbCreate);
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof CreateException)) {
        throw ((CreateException)e);
      }
      throw new CreateException("Error while creating bean: " + e.toString());
    }
  }
  
  /**
   * No exception translation is done here: a RemoveException or runtime exception from the
   * superclass reaches the caller unchanged.
   */
  public void remove(Object pk)
    throws RemoveException
  {
    super.remove(this.md_ejbRemove_O, pk);
  }
  
  // Resolves the bean's ejbCreate method once when the class is loaded
  static
  {
    try
    {
      // Passing null as the parameter types makes getMethod look for a method with no parameters.
      // getMethod finds only public methods, including inherited ones. Loading the interface may
      // throw NoClassDefFoundError from class$, which is an Error, so the catch below does not
      // take it.
      mth_ejbCreate = (class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_Intf == null ? (class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_Intf = class$("com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJB_ftcxrk_Intf")) : class$com$whir$ezoffice$workflow$newEJB$WorkFlowEJB_ftcxrk_Intf).getMethod("ejbCreate", null);
    }
    catch (Exception e)
    {
      // Any failure of the lookup, such as NoSuchMethodException, becomes an AssertionError.
      // Because that is an Error, class initialization fails with it directly, and any later
      // attempt to use this class gets NoClassDefFoundError.
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }
}
