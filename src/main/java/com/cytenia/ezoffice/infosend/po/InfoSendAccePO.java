/*
 * Stores a fileName and a saveName together with a domainId and a reference to the InfoSendPO it
 * belongs to, and defines equality purely by id.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InfoSendAccePO implements Serializable {

    /** identifier field */
    private Long id;

    private String fileName;

    private String saveName;
    
    private Long domainId;

    /**
     * Back reference to the owning InfoSendPO; it is left out of equals and hashCode, so comparing
     * or hashing this object never touches the parent.
     */
    private com.cytenia.ezoffice.infosend.po.InfoSendPO infoSend;

	/** default constructor */
    public InfoSendAccePO() {
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public com.cytenia.ezoffice.infosend.po.InfoSendPO getInfoSend() {
        return this.infoSend;
    }

    public void setInfoSend(com.cytenia.ezoffice.infosend.po.InfoSendPO infoSend) {
        this.infoSend = infoSend;
    }

    public String getSaveName() {
        return this.saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    /**
     * Compares id only: the same id means equal regardless of file names, and two objects with
     * null ids also count as equal because EqualsBuilder treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof InfoSendAccePO) ) return false;
        InfoSendAccePO castOther = (InfoSendAccePO) other;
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
