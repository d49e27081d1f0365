// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoryService.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine;

import org.activiti.engine.history.HistoricActivityInstanceQuery;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.impl.HistoricProcessInstanceQueryImpl;
import org.activiti.engine.impl.HistoricTaskInstanceQueryImpl;

/** Process instances, tasks and activities, running or ended. */
public class HistoryService {

    public HistoricProcessInstanceQuery createHistoricProcessInstanceQuery() {
        return new HistoricProcessInstanceQueryImpl();
    }

    public HistoricTaskInstanceQuery createHistoricTaskInstanceQuery() {
        return new HistoricTaskInstanceQueryImpl();
    }

    public HistoricActivityInstanceQuery createHistoricActivityInstanceQuery() {
        // Built directly here, while in Activiti HistoricActivityInstanceQuery is an interface.
        return new HistoricActivityInstanceQuery();
    }
}
