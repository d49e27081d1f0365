-- Personal office (module personalwork): the tables only plain SQL reaches, and their seed rows.

-- countries, states (provinces) and cities offered for a contact's address
CREATE TABLE IF NOT EXISTS OA_PERSON_AREA (
   area_country varchar(100) not null,
   area_state varchar(100) not null,
   area_city varchar(100) not null,
   primary key (area_country, area_state, area_city)
);
INSERT IGNORE INTO OA_PERSON_AREA (area_country, area_state, area_city) VALUES ('中国', '北京', '北京'), ('中国', '江苏', '南京'), ('中国', '江苏', '苏州');

-- the key of each domain's web-service account (SysSetupReader.getOa_vkey / updateOA_vkey; the
-- super-user password screen changes it, with ServiceParse.xml's vkey); the first domain's is the shipped one
CREATE TABLE IF NOT EXISTS EZOFFICE.oa_vkey (
  domain_id VARCHAR(20) NOT NULL PRIMARY KEY,
  vkey VARCHAR(200)
);
INSERT IGNORE INTO EZOFFICE.oa_vkey (domain_id, vkey) VALUES ('0', 'ezoffice');

-- internal mail: the sending thread's lock, which only plain SQL reaches (the mapping adds the rest)
CREATE TABLE IF NOT EXISTS OA_MAILINTERIOR (
   mail_id bigint not null auto_increment,
   sendlocked integer,
   sendstarttime bigint,
   primary key (mail_id)
);

-- internal mail history: the days HMailMoveData has moved mail (one row a day, yyyy-MM-dd)
CREATE TABLE IF NOT EXISTS oa_mail_h_log (
   maillog_time varchar(10)
);

-- internal mail: each user's own settings (receipt, signature, level, ...), which only plain SQL reaches
CREATE TABLE IF NOT EXISTS oa_mail_userset (
   emp_id bigint not null,
   modid varchar(20) not null,
   mailneedrevert varchar(10),
   mailsign text,
   maillevel varchar(10),
   mailanonymous varchar(10),
   mailRTMessage varchar(10),
   mailneedsendMsg varchar(10),
   isencrypt varchar(10),
   cloudcontrol varchar(10),
   sendRongCloudRemind varchar(10),
   primary key (emp_id, modid)
);

-- The rights that the contacts' screens check by code (after org.sql, which makes ORG_RIGHT): the public
-- contacts and their classes (PersonOwnAction, PersonClassAction), and the inner contacts' 修改, asked for
-- by code and by type and name (PersonInnerAction, PersonSetupAction), and their export.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '维护', '公共联系人', 1, '08*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '08*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '分类维护', '公共联系人', 1, '08*02*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '08*02*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '修改', '内部联系人', 1, '08*03*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '08*03*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '导出', '内部联系人', 0, '08*03*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '08*03*03');
