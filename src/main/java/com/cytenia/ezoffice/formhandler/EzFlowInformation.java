/*
 * Workflow callbacks that read request parameters and return a map whose only entry is "infoId".
 * save and reStart each return a fixed string whatever the request holds, while update and
 * complete copy the p_wf_recordId parameter. None of them write data or read operateID, and they
 * share no state, so the order of calls does not matter.
 */
package com.cytenia.ezoffice.formhandler;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class EzFlowInformation extends EzFlow {
	public Map save(HttpServletRequest httpServletRequest,Integer operateID) {
    	Map resultMap=new HashMap();
    	String infoId="13";
    	String tableId=httpServletRequest.getParameter("formId");
    	resultMap.put("infoId", infoId);
		return resultMap;
	}
    public Map update(HttpServletRequest httpServletRequest,Integer operateID){
    	Map resultMap=new HashMap();
    	String infoId=httpServletRequest.getParameter("infoId");
    	String tableId=httpServletRequest.getParameter("formId");
    	
    	System.out.println("update infoId:"+httpServletRequest.getParameter("infoId"));
     	System.out.println("infoId:"+httpServletRequest.getParameter("infoId"));
     	System.out.println("infoId:"+httpServletRequest.getParameter("p_wf_recordId"));
		// The returned id comes from p_wf_recordId, not from the infoId parameter printed above. A
		// request without p_wf_recordId gives a map with "infoId" mapped to null.
		resultMap.put("infoId", httpServletRequest.getParameter("p_wf_recordId"));
    	return resultMap;
    }
    //业务办结后编辑后的操作
    public Map complete(HttpServletRequest httpServletRequest,Integer operateID) {
    	Map resultMap=new HashMap();
    	String tableId=httpServletRequest.getParameter("formId");
    	String infoId=httpServletRequest.getParameter("infoId");
    	
        System.out.println("update infoId:"+httpServletRequest.getParameter("infoId"));
     	System.out.println("infoId:"+httpServletRequest.getParameter("infoId"));
     	System.out.println("infoId:"+httpServletRequest.getParameter("p_wf_recordId"));
 		// As in update, the result copies p_wf_recordId, and a missing parameter leaves null under
 		// "infoId".
 		resultMap.put("infoId", httpServletRequest.getParameter("p_wf_recordId"));
 		return resultMap;
    }
    //从起草状态进入重启流程前对数据更新的操作
    public Map reStart(HttpServletRequest httpServletRequest,Integer operateID) {
    	Map resultMap=new HashMap();
    	String tableId=httpServletRequest.getParameter("formId");
    	String infoId=httpServletRequest.getParameter("infoId");
    	
    	System.out.println("update infoId:"+httpServletRequest.getParameter("infoId"));
     	System.out.println("infoId:"+httpServletRequest.getParameter("infoId"));
     	System.out.println("infoId:"+httpServletRequest.getParameter("p_wf_recordId"));
     	// Unlike update and complete, the id returned here is a fixed string that does not depend
     	// on the request.
     	resultMap.put("infoId", "1212211");
 		return resultMap;
    }
}
