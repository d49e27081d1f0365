/*
 * Implements the WFProcessEJBLocal interface by forwarding each call to a stateless bean instance
 * that the container supplies for that call. Each business method other than remove follows one
 * sequence. It fetches its MethodDescriptor from the local home and calls preInvoke with a shared
 * dummy context handler, retrying with a real EJBContextHandler that holds the arguments if the
 * container asks for one. It then runs the bean's method of the same name under method state 128,
 * restores the old state, and calls postInvoke with any throwable. A bean failure reaches the
 * caller only through postInvoke. Java serialization of an instance is refused in both directions.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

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
 * Final, with no instance fields: all per-call state lives in local variables, so this object
 * itself carries nothing from one call to the next. Because it is declared Serializable, Java
 * serialization calls the private writeObject and readObject hooks further down. Both hooks throw
 * EJBException, so an instance can never be written to or read from an object stream.
 */
public final class WFProcessEJB_7jli8a_ELOImpl extends StatelessEJBLocalObject implements WFProcessEJBLocal, PlatformConstants, Serializable {

  /**
   * Passes a WFWorkFlowProcessPO, a String and a String array unchanged to the bean's addProcess
   * and returns the bean's Boolean as is. The result is null when the bean threw and postInvoke
   * then returned without throwing, so a caller that unboxes it must allow for null.
   */
  public Boolean addProcess(WFWorkFlowProcessPO p1, String p2, String[] p3)
    throws Exception
  {
    // Holds whatever the bean call throws, and stays null on success. It is the only way a bean
    // failure reaches postInvoke, because the catch block below records the throwable and does not
    // rethrow it.
    Throwable t=null;
    // Looked up from the local home on every call. The cast throws ClassCastException if the home
    // is not a WFProcessEJB_7jli8a_LocalHomeImpl. The same descriptor object goes to preInvoke and
    // to any EJBContextHandler built below.
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_addProcess_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSAS;

    // Assigned in exactly one of the two preInvoke paths. If both paths fail, the method exits
    // before the bean is touched, and postInvoke is never called for this invocation.
    InvocationWrapper iw;
    try {
      // The first attempt passes the shared DummyContextHandler.THE_ONE, so no argument array is
      // built when the container does not need one.
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      // The retry wraps the same descriptor and an Object array of the arguments in parameter
      // order. Here that is three entries, {p1, p2, p3}, with the String array held as one element
      // rather than spread out.
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    // The bean instance comes from the wrapper that preInvoke returned, so this line must stay
    // after preInvoke. The cast to WFProcessEJB_7jli8a_Intf gives access both to the business
    // method and to the __WL_ method-state accessors.
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    // Starts as null so that it has a value even when the bean throws before anything is assigned.
    java.lang.Boolean retVal = null;
    // The current method state is saved first so that the finally block can put it back, whatever
    // state the bean was in before this call and even when the bean throws.
    int oldState = bean.__WL_getMethodState();
    try {
      // The state is 128 only while the bean call runs. The finally block below always sets it
      // back once this try block ends.
      bean.__WL_setMethodState(128);
      retVal = bean.addProcess(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // postInvoke receives the wrapper and the captured throwable, which is null on success.
    // Nothing from the bean is rethrown here, so if postInvoke returns normally after a bean
    // failure, retVal is still null and that null is returned.
    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      // An EJBException from postInvoke is rethrown with its own type, and any other Exception
      // leaves through the throws Exception clause unchanged.
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.addProcess():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    // Returned without copying or checking. A null produced by the bean and a null left by a
    // failed call look the same to the caller.
    return retVal;
  }

  /**
   * Follows the same sequence as addProcess, with six parameters: a WFWorkFlowProcessPO, a String,
   * two String arrays and two Lists. All six go to the bean's addProcess_more without being
   * copied, and the method uses its own descriptor from the local home.
   */
  public Boolean addProcess_more(WFWorkFlowProcessPO p1, String p2, String[] p3, String[] p4, List p5, List p6)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_addProcess_more_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSASASjava_util_Listjava_util_List;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      // The fallback array has six entries in parameter order, {p1, p2, p3, p4, p5, p6}. Each
      // array and each List is a single element, so a List of 10 items still counts as one
      // argument here.
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3, p4, p5, p6}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Boolean retVal = null;
    // The saved state is local to this invocation, so a nested call that saves and restores its
    // own state does not disturb the value put back below.
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.addProcess_more(p1, p2, p3, p4, p5, p6);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      // As in the other forwarding methods, a bean failure recorded in t surfaces only if
      // postInvoke throws. Otherwise the Boolean returned below is null.
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.addProcess_more():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes one String to the bean's copyProcess and returns its Boolean. The fallback context
   * handler gets a one-element array, {p1}.
   */
  public Boolean copyProcess(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_copyProcess_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Boolean retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Boolean.TRUE, Boolean.FALSE or null from the bean all pass through unchanged, and no
      // default replaces a null.
      retVal = bean.copyProcess(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.copyProcess():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes one String to getAllDossProc and returns the bean's List object itself. This class does
   * not wrap it or copy it, so changes made by the caller land in the same List the bean returned.
   */
  public List getAllDossProc(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getAllDossProc_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getAllDossProc(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getAllDossProc():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A one-String forward to getAllProcess. Its descriptor, md_eo_getAllProcess_S, is a different
   * field from the getAllDossProc one above, so preInvoke receives a different descriptor even
   * though both methods take one String and return a List.
   */
  public List getAllProcess(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getAllProcess_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    // Stays null on the failure path. A caller iterating the result without a null check would
    // throw NullPointerException there.
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getAllProcess(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getAllProcess():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * The name getAttributeRealteList appears in this method, in the bean call and in the
   * md_eo_getAttributeRealteList_S field of the local home. A rename has to change all of these
   * together, or the code stops compiling.
   */
  public List getAttributeRealteList(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getAttributeRealteList_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getAttributeRealteList(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getAttributeRealteList():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Returns the bean's Integer as is. Because the failure path can leave it null, auto-unboxing it
   * to int at the call site would throw NullPointerException.
   */
  public Integer getCanCancel(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getCanCancel_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Integer retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The Integer is assigned only if the bean returns normally. A throw leaves retVal at its
      // initial null.
      retVal = bean.getCanCancel(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getCanCancel():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Adds no null check of its own. The bean's String is returned as is, and the failure path
   * yields null.
   */
  public String getCommentNotNull(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getCommentNotNull_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.String retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getCommentNotNull(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getCommentNotNull():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes its single String unchanged to the bean's getDataBySQL and returns the bean's List.
   * Like the other methods here, it neither inspects nor alters the argument.
   */
  public List getDataBySQL(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getDataBySQL_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getDataBySQL(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getDataBySQL():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes a String and a Map. The fallback array is {p1, p2}, so the Map travels as one argument
   * object and is not expanded into its entries.
   */
  public List getFieldRelateValueForForm(String p1, Map p2)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getFieldRelateValueForForm_Sjava_util_Map;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      // This is one of the two-argument forwards. The fallback array length always equals the
      // parameter count of the method it sits in.
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getFieldRelateValueForForm(p1, p2);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getFieldRelateValueForForm():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes one String to getFiledRealteList. That is a separate bean method from
   * getFieldRelateValueForForm above, with its own descriptor md_eo_getFiledRealteList_S.
   */
  public List getFiledRealteList(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getFiledRealteList_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getFiledRealteList(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getFiledRealteList():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes one String and returns the bean's ActivityVO, or null on the failure path. The object
   * is handed back without copying.
   */
  public ActivityVO getFirstActivity(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getFirstActivity_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    com.cytenia.ezoffice.workflow.vo.ActivityVO retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getFirstActivity(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getFirstActivity():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A one-String forward to getHiddenFieldList with its own descriptor. It returns the bean's
   * List, or null if the bean threw and postInvoke did not.
   */
  public List getHiddenFieldList(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getHiddenFieldList_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getHiddenFieldList(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getHiddenFieldList():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Returns an Integer, so the same care about null applies as for getCanCancel before the value
   * is unboxed.
   */
  public Integer getIsDossier(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getIsDossier_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Integer retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getIsDossier(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getIsDossier():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes one String to getMyCommonFlowPO and returns the List unchanged. saveMyCommonPO, further
   * down, is a separate call with its own descriptor and its own preInvoke and postInvoke.
   */
  public List getMyCommonFlowPO(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getMyCommonFlowPO_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getMyCommonFlowPO(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getMyCommonFlowPO():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * The first of two overloads. This one takes one String, returns a List and uses
   * md_eo_getNoWriteField_S, while the two-String overload below returns a String and uses
   * md_eo_getNoWriteField_SS.
   */
  public List getNoWriteField(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getNoWriteField_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getNoWriteField(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getNoWriteField():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * The two-String overload. Java picks it at compile time by argument count, and it passes the
   * two-element array {p1, p2} to the fallback handler.
   */
  public String getNoWriteField(String p1, String p2)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getNoWriteField_SS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.String retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Calls the bean's two-argument getNoWriteField, so the bean side must offer both overloads
      // for this class to compile against WFProcessEJB_7jli8a_Intf.
      retVal = bean.getNoWriteField(p1, p2);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getNoWriteField():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A one-String forward to getProcInfo. It returns the bean's List itself, or null after a bean
   * failure that postInvoke did not turn into an exception.
   */
  public List getProcInfo(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getProcInfo_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getProcInfo(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getProcInfo():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Takes three Strings and returns the bean's String. The fallback array is {p1, p2, p3}, in that
   * order.
   */
  public String getProcWhereSql(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getProcWhereSql_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.String retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getProcWhereSql(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getProcWhereSql():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Returns the bean's Object array itself, not a copy, so writes into it by the caller change the
   * array the bean returned. A null array comes back on the failure path.
   */
  public Object[] getProcessSetupInfo(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getProcessSetupInfo_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Object[] retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // No element of the returned array is read or checked here. Its length and contents are
      // whatever the bean produced.
      retVal = bean.getProcessSetupInfo(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getProcessSetupInfo():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A one-String forward to getRemindField that returns a String. It keeps the same save-state,
   * call, restore-state and postInvoke order as every forwarding method here.
   */
  public String getRemindField(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getRemindField_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.String retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getRemindField(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getRemindField():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Three Strings in, a List out, passed to getUserDossOperProc. The fallback array keeps the
   * parameter order, {p1, p2, p3}.
   */
  public List getUserDossOperProc(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserDossOperProc_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserDossOperProc(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserDossOperProc():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Same shape as getUserDossOperProc, three Strings and a List, but with its own descriptor,
   * md_eo_getUserDossProc_SSS, and a different bean method.
   */
  public List getUserDossProc(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserDossProc_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserDossProc(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserDossProc():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A three-String forward to getUserDossViewOperAdminProc. Like its neighbours it returns the
   * bean's List unmodified, or null on the failure path.
   */
  public List getUserDossViewOperAdminProc(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserDossViewOperAdminProc_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserDossViewOperAdminProc(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserDossViewOperAdminProc():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A three-String forward to getUserProcess. The three variants that follow have their own
   * descriptors and bean methods, so a change here does not affect them.
   */
  public List getUserProcess(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserProcess_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserProcess(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A three-String forward to getUserProcess_byModuleIds. It differs from getUserProcess only in
   * the descriptor fetched from the local home and the bean method called.
   */
  public List getUserProcess_byModuleIds(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserProcess_byModuleIds_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserProcess_byModuleIds(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_byModuleIds():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * The only method here with four String parameters. The fallback array therefore has four
   * entries, {p1, p2, p3, p4}, and the call uses md_eo_getUserProcess_channelFlow_SSSS.
   */
  public List getUserProcess_channelFlow(String p1, String p2, String p3, String p4)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserProcess_channelFlow_SSSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3, p4}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserProcess_channelFlow(p1, p2, p3, p4);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_channelFlow():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A three-String forward to getUserProcess_myCommonFlow, with the List returned as the bean gave
   * it.
   */
  public List getUserProcess_myCommonFlow(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserProcess_myCommonFlow_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserProcess_myCommonFlow(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_myCommonFlow():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * A three-String forward to getUserProcess_myCommonFlow_byModuleIds, with its own descriptor.
   * Postinvoke handling and the null-on-failure result match the other List-returning methods.
   */
  public List getUserProcess_myCommonFlow_byModuleIds(String p1, String p2, String p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_getUserProcess_myCommonFlow_byModuleIds_SSS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.util.List retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.getUserProcess_myCommonFlow_byModuleIds(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_myCommonFlow_byModuleIds():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Passes one String and returns the bean's WFProcessDesignerPO. saveWorkflowXml below takes the
   * same type as its argument.
   */
  public WFProcessDesignerPO loadXmlByProcessId(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_loadXmlByProcessId_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.loadXmlByProcessId(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.loadXmlByProcessId():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * ObjectOutputStream calls this hook whenever an instance is serialized. It always throws
   * EJBException, which is unchecked and so escapes despite the IOException-only signature,
   * stopping the write.
   */
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

  /**
   * Unlike the business methods, this performs no preInvoke, bean call or postInvoke itself. It
   * hands the home's md_eo_remove descriptor to the superclass remove, and a RemoveException from
   * there propagates to the caller.
   */
  public void remove()
    throws RemoveException
  {
    super.remove(
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_remove);
  }

  /**
   * ObjectInputStream calls this hook when reading an instance. It always throws the same
   * unchecked EJBException, so an instance can never be rebuilt from a stream.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

  /**
   * A void forward of one String. There is no retVal, so success is signalled only by returning
   * without an exception.
   */
  public void removeProcess(String p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_removeProcess_S;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    // The method state is saved and restored around the call even though there is no result to
    // keep.
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.removeProcess(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      // With no return value, a bean failure that postInvoke does not rethrow leaves the caller
      // with no sign that anything went wrong.
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.removeProcess():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }

  }

  /**
   * A void forward of two Strings to the bean's saveMyCommonPO. The fallback array is {p1, p2}.
   */
  public void saveMyCommonPO(String p1, String p2)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_saveMyCommonPO_SS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.saveMyCommonPO(p1, p2);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.saveMyCommonPO():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }

  }

  /**
   * Passes a WFProcessDesignerPO, the same type loadXmlByProcessId returns, and returns the bean's
   * String. The object is handed over without copying.
   */
  public String saveWorkflowXml(WFProcessDesignerPO p1)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_saveWorkflowXml_com_cytenia_ezoffice_workflow_po_WFProcessDesignerPO;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.String retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.saveWorkflowXml(p1);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.saveWorkflowXml():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Takes a String and two String arrays. They are placed in the fallback array as {p1, p2, p3},
   * each array counting as one entry.
   */
  public Boolean updateProcess(String p1, String[] p2, String[] p3)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_updateProcess_SASAS;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Boolean retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.updateProcess(p1, p2, p3);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.updateProcess():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Takes two Long objects rather than primitives, so a null can reach the bean unchanged, since
   * no unboxing happens in this class.
   */
  public Boolean updateProcessSort(Long p1, Long p2)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_updateProcessSort_LL;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Boolean retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.updateProcessSort(p1, p2);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.updateProcessSort():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

  /**
   * Takes six parameters like addProcess_more, but leads with a String instead of a
   * WFWorkFlowProcessPO, followed by three String arrays and two Lists.
   */
  public Boolean updateProcess_more(String p1, String[] p2, String[] p3, String[] p4, List p5, List p6)
    throws Exception
  {
    Throwable t=null;
    MethodDescriptor md =
      ((WFProcessEJB_7jli8a_LocalHomeImpl)getEJBLocalHome()).
      md_eo_updateProcess_more_SASASASjava_util_Listjava_util_List;

    InvocationWrapper iw;
    try {
      iw = super.preInvoke(md,
        DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrch) {
      // Six entries in parameter order, {p1, p2, p3, p4, p5, p6}. This array is built only on the
      // fallback path.
      iw = super.preInvoke(md,
        new EJBContextHandler(md,
        new Object[] {
          p1, p2, p3, p4, p5, p6}
      ));
    }
    com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf bean =
      (com.cytenia.ezoffice.workflow.newEJB.WFProcessEJB_7jli8a_Intf)iw.getBean();
    java.lang.Boolean retVal = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      retVal = bean.updateProcess_more(p1, p2, p3, p4, p5, p6);
    } catch (Throwable th) {
      t = th;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try {
      // This is the last point where a bean failure can surface. If postInvoke returns, the caller
      // gets the Boolean, or null when the bean threw.
      super.postInvoke(iw, t);
    } catch (Exception ex) {
      if (ex instanceof javax.ejb.EJBException) throw (javax.ejb.EJBException)ex;
      if (ex instanceof Exception) throw (Exception)ex;
      throw new javax.ejb.EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.updateProcess_more():"+EOL+
        StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return retVal;
  }

}
