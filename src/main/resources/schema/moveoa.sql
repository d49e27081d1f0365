-- The WeChat enterprise account of mobile office (org.bd.MoveOAmanager.MoveOAmanagerBD, CorpSetPO):
-- one setting row, empty until the account is entered; evo.weixin's Constants reads it at start.
CREATE TABLE IF NOT EXISTS ORG_CORPSET (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  corpid VARCHAR(200),
  corpsecret VARCHAR(200),
  encodingaeskey VARCHAR(200),
  token VARCHAR(200),
  relactionid VARCHAR(200),
  last_relactionid VARCHAR(200)
);
INSERT INTO ORG_CORPSET (id) SELECT 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_CORPSET);
