-- Attendance (hrm.kq): the module's rights, which nobody holds until a role grants them:
-- KQ*01*01 attendance records and punches (with a scope: whose records), KQ*01*02 attendance settings.
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '考勤记录', '考勤管理', '01', 1, '10000', '考勤记录、打卡记录的查看、修改、统计与导入', 'KQ*01*01', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'KQ*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '考勤设置', '考勤管理', '01', 1, '10000', '请假类型、考勤规则、考勤人员、特殊人员与作息时间', 'KQ*01*02', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'KQ*01*02');
-- Attendance rules: the code's HQL names the id and the covered users' ids bare (ruleId, ruleRangeUserIds),
-- so those are the columns' names; a database made before keeps its rows under the new names.
ALTER TABLE IF EXISTS hr_kq_rule RENAME COLUMN IF EXISTS rule_id TO ruleId, RENAME COLUMN IF EXISTS rule_range_user_ids TO ruleRangeUserIds;
