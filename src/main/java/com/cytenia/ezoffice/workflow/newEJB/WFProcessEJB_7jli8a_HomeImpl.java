/*
 * Remote home for the workflow process stateless bean on WebLogic. The constructor gives the base
 * StatelessEJBHome the bean-object class, loaded by name and cached statically, and create and
 * both remove forms delegate to the base class with a method descriptor. A static initializer
 * first finds the no-argument ejbCreate on WFProcessEJB_7jli8a_Intf by reflection. create narrows
 * the base result to WFProcessEJB and reshapes failures so callers see RemoteException or
 * CreateException.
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

public final class WFProcessEJB_7jli8a_HomeImpl extends StatelessEJBHome implements WFProcessEJBHome,PlatformConstants
{
  /**
   * These Class references are filled on first use by the null-check-and-assign expressions below.
   * The check is unsynchronized, but Class.forName returns the same Class for the same loader, so
   * a race only repeats the lookup.
   */
  static Class eoImplClass;
  static Class intfClass;
  public MethodDescriptor md_eo_getFiledRealteList_S;
  public MethodDescriptor md_eo_getRemindField_S;
  public MethodDescriptor md_eo_getNoWriteField_S;
  public MethodDescriptor md_eo_getNoWriteField_SS;
  public MethodDescriptor md_eo_getFieldRelateValueForForm_Sjava_util_Map;
  public MethodDescriptor md_eo_getAttributeRealteList_S;
  public MethodDescriptor md_eo_getHiddenFieldList_S;
  public MethodDescriptor md_eo_copyProcess_S;
  public MethodDescriptor md_eo_updateProcess_more_SASASASjava_util_Listjava_util_List;
  public MethodDescriptor md_eo_getMyCommonFlowPO_S;
  public MethodDescriptor md_eo_getCommentNotNull_S;
  public MethodDescriptor md_eo_getIsDossier_S;
  public MethodDescriptor md_eo_getCanCancel_S;
  public MethodDescriptor md_eo_getProcessSetupInfo_S;
  public MethodDescriptor md_eo_getUserProcess_SSS;
  public MethodDescriptor md_eo_getUserProcess_byModuleIds_SSS;
  public MethodDescriptor md_eo_getUserProcess_myCommonFlow_SSS;
  public MethodDescriptor md_eo_getUserProcess_myCommonFlow_byModuleIds_SSS;
  public MethodDescriptor md_eo_getUserProcess_channelFlow_SSSS;
  public MethodDescriptor md_eo_getUserDossViewOperAdminProc_SSS;
  public MethodDescriptor md_eo_getUserDossOperProc_SSS;
  public MethodDescriptor md_eo_getUserDossProc_SSS;
  public MethodDescriptor md_eo_getAllDossProc_S;
  public MethodDescriptor md_eo_removeProcess_S;
  public MethodDescriptor md_eo_getProcInfo_S;
  public MethodDescriptor md_eo_getDataBySQL_S;
  public MethodDescriptor md_eo_loadXmlByProcessId_S;
  public MethodDescriptor md_eo_saveWorkflowXml_com_cytenia_ezoffice_workflow_po_WFProcessDesignerPO;
  public MethodDescriptor md_eo_saveMyCommonPO_SS;
  public MethodDescriptor md_eo_getAllProcess_S;
  public MethodDescriptor md_eo_getProcWhereSql_SSS;
  public MethodDescriptor md_eo_updateProcessSort_LL;
  public MethodDescriptor md_eo_addProcess_more_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSASASjava_util_Listjava_util_List;
  public MethodDescriptor md_eo_updateProcess_SASAS;
  public MethodDescriptor md_eo_addProcess_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSAS;
  public MethodDescriptor md_eo_getFirstActivity_S;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;
  private static Method mth_ejbCreate;
  private static Method mth_postejbCreate;

  static
  {
    // NoClassDefFoundError from loadClass is an Error and passes through this catch. Only a
    // missing ejbCreate or another Exception becomes the AssertionError, which fails class
    // initialization.
    try { mth_ejbCreate = (intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf")) : intfClass).getMethod("ejbCreate", (Class[])null); } catch (Exception e) { throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc"); }
  }

  public WFProcessEJB_7jli8a_HomeImpl()
  {
    super(eoImplClass == null ? (eoImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_EOImpl")) : eoImplClass);
  }

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // The Error is unchecked, so neither the constructor nor the static initializer has to
      // declare ClassNotFoundException.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public WFProcessEJB create()
    throws CreateException, RemoteException
  {
    try
    {
      return ((WFProcessEJB)super.create(this.md_ejbCreate));
    }
    catch (Exception e)
    {
      // Unlike the local home, this method does not pass EJBException through. Because it is
      // neither a RemoteException nor a CreateException, it ends up wrapped in a new
      // CreateException that keeps only its toString() text.
      if ((e instanceof RemoteException))
      {
        throw ((RemoteException)e);
      }

      if ((e instanceof CreateException))
      {
        throw ((CreateException)e);
      }

      throw new CreateException(new StringBuffer().append("Error while creating bean: ").append(e.toString()).toString());
    }
  }

  /**
   * Removal by handle exists only on the remote home and uses its own descriptor.
   */
  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
  }

  /**
   * Removal by primary key passes the key to the base class unchanged.
   */
  public void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    super.remove(this.md_ejbRemove_O, primaryKey);
  }
}
