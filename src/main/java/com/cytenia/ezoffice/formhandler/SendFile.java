/*
 * Workflow handler that passes each event to com.cytenia.ezoffice.form.SendFile and returns the
 * record id as infoId. Save, delete, batch save, re-save and update run inside one class-wide
 * lock, so only one of them runs at a time across all instances; back and complete run outside it.
 * After a save, a non-blank docwybs value is looked up in whir$t3016, and if a row matches, a
 * relation between the new record and that row is added.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.bpm.bd.BPMRelationBD;
import com.cytenia.ezoffice.ezform.bd.FormDataBD;
import com.cytenia.ezoffice.formhandler.runtime.RuntimeProcessFactory;
import com.cytenia.rd.sql.SqlUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class SendFile extends EzFlow {
	/**
	 * The zero-length array serves only as the shared monitor; because it is static, it serializes
	 * these calls across every SendFile instance.
	 */
	static byte[] LOCK = new byte[0];
	private RuntimeProcessFactory factory = RuntimeProcessFactory.getInstance();

	public Map save(HttpServletRequest request, Integer status) {
		
		Map result = new HashMap();
		String infoId = "";
		synchronized (LOCK) {
			infoId = new com.cytenia.ezoffice.form.SendFile().save(request).toString();
		}
		result.put("infoId", infoId);
		
		String mj = request.getParameter("field8")==null?"":request.getParameter("field8");
 
		String docwybs = request.getParameter("docwybs")==null?"":request.getParameter("docwybs");  
		// A blank docwybs means no relation is added.
		if (docwybs == null || "".equals(docwybs)){
			
		}else{
			SqlUtil sqlutil = new SqlUtil() ;
			String sql = "select whir$t3016_id from whir$t3016 where whir$t3016_fwwybs=?" ;
			Object[] obj = {docwybs} ;
			// getString returns the matching whir$t3016_id; a null or blank result skips the
			// relation.
			String ezflowrecordid = sqlutil.getString(sql, obj) ;
			if (ezflowrecordid == null || "".equals(ezflowrecordid)){
				
			}else{
				 BPMRelationBD relationbd = new BPMRelationBD() ;
				 relationbd.addRelation("2",infoId,"1",ezflowrecordid) ;
			}
		}
		return result;
	}

	public Map delete(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		synchronized (LOCK) {
			new com.cytenia.ezoffice.form.SendFile().delete(request);
		}
		return result;
	}

	@Override
	public Map batchSave(HttpServletRequest request, String userId, Integer status) {

		Map result = new HashMap();
		String infoId = "";

		synchronized (LOCK) {
			// Batch saves go through FormDataBD instead, still under the shared lock; userId is
			// not passed on.
			infoId = new FormDataBD().save(request, status);
		}
		result.put("infoId", infoId);
		return result;
	}

	public Map reSave(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		// The p_wf_recordId value is only a starting value, because infoId is always replaced by
		// the save result.
		String infoId = request.getParameter("p_wf_recordId");
		synchronized (LOCK) {
			infoId = new com.cytenia.ezoffice.form.SendFile().save(request).toString();
		}
		result.put("infoId", infoId);
		return result;
	}

	public Map update(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		String infoId = request.getParameter("p_wf_recordId"); 
		synchronized (LOCK) {
			infoId = new com.cytenia.ezoffice.form.SendFile().update(request).toString();
		}
		result.put("infoId", infoId);
		return result;
	}

	public Map back(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		String moduleId = request.getParameter("p_wf_tableId");
		String infoId = request.getParameter("p_wf_recordId");

		new com.cytenia.ezoffice.form.SendFile().back(request);

		result.put("infoId", infoId);
		return result;
	}

	public Map complete(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		String moduleId = request.getParameter("p_wf_tableId");
		String infoId = request.getParameter("p_wf_recordId");
		new com.cytenia.ezoffice.form.SendFile().complete(request);
		result.put("infoId", infoId);
		return result;
	}

	public Map updateStatus(String formCode, String infoId, Integer status) {
		// Always returns null rather than a map.
		return null;
	}

	@Override
	public Map synProcessStatus(Map inVarMap) {
		Map resultMap = new HashMap();
		// Status sync is delegated entirely, and the returned map is always empty.
		new com.cytenia.ezoffice.form.SendFile().synProcessStatus(inVarMap);
		return resultMap;
	}

}
