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
