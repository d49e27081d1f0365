/*
 * Holds a group record made of an id, a group name, and two strings for member names and member
 * ids, with getters and setters that only return or overwrite the stored value.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;

public class ExchangeUnitGroupPO implements Serializable {

    private Long id;
    private String unitGroupName;
    /**
     * Both strings are stored whole; nothing here keeps the name string and the id string aligned
     * with each other.
     */
    private String unitNames;
    private String unitIdGroupString;

    public Long getId() {
        return id;
    }

    public String getUnitGroupName() {
        return unitGroupName;
    }

    public String getUnitIdGroupString() {
        return unitIdGroupString;
    }

    public String getUnitNames() {
        return unitNames;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUnitGroupName(String unitGroupName) {
        this.unitGroupName = unitGroupName;
    }

    public void setUnitIdGroupString(String unitIdGroupString) {
        this.unitIdGroupString = unitIdGroupString;
    }

    public void setUnitNames(String unitNames) {
        this.unitNames = unitNames;
    }
}
