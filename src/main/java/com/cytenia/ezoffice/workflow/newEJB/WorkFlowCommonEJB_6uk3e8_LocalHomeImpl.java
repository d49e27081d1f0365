/*
 * Local home for the stateless workflow bean: it hands the WorkFlowCommonEJB_6uk3e8_ELOImpl class
 * to StatelessEJBLocalHome and lets that superclass carry out create and remove, passing each call
 * its MethodDescriptor. Public descriptor fields cover the create and remove operations and the
 * bean's exposed business methods; nothing in this class assigns them, so they must already be
 * populated when create or remove runs. Loading the class first checks, by reflection, that the
 * bean interface still declares ejbCreate().
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WorkFlowCommonEJB_6uk3e8_LocalHomeImpl extends StatelessEJBLocalHome
  implements WorkFlowCommonEJBLocalHome, PlatformConstants
{
  /**
   * Descriptor names append the parameter types after the method name: S is String, AS is
   * String[], O is Object, and other types appear as their full class name with dots as
   * underscores. For example, md_eo_selfSendWorkflowButton_ASAS stands for (String[], String[]).
   */
  public MethodDescriptor md_ejbRemove_O;

  public MethodDescriptor md_ejbCreate;

  public MethodDescriptor md_eo_getProcessClassMethod_S;

  public MethodDescriptor md_eo_getModuleDefaultMethod_S;

  public MethodDescriptor md_eo_backToActivity_java_util_Map;

  public MethodDescriptor md_eo_backToSubmitPerson_java_util_Map;

  public MethodDescriptor md_eo_randomProcess_java_util_Map;

  public MethodDescriptor md_eo_insertDealWith_java_util_Map;

  public MethodDescriptor md_eo_insertPassroundDealWith_java_util_Map;

  public MethodDescriptor md_eo_insertTransDealWith_java_util_Map;

  public MethodDescriptor md_eo_getBackToPerson_SSSSS;

  public MethodDescriptor md_eo_getBackToPerson_range_SSSSSS;

  public MethodDescriptor md_eo_getFlowedActivity_SSS;

  public MethodDescriptor md_eo_getRelatedProc_S;

  public MethodDescriptor md_eo_remove;

  public MethodDescriptor md_eo_getFieldName_SS;

  public MethodDescriptor md_eo_getNoWriteField_S;

  public MethodDescriptor md_eo_getCurActivityWriteField_SSS;

  public MethodDescriptor md_eo_getStandForUserByProcessAndOrg_ASSS;

  public MethodDescriptor md_eo_saveOldComment_SSS;

  public MethodDescriptor md_eo_selfSendWorkflowButton_ASAS;

  public MethodDescriptor md_eo_transWorkflow_java_util_MapASASSAS;

  public MethodDescriptor md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_List;

  public MethodDescriptor md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_ListAS;

  public MethodDescriptor md_eo_updateFormRecord_Sjava_util_Listjava_util_ListS;

  public MethodDescriptor md_eo_endWorkflowButton_java_util_MapAS;

  public MethodDescriptor md_eo_transWorkflowButton_forkSend_java_util_MapASjava_util_List;

  public MethodDescriptor md_eo_getActivityClassMethod_S;

  public MethodDescriptor md_eo_getCommField_SS;

  public MethodDescriptor md_eo_inCommentRange_SSS;

  public MethodDescriptor md_eo_getCommentByCommField_SSSS;

  public MethodDescriptor md_eo_getCommentByCommField_SSSSSSS;

  public MethodDescriptor md_eo_getCommentListByCommField_SSSSSSS;

  public MethodDescriptor md_eo_updateCommentRange_ASASAS;

  public MethodDescriptor md_eo_getCurActivityCommField_SSS;

  public MethodDescriptor md_eo_getCurActivityCommField_SSSS;

  public MethodDescriptor md_eo_getOldComment_SS;

  public MethodDescriptor md_eo_completeWork_ASS;

  public MethodDescriptor md_eo_getWorkInfo_SS;

  public MethodDescriptor md_eo_getWorkInfo_SSS;

  public MethodDescriptor md_eo_getWorkInfoByTableID_SS;

  public MethodDescriptor md_eo_getTableId2;

  public MethodDescriptor md_eo_transWorkflowButton_java_util_MapASASSAS;

  public MethodDescriptor md_eo_getModuleId_S;
  /**
   * Filled lazily: the first constructor call loads the class by name and later calls reuse the
   * cached value.
   */
  static Class eloImplClass;
  static Class intfClass;
  /**
   * Set once by the static initializer from the interface's no-argument ejbCreate.
   */
  private static Method mth_ejbCreate;
  private static Method mth_postejbCreate;

  public WorkFlowCommonEJB_6uk3e8_LocalHomeImpl()
  {
    super(eloImplClass == null ? (eloImplClass = classForName("com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJB_6uk3e8_ELOImpl")) : eloImplClass);
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the
   * lookup can be used inline inside the super(...) argument, where no try block is possible.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public WorkFlowCommonEJBLocal create()
    throws CreateException
  {
    try
    {
      return (WorkFlowCommonEJBLocal)super.create(this.md_ejbCreate);
    } catch (Exception e) {
      // EJBException and CreateException pass through unchanged; any other exception, for example
      // a ClassCastException from the cast above, becomes a CreateException with the message
      // "Error while creating bean: " followed by its toString().
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }if ((e instanceof CreateException)) {
        throw ((CreateException)e);
      }throw new CreateException("Error while creating bean: " + e.toString());
    }
  }

  public void remove(Object o)
    throws RemoveException
  {
    // Delegates entirely to the superclass with the ejbRemove descriptor; any RemoveException it
    // throws propagates unchanged.
    super.remove(this.md_ejbRemove_O, o);
  }

  static
  {
    try
    {
      // The class literal is cached in intfClass just as the constructor caches eloImplClass. The
      // AssertionError escapes the static initializer as is, so the first use of this class sees
      // it, and later uses get NoClassDefFoundError.
      mth_ejbCreate = (intfClass == null ? (intfClass = classForName("com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJB_6uk3e8_Intf")) : intfClass).getMethod("ejbCreate", new Class[0]);
    }
    catch (Exception e)
    {
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }
}
