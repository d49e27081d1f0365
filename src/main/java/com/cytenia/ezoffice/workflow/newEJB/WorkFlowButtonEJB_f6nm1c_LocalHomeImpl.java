/*
 * Local home for a stateless bean: `create` and `remove` forward to `StatelessEJBLocalHome`, each
 * tagged with one of the `MethodDescriptor` fields, and `create` reduces any failure to
 * `EJBException` or `CreateException`. The constructor gives the superclass the ELO implementation
 * class, which is loaded by name and cached in a static field. Class initialization checks that
 * the Intf class has a public no-argument `ejbCreate`, so a mismatched classpath fails as soon as
 * this class initializes.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WorkFlowButtonEJB_f6nm1c_LocalHomeImpl extends StatelessEJBLocalHome implements WorkFlowButtonEJBLocalHome, PlatformConstants
{
   /**
    * Both start null and are filled on first use: `eloImplClass` by the constructor, `intfClass`
    * by the static initializer.
    */
   static Class eloImplClass;
   static Class intfClass;

   /**
    * Passed to the superclass on every `create` call.
    */
   public MethodDescriptor md_ejbCreate;
   /**
    * The Intf class's no-argument `ejbCreate`, set once while the class initializes.
    */
   private static Method mth_ejbCreate;
   private static Method mth_postejbCreate;

   /**
    * Passed to the superclass by `remove(Object)`; this class itself reads no other descriptor
    * field.
    */
   public MethodDescriptor md_ejbRemove_O;
   public MethodDescriptor md_eo_addPersonWork_ASAS;
   public MethodDescriptor md_eo_backToActivity_java_util_Map;
   public MethodDescriptor md_eo_backToSubmitPerson_java_util_Map;
   public MethodDescriptor md_eo_cleanWFOnlineUserInvalidate;
   public MethodDescriptor md_eo_completeWork_force_SSSS;
   public MethodDescriptor md_eo_remove;
   public MethodDescriptor md_eo_delRelationProcess_S;
   public MethodDescriptor md_eo_delWFOnlineUser_java_util_Map;
   public MethodDescriptor md_eo_deleteWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_endWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_getAllDealWithLog_SSS;
   public MethodDescriptor md_eo_getAllDealwithUsersByStatus_com_cytenia_ezoffice_workflow_vo_WorkVOS;
   public MethodDescriptor md_eo_getAllPassRoundUsers_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_getAllRelationProcess_SSS;
   public MethodDescriptor md_eo_getAllRelationWork_SSSS;
   public MethodDescriptor md_eo_getAutoTranReturn_S;
   public MethodDescriptor md_eo_getBackComment_SSS;
   public MethodDescriptor md_eo_getBackToPerson_SSSSS;
   public MethodDescriptor md_eo_getCanBackActivityForFork_SSSSS;
   public MethodDescriptor md_eo_getCommentByCommField_SSSSSSSS;
   public MethodDescriptor md_eo_getCommentUserAndDateByCommField_SSS;
   public MethodDescriptor md_eo_getCurTransactTypeByWorkId_S;
   public MethodDescriptor md_eo_getDealTipsByWorkId_S;
   public MethodDescriptor md_eo_getDealedActivityUserLeaderList_SSSS;
   public MethodDescriptor md_eo_getDealedActivityUserList_SSSS;
   public MethodDescriptor md_eo_getFieldInfoByFieldId_S;
   public MethodDescriptor md_eo_getFlowedActivity_SSS;
   public MethodDescriptor md_eo_getFrontActivityOper_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_getLeaderByDutyLevelAndOrg_SS;
   public MethodDescriptor md_eo_getModiCommentByCommField_SSSSS;
   public MethodDescriptor md_eo_getOnlineUserByUserAccounts_S;
   public MethodDescriptor md_eo_getPressDealList;
   public MethodDescriptor md_eo_getProcessCanPrint_S;
   public MethodDescriptor md_eo_getReceiveActivityList_SSS;
   public MethodDescriptor md_eo_getSaveFirstWorkUrl_SSSS;
   public MethodDescriptor md_eo_getTableId2;
   public MethodDescriptor md_eo_getUserBrowseRangeId_S;
   public MethodDescriptor md_eo_getUserOrgId_S;
   public MethodDescriptor md_eo_getUserSideLineOrgId_S;
   public MethodDescriptor md_eo_getWFOnlineUser_java_util_Map;
   public MethodDescriptor md_eo_getWorkAccessory_SSS;
   public MethodDescriptor md_eo_getWorkInfoByWorkId_S;
   public MethodDescriptor md_eo_getWorkViewedDate_SSSSS;
   public MethodDescriptor md_eo_hasMoreDealFile_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_insertPassroundDealWith_java_util_Map;
   public MethodDescriptor md_eo_judgeButtonType_AS;
   public MethodDescriptor md_eo_logoutWFOnlineUser_S;
   public MethodDescriptor md_eo_receiveWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_saveRelationProcess_SSSSSS;
   public MethodDescriptor md_eo_saveWorkAccessory_SSSSSSSASAS;
   public MethodDescriptor md_eo_setDealWithLog_com_cytenia_ezoffice_workflow_vo_WorkLogVO;
   public MethodDescriptor md_eo_setWFOnlineUser_java_util_Map;
   public MethodDescriptor md_eo_setWorkTask_SS;
   public MethodDescriptor md_eo_setWorkViewedDate_Scom_whir_ezoffice_workflow_vo_WorkLogVO;
   public MethodDescriptor md_eo_showUndoButton_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_showUndoButton_fork_com_cytenia_ezoffice_workflow_vo_WorkVO;
   public MethodDescriptor md_eo_tranAutoReturn_AS;
   public MethodDescriptor md_eo_undoWork_com_cytenia_ezoffice_workflow_vo_WorkVO;


   public WorkFlowButtonEJB_f6nm1c_LocalHomeImpl()
   {
      // The class is loaded only while the cache is null. Two threads racing here just repeat the
      // lookup, and `Class.forName` from the same loader yields the same `Class`.
      super(eloImplClass == null ? (eloImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJB_f6nm1c_ELOImpl")) : eloImplClass);
   }

   /**
    * Turns the checked `ClassNotFoundException` into an unchecked `NoClassDefFoundError`. This
    * lets it be called inside the constructor's `super(...)` argument, where no `try` can wrap it.
    */
   static final Class loadClass(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException ex)
      {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

    public WorkFlowButtonEJBLocal create() throws CreateException
     {
          try {
              // Whatever `super.create` returns is cast to the local interface, so an object of
              // another type fails with `ClassCastException`, which the catch below then wraps.
              return (WorkFlowButtonEJBLocal) super.create(md_ejbCreate);
          } catch (Exception e) {
              // `EJBException` and `CreateException` pass through unchanged. Any other exception,
              // for example a `NullPointerException`, becomes `CreateException("Error while
              // creating bean: java.lang.NullPointerException")`. Errors are not caught.
              if (e instanceof EJBException)        throw (EJBException) e;
              if (e instanceof CreateException)     throw (CreateException) e;
              throw new CreateException("Error while creating bean: " + e.toString());
          }
     }

   /**
    * Removes by primary key only; this home offers no handle-based `remove`.
    */
   public void remove(Object pk) throws RemoveException
   {
      super.remove(md_ejbRemove_O,
                   pk);
   }

   static {
     try {
       // A null parameter-type array makes `getMethod` look for the method with no parameters.
       mth_ejbCreate = (intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJB_f6nm1c_Intf")) : intfClass).getMethod("ejbCreate", null);
     } catch (Exception ex) {
       // `NoSuchMethodException` or `SecurityException` end up here. A missing Intf class instead
       // escapes as `NoClassDefFoundError`, since that is an `Error` and not an `Exception`.
       // Either way the class fails to initialize, and later uses of it get
       // `NoClassDefFoundError`.
       throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
     }
   }

}
