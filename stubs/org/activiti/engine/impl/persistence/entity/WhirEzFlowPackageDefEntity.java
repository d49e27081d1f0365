// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowPackageDefEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Map;

/** A process's place in a package (row of EZ_FLOW_RE_PACK_PDE: the package code and the process key). */
public class WhirEzFlowPackageDefEntity {

    static final String TABLE = "EZ_FLOW_RE_PACK_PDE";

    private String id;
    private String packageId;
    private String processId;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        WhirEzFlowRecords.insert(TABLE, "ID_", id, "PACKAGEID_", packageId, "PROCESSID_", processId);
    }

    public static WhirEzFlowPackageDefEntity fromRow(Map<String, Object> row) {
        WhirEzFlowPackageDefEntity e = new WhirEzFlowPackageDefEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.packageId = WhirEzFlowRecords.str(row.get("PACKAGEID_"));
        e.processId = WhirEzFlowRecords.str(row.get("PROCESSID_"));
        return e;
    }

    public String getId() { return id; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public void setProcessId(String processId) { this.processId = processId; }
}
