/*
 * Serves same-JVM callers of ImmoFormWorkFlowEJBLocal by passing each of the three business calls
 * to a bean instance obtained from the StatelessEJBLocalObject container base. Every call follows
 * one order: look up its MethodDescriptor on the local home implementation, preInvoke to get an
 * InvocationWrapper holding the bean, set the bean's method state to 128 while the bean method
 * runs, restore the old state, then postInvoke with whatever the bean threw. The bean's own
 * exception is never thrown directly here; it reaches the caller only if postInvoke rethrows it.
 * Java serialization of this object is refused in both directions.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
 * This class implements the methods with transaction, security, and pool
 * attributes from the
 * "com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJBLocal" interface.
 */
public final class ImmoFormWorkFlowEJB_n5d968_ELOImpl extends
		StatelessEJBLocalObject implements ImmoFormWorkFlowEJBLocal,
		PlatformConstants, Serializable {
	public ImmoFormWorkFlowEJB_n5d968_ELOImpl() {
		super();
	}

	/**
	 * 
	 * @param sFreeWorkflowCode
	 *            String
	 * @param sFreework
	 *            String
	 * @param strWFID
	 *            String
	 * @return String[]
	 * @throws Exception
	 */
	public String[] getCommPO(String sFreeWorkflowCode, String sFreework,
			String strWFID) throws Exception {
		// Holds anything the bean throws so it can be handed to postInvoke after the method state
		// is restored; it stays null on success.
		java.lang.Throwable __ee = null;
		// The cast means getEJBLocalHome must return an ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl,
		// otherwise a ClassCastException is thrown before preInvoke runs.
		MethodDescriptor __md = ((ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl) this
				.getEJBLocalHome()).md_eo_getCommPO_SSS;
		InvocationWrapper __wrap = null;
		// The shared DummyContextHandler is tried first. A real EJBContextHandler carrying the
		// three arguments is built only when preInvoke answers with NeedRealContextHandlerError,
		// and the second preInvoke is not guarded.
		try {
			__wrap = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError __ignore) {
			EJBContextHandler __h = new EJBContextHandler(__md, new Object[] {
					sFreeWorkflowCode, sFreework, strWFID });
			__wrap = super.preInvoke(__md, __h);
		}
		ImmoFormWorkFlowEJB_n5d968_Intf __bean = (ImmoFormWorkFlowEJB_n5d968_Intf) __wrap
				.getBean();
		// Saved so the finally block puts the previous state back even when the bean method
		// throws.
		int __oldState = __bean.__WL_getMethodState();
		String[] __retVal = null;
		try {
			__bean.__WL_setMethodState(128);
			__retVal = __bean.getCommPO(
					sFreeWorkflowCode, sFreework, strWFID);
		} catch (java.lang.Throwable __t) {
			__ee = __t;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			// postInvoke gets the wrapper and the captured throwable, which is null on success. An
			// exception it throws is passed on, with EJBException checked first and any other
			// Exception passed as is.
			super.postInvoke(__wrap, __ee);
		} catch (java.lang.Exception __e) {
			if (__e instanceof EJBException) {
				throw (EJBException) __e;
			} else if (__e instanceof java.lang.Exception) {
				throw (java.lang.Exception) __e;
			} else {
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJBBean.getCommPO():"
								+ EOL + StackTraceUtils.throwable2StackTrace(__e), __e);
			}
		}
		// If the bean threw and postInvoke returned normally, the caller receives null.
		return __retVal;

	}

	/**
	 * 
	 * @param strFlowCode
	 *            String
	 * @param strWFID
	 *            String
	 * @param strWFT
	 *            String
	 * @return Map
	 * @throws Exception
	 */
	public Map getComment(String strFlowCode, String strWFID, String strWFT)
			throws Exception {
		// Same sequence as getCommPO, keyed by the md_eo_getComment_SSS descriptor and passing the
		// three comment arguments to the handler.
		java.lang.Throwable __ee = null;
		MethodDescriptor __md = ((ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl) this
				.getEJBLocalHome()).md_eo_getComment_SSS;
		InvocationWrapper __wrap = null;
		try {
			__wrap = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError __ignore) {
			EJBContextHandler __h = new EJBContextHandler(__md, new Object[] {
					strFlowCode, strWFID, strWFT });
			__wrap = super.preInvoke(__md, __h);
		}
		ImmoFormWorkFlowEJB_n5d968_Intf __bean = (ImmoFormWorkFlowEJB_n5d968_Intf) __wrap
				.getBean();
		int __oldState = __bean.__WL_getMethodState();
		Map __retVal = null;
		try {
			__bean.__WL_setMethodState(128);
			__retVal = __bean.getComment(
					strFlowCode, strWFID, strWFT);
		} catch (java.lang.Throwable __t) {
			__ee = __t;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
		} catch (java.lang.Exception __e) {
			if (__e instanceof EJBException) {
				throw (EJBException) __e;
			} else if (__e instanceof java.lang.Exception) {
				throw (java.lang.Exception) __e;
			} else {
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJBBean.getComment():"
								+ EOL + StackTraceUtils.throwable2StackTrace(__e), __e);
			}
		}
		return __retVal;

	}

	/**
	 * 
	 * @param strForm
	 *            String
	 * @return String
	 * @throws Exception
	 */
	public String getImmoFormRealName(String strForm) throws Exception {
		// Same sequence again with the single-argument md_eo_getImmoFormRealName_S descriptor;
		// only strForm goes into the context handler.
		java.lang.Throwable __ee = null;
		MethodDescriptor __md = ((ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl) this
				.getEJBLocalHome()).md_eo_getImmoFormRealName_S;
		InvocationWrapper __wrap = null;
		try {
			__wrap = super.preInvoke(__md,
					DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError __ignore) {
			EJBContextHandler __h = new EJBContextHandler(__md,
					new Object[] { strForm });
			__wrap = super.preInvoke(__md, __h);
		}
		ImmoFormWorkFlowEJB_n5d968_Intf __bean = (ImmoFormWorkFlowEJB_n5d968_Intf) __wrap
				.getBean();
		int __oldState = __bean.__WL_getMethodState();
		String __retVal = null;
		try {
			__bean.__WL_setMethodState(128);
			__retVal = __bean
					.getImmoFormRealName(strForm);
		} catch (java.lang.Throwable __t) {
			__ee = __t;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
		} catch (java.lang.Exception __e) {
			if (__e instanceof EJBException) {
				throw (EJBException) __e;
			} else if (__e instanceof java.lang.Exception) {
				throw (java.lang.Exception) __e;
			} else {
				throw new EJBException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJBBean.getImmoFormRealName():"
								+ EOL + StackTraceUtils.throwable2StackTrace(__e), __e);
			}
		}
		return __retVal;

	}

	/**
	 * This method should never be called.
	 */
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// Deserialization always fails with EJBException, so a local reference cannot be rebuilt
		// from a stream.
		throw new EJBException(
				"Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}

	/**
	 * Removes the bean specified by this EJBLocalObject.
	 */
	public void remove() throws RemoveException {
		// Removal is handed to the container base using the remove descriptor from the local home
		// implementation.
		super.remove(((ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl) this
				.getEJBLocalHome()).md_eo_remove);
	}

	/**
	 * This method should never be called.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Serializing this object always fails with EJBException, so it can never be written to a
		// stream.
		throw new EJBException(
				"Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}

}
