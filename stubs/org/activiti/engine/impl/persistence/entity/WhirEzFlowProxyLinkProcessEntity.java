// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowProxyLinkProcessEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Map;

/** A process a work proxy is for (row of EZ_FLOW_RE_PROXYPROCESS: the proxy and the process key). */
public class WhirEzFlowProxyLinkProcessEntity {

    static final String TABLE = "EZ_FLOW_RE_PROXYPROCESS";

    private String id;
    private String proxyId;
    private String processKey;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        WhirEzFlowRecords.insert(TABLE, "ID_", id, "PROXYID_", proxyId, "PROCESSKEY_", processKey);
    }

    public static WhirEzFlowProxyLinkProcessEntity fromRow(Map<String, Object> row) {
        WhirEzFlowProxyLinkProcessEntity e = new WhirEzFlowProxyLinkProcessEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.proxyId = WhirEzFlowRecords.str(row.get("PROXYID_"));
        e.processKey = WhirEzFlowRecords.str(row.get("PROCESSKEY_"));
        return e;
    }

    public String getId() { return id; }
    public void setProxyId(String proxyId) { this.proxyId = proxyId; }
    public String getProcessKey() { return processKey; }
    public void setProcessKey(String processKey) { this.processKey = processKey; }
}
