// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowOftenProcessManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A user's frequently used processes, in the order they were added. */
public class WhirEzFlowOftenProcessManager {

    public List<WhirEzFlowOftenProcessEntity> listOftenProcess(String curUserAccount) {
        List<WhirEzFlowOftenProcessEntity> list = new ArrayList<WhirEzFlowOftenProcessEntity>();
        for (Map<String, Object> row : new WhirEzFlowRecords.Where().must("CURUSERACCOUNT=?", curUserAccount)
                .select("select * from " + WhirEzFlowOftenProcessEntity.TABLE, "order by ID_", null)) {
            WhirEzFlowOftenProcessEntity e = new WhirEzFlowOftenProcessEntity();
            e.setCurUserAccount(WhirEzFlowRecords.str(row.get("CURUSERACCOUNT")));
            e.setDomainId(WhirEzFlowRecords.str(row.get("DOMAINID")));
            e.setProcessId(WhirEzFlowRecords.str(row.get("PROCESSID")));
            list.add(e);
        }
        return list;
    }

    public void deleteByCurUserAccount(String curUserAccount) {
        new WhirEzFlowRecords.Where().must("CURUSERACCOUNT=?", curUserAccount).delete(WhirEzFlowOftenProcessEntity.TABLE);
    }
}
