/*
 * Remote home for the stateless `WorkFlowCommonEJB`, built on `StatelessEJBHome`. `create` and
 * both `remove` overloads delegate to the superclass, each with its matching `MethodDescriptor`,
 * and `create` reduces failures to `RemoteException` or `CreateException`. The EO implementation
 * class is loaded by name in the constructor and cached statically. The static initializer
 * reflects the Intf class's no-argument `ejbCreate` up front, so a classpath that lacks it stops
 * this class from initializing.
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

public final class WorkFlowCommonEJB_6uk3e8_HomeImpl extends StatelessEJBHome implements WorkFlowCommonEJBHome, PlatformConstants
{
   /**
    * Lazily filled caches, null until the constructor or the static initializer loads them.
    */
   static Class eoImplClass;
   static Class intfClass;

   /**
    * Descriptor used by `create`; only it and the two `ejbRemove` descriptors are read in this
    * class.
    */
   public MethodDescriptor md_ejbCreate;
   private static Method mth_ejbCreate;
   private static Method mth_postejbCreate;

   public MethodDescriptor md_ejbRemove_O;
   /**
    * Chosen by `remove(Handle)`, while `md_ejbRemove_O` serves `remove(Object)`.
    */
   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_eo_backToActivity_java_util_Map;
   public MethodDescriptor md_eo_backToSubmitPerson_java_util_Map;
   public MethodDescriptor md_eo_completeWork_ASS;
   public MethodDescriptor md_eo_endWorkflowButton_java_util_MapAS;
   public MethodDescriptor md_eo_remove;
   public MethodDescriptor md_eo_getActivityClassMethod_S;
   public MethodDescriptor md_eo_getBackToPerson_SSSSS;
   public MethodDescriptor md_eo_getBackToPerson_range_SSSSSS;
   public MethodDescriptor md_eo_getCommField_SS;
   public MethodDescriptor md_eo_getCommentByCommField_SSSS;
   public MethodDescriptor md_eo_getCommentByCommField_SSSSSSS;
   public MethodDescriptor md_eo_getCommentListByCommField_SSSSSSS;
   public MethodDescriptor md_eo_getCurActivityCommField_SSS;
   public MethodDescriptor md_eo_getCurActivityCommField_SSSS;
   public MethodDescriptor md_eo_getCurActivityWriteField_SSS;
   public MethodDescriptor md_eo_getFieldName_SS;
   public MethodDescriptor md_eo_getFlowedActivity_SSS;
   public MethodDescriptor md_eo_getModuleDefaultMethod_S;
   public MethodDescriptor md_eo_getModuleId_S;
   public MethodDescriptor md_eo_getNoWriteField_S;
   public MethodDescriptor md_eo_getOldComment_SS;
   public MethodDescriptor md_eo_getProcessClassMethod_S;
   public MethodDescriptor md_eo_getRelatedProc_S;
   public MethodDescriptor md_eo_getStandForUserByProcessAndOrg_ASSS;
   public MethodDescriptor md_eo_getTableId2;
   public MethodDescriptor md_eo_getWorkInfoByTableID_SS;
   public MethodDescriptor md_eo_getWorkInfo_SS;
   public MethodDescriptor md_eo_getWorkInfo_SSS;
   public MethodDescriptor md_eo_inCommentRange_SSS;
   public MethodDescriptor md_eo_insertDealWith_java_util_Map;
   public MethodDescriptor md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_List;
   public MethodDescriptor md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_ListAS;
   public MethodDescriptor md_eo_insertPassroundDealWith_java_util_Map;
   public MethodDescriptor md_eo_insertTransDealWith_java_util_Map;
   public MethodDescriptor md_eo_randomProcess_java_util_Map;
   public MethodDescriptor md_eo_saveOldComment_SSS;
   public MethodDescriptor md_eo_selfSendWorkflowButton_ASAS;
   public MethodDescriptor md_eo_transWorkflowButton_forkSend_java_util_MapASjava_util_List;
   public MethodDescriptor md_eo_transWorkflowButton_java_util_MapASASSAS;
   public MethodDescriptor md_eo_transWorkflow_java_util_MapASASSAS;
   public MethodDescriptor md_eo_updateCommentRange_ASASAS;
   public MethodDescriptor md_eo_updateFormRecord_Sjava_util_Listjava_util_ListS;


   public WorkFlowCommonEJB_6uk3e8_HomeImpl()
   {
      // Loads the EO class once and reuses it. A concurrent first call only repeats the
      // `Class.forName` lookup.
      super(eoImplClass == null ? (eoImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJB_6uk3e8_EOImpl")) : eoImplClass);
   }

   /**
    * Rethrows a missing class as `NoClassDefFoundError`, so callers such as the `super(...)`
    * argument need no `try`.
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

    public  WorkFlowCommonEJB create() throws CreateException, RemoteException
     {
          try {
              return (WorkFlowCommonEJB) super.create(md_ejbCreate);
          } catch (Exception e) {
              // Unlike the local home, an `EJBException` is not passed through here: as a
              // `RuntimeException` it is wrapped into `CreateException` with its `toString()`
              // appended.
              if (e instanceof RemoteException)     throw (RemoteException) e;
              if (e instanceof CreateException)     throw (CreateException) e;
              throw new CreateException("Error while creating bean: " + e.toString());
          }
     }

   /**
    * Removal by handle for remote clients; the handle goes to the superclass unchanged.
    */
   public void remove(javax.ejb.Handle h) throws RemoteException, RemoveException
   {
      super.remove(md_ejbRemove_javax_ejb_Handle,
                   h);
   }
   /**
    * Removal by primary key.
    */
   public void remove(Object pk) throws RemoteException, RemoveException
   {
      super.remove(md_ejbRemove_O,
                   pk);
   }

   static {
     try {
       // The null argument means `getMethod` looks for a parameterless `ejbCreate`. The reflected
       // method is kept in `mth_ejbCreate`.
       mth_ejbCreate = (intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJB_6uk3e8_Intf")) : intfClass).getMethod("ejbCreate", null);
     } catch (Exception ex) {
       // A missing method or security refusal becomes this `AssertionError`, which aborts class
       // initialization as is. A missing Intf class bypasses the catch as `NoClassDefFoundError`.
       throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
     }
   }

}
