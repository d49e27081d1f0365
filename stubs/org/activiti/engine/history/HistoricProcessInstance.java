// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricProcessInstance.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.history;

import java.util.Date;

/** A process instance, running or ended: a row of EZ_FLOW_HI_PROCINST. */
public interface HistoricProcessInstance {

    String getId();

    String getBusinessKey();

    String getProcessDefinitionId();

    Date getStartTime();

    Date getEndTime();

    String getWhir_remindTitle();

    String getWhir_startUserName();

    String getWhir_dealingActivity();

    int getWhir_status();
}
