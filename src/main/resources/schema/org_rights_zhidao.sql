-- The rights that the Q&A screens (zhidao) check by code: ZHIDAO*01*01 manages questions (edit,
-- delete, mark as essence; QuestionAction.getQuestionList), ZHIDAO*01*02 maintains the categories
-- (ClassAction). After org.sql, which makes ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '知道管理', '知道', 1, 'ZHIDAO*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'ZHIDAO*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '分类维护', '知道', 1, 'ZHIDAO*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'ZHIDAO*01*02');
