/*
 * Serializable record with text fields (no, title, content, unit, mark and others), a sendDate, a
 * status and contentType, a link to one InfoSendTypePO and a raw Set held in infoSendAcce.
 * Equality and hashing rest on id alone, so two instances carrying the same id match in sets and
 * maps even if their other fields differ. No accessor copies or validates values, so callers share
 * whatever objects they pass in or receive.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InfoSendPO implements Serializable {

    /** identifier field */
    private Long id;

    private String no;

    private String title;

    private String content;

    private java.util.Date sendDate;
    
    private String unit;

    private String selfUnitId;

    private String otherUnitId;

    private String mark;

    private Integer status;

    private Integer contentType;
    
    private Long domainId;

    /**
     * Single InfoSendTypePO this record points to; InfoSendTypePO holds its own raw Set named
     * infoSend, and neither setter updates the other side.
     */
    private com.cytenia.ezoffice.infosend.po.InfoSendTypePO infoSendType;

    /**
     * Raw Set with no element type, so the compiler checks nothing on insert and callers must cast
     * each element they read.
     */
    private Set infoSendAcce;

    private String sendToName;

	/** default constructor */
    public InfoSendPO() {
    }

    public String getMark() {
        return this.mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getNo() {
        return this.no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOtherUnitId() {
        return this.otherUnitId;
    }

    public void setOtherUnitId(String otherUnitId) {
        this.otherUnitId = otherUnitId;
    }

    public String getSelfUnitId() {
        return this.selfUnitId;
    }

    public void setSelfUnitId(String selfUnitId) {
        this.selfUnitId = selfUnitId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public com.cytenia.ezoffice.infosend.po.InfoSendTypePO getInfoSendType() {
        return this.infoSendType;
    }

    public void setInfoSendType(com.cytenia.ezoffice.infosend.po.InfoSendTypePO infoSendType) {
        this.infoSendType = infoSendType;
    }

    public boolean equals(Object other) {
        if ( !(other instanceof InfoSendPO) ) return false;
        InfoSendPO castOther = (InfoSendPO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Derived from id alone to agree with equals; if id changes while the object sits in a HashSet
     * or as a HashMap key, lookups miss it because its bucket was chosen from the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * Returns the stored Date itself, so changing it through the returned reference changes
	 * sendDate here too.
	 */
	public java.util.Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(java.util.Date sendDate) {
		this.sendDate = sendDate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Set getInfoSendAcce() {
		return infoSendAcce;
	}

	public void setInfoSendAcce(Set infoSendAcce) {
		this.infoSendAcce = infoSendAcce;
	}

	public String getSendToName() {
		return sendToName;
	}

	public void setSendToName(String sendToName) {
		this.sendToName = sendToName;
	}

}
