/*
 * Local home for the same stateless session bean: create and remove go to the
 * StatelessEJBLocalHome superclass with their matching MethodDescriptor fields, and neither
 * declares RemoteException. Like the remote home, it resolves the bean interface and its ejbCreate
 * in a static initializer. It caches the local object class in a static field on first
 * construction. Removal is offered only by Object argument, not by handle.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WFChannelEJB_et0kny_LocalHomeImpl extends StatelessEJBLocalHome implements WFChannelEJBLocalHome, PlatformConstants {
  static Class eloImplClass;
  static Class intfClass;
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_eo_delteWFChannel_L;
  public MethodDescriptor md_eo_getChannelFlowBychannelId_S;
  public MethodDescriptor md_eo_loadWfChannelPO_L;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_eo_saveChannelFlow_SL;
  public MethodDescriptor md_eo_saveWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPO;
  public MethodDescriptor md_eo_updateWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPOL;
  private static Method ejbCreateMethod;
  private static Method postEjbCreateMethod;

  public WFChannelEJB_et0kny_LocalHomeImpl() {
    // First construction loads the local object class and stores it in eloImplClass; later
    // constructions reuse the cached class.
    super(eloImplClass == null ? (eloImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFChannelEJB_et0kny_ELOImpl")) : eloImplClass);
  }

  /**
   * A ClassNotFoundException is rethrown as NoClassDefFoundError carrying only its message.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException _ex) {
      throw new NoClassDefFoundError(_ex.getMessage());
    }
  }

  public WFChannelEJBLocal create()  throws CreateException {
    try {
      return (WFChannelEJBLocal)super.create(md_ejbCreate);
    } catch (Exception exception) {
      // EJBException is unchecked, so it passes through as it is, and CreateException is the only
      // checked exception allowed; anything else, such as a NullPointerException, is wrapped into
      // a CreateException whose message starts with "Error while creating bean: ".
      if (exception instanceof EJBException)
        throw (EJBException)exception;
      if (exception instanceof CreateException) {
        throw (CreateException)exception;
      } else  {
        throw new CreateException("Error while creating bean: " + exception.toString());
      }
    }

  }

  /**
   * The Object argument is forwarded unchanged together with the md_ejbRemove_O descriptor.
   */
  public void remove(Object obj) throws RemoveException {
    super.remove(md_ejbRemove_O, obj);
  }

  static  {
    try
    {
      // A failed interface load or ejbCreate lookup becomes an AssertionError, so the class fails
      // to initialize and no local home can be built.
      intfClass = intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFChannelEJB_et0kny_Intf")) : intfClass;
      ejbCreateMethod = intfClass.getMethod("ejbCreate", (Class[])null);
    }
    catch(Exception exception)
    {
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
	}
  }
}
