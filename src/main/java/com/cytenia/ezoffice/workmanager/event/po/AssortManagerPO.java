/*
 * Holds one schedule-event category as a plain serializable bean whose getters and setters read
 * and write each field directly, with no checks, defaults or derived values, so every field starts
 * null.
 */
package com.cytenia.ezoffice.workmanager.event.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 日程事件分类
 */
public class AssortManagerPO implements Serializable {
    private Long id;
    private String assortName;
    private String assortColor;
    private Long userId;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAssortName() {
        return assortName;
    }

    public void setAssortName(String assortName) {
        this.assortName = assortName;
    }

    public String getAssortColor() {
        return assortColor;
    }

    public void setAssortColor(String assortColor) {
        this.assortColor = assortColor;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The Date is kept as the same object the caller passed, so changing that Date later also
     * changes this record's creation time.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
