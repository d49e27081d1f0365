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
