-- 调查问卷 (QuestionnaireBD): 问卷, 题目 (0 单选, 1 多选, 2 简答, 3 星级) 与选项, 答卷各题的答案
-- (答卷本身是 AnswerSheetPO, OA_ANSWERSHEET)。参与范围: 人员 $id$, 部门 *id*, 群组 @id@, 全空为所有人;
-- 查看结果范围同样写法, 全空为所有人。状态 1 已发布。
CREATE TABLE IF NOT EXISTS OA_QUESTIONNAIRE (
  questionnaire_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(500),
  status INT DEFAULT 0,
  start_time DATETIME,
  end_time DATETIME,
  actor_userids TEXT,
  actor_orgids TEXT,
  actor_groupids TEXT,
  view_userids TEXT,
  view_orgids TEXT,
  domain_id BIGINT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS OA_QUESTHEME (
  questheme_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  questionnaire_id BIGINT,
  title VARCHAR(1000),
  questheme_type INT DEFAULT 0,
  order_code INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS OA_QUESTHEMEOPTION (
  option_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  questheme_id BIGINT,
  content VARCHAR(1000),
  score FLOAT DEFAULT 0,
  order_code INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS OA_ANSWERSHEETCONTENT (
  content_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  answersheet_id BIGINT,
  questheme_id BIGINT,
  option_id BIGINT,
  other_answer TEXT,
  star INT
);
