// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowCommentQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;

/**
 * The comments of a flow: by record, instance, revision, activity, giver, status and field, in the
 * caller's order (by time or duty level, after the giver's organisation where asked). Where the
 * caller gives the current user's ranges (user, organisations, groups as like patterns), a comment
 * shows when the user gave it, or when the process it belongs to has no reading scope or one that
 * holds the user.
 */
public class WhirEzFlowCommentQueryImpl {

    private String recordId;
    private String processInstanceId;
    private String revision;
    private String activityId;
    private String dealUserId;
    private String commentStatus;
    private String commentField;
    private String nowUserId;
    private List<String> rangUsers;
    private List<String> rangOrgs;
    private List<String> rangGroups;
    private String orderBy;
    private String s_orgOrderBy;

    /** The conditions, with the comment table's columns under the given alias prefix ("" or "c."). */
    public WhirEzFlowRecords.Where where(String c) {
        WhirEzFlowRecords.Where where = new WhirEzFlowRecords.Where().and(c + "RECORDID=?", recordId)
                .and(c + "PROCESSINSTANCEID=?", processInstanceId).and(c + "REVISION=?", revision)
                .and(c + "ACTIVITYID=?", activityId).and(c + "DEALUSERID=?", dealUserId)
                .and(c + "COMMENTSTATUS=?", commentStatus).and(c + "COMMENTFIELD=?", commentField);
        if (nowUserId != null && (rangUsers != null || rangOrgs != null || rangGroups != null)) {
            StringBuilder inScope = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            values.add(nowUserId);
            for (Object[] range : new Object[][] { { "d.PROCESS_READ_USERIDS", rangUsers }, { "d.PROCESS_READ_ORGIDS", rangOrgs },
                    { "d.PROCESS_READ_GROUPIDS", rangGroups } }) {
                if (range[1] != null) {
                    for (Object pattern : (List<?>) range[1]) {
                        inScope.append(" or ").append(range[0]).append(" like ?");
                        values.add(pattern);
                    }
                }
            }
            where.must("(" + c + "DEALUSERID=? or not exists (select 1 from EZ_FLOW_HI_PROCINST hip, EZ_FLOW_DE_DESIGNER d"
                    + " where hip.ID_=" + c + "PROCESSINSTANCEID and d.ID=hip.WHIR_PROCESSDESIGNERID"
                    + " and concat(coalesce(d.PROCESS_READ_USERIDS,''),coalesce(d.PROCESS_READ_ORGIDS,''),"
                    + "coalesce(d.PROCESS_READ_GROUPIDS,''))<>'' and not (1=0" + inScope + ")))", values.toArray());
        }
        return where;
    }

    public List<WhirEzFlowCommentEntity> getList(CommandContext commandContext) {
        return list(where("c."), orderBy);
    }

    /** Comments with the giver's organisation (alias o) at hand for the order. */
    public static List<WhirEzFlowCommentEntity> list(WhirEzFlowRecords.Where where, String orderBy) {
        List<WhirEzFlowCommentEntity> list = new ArrayList<WhirEzFlowCommentEntity>();
        for (Map<String, Object> row : where.select("select c.* from EZ_FLOW_RE_COMMENT c left join ORG_ORGANIZATION o"
                + " on o.ORG_ID=c.DEALUSER_ORG", orderBy, null)) {
            list.add(WhirEzFlowCommentEntity.fromRow(row));
        }
        return list;
    }

    public void setRecordId(String recordId) { this.recordId = recordId; }
    public void setProcessInstanceId(String processInstanceId) { this.processInstanceId = processInstanceId; }
    public void setRevision(String revision) { this.revision = revision; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public void setDealUserId(String dealUserId) { this.dealUserId = dealUserId; }
    public void setCommentStatus(String commentStatus) { this.commentStatus = commentStatus; }
    public void setCommentField(String commentField) { this.commentField = commentField; }
    public void setNowUserId(String nowUserId) { this.nowUserId = nowUserId; }
    public void setRangUsers(List<String> rangUsers) { this.rangUsers = rangUsers; }
    public void setRangOrgs(List<String> rangOrgs) { this.rangOrgs = rangOrgs; }
    public void setRangGroups(List<String> rangGroups) { this.rangGroups = rangGroups; }
    public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
    public void setS_orgOrderBy(String s_orgOrderBy) { this.s_orgOrderBy = s_orgOrderBy; }
}
