-- Meeting declaration (com.cytenia.rd.hysb.HysbAction): a meeting arrangement (bwhyapb, by wybs)
-- and its agenda items (hyytapzb, by zbwybs and the issue's id hyytid).
CREATE TABLE IF NOT EXISTS bwhyapb (
  wybs VARCHAR(100) NOT NULL PRIMARY KEY,
  hymc VARCHAR(255),
  hysj VARCHAR(50),
  hydd VARCHAR(255),
  cjrid VARCHAR(50),
  cjrxm VARCHAR(100),
  cjrorgid VARCHAR(50),
  cjsj DATETIME,
  accname VARCHAR(1000),
  accsavename VARCHAR(1000),
  status VARCHAR(10) DEFAULT '0',
  allUserId VARCHAR(4000)
);
CREATE TABLE IF NOT EXISTS hyytapzb (
  zbwybs VARCHAR(100),
  hyytid VARCHAR(100),
  ytmc VARCHAR(500),
  lxcs VARCHAR(1000),
  hbr VARCHAR(255),
  hbdw VARCHAR(255),
  px VARCHAR(20),
  KEY idx_hyytapzb_zbwybs (zbwybs)
);
-- Print records of a flow's documents (com.cytenia.rd.log.LogAction), ids from failsenduim_sequence;
-- related processes of a record (EZ_BPMPOOL_RELATIONPROCESS) widen the list.
CREATE SEQUENCE IF NOT EXISTS failsenduim_sequence;
CREATE TABLE IF NOT EXISTS view_print_record (
  id BIGINT NOT NULL PRIMARY KEY,
  userId VARCHAR(50),
  userName VARCHAR(100),
  orgName VARCHAR(255),
  processInstId VARCHAR(100),
  recordId VARCHAR(100),
  accSaveName VARCHAR(255),
  accRealName VARCHAR(255),
  printTime DATETIME
);
CREATE TABLE IF NOT EXISTS EZ_BPMPOOL_RELATIONPROCESS (
  RELATIONID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MODULEID INT,
  RECORDID BIGINT,
  R_MODULEID INT,
  R_RECORDID BIGINT,
  CREATE_USER_ID BIGINT,
  CREATE_ORG_ID BIGINT
);

-- the right that the meeting arrangements' list (HysbAction.hyapListData) checks by code: whose
-- arrangements one sees besides one's own; granted through the rights screens
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '查看', '会议安排', 1, 'bwhyapcx*01*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'bwhyapcx*01*03');
