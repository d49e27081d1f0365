// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricTaskInstanceQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.HistoricTaskInstanceEntity;

/** Rows of EZ_FLOW_HI_TASKINST (T) with their process instance of EZ_FLOW_HI_PROCINST (P). */
public class HistoricTaskInstanceQueryImpl extends SqlQuery implements HistoricTaskInstanceQuery {

    private boolean startTimeSearch;

    public HistoricTaskInstanceQueryImpl() {
    }

    /**
     * The command context is ignored here; Activiti's query keeps the one it is given and runs
     * list and count inside it.
     */
    public HistoricTaskInstanceQueryImpl(CommandContext commandContext) {
    }

    protected String from() {
        return "EZ_FLOW_HI_TASKINST T left join EZ_FLOW_HI_PROCINST P on P.ID_=T.PROC_INST_ID_";
    }

    protected String select() {
        return "T.*, P.BUSINESS_KEY_ as S_BUSINESS_KEY, P.START_TIME_ as S_START_TIME, P.WHIR_REMINDTITLE as S_WHIR_REMINDTITLE,"
                + " P.WHIR_STARTUSERNAME as S_WHIR_STARTUSERNAME, P.WHIR_STARTORGNAME as S_WHIR_STARTORGNAME, P.WHIR_STATUS as S_WHIR_STATUS,"
                + " P.WHIR_DEALING_ACTIVITY as S_WHIR_DEALING_ACTIVITY, P.WHIR_DEALING_USERS as S_WHIR_DEALING_USERS";
    }

    /** The one task of that id. */
    public HistoricTaskInstanceQueryImpl taskId(String taskId) {
        where("T.ID_=?", taskId);
        return this;
    }

    public HistoricTaskInstanceQueryImpl taskAssignee(String assignee) {
        where("T.ASSIGNEE_=?", assignee);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_assignees(List<String> assignees) {
        whereIn("T.ASSIGNEE_", assignees);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_assigneeName(String assigneeName) {
        where("T.WHIR_ASSIGNEENAME like ?", assigneeName);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_isForRead(int isForRead) {
        where("T.WHIR_ISFORREAD=?", isForRead);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_isProxy(int isProxy) {
        where("T.WHIR_ISPROXY=?", isProxy);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_isTransfer(int isTransfer) {
        where("T.WHIR_ISTRANSFER=?", isTransfer);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_transferFromId(String transferFromId) {
        where("T.WHIR_TRANSFERFROMID=?", transferFromId);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_remindTitle(String remindTitle) {
        where("T.WHIR_REMINDTITLE like ?", remindTitle);
        return this;
    }

    public HistoricTaskInstanceQueryImpl processInstanceId(String processInstanceId) {
        where("T.PROC_INST_ID_=?", processInstanceId);
        return this;
    }

    public HistoricTaskInstanceQueryImpl processInstanceBusinessKey(String businessKey) {
        where("P.BUSINESS_KEY_=?", businessKey);
        return this;
    }

    public HistoricTaskInstanceQueryImpl processDefinitionKey(String key) {
        where("T.PROC_DEF_ID_ like ?", key + ":%");
        return this;
    }

    public HistoricTaskInstanceQueryImpl taskDefinitionKey(String key) {
        where("T.TASK_DEF_KEY_=?", key);
        return this;
    }

    public HistoricTaskInstanceQueryImpl taskPriority(Integer priority) {
        where("T.PRIORITY_=?", priority);
        return this;
    }

    public HistoricTaskInstanceQueryImpl dueBefore(Date dueDate) {
        where("T.DUE_DATE_<?", dueDate);
        return this;
    }

    public HistoricTaskInstanceQueryImpl dueAfter(Date dueDate) {
        where("T.DUE_DATE_>?", dueDate);
        return this;
    }

    public HistoricTaskInstanceQueryImpl s_whir_startUserName(String startUserName) {
        where("P.WHIR_STARTUSERNAME like ?", startUserName);
        return this;
    }

    public HistoricTaskInstanceQueryImpl s_whir_startUserIds(List<Long> startUserIds) {
        whereIn("P.WHIR_STARTUSERID", startUserIds);
        return this;
    }

    public HistoricTaskInstanceQueryImpl s_whir_startOrgIds(List<String> startOrgIds) {
        whereIn("P.WHIR_STARTORGID", startOrgIds);
        return this;
    }

    public HistoricTaskInstanceQueryImpl s_whir_status(Integer status) {
        where("P.WHIR_STATUS=?", status);
        return this;
    }

    public HistoricTaskInstanceQueryImpl s_startTime_search(String search) {
        startTimeSearch = "1".equals(search);
        return this;
    }

    public HistoricTaskInstanceQueryImpl s_startTimeSBegin(Date begin) {
        if (startTimeSearch) where("P.START_TIME_>=?", begin);
        return this;
    }

    public HistoricTaskInstanceQueryImpl s_startTimeSEnd(Date end) {
        if (startTimeSearch) where("P.START_TIME_<=?", end);
        return this;
    }

    public HistoricTaskInstanceQueryImpl orderByS_whir_startTime() {
        orderBy("P.START_TIME_");
        return this;
    }

    public HistoricTaskInstanceQueryImpl orderByTaskPriority() {
        orderBy("T.PRIORITY_");
        return this;
    }

    /**
     * With no orderBy call before it, this does nothing here, while Activiti throws
     * ActivitiIllegalArgumentException for a direction given before any order.
     */
    public HistoricTaskInstanceQueryImpl asc() {
        direction("asc");
        return this;
    }

    /**
     * As with asc(), a call made before any orderBy method is silently dropped here, where
     * Activiti throws instead.
     */
    public HistoricTaskInstanceQueryImpl desc() {
        direction("desc");
        return this;
    }

    public HistoricTaskInstanceQueryImpl finished() {
        where("T.END_TIME_ is not null");
        return this;
    }

    public HistoricTaskInstanceQueryImpl unfinished() {
        where("T.END_TIME_ is null");
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_isDeleted(int isDeleted) {
        where("T.WHIR_ISDELETED=?", isDeleted);
        return this;
    }

    public HistoricTaskInstanceQueryImpl whir_proxyAssignee(String proxyAssignee) {
        where("T.WHIR_PROXYASSIGNEE=?", proxyAssignee);
        return this;
    }

    public HistoricTaskInstanceQueryImpl orderByHistoricTaskInstanceEndTime() {
        orderBy("T.END_TIME_");
        return this;
    }

    public HistoricTaskInstanceQueryImpl orderByHistoricActivityInstanceStartTime() {
        orderBy("T.START_TIME_");
        return this;
    }

    /**
     * With no order set, no order by clause is sent here, so rows come in whatever order the
     * database gives; Activiti falls back to ordering by id ascending.
     */
    public List<HistoricTaskInstance> list() {
        return listPage_whir(0, -1);
    }

    public List<HistoricTaskInstance> list_whir() {
        return listPage_whir(0, -1);
    }

    public List<HistoricTaskInstance> listPage_whir(int firstResult, int maxResults) {
        List<HistoricTaskInstance> list = new ArrayList<HistoricTaskInstance>();
        for (Map<String, Object> row : rows(firstResult, maxResults)) {
            list.add(new HistoricTaskInstanceEntity(row));
        }
        return list;
    }

    public long count_whir() {
        return countRows();
    }
}
