/*
 * Plain serializable bean for one meeting type, with a name, a notice template text, a description
 * and a sort value; its accessors pass values through unchanged, with no checks.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议类型 (meeting type), persisted in OA_NEW_BOARDROOM_TYPE.
 */
public class NewBoardRoomTypePO implements java.io.Serializable {
    private Long id;
    private String typeName;
    /**
     * noticeTemplate is plain text; nothing here fills in or checks its contents.
     */
    private String noticeTemplate;
    private String descript;
    /**
     * sort is a boxed Long and may be null; nothing in this bean orders records by it.
     */
    private Long sort;
    /**
     * domainId is a Long here, unlike the String domainId of EquipmentPO.
     */
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getNoticeTemplate() {
        return noticeTemplate;
    }

    public void setNoticeTemplate(String noticeTemplate) {
        this.noticeTemplate = noticeTemplate;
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
}
