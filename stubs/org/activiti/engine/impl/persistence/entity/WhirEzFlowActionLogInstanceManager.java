// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowActionLogInstanceManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowActionLogInstanceQueryImpl;

/** A flow's action log, in the order it was written. */
public class WhirEzFlowActionLogInstanceManager {

    public List<WhirEzFlowActionLogInstanceEntity> findWhirEzFlowActionLogInstanceByQueryCriteria(
            WhirEzFlowActionLogInstanceQueryImpl query, Page page) {
        List<WhirEzFlowActionLogInstanceEntity> list = new ArrayList<WhirEzFlowActionLogInstanceEntity>();
        for (Map<String, Object> row : query.where().select("select * from " + WhirEzFlowActionLogInstanceEntity.TABLE,
                "order by DEALTIME, ID_", page)) {
            list.add(WhirEzFlowActionLogInstanceEntity.fromRow(row));
        }
        return list;
    }
}
