/*
 * Manages a boardroom ZP workflow record linked to a parent record given by p_wf_pareRecordId.
 * save inserts it with status "1" and the session's domainId. update, complete and back set its
 * status to "2", "3" and "-1" through BoardRoomBD. cancel changes nothing and returns the string
 * "1" rather than a map.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomZPWorkflowPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BoardRoomZPWorkFlow{
    public BoardRoomZPWorkFlow(){}
	
    public Map save(HttpServletRequest request,Integer type){
        System.out.println("newFlow+++++BoardRoomZPWorkFlow save");
		HttpSession session = request.getSession(true);
		// A session without domainId stores the record under "0".
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        Map map = new HashMap();
        BoardRoomZPWorkflowPO po = new BoardRoomZPWorkflowPO();
        String meetanceId= request.getParameter("p_wf_pareRecordId") == null  ? "" : request.getParameter("p_wf_pareRecordId");
        // A missing parent id becomes "", which new Long rejects with NumberFormatException.
        po.setBoardroomApplyId(new Long(meetanceId));
        po.setStatus(type+"");
        BoardRoomBD db = new BoardRoomBD();
        // Overwrites the status just built from type, so every saved record starts at "1".
        po.setStatus("1");//设置表单状态
        po.setDomainId(domainId);
        Long ret = db.addBoardRoomZPWorkflowPO(po);

        map.put("infoId",ret);
        return map;//返回结果
	}

    public Map update(HttpServletRequest request,Integer type){
        System.out.println("newFlow+++++BoardRoomZPWorkFlow update");
        Map map = new HashMap();
        BoardRoomBD db = new BoardRoomBD();
        Long ret;
        Long recordId = Long.valueOf(request.getParameter("p_wf_recordId"));
        // infoId is the record id when BoardRoomBD reports success, and -1 when it returns false.
        boolean result = db.modiBoardRoomZPWorkflowStatus(recordId,"2");
        if(result == true){
            ret = Long.valueOf(recordId);
        }else{
            ret = Long.valueOf("-1");
        }
        map.put("infoId",ret);
        return map;
	}

    public Map back(HttpServletRequest request,Integer type){
        System.out.println("newFlow+++++BoardRoomZPWorkFlow back");
        Map map = new HashMap();
        BoardRoomBD db = new BoardRoomBD();
        // The value read here is discarded.
        request.getParameter("type");        
        Long recordId = Long.valueOf(request.getParameter("p_wf_recordId"));
        db.modiBoardRoomZPWorkflowStatus(recordId,"-1");
        // back ignores the status call's result and returns the raw parameter string.
        map.put("infoId",request.getParameter("p_wf_recordId"));

        return map;
	}

    public Map complete(HttpServletRequest request,Integer type){
        System.out.println("newFlow+++++BoardRoomZPWorkFlow complete");
        Map map = new HashMap();
        HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        BoardRoomBD db =  new BoardRoomBD();
        Long ret;
        Long recordId = Long.valueOf(request.getParameter("p_wf_recordId"));
        // Same pattern as update, with status "3".
        boolean result = db.modiBoardRoomZPWorkflowStatus(recordId,"3");
        if(result == true){
            ret = Long.valueOf(recordId);
        }else{
            ret = Long.valueOf("-1");
        }

        map.put("infoId",ret);

        return map;
	}

    public String cancel(HttpServletRequest request,Integer type){
        Map map = new HashMap();
        BoardRoomBD db = new BoardRoomBD();
        String ret = "";
        String recordId = request.getParameter("p_wf_recordId")==null?"":request.getParameter("p_wf_recordId").toString();
        // Always returns "1" and makes no database change.
        ret = "1";
        return ret;
	}
	
}
