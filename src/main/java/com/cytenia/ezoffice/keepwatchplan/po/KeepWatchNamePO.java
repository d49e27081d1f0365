/*
 * Serializable entity describing one watch subject: its name, contact data, scheduling range,
 * release-permission staff, management scope and creator. Identity rests only on id, which equals,
 * hashCode and toString all read through getId. The id has no public setter, so external code sees
 * whatever value was stored through the private setId. Every other field is a plain property with
 * public accessors and no checks.
 */
package com.cytenia.ezoffice.keepwatchplan.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 守望名称
 */

public class KeepWatchNamePO implements Serializable {

    private Long id;
    /**
     * 守望主题名称
     */
    private String name;
    /**
     * 守望主题联系电话
     */
    private String telephone;
    /**
     * 守望主题地址
     */
    private String address;
    /**
     * 排班范围
     */
    private String userRange;
    /**
     * 解除权限人员
     */
    private String vindicateCode;
    /**
     * 解除权限人员名称
     */
    private String vindicateName;
    /**
     * 管理范围----人员范围
     */
    private String userEmp;
    /**
     * 管理范围----组范围
     */
    private String userGroup;
    /**
     * 管理范围----机构
     */
    private String userOrg;
    /**
     * 管理范围----公告范围编码
     */
    private String scopeCode;
    /**
     * 管理范围----公告范围名称
     */
    private String scopeName;
    /**
     * 创建者所在机构
     */
    private Long createOrg;
    /**
     * 创建者ID
     */
    private Long createEmp;
    /**
     * 创建者名称
     */
    private String createEmpName;
    /**
     * 所属域ID
     */
    private Long domain;

    /**
     * Private, so no code outside this class can assign the id directly. Only a caller using
     * reflection can set it, and until then getId returns null.
     */
    private void setId(final Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Two objects are equal when getId values are equal; every other field is ignored.
     * EqualsBuilder treats two null ids as equal, so any two unsaved instances compare equal. The
     * instanceof test also accepts subclasses and rejects null.
     */
    public boolean equals(final Object other) {
        if (!(other instanceof KeepWatchNamePO)) {
            return false;
        }
        final KeepWatchNamePO castOther = (KeepWatchNamePO) other;
        return new EqualsBuilder().append(this.getId(), castOther
                .getId()).isEquals();
    }

    /**
     * Hashes only the id, matching equals. With HashCodeBuilder's default seed 17 and multiplier
     * 37, a null id gives 17 × 37 = 629. An id of 5L gives 629 + Long.hashCode(5) = 634.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getId())
                .toHashCode();
    }

    /**
     * Prints only the class name, identity hash and the id under the label planID, for example
     * [planID=5].
     */
    public String toString() {
        return new ToStringBuilder(this).append("planID",
                this.getId()).toString();
    }

    public String getAddress() {
        return address;
    }

    public Long getCreateEmp() {
        return createEmp;
    }

    public String getCreateEmpName() {
        return createEmpName;
    }

    public Long getCreateOrg() {
        return createOrg;
    }

    public Long getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public String getScopeCode() {
        return scopeCode;
    }

    public String getScopeName() {
        return scopeName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserEmp() {
        return userEmp;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public String getUserOrg() {
        return userOrg;
    }

    public String getUserRange() {
        return userRange;
    }

    public String getVindicateCode() {
        return vindicateCode;
    }

    public String getVindicateName() {
        return vindicateName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateEmp(Long createEmp) {
        this.createEmp = createEmp;
    }

    public void setCreateEmpName(String createEmpName) {
        this.createEmpName = createEmpName;
    }

    public void setCreateOrg(Long createOrg) {
        this.createOrg = createOrg;
    }

    public void setDomain(Long domain) {
        this.domain = domain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScopeCode(String scopeCode) {
        this.scopeCode = scopeCode;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserEmp(String userEmp) {
        this.userEmp = userEmp;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setUserOrg(String userOrg) {
        this.userOrg = userOrg;
    }

    public void setUserRange(String userRange) {
        this.userRange = userRange;
    }

    public void setVindicateCode(String vindicateCode) {
        this.vindicateCode = vindicateCode;
    }

    public void setVindicateName(String vindicateName) {
        this.vindicateName = vindicateName;
    }

}
