/*
 * Backs a supervisor's pages for viewing, creating and editing calendar entries on behalf of
 * subordinates, in two kinds: a scheduled event (onTimeMode "0") or a message-style entry with its
 * own begin/end dates. Request parameters are bound into the fields, and the form-preparing
 * actions turn EventPO values into yyyy-MM-dd strings and request attributes for the page. The
 * save and update actions go the other way: they rebuild the EventPO from those strings before
 * handing it to EventBD. After that they can notify attendees by instant message, SMS or internal
 * mail. Every action reads the domain and user from the session first, and stops with null or
 * "error" when they are missing.
 */
package com.cytenia.ezoffice.workmanager.event.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EventUnderlingAction extends BaseActionSupport{
	
	private static final long serialVersionUID = 1L;
	
	public static final String MODULE_CODE = "Event";
	/**
	 * Entry being edited or shown; save and update require it already bound from the request,
	 * since they call its setters without a null check.
	 */
	private EventPO event;
	/**
	 * Kept as a string from the request and turned into a Long when loading; a non-numeric value
	 * makes new Long throw NumberFormatException.
	 */
	private String eventId;
	/**
	 * Filled by the modify and view actions from EncryptUtil with the eventId, so the page can
	 * send it back alongside the id.
	 */
	private String verifyCode;
	private String queryEventTitle = "";            // 查询条件（日程主题）
	private String queryOnTimeMode = "";			// 查询条件（时间模式：0：日程；1：留言；）
	private String queryByTime = "";				// 查询条件（时间段，0：全部；1：当天；2：本周；3：本月；4：自定义时间段）
	private String queryByTimeFrom = "";			// 查询条件（时间起）
	private String queryByTimeTo = "";				// 查询条件（时间止）
	private String queryUnderlingEmp = "";          // 查询条件（下属人员）
	private String displayType = "";                // 显示日程类型（0:我的日程；1:下属日程）
	private String queryPeriodReferDate = "";
	private String queryPeriodReferOffset = "";
	/**
	 * Kept as yyyy-MM-dd text; save and update split it on "-" into year, month and day, so any
	 * other layout breaks the parse.
	 */
	private String formEventBeginDate = "";       	// 时间段起始日期 
	private String formEventEndDate = "";         	// 时间段截止日期
	/**
	 * Dates of a message-style entry, in the same yyyy-MM-dd layout as the event dates and parsed
	 * the same way.
	 */
	private String formEchoBeginDate = "";       	// 开始时间
	private String formEchoEndDate = "";         	// 结束时间
	/**
	 * On save and update these are overwritten from the hour and minute fields; the load actions
	 * set them to "" for all-day entries.
	 */
	private String formEventBeginTime;				// 开始时间（全天与否=0时的起始日程开始时间）
	private String formEventEndTime;				// 结束时间（全天与否=0时的起始日程结束时间）
	/**
	 * Save and update parse these four with Long.parseLong before any other check, so all of them
	 * must hold numeric strings on those calls.
	 */
	private String formEventBeginHours;				// 12小时制=0时的起始日程开始时间（小时）
	private String formEventBeginMinutes;			// 12小时制=0时的起始日程开始时间（分钟）
	private String formEventEndHours;				// 12小时制=0时的起始日程结束时间（小时）
	private String formEventEndMinutes;				// 12小时制=0时的起始日程结束时间（分钟）
	/**
	 * Applied to the entry only when both id and name are non-empty; otherwise the entry keeps the
	 * owner it was bound with.
	 */
	private String formUnderlingEmpId = "";       	// 下属人员ID 
	private String formUnderlingEmpName = "";     	// 下属人员姓名
	private String flagChangeEventType;				// 日程类型切换标志（E：切换到日程；M：切换到留言）
	
	public EventPO getEvent() {
		return event;
	}
	
	public void setEvent(EventPO event) {
		this.event = event;
	}
	
	public String getEventId() {
		return eventId;
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getQueryEventTitle() {
		return queryEventTitle;
	}

	public void setQueryEventTitle(String queryEventTitle) {
		this.queryEventTitle = queryEventTitle;
	}

	public String getQueryOnTimeMode() {
		return queryOnTimeMode;
	}
	
	public void setQueryOnTimeMode(String queryOnTimeMode) {
		this.queryOnTimeMode = queryOnTimeMode;
	}
	
	public String getQueryByTime() {
		return queryByTime;
	}
	
	public void setQueryByTime(String queryByTime) {
		this.queryByTime = queryByTime;
	}
	
	public String getQueryByTimeFrom() {
		return queryByTimeFrom;
	}
	
	public void setQueryByTimeFrom(String queryByTimeFrom) {
		this.queryByTimeFrom = queryByTimeFrom;
	}
	
	public String getQueryByTimeTo() {
		return queryByTimeTo;
	}
	
	public void setQueryByTimeTo(String queryByTimeTo) {
		this.queryByTimeTo = queryByTimeTo;
	}
	
	public String getQueryUnderlingEmp() {
		return queryUnderlingEmp;
	}
	
	public void setQueryUnderlingEmp(String queryUnderlingEmp) {
		this.queryUnderlingEmp = queryUnderlingEmp;
	}

	public String getDisplayType() {
		return displayType;
	}
	
	public void setDisplayType(String displayType) {
		this.displayType = displayType;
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
	
	public String getFormEchoBeginDate() {
		return formEchoBeginDate;
	}
	public void setFormEchoBeginDate(String formEchoBeginDate) {
		this.formEchoBeginDate = formEchoBeginDate;
	}
	
	public String getFormEchoEndDate() {
		return formEchoEndDate;
	}
	
	public void setFormEchoEndDate(String formEchoEndDate) {
		this.formEchoEndDate = formEchoEndDate;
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
	
	public String getFormUnderlingEmpId() {
		return formUnderlingEmpId;
	}
	
	public void setFormUnderlingEmpId(String formUnderlingEmpId) {
		this.formUnderlingEmpId = formUnderlingEmpId;
	}
	
	public String getFormUnderlingEmpName() {
		return formUnderlingEmpName;
	}
	
	public void setFormUnderlingEmpName(String formUnderlingEmpName) {
		this.formUnderlingEmpName = formUnderlingEmpName;
	}

	public String getFormEventBeginHours() {
		return formEventBeginHours;
	}

	public void setFormEventBeginHours(String formEventBeginHours) {
		this.formEventBeginHours = formEventBeginHours;
	}

	public String getFormEventBeginMinutes() {
		return formEventBeginMinutes;
	}

	public void setFormEventBeginMinutes(String formEventBeginMinutes) {
		this.formEventBeginMinutes = formEventBeginMinutes;
	}

	public String getFormEventEndHours() {
		return formEventEndHours;
	}

	public void setFormEventEndHours(String formEventEndHours) {
		this.formEventEndHours = formEventEndHours;
	}

	public String getFormEventEndMinutes() {
		return formEventEndMinutes;
	}

	public void setFormEventEndMinutes(String formEventEndMinutes) {
		this.formEventEndMinutes = formEventEndMinutes;
	}

	public void setFlagChangeEventType(String flagChangeEventType) {
		this.flagChangeEventType = flagChangeEventType;
	}

	public String getFlagChangeEventType() {
		return flagChangeEventType;
	}

	public String addUnderlingEvent() {
		
		// Every action below begins with the same session lookup; when it yields nothing this
		// action returns null and renders no view.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		
		if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
			EventBD bd = new EventBD();
			//人员下拉框数据
			List underlingEmpList = bd.getUnderlingEmpList(userId);
			request.setAttribute("underlingEmpList", underlingEmpList);
			
			//设置日程的开始和结束日期值
			if(formEventBeginDate != null && !"".equals(formEventBeginDate)) {
				formEventEndDate = formEventBeginDate;
			} else {
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				formEventBeginDate = sdf.format(Calendar.getInstance().getTime());
				formEventEndDate = sdf.format(Calendar.getInstance().getTime());
			}
			
			//日程短信默认选中状态值
			com.cytenia.ezoffice.message.bd.MessageModelSend sendMsg = new com.cytenia.ezoffice.message.bd.MessageModelSend();
			// Sent to the page as the text "true" or "false", because it is concatenated with an
			// empty string.
			boolean canSendMsg = sendMsg.judgePurviewMessage("日程",domainId.toString() );
			request.setAttribute("canSendMsg", canSendMsg+"");
			
			return "addUnderlingEvent";
		}
		
		return null;
	}

	
	/**
	 * Prepares the blank message-style form: same drop-down and SMS flag as the event form, with
	 * both message dates always set to today.
	 */
	public String addUnderlingEventEcho() {
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		
		if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
			EventBD bd = new EventBD();
			//人员下拉框数据
			List underlingEmpList = bd.getUnderlingEmpList(userId);
			request.setAttribute("underlingEmpList", underlingEmpList);
			
			//设置留言的开始和结束日期值
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			formEchoBeginDate = sdf.format(Calendar.getInstance().getTime());
			formEchoEndDate = sdf.format(Calendar.getInstance().getTime());
			
			//短信默认选中状态值
			com.cytenia.ezoffice.message.bd.MessageModelSend sendMsg = new com.cytenia.ezoffice.message.bd.MessageModelSend();
			boolean canSendMsg = sendMsg.judgePurviewMessage("日程",domainId.toString() );
			request.setAttribute("canSendMsg", canSendMsg+"");
			
			return "addUnderlingEventEcho";
		}
		
		return null;
	}

	
	/**
	 * Loads one entry for editing, fills the form fields and permission flags, then picks the
	 * event or message view by onTimeMode. Missing session values, a missing id, an unknown entry
	 * or an empty onTimeMode all end in "error".
	 */
	public String modiUnderlingEvent() {
		
		if(!judgeCallRight(MODULE_CODE,"")){
			return "noright";
		}
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		
		if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
			if(eventId != null && !"".equals(eventId)) {
				// A non-numeric id throws here rather than falling through to "error".
				Long id = new Long(eventId);
				EventPO event = null;
				EventBD bd = new EventBD();
				
				//日程内容
				event = bd.loadEvent(id);
				if(event != null) {
					setEvent(event);
					//对eventId进行加密
					EncryptUtil encryptUtil = new EncryptUtil();
					// The token is derived from the id the client sent, not from the loaded
					// entry's key.
					verifyCode = encryptUtil.getSysEncoderKeyVlaue("eventId", eventId, "Event");
					//人员下拉框数据
					List underlingEmpList = new ArrayList();
					underlingEmpList = bd.getUnderlingEmpList(userId);
					request.setAttribute("underlingEmpList", underlingEmpList);
					
					// The entry's owner id must be set, because toString is called on it without a
					// check.
					formUnderlingEmpId = event.getEventEmpId().toString();
					formUnderlingEmpName = event.getEventEmpName();
					
					// EventFullDay "0" marks a timed entry; its begin and end times pass to the
					// page as integer strings, with a null time shown as 0.
					if(event.getEventFullDay() != null && "0".equals(event.getEventFullDay().toString())) {
						int eventBeginTime = event.getEventBeginTime() == null ? 0 : event.getEventBeginTime().intValue();
						formEventBeginTime = eventBeginTime+"";
						int eventEndTime = event.getEventEndTime() == null ? 0 : event.getEventEndTime().intValue();
						formEventEndTime = eventEndTime+"";
					} else {
						formEventBeginTime = "";
						formEventEndTime = "";
					}
					
					request.setAttribute("formEventBeginTime", formEventBeginTime);
					request.setAttribute("formEventEndTime", formEventEndTime);
					
					//评论列表
					List commentList = bd.getCommentList_render(eventId, userId);
					request.setAttribute("commentList", commentList);
					
					//短信默认选中状态值
					com.cytenia.ezoffice.message.bd.MessageModelSend sendMsg = new com.cytenia.ezoffice.message.bd.MessageModelSend();
					boolean canSendMsg = sendMsg.judgePurviewMessage("日程",domainId.toString() );
					request.setAttribute("canSendMsg", canSendMsg+"");
					
					// Owner or the user who created the entry on the owner's behalf may modify and
					// delete. An attendee may only delete, matched as "$id$" inside attendId; for
					// example, attendId "$12$$15$" gives user 15 delete only.
					String canModify = "0";
					String canDelete = "0";
					if((event.getEventEmpId() != null && userId.toString().equals(event.getEventEmpId().toString()))
						|| (event.getInsteadEmpId() != null && userId.toString().equals(event.getInsteadEmpId().toString()))) {
						
						// 自己的日程、代为新建的日程，可修改、删除
						canModify = "1";
						canDelete = "1";
						
					} else if(event.getAttendId() != null && event.getAttendId().indexOf("$"+userId+"$") >= 0){
						
						// 参与人，只可删除，不可修改
						canDelete = "1";
					}
					// Only users not yet granted modify are checked against the owner's sharing
					// map, where the value "edit" for this user's id grants both modify and
					// delete.
					if("0".equals(canModify)) {
						// 检查共享权限
						Map sharedRightMap = bd.getSharedRightMap(userId, event.getEventEmpId());		//<共享人ID，共享权限>
						if(sharedRightMap != null) {
							if("edit".equals(sharedRightMap.get(userId.toString()))){
								canModify = "1";
								canDelete = "1";
							}
						}
					}
					
					request.setAttribute("canModify", canModify);
					request.setAttribute("canDelete", canDelete);

					
					DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// The same yyyy-MM-dd formatter serves both kinds of entry; a null or empty
					// onTimeMode skips both branches and the method returns "error".
					if(event.getOnTimeMode() != null && !"".equals(event.getOnTimeMode().toString())) {
						if("0".equals(event.getOnTimeMode().toString())) {
							// 日程类型
							
							// 日程开始日期
							Calendar cI = Calendar.getInstance();
							// Event dates are stored as epoch milliseconds, so they pass through a
							// Calendar before formatting.
							cI.setTimeInMillis(event.getEventBeginDate());
							formEventBeginDate = sdf.format(cI.getTime());
							
							// 日程结束日期
							cI.setTimeInMillis(event.getEventEndDate());
							formEventEndDate = sdf.format(cI.getTime());
							
							return "modiUnderlingEvent";
						} else {
							// 留言类型
							
							// 留言开始日期
							formEchoBeginDate = sdf.format(event.getEchoBeginTime());
							
							// 留言结束日期
							if(event.getEchoMode() != null && event.getEchoMode().intValue() > -1) {
								formEchoEndDate = sdf.format(event.getEchoEndTime());
							}
							
							return "modiUnderlingEventEcho";
						}
					}
				}
			}
		}
		
		// Also reached when onTimeMode is empty, even though the entry loaded.
		return "error";
	}


	/**
	 * Read-only twin of the modify action: it fills the same fields and flags but returns the view
	 * result names.
	 */
	public String viewUnderlingEvent() {
		
		if(!judgeCallRight(MODULE_CODE,"")){
			return "noright";
		}
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		
		// Only the user id is checked here, yet domainId is used later to build the SMS flag.
		if(userId != null && !"".equals(userId)) {
			if(eventId != null && !"".equals(eventId)) {
				Long id = new Long(eventId);
				EventPO event = null;
				EventBD bd = new EventBD();
				
				//日程内容
				event = bd.loadEvent(id);
				if(event != null) {
					setEvent(event);
					//对eventId进行加密
					EncryptUtil encryptUtil = new EncryptUtil();
					verifyCode = encryptUtil.getSysEncoderKeyVlaue("eventId", eventId, "Event");
					
					//人员下拉框数据
					List underlingEmpList = new ArrayList();
					underlingEmpList = bd.getUnderlingEmpList(userId);
					request.setAttribute("underlingEmpList", underlingEmpList);
					
					formUnderlingEmpId = event.getEventEmpId().toString();
					formUnderlingEmpName = event.getEventEmpName();
					
					if(event.getEventFullDay() != null && "0".equals(event.getEventFullDay().toString())) {
						int eventBeginTime = event.getEventBeginTime() == null ? 0 : event.getEventBeginTime().intValue();
						formEventBeginTime = eventBeginTime+"";
						int eventEndTime = event.getEventEndTime() == null ? 0 : event.getEventEndTime().intValue();
						formEventEndTime = eventEndTime+"";
					} else {
						formEventBeginTime = "";
						formEventEndTime = "";
					}
					
					request.setAttribute("formEventBeginTime", formEventBeginTime);
					request.setAttribute("formEventEndTime", formEventEndTime);
					
					//评论列表
					List commentList = bd.getCommentList_render(eventId, userId);
					request.setAttribute("commentList", commentList);
					
					//短信默认选中状态值
					com.cytenia.ezoffice.message.bd.MessageModelSend sendMsg = new com.cytenia.ezoffice.message.bd.MessageModelSend();
					boolean canSendMsg = sendMsg.judgePurviewMessage("日程",domainId.toString() );
					request.setAttribute("canSendMsg", canSendMsg+"");
					
					String canModify = "0";
					String canDelete = "0";
					if((event.getEventEmpId() != null && userId.toString().equals(event.getEventEmpId().toString()))
						|| (event.getInsteadEmpId() != null && userId.toString().equals(event.getInsteadEmpId().toString()))) {
						
						// 自己的日程、代为新建的日程，可修改、删除
						canModify = "1";
						canDelete = "1";
						
					} else if(event.getAttendId() != null && event.getAttendId().indexOf("$"+userId+"$") >= 0){
						
						// 参与人，只可删除，不可修改
						canDelete = "1";
					}
					if("0".equals(canModify)) {
						// 检查共享权限
						Map sharedRightMap = bd.getSharedRightMap(userId, event.getEventEmpId());		//<共享人ID，共享权限>
						if(sharedRightMap != null) {
							if("edit".equals(sharedRightMap.get(userId.toString()))){
								canModify = "1";
								canDelete = "1";
							}
						}
					}
					
					request.setAttribute("canModify", canModify);
					request.setAttribute("canDelete", canDelete);

					
					if(event.getOnTimeMode() != null && !"".equals(event.getOnTimeMode().toString())) {
						DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						if("0".equals(event.getOnTimeMode().toString())) {
							// 日程类型
							
							// 日程开始日期
							Calendar cI = Calendar.getInstance();
							cI.setTimeInMillis(event.getEventBeginDate());
							formEventBeginDate = sdf.format(cI.getTime());
							
							// 日程结束日期
							cI.setTimeInMillis(event.getEventEndDate());
							formEventEndDate = sdf.format(cI.getTime());
							
							return "viewUnderlingEvent";
						} else {
							// 留言类型
							
							// 留言开始日期
							formEchoBeginDate = sdf.format(event.getEchoBeginTime());
							
							// 留言结束日期
							if(event.getEchoMode() != null && event.getEchoMode().intValue() > -1) {
								formEchoEndDate = sdf.format(event.getEchoEndTime());
							}
							
							return "viewUnderlingEventEcho";
						}
					}	
				}
			}
		}
		
		return "error";
	}
	
	/**
	 * Creates an entry for a subordinate from the bound form, with the current user recorded as
	 * the creator on their behalf. It writes "success" to the response when EventBD answers
	 * "true", and returns null because the response is written directly.
	 */
	public String saveUnderlingEvent() {
		
		// 日程的12小时制换算(12小时制=0时，起止时间不为空)
		formEventBeginTime = Long.parseLong(formEventBeginHours)+Long.parseLong(formEventBeginMinutes)+"";
		formEventEndTime = Long.parseLong(formEventEndHours)+Long.parseLong(formEventEndMinutes)+"";
		
		/*
		 * 日程的保存操作
		 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);

		if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId) && userName != null && !"".equals(userName)) {
			
			// 代替人编号、姓名
			event.setInsteadEmpId(userId);
			event.setInsteadEmpName(userName);
			
			// 日程安排人编号、姓名
			if(formUnderlingEmpId != null && !"".equals(formUnderlingEmpId) && formUnderlingEmpName != null && !"".equals(formUnderlingEmpName)) {
				event.setEventEmpId(new Long(formUnderlingEmpId));
				event.setEventEmpName(formUnderlingEmpName);
			}
			
			// 单位编号
			event.setEventDomainId(domainId);
			
			// 日程建立时间
			event.setEventDate(new Date());
			
			// 提醒方式
			String remindIm = request.getParameter("remind_im");
			String remindSms = request.getParameter("remind_sms");
			String remindMail = request.getParameter("remind_mail");
			String remind = "";
			if(remindIm != null && !"".equals(remindIm)) {
				remind = remindIm;
			}
			if(remindSms != null && !"".equals(remindSms)) {
				if(remind != null && !"".equals(remind)) {
					remind = remind + "|" + remindSms;
				} else {
					remind = remindSms;
				}
			}
			if(remindMail != null && !"".equals(remindMail)) {
				if(remind != null && !"".equals(remind)) {
					remind = remind + "|" + remindMail;
				} else {
					remind = remindMail;
				}
			}
			event.setRemindType(remind);
			
			// 起止时间
			if(event.getEventFullDay() != null && "0".equals(event.getEventFullDay().toString())) {
				// 非全天
				if(formEventBeginTime != null && !"".equals(formEventBeginTime) && formEventEndTime != null && !"".equals(formEventEndTime)) {
					event.setEventBeginTime(new Integer(formEventBeginTime));
					event.setEventEndTime(new Integer(formEventEndTime));
				}
			} else {
				// 全天
				event.setEventBeginTime(new Integer(0));
				event.setEventEndTime(new Integer(0));
			}
			// Duration is end minus begin in the same units as the stored times; an all-day entry
			// gets 0 because both are set to 0 above. Both times must be non-null by this point.
			event.setEventLastTime(new Long((event.getEventEndTime().longValue() - event.getEventBeginTime().longValue())));
			
			// 起止日期
			if(event.getOnTimeMode() != null && !"".equals(event.getOnTimeMode().toString())) {
				// onTimeMode "0" stores event dates as millis; any other value stores message
				// dates as Date objects.
				if("0".equals(event.getOnTimeMode().toString())) {
					// 日程类型
					
					// 日程开始日期
					Calendar cBegin = Calendar.getInstance();
					// Calendar months are zero-based, so a month field of 03 becomes index 2. Only
					// year, month and day are set, so the stored instant carries the current time
					// of day from Calendar.getInstance().
					String[] formEventBeginDateArr = formEventBeginDate.split("-");
					cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1])-1, Integer.parseInt(formEventBeginDateArr[2]));
					event.setEventBeginDate(new Long(cBegin.getTimeInMillis()));
					
					// 日程结束日期
					Calendar cEnd = Calendar.getInstance();
					String[] formEventEndDateArr = formEventEndDate.split("-");
					cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1])-1, Integer.parseInt(formEventEndDateArr[2]));
					event.setEventEndDate(new Long(cEnd.getTimeInMillis()));
				} else {
					// 留言类型
					
					// 留言开始日期
					Calendar cI = Calendar.getInstance();
					String[] formEchoBeginDateArr = formEchoBeginDate.split("-");
					cI.set(Integer.parseInt(formEchoBeginDateArr[0]), Integer.parseInt(formEchoBeginDateArr[1])-1, Integer.parseInt(formEchoBeginDateArr[2]));
					event.setEchoBeginTime(cI.getTime());
					
					// 留言结束日期
					if(event.getEchoMode() != null && event.getEchoMode().intValue() > -1) {
						
						String[] formEchoEndDateArr = formEchoEndDate.split("-");
						cI.set(Integer.parseInt(formEchoEndDateArr[0]), Integer.parseInt(formEchoEndDateArr[1])-1, Integer.parseInt(formEchoEndDateArr[2]));
						event.setEchoEndTime(cI.getTime());
					}
				}
			}
			
			// 保存
			String result = "false";
			EventBD bd = new EventBD();
			// Only the literal "true" counts as success; any other answer skips both the
			// notifications and the success output.
			result = bd.saveEvent(event);
			
			 if("true".equals(result)) {
				 //日历共享提醒
				 if(event.getAttendId()!=null){
					 	// ConversionString turns the stored attendId into the id list that the
					 	// account lookup and the SMS call both use.
					 	String attenderId = new ConversionString(event.getAttendId()).getUserIdString();
					 
						ManagerBD mbd = new ManagerBD();
						String attenderAcc = mbd.getEmployeesAccounts(attenderId);
						StringBuffer nodifyTitle=new StringBuffer();
						//新建日程的日期
						Calendar cI = Calendar.getInstance();
						DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// Title has the shape "[creator]title(yyyy-MM-dd)", where the date is
						// today, not the entry's date.
						nodifyTitle.append("[").append( userName).append("]").append(event.getEventTitle())
						.append("(").append(sdf.format(cI.getTime())).append(")");

						//系统内部消息提醒
						if("im".equals(request.getParameter("remind_im"))&& !"".equals(attenderAcc)){
							Realtimemessage util = new Realtimemessage();
							try{
								 util.sendNotify(attenderAcc,"新共享日历提醒",nodifyTitle.toString());
							 }catch(Exception e){
								 e.printStackTrace();
							 }
						}
						
						// 短信模式：发送短信
						if("sms".equals(request.getParameter("remind_sms"))){
							
							// SMS goes to the converted attendee ids, with the domain and sender
							// passed as strings.
							com.cytenia.ezoffice.message.bd.MessageBD messageSend = new com.cytenia.ezoffice.message.bd.MessageBD();
							
							String message ="新共享日历提醒"+nodifyTitle.toString();
							
							messageSend.modelSendMsg(attenderId, message, "", domainId.toString() ,  userId.toString());
						}
						
						// 邮件模式：发送邮件
						if("mail".equals(request.getParameter("remind_mail"))){
							// Mail takes the raw attendId instead of the converted list, and sends
							// with the session account and password.
							String attenderIds=		event.getAttendId();
							String mail_pass = CommonUtils.getSessionUserPassword(request);// 密码
							String mail_account =CommonUtils.getSessionUserAccount(request);

							InnerMailBD innermailBD=new InnerMailBD();
							try{
								innermailBD.sendInnerMail("新共享日历提醒"+nodifyTitle.toString(),event.getEventContent(),"1",userName,userId,attenderIds,"",domainId.toString(),mail_account,mail_pass, true);
							}catch(Exception e){
								e.printStackTrace();
							}
						
						}
						
				 }
				
				// Written to the response before returning null, so no view is rendered.
				printResult("success");
			 }
		}
		
		return null;
	}
	
	/**
	 * 更新日程
	 */
	public String updateUnderlingEvent() {
		
		// 日程的12小时制换算(12小时制=0时，起止时间不为空)
		formEventBeginTime = Long.parseLong(formEventBeginHours)+Long.parseLong(formEventBeginMinutes)+"";
		// Same numeric hour-plus-minute sum as in save; parsing comes before the session check, so
		// non-numeric input throws even without a session.
		formEventEndTime = Long.parseLong(formEventEndHours)+Long.parseLong(formEventEndMinutes)+"";
		
		// Update path: like save, except it leaves the creator, domain and creation time as bound,
		// and calls updateEvent.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);

		if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId) && userName != null && !"".equals(userName)) {
			
			// 日程安排人编号、姓名
			if(formUnderlingEmpId != null && !"".equals(formUnderlingEmpId) && formUnderlingEmpName != null && !"".equals(formUnderlingEmpName)) {
				// Reassigns the owner only when the form carries both a subordinate id and name.
				event.setEventEmpId(new Long(formUnderlingEmpId));
				event.setEventEmpName(formUnderlingEmpName);
			}
			
			// 提醒方式
			String remindIm = request.getParameter("remind_im");
			String remindSms = request.getParameter("remind_sms");
			String remindMail = request.getParameter("remind_mail");
			String remind = "";
			if(remindIm != null && !"".equals(remindIm)) {
				remind = remindIm;
			}
			if(remindSms != null && !"".equals(remindSms)) {
				if(remind != null && !"".equals(remind)) {
					remind = remind + "|" + remindSms;
				} else {
					remind = remindSms;
				}
			}
			if(remindMail != null && !"".equals(remindMail)) {
				if(remind != null && !"".equals(remind)) {
					remind = remind + "|" + remindMail;
				} else {
					remind = remindMail;
				}
			}
			// Uses the same "|"-joined reminder encoding as save.
			event.setRemindType(remind);
			
			// 起止时间
			if(event.getEventFullDay() != null && "0".equals(event.getEventFullDay().toString())) {
				// 非全天
				if(formEventBeginTime != null && !"".equals(formEventBeginTime) && formEventEndTime != null && !"".equals(formEventEndTime)) {
					event.setEventBeginTime(new Integer(formEventBeginTime));
					event.setEventEndTime(new Integer(formEventEndTime));
				}
			} else {
				// 全天
				event.setEventBeginTime(new Integer(0));
				event.setEventEndTime(new Integer(0));
			}
			// Same duration rule as save: end minus begin, 0 for all-day.
			event.setEventLastTime(new Long((event.getEventEndTime().longValue() - event.getEventBeginTime().longValue())));
			
			// 起止日期
			if(event.getOnTimeMode() != null && !"".equals(event.getOnTimeMode().toString())) {
				if("0".equals(event.getOnTimeMode().toString())) {
					// 日程类型
					
					// 日程开始日期
					Calendar cBegin = Calendar.getInstance();
					String[] formEventBeginDateArr = formEventBeginDate.split("-");
					cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1])-1, Integer.parseInt(formEventBeginDateArr[2]));
					event.setEventBeginDate(new Long(cBegin.getTimeInMillis()));
					
					// 日程结束日期
					Calendar cEnd = Calendar.getInstance();
					String[] formEventEndDateArr = formEventEndDate.split("-");
					cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1])-1, Integer.parseInt(formEventEndDateArr[2]));
					event.setEventEndDate(new Long(cEnd.getTimeInMillis()));
				} else {
					// 留言类型
					
					// 留言开始日期
					Calendar cI = Calendar.getInstance();
					String[] formEchoBeginDateArr = formEchoBeginDate.split("-");
					cI.set(Integer.parseInt(formEchoBeginDateArr[0]), Integer.parseInt(formEchoBeginDateArr[1])-1, Integer.parseInt(formEchoBeginDateArr[2]));
					event.setEchoBeginTime(cI.getTime());
					
					// 留言结束日期
					if(event.getEchoMode() != null && event.getEchoMode().intValue() > -1) {
						String[] formEchoEndDateArr = formEchoEndDate.split("-");
						cI.set(Integer.parseInt(formEchoEndDateArr[0]), Integer.parseInt(formEchoEndDateArr[1])-1, Integer.parseInt(formEchoEndDateArr[2]));
						event.setEchoEndTime(cI.getTime());
					}
				}
			}
			
			String result = "false";
			EventBD bd = new EventBD();
			// Result is checked only after the notification block below.
			result = bd.updateEvent(event);
			
			//日历共享提醒
			if(event.getAttendId()!=null && !"".equals(event.getAttendId())){
				// Here reminders go out whenever attendId is non-empty, whatever the update
				// returned; only the "success" output depends on the result.
				String attenderId = new ConversionString(event.getAttendId()).getUserIdString();
				ManagerBD mbd = new ManagerBD();
				String attenderAcc = mbd.getEmployeesAccounts(attenderId);
				StringBuffer nodifyTitle=new StringBuffer();
				//提醒的日期
				Calendar cI = Calendar.getInstance();
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				nodifyTitle.append("[").append( userName).append("]").append(event.getEventTitle())
				.append("(").append(sdf.format(cI.getTime())).append(")");

				//系统内部消息提醒
				if("im".equals(request.getParameter("remind_im"))&& !"".equals(attenderAcc)){
					Realtimemessage util = new Realtimemessage();
					try{
						 util.sendNotify(attenderAcc,"新共享日历提醒",nodifyTitle.toString());
					 }catch(Exception e){
						 e.printStackTrace();
					 }
				}
				
				// 短信模式：发送短信
				if("sms".equals(request.getParameter("remind_sms"))){
					
					com.cytenia.ezoffice.message.bd.MessageBD messageSend = new com.cytenia.ezoffice.message.bd.MessageBD();
					
					String message ="新共享日历提醒"+nodifyTitle.toString();
					
					messageSend.modelSendMsg(attenderId, message, "", domainId.toString() ,  userId.toString());
				}
				
				// 邮件模式：发送邮件
				if("mail".equals(request.getParameter("remind_mail"))){
					String attenderIds=		event.getAttendId();
					String mail_pass = CommonUtils.getSessionUserPassword(request);// 密码
					String mail_account =CommonUtils.getSessionUserAccount(request);

					InnerMailBD innermailBD=new InnerMailBD();
					try{
						innermailBD.sendInnerMail("新共享日历提醒"+nodifyTitle.toString(),event.getEventContent(),"1",userName,userId,attenderIds,"",domainId.toString(),mail_account,mail_pass, true);
					}catch(Exception e){
						e.printStackTrace();
					}
				
				}
				
		 }
			// Nothing is written when the update did not return "true", and the action still
			// returns null.
			if("true".equals(result)) {
				printResult("success");
			}
		}
		return null;
	}
	
	/**
	 * Returns the fixed result name "undone" without reading any state.
	 */
	public String undone() {
		return "undone";
	}
	

}
