/*
 * Client-side gateway to the exchange service for sending, receiving and tracking exchanged files.
 * Most methods open a proxy to ExchangeEJB, pack their arguments into a ParameterGenerator sized
 * to the argument count, invoke the remote method of the same name and cast its reply; any
 * exception is logged and turned into false or null. The two withdraw-related methods at the end
 * instead create an ExchangeEJBBean directly and print failures to standard error. No state is
 * held between calls beyond the shared logger.
 */
package com.cytenia.govezoffice.exchange.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.common.util.GovDocumentManagerEJBProxy;
import com.cytenia.govezoffice.exchange.ejb.ExchangeEJBBean;
import com.cytenia.govezoffice.exchange.ejb.ExchangeEJBHome;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;

import java.util.List;

import org.apache.log4j.Logger;

public class ExchangeBD {
	private static Logger logger = Logger.getLogger(ExchangeBD.class.getName());
	
	public boolean setExchangeFileStatusAndUser(String userId, String receiveStatus, String empId, String empName){
		boolean result = false;
		// Capacity 4 matches the four puts below; the put order sets the argument order passed to
		// the remote method.
		ParameterGenerator paramGen = new ParameterGenerator(4);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(userId, String.class);
			paramGen.put(receiveStatus, String.class);
			paramGen.put(empId, String.class);
			paramGen.put(empName, String.class);
			// A null Boolean reply unboxes to a NullPointerException, caught below, so the method
			// then returns false.
			result = ((Boolean)ejbProxy.invoke("setExchangeFileStatusAndUser", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to setExchangeFileStatusAndUser information :" + e.getMessage());
		}
		return result;
	}
	
	public ExchangeReceiveFilePO getExchangeSendFilePOByLocal(String id){
		ExchangeReceiveFilePO po = null;
		ParameterGenerator paramGen = new ParameterGenerator(1);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(id, String.class);
			// A reply of any other type raises ClassCastException, caught below, so the result is
			// null on a type mismatch as well as on a failed call.
			po = (ExchangeReceiveFilePO)ejbProxy.invoke("getExchangeSendFilePOByLocal", paramGen.getParameters());
		}
		catch (Exception e)
		{
			logger.error("error to getExchangeSendFilePOByLocal information :" + e.getMessage());
		}
		return po;
	}
	
	public ExchangeReceiveFilePO getExchangeReceiveFilePOByRemote(String id){
		ExchangeReceiveFilePO po = null;
		ParameterGenerator paramGen = new ParameterGenerator(1);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(id, String.class);
			// Differs from getExchangeReceiveFilePOByLocal only in the name of the remote method
			// invoked.
			po = (ExchangeReceiveFilePO)ejbProxy.invoke("getExchangeReceiveFilePOByRemote", paramGen.getParameters());
		}
		catch (Exception e)
		{
			logger.error("error to getExchangeReceiveFilePOByRemote information :" + e.getMessage());
		}
		return po;
	}
	
	public ExchangeReceiveFilePO getExchangeReceiveFilePOByLocal(String id){
		ExchangeReceiveFilePO po = null;
		ParameterGenerator paramGen = new ParameterGenerator(1);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(id, String.class);
			po = (ExchangeReceiveFilePO)ejbProxy.invoke("getExchangeReceiveFilePOByLocal", paramGen.getParameters());
		}
		catch (Exception e)
		{
			logger.error("error to getExchangeReceiveFilePOByLocal information :" + e.getMessage());
		}
		return po;
	}
	
	public boolean sendExchangeFile(ExchangeReceiveFilePO po,String sendUnitAccountses){
		boolean result = false;
		ParameterGenerator paramGen = new ParameterGenerator(2);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			// The PO is registered with its own class for the proxy call, and sendUnitAccountses
			// is passed through as one string.
			paramGen.put(po, ExchangeReceiveFilePO.class);
			paramGen.put(sendUnitAccountses, String.class);
			result = ((Boolean)ejbProxy.invoke("sendExchangeFile", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to sendExchangeFile information :" + e.getMessage());
		}
		return result;
	}
	
	public boolean sendExchangeFileForUnit(ExchangeReceiveFilePO po,String unitStrs){
		boolean result = false;
		ParameterGenerator paramGen = new ParameterGenerator(2);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			// Same shape as sendExchangeFile, with unitStrs in the second slot; the two differ
			// only in which remote method is named.
			paramGen.put(po, ExchangeReceiveFilePO.class);
			paramGen.put(unitStrs, String.class);
			result = ((Boolean)ejbProxy.invoke("sendExchangeFileForUnit", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to sendExchangeFile information :" + e.getMessage());
		}
		return result;
	}
	
	public boolean saveExchangeFileLocal(ExchangeReceiveFilePO po){
		boolean result = false;
		ParameterGenerator paramGen = new ParameterGenerator(1);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(po, ExchangeReceiveFilePO.class);
			// false means the save either reported failure or threw; the log line is the only
			// record of which.
			result = ((Boolean)ejbProxy.invoke("saveExchangeFileLocal", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to saveExchangeFileLocal information :" + e.getMessage());
		}
		return result;
	}
	
	public boolean updateExchangeFileLocal(ExchangeReceiveFilePO po){
		boolean result = false;
		ParameterGenerator paramGen = new ParameterGenerator(1);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(po, ExchangeReceiveFilePO.class);
			result = ((Boolean)ejbProxy.invoke("updateExchangeFileLocal", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to updateExchangeFileLocal information :" + e.getMessage());
		}
		return result;
	}
	
	public List getExchangeFileAll(String where){
		ParameterGenerator paramGen = new ParameterGenerator(1);
		List result = null;
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			// The where text is passed to the remote method as is and is not checked here; a
			// failed call returns null, not an empty list.
			paramGen.put(where, String.class);
			result = (List)ejbProxy.invoke("getExchangeFileAll", paramGen.getParameters());
		}
		catch (Exception e)
		{
			logger.error("error to getExchangeFileAll information :" + e.getMessage());
		}
		return result;
	}
	
	public boolean setSendFileStatus(String recordId){
		boolean result = false;
		ParameterGenerator paramGen = new ParameterGenerator(1);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(recordId, String.class);
			result = ((Boolean)ejbProxy.invoke("setSendFileStatus", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to setSendFileStatus information :" + e.getMessage());
		}
		return result;
	}
	
	public boolean setExchangeFileStatus(String id,String status){
		boolean result = false;
		ParameterGenerator paramGen = new ParameterGenerator(2);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(id, String.class);
			// Id comes first and status second; swapping them would still compile because both are
			// strings.
			paramGen.put(status, String.class);
			result = ((Boolean)ejbProxy.invoke("setExchangeFileStatus", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to setExchangeFileStatus information :" + e.getMessage());
		}
		return result;
	}
	
	public boolean setExchangeFileStatus_new(String userId,String receiveStatus){
		boolean result = false;
		ParameterGenerator paramGen = new ParameterGenerator(2);
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			// Keyed by user id and receive status, unlike setExchangeFileStatus which takes a file
			// id and status.
			paramGen.put(userId, String.class);
			paramGen.put(receiveStatus, String.class);
			result = ((Boolean)ejbProxy.invoke("setExchangeFileStatus_new", paramGen.getParameters())).booleanValue();
		}
		catch (Exception e)
		{
			logger.error("error to setExchangeFileStatus_new information :" + e.getMessage());
		}
		return result;
	}
	
	public List getRemoteList(String sql){
		ParameterGenerator paramGen = new ParameterGenerator(1);
		List result = null;
		try
		{			
			EJBProxy ejbProxy = new GovDocumentManagerEJBProxy("ExchangeEJB", "ExchangeEJBLocal", ExchangeEJBHome.class);
			paramGen.put(sql, String.class);
			// The SQL string is sent whole to the remote method; the reply is cast to List, or
			// null is returned on failure.
			result = (List)ejbProxy.invoke("getRemoteList", paramGen.getParameters());
		}
		catch (Exception e)
		{
			logger.error("error to getRemoteList information :" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除交换状态表的记录
	 */
	public boolean deleteExchangeStatus(String bsid){
		// Built with new rather than through the EJB proxy used elsewhere in this class, so the
		// call goes straight to the bean instance.
		ExchangeEJBBean ejb = new ExchangeEJBBean();
		boolean result = false;
		try {
			result = ejb.deleteExchangeStatus(bsid);
		} catch (Exception e) {
			// Failures go to standard error via printStackTrace, not to the class logger, and the
			// method then returns false.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 用于撤回文件
	 */
	public boolean withdraw(String bsid){
		// Same direct-bean pattern as deleteExchangeStatus.
		ExchangeEJBBean ejb = new ExchangeEJBBean();
		boolean result = false;
		try {
			result = ejb.withdraw(bsid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
