/*
 * Holds one schedule event as a serializable bean: title, content and address, begin and end
 * values split into separate date and time fields, the eventEmp and insteadEmp id and name pairs,
 * fields named for reminders and echo, and the set of EventAttenderPO objects that point back to
 * it. Every accessor reads or writes its field directly, with no validation or conversion, so
 * every field starts null. Related fields can disagree unless callers keep them consistent.
 */
package com.cytenia.ezoffice.workmanager.event.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * 日程事件
 */
public class EventPO implements Serializable {
    private Long eventId;
    private String eventTitle;
    private String eventContent;
    private String eventAddress;
    private String eventAttr;
    /**
     * eventBeginDate and eventEndDate are Long while eventBeginTime and eventEndTime are Integer;
     * this class never combines them or checks that the end comes after the begin, so that
     * ordering is left to callers.
     */
    private Long eventBeginDate;
    private Long eventEndDate;
    private Integer eventBeginTime;
    private Integer eventEndTime;
    /**
     * eventLastTime is stored on its own; no setter here recalculates it from the begin or end
     * fields.
     */
    private Long eventLastTime;
    /**
     * eventFullDay is an Integer with no range check, and setting it does not clear or change the
     * begin and end time fields.
     */
    private Integer eventFullDay;
    /**
     * eventEmpId and eventEmpName are separate fields, as are insteadEmpId and insteadEmpName;
     * setting an id leaves the matching name unchanged, so callers must set each pair together to
     * keep them matching.
     */
    private Long eventEmpId;
    private String eventEmpName;
    private Long insteadEmpId;
    private String insteadEmpName;
    private Long eventDomainId;
    /**
     * eventDate is a Date object, unlike the Long begin and end dates, and it is stored as the
     * same reference the caller passes, so later changes to that Date show through here.
     */
    private Date eventDate;
    private Integer eventRemind;
    private Integer noteRemindMode;
    private Integer onTimeMode;
    private String onTimeContent;
    private Integer echoMode;
    /**
     * echoBeginTime and echoEndTime are not checked against each other or against echoMode; any
     * combination, including nulls, is accepted.
     */
    private Date echoBeginTime;
    private Date echoEndTime;
    /**
     * attend and attendId are plain strings kept apart from the eventAttenders set; nothing here
     * builds one from the other, so their contents can disagree.
     */
    private String attend;
    private String attendId;
    private String eventIsDRrc;
    private Long eventTBID;
    private String eventfl;
    private String eventsfms;
    private String eventsfdq;
    private String eventtxlb;
    private String remindType;
    /**
     * eventAttenders is a raw Set, so its elements are untyped; code reading it must cast each
     * element, and an element of another type only fails at that cast.
     */
    private Set eventAttenders;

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

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getEventAttr() {
        return eventAttr;
    }

    public void setEventAttr(String eventAttr) {
        this.eventAttr = eventAttr;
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

    public Long getEventLastTime() {
        return eventLastTime;
    }

    public void setEventLastTime(Long eventLastTime) {
        this.eventLastTime = eventLastTime;
    }

    public Integer getEventFullDay() {
        return eventFullDay;
    }

    public void setEventFullDay(Integer eventFullDay) {
        this.eventFullDay = eventFullDay;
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

    public Long getInsteadEmpId() {
        return insteadEmpId;
    }

    public void setInsteadEmpId(Long insteadEmpId) {
        this.insteadEmpId = insteadEmpId;
    }

    public String getInsteadEmpName() {
        return insteadEmpName;
    }

    public void setInsteadEmpName(String insteadEmpName) {
        this.insteadEmpName = insteadEmpName;
    }

    public Long getEventDomainId() {
        return eventDomainId;
    }

    public void setEventDomainId(Long eventDomainId) {
        this.eventDomainId = eventDomainId;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public Integer getEventRemind() {
        return eventRemind;
    }

    public void setEventRemind(Integer eventRemind) {
        this.eventRemind = eventRemind;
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

    public Date getEchoBeginTime() {
        return echoBeginTime;
    }

    public void setEchoBeginTime(Date echoBeginTime) {
        this.echoBeginTime = echoBeginTime;
    }

    public Date getEchoEndTime() {
        return echoEndTime;
    }

    public void setEchoEndTime(Date echoEndTime) {
        this.echoEndTime = echoEndTime;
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

    public String getEventIsDRrc() {
        return eventIsDRrc;
    }

    public void setEventIsDRrc(String eventIsDRrc) {
        this.eventIsDRrc = eventIsDRrc;
    }

    public Long getEventTBID() {
        return eventTBID;
    }

    public void setEventTBID(Long eventTBID) {
        this.eventTBID = eventTBID;
    }

    public String getEventfl() {
        return eventfl;
    }

    public void setEventfl(String eventfl) {
        this.eventfl = eventfl;
    }

    public String getEventsfms() {
        return eventsfms;
    }

    public void setEventsfms(String eventsfms) {
        this.eventsfms = eventsfms;
    }

    public String getEventsfdq() {
        return eventsfdq;
    }

    public void setEventsfdq(String eventsfdq) {
        this.eventsfdq = eventsfdq;
    }

    public String getEventtxlb() {
        return eventtxlb;
    }

    public void setEventtxlb(String eventtxlb) {
        this.eventtxlb = eventtxlb;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public Set getEventAttenders() {
        return eventAttenders;
    }

    /**
     * The set is stored by reference, so later adds or removes on the caller's set change this
     * event's attenders, and this method does not set the event field of any attender in it.
     */
    public void setEventAttenders(Set eventAttenders) {
        this.eventAttenders = eventAttenders;
    }
}
