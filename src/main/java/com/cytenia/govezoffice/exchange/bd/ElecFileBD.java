/*
 * Client-side wrappers that forward calls to ElecFileEJB through a document-manager EJB proxy:
 * each method builds a one-argument parameter list, invokes the remote method of the same name and
 * casts the reply. Failures are logged with the exception message and never rethrown, so callers
 * get false or null instead.
 */
package com.cytenia.govezoffice.exchange.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.common.util.GovDocumentManagerEJBProxy;
import com.cytenia.govezoffice.exchange.ejb.ElecFileEJBHome;
import com.cytenia.govezoffice.exchange.po.ElecDocPO;

import java.util.List;

import org.apache.log4j.Logger;

public class ElecFileBD {
	private static Logger logger = Logger.getLogger(ElecFileBD.class.getName());
	
	public boolean getHasRecordId(String recordId){
		ParameterGenerator paramGen = new ParameterGenerator(1);
		boolean result = false;
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ElecFileEJB", "ElecFileEJBLocal", ElecFileEJBHome.class);
			paramGen.put(recordId, String.class);
			// Unboxing a null reply throws NullPointerException, which the catch turns into a
			// false result just like a remote failure.
			result = ((Boolean)ejbProxy.invoke("getHasRecordId", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error(	"error to getHasRecordId information :" + e.getMessage());
		}
		return result;
	}
	
	public List getSendDocProcRecord(String recordId){
		ParameterGenerator paramGen = new ParameterGenerator(1);
		// Stays null when the call fails, so callers must check before iterating.
		List result = null;
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ElecFileEJB", "ElecFileEJBLocal", ElecFileEJBHome.class);
			paramGen.put(recordId, String.class);
			result = (List)ejbProxy.invoke("getSendDocProcRecord", paramGen.getParameters());
		}
		catch (Exception e)
		{
			logger.error("error to getSendDocProcRecord information :" + e.getMessage());
		}
		return result;
	}
	
	public ElecDocPO load(String editId){
		ParameterGenerator paramGen = new ParameterGenerator(1);
		ElecDocPO po = null;
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ElecFileEJB", "ElecFileEJBLocal", ElecFileEJBHome.class);
			paramGen.put(editId, String.class);			
			// A null return means either no record for editId or a failed call; the two cannot be
			// told apart here.
			po = (ElecDocPO)ejbProxy.invoke("load", paramGen.getParameters());
		}
		catch (Exception e)
		{
			logger.error("error to load information :" + e.getMessage());
		}
		return po;
	}
}
