/*
 * Passes each workflow callback to the class of the same simple name in com.cytenia.ezoffice.form.
 * Each call creates a fresh instance of that class and hands it the whole request. save, reSave,
 * update, delete, back, complete and batchSave (which uses FormDataBD instead) run inside a
 * synchronized block on the static LOCK. As a result, only one of these data operations runs at a
 * time across all instances of this class. save, reSave, update, complete and batchSave return the
 * resulting id under "infoId". delete, back and synProcessStatus return empty maps, and
 * synProcessStatus forwards without taking the lock.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.ezform.bd.FormDataBD;
import com.cytenia.ezoffice.formhandler.runtime.RuntimeProcessFactory;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class GovSendFileCheckWorkFlow extends EzFlow {
	
	
	/**
	 * A zero-length byte array serves only as the monitor. Because it is static, every instance of
	 * the class locks on the same object.
	 */
	static byte[] LOCK = new byte[0];//字节数组对象
	private RuntimeProcessFactory factory = RuntimeProcessFactory.getInstance();

	public Map save(HttpServletRequest httpServletRequest ,Integer operateID) {
		
		Map resultMap=new HashMap();
		String infoId="";
		String tableId=httpServletRequest.getParameter("p_wf_tableId");
		synchronized(LOCK)
		{
			com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow bd = new com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow();
		    // If save returns null, toString throws NullPointerException inside the block; the
		    // monitor is released as the exception leaves the synchronized block.
		    infoId = bd.save(httpServletRequest).toString();
		    
		}
		resultMap.put("infoId", infoId);
		
		return resultMap;
	}
	
	
	
	public Map delete(HttpServletRequest httpServletRequest, Integer operate) 
	{
		Map resultMap=new HashMap();
		String infoId="";
		synchronized(LOCK)
		{
			com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow bd = new com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow();
			bd.delete(httpServletRequest);
		}
		return resultMap;
	}
	
	@Override
	public Map batchSave(HttpServletRequest req, String userId, Integer operateID) {
		
		Map resultMap=new HashMap();
		String infoId="";
		String tableId=req.getParameter("p_wf_tableId");
		// Puts userId on the request under temp_batchSendUserId before the save, because
		// FormDataBD.save receives only the request and operateID.
		req.setAttribute("temp_batchSendUserId" , userId);
		synchronized(LOCK)
		{
			FormDataBD bd = new FormDataBD();
			infoId=bd.save(req,operateID);
		}
		resultMap.put("infoId", infoId);
		
		return resultMap;
	}
	
	
	public Map reSave(HttpServletRequest httpServletRequest,Integer operateID) {
		Map resultMap=new HashMap();
		String infoId=httpServletRequest.getParameter("p_wf_recordId");
		String tableId=httpServletRequest.getParameter("p_wf_tableId");
		// The "reSave" attribute set to "1" is the only difference from save. Both then call the
		// same save method on a new form object with this request.
		httpServletRequest.setAttribute("reSave", "1");
		synchronized(LOCK)
		{
			com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow bd = new com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow();
		    infoId = bd.save(httpServletRequest).toString();
		    
		}
		resultMap.put("infoId", infoId);
		return resultMap;
	}
	
	public Map  update(HttpServletRequest httpServletRequest,Integer operateID){
		Map resultMap=new HashMap();
		// This p_wf_recordId value is replaced by the result of update below, so the returned id
		// is whatever the form object reports.
		String infoId=httpServletRequest.getParameter("p_wf_recordId");
		String tableId=httpServletRequest.getParameter("p_wf_tableId");
		
		synchronized(LOCK)
		{
			com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow bd = new com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow();
		    infoId = bd.update(httpServletRequest).toString();
		    
		}

		resultMap.put("infoId", infoId);
    	return resultMap;
	}
	public Map back(HttpServletRequest httpServletRequest, Integer operate) {
		
		Map resultMap=new HashMap();
		
		String tableId=httpServletRequest.getParameter("p_wf_tableId");
		
		String infoId=httpServletRequest.getParameter("p_wf_recordId");
		
		
		synchronized(LOCK)
		{
			com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow bd = new com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow();
		    // The caller always receives an empty map from back, whatever this call returns.
		    infoId = bd.back(httpServletRequest).toString();
		}

		
		return resultMap;
	}

	public Map complete(HttpServletRequest httpServletRequest,Integer operateID) {
		
		Map resultMap=new HashMap();
		
		String tableId=httpServletRequest.getParameter("p_wf_tableId");
		
		String infoId=httpServletRequest.getParameter("p_wf_recordId");
		
		
		synchronized(LOCK)
		{
			com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow bd = new com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow();
		    infoId = bd.complete(httpServletRequest).toString();
		    
		}
		
		resultMap.put("infoId", infoId);
		return resultMap;
	}
	
	/**
	 * Returns null rather than a result map.
	 */
	public Map updateStatus(String formCode,String infoId,Integer operateId){
		return null;
	}
		
	

	/**
	 * Forwards inVarMap outside the LOCK block and always returns an empty map.
	 */
	@Override
	public Map synProcessStatus(Map inVarMap)
	{
		Map resultMap = new HashMap();
		com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow bd = new com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow();
		bd.synProcessStatus(inVarMap);
		return resultMap;
	}
}
