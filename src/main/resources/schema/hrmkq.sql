-- Attendance rules: the code's HQL names the id and the covered users' ids bare (ruleId, ruleRangeUserIds),
-- so those are the columns' names; a database made before keeps its rows under the new names.
ALTER TABLE IF EXISTS hr_kq_rule RENAME COLUMN IF EXISTS rule_id TO ruleId, RENAME COLUMN IF EXISTS rule_range_user_ids TO ruleRangeUserIds;
