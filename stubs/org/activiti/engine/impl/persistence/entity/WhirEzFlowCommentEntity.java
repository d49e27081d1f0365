// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowCommentEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

/**
 * A comment on a flow (row of EZ_FLOW_RE_COMMENT): the instance, record and activity it was given
 * at, who gave it (for whom, where a proxy gave it), when, its content, attitude, field, status,
 * type and attachment.
 */
public class WhirEzFlowCommentEntity {

    static final String TABLE = "EZ_FLOW_RE_COMMENT";

    private String id;
    private String processInstanceId;
    private String recordId;
    private String revision;
    private String activityId;
    private String activityName;
    private String dealUserId;
    private String dealUserName;
    private String dealUserOrg;
    private Double dealUserDutyLevel;
    private Date dealTime;
    private String dealContent;
    private int attitudeType;
    private String commentField;
    private int commentStatus;
    private String commentType;
    private String accDisName;
    private String accSaveName;
    private int isStandFor;
    private String standForUserId;
    private String standForUserName;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        Object[] columns = columns();
        Object[] all = new Object[columns.length + 2];
        all[0] = "ID";
        all[1] = id;
        System.arraycopy(columns, 0, all, 2, columns.length);
        WhirEzFlowRecords.insert(TABLE, all);
    }

    void update() {
        WhirEzFlowRecords.update(TABLE, "ID", id, columns());
    }

    private Object[] columns() {
        return new Object[] { "PROCESSINSTANCEID", processInstanceId, "RECORDID", recordId, "REVISION", revision,
                "ACTIVITYID", activityId, "ACTIVITYNAME", activityName, "DEALUSERID", dealUserId,
                "DEALUSERNAME", dealUserName, "DEALUSER_ORG", dealUserOrg, "DEALUSER_DUTYLEVEL", dealUserDutyLevel,
                "DEALTIME", dealTime, "DEALCONTENT", dealContent, "ATTITUDETYPE", attitudeType,
                "COMMENTFIELD", commentField, "COMMENTSTATUS", commentStatus, "COMMENTTYPE", commentType,
                "ACCDISNAME", accDisName, "ACCSAVENAME", accSaveName, "ISSTANDFOR", isStandFor,
                "STANDFORUSERID", standForUserId, "STANDFORUSERNAME", standForUserName };
    }

    public static WhirEzFlowCommentEntity fromRow(Map<String, Object> row) {
        WhirEzFlowCommentEntity e = new WhirEzFlowCommentEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID"));
        e.processInstanceId = WhirEzFlowRecords.str(row.get("PROCESSINSTANCEID"));
        e.recordId = WhirEzFlowRecords.str(row.get("RECORDID"));
        e.revision = WhirEzFlowRecords.str(row.get("REVISION"));
        e.activityId = WhirEzFlowRecords.str(row.get("ACTIVITYID"));
        e.activityName = WhirEzFlowRecords.str(row.get("ACTIVITYNAME"));
        e.dealUserId = WhirEzFlowRecords.str(row.get("DEALUSERID"));
        e.dealUserName = WhirEzFlowRecords.str(row.get("DEALUSERNAME"));
        e.dealUserOrg = WhirEzFlowRecords.str(row.get("DEALUSER_ORG"));
        e.dealUserDutyLevel = row.get("DEALUSER_DUTYLEVEL") == null ? null : ((Number) row.get("DEALUSER_DUTYLEVEL")).doubleValue();
        e.dealTime = WhirEzFlowRecords.date(row.get("DEALTIME"));
        e.dealContent = WhirEzFlowRecords.str(row.get("DEALCONTENT"));
        e.attitudeType = WhirEzFlowRecords.num(row.get("ATTITUDETYPE"));
        e.commentField = WhirEzFlowRecords.str(row.get("COMMENTFIELD"));
        e.commentStatus = WhirEzFlowRecords.num(row.get("COMMENTSTATUS"));
        e.commentType = WhirEzFlowRecords.str(row.get("COMMENTTYPE"));
        e.accDisName = WhirEzFlowRecords.str(row.get("ACCDISNAME"));
        e.accSaveName = WhirEzFlowRecords.str(row.get("ACCSAVENAME"));
        e.isStandFor = WhirEzFlowRecords.num(row.get("ISSTANDFOR"));
        e.standForUserId = WhirEzFlowRecords.str(row.get("STANDFORUSERID"));
        e.standForUserName = WhirEzFlowRecords.str(row.get("STANDFORUSERNAME"));
        return e;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setProcessInstanceId(String processInstanceId) { this.processInstanceId = processInstanceId; }
    public void setRecordId(String recordId) { this.recordId = recordId; }
    public void setRevision(String revision) { this.revision = revision; }
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getDealUserId() { return dealUserId; }
    public void setDealUserId(String dealUserId) { this.dealUserId = dealUserId; }
    public String getDealUserName() { return dealUserName; }
    public void setDealUserName(String dealUserName) { this.dealUserName = dealUserName; }
    public void setDealUserOrg(String dealUserOrg) { this.dealUserOrg = dealUserOrg; }
    public void setDealUserDutyLevel(Double dealUserDutyLevel) { this.dealUserDutyLevel = dealUserDutyLevel; }
    public Date getDealTime() { return dealTime; }
    public void setDealTime(Date dealTime) { this.dealTime = dealTime; }
    public String getDealContent() { return dealContent; }
    public void setDealContent(String dealContent) { this.dealContent = dealContent; }
    public int getAttitudeType() { return attitudeType; }
    public void setAttitudeType(int attitudeType) { this.attitudeType = attitudeType; }
    public String getCommentField() { return commentField; }
    public void setCommentField(String commentField) { this.commentField = commentField; }
    public int getCommentStatus() { return commentStatus; }
    public void setCommentStatus(int commentStatus) { this.commentStatus = commentStatus; }
    public String getCommentType() { return commentType; }
    public void setCommentType(String commentType) { this.commentType = commentType; }
    public String getAccDisName() { return accDisName; }
    public void setAccDisName(String accDisName) { this.accDisName = accDisName; }
    public String getAccSaveName() { return accSaveName; }
    public void setAccSaveName(String accSaveName) { this.accSaveName = accSaveName; }
    public int getIsStandFor() { return isStandFor; }
    public void setIsStandFor(int isStandFor) { this.isStandFor = isStandFor; }
    public String getStandForUserId() { return standForUserId; }
    public void setStandForUserId(String standForUserId) { this.standForUserId = standForUserId; }
    public String getStandForUserName() { return standForUserName; }
    public void setStandForUserName(String standForUserName) { this.standForUserName = standForUserName; }
}
