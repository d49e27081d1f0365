/*
 * Renders the personal calendar portlet by reading the user and domain from the session and the
 * portlet's settings from PortletCache, then filling a ModuleVO with event items. The "view"
 * setting chooses the layout: "1" lists events for today through getListDate, while "2" (the
 * default) shows a card for one day through getCardDate. That day comes either from the dataStr
 * parameter or from currentDateday shifted by a month (getCalBytype) or by seven days
 * (getCalBytypeday). Both builders load events with EventBD.getDeskEventFromDate, drop repeated
 * event ids, keep at most limitNum events and link each one with a verifyCode.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.vo.EventVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class MycanlendarPortlet implements IPortlet {
	private static Logger logger = Logger.getLogger(MycanlendarPortlet.class.getName());

	@SuppressWarnings("rawtypes")
	public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin)
			throws Exception {

		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString")
				.toString()
				: "";
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		String isNext = request.getParameter("isNext");
		String isPrev = request.getParameter("isPrev");
		String currentDateday = request.getParameter("currentDateday");
		String dataStr = request.getParameter("dataStr");

		String settingsXml = (String) PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
		String limitStr = confMap.get("limitNum");
		// A blank limitNum stays 0, so the loops in both builders stop at once and the item list
		// comes back empty. A non-numeric value throws NumberFormatException out of render.
		int limitNum = 0;
		if (limitStr != null && !"".equals(limitStr))
			limitNum = Integer.parseInt(limitStr);
		String limitChar = confMap.get("limitChar");
		String dateFmt = confMap.get("dateFmt");
		String view = confMap.get("view");
		// A view other than "1" or "2" matches neither branch, so an empty ModuleVO is stored.
		if (view == null || "".equals(view))
			view = "2";

		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		if ("1".equals(view)) {// list
			mvo = getListDate(session, limitNum, domainId, limitChar, listOut,
					mvo, dateFmt);
		}
		if ("2".equals(view)) {// card

			if (dataStr != null && !"".equals(dataStr)) {
				mvo = getCardDate(session, limitNum, domainId, limitChar,
						listOut, mvo, dataStr, dateFmt);
				// dataStr is echoed back unchanged even if getCardDate cannot parse it and falls
				// back to today.
				request.setAttribute("currentDateday", dataStr);
			} else {
				Calendar calendar2 = Calendar.getInstance();
				Date date2 = new Date();
				// The day check runs after the month check, so if both flags are set the seven-day
				// shift wins. With no flag set, calendar2 stays at the current moment.
				if ("truemonth".equals(isNext) || "truemonth".equals(isPrev)) {
					calendar2 = getCalBytype(isNext, isPrev, currentDateday);
				}
				if ("trueday".equals(isNext) || "trueday".equals(isPrev)) {
					calendar2 = getCalBytypeday(isNext, isPrev, currentDateday);
				}

				date2 = calendar2.getTime();
				SimpleDateFormat sft2 = new SimpleDateFormat("yyyy-MM-dd");
				// The normalised yyyy-MM-dd value is sent back as currentDateday, so the next
				// month or week step starts from the day shown.
				currentDateday = sft2.format(date2);
				request.setAttribute("currentDateday", currentDateday);

				mvo = getCardDate(session, limitNum, domainId, limitChar,
						listOut, mvo, currentDateday, dateFmt);
			}
		}

		// Both views leave their result under "mvo", and the returned portletType selects the page
		// that renders it.
		request.setAttribute("mvo", mvo);

		return portletType;

	}

	private ModuleVO getListDate(HttpSession session, int limitNum,
			String domainId, String limitChar, List listOut, ModuleVO mvo,
			String dateFmt) {
		EventBD eventBD = new EventBD();

		String nowdate = "";
		Date time = null;
		Date date = new Date();
		// The deprecated Date getters give unpadded fields, so today may be built as "yyyy-M-d".
		// The lenient SimpleDateFormat still parses this to local midnight of today.
		String day = String.valueOf(date.getDate());
		String month = String.valueOf(date.getMonth() + 1);
		String year = String.valueOf(date.getYear() + 1900);

		// year comes from String.valueOf and is never null or empty, so this branch is the one
		// that runs.
		if (year != null && !"".equals(year)) {
			nowdate = year + "-" + month + "-" + day;

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				time = dateFormat.parse(nowdate);
			} catch (ParseException e) {
			}
		} else {
			Date nowDate = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			nowdate = dateFormat.format(nowDate);
			try {
				time = dateFormat.parse(nowdate);
			} catch (ParseException e) {
			}
		}
		Long newDate = new Long(time.getTime());

		// The userId session attribute must be present and numeric, and domainId must be numeric,
		// or Long.valueOf and new Long throw.
		List listInfo = eventBD.getDeskEventFromDate(Long.valueOf(session
				.getAttribute("userId").toString()), newDate, new Long(domainId));
		// 剔除重复的日程
		for (int i = 0; i < listInfo.size(); i++) {
			EventVO firstEvent = (EventVO) listInfo.get(i);
			for (int j = listInfo.size() - 1; j > i; j--) {
				EventVO laterEvent = (EventVO) listInfo.get(j);
				if (firstEvent.getEventId().equals(laterEvent.getEventId()))
					listInfo.remove(j);
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		EncryptUtil encryptUtil = new EncryptUtil();
		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
			ItemVO cd = new ItemVO();
			EventVO obj = (EventVO) listInfo.get(i);
			String eventId = obj.getEventId().toString();
			String link = "";
			String title = "";
			String timeStr = "";

			// The verifyCode is derived from the event id and appended to the link below, so every
			// link carries a code tied to its own id.
			String verifyCode = encryptUtil.getSysEncoderKeyVlaue("eventId",
					eventId, "Event");
			// 根据日程安排信息设置对应的外部链接参数
			if (obj.getOnTimeMode().toString().equals("0")) {
				if (obj.getIsShare().toString().equals("true")) {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				} else {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				}
			} else {
				if (obj.getIsShare().toString().equals("true")) {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				} else {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				}
			}
			link += "&verifyCode=" + verifyCode;
			// 如果是全天事件不显示时间
			if (obj.getEventFullDay().toString().equals("0")) {
				if (obj.getEventBeginTimeFormat() != null
						&& !obj.getEventBeginTimeFormat().equals("")) {
					if (obj.getEventBeginDate() != null
							&& !obj.getEventBeginDate().equals("")) {

						SimpleDateFormat sdf1 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String EventBeginDate = sdf1
								.format(obj.getEventBeginDate());
						String EventEndDate = sdf1.format(obj.getEventEndDate());
						// Time formats are read as "H:mm". For example, "9:30" gives hour "09" and
						// minute "30", which join the first ten characters (yyyy-MM-dd) of the
						// begin date as "… 09:30:00" before DateUtils reformats them with dateFmt.
						String beginHour = obj.getEventBeginTimeFormat().split(
								":")[0];
						String beginMinute = obj.getEventBeginTimeFormat()
								.split(":")[1];
						if (Integer.parseInt(beginHour) < 10)
							beginHour = "0" + beginHour;
						String endHour = obj.getEventEndTimeFormat().split(":")[0];
						String endMinute = obj.getEventEndTimeFormat().split(
								":")[1];
						if (Integer.parseInt(endHour) < 10)
							endHour = "0" + endHour;
						String beginStr = EventBeginDate.substring(0, 10) + " "
								+ beginHour + ":" + beginMinute + ":00";
						beginStr = DateUtils
								.strToDateFmtStr(beginStr, dateFmt);

						String endStr = EventEndDate.substring(0, 10) + " "
								+ endHour + ":" + endMinute + ":00";
						endStr = DateUtils.strToDateFmtStr(endStr, dateFmt);
						timeStr = "[" + beginStr + "~" + endStr + "]";
					} else {
						// Without a begin date, the raw time formats are shown, for example
						// "[9:30~11:00]".
						timeStr = "[" + obj.getEventBeginTimeFormat() + "~"
								+ obj.getEventEndTimeFormat() + "]";
					}
				}
			}
			cd.setTime(timeStr);
			cd.setLink(link);
			cd.setTitle(title);
			listOut.add(cd);
		}
		// 剔除重复的item
		for (int i = 0; i < listOut.size(); i++) {
			ItemVO first = (ItemVO) listOut.get(i);
			for (int j = listOut.size() - 1; j > i; j--) {
				ItemVO later = (ItemVO) listOut.get(j);
				if (first.equals(later))
					listOut.remove(j);
			}
		}
		mvo.setItemList(listOut);
		return mvo;
	}

	/**
	 * 获得根据传入的值获得相对应的某月的日期
	 * 
	 * @param isNext
	 * @param isPrev
	 * @param currentDate
	 * @return
	 */
	private Calendar getCalBytype(String isNext, String isPrev,
			String currentDate) {
		Calendar cal = Calendar.getInstance();
		if (StringUtils.isNotBlank(currentDate) && currentDate.length() >= 7) {
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			// currentDate needs at least 7 characters (yyyy-MM). A blank or shorter value skips the
			// snap and moves from now.
			currentDate = currentDate.substring(0, 7) + "-01";
			try {
				cal.setTime(sft.parse(currentDate));
			} catch (ParseException e) {
				logger.error("类型转换失败", e);
			}
		}
		// isNext is checked first, so if both flags say "truemonth" the month moves forward.
		if (StringUtils.equals("truemonth", isNext)) {
			cal.add(Calendar.MONTH, 1);// 月份加1
		} else if (StringUtils.equals("truemonth", isPrev)) {
			cal.add(Calendar.MONTH, -1);// 月份减一
		}

		return cal;
	}

	/**
	 * Moves a whole week, not a single day. It starts from currentDateday when it is non-blank and
	 * parses, and from now otherwise, then adds or subtracts seven days with Calendar.DATE, which
	 * rolls over month and year ends.
	 */
	private Calendar getCalBytypeday(String isNextday, String isPrevday,
			String currentDateday) {
		Calendar cal = Calendar.getInstance();
		if (StringUtils.isNotBlank(currentDateday)) {
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			try {
				cal.setTime(sft.parse(currentDateday));
			} catch (ParseException e) {
				logger.error("类型转换失败", e);
			}
		}
		if (StringUtils.equals("trueday", isNextday)) {
			cal.add(Calendar.DATE, 7);// 天加7
		} else if (StringUtils.equals("trueday", isPrevday)) {
			cal.add(Calendar.DATE, -7);
		}

		return cal;
	}

	private ModuleVO getCardDate(HttpSession session, int limitNum,
			String domainId, String limitChar, List listOut, ModuleVO mvo,
			String currentDateday, String dateFmt) {
		EventBD eventBD = new EventBD();

		Date time = null;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			// If the day cannot be parsed, it falls back to midnight of today, so the query below
			// always gets a start-of-day time.
			time = dateFormat.parse(currentDateday);
		} catch (ParseException e) {
			logger.error("类型转换失败", e);
			time = org.apache.commons.lang.time.DateUtils.truncate(new Date(), Calendar.DATE);
		}
		Long newDate = new Long(time.getTime());

		// Like the list view, this needs a numeric userId in the session and a numeric domainId.
		List listInfo = eventBD.getDeskEventFromDate(Long.valueOf(session
				.getAttribute("userId").toString()), newDate, new Long(domainId));
		// 剔除重复的日程
		for (int i = 0; i < listInfo.size(); i++) {
			EventVO firstEvent = (EventVO) listInfo.get(i);
			for (int j = listInfo.size() - 1; j > i; j--) {
				EventVO laterEvent = (EventVO) listInfo.get(j);
				if (firstEvent.getEventId().equals(laterEvent.getEventId()))
					listInfo.remove(j);
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		EncryptUtil encryptUtil = new EncryptUtil();
		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
			ItemVO cd = new ItemVO();
			EventVO obj = (EventVO) listInfo.get(i);
			String eventId = obj.getEventId().toString();
			String link = "";
			String title = "";
			String timeStr = "";
			String eventaddress = "";
			String FullDayEvent = "0";// 默认非全天
			eventaddress = obj.getEventAddress();
			String verifyCode = encryptUtil.getSysEncoderKeyVlaue("eventId",
					eventId, "Event");
			// 根据日程安排信息设置对应的外部链接参数
			String isOntime = "0";// 默认为即将开始的
			if (obj.getOnTimeMode().toString().equals("0")) {
				if (obj.getIsShare().toString().equals("true")) {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				} else {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				}
			} else {
				if (obj.getIsShare().toString().equals("true")) {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				} else {
					title += obj.getEventTitle();
					link += rootPath
							+ "/EventAction!viewMyEvent.action?eventId="
							+ eventId;
				}
				isOntime = currentDateday;// 为正在进行的
			}
			link += "&verifyCode=" + verifyCode;
			// 根据日程安排设置其时间显示（全天不显示具体时间）
			if (obj.getEventFullDay().toString().equals("0")) {// 非全天日程安排
				if (obj.getEventBeginTimeFormat() != null
						&& !obj.getEventBeginTimeFormat().equals("")) {// 非全天和具体时间的显示
					// With a begin date, only the formatted begin moment is shown in card view.
					// For example, a begin time of "8:05" gives "… 08:05:00" before dateFmt
					// formatting.
					if (obj.getEventBeginDate() != null
							&& !obj.getEventBeginDate().equals("")) {
						SimpleDateFormat sdf1 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String EventBeginDate = sdf1
								.format(obj.getEventBeginDate());
						String EventEndDate = sdf1.format(obj.getEventEndDate());
						String beginHour = obj.getEventBeginTimeFormat().split(
								":")[0];
						String beginMinute = obj.getEventBeginTimeFormat()
								.split(":")[1];
						if (Integer.parseInt(beginHour) < 10)
							beginHour = "0" + beginHour;
						String endHour = obj.getEventEndTimeFormat().split(":")[0];
						String endMinute = obj.getEventEndTimeFormat().split(
								":")[1];
						if (Integer.parseInt(endHour) < 10)
							endHour = "0" + endHour;
						String beginStr = EventBeginDate.substring(0, 10) + " "
								+ beginHour + ":" + beginMinute + ":00";
						beginStr = DateUtils
								.strToDateFmtStr(beginStr, dateFmt);

						String endStr = EventEndDate.substring(0, 10) + " "
								+ endHour + ":" + endMinute + ":00";
						endStr = DateUtils.strToDateFmtStr(endStr, dateFmt);
						timeStr = beginStr;// 日程安排的开始时间（适合非全天的即将发生和正在发生）
					} else {
						// Without a begin date, the echo begin date text is joined with the
						// zero-padded begin time and reformatted with dateFmt.
						String echoBeginTime = obj.getEchoBeginTimeFormat();
						String beginTimeFormat = obj.getEventBeginTimeFormat();
						String beginHour = beginTimeFormat.split(":")[0];
						String beginMinute = beginTimeFormat.split(":")[1];

						if (Integer.parseInt(beginHour) < 10)
							beginHour = "0" + beginHour;

						timeStr = echoBeginTime + " " + beginHour + ":"
								+ beginMinute + ":00";
						timeStr = DateUtils.strToDateFmtStr(timeStr, dateFmt);
					}
				}
			} else {// 全天日程安排不显示时间，只显示日期
				// Full-day events show only their begin date reformatted with dateFmt, and are
				// flagged through isConf "1".
				timeStr = DateUtils.strToDateFmtStr(obj.getEventBeginDateFormat(),
						dateFmt);
				FullDayEvent = "1";
			}
			cd.setIsConf(FullDayEvent);// 全天安排isConf为1，否则为0
			cd.setTime(timeStr);
			cd.setLink(link);
			cd.setTitle(title);
			cd.setPoptitle(eventaddress);
			cd.setId(isOntime);// 0为即将开始的，否则为当前日期（正在进行的）
			listOut.add(cd);
		}
		// Unlike the list view, items are not deduplicated here. Only the event ids were.
		mvo.setItemList(listOut);
		return mvo;
	}
}
