/*
 * Links one employee to one schedule event as a serializable bean: each instance points back to
 * its EventPO, while EventPO keeps a Set of attenders, and nothing here keeps the two sides in
 * step. Flags and dates are stored as given, with no checks, so every field starts null.
 */
package com.cytenia.ezoffice.workmanager.event.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 日程参与人
 */
public class EventAttenderPO implements Serializable {
    /**
     * Because equals and hashCode are not overridden, attenders are compared by object identity,
     * so two instances with the same attenderId are distinct members of the event's set.
     */
    private Long attenderId;
    /**
     * Serializing an attender also writes this referenced event and, through its eventAttenders
     * set, the other attenders, so the written graph covers the whole event rather than one row.
     */
    private EventPO event;
    private Long empId;
    private String eventcyrname;
    private String eventsszzid;
    private String eventsszzname;
    private Integer eventIsViewed;
    private Integer eventIsEcho;
    private Integer affirmRemind;
    private String eventhzresult;
    private Date eventhzdate;
    private Date eventseedate;

    public Long getAttenderId() {
        return attenderId;
    }

    public void setAttenderId(Long attenderId) {
        this.attenderId = attenderId;
    }

    public EventPO getEvent() {
        return event;
    }

    /**
     * Assigning the event does not add this attender to event.getEventAttenders(); callers that
     * want both directions linked must update the set as well.
     */
    public void setEvent(EventPO event) {
        this.event = event;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getEventcyrname() {
        return eventcyrname;
    }

    public void setEventcyrname(String eventcyrname) {
        this.eventcyrname = eventcyrname;
    }

    public String getEventsszzid() {
        return eventsszzid;
    }

    public void setEventsszzid(String eventsszzid) {
        this.eventsszzid = eventsszzid;
    }

    public String getEventsszzname() {
        return eventsszzname;
    }

    public void setEventsszzname(String eventsszzname) {
        this.eventsszzname = eventsszzname;
    }

    public Integer getEventIsViewed() {
        return eventIsViewed;
    }

    public void setEventIsViewed(Integer eventIsViewed) {
        this.eventIsViewed = eventIsViewed;
    }

    public Integer getEventIsEcho() {
        return eventIsEcho;
    }

    public void setEventIsEcho(Integer eventIsEcho) {
        this.eventIsEcho = eventIsEcho;
    }

    public Integer getAffirmRemind() {
        return affirmRemind;
    }

    public void setAffirmRemind(Integer affirmRemind) {
        this.affirmRemind = affirmRemind;
    }

    public String getEventhzresult() {
        return eventhzresult;
    }

    public void setEventhzresult(String eventhzresult) {
        this.eventhzresult = eventhzresult;
    }

    public Date getEventhzdate() {
        return eventhzdate;
    }

    public void setEventhzdate(Date eventhzdate) {
        this.eventhzdate = eventhzdate;
    }

    public Date getEventseedate() {
        return eventseedate;
    }

    public void setEventseedate(Date eventseedate) {
        this.eventseedate = eventseedate;
    }
}
