/*
 * A small mutable bean holding four reminder Strings and a reminder type under one id. The
 * accessors pass values straight through, with no parsing, defaults or checks between the reminder
 * fields and the type. It is Serializable with a JVM-derived serial id, so any field change alters
 * its serialized form.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_maturityremind.
 */
public class VehicleMaturityRemindPO implements java.io.Serializable {
    /**
     * A boxed id that stays null until a caller assigns it.
     */
    private Long remindId;
    /**
     * The four reminder values are independent; setting one never changes another, and each stays
     * null until set.
     */
    private String bxdqRemind;
    private String bydqRemind;
    private String jszdqRemind;
    private String njdqRemind;
    /**
     * Not checked against the reminder fields, so the type and the values can disagree.
     */
    private String remindType;

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public String getBxdqRemind() {
        return bxdqRemind;
    }

    public void setBxdqRemind(String bxdqRemind) {
        this.bxdqRemind = bxdqRemind;
    }

    public String getBydqRemind() {
        return bydqRemind;
    }

    public void setBydqRemind(String bydqRemind) {
        this.bydqRemind = bydqRemind;
    }

    public String getJszdqRemind() {
        return jszdqRemind;
    }

    public void setJszdqRemind(String jszdqRemind) {
        this.jszdqRemind = jszdqRemind;
    }

    public String getNjdqRemind() {
        return njdqRemind;
    }

    public void setNjdqRemind(String njdqRemind) {
        this.njdqRemind = njdqRemind;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }
}
