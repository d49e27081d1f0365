/*
 * Prepares the boardroom drop-down for a boardroom application form. It echoes selected request
 * flags back to the form, resolves the current room from the stored application (dataId) or from
 * the boardroomId request parameter, and reports that room's video flag. It also builds an ordered
 * id-to-name map of the rooms the session user may see in the session domain, using three scope
 * levels for the main and each sideline organisation plus rooms with limit 0. A
 * p_wf_pool_processId parameter narrows that list to rooms of that process or of process -1.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.common.util.ToolBox;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/** 
 * 给会议室下拉框赋值
 */
public class BoardRoomName{
	
	private final static Logger logger = Logger.getLogger(BoardRoomName.class); 
	
	/** 
	 * 组装数据
	 * @param map 表单数据
	 * @param request 输入参数设置
	 * @return Map 返回表单数据
	 */
	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		HttpSession session  = request.getSession(true);
		// domainId defaults to 0 when the session has none, and it is concatenated straight into
		// the query condition below.
		String domainId = session.getAttribute("domainId")==null? "0" : session.getAttribute("domainId").toString();
		String defaultProcessId= request.getParameter("p_wf_pool_processId")==null? "" : request.getParameter("p_wf_pool_processId");
		String meetingId=request.getParameter("meetingId")==null? "" : request.getParameter("meetingId");
		String isView=request.getParameter("isView")==null? "" : request.getParameter("isView");
		String executeStatus=request.getParameter("executeStatus")==null? "" : request.getParameter("executeStatus");
		String fromAdr=request.getParameter("fromAdr")==null? "" : request.getParameter("fromAdr");
		String mailForm=request.getParameter("mailForm")==null? "" : request.getParameter("mailForm");
		
		// meetingId is HTML-encoded and then passed through replaceHtmlcode, while the other
		// echoed values get htmlcode only.
		meetingId=EncryptUtil.htmlcode(meetingId);
    	meetingId=EncryptUtil.replaceHtmlcode(meetingId);
    	isView=EncryptUtil.htmlcode(isView);
    	executeStatus=EncryptUtil.htmlcode(executeStatus);
    	fromAdr=EncryptUtil.htmlcode(fromAdr);
    	mailForm=EncryptUtil.htmlcode(mailForm);
		
		BoardRoomBD boardRoomBD=new BoardRoomBD();
		Map retMap = new HashMap();
		//0
		if(mailForm!=null&&!mailForm.equals("")&&!mailForm.equals("null")){
			retMap.put("mailForm", mailForm);
		}
		if(meetingId!=null&&!meetingId.equals("")&&!meetingId.equals("null")){
			retMap.put("meetingId", meetingId);
		}
		if(isView!=null&&!isView.equals("")&&!isView.equals("null")){
			retMap.put("isView", isView);
		}
		if(executeStatus!=null&&!executeStatus.equals("")&&!executeStatus.equals("null")){
			retMap.put("executeStatus", executeStatus);
		}
		if(fromAdr!=null&&!fromAdr.equals("")&&!fromAdr.equals("null")){
			retMap.put("fromAdr", fromAdr);
		}
		
		
		//1.业务处理逻辑
	    //　两种用途：(1)新建时赋值，(2)查看或编辑时赋值
		Long boardroomApplyId=null;
		// Same dataId rule as elsewhere: missing, empty or the text null means a new form, and any
		// other value must parse as a long.
		if(map != null && map.get("dataId") != null && !map.get("dataId").toString().equals("") && !map.get("dataId").toString().equals("null")){
			boardroomApplyId=new Long(map.get("dataId")+"");
		}
		
		//获取申请单
		Map map1 = new HashMap();
		BoardRoomApplyPO boardRoomApplyPO=new BoardRoomApplyPO();
		if(boardroomApplyId!=null){
			map1=boardRoomBD.selectBoardroomApply(boardroomApplyId);
			boardRoomApplyPO=(BoardRoomApplyPO)map1.get("boardroomApplyPO");
		}
		
		//初始化赋值
		Long boardroomId=null;
		String boardroomName="";
		
		if(boardRoomApplyPO.getBoardroom()!=null){
			boardroomId=boardRoomApplyPO.getBoardroom().getBoardroomId();
			boardroomName=boardRoomApplyPO.getBoardroom().getName();
		}
		
		// The request boardroomId is used only when the application has no room or has room id 0,
		// so a stored room is not overridden, unlike in the equipment handler. A non-numeric
		// parameter makes Long.valueOf throw NumberFormatException.
		if(boardroomId==null||boardroomId.longValue()==0L){
			if(request.getParameter("boardroomId")!=null&&!request.getParameter("boardroomId").equals("")&&!request.getParameter("boardroomId").equals("null")){
				boardroomId=Long.valueOf(request.getParameter("boardroomId"));
			}
		}
		
		

        //(1)赋值表单域“boardroomId”,"boardroomApplyId","boardroomName"
        retMap.put("boardroomId", boardroomId+"");
        // With no dataId, boardroomApplyId is null and this field receives the text null;
        // boardroomId does the same when neither source supplied a room.
        retMap.put("boardroomApplyId", boardroomApplyId+"");
        retMap.put("boardroomName", boardroomName+"");
        
      // (2) 是否需要录像
        BoardRoomPO boardRoomPO=new BoardRoomPO();
        // Only the null check decides here, because a Long never equals a String and the other two
        // comparisons always pass.
        if(boardroomId!=null && !boardroomId.equals("") && !boardroomId.equals("null")){
        	boardRoomPO= boardRoomBD.selectBoardroom(new Long(boardroomId));
        }
        
        String isVideo="";
        if(boardRoomPO!=null){
        	// A null isVideo flag concatenates to the text null, and the next line maps that to an
        	// empty string.
        	isVideo=boardRoomPO.getIsVideo()+"";
        }
        isVideo= (isVideo==null||isVideo.equals("null"))? "":isVideo;
        retMap.put("isVideo", isVideo);
		
	    // (3) 组织select组件用的list
        String whereScopePara="";
		ManagerBD mbd = new ManagerBD();
		// getScopeFinalWhere receives the session user, organisation and organisation string as
		// text (a missing attribute becomes the text null) plus one level's three scope field
		// names. Its result is wrapped in parentheses.
		String whereScopePara0 =  "("+mbd.getScopeFinalWhere(session.getAttribute("userId")+"", session.getAttribute("orgId")+"", session.getAttribute("orgIdString")+"",
				"boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup");
		whereScopePara0 = whereScopePara0+")";  
		String whereScopePara1 = "("+mbd.getScopeFinalWhere(session.getAttribute("userId")+"", session.getAttribute("orgId")+"", session.getAttribute("orgIdString")+"",
				"boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle");
		whereScopePara1 = whereScopePara1+")";  
		String whereScopePara2 = "("+mbd.getScopeFinalWhere(session.getAttribute("userId")+"", session.getAttribute("orgId")+"", session.getAttribute("orgIdString")+"",
				"boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow");
		whereScopePara2 = whereScopePara2+")";
		// The three levels are OR-ed, as in (A) or (B) or (C), so matching any one level makes a
		// room visible.
		whereScopePara = whereScopePara0 + " or " + whereScopePara1 + " or " + whereScopePara2;
		ToolBox toolBox = new ToolBox();
		// Each sideline entry is a list whose elements 0 and 1 take the place of orgId and
		// orgIdString, and each entry adds three more OR-ed scope conditions.
		List sidelineOrgList = toolBox.getSidelineOrgList(session.getAttribute("userId")+"");
		for(int i=0;i<sidelineOrgList.size();i++){
			List _list = (List)sidelineOrgList.get(i);
			whereScopePara = whereScopePara +" or (" + mbd.getScopeFinalWhere(session.getAttribute("userId")+"",_list.get(0)+"",_list.get(1)+"",
						"boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") +")";
			whereScopePara = whereScopePara +" or (" + mbd.getScopeFinalWhere(session.getAttribute("userId")+"",_list.get(0)+"",_list.get(1)+"",
						"boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle")+")";
			whereScopePara = whereScopePara +" or (" + mbd.getScopeFinalWhere(session.getAttribute("userId")+"",_list.get(0)+"",_list.get(1)+"",
						"boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow")+")";
		}
        // Rooms with limit=0 are listed regardless of scope. The domain filter applies to both
        // branches because the scope part is parenthesised first, and the descending sort puts the
        // highest room ids first.
        String where=" where ((" + whereScopePara + ") or boardRoomPO.limit=0) " + " and boardRoomPO.domainId="+domainId+" order by boardRoomPO.boardroomId desc";
	    String view = " boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomPO.cost," +
	    		"boardRoomPO.emphasis,boardRoomPO.doorNumber,boardRoomPO.defaultProcessId ";
	    String from =" com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ";
        // Rows are read as Object arrays indexed like the view columns, so index 0 is the id, 1 is
        // the name and 7 is defaultProcessId.
        List list=boardRoomBD.export2Excel(view, from, where);
        // 根据流程Id过滤会议室的值
     	if(defaultProcessId!=null&&!defaultProcessId.equals("")&&!defaultProcessId.equals("null")&&list!=null&&list.size()>0){
	     	for(int i=0;i<list.size();i++){
	     		Object[] obj=(Object[])list.get(i);
	     		String processId=obj[7]+"";
	     		// A room is kept when its process id is -1 or equals the requested one. Removing a
	     		// row shifts the next row into index i, hence i--. For example, process ids [-1,
	     		// 12, 7] with request 7 keep the first and third rows.
	     		if(!processId.equals("-1")&&!processId.equals(defaultProcessId)){
	     			list.remove(i);
	     			i--;
	     		}
	     	}
     	}
     	
     	// LinkedHashMap keeps the query's descending id order for the select options; a repeated
     	// id would keep its first position but take the last name.
     	Map boardRoomListMap = new LinkedHashMap();
     	if(list!=null&&list.size()>0){
     		for(int i=0;i<list.size();i++){
	     		Object[] obj=(Object[])list.get(i);
	     		boardRoomListMap.put(obj[0]+"", obj[1]);  //赋值HashMap
	     	}
     	}
     		
        retMap.put("boardRoomList", boardRoomListMap);
        
		logger.debug("<<--业务处理processData[end]--");
        return retMap;
	}
}
