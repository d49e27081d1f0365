/*
 * Serves remote callers of ImmoFormWorkFlowEJB with the same per-call sequence the local object
 * uses: descriptor lookup on the home implementation, preInvoke with a dummy or real context
 * handler, method state 128 around the bean call, restore, then postInvoke with the captured
 * throwable. It differs in where the descriptors come from, ImmoFormWorkFlowEJB_n5d968_HomeImpl
 * via getEJBHome. It also differs in how exceptions from postInvoke are reported: RemoteException
 * keeps its own type before the general Exception case. Removal goes through the home's
 * md_eo_remove descriptor.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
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

/**
 * This class implements the methods with transaction, security, and pool
 * attributes from the "com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJB"
 * interface.
 */
public final class ImmoFormWorkFlowEJB_n5d968_EOImpl extends
		StatelessEJBObject implements ImmoFormWorkFlowEJB, PlatformConstants {
	public ImmoFormWorkFlowEJB_n5d968_EOImpl() {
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
			String strWFID) throws Exception, RemoteException {
		// Collects any bean failure for postInvoke; null means the bean returned normally.
		java.lang.Throwable __ee = null;
		// Requires getEJBHome to be the HomeImpl, whose public descriptor fields are read
		// directly.
		MethodDescriptor __md = ((ImmoFormWorkFlowEJB_n5d968_HomeImpl) this
				.getEJBHome()).md_eo_getCommPO_SSS;
		InvocationWrapper __wrap = null;
		// A real EJBContextHandler with the call arguments is built only when the dummy handler is
		// rejected through NeedRealContextHandlerError.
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
		// The prior state is kept so the finally block can put it back whatever the outcome of the
		// bean call.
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
			// Any exception from postInvoke is rethrown. RemoteException is checked first so
			// remote clients see it as that type.
			super.postInvoke(__wrap, __ee);
		} catch (java.lang.Exception __e) {
			if (__e instanceof RemoteException) {
				throw (RemoteException) __e;
			} else if (__e instanceof java.lang.Exception) {
				throw (java.lang.Exception) __e;
			} else {
				throw new UnexpectedException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJBBean.getCommPO():"
								+ EOL + StackTraceUtils.throwable2StackTrace(__e), __e);
			}
		}
		// Null when the bean threw and postInvoke did not rethrow.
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
			throws Exception, RemoteException {
		// Mirrors getCommPO step for step, using md_eo_getComment_SSS.
		java.lang.Throwable __ee = null;
		MethodDescriptor __md = ((ImmoFormWorkFlowEJB_n5d968_HomeImpl) this
				.getEJBHome()).md_eo_getComment_SSS;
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
			__retVal = __bean.getComment(strFlowCode,
					strWFID, strWFT);
		} catch (java.lang.Throwable __t) {
			__ee = __t;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__wrap, __ee);
		} catch (java.lang.Exception __e) {
			if (__e instanceof RemoteException) {
				throw (RemoteException) __e;
			} else if (__e instanceof java.lang.Exception) {
				throw (java.lang.Exception) __e;
			} else {
				throw new UnexpectedException(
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
	public String getImmoFormRealName(String strForm) throws RemoteException,
			Exception {
		// Mirrors getCommPO with md_eo_getImmoFormRealName_S and a one-element argument array.
		java.lang.Throwable __ee = null;
		MethodDescriptor __md = ((ImmoFormWorkFlowEJB_n5d968_HomeImpl) this
				.getEJBHome()).md_eo_getImmoFormRealName_S;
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
			if (__e instanceof RemoteException) {
				throw (RemoteException) __e;
			} else if (__e instanceof java.lang.Exception) {
				throw (java.lang.Exception) __e;
			} else {
				throw new UnexpectedException(
						"Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJBBean.getImmoFormRealName():"
								+ EOL + StackTraceUtils.throwable2StackTrace(__e), __e);
			}
		}
		return __retVal;

	}

	/**
	 * Removes the bean specified by this EJBObject.
	 */
	public void remove() throws RemoveException, RemoteException {
		// Hands removal to StatelessEJBObject.remove with the home implementation's md_eo_remove
		// descriptor.
		super.remove(((ImmoFormWorkFlowEJB_n5d968_HomeImpl) this.getEJBHome()).md_eo_remove);
	}

}
