-- Net disk (com.cytenia.ezoffice.netdisk): who edits a document now (NetdiskEJBBean.locktable,
-- getcurrentUser).
CREATE TABLE IF NOT EXISTS EZOFFICE.oa_netdisk_lock (
  file_id BIGINT NOT NULL PRIMARY KEY,
  user_id BIGINT,
  user_name VARCHAR(200),
  lock_time DATETIME
);
