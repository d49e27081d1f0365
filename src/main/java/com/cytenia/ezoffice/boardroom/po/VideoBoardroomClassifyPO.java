/*
 * Plain serializable bean for one video-room class, with a name, a description, a sort value and a
 * point field; its accessors pass values through unchanged. VideoBoardRoomPO refers to a class
 * only by its string classifyId, not by a reference to this bean.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 视频会议室分类 (video-room class), persisted in OA_VIDEOBOARDROOMCLASSIFY.
 */
public class VideoBoardroomClassifyPO implements java.io.Serializable {
    private Long id;
    private String classifyName;
    private String descript;
    /**
     * Boxed Long that may be null; nothing in this bean orders classes by it.
     */
    private Long sort;
    /**
     * point is a String; nothing here gives it a format or checks it.
     */
    private String point;
    /**
     * Long, as in the other video beans.
     */
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
