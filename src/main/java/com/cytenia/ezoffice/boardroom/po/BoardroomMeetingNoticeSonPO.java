/*
 * Holds one agenda item attached to a notice: its title, an attachment string, and names paired
 * with ids for attending leaders, attending units and the reporting unit. All fields are plain
 * values set and read back unchanged, with no validation or defaults.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议议题 of a notice (agenda item), persisted in OA_BOARDROOM_MEETINGNOTICESON.
 */
public class BoardroomMeetingNoticeSonPO implements java.io.Serializable {
    private Long id;
    /**
     * The parent notice is referenced only by this numeric id, not by an object, so callers
     * resolve the notice themselves.
     */
    private Long foreignkey;
    private String meetingtitle;
    private String meetingChr;
    /**
     * A single String, not a collection; any list of attachments has to be encoded into it by the
     * caller.
     */
    private String meetingattachment;
    /**
     * Each display name is paired with a separate id field below. Nothing keeps a name and its id
     * consistent, so both must be set together when either changes.
     */
    private String meetingattendleader;
    private String meetingattendleaderid;
    /**
     * The attending units follow the same name-and-id pairing as the leaders, with both stored as
     * plain Strings.
     */
    private String meetingattendunit;
    private String meetingattendunitid;
    /**
     * The reporting unit follows the same name-and-id pairing; a null in either half is accepted.
     */
    private String meetingreportunit;
    private String meetingreportunitid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getForeignkey() {
        return foreignkey;
    }

    public void setForeignkey(Long foreignkey) {
        this.foreignkey = foreignkey;
    }

    public String getMeetingtitle() {
        return meetingtitle;
    }

    public void setMeetingtitle(String meetingtitle) {
        this.meetingtitle = meetingtitle;
    }

    public String getMeetingChr() {
        return meetingChr;
    }

    public void setMeetingChr(String meetingChr) {
        this.meetingChr = meetingChr;
    }

    public String getMeetingattachment() {
        return meetingattachment;
    }

    public void setMeetingattachment(String meetingattachment) {
        this.meetingattachment = meetingattachment;
    }

    public String getMeetingattendleader() {
        return meetingattendleader;
    }

    public void setMeetingattendleader(String meetingattendleader) {
        this.meetingattendleader = meetingattendleader;
    }

    public String getMeetingattendleaderid() {
        return meetingattendleaderid;
    }

    public void setMeetingattendleaderid(String meetingattendleaderid) {
        this.meetingattendleaderid = meetingattendleaderid;
    }

    public String getMeetingattendunit() {
        return meetingattendunit;
    }

    public void setMeetingattendunit(String meetingattendunit) {
        this.meetingattendunit = meetingattendunit;
    }

    public String getMeetingattendunitid() {
        return meetingattendunitid;
    }

    public void setMeetingattendunitid(String meetingattendunitid) {
        this.meetingattendunitid = meetingattendunitid;
    }

    public String getMeetingreportunit() {
        return meetingreportunit;
    }

    public void setMeetingreportunit(String meetingreportunit) {
        this.meetingreportunit = meetingreportunit;
    }

    public String getMeetingreportunitid() {
        return meetingreportunitid;
    }

    public void setMeetingreportunitid(String meetingreportunitid) {
        this.meetingreportunitid = meetingreportunitid;
    }
}
