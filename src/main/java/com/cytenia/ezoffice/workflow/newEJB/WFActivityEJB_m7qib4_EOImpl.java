/*
 * Forwards each remote call on the WFActivityEJB interface to a stateless bean instance, wrapped
 * in the container's invocation protocol. Every business method follows the same sequence: fetch
 * its MethodDescriptor from the home object, call preInvoke to get an InvocationWrapper and the
 * bean, run the bean method with the bean's method state set to 128, restore the saved state, then
 * pass any caught throwable to postInvoke. The call's arguments are copied into an Object array
 * for an EJBContextHandler only when preInvoke rejects the shared dummy handler. The no-argument
 * remove differs: it hands the whole call to the superclass.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;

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
 * Declares no fields of its own, so all per-call state lives in locals, the superclass and the
 * home object. Every descriptor used here is read from the home after a cast to
 * WFActivityEJB_m7qib4_HomeImpl, so this class works only with a home of that type; any other home
 * type fails with ClassCastException on the first call.
 */
public final class WFActivityEJB_m7qib4_EOImpl
    extends StatelessEJBObject implements WFActivityEJB, PlatformConstants {

  /**
   * Passes all eleven arguments to the bean unchanged and in declared order, and returns nothing.
   * Failures reach the caller only through postInvoke, never straight from the bean call.
   */
  public void addWithCondition(String[] argActivityId, String[] argActivityName, String[] argFrom, String[] argTo, String[] argSourceItem, String[] argTodoItem, String[] argOperation, String[] argOperator, String[] argOperationValue, String[] argExpressionType, String argTransitionId)
    throws Exception, RemoteException {

    // Each method reads its own descriptor field from the home. When adding or editing a method,
    // pair it with the field for that exact overload, because preInvoke and postInvoke act on
    // whatever descriptor they are given.
    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_addWithCondition_ASASASASASASASASASASS;

    InvocationWrapper wrapper;
    try {
        // Tries the shared DummyContextHandler.THE_ONE first, so the common path builds no
        // argument array.
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // This fallback runs only when preInvoke throws NeedRealContextHandlerError. The retry
        // gives the handler the descriptor plus an Object array of the arguments, in the same
        // order as the method's parameters; reordering them would mismatch what the descriptor
        // describes.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId, argActivityName, argFrom, argTo, argSourceItem, argTodoItem, argOperation, argOperator, argOperationValue, argExpressionType, argTransitionId}));
    }
    // The bean comes from the wrapper that preInvoke returned, so it is valid only between this
    // preInvoke and the matching postInvoke. The cast to WFActivityEJB_m7qib4_Intf exposes both
    // the business method and the __WL_ state accessors.
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    // Saves the bean's current method state before it is overwritten, so the finally block below
    // can put it back.
    int oldState = bean.__WL_getMethodState();

    try {
      // Sets the state to 128 inside the try block, so the finally block restores it even if
      // setting it throws.
      bean.__WL_setMethodState(128);
      bean.addWithCondition(argActivityId, argActivityName, argFrom, argTo, argSourceItem, argTodoItem, argOperation, argOperator, argOperationValue, argExpressionType, argTransitionId);

    } catch (Throwable t) {
      // Catches every Throwable, Errors included, and keeps it in th instead of rethrowing here.
      // This lets the state restore and postInvoke always run before anything leaves the method.
      th = t;
    } finally {
        // Restores the saved state before postInvoke runs, whether the bean call returned normally
        // or threw.
        bean.__WL_setMethodState(oldState);
    }

    try {
        // th is null when the bean call succeeded. Otherwise it holds what the bean threw, and
        // postInvoke decides what, if anything, the caller sees.
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        // A RemoteException from postInvoke is rethrown with its own static type, which matches
        // the method's declared throws clause.
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        // Any other Exception from postInvoke is rethrown unchanged, so the caller sees the same
        // exception object, not a wrapper.
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.addWithCondition():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Works like addWithCondition but with six arguments, and passes back the Long the bean returns.
   */
  public Long addWithoutCondition(String[] argActivityId, String[] argActivityName, String[] argFrom, String[] argTo, String[] argAssignedRole, String argTransitionId)
    throws Exception, RemoteException {

    // Starts as null so it is definitely assigned at the final return. If the bean throws and
    // postInvoke then completes without throwing, the caller receives this null.
    Long returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_addWithoutCondition_ASASASASASS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // For a call with six arguments the fallback array has six elements, argActivityId at
        // index 0 through argTransitionId at index 5.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId, argActivityName, argFrom, argTo, argAssignedRole, argTransitionId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // The bean's result is assigned only if the call returns normally; a thrown exception leaves
      // returnValue at null.
      returnValue = bean.addWithoutCondition(argActivityId, argActivityName, argFrom, argTo, argAssignedRole, argTransitionId);

    } catch (Throwable t) {
      th = t;
    } finally {
        // Runs before postInvoke, so the bean is back in its earlier state by the time the
        // container finishes the invocation.
        bean.__WL_setMethodState(oldState);
    }

    try {
        // Receives the wrapper from the matching preInvoke. Any path that skipped this call would
        // leave the invocation unfinished, which is why the bean call's own exceptions are caught
        // above.
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.addWithoutCondition():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    // Reached only when postInvoke returns normally.
    return returnValue;
    
  }

  /**
   * Forwards three strings and a WFTransitionRestrictionPO, in that order, and returns the bean's
   * Long. The PO object goes to the bean exactly as passed, including null.
   */
  public Long dealTransitionRestrictionPO(String argFlowId, String argTransitionId, String argRestrictions, WFTransitionRestrictionPO argRestrictionPO) 	
    throws Exception, RemoteException {

    Long returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_dealTransitionRestrictionPO_SSScom_whir_ezoffice_workflow_po_WFTransitionRestrictionPO;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // The WFTransitionRestrictionPO goes into the array as the fourth element, after the three
        // strings.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argFlowId, argTransitionId, argRestrictions, argRestrictionPO}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // A null argRestrictionPO is passed through without any check at this level.
      returnValue = bean.dealTransitionRestrictionPO(argFlowId, argTransitionId, argRestrictions, argRestrictionPO);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        // The method returns normally only if postInvoke does not throw, so a bean failure that
        // postInvoke turns into an exception skips the return.
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.dealTransitionRestrictionPO():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * Forwards a single flow id and returns the bean's List as received, which may be null.
   */
  public List getActivity(java.lang.String argFlowId)
    throws Exception, RemoteException {

    List returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_getActivity_S;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // With one argument the array is a single element, for example new Object[] {"7"} for
        // getActivity("7").
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argFlowId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // The List reference comes straight from the bean; this method neither copies it nor checks
      // it for null.
      returnValue = bean.getActivity(argFlowId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * Returns the bean's WFActivityPO for one activity id, or null if the bean threw and postInvoke
   * let the call complete.
   */
  public WFActivityPO getActivityInfo(java.lang.String argActivityId)
    throws Exception, RemoteException {

    WFActivityPO returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_getActivityInfo_S;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // Builds the one-element argument array only on the fallback path, so most calls allocate
        // nothing here.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // The bean's result is held in a local until postInvoke has run, and only then returned.
      returnValue = bean.getActivityInfo(argActivityId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getActivityInfo():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * Forwards argTo unchanged and returns the bean's List, using the same invoke sequence as
   * getActivity but with its own descriptor.
   */
  public List getFromActivity(String argTo)
    throws Exception, RemoteException {

    List returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_getFromActivity_S;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // The array holds argTo as its only element, which must match this method's one-parameter
        // descriptor.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argTo}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Assigned only on a normal return from the bean; otherwise returnValue keeps its initial
      // null.
      returnValue = bean.getFromActivity(argTo);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getFromActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * Forwards argFrom and returns the bean's List, following the same sequence as getFromActivity
   * with a different descriptor field.
   */
  public List getToActivity(String argFrom)
    throws Exception, RemoteException {

    List returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_getToActivity_S;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argFrom}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // The call runs with the state at 128, and the finally block below puts back whatever value
      // was read just before.
      returnValue = bean.getToActivity(argFrom);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getToActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * Forwards four strings in declared order and returns the bean's Boolean. That Boolean can be
   * null, so callers that unbox it must handle null.
   */
  public Boolean hasPrintRight(String argTo, String argFlowId, String strUserId, String strFlowState)
    throws Exception, RemoteException {

    Boolean returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_hasPrintRight_SSSS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // The two parameters named str... sit at array indexes 2 and 3, after argTo and argFlowId,
        // which matches the order passed to the bean.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argTo, argFlowId, strUserId, strFlowState}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // The boxed Boolean is returned unchanged; nothing here turns a null into false.
      returnValue = bean.hasPrintRight(argTo, argFlowId, strUserId, strFlowState);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.hasPrintRight():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * Forwards three strings and returns the bean's String as received.
   */
  public String judgeActivityName(String argFlowId, String argActivityId, String argActivityName)
    throws Exception, RemoteException {

    String returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_judgeActivityName_SSS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // The three arguments go into the array in the same order as the parameters: flow id,
        // activity id, activity name.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argFlowId, argActivityId, argActivityName}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Any exception from the bean is held until postInvoke, so the method state has already been
      // restored before the caller sees a failure.
      returnValue = bean.judgeActivityName(argFlowId, argActivityId, argActivityName);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.judgeActivityName():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * Forwards a transition id and returns the bean's List unchanged.
   */
  public List loadRestrictionByTranId(String argTransitionId)
    throws Exception, RemoteException {

    List returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_loadRestrictionByTranId_S;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // A one-element array holding argTransitionId, built only after the dummy handler is
        // refused.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argTransitionId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Runs between preInvoke and postInvoke, as every bean call in this class does.
      returnValue = bean.loadRestrictionByTranId(argTransitionId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.loadRestrictionByTranId():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * The EJBObject remove takes no business arguments and does not call the bean directly. It
   * passes its own descriptor, md_eo_remove, to the superclass's remove, which performs the whole
   * call.
   */
  public void remove()
    throws RemoveException, RemoteException {

    super.remove(((WFActivityEJB_m7qib4_HomeImpl)this.getEJBHome()).md_eo_remove);

  }

  /**
   * This overload is a business method that forwards one id to the bean. It uses a different
   * descriptor from the no-argument remove above, and the two must not be swapped.
   */
  public void remove(java.lang.String argActivityId)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_remove_S;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // Wraps the single activity id for the context handler only on the fallback path.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Calls the bean's one-argument remove, not the EJBObject remove, and follows the same state
      // save and restore as the other business methods.
      bean.remove(argActivityId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        // Success or failure of the bean's remove is settled here, since the exception caught
        // above is handed over and not rethrown directly.
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.remove():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * Forwards one flow id to the bean and returns nothing, using the same invoke sequence as
   * remove(String) with its own descriptor.
   */
  public void removeAll(String argFlowId)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_removeAll_S;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // The array holds argFlowId as its only element.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argFlowId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // The bean receives argFlowId exactly as given, including null.
      bean.removeAll(argFlowId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.removeAll():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * Forwards two Long ids and returns the bean's Long. Both arguments are boxed objects passed as
   * references, so null reaches the bean without being unboxed here.
   */
  public Long saveSingleTransition(Long argFromId, Long argToId)
    throws Exception, RemoteException {

    Long returnValue = null;


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_saveSingleTransition_LL;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // The array keeps the order argFromId then argToId, matching the order passed to the bean.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argFromId, argToId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Assigned only on a normal return from the bean, otherwise left at null.
      returnValue = bean.saveSingleTransition(argFromId, argToId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.saveSingleTransition():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    return returnValue;
    
  }

  /**
   * First of three setActivity overloads, taking seven parameters. Each overload reads its own
   * descriptor field, so a call is tracked under the descriptor for the exact overload the caller
   * chose.
   */
  public void setActivity(String[] argActivityId, String[] argActivityName, String[] argFrom, String[] argTo, String argFlowId, String[] argAssignedRole, String argTransitionId)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_setActivity_ASASASASSASS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // Seven elements in declared order; argFlowId sits at index 4, between the array
        // parameters argTo and argAssignedRole.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId, argActivityName, argFrom, argTo, argFlowId, argAssignedRole, argTransitionId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Chooses the bean's seven-parameter setActivity by its parameter list, so that overload
      // must exist on the bean's interface.
      bean.setActivity(argActivityId, argActivityName, argFrom, argTo, argFlowId, argAssignedRole, argTransitionId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * The ten-parameter overload adds argStartFlag, argFirstList and argSecondList after the seven
   * shared parameters, with its own descriptor.
   */
  public void setActivity(String[] argActivityId, String[] argActivityName, String[] argFrom, String[] argTo, String argFlowId, String[] argAssignedRole, String argTransitionId, String argStartFlag, String[] argFirstList, String[] argSecondList)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_setActivity_ASASASASSASSSASAS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // A ten-element array. The three extra arguments come last, at indexes 7 to 9, in the same
        // order they are passed to the bean.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId, argActivityName, argFrom, argTo, argFlowId, argAssignedRole, argTransitionId, argStartFlag, argFirstList, argSecondList}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Runs the bean's ten-parameter overload; the surrounding state handling is the same as in
      // the shorter overloads.
      bean.setActivity(argActivityId, argActivityName, argFrom, argTo, argFlowId, argAssignedRole, argTransitionId, argStartFlag, argFirstList, argSecondList);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * The eight-parameter overload adds only argStartFlag after the seven shared parameters, and
   * reads a descriptor separate from both other setActivity overloads.
   */
  public void setActivity(String[] argActivityId, String[] argActivityName, String[] argFrom, String[] argTo, String argFlowId, String[] argAssignedRole, String argTransitionId, String argStartFlag)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_setActivity_ASASASASSASSS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // Eight elements, with argStartFlag last at index 7.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId, argActivityName, argFrom, argTo, argFlowId, argAssignedRole, argTransitionId, argStartFlag}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Runs the bean's eight-parameter setActivity, chosen by its parameter list.
      bean.setActivity(argActivityId, argActivityName, argFrom, argTo, argFlowId, argAssignedRole, argTransitionId, argStartFlag);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * Forwards a flow id and an activity id, in that order, and returns nothing.
   */
  public void setStartActivity(String argFlowId, String argActivityId)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_setStartActivity_SS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // A two-element array with argFlowId first, matching the call below.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argFlowId, argActivityId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Changes made by the bean method are reported only through postInvoke; nothing here checks
      // the result.
      bean.setStartActivity(argFlowId, argActivityId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setStartActivity():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * Forwards twelve arguments: the ten arrays and transition id taken by addWithCondition, plus a
   * trailing argFlowId. It has its own descriptor, separate from the add variant.
   */
  public void updateWithCondition(String[] argActivityId, String[] argActivityName, String[] argFrom, String[] argTo, String[] argSourceItem, String[] argTodoItem, String[] argOperation, String[] argOperator, String[] argOperationValue, String[] argExpressionType, String argTransitionId, String argFlowId)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_updateWithCondition_ASASASASASASASASASASSS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // The twelve-element array ends with argTransitionId at index 10 and argFlowId at index
        // 11.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId, argActivityName, argFrom, argTo, argSourceItem, argTodoItem, argOperation, argOperator, argOperationValue, argExpressionType, argTransitionId, argFlowId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // The same save, set and restore of the method state surrounds this call as in
      // addWithCondition.
      bean.updateWithCondition(argActivityId, argActivityName, argFrom, argTo, argSourceItem, argTodoItem, argOperation, argOperator, argOperationValue, argExpressionType, argTransitionId, argFlowId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.updateWithCondition():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * Forwards the six arguments taken by addWithoutCondition plus argFlowId. Unlike the add variant
   * it returns nothing.
   */
  public void updateWithoutCondition(String[] argActivityId, String[] argActivityName, String[] argFrom, String[] argTo, String[] argAssignedRole, String argTransitionId, String argFlowId)
    throws Exception, RemoteException {


    MethodDescriptor md =
        ((WFActivityEJB_m7qib4_HomeImpl) this.getEJBHome()).md_eo_updateWithoutCondition_ASASASASASSS;

    InvocationWrapper wrapper;
    try {
        wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError e_context){
        // Seven elements, with argFlowId last at index 6.
        wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {argActivityId, argActivityName, argFrom, argTo, argAssignedRole, argTransitionId, argFlowId}));
    }
    WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf) wrapper.getBean();
    Throwable th = null;
    int oldState = bean.__WL_getMethodState();

    try {
      bean.__WL_setMethodState(128);
      // Any exception from this call is kept in th so that the restore and postInvoke below still
      // run.
      bean.updateWithoutCondition(argActivityId, argActivityName, argFrom, argTo, argAssignedRole, argTransitionId, argFlowId);

    } catch (Throwable t) {
      th = t;
    } finally {
        bean.__WL_setMethodState(oldState);
    }

    try {
        super.postInvoke(wrapper, th);
    } catch(Exception e) {
        if (e instanceof RemoteException) {
            throw (RemoteException) e;
        }
        if (e instanceof Exception) {
            throw e;
        }

        throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.updateWithoutCondition():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }

    
  }

  /**
   * Sets up only the superclass, since this class declares no fields to initialise.
   */
  public WFActivityEJB_m7qib4_EOImpl() {
    super();
  }
}
