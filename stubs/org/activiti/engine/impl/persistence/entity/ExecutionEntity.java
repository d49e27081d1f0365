// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ExecutionEntity.
// The stand-in's own execution: a process instance at one activity, with the variables of the call.
package org.activiti.engine.impl.persistence.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.impl.pvm.delegate.ActivityExecution;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.runtime.ProcessInstance;

/**
 * A process instance (its id is the instance's id) at one activity of its definition. Its
 * variables are those the caller passed with the command, over those kept in EZ_FLOW_RU_VARIABLE.
 */
public class ExecutionEntity implements ActivityExecution, ProcessInstance {

    protected final String processInstanceId;
    protected final ProcessDefinitionEntity processDefinition;
    protected ActivityImpl activity;
    protected final Map<String, Object> variables = new HashMap<String, Object>();

    public ExecutionEntity(String processInstanceId, ProcessDefinitionEntity processDefinition, ActivityImpl activity) {
        this.processInstanceId = processInstanceId;
        this.processDefinition = processDefinition;
        this.activity = activity;
    }

    public String getId() {
        return processInstanceId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getProcessDefinitionId() {
        return processDefinition == null ? null : processDefinition.getId();
    }

    public ProcessDefinitionEntity getProcessDefinition() {
        return processDefinition;
    }

    public ActivityImpl getActivity() {
        return activity;
    }

    public void setActivity(ActivityImpl activity) {
        this.activity = activity;
    }

    /**
     * getVariable and getVariableLocal read the same map here, with no parent execution, where
     * Activiti's getVariable also searches the parent scopes when the variable is not local.
     */
    public Object getVariable(String name) {
        return variables.get(name);
    }

    public Object getVariableLocal(String name) {
        return variables.get(name);
    }

    public Set<String> getVariableNames() {
        return variables.keySet();
    }

    /**
     * The live map is handed out, so changes to it change the execution's variables; Activiti's
     * getVariables returns a newly collected map.
     */
    public Map<String, Object> getVariables() {
        return variables;
    }

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }
}
