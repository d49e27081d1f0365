/*
 * A plain bean for one group, with no logic of its own. ManagerEJBBean reads groupUserString in
 * two ways: it lists a group's members with ids(), and it finds a user's groups with a like match
 * on "$id$". Both must work for scope conditions to include group members. Creator and domain ids
 * are strings here, unlike the Long ids in GroupClassVO.
 */
package com.cytenia.org.vo.groupmanager;

import java.io.Serializable;
import java.util.Set;

/**
 * A group of users (system group or a user's own group), row of ORG_GROUP; groupUserString holds the members as "$id$$id$".
 */
public class GroupVO implements Serializable {

    private Long groupId;
    private String groupName;
    private String groupType;
    private String groupCode;
    private String groupOrder;
    private String groupDescription;
    private String groupUserNames;
    /**
     * groupMembers accepts any digits, but getScopeFinalWhere matches '%$7$%'. A list such as
     * "7,8" would therefore still count as members for custom scopes, yet would not find the group
     * for user 7.
     */
    private String groupUserString;
    private String groupOwnPersonIds;
    private String groupOwnPersonNames;
    private String groupOwnPersonphone;
    private String createdEmp;
    private String createdOrg;
    private String domainId;
    private String rangeName;
    private String rangeEmp;
    private String rangeOrg;
    private String rangeGroup;
    private Long time_stamp;
    /**
     * Holds the GroupClassVO object itself rather than its id.
     */
    private GroupClassVO classVO;
    /**
     * A raw Set, so its element type is not checked, and callers cast what they take out.
     */
    private Set employees;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(String groupOrder) {
        this.groupOrder = groupOrder;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupUserNames() {
        return groupUserNames;
    }

    public void setGroupUserNames(String groupUserNames) {
        this.groupUserNames = groupUserNames;
    }

    public String getGroupUserString() {
        return groupUserString;
    }

    public void setGroupUserString(String groupUserString) {
        this.groupUserString = groupUserString;
    }

    public String getGroupOwnPersonIds() {
        return groupOwnPersonIds;
    }

    public void setGroupOwnPersonIds(String groupOwnPersonIds) {
        this.groupOwnPersonIds = groupOwnPersonIds;
    }

    public String getGroupOwnPersonNames() {
        return groupOwnPersonNames;
    }

    public void setGroupOwnPersonNames(String groupOwnPersonNames) {
        this.groupOwnPersonNames = groupOwnPersonNames;
    }

    public String getGroupOwnPersonphone() {
        return groupOwnPersonphone;
    }

    public void setGroupOwnPersonphone(String groupOwnPersonphone) {
        this.groupOwnPersonphone = groupOwnPersonphone;
    }

    public String getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(String createdEmp) {
        this.createdEmp = createdEmp;
    }

    public String getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(String createdOrg) {
        this.createdOrg = createdOrg;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    public String getRangeEmp() {
        return rangeEmp;
    }

    public void setRangeEmp(String rangeEmp) {
        this.rangeEmp = rangeEmp;
    }

    public String getRangeOrg() {
        return rangeOrg;
    }

    public void setRangeOrg(String rangeOrg) {
        this.rangeOrg = rangeOrg;
    }

    public String getRangeGroup() {
        return rangeGroup;
    }

    public void setRangeGroup(String rangeGroup) {
        this.rangeGroup = rangeGroup;
    }

    public Long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(Long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public GroupClassVO getClassVO() {
        return classVO;
    }

    public void setClassVO(GroupClassVO classVO) {
        this.classVO = classVO;
    }

    public Set getEmployees() {
        // Returns the stored set itself, so changes made through it change this group's set.
        return employees;
    }

    public void setEmployees(Set employees) {
        this.employees = employees;
    }
}
