package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InnerMailFolderPO implements Serializable {
    private Long boxId;

    private Long empId;

    private String boxName;
    
    private Long domainId;

    /** default constructor */
    public InnerMailFolderPO() {
    }

    /** full constructor */
    public InnerMailFolderPO(Long boxId, Long empId, String boxName, Long domainId) {
        this.boxId = boxId;
        this.empId = empId;
        this.boxName = boxName;
        this.domainId = domainId;
    }

    /**
     * Compares boxId only, so the other fields may differ. Two folders whose boxId are both null
     * are equal. A null argument fails the instanceof test and returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof InnerMailFolderPO))
            return false;
        InnerMailFolderPO castOther = (InnerMailFolderPO) other;
        return new EqualsBuilder().append(this.getBoxId(),
            castOther.getBoxId()).isEquals();
    }

	/**
	 * @return the boxId
	 */
	public Long getBoxId() {
		return boxId;
	}

	/**
	 * @return the boxName
	 */
	public String getBoxName() {
		return boxName;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the empId
	 */
	public Long getEmpId() {
		return empId;
	}

    /**
     * Hashes boxId only, matching equals. A null boxId hashes to 629 (17 * 37). Changing boxId
     * while the folder sits in a hash-based collection makes it unreachable there.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getBoxId()).toHashCode();
    }

	/**
	 * @param boxId the boxId to set
	 */
	public void setBoxId(Long boxId) {
		this.boxId = boxId;
	}

	/**
	 * @param boxName the boxName to set
	 */
	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param empId the empId to set
	 */
	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public String toString() {
        return new ToStringBuilder(this).append("boxId", this.getBoxId())
            .toString();
    }

}
