/*
 * Workflow handler for incoming documents, called through EzFlow.dealFlow. save, reSave, update,
 * delete, back and complete pass the request to com.cytenia.ezoffice.form.ReceiveFile and return
 * its result as infoId, while batchSave stores through FormDataBD instead. save, reSave, update,
 * delete and batchSave run under one static lock, so within a JVM those calls happen one at a
 * time. back and complete do not take it.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.ezform.bd.FormDataBD;
import com.cytenia.ezoffice.formhandler.runtime.RuntimeProcessFactory;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ReceiveFile extends EzFlow {
	/**
	 * Zero-length array serving only as a monitor; being static, it is shared by every instance.
	 */
	static byte[] LOCK = new byte[0];
	private RuntimeProcessFactory factory = RuntimeProcessFactory.getInstance();
	public Map save(HttpServletRequest request,Integer status) {
		 
		Map result = new HashMap();
		String infoId = "";
		String moduleId = request.getParameter("p_wf_tableId");
		
		synchronized (LOCK) {
			// The id returned by the form class is turned into the infoId string with toString.
			infoId = new com.cytenia.ezoffice.form.ReceiveFile().save(request).toString();
		}
		result.put("infoId", infoId);
		return result;
	}
	public Map delete(HttpServletRequest request,Integer status) {
		 
		Map result = new HashMap();
		String infoId = "";
		synchronized (LOCK) {
			new com.cytenia.ezoffice.form.ReceiveFile().delete(request);
		}
		// The map stays empty, so dealFlow's caller gets no infoId after a delete.
		return result;
	}
	@Override
	public Map batchSave(HttpServletRequest request,String userId,Integer status) {
		 
		Map result = new HashMap();
		String infoId = "";
		String moduleId = request.getParameter("p_wf_tableId");
		
		synchronized (LOCK) {
			// Unlike save, this stores the form through FormDataBD with the given status; it is
			// the entry dealFlow reaches for type "batchSave".
			infoId = new FormDataBD().save(request, status);
		}
		result.put("infoId", infoId);
		
		return result;
	}
	public Map reSave(HttpServletRequest request,Integer status) {
		 
		Map result = new HashMap();
		String infoId = request.getParameter("p_wf_recordId");
		String moduleId = request.getParameter("p_wf_tableId");
		// The request carries attribute reSave=1 and otherwise goes through the same save call
		// that save() makes.
		request.setAttribute("reSave", "1");
		synchronized (LOCK) {
			infoId = new com.cytenia.ezoffice.form.ReceiveFile().save(request).toString();
		}
		result.put("infoId", infoId);
		return result;
	}
	public Map update(HttpServletRequest request,Integer status) {
		 
		Map result = new HashMap();
		String infoId = request.getParameter("p_wf_recordId");
		String moduleId = request.getParameter("p_wf_tableId");
		
		synchronized (LOCK) {
			// The p_wf_recordId read above is replaced by the id that update returns.
			infoId = new com.cytenia.ezoffice.form.ReceiveFile().update(request).toString();
		}
		result.put("infoId", infoId);
		return result;
	}
	public Map back(HttpServletRequest request,Integer status) {
		 
		Map result = new HashMap();
		String moduleId = request.getParameter("p_wf_tableId");
		String infoId = request.getParameter("p_wf_recordId");
		// Runs without taking LOCK, unlike save and update.
		infoId = new com.cytenia.ezoffice.form.ReceiveFile().back(request).toString();
		result.put("infoId", infoId);
		return result;
	}
	public Map complete(HttpServletRequest request,Integer status) {
		 
		Map result = new HashMap();
		String moduleId = request.getParameter("p_wf_tableId");
		String infoId = request.getParameter("p_wf_recordId");
		infoId = new com.cytenia.ezoffice.form.ReceiveFile().complete(request).toString();
		result.put("infoId", infoId);
		return result;
	}
	public Map updateStatus(String formCode, String infoId, Integer status) {
		return null;
	}
	@Override
	public Map synProcessStatus(Map inVarMap) {
		Map resultMap = new HashMap();
		// The form class gets the workflow's variables; the result map stays empty.
		new com.cytenia.ezoffice.form.ReceiveFile().synProcessStatus(inVarMap);
		return resultMap;
	}

}
