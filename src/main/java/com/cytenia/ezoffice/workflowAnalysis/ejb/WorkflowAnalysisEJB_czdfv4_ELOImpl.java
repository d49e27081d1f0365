/*
 * Exposes the workflow analysis operations to co-located callers and sends each business call
 * through the same container bracket. The bracket looks up the method's descriptor on the local
 * home, calls preInvoke to get an invocation wrapper that holds a bean instance, runs the bean
 * method under a temporary method state, then hands the result or the captured failure to
 * postInvoke. Bean failures are never thrown straight out; they travel as a Throwable into
 * postInvoke, which decides what the caller sees. remove goes through the superclass with its own
 * descriptor. Both serialization hooks throw, so a reference to this object cannot be written to
 * or read from a stream.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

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
 * Container-generated local object that wraps each call to the stateless
 * workflow analysis bean in the container's pre/post invocation handling.
 */
public final class WorkflowAnalysisEJB_czdfv4_ELOImpl
  extends StatelessEJBLocalObject
  implements WorkflowAnalysisEJBLocal, PlatformConstants, Serializable
{
  /**
   * Returns the bean's result for arg0 only after postInvoke has accepted the call. Every business
   * method below repeats the same sequence, so a change to one step usually has to be made in all
   * of them.
   */
  public String getDealwithNumSum(String arg0)
    throws Exception
  {
    // Holds whatever the bean throws, so it can be passed to postInvoke after the method state is
    // restored; it stays null on success.
    Throwable thrown = null;
    // The descriptor lives on the local home, so getEJBLocalHome must return a
    // WorkflowAnalysisEJB_czdfv4_LocalHomeImpl or this cast fails before any container work
    // starts. The field suffix records the parameter types in order; here S stands for the single
    // String argument.
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getDealwithNumSum_S;
    InvocationWrapper wrapper;
    try
    {
      // The first attempt uses the shared DummyContextHandler.THE_ONE, which spares building an
      // argument array when the container does not ask for one.
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // When the container signals that it needs the real arguments, preInvoke is retried with a
      // handler that carries them. The array must list the parameters in declaration order, so
      // adding or reordering a parameter means updating it too.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0 }));
    }
    // The bean comes from the wrapper returned by preInvoke, so it cannot be fetched until one of
    // the two preInvoke calls has succeeded.
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    // Starts as null, so if the bean throws and postInvoke then returns normally, the caller gets
    // null.
    String result = null;
    // Saved so the bean's earlier state can be put back after the call, whatever value it had.
    int oldState = bean.__WL_getMethodState();
    try
    {
      // The value 128 holds only while the business method runs; the finally block below undoes
      // it.
      bean.__WL_setMethodState(128);
      result = bean.getDealwithNumSum(arg0);
    }
    catch (Throwable t)
    {
      // Catching Throwable rather than Exception keeps errors from the bean on the same path, so
      // postInvoke still runs for this call.
      thrown = t;
    }
    finally
    {
      // Runs on both success and failure, so the bean never leaves this method still in the 128
      // state.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      // Receives thrown, which is null on success; how the superclass treats that value decides
      // whether the call ends with an exception or returns result.
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      // EJBException is unchecked and is rethrown unchanged, which keeps its own message and
      // cause.
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        // Any other Exception from postInvoke, including one derived from the bean failure, goes
        // out unchanged because the method declares throws Exception. Errors are not caught by
        // this block and propagate directly.
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getDealwithNumSum():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Same bracket as getDealwithNumSum, but with five String arguments. The suffix _SSSSS on the
   * descriptor field names one S per argument.
   */
  public List getOutTimeUserList(String arg0, String arg1, String arg2, String arg3, String arg4)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getOutTimeUserList_SSSSS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // The five arguments go into the handler array only on this fallback path, in the order arg0
      // to arg4.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2, arg3, arg4 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      // The arguments reach the bean exactly as the caller passed them, in the same order.
      result = bean.getOutTimeUserList(arg0, arg1, arg2, arg3, arg4);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // Restoring here, before postInvoke, means the container sees the bean in its earlier state
      // even when the call failed.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getOutTimeUserList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Four String arguments and a List result, bracketed the same way; if the bean fails and
   * postInvoke returns normally, the list returned is null.
   */
  public List getOutTimeWorkflowList(String arg0, String arg1, String arg2, String arg3)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getOutTimeWorkflowList_SSSS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // The fallback array holds the four Strings in parameter order, matching the _SSSS
      // descriptor suffix.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.getOutTimeWorkflowList(arg0, arg1, arg2, arg3);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getOutTimeWorkflowList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Two String arguments and a Map result. A failure yields null unless postInvoke throws.
   */
  public Map getWorkFlowFileInfo(String arg0, String arg1)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkFlowFileInfo_SS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // Only two entries, arg0 and arg1, matching the _SS suffix of md_eo_getWorkFlowFileInfo_SS.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    Map result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.getWorkFlowFileInfo(arg0, arg1);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getWorkFlowFileInfo():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Takes two List arguments. The descriptor suffix spells out java_util_List for each list, where
   * a String would get a single S.
   */
  public List getWorkflowClassDealwithNum(List arg0, List arg1)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkflowClassDealwithNum_java_util_Listjava_util_List;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // The two lists are placed in the handler array as given, in parameter order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.getWorkflowClassDealwithNum(arg0, arg1);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getWorkflowClassDealwithNum():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Two String arguments returning a List, with the same pre/post bracket and the same null result
   * on a failure that postInvoke does not turn into an exception.
   */
  public List getWorkflowClassList(String arg0, String arg1)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkflowClassList_SS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      // The bean call is the only step that differs from the methods above; everything around it
      // is the shared bracket.
      result = bean.getWorkflowClassList(arg0, arg1);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getWorkflowClassList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Two Lists followed by a String, as the suffix _java_util_Listjava_util_ListS records in order.
   */
  public List getWorkflowDealwithNumList(List arg0, List arg1, String arg2)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkflowDealwithNumList_java_util_Listjava_util_ListS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // The array keeps the mixed order List, List, String, so it matches the declared signature.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.getWorkflowDealwithNumList(arg0, arg1, arg2);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getWorkflowDealwithNumList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Three String arguments and a List result, bracketed like the others. The descriptor field ends
   * in _SSS.
   */
  public List getWorkflowListByPackageId(String arg0, String arg1, String arg2)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_getWorkflowListByPackageId_SSS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // The three Strings go into the fallback handler in declaration order.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.getWorkflowListByPackageId(arg0, arg1, arg2);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.getWorkflowListByPackageId():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Refuses deserialization outright. Any attempt to read this object from a stream ends in
   * EJBException before any state is restored, so a reference to this local object cannot be
   * rebuilt outside the same ear or jar.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }
  
  /**
   * Removal needs no wrapper or bean here. The superclass performs it with the md_eo_remove
   * descriptor taken from the same local home, and callers must be ready for the declared
   * RemoveException.
   */
  public void remove()
    throws RemoveException
  {
    super.remove(((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_remove);
  }
  
  /**
   * Has the longest parameter list in the class: a List followed by six Strings. The descriptor
   * suffix _java_util_ListSSSSSS records exactly that sequence.
   */
  public Map userDealwithTimeStatList(List arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_userDealwithTimeStatList_java_util_ListSSSSSS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // All seven arguments go into the fallback array, the list first and then arg1 to arg6.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    Map result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      // The Map returned by the bean is kept in result and handed back only after postInvoke
      // returns.
      result = bean.userDealwithTimeStatList(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.userDealwithTimeStatList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Five String arguments returning a List, using the same bracket as userDealwithTimeStatList but
   * its own descriptor, md_eo_userDealwithTimeStatList_byProcessid_SSSSS.
   */
  public List userDealwithTimeStatList_byProcessid(String arg0, String arg1, String arg2, String arg3, String arg4)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_userDealwithTimeStatList_byProcessid_SSSSS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // Five entries in parameter order, built only when the shared handler is rejected.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2, arg3, arg4 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.userDealwithTimeStatList_byProcessid(arg0, arg1, arg2, arg3, arg4);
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
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.userDealwithTimeStatList_byProcessid():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Returns an Object array instead of a collection. The array is null if the bean failed and
   * postInvoke did not throw.
   */
  public Object[] workflowAvgTimeAndActivityAvgTimeArray_sigle(String arg0, String arg1, String arg2, String arg3)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_workflowAvgTimeAndActivityAvgTimeArray_sigle_SSSS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    // Declared as Object[] so the bean's array passes through without conversion.
    Object[] result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.workflowAvgTimeAndActivityAvgTimeArray_sigle(arg0, arg1, arg2, arg3);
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
      // The method state was already restored, so postInvoke runs against the bean in its earlier
      // state.
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.workflowAvgTimeAndActivityAvgTimeArray_sigle():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * A List and three Strings, returning a List. The descriptor suffix _java_util_ListSSS follows
   * the same naming as the other list-taking methods.
   */
  public List workflowAvgTimeAndActivityAvgTimeList(List arg0, String arg1, String arg2, String arg3)
    throws Exception
  {
    Throwable thrown = null;
    MethodDescriptor descriptor = ((WorkflowAnalysisEJB_czdfv4_LocalHomeImpl)getEJBLocalHome()).md_eo_workflowAvgTimeAndActivityAvgTimeList_java_util_ListSSS;
    InvocationWrapper wrapper;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError needRealHandler)
    {
      // The list comes first in the array and the three Strings follow, matching the signature.
      wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { arg0, arg1, arg2, arg3 }));
    }
    WorkflowAnalysisEJB_czdfv4_Intf bean = (WorkflowAnalysisEJB_czdfv4_Intf)wrapper.getBean();
    List result = null;
    int oldState = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = bean.workflowAvgTimeAndActivityAvgTimeList(arg0, arg1, arg2, arg3);
    }
    catch (Throwable t)
    {
      thrown = t;
    }
    finally
    {
      // Restores the saved state whether the bean returned or threw.
      bean.__WL_setMethodState(oldState);
    }
    try
    {
      super.postInvoke(wrapper, thrown);
      return result;
    }
    catch (Exception e)
    {
      if ((e instanceof EJBException)) {
        throw ((EJBException)e);
      }
      if ((e instanceof Exception))
      {
        throw e;
      }
      throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBBean.workflowAvgTimeAndActivityAvgTimeList():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Refuses serialization in the other direction in the same way, so writing this object to any
   * ObjectOutputStream fails with EJBException before any bytes of its state are written.
   */
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }
}
