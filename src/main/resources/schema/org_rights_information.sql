-- The rights that the information templates and tags (information.templatemanager: TemplateAction) check
-- by code: 01*02 the settings' pages, 01*02*01 whose templates one keeps. After org.sql, which makes
-- ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '信息设置', '信息管理', 1, '01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '信息模板维护', '信息管理', 1, '01*02*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '01*02*01');
