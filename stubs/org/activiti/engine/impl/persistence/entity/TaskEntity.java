// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TaskEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.task.Task;

/** A task to do: a row of EZ_FLOW_RU_TASK. */
public class TaskEntity extends TaskRowEntity implements Task {

    public TaskEntity(Map<String, Object> row) {
        super(row);
    }

    public Date getCreateTime() {
        return date("CREATE_TIME_");
    }

    /** The settings of the task's activity in its process. */
    public TaskDefinition getTaskDefinition() {
        // The definition is looked up anew on every call rather than kept on the task as
        // Activiti's TaskEntity does, and a missing definition gives null.
        ProcessDefinitionEntity definition = Context.getProcessEngineConfiguration().getDeploymentCache()
                .findDeployedProcessDefinitionById(getProcessDefinitionId());
        return definition == null ? null : definition.getTaskDefinitions().get(getTaskDefinitionKey());
    }
}
