/*
 * Handles the workflow events of a BoardRoomZPWorkflowPO record and delegates all storage to
 * BoardRoomBD. save fills a PO from the "boardRoomZPWorkflowPO" request fields and inserts it with
 * status "1". update, complete and back change only the status of an existing record, to "2", "3"
 * and "-1" or "-2". update and complete return -1 when BoardRoomBD reports that the status change
 * failed.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomZPWorkflowPO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BoardRoomZPWorkFlow {

	
	public Long save(HttpServletRequest httpServletRequest)
	{
		System.out.println("+++++BoardRoomZPWorkFlow save");
		BoardRoomZPWorkflowPO boardRoomZPWorkflowPO = (BoardRoomZPWorkflowPO) BeanUtil.fillBean(
				BoardRoomZPWorkflowPO.class, "boardRoomZPWorkflowPO",
		httpServletRequest);  		
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		// Overrides any status sent in the form, so a new record always starts at "1".
		boardRoomZPWorkflowPO.setStatus("1");
		Long id = boardRoomBD.addBoardRoomZPWorkflowPO(boardRoomZPWorkflowPO);
		return id;
	}
	
	public Long update(HttpServletRequest httpServletRequest)
	{
		System.out.println("+++++BoardRoomZPWorkFlow update");
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();				
		// Long.valueOf throws NumberFormatException when the id parameter is missing or
		// non-numeric; nothing here catches it.
		Long id = Long.valueOf(httpServletRequest.getParameter("boardRoomZPWorkflowPO.id"));
		
		boolean result = boardRoomBD.modiBoardRoomZPWorkflowStatus(id,"2");
	
		if(!result) id = Long.valueOf("-1");
		return id;
		
	}
	
	public Long back(HttpServletRequest httpServletRequest)
	{
		System.out.println("+++++BoardRoomZPWorkFlow back");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String type = httpServletRequest.getParameter("type");
		Long id = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));	
		// Only type "0" gives "-1"; any other value, null included, gives "-2".
		if("0".equals(type))//重新登记申请拒绝
		    boardRoomBD.modiBoardRoomZPWorkflowStatus(id,"-1");         
		else //直接拒绝
		    boardRoomBD.modiBoardRoomZPWorkflowStatus(id,"-2");   
		// Returns the record id whether or not the status change succeeded.
		return Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
		
	}
	
	public Long complete(HttpServletRequest httpServletRequest)
	{
		System.out.println("+++++BoardRoomZPWorkFlow complete");
		HttpSession session = httpServletRequest.getSession(true);
		String domainId = (session.getAttribute("domainId")==null)? "0":session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();			
		Long id = Long.valueOf(httpServletRequest.getParameter("boardRoomZPWorkflowPO.id"));
		
		boolean result = boardRoomBD.modiBoardRoomZPWorkflowStatus(id,"3");
	
		if(!result) id = Long.valueOf("-1");
		return id;
		
	}
	public String cancel(HttpServletRequest httpServletRequest){		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String recordId = (httpServletRequest.getParameter("p_wf_recordId")==null? "":
			httpServletRequest.getParameter("p_wf_recordId").toString());
		String result = "1";
		return result;
	}	   
}
