/*
 * Home object for the WFPackageEJB stateless session bean: it creates and removes bean references
 * and holds the public MethodDescriptor fields that WFPackageEJB_y2lsik_EOImpl reads on every
 * call. The EJB object and bean interface classes are loaded through loadClass and cached in
 * static fields. The static block checks, when the class is initialized, that the bean interface
 * exposes a no-argument ejbCreate.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

/** 
 * This is the client glue implementation for the home interface:
 * com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBHome.
 */
public final class WFPackageEJB_y2lsik_HomeImpl extends weblogic.ejb20.internal.StatelessEJBHome implements com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBHome, PlatformConstants
{
  private static Method ejbCreateMethod = null;
  private static Method postEjbCreateMethod = null;
  static Class eoImplClass;
  static Class intfClass;
  static {
    try {
      // The interface class is loaded only if the field is still null. A missing class surfaces as
      // NoClassDefFoundError from loadClass, which the catch below does not intercept because it
      // is an Error.
      intfClass = intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf")) : intfClass;
      ejbCreateMethod = intfClass.getMethod("ejbCreate", new Class[] {});
    } catch (Exception ex) {
      // A missing ejbCreate becomes an AssertionError, which fails class initialization.
      throw new AssertionError("Unable to find expected methods.  " +
        "Please check your classpath for stale versions of your " +
        "ejb classes and re-run weblogic.ejbc");
    }
  }
  
  public WFPackageEJB_y2lsik_HomeImpl()
  {
    // The EJB object class is passed to the superclass constructor and cached in eoImplClass for
    // later instances.
    super(eoImplClass == null ? (eoImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_EOImpl")) : eoImplClass);
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, keeping only the message, so callers
   * need no checked-exception handling.
   */
  static Class loadClass(java.lang.String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }

   
  /**
   * These fields are public so that WFPackageEJB_y2lsik_EOImpl can read them directly, with one
   * field per overload.
   */
  public MethodDescriptor md_ejbCreate;

  public MethodDescriptor md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVO;

  public MethodDescriptor md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;

  public MethodDescriptor md_eo_getModulePackage_SS;

  public MethodDescriptor md_eo_getModuleProc_S;

  public MethodDescriptor md_eo_getPackage_L;

  public MethodDescriptor md_eo_getSortChannel_S;

  public MethodDescriptor md_eo_remove;

  public MethodDescriptor md_eo_removePackage_S;

  public MethodDescriptor md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVO;

  public MethodDescriptor md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;

  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;

  public WFPackageEJB create()
    throws 
      javax.ejb.CreateException,
      java.rmi.RemoteException
  {
    try {
      return (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB) super.create(md_ejbCreate);
    } catch (Exception ex) {
        // RemoteException and CreateException pass through unchanged. Any other Exception becomes
        // a CreateException whose message holds only ex.toString(), with no cause attached.
        if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
        if (ex instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)ex;
        throw new javax.ejb.CreateException("Error while creating bean: "+ ex.toString());
    }
  }

  public void remove(javax.ejb.Handle handle)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    // Both remove overloads pass their argument unchanged to the superclass, each with its
    // matching descriptor.
    super.remove(md_ejbRemove_javax_ejb_Handle, handle);
  }

  public void remove(java.lang.Object primaryKey)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    super.remove(md_ejbRemove_O, primaryKey);
  }

}
