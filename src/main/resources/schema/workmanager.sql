-- Work management (com.cytenia.ezoffice.workmanager), task centre: the reports a principal has
-- still to read (TaskEJBBean.addCheckTask, hasCheckTask) and the task classes a task's type is
-- chosen from (selectAllTaskClass; USESCOPE empty: everyone, else "$userId$" and "*orgId*" items).
CREATE TABLE IF NOT EXISTS EZOFFICE.OA_TASKCHECK (
  TASK_ID BIGINT NOT NULL,
  EMP_ID BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS EZOFFICE.OA_TASKCLASS (
  CLASS_ID BIGINT NOT NULL PRIMARY KEY,
  CLASSNAME VARCHAR(200),
  USESCOPE TEXT,
  DOMAIN_ID BIGINT
);
