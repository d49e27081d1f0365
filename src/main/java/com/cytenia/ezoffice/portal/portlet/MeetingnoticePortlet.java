/*
 * Builds the meeting-notice portlet for the session user, either as a list of up to limitNum items
 * or as a seven-column week grid of HTML cells. render reads the session and the cached settings
 * XML, loads meetings through BoardRoomBD and picks the layout from meetingType. Both layouts turn
 * each meeting row, an Object array with fixed column positions, into markup. Both look up the
 * user's attendance status with one query per meeting and map that status to CSS classes and
 * labels. Results go back as request attributes.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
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

public class MeetingnoticePortlet implements IPortlet{

	private static Logger logger = Logger.getLogger(MeetingnoticePortlet.class.getName());
	
	/**
	 * Keys follow Calendar.DAY_OF_WEEK numbering from Monday (2) onward, with Sunday stored as 8
	 * instead of Calendar.SUNDAY (1), so getTimeTD can walk Monday to Sunday with i from 2 to 8.
	 */
	private static final Map<Integer, String> WEEK_DAY = new HashMap<Integer, String>();
	static {
		WEEK_DAY.put(2, "周一");
		WEEK_DAY.put(3, "周二");
		WEEK_DAY.put(4, "周三");
		WEEK_DAY.put(5, "周四");
		WEEK_DAY.put(6, "周五");
		WEEK_DAY.put(7, "周六");
		WEEK_DAY.put(8, "周日");
	}
	

	public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session = request.getSession(true);
		// Missing session attributes become empty strings, while domainId falls back to "0".
		String userId = session.getAttribute("userId") == null ? "" : session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId") == null ? "" : session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString") == null ? "" : session.getAttribute("orgIdString").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String settingsXml = (String)PortletCache.get(portletSettingId);
		String isNext = request.getParameter("isNext");
		String isPrev = request.getParameter("isPrev");
		String currentDate = request.getParameter("currentDate");

		ConfMap confMap = new ConfMap(settingsXml);
		// limitNum has no default, so a missing or non-numeric setting makes parseInt throw.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
	
		String limitCharStr=confMap.get("limitChar");
		//默认25
		if(StringUtils.isBlank(limitCharStr)){
			limitCharStr = "25";
		}
		int limitChar = Integer.parseInt(limitCharStr);
		logger.debug("获取limitChar："+limitChar);
		String meetingType = confMap.get("meetingType");
		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		
		// An empty userId, from a session with no user, makes Long.valueOf throw
		// NumberFormatException.
		List listInfo = boardRoomBD.getNewMeeting( Long.valueOf(userId));
	
		//空或者1是以列表的形式展现
		//2是以日历的形式展现
		if("1".equals(meetingType)||meetingType==null||"".equals(meetingType)||"null".equals(meetingType)){
			
			// Empty, "1" and the literal "null" all select the list layout; any meetingType other
			// than these and "2" leaves mvo with no item list set.
			mvo = getMvoByList(limitNum, listInfo, listOut, mvo,Long.valueOf(userId),limitChar);

		}else if("2".equals(meetingType)){
			
			StringBuffer timeBuff = new StringBuffer("<tr>");
			// Each cell calls getCalBytype again with the same parameters, so all seven cells
			// resolve to the same reference week.
			timeBuff
			.append(getTimeTD(2, isNext, isPrev, currentDate))
			.append(getTimeTD(3, isNext, isPrev, currentDate))
			.append(getTimeTD(4, isNext, isPrev, currentDate))
			.append(getTimeTD(5, isNext, isPrev, currentDate))
			.append(getTimeTD(6, isNext, isPrev, currentDate))
			.append(getTimeTD(7, isNext, isPrev, currentDate))
			.append(getTimeTD(8, isNext, isPrev, currentDate));
			
			timeBuff.append("</tr>");
			request.setAttribute("timeTD", timeBuff.toString());
			
			// The reference day is formatted back into currentDate so that the next click on
			// previous or next moves on from the week now shown.
			Calendar calendar = getCalBytype(isNext, isPrev, currentDate);
			Date date = calendar.getTime();
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sft.format(date);
			request.setAttribute("currentDate", currentDate);
			// 获取所选周（本周、上周或下周）的会议信息
			Map weekMeeting = boardRoomBD.getWeekMeeting(new Long(userId), calendar,domainId,session.getAttribute("orgIdString").toString());
			// getWeekMeeting returns a map keyed by English day names, each value a List of row
			// arrays; every day becomes one td.
			request.setAttribute("mondayListTitle", getTitleByDay(weekMeeting.get("monday"),Long.valueOf(userId),limitChar));
			request.setAttribute("tuesdayListTitle", getTitleByDay(weekMeeting.get("tuesday"),Long.valueOf(userId),limitChar));
			request.setAttribute("wednesdayListTitle", getTitleByDay(weekMeeting.get("wednesday"),Long.valueOf(userId),limitChar));
			request.setAttribute("thursdayListTitle", getTitleByDay(weekMeeting.get("thursday"),Long.valueOf(userId),limitChar));
			request.setAttribute("fridayListTitle", getTitleByDay(weekMeeting.get("friday"),Long.valueOf(userId),limitChar));
			request.setAttribute("saturdayListTitle", getTitleByDay(weekMeeting.get("saturday"),Long.valueOf(userId),limitChar));
			request.setAttribute("sundayListTitle", getTitleByDay(weekMeeting.get("sunday"),Long.valueOf(userId),limitChar));
			
			
			
		}
		// In calendar mode mvo is the empty ModuleVO created above, and the grid data travels only
		// in the other attributes.
		request.setAttribute("mvo", mvo);
		return portletType;
	}

	/**
	 * Starts from the current time and replaces it with currentDate when that parses as
	 * yyyy-MM-dd; on a parse failure the error is logged and the current time is kept. isNext is
	 * checked before isPrev, and each moves exactly seven days.
	 */
	private Calendar getCalBytype(String isNext, String isPrev, String currentDate) {
		Calendar cal = Calendar.getInstance();
		
		if(StringUtils.isNotBlank(currentDate)){
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			try {
				
				cal.setTime(sft.parse(currentDate));
				
			} catch (ParseException e) {
				logger.error("类型转换失败",e);
			}
		}
		if (StringUtils.equals("true", isNext)) {
			cal.add(Calendar.DAY_OF_MONTH, 7);
			return cal;
		}
		if(StringUtils.equals("true", isPrev)){
			cal.add(Calendar.DAY_OF_MONTH, -7);
			return cal;
		}
		
		return cal;
	}

	/**
	 * Row columns as used here: 0 apply id, 1 subject, 2 room name, 3 location, 4 host names, 5
	 * meeting Date, 6 and 7 start and end passed to getTime, 8 sort number, 10 module marker.
	 */
	private String getTitleByDay(Object object,Long userId,int limitChar) {
		
		List dayList = (List)object;
		ItemVO cd;
		StringBuffer buff = new StringBuffer("<td>");
		for(int i=0;i<dayList.size();i++){
			cd = new ItemVO();
			Object obj [] =   (Object[]) dayList.get(i);
			String emceeName = (obj[4] == null) ? "" : obj[4].toString();
			// Removes one trailing comma from the host list, so "A,B," becomes "A,B".
			if (emceeName.endsWith(",")) {
				emceeName = emceeName.substring(0, emceeName.length() - 1);
			}
			String sortNum =  obj[8].toString();
			String date = obj[5].toString(); // 会议日期yyyy-MM-dd
			Date ymd = (Date) obj[5];
			if (date.indexOf(" ") > 0) {
				/*
				 * 日期格式不规则，这里需要处理一下
				 */
				date = date.substring(0, date.indexOf(" "));
			}
			
			String beginTime = getTime(obj[6].toString(), ymd);
			String endTime = getTime(obj[7].toString(), ymd);
			// Issues a separate BoardroomPersons query for every meeting in the day.
			String meetingStatus = getMeetingStatue(obj[0].toString(),userId);
			String meetingClass = getMeetingClass(meetingStatus);
			String localtion =  StringEscapeUtils.escapeHtml((String)obj[3]);
			String roomName =  StringEscapeUtils.escapeHtml((String)obj[2]);
			buff.append(meetingClass).append(localtion+"  ").append(roomName);
			// Asterisks are removed from the subject in this link text, but the detail heading
			// below shows the subject with them.
			String title = StringEscapeUtils.escapeHtml("由"+emceeName+"主持召开" + (obj[1].toString().indexOf("*") >= 0 ? obj[1].toString().replaceAll("\\*", "") : obj[1]) + "的通知");
			String url = "";
			buff.append("<a href='javascript:void(0)' class='wh-meeting-a'>").append(title).append("</a>");
			buff.append(" <div class='wh-meeting-hid-box'>");
			buff.append("<h3 class='clearfix'><span>会议主题：</span>").append(StringEscapeUtils.escapeHtml(obj[1].toString())).append("</h3>");
			buff.append("<h3 class='clearfix'><span>时间：</span><em>").append(beginTime).append("~").append(endTime).append("</em></h3>");
			buff.append("<h3><i>地点：</i>").append(localtion).append("</h3>");
			buff.append(" <h3><font>会议室：</font>").append(roomName).append("</h3>");
			buff.append(" <div class='wh-meeting-join'>");
			setMeetingStatusClass(meetingStatus, buff);
			try {
				url = rootPath + "/boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + obj[0] + "&boardroomName=" +java.net.URLEncoder.encode("" + obj[2], "utf-8") + "&type=view&isDesktop=1&sortNum=" + sortNum;
			} catch (UnsupportedEncodingException e) {
				logger.error("异常"+e);
				e.printStackTrace();
			}
			// A null marker becomes "", which falls through to the boardroom view branch.
			String isNewOrOld = (obj[10] == null) ? "" : obj[10] + "";
			String boardroomName = "";
			try {
				boardroomName = java.net.URLEncoder.encode("" + obj[2], "utf-8");
			} catch (UnsupportedEncodingException e) {
				logger.error("异常"+e);
				e.printStackTrace();
			}
			String onclick = "";
			// Marker "15" opens the workflow record; every other row opens the boardroom view with
			// meetingId from column 8 and the URL-encoded room name.
			if (isNewOrOld.equals("15")) {
				onclick = "openWin({url:'defaultroot/bpmopen!updateProcess.action?p_wf_recordId=" + obj[0].toString() + "&p_wf_openType=modifyView&p_wf_moduleId=15',width:1440,height:900,winName:'viewMotif'});";
			} else {
				onclick = "openWin({url:'" + rootPath + "/boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + obj[0].toString() + "&p_wf_recordId=" + obj[0].toString()
						+ "&p_wf_moduleId=15&type=view&p_wf_openType=modifyView&meetingId=" + obj[8].toString() + "&boardroomName=" + boardroomName + "',width:1440,height:900,winName:'wiewMeeting'});";
			}
			buff.append("</div>").append("<a href='javascript:void(0) ' onclick="+onclick+" class='wh-meeting-look-more'>查看详情</a>")
			.append("</div></div>");
		}
		// A day with no meetings produces "<td><br><br></td>".
		if(dayList.isEmpty()){
			buff.append("<br>").append("<br>");
		}
		buff.append("</td>");
		return buff.toString();
	}

	/**
	 * "100000" is the status returned when no record exists, and the rendering methods treat it as
	 * unconfirmed. Otherwise the method reads BoardroomPersons rows for this apply id and user
	 * ordered by status and takes the first, so "0" wins over "1" when both exist. A blank applyid
	 * or a userId that is not positive skips the query.
	 */
	private String getMeetingStatue(String applyid,Long userId) {
		String status = "100000";
		if(StringUtils.isNotBlank(applyid)&&userId>0){
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			
			String totalView=  " po.id, po.status ";

			String totalFrom= " com.cytenia.ezoffice.boardroom.po.BoardroomPersons  po ";
			
			String wheresql = "po.apply.id = "+applyid+" and empId = "+userId;
			String totalWhere = " where " + wheresql+"  order by po.status";
			List totalList = boardRoomBD.export2Excel(totalView,totalFrom,totalWhere);//entity BoardroomPersons 
			if(!totalList.isEmpty()){
				Object obj [] =   (Object[]) totalList.get(0);
				status=(String)obj[1];  
			}
		}
		return status;
	}

	/**
	 * Treats the value as seconds since midnight after cutting any text from the first space. For
	 * example 34200 gives 34200/3600 = 9, shown as "09", and (34200 - 32400)/60 = 30, giving
	 * "yyyy-MM-dd  09:30" with two spaces.
	 */
	private String getTime(String startOrendTime,Date meetingDate){
		String beginHours = "";
		String beginMinutes = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (startOrendTime.indexOf(" ") > 0) {
			/*
			 * 日期格式不规则，这里需要处理一下
			 */
			startOrendTime = startOrendTime.substring(0, startOrendTime.indexOf(" "));
		}
		beginHours = String.valueOf((Integer.parseInt(startOrendTime) / 3600));// 小时
		// 去掉整小时后剩余的分钟数
		beginMinutes = String.valueOf((Integer.parseInt(startOrendTime.toString()) - (Integer.parseInt(startOrendTime.toString()) / 3600) * 3600) / 60);// 分钟
		if (beginHours.length() == 1) {
			beginHours = "0" + beginHours;
		}
		if (beginMinutes.length() == 1) {
			beginMinutes = "0" + beginMinutes;
		}
		String time = sdf.format(meetingDate) + "  " + beginHours + ":" + beginMinutes;
		return time;
	}
	/**
	 * The filled circle marks the current state: "100000" unconfirmed, "1" not attending, "0"
	 * attending; any other status appends nothing.
	 */
	private void setMeetingStatusClass(String meetingStatus, StringBuffer buff) {
		if(meetingStatus.equals("100000")){
			buff.append(" <i class='fa fa-circle-o'></i>参会");
			buff.append(" <i class='fa fa-circle-o'></i>不参会");
			buff.append(" <i class='fa fa-circle'></i>未确认");
		}else if(meetingStatus.equals("1")){
			buff.append(" <i class='fa fa-circle-o'></i>参会");
			buff.append(" <i class='fa fa-circle'></i>不参会");
			buff.append(" <i class='fa fa-circle-o'></i>未确认");
		}else if(meetingStatus.equals("0")){
			buff.append(" <i class='fa fa-circle'></i>参会");
			buff.append(" <i class='fa fa-circle-o'></i>不参会");
			buff.append(" <i class='fa fa-circle-o'></i>未确认");
		}
		
	}

	/**
	 * Moves the reference day by i minus its weekday number. For a Wednesday (4), i=2 adds -2 and
	 * gives Monday, while i=8 adds 4 and gives Sunday. On a Sunday (1), i=2 adds 1, so the cells
	 * show the following Monday to Sunday. getDate yields only the day of the month.
	 */
	private String getTimeTD(int i, String isNext, String isPrev, String currentDate) {
		Calendar calendar = getCalBytype(isNext,isPrev,currentDate);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		calendar.add(calendar.DATE, i-dayOfWeek);
		String td = "<td>"+calendar.getTime().getDate()+"<br>"+WEEK_DAY.get(i)+"</td>";
		return td;
	}

	/**
	 * Gray for not attending, green for attending, and red for everything else, including the
	 * "100000" unconfirmed default.
	 */
	private String getMeetingClass(String meetingStatus) {
		if("1".equals(meetingStatus)){
			return "<div class='wh-meeting-address wh-meeting-border-gray'>";
		}else if("0".equals(meetingStatus)){
			return "<div class='wh-meeting-address wh-meeting-border-green'>";
		}else{
			return "<div class='wh-meeting-address wh-meeting-border-red'>";
		}
		
	}

	/**
	 * Fills the caller's listOut in place with at most limitNum rows, then attaches it to mvo. A
	 * limitNum of zero or less yields an empty list. Each ItemVO gets the view link, the full
	 * title as name, clickable title markup and a status label.
	 */
	private ModuleVO getMvoByList(int limitNum, List listInfo, List listOut, ModuleVO mvo,Long userId,int limitChar) {
		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
			ItemVO cd = new ItemVO();
			Object obj[] = (Object[]) listInfo.get(i);
			String emceeName = (obj[4] == null) ? "" : obj[4].toString();
			if (emceeName.endsWith(",")) {
				emceeName = emceeName.substring(0, emceeName.length() - 1);
			}
			String beginHours = "";
			String beginMinutes = "";
			String sortNum = "";
			String date = obj[5].toString(); // 会议日期yyyy-MM-dd
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date ymd = (Date) obj[5];
			if (date.indexOf(" ") > 0) {
				/*
				 * 日期格式不规则，这里需要处理一下
				 */
				date = date.substring(0, date.indexOf(" "));
			}
			// Column 6 is seconds since midnight, split into hours and leftover minutes the same
			// way as in getTime, and each part is zero-padded to two digits.
			beginHours = String.valueOf((Integer.parseInt(obj[6].toString()) / 3600));// 小时
			// 去掉整小时后剩余的分钟数
			beginMinutes = String
					.valueOf((Integer.parseInt(obj[6].toString())
							- (Integer
									.parseInt(obj[6].toString()) / 3600) * 3600)
							/ 60);// 分钟
			if (beginHours.length() == 1) {
				beginHours = "0" + beginHours;
			}
			if (beginMinutes.length() == 1) {
				beginMinutes = "0" + beginMinutes;
			}

			sortNum = obj[8].toString();

			String link = "";

			try {
				link = rootPath
						+ "/boardRoom!selectBoardroomApplyView.action?boardroomApplyId="
						+ obj[0]
						+ "&boardroomName="
						+ java.net.URLEncoder.encode("" + obj[2], "utf-8")
						+ "&type=view&isDesktop=1&sortNum=" + sortNum;
				cd.setLink(link);
			} catch (UnsupportedEncodingException e) {
				logger.error("异常"+e);
				e.printStackTrace();
			}
			// Date.getMonth is zero-based, hence the +1. Month and day are not padded, so a span
			// reads like "[3-7 09:05]location  room".
			String month = String.valueOf(ymd.getMonth() + 1);
			String span = "["+ month+ "-" + ymd.getDate() + " " + beginHours + ":"
					+ beginMinutes + "]" + StringEscapeUtils.escapeHtml(obj[3].toString()) + "  "
					+ StringEscapeUtils.escapeHtml(obj[2].toString());
			String title = emceeName + "主持召开"
 
			+ (obj[1].toString().indexOf("*") >= 0 ? obj[1].toString().replaceAll(
					"\\*", "") : obj[1]) + "的通知";

			String timeContext = "<em class='wh-pending-time'>" + span + "</em>";

			// The name keeps the full unescaped title. Only the displayed title is cut, for
			// example to 25 characters plus "..." when limitChar is 25. Escaping happens after the
			// cut, so an HTML entity is never split.
			cd.setName(title);
			if(title.length()>limitChar){
				title = title.substring(0,limitChar)+"...";
			}
			// The link is placed inside a double-quoted JavaScript string passed to
			// gotoPortletURL.
			String titleContext = "<span onclick = 'gotoPortletURL(this, {lefturl:\"" + link
					+ "\", righturl:\"\", winname:\"\", wintype:\"1\"})'>"
					+ StringEscapeUtils.escapeHtml(title) + "</span>";

			cd.setTitle(titleContext + timeContext);
			
			String meetingStatus = getMeetingStatue(obj[0].toString(),userId);//状态
			String content = getContentByStatus(meetingStatus);
			cd.setContent(content);
			listOut.add(cd);
		}
		mvo.setItemList(listOut);
		return mvo;
	}

	/**
	 * Maps the same three status codes to list labels; an unrecognised status gives an empty
	 * string.
	 */
	private String getContentByStatus(String meetingStatus) {
		if(meetingStatus.equals("100000")){
			return "<i class='wh-pending-state wh-pending-s-un'>未确认</i>";
		}else if(meetingStatus.equals("1")){
			return "<i class='wh-pending-state wh-pending-s-finish'>不参会</i>";
		}else if(meetingStatus.equals("0")){
			return "<i class='wh-pending-state wh-pending-s-stay'>参会</i>";
		}
		return "";
	}
}
