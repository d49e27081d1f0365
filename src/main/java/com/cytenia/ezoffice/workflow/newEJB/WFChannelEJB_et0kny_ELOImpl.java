/*
 * Forwards calls made through a local, in-process reference to the bean instance the container
 * supplies, wrapping each call in the container's pre- and post-invocation steps. Every business
 * method runs in the same order: read its MethodDescriptor from the local home, call preInvoke to
 * get an InvocationWrapper, take the bean from that wrapper, run the bean method under a temporary
 * method state, then pass any captured failure to postInvoke before returning. Serialization is
 * refused in both directions, so this reference cannot be written out or read back.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFChannelPO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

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
 * Generated EJB LocalObject class for:
 * com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.<br>
 */

public final class WFChannelEJB_et0kny_ELOImpl extends StatelessEJBLocalObject
		implements WFChannelEJBLocal, PlatformConstants, Serializable {
	/**
	 * Passes the channel id to the bean's delteWFChannel and returns its Long. If the bean throws
	 * and postInvoke then completes without throwing, result is still null and null is returned.
	 */
	public Long delteWFChannel(Long wfChannelid) throws Exception {
		Throwable __ee = null;
		// The descriptor is read from the local home cast to its concrete type. The cast throws
		// ClassCastException if getEJBLocalHome returns any other home.
		MethodDescriptor __md = ((WFChannelEJB_et0kny_LocalHomeImpl) getEJBLocalHome()).md_eo_delteWFChannel_L;
		InvocationWrapper __wrapper;
		// preInvoke is tried first with the shared placeholder handler, so no argument array is
		// built. Only when the container throws NeedRealContextHandlerError does the catch retry
		// with an EJBContextHandler that carries the real arguments.
		try {
			__wrapper = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError le) {
			// The retry pairs the same descriptor with a one-element array holding wfChannelid.
			__wrapper = super.preInvoke(__md,
					new EJBContextHandler(__md, new Object[] { wfChannelid }));
		}
		WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf) __wrapper.getBean();
		Long result = null;
		// The bean's current method state is saved so it can be put back after the call, whatever
		// the outcome.
		int __oldState = __bean.__WL_getMethodState();
		try {
			// State 128 holds only for the length of the business call.
			__bean.__WL_setMethodState(128);
			result = __bean.delteWFChannel(wfChannelid);
		} catch (Throwable __ex) {
			// Any Throwable, errors included, is held rather than thrown, so the finally block and
			// postInvoke always run. postInvoke is the only path by which a bean failure can reach
			// the caller.
			__ee = __ex;
		} finally {
			// Because the restore is in finally, the bean never keeps state 128 after this method,
			// even when the call throws.
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			// postInvoke gets the wrapper together with the held failure, or null on success, and
			// is reached whether the bean call succeeded or not. The return below runs only if
			// postInvoke does not throw.
			super.postInvoke(__wrapper, __ee);
			return result;
		} catch (Exception _e) {
			// An EJBException is rethrown as that type, and any other Exception from postInvoke is
			// rethrown unchanged, so the caller sees exactly what postInvoke raised.
			if (_e instanceof EJBException)
				throw (EJBException) _e;
			else if (_e instanceof Exception)
				throw _e;
			else
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.delteWFChannel():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e), _e);
		}
	}

	/**
	 * Same call pattern keyed by a String channel id. The List reference the bean returns is
	 * handed straight back to the caller.
	 */
	public List getChannelFlowBychannelId(String channelId) throws Exception {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJB_et0kny_LocalHomeImpl) getEJBLocalHome()).md_eo_getChannelFlowBychannelId_S;
		InvocationWrapper __wrapper;
		try {
			__wrapper = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError le) {
			// On the retry, channelId is the only element of the argument array.
			__wrapper = super.preInvoke(__md,
					new EJBContextHandler(__md, new Object[] { channelId }));
		}
		WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf) __wrapper.getBean();
		List result = null;
		// The method state is saved before the call, as in every business method here, so the
		// finally block can restore it.
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			result = __bean.getChannelFlowBychannelId(channelId);
		} catch (Throwable __ex) {
			__ee = __ex;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrapper, __ee);
			return result;
		} catch (Exception _e) {
			if (_e instanceof EJBException)
				throw (EJBException) _e;
			else if (_e instanceof Exception)
				throw _e;
			else
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.getChannelFlowBychannelId():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e), _e);
		}
	}

	/**
	 * Returns the WFChannelPO reference the bean produced. Nothing here serializes or copies it on
	 * the way back to a local caller.
	 */
	public WFChannelPO loadWfChannelPO(Long wfChannelid) throws Exception {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJB_et0kny_LocalHomeImpl) getEJBLocalHome()).md_eo_loadWfChannelPO_L;
		InvocationWrapper __wrapper;
		try {
			__wrapper = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError le) {
			// The retry's context handler carries wfChannelid as its single argument.
			__wrapper = super.preInvoke(__md,
					new EJBContextHandler(__md, new Object[] { wfChannelid }));
		}
		WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf) __wrapper.getBean();
		WFChannelPO result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			result = __bean.loadWfChannelPO(wfChannelid);
		} catch (Throwable __ex) {
			__ee = __ex;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrapper, __ee);
			return result;
		} catch (Exception _e) {
			if (_e instanceof EJBException)
				throw (EJBException) _e;
			else if (_e instanceof Exception)
				throw _e;
			else
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.loadWfChannelPO():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e), _e);
		}
	}

	/**
	 * Deserializing this reference always fails with EJBException, so a stream that contains one
	 * cannot be read back into a usable local reference.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		throw new EJBException(
				"Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}

	/**
	 * Removal is delegated to the superclass with the local home's remove descriptor. Unlike the
	 * business methods, no bean instance is fetched and no method state is changed here.
	 */
	public void remove() throws RemoveException {
		super.remove(((WFChannelEJB_et0kny_LocalHomeImpl) getEJBLocalHome()).md_eo_remove);
	}

	/**
	 * Void form of the same pattern: there is no result variable, and a normal postInvoke ends the
	 * call with a bare return.
	 */
	public void saveChannelFlow(String nodeId, Long flowId) throws Exception {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJB_et0kny_LocalHomeImpl) getEJBLocalHome()).md_eo_saveChannelFlow_SL;
		InvocationWrapper __wrapper;
		try {
			__wrapper = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError le) {
			// Arguments go into the context handler array in parameter order, nodeId first and
			// then flowId.
			__wrapper = super.preInvoke(__md,
					new EJBContextHandler(__md, new Object[] { nodeId, flowId }));
		}
		WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf) __wrapper.getBean();
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			__bean.saveChannelFlow(nodeId, flowId);
		} catch (Throwable __ex) {
			__ee = __ex;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrapper, __ee);
			return;
		} catch (Exception _e) {
			if (_e instanceof EJBException)
				throw (EJBException) _e;
			else if (_e instanceof Exception)
				throw _e;
			else
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveChannelFlow():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e), _e);
		}
	}

	/**
	 * Hands the channel object to the bean's saveWFChannelPO and returns the Long it produces. Its
	 * descriptor field is the one suffixed with the parameter's full class name, separate from the
	 * update method's descriptor.
	 */
	public Long saveWFChannelPO(WFChannelPO wfChannelPO) throws Exception {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJB_et0kny_LocalHomeImpl) getEJBLocalHome()).md_eo_saveWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPO;
		InvocationWrapper __wrapper;
		try {
			__wrapper = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError le) {
			__wrapper = super.preInvoke(__md,
					new EJBContextHandler(__md, new Object[] { wfChannelPO }));
		}
		WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf) __wrapper.getBean();
		Long result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			result = __bean.saveWFChannelPO(wfChannelPO);
		} catch (Throwable __ex) {
			__ee = __ex;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrapper, __ee);
			return result;
		} catch (Exception _e) {
			if (_e instanceof EJBException)
				throw (EJBException) _e;
			else if (_e instanceof Exception)
				throw _e;
			else
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveWFChannelPO():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e), _e);
		}
	}

	/**
	 * Takes both the object and the target id. The retry's context handler receives them as a
	 * two-element array in that order, matching the bean method's parameters.
	 */
	public Long updateWFChannelPO(WFChannelPO wfChannelPO, Long wfChannelId) throws Exception {
		Throwable __ee = null;
		MethodDescriptor __md = ((WFChannelEJB_et0kny_LocalHomeImpl) getEJBLocalHome()).md_eo_updateWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPOL;
		InvocationWrapper __wrapper;
		try {
			__wrapper = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError le) {
			__wrapper = super.preInvoke(__md,
					new EJBContextHandler(__md, new Object[] { wfChannelPO, wfChannelId }));
		}
		WFChannelEJB_et0kny_Intf __bean = (WFChannelEJB_et0kny_Intf) __wrapper.getBean();
		Long result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			__bean.__WL_setMethodState(128);
			// Arguments reach the bean in declared order, and the returned Long is kept in result
			// for the normal return path.
			result = __bean.updateWFChannelPO(wfChannelPO, wfChannelId);
		} catch (Throwable __ex) {
			__ee = __ex;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrapper, __ee);
			return result;
		} catch (Exception _e) {
			if (_e instanceof EJBException)
				throw (EJBException) _e;
			else if (_e instanceof Exception)
				throw _e;
			else
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.updateWFChannelPO():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e), _e);
		}
	}

	/**
	 * Serializing this reference always fails. Together with readObject, this stops the local
	 * reference from being written out even though the class declares Serializable.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		throw new EJBException(
				"Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}

}
