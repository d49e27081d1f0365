/*
 * Serializable record with a name, orderCode, level, idStr, issuer and manager id and name
 * strings, a parentId, an Integer check and a Long unit. parentId is a plain Long rather than a
 * reference to another InfoSendTypePO, so reaching that record takes a lookup by id. The raw Set
 * in infoSend is the counterpart of the infoSendType field in InfoSendPO, and nothing here keeps
 * the two sides in step. Equality and hashing use id alone.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InfoSendTypePO implements Serializable {

    /** identifier field */
    private Long id;

    private String name;

    private Integer orderCode;

    /**
     * Holds an id value only; nothing here confirms that a record with that id exists.
     */
    private Long parentId;
    
    private Long domainId;

    private String issuerId;

    private String issuerName;

    private String managerId;

    /**
     * Raw Set whose element type is unchecked; replacing it through setInfoSend drops the previous
     * set reference without touching infoSendType on its members.
     */
    private Set infoSend;
    
    private String managerName;

    private Integer level;

    private String idStr;

    private Long createdEmp;

    private Long createdOrg;

    private Integer check;

    /**
     * Typed Long here, while InfoSendPO stores its unit as a String, so values cannot be compared
     * without converting one side.
     */
    private Long unit;

	/** default constructor */
    public InfoSendTypePO() {
    }

    public String getIdStr() {
        return this.idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public Integer getLevel() {
        return this.level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getOrderCode() {
        return this.orderCode;
    }

    public void setOrderCode(Integer orderCode) {
        this.orderCode = orderCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIssuerId() {
        return this.issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getIssuerName() {
        return this.issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getManagerId() {
        return this.managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

    /**
     * Two instances with the same id are equal even when name, parentId or level differ, and two
     * with null ids are equal as well.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof InfoSendTypePO) ) return false;
        InfoSendTypePO castOther = (InfoSendTypePO) other;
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

	public Set getInfoSend() {
		return infoSend;
	}

	public void setInfoSend(Set infoSend) {
		this.infoSend = infoSend;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Integer getCheck() {
		return check;
	}

	public void setCheck(Integer check) {
		this.check = check;
	}

	public Long getUnit() {
		return unit;
	}

	public void setUnit(Long unit) {
		this.unit = unit;
	}

}
