/*
 * Keeps a sign-off record for a board-room application through BoardRoomBD. Unlike the other
 * handlers, this class extends no base class. save creates a BoardRoomQSWorkflowPO linked to the
 * parent record with status "1". update, back and complete set that record's status to "2", "-1"
 * and "3". Each returns the record id as "infoId", or -1 when BoardRoomBD reports the status
 * change failed. cancel touches no data.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomQSWorkflowPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MeetingQSWorkFlow {
	/****************************
	 * 初始化表结构：
	 * 1.签收流程的状态
	 * 0: 未签收
	 * 1: 启动流程
	 * 2: 被退回
	 * 3：已处理
	 * 
	 *****************************/
	//保存操作
	public Map save(HttpServletRequest httpServletRequest,Integer operateID) {
		System.out.println("newFlow+++++MeetingQSWorkFlow save");
		HttpSession session = httpServletRequest.getSession(true);
		// The domain id comes from the session and defaults to "0" when the attribute is absent.
		String domainId = session.getAttribute("domainId") == null ? "0":session.getAttribute("domainId").toString(); 
		Map resultMap = new HashMap();
		BoardRoomQSWorkflowPO po = new BoardRoomQSWorkflowPO();
		// An absent p_wf_pareRecordId becomes "", and Long.valueOf("") throws
		// NumberFormatException, so save requires that parameter to hold a number.
		String boardroomApplyId = httpServletRequest.getParameter("p_wf_pareRecordId") == null ? "" : httpServletRequest.getParameter("p_wf_pareRecordId"); 
		po.setNoticeId(Long.valueOf(boardroomApplyId));
		// This status built from operateID is overwritten by the fixed "1" below, so the stored
		// status never depends on operateID.
		po.setStatus(operateID + "");
		BoardRoomBD  boardRoomBD= new BoardRoomBD();
		//设置签收流程的状态为启动流程状态
		po.setStatus("1");
		po.setDomainId(domainId);
		Long id = boardRoomBD.addBoardRoomQSWorkflowPO(po);
		resultMap.put("infoId", id);
    	return resultMap;
	}
	//启动流程前恢复数据库的操作
    public Map update(HttpServletRequest httpServletRequest,Integer operateID){
    	System.out.println("newFlow+++++MeetingQSWorkFlow update");
    	Map resultMap=new HashMap();
    	BoardRoomBD  boardRoomBD= new BoardRoomBD();
    	// Long.valueOf throws NumberFormatException when p_wf_recordId is absent or not numeric.
    	// Only a false result from the status change is turned into -1.
    	Long id = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
    	boolean result = boardRoomBD.modiBoardRoomQSWorkflowStatus(id, "2");
    	if(!result)
    	{
    		id = Long.valueOf("-1");
    	}
		resultMap.put("infoId", id);
    	return resultMap;
    }
    //退回时修改流程状态
    public Map back(HttpServletRequest httpServletRequest, Integer operate) {
    	System.out.println("newFlow+++++MeetingQSWorkFlow back");
    	Map resultMap = new HashMap();
    	BoardRoomBD  boardRoomBD = new BoardRoomBD();
    	String type = httpServletRequest.getParameter("type");
    	Long id = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
    	// On failure the id becomes -1, so the result no longer shows which record was involved.
    	boolean result = boardRoomBD.modiBoardRoomQSWorkflowStatus(id, "-1");
    	if(!result)
    	{
    		id = Long.valueOf("-1");
    	}
		resultMap.put("infoId", id);
		return resultMap;
	}
	//办结时修改流程状态
	public Map complete(HttpServletRequest httpServletRequest, Integer operate) {
		System.out.println("newFlow+++++MeetingQSWorkFlow complete");
    	Map resultMap = new HashMap();
		HttpSession session = httpServletRequest.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0":session.getAttribute("domainId").toString(); 
    	BoardRoomBD  boardRoomBD = new BoardRoomBD();
    	
    	Long id = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
		/***状态改变************************/
    	boolean result = boardRoomBD.modiBoardRoomQSWorkflowStatus(id, "3");
    	if(!result)
    	{
    		id = Long.valueOf("-1");
    	}
		resultMap.put("infoId", id);
		return resultMap;
	}
	//撤回
	public String cancel(HttpServletRequest httpServletRequest, Integer operate) {
		Map resultMap = new HashMap();
		BoardRoomBD  boardRoomBD= new BoardRoomBD();
		String recordId = httpServletRequest.getParameter("p_wf_recordId") == null ? "" : httpServletRequest.getParameter("p_wf_recordId").toString();
		String result = "1";
		return result;
	}
}
