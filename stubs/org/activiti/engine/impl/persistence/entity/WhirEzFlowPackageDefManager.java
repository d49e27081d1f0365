// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowPackageDefManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The processes' places in packages: by package or by process. */
public class WhirEzFlowPackageDefManager {

    public List<WhirEzFlowPackageDefEntity> findPackageDefByPackageId(String packageId) {
        return list(new WhirEzFlowRecords.Where().must("PACKAGEID_=?", packageId));
    }

    public List<WhirEzFlowPackageDefEntity> findPackageDefByProcessId(String processId) {
        return list(new WhirEzFlowRecords.Where().must("PROCESSID_=?", processId));
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID_=?", id).delete(WhirEzFlowPackageDefEntity.TABLE);
    }

    public void deleteByPackageId(String packageId) {
        new WhirEzFlowRecords.Where().must("PACKAGEID_=?", packageId).delete(WhirEzFlowPackageDefEntity.TABLE);
    }

    public void deleteByProcessId(String processId) {
        new WhirEzFlowRecords.Where().must("PROCESSID_=?", processId).delete(WhirEzFlowPackageDefEntity.TABLE);
    }

    private static List<WhirEzFlowPackageDefEntity> list(WhirEzFlowRecords.Where where) {
        List<WhirEzFlowPackageDefEntity> list = new ArrayList<WhirEzFlowPackageDefEntity>();
        for (Map<String, Object> row : where.select("select * from " + WhirEzFlowPackageDefEntity.TABLE, "order by ID_", null)) {
            list.add(WhirEzFlowPackageDefEntity.fromRow(row));
        }
        return list;
    }
}
