// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowProcessDraftManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowProcessDraftQueryImpl;

/** Deletes drafts, one or those of a record and form; lists them for the draft list. */
public class WhirEzFlowProcessDraftManager {

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID_=?", id).delete(WhirEzFlowProcessDraftEntity.TABLE);
    }

    public void deleteByCriteria(WhirEzFlowProcessDraftQueryImpl query) {
        query.where().delete(WhirEzFlowProcessDraftEntity.TABLE);
    }

    /** Drafts with their timed job's start time, the newest first. */
    public static List<WhirEzFlowProcessDraftEntity> list(WhirEzFlowRecords.Where where, Page page) {
        List<WhirEzFlowProcessDraftEntity> list = new ArrayList<WhirEzFlowProcessDraftEntity>();
        for (Map<String, Object> row : where.select("select d.*, (select min(j.START_TIME) from EZ_BPMPOOL_JOB_START j"
                + " where j.DRAFT_ID=d.ID_) JOBSTARTTIME from " + WhirEzFlowProcessDraftEntity.TABLE + " d",
                "order by CREATE_TIME_ desc, ID_ desc", page)) {
            list.add(WhirEzFlowProcessDraftEntity.fromRow(row));
        }
        return list;
    }
}
