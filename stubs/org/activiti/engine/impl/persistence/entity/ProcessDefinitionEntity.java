// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessDefinitionEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.repository.ProcessDefinition;

/**
 * A deployed process: its row of EZ_FLOW_RE_PROCDEF and the activity graph read from the
 * designer's XML (see DeploymentCache).
 */
public class ProcessDefinitionEntity extends ProcessDefinitionImpl implements ProcessDefinition {

    protected String key;
    protected int version;
    protected String deploymentId;
    protected String description;
    protected String designerId;
    protected Map<String, Object> row;
    protected Map<String, TaskDefinition> taskDefinitions;

    public ProcessDefinitionEntity(String id) {
        super(id);
    }

    /** Takes the values of its EZ_FLOW_RE_PROCDEF row. */
    public void setRow(Map<String, Object> row) {
        this.row = row;
        this.key = (String) row.get("KEY_");
        this.version = row.get("VERSION_") == null ? 1 : ((Number) row.get("VERSION_")).intValue();
        this.deploymentId = (String) row.get("DEPLOYMENT_ID_");
        this.description = (String) row.get("DESCRIPTION_");
        this.designerId = (String) row.get("WHIR_PROCESSDESIGNERID");
        if (getName() == null) {
            setProperty("name", row.get("NAME_"));
        }
    }

    private String text(String column) {
        Object value = row == null ? null : row.get(column);
        return value == null ? null : value.toString();
    }

    public String getKey() {
        return key;
    }

    public int getVersion() {
        return version;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignerId() {
        return designerId;
    }

    /** The user tasks of the process (sub-processes included), by activity id. */
    public Map<String, TaskDefinition> getTaskDefinitions() {
        // The map is built on first use by walking the activities and their nested activities for
        // the "userTask" type, then kept; in Activiti the BPMN parser fills it while parsing.
        if (taskDefinitions == null) {
            taskDefinitions = new LinkedHashMap<String, TaskDefinition>();
            collectTasks(this);
        }
        return taskDefinitions;
    }

    private void collectTasks(ProcessDefinitionImpl scope) {
        for (ActivityImpl activity : scope.getActivities()) {
            if ("userTask".equals(activity.getProperty("type"))) {
                taskDefinitions.put(activity.getId(), new TaskDefinition(activity));
            }
            collectTasks(activity);
        }
    }

    public String getWhir_formKey() {
        return text("WHIR_FORMKEY");
    }

    public int getWhir_formType() {
        String formType = text("WHIR_FORMTYPE");
        return formType == null || !formType.matches("-?\\d+") ? 0 : Integer.parseInt(formType);
    }

    public Long getWhir_sort() {
        return row == null || row.get("WHIR_SORT") == null ? null : ((Number) row.get("WHIR_SORT")).longValue();
    }

    private Long id(String column) {
        String value = text(column);
        return value == null || !value.matches("-?\\d+") ? null : Long.valueOf(value);
    }

    public String getWhir_processPackage() {
        return text("WHIR_PROCESSPACKAGE");
    }

    public String getWhir_processPackageName() {
        return text("WHIR_PROCESSPACKAGENAME");
    }

    public String getWhir_processScopeUsers() {
        return text("WHIR_PROCESSSCOPEUSERS");
    }

    public String getWhir_processScopeOrgs() {
        return text("WHIR_PROCESSSCOPEORGS");
    }

    public String getWhir_processScopeGroups() {
        return text("WHIR_PROCESSSCOPEGROUPS");
    }

    public Long getWhir_designerUserId() {
        return id("WHIR_DESIGNERUSERID");
    }

    public Long getWhir_designerOrgId() {
        return id("WHIR_DESIGNERORGID");
    }

    public Date getWhir_designerCreateTime() {
        return row == null ? null : (Date) row.get("WHIR_DESIGNERCREATETIME");
    }
}
