/*
 * Holds one schedule tag as a serializable bean: its text, the owning user's id and name, the
 * organisation, the domain and the creation time. The getters and setters copy values as they are,
 * and every field starts as null.
 */
package com.cytenia.ezoffice.workmanager.leader.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 领导日程标签
 */
public class TagPO implements Serializable {
    private Long tagId;
    private String tagContent;
    /**
     * The user's id and name are stored separately and are never synchronised by this class.
     */
    private Long userId;
    private String userName;
    private Long createOrg;
    private Long domainId;
    private Date createTime;

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getCreateOrg() {
        return createOrg;
    }

    public void setCreateOrg(Long createOrg) {
        this.createOrg = createOrg;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
