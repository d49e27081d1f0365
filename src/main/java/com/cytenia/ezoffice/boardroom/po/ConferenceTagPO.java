/*
 * Holds one meeting tag as a bean: id, display name, a sort value and a domain id, each read and
 * written unchanged.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议标签 (meeting tag), persisted in OA_CONFERENCETAG.
 */
public class ConferenceTagPO implements java.io.Serializable {
    private Long id;
    private String tagName;
    /**
     * A boxed Long, so an unset sort value is null, and comparators must handle it before
     * unboxing.
     */
    private Long sort;
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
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
}
