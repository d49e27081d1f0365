/*
 * Workflow callbacks that never write data. Every map-returning callback, batchSave included,
 * answers with "infoId" set to the p_wf_recordId request parameter, or to the string "-1" when
 * that parameter is absent, so callers always get a non-null id. updateStatus is the one exception
 * and returns null instead of a map. No state is shared, so the callbacks can run in any order.
 */
package com.cytenia.ezoffice.formhandler;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 非本地数据源，流程
 */
public class EzOutFlow extends EzFlow{

		//流程保存之后的操作
	public Map save(HttpServletRequest httpServletRequest ,Integer operateID) {
		Map resultMap=new HashMap();
		String infoId="";
		// Only an absent parameter becomes "-1"; an empty string is passed through unchanged as
		// the id.
		if(httpServletRequest.getParameter("p_wf_recordId")==null){
			infoId="-1";
		}else{
			infoId=httpServletRequest.getParameter("p_wf_recordId").toString();
		}
		resultMap.put("infoId", infoId);
		return resultMap;
	}

		//增加批量方法
	@Override
	public Map batchSave(HttpServletRequest req, String userId, Integer operateID) {
		Map resultMap=new HashMap();
		String infoId="";
		// batchSave takes the same path as save: p_wf_recordId, or "-1" when it is missing.
		if(req.getParameter("p_wf_recordId")==null){
			infoId="-1";
		}else{
			infoId=req.getParameter("p_wf_recordId").toString();
		}
		resultMap.put("infoId", infoId);
		return resultMap;
	}


	public Map reSave(HttpServletRequest httpServletRequest,Integer operateID) {
		Map resultMap=new HashMap();
		String infoId="";
		if(httpServletRequest.getParameter("p_wf_recordId")==null){
			infoId="-1";
		}else{
			infoId=httpServletRequest.getParameter("p_wf_recordId").toString();
		}

		resultMap.put("infoId", infoId);
		return resultMap;
	}
	
	public Map  update(HttpServletRequest httpServletRequest,Integer operateID){
		Map resultMap=new HashMap();
		String infoId="";
		 if(httpServletRequest.getParameter("p_wf_recordId")==null){
		 	infoId="-1";
		 }else{
		 	infoId=httpServletRequest.getParameter("p_wf_recordId").toString();
		 }

		resultMap.put("infoId", infoId);
    	return resultMap;
	}


	public Map back(HttpServletRequest httpServletRequest, Integer operate) {
		Map resultMap=new HashMap();
		String infoId="";
		if(httpServletRequest.getParameter("p_wf_recordId")==null){
			infoId="-1";
		}else{
			infoId=httpServletRequest.getParameter("p_wf_recordId").toString();
		}
		resultMap.put("infoId", infoId);
		return resultMap;
	}

	public Map complete(HttpServletRequest httpServletRequest,Integer operateID) {
		Map resultMap=new HashMap();
		String  infoId="";
		if(httpServletRequest.getParameter("p_wf_recordId")==null){
			infoId="-1";
		}else{
			infoId=httpServletRequest.getParameter("p_wf_recordId").toString();
		}
		resultMap.put("infoId", infoId);
		return resultMap;
	}

	/**
	 * Returns null rather than an empty map, so a caller reading the result has to check for null
	 * first.
	 */
	public Map updateStatus(String formCode,String infoId,Integer operate){
		return null;
	}
}
