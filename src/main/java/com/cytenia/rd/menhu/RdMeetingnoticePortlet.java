/*
 * Builds the data for a meeting-notice portal block from the session user and the request's
 * navigation parameters. render reads the session ids, shifts a yyyy-MM-dd reference date by a
 * month (addOneMonth) and then by a week (getCalBytype), and labels the shown week and the one
 * after it (getTimeTD, getTimeTD1). It then fetches that week's meetings from BoardRoomBD and
 * turns the rows for one chosen day, or the whole week, into small arrays of title, start time and
 * click script. Each meeting's attendance status is looked up per row and mapped to labels and CSS
 * classes by the status helpers. The only shared state is the static WEEK_DAY label map; every
 * date is parsed and formatted as yyyy-MM-dd.
 */
package com.cytenia.rd.menhu;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Holds no instance state; each render call creates its own calendars, formatters and BoardRoomBD
 * objects, so repeated calls do not affect each other.
 */
public class RdMeetingnoticePortlet {
	/**
	 * The Constant logger.
	 */
	private static Logger logger = Logger.getLogger(RdMeetingnoticePortlet.class.getName());
	// Sunday is keyed as 8 so that the week runs from Monday to Sunday
	private static final Map WEEK_DAY = new HashMap();
	static{
		WEEK_DAY.put(Calendar.MONDAY, "周一");
		WEEK_DAY.put(Calendar.TUESDAY, "周二");
		WEEK_DAY.put(Calendar.WEDNESDAY, "周三");
		WEEK_DAY.put(Calendar.THURSDAY, "周四");
		WEEK_DAY.put(Calendar.FRIDAY, "周五");
		WEEK_DAY.put(Calendar.SATURDAY, "周六");
		// getTimeTD and getTimeTD1 remap Calendar.SUNDAY (1) to 8 before computing offsets, so a
		// Sunday lookup always uses key 8 and never key 1.
		WEEK_DAY.put(8, "周日");
	}

	public Map render(HttpServletRequest request) throws Exception {
		Map map = new HashMap();
		HttpSession session = request.getSession(true);
		// Missing session attributes become empty strings, except domainId, which defaults to "0";
		// an empty userId makes the later Long.valueOf calls throw NumberFormatException, so
		// render needs a numeric userId in the session.
		String userId = session.getAttribute("userId")!=null?session.getAttribute("userId").toString():"";
		String orgId = session.getAttribute("orgId")!=null?session.getAttribute("orgId").toString():"";
		String orgIdString = session.getAttribute("orgIdString")!=null?session.getAttribute("orgIdString").toString():"";
		String domainId = session.getAttribute("domainId")!=null?session.getAttribute("domainId").toString():"0";
		String isNext=request.getParameter("isNext");
		String isPrev=request.getParameter("isPrev");
		String currentDate=request.getParameter("currentDate");
		
		String month_isNext=request.getParameter("month_isNext");
		String month_isPrev=request.getParameter("month_isPrev");
		String selectDay=request.getParameter("selectDay");

		System.out.println("isNext===========>"+isNext);
		System.out.println("isPrev===========>"+isPrev);
		System.out.println("currentDate=====start======>"+currentDate);

		// The month shift is applied to currentDate before any week shift, so month_isNext=true
		// together with isNext=true moves one month forward and then a further seven days.
		if(!CommonUtils.isEmpty(month_isNext)||!CommonUtils.isEmpty(month_isPrev)){
			currentDate = addOneMonth(month_isNext, month_isPrev,currentDate);
		}
		System.out.println("currentDate=====end======>"+currentDate);

		int limitNum = 10;
		// The literal text "null" and an empty value both count as absent; any other non-numeric
		// value makes Integer.parseInt throw.
		if(request.getParameter("limitNum")!=null&&!"null".equalsIgnoreCase(request.getParameter("limitNum"))&&!"".equalsIgnoreCase(request.getParameter("limitNum"))){
			limitNum = Integer.parseInt(request.getParameter("limitNum"));
		}
		String limitCharStr = "25";
		if(request.getParameter("limitCharStr")!=null&&!"null".equalsIgnoreCase(request.getParameter("limitCharStr"))&&!"".equalsIgnoreCase(request.getParameter("limitCharStr"))){
			limitCharStr = request.getParameter("limitCharStr");
		}
		// limitChar and limitNum are read only by the list branch; the weekly branch ignores them.
		int limitChar = Integer.parseInt(limitCharStr);
		
		map.put("selectDay", selectDay);
		/**显示方式 1：列表形式  2：卡片形式**/
		String meetingType = "2";

		ArrayList listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		// The new-meeting list is fetched before the branch is chosen, but only getMvoByList reads
		// it.
		List listInfo = boardRoomBD.getNewMeeting(Long.valueOf(userId));
		
		// Because meetingType is set to "2" just above, render takes the weekly branch; the list
		// branch runs only if that value changes.
		if("1".equals(meetingType)||meetingType==null||"".equals(meetingType)||"null".equals(meetingType)){
			getMvoByList(limitNum, listInfo, listOut, mvo, Long.valueOf(userId), limitChar);
		}else if("2".equals(meetingType)){
			StringBuffer timeBuff = new StringBuffer("");
			// timeTD becomes 14 comma-separated "dayOfMonth#label" entries, Monday to Sunday of
			// the shown week followed by Monday to Sunday of the week after it.
			timeBuff.append(getTimeTD(Calendar.MONDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD(Calendar.TUESDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD(Calendar.WEDNESDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD(Calendar.THURSDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD(Calendar.FRIDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD(Calendar.SATURDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD(8, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD1(Calendar.MONDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD1(Calendar.TUESDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD1(Calendar.WEDNESDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD1(Calendar.THURSDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD1(Calendar.FRIDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD1(Calendar.SATURDAY, isNext, isPrev, currentDate)).append(",")
					.append(getTimeTD1(8, isNext, isPrev, currentDate));
			timeBuff.append("");
			
			map.put("timeTD", timeBuff.toString());
			// The shifted reference date is written back under currentDate, so a later call that
			// passes it with isNext or isPrev steps one more week from there.
			Calendar calendar = getCalBytype(isNext, isPrev, currentDate);
			Date date=calendar.getTime();  
	        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");   
	        currentDate = sft.format(date); 
			map.put("currentDate",currentDate);
			// The returned map is keyed by lowercase English weekday names; each value must be a
			// List, because getTitleByDay_rd calls size() on it.
			Map weekMeeting = boardRoomBD.getWeekMeeting(new Long(userId), calendar, domainId,session.getAttribute("orgIdString").toString());
			ArrayList listdata = new ArrayList();
			// selectDay "1" to "7" picks Monday to Sunday; any other value, including null,
			// collects the whole week in Monday-to-Sunday order into the same listdata.
			if("1".equals(selectDay)){
				getTitleByDay_rd(weekMeeting.get("monday"), Long.valueOf(userId),listdata);
			}else if("2".equals(selectDay)){
				getTitleByDay_rd(weekMeeting.get("tuesday"),Long.valueOf(userId),listdata);
			}else if("3".equals(selectDay)){
				getTitleByDay_rd(weekMeeting.get("wednesday"),Long.valueOf(userId),listdata);
			}else if("4".equals(selectDay)){
				getTitleByDay_rd(weekMeeting.get("thursday"),Long.valueOf(userId),listdata);
			}else if("5".equals(selectDay)){
				getTitleByDay_rd(weekMeeting.get("friday"),Long.valueOf(userId),listdata);
			}else if("6".equals(selectDay)){
				getTitleByDay_rd(weekMeeting.get("saturday"),Long.valueOf(userId),listdata);
			}else if("7".equals(selectDay)){
				getTitleByDay_rd(weekMeeting.get("sunday"),Long.valueOf(userId),listdata);
			}else{
				getTitleByDay_rd(weekMeeting.get("monday"),Long.valueOf(userId),listdata);
				getTitleByDay_rd(weekMeeting.get("tuesday"),Long.valueOf(userId),listdata);
				getTitleByDay_rd(weekMeeting.get("wednesday"),Long.valueOf(userId),listdata);
				getTitleByDay_rd(weekMeeting.get("thursday"),Long.valueOf(userId),listdata);
				getTitleByDay_rd(weekMeeting.get("friday"),Long.valueOf(userId),listdata);
				getTitleByDay_rd(weekMeeting.get("saturday"),Long.valueOf(userId),listdata);
				getTitleByDay_rd(weekMeeting.get("sunday"),Long.valueOf(userId),listdata);
			}
			map.put("listdata",listdata);
		}
		return map;
	}
	
	
	/**
	 * Starts from today, or from currentDate when it parses as yyyy-MM-dd; a parse failure is only
	 * logged, and today is kept. isNext adds 7 days and isPrev subtracts 7; isNext is checked
	 * first, so it wins when both are "true".
	 */
	private Calendar getCalBytype(String isNext, String isPrev,String currentDate) {
		Calendar cal = Calendar.getInstance();
		if(StringUtils.isNotBlank(currentDate)){
	        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");   
	        try {
				cal.setTime(sft.parse(currentDate));
			} catch (ParseException e) {
				logger.error("类型转换失败", e);
			}
		}
		if (StringUtils.equals("true", isNext)) {
			cal.add(Calendar.DATE, 7);
			return cal;
		}
		if (StringUtils.equals("true", isPrev)) {
			cal.add(Calendar.DATE, -7);
			return cal;
		}
		return cal;
	}
	
	/**
	 * Always lands one week after getCalBytype for the same inputs: by default +7 instead of 0,
	 * with isNext +14 instead of +7, and with isPrev 0 instead of -7.
	 */
	private Calendar getCalBytype1(String isNext, String isPrev,String currentDate) {
		Calendar cal = Calendar.getInstance();
		if(StringUtils.isNotBlank(currentDate)){
	        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");   
	        try {
				cal.setTime(sft.parse(currentDate));
			} catch (ParseException e) {
				logger.error("类型转换失败", e);
			}
		}
		if (StringUtils.equals("true", isNext)) {
			cal.add(Calendar.DATE, 14);
			return cal;
		}
		if (StringUtils.equals("true", isPrev)) {
			return cal;
		}
		cal.add(Calendar.DATE, 7);
		return cal;
	}

	/**
	 * Builds one HTML table cell for a day's meeting rows: a bordered block per meeting with a
	 * title link and a hidden detail box holding subject, time span, location, room, attendance
	 * markers and a detail link. An empty list yields a cell containing only two line breaks.
	 */
	private String getTitleByDay(Object object, Long userId,int limitChar) {
		List dayList = (List) object;
		StringBuffer buff = new StringBuffer("<td>");

		for (int i = 0; i < dayList.size(); i++) {
			Object[] obj = (Object[]) dayList.get(i);
			String emceeName = obj[4] != null ? obj[4].toString() : "";
			if (emceeName.endsWith(",")) {
				emceeName = emceeName.substring(0, emceeName.length() - 1);
			}
			String sortNum = obj[8].toString();
			String date = obj[5].toString();
			Date ymd = (Date) obj[5];
			if (date.indexOf(" ") > 0) {
				date = date.substring(0, date.indexOf(" "));
			}
			String beginTime = getTime(obj[6].toString(), ymd);
			String endTime = getTime(obj[7].toString(), ymd);
			String meetingStatus = getMeetingStatue(obj[0].toString(), userId);
			String meetingClass = getMeetingClass(meetingStatus);
			String localtion = (String) obj[3];
			String roomName = (String) obj[2];
			// Location and room name are HTML-escaped here, and so are the title and subject
			// below; the begin and end times are built from numbers and a date format.
			buff.append(meetingClass).append(StringEscapeUtils.escapeHtml(localtion) + "  ")
					.append(StringEscapeUtils.escapeHtml(roomName));
			// For example, host "A," and subject "*Review" become host "A" and subject "Review",
			// since the trailing comma and every asterisk are removed before the notice title is
			// assembled.
			String title = "由" + emceeName + "主持召开"
					+ (obj[1].toString().indexOf("*") >= 0 ? obj[1].toString()
							.replaceAll("\\*", "") : obj[1]) + "的通知";
			
			buff.append(
					"<a href='javascript:void(0)' class='wh-meeting-a'>")
					.append(StringEscapeUtils.escapeHtml(title)).append("</a>");
			buff.append(" <div class='wh-meeting-hid-box'>");
			buff.append("<h3 class='clearfix'><span>会议主题：</span>")
					.append(StringEscapeUtils.escapeHtml(obj[1].toString())).append("</h3>");
			buff.append("<h3 class='clearfix'><span>时间：</span><em>")
					.append(beginTime).append("~").append(endTime)
					.append("</em></h3>");
			buff.append("<h3><i>地点：</i>").append(StringEscapeUtils.escapeHtml(localtion)).append("</h3>");
			buff.append(" <h3><font>会议室：</font>").append(StringEscapeUtils.escapeHtml(roomName)).append("</h3>");
			buff.append(" <div class='wh-meeting-join'>");
			setMeetingStatusClass(meetingStatus, buff);
			String link = "";
			try {
				 new StringBuilder("/defaultroot/boardRoom!selectBoardroomApplyView.action?boardroomApplyId=").append(obj[0]).append("&boardroomName=").append(URLEncoder.encode("" + obj[2], "utf-8")).append("&type=view&isDesktop=1&sortNum=").append(sortNum).toString();
			} catch (UnsupportedEncodingException e1) {
				logger.error("异常" + e1);
				e1.printStackTrace();
			}
			String isNewOrOld = obj[10]==null?"":(obj[10]+"");
			String boardroomName="";
			try {
				boardroomName = URLEncoder.encode("" + obj[2], "utf-8");
			} catch (UnsupportedEncodingException e2) {
				logger.error("异常" + e2);
				e2.printStackTrace();
			}
			String onclick="";
			// A value of "15" in column 10 opens the record through the bpm process view; any
			// other value, including null, opens the boardroom apply view with the meeting id from
			// column 8.
			if(isNewOrOld.equals("15")){
				onclick = "openWin({url:'defaultroot/bpmopen!updateProcess.action?p_wf_recordId="+ (obj[0].toString())+ "&p_wf_openType=modifyView"+ "&p_wf_moduleId=15"+"',width:1440,height:900,winName:'viewMotif'});";
			}else{
				onclick = "openWin({url:'${ctx}/boardRoom!selectBoardroomApplyView.action?boardroomApplyId="+obj[0].toString()+"&p_wf_recordId="+obj[0].toString()+"&p_wf_moduleId=15&type=view&p_wf_openType=modifyView&meetingId="+obj[8].toString()+"&boardroomName="+boardroomName+"',width:1440,height:900,winName:'wiewMeeting'});";
			}
					
			buff.append("</div>")
					.append("<a href='javascript:void(0) ' onclick=")
					.append(onclick).append(" class='wh-meeting-look-more'>查看详情</a>")
					.append("</div>").append("</div>");
		}

		if (dayList.isEmpty()) {
			buff.append("<br>").append("<br>");
		}
		buff.append("</td>");
		return buff.toString();
	}
	/**
	 * Appends one entry per meeting row to listdata without returning anything; render calls it
	 * once per selected day, so all entries build up in the same list. Column 0 is used as the
	 * apply id, 1 as the subject, 2 as the room name, 4 as the host names, 5 as a Date, 6 as start
	 * seconds and 8 as sortNum. Each row also runs one status query through getMeetingStatue.
	 */
	private void getTitleByDay_rd(Object object, Long userId,List listdata) {
		List dayList = (List) object;
		for (int i = 0; i < dayList.size(); i++) {
			Object[] obj = (Object[]) dayList.get(i);
			String emceeName = obj[4] != null ? obj[4].toString() : "";
			if (emceeName.endsWith(",")) {
				emceeName = emceeName.substring(0, emceeName.length() - 1);
			}
			String sortNum = obj[8].toString();
			String date = obj[5].toString();
			Date ymd = (Date) obj[5];
			if (date.indexOf(" ") > 0) {
				date = date.substring(0, date.indexOf(" "));
			}
			String beginTime = getTime(obj[6].toString(), ymd);
			String endTime = getTime(obj[7].toString(), ymd);
			String meetingStatus = getMeetingStatue(obj[0].toString(), userId);
			String meetingClass = getMeetingClass(meetingStatus);
			String localtion = (String) obj[3];
			String roomName = (String) obj[2];
			String title = "由" + emceeName + "主持召开"
					+ (obj[1].toString().indexOf("*") >= 0 ? obj[1].toString()
							.replaceAll("\\*", "") : obj[1]) + "的通知";
			
			String isNewOrOld = obj[10]==null?"":(obj[10]+"");
			String boardroomName="";
			try {
				boardroomName = URLEncoder.encode("" + obj[2], "utf-8");
			} catch (UnsupportedEncodingException e1) {
				logger.error("异常" + e1);
				e1.printStackTrace();
			}
			String onclick="";
			
			try {
				// The room name is URL-encoded as UTF-8 so that non-ASCII names survive inside the
				// query string of the view URL.
				onclick = "openWin({url:'/defaultroot/boardRoom!selectBoardroomApplyView.action?boardroomApplyId="+(obj[0])+"&boardroomName="+URLEncoder.encode("" + obj[2], "utf-8")+"&type=view&isDesktop=1&sortNum="+sortNum+"',width:1440,height:900,winName:'wiewMeeting'})";
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
					
			// Column 6 holds seconds since midnight: 34200 / 3600 gives hour 9, and (34200 -
			// 32400) / 60 gives minute 30, which are padded to "09:30".
			String beginHours = String.valueOf(Integer.parseInt(obj[6].toString()) / 3600);
			String beginMinutes = String.valueOf((Integer.parseInt(obj[6].toString()) - Integer.parseInt(obj[6].toString()) / 3600 * 3600) / 60);
			if (beginHours.length() == 1){
				beginHours = "0" + beginHours;
			}
			if (beginMinutes.length() == 1){
				beginMinutes = "0" + beginMinutes;
			}
			
			// Each listdata entry is an Object[] of exactly three items in this order: notice
			// title, "HH:mm" start time and the openWin click script.
			Object[] temp = new Object[] { title, beginHours+":"+beginMinutes,onclick };
			
			listdata.add(temp);
		}
	}

	/**
	 * Returns the user's attendance status for one apply: "100000" when the id is blank, the
	 * userId is not positive, or no BoardroomPersons row matches. Otherwise it returns the status
	 * of the first row in the query's status order. The callers map "0" to attending, "1" to not
	 * attending and "100000" to unconfirmed.
	 */
	private String getMeetingStatue(String applyid, Long userId) {
		String status = "100000";
		if(StringUtils.isNotBlank(applyid)&&userId>0){
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			String totalView = " po.id, po.status ";
			String totalFrom = " com.cytenia.ezoffice.boardroom.po.BoardroomPersons  po ";
			String wheresql = "po.apply.id = " + applyid
					+ " and empId = " + userId;
			String totalWhere = " where " + wheresql + "  order by po.status";
			List totalList = boardRoomBD.export2Excel(totalView, totalFrom,
					totalWhere);
			if (!totalList.isEmpty()) {
				Object[] obj = (Object[]) totalList.get(0);
				status = (String) obj[1];
			}
		}
		return status;
	}
	/**
	 * Formats a meeting date plus a seconds-since-midnight value as "yyyy-MM-dd  HH:mm", with two
	 * spaces between the parts; for example 50400 seconds gives "14:00" after the date.
	 */
	private String getTime(String startOrendTime, Date meetingDate) {
		String beginHours = "";
		String beginMinutes = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = "";
		// Anything after the first space is dropped before parsing, so a value such as "34200 x"
		// is read as 34200.
		if (startOrendTime.indexOf(" ") > 0) {
			startOrendTime = startOrendTime.substring(0, startOrendTime
					.indexOf(" "));
		}
		beginHours = String.valueOf(Integer.parseInt(startOrendTime) / 3600);
		beginMinutes = String
				.valueOf((Integer.parseInt(startOrendTime.toString())
						- Integer.parseInt(startOrendTime.toString()) / 3600
						* 3600) / 60);
		if (beginHours.length() == 1) {
			beginHours = "0" + beginHours;
		}
		if (beginMinutes.length() == 1) {
			beginMinutes = "0" + beginMinutes;
		}
		time = sdf.format(meetingDate) + "  " + beginHours
				+ ":" + beginMinutes;
		return time;
	}
	
	/**
	 * A filled circle marks the current choice and outlined circles mark the other two. A status
	 * outside "100000", "1" and "0" appends nothing, so the join area stays empty.
	 */
	private void setMeetingStatusClass(String meetingStatus, StringBuffer buff) {
		if (meetingStatus.equals("100000")) {
			buff.append(" <i class='fa fa-circle-o'></i>参会");
			buff.append(" <i class='fa fa-circle-o'></i>不参会");
			buff.append(" <i class='fa fa-circle'></i>未确认");
		} else if(meetingStatus.equals("1")) {
			// 没参会
			buff.append(" <i class='fa fa-circle-o'></i>参会");
			buff.append(" <i class='fa fa-circle'></i>不参会");
			buff.append(" <i class='fa fa-circle-o'></i>未确认");
		} else if(meetingStatus.equals("0")) {
			// 参会
			buff.append(" <i class='fa fa-circle'></i>参会");
			buff.append(" <i class='fa fa-circle-o'></i>不参会");
			buff.append(" <i class='fa fa-circle-o'></i>未确认");
		}
	}

	/**
	 * Returns "dayOfMonth#label" for weekday i (Monday is 2, Sunday is 8) in the week containing
	 * the getCalBytype date, with weeks running Monday to Sunday.
	 */
	private String getTimeTD(int i, String isNext, String isPrev,String currentDate) {
		Calendar calendar = getCalBytype(isNext, isPrev,currentDate);
		int dayOfWeek = calendar.get(calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SUNDAY) {
			dayOfWeek = 8;
		}
		// For a Wednesday (4), Monday gives an offset of 2 - 4 = -2 and Sunday gives 8 - 4 = +4.
		// For a Sunday, which is remapped to 8, Monday gives 2 - 8 = -6, so a Sunday belongs to
		// the week that ends on it.
		calendar.add(Calendar.DATE, i-dayOfWeek);
		// getDate is the day of the month only, so entries that cross a month boundary show small
		// numbers after large ones, such as 30, 31, 1.
		String td = calendar.getTime().getDate() + "#" + WEEK_DAY.get(i);
		return td;
	}
	

	/**
	 * Same computation as getTimeTD but based on getCalBytype1, so it always labels the week after
	 * the one getTimeTD labels.
	 */
	private String getTimeTD1(int i, String isNext, String isPrev,String currentDate) {
		Calendar calendar = getCalBytype1(isNext, isPrev,currentDate);
		int dayOfWeek = calendar.get(calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SUNDAY) {
			dayOfWeek = 8;
		}
		calendar.add(Calendar.DATE, i-dayOfWeek);
		String td = calendar.getTime().getDate() + "#" + WEEK_DAY.get(i);
		return td;
	}
	
	/**
	 * Only "1" (gray) and "0" (green) get their own border; every other status, including the
	 * "100000" default, gets the red border.
	 */
	private String getMeetingClass(String meetingStatus){
		return "1".equals(meetingStatus) ? "<div class='wh-meeting-address wh-meeting-border-gray'>"
				: "0".equals(meetingStatus) ? "<div class='wh-meeting-address wh-meeting-border-green'>"
				: "<div class='wh-meeting-address wh-meeting-border-red'>";
	}
	
	/**
	 * 列表形式
	 * @param limitNum
	 * @param listInfo
	 * @param listOut
	 * @param mvo
	 * @return
	 */
	private ModuleVO getMvoByList(int limitNum, List listInfo,List listOut, ModuleVO mvo,Long userId,int limitChar){
		// Takes at most limitNum rows in list order; with limitNum 10 and 4 rows, all 4 become
		// ItemVO entries, and a limitNum of 0 or less yields an empty item list.
		for (int i = 0; (i < limitNum) && (i < listInfo.size()); i++) {
			ItemVO cd = new ItemVO();
			Object[] obj = (Object[]) listInfo.get(i);
			String emceeName = obj[4] != null ? obj[4].toString() : "";
			if (emceeName.endsWith(",")) {
				emceeName = emceeName.substring(0, emceeName.length() - 1);
			}
			String beginHours = "";
			String beginMinutes = "";
			String sortNum = "";
			String date = obj[5].toString();
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");   
			Date ymd = (Date) obj[5];
			if (date.indexOf(" ") > 0) {
				date = date.substring(0, date.indexOf(" "));
			}
			beginHours = String.valueOf(Integer.parseInt(obj[6].toString()) / 3600);
			beginMinutes = String.valueOf((Integer.parseInt(obj[6].toString()) - Integer.parseInt(obj[6].toString()) / 3600 * 3600) / 60);
			if (beginHours.length() == 1)
				beginHours = "0" + beginHours;
			if (beginMinutes.length() == 1){
				beginMinutes = "0" + beginMinutes;
			}
			sortNum = obj[8].toString();
			String link = "";
			try {
				link = "/defaultroot/boardRoom!selectBoardroomApplyView.action?boardroomApplyId="+(obj[0])+"&boardroomName="+URLEncoder.encode("" + obj[2], "utf-8")+"&type=view&isDesktop=1&sortNum="+sortNum;
				cd.setLink(link);
			} catch (UnsupportedEncodingException e1) {
				logger.error("异常" + e1);
				e1.printStackTrace();
			}
			// Date.getMonth is zero-based, hence the +1; the day is not padded, so a time span
			// reads like "[3-7 09:30]".
			String month=String.valueOf(ymd.getMonth()+1);
			String span = "[" + month + "-" + ymd.getDate() + " " + beginHours + ":" + beginMinutes + "]"+ StringEscapeUtils.escapeHtml(obj[3].toString())+"  "+ StringEscapeUtils.escapeHtml(obj[2].toString());
			String title = emceeName + "主持召开"+ (obj[1].toString().indexOf("*") >= 0 ? obj[1].toString().replaceAll("\\*", "") : obj[1]) + "的通知";

			String timeContext ="<em class='wh-pending-time'>"+span+"</em>";
			// The name keeps the full title; only the displayed title below is shortened.
			cd.setName(title);
			// With limitChar 25, a 30-character title becomes its first 25 characters followed by
			// "..."; a title of exactly 25 characters is left as it is.
			if(title.length()>limitChar){
				title = title.substring(0,limitChar) + "...";
			}

			String titleContext = "<span onclick = 'gotoPortletURL(this, {lefturl:\""+link+"\", righturl:\"\", winname:\"\", wintype:\"1\"})'>"+ StringEscapeUtils.escapeHtml(title)+"</span>";
			cd.setTitle(titleContext + timeContext);
			String meetingStatus = getMeetingStatue(obj[0].toString(), userId);
			String content = getContentByStatus(meetingStatus);
			cd.setContent(content);
			listOut.add(cd);
		}
		mvo.setItemList(listOut);
		return mvo;
	}

	/**
	 * Maps status to a label badge; any value other than "100000", "1" or "0" gives an empty
	 * string.
	 */
	private String getContentByStatus(String meetingStatus){
		return meetingStatus.equals("100000") ? "<i class='wh-pending-state wh-pending-s-un'>未确认</i>"
					: meetingStatus.equals("1") ? "<i class='wh-pending-state wh-pending-s-finish'>不参会</i>"
				    : meetingStatus.equals("0") ? "<i class='wh-pending-state wh-pending-s-stay'>参会</i>":"";
	}


	/**
	 * Parses currentDate, or falls back to today when it is blank or unparsable, and moves it one
	 * month forward for isNext or back for isPrev, checking isNext first. With neither flag set it
	 * only normalises the date to yyyy-MM-dd.
	 */
	private String addOneMonth(String isNext, String isPrev,String currentDate){
		Calendar cal = Calendar.getInstance();
		  SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");   
			if(StringUtils.isNotBlank(currentDate)){
		        try {
					cal.setTime(sft.parse(currentDate));
				} catch (ParseException e) {
					logger.error("类型转换失败", e);
				}
			}
		if(StringUtils.equals("true", isNext)){
		// Calendar.add clamps the day of the month, so day 31 moved into a 30-day month lands on
		// day 30, and moving back again does not restore day 31.
		cal.add(cal.MONTH, 1);
        return sft.format(cal.getTime());
		}
		if(StringUtils.equals("true", isPrev)){
			cal.add(cal.MONTH, -1);
            return sft.format(cal.getTime());
			}
		return sft.format(cal.getTime());
	}
}
