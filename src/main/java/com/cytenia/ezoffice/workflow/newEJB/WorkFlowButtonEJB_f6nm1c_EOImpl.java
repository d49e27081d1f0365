/*
 * Forwards each call on the WorkFlowButtonEJB interface to a bean instance obtained through the
 * WebLogic EJB container, and wraps every call in the container's pre- and post-invoke steps. Each
 * business method follows one fixed order. It reads its MethodDescriptor from the home object,
 * then calls preInvoke to get an InvocationWrapper, retrying with an argument-carrying
 * EJBContextHandler when the first attempt throws NeedRealContextHandlerError. It takes the bean
 * from the wrapper, saves the bean's method state, sets it to 128 around the bean call and
 * restores it in a finally block, then passes any captured Throwable to postInvoke. The class
 * declares no fields: per-call values live in locals, and across calls it touches only the home's
 * descriptors and the bean's method-state value. remove is the one method that skips this sequence
 * and defers to the base class.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Final, so the invocation order written into each method cannot be overridden. It implements the
 * client interface WorkFlowButtonEJB and relies on StatelessEJBObject for preInvoke, postInvoke,
 * getEJBHome and the descriptor-taking remove. A method added to WorkFlowButtonEJB needs a
 * matching method here that follows the same steps. It also needs a descriptor field on
 * WorkFlowButtonEJB_f6nm1c_HomeImpl and a method on WorkFlowButtonEJB_f6nm1c_Intf, or this class
 * will not compile.
 */
public final class WorkFlowButtonEJB_f6nm1c_EOImpl
        extends StatelessEJBObject
        implements WorkFlowButtonEJB, PlatformConstants {
    /**
     * Void pass-through that hands two String arrays to the bean. The arrays reach the bean as the
     * same references the caller supplied: nothing here copies, checks or replaces them, so a null
     * array arrives as null.
     */
    public void addPersonWork(java.lang.String[] users, java.lang.String[] data) throws java.lang.Exception, java.rmi.RemoteException {
        // Holds whatever the bean call throws. It stays null when the bean returns normally, and
        // that value, null or not, is exactly what postInvoke receives at the end.
        Throwable t = null;
        
        // The descriptor is read from the home on each call rather than kept in a field here. The
        // cast assumes getEJBHome returns a WorkFlowButtonEJB_f6nm1c_HomeImpl and throws
        // ClassCastException otherwise, before any container work begins.
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_addPersonWork_ASAS;
        InvocationWrapper wrapper;
        try {
            // The first attempt passes the shared DummyContextHandler.THE_ONE, so no argument
            // array is allocated unless preInvoke signals, by throwing, that it needs a handler
            // that can see the arguments.
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // NeedRealContextHandlerError from the first attempt leads to a second preInvoke with
            // an EJBContextHandler holding the descriptor and an array of two elements, users and
            // then data, each of them an array itself. The retry sits in the catch block and is
            // not guarded, so anything it throws goes straight to the caller and postInvoke is
            // never reached.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ users,data}));
        }
        // This cast and the getMethodState call below it sit outside the try block. A failure in
        // either escapes at once, before the method state is changed and without postInvoke being
        // called for the wrapper that preInvoke just returned.
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        // Saved so that the finally block can put back exactly the value the bean had before this
        // call, whatever it was, rather than a fixed value.
        int oldState = bean.__WL_getMethodState();
        
        try {
            // The bean holds the value 128 only while its own method runs. It is set inside the
            // try so that the finally block is guaranteed to undo it on every path out of the bean
            // call.
            bean.__WL_setMethodState(128);
            // The bean method's return, if any, is not used because this method is void. Only a
            // thrown Throwable changes what happens after this line.
            bean.addPersonWork( users,data);
        } catch (Throwable t2) {
            // Catching Throwable, not just Exception, holds back every failure, including
            // RuntimeExceptions and Errors, for postInvoke instead of letting it leave this method
            // directly.
            t = t2;
        } finally {
            // Runs whether the bean returned or threw, and always before postInvoke. The bean is
            // therefore back in its previous method state by the time the container finishes the
            // call.
            bean.__WL_setMethodState(oldState);
        }
        try {
            // Called once for each call that obtained a wrapper, with null on success or the
            // bean's Throwable on failure. If postInvoke throws, a RemoteException is rethrown as
            // a RemoteException and any other Exception is rethrown unchanged. An Error thrown
            // here is outside the handler's Exception type and propagates as is.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.addPersonWork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Passes one Map to the bean and returns the Integer it produces. result starts as null, so if
     * the bean throws and postInvoke then returns without throwing, the caller receives null
     * instead of an Integer.
     */
    public java.lang.Integer backToActivity(java.util.Map values) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Integer result = null;
        // Each method reads its own descriptor field. Copying a method body without changing this
        // field would hand preInvoke, the context handler and postInvoke the descriptor of a
        // different method.
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_backToActivity_java_util_Map;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The argument array for the real context handler holds only the Map, as its single
            // element, in the same position as the parameter.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ values}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The Integer cast is applied inside the try block. A failing cast is therefore
            // captured in t and passed to postInvoke just like an exception thrown by the bean
            // itself.
            result = (java.lang.Integer)bean.backToActivity(values);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.backToActivity():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // Reached only when postInvoke returns normally. The value is the bean's Integer on
        // success, or the initial null if the bean call failed.
        return result;
    }
    
    /**
     * Same shape as backToActivity, with one Map in and an Integer out, but bound to its own
     * descriptor and bean method. The two methods share no state, so a call to one never affects
     * the result of the other within this class.
     */
    public java.lang.Integer backToSubmitPerson(java.util.Map values) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Integer result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_backToSubmitPerson_java_util_Map;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The Map is the sole element of the array built for the EJBContextHandler. This array
            // is only created on the retry path after NeedRealContextHandlerError.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ values}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The value returned by the bean is cast to Integer while still inside the try block,
            // so the cast cannot bypass the method-state restore in the finally block.
            result = (java.lang.Integer)bean.backToSubmitPerson(values);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            // Puts the saved method state back before postInvoke runs, even when
            // backToSubmitPerson threw.
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.backToSubmitPerson():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // Null whenever the bean threw and postInvoke returned normally; otherwise the bean's own
        // Integer, which may itself be null.
        return result;
    }
    
    /**
     * Takes no arguments and returns nothing. Its entire effect is the bean call plus the
     * container's pre- and post-invoke steps around it.
     */
    public void cleanWFOnlineUserInvalidate() throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_cleanWFOnlineUserInvalidate;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // With no parameters, the handler receives an empty array, new Object[0], rather than
            // null. The array length always matches the parameter count, here zero.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean is called with no arguments. Whatever it throws is kept in t, and this
            // method has no other result to report.
            bean.cleanWFOnlineUserInvalidate();
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // For a void method without arguments, postInvoke is the only point at which a failed
            // bean call can turn into an exception for the caller.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.cleanWFOnlineUserInvalidate():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Four Strings in and a primitive int out. Unlike the methods returning objects, result starts
     * at 0, so a bean failure that postInvoke does not turn into an exception returns 0. The
     * caller cannot tell that 0 from a genuine 0.
     */
    public int completeWork_force(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        int result = 0;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_completeWork_force_SSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The array mirrors the parameter order, str through str4, as in every other method
            // here. If the parameters change, this array must change in the same order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean's result is assigned to the int local without a cast, unlike the
            // reference-typed returns elsewhere in this class.
            result = bean.completeWork_force( str,str2,str3,str4);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            // Restores the saved state on both the success and the failure path of
            // completeWork_force.
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.completeWork_force():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // 0 when the bean failed and postInvoke returned normally; otherwise the bean's value.
        return result;
    }
    
    /**
     * Void call with a single String argument. The String is passed through untouched, and a null
     * value reaches the bean as null.
     */
    public void delRelationProcess(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_delRelationProcess_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The retry handler receives a one-element array holding the String.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Any exception from delRelationProcess is held in t rather than thrown here.
            bean.delRelationProcess( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // The only path by which the bean's failure can reach the caller of this void method.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.delRelationProcess():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Void call taking one Map. The same Map object is handed to the bean, so any change the bean
     * makes to it is visible through the caller's reference as well.
     */
    public void delWFOnlineUser(java.util.Map values) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_delWFOnlineUser_java_util_Map;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Packs the Map alone into the handler's argument array. The array is built only after
            // the dummy handler is refused.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ values}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean receives the Map while its method state is 128.
            bean.delWFOnlineUser(values);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // postInvoke receives either null or the Throwable raised by delWFOnlineUser.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.delWFOnlineUser():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Takes a WorkVO and returns a Boolean. Because the result is an object, callers can see three
     * outcomes: TRUE, FALSE, or null when the bean failed and postInvoke did not throw.
     */
    public java.lang.Boolean deleteWork(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_deleteWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The WorkVO is the only element of the argument array for the real context handler.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The Boolean cast sits inside the try, so its failure is treated like a bean failure.
            result = (java.lang.Boolean)bean.deleteWork(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.deleteWork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // Returns the bean's Boolean, or the initial null after a failure that postInvoke did not
        // rethrow.
        return result;
    }
    
    /**
     * Same signature as deleteWork, with a WorkVO in and a Boolean out. It reads a different
     * descriptor and calls a different bean method.
     */
    public java.lang.Boolean endWork(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_endWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // One-element argument array holding the WorkVO.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // endWork is invoked while the bean's method state is 128. The finally block below
            // reverts it.
            result = (java.lang.Boolean)bean.endWork(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.endWork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null is possible here on the same terms as in deleteWork.
        return result;
    }
    
    /**
     * Three Strings in and a List out. The List returned by the bean is passed back by reference;
     * no copy is made here.
     */
    public java.util.List getAllDealWithLog(java.lang.String str, java.lang.String str2, java.lang.String str3) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getAllDealWithLog_SSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Arguments are packed in parameter order: str, str2, str3.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The cast to java.util.List is applied to the bean's result inside the try block.
            result = (java.util.List)bean.getAllDealWithLog( str,str2,str3);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getAllDealWithLog():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's List, or null if the bean failed and postInvoke returned normally.
        return result;
    }
    
    /**
     * Mixed parameter types: a WorkVO followed by a String. The argument array below keeps that
     * order, so the VO is element 0 and the String is element 1.
     */
    public java.util.List getAllDealwithUsersByStatus(com.cytenia.ezoffice.workflow.vo.WorkVO vo, java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getAllDealwithUsersByStatus_com_cytenia_ezoffice_workflow_vo_WorkVOS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Two elements, vo then str, matching the declaration order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo,str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Both arguments go to the bean unchanged and in declaration order.
            result = (java.util.List)bean.getAllDealwithUsersByStatus( vo,str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getAllDealwithUsersByStatus():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // May be null under the same failure rule as every other object-returning method here.
        return result;
    }
    
    /**
     * Single WorkVO in, List out; the descriptor and bean method are specific to this call.
     */
    public java.util.List getAllPassRoundUsers(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getAllPassRoundUsers_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The handler's array holds only the WorkVO.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The List cast happens before the finally block runs, so the bean's state is restored
            // whether or not the cast succeeds.
            result = (java.util.List)bean.getAllPassRoundUsers(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getAllPassRoundUsers():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // Returned only after postInvoke completes without throwing.
        return result;
    }
    
    /**
     * Three Strings in, List out. The sequence matches getAllDealWithLog, but with its own
     * descriptor and bean method.
     */
    public java.util.List getAllRelationProcess(java.lang.String str, java.lang.String str2, java.lang.String str3) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getAllRelationProcess_SSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str, str2 and str3 are packed in declaration order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // A failure inside getAllRelationProcess is stored in t, and the method state is
            // restored before anything else happens.
            result = (java.util.List)bean.getAllRelationProcess( str,str2,str3);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getAllRelationProcess():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The List comes straight from the bean, or is null after a failure that postInvoke let
        // pass.
        return result;
    }
    
    /**
     * Four Strings in, List out.
     */
    public java.util.List getAllRelationWork(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getAllRelationWork_SSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Four-element argument array, str through str4, in parameter order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // All four Strings reach the bean as given, including any nulls.
            result = (java.util.List)bean.getAllRelationWork( str,str2,str3,str4);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getAllRelationWork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null when the bean threw and postInvoke did not.
        return result;
    }
    
    /**
     * One String in, Boolean out. The parameter is passed as is to the bean method of the same
     * name.
     */
    public java.lang.Boolean getAutoTranReturn(java.lang.String actiDealWithId) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getAutoTranReturn_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The one-element handler array contains actiDealWithId.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ actiDealWithId}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The Boolean cast is inside the try, so a failing cast is captured in t like a bean
            // exception.
            result = (java.lang.Boolean)bean.getAutoTranReturn( actiDealWithId);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getAutoTranReturn():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null, following the same rule as deleteWork.
        return result;
    }
    
    /**
     * Three Strings in and a String out; the result String is returned as the bean produced it.
     */
    public java.lang.String getBackComment(java.lang.String str, java.lang.String str2, java.lang.String str3) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getBackComment_SSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Arguments in order str, str2, str3.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Cast to String inside the try; a failure here lands in t.
            result = (java.lang.String)bean.getBackComment( str,str2,str3);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getBackComment():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // Either the bean's String or null.
        return result;
    }
    
    /**
     * Five Strings in and a Map out. The Map reference from the bean is returned without copying.
     */
    public java.util.Map getBackToPerson(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.Map result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getBackToPerson_SSSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Five-element array whose order matches the five String parameters.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4,str5}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // getBackToPerson runs with method state 128 and receives all five Strings in order.
            result = (java.util.Map)bean.getBackToPerson( str,str2,str3,str4,str5);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getBackToPerson():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null if the bean failed and postInvoke returned normally.
        return result;
    }
    
    /**
     * Five Strings in, List out.
     */
    public java.util.List getCanBackActivityForFork(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getCanBackActivityForFork_SSSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str through str5 are packed in parameter order for the real handler.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4,str5}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // A failure in the bean or in the List cast ends up in t; the restore below happens in
            // either case.
            result = (java.util.List)bean.getCanBackActivityForFork( str,str2,str3,str4,str5);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getCanBackActivityForFork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's List or null.
        return result;
    }
    
    /**
     * The widest all-String signature in this class: eight Strings in and one String out. Every
     * argument is positional, so the parameter order, the array order and the order of the bean
     * call must stay aligned.
     */
    public java.lang.String getCommentByCommField(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5, java.lang.String str6, java.lang.String str7, java.lang.String str8) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getCommentByCommField_SSSSSSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Eight elements, str through str8, in declaration order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4,str5,str6,str7,str8}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // All eight Strings are passed to the bean in the same order as the parameters.
            result = (java.lang.String)bean.getCommentByCommField( str,str2,str3,str4,str5,str6,str7,str8);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getCommentByCommField():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's String, or null after a failure that postInvoke did not rethrow.
        return result;
    }
    
    /**
     * Three Strings in and a String array out. The array returned is the bean's own array
     * reference, not a copy made here.
     */
    public java.lang.String[] getCommentUserAndDateByCommField(java.lang.String str, java.lang.String str2, java.lang.String str3) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String[] result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getCommentUserAndDateByCommField_SSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str, str2, str3 in order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Cast to String[] inside the try. A result of another array type would be captured as
            // a ClassCastException in t.
            result = (java.lang.String[])bean.getCommentUserAndDateByCommField( str,str2,str3);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getCommentUserAndDateByCommField():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // May be null on failure, and otherwise is exactly the array the bean returned.
        return result;
    }
    
    /**
     * One String in, String out.
     */
    public java.lang.String getCurTransactTypeByWorkId(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getCurTransactTypeByWorkId_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Single-element handler array containing the String.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean call and its String cast are both covered by the Throwable catch.
            result = (java.lang.String)bean.getCurTransactTypeByWorkId( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getCurTransactTypeByWorkId():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null if the call failed without postInvoke throwing.
        return result;
    }
    
    /**
     * One String in, String out, through its own descriptor.
     */
    public java.lang.String getDealTipsByWorkId(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getDealTipsByWorkId_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // One-element array with the String.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Method state is 128 for the duration of getDealTipsByWorkId only.
            result = (java.lang.String)bean.getDealTipsByWorkId( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getDealTipsByWorkId():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // Returns the bean's String or null.
        return result;
    }
    
    /**
     * Four Strings in, List out. The signature is identical to getDealedActivityUserList, so only
     * the descriptor field and the bean method called tell the two apart.
     */
    public java.util.List getDealedActivityUserLeaderList(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getDealedActivityUserLeaderList_SSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str through str4, packed in parameter order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Calls the bean method whose name matches this method, not its near twin below.
            result = (java.util.List)bean.getDealedActivityUserLeaderList( str,str2,str3,str4);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getDealedActivityUserLeaderList():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's List or null.
        return result;
    }
    
    /**
     * Four Strings in, List out, paired with its own descriptor.
     */
    public java.util.List getDealedActivityUserList(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getDealedActivityUserList_SSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Same four-element ordering as the method above.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The List cast is applied inside the try block.
            result = (java.util.List)bean.getDealedActivityUserList( str,str2,str3,str4);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getDealedActivityUserList():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null after a failure that postInvoke did not convert to an exception.
        return result;
    }
    
    /**
     * One String in, String out.
     */
    public java.lang.String getFieldInfoByFieldId(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getFieldInfoByFieldId_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The single String forms the handler's array.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Failures from the bean or from the cast are deferred to postInvoke.
            result = (java.lang.String)bean.getFieldInfoByFieldId( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getFieldInfoByFieldId():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's String or null.
        return result;
    }
    
    /**
     * Three Strings in, named recordId, str2 and transactType, and a List out. They are positional
     * like everywhere else, so the array and the bean call keep this exact order.
     */
    public java.util.List getFlowedActivity(java.lang.String recordId, java.lang.String str2, java.lang.String transactType) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getFlowedActivity_SSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // recordId, str2, transactType, in that order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ recordId,str2,transactType}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The same three references are passed to the bean.
            result = (java.util.List)bean.getFlowedActivity( recordId,str2,transactType);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getFlowedActivity():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The List from the bean, or null after a failure that postInvoke let pass.
        return result;
    }
    
    /**
     * One WorkVO in, List out.
     */
    public java.util.List getFrontActivityOper(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getFrontActivityOper_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The WorkVO is the only entry in the handler's array.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // getFrontActivityOper is called with the VO as received, without copying.
            result = (java.util.List)bean.getFrontActivityOper( vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getFrontActivityOper():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null when the bean threw and postInvoke did not.
        return result;
    }
    
    /**
     * Two Strings in, List out.
     */
    public java.util.List getLeaderByDutyLevelAndOrg(java.lang.String str, java.lang.String str2) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getLeaderByDutyLevelAndOrg_SS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Two-element array, str then str2.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Both Strings are passed in declaration order.
            result = (java.util.List)bean.getLeaderByDutyLevelAndOrg( str,str2);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getLeaderByDutyLevelAndOrg():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's List or null.
        return result;
    }
    
    /**
     * Five Strings in and a String array out; the array is whatever the bean returned.
     */
    public java.lang.String[] getModiCommentByCommField(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String[] result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getModiCommentByCommField_SSSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str through str5, in order, for the real context handler.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4,str5}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The String[] cast is inside the try, so a mismatch is captured in t.
            result = (java.lang.String[])bean.getModiCommentByCommField( str,str2,str3,str4,str5);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getModiCommentByCommField():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null after a failure, otherwise the bean's array reference.
        return result;
    }
    
    /**
     * One String in, Boolean out.
     */
    public java.lang.Boolean getOnlineUserByUserAccounts(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getOnlineUserByUserAccounts_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Single-element array holding the String.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The Boolean cast and the bean call share the same try block.
            result = (java.lang.Boolean)bean.getOnlineUserByUserAccounts( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getOnlineUserByUserAccounts():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null, as with the other Boolean-returning methods.
        return result;
    }
    
    /**
     * No arguments, List out. Like cleanWFOnlineUserInvalidate, it builds an empty array only if
     * the dummy handler is refused.
     */
    public java.util.List getPressDealList() throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getPressDealList;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // An empty Object array, not null, stands for the zero parameters.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // getPressDealList is called with no arguments while the method state is 128.
            result = (java.util.List)bean.getPressDealList();
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getPressDealList():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's List, or null if the call failed and postInvoke returned normally.
        return result;
    }
    
    /**
     * One String, nodeInsts, in and a Boolean out.
     */
    public java.lang.Boolean getProcessCanPrint(java.lang.String nodeInsts) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getProcessCanPrint_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The handler array holds nodeInsts as its only element.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ nodeInsts}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Cast to Boolean inside the try.
            result = (java.lang.Boolean)bean.getProcessCanPrint( nodeInsts);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getProcessCanPrint():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null.
        return result;
    }
    
    /**
     * Three Strings in, List out.
     */
    public java.util.List getReceiveActivityList(java.lang.String str, java.lang.String str2, java.lang.String str3) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getReceiveActivityList_SSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Packed as str, str2, str3.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Any Throwable from getReceiveActivityList is stored for postInvoke.
            result = (java.util.List)bean.getReceiveActivityList( str,str2,str3);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getReceiveActivityList():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's List or null.
        return result;
    }
    
    /**
     * Four Strings in, String out.
     */
    public java.lang.String getSaveFirstWorkUrl(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getSaveFirstWorkUrl_SSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str through str4 in declaration order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The four Strings reach the bean as received.
            result = (java.lang.String)bean.getSaveFirstWorkUrl( str,str2,str3,str4);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getSaveFirstWorkUrl():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null when the bean failed and postInvoke did not throw.
        return result;
    }
    
    /**
     * No arguments, String out.
     */
    public java.lang.String getTableId2() throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getTableId2;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Zero parameters, so the handler receives new Object[0].
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean's String result is cast inside the try block.
            result = (java.lang.String)bean.getTableId2();
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getTableId2():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's String or null.
        return result;
    }
    
    /**
     * One String, loginName, in and a String out.
     */
    public java.lang.String getUserBrowseRangeId(java.lang.String loginName) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getUserBrowseRangeId_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Single-element array containing loginName.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ loginName}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // loginName is forwarded unchanged, including when it is null.
            result = (java.lang.String)bean.getUserBrowseRangeId( loginName);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getUserBrowseRangeId():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null after a failure that postInvoke did not rethrow.
        return result;
    }
    
    /**
     * Takes loginName and returns a String, like getUserBrowseRangeId, but through its own
     * descriptor and bean method.
     */
    public java.lang.String getUserOrgId(java.lang.String loginName) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getUserOrgId_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // loginName is the sole array element.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ loginName}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Both the bean call and the cast are covered by the Throwable catch.
            result = (java.lang.String)bean.getUserOrgId( loginName);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getUserOrgId():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // Returns the bean's String or null.
        return result;
    }
    
    /**
     * One String in, String out.
     */
    public java.lang.String getUserSideLineOrgId(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getUserSideLineOrgId_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // One-element array with the String.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Method state is 128 only while getUserSideLineOrgId runs.
            result = (java.lang.String)bean.getUserSideLineOrgId( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getUserSideLineOrgId():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's String or null.
        return result;
    }
    
    /**
     * One Map in and a String array out. The Map goes to the bean by reference, and the array
     * comes back the same way.
     */
    public java.lang.String[] getWFOnlineUser(java.util.Map values) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String[] result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getWFOnlineUser_java_util_Map;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The handler's array holds just the Map.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ values}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The String[] cast is inside the try block.
            result = (java.lang.String[])bean.getWFOnlineUser(values);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getWFOnlineUser():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // null after a failure that postInvoke let pass.
        return result;
    }
    
    /**
     * Three Strings in, List out.
     */
    public java.util.List getWorkAccessory(java.lang.String str, java.lang.String str2, java.lang.String str3) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.util.List result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getWorkAccessory_SSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str, str2, str3, in parameter order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // All three Strings are forwarded in order.
            result = (java.util.List)bean.getWorkAccessory( str,str2,str3);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getWorkAccessory():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's List or null.
        return result;
    }
    
    /**
     * One String in, Boolean out.
     */
    public java.lang.Boolean getWorkInfoByWorkId(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getWorkInfoByWorkId_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Single-element array containing the String.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The Boolean cast happens before the finally block restores the method state.
            result = (java.lang.Boolean)bean.getWorkInfoByWorkId( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getWorkInfoByWorkId():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null.
        return result;
    }
    
    /**
     * Five Strings in, String out.
     */
    public java.lang.String getWorkViewedDate(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_getWorkViewedDate_SSSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // str through str5, matching the parameter order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4,str5}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // getWorkViewedDate receives all five Strings while the method state is 128.
            result = (java.lang.String)bean.getWorkViewedDate( str,str2,str3,str4,str5);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.getWorkViewedDate():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's String, or null after an unreported failure.
        return result;
    }
    
    /**
     * One WorkVO in, Boolean out.
     */
    public java.lang.Boolean hasMoreDealFile(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_hasMoreDealFile_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The WorkVO alone forms the handler's array.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean call and the Boolean cast are inside the try.
            result = (java.lang.Boolean)bean.hasMoreDealFile(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.hasMoreDealFile():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null.
        return result;
    }
    
    /**
     * One Map in, Integer out. A failed call that postInvoke does not rethrow yields null, not
     * zero, because the result is an object.
     */
    public java.lang.Integer insertPassroundDealWith(java.util.Map values) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Integer result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_insertPassroundDealWith_java_util_Map;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The Map is the handler array's only element.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ values}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The Integer cast is covered by the Throwable catch.
            result = (java.lang.Integer)bean.insertPassroundDealWith(values);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.insertPassroundDealWith():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's Integer or null.
        return result;
    }
    
    /**
     * Takes a String array and returns a String.
     */
    public java.lang.String judgeButtonType(java.lang.String[] buttonTypeVar) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_judgeButtonType_AS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // new Object[]{ buttonTypeVar } creates a one-element array whose single element is
            // the whole String array. The strings are not spread out, so for two strings the
            // handler sees one element, not two.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ buttonTypeVar}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The array is passed to the bean as the same reference.
            result = (java.lang.String)bean.judgeButtonType( buttonTypeVar);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.judgeButtonType():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's String or null.
        return result;
    }
    
    /**
     * Void call with one String.
     */
    public void logoutWFOnlineUser(java.lang.String str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_logoutWFOnlineUser_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // One-element array containing the String.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Failures from logoutWFOnlineUser are kept in t until postInvoke.
            bean.logoutWFOnlineUser( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // postInvoke determines whether a failure here reaches the caller.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.logoutWFOnlineUser():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * One WorkVO in, Boolean out.
     */
    public java.lang.Boolean receiveWork(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_receiveWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The handler's array holds only the WorkVO.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // receiveWork runs with method state 128, and the Boolean cast is inside the try.
            result = (java.lang.Boolean)bean.receiveWork(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.receiveWork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null.
        return result;
    }
    
    /**
     * The only public method that skips preInvoke, the method-state change and postInvoke. It
     * hands the home's remove descriptor to the base class, and only RemoveException or
     * RemoteException are declared for the caller.
     */
    public void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException {
        super.remove(((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_remove);
    }
    
    /**
     * Void call with six Strings.
     */
    public void saveRelationProcess(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5, java.lang.String str6) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_saveRelationProcess_SSSSSS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Six-element array, str through str6, in declaration order.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4,str5,str6}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // All six Strings reach the bean in the same order.
            bean.saveRelationProcess( str,str2,str3,str4,str5,str6);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // For this void method, postInvoke is the only route by which a bean failure reaches
            // the caller.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.saveRelationProcess():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Void call with seven Strings followed by two String arrays. The two arrays keep their
     * positions at the end, in the argument array and in the bean call alike.
     */
    public void saveWorkAccessory(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, java.lang.String str5, java.lang.String str6, java.lang.String str7, java.lang.String[] str8, java.lang.String[] str9) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_saveWorkAccessory_SSSSSSSASAS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Nine elements: str through str7 as Strings, then str8 and str9 as whole arrays, each
            // occupying a single slot.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2,str3,str4,str5,str6,str7,str8,str9}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The arrays are forwarded by reference, so the bean sees the caller's array objects.
            bean.saveWorkAccessory( str,str2,str3,str4,str5,str6,str7,str8,str9);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // Called with null on success or with the Throwable from saveWorkAccessory.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.saveWorkAccessory():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Void call with a single WorkLogVO.
     */
    public void setDealWithLog(com.cytenia.ezoffice.workflow.vo.WorkLogVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_setDealWithLog_com_cytenia_ezoffice_workflow_vo_WorkLogVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The WorkLogVO is the array's only element.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // setDealWithLog receives the VO as passed in, while the method state is 128.
            bean.setDealWithLog(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // postInvoke decides whether a captured failure is surfaced.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.setDealWithLog():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Void call with a single Map.
     */
    public void setWFOnlineUser(java.util.Map values) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_setWFOnlineUser_java_util_Map;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // One-element array holding the Map.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ values}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean receives the caller's Map object itself.
            bean.setWFOnlineUser(values);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // postInvoke receives t, which is null unless setWFOnlineUser threw.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.setWFOnlineUser():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Void call with two Strings.
     */
    public void setWorkTask(java.lang.String str, java.lang.String str2) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_setWorkTask_SS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Packed as str then str2.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,str2}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Both Strings are forwarded in order.
            bean.setWorkTask( str,str2);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // A bean failure can only reach the caller by way of postInvoke.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.setWorkTask():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * Void call taking a String and then a WorkLogVO. The argument array keeps that order, with
     * the String at index 0.
     */
    public void setWorkViewedDate(java.lang.String str, com.cytenia.ezoffice.workflow.vo.WorkLogVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_setWorkViewedDate_Scom_whir_ezoffice_workflow_vo_WorkLogVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // Two elements, str then vo.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str,vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // Both arguments reach the bean unchanged and in declaration order.
            bean.setWorkViewedDate( str,vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // postInvoke receives t after the method state has already been restored.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.setWorkViewedDate():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * One WorkVO in, Boolean out.
     */
    public java.lang.Boolean showUndoButton(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_showUndoButton_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The WorkVO is the handler array's single element.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The Boolean cast is inside the try, together with the bean call.
            result = (java.lang.Boolean)bean.showUndoButton(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.showUndoButton():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null.
        return result;
    }
    
    /**
     * Same signature as showUndoButton, but tied to its own descriptor and to the bean's
     * showUndoButton_fork method.
     */
    public java.lang.Boolean showUndoButton_fork(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.Boolean result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_showUndoButton_fork_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // One-element array holding the WorkVO.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The bean method called here is showUndoButton_fork, not showUndoButton.
            result = (java.lang.Boolean)bean.showUndoButton_fork(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.showUndoButton_fork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // TRUE, FALSE or null.
        return result;
    }
    
    /**
     * Void call with one String array. As in judgeButtonType, the array travels as a single
     * argument.
     */
    public void tranAutoReturn(java.lang.String[] str) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_tranAutoReturn_AS;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The String array occupies the handler array's only slot rather than being expanded
            // into separate elements.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ str}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The caller's array reference goes to the bean as is.
            bean.tranAutoReturn( str);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            // postInvoke gets null or the Throwable from tranAutoReturn.
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.tranAutoReturn():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
    }
    
    /**
     * One WorkVO in, String out.
     */
    public java.lang.String undoWork(com.cytenia.ezoffice.workflow.vo.WorkVO vo) throws java.lang.Exception, java.rmi.RemoteException {
        Throwable t = null;
        java.lang.String result = null;
        MethodDescriptor md = ((WorkFlowButtonEJB_f6nm1c_HomeImpl)this.getEJBHome()).md_eo_undoWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }catch (NeedRealContextHandlerError ne) {
            // The WorkVO alone makes up the handler's argument array.
            wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{ vo}));
        }
        WorkFlowButtonEJB_f6nm1c_Intf bean = (WorkFlowButtonEJB_f6nm1c_Intf)wrapper.getBean();
        int oldState = bean.__WL_getMethodState();
        
        try {
            bean.__WL_setMethodState(128);
            // The String cast and the bean call are both inside the try block.
            result = (java.lang.String)bean.undoWork(vo);
        } catch (Throwable t2) {
            t = t2;
        } finally {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception e){ if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e; if (e instanceof Exception) throw (Exception)e;throw new java.rmi.UnexpectedException(new StringBuffer().append("Unexpected exception in com.cytenia.ezoffice.workflow" + ".newEJB.WorkFlowButtonEJBBean.undoWork():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(),e);
        }
        // The bean's String, or null when the bean failed and postInvoke returned without
        // throwing.
        return result;
    }
    
}
