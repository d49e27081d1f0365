/*
 * Gives local, same-process clients access to a stateless session bean that adds, updates, removes
 * and looks up PackageVO records. Each business method takes its own method descriptor from the
 * local home and calls preInvoke to get an invocation wrapper holding a bean instance. It then
 * calls the same-named method on that instance and passes the outcome to postInvoke. While the
 * business call runs, the bean's method state is set to 128, and a finally block restores the
 * earlier value. Java serialization is refused in both directions, so these objects cannot be
 * written to or read from an object stream.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.vo.PackageVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBLocalObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * The class keeps no fields of its own, so all per-call state lives in locals and in the wrapper
 * that preInvoke returns; EOL, used in the exception messages, comes from PlatformConstants.
 */
public final class WFPackageEJB_y2lsik_ELOImpl extends StatelessEJBLocalObject implements WFPackageEJBLocal, PlatformConstants, Serializable
{
  /**
   * This is the one-argument create path; it returns the bean's Boolean, or null if the bean threw
   * and postInvoke still returned normally.
   */
  public Boolean addPackage(PackageVO packageVO)
    throws Exception
  {
    // Holds the bean's failure, if any, until postInvoke runs; it stays null on success.
    Throwable localThrowable = null;
    // The cast needs the local home to be WFPackageEJB_y2lsik_LocalHomeImpl, or a
    // ClassCastException is thrown before preInvoke; this overload reads a different descriptor
    // field from the three-argument addPackage.
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVO;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      // The shared DummyContextHandler is tried first, so the argument array is only built when
      // preInvoke rejects it.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      // When preInvoke throws NeedRealContextHandlerError, it is called again with a handler
      // holding the descriptor and the real argument; a parameter added to this method must be
      // added to this array too, in parameter order.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { packageVO }));
    }
    // The wrapper's bean is cast to WFPackageEJB_y2lsik_Intf, which offers both the business
    // methods and the method-state accessors used below.
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    Boolean localBoolean = null;
    // The earlier state is read before it is changed, so the finally block restores exactly that
    // value, whatever it was, rather than a fixed one.
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      // State 128 is in force only while the business method runs.
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      localBoolean = localWFPackageEJB_y2lsik_Intf.addPackage(packageVO);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      // Restoring in finally keeps the instance's state right even when the business call fails.
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      // postInvoke gets the captured Throwable; this method never rethrows it itself, so the
      // caller sees a failure only through what postInvoke throws.
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return localBoolean;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.addPackage():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * This follows the same flow as the one-argument addPackage; the two strings reach the bean in
   * the order given.
   */
  public Boolean addPackage(PackageVO packageVO, String paramString1, String paramString2)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      // The handler's argument array must list packageVO and both strings in parameter order,
      // matching the bean call below.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { packageVO, paramString1, paramString2 }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    Boolean localBoolean = null;
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      localBoolean = localWFPackageEJB_y2lsik_Intf.addPackage(packageVO, paramString1, paramString2);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      // Returns null if the bean threw but postInvoke completed without throwing.
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return localBoolean;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.addPackage():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * Returns the bean's List reference directly; no copy or null check is made here, so an empty or
   * null list reaches the caller unchanged.
   */
  public List getModulePackage(String paramString1, String paramString2)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_getModulePackage_SS;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      // Both string arguments go into the handler array in parameter order.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { paramString1, paramString2 }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    List localList = null;
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      localList = localWFPackageEJB_y2lsik_Intf.getModulePackage(paramString1, paramString2);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return localList;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getModulePackage():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * This is the single-string list lookup, keyed to the getModuleProc descriptor; the List
   * returned is whatever the bean produced.
   */
  public List getModuleProc(String paramString)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_getModuleProc_S;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      // The fallback handler carries the one string argument.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { paramString }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    List localList = null;
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      localList = localWFPackageEJB_y2lsik_Intf.getModuleProc(paramString);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return localList;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getModuleProc():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * Looks up one PackageVO by the Long argument; a null argument is passed on to the bean
   * unchecked.
   */
  public PackageVO getPackage(Long paramLong)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_getPackage_L;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { paramLong }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    // Stays null if the bean fails, and that null is what the caller gets when postInvoke does not
    // throw.
    PackageVO localPackageVO = null;
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      localPackageVO = localWFPackageEJB_y2lsik_Intf.getPackage(paramLong);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return localPackageVO;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getPackage():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * Returns the String array reference from the bean directly, with no copy or length check here.
   */
  public String[] getSortChannel(String paramString)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_getSortChannel_S;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { paramString }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    String[] arrayOfString = null;
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      // An empty or null array from the bean reaches the caller as is.
      arrayOfString = localWFPackageEJB_y2lsik_Intf.getSortChannel(paramString);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return arrayOfString;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getSortChannel():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * Deserialization always fails with EJBException, so although the class declares Serializable,
   * no instance can be rebuilt from a stream.
   */
  private void readObject(ObjectInputStream paramObjectInputStream)
    throws IOException, ClassNotFoundException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

  /**
   * Unlike the business methods, removal goes straight to the superclass with the md_eo_remove
   * descriptor; this path makes no method-state change and has no context-handler fallback.
   */
  public void remove()
    throws RemoveException
  {
    super.remove(((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_remove);
  }

  /**
   * This is the void variant of the same wrap; it has no result to carry, so a normal return from
   * postInvoke ends the call.
   */
  public void removePackage(String paramString)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_removePackage_S;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      // The fallback handler carries the single string, as in the other one-argument methods.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { paramString }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      localWFPackageEJB_y2lsik_Intf.removePackage(paramString);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      // The state is restored even though no result is kept, so a failed removal still leaves the
      // instance with its earlier state.
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      // A failure from the bean reaches the caller only if postInvoke throws; otherwise
      // removePackage returns normally.
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.removePackage():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * The three-argument update reads its own descriptor, separate from the single-argument
   * updatePackage below; each overload must stay paired with its own field.
   */
  public Boolean updatePackage(PackageVO packageVO, String paramString1, String paramString2)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      // packageVO and both strings go into the handler array in parameter order.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { packageVO, paramString1, paramString2 }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    Boolean localBoolean = null;
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      // The Boolean from the bean is kept for the return after postInvoke; it stays null if the
      // bean throws.
      localBoolean = localWFPackageEJB_y2lsik_Intf.updatePackage(packageVO, paramString1, paramString2);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return localBoolean;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.updatePackage():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * This is the single-argument update; as with addPackage, the Boolean is null whenever the bean
   * threw and postInvoke returned.
   */
  public Boolean updatePackage(PackageVO packageVO)
    throws Exception
  {
    Throwable localThrowable = null;
    MethodDescriptor localMethodDescriptor = ((WFPackageEJB_y2lsik_LocalHomeImpl)getEJBLocalHome()).md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVO;
    InvocationWrapper localInvocationWrapper1;
    try
    {
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError localNeedRealContextHandlerError) {
      // The fallback handler array holds only packageVO, which matches this overload's signature.
      localInvocationWrapper1 = super.preInvoke(localMethodDescriptor, new EJBContextHandler(localMethodDescriptor, new Object[] { packageVO }));
    }
    WFPackageEJB_y2lsik_Intf localWFPackageEJB_y2lsik_Intf = (WFPackageEJB_y2lsik_Intf)localInvocationWrapper1.getBean();
    Boolean localBoolean = null;
    int oldState = localWFPackageEJB_y2lsik_Intf.__WL_getMethodState();
    try {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(128);

      localBoolean = localWFPackageEJB_y2lsik_Intf.updatePackage(packageVO);
    } catch (Throwable localThrowable2) {
      localThrowable = localThrowable2;
    } finally {
      localWFPackageEJB_y2lsik_Intf.__WL_setMethodState(oldState);
    }

    try
    {
      // The captured failure, or null, is handed over here; the state was already restored above,
      // before postInvoke runs.
      super.postInvoke(localInvocationWrapper1, localThrowable);

      return localBoolean;
    } catch (Exception localException) { if ((localException instanceof EJBException)) {
        throw ((EJBException)localException);
      }
      if ((localException instanceof Exception)) {
        throw ((Exception)localException);
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.updatePackage():" + EOL + StackTraceUtils.throwable2StackTrace(localException), localException);
    }
  }

  /**
   * Serialization is refused just like deserialization, so writing this object to an
   * ObjectOutputStream throws EJBException instead of writing any state.
   */
  private void writeObject(ObjectOutputStream paramObjectOutputStream)
    throws IOException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }
}
