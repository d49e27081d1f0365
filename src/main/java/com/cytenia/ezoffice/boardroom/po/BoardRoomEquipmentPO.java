/*
 * Plain serializable bean for one piece of room equipment: a Long id, a name, a num and a remark.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议室设备 (equipment of a meeting room), persisted in OA_BOARDROOMEQUIPMENT.
 */
public class BoardRoomEquipmentPO implements java.io.Serializable {
    private Long id;
    private String name;
    /**
     * num is a String, so a value like "3" needs parsing before any arithmetic.
     */
    private String num;
    private String remark;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
