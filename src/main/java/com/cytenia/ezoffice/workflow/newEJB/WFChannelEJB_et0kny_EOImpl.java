/*
 * Serves calls that arrive through the remote interface by sending each one to the bean instance
 * the container supplies for that invocation. Each business method reads its MethodDescriptor from
 * the remote home, gets an InvocationWrapper from preInvoke, calls the bean with its method state
 * set to 128 for the length of the call, and passes any captured failure to postInvoke. Exceptions
 * reaching the caller keep the type postInvoke raised them with, whether RemoteException or
 * another Exception. remove() only delegates to the superclass with the home's remove descriptor.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFChannelPO;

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
 * Generated EJB remote interface class for:
 * com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.<br>
 */

public final class WFChannelEJB_et0kny_EOImpl extends StatelessEJBObject implements WFChannelEJB,  PlatformConstants  {

	  /**
	   * Remote entry point that passes the channel id to the bean's delteWFChannel. The bean's
	   * Long is returned as is, and stays null if the bean threw but postInvoke completed without
	   * throwing.
	   */
	  public Long delteWFChannel(Long wfChannelid)
			    throws   Exception, RemoteException {
			    Throwable __ee = null;
			    // The descriptor is read from the remote home returned by getEJBHome, cast to its
			    // concrete type. A home of any other type makes this cast throw ClassCastException
			    // before the bean is reached.
			    MethodDescriptor __md = ((WFChannelEJB_et0kny_HomeImpl)getEJBHome()).md_eo_delteWFChannel_L;
			    InvocationWrapper __wrapper;
			    // The first preInvoke uses the shared placeholder handler. Only a
			    // NeedRealContextHandlerError triggers the second call, which supplies the
			    // descriptor and the actual argument.
			    try {
			      __wrapper = super.preInvoke(__md,
			          DummyContextHandler.THE_ONE);
			    } catch (NeedRealContextHandlerError le) {
			      __wrapper = super.preInvoke(__md,
			          new EJBContextHandler(__md, new Object[] {  wfChannelid }));
			    }
			    WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf)__wrapper.getBean();
			    Long result = null;
			    // Saving the prior method state here and restoring it in finally leaves the bean's
			    // state as it was once the call ends, even when the business method throws.
			    int __oldState = __bean.__WL_getMethodState();
			    try {
			      __bean.__WL_setMethodState(128);
			      result = __bean.delteWFChannel( wfChannelid);
			    } catch (Throwable __ex) {
			      // Catching Throwable means errors thrown by the bean are also deferred to
			      // postInvoke, instead of escaping before the container finishes the call.
			      __ee = __ex;
			    } finally {
			      __bean.__WL_setMethodState(__oldState);
			    }
			    try {
			      // postInvoke completes the invocation with the held failure, or null when the
			      // call succeeded. The result is returned only if postInvoke does not throw.
			      super.postInvoke(__wrapper, __ee);
			      return result;
			    } catch (Exception  _e) {
			      // A RemoteException is rethrown with its own type, and other exceptions pass
			      // through unchanged, so remote callers see what postInvoke raised without extra
			      // wrapping.
			      if (_e instanceof RemoteException) throw (RemoteException)_e;
			      else if (_e instanceof Exception) throw  _e;
			      else throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.delteWFChannel():" +EOL+ StackTraceUtils.throwable2StackTrace(_e), _e);
			    }
			  }
			
  /**
   * Forwards a String channel id to the bean's getChannelFlowBychannelId and returns the bean's
   * List reference directly from this method.
   */
  public List getChannelFlowBychannelId(String channelId)
		    throws   Exception, RemoteException {
		    Throwable __ee = null;
		    MethodDescriptor __md = ((WFChannelEJB_et0kny_HomeImpl)getEJBHome()).md_eo_getChannelFlowBychannelId_S;
		    InvocationWrapper __wrapper;
		    try {
		      __wrapper = super.preInvoke(__md,
		          DummyContextHandler.THE_ONE);
		    } catch (NeedRealContextHandlerError le) {
		      // On the retry, the channel id is the only element of the argument array.
		      __wrapper = super.preInvoke(__md,
		          new EJBContextHandler(__md, new Object[] { channelId }));
		    }
		    WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf)__wrapper.getBean();
		    List result = null;
		    int __oldState = __bean.__WL_getMethodState();
		    try {
		      __bean.__WL_setMethodState(128);
		      result = __bean.getChannelFlowBychannelId( channelId);
		    } catch (Throwable __ex) {
		      __ee = __ex;
		    } finally {
		      // Restoring in finally runs before postInvoke, so the container completes the call
		      // with the bean back in its earlier state.
		      __bean.__WL_setMethodState(__oldState);
		    }
		    try {
		      super.postInvoke(__wrapper, __ee);
		      return result;
		    } catch (Exception  _e) {
		      if (_e instanceof RemoteException) throw (RemoteException)_e;
		      else if (_e instanceof Exception) throw  _e;
		      else throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.getChannelFlowBychannelId():" +EOL+ StackTraceUtils.throwable2StackTrace(_e), _e);
		    }
		  }

  /**
   * Forwards the id to the bean's loadWfChannelPO. If the bean fails and postInvoke absorbs the
   * failure, the caller gets null instead of an object.
   */
  public WFChannelPO loadWfChannelPO(Long wfChannelid)
		    throws   Exception, RemoteException {
		    Throwable __ee = null;
		    MethodDescriptor __md = ((WFChannelEJB_et0kny_HomeImpl)getEJBHome()).md_eo_loadWfChannelPO_L;
		    InvocationWrapper __wrapper;
		    try {
		      __wrapper = super.preInvoke(__md,
		          DummyContextHandler.THE_ONE);
		    } catch (NeedRealContextHandlerError le) {
		      // The retry's context handler wraps wfChannelid in a one-element array.
		      __wrapper = super.preInvoke(__md,
		          new EJBContextHandler(__md, new Object[] {  wfChannelid }));
		    }
		    WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf)__wrapper.getBean();
		    WFChannelPO result = null;
		    int __oldState = __bean.__WL_getMethodState();
		    try {
		      __bean.__WL_setMethodState(128);
		      result = __bean.loadWfChannelPO( wfChannelid);
		    } catch (Throwable __ex) {
		      __ee = __ex;
		    } finally {
		      __bean.__WL_setMethodState(__oldState);
		    }
		    try {
		      super.postInvoke(__wrapper, __ee);
		      return result;
		    } catch (Exception  _e) {
		      if (_e instanceof RemoteException) throw (RemoteException)_e;
		      else if (_e instanceof Exception) throw  _e;
		      else throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.loadWfChannelPO():" +EOL+ StackTraceUtils.throwable2StackTrace(_e), _e);
		    }
		  }
			
  /**
   * Removal goes through the superclass with the home's remove descriptor. No bean is obtained and
   * no method state is touched, and the call may throw RemoveException or RemoteException.
   */
  public void remove()
		    throws RemoveException, RemoteException {
		      super.remove(((WFChannelEJB_et0kny_HomeImpl)getEJBHome()).md_eo_remove);
		    }

  /**
   * Forwards nodeId and flowId to the bean's saveChannelFlow. Because it is void, it returns as
   * soon as postInvoke completes normally.
   */
  public void saveChannelFlow(String nodeId, Long flowId)
		      throws   Exception, RemoteException {
		      Throwable __ee = null;
		      MethodDescriptor __md = ((WFChannelEJB_et0kny_HomeImpl)getEJBHome()).md_eo_saveChannelFlow_SL;
		      InvocationWrapper __wrapper;
		      try {
		        __wrapper = super.preInvoke(__md,
		            DummyContextHandler.THE_ONE);
		      } catch (NeedRealContextHandlerError le) {
		        // The argument array keeps parameter order, nodeId first and flowId second, as the
		        // bean call below does.
		        __wrapper = super.preInvoke(__md,
		            new EJBContextHandler(__md, new Object[] { nodeId,flowId }));
		      }
		      WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf)__wrapper.getBean();
		      int __oldState = __bean.__WL_getMethodState();
		      try {
		        __bean.__WL_setMethodState(128);
		        __bean.saveChannelFlow( nodeId,flowId);
		      } catch (Throwable __ex) {
		        __ee = __ex;
		      } finally {
		        // The saved state goes back even though there is no result to return, keeping the
		        // pattern identical to the value-returning methods.
		        __bean.__WL_setMethodState(__oldState);
		      }
		      try {
		        super.postInvoke(__wrapper, __ee);
		        return;
		      } catch (Exception  _e) {
		        if (_e instanceof RemoteException) throw (RemoteException)_e;
		        else if (_e instanceof Exception) throw  _e;
		        else throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveChannelFlow():" +EOL+ StackTraceUtils.throwable2StackTrace(_e), _e);
		      }
		    }

  /**
   * Forwards a channel object to the bean's saveWFChannelPO and returns its Long. The descriptor
   * used is distinct from the one read by updateWFChannelPO.
   */
  public Long saveWFChannelPO(WFChannelPO wfChannelPO)
		    throws Exception, RemoteException {
		    Throwable __ee = null;
		    MethodDescriptor __md = ((WFChannelEJB_et0kny_HomeImpl)getEJBHome()).md_eo_saveWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPO;
		    InvocationWrapper __wrapper;
		    try {
		      __wrapper = super.preInvoke(__md,
		          DummyContextHandler.THE_ONE);
		    } catch (NeedRealContextHandlerError le) {
		      // On the retry, the channel object is the single argument given to the context
		      // handler.
		      __wrapper = super.preInvoke(__md,
		          new EJBContextHandler(__md, new Object[] {  wfChannelPO }));
		    }
		    WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf)__wrapper.getBean();
		    Long result = null;
		    int __oldState = __bean.__WL_getMethodState();
		    try {
		      __bean.__WL_setMethodState(128);
		      result = __bean.saveWFChannelPO( wfChannelPO);
		    } catch (Throwable __ex) {
		      __ee = __ex;
		    } finally {
		      __bean.__WL_setMethodState(__oldState);
		    }
		    try {
		      super.postInvoke(__wrapper, __ee);
		      return result;
		    } catch (Exception  _e) {
		      if (_e instanceof RemoteException) throw (RemoteException)_e;
		      else if (_e instanceof Exception) throw  _e;
		      else throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveWFChannelPO():" +EOL+ StackTraceUtils.throwable2StackTrace(_e), _e);
		    }
		  }

  /**
   * Passes both the object and the id to the bean's updateWFChannelPO. Both appear in the retry's
   * context handler array, object first.
   */
  public Long updateWFChannelPO(WFChannelPO wfChannelPO,Long wfChannelId)
		      throws Exception, RemoteException {
		      Throwable __ee = null;
		      MethodDescriptor __md = ((WFChannelEJB_et0kny_HomeImpl)getEJBHome()).md_eo_updateWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPOL;
		      InvocationWrapper __wrapper;
		      try {
		        __wrapper = super.preInvoke(__md,
		            DummyContextHandler.THE_ONE);
		      } catch (NeedRealContextHandlerError le) {
		        __wrapper = super.preInvoke(__md,
		            new EJBContextHandler(__md, new Object[] {  wfChannelPO,wfChannelId }));
		      }
		      WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf)__wrapper.getBean();
		      Long result = null;
		      int __oldState = __bean.__WL_getMethodState();
		      try {
		        __bean.__WL_setMethodState(128);
		        // The bean's method receives the arguments in declared order, and its Long return
		        // is kept in result for the normal path.
		        result = __bean.updateWFChannelPO( wfChannelPO,wfChannelId);
		      } catch (Throwable __ex) {
		        __ee = __ex;
		      } finally {
		        __bean.__WL_setMethodState(__oldState);
		      }
		      try {
		        // Any exception raised while completing the call is handled by the catch below,
		        // which rethrows it with its type intact.
		        super.postInvoke(__wrapper, __ee);
		        return result;
		      } catch (Exception  _e) {
		        if (_e instanceof RemoteException) throw (RemoteException)_e;
		        else if (_e instanceof Exception) throw  _e;
		        else throw new UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.updateWFChannelPO():" +EOL+ StackTraceUtils.throwable2StackTrace(_e), _e);
		      }
		    }

  
}
