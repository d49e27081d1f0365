// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessDefinitionQueryImpl.
// The stand-in's own query of the deployed processes.
package org.activiti.engine.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;

/** The deployed processes, brought up to date with the designer's rows, of a key or all. */
public class ProcessDefinitionQueryImpl implements ProcessDefinitionQuery {

    private String key;
    private boolean latestVersion;
    private boolean descending;

    public ProcessDefinitionQueryImpl processDefinitionKey(String key) {
        this.key = key;
        return this;
    }

    public ProcessDefinitionQueryImpl latestVersion() {
        this.latestVersion = true;
        return this;
    }

    public ProcessDefinitionQueryImpl noNeedCash() {
        return this;
    }

    /**
     * Sets nothing here: list() always sorts by id, and asc() or desc() take effect even without
     * this call, where Activiti throws for a direction given before any orderBy method.
     */
    public ProcessDefinitionQueryImpl orderByProcessDefinitionId() {
        return this;
    }

    public ProcessDefinitionQueryImpl asc() {
        descending = false;
        return this;
    }

    public ProcessDefinitionQueryImpl desc() {
        descending = true;
        return this;
    }

    public List<ProcessDefinition> list() {
        List<ProcessDefinitionEntity> found = Context.getProcessEngineConfiguration().getDeploymentCache().findDeployed(key);
        Map<String, ProcessDefinitionEntity> latest = new HashMap<String, ProcessDefinitionEntity>();
        List<ProcessDefinition> list = new ArrayList<ProcessDefinition>();
        for (ProcessDefinitionEntity definition : found) {
            ProcessDefinitionEntity known = latest.get(definition.getKey());
            if (!latestVersion || known == null || known.getVersion() < definition.getVersion()) {
                if (latestVersion && known != null) {
                    list.remove(known);
                }
                latest.put(definition.getKey(), definition);
                list.add(definition);
            }
        }
        Collections.sort(list, Comparator.comparing(ProcessDefinition::getId));
        if (descending) {
            Collections.reverse(list);
        }
        return list;
    }

    public List<ProcessDefinition> list_whir() {
        return list();
    }
}
