// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowCommentManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.List;

import org.activiti.engine.impl.WhirEzFlowCommentQueryImpl;

/** Finds, updates and deletes the comments of a flow. */
public class WhirEzFlowCommentManager {

    public WhirEzFlowCommentEntity findCommentById(String id) {
        List<WhirEzFlowCommentEntity> list = WhirEzFlowCommentQueryImpl.list(new WhirEzFlowRecords.Where().must("c.ID=?", id), null);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<WhirEzFlowCommentEntity> findCommentsByQueryCriteria(WhirEzFlowCommentQueryImpl query) {
        return query.getList(null);
    }

    public void update(WhirEzFlowCommentEntity entity) {
        entity.update();
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID=?", id).delete(WhirEzFlowCommentEntity.TABLE);
    }

    public void deleteByCriteria(WhirEzFlowCommentQueryImpl query) {
        query.where("").delete(WhirEzFlowCommentEntity.TABLE);
    }
}
