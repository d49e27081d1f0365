/*
 * Serves leader-schedule requests held in an XML document: every public method reads its
 * parameters from named children of the document root, checks required and numeric values, calls
 * LeaderEventBD (and for some views LeaderEventService or ManagerBD), then appends result elements
 * to a string buffer. The status travels separately through the inherited setMessage, so write
 * operations return an empty string and callers read their outcome only from that code and message
 * pair. The week, month, day and search views work out a period or filter and fetch events limited
 * by the scope string from getFinalScopeFromCust. They then emit the rows grouped under each day
 * of that period. Small helpers turn HH:mm text into seconds, build the period caption and turn
 * remind seconds into labels. Codes are mostly 1 for success, 0 when the backend returns nothing
 * or false, and -1 for rejected input.
 */
package com.cytenia.service.parse;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.ezoffice.workmanager.leader.util.LeaderDateUtils;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.leaderEvent.LeaderEventService;
import com.cytenia.service.common.AbstractParse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * 领导日程相关服务
 */

public class leaderEventParse extends AbstractParse {

	/**
	 * One static logger shared by every instance; the debug calls throughout trace request values,
	 * query results and intermediate times.
	 */
	private static Logger logger = Logger.getLogger(leaderEventParse.class.getName());

    /**
     * AbstractParse keeps the request document, and every method reads it through the inherited
     * doc field, so one instance answers one request document.
     */
    public leaderEventParse(Document doc) {
        super(doc);
    }
    
    /**
     * 保存领导日程
     */
    public String saveLeaderEvent() {
    	// Each parameter is the trimmed text of a same-named child of the root. A missing element
    	// becomes an empty string, except domainId, which falls back to "0" so that the later Long
    	// conversion has a value.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String userName = rootElement.getChild("userName") == null ? "" :
			rootElement.getChild("userName").getValue().trim();
    	String leaderId = rootElement.getChild("leaderId") == null ? "" :
			rootElement.getChild("leaderId").getValue().trim();
    	String leaderName = rootElement.getChild("leaderName") == null ? "" :
			rootElement.getChild("leaderName").getValue().trim();
		
    	// The dates are expected as yyyy-MM-dd and the times as HH:mm, because the dates are split
    	// on "-" below and the times go to changeDateToSec in HH:mm mode.
    	String leaderBeginDate = rootElement.getChild("leaderBeginDate") == null? "" : 
			rootElement.getChild("leaderBeginDate").getValue().trim();
    	String leaderEndDate = rootElement.getChild("leaderEndDate") == null ? "" : 
			rootElement.getChild("leaderEndDate").getValue().trim();
    	String leaderBeginTime = rootElement.getChild("leaderBeginTime") == null? "" : 
			rootElement.getChild("leaderBeginTime").getValue().trim();
    	String leaderEndTime = rootElement.getChild("leaderEndTime") == null ? "" : 
			rootElement.getChild("leaderEndTime").getValue().trim();
    	// The element name keeps the spelling workCotent, as do the PO setter and the response
    	// tags, so a client must send exactly that name.
    	String workCotent = rootElement.getChild("workCotent") == null ? "" : 
			rootElement.getChild("workCotent").getValue().trim();
    	String leaderAttribute = rootElement.getChild("leaderAttribute") == null ? "" : 
			rootElement.getChild("leaderAttribute").getValue().trim();
    	String fullDayEvent = rootElement.getChild("fullDayEvent") == null ? "" : 
			rootElement.getChild("fullDayEvent").getValue().trim();
    	// Later parsed as a Long when a remind channel is chosen; when shown again it is looked up
    	// in getRemindTimeValue, whose keys are second counts such as "300" for the five-minute
    	// label.
    	String leaderRemindTime = rootElement.getChild("leaderRemindTime") == null ? "" : 
			rootElement.getChild("leaderRemindTime").getValue().trim();
    	// The remind switches are read here from remindSms and remindIm, while updateLeaderEvent
    	// reads remind_sms and remind_im; only the value "1" turns a channel on.
    	String remind_sms = rootElement.getChild("remindSms") == null ? "" : 
			rootElement.getChild("remindSms").getValue().trim();
    	String remind_im = rootElement.getChild("remindIm") == null ? "" : 
			rootElement.getChild("remindIm").getValue().trim();
    	String leaderTag = rootElement.getChild("leaderTag") == null ? "" : 
			rootElement.getChild("leaderTag").getValue().trim();
    	String realFileName = rootElement.getChild("realFileName") == null ? "" : 
			rootElement.getChild("realFileName").getValue().trim();
    	String saveFileName = rootElement.getChild("saveFileName") == null ? "" : 
			rootElement.getChild("saveFileName").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" : 
			rootElement.getChild("orgId").getValue().trim();
    	
    	// Never reassigned, so this method always returns an empty string and the outcome reaches
    	// the caller only through setMessage.
    	String result = "";
		int code = 1;
		String message = "正常";
		// All of these must be non-empty. leaderRemindTime is among them even when no remind
		// channel will be chosen.
		if("".equals(userId) || "".equals(userName) 
				|| "".equals(leaderBeginDate) || "".equals(leaderEndDate)
				|| "".equals(workCotent)
				|| "".equals(leaderAttribute)
				|| "".equals(fullDayEvent)
				|| "".equals(leaderRemindTime)) {
			code = -1;
			message = "参数必填字段为空";
		}
		// Each check may overwrite the message, so when several fail the caller sees only the last
		// one, while code stays -1. The pattern "\\d*" also matches an empty string, which is why
		// each check first excludes "".
		if(!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		}
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		// Only a request that passed every check builds and stores an event; otherwise code -1 and
		// its message go straight to setMessage.
		if(code > 0) {
			LeaderEventBD bd = new LeaderEventBD();
			LeaderEventPO po = new LeaderEventPO();
		
			// userId and domainId are known to be digit strings at this point, so new Long parses
			// them; a digit string beyond the long range would still throw NumberFormatException.
			po.setCreateEmp(new Long(userId));
			po.setCreateEmpName(userName);
			po.setCreateOrgId(orgId);
			po.setCreateTime(new Date());
			po.setDomainId(new Long(domainId));
			// A new event starts unpublished, not tied to a meeting, not for all leaders, with
			// meetMode and onTimeMode 0. loadLeaderEvent later relies on meetMode 0 to show the
			// event's own begin and end rather than echo dates.
			po.setIsPublish("0"); 
			po.setIsFromMeet("0");
			po.setMeetMode(0);
			po.setOnTimeMode(0);
			po.setLeaderId(leaderId);
			po.setLeaderName(leaderName);
			po.setIsAllLeader("0");
			// getLeaderBySys resolves the requested leaderId within the domain. Its map values
			// userIds, userNames, empDutyLevel and userOrderCode replace the raw leaderId and
			// leaderName set just above, so the stored leader fields come from this lookup and not
			// from the request text.
			Map map_leader = bd.getLeaderBySys(leaderId, po.getDomainId());
			String leaderNames = (String)map_leader.get("userNames");
			logger.debug("------leaderNames" + leaderNames);
			
			String leaderIds = (String)map_leader.get("userIds");
			logger.debug("------leaderIds" + leaderIds);
			
			Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
			logger.debug("------empDutyLevel" + empDutyLevel);
			
			Double userOrderCode = (Double)map_leader.get("userOrderCode");
			logger.debug("------userOrderCode" + userOrderCode);
			po.setLeaderId(leaderIds);
			po.setLeaderName(leaderNames);
			po.setEmpDutyLevel(empDutyLevel);
			po.setUserOrderCode(userOrderCode);
			po.setWorkCotent(workCotent.trim());
			po.setLeaderTag(leaderTag.trim()); 
			po.setSaveFileName(saveFileName);
			po.setRealFileName(realFileName);
			po.setLeaderAttribute(leaderAttribute);  
			
			// isRemind is fixed at "0"; the leader reminder is tracked separately through
			// isLeaderRemind and remindType below.
			po.setIsRemind("0");
			// remindType is built from the two switches: sms alone gives "sms", im alone gives
			// "im", both give "sms|im", and neither leaves it empty. For example remindSms "1"
			// with remindIm "1" yields "sms|im".
			String remind = "";
			if("1".equals(remind_sms)) {
				remind = "sms";
			}
			if("1".equals(remind_im)) {
				if(remind == null || "".equals(remind)) {
					remind = "im";
				} else {
					remind = "sms|im";
				}
			}
			// With no channel the reminder flag is "0" and leaderRemindTime is not stored. With
			// any channel the flag is "1" and the required leaderRemindTime is parsed as a Long,
			// so it must then be a plain integer.
			if("".equals(remind)) {
				po.setIsLeaderRemind("0");
			} else {
				po.setIsLeaderRemind("1");
				po.setLeaderRemindTime(new Long(leaderRemindTime)); 
			}
			po.setRemindType(remind);
			
			// format_1 parses date-only text for full-day events; format_2 parses "date time" text
			// for timed events.
			SimpleDateFormat format_1  = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat format_2  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			// Builds midnight of the begin date in the default time zone and stores it as epoch
			// milliseconds. Calendar months count from zero, so a month part "03" becomes index 2.
			Calendar cBegin = Calendar.getInstance();
			String[] formEventBeginDateArr = leaderBeginDate.split("-");
			cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, 
					Integer.parseInt(formEventBeginDateArr[2]));
			// getInstance starts from the current moment, so the time fields are cleared here;
			// without this the stored day value would carry the time of the request.
			cBegin.set(Calendar.HOUR_OF_DAY, 0);
			cBegin.set(Calendar.MINUTE, 0);
			cBegin.set(Calendar.SECOND, 0);
			cBegin.set(Calendar.MILLISECOND, 0);
			po.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
			
			// Same midnight computation for the end date, giving leaderEndDate in epoch
			// milliseconds.
			Calendar cEnd = Calendar.getInstance();
			String[] formEventEndDateArr = leaderEndDate.split("-");
			cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, 
					Integer.parseInt(formEventEndDateArr[2]));
			cEnd.set(Calendar.HOUR_OF_DAY, 0);
			cEnd.set(Calendar.MINUTE, 0);
			cEnd.set(Calendar.SECOND, 0);
			cEnd.set(Calendar.MILLISECOND, 0);
			po.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
			
			// A full-day event gets dayType "2", zero begin and end seconds, and begin and end
			// Dates at midnight of their dates. A ParseException is only printed, which leaves
			// those two Dates unset.
			if("1".equals(fullDayEvent)) {
				po.setFullDayEvent("1");
				po.setDayType("2");
				po.setLeaderBeginTime(new Integer(0));
				po.setLeaderEndTime(new Integer(0));
				
				try {
					po.setLeaderBegin(format_1.parse(leaderBeginDate));
					po.setLeaderEnd(format_1.parse(leaderEndDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				// A timed event joins each date with its time, so a date plus "09:30" becomes
				// "yyyy-MM-dd 09:30" text that format_2 parses into an exact Date.
				po.setFullDayEvent("0");
				String leaderBegin = leaderBeginDate + " " + leaderBeginTime;
				String leaderEnd = leaderEndDate + " " + leaderEndTime;
				logger.debug("-------leaderBegin: " + leaderBegin);
				logger.debug("-------leaderEnd: " + leaderEnd);
				try {
					po.setLeaderBegin(format_2.parse(leaderBegin));
					po.setLeaderEnd(format_2.parse(leaderEnd));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Converts the HH:mm times into seconds after midnight; for example "09:30" gives
				// 9*3600 + 30*60 = 34200.
				Integer time_s = this.changeDateToSec(leaderBeginTime, "HH:mm");
				Integer time_d = this.changeDateToSec(leaderEndTime, "HH:mm");
				logger.debug("-------time_s: " + time_s);
				logger.debug("-------time_d: " + time_d);
				
				// On a single-day event, dayType is "1" when it begins after 12:00 (43200 seconds)
				// and "0" otherwise; any event spanning dates gets "2". A same-day start at 13:30
				// is 48600 seconds, above 43200, so "1"; a start at exactly 12:00 is not above it,
				// so "0".
				if(leaderBeginDate.equals(leaderEndDate)) {
					if(time_s.intValue() > 12 * 60 * 60) {
						po.setDayType("1");
					} else {
						po.setDayType("0");
					}
				} else {
					po.setDayType("2");
				}
				po.setLeaderBeginTime(time_s);
				po.setLeaderEndTime(time_d);
			}
			// leaderLastTime is end seconds minus begin seconds of the time of day only; the dates
			// do not enter it. For 09:00 to 11:30 this is 41400 - 32400 = 9000, and a full-day
			// event gives 0.
			po.setLeaderLastTime(po.getLeaderEndTime().longValue() - po.getLeaderBeginTime().longValue());
			// saveLeaderEvent returns the new id; a null id is taken as failure and reported with
			// code 0.
			Long id = bd.saveLeaderEvent(po);
			logger.debug("----------保存领导日程成功id：" + id);
			if(id != null) {
				code = 1;
				message = "保存领导日程成功";
			} else {
				code = 0;
				message = "保存领导日程失败";
			}
		}
		// The numeric code is handed over as text, together with the message, to the status kept
		// by the base class.
		this.setMessage(code+"", message);
		return result;
    }
    
    /**
     * 修改领导日程
     */
    public String updateLeaderEvent() {
    	// Read the same way as in saveLeaderEvent, with eventId added and with begin and end each
    	// sent as one combined leaderBegin or leaderEnd value. orgId is taken without trimming.
    	Element rootElement = doc.getRootElement();
    	String eventId = rootElement.getChild("eventId") == null ? "" :
			rootElement.getChild("eventId").getValue().trim();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
		rootElement.getChild("domainId").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String userName = rootElement.getChild("userName") == null ? "" :
			rootElement.getChild("userName").getValue().trim();
    	
    	// leaderBegin and leaderEnd hold date and time together as "yyyy-MM-dd HH:mm". The code
    	// below takes the first 10 characters as the date and, for timed events, characters 10 to
    	// 16 as the time, so shorter values cannot be handled.
    	String leaderBegin = rootElement.getChild("leaderBegin") == null? "" : 
			rootElement.getChild("leaderBegin").getValue().trim();
    	String leaderEnd = rootElement.getChild("leaderEnd") == null? "" : 
			rootElement.getChild("leaderEnd").getValue().trim();
    	
    	String workCotent = rootElement.getChild("workCotent") == null ? "" : 
			rootElement.getChild("workCotent").getValue().trim();
    	String leaderAttribute = rootElement.getChild("leaderAttribute") == null ? "" : 
			rootElement.getChild("leaderAttribute").getValue().trim();
    	String fullDayEvent = rootElement.getChild("fullDayEvent") == null ? "" : 
			rootElement.getChild("fullDayEvent").getValue().trim();
    	String leaderRemindTime = rootElement.getChild("leaderRemindTime") == null ? "" : 
			rootElement.getChild("leaderRemindTime").getValue().trim();
    	// The remind switches use the element names remind_sms and remind_im here, unlike
    	// remindSms and remindIm in saveLeaderEvent.
    	String remind_sms = rootElement.getChild("remind_sms") == null ? "" : 
			rootElement.getChild("remind_sms").getValue().trim();
    	String remind_im = rootElement.getChild("remind_im") == null ? "" : 
			rootElement.getChild("remind_im").getValue().trim();
    	String leaderTag = rootElement.getChild("leaderTag") == null ? "" : 
			rootElement.getChild("leaderTag").getValue().trim();
    	String realFileName = rootElement.getChild("realFileName") == null ? "" : 
			rootElement.getChild("realFileName").getValue().trim();
    	String saveFileName = rootElement.getChild("saveFileName") == null ? "" : 
			rootElement.getChild("saveFileName").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" : 
			rootElement.getChild("orgId").getValue();
    	
    	String result = "";
		int code = 1;
		String message = "正常";
		// eventId joins the required fields. The eventId, userId and domainId format checks then
		// run in that order, and the last failing one supplies the message.
		if("".equals(userId) || "".equals(userName) 
				|| "".equals(eventId) 
				|| "".equals(leaderBegin) || "".equals(leaderEnd)
				|| "".equals(workCotent)
				|| "".equals(leaderAttribute)
				|| "".equals(fullDayEvent)
				|| "".equals(leaderRemindTime)) {
			code = -1;
			message = "参数必填字段为空";
		}
		if(!"".equals(eventId) && !eventId.matches("\\d*")) {
			code = -1;
			message = "参数eventId类型不正确";
		}
		if(!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		}
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		if(code > 0) {
			LeaderEventBD bd = new LeaderEventBD();
			LeaderEventPO po = new LeaderEventPO();
			
			// The stored event is loaded only to keep its leader. The PO passed to
			// updateLeaderEvent is a new object carrying just the fields set here, keyed by
			// eventId through setcId.
			LeaderEventPO bean = bd.loadLeaderEvent(new Long(eventId));
			
			po.setcId(new Long(eventId));
			po.setCreateEmp(new Long(userId));
			po.setCreateEmpName(userName);
			po.setCreateOrgId(orgId);
			// createTime is set to the moment of the update rather than kept from the stored
			// event.
			po.setCreateTime(new Date());
			po.setDomainId(new Long(domainId));
			// Leader id and name are copied from the stored event, so an update request cannot
			// change which leader the entry belongs to.
			po.setLeaderId(bean.getLeaderId());
			po.setLeaderName(bean.getLeaderName());
			
			po.setWorkCotent(workCotent.trim());
			po.setLeaderTag(leaderTag.trim()); 
			po.setSaveFileName(saveFileName);
			po.setRealFileName(realFileName);
			po.setLeaderAttribute(leaderAttribute);  
			
			// Same channel rule as in saveLeaderEvent, except that remindType is set only when a
			// channel is chosen; with none it is not set on the new PO at all.
			String remind = "";
			if("1".equals(remind_sms)) {
				remind = "sms";
			}
			if("1".equals(remind_im)) {
				if(remind == null || "".equals(remind)) {
					remind = "im";
				} else {
					remind = "sms|im";
				}
			}
			if("".equals(remind)) {
				po.setIsLeaderRemind("0");
			} else {
				po.setIsLeaderRemind("1");
				po.setLeaderRemindTime(new Long(leaderRemindTime));
				po.setRemindType(remind);
			}
			
			SimpleDateFormat format_1  = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat format_2  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The first 10 characters, "yyyy-MM-dd", give the date parts for the midnight values
			// below.
			String formEventBeginDate = leaderBegin.substring(0, 10);
			String formEventEndDate = leaderEnd.substring(0, 10);

			// Midnight of the begin and end dates in epoch milliseconds, built exactly as in
			// saveLeaderEvent.
			Calendar cBegin = Calendar.getInstance();
			String[] formEventBeginDateArr = formEventBeginDate.split("-");
			cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, 
					Integer.parseInt(formEventBeginDateArr[2]));
			cBegin.set(Calendar.HOUR_OF_DAY, 0);
			cBegin.set(Calendar.MINUTE, 0);
			cBegin.set(Calendar.SECOND, 0);
			cBegin.set(Calendar.MILLISECOND, 0);
			po.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
			
			Calendar cEnd = Calendar.getInstance();
			String[] formEventEndDateArr = formEventEndDate.split("-");
			cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, 
					Integer.parseInt(formEventEndDateArr[2]));
			cEnd.set(Calendar.HOUR_OF_DAY, 0);
			cEnd.set(Calendar.MINUTE, 0);
			cEnd.set(Calendar.SECOND, 0);
			cEnd.set(Calendar.MILLISECOND, 0);
			po.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
			
			// Full-day branch: format_1 reads only the leading date of the combined text, because
			// DateFormat.parse(String) need not consume the whole string. Begin and end therefore
			// become midnight Dates.
			if("1".equals(fullDayEvent)) {
				
				po.setFullDayEvent("1");
				po.setDayType("2");
				po.setLeaderBeginTime(new Integer(0));
				po.setLeaderEndTime(new Integer(0));
				
				try {
					po.setLeaderBegin(format_1.parse(leaderBegin));
					po.setLeaderEnd(format_1.parse(leaderEnd));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				// Timed branch: the combined text is parsed whole with format_2, and a
				// ParseException is only printed.
				po.setFullDayEvent("0");
				try {
					po.setLeaderBegin(format_2.parse(leaderBegin));
					po.setLeaderEnd(format_2.parse(leaderEnd));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// substring(10, 16) yields " HH:mm" with its leading space. changeDateToSec trims
				// each part, so " 09:15" gives 9*3600 + 15*60 = 33300.
				String formEventBeginTime = leaderBegin.substring(10, 16);
				String formEventEndTime = leaderEnd.substring(10, 16);
				
				Integer time_s = this.changeDateToSec(formEventBeginTime, "HH:mm");
				Integer time_d = this.changeDateToSec(formEventEndTime, "HH:mm");
				
				// Here the day type depends only on the two times: a begin after 12:00 gives "1",
				// otherwise an end at or before 12:00 gives "0", otherwise "2". For 10:00 to
				// 14:00, 36000 is not above 43200 and 50400 is, so "2". Unlike saveLeaderEvent,
				// the dates are not compared.
				if(time_s.intValue() > 12 * 60 * 60) {
					po.setDayType("1");
				} else if(time_d.intValue() <= 12 * 60 * 60) {
					po.setDayType("0");
				} else {
					po.setDayType("2");
				}
				
				po.setLeaderBeginTime(time_s);
				po.setLeaderEndTime(time_d);
			}
			// Duration as in saveLeaderEvent: end minus begin seconds of the day, and 0 for
			// full-day events.
			po.setLeaderLastTime(po.getLeaderEndTime().longValue() - po.getLeaderBeginTime().longValue());
			
			// The backend reports the update as a boolean; false yields code 0.
			boolean res = bd.updateLeaderEvent(po);
			if(res) {
				code = 1;
				message = "修改领导日程成功";
			} else {
				code = 0;
				message = "修改领导日程失败";
			}
		}
		this.setMessage(code+"", message);
		return result;
    }
    
    /**
     * 加载领导日程
     */
    public String loadLeaderEvent(){
    	// Reads the event id, the userId and domainId used for the tag list (domainId defaulting
    	// to "0"), and a free type value that is echoed back as sType.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String eventId = rootElement.getChild("eventId") == null ? "" :
			rootElement.getChild("eventId").getValue().trim();
    	String stype = rootElement.getChild("type") == null ? "" :
			rootElement.getChild("type").getValue().trim();
    	StringBuffer sbResult = new StringBuffer();
    	int code = 1;
		String message = "正常";
		// Unlike the other methods, these checks form an else-if chain, so only the first failing
		// rule is reported.
		if("".equals(userId) || "".equals(eventId)) {
			code = -1;
			message = "参数必填字段为空";
		} else if(!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		} else if(!"".equals(eventId) && !eventId.matches("\\d*")) {
			code = -1;
			message = "参数eventId类型不正确";
		} else if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
    	if(code > 0) {
			LeaderEventBD bd = new LeaderEventBD();
			// The user's tag list is fetched before the event and appended after the closing
			// leaderEvent element, as sibling tagList entries.
			List tagList = bd.getLeaderTagList(new Long(domainId), new Long(userId));
			// A null event gives code 0 and an empty result string.
			LeaderEventPO po = bd.loadLeaderEvent(new Long(eventId));
			if(po != null) {
				code = 1;
				message = "加载领导日程成功";
				sbResult.append("<leaderEvent>");
				sbResult.append("<sType>").append(stype).append("</sType>"); 
				sbResult.append("<id>").append(po.getcId()).append("</id>");
				sbResult.append("<leaderId>").append(po.getLeaderId()).append("</leaderId>");
				 
				// Each comma-separated name of exactly three characters keeps its last two
				// (substring(1, 3)); other names stay whole. The names are then joined with "、"
				// and given the "同志" suffix, or replaced by the all-leaders label when isAllLeader
				// is "1". For example "ABC,DE" becomes "BC、DE" followed by the suffix.
				String leaderName = po.getLeaderName();
				String isAllLeader = po.getIsAllLeader(); 
				String newNames = "";
				String[] strName = leaderName.split(",");
				for(int km = 0; km < strName.length; km++) {
					String str = strName[km];
					if(str.length() == 3) {
						newNames += str.substring(1, 3) + ",";
					} else {
						newNames += str + ",";
					}
				}
				// Drops the trailing comma added after the last name.
				if(!"".equals(newNames)) {
					newNames = newNames.substring(0, newNames.length() - 1);
				}
				leaderName = newNames;
				if(leaderName.indexOf(",") != -1) {
					leaderName = leaderName.replace(",", "、");
				}
				if("1".equals(isAllLeader)) {
					leaderName = "公司全体领导";
				} else { 
					leaderName += "同志";
				}
				// Names and free text are wrapped in CDATA so that characters such as < and &
				// inside them do not break the returned XML fragment.
				sbResult.append("<leaderName>").append("<![CDATA[" + leaderName + "]]>").append("</leaderName>");
				 
				Date leaderBegin = po.getLeaderBegin();
				Date leaderEnd = po.getLeaderEnd(); 
				String fullDayEvent = po.getFullDayEvent();
				String dateB = "";
				String dateE = "";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
				// meetMode 0 shows the event's own begin and end. Any other mode shows
				// echoBeginTime and, unless echoMode is -1 (which shows the no-end-date text),
				// echoEndTime, both as dates only.
				Integer meetMode = po.getMeetMode();
				Integer echoMode = po.getEchoMode();
				if(meetMode == 0) {
					if("1".equals(fullDayEvent)) {
						dateB = sdf_2.format(leaderBegin);
						dateE = sdf_2.format(leaderEnd);
					} else {
						// Timed events are formatted with seconds and then cut to 16 characters,
						// giving "yyyy-MM-dd HH:mm".
						dateB = sdf.format(leaderBegin);
						dateB = dateB.substring(0, 16);
						
						dateE = sdf.format(leaderEnd);
						dateE = dateE.substring(0, 16);
					}
				} else {
					dateB = sdf_2.format(po.getEchoBeginTime());
					if(echoMode == -1) {
						dateE = "无结束日期";
					} else {
						dateE = sdf_2.format(po.getEchoEndTime());
					}
				}
				String beginTime = "";
				String endTime = "";
				
				EventUtil eventUtil = new EventUtil();
				// Full-day events show the all-day label for both times. Otherwise the stored
				// second counts are rendered by EventUtil.randerTime, with a null count treated as
				// "0".
				if(po.getFullDayEvent() != null && "1".equals(po.getFullDayEvent().toString())) {
					beginTime = "[全天]";
					endTime = "[全天]";
				} else {
					beginTime = eventUtil.randerTime(po.getLeaderBeginTime() == null ? "0" : po.getLeaderBeginTime().toString());
					endTime = eventUtil.randerTime(po.getLeaderEndTime() == null ? "0" : po.getLeaderEndTime().toString());
				}
				sbResult.append("<leaderBegin>").append(dateB).append("</leaderBegin>");
				sbResult.append("<leaderEnd>").append("<![CDATA[" + dateE + "]]>").append("</leaderEnd>");
				 
				// showCotent is the formatted leader label directly followed by the work content.
				String showCotent = leaderName + po.getWorkCotent();
				sbResult.append("<showCotent>").append("<![CDATA[" + showCotent + "]]>").append("</showCotent>");
				 
				sbResult.append("<workCotent>").append("<![CDATA[" + po.getWorkCotent() + "]]>").append("</workCotent>");
				sbResult.append("<leaderAttribute>").append(po.getLeaderAttribute()).append("</leaderAttribute>");
				sbResult.append("<fullDayEvent>").append(po.getFullDayEvent() == null ? "0" : po.getFullDayEvent()).append("</fullDayEvent>");
				 
				String isRemind = po.getIsLeaderRemind();
				String remindType = po.getRemindType();
				String returnRemind = "";
				// The reminder text is built only when isLeaderRemind is "1" and remindType is
				// non-empty. It gets the SMS word when the type contains "sms", the
				// instant-message word when it contains "im", then the time label from
				// getRemindTimeValue keyed by the stored number as text. The else branches leave
				// the text unchanged.
				if("1".equals(isRemind) && StringUtils.isNotEmpty(remindType)) {
					if(remindType.indexOf("sms") != -1) {
						returnRemind += "短信";
					} else {
						returnRemind = "" + returnRemind;  
					}
					if(remindType.indexOf("im") != -1) {
						returnRemind += " 即时通讯";
					} else {
						returnRemind = "" + returnRemind;  
					}
					Long remindMinute = po.getLeaderRemindTime();
					
					String returnMin = this.getRemindTimeValue(String.valueOf(remindMinute));
					if(!"".equals(returnRemind)) {
						returnRemind += " " + returnMin;
					}
				}
				sbResult.append("<isLeaderRemind>").append(po.getIsLeaderRemind()).append("</isLeaderRemind>");
			 
				// Written as stored; StringBuffer.append of a null value writes the text "null".
				sbResult.append("<leaderRemindTime>").append(po.getLeaderRemindTime()).append("</leaderRemindTime>");
				sbResult.append("<leaderRemind>").append("<![CDATA[" + returnRemind + "]]>").append("</leaderRemind>");
			    
				String leaderTag = po.getLeaderTag() == null ? "" : po.getLeaderTag();
				sbResult.append("<leaderTag>").append("<![CDATA[" + leaderTag + "]]>").append("</leaderTag>");
					
				String realFileName = po.getRealFileName() == null ? "" : po.getRealFileName();
				String saveFileName = po.getSaveFileName() == null ? "" : po.getSaveFileName();
				// realFileName and saveFileName hold pipe-separated lists that pair up by
				// position. The pipe is escaped because split takes a regular expression. The
				// count comes from the real names, and an event without files reports a count of
				// 0.
				if(StringUtils.isNotEmpty(realFileName)) {
					String[] realFileName_str = realFileName.split("\\|");
					String[] saveFileName_str = saveFileName.split("\\|");
					sbResult.append("<fileNameCount>").append(realFileName_str.length).append("</fileNameCount>");
					for(int k = 0; k < realFileName_str.length; k++) {
						sbResult.append("<fileNameList>");
						sbResult.append("<realFileName>").append("<![CDATA[" + realFileName_str[k] + "]]>").append("</realFileName>");
						sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName_str[k] + "]]>").append("</saveFileName>");
						sbResult.append("</fileNameList>");
					}
				} else {
					sbResult.append("<fileNameCount>").append(0).append("</fileNameCount>");
				}
				 
				sbResult.append("<leaderBeginTime>").append(beginTime).append("</leaderBeginTime>");
				sbResult.append("<leaderEndTime>").append(endTime).append("</leaderEndTime>");
				 
				// These mode fields are written as stored. echoBeginDate and echoEndDate repeat
				// the dateB and dateE strings computed above, whichever source those came from.
				sbResult.append("<onTimeMode>").append(po.getOnTimeMode()).append("</onTimeMode>");
				sbResult.append("<onTimeContent>").append(po.getOnTimeContent()).append("</onTimeContent>");
				sbResult.append("<echoMode>").append(echoMode).append("</echoMode>");
				sbResult.append("<echoBeginDate>").append(dateB).append("</echoBeginDate>");
				sbResult.append("<echoEndDate>").append(dateE).append("</echoEndDate>");
				sbResult.append("<meetMode>").append(meetMode).append("</meetMode>");
				 
				
				sbResult.append("</leaderEvent>"); 
				
				// Each tag row is an Object[] whose first element is the tag text.
				if(tagList != null && tagList.size() > 0) {
					for(int i = 0; i < tagList.size(); i++) {
						Object[] obj = (Object[])tagList.get(i);
						sbResult.append("<tagList>");
						sbResult.append("<tagContent>").append("<![CDATA[" + obj[0] + "]]>").append("</tagContent>");
						sbResult.append("</tagList>"); 
					}
				} 
			} else {
				code = 0;
				message = "加载领导日程失败";
			}
    	}
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
    /**
     * 获取领导日程标签列表
     */
    public String getLeaderTagList() {
    	// Only domainId (default "0") and userId are read. Neither is required, and each is
    	// checked for digits only when present.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	StringBuffer sbResult = new StringBuffer();
    	int code = 1;
		String message = "正常";
		// The two checks run independently, so when both values are invalid the userId message is
		// the one reported.
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		if(!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		}
    	if(code > 0) {
			LeaderEventBD bd = new LeaderEventBD();
			List resList = bd.getLeaderTagList(new Long(domainId), new Long(userId));
			// A null list is a failure with code 0; an empty list is a success with no list
			// elements.
			if(resList != null) {
				code = 1;
				message = "获取标签列表成功";
				int resListSize = resList.size();
				for(int i = 0; i < resListSize; i++) {
					Object[] obj = (Object[])resList.get(i);
					sbResult.append("<list>");
					sbResult.append("<tagContent>").append("<![CDATA[" + obj[0] + "]]>").append("</tagContent>");
					sbResult.append("</list>");
				}
			} else {
				code = 0;
				message = "获取标签列表失败";
			}
    	}
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
    /**
     * 删除领导日程标签
     */
    public String deleteLeaderTag() {
    	// The tag to delete is identified by its text together with the user and the domain.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String tagContent = rootElement.getChild("tagContent") == null ? "" :
			rootElement.getChild("tagContent").getValue().trim();
    	StringBuffer r = new StringBuffer("");
    	int code = 1;
		String message = "正常";
		if("".equals(userId) || "".equals(tagContent)) {
			code = -1;
			message = "参数必填字段为空";
		}
		if(!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		}
    	if(code > 0) {
			LeaderEventBD bd = new LeaderEventBD();
			// A false result is reported with code -1, whereas most other methods use 0 for a
			// backend failure.
			boolean flag = bd.deleteLeaderTag(new Long(domainId), new Long(userId), tagContent);
			if(flag) {
				message = "删除成功";
			} else {
				code = -1;
				message = "删除失败";
			}
    	}
    	this.setMessage(code+"", message);
    	// r is never appended to, so the result is carried only by setMessage.
    	return r.toString();
    }
    
    /**
     * 获取领导列表一周的数据
     */
    public String getLeaderEventListByWeek_old() throws Exception{
    	// Paging defaults to 15 rows per page and page 1 when those elements are missing; menuType
    	// is passed through to the query unchanged.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String pageSize = rootElement.getChild("pageSize") == null ? "15" :
			rootElement.getChild("pageSize").getValue().trim();
    	String curPage = rootElement.getChild("curPage") == null ? "1" :
			rootElement.getChild("curPage").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryPeriodReferOffset = rootElement.getChild("queryPeriodReferOffset") == null ? "" :
    		rootElement.getChild("queryPeriodReferOffset").getValue().trim();
    	String queryPeriodReferDate = rootElement.getChild("queryPeriodReferDate") == null ? "" :
    		rootElement.getChild("queryPeriodReferDate").getValue().trim();
    	
    	String menuType = rootElement.getChild("menuType") == null? "" : 
			rootElement.getChild("menuType").getValue().trim();
    	
    	logger.debug("---------领导日程周视图-----menuType" + menuType);
    	logger.debug("---------领导日程周视图-----queryUserId" + queryUserId);
		
    	StringBuffer sbResult = new StringBuffer();
    	
    	int code = 1;
		String message = "正常";
		// The reference date, userId and orgId are required. queryPeriodReferOffset may be empty
		// and goes to CalendarUtil as it is.
		if("".equals(queryPeriodReferDate)  
				|| "".equals(userId) 
				|| "".equals(orgId)) {
			code = -1;
			message = "参数必填字段为空";
		}
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		// Paging values must be digit strings so that the Integer conversions below succeed.
		if(!"".equals(pageSize) && !pageSize.matches("\\d*")) {
			code = -1;
			message = "参数pageSize类型不正确";
		}
		if(!"".equals(curPage) && !curPage.matches("\\d*")) {
			code = -1;
			message = "参数curPage类型不正确";
		}
		
    	if(code > 0) {
    		LeaderEventBD bd = new LeaderEventBD(); 
    		// LeaderDateUtils supplies isBetweenDate, used to place multi-day events on the days
    		// that lie inside them.
    		LeaderDateUtils leaderDateUtils = new LeaderDateUtils();
    		// The scope string limits the query to leaders this user may see. It is built from the
    		// right code and the column name "po.leaderId" and handed to the query unchanged.
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		CalendarUtil cUtil = new CalendarUtil();
    		// CalendarUtil turns the reference date and offset into the first and last day of the
    		// requested week.
    		Calendar cFrom = cUtil.getQueryBeginDate("week", queryPeriodReferDate, queryPeriodReferOffset);
    		Calendar cTo = cUtil.getQueryEndDate("week", queryPeriodReferDate, queryPeriodReferOffset);
    		// For the week view the caption is simply the formatted start day.
    		String showCurDate = getQueryCurDate("week", cFrom, cTo);
    		
    		// The query returns a map with recordCount, pageCount and list; a missing count is
    		// written as "0".
    		Map map_list = bd.getLeaderEventDisplayList_mobile(queryUserId, cFrom, cTo, rightScopeStr, new Long(userId),  new Long(domainId),
    				new Integer(pageSize), new Integer(curPage), menuType, "week");   
    		String recordCount = map_list.get("recordCount") == null ? "0" : map_list.get("recordCount").toString();
    		String pageCount = map_list.get("pageCount") == null ? "0" : map_list.get("pageCount").toString();
    		sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
    		sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
    		List list = (List) map_list.get("list");
    		logger.debug("-----list:" + list);
    		// queryPeriodArr lists the days from cFrom to cTo as yyyy-MM-dd text, and every match
    		// below compares against these strings.
    		String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
    		// Weekday labels are chosen by each day's position in the period, so entry 0 gets the
    		// first label.
    		String[] showDateName = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};
    		sbResult.append("<showCurDate>").append(showCurDate).append("</showCurDate>");
    		// Every day of the period gets a dateList element even when it has no events. An event
    		// is listed under each day it touches, so a multi-day event repeats.
    		for(int i = 0; i < queryPeriodArr.length; i++) {
    			sbResult.append("<dateList>");
    			sbResult.append("<dateShow>").append(queryPeriodArr[i]  + " " + showDateName[i]).append("</dateShow>");
	    		if(list != null && list.size() > 0) {
	    			logger.debug("-----list大小:" + list.size());
	    			EventUtil eventUtil = new EventUtil();
	    			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    			DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
	    			for(int j = 0; j < list.size(); j++) {
	    				LeaderEventPO po = (LeaderEventPO)list.get(j);
	    				Date leaderBegin = po.getLeaderBegin();
	    				Date leaderEnd = po.getLeaderEnd();
	    				logger.debug("--------leaderBegin: " + leaderBegin);
    					
	    				String beginTime = eventUtil.randerTime(po.getLeaderBeginTime() == null ? "0" : po.getLeaderBeginTime().toString());
	    				
	    				String dateStr_S = "";
	    				String dateStr_E = "";
	    				// dateStr_S and dateStr_E are the yyyy-MM-dd parts of begin and end.
	    				// Full-day events are formatted as dates directly and get the all-day
	    				// label.
	    				if(!"1".equals(po.getFullDayEvent())) {
	    					dateStr_S = sdf.format(leaderBegin);
		    				dateStr_E = sdf.format(leaderEnd);
		    				dateStr_S = dateStr_S.substring(0, 10);
		    				dateStr_E = dateStr_E.substring(0, 10);
	    				} else {
	    					dateStr_S = sdf_2.format(leaderBegin);
		    				dateStr_E = sdf_2.format(leaderEnd);
		    				beginTime = "[全天]";
	    				}
	    				logger.debug("--------queryPeriodArr[i]: " + queryPeriodArr[i]);
	    				logger.debug("--------dateStr: " + dateStr_S);
	    				// An event belongs to a day when the day equals its start date or its end
	    				// date, or when isBetweenDate reports the day between them.
	    				boolean isBetween = leaderDateUtils.isBetweenDate(dateStr_S, dateStr_E, queryPeriodArr[i]);	
	    				if(!(queryPeriodArr[i].equals(dateStr_S) || queryPeriodArr[i].equals(dateStr_E) || isBetween)) {
	    					continue;
	    				} else {
	    					sbResult.append("<leaderEventList>");
		    				sbResult.append("<id>").append(po.getcId()).append("</id>");
		    				sbResult.append("<leaderBegin>").append(sdf.format(leaderBegin)).append("</leaderBegin>");
		    				sbResult.append("<leaderEnd>").append(sdf.format(leaderEnd)).append("</leaderEnd>");
		    				
		    				// On days after the start of a timed event, the begin time is shown as
		    				// 00:00. For example, an event from 22:00 on one day to 02:00 on the
		    				// next shows 00:00 under the second day.
		    				if(!queryPeriodArr[i].equals(dateStr_S) && !"1".equals(po.getFullDayEvent())) {
		    					beginTime = "00:00";
		    				}
		    				sbResult.append("<leaderBeginTime>").append(beginTime).append("</leaderBeginTime>");
		    				
		    				// Same name shortening as in loadLeaderEvent, except that an empty
		    				// result keeps the stored name.
		    				String leaderId = po.getLeaderId();
		    				String leaderName = po.getLeaderName();
		    				String newNames = "";
		    				String[] strName = leaderName.split(",");
		    				for(int km = 0; km < strName.length; km++) {
		    					String str = strName[km];
		    					if(str.length() == 3) {
		    						newNames += str.substring(1, 3) + ",";
		    					} else {
		    						newNames += str + ",";
		    					}
		    				}
		    				if(!"".equals(newNames)) {
		    					newNames = newNames.substring(0, newNames.length() - 1);
		    				}
		    				if(!"".equals(newNames)) {
		    					leaderName = newNames;
		    				}
		    				String isAllLeader = po.getIsAllLeader() == null ? "" : po.getIsAllLeader();
		    				if(leaderName.indexOf(",") != -1) {
		    					leaderName = leaderName.replace(",", "、");
		    				}
		    				if("1".equals(isAllLeader)) {
		    					leaderName = "公司全体领导";
		    				} else {
		    					leaderName += "同志";
		    				}
		    				sbResult.append("<leaderId>").append(leaderId).append("</leaderId>");
		    				sbResult.append("<leaderName>").append("<![CDATA[" + leaderName + "]]>").append("</leaderName>");
		    				
		    				// Literal "<br>" tags are removed from the work content before it is
		    				// shown.
		    				String workContent = po.getWorkCotent().replace("<br>", "");
		    				String showCotent = leaderName + workContent;
		    				sbResult.append("<workCotent>").append("<![CDATA[" + workContent + "]]>").append("</workCotent>");
		    				sbResult.append("<showCotent>").append("<![CDATA[" + showCotent + "]]>").append("</showCotent>");
		    				
		    				// Files are listed only when present; unlike loadLeaderEvent, no zero
		    				// count is written otherwise.
		    				String realFileName = po.getRealFileName() == null ? "" : po.getRealFileName();
		    				String saveFileName = po.getSaveFileName() == null ? "" : po.getSaveFileName();
		    				if(StringUtils.isNotEmpty(realFileName)) {
		    					String[] realFileName_str = realFileName.split("\\|");
		    					String[] saveFileName_str = saveFileName.split("\\|");
		    					sbResult.append("<fileNameCount>").append(realFileName_str.length).append("</fileNameCount>");
		    					for(int k = 0; k < realFileName_str.length; k++) {
		    						sbResult.append("<fileNameList>");
		    						sbResult.append("<realFileName>").append("<![CDATA[" + realFileName_str[k] + "]]>").append("</realFileName>");
		    						sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName_str[k] + "]]>").append("</saveFileName>");
		    						sbResult.append("</fileNameList>");
		    					}
		    				}
		    				sbResult.append("<fullDayEvent>").append(po.getFullDayEvent() == null ? "0" : po.getFullDayEvent()).append("</fullDayEvent>");
		    				// canManager is written as 0 for every row.
		    				sbResult.append("<canManager>").append(0).append("</canManager>");
		    				sbResult.append("</leaderEventList>");
	    				}
	    			}
	    		}
	    		sbResult.append("</dateList>");
    		}
    	} 
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
    /**
     * 获取领导列表一周的数据
     */
    public String getLeaderEventListByWeek() throws Exception{
    	// Same inputs as getLeaderEventListByWeek_old but without menuType; the query below always
    	// uses the "leader" menu type.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String pageSize = rootElement.getChild("pageSize") == null ? "15" :
			rootElement.getChild("pageSize").getValue().trim();
    	String curPage = rootElement.getChild("curPage") == null ? "1" :
			rootElement.getChild("curPage").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryPeriodReferOffset = rootElement.getChild("queryPeriodReferOffset") == null ? "" :
    		rootElement.getChild("queryPeriodReferOffset").getValue().trim();
    	String queryPeriodReferDate = rootElement.getChild("queryPeriodReferDate") == null ? "" :
    		rootElement.getChild("queryPeriodReferDate").getValue().trim();
    	 
    	logger.debug("---------领导日程周视图-----queryUserId" + queryUserId);
		
    	StringBuffer sbResult = new StringBuffer();
    	
    	int code = 1;
		String message = "正常";
		if("".equals(queryPeriodReferDate)  
				|| "".equals(userId) 
				|| "".equals(orgId)) {
			code = -1;
			message = "参数必填字段为空";
		}
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		if(!"".equals(pageSize) && !pageSize.matches("\\d*")) {
			code = -1;
			message = "参数pageSize类型不正确";
		}
		if(!"".equals(curPage) && !curPage.matches("\\d*")) {
			code = -1;
			message = "参数curPage类型不正确";
		}
		
    	if(code > 0) {
    		LeaderEventBD bd = new LeaderEventBD(); 
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		CalendarUtil cUtil = new CalendarUtil();
    		Calendar cFrom = cUtil.getQueryBeginDate("week", queryPeriodReferDate, queryPeriodReferOffset);
    		Calendar cTo = cUtil.getQueryEndDate("week", queryPeriodReferDate, queryPeriodReferOffset);
    		String showCurDate = getQueryCurDate("week", cFrom, cTo);
    		
    		Map map_list = bd.getLeaderEventDisplayList_mobile(queryUserId, cFrom, cTo, rightScopeStr, new Long(userId),  new Long(domainId),
    				new Integer(pageSize), new Integer(curPage), "leader", "week");   
    		String recordCount = map_list.get("recordCount") == null ? "0" : map_list.get("recordCount").toString();
    		String pageCount = map_list.get("pageCount") == null ? "0" : map_list.get("pageCount").toString();
    		sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
    		sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
    		// Rows are Object[] values. Each row is placed under the day whose text equals obj[0],
    		// so a row appears under at most one day.
    		List list = (List) map_list.get("list");
    		logger.debug("-----list:" + list);
    		String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
    		String[] showDateName = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};
    		sbResult.append("<showCurDate>").append(showCurDate).append("</showCurDate>");
    		for(int i = 0; i < queryPeriodArr.length; i++) {
    			sbResult.append("<dateList>");
    			sbResult.append("<dateShow>").append(queryPeriodArr[i]  + " " + showDateName[i]).append("</dateShow>");
	    		if(list != null && list.size() > 0) {
	    			logger.debug("-----list大小:" + list.size());
	    			
	    			for(int j = 0; j < list.size(); j++) {
	    				// Columns used: 1 id, 2 begin time text, 4 begin, 5 end, 6 leader ids, 7
	    				// leader name, 8 work content, 9 show content, 10 and 11 file lists, 12
	    				// full-day flag. They are written as the query gives them, without the
	    				// name or time reformatting of the older method.
	    				Object[] obj = (Object[]) list.get(j);
	    				if(queryPeriodArr[i].equals(obj[0].toString())) {
	    					sbResult.append("<leaderEventList>");
		    				sbResult.append("<id>").append(obj[1].toString()).append("</id>");
		    				sbResult.append("<leaderBegin>").append(obj[4].toString()).append("</leaderBegin>");
		    				sbResult.append("<leaderEnd>").append("<![CDATA[" + obj[5].toString() + "]]>").append("</leaderEnd>");
		    				sbResult.append("<leaderBeginTime>").append(obj[2].toString()).append("</leaderBeginTime>");
		    				
		    				sbResult.append("<leaderId>").append(obj[6].toString()).append("</leaderId>");
		    				sbResult.append("<leaderName>").append("<![CDATA[" + obj[7].toString() + "]]>").append("</leaderName>");
		    				sbResult.append("<workCotent>").append("<![CDATA[" + obj[8].toString() + "]]>").append("</workCotent>");
		    				sbResult.append("<showCotent>").append("<![CDATA[" + obj[9].toString() + "]]>").append("</showCotent>");
		    				 
		    				String realFileName = obj[10].toString();
		    				String saveFileName = obj[11].toString();
		    				if(StringUtils.isNotEmpty(realFileName)) {
		    					String[] realFileName_str = realFileName.split("\\|");
		    					String[] saveFileName_str = saveFileName.split("\\|");
		    					sbResult.append("<fileNameCount>").append(realFileName_str.length).append("</fileNameCount>");
		    					for(int k = 0; k < realFileName_str.length; k++) {
		    						sbResult.append("<fileNameList>");
		    						sbResult.append("<realFileName>").append("<![CDATA[" + realFileName_str[k] + "]]>").append("</realFileName>");
		    						sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName_str[k] + "]]>").append("</saveFileName>");
		    						sbResult.append("</fileNameList>");
		    					}
		    				}
		    				sbResult.append("<fullDayEvent>").append(obj[12].toString()).append("</fullDayEvent>");
		    				sbResult.append("<canManager>").append(0).append("</canManager>");
		    				sbResult.append("</leaderEventList>");
	    				}
	    			}
	    		}
	    		sbResult.append("</dateList>");
    		}
    	} 
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
    /**
     * 获取领导列表一月的数据
     */
    public String getLeaderEventListByMonth() throws Exception{
    	// Same inputs as the older week view, but for a month period.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String pageSize = rootElement.getChild("pageSize") == null ? "15" :
			rootElement.getChild("pageSize").getValue().trim();
    	String curPage = rootElement.getChild("curPage") == null ? "1" :
			rootElement.getChild("curPage").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	String queryPeriodReferOffset = rootElement.getChild("queryPeriodReferOffset") == null ? "" :
    		rootElement.getChild("queryPeriodReferOffset").getValue().trim();
    	String queryPeriodReferDate = rootElement.getChild("queryPeriodReferDate") == null ? "" :
    		rootElement.getChild("queryPeriodReferDate").getValue().trim();
    	String menuType = rootElement.getChild("menuType") == null? "" : 
			rootElement.getChild("menuType").getValue().trim();
    	
    	logger.debug("---------领导日程月视图-----menuType" + menuType);
    	logger.debug("---------领导日程月视图-----queryUserId" + queryUserId);
		
    	StringBuffer sbResult = new StringBuffer();
    	
    	int code = 1;
		String message = "正常";
		if("".equals(queryPeriodReferDate)  
				|| "".equals(userId) 
				|| "".equals(orgId)) {
			code = -1;
			message = "参数必填字段为空";
		}
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		if(!"".equals(pageSize) && !pageSize.matches("\\d*")) {
			code = -1;
			message = "参数pageSize类型不正确";
		}
		if(!"".equals(curPage) && !curPage.matches("\\d*")) {
			code = -1;
			message = "参数curPage类型不正确";
		}
		
    	if(code > 0) {
    		LeaderEventBD bd = new LeaderEventBD(); 
    		LeaderDateUtils leaderDateUtils = new LeaderDateUtils();
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		CalendarUtil cUtil = new CalendarUtil();
    		// These instances are replaced at once by the CalendarUtil results.
    		Calendar cFrom = Calendar.getInstance();
    		Calendar cTo = Calendar.getInstance();
    		cFrom = cUtil.getQueryBeginDate("month", queryPeriodReferDate, queryPeriodReferOffset);
    		cTo = cUtil.getQueryEndDate("month", queryPeriodReferDate, queryPeriodReferOffset);
    		
    		// For a month, the caption is the first day of a month found on or after cFrom; see
    		// getQueryCurDate.
    		String showCurDate = getQueryCurDate("month", cFrom, cTo);
    		
    		Map map_list = bd.getLeaderEventDisplayList_mobile(queryUserId, cFrom, cTo, rightScopeStr, new Long(userId),  new Long(domainId),
    				new Integer(pageSize), new Integer(curPage), menuType, "month");   
    		String recordCount = map_list.get("recordCount") == null ? "0" : map_list.get("recordCount").toString();
    		String pageCount = map_list.get("pageCount") == null ? "0" : map_list.get("pageCount").toString();
    		sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
    		sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
    		List list = (List) map_list.get("list");
    		String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
    		
    		// The month of the sixteenth entry of the period is taken as the shown month. Entries
    		// whose text does not contain that yyyy-MM prefix are skipped, so days of neighbouring
    		// months in the period produce no dateList.
    		String curMonth = queryPeriodArr[15].substring(0, 7);//yyyy-MM
    		sbResult.append("<showCurDate>").append(showCurDate).append("</showCurDate>");
    		String hasEventStr = "";
    		for(int i = 0; i < queryPeriodArr.length; i++) {
    			// Skipped days continue before anything is written, so the opening and closing
    			// dateList tags stay paired.
    			if(queryPeriodArr[i].indexOf(curMonth) == -1) {
    				continue;
    			} else {
    				sbResult.append("<dateList>");
        			sbResult.append("<dateShow>").append(queryPeriodArr[i]).append("</dateShow>");
    			}
    			
	    		if(list != null && list.size() > 0) {
	    			logger.debug("-----list大小:" + list.size());
	    			EventUtil eventUtil = new EventUtil();
	    			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    			DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
	    			for(int j = 0; j < list.size(); j++) {
	    				LeaderEventPO po = (LeaderEventPO)list.get(j);
	    				Date leaderBegin = po.getLeaderBegin();
	    				Date leaderEnd = po.getLeaderEnd();
	    				logger.debug("--------leaderBegin: " + leaderBegin);
    					
	    				String beginTime = eventUtil.randerTime(po.getLeaderBeginTime() == null ? "0" : po.getLeaderBeginTime().toString());
	    				
	    				String dateStr_S = "";
	    				String dateStr_E = "";
	    				if(!"1".equals(po.getFullDayEvent())) {
	    					dateStr_S = sdf.format(leaderBegin);
		    				dateStr_E = sdf.format(leaderEnd);
		    				dateStr_S = dateStr_S.substring(0, 10);
		    				dateStr_E = dateStr_E.substring(0, 10);
	    				} else {
	    					dateStr_S = sdf_2.format(leaderBegin);
		    				dateStr_E = sdf_2.format(leaderEnd);
		    				beginTime = "[全天]";
	    				}
	    				logger.debug("--------queryPeriodArr[i]: " + queryPeriodArr[i]);
	    				logger.debug("--------dateStr: " + dateStr_S);
	    				boolean isBetween = leaderDateUtils.isBetweenDate(dateStr_S, dateStr_E, queryPeriodArr[i]);	
	    				if(!(queryPeriodArr[i].equals(dateStr_S) || queryPeriodArr[i].equals(dateStr_E) || isBetween)) {
	    					continue;
	    				} else {
	    					// hasEventStr collects, once each, every day with at least one event.
	    					// The indexOf test prevents duplicates because every entry is a full
	    					// yyyy-MM-dd string.
	    					if(hasEventStr.indexOf(queryPeriodArr[i]) == -1) {
	    						hasEventStr += queryPeriodArr[i] + ",";
	    					}
	    					sbResult.append("<leaderEventList>");
		    				sbResult.append("<id>").append(po.getcId()).append("</id>");
		    				sbResult.append("<leaderBegin>").append(sdf.format(leaderBegin)).append("</leaderBegin>");
		    				sbResult.append("<leaderEnd>").append(sdf.format(leaderEnd)).append("</leaderEnd>");
		    				
		    				if(!queryPeriodArr[i].equals(dateStr_S) && !"1".equals(po.getFullDayEvent())) {
		    					beginTime = "00:00";
		    				}
		    				sbResult.append("<leaderBeginTime>").append(beginTime).append("</leaderBeginTime>");
		    				
		    				String leaderId = po.getLeaderId();
		    				String leaderName = po.getLeaderName();
		    				String newNames = "";
		    				String[] strName = leaderName.split(",");
		    				for(int km = 0; km < strName.length; km++) {
		    					String str = strName[km];
		    					if(str.length() == 3) {
		    						newNames += str.substring(1, 3) + ",";
		    					} else {
		    						newNames += str + ",";
		    					}
		    				}
		    				if(!"".equals(newNames)) {
		    					newNames = newNames.substring(0, newNames.length() - 1);
		    				}
		    				if(!"".equals(newNames)) {
		    					leaderName = newNames;
		    				}
		    				String isAllLeader = po.getIsAllLeader() == null ? "" : po.getIsAllLeader();
		    				if(leaderName.indexOf(",") != -1) {
		    					leaderName = leaderName.replace(",", "、");
		    				}
		    				if("1".equals(isAllLeader)) {
		    					leaderName = "公司全体领导";
		    				} else {
		    					leaderName += "同志";
		    				}
		    				sbResult.append("<leaderId>").append(leaderId).append("</leaderId>");
		    				sbResult.append("<leaderName>").append("<![CDATA[" + leaderName + "]]>").append("</leaderName>");
		    				
		    				String workContent = po.getWorkCotent().replace("<br>", "");
		    				String showCotent = leaderName + workContent;
		    				sbResult.append("<workCotent>").append("<![CDATA[" + workContent + "]]>").append("</workCotent>");
		    				sbResult.append("<showCotent>").append("<![CDATA[" + showCotent + "]]>").append("</showCotent>");
		    				
		    				String realFileName = po.getRealFileName() == null ? "" : po.getRealFileName();
		    				String saveFileName = po.getSaveFileName() == null ? "" : po.getSaveFileName();
		    				if(StringUtils.isNotEmpty(realFileName)) {
		    					String[] realFileName_str = realFileName.split("\\|");
		    					String[] saveFileName_str = saveFileName.split("\\|");
		    					sbResult.append("<fileNameCount>").append(realFileName_str.length).append("</fileNameCount>");
		    					for(int k = 0; k < realFileName_str.length; k++) {
		    						sbResult.append("<fileNameList>");
		    						sbResult.append("<realFileName>").append("<![CDATA[" + realFileName_str[k] + "]]>").append("</realFileName>");
		    						sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName_str[k] + "]]>").append("</saveFileName>");
		    						sbResult.append("</fileNameList>");
		    					}
		    				}
		    				sbResult.append("<fullDayEvent>").append(po.getFullDayEvent() == null ? "0" : po.getFullDayEvent()).append("</fullDayEvent>");
		    				sbResult.append("<canManager>").append(0).append("</canManager>");
		    				sbResult.append("</leaderEventList>");
	    				}
	    			}
	    		}
	    		sbResult.append("</dateList>");
    		}
    		// Removes the trailing comma; with no events the element stays empty.
    		if(!"".equals(hasEventStr)) {
    			hasEventStr = hasEventStr.substring(0, hasEventStr.length() - 1);
    		}
    		sbResult.append("<hasEventDateStr>").append(hasEventStr).append("</hasEventDateStr>");
    	} 
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
    /**
	 * 获取一个月有日程的日期串
	 */
    public String getMonthHasEventDateStr_old() throws Exception{
		// startTime serves only the elapsed-time print at the end.
		logger.debug("---------获取一个月有日程的日期串-----");
		long startTime = System.currentTimeMillis();
    	
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryPeriodReferOffset = rootElement.getChild("queryPeriodReferOffset") == null ? "" :
    		rootElement.getChild("queryPeriodReferOffset").getValue().trim();
    	String queryPeriodReferDate = rootElement.getChild("queryPeriodReferDate") == null ? "" :
    		rootElement.getChild("queryPeriodReferDate").getValue().trim();
    	String menuType = rootElement.getChild("menuType") == null? "" : 
			rootElement.getChild("menuType").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	 
		
    	StringBuffer sbResult = new StringBuffer();
    	
    	int code = 1;
		String message = "正常";
		// Only the reference date, userId and orgId are required and only domainId is
		// format-checked, since this method reads no paging values.
		if("".equals(queryPeriodReferDate)  
				|| "".equals(userId) 
				|| "".equals(orgId)) {
			code = -1;
			message = "参数必填字段为空";
		} 
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		
    	if(code > 0) {
    		LeaderEventBD bd = new LeaderEventBD(); 
    		LeaderDateUtils leaderDateUtils = new LeaderDateUtils();
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		CalendarUtil cUtil = new CalendarUtil();
    		Calendar cFrom = Calendar.getInstance();
    		Calendar cTo = Calendar.getInstance();
    		cFrom = cUtil.getQueryBeginDate("month", queryPeriodReferDate, queryPeriodReferOffset);
    		cTo = cUtil.getQueryEndDate("month", queryPeriodReferDate, queryPeriodReferOffset);
    		 
    		// Runs the same display query as the month view, with the passed-through menuType and
    		// 0 for both paging arguments.
    		Map map_list = bd.getLeaderEventDisplayList_mobile(queryUserId, cFrom, cTo, rightScopeStr, new Long(userId),  new Long(domainId),
    				0, 0, menuType, "month");  
    		List list = (List) map_list.get("list");
    		String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
    		String curMonth = queryPeriodArr[15].substring(0, 7);//yyyy-MM
    		String hasEventStr = "";
    		
    		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
			// For each day of the shown month, the events are scanned until one matches that day.
			for(int i = 0; i < queryPeriodArr.length; i++) {
    			if(queryPeriodArr[i].indexOf(curMonth) == -1) {
    				continue;
    			}  

    			if(list != null && list.size() > 0) {
	    			for(int j = 0; j < list.size(); j++) {
	    				LeaderEventPO po = (LeaderEventPO)list.get(j);
	    				Date leaderBegin = po.getLeaderBegin();
	    				Date leaderEnd = po.getLeaderEnd();
	    				
	    				String dateStr_S = "";
	    				String dateStr_E = "";
	    				if(!"1".equals(po.getFullDayEvent())) {
	    					dateStr_S = sdf.format(leaderBegin).substring(0, 10);
		    				dateStr_E = sdf.format(leaderEnd).substring(0, 10);
		    				
	    				} else {
	    					dateStr_S = sdf_2.format(leaderBegin);
		    				dateStr_E = sdf_2.format(leaderEnd); 
	    				}
	    				boolean isBetween = leaderDateUtils.isBetweenDate(dateStr_S, dateStr_E, queryPeriodArr[i]);	
	    				if(!(queryPeriodArr[i].equals(dateStr_S) || queryPeriodArr[i].equals(dateStr_E) || isBetween)) {
	    					continue;
	    				} else { 
	    					// One matching event is enough to mark the day, so the scan stops at
	    					// the first match.
	    					if(hasEventStr.indexOf(queryPeriodArr[i]) == -1) {
	    						hasEventStr += queryPeriodArr[i] + ",";
	    					}
	    					break;
	    				}
	    			}
	    		}
    		}
    		if(!"".equals(hasEventStr)) {
    			hasEventStr = hasEventStr.substring(0, hasEventStr.length() - 1);
    		}
    		sbResult.append("<hasEventDateStr>").append(hasEventStr).append("</hasEventDateStr>");
    	} 
    	this.setMessage(code+"", message);
		long endTime = System.currentTimeMillis();
		// The elapsed time in milliseconds goes to standard output rather than to the logger.
		System.out.println("-----------getMonthHasEventDateStr------程序运行时间： " + (endTime - startTime) + "ms");
    	return sbResult.toString();
	}
    
    /**
	 * 获取一个月有日程的日期串
	 */
    public String getMonthHasEventDateStr() throws Exception{
		// Produces the same hasEventDateStr element as getMonthHasEventDateStr_old, but from the
		// Object[] rows of the newer query.
		logger.debug("---------获取一个月有日程的日期串-----");
		long startTime = System.currentTimeMillis();
    	
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryPeriodReferOffset = rootElement.getChild("queryPeriodReferOffset") == null ? "" :
    		rootElement.getChild("queryPeriodReferOffset").getValue().trim();
    	String queryPeriodReferDate = rootElement.getChild("queryPeriodReferDate") == null ? "" :
    		rootElement.getChild("queryPeriodReferDate").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	 
		
    	StringBuffer sbResult = new StringBuffer();
    	
    	int code = 1;
		String message = "正常";
		if("".equals(queryPeriodReferDate)  
				|| "".equals(userId) 
				|| "".equals(orgId)) {
			code = -1;
			message = "参数必填字段为空";
		} 
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		
    	if(code > 0) {
    		LeaderEventBD bd = new LeaderEventBD(); 
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		CalendarUtil cUtil = new CalendarUtil();
    		Calendar cFrom = Calendar.getInstance();
    		Calendar cTo = Calendar.getInstance();
    		cFrom = cUtil.getQueryBeginDate("month", queryPeriodReferDate, queryPeriodReferOffset);
    		cTo = cUtil.getQueryEndDate("month", queryPeriodReferDate, queryPeriodReferOffset);
    		 
    		// Uses the fixed "leader" menu type instead of a request value.
    		Map map_list = bd.getLeaderEventDisplayList_mobile(queryUserId, cFrom, cTo, rightScopeStr, new Long(userId),  new Long(domainId),
    				0, 0, "leader", "month");  
    		List list = (List) map_list.get("list");
    		String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
    		String curMonth = queryPeriodArr[15].substring(0, 7);//yyyy-MM
    		String hasEventStr = "";
    		 
			for(int i = 0; i < queryPeriodArr.length; i++) {
    			if(queryPeriodArr[i].indexOf(curMonth) == -1) {
    				continue;
    			}  

    			if(list != null && list.size() > 0) {
	    			for(int j = 0; j < list.size(); j++) {
	    				Object[] obj = (Object[]) list.get(j);
	    				// A day is marked when some row's first column equals its yyyy-MM-dd text
	    				// exactly.
	    				if(!queryPeriodArr[i].equals(obj[0].toString())) {
	    					continue;
	    				} else {
							if(hasEventStr.indexOf(queryPeriodArr[i]) == -1) {
	    						hasEventStr += queryPeriodArr[i] + ",";
	    					}
	    					break;
	    				}
	    			}
	    		}
    		}
    		if(!"".equals(hasEventStr)) {
    			hasEventStr = hasEventStr.substring(0, hasEventStr.length() - 1);
    		}
    		sbResult.append("<hasEventDateStr>").append(hasEventStr).append("</hasEventDateStr>");
    	} 
    	this.setMessage(code+"", message);
		long endTime = System.currentTimeMillis();
		// As in the older variant, the timing goes to standard output.
		System.out.println("-----------getMonthHasEventDateStr------程序运行时间： " + (endTime - startTime) + "ms");
    	return sbResult.toString();
	}
    
    /**
     * 获取领导列表一月的数据，按起止日期查询
     */
    public String getLeaderEventListByMonth_new() throws Exception{
    	// Takes explicit queryStartDate and queryEndDate bounds instead of a reference date and
    	// offset.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String pageSize = rootElement.getChild("pageSize") == null ? "15" :
			rootElement.getChild("pageSize").getValue().trim();
    	String curPage = rootElement.getChild("curPage") == null ? "1" :
			rootElement.getChild("curPage").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	String queryStartDate = rootElement.getChild("queryStartDate") == null ? "" :
    		rootElement.getChild("queryStartDate").getValue().trim();
    	String queryEndDate = rootElement.getChild("queryEndDate") == null ? "" :
    		rootElement.getChild("queryEndDate").getValue().trim();
    	String menuType = rootElement.getChild("menuType") == null? "" : 
			rootElement.getChild("menuType").getValue().trim();
    	
    	logger.debug("---------领导日程月视图-----menuType" + menuType);
    	logger.debug("---------领导日程月视图-----queryUserId" + queryUserId);
    	logger.debug("---------领导日程月视图-----queryStartDate" + queryStartDate);
    	logger.debug("---------领导日程月视图-----queryEndDate" + queryEndDate);
		
    	StringBuffer sbResult = new StringBuffer();
    	
    	int code = 1;
		String message = "正常";
		// Both bounds are required, along with userId and orgId.
		if("".equals(queryStartDate)  || "".equals(queryEndDate)
				|| "".equals(userId) 
				|| "".equals(orgId)) {
			code = -1;
			message = "参数必填字段为空";
		}
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		if(!"".equals(pageSize) && !pageSize.matches("\\d*")) {
			code = -1;
			message = "参数pageSize类型不正确";
		}
		if(!"".equals(curPage) && !curPage.matches("\\d*")) {
			code = -1;
			message = "参数curPage类型不正确";
		}
		
    	if(code > 0) {
    		LeaderEventBD bd = new LeaderEventBD(); 
    		LeaderDateUtils leaderDateUtils = new LeaderDateUtils();
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		Calendar cFrom = Calendar.getInstance();
    		Calendar cTo = Calendar.getInstance();
    		CalendarUtil cUtil = new CalendarUtil();
    		// CalendarUtil is asked for a one-day period at each bound with an empty offset: the
    		// begin of the start date and the end of the end date.
    		cFrom = cUtil.getQueryBeginDate("day", queryStartDate, "");
    		cTo = cUtil.getQueryEndDate("day", queryEndDate, "");
    		
    		// The query still receives "month" as its display type.
    		Map map_list = bd.getLeaderEventDisplayList_mobile(queryUserId, cFrom, cTo, rightScopeStr, new Long(userId),  new Long(domainId),
    				new Integer(pageSize), new Integer(curPage), menuType, "month");   
    		String recordCount = map_list.get("recordCount") == null ? "0" : map_list.get("recordCount").toString();
    		String pageCount = map_list.get("pageCount") == null ? "0" : map_list.get("pageCount").toString();
    		sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
    		sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
    		List list = (List) map_list.get("list");
    		String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
    		
    		// The month prefix comes from the first entry, so only days in the start date's month
    		// are written; a range that runs into the next month stops at that month's end.
    		String curMonth = queryPeriodArr[0].substring(0, 7);//yyyy-MM
    		
    		// This variant writes neither a caption nor hasEventDateStr; the per-event body
    		// matches getLeaderEventListByMonth.
    		for(int i = 0; i < queryPeriodArr.length; i++) {
    			if(queryPeriodArr[i].indexOf(curMonth) == -1) {
    				continue;
    			} else {
    				sbResult.append("<dateList>");
        			sbResult.append("<dateShow>").append(queryPeriodArr[i]).append("</dateShow>");
    			}
    			
	    		if(list != null && list.size() > 0) {
	    			logger.debug("-----list大小:" + list.size());
	    			EventUtil eventUtil = new EventUtil();
	    			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    			DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
	    			for(int j = 0; j < list.size(); j++) {
	    				LeaderEventPO po = (LeaderEventPO)list.get(j);
	    				Date leaderBegin = po.getLeaderBegin();
	    				Date leaderEnd = po.getLeaderEnd();
	    				logger.debug("--------leaderBegin: " + leaderBegin);
    					
	    				String beginTime = eventUtil.randerTime(po.getLeaderBeginTime() == null ? "0" : po.getLeaderBeginTime().toString());
	    				
	    				String dateStr_S = "";
	    				String dateStr_E = "";
	    				if(!"1".equals(po.getFullDayEvent())) {
	    					dateStr_S = sdf.format(leaderBegin);
		    				dateStr_E = sdf.format(leaderEnd);
		    				dateStr_S = dateStr_S.substring(0, 10);
		    				dateStr_E = dateStr_E.substring(0, 10);
	    				} else {
	    					dateStr_S = sdf_2.format(leaderBegin);
		    				dateStr_E = sdf_2.format(leaderEnd);
		    				beginTime = "[全天]";
	    				}
	    				logger.debug("--------queryPeriodArr[i]: " + queryPeriodArr[i]);
	    				logger.debug("--------dateStr: " + dateStr_S);
	    				boolean isBetween = leaderDateUtils.isBetweenDate(dateStr_S, dateStr_E, queryPeriodArr[i]);	
	    				if(!(queryPeriodArr[i].equals(dateStr_S) || queryPeriodArr[i].equals(dateStr_E) || isBetween)) {
	    					continue;
	    				} else { 
	    					sbResult.append("<leaderEventList>");
		    				sbResult.append("<id>").append(po.getcId()).append("</id>");
		    				sbResult.append("<leaderBegin>").append(sdf.format(leaderBegin)).append("</leaderBegin>");
		    				sbResult.append("<leaderEnd>").append(sdf.format(leaderEnd)).append("</leaderEnd>");
		    				
		    				if(!queryPeriodArr[i].equals(dateStr_S) && !"1".equals(po.getFullDayEvent())) {
		    					beginTime = "00:00";
		    				}
		    				sbResult.append("<leaderBeginTime>").append(beginTime).append("</leaderBeginTime>");
		    				
		    				String leaderId = po.getLeaderId();
		    				String leaderName = po.getLeaderName();
		    				String newNames = "";
		    				String[] strName = leaderName.split(",");
		    				for(int km = 0; km < strName.length; km++) {
		    					String str = strName[km];
		    					if(str.length() == 3) {
		    						newNames += str.substring(1, 3) + ",";
		    					} else {
		    						newNames += str + ",";
		    					}
		    				}
		    				if(!"".equals(newNames)) {
		    					newNames = newNames.substring(0, newNames.length() - 1);
		    				}
		    				if(!"".equals(newNames)) {
		    					leaderName = newNames;
		    				}
		    				String isAllLeader = po.getIsAllLeader() == null ? "" : po.getIsAllLeader().toString();
		    				if(leaderName.indexOf(",") != -1) {
		    					leaderName = leaderName.replace(",", "、");
		    				}
		    				if("1".equals(isAllLeader)) {
		    					leaderName = "公司全体领导";
		    				} else {
		    					leaderName += "同志";
		    				}
		    				sbResult.append("<leaderId>").append(leaderId).append("</leaderId>");
		    				sbResult.append("<leaderName>").append("<![CDATA[" + leaderName + "]]>").append("</leaderName>");
		    				
		    				String workContent = po.getWorkCotent().replace("<br>", "");
		    				String showCotent = leaderName + workContent;
		    				sbResult.append("<workCotent>").append("<![CDATA[" + workContent + "]]>").append("</workCotent>");
		    				sbResult.append("<showCotent>").append("<![CDATA[" + showCotent + "]]>").append("</showCotent>");
		    				
		    				String realFileName = po.getRealFileName() == null ? "" : po.getRealFileName();
		    				String saveFileName = po.getSaveFileName() == null ? "" : po.getSaveFileName();
		    				if(StringUtils.isNotEmpty(realFileName)) {
		    					String[] realFileName_str = realFileName.split("\\|");
		    					String[] saveFileName_str = saveFileName.split("\\|");
		    					sbResult.append("<fileNameCount>").append(realFileName_str.length).append("</fileNameCount>");
		    					for(int k = 0; k < realFileName_str.length; k++) {
		    						sbResult.append("<fileNameList>");
		    						sbResult.append("<realFileName>").append("<![CDATA[" + realFileName_str[k] + "]]>").append("</realFileName>");
		    						sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName_str[k] + "]]>").append("</saveFileName>");
		    						sbResult.append("</fileNameList>");
		    					}
		    				}
		    				sbResult.append("<fullDayEvent>").append(po.getFullDayEvent() == null ? "0" : po.getFullDayEvent()).append("</fullDayEvent>");
		    				sbResult.append("<canManager>").append(0).append("</canManager>");
		    				sbResult.append("</leaderEventList>");
	    				}
	    			}
	    		}
	    		sbResult.append("</dateList>");
    		} 
    	}
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
    
    /**
     * 获取领导列表一天的数据
     */
    public String getLeaderEventListByDay() throws Exception{
    	
    	// queryByDate is the yyyy-MM-dd day to show; getType only chooses the file layout below.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String pageSize = rootElement.getChild("pageSize") == null ? "15" :
			rootElement.getChild("pageSize").getValue().trim();
    	String curPage = rootElement.getChild("curPage") == null ? "1" :
			rootElement.getChild("curPage").getValue().trim();
    	String queryByDate = rootElement.getChild("queryByDate") == null ? "" :
			rootElement.getChild("queryByDate").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String getType = rootElement.getChild("getType") == null ? "" :
			rootElement.getChild("getType").getValue().trim();
    	
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
    			rootElement.getChild("queryUserId").getValue().trim();
    	
    	logger.debug("---------领导日程日视图-----queryUserId" + queryUserId);

    	StringBuffer sbResult = new StringBuffer();

    	int code = 1;
    	String message = "正常";
    	// queryByDate, userId and orgId are required.
    	if("".equals(userId) || "".equals(queryByDate) 
    			|| "".equals(orgId)) {
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	if(!"".equals(domainId) && !domainId.matches("\\d*")) {
    		code = -1;
    		message = "参数domainId类型不正确";
    	}
    	if(!"".equals(pageSize) && !pageSize.matches("\\d*")) {
    		code = -1;
    		message = "参数pageSize类型不正确";
    	}
    	if(!"".equals(curPage) && !curPage.matches("\\d*")) {
    		code = -1;
    		message = "参数curPage类型不正确";
    	}
    	if(code > 0) {
    		// The day list comes from LeaderEventService rather than straight from LeaderEventBD,
    		// with the user's scope string and the "leader" menu type.
    		LeaderEventService es = new LeaderEventService();

    		LeaderEventBD bd = new LeaderEventBD(); 
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		Map resMap = es.getleaderListByDayMap(queryUserId,new Long(userId), new Long(domainId), orgId, queryByDate, 
    				new Integer(pageSize), new Integer(curPage), "", rightScopeStr, "leader");
    		// A null map is a failure with code 0.
    		if(resMap != null) {
    			code = 1; 
    			message = "获取领导日程日视图成功";
    			
    			String recordCount = resMap.get("recordCount") == null ? "0" : resMap.get("recordCount").toString();
    			String pageCount = resMap.get("pageCount") == null ? "0" : resMap.get("pageCount").toString();
    			sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
    			sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
    			List resList = (List)resMap.get("list");
    			int resListSize = resList.size();
    			// dat1 is the current moment, shared by all rows for the isPassed test.
    			Date dat1 = new Date();
    			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    			EventUtil eventUtil = new EventUtil();
    			// Row layout: 0 id, 1 and 2 begin and end, 3 leader ids, 4 leader names, 5 work
    			// content, 7 and 8 file lists, 9 full-day flag, 10 and 11 begin and end seconds,
    			// 13 all-leaders flag, 14 mode, 15 to 17 echo begin, echo end and echo mode.
    			for(int i = 0; i < resListSize; i++) {
    				Object[] obj = (Object[])resList.get(i);
    				sbResult.append("<list>");
    				sbResult.append("<id>").append(obj[0]).append("</id>");
    				sbResult.append("<curDate>").append(queryByDate).append("</curDate>");
    				
    				String leaderBegin = "";
    				String leaderEnd = "";
    				// Mode "0" shows the event's own begin and end. Other modes show the echo
    				// begin and, when the echo mode is -1, the no-end-date text in place of an
    				// end.
    				if("0".equals(obj[14].toString())) {
    					leaderBegin = obj[1] + "";
    					leaderEnd = obj[2] + "";
    				} else {
    					leaderBegin = obj[15] + "";
    					if("-1".equals(obj[17] + "")) {
    						leaderEnd = "无结束日期";
    					} else {
    						leaderEnd = obj[16] + "";
    					}
    				}
    				
    				String leaderBeginTime = obj[10] + "";
    				String leaderEndTime = obj[11] + "";
    				String fullDayEvent = obj[9] + "";
    				String beginTime = eventUtil.randerTime(leaderBeginTime == null ? "0" : leaderBeginTime);
    				String endTime = eventUtil.randerTime(leaderEndTime == null ? "0" : leaderEndTime);
    				// The date part of the begin, compared with queryByDate below.
    				String leaderBegin_str = leaderBegin.substring(0, 10);
    				
    				// Only in mode "0": full-day events show the all-day label, and a timed event
    				// that started on an earlier day shows 00:00 as its begin time on this day.
    				if("0".equals(obj[14].toString())) {
    					if(fullDayEvent != null && "1".equals(fullDayEvent)) {
    						beginTime = "[全天]";
    						endTime = "[全天]";
    					} else if(!leaderBegin_str.equals(queryByDate)) {
    						beginTime = "00:00";
    					}
    				}
    				sbResult.append("<leaderBegin>").append(leaderBegin).append("</leaderBegin>");
    				
    				sbResult.append("<leaderBeginTime>").append(beginTime).append("</leaderBeginTime>");
    				sbResult.append("<leaderEndTime>").append(endTime).append("</leaderEndTime>");
    				sbResult.append("<leaderEnd>").append("<![CDATA[" + leaderEnd + "]]>").append("</leaderEnd>");
    				
    				// Same name shortening as in loadLeaderEvent, without falling back to the
    				// stored name when the result is empty.
    				String leaderId = obj[3] + "";
    				String leaderName = obj[4] + "";
    				String newNames = "";
    				String[] strName = leaderName.split(",");
    				for(int km = 0; km < strName.length; km++) {
    					String str = strName[km];
    					if(str.length() == 3) {
    						newNames += str.substring(1, 3) + ",";
    					} else {
    						newNames += str + ",";
    					}
    				}
    				if(!"".equals(newNames)) {
    					newNames = newNames.substring(0, newNames.length() - 1);
    				}
    				leaderName = newNames;
    				String isAllLeader = obj[13] == null ? "" : obj[13].toString();
    				if(leaderName.indexOf(",") != -1) {
    					leaderName = leaderName.replace(",", "、");
    				}
    				if("1".equals(isAllLeader)) {
    					leaderName = "公司全体领导";
    				} else {
    					leaderName += "同志";
    				}
    				String showCotent = leaderName + obj[5];
    				sbResult.append("<leaderId>").append(leaderId).append("</leaderId>");
    				sbResult.append("<leaderName>").append("<![CDATA[" + leaderName + "]]>").append("</leaderName>");
    				
    				sbResult.append("<workCotent>").append("<![CDATA[" + obj[5] + "]]>").append("</workCotent>");
    				sbResult.append("<showCotent>").append("<![CDATA[" + showCotent + "]]>").append("</showCotent>");
    				 
    				// Both a null column and the literal text "null" become an empty string.
    				String realFileName = obj[7] == null || "null".equals(obj[7]) ? "" : obj[7].toString();
    				String saveFileName = obj[8] == null || "null".equals(obj[8]) ? "" : obj[8].toString();
    				// With getType "action", the file lists are sent as single comma-joined
    				// elements plus a count; any other value sends one fileNameList element per
    				// file.
    				if("action".equals(getType)) {
    					if(StringUtils.isNotEmpty(realFileName)) {
    						String[] realFileName_ss = realFileName.split("\\|");
    						sbResult.append("<fileNameCount>").append(realFileName_ss.length).append("</fileNameCount>");
    						String realFileName_str = realFileName.replace("|", ",");
    						String saveFileName_str = saveFileName.replace("|", ",");
    						sbResult.append("<realFileName>").append("<![CDATA[" + realFileName_str + "]]>").append("</realFileName>");
    						sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName_str + "]]>").append("</saveFileName>");
    					} else {
    						sbResult.append("<fileNameCount>").append(0).append("</fileNameCount>");
    					}
    				} else {
    					if(StringUtils.isNotEmpty(realFileName)) {
    						String[] realFileName_str = realFileName.split("\\|");
    						String[] saveFileName_str = saveFileName.split("\\|");
    						sbResult.append("<fileNameCount>").append(realFileName_str.length).append("</fileNameCount>");
    						for(int k = 0; k < realFileName_str.length; k++) {
    							sbResult.append("<fileNameList>");
    							sbResult.append("<realFileName>").append("<![CDATA[" + realFileName_str[k] + "]]>").append("</realFileName>");
    							sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName_str[k] + "]]>").append("</saveFileName>");
    							sbResult.append("</fileNameList>");
    						}
    					} else {
    						sbResult.append("<fileNameCount>").append(0).append("</fileNameCount>");
    					}
    				}
    				 
    				sbResult.append("<fullDayEvent>").append(fullDayEvent).append("</fullDayEvent>");
    				// isPassed is "1" for a timed event whose begin, parsed as yyyy-MM-dd
    				// HH:mm:ss, lies before the current moment; full-day events stay "0".
    				String isPassed = "0";
    				if(!"1".equals(fullDayEvent)) {
    					Date dat2 = null;
    					try {
    						dat2 = df.parse(leaderBegin);
    					} catch (ParseException e) {
    						e.printStackTrace();
    					}
    					if(dat2.before(dat1)) {
    						isPassed = "1";
    					}
    				} 
    				sbResult.append("<isPassed>").append(isPassed).append("</isPassed>");
    				sbResult.append("</list>");
    			}
    		} else {
    			code = 0;
    			message = "获取领导日程日视图失败";
    		}
    	}
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
	
    /**
	 * 将日期字符串按规定进行格式检查，有三节，用-分割
	 */
	private boolean checkDateForm(String dateStr) {
		// Returns true only when the text splits on "-" into exactly three non-empty, all-digit
		// parts. "12-05" has two parts and fails, and "a-1-2" fails the digit test. The values are
		// not checked against a real calendar, so "99-99-99" passes.
		boolean res = false;
		// String.split drops trailing empty strings, so "1-2-" yields only two parts and fails the
		// length test.
		String[] dateArr = dateStr.split("-");
		if(dateArr.length == 3) {
			String year = dateArr[0];
			String month = dateArr[1];
			String day = dateArr[2];
			if(!"".equals(year) && !"".equals(month) 
					&& !"".equals(day)
					&& year.matches("\\d*")
					&& month.matches("\\d*")
					&& day.matches("\\d*")
					) {
				res = true;
			}
		}
		return res;
	}

	/**
	 * 两个日期对象的比较
	 */
	public int compareDate(java.util.Date dt1, java.util.Date dt2) {
		// Compares by epoch milliseconds: 1 when dt1 is later, -1 when it is earlier, 0 when both
		// are equal.
		if (dt1.getTime() > dt2.getTime()) {
			System.out.println("dt1 在dt2前");
			return 1;
		} else if (dt1.getTime() < dt2.getTime()) {
			System.out.println("dt1在dt2后");
			return -1;
		} else {
			return 0;
		}
	}
	
	/**
	 * 将时间字符串转换为秒数
	 */
	public Integer changeDateToSec(String time, String type) {
        // Converts clock text into seconds after midnight. Type "HH:mm:ss" reads three parts, so
        // "01:02:03" gives 3600 + 120 + 3 = 3723. Any other type reads hour and minute only, so
        // "09:30" gives 34200. Each part is trimmed before parsing, so a leading space as in "
        // 09:30" is accepted.
        Integer totalSec = 0;

        if ("HH:mm:ss".equals(type)) {
            String[] my = time.split(":");
            int hour = 0;
            int min = 0;
            int sec = 0;
            if (my[0] != null) {
            	hour = Integer.parseInt(my[0].toString().trim());
            }
            if (my[1] != null) {
            	min = Integer.parseInt(my[1].toString().trim());
            }
            if (my[2] != null) {
            	sec = Integer.parseInt(my[2].toString().trim());
            }
            totalSec = hour * 3600 + min * 60 + sec;
        } else {
            // Text with fewer parts than needed, or with non-numeric parts, throws from the array
            // access or from parseInt.
            String[] my = time.split(":");
            logger.debug("----------my[0]:" + my[0]);
            logger.debug("----------my[1]:" + my[1]);
            int hour = 0;
            int min = 0;
            if (my[0] != null) {
            	hour = Integer.parseInt(my[0].toString().trim());
            }
            if (my[1] != null) {
            	min = Integer.parseInt(my[1].toString().trim());
            }
            totalSec = hour * 3600 + min * 60;
        }
        return totalSec;
    }
	
	/**
	 * 获取查询日期的文字
	 */
	public String getQueryCurDate(String displayType, Calendar cFrom, Calendar cTo) {
		// Builds the caption of a period as yyyy-MM-dd. A week gives its start day. A month steps
		// a copy of cFrom forward one day at a time until it reaches the 1st of a month: a start
		// late in one month moves to the 1st of the next, and a start on the 1st stays. Any other
		// type gives an empty string.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar _cFrom = Calendar.getInstance();
		_cFrom.setTimeInMillis(cFrom.getTimeInMillis());
		Calendar _cTo = Calendar.getInstance();
		_cTo.setTimeInMillis(cTo.getTimeInMillis());
		
		String newPeriodReferDate = "";
		if("week".equals(displayType)) {
			newPeriodReferDate = sdf.format(_cFrom.getTime());
		} else if("month".equals(displayType)) {
			Calendar _cI = Calendar.getInstance();
			_cI.setTimeInMillis(_cFrom.getTimeInMillis());
			// The stepping works on _cI, so the calendars passed in by the caller are not moved.
			while(_cI.get(Calendar.DAY_OF_MONTH) != 1) {
				_cI.add(Calendar.DATE, 1);
			}
			newPeriodReferDate = sdf.format(_cI.getTime());
		}
		return newPeriodReferDate;
	}
	
	/**
	 * 获取提醒时刻简写
	 */
	public String getRemindTimeValue(String keyVal) {
		// Maps remind seconds, given as text, to a display label. The keys are second counts that
		// match their labels, for example "3600" maps to the one-hour label.
		Map<String, String> map = new HashMap<String, String>();
		String valTime = "0分钟";
		map.put("0", "0分钟");
		map.put("300", "5分钟"); 
		map.put("600", "10分钟");
		map.put("900", "15分钟"); 
		map.put("1800", "30分钟"); 
		map.put("3600", "1小时");
		map.put("7200", "2小时");
		map.put("10800", "3小时"); 
		map.put("14400", "4小时"); 
		map.put("28800", "8小时"); 
		map.put("43200", "12小时"); 
		map.put("86400", "1天");
		map.put("172800", "2天");
		map.put("259200", "3天");
		map.put("604800", "1周");
		// A key absent from the table gives null from this lookup.
		valTime = map.get(keyVal);
		return valTime;
	}
	
    /**
     * 是否显示领导日程应用
     */
    public String isShowLeaderEvent() {
    	// A missing userId defaults to "0", and the value goes to Long.valueOf below, so it must
    	// be numeric.
    	Element rootElement = doc.getRootElement();
		String userId = rootElement.getChild("userId") == null ? "0" :
			rootElement.getChild("userId").getValue().trim();
		
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		ManagerBD mBD = new ManagerBD();
		boolean isOperateLeader = leaderEventBD.isOperateLeader(Long.valueOf(userId));
		boolean isSetedLeader = leaderEventBD.isSetedLeader(Long.valueOf(userId));
		String result = "";
		String code = "0";
		String message = "不显示领导日程应用";
		// The app is shown when the user holds either right code, maintains leader schedules, or
		// is set up as a leader; code "1" shows it and "0" hides it, and the returned string is
		// always empty.
		if(mBD.hasRight(userId, "leader*01*01") || mBD.hasRight(userId, "leader*01*02") || isOperateLeader
				|| isSetedLeader) {
			code = "1";
			message = "显示领导日程应用";
		}
		this.setMessage(code + "", message);
		return result;
    }
    
    /**
     * 判断当前用户是否是领导日程维护人
     */
    public String isOperatLeader() {
    	// Code 0 means the user is not a maintainer, 1 that they are, and -1 that userId was
    	// missing; the backend is asked only when userId is present.
    	Element rootElement = doc.getRootElement();
		String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
		
		int code = 0;
		String message = "不是领导日程维护人";
		if("".equals(userId)) {
			code = -1;
			message = "参数必填字段为空"; 
		}
		String result = "";
		if(code == 0) {
			LeaderEventBD leaderEventBD = new LeaderEventBD();
			boolean isOperateLeader = leaderEventBD.isOperateLeader(Long.valueOf(userId));
			if(isOperateLeader) {
				code = 1;
				message = "是领导日程维护人";
			}
		}
		this.setMessage(code + "", message);
		return result;
    }
    
    /**
     * 通过用户id 获取领导日程维护人所设置的领导列表
     */
    public String getLeaderList() {
		// orgId is converted to Long only when the user holds the view right, so in that case it
		// must be numeric.
		Element rootElement = doc.getRootElement();
		String domainId = rootElement.getChild("domainId") == null ? "0" :
			rootElement.getChild("domainId").getValue().trim();
		String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
		String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
		logger.debug("---------获取我维护的领导的列表-----getLeaderList-----开始");
		
		StringBuffer sbResult = new StringBuffer();
    	
    	int code = 1;
		String message = "正常";
		if("".equals(userId)) {
			code = -1;
			message = "参数必填字段为空";
		}
		if(!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		}

		// The list starts empty, so a user with neither role gets code 1 and no rows.
		List list = new ArrayList();
		if(code > 0) {
			LeaderEventBD bd = new LeaderEventBD();
			boolean isOperatLeader = bd.isOperateLeader(new Long(userId));
			// The maintainer's leader map is fetched whether or not the user is a maintainer; only
			// its leaderList entry is used.
			Map map_1 = bd.getUserOperateLeaderList(new Long(domainId), new Long(userId));
			
			ManagerBD mBD = new ManagerBD();
			boolean isHasSetView = mBD.hasRight(String.valueOf(userId),"leader*01*01");
			// A user with the view right gets the leaders within that right's scope.
			if(isHasSetView) {
				list = bd.getLeaderList_fromCust(new Long(domainId), "", "leader*01*01", new Long(userId), new Long(orgId));
			}
			
			// When both apply, the maintainer's own list replaces the right-based one.
			if(isOperatLeader) {
				list = (List)map_1.get("leaderList");
			}

			if(list == null) {
				code = 0;
				message = "获得领导列表失败";
			} else { 
				code = 1;
				message = "获得领导列表成功";
				if(list.size() > 0) { 
					int j = list.size();
					for(int i = 0; i < j; i++) {
						// Row layout: 0 leader id, 1 leader name, 2 image name, with a null image
						// name sent as empty.
						Object[] obj = (Object[])list.get(i); 
						String imgName = obj[2] == null ? "" : obj[2].toString();
						sbResult.append("<list>");
						sbResult.append("<leaderId>").append("<![CDATA[" + obj[0] + "]]>").append("</leaderId>");
						sbResult.append("<leaderName>").append("<![CDATA[" + obj[1] + "]]>").append("</leaderName>");
						sbResult.append("<imgName>").append("<![CDATA[" + imgName + "]]>").append("</imgName>");
						sbResult.append("</list>");
					} 
				}
			}
		}
		logger.debug("---------获取我维护的领导的列表-----getLeaderList-----结束：" + sbResult.toString());
		this.setMessage(code+"", message);
		return sbResult.toString();
	}
    
    /**
     * Returns dBegin itself followed by one Date per day. Each step adds a day to a copy of dBegin
     * while dEnd is still after the current value, so the last entry is the first step at or past
     * dEnd. Equal dates give a one-element list, and a dEnd before dBegin also gives just dBegin.
     */
    public static List<Date> findDates(Date dBegin, Date dEnd)
    {
        List lDate = new ArrayList();
        lDate.add(dBegin);
        Calendar calBegin = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calBegin.setTime(dBegin);
        Calendar calEnd = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calEnd.setTime(dEnd);
        // 测试此日期是否在指定日期之后
        while (dEnd.after(calBegin.getTime()))
        {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calBegin.add(Calendar.DAY_OF_MONTH, 1);
            lDate.add(calBegin.getTime());
        }
        return lDate;
    }
    
    /**
     * 根据内容查询领导日程
     */
    public String getLeaderEventListByParameter_old() throws Exception{
    	
    	// Searches events by work-content text between the optional queryBeginDate and
    	// queryEndDate and pages the result; menuType is passed through unchanged.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String pageSize = rootElement.getChild("pageSize") == null ? "15" :
			rootElement.getChild("pageSize").getValue().trim();
    	String curPage = rootElement.getChild("curPage") == null ? "1" :
			rootElement.getChild("curPage").getValue().trim();
    	String queryContent = rootElement.getChild("queryContent") == null ? "" :
			rootElement.getChild("queryContent").getValue().trim();
    	String queryBeginDate_s = rootElement.getChild("queryBeginDate") == null ? "" :
			rootElement.getChild("queryBeginDate").getValue().trim();
    	String queryEndDate_s = rootElement.getChild("queryEndDate") == null ? "" :
			rootElement.getChild("queryEndDate").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	
    	String menuType = rootElement.getChild("menuType") == null? "" : 
			rootElement.getChild("menuType").getValue().trim();
    	
    	logger.debug("---------根据工作内容获取领导日程列表-----queryUserId" + queryUserId);
    	logger.debug("---------根据工作内容获取领导日程列表-----queryContent" + queryContent);

    	StringBuffer sbResult = new StringBuffer();

    	int code = 1;
		String message = "正常";
    	// Only userId and orgId are required; an empty queryContent or empty date bounds are
    	// passed to the service as they are.
    	if("".equals(userId) || "".equals(orgId)) {
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	if(!"".equals(domainId) && !domainId.matches("\\d*")) {
    		code = -1;
    		message = "参数domainId类型不正确";
    	}
    	if(!"".equals(pageSize) && !pageSize.matches("\\d*")) {
    		code = -1;
    		message = "参数pageSize类型不正确";
    	}
    	if(!"".equals(curPage) && !curPage.matches("\\d*")) {
    		code = -1;
    		message = "参数curPage类型不正确";
    	}
    	
    	if(code > 0) {
    		LeaderEventService es = new LeaderEventService();
    		LeaderEventBD bd = new LeaderEventBD(); 
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		// LeaderEventService runs the search with the user's scope string and returns a map
    		// with recordCount, pageCount and list.
    		Map resMap = es.getLeaderEventListByParameter(queryUserId, new Long(userId), new Long(domainId), orgId,
    				queryContent, new Integer(pageSize), new Integer(curPage),  "", rightScopeStr, 
    				menuType, queryBeginDate_s, queryEndDate_s);
    		if(resMap != null) {
    			code = 1;
    			message = "获取领导日程列表成功";
    			String recordCount = resMap.get("recordCount") == null ? "0" : resMap.get("recordCount").toString();
    			String pageCount = resMap.get("pageCount") == null ? "0" : resMap.get("pageCount").toString();
    			sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
    			sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
    			List resList = (List)resMap.get("list");
    			int resListSize = resList.size();
    			Date dat1 = new Date();
    			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    			EventUtil eventUtil = new EventUtil();
    			// Rows share the column layout of the day view, with column 6 holding the tag
    			// text.
    			for(int i = 0; i < resListSize; i++) {
    				Object[] obj = (Object[])resList.get(i);
    				sbResult.append("<list>");
    				sbResult.append("<id>").append(obj[0]).append("</id>");
    				
    				// Begin and end come straight from columns 1 and 2; this variant has no
    				// echo-mode or all-day label handling.
    				String leaderBegin = obj[1] + "";
    				String leaderEnd = obj[2] + "";
    				
    				String leaderBeginTime = obj[10] + "";
    				String leaderEndTime = obj[11] + "";
    				String fullDayEvent = obj[9] + "";
    				String beginTime = eventUtil.randerTime(leaderBeginTime == null ? "0" : leaderBeginTime);
    				String endTime = eventUtil.randerTime(leaderEndTime == null ? "0" : leaderEndTime);
    				sbResult.append("<leaderBegin>").append(leaderBegin).append("</leaderBegin>");
    				sbResult.append("<leaderBeginTime>").append(beginTime).append("</leaderBeginTime>");
    				sbResult.append("<leaderEndTime>").append(endTime).append("</leaderEndTime>");
    				sbResult.append("<leaderEnd>").append(leaderEnd).append("</leaderEnd>");
    				String leaderId = obj[3] + "";
    				String leaderName = obj[4] + "";
    				String newNames = "";
    				String[] strName = leaderName.split(",");
    				for(int km = 0; km < strName.length; km++) {
    					String str = strName[km];
    					if(str.length() == 3) {
    						newNames += str.substring(1, 3) + ",";
    					} else {
    						newNames += str + ",";
    					}
    				}
    				if(!"".equals(newNames)) {
    					newNames = newNames.substring(0, newNames.length() - 1);
    				}
    				leaderName = newNames;
    				String isAllLeader = obj[13] == null ? "" : obj[13].toString();
    				if(leaderName.indexOf(",") != -1) {
    					leaderName = leaderName.replace(",", "、");
    				}
    				if("1".equals(isAllLeader)) {
    					leaderName = "公司全体领导";
    				} else {
    					leaderName += "同志";
    				}
    				String showCotent = leaderName + obj[5];
    				sbResult.append("<leaderId>").append(leaderId).append("</leaderId>");
    				sbResult.append("<leaderName>").append("<![CDATA[" + leaderName + "]]>").append("</leaderName>");
    				sbResult.append("<workCotent>").append("<![CDATA[" + obj[5] + "]]>").append("</workCotent>");
    				sbResult.append("<showCotent>").append("<![CDATA[" + showCotent + "]]>").append("</showCotent>");
    				sbResult.append("<leaderTag>").append("<![CDATA[" + (obj[6] == null ? "" : obj[6]) + "]]>").append("</leaderTag>");
    				
    				String realFileName = obj[7] == null || "null".equals(obj[7]) ? "" : obj[7].toString();
    				String saveFileName = obj[8] == null || "null".equals(obj[8]) ? "" : obj[8].toString();
    				// File lists are sent whole, still pipe-separated, instead of one element per
    				// file.
    				sbResult.append("<realFileName>").append("<![CDATA[" + realFileName + "]]>").append("</realFileName>");
    				sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName + "]]>").append("</saveFileName>");
    				 
    				sbResult.append("<fullDayEvent>").append(fullDayEvent).append("</fullDayEvent>");
    				
    				// isPassed follows the same rule as in the day view: a timed event whose begin
    				// lies before now gives "1".
    				String isPassed = "0";
    				if(!"1".equals(fullDayEvent)) {
    					Date dat2 = null;
    					try {
    						dat2 = df.parse(leaderBegin);
    					} catch (ParseException e) {
    						e.printStackTrace();
    					}
    					if(dat2.before(dat1)) {
    						isPassed = "1";
    					}
    				} 
    				sbResult.append("<isPassed>").append(isPassed).append("</isPassed>");
    				sbResult.append("</list>");
    			}
    		} else {
    			code = 0;
    			message = "获取领导日程列表失败";
    		}
    	}
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
    /**
     * 根据内容查询领导日程
     */
    public String getLeaderEventListByParameter() throws Exception{
    	
    	// Same inputs as getLeaderEventListByParameter_old but without menuType; the service is
    	// always called with the "leader" menu type.
    	Element rootElement = doc.getRootElement();
    	String domainId = rootElement.getChild("domainId") == null ? "0" :
    		rootElement.getChild("domainId").getValue().trim();
    	String pageSize = rootElement.getChild("pageSize") == null ? "15" :
			rootElement.getChild("pageSize").getValue().trim();
    	String curPage = rootElement.getChild("curPage") == null ? "1" :
			rootElement.getChild("curPage").getValue().trim();
    	String queryContent = rootElement.getChild("queryContent") == null ? "" :
			rootElement.getChild("queryContent").getValue().trim();
    	String queryBeginDate_s = rootElement.getChild("queryBeginDate") == null ? "" :
			rootElement.getChild("queryBeginDate").getValue().trim();
    	String queryEndDate_s = rootElement.getChild("queryEndDate") == null ? "" :
			rootElement.getChild("queryEndDate").getValue().trim();
    	String userId = rootElement.getChild("userId") == null ? "" :
			rootElement.getChild("userId").getValue().trim();
    	String orgId = rootElement.getChild("orgId") == null ? "" :
			rootElement.getChild("orgId").getValue().trim();
    	String queryUserId = rootElement.getChild("queryUserId") == null ? "" :
			rootElement.getChild("queryUserId").getValue().trim();
    	
    	logger.debug("---------根据工作内容获取领导日程列表-----queryUserId" + queryUserId);

    	StringBuffer sbResult = new StringBuffer();

    	int code = 1;
		String message = "正常";
    	if("".equals(userId) || "".equals(orgId)) {
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	if(!"".equals(domainId) && !domainId.matches("\\d*")) {
    		code = -1;
    		message = "参数domainId类型不正确";
    	}
    	if(!"".equals(pageSize) && !pageSize.matches("\\d*")) {
    		code = -1;
    		message = "参数pageSize类型不正确";
    	}
    	if(!"".equals(curPage) && !curPage.matches("\\d*")) {
    		code = -1;
    		message = "参数curPage类型不正确";
    	}
    	
    	if(code > 0) {
    		LeaderEventService es = new LeaderEventService();
    		LeaderEventBD bd = new LeaderEventBD(); 
    		String rightScopeStr = bd.getFinalScopeFromCust(userId.toString(), "leader*01*01", "po.leaderId");
    		Map resMap = es.getLeaderEventListByParameter(queryUserId, new Long(userId), new Long(domainId), orgId,
    				queryContent, new Integer(pageSize), new Integer(curPage),  "", rightScopeStr, 
    				"leader", queryBeginDate_s, queryEndDate_s);
    		if(resMap != null) {
    			code = 1;
    			message = "获取领导日程列表成功";
    			String recordCount = resMap.get("recordCount") == null ? "0" : resMap.get("recordCount").toString();
    			String pageCount = resMap.get("pageCount") == null ? "0" : resMap.get("pageCount").toString();
    			sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
    			sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
    			List resList = (List)resMap.get("list");
    			int resListSize = resList.size();
    			Date dat1 = new Date();
    			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    			EventUtil eventUtil = new EventUtil();
    			for(int i = 0; i < resListSize; i++) {
    				Object[] obj = (Object[])resList.get(i);
    				sbResult.append("<list>");
    				sbResult.append("<id>").append(obj[0]).append("</id>");
    				
    				String leaderBegin = "";
    				String leaderEnd = "";   
    				// An empty mode column is written back into the row as "0", so every later
    				// read of column 14 treats it as the event's own dates.
    				if(CommonUtils.isEmpty(obj[14])) {
    					obj[14] = "0";
    				}
    				// Mode "0" shows the event's own begin and end. Other modes show the echo
    				// begin and, when the echo mode is -1, the no-end-date text.
    				if("0".equals(obj[14].toString())) {
    					leaderBegin = obj[1] + "";
    					leaderEnd = obj[2] + "";
    				} else {
    					leaderBegin = obj[15] + "";
    					if("-1".equals(obj[17] + "")) {
    						leaderEnd = "无结束日期";
    					} else {
    						leaderEnd = obj[16] + "";
    					}
    				}
    				
    				String leaderBeginTime = obj[10] + "";
    				String leaderEndTime = obj[11] + "";
    				String fullDayEvent = obj[9] + "";
    				String beginTime = eventUtil.randerTime(leaderBeginTime == null ? "0" : leaderBeginTime);
    				String endTime = eventUtil.randerTime(leaderEndTime == null ? "0" : leaderEndTime);
    				 
    				// The all-day label replaces both times only for mode "0" rows with the
    				// full-day flag "1".
    				if("0".equals(obj[14].toString()) && fullDayEvent != null && "1".equals(fullDayEvent)) {
    					beginTime = "[全天]";
    					endTime = "[全天]";
    				} 
    				sbResult.append("<leaderBegin>").append(leaderBegin).append("</leaderBegin>");
    				
    				sbResult.append("<leaderBeginTime>").append(beginTime).append("</leaderBeginTime>");
    				sbResult.append("<leaderEndTime>").append(endTime).append("</leaderEndTime>");
    				sbResult.append("<leaderEnd>").append("<![CDATA[" + leaderEnd + "]]>").append("</leaderEnd>");
    				
    				String leaderId = obj[3] + "";
    				String leaderName = obj[4] + "";
    				String newNames = "";
    				String[] strName = leaderName.split(",");
    				for(int km = 0; km < strName.length; km++) {
    					String str = strName[km];
    					if(str.length() == 3) {
    						newNames += str.substring(1, 3) + ",";
    					} else {
    						newNames += str + ",";
    					}
    				}
    				if(!"".equals(newNames)) {
    					newNames = newNames.substring(0, newNames.length() - 1);
    				}
    				leaderName = newNames;
    				String isAllLeader = obj[13] == null ? "" : obj[13].toString();
    				if(leaderName.indexOf(",") != -1) {
    					leaderName = leaderName.replace(",", "、");
    				}
    				if("1".equals(isAllLeader)) {
    					leaderName = "公司全体领导";
    				} else {
    					leaderName += "同志";
    				}
    				String showCotent = leaderName + obj[5];
    				sbResult.append("<leaderId>").append(leaderId).append("</leaderId>");
    				sbResult.append("<leaderName>").append("<![CDATA[" + leaderName + "]]>").append("</leaderName>");
    				sbResult.append("<workCotent>").append("<![CDATA[" + obj[5] + "]]>").append("</workCotent>");
    				sbResult.append("<showCotent>").append("<![CDATA[" + showCotent + "]]>").append("</showCotent>");
    				sbResult.append("<leaderTag>").append("<![CDATA[" + (obj[6] == null ? "" : obj[6]) + "]]>").append("</leaderTag>");
    				
    				String realFileName = obj[7] == null || "null".equals(obj[7]) ? "" : obj[7].toString();
    				String saveFileName = obj[8] == null || "null".equals(obj[8]) ? "" : obj[8].toString();
    				// As in the older variant, the file lists are sent whole and pipe-separated.
    				sbResult.append("<realFileName>").append("<![CDATA[" + realFileName + "]]>").append("</realFileName>");
    				sbResult.append("<saveFileName>").append("<![CDATA[" + saveFileName + "]]>").append("</saveFileName>");
    				 
    				sbResult.append("<fullDayEvent>").append(fullDayEvent).append("</fullDayEvent>");
    				
    				String isPassed = "0";
    				if(!"1".equals(fullDayEvent)) {
    					Date dat2 = null;
    					try {
    						dat2 = df.parse(leaderBegin);
    					} catch (ParseException e) {
    						e.printStackTrace();
    					}
    					if(dat2.before(dat1)) {
    						isPassed = "1";
    					}
    				} 
    				sbResult.append("<isPassed>").append(isPassed).append("</isPassed>");
    				sbResult.append("</list>");
    			}
    		} else {
    			code = 0;
    			message = "获取领导日程列表失败";
    		}
    	}
    	this.setMessage(code+"", message);
    	return sbResult.toString();
    }
    
}
