-- Information whose copy to the outside sites failed (InformationSynBD.insertfailedSyn), retried by
-- plugins.job.InformationSynJob (dealfailedSyn) and removed once a copy succeeds.
CREATE TABLE IF NOT EXISTS OA_INFO_SYNFAILED (
  INFORMATION_ID BIGINT NOT NULL PRIMARY KEY,
  FAILED_NUMTIMES INT,
  FAILED_TIME DATETIME,
  FAILED_EXCEPETION VARCHAR(1000)
);
-- What the user/org sync hooks (plugins.sys.impl UserImpl, OrgImpl; ezmobile_syncOrgAndUser) note for
-- the mobile client: the kind of change (addDept, delDept, ...), the user or org, who made it and when.
CREATE TABLE IF NOT EXISTS ezmobile_syncOrgAndUser (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  syncType VARCHAR(50),
  userOrgId BIGINT,
  createrId BIGINT,
  createrName VARCHAR(100),
  createDate DATETIME,
  domain_id BIGINT
);
