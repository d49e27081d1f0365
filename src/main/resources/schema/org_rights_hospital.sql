-- The rights that the hospital shifts and attendance (hospital: HospitalAction, CheckworkAction) check by
-- code, each with a scope of organisations: the shifts, the shift table's heads, the attendance entered,
-- and the staff changes. After org.sql, which makes ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '排班设置', '医院排班', 1, 'YL*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'YL*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '排班表头设置', '医院排班', 1, 'YL*01*04', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'YL*01*04');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '考勤填报', '医院考勤', 1, 'YL*02*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'YL*02*03');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '人员变动', '医院考勤', 1, 'YL*02*04', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'YL*02*04');
