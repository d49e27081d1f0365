/*
 * Serves the leader schedule screens: it prepares the add and edit forms, saves, updates and
 * deletes leader events, and answers the week, month and list views as JSON or as an Excel
 * download. Every action reads the session domain, user and org through CommonUtils and asks
 * LeaderEventBD which leaders the user may see or operate. Each action then either sets request
 * attributes and returns a view name, or writes the response through printResult and returns null.
 * Save and update fill the bound leaderEvent in place, derive second-of-day times, midnight date
 * millis and dayType from the form fields, and after a successful store mirror the event into
 * EventEJBBean under the leader event id. The display actions build HQL where clauses from the
 * rights scope and the query parameters, page them through PageFactory, and reshape the positional
 * result rows before serialising them; containsLeaderId is the whole-token test behind every
 * can-edit decision.
 */
package com.cytenia.ezoffice.workmanager.leader.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.ezoffice.workmanager.leader.util.LeaderDateUtils;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Request state lives in instance fields that several actions both read and overwrite (the edit
 * loaders reset the form fields, the display methods default queryPeriodReferDate), so one
 * instance must serve one request at a time.
 */
public class LeaderEventAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(LeaderEventAction.class
			.getName());
	
	public static final String MODULE_CODE = "LeaderEvent";
	/**
	 * Form-bound event object; saveLeaderEvent, saveNewMeet and updateLeaderEvent mutate it in
	 * place before handing it to LeaderEventBD, and modiLeaderEvent and modiEchoEvent replace it
	 * with the loaded record so the edit page renders it.
	 */
	private LeaderEventPO leaderEvent;
	// jquery 查询条件
	private String queryPeriodReferDate = "";
	private String queryPeriodReferOffset = "";
	// 页面表单参数
	private String formEventBeginDate = "";
	private String formEventEndDate = "";
	/**
	 * The save and update paths add part 1 and part 2 as integers and store the sum as
	 * leaderBeginTime or leaderEndTime, so the page must send parts in the same second-of-day unit
	 * that saveNewMeet builds from hours times 3600 plus minutes times 60; the edit loader refills
	 * them with hour and minute values.
	 */
	private String formEventBeginTime1;
	private String formEventEndTime1;
	private String formEventBeginTime2;
	private String formEventEndTime2;
	/**
	 * Written only by the edit loaders, as the raw stored second-of-day number, or blank for a
	 * full-day event, so the edit page can show the stored time.
	 */
	private String formEventBeginTime;
	private String formEventEndTime;
	
	/**
	 * Rights codes passed verbatim to ManagerBD.hasRight and LeaderEventBD.getFinalScopeFromCust;
	 * the view code gates the leader pick list and scopes every query, and holding the set code
	 * drops the isPublish='1' condition from the list and month queries.
	 */
	private static final String LEADER_EVENT_VIEW_RIGHT="leader*01*01";
	private static final String LEADER_EVENT_SET_RIGHT="leader*01*02";
	
	
	/**
	 * The form-bound fields below are read directly by the action methods, so they must already
	 * hold the submitted values when saveLeaderEvent, updateLeaderEvent or the display actions
	 * run.
	 */
	public LeaderEventPO getLeaderEvent() {
		return leaderEvent;
	}

	public void setLeaderEvent(LeaderEventPO leaderEvent) {
		this.leaderEvent = leaderEvent;
	}

	public String getQueryPeriodReferDate() {
		return queryPeriodReferDate;
	}
	public void setQueryPeriodReferDate(String queryPeriodReferDate) {
		this.queryPeriodReferDate = queryPeriodReferDate;
	}
	public String getQueryPeriodReferOffset() {
		return queryPeriodReferOffset;
	}
	public void setQueryPeriodReferOffset(String queryPeriodReferOffset) {
		this.queryPeriodReferOffset = queryPeriodReferOffset;
	}
	public String getFormEventBeginDate() {
		return formEventBeginDate;
	}
	public void setFormEventBeginDate(String formEventBeginDate) {
		this.formEventBeginDate = formEventBeginDate;
	}
	public String getFormEventEndDate() {
		return formEventEndDate;
	}
	public void setFormEventEndDate(String formEventEndDate) {
		this.formEventEndDate = formEventEndDate;
	}
	public String getFormEventBeginTime1() {
		return formEventBeginTime1;
	}
	public void setFormEventBeginTime1(String formEventBeginTime1) {
		this.formEventBeginTime1 = formEventBeginTime1;
	}
	public String getFormEventEndTime1() {
		return formEventEndTime1;
	}
	public void setFormEventEndTime1(String formEventEndTime1) {
		this.formEventEndTime1 = formEventEndTime1;
	}
	public String getFormEventBeginTime2() {
		return formEventBeginTime2;
	}
	public void setFormEventBeginTime2(String formEventBeginTime2) {
		this.formEventBeginTime2 = formEventBeginTime2;
	}
	public String getFormEventEndTime2() {
		return formEventEndTime2;
	}
	public void setFormEventEndTime2(String formEventEndTime2) {
		this.formEventEndTime2 = formEventEndTime2;
	}
	public String getFormEventBeginTime() {
		return formEventBeginTime;
	}
	public void setFormEventBeginTime(String formEventBeginTime) {
		this.formEventBeginTime = formEventBeginTime;
	}
	public String getFormEventEndTime() {
		return formEventEndTime;
	}
	public void setFormEventEndTime(String formEventEndTime) {
		this.formEventEndTime = formEventEndTime;
	}





	/**
	 * ----------------------------
	 * 新建 
	 * ----------------------------
	 */
	
	/**
	 * 新增
	 * @return
	 */
	public String addLeaderEvent(){
		// Prepares the new-event form: it publishes the operable leaders, the user's tags and the
		// reminder choices, fills default dates, and picks the single-event page or the meeting
		// page from the newMeet parameter.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		// A missing parameter becomes empty, so only the literal "1" chooses the meeting page.
		String newMeet=request.getParameter("newMeet")==null?"":request.getParameter("newMeet");
		// With no date given both dates default to today; with a date given the end date is forced
		// equal to it, so the form always opens as a single-day event.
		if (formEventBeginDate==null || "".equals(formEventBeginDate)) {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			this.formEventBeginDate = sdf.format(Calendar.getInstance().getTime());
			this.formEventEndDate = sdf.format(Calendar.getInstance().getTime());
		}else {
			formEventEndDate=formEventBeginDate;
		}
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// 可见领导数据权限  getUserOperateLeaderList_getFromCust2不管人员是否有领导操作权，返回该系统下所有领导
		// 可操作领导  该数据权限包括领导直接操作权，虚拟分组操作权，组织操作权
		Map map = leaderEventBD.getUserOperateLeaderList_getFromCust2(domainId, userId);
		List list = (List) map.get("leaderList");
		String leaderIds_operate=(String) map.get("leaderIds");
		String leaderNames_operate=(String) map.get("leaderNames");
		// Here the allLeaderIds attributes carry the operable leaders from
		// getUserOperateLeaderList_getFromCust2, whereas the display views fill the same attribute
		// names from the viewable list in setLeaderIds.
		request.setAttribute("allLeaderIds", leaderIds_operate);
		request.setAttribute("allLeaderNames", leaderNames_operate);
		request.setAttribute("queryLeaderList", list);
		List tagList = leaderEventBD.getLeaderTagList(domainId, userId);
		request.setAttribute("tagList", tagList);
		//生成提醒时间
		List listRemindTime=getShowRemindTime();
		// Pairs of second values and labels from getShowRemindTime, used to fill the reminder
		// select.
		request.setAttribute("listRemindTime", listRemindTime);
		// The meeting page gets an empty boardRoomList and the default dates under the formEcho
		// names that saveNewMeet later reads back as request parameters.
		if ("1".equals(newMeet)){
			List boardRoomList=new ArrayList();
			request.setAttribute("boardRoomList", boardRoomList);
			request.setAttribute("formEchoBeginDate", this.formEventBeginDate);
			request.setAttribute("formEchoEndDate", this.formEventEndDate);
			return "addNewMeet";
		}else{
			return "addLeaderEvent";
		}
	}
	
	/**
	 * 保存日程
	 * @return
	 * @throws Exception 
	 */
	public String saveLeaderEvent() throws Exception{
		// 1、获取session 信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Completes the bound leaderEvent from session data and form fields, stores it, and on
		// success mirrors it into EventEJBBean; the response is only the text "success", and
		// nothing is written when the store returns no id.
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		// 2、创建人信息ID、创建时间等信息
		leaderEvent.setCreateEmp(userId);
		leaderEvent.setCreateEmpName(userName);
		leaderEvent.setCreateOrgId(String.valueOf(orgId));
		leaderEvent.setCreateTime(new Date());
		leaderEvent.setDomainId(domainId);
		leaderEvent.setIsFromMeet("0");
		leaderEvent.setMeetMode(0);
		leaderEvent.setOnTimeMode(0);
		// 3、提醒信息
		String isRemind=leaderEvent.getIsLeaderRemind();
		String remind="";
		String remindSms="";
		String remind_im="";
		// Any non-null value other than the literal "null" turns reminders on and is normalised to
		// "1"; remindType joins the non-empty sms and im parameters with "|", e.g. "a" and "b"
		// give "a|b" and only im "b" gives "b"; with reminders off remindType keeps its bound
		// value.
		if (isRemind!=null&&!"null".equals(isRemind)) {
			leaderEvent.setIsLeaderRemind("1");
			remindSms = request.getParameter("remind_sms");
			remind_im = request.getParameter("remind_im");
			if (remindSms!=null&&!"".equals(remindSms)){
				remind=remindSms;
			}
			if (remind_im!=null&&!"".equals(remind_im)){
				if (remind!=null&&!"".equals(remind)){
					remind+="|"+remind_im;
				}else {
					remind=remind_im;
				}
			}
			leaderEvent.setRemindType(remind);

		} else {
			leaderEvent.setIsLeaderRemind("0");
		}
		
		//4、处理时间信息
		String fullDay=leaderEvent.getFullDayEvent();
		Date beginT=new Date();
		Date endT=new Date();
		// A null fullDayEvent means a timed event; only the value "1" takes the full-day route,
		// and any other non-null value leaves the bound times and dayType as they arrived.
		if (fullDay!=null&&!"null".equals(fullDay)){
			if ("1".equals(fullDay)){
				// Full-day events store zero times and dayType "2", and their begin and end
				// instants are the two dates at midnight; if parsing fails the exception is only
				// printed and both instants stay at the current time.
				leaderEvent.setLeaderBeginTime(new Integer(0));
				leaderEvent.setLeaderEndTime(new Integer(0));
				String lBegin=formEventBeginDate;
				String lEnd=formEventEndDate;
				try{
					endT=DateUtils.convertStringToDate("yyyy-MM-dd",lEnd);
					beginT=DateUtils.convertStringToDate("yyyy-MM-dd",lBegin);
				}catch (ParseException e1) { 
					e1.printStackTrace();
				} 
				leaderEvent.setDayType("2");
			}
		}else{
			EventUtil eventUtil = new EventUtil();
			// The timed route runs only when both first parts are non-empty and both second parts
			// are non-null; otherwise times and instants are not set here and the instants fall
			// back to the current time.
			if (formEventBeginTime1!=null&&!"".equals(formEventBeginTime1)&&formEventBeginTime2!=null
					&& formEventEndTime1!=null&&!"".equals(formEventEndTime1)&&formEventEndTime2!=null){
				// The two parts are summed, e.g. parts 32400 and 1800 give 34200, stored as
				// leaderBeginTime.
				int formEventBeginTime=Integer.parseInt(formEventBeginTime1)+Integer.parseInt(formEventBeginTime2);
				int formEventEndTime=Integer.parseInt(formEventEndTime1)+Integer.parseInt(formEventEndTime2);
				leaderEvent.setLeaderBeginTime(formEventBeginTime);
				leaderEvent.setLeaderEndTime(formEventEndTime);
				// randerTime must return text that the "yyyy-MM-dd HH:mm" pattern below accepts,
				// because its result is appended to the date string before parsing.
				String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(formEventBeginTime));
				String formEventEndTime_d = eventUtil.randerTime(String.valueOf(formEventEndTime));
				String lBegin=formEventBeginDate+" "+formEventBeginTime_d;
				String lEnd=formEventEndDate+" "+formEventEndTime_d;
				// A parse failure is only printed, so leaderBegin and leaderEnd silently become
				// the current time rather than aborting the save.
				try{
					endT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
					beginT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
				}catch (ParseException e1) {
					e1.printStackTrace();
				}
				// On a single day, dayType is "1" when the start is after 43200 seconds (12 hours
				// times 3600) and "0" otherwise, e.g. 50400 gives "1" and exactly 43200 gives "0";
				// events spanning several dates get "2".
				if (formEventBeginDate.equals(formEventEndDate)){
					if (formEventBeginTime>43200){
						leaderEvent.setDayType("1");
					}else{
						leaderEvent.setDayType("0");
					}
				}else{
					leaderEvent.setDayType("2");
				}
			}
			// Timed events store fullDayEvent "0" even when the field arrived as null, so stored
			// rows never carry null here.
			leaderEvent.setFullDayEvent("0");
		}
		leaderEvent.setLeaderBegin(beginT);
		leaderEvent.setLeaderEnd(endT);
		// Duration is end minus start in the stored time unit, e.g. 37800 minus 32400 gives 5400;
		// a full-day event gives 0.
		leaderEvent.setLeaderLastTime(leaderEvent.getLeaderEndTime().longValue()-leaderEvent.getLeaderBeginTime().longValue());
		
		//5、 设置时间信息  包括Date 时间 和 Long时间
		Calendar cBegin = Calendar.getInstance();
		// leaderBeginDate is the begin date at local midnight in epoch millis; the month part is
		// reduced by one because Calendar months start at 0, so a month part of 03 becomes 2, and
		// the time fields are cleared because Calendar.getInstance starts at the current instant.
		String[] formEventBeginDateArr = formEventBeginDate.split("-");
		cBegin.set(Integer.parseInt(formEventBeginDateArr[0]),
				(Integer.parseInt(formEventBeginDateArr[1])-1),
				Integer.parseInt(formEventBeginDateArr[2]));
		cBegin.set(Calendar.HOUR_OF_DAY, 0);
		cBegin.set(Calendar.MINUTE, 0);
		cBegin.set(Calendar.SECOND, 0);
		cBegin.set(Calendar.MILLISECOND, 0);
		leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));

		Calendar cEnd = Calendar.getInstance();
		// Same midnight conversion for the end date; the month view compares these millis against
		// the period bounds, so both must be midnight values.
		String[] formEventEndDateArr = formEventEndDate.split("-");
		cEnd.set(Integer.parseInt(formEventEndDateArr[0]),
				(Integer.parseInt(formEventEndDateArr[1])-1),
				Integer.parseInt(formEventEndDateArr[2]));
		cEnd.set(Calendar.HOUR_OF_DAY, 0);
		cEnd.set(Calendar.MINUTE, 0);
		cEnd.set(Calendar.SECOND, 0);
		cEnd.set(Calendar.MILLISECOND, 0);
		leaderEvent.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
		
		//6、其他信息
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		
		// CRLF is tried before the single characters, so a Windows line break yields one <br>,
		// e.g. "a\r\nb" becomes "a<br>b"; content is trimmed first, so leading and trailing breaks
		// vanish.
		String workCotent = leaderEvent.getWorkCotent() == null ? "" : leaderEvent.getWorkCotent().trim();
		workCotent = workCotent.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
		// The converted title goes only into the map for EventEJBBean; the stored leadEventzt
		// keeps its original text.
		String workTitle = leaderEvent.getLeadEventzt() == null ? "" : leaderEvent.getLeadEventzt().trim();
		workTitle = workTitle.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
		logger.debug("----workCotent:"+workCotent);
		leaderEvent.setWorkCotent(workCotent);
		String leaderTag = leaderEvent.getLeaderTag() == null ? "" : leaderEvent.getLeaderTag().trim();
		leaderEvent.setLeaderTag(leaderTag);
		// New events start with isPublish "0", so the list and month queries hide them from users
		// without the set right until a publish sets it to "1".
		leaderEvent.setIsPublish("0");
		// 选择领导	
		String leaderId = leaderEvent.getLeaderId();
		String allLeader = request.getParameter("allLeader");
		// isAllLeader becomes "1" only for the exact value "1"; the list export and month view
		// then replace the leader names with a fixed all-leaders label.
		if (allLeader!=null&&!"null".equals(allLeader)&&"1".equals(allLeader)){
			leaderEvent.setIsAllLeader("1");
		}else{
			leaderEvent.setIsAllLeader("0");
		}
		// getLeaderBySys turns the submitted leaderId into the ids and names actually stored, plus
		// empDutyLevel and userOrderCode, which order rows in the list and month queries.
		Map map_leader = leaderEventBD.getLeaderBySys(leaderId,domainId);
		String leaderNames = (String)map_leader.get("userNames");
		logger.debug("------leaderNames"+leaderNames);
		String leaderIds = (String)map_leader.get("userIds");
		logger.debug("------leaderIds"+leaderIds);
		Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
		logger.debug("------empDutyLevel"+empDutyLevel);
		Double userOrderCode = (Double)map_leader.get("userOrderCode");
		logger.debug("------userOrderCode"+userOrderCode);
		leaderEvent.setLeaderId(leaderIds);
		leaderEvent.setLeaderName(leaderNames);
		leaderEvent.setEmpDutyLevel(empDutyLevel);
		leaderEvent.setUserOrderCode(userOrderCode);

		// The mirror is written only after the leader event has an id, because that id becomes
		// eventTBID, the key that updateEventByMap and deleteEvent2 use later.
		Long id=leaderEventBD.saveLeaderEvent(leaderEvent);
		if (id!=null){
			Map myMap=new HashMap();
			myMap.put("userId",leaderIds);
			myMap.put("userName",leaderNames);
			myMap.put("eventTitle",workTitle);
			myMap.put("eventContent",workCotent);
			// The mirror always gets an empty address, and its times and dates are the stored
			// second-of-day numbers and midnight millis converted to strings.
			myMap.put("eventAddress","");
			myMap.put("eventFullDay",leaderEvent.getFullDayEvent());
			myMap.put("eventRemind",leaderEvent.getIsLeaderRemind());
			myMap.put("eventAttr",leaderEvent.getLeaderAttribute());
			myMap.put("domainID",domainId.toString());
			myMap.put("remindType",leaderEvent.getRemindType());
			myMap.put("eventBeginTime",leaderEvent.getLeaderBeginTime().toString());
			myMap.put("eventEndTime",leaderEvent.getLeaderEndTime().toString());
			myMap.put("eventBeginDate",leaderEvent.getLeaderBeginDate().toString());
			myMap.put("eventEndDate",leaderEvent.getLeaderEndDate().toString());
			myMap.put("eventTBID",id.toString());

			EventEJBBean bean   = new  EventEJBBean();
			bean.saveEventByMap(myMap);
			printResult("success");
		}
		return null;
	} 
	
	/**
	 * 保存一天的多个会议
	 * @return
	 * @throws Exception
	 */
	public String saveNewMeet() throws Exception{
		// * 新建日程process
		int meetMode=leaderEvent.getMeetMode();
		// Saves meeting-derived schedule entries in one of two shapes chosen by meetMode: mode 1
		// stores one record spanning an echo date range with one daily time, any other mode stores
		// one record per submitted destineDate with its own times; unlike saveLeaderEvent nothing
		// is mirrored into EventEJBBean.
		logger.debug("-------meetMode:"+meetMode);
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		EventUtil eventUtil = new EventUtil();
		Long leaderEventId=new Long(0);
		// Mode 1 reads single hour and minute parameters and the formEcho dates that
		// addLeaderEvent put on the meeting page.
		if (meetMode==1){
			String formEventBeginHours=request.getParameter("startHour");
			String formEventBeginMinutes=request.getParameter("startMinutes");
			String formEventEndHours=request.getParameter("endHour");
			String formEventEndMinutes=request.getParameter("endMinutes");
			leaderEvent.setLeaderAttribute("1");
			leaderEvent.setFullDayEvent("0");
			// Hours and minutes become seconds of the day, e.g. 14 and 30 give 14*3600 + 30*60 =
			// 52200, which is above 43200, so dayType becomes "1".
			Integer eventBeginTime=Integer.parseInt(formEventBeginHours)*60*60+Integer.parseInt(formEventBeginMinutes)*60;
			Integer eventEndTime=Integer.parseInt(formEventEndHours)*60*60+Integer.parseInt(formEventEndMinutes)*60;
			leaderEvent.setLeaderBeginTime(eventBeginTime);
			leaderEvent.setLeaderEndTime(eventEndTime);
			if (eventBeginTime>43200){
				leaderEvent.setDayType("1");
			}else{
				leaderEvent.setDayType("0");
			}
			// Duration in seconds, e.g. 9:00 to 10:30 gives 37800 - 32400 = 5400.
			leaderEvent.setLeaderLastTime(new Long(leaderEvent.getLeaderEndTime() - leaderEvent.getLeaderBeginTime()));
			leaderEvent.setMeetMode(1);
			leaderEvent.setCreateEmp(userId);
			leaderEvent.setCreateEmpName(userName);
			leaderEvent.setCreateOrgId(String.valueOf(orgId));
			leaderEvent.setCreateTime(new Date());
			leaderEvent.setDomainId(domainId);
			leaderEvent.setIsFromMeet("0");
			// isRemind is forced to "0" separately from isLeaderRemind, which follows the same on
			// or off rule as saveLeaderEvent.
			leaderEvent.setIsRemind("0");
			String isRemind=leaderEvent.getIsLeaderRemind();
			String remind="";
			String remindSms="";
			String remind_im="";
			if (isRemind!=null&&!"null".equals(isRemind)) {
				leaderEvent.setIsLeaderRemind("1");
				remindSms = request.getParameter("remind_sms");
				remind_im = request.getParameter("remind_im");
				if (remindSms!=null&&!"".equals(remindSms)){
					remind=remindSms;
				}
				if (remind_im!=null&&!"".equals(remind_im)){
					if (remind!=null&&!"".equals(remind)){
						remind+="|"+remind_im;
					}else {
						remind=remind_im;
					}
				}
				leaderEvent.setRemindType(remind);

			} else {
				leaderEvent.setIsLeaderRemind("0");
			}
			// echoBeginTime is the echo start date at local midnight; the same calendar, already
			// at midnight, also supplies leaderBeginDate in millis.
			String formEchoBeginDate=request.getParameter("formEchoBeginDate");
			Calendar cBegin = Calendar.getInstance();
			String[] formEchoBeginDateArr = formEchoBeginDate.split("-");
			cBegin.set(Integer.parseInt(formEchoBeginDateArr[0]),
					(Integer.parseInt(formEchoBeginDateArr[1])-1),
					Integer.parseInt(formEchoBeginDateArr[2]),0,0,0);
				cBegin.set(Calendar.MILLISECOND, 0);
			leaderEvent.setEchoBeginTime(cBegin.getTime());
			cBegin.set(Calendar.HOUR_OF_DAY, 0);
			cBegin.set(Calendar.MINUTE, 0);
			cBegin.set(Calendar.SECOND, 0);
			leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));

			String formEchoEndDate=request.getParameter("formEchoEndDate");
			// A null or negative echoMode means an open-ended series: the end date string is
			// replaced by the start date and leaderEndDate equals leaderBeginDate, while
			// echoEndTime is left unset; the list export shows echoMode -1 as having no end date.
			if (leaderEvent.getEchoMode() ==null||leaderEvent.getEchoMode()<0){
				formEchoEndDate=request.getParameter("formEchoBeginDate");
				leaderEvent.setLeaderEndDate(new Long(cBegin.getTimeInMillis()));
			}else{
				Calendar cEnd = Calendar.getInstance();
				String[] formEchoEndDateArr = formEchoEndDate.split("-");
				cEnd.set(Integer.parseInt(formEchoEndDateArr[0]),
						(Integer.parseInt(formEchoEndDateArr[1])-1),
						Integer.parseInt(formEchoEndDateArr[2]),0,0,0);
				cEnd.set(Calendar.MILLISECOND, 0);
				leaderEvent.setEchoEndTime(cEnd.getTime());
				cEnd.set(Calendar.HOUR_OF_DAY, 0);
				cEnd.set(Calendar.MINUTE, 0);
				cEnd.set(Calendar.SECOND, 0);
				leaderEvent.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
			}
			//修改系统时间
			String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(eventBeginTime));
			String formEventEndTime_d = eventUtil.randerTime(String.valueOf(eventEndTime));
			String lBegin=formEchoBeginDate+" "+formEventBeginTime_d;
			String lEnd=formEchoEndDate+" "+formEventEndTime_d;
			java.util.Date beginT=new Date();
			java.util.Date endT=new Date();
			// As in saveLeaderEvent, a parse failure only prints and leaves both instants at the
			// current time.
			try{
				endT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
				beginT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
			}catch (ParseException e1) {
				e1.printStackTrace();
			}
			leaderEvent.setLeaderBegin(beginT);
			leaderEvent.setLeaderEnd(endT);
			//生成日程
			String workCotent = leaderEvent.getWorkCotent() == null ? "" : leaderEvent.getWorkCotent().trim();
			workCotent = workCotent.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
			leaderEvent.setWorkCotent(workCotent);
			String leaderTag = leaderEvent.getLeaderTag() == null ? "" : leaderEvent.getLeaderTag().trim();
			leaderEvent.setLeaderTag(leaderTag);
			leaderEvent.setIsPublish("0");
			String leaderId = leaderEvent.getLeaderId();
			String allLeader = request.getParameter("allLeader");
			if (allLeader!=null&&!"null".equals(allLeader)&&"1".equals(allLeader)){
				leaderEvent.setIsAllLeader("1");
			}else{
				leaderEvent.setIsAllLeader("0");
			}
			Map map_leader = leaderEventBD.getLeaderBySys(leaderId,domainId);
			String leaderNames = (String)map_leader.get("userNames");
			String leaderIds = (String)map_leader.get("userIds");
			Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
			Double userOrderCode = (Double)map_leader.get("userOrderCode");
			leaderEvent.setLeaderId(leaderIds);
			leaderEvent.setLeaderName(leaderNames);
			leaderEvent.setEmpDutyLevel(empDutyLevel);
			leaderEvent.setUserOrderCode(userOrderCode);
			leaderEventId=leaderEventBD.saveLeaderEvent(leaderEvent);
		}else{
			// The per-date parameters are parallel arrays read by the same index, so the page must
			// send one startHour, startMinutes, endHour and endMinutes value for every
			// destineDate, in the same order.
			String[] destineDate=request.getParameterValues("destineDate");
			String[] formEventBeginHours=request.getParameterValues("startHour");
			String[] formEventBeginMinutes=request.getParameterValues("startMinutes");
			String[] formEventEndHours=request.getParameterValues("endHour");
			String[] formEventEndMinutes=request.getParameterValues("endMinutes");
			// Fields shared by every generated record are set once before the loop; only times,
			// instants, dayType, duration and dates change per iteration.
			leaderEvent.setOnTimeMode(0);
			leaderEvent.setFullDayEvent("0");
			leaderEvent.setLeaderAttribute("1");
			leaderEvent.setIsRemind("0");
			leaderEvent.setMeetMode(0);
			leaderEvent.setCreateEmp(userId);
			leaderEvent.setCreateEmpName(userName);
			leaderEvent.setCreateOrgId(String.valueOf(orgId));
			leaderEvent.setCreateTime(new Date());
			leaderEvent.setDomainId(domainId);
			leaderEvent.setIsFromMeet("0");
			// 3、提醒信息
			String isRemind=leaderEvent.getIsLeaderRemind();
			String remind="";
			String remindSms="";
			String remind_im="";
			if (isRemind!=null&&!"null".equals(isRemind)) {
				leaderEvent.setIsLeaderRemind("1");
				remindSms = request.getParameter("remind_sms");
				remind_im = request.getParameter("remind_im");
				if (remindSms!=null&&!"".equals(remindSms)){
					remind=remindSms;
				}
				if (remind_im!=null&&!"".equals(remind_im)){
					if (remind!=null&&!"".equals(remind)){
						remind+="|"+remind_im;
					}else {
						remind=remind_im;
					}
				}
				leaderEvent.setRemindType(remind);

			} else {
				leaderEvent.setIsLeaderRemind("0");
			}
			String workCotent = leaderEvent.getWorkCotent() == null ? "" : leaderEvent.getWorkCotent().trim();
			workCotent = workCotent.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
			leaderEvent.setWorkCotent(workCotent);
			String leaderTag = leaderEvent.getLeaderTag() == null ? "" : leaderEvent.getLeaderTag().trim();
			leaderEvent.setLeaderTag(leaderTag);
			leaderEvent.setIsPublish("0");
			// 选择领导	
			String leaderId = leaderEvent.getLeaderId();
			String allLeader = request.getParameter("allLeader");
			if (allLeader!=null&&!"null".equals(allLeader)&&"1".equals(allLeader)){
				leaderEvent.setIsAllLeader("1");
			}else{
				leaderEvent.setIsAllLeader("0");
			}
			Map map_leader = leaderEventBD.getLeaderBySys(leaderId,domainId);
			String leaderNames = (String)map_leader.get("userNames");
			String leaderIds = (String)map_leader.get("userIds");
			Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
			Double userOrderCode = (Double)map_leader.get("userOrderCode");
			leaderEvent.setLeaderId(leaderIds);
			leaderEvent.setLeaderName(leaderNames);
			leaderEvent.setEmpDutyLevel(empDutyLevel);
			leaderEvent.setUserOrderCode(userOrderCode);
			// A null date is skipped but the index still advances, so each remaining date stays
			// paired with its own time values.
			for(int i=0;i<destineDate.length;i++){
				if (destineDate[i]!=null){
					// Example: startHour 8 and startMinutes 45 give 31500 seconds, dayType "0",
					// and leaderBegin for that date at 08:45 when randerTime renders it so.
					Integer eventBeginTime=Integer.parseInt(formEventBeginHours[i])*60*60+Integer.parseInt(formEventBeginMinutes[i])*60;
					Integer eventEndTime=Integer.parseInt(formEventEndHours[i])*60*60+Integer.parseInt(formEventEndMinutes[i])*60;
					leaderEvent.setLeaderBeginTime(eventBeginTime);
					leaderEvent.setLeaderEndTime(eventEndTime);
					String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(eventBeginTime));
					String formEventEndTime_d = eventUtil.randerTime(String.valueOf(eventEndTime));
					String lBegin=destineDate[i]+" "+formEventBeginTime_d;
					String lEnd=destineDate[i]+" "+formEventEndTime_d;
					java.util.Date beginT=new Date();
					java.util.Date endT=new Date();
					try{
						endT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
						beginT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
					}catch (ParseException e1) {
						e1.printStackTrace();
					}
					leaderEvent.setLeaderBegin(beginT);
					leaderEvent.setLeaderEnd(endT);
					if (eventBeginTime>43200){
						leaderEvent.setDayType("1");
					}else{
						leaderEvent.setDayType("0");
					}
					leaderEvent.setLeaderLastTime(new Long(leaderEvent.getLeaderEndTime() - leaderEvent.getLeaderBeginTime()));
					Calendar cBegin = Calendar.getInstance();
					String[] formEventBeginDateArr = destineDate[i].split("-");
					cBegin.set(Integer.parseInt(formEventBeginDateArr[0]),
							(Integer.parseInt(formEventBeginDateArr[1])-1),
							Integer.parseInt(formEventBeginDateArr[2]));
					cBegin.set(Calendar.HOUR_OF_DAY, 0);
					cBegin.set(Calendar.MINUTE, 0);
					cBegin.set(Calendar.SECOND, 0);
					cBegin.set(Calendar.MILLISECOND, 0);
					// Each record covers exactly one date, so begin and end date millis are the
					// same midnight value.
					leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
					leaderEvent.setLeaderEndDate(new Long(cBegin.getTimeInMillis()));
					
					// The same leaderEvent object is refilled and passed again on every iteration,
					// so every stored record shares all fields set before the loop.
					leaderEventId=leaderEventBD.saveLeaderEvent(leaderEvent);


				}
			}
		}
		// "success" is printed whether or not any record was stored, including when every
		// destineDate is null.
		printResult("success");
		return null;
	}
	
	/**
	 * Loads an event for editing: it publishes the operable leaders and pick lists, keeps only the
	 * event's leaders the user may operate, splits stored times back into form fields, and routes
	 * meeting-series events (meetMode 1) to the modiEchoEvent page; a missing id returns "error".
	 */
	public String modiLeaderEvent(){
		System.out.print("进入领导日程修改页面 2016开始===================");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		Map map = leaderEventBD.getUserOperateLeaderList_getFromCust2(domainId, userId);
		List list = (List) map.get("leaderList");
		String leaderIds_operate=(String) map.get("leaderIds");
		String leaderNames_operate=(String) map.get("leaderNames");
		request.setAttribute("allLeaderIds", leaderIds_operate);
		request.setAttribute("allLeaderNames", leaderNames_operate);
		request.setAttribute("queryLeaderList", list);
		List tagList = leaderEventBD.getLeaderTagList(domainId, userId);
		request.setAttribute("tagList", tagList);
		//生成提醒时间
		List listRemindTime=getShowRemindTime();
		request.setAttribute("listRemindTime", listRemindTime);
		
		String id = request.getParameter("leaderEventId");
		if (id!=null && !"".equals(id)){
			Long cId= new Long(id);
			LeaderEventBD bd = new LeaderEventBD();
			LeaderEventPO po = bd.loadLeaderEvent(cId);
			//重新设置 领导ids 和 领导名
			String leaderIds=po.getLeaderId();
			String leaderNames=po.getLeaderName();
			// Ids and names are split on commas and paired by index, so leaderName must hold one
			// name per id in the same order; e.g. ids "3,7,9", names "A,B,C" and operable ids
			// "7,9" give "7,9" and "B,C".
			String[] leaderIds_array=leaderIds.split(",");
			String[] leaderNames_array=leaderNames.split(",");
			String newIds="";
			String newIdNames="";
			for (int k=0;k<leaderIds_array.length;k++){
				String strId=leaderIds_array[k];
				String strName=leaderNames_array[k];
				if (containsLeaderId(leaderIds_operate,strId)){
					newIds+=strId+",";
					newIdNames+=strName+",";
				}
			}
			// The trailing comma is cut from both strings together, which is valid because names
			// are only appended when their id is.
			if (!"".equals(newIds)){
				newIds=newIds.substring(0,newIds.length()-1);
				newIdNames=newIdNames.substring(0,newIdNames.length()-1);
			}
			request.setAttribute("leaderIdOlds", newIds);
			request.setAttribute("leaderNameOlds", newIdNames);
			setLeaderEvent(po);
			request.setAttribute("isFromMeet", po.getIsFromMeet());
			if (po != null) {
				// Full-day events get blank time fields so the page shows no time; timed events
				// are split into hour and minute parts from the stored seconds, with a null time
				// treated as 0.
				if (leaderEvent.getFullDayEvent()!=null&&"1".equals(leaderEvent.getFullDayEvent().toString())){
					this.formEventBeginTime1 = "";
					this.formEventEndTime1 = "";
					this.formEventBeginTime2 = "";
					this.formEventEndTime2 = "";
					this.formEventBeginTime="";
					this.formEventEndTime="";
				}else{
					int eventBeginTime = leaderEvent.getLeaderBeginTime()==null?0:leaderEvent.getLeaderBeginTime();
					LeaderDateUtils utils=new LeaderDateUtils();
					Map map_s=utils.getDHMSbySeconds(eventBeginTime);
					this.formEventBeginTime1 =  ""+map_s.get("hour");
					this.formEventBeginTime2 =  ""+map_s.get("minute");
					int eventEndTime = leaderEvent.getLeaderEndTime()==null?0:leaderEvent.getLeaderEndTime();
					Map map_e=utils.getDHMSbySeconds(eventEndTime);
					this.formEventEndTime1 =  ""+map_e.get("hour");
					this.formEventEndTime2 =  ""+map_e.get("minute");
					this.formEventBeginTime=""+eventBeginTime;
					this.formEventEndTime=""+eventEndTime;
				}

				request.setAttribute("leaderAttribute", leaderEvent.getLeaderAttribute());
				request.setAttribute("selectAllLeader", leaderEvent.getIsAllLeader());
				request.setAttribute("isFromMeet", leaderEvent.getIsFromMeet());
				
				// Reminder checkboxes are derived by substring search in remindType, so "sms|im"
				// sets both the sms and im flags to "1"; when isLeaderRemind is not "1" all three
				// flags stay empty.
				String isRemind = leaderEvent.getIsLeaderRemind();
				String remindSms="";
				String remind_im = "";
				String remind_wx = "";
				if("1".equals(isRemind)){
					String remindType = leaderEvent.getRemindType();
					if(StringUtils.isNotEmpty(remindType)){
						if(remindType.indexOf("sms") > -1){
							remindSms = "1";
						}
						if(remindType.indexOf("im") > -1){
							remind_im = "1";
						}
						if(remindType.indexOf("weixin") > -1){
							remind_wx = "1";
						}
					}
				}
				request.setAttribute("leaderAttribute", leaderEvent.getLeaderAttribute());
				request.setAttribute("remindSms", remindSms);
				request.setAttribute("remind_im",remind_im);
				request.setAttribute("remind_wx",remind_wx);

				// Stored midnight millis are formatted back to yyyy-MM-dd; when leaderEndDate is
				// null formEventEndDate keeps whatever value it already held.
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cI = Calendar.getInstance();
				cI.setTimeInMillis(leaderEvent.getLeaderBeginDate());
				this.formEventBeginDate = sdf.format(cI.getTime());
				if (leaderEvent.getLeaderEndDate()!=null){
					cI.setTimeInMillis(leaderEvent.getLeaderEndDate());
					this.formEventEndDate = sdf.format(cI.getTime());
				}

				// A non-empty dateStr parameter overrides both dates, so the form can open an
				// existing event on a specific day.
				String dateStr = request.getParameter("dateStr")==null?"":request.getParameter("dateStr");
				if(!"".equals(dateStr)){
					this.formEventBeginDate = dateStr;
					this.formEventEndDate = dateStr;
				}
				// For a meeting series the echo dates come from leaderBeginDate and leaderEndDate;
				// DateFormat.format accepts these Long values as epoch millis, and an open-ended
				// series (echoMode null or negative) gets an empty end date.
				Integer meetMode=po.getMeetMode();
				if (meetMode == 1) {
					String formEchoBeginDate = sdf.format(po.getLeaderBeginDate());
					String formEchoEndDate = "";
					if (po.getEchoMode()==null||po.getEchoMode()<0){
					}else{
						formEchoEndDate = sdf.format(po.getLeaderEndDate());
					}
					request.setAttribute("formEchoBeginDate", formEchoBeginDate);
					request.setAttribute("formEchoEndDate", formEchoEndDate);
					return "modiEchoEvent";
				}else{
					return "modiLeaderEvent";
				}
			}
		}
		return "error";
	}

	/**
	 * 修改 保存
	 */
	public String updateLeaderEvent(){
		// Saves an edited event with the same field derivation as saveLeaderEvent, calls
		// LeaderEventBD.updateLeaderEvent and, on success, updates the mirrored calendar entry
		// keyed by the event id before printing "success".
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		// meetMode is reset to 0 and the creator fields and createTime are overwritten with the
		// current user and time, so an update records the editor as creator.
		leaderEvent.setMeetMode(0);
		leaderEvent.setCreateEmp(userId);
		leaderEvent.setCreateEmpName(userName);
		leaderEvent.setCreateOrgId(String.valueOf(orgId));
		leaderEvent.setCreateTime(new Date());
		leaderEvent.setDomainId(domainId);
		leaderEvent.setIsFromMeet("0");
		// The id comes from the cId request parameter and replaces the bound one; a missing
		// parameter makes Long.valueOf throw NumberFormatException before anything is stored.
		String cId=request.getParameter("cId");
		Long cId2=leaderEvent.getcId();
		System.out.println("------cId:"+cId+"----cId2:"+cId2);
		leaderEvent.setcId(Long.valueOf(cId));
		// 提醒
		String isRemind=leaderEvent.getIsLeaderRemind();
		String remind="";
		String remindSms="";
		String remind_im="";
		if (isRemind!=null&&!"null".equals(isRemind)) {
			leaderEvent.setIsLeaderRemind("1");
			remindSms = request.getParameter("remind_sms");
			remind_im = request.getParameter("remind_im");
			if (remindSms!=null&&!"".equals(remindSms)){
				remind=remindSms;
			}
			if (remind_im!=null&&!"".equals(remind_im)){
				if (remind!=null&&!"".equals(remind)){
					remind+="|"+remind_im;
				}else {
					remind=remind_im;
				}
			}
			leaderEvent.setRemindType(remind);

		} else {
			leaderEvent.setIsLeaderRemind("0");
		}
		//时间
		String fullDay=leaderEvent.getFullDayEvent();
		Date beginT=new Date();
		Date endT=new Date();
		if (fullDay!=null&&!"null".equals(fullDay)){
			if ("1".equals(fullDay)){
				leaderEvent.setLeaderBeginTime(new Integer(0));
				leaderEvent.setLeaderEndTime(new Integer(0));
				String lBegin=formEventBeginDate;
				String lEnd=formEventEndDate;
				try{
					endT=DateUtils.convertStringToDate("yyyy-MM-dd",lEnd);
					beginT=DateUtils.convertStringToDate("yyyy-MM-dd",lBegin);
				}catch (ParseException e1) {
					e1.printStackTrace();
				}
				leaderEvent.setDayType("2");
			}
		}else{
			if (formEventBeginTime1!=null&&!"".equals(formEventBeginTime1)&&formEventBeginTime2!=null&&
					formEventEndTime1!=null&&!"".equals(formEventEndTime1)&&formEventEndTime2!=null){
				int formEventBeginTime=Integer.parseInt(formEventBeginTime1)+Integer.parseInt(formEventBeginTime2);
				int formEventEndTime=Integer.parseInt(formEventEndTime1)+Integer.parseInt(formEventEndTime2);
				leaderEvent.setLeaderBeginTime(formEventBeginTime);
				leaderEvent.setLeaderEndTime(formEventEndTime);
				EventUtil eventUtil = new EventUtil();
				String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(formEventBeginTime));
				String formEventEndTime_d = eventUtil.randerTime(String.valueOf(formEventEndTime));
				String lBegin=formEventBeginDate+" "+formEventBeginTime_d;
				String lEnd=formEventEndDate+" "+formEventEndTime_d;

				try{
					endT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
					beginT=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
				}catch (ParseException e1) {
					e1.printStackTrace();
				}
				if (formEventBeginDate.equals(formEventEndDate)){
					if (formEventBeginTime>43200){
						leaderEvent.setDayType("1");
					}else{
						leaderEvent.setDayType("0");
					}
				}else{
					leaderEvent.setDayType("2");
				}
			}
			leaderEvent.setFullDayEvent("0");
		}

		leaderEvent.setLeaderBegin(beginT);
		leaderEvent.setLeaderEnd(endT);
		// Duration uses whichever begin and end times the branches above set or the form bound.
		leaderEvent.setLeaderLastTime(leaderEvent.getLeaderEndTime().longValue()-leaderEvent.getLeaderBeginTime().longValue());

		Calendar cBegin = Calendar.getInstance();
		String[] formEventBeginDateArr = formEventBeginDate.split("-");
		cBegin.set(Integer.parseInt(formEventBeginDateArr[0]),
				(Integer.parseInt(formEventBeginDateArr[1])-1),
				Integer.parseInt(formEventBeginDateArr[2]));
		cBegin.set(Calendar.HOUR_OF_DAY, 0);
		cBegin.set(Calendar.MINUTE, 0);
		cBegin.set(Calendar.SECOND, 0);
		cBegin.set(Calendar.MILLISECOND, 0);
		leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));

		Calendar cEnd = Calendar.getInstance();
		String[] formEventEndDateArr = formEventEndDate.split("-");
		cEnd.set(Integer.parseInt(formEventEndDateArr[0]),
				(Integer.parseInt(formEventEndDateArr[1])-1),
				Integer.parseInt(formEventEndDateArr[2]));
		cEnd.set(Calendar.HOUR_OF_DAY, 0);
		cEnd.set(Calendar.MINUTE, 0);
		cEnd.set(Calendar.SECOND, 0);
		cEnd.set(Calendar.MILLISECOND, 0);
		leaderEvent.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));

		boolean result = false;
		LeaderEventBD bd = new LeaderEventBD();
		// isRemind is forced to "0" on every update, matching saveNewMeet.
		leaderEvent.setIsRemind("0");
		// 处理回车换行
		String workCotent = leaderEvent.getWorkCotent() == null ? "" : leaderEvent.getWorkCotent().trim();
		workCotent = workCotent.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
		logger.debug("----workCotent:"+workCotent);
		String workTitle = leaderEvent.getLeadEventzt() == null ? "" : leaderEvent.getLeadEventzt().trim();
		workTitle = workTitle.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
		leaderEvent.setWorkCotent(workCotent);
		String leaderTag = leaderEvent.getLeaderTag() == null ? "" : leaderEvent.getLeaderTag().trim();
		leaderEvent.setLeaderTag(leaderTag);
		leaderEvent.setIsPublish("0");
		String leaderId = leaderEvent.getLeaderId();
		String allLeader = request.getParameter("allLeader");
		if (allLeader!=null&&!"null".equals(allLeader)&&"1".equals(allLeader)){
			leaderEvent.setIsAllLeader("1");
		}else{
			leaderEvent.setIsAllLeader("0");
		}
		// Leader ids, names, duty level and order code are re-resolved through getLeaderBySys, so
		// a changed leader selection also changes the event's sort position.
		Map map_leader = bd.getLeaderBySys(leaderId,domainId);
		String leaderNames = (String)map_leader.get("userNames");
		logger.debug("------leaderNames"+leaderNames);
		String leaderIds = (String)map_leader.get("userIds");
		logger.debug("------leaderIds"+leaderIds);
		Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
		logger.debug("------empDutyLevel"+empDutyLevel);
		Double userOrderCode = (Double)map_leader.get("userOrderCode");
		logger.debug("------userOrderCode"+userOrderCode);
		leaderEvent.setLeaderId(leaderIds);
		leaderEvent.setLeaderName(leaderNames);
		leaderEvent.setEmpDutyLevel(empDutyLevel);
		leaderEvent.setUserOrderCode(userOrderCode);
		result = bd.updateLeaderEvent(leaderEvent);
		if (result) {
			Map myMap=new HashMap();
			myMap.put("userId",leaderIds);
			myMap.put("userName",leaderNames);
			myMap.put("eventTitle",workTitle);
			myMap.put("eventContent",workCotent);
			myMap.put("eventAddress","");
			myMap.put("eventFullDay",leaderEvent.getFullDayEvent());
			myMap.put("eventRemind",leaderEvent.getIsLeaderRemind());
			myMap.put("eventAttr",leaderEvent.getLeaderAttribute());
			myMap.put("domainID",domainId.toString());
			myMap.put("remindType",leaderEvent.getRemindType());
			myMap.put("eventBeginTime",leaderEvent.getLeaderBeginTime().toString());
			myMap.put("eventEndTime",leaderEvent.getLeaderEndTime().toString());
			myMap.put("eventBeginDate",leaderEvent.getLeaderBeginDate().toString());
			myMap.put("eventEndDate",leaderEvent.getLeaderEndDate().toString());
			myMap.put("eventTBID",leaderEvent.getcId().toString());
			EventEJBBean bean   = new  EventEJBBean();
			// A HibernateException from the mirror update is only printed, so the client still
			// receives "success" once the leader event itself was updated.
			try {
				bean.updateEventByMap(myMap);
			} catch (HibernateException e) {
				System.out.println("bean.updateEventByMap(myMap)====error");
				e.printStackTrace();
			}

			printResult("success");
		}
		return null;
	}

	/**
	 * 删除
	 */
	public String deleteLeaderEvent() throws NumberFormatException, HibernateException{
		// Deletes one event when the caller created it or may operate any of its leaders, then
		// removes the mirrored calendar entry; "success" is printed only when the delete happened,
		// so an empty response means missing id, unknown event, no permission or a failed delete.
		System.out.println("--------------删除日程开始--------------");
		boolean result = false;
		String leaderEventId = request.getParameter("leaderEventId");
		if(leaderEventId!=null&&!"".equals(leaderEventId)){
			LeaderEventBD bd = new LeaderEventBD();
			Long userId = CommonUtils.getSessionUserId(request);
			Long domainId = CommonUtils.getSessionDomainId(request);
			LeaderEventPO po = bd.loadLeaderEvent(Long.valueOf(leaderEventId));
			boolean canDelete = false;
			if (po != null) {
				// Permission: creator match compares the session user id with createEmp as
				// strings, otherwise containsLeaderId tests each of the event's leader ids against
				// the user's operable leader ids.
				Map operateMap = bd.getUserOperateLeaderList(domainId, userId);
				String operateIds = (String) operateMap.get("leaderIds");
				canDelete = userId.toString().equals(String.valueOf(po.getCreateEmp()))
						|| containsLeaderId(operateIds, po.getLeaderId());
			}
			if (canDelete) {
				result = bd.deleteLeaderEvent(leaderEventId);
			}

			// deleteEvent2 receives the same id that saveLeaderEvent stored as eventTBID, and runs
			// only after the leader event delete succeeded.
			if(result){
				EventEJBBean bean   = new  EventEJBBean();
				bean.deleteEvent2(Long.valueOf(leaderEventId));
			}
		}
		if (result) {
			printResult("success");
		}
		System.out.println("--------------删除日程结束--------------");
		return null;
	}
	
	/**
	 * Prepares the week view page: module right check, default reference date, the set-right and
	 * operable-leader flags, and the leader and tag pick lists; the data itself is fetched
	 * afterwards through displayByWeekAction.
	 */
	public String displayByWeek() {
		// Without the module right the action returns "nomoduleright" before any session data is
		// read.
		if (!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent")) {
			return "nomoduleright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String menuType = request.getParameter("menuType");
		// An empty or literal "null" reference date becomes today so CalendarUtil always gets a
		// parsable date.
		if (this.queryPeriodReferDate==null||"".equals(queryPeriodReferDate)||"null".equals(queryPeriodReferDate)){
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			this.queryPeriodReferDate = sdf.format(Calendar.getInstance().getTime());
		}
		ManagerBD mBD = new ManagerBD();
		boolean isHasSetRight = mBD.hasRight(String.valueOf(userId),LEADER_EVENT_SET_RIGHT);
		request.setAttribute("isHasSetRight",isHasSetRight);
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// 可操作领导
		boolean isOperatLeader=leaderEventBD.isOperateLeader(userId);
		request.setAttribute("isOperatLeader", isOperatLeader);

		String queryLeaderId = request.getParameter("queryLeaderId");
		Map map = leaderEventBD.getUserOperateLeaderList(domainId,userId);
		boolean isHasView=mBD.hasRight(String.valueOf(userId),LEADER_EVENT_VIEW_RIGHT);
		List queryLeaderList=new ArrayList();
		// Users without the view right get an empty list here, which only the operable list below
		// can replace.
		if (isHasView){
			queryLeaderList=leaderEventBD.getLeaderList_fromCust(domainId,queryLeaderId,LEADER_EVENT_VIEW_RIGHT,userId,orgId);
		}
		// setLeaderIds runs before the replacement, so allLeaderIds and allLeaderNames always
		// describe the viewable list while queryLeaderList becomes the operable list for users who
		// operate leaders.
		setLeaderIds(queryLeaderList,map);
		if (isOperatLeader){
			queryLeaderList=(List) map.get("leaderList");
		}
		request.setAttribute("queryLeaderList", queryLeaderList);
		List tagList = leaderEventBD.getLeaderTagList(domainId, userId);
		request.setAttribute("tagList", tagList);
		
		String userName = CommonUtils.getSessionUserName(request);
		// In the personal menu the page receives the user's own name to show as the selected
		// leader.
		if("mine".equals(menuType)){
			request.setAttribute("queryUserName",userName);
		}
		
		return "displayByWeek";
	}

	/**
	 * 打印
	 * @return
	 */
	public String displayByWeek_print() {
		// Print version of the week page with the same right check, date default and leader lists,
		// but without the set-right flag or the tag list.
		if (!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent")) {
			return "nomoduleright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String menuType = request.getParameter("menuType");
		if (this.queryPeriodReferDate==null||"".equals(queryPeriodReferDate)||"null".equals(queryPeriodReferDate)){
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			this.queryPeriodReferDate = sdf.format(Calendar.getInstance().getTime());
		}

		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// 可操作领导
		boolean isOperatLeader=leaderEventBD.isOperateLeader(userId);
		request.setAttribute("isOperatLeader", isOperatLeader);

		String queryLeaderId = request.getParameter("queryLeaderId");
		Map map = leaderEventBD.getUserOperateLeaderList(domainId,userId);
		ManagerBD mBD = new ManagerBD();
		boolean isHasView=mBD.hasRight(String.valueOf(userId),LEADER_EVENT_VIEW_RIGHT);
		List queryLeaderList=new ArrayList();
		if (isHasView){
			queryLeaderList=leaderEventBD.getLeaderList_fromCust(domainId,queryLeaderId,LEADER_EVENT_VIEW_RIGHT,userId,orgId);
		}
		setLeaderIds(queryLeaderList,map);
		if (isOperatLeader){
			queryLeaderList=(List) map.get("leaderList");
		}
		request.setAttribute("queryLeaderList", queryLeaderList);

		String userName = CommonUtils.getSessionUserName(request);
		if("mine".equals(menuType)){
			request.setAttribute("queryUserName",userName);
		}
		
		return "displayByWeek_print";
	}

	
	/**
	 * Prepares the list view page with the same leader and tag attributes as the week page; it
	 * does not default any query date.
	 */
	public String displayByList() {
		if (!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent")) {
			return "nomoduleright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String menuType = request.getParameter("menuType");
		
		String userName = CommonUtils.getSessionUserName(request);
		if("mine".equals(menuType)){
			request.setAttribute("queryUserName",userName);
		}
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// 可操作领导
		boolean isOperatLeader=leaderEventBD.isOperateLeader(userId);
		request.setAttribute("isOperatLeader", isOperatLeader);

		String queryLeaderId = request.getParameter("queryLeaderId");
		Map map = leaderEventBD.getUserOperateLeaderList(domainId,userId);
		ManagerBD mBD = new ManagerBD();
		boolean isHasView=mBD.hasRight(String.valueOf(userId),LEADER_EVENT_VIEW_RIGHT);
		List queryLeaderList=new ArrayList();
		if (isHasView){
			//这里查询有查看权的领导
			queryLeaderList=leaderEventBD.getLeaderList_fromCust(domainId,queryLeaderId,LEADER_EVENT_VIEW_RIGHT,userId,orgId);
		}
		setLeaderIds(queryLeaderList,map);
		if (isOperatLeader){
			queryLeaderList=(List) map.get("leaderList");
		}
		request.setAttribute("queryLeaderList", queryLeaderList);
		List tagList = leaderEventBD.getLeaderTagList(domainId, userId);
		request.setAttribute("tagList", tagList);
		return "displayByList";
	}

	/**
	 * 领导日程以列表形式显示日程事件
	 * @return
	 * @throws Exception
	 */
	public String displayByListAction() throws Exception {
		// Answers the list view: it builds an HQL query from menu type, rights scope, leader, text
		// and date filters, pages it, rewrites several columns per row, and returns either paged
		// JSON or, when excelFlag is "1", an Excel download of all matching rows.
		logger.debug("-----查询 领导日程 列表开始");
		String exportFlag=request.getParameter("excelFlag");
		// 过程处理区域
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String menuType = request.getParameter("menuType");		//取从哪个菜单过来，mine是我的，leader是领导
		String userName = CommonUtils.getSessionUserName(request);
		// 2,查询条件,这里由于页面处理个人中心左边菜单，查询条件需要从页面获取
		String leaderId = request.getParameter("queryLeaderId");
		String workCotent = request.getParameter("workCotent");
		String workTitle = request.getParameter("workTitle");
		String leaderTag = request.getParameter("leaderTag");
		String queryDateS = request.getParameter("queryPeriodReferDate_S");
		String queryDateE = request.getParameter("queryPeriodReferDate_E");
		String queryLeaderIdShow = request.getParameter("queryLeaderIdShow");
		
		if ("mine".equals(menuType)) {
			request.setAttribute("queryUserName",userName);
		}
		//如果标志位为excel,导出excel的语句，否则显示语句
		StringBuffer sbViewSQL = new StringBuffer();
		// Selected columns by position: 0 cId, 1 leaderBegin, 2 leaderEnd, 3 leaderId, 4
		// leaderName, 5 workCotent, 6 leaderTag, 7 realFileName, 8 saveFileName, 9 fullDayEvent,
		// 10 saveFileName, 11 cId, 12 createEmp, 13 isAllLeader, 14 isFromMeet, 15 meetMode, 16
		// echoMode, 17 echoBeginTime, 18 echoEndTime, 19 leadEventzt; the row loop below and the
		// JSON names depend on these indexes.
		sbViewSQL.append(" po.cId," +
				"po.leaderBegin, po.leaderEnd, po.leaderId,po.leaderName, ");
		sbViewSQL.append(" po.workCotent,po.leaderTag,po.realFileName,po.saveFileName,po.fullDayEvent," +
				"po.saveFileName,po.cId,po.createEmp,po.isAllLeader,po.isFromMeet,po.meetMode,po.echoMode," +
				"po.echoBeginTime,po.echoEndTime,po.leadEventzt");
		
		
		StringBuffer sbFromSQL = new StringBuffer(
				"com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po ");
		// SQL Parameter
		StringBuffer sbWhereSQL = new StringBuffer();
		// "1=1" lets every later condition start with " and"; the domain id is appended as a
		// number.
		sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
		// 领导可操作范围
		LeaderEventBD bd=new LeaderEventBD();
		// The scope string is an HQL condition on po.leaderId produced by LeaderEventBD from the
		// user's view right, inserted into the leader-menu condition below.
		String rightScopeStr=bd.getFinalScopeFromCust(userId.toString(),LEADER_EVENT_VIEW_RIGHT,"po.leaderId");
		boolean isOperateLeader=bd.isOperateLeader(userId);
		// 按照领导日程来
		// 显示权限 1：公开 2：仅限领导可见
		if ("leader".equals(menuType)){
			//若是管理人员，登录进来不给查看公开的权限
			Map map_1 = bd.getUserOperateLeaderList(domainId,userId);
			// Each operable leader id becomes an OR term; wrapping the stored list in commas makes
			// the like test match whole ids, e.g. ",3,17," matches ",17," but not ",7,".
			String userOperateLeaderId=(String)map_1.get("leaderIds");
			String sql_operate="";
			String[] str=userOperateLeaderId.split(",");
			for (int m=0;m<str.length;m++){
				sql_operate+=" or concat(',',po.leaderId,',') like '%,"+str[m]+",%'";
			}
			// Plain viewers see only public (leaderAttribute '1') and published (isPublish '1')
			// events within their scope; holders of the set right also see unpublished public
			// events.
			String str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1' and po.isPublish='1' )";
			ManagerBD maBD=new ManagerBD();
			boolean hasSetRight=maBD.hasRight(String.valueOf(userId),LEADER_EVENT_SET_RIGHT);
			if (hasSetRight){
				str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1')";
			}
			// An operable-leader user who chose the show value "-1" sees public events of the
			// leaders they operate regardless of scope; "1<>1" starts the OR chain so an empty
			// chain would match nothing.
			if (isOperateLeader&&!"".equals(sql_operate) && "-1".equals(queryLeaderIdShow)){
				str_sql = " and (po.leaderAttribute='1' and ( 1<>1 "+sql_operate+"))";
			}
			logger.debug("--------------str_sql:"+str_sql);
			sbWhereSQL.append(str_sql);
		}

		Map varMap = new HashMap();
		// In the personal menu the leader filter is always the session user, whatever the page
		// sent.
		if ("mine".equals(menuType)){
			leaderId=String.valueOf(userId);
		}
		// The four patterns match an id alone, first, last or in the middle of a comma list, e.g.
		// "7" matches "7", "7,9", "3,7" and "3,7,9" but not "17".
		if(leaderId!=null&&!"".equals(leaderId)&&!"-1".equals(leaderId)){
			sbWhereSQL.append(" and (po.leaderId = :leaderId or po.leaderId like :leaderIdS or po.leaderId like :leaderIdE or po.leaderId like :leaderIdM)");
			varMap.put("leaderId",leaderId);
			varMap.put("leaderIdS",leaderId+",%");
			varMap.put("leaderIdE","%,"+leaderId);
			varMap.put("leaderIdM","%,"+leaderId+",%");
		}
		// Content, title and tag filters are substring matches; only the leader-menu id list above
		// is concatenated into the HQL, while these values go through named parameters.
		if (workCotent != null && !"".equals(workCotent)) {
			sbWhereSQL.append(" and po.workCotent like :workCotent");
			varMap.put("workCotent", "%" + workCotent + "%");
		}
		if (workTitle != null && !"".equals(workTitle)) {
			sbWhereSQL.append(" and po.leadEventzt like :workTitle");
			varMap.put("workTitle", "%" + workTitle + "%");
		}
		if(leaderTag != null && !"".equals(leaderTag)){
			sbWhereSQL.append(" and po.leaderTag like :leaderTag");
			varMap.put("leaderTag","%" + leaderTag + "%");
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Only a start date: single events must begin at or after its midnight, series events must
		// have echoBeginTime at or after the same midnight; an end parameter that is missing
		// rather than empty selects no date branch at all.
		if ((queryDateS!=null&&!"".equals(queryDateS))&&"".equals(queryDateE)){
			Date queryBeginDate = df.parse(queryDateS + " 00:00:00");
			Calendar cFrom = Calendar.getInstance();
			String[] queryByTimeFromArr = queryDateS.split("-");
			cFrom.set(Integer.parseInt(queryByTimeFromArr[0]),
					(Integer.parseInt(queryByTimeFromArr[1]) - 1),
					Integer.parseInt(queryByTimeFromArr[2]), 0, 0, 0);
			cFrom.set(Calendar.MILLISECOND, 0);
			sbWhereSQL.append(" and ( ");
			sbWhereSQL.append(" (po.meetMode=0  and po.leaderBegin >= :queryBeginDate)");
			sbWhereSQL.append(" or (po.meetMode!=0 and po.echoBeginTime>=:echoBeginTime  ) ");
			sbWhereSQL.append(" ) ");
			varMap.put("queryBeginDate", queryBeginDate);
			varMap.put("echoBeginTime", cFrom.getTime());
		}else if((queryDateE!=null&&!"".equals(queryDateE))&&"".equals(queryDateS)){
			Date queryEndDate = df.parse(queryDateE + " 23:59:59");
			Calendar cTo = Calendar.getInstance();
			String[] queryByTimeToArr = queryDateE.split("-");
			cTo.set(Integer.parseInt(queryByTimeToArr[0]),
					(Integer.parseInt(queryByTimeToArr[1]) - 1),
					Integer.parseInt(queryByTimeToArr[2]), 23, 59, 59);
			cTo.set(Calendar.MILLISECOND, 999);
			sbWhereSQL.append(" and ( ");
			sbWhereSQL.append(" (po.meetMode=0 and po.leaderEnd <= :queryEndDate)");
			sbWhereSQL.append(" or (po.meetMode!=0 and ( po.echoMode=-1 or (po.echoMode!=-1 and po.echoEndTime<=:echoEndTime) ) ) ");
			sbWhereSQL.append(" ) ");
			varMap.put("queryEndDate", queryEndDate);
			varMap.put("echoEndTime", cTo.getTime());
		}else if((queryDateS!=null&&!"".equals(queryDateS))&&(queryDateE!=null&&!"".equals(queryDateE))) {

			// Both dates: single events match when they start inside the range, end inside it, or
			// cover it entirely, which together catch any overlap; series events must start on or
			// after the first day and end by the last day unless open-ended.
			Date queryBeginDate = df.parse(queryDateS + " 00:00:00");
			Date queryEndDate = df.parse(queryDateE + " 23:59:59");
			Calendar cFrom = Calendar.getInstance();
			String[] queryByTimeFromArr = queryDateS.split("-");
			cFrom.set(Integer.parseInt(queryByTimeFromArr[0]),
					(Integer.parseInt(queryByTimeFromArr[1]) - 1),
					Integer.parseInt(queryByTimeFromArr[2]),0,0,0);
			cFrom.set(Calendar.MILLISECOND, 0);
			Calendar cTo = Calendar.getInstance();
			String[] queryByTimeToArr = queryDateE.split("-");
			cTo.set(Integer.parseInt(queryByTimeToArr[0]),
					(Integer.parseInt(queryByTimeToArr[1]) - 1),
					Integer.parseInt(queryByTimeToArr[2]),23,59,59);
			cTo.set(Calendar.MILLISECOND, 999);
			sbWhereSQL.append(" and(( po.meetMode=0 and ( ");
			//时间部分
			sbWhereSQL.append("( po.leaderBegin>=:queryBeginDate and po.leaderBegin<=:queryEndDate) ");
			sbWhereSQL.append(" or (po.leaderEnd>=:queryBeginDate and po.leaderEnd<=:queryEndDate) ");
			sbWhereSQL.append(" or (po.leaderBegin<=:queryBeginDate and po.leaderEnd>=:queryEndDate) ");
			sbWhereSQL.append(" )) ");
			sbWhereSQL.append(" or (po.meetMode!=0 and po.echoBeginTime>=:echoBeginTime and ( po.echoMode=-1 or (po.echoMode!=-1 and po.echoEndTime<=:echoEndTime) ) ) ");
			sbWhereSQL.append(" ) ");
			varMap.put("queryBeginDate", queryBeginDate);
			varMap.put("queryEndDate", queryEndDate);
			varMap.put("echoBeginTime", cFrom.getTime());
			varMap.put("echoEndTime", cTo.getTime());
		}

		StringBuffer sbOrderSQL = new StringBuffer();
		// Newest start first, then by duty level and order code stored from getLeaderBySys, then
		// newest creation.
		sbOrderSQL.append(" order by po.leaderBegin desc,po.empDutyLevel asc,po.userOrderCode asc ,po.createTime desc ");
		
		//分页查询
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(),
				sbWhereSQL.toString(), sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Export replaces the paging with page 1 and a large page size so every matching row lands
		// in one page.
		if("1".equals(exportFlag)){
			page.setPageSize(99999999);
			page.setCurrentPage(1);
			
		}
		System.out.println("sql============");
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		System.out.println("list.size============"+list.size());

		// 多条可以按照如下写法
		StringBuffer sbViewJsonArr = new StringBuffer();
		// JSON field names are positional against the select list, so index 10 leaves as verCode,
		// 11 as canManager and 19 as workTitle; adding or moving a selected column requires the
		// same change here.
		sbViewJsonArr.append("po.cId, po.leaderBegin, po.leaderEnd, po.leaderId,po.leaderName,");
		sbViewJsonArr.append("po.workCotent,po.leaderTag,po.realFileName,po.saveFileName," +
				"po.fullDayEvent,po.verCode,po.canManager,po.createEmp,po.isAllLeader,po.isFromMeet,po.meetMode" +
				",po.echoMode,po.echoBeginTime,po.echoEndTime,po.workTitle");

		//加密下载
		EncryptUtil encryptUtil = new EncryptUtil();
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// Operable leader ids, looked up once per request, decide the canManager flag of every row
		// below.
		Map map=leaderEventBD.getUserOperateLeaderList(domainId,userId);
		String leaderIds=(String)map.get("leaderIds");
		List excelDataList=new ArrayList();
		if (list!=null&&list.size()>0){
			for (int i=0;i<list.size();i++) {
				Object[] obj = (Object[]) list.get(i);
				//-------------导出excle----------------
				// 获取excle 数据列表数据
				String[] excelArr = new String[4];
				// Each row yields a four-value export array, start, end, title text and
				// attachments, in the column order of getListExcelArr.
				DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				DateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
				// H:M like 2017-12-27 13:17
				String leaderDateS = obj[1] != null ? sdf2.format((java.util.Date)obj[1]) : "";
				String leaderDateE = obj[2] != null ? sdf2.format((java.util.Date)obj[2]) : "";
				String fullDay=obj[9]!=null?obj[9].toString():"";
				if (!"".equals(leaderDateS)){
					if ("1".equals(fullDay)){
						leaderDateS=leaderDateS.substring(0,10);
					}else{
						leaderDateS=leaderDateS.substring(0,16);
					}
				}
				if (!"".equals(leaderDateE)){
					if ("1".equals(fullDay)){
						leaderDateE=leaderDateE.substring(0,10);
					}else{
						leaderDateE=leaderDateE.substring(0,16);
					}
				}
				// An echoMode of -1 replaces the end text with the fixed no-end-date label.
				int echoMode=obj[16]!=null?Integer.parseInt(obj[16].toString()):0;
				if (echoMode==-1){
					leaderDateE="无结束日期";
				}
				excelArr[0] = leaderDateS;
				excelArr[1] = leaderDateE;
				// Three-character names keep their last two characters, other lengths stay whole,
				// e.g. "ABC,DE" becomes "BC,DE".
				String leaderName=obj[4]!=null?obj[4].toString():"";
				String newNames="";
				String[] strName=leaderName.split(",");
				for (int km=0;km<strName.length;km++){
					String str=strName[km];
					if (str.length()==3){
						newNames+=str.substring(1,3)+",";
					}else{
						newNames+=str+",";
					}
				}
				if (!"".equals(newNames)){
					newNames=newNames.substring(0,newNames.length()-1);
				}
				leaderName=newNames;
				String isAllLeader=obj[13]==null?"":obj[13].toString();
				// Commas between names become the list separator used in the export and the JSON.
				if(leaderName.indexOf(",")!=-1){
					leaderName= leaderName.replace(",","、");
				}
				// For all-leader events the fixed all-leaders label is followed directly by the
				// title; otherwise the names get a fixed suffix before the title, and a null title
				// leaves only the names and suffix.
				if ("1".equals(isAllLeader)){
					leaderName = "公司全体领导";
					excelArr[2]=obj[19]!=null?leaderName+obj[19].toString():leaderName;
				}else{
					excelArr[2]=obj[19]!=null?leaderName+"同志"+obj[19].toString():leaderName+"同志";
				}
				// Attachment names stored with "|" separators are shown comma-separated in the
				// export.
				String fileNames_R = obj[7] != null ? obj[7].toString() : "";
				if(fileNames_R!=null&&!"".equals(fileNames_R)&&!"null".equals(fileNames_R)){
					fileNames_R=fileNames_R.replace("|",",");
				}
				excelArr[3] = fileNames_R;
				// Column 4 is overwritten with the processed names so the page shows them; in the
				// personal menu it becomes the session user's name, shortened by the same
				// three-character rule.
				obj[4] = leaderName;		// 设置主持领导为处理后的领导的名字，为了检索领导
				if ("mine".equals(menuType)) {
					//三字姓名只显示后两个字
					if (userName.length()==3){
						obj[4] = userName.substring(1,3);
					}else{
						obj[4] = userName;
					}
				}

				// Each "|"-separated saved file name is encoded through EncryptUtil, and the codes
				// are joined with commas and stored into column 10, replacing the second
				// saveFileName, so the page can build download links.
				String fileName_save=obj[8]==null?"":obj[8].toString();
				logger.debug("---fileName_save:"+fileName_save);
				String dlCodes="";
				if(!"".equals(fileName_save)){
					String[] fileNameStr_save=fileName_save.split("\\|");
					logger.debug("---fileNameStr_save:"+fileNameStr_save);
					for(int k=0;k<fileNameStr_save.length;k++){
						String filName_save = fileNameStr_save[k];
						String dlCodeEvery = encryptUtil.getSysEncoderKeyVlaue("FileName",filName_save,"dir");
						dlCodes+=dlCodeEvery+",";
					}

				}
				if(!"".equals(dlCodes)&&dlCodes.length()>1){
					dlCodes = dlCodes.substring(0,dlCodes.length()-1);
				}
				logger.debug("---dlCodes:"+dlCodes);
				obj[10]=dlCodes;
				String thisleaderId=obj[3]==null?"":obj[3].toString();
				logger.debug("---thisleaderId:"+thisleaderId);
				logger.debug("---leaderIds:"+leaderIds);
				// Column 11 becomes the canManager flag: "1" for the creator or for a user
				// operating any of the event's leaders, else "0".
				boolean isMyOperate=containsLeaderId(leaderIds,thisleaderId);
				if ((userId.toString().equals(obj[12].toString())) || isMyOperate){
					obj[11]="1";
				}else{
					obj[11]="0";
				}

				String meetMode=obj[15]==null?"":obj[15].toString();
				// Meeting-series rows (meetMode "1") are never editable from the list, whatever
				// the creator or operator check said.
				if ("1".equals(meetMode)){
					obj[11]="0";
				}

				excelDataList.add(excelArr);
			}
		}

		// The rows array is already modified in place, so the JSON carries the rewritten names,
		// codes and flags.
		if (!"1".equals(exportFlag)) {
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(sbViewJsonArr.toString(), list,
					"cId", "LeaderEvent");
			// The wrapper uses unquoted keys, so the client must read it as a JavaScript literal
			// rather than strict JSON.
			json = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + json + "}";
			printResult("success", json);
			logger.debug("------查询 领导日程 列表结束");
		}else{
			logger.debug("========领导日程-列表excelList size:"+(excelDataList!=null?excelDataList.size():" is null"));

			// Export: the header from getListExcelArr comes first, then one <rows> block per row
			// with each value formatted by installExcelColumn using the type and output type of
			// its header column.
			ExcelExport excelExport=new ExcelExport();

			String excelTitle="领导日程-列表";
			String[][] excelArr=getListExcelArr();			//excel的header
			String result = excelExport.installExcelTitleAndHeader(excelTitle, excelArr);
			logger.debug("========领导日程-列表 result1 [header] :"+result);
			//到此已经生成excel的header和title
			if (excelDataList != null && excelDataList.size() > 0) {

				int excelListSize = excelDataList.size();
				logger.debug("========领导日程-列表excelListSize:"+excelListSize);
				for (int i = 0; i < excelListSize; i++) {

					result += "<rows>";
					String[] obj = (String[]) excelDataList.get(i);
					for (int j = 0; j < excelArr.length; j++) {
						String val = obj[j];
						logger.debug("========领导日程-列表val:"+val);
						String type = excelArr[j][1];
						String outType = excelArr[j][2];
						result += excelExport.installExcelColumn(val, type,outType);
					}
					result += "</rows>";
				}

			}
			String title = "领导日程-列表";
			excelExport.LeaderDataToExcel(response,result, "list",title);

		}

		return null;
	}
	
	
	
	
	
	/**
	 * 领导日程以周显示日程事件
	 * @return
	 * @throws Exception
	 */
	public String displayByWeekAction() throws Exception {		//领导日程  查询周视图后返回周视图
		// Answers the week view: it fixes the week from the reference date and offset, collects
		// events per date and half-day from LeaderEventBD, and returns either JSON of two rows
		// (morning and afternoon) by seven dates or, with exportFlag "1", the same grid as an
		// Excel download.
		logger.debug("查询 领导日程 周视图开始");
		String menuType = request.getParameter("menuType");
		String displayType = request.getParameter("displayType");

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String whir_locale = LocaleUtils.getLocale(request);
		LeaderEventBD bd=new LeaderEventBD();
		String queryLeaderId = request.getParameter("queryLeaderId");
		String exportFlag = request.getParameter("exportFlag");
		// The week filter named workCotent is read from the workTitle parameter and passed on to
		// the BD queries.
		String workCotent = request.getParameter("workTitle");		//领导日程--->主题
		String leaderTag = request.getParameter("leaderTag");
		String queryLeaderIdShow = request.getParameter("queryLeaderIdShow");

		//如果是由其他地方来的默认要设置显示的的起始时间为当前时间。

		if("other".equals(displayType)){
			// When opened from elsewhere the bound reference date is discarded and the current
			// week is shown.
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			this.queryPeriodReferDate = sdf.format(Calendar.getInstance().getTime());
		}

		// 开始重排时间/日历/周的开始和结束时间
		CalendarUtil cUtil = new CalendarUtil();
		// Week bounds and the period description come from CalendarUtil for the same reference
		// date and offset, so the JSON period and the queried range always agree.
		Calendar cFrom = cUtil.getQueryBeginDate("week", queryPeriodReferDate,queryPeriodReferOffset);
		Calendar cTo = cUtil.getQueryEndDate("week", this.queryPeriodReferDate,
				queryPeriodReferOffset);
		String periodJson = cUtil.getQueryPeriodJson("week", cFrom, cTo,whir_locale);
		//将周的日期分别赋值给各个日期，存入数组
		logger.debug("---------periodJson:"+periodJson);
		// One date string per day of the week; these strings form the map keys and the export
		// header columns.
		String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
		logger.debug("---------queryPeriodArr:"+queryPeriodArr);
		
		if("mine".equals(menuType)){
			// In the personal menu the leader filter becomes the session user, matching
			// displayByListAction.
			request.setAttribute("queryUserName",userName);
			queryLeaderId = String.valueOf(userId);
		}
		
		//得到领导日程查看权限范围

		String rightScopeStr=bd.getFinalScopeFromCust(userId.toString(),LEADER_EVENT_VIEW_RIGHT,"po.leaderId");
		logger.debug("---------rightScopeStr:"+rightScopeStr);
		// Export builds its cells from getLeaderEventContentMap, which takes its own argument
		// order; the display branch uses getLeaderEventMap with a different order.
		if (exportFlag!=null&&"1".equals(exportFlag)){
			Calendar _cFrom = Calendar.getInstance();
			_cFrom.setTimeInMillis(cFrom.getTimeInMillis() - (100 * 10));
			Map eventContentMap = bd.getLeaderEventContentMap(queryLeaderId, workCotent,
					leaderTag, cFrom, cTo, rightScopeStr,
					menuType, userName,
					userId,  domainId,queryLeaderIdShow);

			List excelList = renderLeaderEventExportList(queryPeriodArr,
					eventContentMap);
			logger.debug("----excelList:"+excelList);
			ExcelExport excelExport = new ExcelExport();
			String excelTitle = "领导日程-周";
			// Header: an empty first column for the half-day label, then weekday over date for
			// each of the seven days.
			String[][] excelArr = getExcelArrDayOverDate("week", queryPeriodArr);
			String result = excelExport.installExcelTitleAndHeader(excelTitle,
					excelArr);
			logger.debug("----result:"+result);
			if (excelList != null && excelList.size() > 0) {
				int excelListSize = excelList.size();
				logger.debug("----excelListSize:"+excelListSize);
				for (int i = 0; i < excelListSize; i++) {
					result += "<rows>";
					String[] obj = (String[]) excelList.get(i);
					for (int j = 0; j < excelArr.length; j++) {
						String val = obj[j];
						logger.debug("----val:"+val);
						String type = excelArr[j][1];
						logger.debug("----type:"+type);
						String outType = excelArr[j][2];
						logger.debug("----outType:"+outType);
						result += excelExport.installExcelColumn(val, type,
								outType);
					}
					result += "</rows>";
				}
			}
			// The title names the first and seventh dates, so the week period array must have
			// seven entries.
			String title = "领导周重点工作安排（" + queryPeriodArr[0] + "至"
					+ queryPeriodArr[6] + "）";
			excelExport.LeaderDataToExcel(response, result, "week", title);
		} else {
			Calendar _cFrom = Calendar.getInstance();
			_cFrom.setTimeInMillis(cFrom.getTimeInMillis() - (100 * 10));

			Map eventMap = bd.getLeaderEventMap(queryLeaderId,
					workCotent, leaderTag, cFrom,
					cTo, rightScopeStr, domainId, userId, menuType,
					userName,queryLeaderIdShow);
			//这里处理数据， 返回领导日程数据列表
			List renderList = renderLeaderEventDisplayList(
					queryPeriodArr, eventMap, userId.toString(),"",whir_locale);
			String json = writeJsonForLeaderEvent(renderList, queryPeriodArr);
			logger.debug("-------json:"+json);
			// Period JSON from CalendarUtil is appended raw beside the rows so the client can
			// relabel its columns.
			json = "{data:" + json + ", periodJson:" + periodJson + "}";
			printResult("success", json);
		}
		logger.debug("查询 领导日程 周视图结束");
		return null;
	}


	/**
	 * Serialises the week grid rows from renderLeaderEventDisplayList; index 0 of each row is the
	 * half-day index, and indexes 1 onwards hold already-formatted "{data:[...]}" cell text.
	 */
	public String writeJsonForLeaderEvent(List list, String[] queryPeriodArr) {
		StringBuffer sbJson = new StringBuffer("[");
		sbJson.append("");
		if (list != null && list.size() > 0) {
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object[] arr = (Object[]) list.get(i);
				sbJson.append(i == 0 ? "" : ", ");
				sbJson.append("{\"canManager\":\"").append(arr[0])
						.append("\", ");
				// Cells are written unquoted under eventDate1 to eventDate7, so their text must
				// already be valid literals.
				for (int j = 0; j < queryPeriodArr.length; j++) {
					sbJson.append("eventDate" + (j + 1) + ":").append(
							arr[j + 1]).append(", ");
				}
				// dayType takes the row index, 0 for the morning row and 1 for the afternoon row,
				// the same value written under canManager.
				sbJson.append("\"dayType\":\"").append(arr[0]).append("\"} ");
			}
		}
		sbJson.append("]");
		logger.debug("---writeJsonForLeaderEvent_new-----sbJson.toString()"+sbJson.toString());
		return sbJson.toString();
	}


	
	/**查询月视图日程事件
	 * @return
	 */
	public String displayByMonth() {
		// Prepares the month view page with the same right check and leader and tag lists as the
		// week page, without defaulting the reference date.
		if (!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent")) {
			return "nomoduleright";
		}
		String menuType = request.getParameter("menuType");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		if("mine".equals(menuType)){
			request.setAttribute("queryUserName",userName);
		}
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// 可操作领导
		boolean isOperatLeader=leaderEventBD.isOperateLeader(userId);
		request.setAttribute("isOperatLeader", isOperatLeader);
		String queryLeaderId = request.getParameter("queryLeaderId");
		Map map = leaderEventBD.getUserOperateLeaderList(domainId,userId);
		ManagerBD mBD = new ManagerBD();
		boolean isHasSetView=mBD.hasRight(String.valueOf(userId),LEADER_EVENT_VIEW_RIGHT);
		List queryLeaderList=new ArrayList();
		if (isHasSetView){
			queryLeaderList=leaderEventBD.getLeaderList_fromCust(domainId,queryLeaderId,LEADER_EVENT_VIEW_RIGHT,userId,orgId);
		}
		setLeaderIds(queryLeaderList,map);
		if (isOperatLeader){
			queryLeaderList=(List) map.get("leaderList");
		}
		request.setAttribute("queryLeaderList", queryLeaderList);
		List tagList = leaderEventBD.getLeaderTagList(domainId, userId);
		request.setAttribute("tagList", tagList);
		return "displayByMonth";
	}
	
	/**
	 * 重建查询月视图日程事件
	 * @return
	 * @throws Exception
	 */
	public String displayByMonthAction() throws Exception {
		// Answers the month view: it builds an HQL query like the list view, limits it to events
		// overlapping the month bounds, fetches up to 999 rows in one page, expands each row into
		// one entry per displayed date, and returns JSON with the period description; cBegin only
		// times the request.
		Calendar cBegin = Calendar.getInstance();
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String menuType = request.getParameter("menuType");
		String userName = CommonUtils.getSessionUserName(request);
		String leaderId = request.getParameter("queryLeaderId");
		String workCotent = request.getParameter("workCotent");
		String workTitle = request.getParameter("workTitle");
		String leaderTag = request.getParameter("leaderTag");
		String queryLeaderIdShow = request.getParameter("queryLeaderIdShow");
		// An empty or missing menu type writes nothing and returns null.
		if(menuType==null||"".equals(menuType)){
			return null;
		}else if ("mine".equals(menuType)){
			logger.debug("查询 我的日程 月视图开始");
		}else if ("leader".equals(menuType)){
			logger.debug("查询 领导日程 月视图开始");
		}

		StringBuffer sbViewSQL = new StringBuffer();
		// Selected columns by position: 0 cId, 1 workCotent, 2 leaderBegin, 3 leaderBeginDate, 4
		// leaderEndDate, 5 leaderBeginTime, 6 leaderEndTime, 7 fullDayEvent, 8 createEmp, 9
		// createEmpName, 10 leaderId, 11 leaderName, 12 isAllLeader, 13 meetMode, 14 onTimeMode,
		// 15 onTimeContent, 16 echoBeginTime, 17 echoEndTime, 18 leadEventzt;
		// randerEventDisplayList reads these indexes.
		sbViewSQL.append("po.cId, po.workCotent,po.leaderBegin,po.leaderBeginDate, ");
		sbViewSQL.append("po.leaderEndDate, po.leaderBeginTime, po.leaderEndTime, po.fullDayEvent, po.createEmp, ");
		sbViewSQL.append("po.createEmpName, po.leaderId, po.leaderName,po.isAllLeader,po.meetMode,po.onTimeMode," +
				"po.onTimeContent,po.echoBeginTime,po.echoEndTime,po.leadEventzt");

		StringBuffer sbFromSQL = new StringBuffer(
				"com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po ");

		// SQL Parameter
		StringBuffer sbWhereSQL = new StringBuffer();
		sbWhereSQL.append(" where 1=1 and po.domainId=").append(domainId);
		LeaderEventBD bd=new LeaderEventBD();
		String rightScopeStr=bd.getFinalScopeFromCust(userId.toString(),LEADER_EVENT_VIEW_RIGHT,"po.leaderId");
		boolean isOperateLeader=bd.isOperateLeader(userId);
		// 按照领导日程来
		// 显示权限 1：公开 2：仅限领导可见
		if ("leader".equals(menuType)){
			//若是管理人员，登录进来不给查看公开的权限
			Map map_1 = bd.getUserOperateLeaderList(domainId,userId);
			String userOperateLeaderId=(String)map_1.get("leaderIds");
			String sql_operate="";
			String[] str=userOperateLeaderId.split(",");
			for (int m=0;m<str.length;m++){
				sql_operate+=" or concat(',',po.leaderId,',') like '%,"+str[m]+",%'";
			}
			String str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1' and po.isPublish='1' )";
			ManagerBD maBD=new ManagerBD();
			boolean hasSetRight=maBD.hasRight(String.valueOf(userId),LEADER_EVENT_SET_RIGHT);
			if (hasSetRight){
				str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1')";
			}
			if (isOperateLeader&&!"".equals(sql_operate) && "-1".equals(queryLeaderIdShow)){
				str_sql = " and (po.leaderAttribute='1' and ( 1<>1 "+sql_operate+"))";
			}
			logger.debug("--------------str_sql:"+str_sql);
			sbWhereSQL.append(str_sql);
		}


		Map varMap = new HashMap();
		if (menuType != null && "mine".equals(menuType)) {
			leaderId = String.valueOf(userId);
			request.setAttribute("queryUserName",userName);
		}
		if(leaderId!=null&&!"".equals(leaderId)&&!"-1".equals(leaderId)){
			sbWhereSQL.append(" and (po.leaderId = :leaderId or po.leaderId like :leaderIdS or po.leaderId like :leaderIdE or po.leaderId like :leaderIdM)");
			varMap.put("leaderId",leaderId);
			varMap.put("leaderIdS",leaderId+",%");
			varMap.put("leaderIdE","%,"+leaderId);
			varMap.put("leaderIdM","%,"+leaderId+",%");
		}

		if (workCotent != null && !"".equals(workCotent)) {
			sbWhereSQL.append(" and po.workCotent like :workCotent");
			varMap.put("workCotent", "%" + workCotent + "%");
		}
		if (workTitle != null && !"".equals(workTitle)) {
			sbWhereSQL.append(" and po.leadEventzt like :workTitle");
			varMap.put("workTitle", "%" + workTitle + "%");
		}
		if(leaderTag != null && !"".equals(leaderTag)){
			sbWhereSQL.append(" and po.leaderTag like :leaderTag");
			varMap.put("leaderTag","%" + leaderTag + "%");
		}


		String whir_locale = LocaleUtils.getLocale(request);
		String periods = "[]";
		Calendar cFrom = Calendar.getInstance();
		Calendar cTo = Calendar.getInstance();
		CalendarUtil cUtil = new CalendarUtil();
		cFrom = cUtil.getQueryBeginDate("month", queryPeriodReferDate,queryPeriodReferOffset);
		cTo = cUtil.getQueryEndDate("month", queryPeriodReferDate,queryPeriodReferOffset);
		periods = cUtil.getQueryPeriodJson("month", cFrom, cTo,whir_locale);
		logger.debug("------periods:"+periods);

		// The overlap clause compares the stored midnight millis, so eventBeginDate and
		// eventEndDate are passed as the month bounds in millis, while the echo bounds are passed
		// as Date values.
		String sql_new=bd.createQueryByDateSql_Month(cFrom, cTo);
		sbWhereSQL.append(sql_new);
		varMap.put("eventBeginDate","" + cFrom.getTimeInMillis());
		varMap.put("eventEndDate","" + cTo.getTimeInMillis());
		varMap.put("echoBeginTime", cFrom.getTime());
		varMap.put("echoEndTime", cTo.getTime());

		// 查看日程的权限以SQL子查询方式直接加到sbWhereSQL中，不组织全部数据在Store里处理
		sbWhereSQL.append("");		//权限问题已经处理好了
		StringBuffer sbOrderSQL = new StringBuffer();
		// Multi-day events (dayType '2') sort first because the case yields '2' versus '0' in
		// descending order; then start time, duty level, order code and leader name.
		sbOrderSQL.append(" order by case when po.dayType='2' then po.dayType else '0' end desc,po.leaderBeginTime asc" +
				",po.empDutyLevel asc,po.userOrderCode asc,po.leaderName asc ");

		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(),
				sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL
						.toString());
		// A single page of 999 rows; a month with more matching events is cut off.
		page.setPageSize(999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);

		List list = page.getResultList();
		// 重新封装
		StringBuffer sbViewJsonArr = new StringBuffer();
		// Names for the sixteen positions that randerEventDisplayList produces, in its order:
		// position 12 is isMyCreate, 13 canModify, 14 meetMode and 15 workTitle.
		sbViewJsonArr
				.append("po.cId, po.workCotent,po.leaderBegin,po.leaderBeginDate, ");
		sbViewJsonArr
				.append("po.leaderEndDate, po.leaderBeginTime, po.leaderEndTime, po.fullDayEvent, po.createEmp, ");
		sbViewJsonArr
				.append("po.createEmpName, po.leaderId, po.leaderName,po.isMyCreate, po.canModify,po.meetMode,po.workTitle ");

		// Each result row becomes one entry per date it covers inside the month bounds, so one
		// multi-day event appears under every day it touches.
		List viewList = randerEventDisplayList("month", list, new Long(cFrom
				.getTimeInMillis()), new Long(cTo.getTimeInMillis()), userId
				.toString(), whir_locale, domainId, userId, menuType,
				userName, cFrom, cTo);

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewJsonArr.toString(),
				viewList, "cId", "LeaderEvent");

		json = "{periodJson:" + periods + ", data:" + json +"}";

		Calendar cEnd = Calendar.getInstance();

		// Elapsed time since cBegin, logged at debug level only.
		StringBuffer sbTest = new StringBuffer();
		sbTest.append("查询").append("[").append(("mine".equals(menuType))?"我的日程":"领导日程").append("-").append("周视图").append("]");
		sbTest.append(" 耗时：").append((cEnd.getTimeInMillis() - cBegin.getTimeInMillis()))
				.append("ms");
		logger.debug(sbTest.toString());

		printResult("success", json);
		if ("mine".equals(menuType)){
			logger.debug("查询 我的日程周视图结束");
		}else{
			logger.debug("查询 领导日程 周视图结束");
		}
		return null;
	}

	/**
	 * Returns the dates an event covers inside a display window, each bound clamped to the window,
	 * as split by CalendarUtil.getPeriodStrByDatesInMillis; null when either millis string is null
	 * or empty, or when CalendarUtil returns an empty string.
	 */
	public String[] getEventDatesArr(String eventBeginDateInMillis,
									 String eventEndDateInMillis, Long lFromInMillis, Long lToInMillis) {
		String[] ret = null;
		CalendarUtil cUtil = new CalendarUtil();
		String eventDateStr = "";
		if ((eventBeginDateInMillis != null)
				&& (!"".equals(eventBeginDateInMillis))
				&& (eventEndDateInMillis != null)
				&& (!"".equals(eventEndDateInMillis))) {
			Long beginDateInMillis = getEventDisplayAcctualBeginDateInMillis(
					eventBeginDateInMillis, lFromInMillis);
			Long endDateInMillis = getEventDisplayAcctualEndDateInMillis(
					eventEndDateInMillis, lToInMillis);
			eventDateStr = cUtil.getPeriodStrByDatesInMillis(beginDateInMillis,
					endDateInMillis);
		}

		if ((eventDateStr != null) && (!"".equals(eventDateStr))) {
			ret = eventDateStr.split(",");
		}
		return ret;
	}

	/**
	 * Later of event start and window start; an empty event start gives 0, e.g. an event starting
	 * before the window uses the window start.
	 */
	public Long getEventDisplayAcctualBeginDateInMillis(
			String eventBeginDateInMillis, Long lFromInMillis) {
		Long ret;
		if ((eventBeginDateInMillis == null)
				|| ("".equals(eventBeginDateInMillis))) {
			ret = new Long("0");
		} else {
			if (new Long(eventBeginDateInMillis).longValue() > lFromInMillis
					.longValue()) {
				ret = new Long(eventBeginDateInMillis);
			} else {
				ret = lFromInMillis;
			}
		}
		return ret;
	}

	/**
	 * Earlier of event end and window end; an empty event end gives 0, so a window end is never
	 * used for a missing end.
	 */
	public Long getEventDisplayAcctualEndDateInMillis(
			String eventEndDateInMillis, Long lToInMillis) {
		Long ret;
		if ((eventEndDateInMillis == null) || ("".equals(eventEndDateInMillis))) {
			ret = new Long("0");
		} else {
			if (new Long(eventEndDateInMillis).longValue() < lToInMillis
					.longValue()) {
				ret = new Long(eventEndDateInMillis);
			} else {
				ret = lToInMillis;
			}
		}
		return ret;
	}

	/**
	 * Overlap condition on the midnight-millis columns: the event starts in the range, ends in it,
	 * or spans it; both bounds must be bound as eventBeginDate and eventEndDate.
	 */
	public String createQueryByDateSql_Month(Calendar queryBeginDate,
											 Calendar queryEndDate) {
		StringBuffer sbRet = new StringBuffer();
		sbRet.append(" and ( ");
		//时间部分
		sbRet.append("(po.leaderBeginDate>=:eventBeginDate and po.leaderBeginDate<=:eventEndDate) "); // 事务的开始时间在搜索类目范围内
		sbRet.append(" or (po.leaderEndDate>=:eventBeginDate and po.leaderEndDate<=:eventEndDate) "); // 事务的结束时间在搜索类目范围内
		sbRet.append(" or (po.leaderBeginDate<=:eventBeginDate and po.leaderEndDate>=:eventEndDate) "); // 搜索类目范围小于事务范围，跨多天的事务
		sbRet.append(" ) ");
		return sbRet.toString();
	}




	/**
	 * Expands month rows into display entries: EventUtil.getEventDatesArr gives the dates an event
	 * covers within cFrom and cTo, and each date gets a sixteen-position copy with formatted time
	 * text, shortened leader names and the isMyCreate and canModify flags.
	 */
	private List randerEventDisplayList(String displayType, List list,
										Long lFrom, Long lTo, String userIdStr, String whir_locale,Long domainId,Long userId,String menuType, String userName,Calendar cFrom, Calendar cTo) {
		List retList = new ArrayList();

		// 从数据库中获取出来的数据list 在程序中生成去除活动start和end存在多天的数据 主要是是否交叉的数据数组
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// Operable leader ids are fetched once and reused for every row's edit flag.
		Map map = leaderEventBD.getUserOperateLeaderList(domainId,userId);
		String leaderIds=(String)map.get("leaderIds");

		if (list != null && list.size() > 0) {
			int listSize = list.size();
			EventUtil eventUtil = new EventUtil();
			for (int i = 0; i < listSize; i++) {
				Object[] obj = (Object[]) list.get(i);
				// 得到该日程对应数据 所在的日期数组，需要在这里多日进行处理
				// 从对应数据序号3、4、14-17得到日程的日历范围[str,end]
				// 将其与收缩的日程范围[from,to]进行比较得到最终的范围
				String[] eventDate = eventUtil.getEventDatesArr(obj[14] == null ? "": obj[14].toString(),
						obj[15] == null ? "" : obj[15].toString(),
						obj[3]==null?"":obj[3].toString(),
						obj[4]==null?"":obj[4].toString(),
						"",
						obj[16]==null?"":obj[16].toString(),
						obj[17]==null?"":obj[17].toString(),
						new Long(cFrom.getTimeInMillis()),
						new Long(cTo.getTimeInMillis()));
				// Rows for which EventUtil returns null dates produce no entries.
				if (eventDate != null) // 得到相关的日期，一个日程对应跨了多少天
				{
					for (int j = 0; j < eventDate.length; j++){
						// Position 2 receives the displayed date instead of leaderBegin, which
						// lets the client place each copy on its day.
						Object[] _obj = new Object[16];
						_obj[0] = obj[0];
						_obj[15] = obj[18]; //领导日程标题
						_obj[1] = obj[1];
						_obj[2] = eventDate[j];
						String beginDate = "";
						String endDate = "";
						String beginTime = "";
						String endTime = "";
						if (obj[7] != null && "1".equals(obj[7].toString())) // 根据全天显示
						{
							// Full-day events show a fixed all-day label in place of times; timed
							// events render their second-of-day values through randerTime, with
							// null treated as 0.
							beginTime = "[全天]";
							endTime = "[全天]";
						} else {
							beginTime = eventUtil.randerTime(obj[5] == null ? "0": obj[5].toString());
							endTime = eventUtil.randerTime(obj[6] == null ? "0": obj[6].toString());
						}
						// Begin and end text joins the rendered stored dates with the time text,
						// so a multi-day event shows its full span in every copy.
						beginDate =	eventUtil.randerDate(obj[3] == null ? "0" : obj[3].toString());
						endDate = eventUtil.randerDate(obj[4] == null ? "0": obj[4].toString());
						_obj[3] = beginDate + " " + beginTime; // 不同的显示条目
						_obj[4] = endDate + " " + endTime;
						_obj[5] = obj[5];
						_obj[6] = obj[6];
						_obj[7] = obj[7];
						_obj[8] = obj[8];
						_obj[9] = obj[9];
						_obj[10] = obj[10];
						_obj[11] = obj[11];

						// Same rule as the list view: three-character names keep their last two
						// characters; all-leader events get the fixed label instead.
						String newNames="";
						String[] strName=obj[11].toString().split(",");
						for (int km=0;km<strName.length;km++){
							String str=strName[km];
							if (str.length()==3){
								newNames+=str.substring(1,3)+",";
							}else{
								newNames+=str+",";
							}
						}
						if (!"".equals(newNames)){
							newNames=newNames.substring(0,newNames.length()-1);
						}
						_obj[11]=newNames;
						String isAllLeader = obj[12]==null?"":obj[12].toString();
						if ("1".equals(isAllLeader)){
							_obj[11] = "公司全体领导";
						}

						// isMyCreate compares the session user id with createEmp as strings.
						_obj[12] = userIdStr.equals(obj[8].toString()) ? "1": "0";
						//根据多个领导id 判断是否可以修改
						String canManager="0";
						//处理是否可以分配工作
						boolean isMyOperate=false;
						// 直接判断当前领导是否可操作领导中的某一个
						if (obj[10]!=null){
							isMyOperate=containsLeaderId(leaderIds,obj[10].toString());
						}
						//是我创建的或者我可操作领导
						if (isMyOperate||userIdStr.equals(obj[8].toString())){
							canManager="1";
						}

						_obj[13] = canManager;
						// Meeting series (meetMode "1") show the displayed date with the daily
						// times instead of the whole span, and both flags are cleared so the entry
						// opens read-only.
						String meetMode= obj[13]!=null&&!"".equals(obj[13])?obj[13].toString():"0";
						_obj[14]=meetMode;
						//设置了会议转化的日程只能浏览，不能删除点开，
						if ("1".equals(meetMode)){
							_obj[3] = eventDate[j] + " " + beginTime; // 不同的显示条目
							_obj[4] = eventDate[j] + " " +endTime;
							_obj[12] =0;
							_obj[13] =0;
						}

						retList.add(_obj);
					}
				}
			}
		}
		return retList;
	}

	/**
	 * Builds week export headers with weekday then date in one cell; each row is label, cell type
	 * and output type, and the export loops read positions 1 and 2; any displayType other than
	 * "workweek" or "week" returns null.
	 */
	private String[][] getExcelArr(String displayType,
								   String[] queryPeriodArr) {
		String[][] excelArr = null;
		if ("workweek".equals(displayType)) {
			excelArr = new String[][] {
					{ "", "String", "" },
					{ "星期一" + queryPeriodArr[0], "String", "" },
					{ "星期二" + queryPeriodArr[1], "String", "" },
					{ "星期三" + queryPeriodArr[2], "String", "" },
					{ "星期四" + queryPeriodArr[3], "String", "" },
					{ "星期五" + queryPeriodArr[4], "String", "" } };
		} else if ("week".equals(displayType)) {
			excelArr = new String[][] { { "", "String", "" },
					{ "星期一" + queryPeriodArr[0], "String", "" },
					{ "星期二" + queryPeriodArr[1], "String", "" },
					{ "星期三" + queryPeriodArr[2], "String", "" },
					{ "星期四" + queryPeriodArr[3], "String", "" },
					{ "星期五" + queryPeriodArr[4], "String", "" },
					{ "星期六" + queryPeriodArr[5], "String", "" },
					{ "星期天" + queryPeriodArr[6], "String", "" } };
		}
		return excelArr;
	}

	//这里处理数据
	private List renderLeaderEventDisplayList(String[] queryPeriodArr,
											  Map eventMap, String userIdStr, String leaderIds, String whir_locale) {
		// Builds the two week-grid rows, index 0 and 1, each holding the half-day index followed
		// by one "{data:[...]}" cell per date, using map keys of the form date plus "_" plus
		// half-day index.
		List retList = new ArrayList();
		int colsNum = 1 + queryPeriodArr.length;

		for (int j = 0; j < 2; j++) {		//这里是创建每个周视图的上午和下午行，row里有8个数据，映射，column:canManager,dayType, eventDate1,eventDate2,eventDate3,eventDate4,eventDate5,eventDate6,eventDate7
			Object[] _obj = new Object[colsNum];
			_obj[0] = j;
			for (int k = 0; k < queryPeriodArr.length; k++) //赋值row的各个column
			{
				StringBuffer key = new StringBuffer();
				key.append(queryPeriodArr[k]).append("_").append(j);
				// A missing key or a null map gives "{data:[]}", so every cell is always a literal
				// the client can read.
				_obj[k + 1] = ("{data:["
						+ ((eventMap == null) || (eventMap.get(key.toString()) == null) ? "" : eventMap
						.get(key.toString()).toString()) + "]}");
			}
			retList.add(_obj);
		}
		logger.debug("--------renderLeaderEventDisplayList  retList:"+retList);
		return retList;
	}



	/**
	 * Same grid as the display rows but with the morning and afternoon labels in the first column
	 * and the raw map text, unwrapped, in each date cell, for Excel export.
	 */
	private List renderLeaderEventExportList(String[] queryPeriodArr,
											 Map eventMap) {
		List retList = new ArrayList();
		int colsNum = 1 + queryPeriodArr.length;

		for (int j = 0; j < 2; j++) {
			String[] _obj = new String[colsNum];
			_obj[0] = j == 0 ? "上午" : "下午";
			for (int k = 0; k < queryPeriodArr.length; k++) {
				StringBuffer key = new StringBuffer();
				key.append(queryPeriodArr[k]).append("_").append(j);
				_obj[k + 1] = ((eventMap == null) || (eventMap.get(key
						.toString()) == null) ? "" : eventMap.get(key.toString())
						.toString());
			}
			retList.add(_obj);
		}
		return retList;
	}

	/**
	 * 获得提醒时间列表,提醒时间暂时写死
	 * @return
	 */
	public List getShowRemindTime(){
		// Values in seconds paired by index with their labels, e.g. "3600" with the one-hour
		// label; both arrays must keep the same length and order.
		String[] remindTimeVal={"0","300","600","900","1800","3600","7200","10800","14400","28800","43200","86400","172800","259200","604800"};
		String[] remindTimeText={"0分钟","5分钟","10分钟","15分钟","30分钟","1小时","2小时","3小时","4小时","8小时","12小时","1天","2天","3天","1周"};
		List list=new ArrayList();
		for (int i=0;i<remindTimeVal.length;i++){
			Object[] obj=new Object[2];
			obj[0]=remindTimeVal[i];
			obj[1]=remindTimeText[i];
			list.add(obj);
		}
		return list;
	}

	/**
	 * 获得提醒时间列表,提醒时间暂时写死
	 * @return
	 */
	public List getShowTime(){
		// Returns the same value and label pairs as getShowRemindTime.
		String[] remindTimeVal={"0","300","600","900","1800","3600","7200","10800","14400","28800","43200","86400","172800","259200","604800"};
		String[] remindTimeText={"0分钟","5分钟","10分钟","15分钟","30分钟","1小时","2小时","3小时","4小时","8小时","12小时","1天","2天","3天","1周"};
		List list=new ArrayList();
		for (int i=0;i<remindTimeVal.length;i++){
			Object[] obj=new Object[2];
			obj[0]=remindTimeVal[i];
			obj[1]=remindTimeText[i];
			list.add(obj);
		}
		return list;
	}

	/**
	 * Checks for conflicting events of the given leaders in the submitted time span via
	 * LeaderEventBD.isHasEvent_new, printing "1" when no names come back, otherwise the returned
	 * names.
	 */
	public String isHasEvent() throws Exception{
		String cId = request.getParameter("cId");// 未保存时候是null，修改时是日程的id
		String sDate = request.getParameter("sDate");
		String eDate = request.getParameter("eDate");
		String leaderIds = request.getParameter("leaderId");
		String leaderNames = request.getParameter("leaderNames");
		String fullDayEvent = request.getParameter("fullDayEvent");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Full-day checks cover the whole day, from 00:00 to 23:55, so the same "yyyy-MM-dd HH:mm"
		// pattern can parse both values.
		if (fullDayEvent!=null&&"1".equals(fullDayEvent)) {
			sDate +=" 00:00";
			eDate +=" 23:55";
		}
		// Parsing throws ParseException out of the action when either date has another shape or is
		// missing.
		Date s_Date=df.parse(sDate);
		Date e_Date=df.parse(eDate);
		LeaderEventBD bd = new LeaderEventBD();
		// cId is null for an unsaved event; it is passed to isHasEvent_new along with the leaders
		// and the span.
		String userNames=bd.isHasEvent_new(leaderIds,leaderNames,s_Date,e_Date,cId);
		// ajax的success函数第一个参数是返回的json，当只返回文本时，不能返回空字符串，实测会导致失败，，所以改写返回，主要是用于目前跳出状态
		logger.debug("---------isHasEvent-------userNames:"+userNames);
		if ("".equals(userNames)){
			printResult("1");
		}else{
			printResult(userNames);
		}
		return null;
	}

	/**
	 * 发布当前日历中这一周
	 * @return
	 * @throws Exception
	 */
	public String publishWeek() throws Exception {
		//得到session信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Publishes the events of the week derived from queryDate and queryOffset by the same
		// CalendarUtil calls as the week view; prints "0" when LeaderEventBD returns an empty
		// string and "1" otherwise.
		Long userId = CommonUtils.getSessionUserId(request);
		String queryDate = request.getParameter("queryDate");
		String queryOffset = request.getParameter("queryOffset");

		CalendarUtil cUtil = new CalendarUtil();
		Calendar cFrom = cUtil.getQueryBeginDate("week", queryDate,	queryOffset);
		Calendar cTo = cUtil.getQueryEndDate("week", queryDate,	queryOffset);

		LeaderEventBD bd = new LeaderEventBD();
		String isSuccess = bd.publishWeek(cFrom,cTo,userId,domainId);
		logger.debug("---------publishWeek-------isSuccess:"+isSuccess);
		if ("".equals(isSuccess)){
			printResult("0");
		}else{
			printResult("1");
		}
		return null;
	}

	/**
	 * 验证这一周是否有需要发布的
	 * @return
	 * @throws Exception
	 */
	public String isHasUnPublishWeek() throws Exception {
		//得到session信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Asks LeaderEventBD whether the week from queryDate and queryOffset has unpublished
		// events; prints "0" for an empty answer and "1" for any other.
		Long userId = CommonUtils.getSessionUserId(request);
		String queryDate = request.getParameter("queryDate");
		String queryOffset = request.getParameter("queryOffset");

		CalendarUtil cUtil = new CalendarUtil();
		Calendar cFrom = cUtil.getQueryBeginDate("week", queryDate,	queryOffset);
		Calendar cTo = cUtil.getQueryEndDate("week", queryDate,	queryOffset);

		LeaderEventBD bd = new LeaderEventBD();
		String isSuccess = bd.isHasUnPublishWeek(cFrom,cTo,userId,domainId);
		logger.debug("---------publishWeek-------isSuccess:"+isSuccess);
		if ("".equals(isSuccess)){
			printResult("0");
		}else{
			printResult("1");
		}
		return null;
	}

	/**
	 * 列名前面换行，否则两个换行会合到一起，合不开
	 * @param displayType
	 * @param queryPeriodArr
	 * @return
	 */
	private String[][] getExcelArrDateOverDay(String displayType,
									String[] queryPeriodArr) {
		// Date-over-weekday variant of the export headers, with the same row layout and the same
		// null result for unknown display types.
		String[][] excelArr = null;
		if ("workweek".equals(displayType)) {
			excelArr = new String[][] {
					{ "", "String", "" },
					{ queryPeriodArr[0] + "\r\n" + "星期一", "String", "" },
					{ queryPeriodArr[1] + "\r\n" + "星期二", "String", "" },
					{ queryPeriodArr[2] + "\r\n" + "星期三", "String", "" },
					{ queryPeriodArr[3] + "\r\n" + "星期四", "String", "" },
					{ queryPeriodArr[4] + "\r\n" + "星期五", "String", "" } };
		} else if ("week".equals(displayType)) {
			excelArr = new String[][] { { "", "String", "" },
					{ queryPeriodArr[0] + "\r\n" + "星期一", "String", "" },
					{ queryPeriodArr[1] + "\r\n" + "星期二", "String", "" },
					{ queryPeriodArr[2] + "\r\n" + "星期三", "String", "" },
					{ queryPeriodArr[3] + "\r\n" + "星期四", "String", "" },
					{ queryPeriodArr[4] + "\r\n" + "星期五", "String", "" },
					{ queryPeriodArr[5] + "\r\n" + "星期六", "String", "" },
					{ queryPeriodArr[6] + "\r\n" + "星期天", "String", "" } };
		}
		return excelArr;
	}

	/**
	 * 列名前面换行，否则两个换行会合到一起，合不开
	 * @param displayType
	 * @param queryPeriodArr
	 * @return
	 */
	private String[][] getExcelArrDayOverDate(String displayType,
									String[] queryPeriodArr) {
		// Weekday-over-date headers used by the week export; the "week" type needs seven period
		// entries and "workweek" needs five.
		String[][] excelArr = null;
		if ("workweek".equals(displayType)) {
			excelArr = new String[][] {
					{ "", "String", "" },
					{ "星期一" + "\r\n" + queryPeriodArr[0], "String", "" },
					{ "星期二" + "\r\n" + queryPeriodArr[1], "String", "" },
					{ "星期三" + "\r\n" + queryPeriodArr[2], "String", "" },
					{ "星期四" + "\r\n" + queryPeriodArr[3], "String", "" },
					{ "星期五" + "\r\n" + queryPeriodArr[4], "String", "" } };
		} else if ("week".equals(displayType)) {
			excelArr = new String[][] { { "", "String", "" },
					{ "星期一" + "\r\n" + queryPeriodArr[0], "String", "" },
					{ "星期二" + "\r\n" + queryPeriodArr[1], "String", "" },
					{ "星期三" + "\r\n" + queryPeriodArr[2], "String", "" },
					{ "星期四" + "\r\n" + queryPeriodArr[3], "String", "" },
					{ "星期五" + "\r\n" + queryPeriodArr[4], "String", "" },
					{ "星期六" + "\r\n" + queryPeriodArr[5], "String", "" },
					{ "星期天" + "\r\n" + queryPeriodArr[6], "String", "" } };
		}
		return excelArr;
	}

	/**
	 * Four list export columns, start, end, title and attachments, matching the four values built
	 * per row in displayByListAction.
	 */
	private String[][] getListExcelArr() {
		String[][] excelArr = { { "开始时间", "String", "" },
				{ "结束时间", "String", "" }, { "主题", "String", "" },
				{ "相关附件", "String", "" }
		};
		return excelArr;
	}

	/**
	 * 封装领导的名字和VID
	 * @param allLeaderList
	 * @param map
	 */
	public void setLeaderIds(List allLeaderList,Map map){
		// Joins the first two values of each list entry into comma lists for allLeaderIds and
		// allLeaderNames, e.g. entries (3,A) and (7,B) give "3,7" and "A,B"; an empty list gives
		// empty strings, and the operable ids and names from the map are passed through unchanged.
		String allLeaderIds="";
		String allLeaderNames="";
		if (allLeaderList!=null && allLeaderList.size()>0){
			for (int k=0;k<allLeaderList.size();k++){
				Object[] obj=(Object[]) allLeaderList.get(k);
				allLeaderIds+=obj[0]+",";
				allLeaderNames+=obj[1]+",";
			}
		}
		if (!"".equals(allLeaderIds)){
			allLeaderIds=allLeaderIds.substring(0,allLeaderIds.length()-1);
		}
		if (!"".equals(allLeaderNames)){
			allLeaderNames=allLeaderNames.substring(0,allLeaderNames.length()-1);
		}
		request.setAttribute("allLeaderIds", allLeaderIds);
		request.setAttribute("allLeaderNames", allLeaderNames);
		//-- 可操作领导，主要给页面用，从中获取可见或操作的领导
		request.setAttribute("operateLeaderIds",(String) map.get("leaderIds"));
		request.setAttribute("operateLeaderNames",(String)map.get("leaderNames"));
	}
	/**
	 * 修改会议转化成的日程
	 * @return
	 */
	public String modiEchoEvent(){
		// Loads a meeting-series event for editing on the modiEchoEvent page: same pick lists and
		// leader filtering as modiLeaderEvent, but echo dates come from echoBeginTime and
		// echoEndTime and the time fields keep the raw stored seconds; a missing id returns
		// "error".
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		LeaderEventBD leaderEventBD = new LeaderEventBD();
		// 可见领导数据权限  getUserOperateLeaderList_getFromCust2不管人员是否有领导操作权，返回该系统下所有领导
		// 可操作领导  该数据权限包括领导直接操作权，虚拟分组操作权，组织操作权
		Map map = leaderEventBD.getUserOperateLeaderList_getFromCust2(domainId, userId);
		List list = (List) map.get("leaderList");
		String leaderIds_operate=(String) map.get("leaderIds");
		String leaderNames_operate=(String) map.get("leaderNames");
		request.setAttribute("allLeaderIds", leaderIds_operate);
		request.setAttribute("allLeaderNames", leaderNames_operate);
		request.setAttribute("queryLeaderList", list);
		List tagList = leaderEventBD.getLeaderTagList(domainId, userId);
		request.setAttribute("tagList", tagList);
		//生成提醒时间
		List listRemindTime=getShowRemindTime();
		request.setAttribute("listRemindTime", listRemindTime);
		String eventId = request.getParameter("leaderEventId");
		if (domainId!=null && !"".equals(domainId) && userId!=null && !"".equals(userId) && eventId!=null && !"".equals(eventId)){
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Long cId= new Long(eventId);
			LeaderEventBD bd = new LeaderEventBD();
			LeaderEventPO po = bd.loadLeaderEvent(cId);
			//重新设置 领导ids 和 领导名
			String leaderIds=po.getLeaderId();
			String leaderNames=po.getLeaderName();
			// Ids and names are paired by index and filtered to operable leaders, as in
			// modiLeaderEvent.
			String[] leaderIds_array=leaderIds.split(",");
			String[] leaderNames_array=leaderNames.split(",");
			String newIds="";
			String newIdNames="";
			for (int k=0;k<leaderIds_array.length;k++){
				String strId=leaderIds_array[k];
				String strName=leaderNames_array[k];
				if (containsLeaderId(leaderIds_operate,strId)){
					newIds+=strId+",";
					newIdNames+=strName+",";
				}
			}
			if (!"".equals(newIds)){
				newIds=newIds.substring(0,newIds.length()-1);
				newIdNames=newIdNames.substring(0,newIdNames.length()-1);
			}
			request.setAttribute("leaderIdOlds", newIds);
			request.setAttribute("leaderNameOlds", newIdNames);
			setLeaderEvent(po);
			request.setAttribute("isFromMeet", po.getIsFromMeet());
			if (po != null) {
				int eventBeginTime = leaderEvent.getLeaderBeginTime()==null?0:leaderEvent.getLeaderBeginTime();
				int eventEndTime = leaderEvent.getLeaderEndTime()==null?0:leaderEvent.getLeaderEndTime();
				this.formEventBeginTime=""+eventBeginTime;
				this.formEventEndTime=""+eventEndTime;
				// An open-ended series (echoMode null or negative) gets an empty echo end date, so
				// echoEndTime is not read in that case.
				String formEchoBeginDate = sdf.format(po.getEchoBeginTime());
				String formEchoEndDate = "";
				if (po.getEchoMode()==null||po.getEchoMode()<0){
				}else{
					formEchoEndDate = sdf.format(po.getEchoEndTime());
				}
				request.setAttribute("formEchoBeginDate", formEchoBeginDate);
				request.setAttribute("formEchoEndDate", formEchoEndDate);
				request.setAttribute("leaderAttribute", leaderEvent.getLeaderAttribute());
				request.setAttribute("selectAllLeader", leaderEvent.getIsAllLeader());
				request.setAttribute("isFromMeet", leaderEvent.getIsFromMeet());

				String isRemind = leaderEvent.getIsLeaderRemind();
				String remindSms="";
				String remind_im = "";
				String remind_wx = "";
				if("1".equals(isRemind)){
					String remindType = leaderEvent.getRemindType();
					if(StringUtils.isNotEmpty(remindType)){
						if(remindType.indexOf("sms") > -1){
							remindSms = "1";
						}
						if(remindType.indexOf("im") > -1){
							remind_im = "1";
						}
						if(remindType.indexOf("weixin") > -1){
							remind_wx = "1";
						}
					}
				}
				request.setAttribute("leaderAttribute", leaderEvent.getLeaderAttribute());
				request.setAttribute("remindSms", remindSms);
				request.setAttribute("remind_im",remind_im);
				request.setAttribute("remind_wx",remind_wx);

				// Both stored midnight millis are formatted back to dates; unlike modiLeaderEvent
				// the end date is read without a null check.
				Calendar cI = Calendar.getInstance();
				cI.setTimeInMillis(leaderEvent.getLeaderBeginDate());
				this.formEventBeginDate = sdf.format(cI.getTime());
				cI.setTimeInMillis(leaderEvent.getLeaderEndDate());
				this.formEventEndDate = sdf.format(cI.getTime());

				String dateStr = request.getParameter("dateStr")==null?"":request.getParameter("dateStr");
				if(!"".equals(dateStr)){
					this.formEventBeginDate = dateStr;
					this.formEventEndDate = dateStr;
				}
				return "modiEchoEvent";
			}
		}
		return "error";
	}

	/**
	 * 判断领导id串中是否有某个id在可操作领导id串中（逐个完整比较）
	 */
	private boolean containsLeaderId(String operateIds, String leaderIdStr){
		// Whole-token test: true when any id in leaderIdStr, after trimming, appears as a full
		// entry of operateIds; null input returns false and empty tokens are skipped.
		if (operateIds==null||leaderIdStr==null){
			return false;
		}
		// Wrapping in commas makes the search match full entries only, e.g. operable "7,9" and
		// candidate "17,3" give false, while candidate "3,9" gives true.
		String target=","+operateIds+",";
		String[] ids=leaderIdStr.split(",");
		for (int k=0;k<ids.length;k++){
			String lead=ids[k].trim();
			if (!"".equals(lead)&&target.indexOf(","+lead+",")!=-1){
				return true;
			}
		}
		return false;
	}
}
