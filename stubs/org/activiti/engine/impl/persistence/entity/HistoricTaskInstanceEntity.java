// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricTaskInstanceEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

import org.activiti.engine.history.HistoricTaskInstance;

/** A task, to do or done: a row of EZ_FLOW_HI_TASKINST. */
public class HistoricTaskInstanceEntity extends TaskRowEntity implements HistoricTaskInstance {

    public HistoricTaskInstanceEntity(Map<String, Object> row) {
        super(row);
    }

    public Date getStartTime() {
        return date("START_TIME_");
    }

    public Date getEndTime() {
        return date("END_TIME_");
    }

    public String getDeleteReason() {
        return text("DELETE_REASON_");
    }
}
