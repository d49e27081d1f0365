-- Full-text index queue (NewInformationEJBBean.saveInformationLucene, ezlucene forms): one row per
-- record of a module waiting to be indexed (dealType 1 new, 2 modify, 3 delete; status 0 pending).
CREATE TABLE IF NOT EXISTS oa_informationLuceneTemp (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  informationId BIGINT,
  dealType VARCHAR(20),
  moduleType VARCHAR(50),
  isezflow VARCHAR(20),
  tableid VARCHAR(100),
  fieldfile VARCHAR(500),
  fieldcontent LONGTEXT,
  status INT DEFAULT 0,
  KEY idx_oa_infolucenetemp_info (informationId, moduleType)
);
-- The information tag setting (TemplateEJBBean.getInformationTag / saveInformaitonTag): the
-- "|"-separated tags that information may carry, in one row.
CREATE TABLE IF NOT EXISTS oa_informationtagset (
  id INT NOT NULL PRIMARY KEY,
  infotag TEXT
);
-- The place of an id in a comma-separated list of ids (0 when absent): full-text hits keep their
-- order in the lists that search (DocumentAction.luenceSearch, GovSendFileCheckAction).
CREATE OR REPLACE FUNCTION EZOFFICE.FN_INDEX_NUM(ids TEXT, id BIGINT) RETURNS INT DETERMINISTIC
  RETURN FIND_IN_SET(CAST(id AS CHAR), ids);
-- The network gateway's (网闸) receiving table, which the gateway fills and WangzhaMonitor reads:
-- AppType 1 the outside site's channel list (XML), 3 SMS receipts ("messageId;1" delivered);
-- State 0 waiting, 1 taken, 2 refused (Notes says why); ECCVal the content's check value.
CREATE TABLE IF NOT EXISTS RecvPointTable (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SendPointID INT,
  AppType INT,
  KeyWord VARCHAR(500),
  Content LONGTEXT,
  Notes VARCHAR(4000),
  ECCVal VARCHAR(100),
  State INT DEFAULT 0
);
-- The outside site's channels as last received through the gateway (WangzhaTools.dealDatabaseOfSiteChannel).
CREATE TABLE IF NOT EXISTS oa_siteChannel_local (
  id INT NOT NULL PRIMARY KEY,
  chantitle VARCHAR(500),
  chanCode VARCHAR(200),
  chanLevel INT,
  siteId INT,
  siteName VARCHAR(500)
);
-- SMS the gateway reports as not delivered (WangzhaTools.dealDatabaseOfSMS).
CREATE TABLE IF NOT EXISTS ms_failuerMessage (
  messageId VARCHAR(50)
);
