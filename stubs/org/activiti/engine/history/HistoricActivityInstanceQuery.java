// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricActivityInstanceQuery.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.history;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.SqlQuery;
import org.activiti.engine.impl.persistence.entity.HistoricActivityInstanceEntity;

/** Activities that process instances went through (rows of EZ_FLOW_HI_ACTINST), in the order they began. */
public class HistoricActivityInstanceQuery extends SqlQuery {

    protected String from() {
        return "EZ_FLOW_HI_ACTINST A";
    }

    protected String select() {
        return "A.*";
    }

    public HistoricActivityInstanceQuery processInstanceId(String processInstanceId) {
        where("A.PROC_INST_ID_=?", processInstanceId);
        return this;
    }

    public HistoricActivityInstanceQuery finished() {
        where("A.END_TIME_ is not null");
        return this;
    }

    public List<HistoricActivityInstance> list() {
        // Always orders by start time, asked or not; Activiti, with no orderBy method called,
        // orders by the row id.
        orderBy("A.START_TIME_");
        List<HistoricActivityInstance> list = new ArrayList<HistoricActivityInstance>();
        for (Map<String, Object> row : rows(0, -1)) {
            list.add(new HistoricActivityInstanceEntity(row));
        }
        return list;
    }
}
