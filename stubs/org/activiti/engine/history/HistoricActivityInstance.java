// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricActivityInstance.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.history;

/** An activity a process instance went through: a row of EZ_FLOW_HI_ACTINST. */
public interface HistoricActivityInstance {

    String getActivityId();

    String getActivityName();
}
