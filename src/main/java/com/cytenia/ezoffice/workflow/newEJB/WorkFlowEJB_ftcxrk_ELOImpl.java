/*
 * Routes every business call on this local reference to a bean instance taken from the wrapper
 * that the base class's preInvoke returns, and each call follows the same fixed sequence. The
 * method's MethodDescriptor is read from a field on the local home. preInvoke is tried first with
 * the shared dummy context handler, and it is retried with a real EJBContextHandler holding the
 * arguments when it throws NeedRealContextHandlerError. The bean's method state is saved, set to
 * 128 for the business call, and restored in a finally block. postInvoke then receives the wrapper
 * and any Throwable the bean threw, and only exceptions thrown by postInvoke reach the caller.
 * Serialization of this object is refused in both directions.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBLocalObject;
import weblogic.utils.PlatformConstants;

/**
 * Implements WorkFlowEJBLocal by delegation alone. The class declares no fields, so per-call state
 * lives in locals and in the wrapper, and the descriptors live on the local home. Each forwarder
 * names a descriptor field on WorkFlowEJB_ftcxrk_LocalHomeImpl and a method of the same signature
 * on WorkFlowEJB_ftcxrk_Intf. Adding or changing a business method therefore needs matching
 * changes in both places, or this class stops compiling.
 */
public final class WorkFlowEJB_ftcxrk_ELOImpl extends StatelessEJBLocalObject implements WorkFlowEJBLocal, PlatformConstants, Serializable
 {
  /**
   * Passes the String[] and the String through unchanged to the bean's completeWork and returns
   * its String. In the descriptor field name, the suffix ASS lists the parameter types in order:
   * AS for the String[] and S for the String.
   */
  public String completeWork(String[] args0, String args1)throws Exception
  {
    // Holds whatever the bean call throws, so it can be handed to postInvoke after the method
    // state is restored. It stays null when the bean returns normally.
    Throwable throwable = null;
    // Each business method has its own MethodDescriptor field on the local home. getEJBLocalHome()
    // must return a WorkFlowEJB_ftcxrk_LocalHomeImpl, or this cast throws ClassCastException
    // before any container work starts.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_completeWork_ASS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	// The first attempt uses the single shared DummyContextHandler instance, so on this path
      	// no argument array is allocated.
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // When preInvoke throws NeedRealContextHandlerError, the call is repeated with a handler
      // built from the same descriptor and the arguments in declaration order, here {args0,
      // args1}. Any other exception from either preInvoke call goes straight to the caller, and
      // postInvoke is not reached.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    // The wrapper supplies the bean instance. It is cast to WorkFlowEJB_ftcxrk_Intf so that both
    // the business method and the __WL_ state accessors can be called on it.
    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null. If the bean throws and postInvoke then returns normally, the caller
     // receives this null rather than a value.
     String retVal0 = null;

    // Read before the try block. If this read throws, nothing has been changed yet, postInvoke is
    // not called, and the exception reaches the caller directly.
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       // The bean stays in method state 128 only for the length of the business call that follows.
       targetBean.__WL_setMethodState(128);

      // The argument references are passed on as received. Changes the bean makes to the elements
      // of the String[] are visible to the caller, because Java passes the same array object.
      retVal0 = targetBean.completeWork(args0 ,args1);
    }
    catch(Throwable th){
      // Catching Throwable, Errors included, means the state restore and the postInvoke call
      // happen whatever way the bean call ends.
      throwable = th;
    }
    finally{
      // Runs on both the normal and the failing path. The bean is back in its saved state before
      // postInvoke sees the wrapper.
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Hands over the captured Throwable, or null. An exception thrown here is the only exception
      // this method lets escape after the bean has run.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      // An EJBException is rethrown under its own type. Any other Exception from postInvoke is
      // rethrown as it is. An Error from postInvoke is not caught by this block and propagates
      // unchanged.
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.completeWork():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's String, or null if the bean threw and postInvoke returned without
   // throwing.
   return retVal0;
  }

  /**
   * Forwards a String[] and two Strings to the bean's completeWorkDoc. The suffix ASSS reads as
   * AS, S, S. The method returns nothing, so a caller learns of a failure only if postInvoke
   * throws.
   */
  public void completeWorkDoc(String[] args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    // This descriptor differs from completeWork's only in the extra S. The suffix is what keeps
    // methods with the same stem apart on the local home.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_completeWorkDoc_ASSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler's array holds all three arguments, {args0, args1, args2}, in the order
      // the bean method takes them.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    // A void method has no return variable, so the state save follows the bean lookup immediately.
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      targetBean.completeWorkDoc(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      // Restores the state saved before the call, even when completeWorkDoc threw.
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // For a void method this call decides everything the caller sees. If it returns normally,
      // the method completes normally even if the bean failed.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.completeWorkDoc():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Forwards four Strings to the bean's copyProcInfo and returns its String. Each String
   * contributes one S, which gives the suffix SSSS.
   */
  public String copyProcInfo(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_copyProcInfo_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // With four arguments the real handler's array is {args0, args1, args2, args3}. The array is
      // built only on the fallback path.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Stays null unless copyProcInfo returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // All four Strings go through in their original order and are not checked here; a null is
      // passed on as null.
      retVal0 = targetBean.copyProcInfo(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // The bean's failure, if any, is reported to the container here after the state restore
      // above.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.copyProcInfo():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's String, or null when the bean threw and postInvoke returned.
   return retVal0;
  }

  /**
   * Forwards a String[] to the bean's forceCancel and returns a boxed Integer. The suffix AS marks
   * the single String[] parameter.
   */
  public java.lang.Integer forceCancel(String[] args0)throws Exception
  {
    Throwable throwable = null;
    // This descriptor name differs from forceDel's only in the method stem; both end in AS.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_forceCancel_AS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler receives a one-element array wrapping the String[], {args0}, not the
      // array's elements.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // A boxed Integer starts as null. A caller that unboxes the result into an int gets
     // NullPointerException if the bean threw and postInvoke returned normally.
     java.lang.Integer retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The String[] is passed on as the same reference.
      retVal0 = targetBean.forceCancel(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // The same order applies as in every forwarder: the bean state has already been restored
      // when the container receives the wrapper.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.forceCancel():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the Integer from forceCancel, or null on an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards a String[] to the bean's forceDel and returns a boxed Integer. The structure is the
   * same as forceCancel; only the descriptor field and the bean method differ.
   */
  public java.lang.Integer forceDel(String[] args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_forceDel_AS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The single String[] is wrapped as the only element of the handler's argument array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until forceDel returns. Callers must allow for null before unboxing.
     java.lang.Integer retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Passes the caller's array reference straight to the bean.
      retVal0 = targetBean.forceDel(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      // The finally block runs even if forceDel throws an Error.
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.forceDel():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns forceDel's Integer unchanged.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getAFieldValue and returns its String. Three String
   * parameters give the suffix SSS.
   */
  public String getAFieldValue(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getAFieldValue_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // All three values reach the handler as {args0, args1, args2} when a real context is
      // required.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Stays null if getAFieldValue throws.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The arguments are passed unchanged and in order.
      retVal0 = targetBean.getAFieldValue(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAFieldValue():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns getAFieldValue's String, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards a ModuleVO and a String to getAccessTable. Parameter types other than String and
   * String[] appear in the suffix as their full class name with dots turned into underscores. Here
   * that gives com_cytenia_ezoffice_workflow_vo_ModuleVO followed by S.
   */
  public List getAccessTable(ModuleVO args0, String args1)throws Exception
  {
    Throwable throwable = null;
    // The ModuleVO class name is spelled out in full in the suffix, while the String keeps its S.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getAccessTable_com_cytenia_ezoffice_workflow_vo_ModuleVOS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler's array holds the ModuleVO object itself and the String, {args0, args1}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // The List reference starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The ModuleVO is passed by reference, so any change the bean makes to it is visible to the
      // caller.
      retVal0 = targetBean.getAccessTable(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAccessTable():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List exactly as the bean returned it, or null if the bean threw and postInvoke
   // returned.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getActiUserByActiName and returns the bean's List. The
   * suffix is SSS.
   */
  public List getActiUserByActiName(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getActiUserByActiName_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The fallback handler carries all three Strings.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns a List.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The List reference the bean returns is handed back without wrapping.
      retVal0 = targetBean.getActiUserByActiName(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActiUserByActiName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's List, or null if the bean failed without postInvoke throwing.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getActivityClass and returns a String[]. The return type
   * does not enter the descriptor name, only the parameters do, so the suffix is SSS.
   */
  public String[] getActivityClass(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    // Same suffix as getActivityType and getAFieldValue. The distinct method stems keep the three
    // descriptor names apart.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getActivityClass_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler array: {args0, args1, args2}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // The String[] result starts as null, so a caller indexing into it must check for null.
     String[] retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The array returned by the bean reaches the caller as the same reference.
      retVal0 = targetBean.getActivityClass(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityClass():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's String[], or null if the bean threw.
   return retVal0;
  }

  /**
   * Forwards three Strings to getActivityClass_multi and returns a List. The underscore in the
   * method name stays in the descriptor field name, which becomes getActivityClass_multi followed
   * by _SSS.
   */
  public List getActivityClass_multi(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    // Because the stem getActivityClass_multi differs from getActivityClass, the two SSS
    // descriptors do not collide.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getActivityClass_multi_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-element argument array for the real handler.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The bean call happens inside state 128, like every other forwarder.
      retVal0 = targetBean.getActivityClass_multi(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityClass_multi():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null on a failure that postInvoke did not rethrow.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getActivityType and returns its String. Suffix SSS.
   */
  public String getActivityType(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getActivityType_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler is built only after the dummy attempt fails with
      // NeedRealContextHandlerError.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null and changes only when getActivityType returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Arguments are passed unchanged in declaration order.
      retVal0 = targetBean.getActivityType(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityType():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's String or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getActivityURL. A single String parameter gives the suffix
   * S.
   */
  public String getActivityURL(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getActivityURL_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The one-argument array {args0} is allocated only on the fallback path.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null if getActivityURL throws.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // A null args0 is passed through to the bean without a check here.
      retVal0 = targetBean.getActivityURL(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActivityURL():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's String, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards three Strings to getActiviyCommList and returns a List. The method name is used
   * exactly as declared, both in the descriptor field and in the bean call.
   */
  public List getActiviyCommList(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    // Suffix SSS, one S per String parameter.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getActiviyCommList_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler receives {args0, args1, args2}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getActiviyCommList(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getActiviyCommList():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null if the bean failed.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getAllCommField and returns its String.
   */
  public String getAllCommField(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    // SSS suffix. The same stem without "All", getCommField, has its own SSS descriptor further
    // down.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getAllCommField_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The three Strings are stored in the real handler's array in call order.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The bean's String result is assigned only if the call returns normally.
      retVal0 = targetBean.getAllCommField(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAllCommField():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to getAllNextActivity and returns the bean's List.
   */
  public List getAllNextActivity(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getAllNextActivity_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler array holds the three Strings.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null if the bean throws.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The arguments pass through unchanged.
      retVal0 = targetBean.getAllNextActivity(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAllNextActivity():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getAllowTransition and returns a String. Suffix SSS.
   */
  public String getAllowTransition(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getAllowTransition_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler is built from the same descriptor and the three arguments.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until getAllowTransition returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getAllowTransition(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getAllowTransition():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String, or null if the bean threw.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getCancelReason and returns its String. Suffix S.
   */
  public String getCancelReason(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getCancelReason_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The fallback array is {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Passes the one String unchanged.
      retVal0 = targetBean.getCancelReason(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getCancelReason():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's String or null.
   return retVal0;
  }

  /**
   * Forwards one String to getChargeLeaderListByOrgId and returns the List.
   */
  public List getChargeLeaderListByOrgId(String args0)throws Exception
  {
    Throwable throwable = null;
    // This field and the one for getChargeLeaderListByOrgId_particular both end in _S. The extra
    // _particular in the stem keeps them distinct.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getChargeLeaderListByOrgId_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element handler array on the fallback path.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null unless the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getChargeLeaderListByOrgId(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChargeLeaderListByOrgId():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to getChargeLeaderListByOrgId_particular. The underscore in the method
   * name carries into the descriptor field, followed by _S.
   */
  public List getChargeLeaderListByOrgId_particular(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getChargeLeaderListByOrgId_particular_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The fallback handler receives {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The bean call runs between the state save and the finally restore.
      retVal0 = targetBean.getChargeLeaderListByOrgId_particular(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChargeLeaderListByOrgId_particular():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null if the bean failed and postInvoke returned.
   return retVal0;
  }

  /**
   * Forwards two Strings to the bean's getChildField and returns its List. Two String parameters
   * give the suffix SS.
   */
  public List getChildField(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getChildField_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element array {args0, args1} for the real handler.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until getChildField returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Arguments are passed in declaration order.
      retVal0 = targetBean.getChildField(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChildField():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards a String, a List and two Strings to getChildTableValue. The List is encoded as
   * java_util_List, so the suffix traces as S + java_util_List + S + S = Sjava_util_ListSS.
   */
  public List getChildTableValue(String args0, List args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getChildTableValue_Sjava_util_ListSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler's array holds the List object itself at index 1, between the Strings.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The List is passed by reference, so changes the bean makes to it are seen by the caller.
      retVal0 = targetBean.getChildTableValue(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getChildTableValue():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's List, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getCommField and returns its String. Suffix SSS.
   */
  public String getCommField(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getCommField_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler array has three entries.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The arguments go to the bean unchanged.
      retVal0 = targetBean.getCommField(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getCommField():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards two Strings to getCurCompleteWork and returns a String[]. Suffix SS.
   */
  public String[] getCurCompleteWork(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getCurCompleteWork_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback array {args0, args1}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // The String[] result starts as null.
     String[] retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The array the bean returns reaches the caller as the same reference.
      retVal0 = targetBean.getCurCompleteWork(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getCurCompleteWork():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String[], or null if the bean threw and postInvoke returned.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getDealProc and returns its List.
   */
  public List getDealProc(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getDealProc_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-argument handler array on the fallback path.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getDealProc(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getDealProc():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to getDealWithComment and returns a List. Suffix SSS.
   */
  public List getDealWithComment(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    // getDealWithCommentNotBack has the same SSS suffix; only the stem separates the two
    // descriptors.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getDealWithComment_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler gets the three Strings in order.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getDealWithComment(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getDealWithComment():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to getDealWithCommentNotBack and returns its List.
   */
  public List getDealWithCommentNotBack(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getDealWithCommentNotBack_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler array {args0, args1, args2}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null if the bean throws.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The bean call sees method state 128.
      retVal0 = targetBean.getDealWithCommentNotBack(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getDealWithCommentNotBack():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null on an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getFieldAndValue and returns a List. Suffix SSS.
   */
  public List getFieldAndValue(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getFieldAndValue_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-element array for the real handler.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until getFieldAndValue returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getFieldAndValue(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFieldAndValue():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getFieldName and returns its String. Suffix S.
   */
  public String getFieldName(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getFieldName_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler gets {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Passes the String unchanged.
      retVal0 = targetBean.getFieldName(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFieldName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards one String to getFirstNextActi and returns the bean's List.
   */
  public List getFirstNextActi(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getFirstNextActi_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null unless the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getFirstNextActi(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFirstNextActi():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null if the bean failed without postInvoke throwing.
   return retVal0;
  }

  /**
   * Forwards one String to getFirstProcActiVO and returns an ActivityVO. Because the return type
   * is not encoded, the suffix is only S.
   */
  public ActivityVO getFirstProcActiVO(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getFirstProcActiVO_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler receives {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // The ActivityVO reference starts as null. A caller dereferencing it must allow for null
     // after an absorbed failure.
     ActivityVO retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The ActivityVO object the bean returns is handed back as the same reference.
      retVal0 = targetBean.getFirstProcActiVO(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFirstProcActiVO():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the ActivityVO or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getForceCancel and returns a String. Suffix SSS, unlike
   * forceCancel's AS.
   */
  public String getForceCancel(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getForceCancel_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-argument handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getForceCancel(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getForceCancel():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getFormFields and returns its List.
   */
  public List getFormFields(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getFormFields_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback array {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getFormFields(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getFormFields():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to getGroupUserIDAndName and returns a List. Suffix SSS.
   */
  public List getGroupUserIDAndName(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getGroupUserIDAndName_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler receives all three Strings.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Arguments are passed unchanged.
      retVal0 = targetBean.getGroupUserIDAndName(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getGroupUserIDAndName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards four Strings to the bean's getHideList and returns its List. Suffix SSSS.
   */
  public List getHideList(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getHideList_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Four-element array {args0, args1, args2, args3} for the real handler.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // All four values pass to the bean in order.
      retVal0 = targetBean.getHideList(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getHideList():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards two Strings to the bean's getIdValue and returns a List. Suffix SS.
   */
  public List getIdValue(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getIdValue_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until getIdValue returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getIdValue(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getIdValue():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getImmoPO and returns a String. Suffix S.
   */
  public String getImmoPO(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getImmoPO_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler gets {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getImmoPO(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getImmoPO():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getLeader and returns its String.
   */
  public String getLeader(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getLeader_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element handler array on the fallback path.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until getLeader returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getLeader(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeader():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards one String to getLeaderList and returns a List. Suffix S.
   */
  public List getLeaderList(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getLeaderList_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback array {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getLeaderList(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderList():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to getLeaderListByOrgId and returns the bean's List.
   */
  public List getLeaderListByOrgId(String args0)throws Exception
  {
    Throwable throwable = null;
    // The _particular variant below uses a separate descriptor with the same _S ending.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getLeaderListByOrgId_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-argument handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null unless the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getLeaderListByOrgId(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderListByOrgId():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to getLeaderListByOrgId_particular. The descriptor field keeps the
   * underscore in the method name and adds _S.
   */
  public List getLeaderListByOrgId_particular(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getLeaderListByOrgId_particular_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler receives {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getLeaderListByOrgId_particular(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderListByOrgId_particular():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null on an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards one String to getLeaderListByWorkID and returns a List. Suffix S.
   */
  public List getLeaderListByWorkID(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getLeaderListByWorkID_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getLeaderListByWorkID(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLeaderListByWorkID():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards two Strings to getLowerOrgUserByUser and returns its List. Suffix SS.
   */
  public List getLowerOrgUserByUser(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getLowerOrgUserByUser_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback array {args0, args1}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getLowerOrgUserByUser(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getLowerOrgUserByUser():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards a boxed Integer to the bean's getModule and returns a ModuleVO. The Integer parameter
   * is encoded as I, so the descriptor field ends in _I.
   */
  public ModuleVO getModule(java.lang.Integer args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getModule_I);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler's array holds the Integer object, which may be null, as its single element.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until getModule returns.
     ModuleVO retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The Integer is passed as the same object, unboxed neither here nor in the handler array.
      retVal0 = targetBean.getModule(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getModule():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the ModuleVO, or null if the bean threw and postInvoke returned.
   return retVal0;
  }

  /**
   * Forwards one String to getModuleProc and returns a List.
   */
  public List getModuleProc(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getModuleProc_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler gets {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getModuleProc(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getModuleProc():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to the bean's getNextActivity and returns a List. Suffix SSS, distinct
   * from getAllNextActivity by stem.
   */
  public List getNextActivity(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getNextActivity_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getNextActivity(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNextActivity():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards four Strings to getNextStepPassRoundUserName and returns a String. Suffix SSSS.
   */
  public String getNextStepPassRoundUserName(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getNextStepPassRoundUserName_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler receives all four arguments in order.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getNextStepPassRoundUserName(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNextStepPassRoundUserName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards four Strings to getNextStepUserName and returns its String. Suffix SSSS, like the
   * pass-round variant above.
   */
  public String getNextStepUserName(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getNextStepUserName_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Four-element handler array on the fallback path.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getNextStepUserName(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNextStepUserName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards two Strings and a Set to getNotHideField. The Set is encoded as java_util_Set, giving
   * S + S + java_util_Set = SSjava_util_Set.
   */
  public List getNotHideField(String args0, String args1, Set args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getNotHideField_SSjava_util_Set);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The Set object itself is the third element of the handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The Set is passed by reference, so changes the bean makes to it are visible to the caller.
      retVal0 = targetBean.getNotHideField(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNotHideField():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards two Strings and a Set to getNotProtectField, with the same SSjava_util_Set suffix as
   * getNotHideField.
   */
  public List getNotProtectField(String args0, String args1, Set args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getNotProtectField_SSjava_util_Set);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback array {args0, args1, args2}, where args2 is the Set.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Arguments are passed in declaration order.
      retVal0 = targetBean.getNotProtectField(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getNotProtectField():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards two Strings to the bean's getOffiDict and returns a List. Suffix SS.
   */
  public List getOffiDict(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getOffiDict_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until getOffiDict returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getOffiDict(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getOffiDict():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards two Strings to getOperUserOrg and returns its List.
   */
  public List getOperUserOrg(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getOperUserOrg_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler receives {args0, args1}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getOperUserOrg(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getOperUserOrg():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getOrg and returns a List. Suffix S.
   */
  public List getOrg(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getOrg_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getOrg(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getOrg():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Four-String overload of getPress, returning a String[]. Its descriptor ends in SSSS, which
   * separates it from the three-String overload's SSS.
   */
  public String[] getPress(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    // The suffix is what lets two getPress overloads keep separate descriptors on the local home.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getPress_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Four-element handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // The String[] starts as null.
     String[] retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Java resolves this to the bean's four-argument getPress at compile time.
      retVal0 = targetBean.getPress(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getPress():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's String[], or null if it threw.
   return retVal0;
  }

  /**
   * Three-String overload of getPress. It has the same body shape as the four-String overload, but
   * uses the SSS descriptor.
   */
  public String[] getPress(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    // Choosing the SSSS field here would route the call under the other overload's descriptor, so
    // each overload must name its own.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getPress_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-element handler array for this overload.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     String[] retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Resolves to the bean's three-argument getPress.
      retVal0 = targetBean.getPress(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getPress():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String[] or null.
   return retVal0;
  }

  /**
   * Forwards four Strings to getProceedActiVO and returns an ActivityVO. Suffix SSSS.
   */
  public ActivityVO getProceedActiVO(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getProceedActiVO_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback array {args0, args1, args2, args3}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns. Callers must check before use.
     ActivityVO retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getProceedActiVO(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getProceedActiVO():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the ActivityVO or null.
   return retVal0;
  }

  /**
   * Forwards four Strings to the bean's getProtectList and returns a List.
   */
  public List getProtectList(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getProtectList_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Four-argument handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getProtectList(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getProtectList():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards four Strings to getRWList and returns a List. Suffix SSSS.
   */
  public List getRWList(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getRWList_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler gets all four Strings.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getRWList(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRWList():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getRole and returns a List.
   */
  public List getRole(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getRole_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getRole(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRole():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards two Strings to getRoleUser and returns its List. Suffix SS.
   */
  public List getRoleUser(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getRoleUser_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback array {args0, args1}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getRoleUser(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRoleUser():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards two Strings to getRoleUserIDAndName and returns a List.
   */
  public List getRoleUserIDAndName(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getRoleUserIDAndName_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getRoleUserIDAndName(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getRoleUserIDAndName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Three-argument overload of getSimpleField that takes a Set. Its descriptor suffix
   * SSjava_util_Set separates it from the two-String overload's SS.
   */
  public List getSimpleField(String args0, String args1, Set args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getSimpleField_SSjava_util_Set);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler array holds the two Strings and the Set object.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Resolves to the bean's getSimpleField(String, String, Set).
      retVal0 = targetBean.getSimpleField(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getSimpleField():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Two-String overload of getSimpleField, with descriptor suffix SS.
   */
  public List getSimpleField(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getSimpleField_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Resolves to the bean's two-argument getSimpleField.
      retVal0 = targetBean.getSimpleField(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getSimpleField():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Forwards one String to getSingleModuleProcess and returns a String. Suffix S.
   */
  public String getSingleModuleProcess(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getSingleModuleProcess_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler gets {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getSingleModuleProcess(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getSingleModuleProcess():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards a String[] to getStandForUser and returns a List. The single String[] gives the
   * suffix AS.
   */
  public List getStandForUser(String[] args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getStandForUser_AS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The String[] is wrapped as the single element of the handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The caller's array reference goes straight to the bean.
      retVal0 = targetBean.getStandForUser(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getStandForUser():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards one String to the bean's getTableName and returns its String.
   */
  public String getTableName(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getTableName_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getTableName(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getTableName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to getTransactType and returns a String. Suffix SSS.
   */
  public String getTransactType(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getTransactType_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-element handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getTransactType(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getTransactType():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards one String to getUserInfoByName and returns a List.
   */
  public List getUserInfoByName(String args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getUserInfoByName_S);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Fallback handler gets {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getUserInfoByName(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getUserInfoByName():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards three Strings to getWorkUserLogin and returns its List. Suffix SSS.
   */
  public List getWorkUserLogin(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getWorkUserLogin_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-argument fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null.
     List retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getWorkUserLogin(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getWorkUserLogin():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the List or null.
   return retVal0;
  }

  /**
   * Forwards two Strings to the bean's getWriteControl and returns a String. Suffix SS.
   */
  public String getWriteControl(String args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_getWriteControl_SS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Null until the bean returns.
     String retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      retVal0 = targetBean.getWriteControl(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.getWriteControl():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the String or null.
   return retVal0;
  }

  /**
   * Forwards four Strings to hasPrintRight and returns a boxed Boolean. Suffix SSSS.
   */
  public java.lang.Boolean hasPrintRight(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_hasPrintRight_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Four-element handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null, not Boolean.FALSE. A condition such as if (hasPrintRight(...)) unboxes it
     // and throws NullPointerException when the bean failed and postInvoke returned normally.
     java.lang.Boolean retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The Boolean from the bean is returned as it is, and may itself be null.
      retVal0 = targetBean.hasPrintRight(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.hasPrintRight():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the Boolean, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Void forwarder for four Strings to insertCurFieldStr. Suffix SSSS.
   */
  public void insertCurFieldStr(String args0, String args1, String args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_insertCurFieldStr_SSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The real handler receives all four Strings.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    // No result variable exists, so the state is saved right after the bean lookup.
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The outcome is visible to the caller only as normal return or an exception from
      // postInvoke.
      targetBean.insertCurFieldStr(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Whether a bean failure reaches the caller depends entirely on what postInvoke throws.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertCurFieldStr():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for a single String[] to insertDealWith. Suffix AS.
   */
  public void insertDealWith(String[] args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_insertDealWith_AS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The array is wrapped as one element, {args0}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The caller's array reference goes to the bean unchanged.
      targetBean.insertDealWith(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Receives null when insertDealWith returned normally, or the caught Throwable otherwise.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertDealWith():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for thirteen Strings to insertDealwithWithDate. Each adds an S, so the suffix
   * is thirteen S characters. Arguments must stay in this exact order, because the bean receives
   * them positionally.
   */
  public void insertDealwithWithDate(String args0, String args1, String args2, String args3, String args4, String args5, String args6, String args7, String args8, String args9, String args10, String args11, String args12)throws Exception
  {
    Throwable throwable = null;
    // Count the S characters to match the arity: 13 parameters give 13 S characters.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_insertDealwithWithDate_SSSSSSSSSSSSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler array lists all thirteen arguments, args0 through args12, in declaration
      // order.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3,args4,args5,args6,args7,args8,args9,args10,args11,args12}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The argument order here must match the bean's parameter list one to one, since all
      // thirteen share the String type and a swap would still compile.
      targetBean.insertDealwithWithDate(args0 ,args1 ,args2 ,args3 ,args4 ,args5 ,args6 ,args7 ,args8 ,args9 ,args10 ,args11 ,args12);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // The state restore has already run before this call, on both paths.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertDealwithWithDate():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Forwards three Strings and three Lists to insertFormRecord and returns a primitive int. The
   * suffix traces as SSS + java_util_List three times.
   */
  public int insertFormRecord(String args0, String args1, String args2, List args3, List args4, List args5)throws Exception
  {
    Throwable throwable = null;
    // The descriptor name repeats java_util_List once per List parameter, not once per type.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_insertFormRecord_SSSjava_util_Listjava_util_Listjava_util_List);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The six-element handler array keeps the Strings first and the three List objects after
      // them.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3,args4,args5}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // A primitive int cannot be null, so this starts at 0. After an absorbed failure the caller
     // gets 0, the same value a successful call could return.
     int retVal0 = 0;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The three Lists are passed by reference, so the bean and the caller share them.
      retVal0 = targetBean.insertFormRecord(args0 ,args1 ,args2 ,args3 ,args4 ,args5);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertFormRecord():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's int, or 0 if the bean threw and postInvoke returned.
   return retVal0;
  }

  /**
   * Void forwarder for a String[] to insertPassRoundDeal. Suffix AS.
   */
  public void insertPassRoundDeal(String[] args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_insertPassRoundDeal_AS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // One-element fallback array wrapping the String[].
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Passes the caller's array reference straight through.
      targetBean.insertPassRoundDeal(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Only an exception from postInvoke makes a failure visible to the caller.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertPassRoundDeal():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Forwards two Strings, a List and a String to insertTable and returns a boxed Long. The suffix
   * traces as S + S + java_util_List + S.
   */
  public java.lang.Long insertTable(String args0, String args1, List args2, String args3)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_insertTable_SSjava_util_ListS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler array is {args0, args1, args2, args3}, with the List at index 2.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // The Long starts as null. A caller unboxing it to long gets NullPointerException after an
     // absorbed failure.
     java.lang.Long retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The List is shared by reference with the bean.
      retVal0 = targetBean.insertTable(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.insertTable():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the Long or null.
   return retVal0;
  }

  /**
   * Void forwarder for three Strings to newRandomWork. Suffix SSS.
   */
  public void newRandomWork(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_newRandomWork_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-element handler array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Runs under method state 128, which the finally block below restores.
      targetBean.newRandomWork(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // A void return here means postInvoke did not throw.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.newRandomWork():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for a String[] to operPassRoundWork. Suffix AS.
   */
  public void operPassRoundWork(String[] args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_operPassRoundWork_AS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The String[] becomes the only handler argument.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The caller's array is passed as the same reference.
      targetBean.operPassRoundWork(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Bean failures surface only if postInvoke rethrows them.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operPassRoundWork():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for a String[] and a String to operPassRoundWorkDoc. The suffix traces as AS +
   * S = ASS, the same ending as completeWork's descriptor under a different stem.
   */
  public void operPassRoundWorkDoc(String[] args0, String args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_operPassRoundWorkDoc_ASS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element handler array {args0, args1}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Arguments are passed in declaration order.
      targetBean.operPassRoundWorkDoc(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // As in every forwarder, postInvoke runs after the state restore.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operPassRoundWorkDoc():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for a String[], a String[], a String and a String[] to operateWork. The suffix
   * traces as AS + AS + S + AS = ASASSAS.
   */
  public void operateWork(String[] args0, String[] args1, String args2, String[] args3)throws Exception
  {
    Throwable throwable = null;
    // Read the suffix left to right in pairs for arrays and single letters for Strings: AS, AS, S,
    // AS.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_operateWork_ASASSAS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler array holds the three arrays and the String as four elements. The arrays are
      // not flattened.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // All three String[] references reach the bean unchanged.
      targetBean.operateWork(args0 ,args1 ,args2 ,args3);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // A normal return here means operateWork's outcome is treated as success for the caller.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operateWork():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder that extends operateWork's parameters with a trailing String. The suffix traces
   * as ASASSAS + S = ASASSASS.
   */
  public void operateWorkDoc(String[] args0, String[] args1, String args2, String[] args3, String args4)throws Exception
  {
    Throwable throwable = null;
    // Differs from operateWork's descriptor by the final S and by the Doc in the stem.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_operateWorkDoc_ASASSASS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Five-element handler array, {args0, args1, args2, args3, args4}.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2,args3,args4}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Arguments are passed in declaration order, with the three String[] references shared with
      // the bean.
      targetBean.operateWorkDoc(args0 ,args1 ,args2 ,args3 ,args4);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Only an exception thrown here reaches the caller.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.operateWorkDoc():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Java serialization calls this private hook when an instance is read from a stream. It throws
   * EJBException every time, so no instance of this class can be restored by deserialization.
   * EJBException is unchecked, so it escapes despite the declared IOException and
   * ClassNotFoundException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
  	// The message says the reference may only be used by clients in the same ear or standalone
  	// jar.
  	throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

  /**
   * Takes a different path from the business methods. There is no preInvoke, no bean lookup and no
   * method-state change here; the remove descriptor is simply handed to the base class.
   */
  public void remove()
    throws javax.ejb.RemoveException
  {
    // The descriptor field name has no type suffix because remove takes no parameters. The same
    // cast to WorkFlowEJB_ftcxrk_LocalHomeImpl applies.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_remove);
  	// Any RemoveException from the base class reaches the caller directly, with no wrapping in
  	// this class.
  	super.remove(md);
  }


  /**
   * Forwards a WorkVO to setSurveillance. Its suffix is the full class name with dots turned into
   * underscores, com_cytenia_ezoffice_workflow_vo_WorkVO. The result is a boxed Long and is null when
   * a bean failure is absorbed.
   */
  public java.lang.Long setSurveillance(WorkVO args0)throws Exception
  {
    Throwable throwable = null;
    // The WorkVO class name is spelled out in full in the suffix, as the comment above describes.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_setSurveillance_com_cytenia_ezoffice_workflow_vo_WorkVO);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler's array holds the WorkVO object as its only element.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // A caller unboxing this to long must check for null first.
     java.lang.Long retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The WorkVO is passed by reference, so the bean may change it and the caller sees those
      // changes.
      retVal0 = targetBean.setSurveillance(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.setSurveillance():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the bean's Long unchanged.
   return retVal0;
  }

  /**
   * Forwards a WorkVO and a String to setSurveillance2 and returns a boxed Long. The suffix
   * appends S to the WorkVO part: com_cytenia_ezoffice_workflow_vo_WorkVO + S.
   */
  public java.lang.Long setSurveillance2(WorkVO args0, String args1)throws Exception
  {
    Throwable throwable = null;
    // Differs from setSurveillance's descriptor by the 2 in the stem and the trailing S.
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_setSurveillance2_com_cytenia_ezoffice_workflow_vo_WorkVOS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Two-element handler array holding the WorkVO and the String.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
     // Starts as null and stays null if setSurveillance2 throws.
     java.lang.Long retVal0 = null;

    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The WorkVO is shared by reference with the bean.
      retVal0 = targetBean.setSurveillance2(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.setSurveillance2():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
   // Returns the Long, or null after an absorbed failure.
   return retVal0;
  }

  /**
   * Void forwarder for two String[] arguments to transitionWork. Suffix AS + AS = ASAS.
   */
  public void transitionWork(String[] args0, String[] args1)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_transitionWork_ASAS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Both arrays go into the handler array as two elements, not flattened.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Both array references reach the bean unchanged.
      targetBean.transitionWork(args0 ,args1);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // A failure inside transitionWork reaches the caller only if postInvoke throws.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.transitionWork():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for three Strings to updateChildTable. Suffix SSS.
   */
  public void updateChildTable(String args0, String args1, String args2)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_updateChildTable_SSS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // Three-element fallback array.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0,args1,args2}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // Arguments are passed in declaration order.
      targetBean.updateChildTable(args0 ,args1 ,args2);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Normal completion here means the caller sees a normal return.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.updateChildTable():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for a List to updateTable. The List alone gives the suffix java_util_List, with
   * no S characters.
   */
  public void updateTable(List args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_updateTable_java_util_List);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The handler array wraps the List object as its single element.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The List is shared by reference with the bean.
      targetBean.updateTable(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // The outcome reaches the caller only through an exception from this call.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.updateTable():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Void forwarder for a String[] to workCancel. Suffix AS.
   */
  public void workCancel(String[] args0)throws Exception
  {
    Throwable throwable = null;
    MethodDescriptor md = (MethodDescriptor)(((WorkFlowEJB_ftcxrk_LocalHomeImpl)this.getEJBLocalHome()).md_eo_workCancel_AS);
    InvocationWrapper wrapper;
    //Acquire the wrapper using a Dummy Context handler
    try {
      	wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    //Need a real Context Handler
    catch(NeedRealContextHandlerError ctxErr) {
      // The String[] is wrapped as the only handler argument.
      wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {args0}));
    }

    WorkFlowEJB_ftcxrk_Intf targetBean = (WorkFlowEJB_ftcxrk_Intf)wrapper.getBean();
    int oldMethodState = targetBean.__WL_getMethodState();
    try{
       targetBean.__WL_setMethodState(128);

      // The caller's array is passed straight to the bean.
      targetBean.workCancel(args0);
    }
    catch(Throwable th){
      throwable = th;
    }
    finally{
      targetBean.__WL_setMethodState(oldMethodState);
    }

    try {
      // Last call in this forwarder. If it returns, workCancel appears to have succeeded.
      super.postInvoke(wrapper, throwable);
    }catch(Exception e){
      if (e instanceof javax.ejb.EJBException)
        throw (javax.ejb.EJBException)e;
      else if (e instanceof java.lang.Exception)
        throw (java.lang.Exception)e;
      else
        throw new javax.ejb.EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBBean.workCancel():"+EOL+
                                          weblogic.utils.StackTraceUtils.throwable2StackTrace(e),e);
    }
  }

  /**
   * Java serialization calls this private hook when an instance is written. It throws EJBException
   * before any state is written, so writing an instance to any ObjectOutputStream fails. Together
   * with readObject, this means declaring Serializable never yields a usable copy.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
  	// The EJBException is unchecked, so it propagates out of the stream's writeObject call instead
  	// of arriving as an IOException.
  	throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

}
