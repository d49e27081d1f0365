/*
 * Builds the form data for a boardroom application's equipment fields. It loads the application
 * named by the map's dataId, if there is one, and returns that application's already-selected
 * equipment string. It also returns the equipment of one boardroom, which is the application's
 * room unless a non-blank boardroomId request parameter overrides it. Results go into a new map
 * under boardEquipment and bdequSet, and the input map is only read.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomEquipmentPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BoardRoomEquipment{
	private final static Logger logger = Logger.getLogger(BoardRoomEquipment.class); 
	
	/** 
	 * 组装数据
	 * @param map 表单数据
	 * @param request 输入参数设置
	 * @return Map 返回表单数据
	 */
	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId")==null? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD=new BoardRoomBD();
	 
		Map retMap = new HashMap();
		//1.业务处理逻辑
	    //　两种用途：(1)新建时赋值，(2)查看或编辑时赋值
		Long boardroomApplyId=null;
		// dataId counts as absent when it is missing, empty or the literal text null; any other
		// value must parse as a long, or the Long constructor throws NumberFormatException.
		if(map != null && map.get("dataId") != null && !map.get("dataId").toString().equals("") && !map.get("dataId").toString().equals("null")){
			boardroomApplyId=new Long(map.get("dataId")+"");
		}
		Map map1 = new HashMap();
		// With no dataId, a freshly constructed PO is read below instead of a stored application.
		BoardRoomApplyPO boardRoomApplyPO=new BoardRoomApplyPO();
		if(boardroomApplyId!=null){
			map1=boardRoomBD.selectBoardroomApply(boardroomApplyId);
			boardRoomApplyPO=(BoardRoomApplyPO)map1.get("boardroomApplyPO");
		}
		//（1）赋值表单“boardEquipment”和列表"bdequSet"
		//已选设备
		String boardEquipment=boardRoomApplyPO.getBoardEquipment()==null ? "" : boardRoomApplyPO.getBoardEquipment();
		retMap.put("boardEquipment", boardEquipment);
		//可选设备
		String boardroomId="";
		if(boardRoomApplyPO.getBoardroom()!=null){
			// Concatenating with an empty string turns the id into text; a null id becomes the
			// text null, which the check below rejects.
			boardroomId=boardRoomApplyPO.getBoardroom().getBoardroomId()+"";
		}
		
		BoardRoomPO boardRoomPO=new BoardRoomPO();
		// A request boardroomId wins over the application's room: for example, application room 5
		// with request boardroomId=8 lists the equipment of room 8.
		if(StringUtils.isNotBlank(request.getParameter("boardroomId")) && !request.getParameter("boardroomId").equals("null")){
			boardroomId=request.getParameter("boardroomId");
		}
        if(boardroomId!=null && !boardroomId.equals("") && !boardroomId.equals("null")){
        	boardRoomPO= boardRoomBD.selectBoardroom(new Long(boardroomId));
        }
        // A null result from selectBoardroom leaves equSet null, so bdequSet is an empty list.
        Set equSet=boardRoomPO==null? null : boardRoomPO.getBoardRoomEquipment();
        BoardRoomEquipmentPO po=null;
        List list1=new ArrayList();
        if(equSet!=null){
        	Iterator iter=equSet.iterator();
        	if(iter.hasNext()){
        	   while(iter.hasNext()){
        		    po= (BoardRoomEquipmentPO)iter.next();
        		    list1.add(po);
        	   }
        	}
        }
        // The Set is copied into a List in the set's iteration order, so the template always
        // receives a list, even when no room was resolved.
        retMap.put("bdequSet", list1);
      
		logger.debug("<<--业务处理processData[end]--");
        return retMap;
	}
}
