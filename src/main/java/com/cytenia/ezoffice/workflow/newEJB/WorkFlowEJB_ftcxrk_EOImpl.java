/*
 * Exposes each WorkFlowEJB business method remotely by running the bean method of the same name on
 * a bean instance supplied through the container's invocation wrapper. Every business method
 * follows one fixed sequence. It reads its MethodDescriptor from the home object and calls
 * preInvoke, first with the shared dummy context handler and again with a real EJBContextHandler
 * only when the container demands one. It then takes the bean from the wrapper, runs the bean
 * method under method state 128 while restoring the prior state afterwards, and hands any
 * throwable to postInvoke before returning. The home object is the shared source of all
 * descriptors. remove() skips this sequence and passes its own descriptor to the superclass.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Set;

import javax.ejb.RemoveException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * EJB object that forwards each remote call to a pooled WorkFlowEJB bean instance.
 */
public final class WorkFlowEJB_ftcxrk_EOImpl extends StatelessEJBObject
   implements WorkFlowEJB, PlatformConstants {
 
  /**
   * Returns whatever the bean's completeWork returns, but only after postInvoke has run for this
   * call; the String[] and the String reach the bean unchanged and in the same order. Every
   * business method below except remove repeats this exact sequence line for line, so a change to
   * the call protocol made here has to be made in each of them to keep them consistent.
   */
  public String completeWork(String[] arg0, String arg1)
    throws Exception, RemoteException
  {
    // Holds the bean's failure, if any, until the method state has been restored; it stays null on
    // success, and null is what postInvoke then receives.
    Throwable thrown = null;
    // Descriptors are fields on the concrete home implementation, so the home from getEJBHome is
    // cast to it; a home of any other class would end the call here with ClassCastException,
    // before preInvoke runs.
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    // Each descriptor field name pairs with one parameter list: AS marks a String array and S a
    // String, so completeWork(String[], String) reads the ASS field. Overloads such as the two
    // getPress methods depend on this suffix to get distinct descriptors.
    MethodDescriptor methodDescriptor = home.md_eo_completeWork_ASS;
    InvocationWrapper wrapper;
    // preInvoke is tried first with the single static dummy handler, so the argument array and a
    // real EJBContextHandler are built only on the path where preInvoke throws
    // NeedRealContextHandlerError.
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The retry passes the same descriptor plus the arguments in declaration order. If this
      // second preInvoke throws, the method leaves before getBean, so postInvoke is never reached
      // for that call.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    // The bean is taken from the wrapper that preInvoke returned, so it cannot be fetched before
    // preInvoke succeeds; its type offers both the business method and the method-state accessors
    // used next.
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    // Starts as null and is overwritten only when the bean returns normally; if postInvoke returns
    // without throwing after a bean failure, this null is what the caller receives.
    String result = null;
    // The entry state is saved so the finally block can put it back whatever the bean does.
    int oldState = bean.__WL_getMethodState();
    try {
      // The value 128 is in force only while the business method runs; every business method in
      // this class sets this same value.
      bean.__WL_setMethodState(128);
      result = bean.completeWork(arg0, arg1);
    }
    catch (Throwable t)
    {
      // Catching Throwable rather than Exception means Errors and runtime exceptions also land in
      // thrown, so the finally block and postInvoke run for them instead of the failure escaping
      // straight to the caller.
      thrown = t;
    }
    finally
    {
      // Restoring in finally fixes the order: the bean is back at its entry state before
      // postInvoke sees the outcome, on the success path and on the failure path alike.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // postInvoke is the only place where the bean's failure can become an exception for the
      // caller: this code rethrows only what postInvoke throws, and it returns result whenever
      // postInvoke returns normally.
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      // A RemoteException from postInvoke is rethrown with its own type, so remote callers see it
      // under the declared RemoteException clause.
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      // Any other Exception, including one that postInvoke derives from the bean's failure, is
      // rethrown unchanged; the throws Exception clause lets it pass without wrapping.
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.completeWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void form of the forwarding sequence: with no result variable, success simply means postInvoke
   * returned without throwing and the method falls off its end. Its three parameters, a String[]
   * and two Strings, select the ASSS descriptor field.
   */
  public void completeWorkDoc(String[] arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_completeWorkDoc_ASSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // arg0 is a single element of this Object array, so the handler sees the String[] as one
      // argument next to the two Strings, three elements in all.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.completeWorkDoc(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // With no return value, an exception thrown from postInvoke is the only way this method can
      // report a failure to its caller.
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.completeWorkDoc():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Forwards four Strings to the bean's copyProcInfo and returns its String; the SSSS suffix on
   * the descriptor records the four-String parameter list.
   */
  public String copyProcInfo(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_copyProcInfo_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Four parameters give a four-element array whose order mirrors the parameter order, the
      // convention every method in this class keeps for EJBContextHandler.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The four arguments reach the bean in the order the caller passed them; nothing here
      // inspects, checks or replaces them.
      result = bean.copyProcInfo(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.copyProcInfo():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Returns the bean's Integer. Because the type is boxed, null can come back either from the bean
   * itself or from the initial value, when the bean fails and postInvoke still returns normally.
   */
  public Integer forceCancel(String[] arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_forceCancel_AS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // new Object[] { arg0 } wraps the String[] as one element; handing arg0 straight to an
      // Object[] parameter would instead make its strings the argument list, through array
      // covariance.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    Integer result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.forceCancel(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.forceCancel():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Same Integer-returning shape as forceCancel but bound to its own field, md_eo_forceDel_AS.
   * Reading the forceCancel field here would run preInvoke and postInvoke with the wrong
   * descriptor while still calling forceDel on the bean.
   */
  public Integer forceDel(String[] arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_forceDel_AS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    Integer result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Only this bean call and the descriptor field differ from forceCancel; the state handling
      // around it is the same.
      result = bean.forceDel(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.forceDel():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings in, one String out; the SSS suffix of the descriptor matches the three String
   * parameters.
   */
  public String getAFieldValue(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getAFieldValue_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // A null from the bean passes through as is, since nothing between this call and the return
      // checks or replaces it.
      result = bean.getAFieldValue(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAFieldValue():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Because the first parameter is a ModuleVO, the descriptor name spells out its full class name
   * with underscores for dots, followed by S for the trailing String.
   */
  public List getAccessTable(ModuleVO arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getAccessTable_com_cytenia_ezoffice_workflow_vo_ModuleVOS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The ModuleVO goes into the array as the same reference the caller passed; this method
      // makes no copy of it before preInvoke or before the bean call.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getAccessTable(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAccessTable():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Returns the List reference the bean produced, after postInvoke; the list is neither copied nor
   * inspected here.
   */
  public List getActiUserByActiName(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getActiUserByActiName_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Arguments are forwarded positionally, so swapping any two of the three Strings here would
      // silently change what the bean receives, since the types give no protection.
      result = bean.getActiUserByActiName(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActiUserByActiName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Returns the String array from the bean; this method hands back the same array reference it
   * received, with no copy.
   */
  public String[] getActivityClass(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getActivityClass_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    // An array result also starts as null and stays null when the bean throws before assigning it.
    String[] result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getActivityClass(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityClass():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Shares getActivityClass's three-String parameter list but has its own descriptor field and a
   * List result; the _multi part of the name is carried into md_eo_getActivityClass_multi_SSS.
   */
  public List getActivityClass_multi(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getActivityClass_multi_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getActivityClass_multi(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityClass_multi():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Failure path, traced: if the bean's getActivityType throws, thrown holds it, the finally block
   * restores oldState, postInvoke receives the wrapper and that throwable, and result is still
   * null at that point.
   */
  public String getActivityType(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getActivityType_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getActivityType(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // Runs after the catch has already stored the throwable, so the restore happens before
      // postInvoke on both paths.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityType():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single-String method using md_eo_getActivityURL_S; its one-element argument array is built
   * only when the dummy handler is rejected.
   */
  public String getActivityURL(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getActivityURL_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The URL string, or null, comes back from the bean unaltered; this method adds no prefix,
      // encoding or validation.
      result = bean.getActivityURL(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityURL():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * The public method name must match the WorkFlowEJB interface this class implements, and the
   * bean call must match the bean type's method, so the spelling getActiviyCommList has to stay
   * the same in the signature, the descriptor field and the call.
   */
  public List getActiviyCommList(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getActiviyCommList_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Calls the bean's method under that same spelling; a different name here would not compile
      // against the bean type.
      result = bean.getActiviyCommList(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActiviyCommList():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Success path, traced: thrown stays null, oldState is restored, postInvoke(wrapper, null) runs,
   * and the String the bean returned goes back to the caller.
   */
  public String getAllCommField(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getAllCommField_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getAllCommField(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAllCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Forwards three Strings and returns the bean's List, using md_eo_getAllNextActivity_SSS.
   */
  public List getAllNextActivity(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getAllNextActivity_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getAllNextActivity(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      // Nothing is logged or wrapped here; the raw throwable is kept as it is for postInvoke.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAllNextActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings in, one String out, bound to md_eo_getAllowTransition_SSS.
   */
  public String getAllowTransition(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getAllowTransition_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getAllowTransition(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // Every path that passed the call to set state 128 goes through this restore, so no path
      // leaves the bean at 128.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAllowTransition():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String in, single String out; the descriptor's lone S matches the one parameter.
   */
  public String getCancelReason(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getCancelReason_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The value returned here is kept in result until postInvoke has finished; it is not
      // returned directly from inside the try.
      result = bean.getCancelReason(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getCancelReason():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Returns the bean's List for one String argument; the plain and the _particular forms below use
   * separate descriptor fields and separate bean methods.
   */
  public List getChargeLeaderListByOrgId(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getChargeLeaderListByOrgId_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean call sits inside the try so a failure still reaches the finally restore and then
      // postInvoke.
      result = bean.getChargeLeaderListByOrgId(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChargeLeaderListByOrgId():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Counterpart of getChargeLeaderListByOrgId with its own descriptor,
   * md_eo_getChargeLeaderListByOrgId_particular_S; the two share the parameter list but not the
   * descriptor or the bean method.
   */
  public List getChargeLeaderListByOrgId_particular(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getChargeLeaderListByOrgId_particular_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Only on this path does the single String get packed into an array for the real context
      // handler.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getChargeLeaderListByOrgId_particular(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChargeLeaderListByOrgId_particular():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings in and a List out, using the SS descriptor suffix.
   */
  public List getChildField(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getChildField_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getChildField(arg0, arg1);
    }
    catch (Throwable t)
    {
      // thrown is assigned at most once per call, since only the single bean call sits inside this
      // try.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChildField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * The List parameter sits second, so the descriptor name places java_util_List between the
   * leading S and the trailing SS.
   */
  public List getChildTableValue(String arg0, List arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getChildTableValue_Sjava_util_ListSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The caller's List is placed in the array by reference, in second position, matching the
      // parameter list.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The same List reference reaches the bean; any change the bean makes to it is made to the
      // caller's object as far as this method is concerned.
      result = bean.getChildTableValue(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChildTableValue():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a String result, md_eo_getCommField_SSS.
   */
  public String getCommField(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getCommField_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // A checked exception from the bean is caught like any other Throwable, so it reaches the
      // caller only if postInvoke throws it or an exception derived from it.
      result = bean.getCommField(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Returns a String array for two String arguments; the SS suffix has no A because the array is
   * the return type, which the descriptor suffix does not encode.
   */
  public String[] getCurCompleteWork(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getCurCompleteWork_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String[] result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The array from the bean is held unchanged in result and returned after postInvoke.
      result = bean.getCurCompleteWork(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getCurCompleteWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a List, md_eo_getDealProc_SSS.
   */
  public List getDealProc(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getDealProc_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getDealProc(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      // The throwable is stored rather than rethrown, so control always continues into the finally
      // block and then to postInvoke.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getDealProc():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a List through md_eo_getDealWithComment_SSS.
   */
  public List getDealWithComment(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getDealWithComment_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Assignment happens only if the bean call completes; an exception leaves result at its
      // initial null.
      result = bean.getDealWithComment(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getDealWithComment():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Same parameter list and result type as getDealWithComment but bound to the NotBack descriptor
   * field and bean method; keeping the two fields distinct keeps the container's bookkeeping per
   * method.
   */
  public List getDealWithCommentNotBack(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getDealWithCommentNotBack_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getDealWithCommentNotBack(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // postInvoke is called for the NotBack descriptor's wrapper, the one preInvoke returned for
      // this very call.
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getDealWithCommentNotBack():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a List, md_eo_getFieldAndValue_SSS.
   */
  public List getFieldAndValue(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getFieldAndValue_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getFieldAndValue(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Nothing in this method alters the List between the bean's return and the caller.
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFieldAndValue():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a String, md_eo_getFieldName_S.
   */
  public String getFieldName(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getFieldName_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The context handler gets a one-element array here; the dummy-handler path passes no
      // arguments to preInvoke at all.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getFieldName(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFieldName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getFirstNextActi_S.
   */
  public List getFirstNextActi(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getFirstNextActi_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getFirstNextActi(arg0);
    }
    catch (Throwable t)
    {
      // Capturing the failure here rather than letting it propagate is what lets postInvoke run
      // for a failed call.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFirstNextActi():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Returns the ActivityVO the bean produced; the value object's type does not appear in the
   * descriptor name, because only parameters are encoded there.
   */
  public ActivityVO getFirstProcActiVO(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getFirstProcActiVO_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    ActivityVO result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The ActivityVO reference goes straight into result; no copy or null check is made here.
      result = bean.getFirstProcActiVO(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFirstProcActiVO():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Not the same operation as forceCancel: this one takes three Strings and returns a String, and
   * its descriptor is md_eo_getForceCancel_SSS, separate from md_eo_forceCancel_AS.
   */
  public String getForceCancel(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getForceCancel_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Calls the bean's getForceCancel, which is a different bean method from forceCancel.
      result = bean.getForceCancel(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getForceCancel():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getFormFields_S.
   */
  public List getFormFields(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getFormFields_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getFormFields(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Running postInvoke before the return means the List reaches the caller only after the
      // container has been told how the call ended.
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFormFields():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a List, md_eo_getGroupUserIDAndName_SSS.
   */
  public List getGroupUserIDAndName(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getGroupUserIDAndName_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getGroupUserIDAndName(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      // A failure here leaves result null; whether the caller then sees an exception or null
      // depends entirely on postInvoke.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getGroupUserIDAndName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Four Strings to a List; the SSSS suffix records the four parameters.
   */
  public List getHideList(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getHideList_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // All four Strings are packed in order for the real handler, matching the descriptor's four
      // entries.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getHideList(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getHideList():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a List, md_eo_getIdValue_SS.
   */
  public List getIdValue(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getIdValue_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getIdValue(arg0, arg1);
    }
    catch (Throwable t)
    {
      // A throwable kept here is passed to postInvoke; it is not lost even though the catch block
      // does nothing else.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getIdValue():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a String, md_eo_getImmoPO_S; the name is used exactly as the interface
   * declares it.
   */
  public String getImmoPO(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getImmoPO_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean's getImmoPO runs under state 128, and its String becomes result only if it
      // returns normally.
      result = bean.getImmoPO(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getImmoPO():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a String, md_eo_getLeader_S; getLeaderList below returns a List instead and
   * reads another descriptor.
   */
  public String getLeader(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getLeader_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getLeader(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // The restore here means a failed getLeader call does not leave the bean at 128 for the next
      // call that uses it.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeader():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getLeaderList_S.
   */
  public List getLeaderList(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getLeaderList_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getLeaderList(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // This restore runs after the catch, so the state is back at its entry value before
      // postInvoke is called below.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderList():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getLeaderListByOrgId_S; the _particular form below has its own
   * field.
   */
  public List getLeaderListByOrgId(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getLeaderListByOrgId_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Forwards the single String as is; an empty string, like null, reaches the bean unchanged.
      result = bean.getLeaderListByOrgId(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderListByOrgId():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Same parameter list as getLeaderListByOrgId, but preInvoke and postInvoke receive
   * md_eo_getLeaderListByOrgId_particular_S.
   */
  public List getLeaderListByOrgId_particular(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getLeaderListByOrgId_particular_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getLeaderListByOrgId_particular(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderListByOrgId_particular():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getLeaderListByWorkID_S.
   */
  public List getLeaderListByWorkID(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getLeaderListByWorkID_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean method differs from the ByOrgId forms even though all three take one String, so
      // each wrapper here must keep its own bean call.
      result = bean.getLeaderListByWorkID(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderListByWorkID():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a List, md_eo_getLowerOrgUserByUser_SS.
   */
  public List getLowerOrgUserByUser(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getLowerOrgUserByUser_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getLowerOrgUserByUser(arg0, arg1);
    }
    catch (Throwable t)
    {
      // The catch covers only the bean call; failures in preInvoke or getBean happen before it and
      // propagate directly.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLowerOrgUserByUser():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  public ModuleVO getModule(Integer arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getModule_I;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The Integer is boxed already, so it goes into the Object array without conversion.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    ModuleVO result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // A null Integer is forwarded to the bean as is; this method does not unbox it.
      result = bean.getModule(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getModule():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getModuleProc_S.
   */
  public List getModuleProc(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getModuleProc_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getModuleProc(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // Restored even if getModuleProc returned normally, so state 128 never outlives the bean
      // call.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getModuleProc():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a List, md_eo_getNextActivity_SSS; getAllNextActivity above has the same
   * parameters but its own descriptor.
   */
  public List getNextActivity(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getNextActivity_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Calls getNextActivity, not getAllNextActivity; the two wrappers differ only in this call
      // and the descriptor field.
      result = bean.getNextActivity(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNextActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Four Strings to a String, md_eo_getNextStepPassRoundUserName_SSSS.
   */
  public String getNextStepPassRoundUserName(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getNextStepPassRoundUserName_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // All four arguments are passed positionally; the bean's result String is held until
      // postInvoke finishes.
      result = bean.getNextStepPassRoundUserName(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNextStepPassRoundUserName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Four Strings to a String, md_eo_getNextStepUserName_SSSS; it shares the parameter list with
   * the PassRound form above but not the descriptor.
   */
  public String getNextStepUserName(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getNextStepUserName_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getNextStepUserName(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // The finally block runs even if the catch above could not store the throwable, so the
      // restore does not depend on the catch.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNextStepUserName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * The third parameter is a Set, so the descriptor name ends in java_util_Set after the two
   * Strings.
   */
  public List getNotHideField(String arg0, String arg1, Set arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getNotHideField_SSjava_util_Set;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The Set is passed by reference in third position; it is not copied here.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean receives the caller's Set object itself, so its contents are whatever the caller
      // holds at the time of the call.
      result = bean.getNotHideField(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNotHideField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Same parameter shape as getNotHideField, String, String, Set, but it reads its own descriptor
   * field and calls getNotProtectField.
   */
  public List getNotProtectField(String arg0, String arg1, Set arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getNotProtectField_SSjava_util_Set;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Only this call and the descriptor differ from getNotHideField above.
      result = bean.getNotProtectField(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNotProtectField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a List, md_eo_getOffiDict_SS.
   */
  public List getOffiDict(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getOffiDict_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getOffiDict(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // If postInvoke throws here, the List that the bean may already have returned is discarded
      // and never reaches the caller.
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getOffiDict():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a List, md_eo_getOperUserOrg_SS.
   */
  public List getOperUserOrg(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getOperUserOrg_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The two Strings go to the bean in the caller's order.
      result = bean.getOperUserOrg(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getOperUserOrg():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getOrg_S.
   */
  public List getOrg(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getOrg_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getOrg(arg0);
    }
    catch (Throwable t)
    {
      // Nothing is retried after a failure; the captured throwable is simply handed on to
      // postInvoke.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getOrg():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a String, md_eo_getOrgTreeByUserAndLevel_SS.
   */
  public String getOrgTreeByUserAndLevel(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getOrgTreeByUserAndLevel_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Whatever String the bean builds is returned as is; this method does not parse or check it.
      result = bean.getOrgTreeByUserAndLevel(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getOrgTreeByUserAndLevel():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Four-String overload of getPress; it reads md_eo_getPress_SSSS, while the three-String
   * overload below reads md_eo_getPress_SSS, so each overload reports its own descriptor to
   * preInvoke and postInvoke.
   */
  public String[] getPress(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getPress_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String[] result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Java resolves this call to the bean's four-argument getPress from the argument count, so
      // the overload chosen here matches the descriptor above.
      result = bean.getPress(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getPress():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three-String overload of getPress with its own descriptor, md_eo_getPress_SSS; both overloads
   * return a String array.
   */
  public String[] getPress(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getPress_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String[] result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Resolves to the bean's three-argument getPress, matching the SSS descriptor.
      result = bean.getPress(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getPress():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Four Strings in and an ActivityVO out, through md_eo_getProceedActiVO_SSSS.
   */
  public ActivityVO getProceedActiVO(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getProceedActiVO_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    ActivityVO result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The ActivityVO reference from the bean becomes result unchanged, or stays null if the bean
      // throws.
      result = bean.getProceedActiVO(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getProceedActiVO():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Four Strings to a List, md_eo_getProtectList_SSSS.
   */
  public List getProtectList(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getProtectList_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getProtectList(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // Putting the restore in finally rather than after the try means it cannot be skipped by any
      // exit from the try.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getProtectList():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Four Strings to a List, md_eo_getRWList_SSSS.
   */
  public List getRWList(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getRWList_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Four positional Strings go to the bean's getRWList; the result is held until postInvoke
      // completes.
      result = bean.getRWList(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRWList():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getRole_S.
   */
  public List getRole(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getRole_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getRole(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // The wrapper passed here is the one preInvoke returned at the top of this call, which pairs
      // each postInvoke with its preInvoke.
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRole():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a List, md_eo_getRoleUser_SS.
   */
  public List getRoleUser(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getRoleUser_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // A failure here is kept in thrown, so the caller's view of it depends on what postInvoke
      // throws.
      result = bean.getRoleUser(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRoleUser():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a List, md_eo_getRoleUserIDAndName_SS; it is separate from getRoleUser above in
   * descriptor and bean method.
   */
  public List getRoleUserIDAndName(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getRoleUserIDAndName_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getRoleUserIDAndName(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRoleUserIDAndName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three-parameter overload of getSimpleField taking a Set third; its descriptor ends in
   * java_util_Set, which keeps it apart from the two-String overload below.
   */
  public List getSimpleField(String arg0, String arg1, Set arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getSimpleField_SSjava_util_Set;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Resolves to the bean's getSimpleField(String, String, Set) because arg2 is declared as a
      // Set.
      result = bean.getSimpleField(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getSimpleField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two-String overload of getSimpleField, using md_eo_getSimpleField_SS.
   */
  public List getSimpleField(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getSimpleField_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The real handler gets only the two Strings here, matching this overload's parameter list
      // rather than the three-argument one.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getSimpleField(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getSimpleField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a String, md_eo_getSingleModuleProcess_S.
   */
  public String getSingleModuleProcess(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getSingleModuleProcess_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getSingleModuleProcess(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // The state goes back to its entry value before postInvoke, as in every business method
      // here.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getSingleModuleProcess():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Takes a String[] and returns a List; the AS suffix marks the array parameter.
   */
  public List getStandForUser(String[] arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getStandForUser_AS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The String[] is wrapped as one element of the array, so the handler counts one argument,
      // not one per string.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getStandForUser(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getStandForUser():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a String, md_eo_getTableName_S.
   */
  public String getTableName(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getTableName_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean decides the returned String; this method does not check it or map it to anything
      // else.
      result = bean.getTableName(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getTableName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a String, md_eo_getTransactType_SSS.
   */
  public String getTransactType(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getTransactType_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getTransactType(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // postInvoke follows the restore; reversing those two steps would let the container see the
      // outcome while the bean still holds state 128.
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getTransactType():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Single String to a List, md_eo_getUserInfoByName_S.
   */
  public List getUserInfoByName(String arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getUserInfoByName_S;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The String is forwarded unchanged, so any matching rules are entirely the bean's.
      result = bean.getUserInfoByName(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getUserInfoByName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Three Strings to a List, md_eo_getWorkUserLogin_SSS.
   */
  public List getWorkUserLogin(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getWorkUserLogin_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.getWorkUserLogin(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      // Storing the throwable instead of returning early keeps a single exit path through
      // postInvoke.
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getWorkUserLogin():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Two Strings to a String, md_eo_getWriteControl_SS.
   */
  public String getWriteControl(String arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_getWriteControl_SS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The String the bean returns becomes result only when the call completes normally.
      result = bean.getWriteControl(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getWriteControl():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Returns a boxed Boolean from four Strings. If postInvoke ever returns normally after a bean
   * failure, the initial null reaches the caller, and unboxing it there throws
   * NullPointerException.
   */
  public Boolean hasPrintRight(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_hasPrintRight_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    Boolean result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean's Boolean, which may itself be null, is stored without conversion.
      result = bean.hasPrintRight(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.hasPrintRight():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking four Strings, md_eo_insertCurFieldStr_SSSS; as with every void method here,
   * success is signalled only by postInvoke not throwing.
   */
  public void insertCurFieldStr(String arg0, String arg1, String arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_insertCurFieldStr_SSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // There is no return value to keep, so only thrown records how this call ended.
      bean.insertCurFieldStr(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertCurFieldStr():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking a String[], md_eo_insertDealWith_AS.
   */
  public void insertDealWith(String[] arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_insertDealWith_AS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The array is one element here, so the handler sees exactly one argument whatever the
      // array's length.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.insertDealWith(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertDealWith():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking thirteen Strings; the descriptor suffix holds thirteen S letters, one per
   * parameter.
   */
  public void insertDealwithWithDate(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11, String arg12)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_insertDealwithWithDate_SSSSSSSSSSSSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The array lists all thirteen arguments, arg0 through arg12, in parameter order; dropping
      // or reordering one would make the handler's view disagree with the descriptor.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The thirteen Strings are forwarded positionally, so the compiler cannot catch two swapped
      // arguments of the same type.
      bean.insertDealwithWithDate(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertDealwithWithDate():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Takes three Strings and three Lists and returns a primitive int; the descriptor name spells
   * java_util_List three times after SSS.
   */
  public int insertFormRecord(String arg0, String arg1, String arg2, List arg3, List arg4, List arg5)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_insertFormRecord_SSSjava_util_Listjava_util_Listjava_util_List;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // All six arguments go into the array in order, the three Lists as references to the
      // caller's objects.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    // A primitive result starts at 0, not null, so if the bean fails and postInvoke returns
    // normally the caller gets 0, a value the bean might also return on success.
    int result = 0;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.insertFormRecord(arg0, arg1, arg2, arg3, arg4, arg5);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertFormRecord():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking a String[], md_eo_insertPassRoundDeal_AS.
   */
  public void insertPassRoundDeal(String[] arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_insertPassRoundDeal_AS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The caller's array itself reaches the bean, so the bean sees any later change the caller
      // makes to it while the call is running.
      bean.insertPassRoundDeal(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertPassRoundDeal():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Takes String, String, List, String and returns a Long; the descriptor places java_util_List
   * third, as in SSjava_util_ListS.
   */
  public Long insertTable(String arg0, String arg1, List arg2, String arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_insertTable_SSjava_util_ListS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    // The boxed Long starts as null, the value returned if the bean fails and postInvoke returns
    // normally.
    Long result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.insertTable(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertTable():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking three Strings, md_eo_newRandomWork_SSS.
   */
  public void newRandomWork(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_newRandomWork_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.newRandomWork(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // The only observable outcome of this void call is whether postInvoke throws.
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.newRandomWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking a String[], md_eo_operPassRoundWork_AS; the Doc form below adds a String
   * and has its own descriptor.
   */
  public void operPassRoundWork(String[] arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_operPassRoundWork_AS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The whole array is forwarded as one argument to the bean's operPassRoundWork.
      bean.operPassRoundWork(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operPassRoundWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking a String[] and a String, md_eo_operPassRoundWorkDoc_ASS.
   */
  public void operPassRoundWorkDoc(String[] arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_operPassRoundWorkDoc_ASS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Two elements: the array as a single element, then the String.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.operPassRoundWorkDoc(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operPassRoundWorkDoc():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method with parameters String[], String[], String, String[]; the descriptor suffix
   * ASASSAS lists them in that order, AS AS S AS.
   */
  public void operateWork(String[] arg0, String[] arg1, String arg2, String[] arg3)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_operateWork_ASASSAS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Three arrays and a String make a four-element array; each array occupies one slot.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.operateWork(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operateWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method extending operateWork's parameters with a trailing String; the suffix ASASSASS
   * adds the final S.
   */
  public void operateWorkDoc(String[] arg0, String[] arg1, String arg2, String[] arg3, String arg4)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_operateWorkDoc_ASASSASS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Five elements in parameter order, with each of the three arrays held as a single element.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2, arg3, arg4 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.operateWorkDoc(arg0, arg1, arg2, arg3, arg4);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operateWorkDoc():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Does not run the preInvoke, bean call and postInvoke sequence; it passes the md_eo_remove
   * descriptor from the home to the superclass's remove, which decides what removal involves.
   */
  public void remove() throws RemoveException, RemoteException {
    // The home is cast just as in the business methods, because md_eo_remove is a field of the
    // concrete home class.
    super.remove(((WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome()).md_eo_remove);
  }
 
  /**
   * Takes a WorkVO and returns a Long; the descriptor spells out the WorkVO class name with
   * underscores.
   */
  public Long setSurveillance(WorkVO arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_setSurveillance_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The WorkVO goes into the array by reference, so the handler and the bean see the caller's
      // object rather than a copy made here.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    Long result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      result = bean.setSurveillance(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.setSurveillance():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Takes a WorkVO and a String, so the descriptor appends S after the WorkVO class name; it is a
   * separate method from setSurveillance with its own field.
   */
  public Long setSurveillance2(WorkVO arg0, String arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_setSurveillance2_com_cytenia_ezoffice_workflow_vo_WorkVOS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    Long result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The Long from the bean is kept in result and returned only after postInvoke.
      result = bean.setSurveillance2(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
      return result;
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.setSurveillance2():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking two String arrays; the suffix ASAS records both.
   */
  public void transitionWork(String[] arg0, String[] arg1)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_transitionWork_ASAS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Each array is one element, so the handler sees two arguments.
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.transitionWork(arg0, arg1);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.transitionWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking three Strings, md_eo_updateChildTable_SSS.
   */
  public void updateChildTable(String arg0, String arg1, String arg2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_updateChildTable_SSS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      bean.updateChildTable(arg0, arg1, arg2);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // With no result to return, the method ends as soon as postInvoke returns normally.
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.updateChildTable():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking one List; the descriptor suffix is the class name java_util_List alone.
   */
  public void updateTable(List arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_updateTable_java_util_List;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The caller's List reaches the bean by reference; no copy is made in this method.
      bean.updateTable(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.updateTable():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
 
  /**
   * Void method taking a String[], md_eo_workCancel_AS; it calls the bean's workCancel, not
   * forceCancel or getForceCancel.
   */
  public void workCancel(String[] arg0)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    WorkFlowEJB_ftcxrk_HomeImpl home = (WorkFlowEJB_ftcxrk_HomeImpl)getEJBHome();
    MethodDescriptor methodDescriptor = home.md_eo_workCancel_AS;
    InvocationWrapper wrapper;
    try {
      wrapper = preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[] { arg0 }));
    }
    WorkFlowEJB_ftcxrk_Intf bean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Runs under state 128 like every business method here, and the finally restore below
      // returns the bean to its entry state.
      bean.workCancel(arg0);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Any exception postInvoke raises for a failed workCancel reaches the caller through the
      // rethrow branches below.
      postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof Exception)) {
        throw e;
      }
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.workCancel():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
}
