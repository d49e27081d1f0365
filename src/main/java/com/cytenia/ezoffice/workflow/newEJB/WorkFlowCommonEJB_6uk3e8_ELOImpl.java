/*
 * Sends each call on the local workflow interface through the container's invocation cycle to a
 * bean instance. Every business method follows the same sequence. It reads its own descriptor from
 * the local home and calls preInvoke, first with the shared dummy context handler and, if that is
 * refused, again with a handler that carries the arguments. It then takes the bean from the
 * returned wrapper, sets the bean's method state to 128 for the delegated call, and restores the
 * old state afterwards. Any caught Throwable goes to postInvoke, and the result is returned only
 * if postInvoke completes. remove goes straight to the superclass, and both serialization hooks
 * throw, so serializing or deserializing an instance always fails.
 */
package com.cytenia.ezoffice.workflow.newEJB;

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
 * Declares no fields of its own. On each call a method gets what it needs from getEJBLocalHome()
 * and from the superclass's preInvoke, postInvoke and remove. Implementing PlatformConstants is
 * what lets the error messages below use EOL unqualified. The class is declared Serializable, yet
 * its writeObject and readObject hooks throw EJBException, so any Java serialization of an
 * instance ends in that exception.
 */
public final class WorkFlowCommonEJB_6uk3e8_ELOImpl extends StatelessEJBLocalObject
  implements WorkFlowCommonEJBLocal, PlatformConstants , Serializable
{

  /**
   * Forwards a single Map to the bean's backToActivity and returns the bean's Integer. Every later
   * business method repeats this body and differs only in its descriptor field, its argument array
   * and its return type. A change to the invocation sequence here therefore has to be made in each
   * of them to keep them consistent.
   */
  public Integer backToActivity(Map paramMap)
    throws Exception
  {
    // Carries the bean's failure, if any, past the finally block and into postInvoke. It stays
    // null when the bean returns normally.
    Throwable __ee = null;
    // Read afresh from the local home on every call. The cast throws ClassCastException if the
    // home is not a WorkFlowCommonEJB_6uk3e8_LocalHomeImpl. Each business method uses its own
    // descriptor field, so a new method must point at the field that matches its name and
    // parameter types.
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_backToActivity_java_util_Map;
    InvocationWrapper __wrap;
    try {
      // The first attempt passes the shared DummyContextHandler.THE_ONE, which is given no
      // arguments at all.
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // When preInvoke rejects the dummy handler with NeedRealContextHandlerError, the call is
      // repeated with an EJBContextHandler built from the same descriptor and the arguments in
      // parameter order; here that is just paramMap. Any other failure in either preInvoke
      // propagates at once, before the bean is fetched, so neither the state change nor postInvoke
      // happens.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap}));
    }
    // The wrapper supplies the bean instance. The cast to WorkFlowCommonEJB_6uk3e8_Intf gives
    // access to both the business method and the __WL_ state accessors, and it throws
    // ClassCastException if the bean is of another type.
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    // Starts as null, so if the bean throws, the value left to return is null.
    Integer __result = null;
    // Read before the state is changed, so the finally block can put back exactly this value,
    // whatever it was.
    int __oldState = __bean.__WL_getMethodState();
    try {
      // The value 128 is in force only for the span of the delegated call.
      __bean.__WL_setMethodState(128);
      __result = __bean.backToActivity(paramMap);
    }
    catch(Throwable e)
    {
      // Catching Throwable, errors included, means nothing thrown by the bean escapes at this
      // point. The outcome is handed to postInvoke instead.
      __ee = e;
    }
    finally
    {
      // Runs whether the bean returned or threw, so the instance never leaves this method still at
      // 128. The restore happens before postInvoke is called.
      __bean.__WL_setMethodState(__oldState);
    }
    // postInvoke receives the wrapper and the captured Throwable, and __result is returned only if
    // postInvoke completes without throwing. Example: if the bean returned 3 and postInvoke
    // returns normally, 3 is returned. If the bean threw and postInvoke still returns normally,
    // null is returned.
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      // An EJBException from postInvoke is rethrown unchanged, so its type survives for callers
      // that catch it specifically.
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      // Any other Exception from postInvoke is rethrown as it is, which the method's throws
      // Exception clause permits.
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.backToActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards one Map to the bean's backToSubmitPerson under the descriptor
   * md_eo_backToSubmitPerson_java_util_Map and returns its Integer. The sequence is the same as
   * backToActivity's, including the null return when the bean threw and postInvoke did not.
   */
  public Integer backToSubmitPerson(Map paramMap)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_backToSubmitPerson_java_util_Map;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The fallback context holds only paramMap, matching the single parameter.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.backToSubmitPerson(paramMap);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.backToSubmitPerson():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Passes a String array and a String to the bean's completeWork and returns its Integer. The
   * descriptor field's suffix lists those parameter types.
   */
  public Integer completeWork(String[] paramArrayOfString, String paramString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_completeWork_ASS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The argument array keeps parameter order, with the array first and the String second. A
      // handler built from it must see the same positions as the bean's signature.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramArrayOfString, paramString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.completeWork(paramArrayOfString, paramString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.completeWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Hands a Map and a String array to the bean's endWorkflowButton. Apart from the descriptor and
   * the two-element context array, the steps match backToActivity.
   */
  public Integer endWorkflowButton(Map paramMap, String[] paramArrayOfString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_endWorkflowButton_java_util_MapAS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The Map comes first and the array second, the same order as the parameters and the
      // delegated call.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap, paramArrayOfString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.endWorkflowButton(paramMap, paramArrayOfString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.endWorkflowButton():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Looks up a Map from the bean's getActivityClassMethod for one String. Here __result is typed
   * Map and is null if the bean threw.
   */
  public Map getActivityClassMethod(String paramString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getActivityClassMethod_S;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // A one-element context array holding the String argument.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getActivityClassMethod(paramString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getActivityClassMethod():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Passes five Strings through to the bean's getBackToPerson and returns its Map. The descriptor
   * field md_eo_getBackToPerson_SSSSS is distinct from the one used by getBackToPerson_range.
   */
  public Map getBackToPerson(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getBackToPerson_SSSSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // All five Strings go into the fallback context in declaration order, paramString1 through
      // paramString5.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3, paramString4, paramString5}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getBackToPerson(paramString1, paramString2, paramString3, paramString4, paramString5);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getBackToPerson():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Differs from getBackToPerson by a sixth String and by its own descriptor
   * md_eo_getBackToPerson_range_SSSSSS. Both the context array and the delegated call carry all
   * six arguments.
   */
  public Map getBackToPerson_range(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getBackToPerson_range_SSSSSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Six-element context array, positions 0 to 5 matching paramString1 to paramString6.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3, paramString4, paramString5, paramString6}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getBackToPerson_range(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getBackToPerson_range():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Sends two Strings to the bean's getCommField and returns the Map it produces. If postInvoke
   * throws an EJBException, that exception reaches the caller instead.
   */
  public Map getCommField(String paramString1, String paramString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getCommField_SS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getCommField(paramString1, paramString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Seven-String overload of getCommentByCommField. It uses the descriptor
   * md_eo_getCommentByCommField_SSSSSSS, which keeps it separate from the four-String overload
   * below; reusing the wrong field would run the container steps under the other overload's
   * descriptor.
   */
  public String getCommentByCommField(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getCommentByCommField_SSSSSSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // All seven arguments go into the context array in order, even though the dummy handler path
      // ignores them.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    String __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getCommentByCommField(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommentByCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Four-String overload of getCommentByCommField with its own descriptor
   * md_eo_getCommentByCommField_SSSS. The error message text is identical to the seven-String
   * version, so only the stack trace inside it tells the two apart.
   */
  public String getCommentByCommField(String paramString1, String paramString2, String paramString3, String paramString4)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getCommentByCommField_SSSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Four-element context array matching this overload's parameters.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3, paramString4}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    String __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getCommentByCommField(paramString1, paramString2, paramString3, paramString4);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommentByCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards seven Strings to the bean's getCommentListByCommField and returns its List. The
   * parameter list has the same shape as the seven-String getCommentByCommField, but this method
   * uses a different descriptor and result type.
   */
  public List getCommentListByCommField(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getCommentListByCommField_SSSSSSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Seven arguments in declaration order for the fallback handler.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    List __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getCommentListByCommField(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommentListByCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Three-String overload of getCurActivityCommField, tied to md_eo_getCurActivityCommField_SSS.
   * It returns the bean's Map, or null when the bean threw and postInvoke completed.
   */
  public Map getCurActivityCommField(String paramString1, String paramString2, String paramString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getCurActivityCommField_SSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Three-element context array for this overload.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getCurActivityCommField(paramString1, paramString2, paramString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCurActivityCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Four-String overload of getCurActivityCommField. Its descriptor
   * md_eo_getCurActivityCommField_SSSS must stay paired with this signature, not the three-String
   * one.
   */
  public Map getCurActivityCommField(String paramString1, String paramString2, String paramString3, String paramString4)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getCurActivityCommField_SSSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The fourth String is included in the context array here, unlike the three-String overload.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3, paramString4}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getCurActivityCommField(paramString1, paramString2, paramString3, paramString4);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCurActivityCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Passes three Strings to the bean's getCurActivityWriteField and returns the String it gives
   * back, or null when the bean threw and postInvoke did not.
   */
  public String getCurActivityWriteField(String paramString1, String paramString2, String paramString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getCurActivityWriteField_SSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The fallback context holds the three Strings in parameter order.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    String __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getCurActivityWriteField(paramString1, paramString2, paramString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCurActivityWriteField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the String from the bean's getFieldName for two String arguments, using descriptor
   * md_eo_getFieldName_SS.
   */
  public String getFieldName(String paramString1, String paramString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getFieldName_SS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Two-element context array, first and second String in order.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    String __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getFieldName(paramString1, paramString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getFieldName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards three Strings to the bean's getFlowedActivity and returns its List unchanged, as the
   * same reference the bean produced.
   */
  public List getFlowedActivity(String paramString1, String paramString2, String paramString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getFlowedActivity_SSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Context array of the three Strings for when the dummy handler is refused.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    List __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getFlowedActivity(paramString1, paramString2, paramString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getFlowedActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Sends one String to the bean's getModuleDefaultMethod and returns the Map. It follows the same
   * single-argument pattern as getActivityClassMethod and getProcessClassMethod but with its own
   * descriptor.
   */
  public Map getModuleDefaultMethod(String paramString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getModuleDefaultMethod_S;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // One-element context array with the String argument.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getModuleDefaultMethod(paramString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getModuleDefaultMethod():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the String from the bean's getModuleId for a single String. postInvoke runs after the
   * state restore whether the bean succeeded or not.
   */
  public String getModuleId(String paramString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getModuleId_S;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The lone String is the only entry in the context array.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    String __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getModuleId(paramString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getModuleId():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Delegates one String to the bean's getNoWriteField and returns its String result under
   * descriptor md_eo_getNoWriteField_S.
   */
  public String getNoWriteField(String paramString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getNoWriteField_S;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Single-element context array matching the one parameter.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    String __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getNoWriteField(paramString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getNoWriteField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the List from the bean's getOldComment for two Strings. The companion saveOldComment
   * further down has its own descriptor.
   */
  public List getOldComment(String paramString1, String paramString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getOldComment_SS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Two Strings in order form the fallback context.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    List __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getOldComment(paramString1, paramString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getOldComment():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards one String to the bean's getProcessClassMethod and returns the Map. Only the
   * descriptor and the name inside the error message distinguish it from getActivityClassMethod.
   */
  public Map getProcessClassMethod(String paramString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getProcessClassMethod_S;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Context array with the single String argument.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getProcessClassMethod(paramString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getProcessClassMethod():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Passes one String to the bean's getRelatedProc and returns its List, or null if the bean threw
   * and postInvoke returned normally.
   */
  public List getRelatedProc(String paramString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getRelatedProc_S;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // One-element context array.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    List __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getRelatedProc(paramString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getRelatedProc():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Sends a String array plus two Strings to the bean's getStandForUserByProcessAndOrg and returns
   * its List. The array is the first parameter, and the descriptor field name records that order.
   */
  public List getStandForUserByProcessAndOrg(String[] paramArrayOfString, String paramString1, String paramString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getStandForUserByProcessAndOrg_ASSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The array sits at position 0, followed by the two Strings, mirroring the signature.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramArrayOfString, paramString1, paramString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    List __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getStandForUserByProcessAndOrg(paramArrayOfString, paramString1, paramString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getStandForUserByProcessAndOrg():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * The only business method without parameters. It returns the String from the bean's getTableId2
   * under descriptor md_eo_getTableId2.
   */
  public String getTableId2()
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getTableId2;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // With no arguments, the fallback handler gets an empty Object array rather than null,
      // keeping the same constructor call shape as the other methods.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[0]));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    String __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getTableId2();
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getTableId2():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Two-String overload of getWorkInfo, tied to md_eo_getWorkInfo_SS, returning the bean's Map.
   */
  public Map getWorkInfo(String paramString1, String paramString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkInfo_SS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Two-element context array for this overload.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkInfo(paramString1, paramString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getWorkInfo():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Three-String overload of getWorkInfo with descriptor md_eo_getWorkInfo_SSS. Its error text
   * matches the two-String overload, so the descriptor and arguments are what keep them apart.
   */
  public Map getWorkInfo(String paramString1, String paramString2, String paramString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkInfo_SSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Three Strings in declaration order for the fallback handler.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkInfo(paramString1, paramString2, paramString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getWorkInfo():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards two Strings to the bean's getWorkInfoByTableID and returns its Map. Its descriptor is
   * separate from both getWorkInfo overloads.
   */
  public Map getWorkInfoByTableID(String paramString1, String paramString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkInfoByTableID_SS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Context array of the two Strings.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Map __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkInfoByTableID(paramString1, paramString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getWorkInfoByTableID():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the bean's Boolean from inCommentRange for three Strings. Because the result is a
   * Boolean object, callers can receive null when the bean threw and postInvoke completed, so
   * unboxing it directly would throw NullPointerException.
   */
  public Boolean inCommentRange(String paramString1, String paramString2, String paramString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_inCommentRange_SSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Three-element context array in parameter order.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Boolean __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.inCommentRange(paramString1, paramString2, paramString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.inCommentRange():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Hands a Map to the bean's insertDealWith and returns its Integer. It follows the same one-Map
   * pattern as insertPassroundDealWith and insertTransDealWith, each with its own descriptor.
   */
  public Integer insertDealWith(Map paramMap)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_insertDealWith_java_util_Map;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The context array holds only the Map.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.insertDealWith(paramMap);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertDealWith():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Seven-parameter overload of insertFormRecord: a String, five Lists and a trailing String
   * array. It returns the bean's Long, and its descriptor name spells out all seven parameter
   * types.
   */
  public Long insertFormRecord(String paramString, List paramList1, List paramList2, List paramList3, List paramList4, List paramList5, String[] paramArrayOfString)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_ListAS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The fallback context carries all seven arguments, the String first and the String array
      // last.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString, paramList1, paramList2, paramList3, paramList4, paramList5, paramArrayOfString}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Long __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.insertFormRecord(paramString, paramList1, paramList2, paramList3, paramList4, paramList5, paramArrayOfString);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertFormRecord():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Six-parameter overload of insertFormRecord without the trailing String array. It has its own
   * descriptor, so the two overloads go through preInvoke under different descriptors.
   */
  public Long insertFormRecord(String paramString, List paramList1, List paramList2, List paramList3, List paramList4, List paramList5)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_List;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Six-element context array: the String, then the five Lists in order.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString, paramList1, paramList2, paramList3, paramList4, paramList5}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Long __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.insertFormRecord(paramString, paramList1, paramList2, paramList3, paramList4, paramList5);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertFormRecord():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards a Map to the bean's insertPassroundDealWith and returns the Integer, with descriptor
   * md_eo_insertPassroundDealWith_java_util_Map.
   */
  public Integer insertPassroundDealWith(Map paramMap)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_insertPassroundDealWith_java_util_Map;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Single-Map context array.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.insertPassroundDealWith(paramMap);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertPassroundDealWith():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards a Map to the bean's insertTransDealWith and returns its Integer. It is structurally
   * identical to insertDealWith apart from the descriptor and the name in the error text.
   */
  public Integer insertTransDealWith(Map paramMap)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_insertTransDealWith_java_util_Map;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The Map is the lone context argument.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.insertTransDealWith(paramMap);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertTransDealWith():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Passes a Map to the bean's randomProcess and returns its Integer. As in every business method
   * here, the bean is called with state 128, which is restored before postInvoke.
   */
  public Integer randomProcess(Map paramMap)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_randomProcess_java_util_Map;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Context array containing just the Map.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.randomProcess(paramMap);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.randomProcess():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Java serialization calls this private hook when an instance is read from a stream.
   * EJBException is unchecked, so it needs no throws entry, and throwing it makes every such read
   * fail before any state is restored.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

  /**
   * Unlike the business methods, this runs no preInvoke, no state change and no postInvoke of its
   * own. It passes md_eo_remove to the superclass's remove, and any RemoveException thrown there
   * reaches the caller uncaught.
   */
  public void remove()
    throws RemoveException
  {
    super.remove(((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_remove);
  }

  /**
   * The only business method with no return value. It forwards three Strings to the bean's
   * saveOldComment with the same descriptor lookup, retry, state handling and postInvoke as the
   * others, but has no __result to carry.
   */
  public void saveOldComment(String paramString1, String paramString2, String paramString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_saveOldComment_SSS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Three-element context array in parameter order.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramString2, paramString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __bean.saveOldComment(paramString1, paramString2, paramString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      // Nothing is returned. The call counts as successful once postInvoke completes without
      // throwing.
      return;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.saveOldComment():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Sends two String arrays to the bean's selfSendWorkflowButton and returns its Integer. The
   * first array stays first in both the context array and the delegated call.
   */
  public Integer selfSendWorkflowButton(String[] paramArrayOfString1, String[] paramArrayOfString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_selfSendWorkflowButton_ASAS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Both arrays go into the context in parameter order.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramArrayOfString1, paramArrayOfString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.selfSendWorkflowButton(paramArrayOfString1, paramArrayOfString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.selfSendWorkflowButton():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards a Map, two String arrays, a String and a third String array to the bean's
   * transWorkflow and returns the Integer. Its parameter shape matches transWorkflowButton but
   * uses its own descriptor.
   */
  public Integer transWorkflow(Map paramMap, String[] paramArrayOfString1, String[] paramArrayOfString2, String paramString, String[] paramArrayOfString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_transWorkflow_java_util_MapASASSAS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Five-element context array: Map, array, array, String, array.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap, paramArrayOfString1, paramArrayOfString2, paramString, paramArrayOfString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.transWorkflow(paramMap, paramArrayOfString1, paramArrayOfString2, paramString, paramArrayOfString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.transWorkflow():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Same parameter shape as transWorkflow, dispatched under
   * md_eo_transWorkflowButton_java_util_MapASASSAS to the bean's transWorkflowButton. Swapping the
   * two descriptor fields would leave the code compiling but run each method under the other's
   * descriptor.
   */
  public Integer transWorkflowButton(Map paramMap, String[] paramArrayOfString1, String[] paramArrayOfString2, String paramString, String[] paramArrayOfString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_transWorkflowButton_java_util_MapASASSAS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The five arguments in declaration order for the fallback handler.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap, paramArrayOfString1, paramArrayOfString2, paramString, paramArrayOfString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.transWorkflowButton(paramMap, paramArrayOfString1, paramArrayOfString2, paramString, paramArrayOfString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.transWorkflowButton():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Passes a Map, a String array and a List to the bean's transWorkflowButton_forkSend and returns
   * its Integer.
   */
  public Integer transWorkflowButton_forkSend(Map paramMap, String[] paramArrayOfString, List paramList)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_transWorkflowButton_forkSend_java_util_MapASjava_util_List;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Three-element context array ordered as Map, array, List.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramMap, paramArrayOfString, paramList}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.transWorkflowButton_forkSend(paramMap, paramArrayOfString, paramList);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.transWorkflowButton_forkSend():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Hands three String arrays to the bean's updateCommentRange and returns its Integer, under
   * descriptor md_eo_updateCommentRange_ASASAS.
   */
  public Integer updateCommentRange(String[] paramArrayOfString1, String[] paramArrayOfString2, String[] paramArrayOfString3)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_updateCommentRange_ASASAS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // The three arrays in parameter order.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramArrayOfString1, paramArrayOfString2, paramArrayOfString3}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Integer __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.updateCommentRange(paramArrayOfString1, paramArrayOfString2, paramArrayOfString3);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.updateCommentRange():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards a String, two Lists and a second String to the bean's updateFormRecord and returns
   * the Long. The result is null when the bean threw and postInvoke returned normally.
   */
  public Long updateFormRecord(String paramString1, List paramList1, List paramList2, String paramString2)
    throws Exception
  {
    Throwable __ee = null;
    MethodDescriptor __md = ((WorkFlowCommonEJB_6uk3e8_LocalHomeImpl)getEJBLocalHome()).md_eo_updateFormRecord_Sjava_util_Listjava_util_ListS;
    InvocationWrapper __wrap;
    try {
      __wrap = preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __e) {
      // Four-element context array: String, List, List, String.
      __wrap = preInvoke( __md, new EJBContextHandler(__md, new Object[]{paramString1, paramList1, paramList2, paramString2}));
    }
    WorkFlowCommonEJB_6uk3e8_Intf __bean = (WorkFlowCommonEJB_6uk3e8_Intf) __wrap.getBean();
    Long __result = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.updateFormRecord(paramString1, paramList1, paramList2, paramString2);
    }
    catch(Throwable e)
    {
      __ee = e;
    }
    finally
    {
      __bean.__WL_setMethodState(__oldState);
    }
    try{super.postInvoke(__wrap, __ee);
      return __result;
    }
    catch(Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
        throw e;
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.updateFormRecord():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Java serialization calls this private hook when an instance is written. Throwing EJBException
   * here stops every write, which matches readObject so that an instance can be neither written
   * nor read.
   */
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }
}
