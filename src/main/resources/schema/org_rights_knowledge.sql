-- The rights that the knowledge screens (knowledge: CategoryAction, ExpertAction) check by code: keeping
-- the knowledge categories and the experts, by scope. After org.sql, which makes ORG_RIGHT; granted
-- through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '知识分类维护', '知识管理', 1, 'KNOWLEDGEDOC*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'KNOWLEDGEDOC*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '专家维护', '知识管理', 1, 'EXPERT*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'EXPERT*01*01');
