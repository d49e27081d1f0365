// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowAutoTranManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.List;
import java.util.Map;

/** A user's automatic transfer setting: found and cleared by the user's account. */
public class WhirEzFlowAutoTranManager {

    public WhirEzFlowAutoTranEntity findByCurUserAccount(String curUserAccount) {
        List<Map<String, Object>> rows = new WhirEzFlowRecords.Where().must("CURUSERACCOUNT=?", curUserAccount)
                .select("select * from " + WhirEzFlowAutoTranEntity.TABLE, "order by ID_ desc", null);
        if (rows.isEmpty()) {
            return null;
        }
        WhirEzFlowAutoTranEntity e = new WhirEzFlowAutoTranEntity();
        e.setId(WhirEzFlowRecords.str(rows.get(0).get("ID_")));
        e.setCurUserAccount(WhirEzFlowRecords.str(rows.get(0).get("CURUSERACCOUNT")));
        e.setTranUserAccount(WhirEzFlowRecords.str(rows.get(0).get("TRANUSERACCOUNT")));
        e.setTranUserName(WhirEzFlowRecords.str(rows.get(0).get("TRANUSERNAME")));
        e.setDomainId(WhirEzFlowRecords.str(rows.get(0).get("DOMAINID")));
        return e;
    }

    public void deleteByCurUserAccount(String curUserAccount) {
        new WhirEzFlowRecords.Where().must("CURUSERACCOUNT=?", curUserAccount).delete(WhirEzFlowAutoTranEntity.TABLE);
    }
}
