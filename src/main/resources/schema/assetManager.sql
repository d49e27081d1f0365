-- Asset code sequences (资产编号): the running number of an asset code rule per year and class,
-- which AssetApplyAction's code generation reads and writes with plain SQL.
CREATE TABLE IF NOT EXISTS OA_ASSET_CODE_SEQ (
  ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CODE_ID BIGINT,
  CODE_YEAR VARCHAR(20),
  TYPE_TYPE VARCHAR(200),
  CODE_SEQ BIGINT
);
