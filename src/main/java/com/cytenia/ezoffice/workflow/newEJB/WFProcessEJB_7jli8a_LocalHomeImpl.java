/*
 * Acts as the local home for the stateless WFProcessEJB bean, where in-process callers obtain and
 * remove bean references. The static initializer runs once when the class loads and looks up the
 * bean interface's public no-argument ejbCreate by reflection. Each constructor hands the
 * local-object implementation class, loaded by name and cached in a static field, to
 * StatelessEJBLocalHome. create and remove do no bean work of their own: they pass md_ejbCreate or
 * md_ejbRemove_O, as those fields stand at call time, to the superclass and shape any failure it
 * raises.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

/**
 *
 * <p>Home Implementation for WFProcessEJB</p>
 *
 */
public final class WFProcessEJB_7jli8a_LocalHomeImpl
  extends weblogic.ejb20.internal.StatelessEJBLocalHome
  implements WFProcessEJBLocalHome, PlatformConstants
{

  /**
   * Mapping of bean's create<METHOD> methods to ejbCreate<METHOD> methods.
   */
  public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;

  /**
   * Mapping of bean's remove<PRIMARY-KEY> method.
   */
  public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;

  /**
   * Mapping of bean's business methods.
   */
  public weblogic.ejb20.internal.MethodDescriptor md_eo_addProcess_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSAS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_addProcess_more_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSASASjava_util_Listjava_util_List;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_copyProcess_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getAllDossProc_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getAllProcess_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getAttributeRealteList_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getCanCancel_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getCommentNotNull_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getDataBySQL_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getFieldRelateValueForForm_Sjava_util_Map;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getFiledRealteList_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getFirstActivity_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getHiddenFieldList_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getIsDossier_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getMyCommonFlowPO_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getNoWriteField_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getNoWriteField_SS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getProcInfo_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getProcWhereSql_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getProcessSetupInfo_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getRemindField_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserDossOperProc_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserDossProc_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserDossViewOperAdminProc_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserProcess_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserProcess_byModuleIds_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserProcess_channelFlow_SSSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserProcess_myCommonFlow_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserProcess_myCommonFlow_byModuleIds_SSS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_loadXmlByProcessId_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_removeProcess_S;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_saveMyCommonPO_SS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_saveWorkflowXml_com_cytenia_ezoffice_workflow_po_WFProcessDesignerPO;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_updateProcessSort_LL;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_updateProcess_SASAS;
  public weblogic.ejb20.internal.MethodDescriptor md_eo_updateProcess_more_SASASASjava_util_Listjava_util_List;


  // Utility fields/methods

  static Class ejbLocalObjectImplClass;
  /**
   * Starts null and is filled by the static initializer's first lookup, so the interface class is
   * resolved by name at most once per class load.
   */
  static Class ejbIntfClass;
  /**
   * Holds the interface's public no-argument ejbCreate that the static initializer finds.
   */
  static private java.lang.reflect.Method ejbCreateReflect;
  static private java.lang.reflect.Method postEjbCreateReflect;

  static
  {
    try {
      // getMethod with an empty parameter array matches only a public ejbCreate taking no
      // arguments, inherited ones included, and throws NoSuchMethodException otherwise.
      ejbCreateReflect = (ejbIntfClass == null ?
                          (ejbIntfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf")) :
                          ejbIntfClass).getMethod("ejbCreate", new Class[] {});
    }
    catch(Exception e)
    {
      // Only Exceptions reach here, so a NoClassDefFoundError from loadClass passes by this catch.
      // Both that error and this AssertionError are Errors, so they leave the initializer as
      // thrown, and later use of the class then fails with NoClassDefFoundError.
      throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }

  /**
   * Create and initialize a WFProcessEJB_7jli8a_LocalHomeImpl
   */
  public WFProcessEJB_7jli8a_LocalHomeImpl()
  {
    // The argument must be a single expression because it sits inside super(...), so loading uses
    // loadClass rather than a try block. The class is loaded on the first construction and the
    // cached value is reused afterwards.
    super(ejbLocalObjectImplClass == null ?
          (ejbLocalObjectImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_ELOImpl")) :
          ejbLocalObjectImplClass);

  }
  
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the lookup
   * can sit in the static initializer and in the super(...) argument. Only the message is kept,
   * not the original exception.
   */
  static Class loadClass(String name)
  {
    try 
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e) 
    {
      // Example: a missing class gives an error whose message is the class name passed to
      // Class.forName.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Creates a local bean instance, passing EJB and create failures through unchanged.
   */
  public com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBLocal create()
    throws javax.ejb.CreateException
  {
    try {
      return (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBLocal)this.create(md_ejbCreate);
    }
    catch(Exception _e)
    {
      if (_e instanceof EJBException) throw (EJBException) _e;
      if (_e instanceof CreateException) throw (CreateException) _e;
      // Other failures, such as a ClassCastException from the cast above, become a CreateException
      // whose text is "Error while creating bean: " followed by the exception's toString. The
      // original exception is not attached as a cause.
      throw new CreateException("Error while creating bean: " + _e.toString());
    }
  }

  /**
   * Adds no checks of its own. The primary key and md_ejbRemove_O go unchanged to the superclass,
   * and any RemoveException comes from there.
   */
  public void remove(Object primaryKey)
    throws RemoveException
  {
    super.remove(md_ejbRemove_O,primaryKey);
  }

}
