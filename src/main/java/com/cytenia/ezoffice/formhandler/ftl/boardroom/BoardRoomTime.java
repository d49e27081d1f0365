/*
 * Supplies default values for a meeting-time control. When "dataId" names a booking, processData
 * loads it and returns its meeting time set under "meetingTime", or null when the booking is
 * missing. It always returns "destineDate", which is the "applyDate" request parameter reformatted
 * as yyyy-MM-dd, or today's date when that parameter is absent, empty or "null".
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 会议时间自定义控件的值获取类
 * 
 */
public class BoardRoomTime {
	private static final Logger logger = Logger.getLogger(BoardRoomTime.class);
	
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
			Set meetingTime = boardRoomApplyPO==null?null:boardRoomApplyPO.getMeetingTime();
			// The "meetingTime" key is put only when a booking id was given. Without an id, the
			// returned map lacks the key entirely rather than holding null.
			retMap.put("meetingTime", meetingTime);
		}
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String applyDate=(request.getParameter("applyDate")!=null?request.getParameter("applyDate"):"");
		Calendar cal = Calendar.getInstance();
		// applyDate is never null here because of the fallback above, so only "" and the text
		// "null" select today's date.
		if(applyDate==null|| applyDate.equals("") || applyDate.equals("null")){
			cal.setTime(new Date());
		}else{
			try {
				// SimpleDateFormat is lenient by default, so an out-of-range field rolls over
				// instead of failing; for example, a month of 13 becomes January of the next year.
				cal.setTime(formatter.parse(applyDate));
			} catch (ParseException e) {
				// On a parse failure the Calendar keeps the current time from getInstance, so
				// destineDate silently becomes today.
				e.printStackTrace();
			}
		}		
		Date date = cal.getTime();
		String destineDate = formatter.format(date);
		retMap.put("destineDate", destineDate);
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}
}
