// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowDesignerEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

/**
 * A process as the designer saved it (row of EZ_FLOW_DE_DESIGNER): its key (processId), name, the
 * designer's XML, form, types, the mobile switches and who may read, modify and administer it. The
 * package it is listed under comes with it where it is listed.
 */
public class WhirEzFlowDesignerEntity {

    static final String TABLE = "EZ_FLOW_DE_DESIGNER";

    private String id;
    private String processId;
    private String processName;
    private String designerXml;
    private Long createUserId;
    private Long createOrgId;
    private String createUserName;
    private Date createTime;
    private Integer domainId;
    private Integer isdeployed;
    private Integer sort;
    private String formCode;
    private Integer formType;
    private Integer processType;
    private String subType;
    private String mobileStatus;
    private String mobilePhoneStatus;
    private String processScopeIds;
    private String processScopeNames;
    private String processCanReadUserIds;
    private String processCanReadOrgIds;
    private String processCanReadGroupIds;
    private String processCanModifyUserIds;
    private String processCanModifyOrgIds;
    private String processCanModifyGroupIds;
    private String processAdministratorUserIds;
    private String processAdministratorOrgIds;
    private String processAdministratorGroupIds;
    private String updatType;
    private String packageId;

    public void insert() {
        if (id == null) {
            id = WhirEzFlowRecords.nextId();
        }
        WhirEzFlowRecords.insert(TABLE, columns(true));
    }

    void update() {
        Object[] columns = columns(false);
        WhirEzFlowRecords.update(TABLE, "ID", id, columns);
    }

    /** Columns and values; the creation's columns only where the row is inserted. */
    private Object[] columns(boolean creation) {
        Object[] common = { "PROCESSID", processId, "PROCESSNAME", processName, "DESIGNERXML", designerXml,
                "ISDEPLOYED", isdeployed, "SORT", sort, "FORMCODE", formCode, "FORMTYPE", formType,
                "PROCESSTYPE", processType, "SUBTYPE", subType, "MOBILE_STATUS", mobileStatus,
                "MOBILE_PHONE_STATUS", mobilePhoneStatus, "PROCESSSCOPEIDS", processScopeIds,
                "PROCESSSCOPENAMES", processScopeNames, "PROCESS_READ_USERIDS", processCanReadUserIds,
                "PROCESS_READ_ORGIDS", processCanReadOrgIds, "PROCESS_READ_GROUPIDS", processCanReadGroupIds,
                "PROCESS_MODIFY_USERIDS", processCanModifyUserIds, "PROCESS_MODIFY_ORGIDS", processCanModifyOrgIds,
                "PROCESS_MODIFY_GROUPIDS", processCanModifyGroupIds, "PROCESS_ADMIN_USERIDS", processAdministratorUserIds,
                "PROCESS_ADMIN_ORGIDS", processAdministratorOrgIds, "PROCESS_ADMIN_GROUPIDS", processAdministratorGroupIds };
        if (!creation) {
            return common;
        }
        Object[] created = { "ID", id, "CREATEUSERID", createUserId, "CREATEORGID", createOrgId,
                "CREATEUSERNAME", createUserName, "CREATETIME", createTime, "DOMAINID", domainId };
        Object[] all = new Object[created.length + common.length];
        System.arraycopy(created, 0, all, 0, created.length);
        System.arraycopy(common, 0, all, created.length, common.length);
        return all;
    }

    public static WhirEzFlowDesignerEntity fromRow(Map<String, Object> row) {
        WhirEzFlowDesignerEntity e = new WhirEzFlowDesignerEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID"));
        e.processId = WhirEzFlowRecords.str(row.get("PROCESSID"));
        e.processName = WhirEzFlowRecords.str(row.get("PROCESSNAME"));
        e.designerXml = WhirEzFlowRecords.str(row.get("DESIGNERXML"));
        e.createUserId = WhirEzFlowRecords.lng(row.get("CREATEUSERID"));
        e.createOrgId = WhirEzFlowRecords.lng(row.get("CREATEORGID"));
        e.createUserName = WhirEzFlowRecords.str(row.get("CREATEUSERNAME"));
        e.createTime = WhirEzFlowRecords.date(row.get("CREATETIME"));
        e.domainId = WhirEzFlowRecords.integer(row.get("DOMAINID"));
        e.isdeployed = WhirEzFlowRecords.integer(row.get("ISDEPLOYED"));
        e.sort = WhirEzFlowRecords.integer(row.get("SORT"));
        e.formCode = WhirEzFlowRecords.str(row.get("FORMCODE"));
        e.formType = WhirEzFlowRecords.integer(row.get("FORMTYPE"));
        e.processType = WhirEzFlowRecords.integer(row.get("PROCESSTYPE"));
        e.subType = WhirEzFlowRecords.str(row.get("SUBTYPE"));
        e.mobileStatus = WhirEzFlowRecords.str(row.get("MOBILE_STATUS"));
        e.mobilePhoneStatus = WhirEzFlowRecords.str(row.get("MOBILE_PHONE_STATUS"));
        e.processScopeIds = WhirEzFlowRecords.str(row.get("PROCESSSCOPEIDS"));
        e.processScopeNames = WhirEzFlowRecords.str(row.get("PROCESSSCOPENAMES"));
        e.processCanReadUserIds = WhirEzFlowRecords.str(row.get("PROCESS_READ_USERIDS"));
        e.processCanReadOrgIds = WhirEzFlowRecords.str(row.get("PROCESS_READ_ORGIDS"));
        e.processCanReadGroupIds = WhirEzFlowRecords.str(row.get("PROCESS_READ_GROUPIDS"));
        e.processCanModifyUserIds = WhirEzFlowRecords.str(row.get("PROCESS_MODIFY_USERIDS"));
        e.processCanModifyOrgIds = WhirEzFlowRecords.str(row.get("PROCESS_MODIFY_ORGIDS"));
        e.processCanModifyGroupIds = WhirEzFlowRecords.str(row.get("PROCESS_MODIFY_GROUPIDS"));
        e.processAdministratorUserIds = WhirEzFlowRecords.str(row.get("PROCESS_ADMIN_USERIDS"));
        e.processAdministratorOrgIds = WhirEzFlowRecords.str(row.get("PROCESS_ADMIN_ORGIDS"));
        e.processAdministratorGroupIds = WhirEzFlowRecords.str(row.get("PROCESS_ADMIN_GROUPIDS"));
        e.packageId = WhirEzFlowRecords.str(row.get("PACKAGEID"));
        return e;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getProcessId() { return processId; }
    public void setProcessId(String processId) { this.processId = processId; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public String getDesignerXml() { return designerXml; }
    public void setDesignerXml(String designerXml) { this.designerXml = designerXml; }
    public Long getCreateUserId() { return createUserId; }
    public void setCreateUserId(Long createUserId) { this.createUserId = createUserId; }
    public Long getCreateOrgId() { return createOrgId; }
    public void setCreateOrgId(Long createOrgId) { this.createOrgId = createOrgId; }
    public String getCreateUserName() { return createUserName; }
    public void setCreateUserName(String createUserName) { this.createUserName = createUserName; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public Integer getDomainId() { return domainId; }
    public void setDomainId(int domainId) { this.domainId = domainId; }
    public Integer getIsdeployed() { return isdeployed; }
    public void setIsdeployed(int isdeployed) { this.isdeployed = isdeployed; }
    public Integer getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public String getFormCode() { return formCode; }
    public void setFormCode(String formCode) { this.formCode = formCode; }
    public Integer getFormType() { return formType; }
    public void setFormType(int formType) { this.formType = formType; }
    public Integer getProcessType() { return processType; }
    public void setProcessType(int processType) { this.processType = processType; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
    public String getMobileStatus() { return mobileStatus; }
    public void setMobileStatus(String mobileStatus) { this.mobileStatus = mobileStatus; }
    public String getMobilePhoneStatus() { return mobilePhoneStatus; }
    public void setMobilePhoneStatus(String mobilePhoneStatus) { this.mobilePhoneStatus = mobilePhoneStatus; }
    public String getProcessScopeIds() { return processScopeIds; }
    public void setProcessScopeIds(String processScopeIds) { this.processScopeIds = processScopeIds; }
    public String getProcessScopeNames() { return processScopeNames; }
    public void setProcessScopeNames(String processScopeNames) { this.processScopeNames = processScopeNames; }
    public String getProcessCanReadUserIds() { return processCanReadUserIds; }
    public void setProcessCanReadUserIds(String ids) { this.processCanReadUserIds = ids; }
    public String getProcessCanReadOrgIds() { return processCanReadOrgIds; }
    public void setProcessCanReadOrgIds(String ids) { this.processCanReadOrgIds = ids; }
    public String getProcessCanReadGroupIds() { return processCanReadGroupIds; }
    public void setProcessCanReadGroupIds(String ids) { this.processCanReadGroupIds = ids; }
    public String getProcessCanModifyUserIds() { return processCanModifyUserIds; }
    public void setProcessCanModifyUserIds(String ids) { this.processCanModifyUserIds = ids; }
    public String getProcessCanModifyOrgIds() { return processCanModifyOrgIds; }
    public void setProcessCanModifyOrgIds(String ids) { this.processCanModifyOrgIds = ids; }
    public String getProcessCanModifyGroupIds() { return processCanModifyGroupIds; }
    public void setProcessCanModifyGroupIds(String ids) { this.processCanModifyGroupIds = ids; }
    public String getProcessAdministratorUserIds() { return processAdministratorUserIds; }
    public void setProcessAdministratorUserIds(String ids) { this.processAdministratorUserIds = ids; }
    public String getProcessAdministratorOrgIds() { return processAdministratorOrgIds; }
    public void setProcessAdministratorOrgIds(String ids) { this.processAdministratorOrgIds = ids; }
    public String getProcessAdministratorGroupIds() { return processAdministratorGroupIds; }
    public void setProcessAdministratorGroupIds(String ids) { this.processAdministratorGroupIds = ids; }
    public void setUpdatType(String updatType) { this.updatType = updatType; }
    public String getPackageId() { return packageId; }
}
