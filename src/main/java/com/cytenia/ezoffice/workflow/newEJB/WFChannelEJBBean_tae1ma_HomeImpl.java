/*
 * Remote home for the channel bean. The constructor gives the StatelessEJBHome superclass the
 * EOImpl class, loaded by name once and cached in a static field. create() and both remove()
 * overloads delegate to the superclass with the matching MethodDescriptor. The public md_ fields
 * are the descriptors EOImpl reads through getEJBHome(); nothing in this class assigns them, so
 * they must be set before any call.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class WFChannelEJBBean_tae1ma_HomeImpl extends StatelessEJBHome implements WFChannelEJBHome, PlatformConstants {
	public WFChannelEJBBean_tae1ma_HomeImpl() {
		// The null check keeps one Class object shared by all home instances; a missing class
		// surfaces as NoClassDefFoundError from loadClass.
		super(eoImplClass == null ? eoImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean_tae1ma_EOImpl")
				: eoImplClass);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	public com.cytenia.ezoffice.workflow.newEJB.WFChannelEJB create()
			throws javax.ejb.CreateException, java.rmi.RemoteException {
		try {
			return (com.cytenia.ezoffice.workflow.newEJB.WFChannelEJB) super
					.create(md_ejbCreate);
		} catch (Exception ex) {
			// RemoteException and CreateException pass through untouched; any other exception
			// becomes a CreateException carrying only the text of ex.toString().
			if (ex instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException) ex;
			if (ex instanceof javax.ejb.CreateException)
				throw (javax.ejb.CreateException) ex;
			throw new javax.ejb.CreateException(new StringBuffer().append(
					"Error while creating bean: ").append(ex.toString())
					.toString());
		}
	}

	public void remove(javax.ejb.Handle arg0) throws java.rmi.RemoteException,
			javax.ejb.RemoveException {
		super.remove(md_ejbRemove_javax_ejb_Handle, arg0);
	}

	public void remove(Object arg0) throws java.rmi.RemoteException,
			javax.ejb.RemoveException {
		super.remove(md_ejbRemove_O, arg0);
	}

	/**
	 * Public so EOImpl can read them directly after casting getEJBHome() to this class.
	 */
	public MethodDescriptor md_ejbCreate;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_eo_delteWFChannel_L;
	public MethodDescriptor md_eo_getChannelFlowBychannelId_S;
	public MethodDescriptor md_eo_loadWfChannelPO_L;
	public MethodDescriptor md_eo_remove;
	public MethodDescriptor md_eo_saveChannelFlow_SL;
	public MethodDescriptor md_eo_saveWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPO;
	public MethodDescriptor md_eo_updateWFChannelPO_com_cytenia_ezoffice_workflow_po_WFChannelPOL;

	static private Method mth_ejbCreate = null;;
	static private Method mth_postejbCreate = null;;
	static Class eoImplClass;
	static Class intfClass;
	// fail early if the bean interface on the classpath lacks ejbCreate
	static {
		try {
			mth_ejbCreate = (intfClass == null ? (intfClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean_tae1ma_Intf"))
					: intfClass).getMethod("ejbCreate", null);
		} catch (Exception e) {
			throw new AssertionError(
					"Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
		}
	}
}
