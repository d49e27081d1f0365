/*
 * Plain serializable bean holding one booking-time setting: a leader's id and name and two
 * order-time values. Its accessors pass values through unchanged, with no checks.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 视频会议可预约时段 (bookable time settings), persisted in OA_VIDEOBOARDROOMTIMESET.
 */
public class VideoBoardroomTimeSetPO implements java.io.Serializable {
    private Long id;
    /**
     * leaderId and leaderName are separate fields; setting one never updates the other.
     */
    private String leaderId;
    private String leaderName;
    /**
     * orderLowTime and orderHeightTime are strings; nothing here parses them or checks any order
     * between them.
     */
    private String orderLowTime;
    private String orderHeightTime;
    /**
     * Boxed Long, null until set.
     */
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getOrderLowTime() {
        return orderLowTime;
    }

    public void setOrderLowTime(String orderLowTime) {
        this.orderLowTime = orderLowTime;
    }

    public String getOrderHeightTime() {
        return orderHeightTime;
    }

    public void setOrderHeightTime(String orderHeightTime) {
        this.orderHeightTime = orderHeightTime;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
}
