/*
 * Plain serializable bean for a meeting type: a Long key, a type text, a remark and a domainId
 * string, with no validation or equality logic.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议类型, old (meeting type), persisted in OA_BOARDROOMAPPLYTYPE.
 */
public class BoardRoomApplyTypePO implements java.io.Serializable {
    /**
     * BoardRoomApplyPO.bdroomAppType refers to this class as an object, while
     * BoardRoomApplyPO.newBoardroomApplyType holds only a bare Long.
     */
    private Long bdroomAppTypeId;
    private String type;
    private String remark;
    private String domainId;

    public Long getBdroomAppTypeId() {
        return bdroomAppTypeId;
    }

    public void setBdroomAppTypeId(Long bdroomAppTypeId) {
        this.bdroomAppTypeId = bdroomAppTypeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
