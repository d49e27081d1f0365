// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricActivityInstanceEntity.
// The stand-in's own entity of an activity passed: a row of EZ_FLOW_HI_ACTINST.
package org.activiti.engine.impl.persistence.entity;

import java.util.Map;

import org.activiti.engine.history.HistoricActivityInstance;

public class HistoricActivityInstanceEntity extends TaskRowEntity implements HistoricActivityInstance {

    public HistoricActivityInstanceEntity(Map<String, Object> row) {
        super(row);
    }

    public String getActivityId() { return text("ACT_ID_"); }
    public String getActivityName() { return text("ACT_NAME_"); }
}
