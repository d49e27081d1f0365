/*
 * Exposes the WorkFlowButtonEJBLocal business methods to callers in the same application and
 * forwards each call to a bean instance handed out by the container. Each forwarding method
 * follows the same steps. It reads its own MethodDescriptor from the local home and calls
 * preInvoke to get an InvocationWrapper that holds the bean. It sets the bean's method state to
 * 128 for the length of the business call and then puts the earlier value back. Last, it calls
 * postInvoke with whatever the call threw, or with null. Exceptions leaving postInvoke reach the
 * caller either as the EJBException itself or as the original Exception. remove skips this
 * sequence and goes straight to the superclass, and both serialization hooks refuse to write or
 * read the object.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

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
 * Container-generated local object for WorkFlowButtonEJB. Every business method
 * wraps the bean call in the container's preInvoke/postInvoke handling.
 */
public final class WorkFlowButtonEJB_f6nm1c_ELOImpl
  extends StatelessEJBLocalObject
  implements WorkFlowButtonEJBLocal, PlatformConstants, Serializable
{
  /**
   * Forwards two string arrays to the bean's addPersonWork and returns nothing. The steps below
   * (descriptor lookup, preInvoke with fallback, state swap, bean call, postInvoke, exception
   * sorting) are repeated by every other business method here, each with its own descriptor field
   * and argument list. A change to this sequence must therefore be made in all of them to keep
   * their behaviour the same.
   */
  public void addPersonWork(String[] workInfo, String[] personInfo)
    throws Exception
  {
    // Holds whatever the bean call throws so it can be given to postInvoke instead of leaving the
    // method at once. It stays null when the call returns normally, so postInvoke then receives
    // null.
    Throwable thrown = null;

    // The home is cast to its concrete class because the per-method MethodDescriptor objects are
    // fields of that class, not of the local home interface. Each business method reads a
    // different field.
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // The same descriptor is used for the first preInvoke and for the context handler built in the
    // fallback, so both attempts describe this one method.
    MethodDescriptor descriptor = home.md_eo_addPersonWork_ASAS;

    InvocationWrapper wrapper = null;
    try {
      // The first attempt passes the shared dummy handler. The argument array below is therefore
      // built only when preInvoke raises NeedRealContextHandlerError, and the usual path allocates
      // nothing for it.
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // the container asked for a handler that carries the actual arguments
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, new Object[] { workInfo, personInfo });

      // The retry uses the same descriptor. There is no catch around it, so if this second
      // preInvoke fails, its error leaves the method before any bean method or postInvoke runs.
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    // The bean comes from the wrapper returned by whichever preInvoke succeeded, so this line must
    // stay after the try block. The cast exposes the __WL_ state accessors as well as the business
    // method.
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    // Read before the change so that the finally block can restore exactly this value, rather than
    // some fixed default.
    oldState = bean.__WL_getMethodState();
    try
    {
      // Example: if the bean's state was 0 on entry, it reads 128 while addPersonWork runs and 0
      // again once the finally block has run.
      bean.__WL_setMethodState(128);

      bean.addPersonWork(workInfo, personInfo);
    } catch (Throwable t) {
      // Catching Throwable captures Errors as well as checked and runtime exceptions, so none of
      // them can skip the postInvoke call below.
      thrown = t;
    } finally {
      // Runs whether the bean call returned or threw, so the state is back to its entry value
      // before postInvoke is reached.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Reached on every path that obtained a wrapper. It receives either the captured throwable
      // or null.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      // An EJBException is rethrown unchanged, so its message and cause are not wrapped a second
      // time.
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      // Any other Exception from postInvoke is rethrown as it is, which the method's throws
      // Exception clause permits.
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.addPersonWork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Passes a parameter map to the bean's backToActivity and returns the Integer it yields. The
   * steps are the same as in addPersonWork, with this method's descriptor and a one-element
   * argument array.
   */
  public Integer backToActivity(Map params) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // Descriptor for backToActivity. In the fallback, the map is wrapped as the single entry of
    // the handler's argument array.
    MethodDescriptor descriptor = home.md_eo_backToActivity_java_util_Map;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { params });
      // Second preInvoke with a handler that carries the map. Its failure is not caught here and
      // propagates to the caller.
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Starts null and is assigned only when the bean call returns. If the call threw and
    // postInvoke then returns without throwing, this null is what the caller gets.
    Integer result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // The bean shows state 128 only for the duration of backToActivity. The value read just
      // above is written back in the finally block.
      bean.__WL_setMethodState(128);

      result = bean.backToActivity(params);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // The throwable captured from backToActivity, or null, is passed on here. Nothing is
      // returned until this call has completed.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.backToActivity():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returned only after postInvoke has finished, so the caller never gets a value before the
    // container's post-call step has run.
    return result;
  }
  /**
   * Same shape as backToActivity, but it reaches the bean's backToSubmitPerson through its own
   * descriptor field. Swapping the two descriptor fields would describe the wrong method to
   * preInvoke.
   */
  public Integer backToSubmitPerson(Map params) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // Must be the backToSubmitPerson descriptor, not the backToActivity one, even though both
    // methods take a single Map.
    MethodDescriptor descriptor = home.md_eo_backToSubmitPerson_java_util_Map;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { params });
      // Retry with a real handler whose argument array holds only the params map.
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until backToSubmitPerson returns. It stays null if that call throws.
    Integer result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.backToSubmitPerson(params);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the method state recorded before backToSubmitPerson, even when the bean threw.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for backToSubmitPerson. What it throws is sorted by the two instanceof
      // checks that follow.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.backToSubmitPerson():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // The bean's Integer is passed back unchanged, null included.
    return result;
  }
  /**
   * Forwards a call with no arguments and no return value to the bean's
   * cleanWFOnlineUserInvalidate. Only the descriptor field and the bean call differ from the
   * template.
   */
  public void cleanWFOnlineUserInvalidate() throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_cleanWFOnlineUserInvalidate;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // With no parameters, the fallback handler gets an empty Object array rather than null, so
      // the handler still receives an array of zero arguments.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[0]);
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // State 128 is set even for this argument-free call. The state handling does not depend on
      // the parameter list.
      bean.__WL_setMethodState(128);

      // Any exception from the bean lands in thrown rather than leaving here, so postInvoke below
      // still runs.
      bean.cleanWFOnlineUserInvalidate();
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Since there is no result, a return from this call without an exception is the only sign of
      // success the caller receives.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.cleanWFOnlineUserInvalidate():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards four string identifiers to the bean's completeWork_force and returns its int result.
   * Because the result is a primitive, there is no null case.
   */
  public int completeWork_force(String workId, String userId, String tableId, String recordId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_completeWork_force_SSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Argument order in the array is workId, userId, tableId, recordId, matching the parameter
      // list position by position, four entries in all.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workId, userId, tableId, recordId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // result starts at 0 rather than null. If the bean throws and postInvoke returns without
    // throwing, the caller receives 0.
    int result = 0; int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      // The primitive int returned by the bean is stored as is. No boxing is involved on this
      // path.
      result = bean.completeWork_force(workId, userId, tableId, recordId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Runs after the state restore, with the throwable from completeWork_force or null.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.completeWork_force():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returns either the bean's value or the initial 0, as described above.
    return result;
  }
  /**
   * Passes one relation id to the bean's delRelationProcess. Nothing is returned, so success is
   * signalled only by the absence of an exception.
   */
  public void delRelationProcess(String relationId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_delRelationProcess_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The single relationId becomes a one-element array for the handler in the fallback.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { relationId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // Marks the bean with state 128 only around delRelationProcess.
      bean.__WL_setMethodState(128);

      bean.delRelationProcess(relationId);
    } catch (Throwable t) {
      // Captured rather than rethrown, so the container's post-call step is not skipped when
      // deletion fails.
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Completes the invocation for delRelationProcess. Its exceptions are the ones the caller
      // will see.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.delRelationProcess():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards a parameter map to the bean's delWFOnlineUser without returning anything, using the
   * same invocation steps as the other void methods.
   */
  public void delWFOnlineUser(Map params) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_delWFOnlineUser_java_util_Map;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // In the fallback, the map is the one entry of the handler's argument array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { params });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // Set just before the bean call and undone in the finally block below.
      bean.__WL_setMethodState(128);

      bean.delWFOnlineUser(params);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Puts back the state read before delWFOnlineUser ran.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Receives the outcome of delWFOnlineUser: null on a normal return, otherwise the captured
      // throwable.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.delWFOnlineUser():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Hands a WorkVO to the bean's deleteWork and returns its Boolean. Because the result is a
   * wrapper type, it can be null as well as true or false.
   */
  public Boolean deleteWork(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_deleteWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The WorkVO itself, not its fields, is the single entry in the handler's argument array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Remains null unless deleteWork returns normally.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.deleteWork(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the earlier method state whether or not deleteWork succeeded.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step. It runs after the state restore and before the result is returned.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.deleteWork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // The caller gets exactly what deleteWork produced, or null on the path where the call threw
    // and postInvoke did not.
    return result;
  }
  /**
   * Forwards a WorkVO to the bean's endWork and returns its Boolean through the same sequence as
   * deleteWork, but with the endWork descriptor.
   */
  public Boolean endWork(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // Descriptor specific to endWork. deleteWork takes the same parameter type but has its own
    // field.
    MethodDescriptor descriptor = home.md_eo_endWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      // Retry carrying the WorkVO as the only argument.
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until endWork returns a value.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      // The bean's state reads 128 during this call.
      result = bean.endWork(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for endWork, given the captured throwable or null.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.endWork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Passed back after postInvoke completes.
    return result;
  }
  /**
   * Forwards three ids to the bean's getAllDealWithLog and returns its List. The parameter order
   * here is tableId, recordId, processId, which differs from getAllRelationProcess, so callers
   * must follow each signature exactly.
   */
  public List getAllDealWithLog(String tableId, String recordId, String processId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getAllDealWithLog_SSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Handler arguments follow the method's order: tableId first, processId last, three entries.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { tableId, recordId, processId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // List result, null until the bean call returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      // All three ids reach the bean in the same order they arrived.
      result = bean.getAllDealWithLog(tableId, recordId, processId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Completes the call. Any exception leaving here is either the EJBException as it is or
      // another Exception unchanged.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getAllDealWithLog():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returns the bean's list itself. It is not copied here.
    return result;
  }
  /**
   * Forwards a WorkVO and a status string to the bean's getAllDealwithUsersByStatus and returns
   * its List.
   */
  public List getAllDealwithUsersByStatus(WorkVO workVO, String status) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getAllDealwithUsersByStatus_com_cytenia_ezoffice_workflow_vo_WorkVOS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Two entries, workVO then status, mirror the parameter list.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO, status });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      // Both arguments are forwarded in parameter order.
      result = bean.getAllDealwithUsersByStatus(workVO, status);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Receives null or the captured throwable from getAllDealwithUsersByStatus.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getAllDealwithUsersByStatus():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returned after the post-call step.
    return result;
  }
  /**
   * Forwards a WorkVO to the bean's getAllPassRoundUsers and returns the List it builds.
   */
  public List getAllPassRoundUsers(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getAllPassRoundUsers_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // One-element argument array holding the WorkVO, built only in the fallback.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null unless getAllPassRoundUsers returns normally.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getAllPassRoundUsers(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the state recorded before the call.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step. An exception here replaces any return value.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getAllPassRoundUsers():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // The list from the bean, or null as explained at its declaration.
    return result;
  }
  /**
   * Forwards processId, tableId and recordId, in that order, to the bean's getAllRelationProcess
   * and returns its List. The order differs from getAllDealWithLog, which puts processId last.
   */
  public List getAllRelationProcess(String processId, String tableId, String recordId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getAllRelationProcess_SSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Three handler arguments, processId first.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean call returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      // State 128 is in effect while this runs.
      result = bean.getAllRelationProcess(processId, tableId, recordId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling for getAllRelationProcess.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getAllRelationProcess():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returned only once postInvoke has completed without throwing.
    return result;
  }
  /**
   * Forwards four strings, processId, tableId, recordId and userId, to the bean's
   * getAllRelationWork and returns its List.
   */
  public List getAllRelationWork(String processId, String tableId, String recordId, String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getAllRelationWork_SSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Four entries, in the same order as the parameters.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId, userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until getAllRelationWork returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getAllRelationWork(processId, tableId, recordId, userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the saved state even if the bean threw.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Passes on the outcome of getAllRelationWork.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getAllRelationWork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // List returned from the bean.
    return result;
  }
  /**
   * Forwards a process id to the bean's getAutoTranReturn and returns its Boolean, which may be
   * null.
   */
  public Boolean getAutoTranReturn(String processId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getAutoTranReturn_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Single-entry array with the processId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null unless getAutoTranReturn returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getAutoTranReturn(processId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the state read before the call.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step. What it throws is sorted below.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getAutoTranReturn():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returns the bean's Boolean unchanged.
    return result;
  }
  /**
   * Forwards tableId, recordId and activityId to the bean's getBackComment and returns its String.
   */
  public String getBackComment(String tableId, String recordId, String activityId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getBackComment_SSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Three arguments, in parameter order.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { tableId, recordId, activityId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns a string.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      // The bean runs with state 128.
      result = bean.getBackComment(tableId, recordId, activityId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling for getBackComment.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getBackComment():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // The string from the bean, or null on the path noted at its declaration.
    return result;
  }
  /**
   * Forwards five ids to the bean's getBackToPerson and returns the Map it produces.
   */
  public Map getBackToPerson(String processId, String tableId, String recordId, String activityId, String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getBackToPerson_SSSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Five entries: processId, tableId, recordId, activityId, userId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId, activityId, userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Map result, null until the bean returns.
    Map result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getBackToPerson(processId, tableId, recordId, activityId, userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the state whatever getBackToPerson did.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Receives the outcome of getBackToPerson.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getBackToPerson():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returned after postInvoke.
    return result;
  }
  /**
   * Takes the same five ids, in the same order, as getBackToPerson, but reaches the bean's
   * getCanBackActivityForFork through its own descriptor and returns a List.
   */
  public List getCanBackActivityForFork(String processId, String tableId, String recordId, String activityId, String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getCanBackActivityForFork_SSSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Same five-entry layout as getBackToPerson.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId, activityId, userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean call returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getCanBackActivityForFork(processId, tableId, recordId, activityId, userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Puts the earlier state back.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for getCanBackActivityForFork.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getCanBackActivityForFork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // List handed back to the caller.
    return result;
  }
  /**
   * Forwards eight strings to the bean's getCommentByCommField and returns its String. It has the
   * widest all-string signature in this class, so the argument order matters most here.
   */
  public String getCommentByCommField(String fieldName, String tableId, String recordId, String processId, String activityId, String userId, String orgId, String option) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getCommentByCommField_SSSSSSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Example: the handler array is fieldName, tableId, recordId, processId, activityId, userId,
      // orgId, option, eight entries matching the parameters one to one.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { fieldName, tableId, recordId, processId, activityId, userId, orgId, option });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      // All eight values reach the bean in the order received.
      result = bean.getCommentByCommField(fieldName, tableId, recordId, processId, activityId, userId, orgId, option);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling for getCommentByCommField.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getCommentByCommField():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // The bean's string, returned after postInvoke.
    return result;
  }
  /**
   * Forwards fieldName, tableId and recordId to the bean's getCommentUserAndDateByCommField and
   * returns the String array it yields.
   */
  public String[] getCommentUserAndDateByCommField(String fieldName, String tableId, String recordId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getCommentUserAndDateByCommField_SSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Three handler arguments.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { fieldName, tableId, recordId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Array result, null until the bean returns. The bean's array is returned as is.
    String[] result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getCommentUserAndDateByCommField(fieldName, tableId, recordId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the earlier state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for this lookup.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getCommentUserAndDateByCommField():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returned after the post-call step.
    return result;
  }
  /**
   * Forwards a work id to the bean's getCurTransactTypeByWorkId and returns its String.
   */
  public String getCurTransactTypeByWorkId(String workId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getCurTransactTypeByWorkId_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // One-element argument array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null unless the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getCurTransactTypeByWorkId(workId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the saved state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Completes the invocation.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getCurTransactTypeByWorkId():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // The string from the bean.
    return result;
  }
  /**
   * Forwards a work id to the bean's getDealTipsByWorkId and returns its String. Apart from the
   * descriptor and bean method, it is the same as getCurTransactTypeByWorkId.
   */
  public String getDealTipsByWorkId(String workId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // This method's own descriptor field, even though its signature matches
    // getCurTransactTypeByWorkId.
    MethodDescriptor descriptor = home.md_eo_getDealTipsByWorkId_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getDealTipsByWorkId(workId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getDealTipsByWorkId():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards processId, tableId, recordId and activityId to the bean's
   * getDealedActivityUserLeaderList and returns its List.
   */
  public List getDealedActivityUserLeaderList(String processId, String tableId, String recordId, String activityId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // Its signature matches getDealedActivityUserList, so the two methods are told apart only by
    // this descriptor field and the bean call below.
    MethodDescriptor descriptor = home.md_eo_getDealedActivityUserLeaderList_SSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Four arguments, in parameter order.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId, activityId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getDealedActivityUserLeaderList(processId, tableId, recordId, activityId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getDealedActivityUserLeaderList():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // Returned to the caller.
    return result;
  }
  /**
   * Same four ids as getDealedActivityUserLeaderList, but it calls the bean's
   * getDealedActivityUserList through its own descriptor.
   */
  public List getDealedActivityUserList(String processId, String tableId, String recordId, String activityId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getDealedActivityUserList_SSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Four-entry handler array, in the same order as the leader variant.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId, activityId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getDealedActivityUserList(processId, tableId, recordId, activityId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the earlier state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for this list.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getDealedActivityUserList():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a field id to the bean's getFieldInfoByFieldId and returns its String.
   */
  public String getFieldInfoByFieldId(String fieldId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getFieldInfoByFieldId_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Single-entry argument array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { fieldId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getFieldInfoByFieldId(fieldId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getFieldInfoByFieldId():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards processId, tableId and recordId to the bean's getFlowedActivity and returns its List.
   */
  public List getFlowedActivity(String processId, String tableId, String recordId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getFlowedActivity_SSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Three arguments, processId first.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getFlowedActivity(processId, tableId, recordId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Receives the outcome of getFlowedActivity.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getFlowedActivity():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a WorkVO to the bean's getFrontActivityOper and returns its List.
   */
  public List getFrontActivityOper(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getFrontActivityOper_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The WorkVO is the lone handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getFrontActivityOper(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getFrontActivityOper():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a duty level and an org id to the bean's getLeaderByDutyLevelAndOrg and returns its
   * List.
   */
  public List getLeaderByDutyLevelAndOrg(String dutyLevel, String orgId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getLeaderByDutyLevelAndOrg_SS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Two entries: dutyLevel, then orgId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { dutyLevel, orgId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getLeaderByDutyLevelAndOrg(dutyLevel, orgId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the earlier state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getLeaderByDutyLevelAndOrg():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards five strings to the bean's getModiCommentByCommField and returns a String array.
   */
  public String[] getModiCommentByCommField(String fieldName, String tableId, String recordId, String activityId, String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getModiCommentByCommField_SSSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Five entries: fieldName, tableId, recordId, activityId, userId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { fieldName, tableId, recordId, activityId, userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String[] result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getModiCommentByCommField(fieldName, tableId, recordId, activityId, userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for this lookup.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getModiCommentByCommField():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards an accounts string to the bean's getOnlineUserByUserAccounts and returns its Boolean.
   */
  public Boolean getOnlineUserByUserAccounts(String userAccounts) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getOnlineUserByUserAccounts_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // One-element argument array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { userAccounts });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getOnlineUserByUserAccounts(userAccounts);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      // Restores the state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getOnlineUserByUserAccounts():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Calls the bean's getPressDealList with no arguments and returns its List.
   */
  public List getPressDealList() throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getPressDealList;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // No parameters, so the fallback handler gets an empty Object array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[0]);
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getPressDealList();
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getPressDealList():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a process id to the bean's getProcessCanPrint and returns its Boolean.
   */
  public Boolean getProcessCanPrint(String processId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getProcessCanPrint_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Single-entry array with processId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getProcessCanPrint(processId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getProcessCanPrint():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards processId, tableId and recordId to the bean's getReceiveActivityList and returns its
   * List.
   */
  public List getReceiveActivityList(String processId, String tableId, String recordId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getReceiveActivityList_SSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Three arguments, in parameter order.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getReceiveActivityList(processId, tableId, recordId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getReceiveActivityList():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards four ids to the bean's getSaveFirstWorkUrl and returns its String.
   */
  public String getSaveFirstWorkUrl(String processId, String tableId, String recordId, String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getSaveFirstWorkUrl_SSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Four entries: processId, tableId, recordId, userId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { processId, tableId, recordId, userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getSaveFirstWorkUrl(processId, tableId, recordId, userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getSaveFirstWorkUrl():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Calls the bean's getTableId2 with no arguments and returns its String.
   */
  public String getTableId2() throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getTableId2;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Empty argument array, as for the other methods without parameters.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[0]);
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getTableId2();
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getTableId2():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a user id to the bean's getUserBrowseRangeId and returns its String.
   */
  public String getUserBrowseRangeId(String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getUserBrowseRangeId_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Single-entry array with userId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getUserBrowseRangeId(userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getUserBrowseRangeId():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a user id to the bean's getUserOrgId and returns its String.
   */
  public String getUserOrgId(String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // Descriptor for getUserOrgId. getUserSideLineOrgId has the same signature but a separate
    // field.
    MethodDescriptor descriptor = home.md_eo_getUserOrgId_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getUserOrgId(userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getUserOrgId():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a user id to the bean's getUserSideLineOrgId and returns its String.
   */
  public String getUserSideLineOrgId(String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getUserSideLineOrgId_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Single-entry argument array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getUserSideLineOrgId(userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getUserSideLineOrgId():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a parameter map to the bean's getWFOnlineUser and returns the String array it yields.
   */
  public String[] getWFOnlineUser(Map params) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getWFOnlineUser_java_util_Map;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The map is the only handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { params });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String[] result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getWFOnlineUser(params);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getWFOnlineUser():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards tableId, recordId and processId to the bean's getWorkAccessory and returns its List.
   * Like getAllDealWithLog, it puts processId last.
   */
  public List getWorkAccessory(String tableId, String recordId, String processId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getWorkAccessory_SSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Three arguments, tableId first.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { tableId, recordId, processId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    List result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getWorkAccessory(tableId, recordId, processId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getWorkAccessory():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a work id to the bean's getWorkInfoByWorkId and returns the Boolean it gives back.
   */
  public Boolean getWorkInfoByWorkId(String workId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getWorkInfoByWorkId_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Single-entry array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getWorkInfoByWorkId(workId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getWorkInfoByWorkId():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards five ids to the bean's getWorkViewedDate and returns its String.
   */
  public String getWorkViewedDate(String workId, String userId, String tableId, String recordId, String activityId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_getWorkViewedDate_SSSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Five entries: workId, userId, tableId, recordId, activityId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workId, userId, tableId, recordId, activityId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.getWorkViewedDate(workId, userId, tableId, recordId, activityId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.getWorkViewedDate():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a WorkVO to the bean's hasMoreDealFile and returns its Boolean.
   */
  public Boolean hasMoreDealFile(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_hasMoreDealFile_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The WorkVO is the single handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.hasMoreDealFile(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.hasMoreDealFile():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a parameter map to the bean's insertPassroundDealWith and returns its Integer.
   */
  public Integer insertPassroundDealWith(Map params) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_insertPassroundDealWith_java_util_Map;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The map is the only entry in the handler's array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { params });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Integer result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.insertPassroundDealWith(params);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.insertPassroundDealWith():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards a String array to the bean's judgeButtonType and returns its String.
   */
  public String judgeButtonType(String[] buttons) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_judgeButtonType_AS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The array is wrapped as one element, so the handler sees one argument no matter how long
      // the array is. Example: three button strings give an Object array of length 1 whose entry
      // is the three-element String array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { buttons });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.judgeButtonType(buttons);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.judgeButtonType():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards one account string to the bean's logoutWFOnlineUser. Nothing is returned, so only an
   * exception reports failure.
   */
  public void logoutWFOnlineUser(String userAccount) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_logoutWFOnlineUser_S;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Single-entry argument array.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { userAccount });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // State 128 is set around the logout call only.
      bean.__WL_setMethodState(128);

      bean.logoutWFOnlineUser(userAccount);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.logoutWFOnlineUser():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Deserialization hook. It throws on every call, so a serialized form can never be read back
   * into a live instance of this class.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    throw new EJBException(
      "Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }
  /**
   * Forwards a WorkVO to the bean's receiveWork and returns its Boolean.
   */
  public Boolean receiveWork(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_receiveWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The WorkVO is the single handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.receiveWork(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.receiveWork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Removal does not take the preInvoke, state and postInvoke path. It looks up its own descriptor
   * and lets the superclass handle it, and RemoveException is the only checked exception it
   * declares.
   */
  public void remove() throws RemoveException {
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_remove;

    // Delegates with the remove descriptor. Whatever the superclass throws passes straight to the
    // caller.
    super.remove(descriptor);
  }
  /**
   * Forwards six strings to the bean's saveRelationProcess and returns nothing.
   */
  public void saveRelationProcess(String relationProcessId, String relationName, String processId, String tableId, String recordId, String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_saveRelationProcess_SSSSSS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Six entries: relationProcessId, relationName, processId, tableId, recordId, userId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { relationProcessId, relationName, processId, tableId, recordId, userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // The state is set for this save only and restored in the finally block.
      bean.__WL_setMethodState(128);

      bean.saveRelationProcess(relationProcessId, relationName, processId, tableId, recordId, userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling. A return without an exception is the only success signal.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.saveRelationProcess():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards seven strings and two String arrays to the bean's saveWorkAccessory and returns
   * nothing.
   */
  public void saveWorkAccessory(String tableId, String recordId, String processId, String activityId, String userId, String workId, String accessoryType, String[] fileNames, String[] saveNames) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_saveWorkAccessory_SSSSSSSASAS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The handler array always has nine entries. fileNames and saveNames each occupy one slot,
      // so saving five files still gives nine arguments, not seventeen.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { tableId, recordId, processId, activityId, userId, workId, accessoryType, fileNames, saveNames });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // The state is set around the save and restored afterwards.
      bean.__WL_setMethodState(128);

      bean.saveWorkAccessory(tableId, recordId, processId, activityId, userId, workId, accessoryType, fileNames, saveNames);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for saveWorkAccessory.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.saveWorkAccessory():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards a WorkLogVO to the bean's setDealWithLog and returns nothing.
   */
  public void setDealWithLog(WorkLogVO workLogVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_setDealWithLog_com_cytenia_ezoffice_workflow_vo_WorkLogVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The WorkLogVO is the lone handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workLogVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // State 128 is in effect only during the bean call.
      bean.__WL_setMethodState(128);

      bean.setDealWithLog(workLogVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.setDealWithLog():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards a parameter map to the bean's setWFOnlineUser and returns nothing.
   */
  public void setWFOnlineUser(Map params) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_setWFOnlineUser_java_util_Map;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The map is the single handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { params });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // Set just before the bean call.
      bean.__WL_setMethodState(128);

      bean.setWFOnlineUser(params);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.setWFOnlineUser():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards a work id and a user id to the bean's setWorkTask and returns nothing.
   */
  public void setWorkTask(String workId, String userId) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_setWorkTask_SS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Two entries: workId, then userId.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workId, userId });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // The state is set around setWorkTask.
      bean.__WL_setMethodState(128);

      bean.setWorkTask(workId, userId);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.setWorkTask():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards a work id and a WorkLogVO to the bean's setWorkViewedDate and returns nothing.
   */
  public void setWorkViewedDate(String workId, WorkLogVO workLogVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // This method's descriptor field, used both for preInvoke and for the fallback handler.
    MethodDescriptor descriptor = home.md_eo_setWorkViewedDate_Scom_whir_ezoffice_workflow_vo_WorkLogVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // Two entries: the workId string, then the WorkLogVO.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workId, workLogVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      bean.setWorkViewedDate(workId, workLogVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.setWorkViewedDate():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards a WorkVO to the bean's showUndoButton and returns its Boolean.
   */
  public Boolean showUndoButton(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_showUndoButton_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The WorkVO is the only handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.showUndoButton(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.showUndoButton():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Same signature as showUndoButton, but it calls the bean's showUndoButton_fork through its own
   * descriptor.
   */
  public Boolean showUndoButton_fork(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    // Separate descriptor field, so the two undo checks are described to preInvoke as different
    // methods.
    MethodDescriptor descriptor = home.md_eo_showUndoButton_fork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    Boolean result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.showUndoButton_fork(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.showUndoButton_fork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    return result;
  }
  /**
   * Forwards an array of work ids to the bean's tranAutoReturn and returns nothing.
   */
  public void tranAutoReturn(String[] workIds) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_tranAutoReturn_AS;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The whole array becomes one handler argument, as in judgeButtonType.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workIds });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      // State 128 is set around tranAutoReturn.
      bean.__WL_setMethodState(128);

      bean.tranAutoReturn(workIds);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call handling.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.tranAutoReturn():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
  }
  /**
   * Forwards a WorkVO to the bean's undoWork and returns the String it yields.
   */
  public String undoWork(WorkVO workVO) throws Exception {
    Throwable thrown = null;
    WorkFlowButtonEJB_f6nm1c_LocalHomeImpl home = (WorkFlowButtonEJB_f6nm1c_LocalHomeImpl)getEJBLocalHome();
    MethodDescriptor descriptor = home.md_eo_undoWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The WorkVO is the single handler argument.
      EJBContextHandler contextHandler = new EJBContextHandler(
        descriptor, 
        new Object[] { workVO });
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper
      .getBean();

    // Null until the bean returns.
    String result = null;
    int oldState = 0;
    oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);

      result = bean.undoWork(workVO);
    } catch (Throwable t) {
      thrown = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Post-call step for undoWork.
      super.postInvoke(wrapper, thrown);
    } catch (Exception e) {
      if ((e instanceof EJBException))
        throw ((EJBException)e);
      if ((e instanceof Exception))
        throw e;
      throw new EJBException(
        "Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBBean.undoWork():" + 
        PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), 
        e);
    }
    // The string from the bean, returned once postInvoke has completed.
    return result;
  }
  /**
   * Serialization hook. It throws before anything is written, so serializing this object stops
   * with an EJBException even though the class implements Serializable.
   */
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    throw new EJBException(
      "Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }
}
