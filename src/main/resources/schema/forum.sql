-- Forum (com.cytenia.ezoffice.forum): how a domain's forum lists its topics
-- (SysSetupReader.getOa_forumorder: "0" by posting time, "1" by last reply).
CREATE TABLE IF NOT EXISTS EZOFFICE.oa_forumorder (
  domain_id VARCHAR(20) NOT NULL PRIMARY KEY,
  forumorder VARCHAR(10)
);
