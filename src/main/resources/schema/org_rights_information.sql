-- The rights that the information templates and tags (information.templatemanager: TemplateAction) check
-- by code: 01*02 the settings' pages, 01*02*01 whose templates one keeps. After org.sql, which makes
-- ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '信息设置', '信息管理', 1, '01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '信息模板维护', '信息管理', 1, '01*02*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '01*02*01');
-- The rights that the information channel screens check by code: 01*02*01 maintains channels
-- (ChannelAction's list, and ChannelBD.canVindicateChannel by its scope over the channel's
-- creating org), 01*01*02 department channels, 01*03*03 the channels of user-defined (政务信息)
-- columns; 26*08*26 the ISO document directories (ISOChannelAction). After org.sql, which makes
-- ORG_RIGHT; granted to users through the rights screens (ORG_RIGHTSCOPE).
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '部门栏目维护', '信息管理', 1, '01*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '01*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '政务信息栏目维护', '信息管理', 1, '01*03*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '01*03*03');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '目录管理', 'ISO文档', 1, '26*08*26', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '26*08*26');
