/*
 * Routes each remote business call on the channel bean through the WebLogic stateless session
 * container. Every business method fetches its MethodDescriptor from the home object and gets a
 * bean instance through preInvoke. It then runs the matching bean method with the bean's method
 * state set to 128, and hands any thrown Throwable to postInvoke before returning the result. The
 * descriptors are fields on WFChannelEJBBean_tae1ma_HomeImpl, so getEJBHome() must return that
 * class or the cast fails. remove() skips this sequence and delegates straight to the superclass
 * with its own descriptor.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFChannelPO;

import java.util.List;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class WFChannelEJBBean_tae1ma_EOImpl extends StatelessEJBObject implements WFChannelEJB, PlatformConstants {
	public Long delteWFChannel(Long arg0) throws Exception, java.rmi.RemoteException {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJBBean_tae1ma_HomeImpl) this
				.getEJBHome()).md_eo_delteWFChannel_L;
		WFChannelEJBBean_tae1ma_Intf __bean;
		InvocationWrapper __wrap;
		try {
			// The shared dummy handler is tried first, so no argument array is built on the common
			// path; the container throws NeedRealContextHandlerError when it wants the arguments
			// instead.
			__wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// the container needs the real arguments for its context handler
			__wrap = super.preInvoke(__md, new EJBContextHandler(__md,
					new Object[] { arg0 }));
		}
		// The wrapper returned by preInvoke carries the bean instance chosen for this call, and
		// the same wrapper must be passed to postInvoke below.
		__bean = (WFChannelEJBBean_tae1ma_Intf) __wrap.getBean();
		java.lang.Long __result = null;
		// The previous state is saved so the finally block can put it back even when the bean
		// method throws.
		int __oldState = __bean.__WL_getMethodState();
		try {
			// 128 is the value this class sets around every business call, distinct from the
			// values the Impl sets during its lifecycle callbacks.
			__bean.__WL_setMethodState(128);
			__result = __bean.delteWFChannel(arg0);
		} catch (Throwable __th) {
			// Any Throwable, Errors included, is captured instead of propagated here, so the state
			// restore and postInvoke always run and postInvoke sees the failure.
			__ee = __th;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			// postInvoke gets the captured Throwable or null; if it returns normally the result is
			// returned, which is still null when the bean method threw.
			super.postInvoke(__wrap, __ee);
			return __result;
		} catch (Exception eee) {
			// RemoteException is tested first and rethrown as itself; every other Exception is
			// rethrown unchanged by the next test, which the declared throws Exception permits.
			if (eee instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException) eee;
			if (eee instanceof Exception)
				throw eee;
			java.rmi.UnexpectedException __uex = new java.rmi.UnexpectedException(
					new StringBuffer()
							.append(
									"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.delteWFChannel():")
							.append(PlatformConstants.EOL)
							.append(StackTraceUtils
									.throwable2StackTrace(eee)).toString(), eee);
			throw __uex;
		}
	}

	/**
	 * Same sequence as delteWFChannel, with the String id as the only argument and the bean's List
	 * as the result.
	 */
	public List getChannelFlowBychannelId(String arg0) throws Exception,
			java.rmi.RemoteException {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJBBean_tae1ma_HomeImpl) this
				.getEJBHome()).md_eo_getChannelFlowBychannelId_S;
		WFChannelEJBBean_tae1ma_Intf __bean;
		InvocationWrapper __wrap;
		try {
			__wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			__wrap = super.preInvoke(__md, new EJBContextHandler(__md,
					new Object[] { arg0 }));
		}
		__bean = (WFChannelEJBBean_tae1ma_Intf) __wrap.getBean();
		java.util.List __result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			__result = __bean.getChannelFlowBychannelId(arg0);
		} catch (Throwable __th) {
			__ee = __th;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
			return __result;
		} catch (Exception eee) {
			if (eee instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException) eee;
			if (eee instanceof Exception)
				throw eee;
			java.rmi.UnexpectedException __uex = new java.rmi.UnexpectedException(
					new StringBuffer()
							.append(
									"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.getChannelFlowBychannelId():")
							.append(PlatformConstants.EOL)
							.append(StackTraceUtils
									.throwable2StackTrace(eee)).toString(), eee);
			throw __uex;
		}
	}

	/**
	 * Same sequence for a Long argument, returning the WFChannelPO the bean method gives back.
	 */
	public WFChannelPO loadWfChannelPO(Long arg0) throws Exception,
			java.rmi.RemoteException {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJBBean_tae1ma_HomeImpl) this
				.getEJBHome()).md_eo_loadWfChannelPO_L;
		WFChannelEJBBean_tae1ma_Intf __bean;
		InvocationWrapper __wrap;
		try {
			__wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			__wrap = super.preInvoke(__md, new EJBContextHandler(__md,
					new Object[] { arg0 }));
		}
		__bean = (WFChannelEJBBean_tae1ma_Intf) __wrap.getBean();
		com.cytenia.ezoffice.workflow.po.WFChannelPO __result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			__result = __bean.loadWfChannelPO(arg0);
		} catch (Throwable __th) {
			__ee = __th;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
			return __result;
		} catch (Exception eee) {
			if (eee instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException) eee;
			if (eee instanceof Exception)
				throw eee;
			java.rmi.UnexpectedException __uex = new java.rmi.UnexpectedException(
					new StringBuffer()
							.append(
									"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.loadWfChannelPO():")
							.append(PlatformConstants.EOL)
							.append(StackTraceUtils
									.throwable2StackTrace(eee)).toString(), eee);
			throw __uex;
		}
	}

	/**
	 * No preInvoke, bean instance or method state is involved here; only the remove descriptor is
	 * passed to StatelessEJBObject.remove.
	 */
	public void remove() throws javax.ejb.RemoveException,
			java.rmi.RemoteException {
		super.remove(((WFChannelEJBBean_tae1ma_HomeImpl) this.getEJBHome()).md_eo_remove);
	}

	/**
	 * The only void business method: it follows the same steps without a result variable, and the
	 * argument array keeps the String before the Long to match the parameter order.
	 */
	public void saveChannelFlow(String arg0, Long arg1) throws Exception,
			java.rmi.RemoteException {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJBBean_tae1ma_HomeImpl) this
				.getEJBHome()).md_eo_saveChannelFlow_SL;
		WFChannelEJBBean_tae1ma_Intf __bean;
		InvocationWrapper __wrap;
		try {
			__wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			__wrap = super.preInvoke(__md, new EJBContextHandler(__md,
					new Object[] { arg0, arg1 }));
		}
		__bean = (WFChannelEJBBean_tae1ma_Intf) __wrap.getBean();
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			__bean.saveChannelFlow(arg0, arg1);
		} catch (Throwable __th) {
			__ee = __th;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
			// The bare return sits after postInvoke so that, as in the value-returning methods,
			// the call only completes once postInvoke has run.
			return;
		} catch (Exception eee) {
			if (eee instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException) eee;
			if (eee instanceof Exception)
				throw eee;
			java.rmi.UnexpectedException __uex = new java.rmi.UnexpectedException(
					new StringBuffer()
							.append(
									"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveChannelFlow():")
							.append(PlatformConstants.EOL)
							.append(StackTraceUtils
									.throwable2StackTrace(eee)).toString(), eee);
			throw __uex;
		}
	}

	/**
	 * Passes the WFChannelPO to the bean's saveWFChannelPO and returns its Long; the descriptor
	 * field name spells out the full PO class name.
	 */
	public Long saveWFChannelPO(WFChannelPO arg0) throws Exception,
			java.rmi.RemoteException {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJBBean_tae1ma_HomeImpl) this
				.getEJBHome()).md_eo_saveWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPO;
		WFChannelEJBBean_tae1ma_Intf __bean;
		InvocationWrapper __wrap;
		try {
			__wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			__wrap = super.preInvoke(__md, new EJBContextHandler(__md,
					new Object[] { arg0 }));
		}
		__bean = (WFChannelEJBBean_tae1ma_Intf) __wrap.getBean();
		java.lang.Long __result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			__result = __bean.saveWFChannelPO(arg0);
		} catch (Throwable __th) {
			__ee = __th;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
			return __result;
		} catch (Exception eee) {
			if (eee instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException) eee;
			if (eee instanceof Exception)
				throw eee;
			java.rmi.UnexpectedException __uex = new java.rmi.UnexpectedException(
					new StringBuffer()
							.append(
									"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveWFChannelPO():")
							.append(PlatformConstants.EOL)
							.append(StackTraceUtils
									.throwable2StackTrace(eee)).toString(), eee);
			throw __uex;
		}
	}

	/**
	 * Both the PO and the Long go into the context handler's argument array in parameter order if
	 * the container asks for real arguments.
	 */
	public Long updateWFChannelPO(WFChannelPO arg0, Long arg1) throws Exception,
			java.rmi.RemoteException {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJBBean_tae1ma_HomeImpl) this
				.getEJBHome()).md_eo_updateWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPOL;
		WFChannelEJBBean_tae1ma_Intf __bean;
		InvocationWrapper __wrap;
		try {
			__wrap = super.preInvoke(__md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			__wrap = super.preInvoke(__md, new EJBContextHandler(__md,
					new Object[] { arg0, arg1 }));
		}
		__bean = (WFChannelEJBBean_tae1ma_Intf) __wrap.getBean();
		java.lang.Long __result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			__result = __bean.updateWFChannelPO(arg0, arg1);
		} catch (Throwable __th) {
			__ee = __th;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
			return __result;
		} catch (Exception eee) {
			if (eee instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException) eee;
			if (eee instanceof Exception)
				throw eee;
			java.rmi.UnexpectedException __uex = new java.rmi.UnexpectedException(
					new StringBuffer()
							.append(
									"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.updateWFChannelPO():")
							.append(PlatformConstants.EOL)
							.append(StackTraceUtils
									.throwable2StackTrace(eee)).toString(), eee);
			throw __uex;
		}
	}
}
