-- Location sign-in (locateservice, wxlocation; runs after org.sql, whose tables it adds to): the rights their actions ask for by code
-- (ManagerBD.hasRight / getRightFinalWhere "GLS*01*0n"), so that the rights screens can grant them.
INSERT IGNORE INTO ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (23001, '人员位置', 'GLS', '01', 1, '10000', '全部', 'GLS*01*01', '0');
INSERT IGNORE INTO ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (23003, '签到统计', 'GLS', '01', 1, '10000', '全部', 'GLS*01*03', '0');
INSERT IGNORE INTO ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (23004, '白名单维护', 'GLS', '01', 1, '10000', '全部', 'GLS*01*04', '0');
INSERT IGNORE INTO ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (23005, '微信签到记录', 'GLS', '01', 1, '10000', '全部', 'GLS*01*05', '0');

-- the check-in sources that WXLocationBD lists (WX_WORK_ATTENDANCE.attendance_source)
CREATE TABLE IF NOT EXISTS oa_attendance_source (
   source_id bigint not null,
   source_name varchar(100),
   primary key (source_id)
);

-- the work day's start and end of the daily mobile sign-in (milliseconds), as SysSetupReader.getMobileOA reads them
ALTER TABLE ORG_DOMAIN ADD COLUMN IF NOT EXISTS domain_mobileoa_start varchar(20);
ALTER TABLE ORG_DOMAIN ADD COLUMN IF NOT EXISTS domain_mobileoa_end varchar(20);
-- the people-list right (LocateServiceAction.locatePersonList) that the screens ask for by code too
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '人员列表', 'GLS', 0, 'GLS*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'GLS*01*02');
