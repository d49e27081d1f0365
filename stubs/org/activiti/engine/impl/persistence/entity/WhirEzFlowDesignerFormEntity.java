// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowDesignerFormEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Map;

/** A form that a process's activities use (row of EZ_FLOW_DE_DESIGNERFORM: process key, form code, form id). */
public class WhirEzFlowDesignerFormEntity {

    static final String TABLE = "EZ_FLOW_DE_DESIGNERFORM";

    private String id;
    private String processId;
    private String formCode;
    private String formId;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        WhirEzFlowRecords.insert(TABLE, "ID_", id, "PROCESSID_", processId, "FORMCODE_", formCode, "FORMID_", formId);
    }

    public static WhirEzFlowDesignerFormEntity fromRow(Map<String, Object> row) {
        WhirEzFlowDesignerFormEntity e = new WhirEzFlowDesignerFormEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.processId = WhirEzFlowRecords.str(row.get("PROCESSID_"));
        e.formCode = WhirEzFlowRecords.str(row.get("FORMCODE_"));
        e.formId = WhirEzFlowRecords.str(row.get("FORMID_"));
        return e;
    }

    public String getId() { return id; }
    public void setProcessId(String processId) { this.processId = processId; }
    public String getFormCode() { return formCode; }
    public void setFormCode(String formCode) { this.formCode = formCode; }
    public void setFormId(String formId) { this.formId = formId; }
}
