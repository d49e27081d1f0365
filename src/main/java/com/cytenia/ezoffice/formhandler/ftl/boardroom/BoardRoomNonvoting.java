/*
 * Builds the default values for a form control showing the nonvoting data of a meeting booking.
 * processData reads a booking id from the "dataId" entry of the parameter map and loads the
 * booking through BoardRoomBD. It returns a map with "nonvoting" and "nonvotingEmpId" strings, and
 * each one is an empty string when the value is absent or is the text "null".
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 会议列席人员自定义控件的值获取类
 * 
 */
public class BoardRoomNonvoting {
	private static final Logger logger = Logger
			.getLogger(BoardRoomNonvoting.class);
	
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
		// The id is parsed only when "dataId" is present and is not "" or the text "null". A
		// non-numeric value makes new Long throw NumberFormatException.
		if (map != null && map.get("dataId") != null
				&& !map.get("dataId").toString().equals("")&& !map.get("dataId").toString().equals("null")) {
			boardroomApplyId = new Long(map.get("dataId") + "");
		}
		Map map1 = new HashMap();
		// Without a booking id no lookup runs, so the getters below read this freshly constructed
		// object instead of a stored booking.
		BoardRoomApplyPO boardRoomApplyPO = new BoardRoomApplyPO();
		if(boardroomApplyId!=null){
			map1 = boardRoomBD.selectBoardroomApply(boardroomApplyId);
			// If the result map has no "boardroomApplyPO" entry, the PO becomes null and both
			// returned fields fall back to "".
			boardRoomApplyPO = (BoardRoomApplyPO) map1.get("boardroomApplyPO");
		}
		String nonvoting = (boardRoomApplyPO==null?"":boardRoomApplyPO.getNonvoting());
		if(nonvoting==null||nonvoting.equals("null"))nonvoting="";
		String nonvotingEmpId = boardRoomApplyPO==null?"":boardRoomApplyPO.getNonvotingEmpId();
		if(nonvotingEmpId==null||nonvotingEmpId.equals("null"))nonvotingEmpId="";
		retMap.put("nonvoting", nonvoting);
		retMap.put("nonvotingEmpId", nonvotingEmpId);
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}
}
