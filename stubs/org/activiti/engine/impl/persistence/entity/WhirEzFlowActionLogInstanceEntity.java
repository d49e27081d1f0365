// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowActionLogInstanceEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

/**
 * One step of a flow's action log (row of EZ_FLOW_ACTION_LOG): who did what (deal type and
 * action) at which activity and task, when, and to whom and which activities it went. A log made
 * by {@link #createAndInsert()} is written at once and each value set on it afterwards is written
 * to its row.
 */
public class WhirEzFlowActionLogInstanceEntity {

    static final String TABLE = "EZ_FLOW_ACTION_LOG";

    private String id;
    private boolean inserted;
    private String processInstanceId;
    private String recordId;
    private String nowTaskId;
    private String dealType;
    private String dealAction;
    private String dealUserId;
    private String dealUserAccount;
    private String dealUserName;
    private Date dealTime;
    private String curActivityId;
    private String curActivityName;
    private int curActivityStep;
    private String nextActivityName;
    private String nextActivitysSteps;
    private String receiveIds;
    private String receiveNames;

    /** A new log step, written now (at the current time); its values are written as they are set. */
    public static WhirEzFlowActionLogInstanceEntity createAndInsert() {
        WhirEzFlowActionLogInstanceEntity e = new WhirEzFlowActionLogInstanceEntity();
        e.id = WhirEzFlowRecords.nextId();
        e.dealTime = new Date();
        WhirEzFlowRecords.insert(TABLE, "ID_", e.id, "DEALTIME", e.dealTime, "CURACTIVITYSTEP", 0, "ISAUTO", 0);
        e.inserted = true;
        return e;
    }

    private void write(String column, Object value) {
        if (inserted) {
            WhirEzFlowRecords.db().execute("update " + TABLE + " set " + column + "=? where ID_=?", value, id);
        }
    }

    public static WhirEzFlowActionLogInstanceEntity fromRow(Map<String, Object> row) {
        WhirEzFlowActionLogInstanceEntity e = new WhirEzFlowActionLogInstanceEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.processInstanceId = WhirEzFlowRecords.str(row.get("PROCESSINSTANCEID"));
        e.recordId = WhirEzFlowRecords.str(row.get("RECORDID"));
        e.nowTaskId = WhirEzFlowRecords.str(row.get("NOW_TASKID"));
        e.dealType = WhirEzFlowRecords.str(row.get("DEALTYPE"));
        e.dealAction = WhirEzFlowRecords.str(row.get("DEALACTION"));
        e.dealUserId = WhirEzFlowRecords.str(row.get("DEALUSERID"));
        e.dealUserAccount = WhirEzFlowRecords.str(row.get("DEALUSERACCOUNT"));
        e.dealUserName = WhirEzFlowRecords.str(row.get("DEALUSERNAME"));
        e.dealTime = WhirEzFlowRecords.date(row.get("DEALTIME"));
        e.curActivityId = WhirEzFlowRecords.str(row.get("CURACTIVITYID"));
        e.curActivityName = WhirEzFlowRecords.str(row.get("CURACTIVITYNAME"));
        e.curActivityStep = WhirEzFlowRecords.num(row.get("CURACTIVITYSTEP"));
        e.nextActivityName = WhirEzFlowRecords.str(row.get("NEXTACTIVITYNAME"));
        e.nextActivitysSteps = WhirEzFlowRecords.str(row.get("NEXTACTIVITYS_STEPS"));
        e.receiveIds = WhirEzFlowRecords.str(row.get("RECEIVEIDS"));
        e.receiveNames = WhirEzFlowRecords.str(row.get("RECEIVENAMES"));
        return e;
    }

    public void setProcessInstanceId(String v) { processInstanceId = v; write("PROCESSINSTANCEID", v); }
    public void setRecordId(String v) { recordId = v; write("RECORDID", v); }
    public void setNowTaskId(String v) { nowTaskId = v; write("NOW_TASKID", v); }
    public void setCreateTaskId(String v) { write("CREATE_TASKID", v); }
    public void setDeleteTaskId(String v) { write("DELETE_TASKID", v); }
    public void setUpdateTaskId(String v) { write("UPDATE_TASKID", v); }
    public String getDealType() { return dealType; }
    public void setDealType(String v) { dealType = v; write("DEALTYPE", v); }
    public String getDealAction() { return dealAction; }
    public void setDealAction(String v) { dealAction = v; write("DEALACTION", v); }
    public String getDealUserId() { return dealUserId; }
    public void setDealUserId(String v) { dealUserId = v; write("DEALUSERID", v); }
    public void setDealUserAccount(String v) { dealUserAccount = v; write("DEALUSERACCOUNT", v); }
    public String getDealUserName() { return dealUserName; }
    public void setDealUserName(String v) { dealUserName = v; write("DEALUSERNAME", v); }
    public Date getDealTime() { return dealTime; }
    public void setDomainId(Long v) { write("DOMAINID", v); }
    public String getCurActivityId() { return curActivityId; }
    public void setCurActivityId(String v) { curActivityId = v; write("CURACTIVITYID", v); }
    public void setCurActivityName(String v) { curActivityName = v; write("CURACTIVITYNAME", v); }
    public int getCurActivityStep() { return curActivityStep; }
    public void setCurActivityStep(int v) { curActivityStep = v; write("CURACTIVITYSTEP", v); }
    public void setIsAuto(int v) { write("ISAUTO", v); }
    public void setNextActivityId(String v) { write("NEXTACTIVITYID", v); }
    public String getNextActivityName() { return nextActivityName; }
    public void setNextActivityName(String v) { nextActivityName = v; write("NEXTACTIVITYNAME", v); }
    public String getNextActivitysSteps() { return nextActivitysSteps; }
    public String getReceiveIds() { return receiveIds; }
    public void setReceiveIds(String v) { receiveIds = v; write("RECEIVEIDS", v); }
    public String getReceiveNames() { return receiveNames; }
    public void setReceiveNames(String v) { receiveNames = v; write("RECEIVENAMES", v); }
}
