// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TaskRowEntity.
// The stand-in's own base of the task entities: the values of one task row.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

/**
 * The values of a row of EZ_FLOW_RU_TASK or EZ_FLOW_HI_TASKINST, by upper-case column name;
 * the process instance's values come with it under S_... (see the task queries).
 */
public abstract class TaskRowEntity {

    protected final Map<String, Object> row;

    protected TaskRowEntity(Map<String, Object> row) {
        this.row = row;
    }

    public Map<String, Object> getRow() {
        return row;
    }

    protected String text(String column) {
        Object value = row.get(column);
        return value == null ? null : value.toString();
    }

    protected int number(String column) {
        Object value = row.get(column);
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
    }

    protected Date date(String column) {
        return (Date) row.get(column);
    }

    public String getId() { return text("ID_"); }
    public String getName() { return text("NAME_"); }
    public String getTaskDefinitionKey() { return text("TASK_DEF_KEY_"); }
    public String getProcessInstanceId() { return text("PROC_INST_ID_"); }
    public String getProcessDefinitionId() { return text("PROC_DEF_ID_"); }
    public String getAssignee() { return text("ASSIGNEE_"); }
    public int getPriority() { return number("PRIORITY_"); }
    public Date getDueDate() { return date("DUE_DATE_"); }
    public String getWhir_assigneeId() { return text("WHIR_ASSIGNEEID"); }
    public String getWhir_assigneeName() { return text("WHIR_ASSIGNEENAME"); }
    public String getWhir_remindTitle() { return text("WHIR_REMINDTITLE"); }
    public int getWhir_isForRead() { return number("WHIR_ISFORREAD"); }
    public int getWhir_isProxy() { return number("WHIR_ISPROXY"); }
    public int getWhir_isTransfer() { return number("WHIR_ISTRANSFER"); }
    public String getWhir_proxyAssignee() { return text("WHIR_PROXYASSIGNEE"); }
    public String getWhir_proxyAssigneeName() { return text("WHIR_PROXYASSIGNEENAME"); }
    public String getWhir_proxyTaskId() { return text("WHIR_PROXYTASKID"); }
    public String getWhir_transferFromId() { return text("WHIR_TRANSFERFROMID"); }
    public String getWhir_type() { return text("WHIR_TYPE"); }
    public int getWhir_activityFrequency() { return number("WHIR_ACTIVITY_FREQUENCY"); }
    public String getWhir_backFromTaskId() { return text("WHIR_BACKFROMTASKID"); }
    public String getWhir_backtrackFromTaskId() { return text("WHIR_BACKTRACKFROMTASKID"); }
    public String getWhir_isbacktrackAct() { return text("WHIR_ISBACKTRACKACT"); }
    public String getWhir_isneedSendtoBack() { return text("WHIR_ISNEEDSENDTOBACK"); }
    public String getWhir_dealTips() { return text("WHIR_DEALTIPS"); }
    public String getS_businessKey() { return text("S_BUSINESS_KEY"); }
    public Date getS_startTime() { return date("S_START_TIME"); }
    public String getS_whir_remindTitle() { return text("S_WHIR_REMINDTITLE"); }
    public String getS_whir_startUserName() { return text("S_WHIR_STARTUSERNAME"); }
    public String getS_whir_startOrgName() { return text("S_WHIR_STARTORGNAME"); }
    public int getS_whir_status() { return number("S_WHIR_STATUS"); }
    public String getS_whir_dealingActivity() { return text("S_WHIR_DEALING_ACTIVITY"); }
    public String getS_whir_dealingUsers() { return text("S_WHIR_DEALING_USERS"); }
}
