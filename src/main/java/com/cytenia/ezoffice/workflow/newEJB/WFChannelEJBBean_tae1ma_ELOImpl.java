/*
 * Local object for the channel bean, whose business methods all run the same wrapped call. Each
 * one reads its descriptor from the local home and calls preInvoke with the shared dummy context
 * handler. It retries with a real handler holding the arguments only when the container raises
 * NeedRealContextHandlerError. It then takes the bean from the wrapper, runs the method under
 * method state 128 and restores the previous state afterwards. Any throwable is held and passed to
 * postInvoke, which settles what the caller sees. Both serialization hooks throw, so instances
 * cannot be written to or read from a stream.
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

public final class WFChannelEJBBean_tae1ma_ELOImpl
		extends StatelessEJBLocalObject
		implements WFChannelEJBLocal, PlatformConstants, Serializable {

	public void remove()
		throws RemoveException {
		// Casts the local home to the channel home class to reach its remove descriptor, so this
		// object only works under that home.
		super.remove(((WFChannelEJBBean_tae1ma_LocalHomeImpl)getEJBLocalHome()).md_eo_remove);
	}

	public Long delteWFChannel(Long channelId)
		throws Exception
	{
		// Stays null unless the bean call throws; postInvoke reads it to decide whether the call
		// failed.
		Throwable th = null;
		MethodDescriptor md = ((WFChannelEJBBean_tae1ma_LocalHomeImpl)getEJBLocalHome()).md_eo_delteWFChannel_L;
		InvocationWrapper wrap;
		try {
			// The cheap shared handler is tried first, so the argument array is only built when
			// the container demands it.
			wrap = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError err) {
			// The real handler gets the descriptor plus the arguments in parameter order, here
			// just channelId.
			wrap = super.preInvoke(md, new EJBContextHandler (md, new Object[] {channelId}));
		}

		// The bean instance comes from the wrapper that preInvoke prepared, so it must not be
		// fetched before preInvoke.
		WFChannelEJBBean_tae1ma_Intf bean = (WFChannelEJBBean_tae1ma_Intf)wrap.getBean();

		Long retVal = null;
		// The current state is saved so that nested or later calls on the same bean see their own
		// state again.
		int oldMethodState = bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			retVal = bean.delteWFChannel(channelId);
		}
		catch (Throwable e) {
			// Catching Throwable also captures Errors, so every failure reaches postInvoke instead
			// of skipping it.
			th = e;
		}
		finally {
			// Runs on success and failure alike, so the bean never stays in state 128 after this
			// call.
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			// Must run after the state is restored; it receives the captured throwable, or null on
			// success.
			super.postInvoke(wrap, th);
		}
		catch (Exception unknownException) {
			// EJBException is rethrown unchanged, and other exceptions are rethrown as they are.
			if (unknownException instanceof EJBException)
				throw (EJBException)unknownException;
			else if (unknownException instanceof Exception)
				throw unknownException;
			else
				throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.delteWFChannel():" + EOL + StackTraceUtils.throwable2StackTrace(unknownException), unknownException);
		}

		// If postInvoke returns normally after the bean threw, this is still null.
		return retVal;
	}

	/**
	 * Same wrapped-call sequence as delteWFChannel, with a String id and a List result.
	 */
	public List getChannelFlowBychannelId(String channelId)
		throws Exception
	{
		Throwable th = null;
		MethodDescriptor md = ((WFChannelEJBBean_tae1ma_LocalHomeImpl)getEJBLocalHome()).md_eo_getChannelFlowBychannelId_S;
		InvocationWrapper wrap;
		try {
			wrap = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError err) {
			wrap = super.preInvoke(md, new EJBContextHandler (md, new Object[] {channelId}));
		}

		WFChannelEJBBean_tae1ma_Intf bean = (WFChannelEJBBean_tae1ma_Intf)wrap.getBean();

		List retVal = null;
		int oldMethodState = bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			retVal = bean.getChannelFlowBychannelId(channelId);
		}
		catch (Throwable e) {
			th = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrap, th);
		}
		catch (Exception unknownException) {
			if (unknownException instanceof EJBException)
				throw (EJBException)unknownException;
			else if (unknownException instanceof Exception)
				throw unknownException;
			else
				throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.getChannelFlowBychannelId():" + EOL + StackTraceUtils.throwable2StackTrace(unknownException), unknownException);
		}

		return retVal;
	}

	/**
	 * Same wrapped-call sequence, returning the WFChannelPO the bean loads for channelId.
	 */
	public WFChannelPO loadWfChannelPO(Long channelId)
		throws Exception
	{
		Throwable th = null;
		MethodDescriptor md = ((WFChannelEJBBean_tae1ma_LocalHomeImpl)getEJBLocalHome()).md_eo_loadWfChannelPO_L;
		InvocationWrapper wrap;
		try {
			wrap = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError err) {
			wrap = super.preInvoke(md, new EJBContextHandler (md, new Object[] {channelId}));
		}

		WFChannelEJBBean_tae1ma_Intf bean = (WFChannelEJBBean_tae1ma_Intf)wrap.getBean();

		WFChannelPO retVal = null;
		int oldMethodState = bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			retVal = bean.loadWfChannelPO(channelId);
		}
		catch (Throwable e) {
			th = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrap, th);
		}
		catch (Exception unknownException) {
			if (unknownException instanceof EJBException)
				throw (EJBException)unknownException;
			else if (unknownException instanceof Exception)
				throw unknownException;
			else
				throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.loadWfChannelPO():" + EOL + StackTraceUtils.throwable2StackTrace(unknownException), unknownException);
		}

		return retVal;
	}

	/**
	 * Same sequence with no result to keep, so nothing is returned after postInvoke.
	 */
	public void saveChannelFlow(String channelFlow, Long channelId)
		throws Exception
	{
		Throwable th = null;
		MethodDescriptor md = ((WFChannelEJBBean_tae1ma_LocalHomeImpl)getEJBLocalHome()).md_eo_saveChannelFlow_SL;
		InvocationWrapper wrap;
		try {
			wrap = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError err) {
			// The argument array order, channelFlow then channelId, matches the parameter order
			// for the real context handler.
			wrap = super.preInvoke(md, new EJBContextHandler (md, new Object[] {channelFlow, channelId}));
		}

		WFChannelEJBBean_tae1ma_Intf bean = (WFChannelEJBBean_tae1ma_Intf)wrap.getBean();

		int oldMethodState = bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			bean.saveChannelFlow(channelFlow, channelId);
		}
		catch (Throwable e) {
			th = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrap, th);
		}
		catch (Exception unknownException) {
			if (unknownException instanceof EJBException)
				throw (EJBException)unknownException;
			else if (unknownException instanceof Exception)
				throw unknownException;
			else
				throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveChannelFlow():" + EOL + StackTraceUtils.throwable2StackTrace(unknownException), unknownException);
		}
	}

	/**
	 * Same sequence; the Long the bean returns from saving oPO is passed back to the caller.
	 */
	public Long saveWFChannelPO(WFChannelPO oPO)
		throws Exception
	{
		Throwable th = null;
		MethodDescriptor md = ((WFChannelEJBBean_tae1ma_LocalHomeImpl)getEJBLocalHome()).md_eo_saveWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPO;
		InvocationWrapper wrap;
		try {
			wrap = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError err) {
			wrap = super.preInvoke(md, new EJBContextHandler (md, new Object[] {oPO}));
		}

		WFChannelEJBBean_tae1ma_Intf bean = (WFChannelEJBBean_tae1ma_Intf)wrap.getBean();

		Long retVal = null;
		int oldMethodState = bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			retVal = bean.saveWFChannelPO(oPO);
		}
		catch (Throwable e) {
			th = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrap, th);
		}
		catch (Exception unknownException) {
			if (unknownException instanceof EJBException)
				throw (EJBException)unknownException;
			else if (unknownException instanceof Exception)
				throw unknownException;
			else
				throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.saveWFChannelPO():" + EOL + StackTraceUtils.throwable2StackTrace(unknownException), unknownException);
		}

		return retVal;
	}

	/**
	 * Same sequence with two arguments; longid is the second parameter and is forwarded to the
	 * bean as is.
	 */
	public Long updateWFChannelPO(WFChannelPO oPO, Long longid)
		throws Exception
	{
		Throwable th = null;
		MethodDescriptor md = ((WFChannelEJBBean_tae1ma_LocalHomeImpl)getEJBLocalHome()).md_eo_updateWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPOL;
		InvocationWrapper wrap;
		try {
			wrap = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError err) {
			// The array holds oPO then longid, the same order as the method parameters.
			wrap = super.preInvoke(md, new EJBContextHandler (md, new Object[] {oPO, longid}));
		}

		WFChannelEJBBean_tae1ma_Intf bean = (WFChannelEJBBean_tae1ma_Intf)wrap.getBean();

		Long retVal = null;
		int oldMethodState = bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			retVal = bean.updateWFChannelPO(oPO, longid);
		}
		catch (Throwable e) {
			th = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrap, th);
		}
		catch (Exception unknownException) {
			if (unknownException instanceof EJBException)
				throw (EJBException)unknownException;
			else if (unknownException instanceof Exception)
				throw unknownException;
			else
				throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean.updateWFChannelPO():" + EOL + StackTraceUtils.throwable2StackTrace(unknownException), unknownException);
		}

		return retVal;
	}

	/**
	 * Reading a reference from a stream always fails, so a local object cannot be rebuilt outside
	 * its application.
	 */
	private void readObject(ObjectInputStream s)
		throws IOException, ClassNotFoundException {
		throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}

	private void writeObject(ObjectOutputStream s)
		throws IOException{
		// Writing is blocked too, so any attempt to serialize this reference, for example to a
		// remote client, fails straight away.
		throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}
}
