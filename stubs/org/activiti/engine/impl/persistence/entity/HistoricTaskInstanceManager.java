// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricTaskInstanceManager.
// The stand-in's own manager of the rows of EZ_FLOW_HI_TASKINST.
package org.activiti.engine.impl.persistence.entity;

import java.util.List;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.HistoricTaskInstanceQueryImpl;

public class HistoricTaskInstanceManager {

    public HistoricTaskInstanceEntity findHistoricTaskInstanceById(String taskId) {
        // The task is looked up whatever history level is configured, where Activiti's manager
        // gives null when history is disabled.
        List<HistoricTaskInstance> list = new HistoricTaskInstanceQueryImpl().taskId(taskId).list();
        return list.isEmpty() ? null : (HistoricTaskInstanceEntity) list.get(0);
    }
}
