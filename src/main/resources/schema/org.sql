-- Organisation, users and rights (module org): the tables the seed rows below need, with the
-- columns that only plain SQL reaches; the Hibernate mappings add the rest at start.

CREATE TABLE IF NOT EXISTS ORG_DOMAIN (
   domain_id bigint not null auto_increment,
   usernum integer,
   inuse integer,
   domaininit integer,
   domaintype varchar(100),
   domaindatamodule varchar(100),
   nolog integer,
   domain_account varchar(100),
   domain_name varchar(100),
   domain_serveroption varchar(100),
   domain_worklog varchar(20),
   domain_mailboxsize varchar(20),
   domain_netdisksize varchar(20),
   domain_fonttype varchar(100),
   domain_wordsize varchar(20),
   domain_mailnum varchar(20),
   domain_attachlimit varchar(20),
   domain_attachlimitsize varchar(20),
   ishistorylog varchar(20),
   historylog_days integer,
   historylog_runhours integer,
   captcha varchar(20),
   accountscase varchar(20),
   wordlimitsize varchar(20),
   pass_max_error_num integer,
   use_forgot_password varchar(20),
   primary key (domain_id)
);
CREATE TABLE IF NOT EXISTS ORG_ORGANIZATION (
   org_id bigint not null auto_increment,
   orgname varchar(100),
   orgsimplename varchar(100),
   org_english_name varchar(100),
   orgserial varchar(100),
   orgnamestring text,
   orgidstring text,
   orgparentorgid bigint,
   orglevel integer,
   orgordercode integer,
   orghasjunior integer,
   orghaschannel integer,
   orgchanneltype varchar(100),
   orgchannelurl text,
   orgstatus integer,
   orgtype varchar(100),
   orgstyle varchar(100),
   orglayout varchar(100),
   orgdescripte text,
   orgfounddate datetime,
   orgmanagerempid varchar(100),
   orgmanagerempname varchar(100),
   charge_leader_ids text,
   charge_leader_names text,
   scopenames text,
   scopeuserids text,
   scopeorgids text,
   scopegroupids text,
   logofilename varchar(100),
   logosavefilename varchar(100),
   wintitle varchar(100),
   webserviceurl text,
   domain_id varchar(100),
   time_stamp bigint,
   rtxdeptid varchar(100),
   rtxdeptpid varchar(100),
   orgnqempid varchar(2000),
   orgnqempname varchar(2000),
   primary key (org_id)
);
CREATE TABLE IF NOT EXISTS ORG_EMPLOYEE (
   emp_id bigint not null auto_increment,
   useraccounts varchar(100),
   userpassword varchar(100),
   empname varchar(100),
   usersimplename varchar(100),
   empenglishname varchar(100),
   empnumber varchar(100),
   empidcard varchar(100),
   empsex tinyint,
   empbirth datetime,
   empismarriage tinyint,
   empheight smallint,
   empweight smallint,
   empstatus tinyint,
   empduty varchar(100),
   empdutylevel varchar(100),
   empdisduty varchar(100),
   empposition varchar(100),
   empleaderid text,
   empleadername text,
   empemail varchar(100),
   empemail2 varchar(100),
   empemail3 varchar(100),
   empphone varchar(100),
   empbusinessphone varchar(100),
   empbusinessfax varchar(100),
   empmobilephone varchar(100),
   empmobilephone2 varchar(100),
   empaddress text,
   empcountry varchar(100),
   empcounty varchar(100),
   empstate varchar(100),
   empdescribe text,
   empwebaddress varchar(100),
   emplivingphoto varchar(100),
   empgnome varchar(100),
   nowlivingpostcode varchar(100),
   workaddress varchar(100),
   intocompanydate datetime,
   sidelineorg text,
   sidelineorgname text,
   charge_leader_ids text,
   charge_leader_names text,
   dept_leader_ids text,
   dept_leader_names text,
   browserange text,
   browserangename text,
   cansendmail varchar(100),
   isadcheck varchar(100),
   is_apply_account varchar(100),
   ismobilepush varchar(100),
   ismobilereceive varchar(100),
   is_password_rule varchar(100),
   mobile_user_flag varchar(100),
   keyvalidate varchar(100),
   keyserial varchar(100),
   maildefaultdomain varchar(100),
   mailboxsize varchar(100),
   netdisksize varchar(100),
   skin varchar(100),
   user_is_sleep varchar(100),
   userordercode varchar(100),
   copytomylinkman varchar(100),
   signatureimgsavename varchar(100),
   enterprisenumber varchar(100),
   securitypolicy varchar(100),
   createdorg bigint,
   domain_id varchar(100),
   userisactive tinyint,
   userisdeleted tinyint,
   userissuper tinyint,
   userisformaluser integer,
   usersuperbegin datetime,
   usersuperend datetime,
   time_stamp bigint,
   ischangepwd varchar(100),
   pagefontsize varchar(100),
   firstaccesshead varchar(100),
   signatureimgname varchar(100),
   rtxislogin varchar(100),
   empbloodtype varchar(100),
   empheadimg varchar(200),
   empnativeplace varchar(100),
   empzipcode varchar(100),
   oa_enterprise_number varchar(100),
   dept_kind_id varchar(100),
   party_id varchar(100),
   salary_gwjbid varchar(100),
   salary_gzxs varchar(100),
   user_pagesize varchar(20),
   user_sleep_reasons varchar(500),
   user_token varchar(200),
   primary key (emp_id)
);
CREATE TABLE IF NOT EXISTS ORG_ORGANIZATION_USER (
   emp_id bigint not null,
   org_id bigint not null,
   primary key (emp_id, org_id)
);
CREATE TABLE IF NOT EXISTS ORG_RIGHT (
   right_id bigint not null auto_increment,
   rightname varchar(100),
   righttype varchar(100),
   rightclass varchar(100),
   righthasscope integer,
   rightselectrange text,
   rightdescription text,
   rightcode varchar(100),
   domain_id varchar(100),
   primary key (right_id)
);
-- a right added without its selectable scopes offers none (RightEJBBean.updateRole reads them)
ALTER TABLE ORG_RIGHT ALTER COLUMN rightselectrange SET DEFAULT '00000';
CREATE TABLE IF NOT EXISTS ORG_RIGHTSCOPE (
   rightscope_id bigint not null,
   rightscopetype smallint,
   rightscopescope text,
   rightscopeuser text,
   rightscopegroup text,
   rightscope text,
   domain_id varchar(100),
   emp_id bigint,
   right_id bigint,
   primary key (rightscope_id)
);
-- Office addresses (HR's OA_WORKADDRESS), as far as moving a user to another organisation reaches
-- them (WorkAddressBD.adjointUpdateWorkAddress); the columns are those the code's SQL names.
CREATE TABLE IF NOT EXISTS OA_WORKADDRESS (
   id bigint not null auto_increment,
   work_name varchar(200),
   work_address varchar(500),
   type_id bigint,
   addruserid text,
   addruserorg text,
   addrusergroup text,
   primary key (id)
);
-- Posts (HR's GJ_STATION), as far as the roles' and rights' SQL reaches them: an employee holds
-- the post whose station_name is his ORG_EMPLOYEE.EMPPOSITION.
CREATE TABLE IF NOT EXISTS GJ_STATION (
   id bigint not null auto_increment,
   station_name varchar(200),
   primary key (id)
);
-- Work days and holidays (WorkDayAction, WorkDayBD): a period of one type and each of its dates.
CREATE TABLE IF NOT EXISTS oa_wf_workday (
   id bigint not null auto_increment,
   start_date datetime,
   end_date datetime,
   workday_type varchar(20),
   primary key (id)
);
CREATE TABLE IF NOT EXISTS oa_wf_workday_detail (
   id bigint not null auto_increment,
   fk_id bigint,
   work_date datetime,
   primary key (id)
);
-- The modules that the operation log is kept and filtered by (LogAction, LogSetAction).
CREATE TABLE IF NOT EXISTS SECURITY_LOG_MODULE (
   module_id bigint not null auto_increment,
   module_name varchar(100),
   module_serial varchar(100),
   module_log varchar(20),
   module_level integer,
   module_sortno integer,
   domain_id varchar(100),
   primary key (module_id)
);
-- changes waiting for the RTX sync (SyncRTXVO; RTXSync reads org_id too)
CREATE TABLE IF NOT EXISTS org_syncrtx (
   id bigint not null auto_increment,
   useraccount varchar(100),
   userpwd varchar(100),
   datatype tinyint,
   dataopr tinyint,
   org_id bigint,
   primary key (id)
);
CREATE TABLE IF NOT EXISTS security_onlineuser (
   user_id bigint,
   user_name varchar(100),
   user_account varchar(100),
   user_ip varchar(100),
   server_ip varchar(100),
   user_status varchar(20),
   user_logtime datetime,
   user_updatetime datetime,
   domain_id varchar(100),
   session_id varchar(200)
);

-- Seed rows: the first domain (domain 0, account "whir"), the first organisation, the
-- administrator "admin" (userId 0, password "admin" as MD5 hex) holding the system administrator
-- right 00*01*01 with scope 0 (all); the security administrator "security" (password "security"),
-- the one account that reads the operation log. Ids 0 are kept as they are.
SET SESSION sql_mode = CONCAT(@@sql_mode, ',NO_AUTO_VALUE_ON_ZERO');
INSERT IGNORE INTO ORG_DOMAIN (domain_id, domain_account, domain_name, usernum, inuse, domaininit, domain_serveroption, domain_worklog, domain_mailboxsize, domain_netdisksize, domain_mailnum, domain_attachlimit, domain_attachlimitsize, ishistorylog, captcha, accountscase, wordlimitsize, pass_max_error_num)
  VALUES (0, 'whir', 'whir', 1000, 1, 1, '1111111111010010', '0', '100', '100', '2000', '0', '0', '0', '0', '1', '15', 6);
INSERT IGNORE INTO ORG_ORGANIZATION (org_id, orgname, orgsimplename, orgserial, orgnamestring, orgidstring, orgparentorgid, orglevel, orgordercode, orghasjunior, orgstatus, orgtype, domain_id)
  VALUES (1, 'Organisation', 'Organisation', '001', 'Organisation', '_500000$1$', 0, 1, 500000, 0, 0, '0', '0');
INSERT IGNORE INTO ORG_EMPLOYEE (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, userissuper, userisformaluser, domain_id, empdutylevel, userordercode)
  VALUES (0, 'admin', '21232F297A57A5A743894A0E4A801FC3', 'admin', 1, 0, 0, 0, '0', '1000', '1000');
INSERT IGNORE INTO ORG_EMPLOYEE (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, userissuper, userisformaluser, domain_id, empdutylevel, userordercode)
  VALUES (1, 'security', 'E91E6348157868DE9DD8B25C81AEBFB9', 'security', 1, 0, 0, 0, '0', '1000', '1000');
INSERT IGNORE INTO ORG_ORGANIZATION_USER (emp_id, org_id) VALUES (0, 1);
INSERT IGNORE INTO ORG_ORGANIZATION_USER (emp_id, org_id) VALUES (1, 1);
INSERT IGNORE INTO ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (1, '系统管理员', '00', '01', 1, '10000', '全部', '00*01*01', '0');
INSERT IGNORE INTO ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id)
  VALUES (1, 0, '', '0', 0, 1);
-- the other managers' rights (CommonConstant: 00*01*02 to 05); the administrator holds the data
-- right over everything, so that lists kept under it (getRightFinalWhere 00*01*03) show him all
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT r.n, '00', '01', 1, '10000', '全部', r.c, '0' FROM (SELECT '普通管理员' n, '00*01*02' c UNION ALL SELECT '数据权限操作员', '00*01*03'
  UNION ALL SELECT '安全保密员', '00*01*04' UNION ALL SELECT '审计员', '00*01*05') r WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = r.c);
INSERT INTO ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id)
  SELECT (SELECT MAX(rightscope_id) + 1 FROM ORG_RIGHTSCOPE), 0, '', '0', 0, right_id FROM ORG_RIGHT WHERE rightcode = '00*01*03'
  AND NOT EXISTS (SELECT 1 FROM ORG_RIGHTSCOPE s JOIN ORG_RIGHT r ON r.right_id = s.right_id WHERE s.emp_id = 0 AND r.rightcode = '00*01*03');

-- the working week and whether deadlines count working days only (WorkWeekBD, WfUtils): one row, id 1
CREATE TABLE IF NOT EXISTS oa_wf_overdate (
   id bigint not null,
   status varchar(10),
   work_week varchar(7),
   primary key (id)
);
INSERT IGNORE INTO oa_wf_overdate (id, status, work_week) VALUES (1, '0', '1111100');

-- each user's reminder counts (SystemRemindJob rebuilds them every 5 minutes; systemRemind!getRemindStr
-- reads the columns the types name): unread mail, work to do, work to read, work past its deadline
CREATE TABLE IF NOT EXISTS oa_system_remind (
   id bigint not null auto_increment,
   userid bigint,
   newmail integer default 0,
   waitfile integer default 0,
   waitread integer default 0,
   maturefile integer default 0,
   primary key (id)
);
