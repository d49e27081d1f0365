// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TaskQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;

/** Rows of EZ_FLOW_RU_TASK (T) with their process instance of EZ_FLOW_HI_PROCINST (P). */
public class TaskQueryImpl extends SqlQuery implements TaskQuery {

    private boolean startTimeSearch;

    public TaskQueryImpl() {
    }

    /**
     * The command context is ignored here; Activiti's query keeps it and runs list and count
     * inside it.
     */
    public TaskQueryImpl(CommandContext commandContext) {
    }

    protected String from() {
        return "EZ_FLOW_RU_TASK T left join EZ_FLOW_HI_PROCINST P on P.ID_=T.PROC_INST_ID_";
    }

    protected String select() {
        return "T.*, P.BUSINESS_KEY_ as S_BUSINESS_KEY, P.START_TIME_ as S_START_TIME, P.WHIR_REMINDTITLE as S_WHIR_REMINDTITLE,"
                + " P.WHIR_STARTUSERNAME as S_WHIR_STARTUSERNAME, P.WHIR_STARTORGNAME as S_WHIR_STARTORGNAME, P.WHIR_STATUS as S_WHIR_STATUS,"
                + " P.WHIR_DEALING_ACTIVITY as S_WHIR_DEALING_ACTIVITY, P.WHIR_DEALING_USERS as S_WHIR_DEALING_USERS";
    }

    /** The one task of that id. */
    public TaskQueryImpl whereId(String taskId) {
        where("T.ID_=?", taskId);
        return this;
    }

    /**
     * A null assignee is kept here as a T.ASSIGNEE_=? filter with a null value, which SQL equality
     * never matches, so the list comes back empty; Activiti's TaskQuery throws
     * ActivitiIllegalArgumentException for a null assignee.
     */
    public TaskQueryImpl taskAssignee(String assignee) {
        where("T.ASSIGNEE_=?", assignee);
        return this;
    }

    public TaskQueryImpl whir_assignees(List<String> assignees) {
        whereIn("T.ASSIGNEE_", assignees);
        return this;
    }

    public TaskQueryImpl whir_assigneeName(String assigneeName) {
        where("T.WHIR_ASSIGNEENAME like ?", assigneeName);
        return this;
    }

    public TaskQueryImpl whir_isForRead(int isForRead) {
        where("T.WHIR_ISFORREAD=?", isForRead);
        return this;
    }

    public TaskQueryImpl whir_isProxy(int isProxy) {
        where("T.WHIR_ISPROXY=?", isProxy);
        return this;
    }

    public TaskQueryImpl whir_isTransfer(int isTransfer) {
        where("T.WHIR_ISTRANSFER=?", isTransfer);
        return this;
    }

    public TaskQueryImpl whir_transferFromId(String transferFromId) {
        where("T.WHIR_TRANSFERFROMID=?", transferFromId);
        return this;
    }

    public TaskQueryImpl whir_remindTitle(String remindTitle) {
        where("T.WHIR_REMINDTITLE like ?", remindTitle);
        return this;
    }

    public TaskQueryImpl processInstanceId(String processInstanceId) {
        where("T.PROC_INST_ID_=?", processInstanceId);
        return this;
    }

    public TaskQueryImpl processInstanceBusinessKey(String businessKey) {
        where("P.BUSINESS_KEY_=?", businessKey);
        return this;
    }

    public TaskQueryImpl processDefinitionKey(String key) {
        where("T.PROC_DEF_ID_ like ?", key + ":%");
        return this;
    }

    public TaskQueryImpl taskDefinitionKey(String key) {
        where("T.TASK_DEF_KEY_=?", key);
        return this;
    }

    public TaskQueryImpl taskPriority(Integer priority) {
        where("T.PRIORITY_=?", priority);
        return this;
    }

    public TaskQueryImpl dueBefore(Date dueDate) {
        where("T.DUE_DATE_<?", dueDate);
        return this;
    }

    public TaskQueryImpl dueAfter(Date dueDate) {
        where("T.DUE_DATE_>?", dueDate);
        return this;
    }

    public TaskQueryImpl s_whir_startUserName(String startUserName) {
        where("P.WHIR_STARTUSERNAME like ?", startUserName);
        return this;
    }

    public TaskQueryImpl s_whir_startUserIds(List<Long> startUserIds) {
        whereIn("P.WHIR_STARTUSERID", startUserIds);
        return this;
    }

    public TaskQueryImpl s_whir_startOrgIds(List<String> startOrgIds) {
        whereIn("P.WHIR_STARTORGID", startOrgIds);
        return this;
    }

    public TaskQueryImpl s_whir_status(Integer status) {
        where("P.WHIR_STATUS=?", status);
        return this;
    }

    public TaskQueryImpl s_startTime_search(String search) {
        startTimeSearch = "1".equals(search);
        return this;
    }

    public TaskQueryImpl s_startTimeSBegin(Date begin) {
        if (startTimeSearch) where("P.START_TIME_>=?", begin);
        return this;
    }

    public TaskQueryImpl s_startTimeSEnd(Date end) {
        if (startTimeSearch) where("P.START_TIME_<=?", end);
        return this;
    }

    public TaskQueryImpl orderByS_whir_startTime() {
        orderBy("P.START_TIME_");
        return this;
    }

    public TaskQueryImpl orderByTaskPriority() {
        orderBy("T.PRIORITY_");
        return this;
    }

    /**
     * Before any orderBy call, this and desc() do nothing here; Activiti throws instead.
     */
    public TaskQueryImpl asc() {
        direction("asc");
        return this;
    }

    public TaskQueryImpl desc() {
        direction("desc");
        return this;
    }

    public TaskQueryImpl orderByTaskCreateTime() {
        orderBy("T.CREATE_TIME_");
        return this;
    }

    /**
     * No default order is applied here; Activiti orders by id ascending when none is given.
     */
    public List<Task> list() {
        return listPage_whir(0, -1);
    }

    public List<Task> list_whir() {
        return listPage_whir(0, -1);
    }

    public List<Task> listPage_whir(int firstResult, int maxResults) {
        List<Task> list = new ArrayList<Task>();
        for (Map<String, Object> row : rows(firstResult, maxResults)) {
            list.add(new TaskEntity(row));
        }
        return list;
    }

    public long count_whir() {
        return countRows();
    }
}
