/*
 * Remote home for a stateless session bean: it hands create and remove requests to the WebLogic
 * StatelessEJBHome superclass, passing the matching MethodDescriptor field for each call. A static
 * initializer resolves the bean interface and its no-argument ejbCreate by reflection when the
 * class loads. The constructor resolves the remote object class once and caches it in a static
 * field. create narrows whatever the superclass raises to the two checked exceptions its signature
 * allows.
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

public final class WFChannelEJB_et0kny_HomeImpl extends StatelessEJBHome implements WFChannelEJBHome, PlatformConstants {
  /**
   * Cached implementation class passed to the superclass constructor; it stays null until the
   * first instance is built, and later constructions reuse it.
   */
  static Class eoImplClass;
  static Class intfClass;
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_eo_delteWFChannel_L;
  public MethodDescriptor md_eo_getChannelFlowBychannelId_S;
  public MethodDescriptor md_eo_loadWfChannelPO_L;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_eo_saveChannelFlow_SL;
  public MethodDescriptor md_eo_saveWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPO;
  public MethodDescriptor md_eo_updateWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPOL;
  private static Method ejbCreateMethod;
  private static Method postEjbCreateMethod;

  public WFChannelEJB_et0kny_HomeImpl() {
    super(eoImplClass == null ? (eoImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFChannelEJB_et0kny_EOImpl")) : eoImplClass);
  }

  /**
   * A missing class becomes a NoClassDefFoundError, which is unchecked, so the constructor and
   * static initializer need no checked-exception handling; the original message is kept but the
   * cause is not.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException _ex) {
      throw new NoClassDefFoundError(_ex.getMessage());
    }
  }

  public WFChannelEJB create() throws CreateException, RemoteException {
    try {
      return (WFChannelEJB)super.create(md_ejbCreate);
    } catch (Exception exception) {
      // RemoteException and CreateException pass through unchanged, and any other exception,
      // runtime ones included, is wrapped; for example IllegalStateException("x") becomes a
      // CreateException with message "Error while creating bean: java.lang.IllegalStateException:
      // x".
      if (exception instanceof RemoteException)
        throw (RemoteException)exception;
      if (exception instanceof CreateException) {
        throw (CreateException)exception;
      } else  {
        throw new CreateException("Error while creating bean: " + exception.toString());
      }
    }

  }

  /**
   * The two remove overloads differ only in the descriptor they hand to the superclass: one is for
   * removal by handle, the other for removal by an Object argument.
   */
  public void remove(Handle handle) throws RemoteException, RemoveException {
    super.remove(md_ejbRemove_javax_ejb_Handle, handle);
  }

  public void remove(Object obj) throws RemoteException, RemoveException {
    super.remove(md_ejbRemove_O, obj);
  }

  static  {
    try
    {
      // Passing null as the parameter types asks for the public no-argument ejbCreate; any failure
      // is raised as an AssertionError, which is an Error, so it propagates unwrapped and the
      // class fails to initialize.
      intfClass = intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFChannelEJB_et0kny_Intf")) : intfClass;
      ejbCreateMethod = intfClass.getMethod("ejbCreate", (Class[])null);
    }
    catch(Exception exception)
    {
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
	}
  }
}
