/*
 * Pairs a layout XML string with the id of the object that owns it, plus the record's own id.
 * Equality and hashing use only that id, so a null id gives every unsaved instance the same
 * identity.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 信息管理库布局部件POJO
 **/

public class InformationDepartmentPO implements Serializable {

    /**
     * ID
     */
    private Long id;
    /**
     * 对象Id--为部门id
     */
    private Long layoutId;
    /**
     * 布局XML
     */
    private String layoutXml;

    /**
     * Changing the id after the object is placed in a hash-based collection moves its hash and
     * strands it there.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setLayoutId(final Long layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutXml(final String layoutXml) {
        this.layoutXml = layoutXml;
    }

    public Long getId() {
        return this.id;
    }

    public Long getLayoutId() {
        return this.layoutId;
    }

    public String getLayoutXml() {
        return this.layoutXml;
    }

    /**
     * layoutId and layoutXml play no part here, so two records with equal ids match even when
     * their layouts differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof InformationDepartmentPO)) {
            return false;
        }
        InformationDepartmentPO castOther = (InformationDepartmentPO) other;
        return new EqualsBuilder()
                .append(this.getId(), castOther.getId())
                .isEquals();
    }

    /**
     * Built from the same single id that equals compares, keeping equal records on equal hashes.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }


}
