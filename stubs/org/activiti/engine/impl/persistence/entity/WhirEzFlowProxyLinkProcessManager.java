// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowProxyLinkProcessManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The processes of a work proxy. */
public class WhirEzFlowProxyLinkProcessManager {

    public List<WhirEzFlowProxyLinkProcessEntity> findProxyLinkProcessByProxyId(String proxyId) {
        List<WhirEzFlowProxyLinkProcessEntity> list = new ArrayList<WhirEzFlowProxyLinkProcessEntity>();
        for (Map<String, Object> row : new WhirEzFlowRecords.Where().must("PROXYID_=?", proxyId)
                .select("select * from " + WhirEzFlowProxyLinkProcessEntity.TABLE, "order by ID_", null)) {
            list.add(WhirEzFlowProxyLinkProcessEntity.fromRow(row));
        }
        return list;
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID_=?", id).delete(WhirEzFlowProxyLinkProcessEntity.TABLE);
    }

    public void deleteByProxyId(String proxyId) {
        new WhirEzFlowRecords.Where().must("PROXYID_=?", proxyId).delete(WhirEzFlowProxyLinkProcessEntity.TABLE);
    }
}
