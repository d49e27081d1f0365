/*
 * Remote home for the stateless bean. It gives StatelessEJBHome the remote object class at
 * construction and turns create and both forms of remove into container calls carrying a
 * MethodDescriptor. It also holds the public descriptors that each
 * ImmoFormWorkFlowEJB_n5d968_EOImpl business method reads by casting getEJBHome(). Classes are
 * loaded by name once and kept in static fields.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

/**
 * This class implements the methods in the home interface of the bean.
 */
public final class ImmoFormWorkFlowEJB_n5d968_HomeImpl extends
		StatelessEJBHome implements ImmoFormWorkFlowEJBHome, PlatformConstants {
	/**
	 * Filled on first use by the conditional expression in the constructor, which loads the class
	 * by name through loadClass.
	 */
	static Class eoImplClass;
	static Class intfClass;
	public MethodDescriptor md_ejbCreate;
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	/**
	 * Read directly by the matching EOImpl methods; these three plus md_eo_remove cover every
	 * remote business call.
	 */
	public MethodDescriptor md_eo_getCommPO_SSS;
	public MethodDescriptor md_eo_getComment_SSS;
	public MethodDescriptor md_eo_getImmoFormRealName_S;
	public MethodDescriptor md_eo_remove;
	private static Method mth_ejbCreate;
	private static Method mth_postejbCreate;
	static {
		// Looks up ejbCreate on the Intf class when this class is initialised. Any failure becomes
		// an AssertionError, so the home class cannot load at all.
		try {
			mth_ejbCreate = (ImmoFormWorkFlowEJB_n5d968_HomeImpl.intfClass != null ? ImmoFormWorkFlowEJB_n5d968_HomeImpl.intfClass
					: (ImmoFormWorkFlowEJB_n5d968_HomeImpl.intfClass = ImmoFormWorkFlowEJB_n5d968_HomeImpl
							.loadClass("com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJB_n5d968_Intf")))
					.getMethod("ejbCreate", new Class[] {});
		} catch (java.lang.Exception e) {
			throw new java.lang.AssertionError(
					"Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
		}
	}

	public ImmoFormWorkFlowEJB_n5d968_HomeImpl() {
		super(
				ImmoFormWorkFlowEJB_n5d968_HomeImpl.eoImplClass != null ? ImmoFormWorkFlowEJB_n5d968_HomeImpl.eoImplClass
						: (ImmoFormWorkFlowEJB_n5d968_HomeImpl.eoImplClass = ImmoFormWorkFlowEJB_n5d968_HomeImpl
								.loadClass("com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJB_n5d968_EOImpl")));
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError carrying the original message, an
	 * unchecked error that static initialisers and constructors can throw.
	 */
	static java.lang.Class loadClass(java.lang.String name) {
		try {
			return java.lang.Class.forName(name);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * create() method for the bean
	 */
	public ImmoFormWorkFlowEJB create() throws CreateException, RemoteException {
		// Exceptions are narrowed to the declared types. RemoteException and CreateException pass
		// through; anything else becomes a CreateException holding only its toString text, so its
		// stack trace is lost.
		try {
			return (ImmoFormWorkFlowEJB) super.create(this.md_ejbCreate);
		} catch (java.lang.Exception __ee) {
			if (__ee instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException) __ee;
			} else if (__ee instanceof javax.ejb.CreateException) {
				throw (javax.ejb.CreateException) __ee;
			} else {
				throw new javax.ejb.CreateException(
						"Error while creating bean: " + __ee.toString());
			}
		}

	}

	/**
	 * remove(Handle h) method for the bean
	 */
	public void remove(Handle __hh) throws RemoteException,
			RemoveException {
		super.remove(this.md_ejbRemove_javax_ejb_Handle, __hh);
	}

	/**
	 * remove(Object pk) method for the bean
	 */
	public void remove(java.lang.Object __pp) throws RemoteException,
			RemoveException {
		super.remove(this.md_ejbRemove_O, __pp);
	}

}
