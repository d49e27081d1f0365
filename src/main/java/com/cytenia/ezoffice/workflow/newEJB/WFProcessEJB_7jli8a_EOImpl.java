/*
 * Forwards calls on the WFProcessEJB methods to a bean instance supplied by the container, and
 * ends the bean's lifecycle through remove. Each business method reads its own MethodDescriptor
 * from the home object and calls preInvoke to get an InvocationWrapper. It takes the bean from
 * that wrapper and runs the matching bean method with the bean's method state set to 128, then
 * restores the earlier state. Any throwable caught from the bean is then passed to postInvoke. The
 * order is fixed in every method: preInvoke before getBean, the state restore before postInvoke,
 * and the result returned only after postInvoke completes.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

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

// EJB object that forwards each remote call to a stateless bean instance
public final class WFProcessEJB_7jli8a_EOImpl extends StatelessEJBObject
  implements WFProcessEJB, PlatformConstants
{
  /**
   * Forwards addProcess with its process object, string and string array to the bean and returns
   * the Boolean the bean produced. Arguments are passed through as given, with no null or content
   * checks here, so any validation belongs to the bean or the container.
   */
  public Boolean addProcess(WFWorkFlowProcessPO processPO, String text, String[] values)
    throws Exception, RemoteException
  {
    // Holds whatever the bean call throws so it can be handed to postInvoke after the bean's
    // method state is restored. It stays null when the call completes normally.
    Throwable thrown = null;
    // The descriptor is read from the home object on every call rather than kept here. The cast
    // assumes getEJBHome returns the paired home class; otherwise a ClassCastException is raised
    // before any container work starts.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_addProcess_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSAS;

    InvocationWrapper wrapper = null;
    try {
      // The first attempt passes the shared dummy context handler, which carries no call
      // arguments.
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // When the container signals that it needs the real call context, preInvoke is repeated with
      // a handler holding the descriptor and the three arguments in declared order, so the
      // argument array is built only on this path. Any other error from either attempt escapes
      // before a bean is touched.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { processPO, text, values }));
    }

    // The bean instance comes from the wrapper that preInvoke returned, so this step must follow a
    // successful preInvoke.
    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Boolean result = null;
    // Saved so the bean's method state can be put back exactly as it was found, whatever value it
    // held before this call.
    int oldState = bean.__WL_getMethodState();
    try {
      // The bean carries state 128 only for the span of the business call.
      bean.__WL_setMethodState(128);
      // If the bean method throws, result keeps its initial null.
      result = bean.addProcess(processPO, text, values);
    } catch (Throwable caught) {
      // Catching Throwable rather than Exception means errors raised by the bean are also held
      // here and reach postInvoke instead of skipping it.
      thrown = caught;
    } finally {
      // Runs on success and on failure alike, so the bean never leaves this method still in state
      // 128. It runs before postInvoke, so the container sees the restored state.
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Hands the container the wrapper and the captured throwable, or null on success. The method
      // goes on to return result only when this returns normally.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      // A RemoteException from postInvoke reaches the caller with its own type, and any other
      // Exception is rethrown as is by the next check. Errors from postInvoke are not caught here
      // at all.
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.addProcess():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // This is null when the bean returned null. It is also null when the bean threw but postInvoke
    // finished without throwing.
    return result;
  }

  /**
   * Forwards addProcess_more with six arguments (the process object, a string, two string arrays
   * and two lists) and returns the bean's Boolean. The call path matches addProcess and differs
   * only in the descriptor and the argument count.
   */
  public Boolean addProcess_more(WFWorkFlowProcessPO processPO, String text, String[] values1, String[] values2, List list1, List list2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Each forwarding method reads its own descriptor field. This one is keyed to the six-argument
    // signature: object, string, two string arrays, two lists.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_addProcess_more_com_cytenia_ezoffice_workflow_po_WFWorkFlowProcessPOSASASjava_util_Listjava_util_List;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler receives all six arguments in declared order (values1 before values2,
      // list1 before list2), so the context the container sees lines up with the parameter
      // positions.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { processPO, text, values1, values2, list1, list2 }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Boolean result = null;
    // Read before the state is changed, so the value put back in the finally block is the one
    // present on entry.
    int oldState = bean.__WL_getMethodState();
    try {
      // Set only after the previous state was captured, so each call can restore exactly what it
      // found.
      bean.__WL_setMethodState(128);
      result = bean.addProcess_more(processPO, text, values1, values2, list1, list2);
    } catch (Throwable caught) {
      // Held rather than rethrown at once, because the state restore and postInvoke must both run
      // first.
      thrown = caught;
    } finally {
      // Restoring in finally keeps the state correct even when the bean throws an Error.
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Receives null when addProcess_more completed, or otherwise the throwable caught above.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.addProcess_more():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // The Boolean is passed back unchanged, including a null from the bean.
    return result;
  }

  /**
   * Forwards copyProcess for one process id and returns the bean's Boolean, using the same
   * preInvoke, state, call, restore and postInvoke sequence as the other business methods.
   */
  public Boolean copyProcess(String processId)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor keyed to the single-string signature of copyProcess.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_copyProcess_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // With one parameter, the retry handler carries a one-element array holding processId. That
      // value may be null, since nothing here checks it.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { processId }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Boolean result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean's copyProcess runs while the state is 128. A failure leaves result null and is
      // captured for postInvoke.
      result = bean.copyProcess(processId);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // The captured throwable, if any, reaches the container here, and only after the bean's
      // state has been restored.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.copyProcess():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned only after postInvoke has completed without throwing.
    return result;
  }

  /**
   * Forwards getAllDossProc with a single string and returns the List the bean built, following
   * the shared call sequence.
   */
  public List getAllDossProc(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The descriptor name records the one-string parameter list, which separates it from the
    // multi-argument query methods further down.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getAllDossProc_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry path is taken only when the dummy handler is rejected. It then wraps value in a
      // one-element array.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The List reference the bean returns is kept as is, and no size or null check is made here.
      result = bean.getAllDossProc(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Runs whether or not getAllDossProc threw, because the throwable is held in a local rather
      // than propagated.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getAllDossProc():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // An empty list from the bean stays empty, and null stays null.
    return result;
  }

  /**
   * Forwards getAllProcess with one string and returns the bean's List.
   */
  public List getAllProcess(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Reads the descriptor for getAllProcess taking one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getAllProcess_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Same retry rule as the other single-argument methods: the real handler is built only after
      // NeedRealContextHandlerError.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean call runs between the state set and the state restore.
      result = bean.getAllProcess(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Any exception postInvoke raises for this call goes through the type checks below. An Error
      // passes straight out.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getAllProcess():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned exactly as produced by getAllProcess once postInvoke accepted the call.
    return result;
  }

  /**
   * Forwards getAttributeRealteList with one string and returns the List from the bean. The member
   * name is used here as it stands on the bean.
   */
  public List getAttributeRealteList(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getAttributeRealteList with a single string parameter.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getAttributeRealteList_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The one argument is packed for the container only on the retry path.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // A throwable from this call leaves result null and is held for postInvoke.
      result = bean.getAttributeRealteList(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      // Restores the method state read on entry before the container's post-call step runs.
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getAttributeRealteList():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke completes.
    return result;
  }

  /**
   * Forwards getCanCancel with one string and returns an Integer rather than a primitive, so a
   * null from the bean reaches the caller as null.
   */
  public Integer getCanCancel(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getCanCancel with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getCanCancel_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler holds the single string argument.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Integer result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The Integer from the bean is kept without unboxing, so no NullPointerException can arise
      // at this point.
      result = bean.getCanCancel(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call processing by the container, given the wrapper and any caught throwable.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getCanCancel():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned unchanged, possibly null.
    return result;
  }

  /**
   * Forwards getCommentNotNull with one string and returns the String the bean produced.
   */
  public String getCommentNotNull(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getCommentNotNull with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getCommentNotNull_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Packs the single argument only on the retry path.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // No check is made here that the bean's return value is non-null; result is returned as the
      // bean produced it.
      result = bean.getCommentNotNull(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Runs after the state restore, as in every business method.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getCommentNotNull():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // This is null if the bean returned null, or if the bean threw and postInvoke finished
    // normally.
    return result;
  }

  /**
   * Forwards getDataBySQL, passing the sql string to the bean unchanged, and returns the bean's
   * List.
   */
  public List getDataBySQL(String sql)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getDataBySQL with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getDataBySQL_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The sql text is the only element of the retry handler's argument array.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { sql }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The string is handed over exactly as received. No trimming, escaping or null check happens
      // in this method.
      result = bean.getDataBySQL(sql);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Receives the bean's throwable, for example a failure raised while the bean handles the
      // sql, after the state has been restored.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getDataBySQL():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as produced by the bean once postInvoke completes.
    return result;
  }

  /**
   * Forwards getFieldRelateValueForForm with a string and a Map and returns the bean's List. The
   * Map reference is passed through, not rebuilt.
   */
  public List getFieldRelateValueForForm(String value, Map values)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The descriptor name records the string-then-Map parameter list.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getFieldRelateValueForForm_Sjava_util_Map;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler holds value first and the Map second, matching the parameter order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value, values }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Both arguments go to the bean as given.
      result = bean.getFieldRelateValueForForm(value, values);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for this two-argument method, run once the bean's state is back.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getFieldRelateValueForForm():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke completes normally.
    return result;
  }

  /**
   * Forwards getFiledRealteList with one string and returns the bean's List. The member name is
   * used as it stands on the bean.
   */
  public List getFiledRealteList(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getFiledRealteList with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getFiledRealteList_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry path wraps the single argument.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean method runs under state 128. A failure here is captured, not rethrown yet.
      result = bean.getFiledRealteList(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Hands the outcome of getFiledRealteList to the container.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getFiledRealteList():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as received.
    return result;
  }

  /**
   * Forwards getFirstActivity for a process id and returns the ActivityVO the bean built, or null.
   */
  public ActivityVO getFirstActivity(String processId)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getFirstActivity with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getFirstActivity_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // processId is the only entry in the retry handler's array.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { processId }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    ActivityVO result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The ActivityVO reference from the bean is kept without inspection.
      result = bean.getFirstActivity(processId);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Runs with the wrapper from preInvoke, pairing each preInvoke with exactly one postInvoke
      // on this path.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getFirstActivity():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned only if postInvoke did not throw.
    return result;
  }

  /**
   * Forwards getHiddenFieldList with one string and returns the bean's List.
   */
  public List getHiddenFieldList(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getHiddenFieldList with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getHiddenFieldList_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Retry with the real handler carrying the one argument.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // result stays null if this call throws.
      result = bean.getHiddenFieldList(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step, given the throwable from getHiddenFieldList if there was one.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getHiddenFieldList():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned unchanged.
    return result;
  }

  /**
   * Forwards getIsDossier with one string and returns the bean's Integer, which stays boxed so
   * null survives.
   */
  public Integer getIsDossier(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getIsDossier with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getIsDossier_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Single-argument retry handler.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Integer result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The Integer is stored without unboxing.
      result = bean.getIsDossier(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // The container's post-call step sees the restored state and any captured throwable.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getIsDossier():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as is, possibly null.
    return result;
  }

  /**
   * Forwards getMyCommonFlowPO with one string and returns the bean's List.
   */
  public List getMyCommonFlowPO(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getMyCommonFlowPO with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getMyCommonFlowPO_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Retry with the one argument packed.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Executed while the bean is in state 128.
      result = bean.getMyCommonFlowPO(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for getMyCommonFlowPO.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getMyCommonFlowPO():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke.
    return result;
  }

  /**
   * One of two getNoWriteField overloads. This one takes a single string and returns a List, and
   * it is told apart from the two-string overload by its descriptor field.
   */
  public List getNoWriteField(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The _S descriptor selects the one-string overload. Reading the _SS field here would tie this
    // call to the other signature.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getNoWriteField_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry array has one element, unlike the two-element array of the other overload.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Java overload resolution picks the bean's one-string getNoWriteField, which returns a
      // List.
      result = bean.getNoWriteField(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for the one-string overload.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getNoWriteField():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returns the List from the bean.
    return result;
  }

  /**
   * The two-string getNoWriteField overload returns a String instead of a List, and it goes
   * through its own descriptor.
   */
  public String getNoWriteField(String first, String second)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The _SS descriptor marks the two-string signature and keeps this overload apart from the one
    // above.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getNoWriteField_SS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler holds first and second in that order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Resolves to the bean's two-string overload.
      result = bean.getNoWriteField(first, second);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step, given any throwable from the two-string call.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getNoWriteField():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returns the String from the bean, possibly null.
    return result;
  }

  /**
   * Forwards getProcInfo with one string and returns the bean's List.
   */
  public List getProcInfo(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getProcInfo with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getProcInfo_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Single-argument retry handler.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Runs under state 128, and any failure is held for postInvoke.
      result = bean.getProcInfo(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for getProcInfo.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getProcInfo():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as produced.
    return result;
  }

  /**
   * Forwards getProcWhereSql with three strings and returns the String the bean built from them.
   */
  public String getProcWhereSql(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The SSS suffix records the three-string parameter list.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getProcWhereSql_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The three arguments are packed in declared order for the retry handler.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // All three strings reach the bean unchanged and in the same positions.
      result = bean.getProcWhereSql(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step once the state has been restored.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getProcWhereSql():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke completes.
    return result;
  }

  /**
   * Forwards getProcessSetupInfo for a process id and returns the Object array the bean produced.
   */
  public Object[] getProcessSetupInfo(String processId)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getProcessSetupInfo with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getProcessSetupInfo_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // processId is the single retry argument.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { processId }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Object[] result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The array reference is kept as returned by the bean. Its length and element types are set
      // by the bean, not checked here.
      result = bean.getProcessSetupInfo(processId);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for getProcessSetupInfo.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getProcessSetupInfo():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returns the array, or null when the bean call failed or returned null.
    return result;
  }

  /**
   * Forwards getRemindField with one string and returns the bean's String.
   */
  public String getRemindField(String value)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for getRemindField with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getRemindField_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler carries the single argument.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean call, bracketed by the state set and the state restore.
      result = bean.getRemindField(value);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step given the captured outcome.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getRemindField():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as produced.
    return result;
  }

  /**
   * Forwards getUserDossOperProc with three strings and returns the bean's List.
   */
  public List getUserDossOperProc(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Three-string descriptor for getUserDossOperProc.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserDossOperProc_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry array keeps first, second and third in parameter order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The arguments pass to the bean positionally. Swapping them here would change what the bean
      // receives without any compile error, since all three are strings.
      result = bean.getUserDossOperProc(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for getUserDossOperProc.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserDossOperProc():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke.
    return result;
  }

  /**
   * Forwards getUserDossProc with three strings and returns the bean's List.
   */
  public List getUserDossProc(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Three-string descriptor for getUserDossProc.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserDossProc_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Retry with the three arguments in order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The three strings pass positionally to the bean.
      result = bean.getUserDossProc(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step with any captured throwable.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserDossProc():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as produced.
    return result;
  }

  /**
   * Forwards getUserDossViewOperAdminProc with three strings and returns the bean's List.
   */
  public List getUserDossViewOperAdminProc(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Three-string descriptor for getUserDossViewOperAdminProc.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserDossViewOperAdminProc_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler holds the three arguments.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean call runs under state 128.
      result = bean.getUserDossViewOperAdminProc(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for this method.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserDossViewOperAdminProc():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke completes.
    return result;
  }

  /**
   * Forwards getUserProcess with three strings and returns the bean's List. The variants that
   * follow share this shape and differ only in the bean method and descriptor.
   */
  public List getUserProcess(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Three-string descriptor for getUserProcess.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserProcess_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The three arguments are packed in order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean's getUserProcess receives the strings positionally.
      result = bean.getUserProcess(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned unchanged.
    return result;
  }

  /**
   * Forwards getUserProcess_byModuleIds with three strings and returns the bean's List.
   */
  public List getUserProcess_byModuleIds(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for the three-string getUserProcess_byModuleIds.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserProcess_byModuleIds_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler holds the three arguments.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Runs under state 128 and is captured on failure.
      result = bean.getUserProcess_byModuleIds(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for getUserProcess_byModuleIds.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_byModuleIds():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke.
    return result;
  }

  /**
   * Forwards getUserProcess_channelFlow, the only method here taking four strings, and returns the
   * bean's List.
   */
  public List getUserProcess_channelFlow(String first, String second, String third, String fourth)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The SSSS suffix records the four-string parameter list.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserProcess_channelFlow_SSSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // All four arguments go into the retry handler's array, in declared order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third, fourth }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The four strings pass positionally to the bean.
      result = bean.getUserProcess_channelFlow(first, second, third, fourth);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for the four-argument call.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_channelFlow():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as produced.
    return result;
  }

  /**
   * Forwards getUserProcess_myCommonFlow with three strings and returns the bean's List.
   */
  public List getUserProcess_myCommonFlow(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Three-string descriptor for getUserProcess_myCommonFlow.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserProcess_myCommonFlow_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler carries the three arguments.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean call runs between the state set and the state restore.
      result = bean.getUserProcess_myCommonFlow(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_myCommonFlow():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke.
    return result;
  }

  /**
   * Forwards getUserProcess_myCommonFlow_byModuleIds with three strings and returns the bean's
   * List.
   */
  public List getUserProcess_myCommonFlow_byModuleIds(String first, String second, String third)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for the three-string getUserProcess_myCommonFlow_byModuleIds.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_getUserProcess_myCommonFlow_byModuleIds_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // Retry with the three arguments in order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second, third }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    List result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Runs under state 128.
      result = bean.getUserProcess_myCommonFlow_byModuleIds(first, second, third);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for this method.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.getUserProcess_myCommonFlow_byModuleIds():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned unchanged.
    return result;
  }

  /**
   * Forwards loadXmlByProcessId for a process id and returns the WFProcessDesignerPO the bean
   * loaded, or null.
   */
  public WFProcessDesignerPO loadXmlByProcessId(String processId)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for loadXmlByProcessId with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_loadXmlByProcessId_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // processId is the single retry argument.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { processId }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    WFProcessDesignerPO result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The designer object from the bean is kept as returned.
      result = bean.loadXmlByProcessId(processId);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for loadXmlByProcessId.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.loadXmlByProcessId():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke completes.
    return result;
  }

  /**
   * Unlike the business methods, remove does no preInvoke/postInvoke pairing here and never reads
   * or sets the bean's method state. It only hands its own descriptor to the superclass remove,
   * which declares RemoveException and RemoteException.
   */
  public void remove()
    throws RemoveException, RemoteException
  {
    // Fetched from the same home object as the business descriptors, but from the dedicated remove
    // field.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_remove;
    // Any exception from the superclass propagates directly, without the type checks the business
    // methods apply.
    super.remove(descriptor);
  }

  /**
   * Forwards removeProcess for one process id. There is no result, so the method completes
   * normally exactly when postInvoke does.
   */
  public void removeProcess(String processId)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Descriptor for removeProcess with one string.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_removeProcess_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler holds processId.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { processId }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    // The state is saved even though nothing is returned, because the restore in finally depends
    // on it.
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean's removeProcess runs under state 128, and any throwable is kept for postInvoke.
      bean.removeProcess(processId);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step. For this void method, a normal return here is the caller's only sign of
      // success.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.removeProcess():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }
  }

  /**
   * Forwards saveMyCommonPO with two strings and returns nothing, so success shows only as
   * postInvoke completing without an exception.
   */
  public void saveMyCommonPO(String first, String second)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // Two-string descriptor for saveMyCommonPO.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_saveMyCommonPO_SS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // first and second are packed in order for the retry handler.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Both strings pass positionally to the bean.
      bean.saveMyCommonPO(first, second);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step given the outcome of saveMyCommonPO.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.saveMyCommonPO():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }
  }

  /**
   * Forwards saveWorkflowXml with a designer object and returns the String the bean produced.
   */
  public String saveWorkflowXml(WFProcessDesignerPO designerPO)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The descriptor name records the single designer-object parameter.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_saveWorkflowXml_com_cytenia_ezoffice_workflow_po_WFProcessDesignerPO;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The designer object is the only entry in the retry handler's array.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { designerPO }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    String result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The designer object goes to the bean as given, and the bean's String reply is kept.
      result = bean.saveWorkflowXml(designerPO);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for saveWorkflowXml.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.saveWorkflowXml():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned after postInvoke completes, possibly null.
    return result;
  }

  /**
   * Forwards updateProcess with a string and two string arrays and returns the bean's Boolean.
   */
  public Boolean updateProcess(String value, String[] values1, String[] values2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The SASAS suffix records one string followed by two string arrays.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_updateProcess_SASAS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler receives value, values1 and values2 in that order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value, values1, values2 }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Boolean result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The arrays are passed by reference to the bean.
      result = bean.updateProcess(value, values1, values2);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for updateProcess.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.updateProcess():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned unchanged.
    return result;
  }

  /**
   * Forwards updateProcessSort with two boxed Long values and returns the bean's Boolean. The
   * Longs are not unboxed here, so nulls pass through to the bean.
   */
  public Boolean updateProcessSort(Long first, Long second)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The LL suffix records the two-Long signature.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_updateProcessSort_LL;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // The retry handler holds first and second in order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { first, second }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Boolean result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // Both Long values reach the bean positionally.
      result = bean.updateProcessSort(first, second);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for updateProcessSort.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.updateProcessSort():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned as produced.
    return result;
  }

  /**
   * Forwards updateProcess_more with a string, three string arrays and two lists, and returns the
   * bean's Boolean.
   */
  public Boolean updateProcess_more(String value, String[] values1, String[] values2, String[] values3, List list1, List list2)
    throws Exception, RemoteException
  {
    Throwable thrown = null;
    // The descriptor name records the six-argument signature: string, three string arrays, two
    // lists.
    MethodDescriptor descriptor = ((WFProcessEJB_7jli8a_HomeImpl)getEJBHome()).md_eo_updateProcess_more_SASASASjava_util_Listjava_util_List;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler) {
      // All six arguments enter the retry handler in declared order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { value, values1, values2, values3, list1, list2 }));
    }

    WFProcessEJB_7jli8a_Intf bean = (WFProcessEJB_7jli8a_Intf)wrapper.getBean();

    Boolean result = null;
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The six arguments reach the bean positionally, and a failure leaves result null.
      result = bean.updateProcess_more(value, values1, values2, values3, list1, list2);
    } catch (Throwable caught) {
      thrown = caught;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    try
    {
      // Post-call step for the last forwarding method, run after the bean's state is restored.
      super.postInvoke(wrapper, thrown);
    }
    catch (Exception exception)
    {
      if ((exception instanceof RemoteException)) {
        throw ((RemoteException)exception);
      }if ((exception instanceof Exception)) {
        throw exception;
      }throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBBean.updateProcess_more():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
    }

    // Returned only after postInvoke completes without throwing.
    return result;
  }
}
