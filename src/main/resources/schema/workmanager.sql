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
-- The rights the work-management screens check by code (after org.sql, which makes ORG_RIGHT);
-- granted to users through the rights screens (ORG_RIGHTSCOPE).
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '维护', '工作汇报-汇报模板', 1, '04*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '04*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '查看', '工作日志-日志查阅', 1, '04*02*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '04*02*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '查询', '人员去向', 1, '04*10*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '04*10*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '管理', '人员去向设置', 1, '04*11*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '04*11*01');
-- Leader schedules: 查看 and 维护 (LeaderEventAction, LeaderEventSetAction), and the leaders each
-- secretary keeps (LeaderEventEJBBean's *_getFromCust*: "names;$id$$id$" in LEADERNAME, "$id$" items
-- in SECRETARY), a table that only plain SQL reaches.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '查看', '领导日程', 1, 'leader*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'leader*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '维护', '领导日程', 1, 'leader*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'leader*01*02');
CREATE TABLE IF NOT EXISTS EZOFFICE.WHIR$LEADERS (
  WHIR$LEADERS_ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  WHIR$LEADERS_LEADERNAME TEXT,
  WHIR$LEADERS_SECRETARY TEXT
);
-- Leader schedules kept as events (EventLeaderAction, EventBD, the XML API's EventParse): 新增 for the
-- leaders one may enter for, 管理 to keep their entries, 查看 which leaders one sees, by scope.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '新增', '领导日程安排', 1, 'ldrc*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'ldrc*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '管理', '领导日程安排', 1, 'ldrc*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'ldrc*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '查看', '领导日程安排', 1, 'ldrc*01*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'ldrc*01*03');
