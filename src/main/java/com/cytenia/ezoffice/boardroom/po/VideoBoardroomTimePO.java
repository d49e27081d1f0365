/*
 * Plain serializable bean for one time slot of a video booking. It points to its booking by
 * holding the whole VideoBoardroomApplyPO in videoId, the reverse side of the booking's
 * meetingTime set. Accessors pass values through unchanged, with no checks.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议时间 of a video booking, persisted in OA_VIDEOBOARDROOMTIME.
 */
public class VideoBoardroomTimePO implements java.io.Serializable {
    private Long id;
    /**
     * videoId holds the booking object itself, not a number, so it must be set to the booking this
     * slot belongs to; getVideoId returns that same instance.
     */
    private VideoBoardroomApplyPO videoId;
    /**
     * meetingDate is a Date while startTime and endTime are Strings, so the day and the hours are
     * kept in separate fields and never combined here.
     */
    private java.util.Date meetingDate;
    private String startTime;
    private String endTime;
    /**
     * sortNum is a boxed Integer and may be null; nothing here orders slots by it.
     */
    private Integer sortNum;
    /**
     * status is an Integer here, unlike the String status of the booking.
     */
    private Integer status;
    private String type;
    /**
     * createDate is a String, unlike the Date meetingDate, so no date check applies to it.
     */
    private String createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public VideoBoardroomApplyPO getVideoId() {
        return videoId;
    }

    public void setVideoId(VideoBoardroomApplyPO videoId) {
        this.videoId = videoId;
    }

    public java.util.Date getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(java.util.Date meetingDate) {
        this.meetingDate = meetingDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
