/*
 * Serializable record that pairs an infoId with a userId, plus read state in readed and readDate,
 * a userType and a domainId. infoId and userId are plain Long values, not object references, so
 * nothing here ties them to an InfoSendPO or loads one.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InfoSendUserPO implements Serializable {
    
    /** identifier field */
    private Long id;
    
    private Long domainId;
    
    private Long infoId;

    private Long userId;

    /**
     * Boxed Integer, so an unset value is null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    private Integer readed;

    private Date readDate;

    private Integer userType;

	/** default constructor */
    public InfoSendUserPO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInfoId() {
        return this.infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    /**
     * Returns the stored Date reference, not a copy, so mutating the result alters readDate.
     */
    public Date getReadDate() {
        return this.readDate;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public Integer getReaded() {
        return this.readed;
    }

    public void setReaded(Integer readed) {
        this.readed = readed;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return this.userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Equality is by id only, so two rows with the same infoId and userId but different ids are
     * not equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof InfoSendUserPO) ) return false;
        InfoSendUserPO castOther = (InfoSendUserPO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

}
