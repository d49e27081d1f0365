// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: Task.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.task;

import java.util.Date;

/** A task to do (a row of EZ_FLOW_RU_TASK), with its process instance's values (s_...). */
public interface Task {

    String getId();

    String getName();

    String getTaskDefinitionKey();

    String getProcessInstanceId();

    String getProcessDefinitionId();

    String getAssignee();

    int getPriority();

    Date getDueDate();

    String getWhir_assigneeId();

    String getWhir_assigneeName();

    String getWhir_remindTitle();

    int getWhir_isProxy();

    int getWhir_isTransfer();

    String getWhir_proxyAssignee();

    String getWhir_proxyAssigneeName();

    String getS_businessKey();

    Date getS_startTime();

    String getS_whir_remindTitle();

    String getS_whir_startUserName();

    String getS_whir_startOrgName();

    int getS_whir_status();

    String getS_whir_dealingActivity();

    String getS_whir_dealingUsers();

    Date getCreateTime();
}
