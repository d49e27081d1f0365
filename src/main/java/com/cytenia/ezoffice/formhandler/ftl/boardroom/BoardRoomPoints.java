/*
 * Supplies default values for a control that shows meeting points and room details. processData
 * resolves a booking from "dataId" in the same way as its sibling classes and takes the booking's
 * points and its room id. A non-blank "boardroomId" request parameter overrides that room id. The
 * room is then loaded, and its isVideo, maxNumber and emphasis values are returned as strings.
 * Every value that is missing or reads as the text "null" is returned as "".
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 会议要点及会议室信息自定义控件的值获取类
 * 
 */
public class BoardRoomPoints {
	private static final Logger logger = Logger.getLogger(BoardRoomPoints.class);
	
	/**
	 * 获取自定义控件的默认值
	 * @param map 参数内容
	 * @param request http请求
	 * @return
	 */
	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map retMap = new HashMap();
		Long boardroomApplyId = null;
		if (map != null && map.get("dataId") != null
				&& !map.get("dataId").toString().equals("")&& !map.get("dataId").toString().equals("null")) {
			boardroomApplyId = new Long(map.get("dataId") + "");
		}
		Map map1 = new HashMap();
		BoardRoomApplyPO boardRoomApplyPO = new BoardRoomApplyPO();
		if(boardroomApplyId!=null){
			map1 = boardRoomBD.selectBoardroomApply(boardroomApplyId);
			boardRoomApplyPO = (BoardRoomApplyPO) map1.get("boardroomApplyPO");
		}
		String boardroomId = "";
		// The room id stays "" unless the booking and its associated room are both non-null.
		if(boardRoomApplyPO!=null&&boardRoomApplyPO.getBoardroom()!=null)boardroomId = boardRoomApplyPO.getBoardroom().getBoardroomId()+"";
		// Concatenating with "" turns a null getPoints result into the text "null", which the next
		// line maps to "".
		String points = (boardRoomApplyPO==null?"":boardRoomApplyPO.getPoints()+"");
		if(points==null||points.equals("null"))points="";
		retMap.put("points", points);
		BoardRoomPO   boardRoomPO = new BoardRoomPO();
		// A request parameter that is non-blank and not "null" takes precedence over the room
		// stored in the booking.
		if (StringUtils.isNotBlank(request.getParameter("boardroomId")) && !request.getParameter("boardroomId").equals("null")) {
			boardroomId = request.getParameter("boardroomId");
		}
		// The room is loaded only when an id was resolved. Otherwise the empty BoardRoomPO
		// constructed above is read. A non-numeric id makes new Long throw NumberFormatException.
		if (null != boardroomId && !"".equals(boardroomId)&& !boardroomId.equals("null")) {
			boardRoomPO = boardRoomBD.selectBoardroom(new Long(boardroomId));			
		}
		String isVideo = "";
		String maxNumber = "" ;
		String emphasis = "";
		// If selectBoardroom returns null, all three values stay "".
		if(boardRoomPO!=null){
			// The +"" conversions turn null wrapper values into "null", and the three checks that
			// follow reset those to "".
			isVideo = (boardRoomPO.getIsVideo()+"");
			maxNumber = (boardRoomPO.getMaxNumber()+"");
			emphasis = (boardRoomPO.getEmphasis()+"");
		}
		if(isVideo==null||isVideo.equals("null"))isVideo="";
		if(maxNumber==null||maxNumber.equals("null"))maxNumber="";
		if(emphasis==null||emphasis.equals("null"))emphasis="";
		retMap.put("isVideo", isVideo);
		retMap.put("maxNumber", maxNumber);
		retMap.put("emphasis", emphasis);
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}
}
