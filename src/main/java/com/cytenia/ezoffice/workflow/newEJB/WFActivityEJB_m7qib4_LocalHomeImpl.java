/*
 * Local home for a stateless bean. create() asks the superclass to build a local object through
 * the ejbCreate descriptor, and remove(Object) passes a key to the superclass with the ejbRemove
 * descriptor. When the class loads, a static block resolves the bean's interface class and its
 * no-argument ejbCreate method. The constructor resolves the local-object implementation class
 * once and hands it to the superclass.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WFActivityEJB_m7qib4_LocalHomeImpl
		extends StatelessEJBLocalHome
		implements WFActivityEJBLocalHome, PlatformConstants{

	public MethodDescriptor md_eo_addWithoutCondition_ASASASASASS;
	public MethodDescriptor md_eo_addWithCondition_ASASASASASASASASASASS;
	public MethodDescriptor md_eo_setStartActivity_SS;
	public MethodDescriptor md_eo_getActivityInfo_S;
	public MethodDescriptor md_eo_hasPrintRight_SSSS;
	public MethodDescriptor md_eo_setActivity_ASASASASSASSSASAS;
	public MethodDescriptor md_eo_judgeActivityName_SSS;
	public MethodDescriptor md_eo_updateWithCondition_ASASASASASASASASASASSS;
	public MethodDescriptor md_eo_dealTransitionRestrictionPO_SSScom_whir_ezoffice_workflow_po_WFTransitionRestrictionPO;
	public MethodDescriptor md_eo_saveSingleTransition_LL;
	public MethodDescriptor md_eo_getToActivity_S;
	public MethodDescriptor md_eo_getFromActivity_S;
	public MethodDescriptor md_eo_setActivity_ASASASASSASS;
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_eo_remove_S;
	public MethodDescriptor md_eo_loadRestrictionByTranId_S;
	public MethodDescriptor md_eo_removeAll_S;
	public MethodDescriptor md_eo_setActivity_ASASASASSASSS;
	public MethodDescriptor md_eo_getActivity_S;
	public MethodDescriptor md_ejbCreate;
	/**
	 * Set by the static block from the interface class; if that lookup fails, class initialisation
	 * stops.
	 */
	private  static Method mth_ejbCreate;
	private  static Method mth_postejbCreate;
	public MethodDescriptor md_eo_remove;
	public MethodDescriptor md_eo_updateWithoutCondition_ASASASASASSS;

	private static Class ELOImplClass = null;
	private static Class IntfClass = null;
	static{
		try{
			IntfClass = IntfClass != null ? IntfClass : classForName("com.cytenia.ezoffice.workflow.newEJB.WFActivityEJB_m7qib4_Intf");
			// getMethod treats a null parameter-type array as an empty one, so this finds the
			// no-argument ejbCreate.
			mth_ejbCreate = IntfClass.getMethod("ejbCreate", null);
		} catch (Exception ex) {
			// Only Exceptions are caught here; the NoClassDefFoundError that classForName throws
			// is an Error and passes through unchanged.
			throw new java.lang.AssertionError(
				"Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc"
			);
		}
	}

	public WFActivityEJB_m7qib4_LocalHomeImpl() {
		// The implementation class is looked up on the first construction only, then cached in the
		// static field for later instances.
		super(ELOImplClass != null ? ELOImplClass : (ELOImplClass = classForName("com.cytenia.ezoffice.workflow.newEJB.WFActivityEJB_m7qib4_ELOImpl")));
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked Error, so the static block and
	 * the super(...) argument can call this without a try.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException th) {
			throw new java.lang.NoClassDefFoundError(th.getMessage());
		}
	}

	public WFActivityEJBLocal create()
		throws CreateException {
		try {
			return (WFActivityEJBLocal) super.create(this.md_ejbCreate);
		} catch (Exception ex) {
			if (ex instanceof EJBException)
				throw (EJBException)ex;
			else if (ex instanceof CreateException)
				throw (CreateException)ex;

			throw new CreateException("Error while creating bean: " + ex.toString());
		}


	}

	public void remove(Object pKey)
		throws RemoveException {

		super.remove(this.md_ejbRemove_O, pKey);
	}

}
