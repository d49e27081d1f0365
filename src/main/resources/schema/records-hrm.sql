-- HR records (hrm: hr, settings, report, socialfund, card): the rights its actions ask for by code
-- (BaseActionSupport.judgeCallRight -> ManagerBD.hasRight), so that an administrator can grant them
-- through a role. Nobody holds them until then.
-- (Named to run after org.sql, which creates ORG_RIGHT and ORG_EMPLOYEE.)
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT v.n, '人事管理', '01', 1, '10000', v.d, v.c, '0' FROM (
    SELECT '查看' n, '员工档案的查看' d, '07*01*01' c
  UNION ALL SELECT '维护', '员工档案与其子记录的维护', '07*01*03'
  UNION ALL SELECT '基础设置', '人事基础设置的维护', '07*02*01'
  UNION ALL SELECT '贺卡', '生日与节日贺卡的维护', '07*10*02'
  UNION ALL SELECT '奖惩记录', '奖惩记录的维护', '07*33*02'
  UNION ALL SELECT '考核记录', '考核记录的维护', '07*55*01'
  UNION ALL SELECT '工伤赔偿', '工伤赔偿记录的维护', '07*55*02'
  UNION ALL SELECT '暂住证', '暂住证记录的维护', '07*55*03'
  UNION ALL SELECT '社保公积金', '社保与公积金缴纳记录的维护', '07*55*04'
  UNION ALL SELECT '统计报表', '人事统计与自定义报表', '07*55*05'
  UNION ALL SELECT '考勤记录', '人事考勤记录的维护', '07*55*06'
  UNION ALL SELECT '党员查看', '党员信息的查看', 'HR*07*09'
  UNION ALL SELECT '党员维护', '党员信息与转入转出的维护', 'HR*07*10'
  UNION ALL SELECT '社保公积金比例', '社保与公积金缴纳比例的设置', 'HR*09*01'
  UNION ALL SELECT '人事异动', '人员异动记录的查看与维护', 'HR*12*01'
  UNION ALL SELECT '工作地点类型', '工作地点类型的维护', 'hrs*01*01'
  UNION ALL SELECT '工作地点', '工作地点的维护', 'hrs*01*02'
  ) v WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT r WHERE r.rightcode = v.c);
-- Attendance (hrm.kq; here, not in hrmkq.sql, which runs before org.sql makes ORG_RIGHT): the module's
-- rights, which nobody holds until a role grants them: KQ*01*01 attendance records and punches (with a
-- scope: whose records), KQ*01*02 attendance settings.
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '考勤记录', '考勤管理', '01', 1, '10000', '考勤记录、打卡记录的查看、修改、统计与导入', 'KQ*01*01', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'KQ*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '考勤设置', '考勤管理', '01', 1, '10000', '请假类型、考勤规则、考勤人员、特殊人员与作息时间', 'KQ*01*02', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'KQ*01*02');
-- Salary (hrm.salary, from hrmsalary.sql, which runs before org.sql): HR*10*01 salary records, HR*10*02 salary
-- settings, which nobody holds until a role grants them.
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '工资记录', '薪酬管理', '01', 1, '10000', '工资记录的录入、发放与台账', 'HR*10*01', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'HR*10*01');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '薪酬设置', '薪酬管理', '01', 1, '10000', '工资标准、等级、项目、发放方式与个税税率', 'HR*10*02', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'HR*10*02');

-- The custom report's field catalogue (CustomizeReportEJBBean, ExtensionBD: module 'hrm'): the
-- employee table's own fields; an HR extension field is added beside its table's rows.
CREATE TABLE IF NOT EXISTS HR_RPT_INIT_FIELD (
   field_id bigint not null auto_increment,
   method_name varchar(255),
   module varchar(255),
   tbl_showname varchar(255),
   tbl_realname varchar(255),
   tbl_aliasname varchar(255),
   show_name varchar(255),
   real_name varchar(255),
   field_type varchar(255),
   input_type varchar(255),
   val_source varchar(255),
   del_flag varchar(255),
   tbl_sort_no bigint,
   field_sort_no bigint,
   primary key (field_id)
);
INSERT INTO HR_RPT_INIT_FIELD (show_name, real_name, tbl_showname, tbl_realname, tbl_aliasname, tbl_sort_no, field_type, field_sort_no, input_type, module, del_flag)
  SELECT v.n, v.r, '员工信息', 'ORG_EMPLOYEE', 'a1', 1, v.t, v.s, 'text', 'hrm', '0' FROM (
    SELECT '姓名' n, 'empname' r, 'varchar' t, 10 s
  UNION ALL SELECT '员工编号', 'empnumber', 'varchar', 20
  UNION ALL SELECT '性别', 'empsex', 'number', 30
  UNION ALL SELECT '出生日期', 'empbirth', 'date', 40
  UNION ALL SELECT '身份证号', 'empidcard', 'varchar', 50
  UNION ALL SELECT '职务', 'empduty', 'varchar', 60
  UNION ALL SELECT '入职日期', 'intocompanydate', 'date', 70
  UNION ALL SELECT '部门', 'orgname', 'varchar', 80
  ) v WHERE NOT EXISTS (SELECT 1 FROM HR_RPT_INIT_FIELD f WHERE f.module = 'hrm' AND f.tbl_realname = 'ORG_EMPLOYEE' AND f.real_name = v.r);

-- The HR tables that extension fields may be added to (ExtensionAction: module 'hrm', the employee
-- table ORG_EMPLOYEE first; the sub-record screens save their extension fields by table id).
CREATE TABLE IF NOT EXISTS OA_EXT_TABLE (
   ext_table_id varchar(255) not null,
   ext_module varchar(255),
   ext_table_desc varchar(255),
   ext_table_name varchar(255),
   ext_table_primarykey varchar(255),
   ext_table_sort integer,
   primary key (ext_table_id)
);
INSERT IGNORE INTO OA_EXT_TABLE (ext_table_id, ext_module, ext_table_name, ext_table_primarykey, ext_table_sort) VALUES
  ('ORG_EMPLOYEE', 'hrm', '员工信息', 'emp_id', 1),
  ('ORG_EMPLOYEE_WORK', 'hrm', '工作经历', 'id', 2),
  ('ORG_EMPLOYEE_EDUSTORY', 'hrm', '教育经历', 'id', 3),
  ('ORG_EMPLOYEE_TRAINHISTORY', 'hrm', '培训经历', 'id', 4),
  ('ORG_EMPLOYEE_COMPETENCE', 'hrm', '资格证书', 'id', 5),
  ('ORG_EMPLOYEE_CONTRACT', 'hrm', '劳动合同', 'id', 6);

-- The HR reminders' lead times (NewEmployeeEJBBean, RemindSettingAction): days ahead of a contract's
-- end (10001), a birthday (10002), a residence permit's expiry (10003); domain 0's rows name them.
CREATE TABLE IF NOT EXISTS maturity_alert_settings (
   code varchar(20) not null,
   name varchar(100),
   val varchar(50),
   domain_id varchar(20) not null,
   primary key (code, domain_id)
);
INSERT IGNORE INTO maturity_alert_settings (code, name, val, domain_id) VALUES
  ('10001', '合同到期提醒（天）', '30', '0'), ('10002', '生日提醒（天）', '7', '0'), ('10003', '居住证到期提醒（天）', '7', '0');

-- The social insurance and housing fund items (socialfund: ratioSetting lists and edits them, the
-- ledgers sbgjjtz and changeRecord compute by their codes): one row each for domain 0, ratios 0 until set.
CREATE TABLE IF NOT EXISTS hr_s_ratio_setting (
   ratio_id bigint not null auto_increment,
   name varchar(255),
   code varchar(255),
   personal_ratio decimal(19,2),
   company_ratio decimal(19,2),
   sort_no bigint,
   create_date datetime,
   create_org bigint,
   create_user bigint,
   del_flag varchar(255),
   domain_id bigint,
   primary key (ratio_id)
);
INSERT INTO hr_s_ratio_setting (name, code, personal_ratio, company_ratio, sort_no, del_flag, domain_id)
  SELECT v.n, v.c, 0, 0, v.s, '0', 0 FROM (
    SELECT '养老保险' n, 'YL' c, 1 s UNION ALL SELECT '失业保险', 'SYE', 2 UNION ALL SELECT '工伤保险', 'GS', 3
  UNION ALL SELECT '生育保险', 'SYU', 4 UNION ALL SELECT '医疗保险', 'YIL', 5 UNION ALL SELECT '住房公积金', 'GJJ', 6
  UNION ALL SELECT '补充养老保险', 'BCYL', 7 UNION ALL SELECT '补充医疗保险', 'BCYIL', 8
  ) v WHERE NOT EXISTS (SELECT 1 FROM hr_s_ratio_setting r WHERE r.code = v.c AND r.domain_id = 0);
