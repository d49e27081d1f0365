// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowButtonManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.WhirEzFlowButtonQueryImpl;

/** Finds, updates and deletes flow buttons; counts the rows that would repeat a button's id or name. */
public class WhirEzFlowButtonManager {

    public WhirEzFlowButtonEntity findButtonById(String id) {
        List<WhirEzFlowButtonEntity> list = list(new WhirEzFlowRecords.Where().must("ID_=?", id));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<WhirEzFlowButtonEntity> listButton(WhirEzFlowButtonQueryImpl query) {
        return list(new WhirEzFlowRecords.Where().and("DOMAIN_ID_=?", query.getDomainId()));
    }

    /** Other buttons (not the query's id) with the query's button id. */
    public int checkButtonIdRepeat(WhirEzFlowButtonQueryImpl query) {
        if (query.getButtonId() == null) {
            return 0;
        }
        return (int) new WhirEzFlowRecords.Where().and("BUTTON_ID_=?", query.getButtonId())
                .and("ID_<>?", query.getId()).count(WhirEzFlowButtonEntity.TABLE);
    }

    /** Other buttons (not the query's id) with the query's button name. */
    public int checkButtonNameRepeat(WhirEzFlowButtonQueryImpl query) {
        if (query.getButtonName() == null) {
            return 0;
        }
        return (int) new WhirEzFlowRecords.Where().and("BUTTON_NAME_=?", query.getButtonName())
                .and("ID_<>?", query.getId()).count(WhirEzFlowButtonEntity.TABLE);
    }

    public void update(WhirEzFlowButtonEntity entity) {
        entity.update();
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID_=?", id).delete(WhirEzFlowButtonEntity.TABLE);
    }

    static List<WhirEzFlowButtonEntity> list(WhirEzFlowRecords.Where where) {
        return list(where, null);
    }

    public static List<WhirEzFlowButtonEntity> list(WhirEzFlowRecords.Where where, org.activiti.engine.impl.Page page) {
        List<WhirEzFlowButtonEntity> list = new ArrayList<WhirEzFlowButtonEntity>();
        for (Map<String, Object> row : where.select("select * from " + WhirEzFlowButtonEntity.TABLE, "order by ID_", page)) {
            list.add(WhirEzFlowButtonEntity.fromRow(row));
        }
        return list;
    }
}
