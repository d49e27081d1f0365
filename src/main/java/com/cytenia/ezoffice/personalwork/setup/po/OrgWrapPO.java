/*
 * Pairs an employee id with an organisation id, plus a domain id and a show id, under a Long id
 * that alone drives equals, hashCode and toString. The two-argument constructor leaves id,
 * domainId and showId null.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrgWrapPO implements Serializable {
    /* primary key */
    private Long id;
    private Long empId;
    private Long orgId;
    private String domainId;
    private Long showId;
    public OrgWrapPO () {
    }
    
    public OrgWrapPO(Long empId, Long orgId){
        this.empId = empId;
        this.orgId = orgId;
    }

    /**
     * Only ids are compared, and EqualsBuilder treats two null references as equal, so any two
     * instances whose ids are both still null are equal; a null argument returns false through the
     * instanceof check.
     */
    public boolean equals(Object other) {
        if (!(other instanceof OrgWrapPO))
            return false;
        OrgWrapPO castOther = (OrgWrapPO) other;
        return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
    }

    public String getDomainId() {
        return domainId;
    }

    public Long getEmpId() {
        return empId;
    }

    public Long getId() {
        return id;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Long getShowId() {
        return showId;
    }

    /**
     * A null id still yields a hash, the same one for every instance without an id, which keeps it
     * consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setShowId(Long showId) {
        this.showId = showId;
    }

    public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }
}
