/*
 * Carries one calendar event between layers as a plain serializable bean. Every field is a private
 * wrapper or String with a getter and setter that store and return the value unchanged, with no
 * check, default or conversion. All fields start as null, including the Boolean flags, so readers
 * must test for null before unboxing. The display strings kept beside the numeric date and time
 * fields are never derived from them, so whoever fills the bean must set both sides and keep them
 * consistent.
 */
package com.cytenia.ezoffice.workmanager.event.vo;

import java.io.Serializable;

/**
 * 日程事件
 */
public class EventVO implements Serializable {
    /**
     * Identity of the event. It stays null until a caller sets it, because nothing in this class
     * generates one.
     */
    private Long eventId;
    private String eventTitle;
    private String eventAddress;
    private String eventContent;
    /**
     * Dates are held as Long and times as Integer, in separate fields. The bean never relates them
     * and never checks that the end falls after the beginning.
     */
    private Long eventBeginDate;
    private Long eventEndDate;
    private Integer eventBeginTime;
    private Integer eventEndTime;
    /**
     * The Integer flags and modes from here on take whatever value the caller stores; this class
     * enforces no range and gives no meaning to any particular number.
     */
    private Integer eventFullDay;
    private Integer eventRemind;
    private Long eventRemindTime;
    private Integer popRemindMode;
    private Integer noteRemindMode;
    private Integer onTimeMode;
    private String onTimeContent;
    private Integer echoMode;
    /**
     * The owner's id and name are two independent fields; setting one never updates the other.
     */
    private Long eventEmpId;
    private String eventEmpName;
    private Long eventDomainId;
    /**
     * The attendee fields are both Strings, unlike the Long id fields above. Their content format
     * is decided entirely by the code that sets them.
     */
    private String attend;
    private String attendId;
    /**
     * String counterparts of the numeric begin and end date and time fields. Calling
     * setEventBeginDate leaves eventBeginDateFormat untouched, so the two drift apart if only one
     * side is written.
     */
    private String eventBeginDateFormat;
    private String eventEndDateFormat;
    private String eventBeginTimeFormat;
    private String eventEndTimeFormat;
    /**
     * The echo times exist in this class only as these two formatted strings; no numeric field
     * backs them.
     */
    private String echoBeginTimeFormat;
    private String echoEndTimeFormat;
    /**
     * Permission and sharing flags are Boolean wrappers with three states. Null means not set:
     * Boolean.TRUE.equals treats null as false, while unboxing null throws NullPointerException.
     */
    private Boolean canDelete;
    private Boolean canModify;
    private Boolean isShare;

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public Long getEventBeginDate() {
        return eventBeginDate;
    }

    public void setEventBeginDate(Long eventBeginDate) {
        this.eventBeginDate = eventBeginDate;
    }

    public Long getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(Long eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public Integer getEventBeginTime() {
        return eventBeginTime;
    }

    public void setEventBeginTime(Integer eventBeginTime) {
        this.eventBeginTime = eventBeginTime;
    }

    public Integer getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(Integer eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public Integer getEventFullDay() {
        return eventFullDay;
    }

    public void setEventFullDay(Integer eventFullDay) {
        this.eventFullDay = eventFullDay;
    }

    public Integer getEventRemind() {
        return eventRemind;
    }

    public void setEventRemind(Integer eventRemind) {
        this.eventRemind = eventRemind;
    }

    public Long getEventRemindTime() {
        return eventRemindTime;
    }

    public void setEventRemindTime(Long eventRemindTime) {
        this.eventRemindTime = eventRemindTime;
    }

    public Integer getPopRemindMode() {
        return popRemindMode;
    }

    public void setPopRemindMode(Integer popRemindMode) {
        this.popRemindMode = popRemindMode;
    }

    public Integer getNoteRemindMode() {
        return noteRemindMode;
    }

    public void setNoteRemindMode(Integer noteRemindMode) {
        this.noteRemindMode = noteRemindMode;
    }

    public Integer getOnTimeMode() {
        return onTimeMode;
    }

    public void setOnTimeMode(Integer onTimeMode) {
        this.onTimeMode = onTimeMode;
    }

    public String getOnTimeContent() {
        return onTimeContent;
    }

    public void setOnTimeContent(String onTimeContent) {
        this.onTimeContent = onTimeContent;
    }

    public Integer getEchoMode() {
        return echoMode;
    }

    public void setEchoMode(Integer echoMode) {
        this.echoMode = echoMode;
    }

    public Long getEventEmpId() {
        return eventEmpId;
    }

    public void setEventEmpId(Long eventEmpId) {
        this.eventEmpId = eventEmpId;
    }

    public String getEventEmpName() {
        return eventEmpName;
    }

    public void setEventEmpName(String eventEmpName) {
        this.eventEmpName = eventEmpName;
    }

    public Long getEventDomainId() {
        return eventDomainId;
    }

    public void setEventDomainId(Long eventDomainId) {
        this.eventDomainId = eventDomainId;
    }

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public String getEventBeginDateFormat() {
        return eventBeginDateFormat;
    }

    public void setEventBeginDateFormat(String eventBeginDateFormat) {
        this.eventBeginDateFormat = eventBeginDateFormat;
    }

    public String getEventEndDateFormat() {
        return eventEndDateFormat;
    }

    public void setEventEndDateFormat(String eventEndDateFormat) {
        this.eventEndDateFormat = eventEndDateFormat;
    }

    public String getEventBeginTimeFormat() {
        return eventBeginTimeFormat;
    }

    public void setEventBeginTimeFormat(String eventBeginTimeFormat) {
        this.eventBeginTimeFormat = eventBeginTimeFormat;
    }

    public String getEventEndTimeFormat() {
        return eventEndTimeFormat;
    }

    public void setEventEndTimeFormat(String eventEndTimeFormat) {
        this.eventEndTimeFormat = eventEndTimeFormat;
    }

    public String getEchoBeginTimeFormat() {
        return echoBeginTimeFormat;
    }

    public void setEchoBeginTimeFormat(String echoBeginTimeFormat) {
        this.echoBeginTimeFormat = echoBeginTimeFormat;
    }

    public String getEchoEndTimeFormat() {
        return echoEndTimeFormat;
    }

    public void setEchoEndTimeFormat(String echoEndTimeFormat) {
        this.echoEndTimeFormat = echoEndTimeFormat;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public Boolean getCanModify() {
        return canModify;
    }

    public void setCanModify(Boolean canModify) {
        this.canModify = canModify;
    }

    /**
     * Because this accessor of a Boolean wrapper is named getIsShare, bean introspection exposes
     * the property as isShare, which matches setIsShare below.
     */
    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }
}
