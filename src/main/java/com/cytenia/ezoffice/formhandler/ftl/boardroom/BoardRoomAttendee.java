/*
 * Fills hidden form fields with a meeting room application's attendee names and attendee ids. The
 * application is loaded by dataId. If there is no id, record or value, empty strings are sent.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
*
*取得申请信息中的参会人员,并放入到隐藏控件中
*
*/
public class BoardRoomAttendee {
	private static final Logger logger = Logger.getLogger(BoardRoomAttendee.class);

	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map retMap = new HashMap();
		
		Long boardroomApplyId = null;
		// A dataId is read only when it is present and is neither "" nor "null". A non-numeric
		// dataId makes new Long throw NumberFormatException.
		if(map != null && map.get("dataId")!=null && !map.get("dataId").toString().equals("") && !map.get("dataId").toString().equals("null"))
		{
			boardroomApplyId =  new Long(""+map.get("dataId"));
		}

		Map map1 = new HashMap();
		BoardRoomApplyPO boardRoomApplyPO = new BoardRoomApplyPO();
		BoardroomMeetingNoticePO boardroomMeetingNoticePO = new BoardroomMeetingNoticePO();
		String attendee = "";
		String attendeeEmpId = "";
		// The lookup runs only when an id was parsed. Otherwise both values stay "", and nothing
		// is read from the freshly built PO.
		if(boardroomApplyId!=null)
		{
			map1 = boardRoomBD.selectBoardroomApply(boardroomApplyId);
			boardRoomApplyPO = (BoardRoomApplyPO)map1.get("boardroomApplyPO");
			attendee=boardRoomApplyPO==null?"":boardRoomApplyPO.getAttendee();//参会人员
			attendeeEmpId=boardRoomApplyPO==null?"":boardRoomApplyPO.getAttendeeEmpId();//参会人员Id
		}
		// A null value or the literal text "null" becomes "", so the hidden fields never show
		// "null".
		if(attendee== null || attendee.equals("null")) attendee="";
		if(attendeeEmpId==null || attendeeEmpId.equals("null")) attendeeEmpId="";
		
		retMap.put("attendee", attendee);
		retMap.put("attendeeEmpId", attendeeEmpId);
		
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}

}
