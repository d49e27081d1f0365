/*
 * Offers the custom document form calls as plain methods that each forward to GovCustomEJB. Every
 * public method passes its arguments, and their declared classes, to invoke. invoke packs them,
 * builds a new proxy for the call and returns the raw result, which the method casts. Any failure,
 * whether a remote error or a cast-side problem inside invoke, is logged and turned into null. As
 * a result, the void methods fail silently, and a returned null means the call failed and not that
 * the remote side answered empty.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.common.util.GovDocumentManagerEJBProxy;
import com.cytenia.govezoffice.documentmanager.ejb.GovCustomEJBHome;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The custom document forms (GovCustomEJB): the forms, their checked fields, the fields each form
 * type offers and the forms' field controls. Errors are logged; the call then answers null.
 */
public class CovCustomBD {
	/**
	 * One logger shared by all instances; the class keeps no other state, so instances are
	 * interchangeable.
	 */
	private static Logger logger = Logger.getLogger(CovCustomBD.class.getName());

	/**
	 * values[i] is paired with types[i]; the two arrays must be the same length and in the remote
	 * method's parameter order, and a shorter types array throws ArrayIndexOutOfBoundsException,
	 * which the catch below turns into null.
	 */
	private Object invoke(String method, Object[] values, Class[] types) {
		try {
			// Sized to the argument count before the pairs are put in.
			ParameterGenerator pg = new ParameterGenerator(values.length);
			for (int i = 0; i < values.length; i++) {
				pg.put(values[i], types[i]);
			}
			// A new proxy is built on every call, so nothing is cached or shared between calls.
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("GovCustomEJB", "GovCustomEJBLocal", GovCustomEJBHome.class);
			return ejbProxy.invoke(method, pg.getParameters());
		} catch (Exception e) {
			// The method name is put in the message so that the log shows which remote call
			// failed.
			logger.error("error to " + method + " information: " + e.getMessage(), e);
			return null;
		}
	}

	/** Saves a new form: its form id, or -1 where a form of its type has the name. */
	public Long SaveGovCustomPO(GovCustomPO po) {
		// The cast passes null through, so a caller must treat null as failure in addition to the
		// -1 name clash.
		return (Long) invoke("SaveGovCustomPO", new Object[] { po }, new Class[] { GovCustomPO.class });
	}

	public GovCustomPO loadGovCustomPO(String id) {
		// Looks up by the form record's own id, whereas loadCustomPOByFormId looks up by its form
		// id; the two keys are different strings.
		return (GovCustomPO) invoke("loadGovCustomPO", new Object[] { id }, new Class[] { String.class });
	}

	public GovCustomPO loadCustomPOByFormId(String formId) {
		return (GovCustomPO) invoke("loadCustomPOByFormId", new Object[] { formId }, new Class[] { String.class });
	}

	/** Deletes the forms with the comma-separated ids, with the fields of their form ids. */
	public String deleteGovCustomPO(String ids, String formIds) {
		// Null on failure, the same as any other failed call here.
		return (String) invoke("deleteGovCustomPO", new Object[] { ids, formIds }, new Class[] { String.class, String.class });
	}

	/** Stores the form's page (gffType 0) or print page (1) and its settings: "-1" where another form of its type has the name. */
	public String updateGovCustomPO(GovCustomPO po, String gffType) {
		// Null means the call failed, and "-1" means a name clash; callers must check both.
		return (String) invoke("updateGovCustomPO", new Object[] { po, gffType }, new Class[] { GovCustomPO.class, String.class });
	}

	/** The fields checked on a form, for showing (gffType 0) or printing (1). */
	public List loadCheckFieldList(String formId, String gffType) {
		// Null on failure, not an empty list; iterating the result without a check throws
		// NullPointerException.
		return (List) invoke("loadCheckFieldList", new Object[] { formId, gffType }, new Class[] { String.class, String.class });
	}

	/** Replaces the form's checked fields of the gffType with the list's fields. */
	public String saveCheckFieldBatch(List fieldList, String gffType) {
		return (String) invoke("saveCheckFieldBatch", new Object[] { fieldList, gffType }, new Class[] { List.class, String.class });
	}

	/** The fields that the forms of a form type offer. */
	public List loadFieldList(String govFormType) {
		return (List) invoke("loadFieldList", new Object[] { govFormType }, new Class[] { String.class });
	}

	/** Sets the display types of the named fields of a form type. */
	public void updateFieldType(String[] fieldNames, String[] fieldTypes, String govFormType) {
		// Void, so a failed update is only logged and the caller cannot tell.
		invoke("updateFieldType", new Object[] { fieldNames, fieldTypes, govFormType },
				new Class[] { String[].class, String[].class, String.class });
	}

	/** Keeps the field controls ({name, display name, comment flag, type, length, show value}) of a new form. */
	public void addWorkFlowControl(List controlList, String formId) {
		// Void like updateWorkFlowControl; a failure leaves the new form without controls, with
		// only a log line to show it.
		invoke("addWorkFlowControl", new Object[] { controlList, formId }, new Class[] { List.class, String.class });
	}

	/** Replaces the field controls of a form. */
	public void updateWorkFlowControl(List controlList, String formId) {
		invoke("updateWorkFlowControl", new Object[] { controlList, formId }, new Class[] { List.class, String.class });
	}

	/** Adds the controls' fields as bookmarks of the documents' body templates, where missing. */
	public String saveBookMarks(List controlList, String domainId) {
		// domainId is passed as a String, not a Long; null is returned on failure.
		return (String) invoke("saveBookMarks", new Object[] { controlList, domainId }, new Class[] { List.class, String.class });
	}
}
