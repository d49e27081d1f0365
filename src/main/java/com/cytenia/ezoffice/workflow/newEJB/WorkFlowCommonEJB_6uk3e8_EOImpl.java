/*
 * Acts as the client-facing object for a stateless workflow bean, wrapping each business call on a
 * bean instance in the container's invocation bracket. A call reads its own method descriptor from
 * the home object and asks the superclass preInvoke for an InvocationWrapper. It takes the bean
 * from that wrapper and runs the matching bean method with the bean's method state set to 128. It
 * then restores the saved state and passes any captured failure to postInvoke, which shapes what
 * the caller sees. The class keeps no fields; descriptors live on the home and everything else is
 * local to one call, while remove goes straight to the superclass.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Map;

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
 * Final, so this forwarding logic cannot be altered by subclassing. Every business method here
 * except remove forwards to the same-named method of the bean, reached through
 * WorkFlowCommonEJB_6uk3e8_Intf. The messages of wrapped exceptions name the bean class
 * WorkFlowCommonEJBBean rather than this class, so a stack trace points at the bean method that
 * was being called.
 */
public final class WorkFlowCommonEJB_6uk3e8_EOImpl extends StatelessEJBObject
  implements WorkFlowCommonEJB, PlatformConstants
{
  /**
   * Forwards one Map to the bean's backToActivity and returns its Integer unchanged; this method
   * makes no copy of the Map. Both Exception and RemoteException are declared, so callers must
   * handle either.
   */
  public Integer backToActivity(Map map)
    throws Exception, RemoteException
  {
    // Holds whatever the bean method throws, of any Throwable type. It stays null when the call
    // succeeds and is passed to postInvoke in both cases, so the container, not this method,
    // settles how a failure surfaces.
    Throwable failure = null;
    // Read from the home on every call rather than kept in a field. The cast expects getEJBHome to
    // return WorkFlowCommonEJB_6uk3e8_HomeImpl. Each business method reads its own descriptor
    // field, so overloads sharing a name never share a descriptor.
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_backToActivity_java_util_Map;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      // The first attempt passes the single shared DummyContextHandler.THE_ONE, so the common path
      // builds no argument array.
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // A real EJBContextHandler is built only when preInvoke raises NeedRealContextHandlerError.
      // It carries the descriptor and the call's arguments in declared order; here the array has
      // length 1 and holds the Map itself. If this second attempt also throws, the exception
      // leaves the method before any bean is fetched, so postInvoke does not run.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map }));
    }
    // The wrapper supplies the bean for this call. The cast gives access both to the business
    // method and to the __WL_ state accessors used next.
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    // Saved before the change so the finally block can put back exactly the entry value, whatever
    // it was.
    int oldState = bean.__WL_getMethodState();
    try
    {
      // Forced to 128 only while the business method runs. For example, a bean that enters with
      // state s reads 128 inside backToActivity and s again once the finally block has run.
      bean.__WL_setMethodState(128);

      result = bean.backToActivity(map);
    }
    catch (Throwable t)
    {
      // Catching Throwable rather than Exception means runtime exceptions and errors from the bean
      // are captured too, instead of skipping postInvoke.
      failure = t;
    }
    finally {
      // Runs whether the bean returned or threw, and always before postInvoke, so the container
      // finishes the invocation with the bean back in its entry state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Closes the bracket opened by preInvoke and hands over the captured failure. If postInvoke
      // returns normally, result is returned, and it is still null when the bean call failed.
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      // Only Exception subtypes reach this clause, so an Error thrown by postInvoke passes through
      // unchanged. RemoteException is tested first so it is rethrown with its own static type.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        // Any other exception is rethrown as it is; Exception is in the throws clause, so no
        // wrapping is needed to satisfy the compiler.
        throw ((Exception)e);
      }

      // The message names the bean method, adds the full stack trace text of e after EOL, and
      // keeps e as the cause.
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.backToActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Same bracket as backToActivity, bound to md_eo_backToSubmitPerson_java_util_Map. The single
   * Map goes untouched to the bean's backToSubmitPerson, and its Integer comes back.
   */
  public Integer backToSubmitPerson(Map map)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_backToSubmitPerson_java_util_Map;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The fallback handler gets a one-element array holding the Map reference, so arguments can
      // only be read at index 0.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.backToSubmitPerson(map);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      // Because the restore sits in finally, a thrown bean exception cannot leave the instance at
      // 128 while the failure travels on to postInvoke.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      // Names backToSubmitPerson as the failing bean method and appends the stack trace text of e.
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.backToSubmitPerson():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Takes a String array and a String and returns the bean's Integer. Both arguments are forwarded
   * by reference in the same order.
   */
  public Integer completeWork(String[] values, String value)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_completeWork_ASS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // For example, with values holding three strings the handler array is still {values, value},
      // length 2. The String array goes in as one element and is not spread out.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { values, value }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.completeWork(values, value);
    }
    catch (Throwable t)
    {
      // A failure here leaves result null; what the caller then receives depends on postInvoke.
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.completeWork():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards a Map followed by a String array to the bean's endWorkflowButton. The bean call and
   * the fallback handler array both keep that order, map first.
   */
  public Integer endWorkflowButton(Map map, String[] values)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    // This two-argument signature has its own descriptor field, read from the home on each call.
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_endWorkflowButton_java_util_MapAS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map, values }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // The bean's Integer becomes result, but it is returned only after postInvoke has finished
      // without throwing.
      result = bean.endWorkflowButton(map, values);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.endWorkflowButton():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the bean's Map for one String argument; the only added work is the container bracket
   * around that call.
   */
  public Map getActivityClassMethod(String value)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getActivityClassMethod_S;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Single-element handler array {value}, built only on the fallback path.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getActivityClassMethod(value);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      // Identifies getActivityClassMethod as the bean method that failed.
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getActivityClassMethod():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Passes five Strings in declared order to the bean's getBackToPerson. Nothing is checked or
   * converted on the way, so a null argument reaches the bean as null.
   */
  public Map getBackToPerson(String value1, String value2, String value3, String value4, String value5)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getBackToPerson_SSSSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // For example, the fallback array is {value1, value2, value3, value4, value5}, length 5, one
      // slot per parameter in order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3, value4, value5 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getBackToPerson(value1, value2, value3, value4, value5);
    }
    catch (Throwable t)
    {
      // The throwable is kept rather than thrown here so that both the finally block and
      // postInvoke still run.
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getBackToPerson():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Six-String method with its own descriptor, md_eo_getBackToPerson_range_SSSSSS, separate from
   * getBackToPerson's. It forwards to the bean method of the same name.
   */
  public Map getBackToPerson_range(String value1, String value2, String value3, String value4, String value5, String value6)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getBackToPerson_range_SSSSSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Fallback array of length 6, with value1 at index 0 through value6 at index 5.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3, value4, value5, value6 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // The bean's Map is stored as it is; nothing is copied or wrapped before it is returned.
      result = bean.getBackToPerson_range(value1, value2, value3, value4, value5, value6);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getBackToPerson_range():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Two Strings in and the bean's Map out, through the same sequence: preInvoke, save the state,
   * call, restore it, then postInvoke.
   */
  public Map getCommField(String value1, String value2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getCommField_SS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      // Tried first on every call. The dummy handler is one shared instance, so nothing is
      // allocated for it per call.
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getCommField(value1, value2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      // The restore uses this call's local oldState, so each invocation puts back its own saved
      // value.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Seven-String overload with descriptor md_eo_getCommentByCommField_SSSSSSS, which lets the
   * container tell it apart from the four-String overload that follows.
   */
  public String getCommentByCommField(String value1, String value2, String value3, String value4, String value5, String value6, String value7)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getCommentByCommField_SSSSSSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; String result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Fallback array of length 7 for this overload, against length 4 in the other one.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3, value4, value5, value6, value7 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getCommentByCommField(value1, value2, value3, value4, value5, value6, value7);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      // Returns the bean's String, or null if the bean call failed and postInvoke still returned
      // normally.
      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      // Both overloads put the same method name in this message, so only the stack trace text
      // tells them apart.
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommentByCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Four-String overload bracketed with md_eo_getCommentByCommField_SSSS. At the call site, Java
   * picks this overload or the seven-String one by argument count.
   */
  public String getCommentByCommField(String value1, String value2, String value3, String value4)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getCommentByCommField_SSSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; String result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // The array is {value1, value2, value3, value4}, length 4.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3, value4 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // Calls the bean's four-argument overload, matching the descriptor chosen above.
      result = bean.getCommentByCommField(value1, value2, value3, value4);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommentByCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Takes the same seven-String parameter list as the longer getCommentByCommField but returns the
   * bean's List, under its own descriptor.
   */
  public List getCommentListByCommField(String value1, String value2, String value3, String value4, String value5, String value6, String value7)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getCommentListByCommField_SSSSSSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; List result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3, value4, value5, value6, value7 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      // Every business method here uses the same 128, so the state value alone does not show which
      // method is running.
      bean.__WL_setMethodState(128);

      result = bean.getCommentListByCommField(value1, value2, value3, value4, value5, value6, value7);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      // RemoteException is checked first, then any other Exception; neither is wrapped.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCommentListByCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Three-String overload with descriptor md_eo_getCurActivityCommField_SSS; a four-String
   * overload follows.
   */
  public Map getCurActivityCommField(String value1, String value2, String value3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getCurActivityCommField_SSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Three-element fallback array in parameter order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getCurActivityCommField(value1, value2, value3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // postInvoke runs after the bean call on success and failure alike, because the failure was
      // caught rather than thrown.
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCurActivityCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Four-String overload returning the bean's Map. It differs from the three-String version only
   * in descriptor, argument count and the bean overload it calls.
   */
  public Map getCurActivityCommField(String value1, String value2, String value3, String value4)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getCurActivityCommField_SSSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3, value4 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // Dispatches to the bean's four-argument getCurActivityCommField.
      result = bean.getCurActivityCommField(value1, value2, value3, value4);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCurActivityCommField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Three Strings in and the bean's String out.
   */
  public String getCurActivityWriteField(String value1, String value2, String value3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getCurActivityWriteField_SSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; String result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getCurActivityWriteField(value1, value2, value3);
    }
    catch (Throwable t)
    {
      // Kept for postInvoke rather than rethrown at once, so the caller never sees the bean's
      // exception before the container has finished the invocation.
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getCurActivityWriteField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Two-String call returning the bean's String.
   */
  public String getFieldName(String value1, String value2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getFieldName_SS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; String result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Handler array {value1, value2}, built only after the dummy handler was refused.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getFieldName(value1, value2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // If postInvoke throws, result is dropped and the catch clause below decides what is
      // rethrown.
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getFieldName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards three Strings to the bean's getFlowedActivity and returns its List.
   */
  public List getFlowedActivity(String value1, String value2, String value3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getFlowedActivity_SSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; List result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getFlowedActivity(value1, value2, value3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      // Put back even when getFlowedActivity threw.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getFlowedActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Single-String lookup returning the bean's Map. It has the same shape as getActivityClassMethod
   * and getProcessClassMethod and differs only in descriptor and bean method.
   */
  public Map getModuleDefaultMethod(String value)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getModuleDefaultMethod_S;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // The Map from the bean becomes this method's return value if postInvoke completes normally.
      result = bean.getModuleDefaultMethod(value);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getModuleDefaultMethod():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the bean's String for one String argument.
   */
  public String getModuleId(String value)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getModuleId_S;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; String result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // One-element handler array holding value.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getModuleId(value);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getModuleId():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Single-String call whose String result comes straight from the bean's getNoWriteField.
   */
  public String getNoWriteField(String value)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getNoWriteField_S;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; String result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getNoWriteField(value);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      // Restored before postInvoke, keeping the same order as every other business method here.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getNoWriteField():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Two Strings in and the bean's List out.
   */
  public List getOldComment(String value1, String value2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getOldComment_SS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; List result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // Forwards both Strings in the order received.
      result = bean.getOldComment(value1, value2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getOldComment():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * One String in and the bean's Map out, under md_eo_getProcessClassMethod_S.
   */
  public Map getProcessClassMethod(String value)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getProcessClassMethod_S;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getProcessClassMethod(value);
    }
    catch (Throwable t)
    {
      // Runtime exceptions and errors are caught here as well as checked exceptions.
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getProcessClassMethod():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the bean's List for one String argument.
   */
  public List getRelatedProc(String value)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getRelatedProc_S;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; List result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getRelatedProc(value);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // postInvoke is reached only if preInvoke succeeded, since a preInvoke failure leaves the
      // method before the bean is fetched.
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getRelatedProc():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Takes a String array followed by two Strings and returns the bean's List.
   */
  public List getStandForUserByProcessAndOrg(String[] values, String value1, String value2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getStandForUserByProcessAndOrg_ASSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; List result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // For example, the array is {values, value1, value2}, length 3, whatever the length of
      // values.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { values, value1, value2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getStandForUserByProcessAndOrg(values, value1, value2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getStandForUserByProcessAndOrg():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * No parameters, so the whole call depends on bean state and on the descriptor
   * md_eo_getTableId2.
   */
  public String getTableId2()
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getTableId2;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; String result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // With no arguments, the real handler gets a zero-length array, new Object[0].
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[0]));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getTableId2();
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getTableId2():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Two-String overload of getWorkInfo with descriptor md_eo_getWorkInfo_SS; a three-String
   * overload follows.
   */
  public Map getWorkInfo(String value1, String value2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getWorkInfo_SS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Fallback array of length 2.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.getWorkInfo(value1, value2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getWorkInfo():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Three-String overload of getWorkInfo, bracketed separately under md_eo_getWorkInfo_SSS.
   */
  public Map getWorkInfo(String value1, String value2, String value3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getWorkInfo_SSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // Calls the bean's three-argument overload.
      result = bean.getWorkInfo(value1, value2, value3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      // Same method name as the two-String overload, so the attached stack trace is what tells the
      // two failures apart.
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getWorkInfo():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Two Strings in and the bean's Map out, under its own descriptor.
   */
  public Map getWorkInfoByTableID(String value1, String value2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_getWorkInfoByTableID_SS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Map result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // Forwards value1 then value2 unchanged.
      result = bean.getWorkInfoByTableID(value1, value2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.getWorkInfoByTableID():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the bean's Boolean as an object, so a caller that unboxes it must allow for null, for
   * example after a failed call that postInvoke did not turn into an exception.
   */
  public Boolean inCommentRange(String value1, String value2, String value3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_inCommentRange_SSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Boolean result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Three-element array in parameter order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.inCommentRange(value1, value2, value3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.inCommentRange():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards one Map to the bean's insertDealWith and returns its Integer.
   */
  public Integer insertDealWith(Map map)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_insertDealWith_java_util_Map;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.insertDealWith(map);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      // Put back whether or not insertDealWith threw.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertDealWith():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Seven-argument overload: a String, five Lists and a String array, under a descriptor separate
   * from the six-argument overload that follows.
   */
  public Long insertFormRecord(String value, List list1, List list2, List list3, List list4, List list5, String[] values)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_ListAS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Long result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // For example, the array has length 7: value at index 0, list1 through list5 at indexes 1 to
      // 5, and the String array as the single element at index 6.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value, list1, list2, list3, list4, list5, values }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.insertFormRecord(value, list1, list2, list3, list4, list5, values);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      // Returns the bean's Long, or null after a failure that postInvoke did not rethrow.
      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertFormRecord():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Six-argument overload without the trailing String array, with its own descriptor.
   */
  public Long insertFormRecord(String value, List list1, List list2, List list3, List list4, List list5)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_insertFormRecord_Sjava_util_Listjava_util_Listjava_util_Listjava_util_Listjava_util_List;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Long result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Array of length 6: value, then list1 to list5.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value, list1, list2, list3, list4, list5 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // Dispatches to the bean's six-argument insertFormRecord.
      result = bean.insertFormRecord(value, list1, list2, list3, list4, list5);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertFormRecord():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards one Map to the bean's insertPassroundDealWith and returns its Integer.
   */
  public Integer insertPassroundDealWith(Map map)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_insertPassroundDealWith_java_util_Map;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.insertPassroundDealWith(map);
    }
    catch (Throwable t)
    {
      // Captured for postInvoke rather than rethrown here.
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertPassroundDealWith():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards one Map to the bean's insertTransDealWith and returns its Integer.
   */
  public Integer insertTransDealWith(Map map)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_insertTransDealWith_java_util_Map;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.insertTransDealWith(map);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // The bean's state has already been restored by the time this runs.
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.insertTransDealWith():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards one Map to the bean's randomProcess and returns its Integer.
   */
  public Integer randomProcess(Map map)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_randomProcess_java_util_Map;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Single-element array holding the Map.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.randomProcess(map);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.randomProcess():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Unlike the business methods, this one opens no bracket of its own. It only fetches
   * md_eo_remove and hands it to the superclass, so any preInvoke or postInvoke work, if there is
   * any, happens there.
   */
  public void remove()
    throws RemoveException, RemoteException
  {
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_remove;
    // Whatever super.remove throws reaches the caller directly; this method neither catches nor
    // wraps it.
    super.remove(descriptor);
  }

  /**
   * The only business method here with no return value. It keeps the same bracket but declares no
   * result variable.
   */
  public void saveOldComment(String value1, String value2, String value3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_saveOldComment_SSS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Three-element fallback array in parameter order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, value2, value3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // The bean call has no value to store; only a thrown exception is recorded.
      bean.saveOldComment(value1, value2, value3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      // Returns with nothing once postInvoke has completed without throwing.
      return;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.saveOldComment():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Takes two String arrays and returns the bean's Integer.
   */
  public Integer selfSendWorkflowButton(String[] values1, String[] values2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_selfSendWorkflowButton_ASAS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // For example, the array is {values1, values2}, length 2, with each String array kept whole
      // as one element.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { values1, values2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.selfSendWorkflowButton(values1, values2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.selfSendWorkflowButton():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Map, two String arrays, a String and a third String array, forwarded to the bean's
   * transWorkflow. transWorkflowButton below has the same parameter list but its own descriptor
   * and bean method.
   */
  public Integer transWorkflow(Map map, String[] values1, String[] values2, String value, String[] values3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_transWorkflow_java_util_MapASASSAS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Fallback array of length 5, matching the five parameters in order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map, values1, values2, value, values3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.transWorkflow(map, values1, values2, value, values3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.transWorkflow():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Same parameter list as transWorkflow, but bracketed under
   * md_eo_transWorkflowButton_java_util_MapASASSAS and dispatched to the bean's
   * transWorkflowButton.
   */
  public Integer transWorkflowButton(Map map, String[] values1, String[] values2, String value, String[] values3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_transWorkflowButton_java_util_MapASASSAS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map, values1, values2, value, values3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      // Keep this call and its descriptor in step with each other, since the two five-argument
      // methods differ only in these.
      result = bean.transWorkflowButton(map, values1, values2, value, values3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.transWorkflowButton():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Forwards a Map, a String array and a List to the bean's transWorkflowButton_forkSend and
   * returns its Integer.
   */
  public Integer transWorkflowButton_forkSend(Map map, String[] values, List list)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_transWorkflowButton_forkSend_java_util_MapASjava_util_List;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Array {map, values, list}, length 3.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { map, values, list }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.transWorkflowButton_forkSend(map, values, list);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.transWorkflowButton_forkSend():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Three String arrays in and the bean's Integer out.
   */
  public Integer updateCommentRange(String[] values1, String[] values2, String[] values3)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_updateCommentRange_ASASAS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Integer result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Length 3; each array is a single element and is not flattened.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { values1, values2, values3 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.updateCommentRange(values1, values2, values3);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.updateCommentRange():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * A String, two Lists and a String are forwarded to the bean's updateFormRecord, and its Long is
   * returned.
   */
  public Long updateFormRecord(String value1, List list1, List list2, String value2)
    throws Exception, RemoteException
  {
    Throwable failure = null;
    MethodDescriptor descriptor = ((WorkFlowCommonEJB_6uk3e8_HomeImpl)getEJBHome()).md_eo_updateFormRecord_Sjava_util_Listjava_util_ListS;

    InvocationWrapper wrapper = null;
    WorkFlowCommonEJB_6uk3e8_Intf bean = null; Long result = null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError e)
    {
      // Fallback array of length 4 in parameter order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value1, list1, list2, value2 }));
    }
    bean = (WorkFlowCommonEJB_6uk3e8_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);

      result = bean.updateFormRecord(value1, list1, list2, value2);
    }
    catch (Throwable t)
    {
      failure = t;
    }
    finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, failure);

      return result;
    }
    catch (Exception e) {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof Exception)) {
        throw ((Exception)e);
      }

      // Identifies updateFormRecord as the bean method that failed.
      throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBBean.updateFormRecord():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
}
