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
-- The outside sites a channel's and an information's copies go to, and the copies that failed
-- (InformationSynBD; InformationSynJob sends the failed ones again).
CREATE TABLE IF NOT EXISTS OA_INFO_CHANNELSITE (
  OACHANNELID BIGINT,
  SITEID VARCHAR(100),
  SITENAME VARCHAR(500),
  SITECHANNELID VARCHAR(1000),
  SITECHANNELNAME VARCHAR(2000),
  STATE VARCHAR(10)
);
CREATE TABLE IF NOT EXISTS OA_INFO_INFORSITE (
  INFORMATIONID BIGINT,
  SITEID VARCHAR(100),
  SITENAME VARCHAR(500),
  SITECHANNELID VARCHAR(1000),
  SITECHANNELNAME VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS OA_INFO_SYNFAILED (
  INFORMATION_ID BIGINT,
  FAILED_NUMTIMES INT,
  FAILED_TIME DATETIME,
  FAILED_EXCEPETION VARCHAR(1000)
);
-- An information's reader scope (ChannelAction's update with UpdateInformationReader 1:
-- ChannelBD.updateInfomationReader gives a channel's information the channel's readers as their
-- own; InformationBD.getInformationByChannelId reads them with the other channels an information
-- is shown in; SaveInfoReader keeps the scope, ispublic and the reader rows zl_*_info). The table
-- itself is InformationPO's; these columns only SQL reaches.
CREATE TABLE IF NOT EXISTS oa_information (
  information_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  channel_id BIGINT
);
ALTER TABLE oa_information ADD COLUMN IF NOT EXISTS informationreadername TEXT, ADD COLUMN IF NOT EXISTS informationreader TEXT,
  ADD COLUMN IF NOT EXISTS informationreaderorg TEXT, ADD COLUMN IF NOT EXISTS informationreadergroup TEXT,
  ADD COLUMN IF NOT EXISTS otherchannel VARCHAR(2000), ADD COLUMN IF NOT EXISTS ispublic INT DEFAULT 1;
CREATE TABLE IF NOT EXISTS zl_user_info (
  user_id BIGINT,
  info_id BIGINT,
  channel_id BIGINT,
  otherchannel VARCHAR(2000),
  KEY idx_zl_user_info (info_id)
);
CREATE TABLE IF NOT EXISTS zl_org_info (
  org_id BIGINT,
  info_id BIGINT,
  channel_id BIGINT,
  otherchannel VARCHAR(2000),
  KEY idx_zl_org_info (info_id)
);
CREATE TABLE IF NOT EXISTS zl_grp_info (
  grp_id BIGINT,
  info_id BIGINT,
  channel_id BIGINT,
  otherchannel VARCHAR(2000),
  KEY idx_zl_grp_info (info_id)
);
