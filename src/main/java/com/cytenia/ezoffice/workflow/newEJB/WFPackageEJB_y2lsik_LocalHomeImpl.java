/*
 * Builds local bean references for a stateless session bean on WebLogic. The constructor passes
 * the base StatelessEJBLocalHome the bean-object class, which is loaded by name and cached in a
 * static field, and create and remove each hand a method descriptor to the base class. A static
 * initializer first finds the no-argument ejbCreate on the bean interface by reflection. create
 * narrows the base result to WFPackageEJBLocal and reshapes failures before they reach the caller.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WFPackageEJB_y2lsik_LocalHomeImpl extends StatelessEJBLocalHome implements WFPackageEJBLocalHome,PlatformConstants
{
  static Class eloImplClass;
  static Class intfClass;
  public MethodDescriptor md_eo_removePackage_S;
  public MethodDescriptor md_eo_getModuleProc_S;
  public MethodDescriptor md_eo_getPackage_L;
  public MethodDescriptor md_eo_getSortChannel_S;
  public MethodDescriptor md_eo_getModulePackage_SS;
  public MethodDescriptor md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVO;
  public MethodDescriptor md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;
  public MethodDescriptor md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVO;
  public MethodDescriptor md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_ejbRemove_O;
  private static Method mth_ejbCreate;
  private static Method mth_postejbCreate;

  static
  {
    // A missing class surfaces from loadClass as NoClassDefFoundError, which is an Error that this
    // catch does not take. Only a missing ejbCreate or another Exception becomes the
    // AssertionError, which fails class initialization.
    try { mth_ejbCreate = (intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf")) : intfClass).getMethod("ejbCreate", (Class[])null); } catch (Exception e) { throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc"); }
  }

  public WFPackageEJB_y2lsik_LocalHomeImpl()
  {
    super(eloImplClass == null ? (eloImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_ELOImpl")) : eloImplClass);
  }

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

  public WFPackageEJBLocal create()
    throws CreateException
  {
    try
    {
      return ((WFPackageEJBLocal)super.create(this.md_ejbCreate));
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException))
      {
        throw ((EJBException)e);
      }

      if ((e instanceof CreateException))
      {
        throw ((CreateException)e);
      }

      // EJBException and CreateException pass through unchanged. Any other Exception, such as a
      // ClassCastException from the narrowing cast, becomes a new CreateException that keeps only
      // e.toString() as its text.
      throw new CreateException(new StringBuffer().append("Error while creating bean: ").append(e.toString()).toString());
    }
  }

  public void remove(Object primaryKey)
    throws RemoveException
  {
    super.remove(this.md_ejbRemove_O, primaryKey);
  }
}
