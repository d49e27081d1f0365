// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricTaskInstanceQuery.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.history;

import java.util.Date;
import java.util.List;

/** Tasks to do or done, by the filters set, in the order set. */
public interface HistoricTaskInstanceQuery {

    HistoricTaskInstanceQuery taskAssignee(String assignee);

    HistoricTaskInstanceQuery whir_assignees(List<String> assignees);

    HistoricTaskInstanceQuery whir_assigneeName(String assigneeName);

    HistoricTaskInstanceQuery whir_isForRead(int isForRead);

    HistoricTaskInstanceQuery whir_isProxy(int isProxy);

    HistoricTaskInstanceQuery whir_isTransfer(int isTransfer);

    HistoricTaskInstanceQuery whir_transferFromId(String transferFromId);

    HistoricTaskInstanceQuery whir_remindTitle(String remindTitle);

    HistoricTaskInstanceQuery processInstanceId(String processInstanceId);

    HistoricTaskInstanceQuery processInstanceBusinessKey(String businessKey);

    HistoricTaskInstanceQuery processDefinitionKey(String key);

    HistoricTaskInstanceQuery taskDefinitionKey(String key);

    HistoricTaskInstanceQuery taskPriority(Integer priority);

    HistoricTaskInstanceQuery dueBefore(Date dueDate);

    HistoricTaskInstanceQuery dueAfter(Date dueDate);

    HistoricTaskInstanceQuery s_whir_startUserName(String startUserName);

    HistoricTaskInstanceQuery s_whir_startUserIds(List<Long> startUserIds);

    HistoricTaskInstanceQuery s_whir_startOrgIds(List<String> startOrgIds);

    HistoricTaskInstanceQuery s_whir_status(Integer status);

    HistoricTaskInstanceQuery s_startTime_search(String search);

    HistoricTaskInstanceQuery s_startTimeSBegin(Date begin);

    HistoricTaskInstanceQuery s_startTimeSEnd(Date end);

    HistoricTaskInstanceQuery orderByS_whir_startTime();

    HistoricTaskInstanceQuery orderByTaskPriority();

    HistoricTaskInstanceQuery asc();

    HistoricTaskInstanceQuery desc();

    HistoricTaskInstanceQuery finished();

    HistoricTaskInstanceQuery unfinished();

    HistoricTaskInstanceQuery whir_isDeleted(int isDeleted);

    HistoricTaskInstanceQuery whir_proxyAssignee(String proxyAssignee);

    HistoricTaskInstanceQuery orderByHistoricTaskInstanceEndTime();

    HistoricTaskInstanceQuery orderByHistoricActivityInstanceStartTime();

    List<HistoricTaskInstance> list();

    List<HistoricTaskInstance> list_whir();

    List<HistoricTaskInstance> listPage_whir(int firstResult, int maxResults);

    long count_whir();
}
