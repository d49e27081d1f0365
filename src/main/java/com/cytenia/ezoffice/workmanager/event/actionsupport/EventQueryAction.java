/*
 * Holds the request-bound state for viewing and querying calendar events. That state is an EventPO
 * with its id, the query filters, and the form values an event page reads and writes. The filters
 * cover title, time mode and type, custom from/to range, an underling or sharing employee, display
 * type, and a period reference date with an offset. The form values cover begin/end dates, echo
 * dates, separate hour and minute strings, and an underling employee id and name. Nothing here
 * computes anything: every field is a plain JavaBean property reached only through its getter and
 * setter, so callers fill and read values by property name.
 */
package com.cytenia.ezoffice.workmanager.event.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;

public class EventQueryAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Event entity exchanged with the view, kept apart from eventId, which arrives as a string and
	 * is not parsed here.
	 */
	private EventPO event;
	
	private String eventId;

	/**
	 * Query filters start as "" rather than null, so a getter called before any setter returns an
	 * empty string; a setter given null still stores null, so readers cannot rely on a non-null
	 * value.
	 */
	private String queryEventTitle = "";		//日程事件名称查询条件

	private String queryOnTimeMode = "";		//日程查询条件（时间条件方式）

	private String queryByTime = "";		//日程查询条件（时间类型）

	private String queryByTimeFrom = "";	//日程查询条件（自定义时间起始）

	private String queryByTimeTo = "";		//日程查询条件（自定义时间截至）

	private String queryUnderlingEmp = "";	//日程查询条件（从哪个员工的日程查询）
	
	private String querySharedFromEmp = "";	//日程查询条件（查询共享给我的）

	private String displayType = "";		//日程查询条件（显示方式）

	private String queryPeriodReferDate = "";		//日程查询条件（期间参考日期）

	private String queryPeriodReferOffset = "";		//日程查询条件（日程偏移量）
	
	/**
	 * Form date and time parts are kept as separate strings (date, hour, minute), with no format
	 * check or combination in this class; whoever builds a timestamp from them must join and
	 * validate them.
	 */
	private String formEventBeginDate = "";
	
	private String formEventEndDate = "";
	
	private String formEchoBeginDate = "";
	
	private String formEchoEndDate = "";
	
	private String formEventBeginHour = "";
	
	private String formEventBeginMinute = "";
	
	private String formEventEndHour = "";
	
	private String formEventEndMinute = "";
	
	/**
	 * Underling employee is carried as both id and display name; the two setters are independent,
	 * so nothing keeps them consistent.
	 */
	private String formUnderlingEmpId = "";
	
	private String formUnderlingEmpName = "";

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
	
	public String getQueryEventTitle() {
	
		return this.queryEventTitle;
	}

	public void setQueryEventTitle(String queryEventTitle) {
	
		this.queryEventTitle = queryEventTitle;
	}

	public String getQueryOnTimeMode() {
	
		return this.queryOnTimeMode;
	}

	public void setQueryOnTimeMode(String queryOnTimeMode) {
	
		this.queryOnTimeMode = queryOnTimeMode;
	}

	public String getQueryByTime() {
	
		return this.queryByTime;
	}

	public void setQueryByTime(String queryByTime) {
	
		this.queryByTime = queryByTime;
	}

	public String getQueryByTimeFrom() {
	
		return this.queryByTimeFrom;
	}

	public void setQueryByTimeFrom(String queryByTimeFrom) {
	
		this.queryByTimeFrom = queryByTimeFrom;
	}

	public String getQueryByTimeTo() {
	
		return this.queryByTimeTo;
	}

	public void setQueryByTimeTo(String queryByTimeTo) {
	
		this.queryByTimeTo = queryByTimeTo;
	}

	public String getQueryUnderlingEmp() {
	
		return this.queryUnderlingEmp;
	}

	public void setQueryUnderlingEmp(String queryUnderlingEmp) {
	
		this.queryUnderlingEmp = queryUnderlingEmp;
	}

	public String getDisplayType() {
	
		return this.displayType;
	}

	public void setDisplayType(String displayType) {
	
		this.displayType = displayType;
	}
	
	public String getQueryPeriodReferDate() {
	
		return this.queryPeriodReferDate;
	}

	public void setQueryPeriodReferDate(String queryPeriodReferDate) {
	
		this.queryPeriodReferDate = queryPeriodReferDate;
	}
	
	public String getQueryPeriodReferOffset() {
		
		return this.queryPeriodReferOffset;
	}
	
	public void setQueryPeriodReferOffset(String queryPeriodReferOffset) {
	
		this.queryPeriodReferOffset = queryPeriodReferOffset;
	}
	
	public String getFormEventBeginDate() {
		
		return this.formEventBeginDate;
	}
	
	public void setFormEventBeginDate(String formEventBeginDate) {
		
		this.formEventBeginDate = formEventBeginDate;
	}
	
	public String getFormEventEndDate() {
			
		return this.formEventEndDate;
	}
	
	public void setFormEventEndDate(String formEventEndDate) {
		
		this.formEventEndDate = formEventEndDate;
	}
	
	public String getFormEchoBeginDate() {
			
		return this.formEchoBeginDate;
	}
	
	public void setFormEchoBeginDate(String formEchoBeginDate) {
		
		this.formEchoBeginDate = formEchoBeginDate;
	}

	public String getFormEchoEndDate() {
			
		return this.formEchoEndDate;
	}
	
	public void setFormEchoEndDate(String formEchoEndDate) {
		
		this.formEchoEndDate = formEchoEndDate;
	}

	public String getFormEventBeginHour() {
		
		return this.formEventBeginHour;
	}
	
	public void setFormEventBeginHour(String formEventBeginHour) {
		
		this.formEventBeginHour = formEventBeginHour;
	}
	
	public String getFormEventBeginMinute() {
		
		return this.formEventBeginMinute;
	}
	
	public void setFormEventBeginMinute(String formEventBeginMinute) {
		
		this.formEventBeginMinute = formEventBeginMinute;
	}

	public String getFormEventEndHour() {
		
		return this.formEventEndHour;
	}
	
	public void setFormEventEndHour(String formEventEndHour) {
		
		this.formEventEndHour = formEventEndHour;
	}

	public String getFormEventEndMinute() {
		
		return this.formEventEndMinute;
	}
	
	public void setFormEventEndMinute(String formEventEndMinute) {
		
		this.formEventEndMinute = formEventEndMinute;
	}

	public String getFormUnderlingEmpId() {
		
		return this.formUnderlingEmpId;
	}
	
	public void setFormUnderlingEmpId(String formUnderlingEmpId) {
		
		this.formUnderlingEmpId = formUnderlingEmpId;
	}

	public String getFormUnderlingEmpName() {
		
		return this.formUnderlingEmpName;
	}
	
	public void setFormUnderlingEmpName(String formUnderlingEmpName) {
		
		this.formUnderlingEmpName = formUnderlingEmpName;
	}
	
	/**
	 * querySharedFromEmp's accessors sit apart from the other query properties but behave like
	 * them: the reference is stored and returned unchanged, with no validation.
	 */
	public void setQuerySharedFromEmp(String querySharedFromEmp)
	{
		this.querySharedFromEmp = querySharedFromEmp;
	}
	
	public String getQuerySharedFromEmp()
	{
		return querySharedFromEmp;
	}
}
