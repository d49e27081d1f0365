/*
 * Local counterpart of the remote home. The constructor gives StatelessEJBLocalHome the ELOImpl
 * class, loaded by name once and cached statically. create() returns a WFChannelEJBLocal, and
 * remove(Object) delegates with its descriptor. Unlike the remote home it offers no Handle-based
 * remove and declares no RemoteException. The public md_ descriptors are not assigned here and
 * must be set before use.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WFChannelEJBBean_tae1ma_LocalHomeImpl extends StatelessEJBLocalHome implements WFChannelEJBLocalHome, PlatformConstants {
	public WFChannelEJBBean_tae1ma_LocalHomeImpl() {
		super(eloImplClass == null ? eloImplClass = loadClass("com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBBean_tae1ma_ELOImpl")
				: eloImplClass);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	public com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBLocal create()
			throws javax.ejb.CreateException {
		try {
			return (com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBLocal) super
					.create(md_ejbCreate);
		} catch (Exception ex) {
			// EJBException, which is unchecked, and CreateException pass through unchanged;
			// anything else is wrapped in a new CreateException holding only ex.toString().
			if (ex instanceof javax.ejb.EJBException)
				throw (javax.ejb.EJBException) ex;
			if (ex instanceof javax.ejb.CreateException)
				throw (javax.ejb.CreateException) ex;
			throw new javax.ejb.CreateException(new StringBuffer().append(
					"Error while creating bean: ").append(ex.toString())
					.toString());
		}
	}

	public void remove(Object arg0) throws javax.ejb.RemoveException {
		super.remove(md_ejbRemove_O, arg0);
	}

	/**
	 * The local descriptor set mirrors the remote home's, minus the Handle-based remove.
	 */
	public MethodDescriptor md_ejbCreate;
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
	static Class eloImplClass;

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
