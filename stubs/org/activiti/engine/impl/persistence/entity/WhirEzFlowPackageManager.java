// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowPackageManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowPackageQueryImpl;

/** Finds, updates and deletes process packages; counts the rows that would repeat a package's code or name. */
public class WhirEzFlowPackageManager {

    public WhirEzFlowPackageEntity findPackageById(String id) {
        List<WhirEzFlowPackageEntity> list = list(new WhirEzFlowRecords.Where().must("ID=?", id), null);
        return list.isEmpty() ? null : list.get(0);
    }

    public int checkPackageIdRepeat(WhirEzFlowPackageQueryImpl query) {
        if (query.getPackageId() == null) {
            return 0;
        }
        return (int) new WhirEzFlowRecords.Where().and("PACKAGEID=?", query.getPackageId()).and("ID<>?", query.getId())
                .count(WhirEzFlowPackageEntity.TABLE);
    }

    public int checkPackageNameRepeat(WhirEzFlowPackageQueryImpl query) {
        if (query.getPackageName() == null) {
            return 0;
        }
        return (int) new WhirEzFlowRecords.Where().and("PACKAGENAME=?", query.getPackageName()).and("ID<>?", query.getId())
                .count(WhirEzFlowPackageEntity.TABLE);
    }

    public void update(WhirEzFlowPackageEntity entity) {
        entity.update();
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID=?", id).delete(WhirEzFlowPackageEntity.TABLE);
    }

    /** Packages in their order: by sort number, the newest first among equal ones. */
    public static List<WhirEzFlowPackageEntity> list(WhirEzFlowRecords.Where where, Page page) {
        List<WhirEzFlowPackageEntity> list = new ArrayList<WhirEzFlowPackageEntity>();
        for (Map<String, Object> row : where.select("select * from " + WhirEzFlowPackageEntity.TABLE,
                "order by SORT, CREATETIME desc", page)) {
            list.add(WhirEzFlowPackageEntity.fromRow(row));
        }
        return list;
    }
}
