// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TaskQuery.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.task;

import java.util.Date;
import java.util.List;

/** Tasks to do, by the filters set, in the order set. */
public interface TaskQuery {

    TaskQuery taskAssignee(String assignee);

    TaskQuery whir_assignees(List<String> assignees);

    TaskQuery whir_assigneeName(String assigneeName);

    TaskQuery whir_isForRead(int isForRead);

    TaskQuery whir_isProxy(int isProxy);

    TaskQuery whir_isTransfer(int isTransfer);

    TaskQuery whir_transferFromId(String transferFromId);

    TaskQuery whir_remindTitle(String remindTitle);

    TaskQuery processInstanceId(String processInstanceId);

    TaskQuery processInstanceBusinessKey(String businessKey);

    TaskQuery processDefinitionKey(String key);

    TaskQuery taskDefinitionKey(String key);

    TaskQuery taskPriority(Integer priority);

    TaskQuery dueBefore(Date dueDate);

    TaskQuery dueAfter(Date dueDate);

    TaskQuery s_whir_startUserName(String startUserName);

    TaskQuery s_whir_startUserIds(List<Long> startUserIds);

    TaskQuery s_whir_startOrgIds(List<String> startOrgIds);

    TaskQuery s_whir_status(Integer status);

    TaskQuery s_startTime_search(String search);

    TaskQuery s_startTimeSBegin(Date begin);

    TaskQuery s_startTimeSEnd(Date end);

    TaskQuery orderByS_whir_startTime();

    TaskQuery orderByTaskPriority();

    TaskQuery asc();

    TaskQuery desc();

    TaskQuery orderByTaskCreateTime();

    List<Task> list();

    List<Task> list_whir();

    List<Task> listPage_whir(int firstResult, int maxResults);

    long count_whir();
}
