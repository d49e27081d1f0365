// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowActionLogInstanceQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;

/** A flow's action log: by instance, task and deal type. */
public class WhirEzFlowActionLogInstanceQueryImpl {

    private final WhirEzFlowRecords.Where where = new WhirEzFlowRecords.Where();

    public WhirEzFlowActionLogInstanceQueryImpl(CommandContext commandContext) {
    }

    public WhirEzFlowActionLogInstanceQueryImpl processIntanceId(String processInstanceId) { where.and("PROCESSINSTANCEID=?", processInstanceId); return this; }
    public WhirEzFlowActionLogInstanceQueryImpl nowTaskId(String nowTaskId) { where.and("NOW_TASKID=?", nowTaskId); return this; }
    public WhirEzFlowActionLogInstanceQueryImpl dealType(String dealType) { where.and("DEALTYPE=?", dealType); return this; }

    public WhirEzFlowRecords.Where where() {
        return where;
    }
}
