// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricProcessInstanceEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

import org.activiti.engine.history.HistoricProcessInstance;

/** A process instance, running or ended: a row of EZ_FLOW_HI_PROCINST. */
public class HistoricProcessInstanceEntity extends TaskRowEntity implements HistoricProcessInstance {

    public HistoricProcessInstanceEntity(Map<String, Object> row) {
        super(row);
    }

    public String getBusinessKey() { return text("BUSINESS_KEY_"); }
    public Date getStartTime() { return date("START_TIME_"); }
    public Date getEndTime() { return date("END_TIME_"); }
    public String getStartUserId() { return text("START_USER_ID_"); }
    public String getSuperProcessInstanceId() { return text("SUPER_PROCESS_INSTANCE_ID_"); }
    public String getDeleteReason() { return text("DELETE_REASON_"); }
    public int getWhir_status() { return number("WHIR_STATUS"); }
    public String getWhir_dealingActivity() { return text("WHIR_DEALING_ACTIVITY"); }
    public String getWhir_dealingUsers() { return text("WHIR_DEALING_USERS"); }
    public String getWhir_dealedActInfo() { return text("WHIR_DEALEDACTINFO"); }
    public String getWhir_startUserId() { return text("WHIR_STARTUSERID"); }
    public String getWhir_startUserName() { return text("WHIR_STARTUSERNAME"); }
    public String getWhir_startOrgId() { return text("WHIR_STARTORGID"); }
    public String getWhir_startOrgName() { return text("WHIR_STARTORGNAME"); }
    public String getWhir_formKey() { return text("WHIR_FORMKEY"); }
    public String getWhir_updateURL() { return text("WHIR_UPDATE_URL"); }
}
