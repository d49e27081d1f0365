/*
 * Remote home for a stateless session bean, built on the WebLogic StatelessEJBHome base class.
 * create and both remove overloads do no work of their own: each passes the matching public
 * MethodDescriptor field to the base class, which performs the operation. Those fields are read at
 * call time, so they must hold descriptors before create or remove is called. Class objects for
 * the bean interface and the EO implementation are resolved by name through loadClass and cached
 * in static fields. The static block looks up ejbCreate when the class initializes, and the
 * constructor gives the EO class to the base.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class WorkFlowEJB_ftcxrk_HomeImpl
  extends StatelessEJBHome
  implements WorkFlowEJBHome, PlatformConstants
{
  /**
   * Public descriptor fields, one per home or bean operation. None is assigned in this class, and
   * only md_ejbCreate, md_ejbRemove_O and md_ejbRemove_javax_ejb_Handle are read here.
   */
  public MethodDescriptor   md_ejbCreate;
  public MethodDescriptor   md_ejbRemove_O;
  public MethodDescriptor   md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor   md_eo_completeWork_ASS;
  public MethodDescriptor   md_eo_completeWorkDoc_ASSS;
  public MethodDescriptor   md_eo_copyProcInfo_SSSS;
  public MethodDescriptor   md_eo_forceCancel_AS;
  public MethodDescriptor   md_eo_forceDel_AS;
  public MethodDescriptor   md_eo_getAFieldValue_SSS;
  public MethodDescriptor   md_eo_getAccessTable_com_cytenia_ezoffice_workflow_vo_ModuleVOS;
  public MethodDescriptor   md_eo_getActiUserByActiName_SSS;
  public MethodDescriptor   md_eo_getActivityClass_SSS;
  public MethodDescriptor   md_eo_getActivityClass_multi_SSS;
  public MethodDescriptor   md_eo_getActivityType_SSS;
  public MethodDescriptor   md_eo_getActivityURL_S;
  public MethodDescriptor   md_eo_getActiviyCommList_SSS;
  public MethodDescriptor   md_eo_getAllCommField_SSS;
  public MethodDescriptor   md_eo_getAllNextActivity_SSS;
  public MethodDescriptor   md_eo_getAllowTransition_SSS;
  public MethodDescriptor   md_eo_getCancelReason_S;
  public MethodDescriptor   md_eo_getChargeLeaderListByOrgId_S;
  public MethodDescriptor   md_eo_getChargeLeaderListByOrgId_particular_S;
  public MethodDescriptor   md_eo_getChildField_SS;
  public MethodDescriptor   md_eo_getChildTableValue_Sjava_util_ListSS;
  public MethodDescriptor   md_eo_getCommField_SSS;
  public MethodDescriptor   md_eo_getCurCompleteWork_SS;
  public MethodDescriptor   md_eo_getDealProc_SSS;
  public MethodDescriptor   md_eo_getDealWithComment_SSS;
  public MethodDescriptor   md_eo_getDealWithCommentNotBack_SSS;
  public MethodDescriptor   md_eo_getFieldAndValue_SSS;
  public MethodDescriptor   md_eo_getFieldName_S;
  public MethodDescriptor   md_eo_getFirstNextActi_S;
  public MethodDescriptor   md_eo_getFormFields_S;
  public MethodDescriptor   md_eo_getForceCancel_SSS;
  public MethodDescriptor   md_eo_getGroupUserIDAndName_SSS;
  public MethodDescriptor   md_eo_getHideList_SSSS;
  public MethodDescriptor   md_eo_getImmoPO_S;
  public MethodDescriptor   md_eo_getIdValue_SS;
  public MethodDescriptor   md_eo_getLeader_S;
  public MethodDescriptor   md_eo_getLeaderList_S;
  public MethodDescriptor   md_eo_getLeaderListByOrgId_S;
  public MethodDescriptor   md_eo_getLeaderListByOrgId_particular_S;
  public MethodDescriptor   md_eo_getLeaderListByWorkID_S;
  public MethodDescriptor   md_eo_getLowerOrgUserByUser_SS;
  public MethodDescriptor   md_eo_getModule_I;
  public MethodDescriptor   md_eo_getModuleProc_S;
  public MethodDescriptor   md_eo_getSingleModuleProcess_S;
  public MethodDescriptor   md_eo_getNextActivity_SSS;
  public MethodDescriptor   md_eo_getNextStepPassRoundUserName_SSSS;
  public MethodDescriptor   md_eo_getNextStepUserName_SSSS;
  public MethodDescriptor   md_eo_getNotHideField_SSjava_util_Set;
  public MethodDescriptor   md_eo_getNotProtectField_SSjava_util_Set;
  public MethodDescriptor   md_eo_getOffiDict_SS;
  public MethodDescriptor   md_eo_getOperUserOrg_SS;
  public MethodDescriptor   md_eo_getOrg_S;
  public MethodDescriptor   md_eo_getOrgTreeByUserAndLevel_SS;
  public MethodDescriptor   md_eo_getPress_SSS;
  public MethodDescriptor   md_eo_getPress_SSSS;
  public MethodDescriptor   md_eo_getProceedActiVO_SSSS;
  public MethodDescriptor   md_eo_getProtectList_SSSS;
  public MethodDescriptor   md_eo_getRoleUser_SS;
  public MethodDescriptor   md_eo_getRoleUserIDAndName_SS;
  public MethodDescriptor   md_eo_getRWList_SSSS;
  public MethodDescriptor   md_eo_getSimpleField_SS;
  public MethodDescriptor   md_eo_getSimpleField_SSjava_util_Set;
  public MethodDescriptor   md_eo_getStandForUser_AS;
  public MethodDescriptor   md_eo_getTableName_S;
  public MethodDescriptor   md_eo_getTransactType_SSS;
  public MethodDescriptor   md_eo_getUserInfoByName_S;
  public MethodDescriptor   md_eo_getWorkUserLogin_SSS;
  public MethodDescriptor   md_eo_getWriteControl_SS;
  public MethodDescriptor   md_eo_getRole_S;
  public MethodDescriptor   md_eo_hasPrintRight_SSSS;
  public MethodDescriptor   md_eo_insertCurFieldStr_SSSS;
  public MethodDescriptor   md_eo_insertDealWith_AS;
  public MethodDescriptor   md_eo_insertDealwithWithDate_SSSSSSSSSSSSS;
  public MethodDescriptor   md_eo_insertFormRecord_SSSjava_util_Listjava_util_Listjava_util_List;
  public MethodDescriptor   md_eo_insertPassRoundDeal_AS;
  public MethodDescriptor   md_eo_insertTable_SSjava_util_ListS;
  public MethodDescriptor   md_eo_newRandomWork_SSS;
  public MethodDescriptor   md_eo_operPassRoundWork_AS;
  public MethodDescriptor   md_eo_operPassRoundWorkDoc_ASS;
  public MethodDescriptor   md_eo_operateWork_ASASSAS;
  public MethodDescriptor   md_eo_operateWorkDoc_ASASSASS;
  public MethodDescriptor   md_eo_remove;
  public MethodDescriptor   md_eo_setSurveillance2_com_cytenia_ezoffice_workflow_vo_WorkVOS;
  public MethodDescriptor   md_eo_setSurveillance_com_cytenia_ezoffice_workflow_vo_WorkVO;
  public MethodDescriptor   md_eo_transitionWork_ASAS;
  public MethodDescriptor   md_eo_updateChildTable_SSS;
  public MethodDescriptor   md_eo_updateTable_java_util_List;
  public MethodDescriptor   md_eo_workCancel_AS;
  public MethodDescriptor   md_eo_getFirstProcActiVO_S;
  /**
   * Reflected no-argument ejbCreate of WorkFlowEJB_ftcxrk_Intf, set once during class
   * initialization.
   */
  private static Method     mth_ejbCreate;
  private static Method     mth_postejbCreate;
  /**
   * Lazily filled caches: the conditional assignment stores the loaded class on first use, so
   * later reads skip Class.forName.
   */
  static Class              intfClass;
  static Class              eoImplClass;

  static
  {
    try
    {
      // A null parameter-type array makes getMethod look for a public ejbCreate that takes no
      // arguments.
      mth_ejbCreate = (intfClass == null ? intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJB_ftcxrk_Intf") : intfClass).getMethod("ejbCreate", null);
    }
    catch (Exception ex)
    {
      // Only Exception subclasses reach this handler, such as NoSuchMethodException. A
      // NoClassDefFoundError from loadClass passes through unchanged. In both cases the Error
      // escapes class initialization, and the class cannot be used afterwards.
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }

  public WorkFlowEJB_ftcxrk_HomeImpl()
  {
    // The base home receives the EO implementation class. The first construction caches it in
    // eoImplClass.
    super(
      eoImplClass == null ? eoImplClass = 
      loadClass("com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJB_ftcxrk_EOImpl") : 
      eoImplClass);
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so it can be called inside expressions and the static initializer without a throws
   * clause.
   */
  static Class loadClass(String className)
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

  public WorkFlowEJB create()
    throws CreateException, RemoteException
  {
    try
    {
      // The cast is inside the try, so a ClassCastException from an unexpected object type is
      // wrapped below like any other failure.
      return (WorkFlowEJB)super.create(this.md_ejbCreate);
    }
    catch (Exception e)
    {
      // RemoteException and CreateException are rethrown unchanged so that callers see the
      // declared types.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof CreateException)) {
        throw ((CreateException)e);
      }
      // Any other Exception becomes a CreateException that carries only its text. For example,
      // IllegalStateException("x") becomes "Error while creating bean:
      // java.lang.IllegalStateException: x". Errors are not caught here and propagate as they are.
      throw new CreateException(new StringBuffer().append("Error while creating bean: ").append(e.toString()).toString());
    }
  }

  public void remove(Handle h)
    throws RemoteException, RemoveException
  {
    // Uses the descriptor for the Handle overload, so the base class can tell this call apart from
    // removal by key.
    super.remove(this.md_ejbRemove_javax_ejb_Handle, h);
  }

  public void remove(Object pk) throws RemoteException, RemoveException {
    // Uses the descriptor for the Object overload. Whatever the base class does with a key for a
    // stateless bean decides the outcome.
    super.remove(this.md_ejbRemove_O, pk);
  }
}
