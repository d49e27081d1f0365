// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowDesignerManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowDesignerQueryImpl;

/** Finds, updates and deletes the designer's saved processes; counts repeats of a key or name. */
public class WhirEzFlowDesignerManager {

    /** The processes with their package (code and name), by package order, then their own sort number. */
    static final String SELECT = "select t.*, coalesce(pd.PACKAGEID_, '') PACKAGEID from EZ_FLOW_DE_DESIGNER t"
            + " left join EZ_FLOW_RE_PACK_PDE pd on pd.PROCESSID_=t.PROCESSID"
            + " left join EZ_FLOW_RE_PACKAGE p on p.PACKAGEID=pd.PACKAGEID_";

    public WhirEzFlowDesignerEntity findDesignerById(String id) {
        return first(new WhirEzFlowRecords.Where().must("ID=?", id));
    }

    public WhirEzFlowDesignerEntity findDesignerByProcessId(String processId) {
        return first(new WhirEzFlowRecords.Where().must("PROCESSID=?", processId));
    }

    public List<WhirEzFlowDesignerEntity> findDesignerByIds(WhirEzFlowDesignerQueryImpl query) {
        return list(new WhirEzFlowRecords.Where().in("ID", query.getIds()));
    }

    /** Processes other than the query's id that have its key or its name. */
    public int checkProcessRepeat(WhirEzFlowDesignerQueryImpl query) {
        WhirEzFlowRecords.Where where = new WhirEzFlowRecords.Where().and("ID<>?", query.getId());
        List<Object> values = new ArrayList<Object>();
        StringBuilder either = new StringBuilder();
        for (String[] c : new String[][] { { "PROCESSID=?", query.getProcessId() }, { "PROCESSNAME=?", query.getProcessName() } }) {
            if (c[1] != null) {
                either.append(either.length() == 0 ? "" : " or ").append(c[0]);
                values.add(c[1]);
            }
        }
        if (values.isEmpty()) {
            return 0;
        }
        return (int) where.must("(" + either + ")", values.toArray()).count(WhirEzFlowDesignerEntity.TABLE);
    }

    /** Processes whose key matches the query's key pattern. */
    public Long selectDesignerCountByProcessId(WhirEzFlowDesignerQueryImpl query) {
        return new WhirEzFlowRecords.Where().must("PROCESSID like ?", query.getProcessId()).count(WhirEzFlowDesignerEntity.TABLE);
    }

    public void update(WhirEzFlowDesignerEntity entity) {
        entity.update();
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID=?", id).delete(WhirEzFlowDesignerEntity.TABLE);
    }

    private static WhirEzFlowDesignerEntity first(WhirEzFlowRecords.Where where) {
        List<WhirEzFlowDesignerEntity> list = list(where);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<WhirEzFlowDesignerEntity> list(WhirEzFlowRecords.Where where) {
        List<WhirEzFlowDesignerEntity> list = new ArrayList<WhirEzFlowDesignerEntity>();
        for (Map<String, Object> row : where.select("select * from EZ_FLOW_DE_DESIGNER", "order by SORT, CREATETIME desc", null)) {
            list.add(WhirEzFlowDesignerEntity.fromRow(row));
        }
        return list;
    }

    public static long countWithPackage(WhirEzFlowRecords.Where where) {
        return where.count(SELECT.substring(SELECT.indexOf(" from ") + 6));
    }

    public static List<WhirEzFlowDesignerEntity> listWithPackage(WhirEzFlowRecords.Where where, String orderBy, Page page) {
        List<WhirEzFlowDesignerEntity> list = new ArrayList<WhirEzFlowDesignerEntity>();
        for (Map<String, Object> row : where.select(SELECT, orderBy, page)) {
            list.add(WhirEzFlowDesignerEntity.fromRow(row));
        }
        return list;
    }
}
