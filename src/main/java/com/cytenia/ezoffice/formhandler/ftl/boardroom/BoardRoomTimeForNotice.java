/*
 * Supplies default values for the meeting-time control on a meeting notice. Like the booking
 * variant, it returns "meetingTime" from the notice loaded by "dataId" and a "destineDate" taken
 * from "applyDate" or today. It also passes through an "isPrint" flag. When that flag is exactly
 * "true", it builds "printDate", an HTML string with one line per notice time entry showing the
 * date and the start-end clock times.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 会议通知时间自定义控件的值获取类
 * 
 */
public class BoardRoomTimeForNotice {
	private static final Logger logger = Logger.getLogger(BoardRoomTimeForNotice.class);
	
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
		BoardroomMeetingNoticePO noticePo = new BoardroomMeetingNoticePO();
		if(boardroomApplyId!=null){
			// The notice comes from getMeetingNoticeApplyById and is read from the result map
			// under the key "noticePo".
			map1 = boardRoomBD.getMeetingNoticeApplyById(boardroomApplyId);
			noticePo = (BoardroomMeetingNoticePO) map1.get("noticePo");
			Set meetingTime = noticePo==null?null:noticePo.getMeetingTime();
			retMap.put("meetingTime", meetingTime);
		}
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String applyDate=(request.getParameter("applyDate")!=null?request.getParameter("applyDate"):"");
		Calendar cal = Calendar.getInstance();
		if(applyDate==null|| applyDate.equals("") || applyDate.equals("null")){
			cal.setTime(new Date());
		}else{
			try {
				// If "applyDate" fails to parse, the Calendar keeps the current time, so
				// destineDate falls back to today.
				cal.setTime(formatter.parse(applyDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}		
		Date date = cal.getTime();
		String destineDate = formatter.format(date);
		retMap.put("destineDate", destineDate);
		// isPrint defaults to "false". Any other non-empty value except "null" is copied as text,
		// and only the exact text "true" produces printDate.
		String print = "false";
		if (map != null && map.get("isPrint") != null
				&& !map.get("isPrint").toString().equals("")&& !map.get("isPrint").toString().equals("null")) {
			print = (map.get("isPrint") + "");
		}
		retMap.put("isPrint", print);
		if(print.equals("true")){
			String date_time = "";
			// The set is the one stored under "meetingTime" above. It is null when no dataId or no
			// notice was found, which leaves printDate as "".
			Set timeSet =(Set) retMap.get("meetingTime");
			if (timeSet != null) {
				Iterator it = timeSet.iterator();
				while (it.hasNext()) {
					// Each element must be a BoardroomMeetingNoticeTimePO. Output lines follow the
					// Set's iteration order.
					BoardroomMeetingNoticeTimePO tpo = (BoardroomMeetingNoticeTimePO) it.next();
				    Date date1 = tpo.getMeetingDate();
				    String rdate = formatter.format(date1);
				    String stime = tpo.getStartTime();
				    String etime = tpo.getEndTime();
				    // Start and end are strings of seconds since midnight; parseLong throws on
				    // null or non-numeric text. For example, 30600 gives hour 30600/3600 = 8 and
				    // minute (30600%3600)/60 = 1800/60 = 30, which prints as "08:30".
				    long starttime = Long.parseLong(stime);
				    long endtime = Long.parseLong(etime);
				    String start_time ="";
				    String end_time = "";
				    start_time = (starttime%3600)/60+"" ;
				    end_time = (endtime%3600)/60+"";
				    // A zero minute becomes "00", and other single-digit minutes are padded just
				    // below; for example, 5 becomes "05".
				    if((starttime%3600)/60==0){start_time="00";}
				    if((endtime%3600)/60==0){end_time="00";}
				    if(start_time.length()==1){start_time = "0"+start_time; }
				    if(end_time.length()==1){end_time = "0"+end_time; }
				    // Hours are not reduced modulo 24, and leftover seconds under a minute are
				    // dropped.
				    String start =(starttime/3600)+"";
				    if(start.length()==1){start = "0"+start;}
				    String end =(endtime/3600)+"";
				    if(end.length()==1){end = "0"+end;}
				    // Each entry appends "yyyy-MM-dd HH:mm-HH:mm<br>" to the accumulated string.
				    date_time = date_time+rdate+" "+start+":"+start_time+"-"+end+":"+end_time+"<br>";
				}
			}
			retMap.put("printDate", date_time);
		}
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}
}
