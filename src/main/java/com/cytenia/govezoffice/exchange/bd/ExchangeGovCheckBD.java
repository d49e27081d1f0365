/*
 * Forwards each request about ExchangeGovCheckFilePO records to a bean named ExchangeGovCheckEJB,
 * one call per method, always invoking the bean method whose name matches the Java method. Every
 * method builds a fresh proxy and packs its arguments into a ParameterGenerator sized to the
 * number of put calls. It then casts the reply to the expected type. No state is shared between
 * calls except the static logger. Any exception is caught and only its message is logged, so
 * callers get null from lookups, false from updates and an empty list from the list query when
 * that call throws, and cannot tell a failure from a negative answer.
 */
package com.cytenia.govezoffice.exchange.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.common.util.GovDocumentManagerEJBProxy;
import com.cytenia.govezoffice.exchange.ejb.ExchangeGovCheckEJBHome;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ExchangeGovCheckBD {

	/**
	 * Shared by every instance; only e.getMessage() is written, so the stack trace of a failed
	 * call is not kept.
	 */
	private static Logger logger = Logger.getLogger(ExchangeBD.class.getName());

	/**
	 * Returns the record the bean sends back for the id, or null both when the bean replies with
	 * null and when the call throws.
	 */
	public ExchangeGovCheckFilePO getExchangeGovCheckFilePOByLocal(String revieveFileId) {

		ExchangeGovCheckFilePO exGovCheckPO = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			// The proxy is created inside the try, so failing to build it is handled like any
			// other error and yields null.
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(revieveFileId, String.class);
			exGovCheckPO = (ExchangeGovCheckFilePO) ejbProxy.invoke("getExchangeGovCheckFilePOByLocal", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeGovCheckFilePOByLocal information :" + e.getMessage());
		}
		return exGovCheckPO;
	}

	/**
	 * The record and the units string are put in that order, with declared types
	 * ExchangeGovCheckFilePO and String.
	 */
	public boolean sendExchangeGovCheckFileForUnit(ExchangeGovCheckFilePO exGovCheckFilePO, String units) {

		boolean bl = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(exGovCheckFilePO, ExchangeGovCheckFilePO.class);
			pg.put(units, String.class);
			// Casting to Boolean and unboxing into bl throws NullPointerException if the bean
			// replies with null; the catch then leaves bl false.
			bl = (Boolean) ejbProxy.invoke("sendExchangeGovCheckFileForUnit", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to sendExchangeGovCheckFileForUnit information :" + e.getMessage());
		}
		return bl;
	}

	/**
	 * False means either that the bean refused or that the call failed; nothing here separates the
	 * two.
	 */
	public boolean setSendFileStatus(String revieveFileId) {

		boolean bl = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(revieveFileId, String.class);
			bl = (Boolean) ejbProxy.invoke("setSendFileStatus", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to setSendFileStatus information :" + e.getMessage());
		}
		return bl;
	}

	/**
	 * Same shape as the local lookup and built with the same bean and local names; only the
	 * invoked method name, getExchangeGovCheckFilePOByRemote, differs.
	 */
	public ExchangeGovCheckFilePO getExchangeGovCheckFilePOByRemote(String revieveFileId) {

		ExchangeGovCheckFilePO exGovCheckPO = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(revieveFileId, String.class);
			exGovCheckPO = (ExchangeGovCheckFilePO) ejbProxy.invoke("getExchangeGovCheckFilePOByRemote", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeGovCheckFilePOByRemote information :" + e.getMessage());
		}

		return exGovCheckPO;
	}

	/**
	 * Returns the bean's Boolean. False also covers a thrown exception and a null reply.
	 */
	public boolean saveExchangeGovCheckFileLocal(ExchangeGovCheckFilePO exOldGovCheckFilePO) {
		boolean bl = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(exOldGovCheckFilePO, ExchangeGovCheckFilePO.class);
			bl = (Boolean) ejbProxy.invoke("saveExchangeGovCheckFileLocal", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to saveExchangeGovCheckFileLocal information :" + e.getMessage());
		}

		return bl;
	}

	/**
	 * Same contract as the save above: the record is passed as declared type
	 * ExchangeGovCheckFilePO, and false covers failure.
	 */
	public boolean updateExchangeGovCheckFileLocal(ExchangeGovCheckFilePO exGovCheckPO) {
		boolean bl = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(exGovCheckPO, ExchangeGovCheckFilePO.class);
			bl = (Boolean) ejbProxy.invoke("updateExchangeGovCheckFileLocal", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to updateExchangeGovCheckFileLocal information :" + e.getMessage());
		}

		return bl;
	}

	/**
	 * Sends the id first and the status second; both are Strings, so swapping them would still
	 * compile and must be avoided by hand.
	 */
	public boolean setExchangeGovCheckFileStatus(String revieveFileId, String receiveStatus) {
		boolean bl = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(revieveFileId, String.class);
			pg.put(receiveStatus, String.class);
			bl = (Boolean) ejbProxy.invoke("setExchangeGovCheckFileStatus", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to setExchangeGovCheckFileStatus information :" + e.getMessage());
		}
		return bl;
	}

	public ExchangeGovCheckFilePO getExchangeReceiveFilePOByLocal(String revieveFileId) {

		ExchangeGovCheckFilePO exGovCheckPO = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(revieveFileId, String.class);
			exGovCheckPO = (ExchangeGovCheckFilePO) ejbProxy.invoke("getExchangeReceiveFilePOByLocal", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeReceiveFilePOByLocal information :" + e.getMessage());
		}
		return exGovCheckPO;

	}

	/**
	 * Takes the same arguments in the same order as setExchangeGovCheckFileStatus but invokes
	 * setExchangeGovCheckFileStatus_new; any difference between the two lies in the bean.
	 */
	public boolean setExchangeGovCheckFileStatus_new(String revieveFileId, String receiveStatus) {
		boolean bl = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(revieveFileId, String.class);
			pg.put(receiveStatus, String.class);
			bl = (Boolean) ejbProxy.invoke("setExchangeGovCheckFileStatus_new", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to setExchangeGovCheckFileStatus_new information :" + e.getMessage());
		}
		return bl;
	}

	/**
	 * Four Strings go in the fixed order id, status, userId, userName, and the generator is sized
	 * to 4. A swapped pair still compiles, so the order must be kept by hand.
	 */
	public boolean setExchangeGovCheckFileStatusAndUser(String revieveFileId, String receiveStatus, String userId, String userName) {
		boolean bl = false;
		ParameterGenerator pg = new ParameterGenerator(4);
		EJBProxy ejbProxy;
		try {

			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(revieveFileId, String.class);
			pg.put(receiveStatus, String.class);
			pg.put(userId, String.class);
			pg.put(userName, String.class);
			bl = (Boolean) ejbProxy.invoke("setExchangeGovCheckFileStatusAndUser", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to setExchangeGovCheckFileStatusAndUser information :" + e.getMessage());
		}
		return bl;
	}

	public boolean deleteGovCheckStatus(String id) {

		ParameterGenerator pg = new ParameterGenerator(1);
		boolean result = false;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(id, String.class);
			// booleanValue() has the same effect as the implicit unboxing used above; a null reply
			// throws here and is caught, giving false.
			result = ((Boolean) ejbProxy.invoke("deleteGovCheckStatus", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("error to deleteGovCheckStatus information :" + e.getMessage());
		}
		return result;
	}

	public boolean withdrawForGovCheck(String id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		boolean result = false;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put(id, String.class);
			// Same pattern as the delete: false if the bean says false, replies null, or the call
			// throws.
			result = ((Boolean) ejbProxy.invoke("withdrawForGovCheck", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("error to withdrawForGovCheck information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Takes no arguments but still sends the fixed string "0" as the bean method's single
	 * parameter, which is why the generator has size 1.
	 */
	public List getExchangeReceiveFilePOList() {

		ParameterGenerator pg = new ParameterGenerator(1);
		// Starts as an empty list, so a thrown exception returns an empty list rather than null. A
		// null reply from the bean still replaces it, and then null is returned.
		List resultList = new ArrayList();
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeGovCheckEJB", "ExchangeGovCheckEJBLocal", ExchangeGovCheckEJBHome.class);
			pg.put("0", String.class);
			resultList = ((List) ejbProxy.invoke("getExchangeReceiveFilePOList", pg.getParameters()));
		} catch (Exception e) {
			logger.error("error to withdrawForGovCheck information :" + e.getMessage());
		}

		return resultList;
	}
}
