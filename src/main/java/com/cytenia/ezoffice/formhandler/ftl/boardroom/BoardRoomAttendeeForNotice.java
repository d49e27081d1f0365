/*
 * Fills hidden form fields with the attendee names and ids from a meeting notice, which is loaded
 * by dataId. It also passes the config map's isPrint flag through, with "false" as the default.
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
*取得会议通知中的参会人员,并放入到隐藏控件中
*
*/
public class BoardRoomAttendeeForNotice {
	private static final Logger logger = Logger.getLogger(BoardRoomAttendeeForNotice.class);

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
		// The notice is looked up by the same dataId and taken from the "noticePo" entry of the
		// returned map. If that entry is missing, both values become "".
		if(boardroomApplyId!=null)
		{
			map1 = boardRoomBD.getMeetingNoticeApplyById(boardroomApplyId);
			boardroomMeetingNoticePO=(BoardroomMeetingNoticePO)map1.get("noticePo");
			attendee=boardroomMeetingNoticePO==null?"":boardroomMeetingNoticePO.getMeetingattenderName();//参会人员
			attendeeEmpId=boardroomMeetingNoticePO==null?"":boardroomMeetingNoticePO.getMeetingattenderId();//参会人员Id
		}
		// A null value or the literal text "null" becomes "", so the hidden fields never show
		// "null".
		if(attendee== null || attendee.equals("null")) attendee="";
		if(attendeeEmpId==null || attendeeEmpId.equals("null")) attendeeEmpId="";
		
		retMap.put("attendee", attendee);
		retMap.put("attendeeEmpId", attendeeEmpId);

		// An isPrint entry that is missing, empty or "null" gives "false". Any other value is
		// passed through as text, so "true" stays "true".
		String print = "false";
		if (map != null && map.get("isPrint") != null && !map.get("isPrint").toString().equals("") && !map.get("isPrint").toString().equals("null")) {
			print = "" + map.get("isPrint");
		}
		retMap.put("isPrint", print);
		
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}

}
