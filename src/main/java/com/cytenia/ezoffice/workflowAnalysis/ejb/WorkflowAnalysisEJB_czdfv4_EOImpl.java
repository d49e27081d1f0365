/*
 * Routes calls on the WorkflowAnalysisEJB interface to a bean instance handed out by the WebLogic
 * EJB container. Each business method fetches its own MethodDescriptor from the home object and
 * opens the call with preInvoke. It then runs the matching bean method while the bean's method
 * state is temporarily 128, and closes the call with postInvoke, passing along anything the bean
 * threw. The home object and its descriptor fields are the only state the methods share; the bean
 * instance comes from the wrapper that preInvoke returns. remove skips the bean entirely and hands
 * its descriptor to the superclass.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * StatelessEJBObject supplies preInvoke, postInvoke, remove and getEJBHome; PlatformConstants
 * supplies the EOL separator placed between the message and the stack trace in the
 * UnexpectedException texts.
 */
public final class WorkflowAnalysisEJB_czdfv4_EOImpl
           extends StatelessEJBObject
           implements WorkflowAnalysisEJB, PlatformConstants
{


  // Implementation of the bean's "remote" methods.
  public java.lang.String getDealwithNumSum(java.lang.String arg1) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    // The home object must be a WorkflowAnalysisEJB_czdfv4_HomeImpl, or this cast throws
    // ClassCastException before any invocation is opened; the same descriptor goes to both
    // preInvoke attempts.
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getDealwithNumSum_S;
    try {
      // The first attempt passes the shared dummy handler, so no argument array is built in the
      // common case.
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // Reached only when the dummy handler is refused with NeedRealContextHandlerError; the
       // retry builds a real handler from the descriptor and the single argument, so preInvoke
       // runs at most twice here.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1}));
    }
    // The bean comes from the wrapper on each call rather than from a field. It must implement
    // WorkflowAnalysisEJB_czdfv4_Intf, which carries both the state accessors and the business
    // method.
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    // __result stays null and __ee stays null unless the bean call sets one of them; at most one
    // of the two is set per call.
    java.lang.String __result = null;
    __ee = null;
    // The old state is saved first so the finally block can put it back whatever the bean does;
    // without it the bean would be left at 128 after the call.
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getDealwithNumSum(arg1);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      // Restoring in finally means the state is back to its saved value both after a normal return
      // and after a throw.
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      // Reached after the bean call whether it returned or threw; postInvoke receives the bean's
      // throwable, or null on success.
      super.postInvoke(__wrap, __ee);
      // The result is returned only when postInvoke completes without throwing.
      return __result;
    } catch (Exception th) {
      // A RemoteException from postInvoke keeps its own type, so remote callers can still tell it
      // apart from application exceptions.
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getDealwithNumSum():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum, with five String arguments forwarded in order to the
   * bean's getOutTimeUserList.
   */
  public java.util.List getOutTimeUserList(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4, java.lang.String arg5) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getOutTimeUserList_SSSSS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // The real handler gets all five arguments in parameter order, arg1 at index 0 through arg5
       // at index 4.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3, arg4, arg5}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      // The List is returned as the bean built it; this method neither inspects nor changes it.
      __result = __bean.getOutTimeUserList(arg1, arg2, arg3, arg4, arg5);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getOutTimeUserList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum, forwarding four String arguments to the bean's
   * getOutTimeWorkflowList and returning its List.
   */
  public java.util.List getOutTimeWorkflowList(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getOutTimeWorkflowList_SSSS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // Four-slot argument array, matching the four parameters one for one.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3, arg4}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getOutTimeWorkflowList(arg1, arg2, arg3, arg4);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      // Runs before postInvoke, so the bean is back at its saved state by the time the container
      // closes the call.
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getOutTimeWorkflowList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum, but the bean returns a Map, which is passed back unchanged
   * once postInvoke succeeds.
   */
  public java.util.Map getWorkFlowFileInfo(java.lang.String arg1, java.lang.String arg2) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getWorkFlowFileInfo_SS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // Two-slot argument array holding arg1 and arg2.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.Map __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkFlowFileInfo(arg1, arg2);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      // If the bean threw and postInvoke still returns normally, the value returned here is the
      // initial null.
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getWorkFlowFileInfo():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum with two List arguments; the lists are handed to the bean
   * as received, and any change the bean makes to them is visible to this caller within the same
   * call.
   */
  public java.util.List getWorkflowClassDealwithNum(java.util.List arg1, java.util.List arg2) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getWorkflowClassDealwithNum_java_util_Listjava_util_List;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // The two lists go into the array by reference; no copy is made here.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkflowClassDealwithNum(arg1, arg2);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getWorkflowClassDealwithNum():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum, forwarding two String arguments to the bean's
   * getWorkflowClassList.
   */
  public java.util.List getWorkflowClassList(java.lang.String arg1, java.lang.String arg2) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getWorkflowClassList_SS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkflowClassList(arg1, arg2);
    } catch (Throwable th) {
        // Any throwable from getWorkflowClassList is held in __ee until postInvoke; the method
        // state is restored before postInvoke sees it.
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getWorkflowClassList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum, with mixed arguments, two Lists followed by a String, in
   * the order the bean method declares them.
   */
  public java.util.List getWorkflowDealwithNumList(java.util.List arg1, java.util.List arg2, java.lang.String arg3) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getWorkflowDealwithNumList_java_util_Listjava_util_ListS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // The array mirrors that order: List, List, then String.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkflowDealwithNumList(arg1, arg2, arg3);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getWorkflowDealwithNumList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum, forwarding three String arguments to the bean's
   * getWorkflowListByPackageId.
   */
  public java.util.List getWorkflowListByPackageId(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_getWorkflowListByPackageId_SSS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.getWorkflowListByPackageId(arg1, arg2, arg3);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      // The List comes back only after postInvoke completes without throwing.
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "getWorkflowListByPackageId():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Unlike the business methods, remove opens no invocation here and never touches the bean's
   * method state.
   */
  public void remove()
    throws javax.ejb.RemoveException, java.rmi.RemoteException
  {
    // Fetches the md_eo_remove descriptor from the same home object and lets
    // StatelessEJBObject.remove do the work; its RemoveException or RemoteException propagates
    // unchanged.
    super.remove( (( WorkflowAnalysisEJB_czdfv4_HomeImpl) super.getEJBHome()).md_eo_remove);
  }


  /**
   * The widest method: a List followed by six Strings, returning a Map built by the bean's
   * userDealwithTimeStatList.
   */
  public java.util.Map userDealwithTimeStatList(java.util.List arg1, java.lang.String arg2,
    java.lang.String arg3, java.lang.String arg4, java.lang.String arg5,
    java.lang.String arg6, java.lang.String arg7) throws Exception,
    java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_userDealwithTimeStatList_java_util_ListSSSSSS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // Seven-slot argument array, the List at index 0 and the six Strings at indexes 1 through
       // 6.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3, arg4, arg5, arg6, arg7}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.Map __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.userDealwithTimeStatList(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      // Restored even if the bean fails partway, so a failed call leaves the bean at its saved
      // state.
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "userDealwithTimeStatList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum with five String arguments, returning the List from the
   * bean's userDealwithTimeStatList_byProcessid.
   */
  public java.util.List userDealwithTimeStatList_byProcessid(java.lang.String arg1,
    java.lang.String arg2, java.lang.String arg3, java.lang.String arg4,
    java.lang.String arg5) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_userDealwithTimeStatList_byProcessid_SSSSS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // Five-slot argument array in parameter order.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3, arg4, arg5}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.userDealwithTimeStatList_byProcessid(arg1, arg2, arg3, arg4, arg5);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "userDealwithTimeStatList_byProcessid():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum, but the result is an Object array; its length and element
   * types are whatever the bean returns.
   */
  public java.lang.Object[] workflowAvgTimeAndActivityAvgTimeArray_sigle(
    java.lang.String arg1, java.lang.String arg2, java.lang.String arg3,
    java.lang.String arg4) throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_workflowAvgTimeAndActivityAvgTimeArray_sigle_SSSS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3, arg4}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.lang.Object[] __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      // The array reference from the bean is returned as is once postInvoke succeeds.
      __result = __bean.workflowAvgTimeAndActivityAvgTimeArray_sigle(arg1, arg2, arg3, arg4);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "workflowAvgTimeAndActivityAvgTimeArray_sigle():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

  /**
   * Same sequence as getDealwithNumSum with a List followed by three Strings, returning the bean's
   * List.
   */
  public java.util.List workflowAvgTimeAndActivityAvgTimeList(java.util.List arg1,
    java.lang.String arg2, java.lang.String arg3, java.lang.String arg4)
    throws Exception, java.rmi.RemoteException
  {
    Throwable __ee;
    InvocationWrapper __wrap;
    final MethodDescriptor __md = ((WorkflowAnalysisEJB_czdfv4_HomeImpl)getEJBHome()).md_eo_workflowAvgTimeAndActivityAvgTimeList_java_util_ListSSS;
    try {
      __wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError __err) {
       // Four-slot argument array: the List at index 0, then the three Strings.
       __wrap = super.preInvoke(__md,
           new EJBContextHandler(__md, new Object[]{arg1, arg2, arg3, arg4}));
    }
    WorkflowAnalysisEJB_czdfv4_Intf __bean = (WorkflowAnalysisEJB_czdfv4_Intf)__wrap.getBean();
    java.util.List __result = null;
    __ee = null;
    int __oldState = __bean.__WL_getMethodState();
    try {
      __bean.__WL_setMethodState(128);
      __result = __bean.workflowAvgTimeAndActivityAvgTimeList(arg1, arg2, arg3, arg4);
    } catch (Throwable th) {
        __ee = th;
    } finally {
      __bean.__WL_setMethodState(__oldState);
    }
    try {
      // Closes the invocation with the captured throwable or null before the List is handed back.
      super.postInvoke(__wrap, __ee);
      return __result;
    } catch (Exception th) {
      if (th instanceof RemoteException) {
        throw (RemoteException) th;
      } else if (th instanceof Exception) {
        throw (Exception ) th;
      } else {
        throw new UnexpectedException("Unexpected exception in " +
          "com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean." +
          "workflowAvgTimeAndActivityAvgTimeList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(th), th);
      }
    }
  }

}
