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
-- Calendar: one row per attender and occurrence of a repeating event, with the moment (epoch ms,
-- whole minutes) its reminder is sent (EventRemindJob writes them for the day, EventRemindSendJob
-- sends those due each minute).
CREATE TABLE IF NOT EXISTS EZOFFICE.OA_EVENTREMIND (
  REMIND_ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  EVENT_ID BIGINT NOT NULL,
  EMP_ID BIGINT NOT NULL,
  EVENT_DATE VARCHAR(20),
  FSTIME BIGINT
);
