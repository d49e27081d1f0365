/*
 * Forwards calls about submissions for review to GovSendFileCheckWithWorkFlowEJB. Unlike
 * CovCustomBD, invoke here lets exceptions escape, and each public method catches them itself.
 * That lets load answer an empty list on failure, and lets the deletes simply log. The two
 * deleteBatch overloads reach remote methods of the same name, and the length of the Class array
 * tells them apart.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.common.util.GovDocumentManagerEJBProxy;
import com.cytenia.govezoffice.documentmanager.ejb.GovSendFileCheckWithWorkFlowEJBHome;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Submissions for review through the flow (GovSendFileCheckWithWorkFlowEJB): loading one and
 * deleting them. Errors are logged.
 */
public class GovSendFileCheckWithWorkFlowBD {
	private static Logger logger = Logger.getLogger(GovSendFileCheckWithWorkFlowBD.class.getName());

	/**
	 * Does not catch anything; every caller wraps it in its own try block.
	 */
	private Object invoke(String method, Object[] values, Class[] types) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(values.length);
		for (int i = 0; i < values.length; i++) {
			pg.put(values[i], types[i]);
		}
		// Built anew on every call, with nothing cached between calls.
		EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("GovSendFileCheckWithWorkFlowEJB", "GovSendFileCheckWithWorkFlowEJBLocal",
				GovSendFileCheckWithWorkFlowEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/** The submission, with its attachments, as the one element of a list; empty when there is none. */
	public List load(Long id) {
		try {
			return (List) invoke("load", new Object[] { id }, new Class[] { Long.class });
		} catch (Exception e) {
			logger.error("error to load information: " + e.getMessage(), e);
			// An empty list on failure, so a caller cannot tell a failed call from a missing
			// submission.
			return new ArrayList();
		}
	}

	/** Deletes a submission (a draft) with its attachments. */
	public void deleteBatch(String id) {
		try {
			// Declares one String parameter, so it reaches the single-argument remote deleteBatch.
			invoke("deleteBatch", new Object[] { id }, new Class[] { String.class });
		} catch (Exception e) {
			logger.error("error to deleteBatch information: " + e.getMessage(), e);
		}
	}

	/** Deletes a submission with its attachments and its to-do rows in the flow table tableId. */
	public void deleteBatch(String id, String tableId) {
		try {
			// The second String in the Class array selects the two-argument remote deleteBatch.
			invoke("deleteBatch", new Object[] { id, tableId }, new Class[] { String.class, String.class });
		} catch (Exception e) {
			logger.error("error to deleteBatch information: " + e.getMessage(), e);
		}
	}
}
