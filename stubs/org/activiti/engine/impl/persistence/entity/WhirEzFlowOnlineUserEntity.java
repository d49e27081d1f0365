// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowOnlineUserEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

/** A user who has a flow's record open (row of EZ_FLOW_RU_ONLINEUSER), locked from the time it was written. */
public class WhirEzFlowOnlineUserEntity {

    static final String TABLE = "EZ_FLOW_RU_ONLINEUSER";

    private String id;
    private String userAccount;
    private String userName;
    private String activityId;
    private String processInstanceId;
    private String businessKey;
    private String formKey;
    private String pagekey;
    private String taskId;
    private Date lockTime;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        lockTime = new Date();
        WhirEzFlowRecords.insert(TABLE, "ID_", id, "USERACCOUNT_", userAccount, "USERNAME_", userName, "ACTIVITYID_", activityId,
                "PROCESSINSTANCEID_", processInstanceId, "BUSINESSKEY_", businessKey, "FORMKEY_", formKey, "PAGEKEY_", pagekey,
                "TASKID_", taskId, "LOCKTIME_", lockTime);
    }

    public void delete() {
        new WhirEzFlowRecords.Where().must("ID_=?", id).delete(TABLE);
    }

    public static WhirEzFlowOnlineUserEntity fromRow(Map<String, Object> row) {
        WhirEzFlowOnlineUserEntity e = new WhirEzFlowOnlineUserEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.userAccount = WhirEzFlowRecords.str(row.get("USERACCOUNT_"));
        e.userName = WhirEzFlowRecords.str(row.get("USERNAME_"));
        e.activityId = WhirEzFlowRecords.str(row.get("ACTIVITYID_"));
        e.processInstanceId = WhirEzFlowRecords.str(row.get("PROCESSINSTANCEID_"));
        e.businessKey = WhirEzFlowRecords.str(row.get("BUSINESSKEY_"));
        e.formKey = WhirEzFlowRecords.str(row.get("FORMKEY_"));
        e.pagekey = WhirEzFlowRecords.str(row.get("PAGEKEY_"));
        e.taskId = WhirEzFlowRecords.str(row.get("TASKID_"));
        e.lockTime = WhirEzFlowRecords.date(row.get("LOCKTIME_"));
        return e;
    }

    public String getUserAccount() { return userAccount; }
    public void setUserAccount(String userAccount) { this.userAccount = userAccount; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public void setProcessInstanceId(String processInstanceId) { this.processInstanceId = processInstanceId; }
    public void setBusinessKey(String businessKey) { this.businessKey = businessKey; }
    public void setFormKey(String formKey) { this.formKey = formKey; }
    public String getPagekey() { return pagekey; }
    public void setPagekey(String pagekey) { this.pagekey = pagekey; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public Date getLockTime() { return lockTime; }
}
