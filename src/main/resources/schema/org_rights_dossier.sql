-- The rights that the dossier screens (dossier: DossierCategoryAction, DossierParaAction,
-- DossierCategoryManageAction) check by code: the categories and settings, the organisations one
-- manages, and keeping the categories. After org.sql, which makes ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '档案设置', '档案管理', 1, '07*99*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '管理范围', '档案管理', 1, '07*99*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '类目维护', '档案管理', 0, '07*99*06', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*06');
-- The rights that the dossier screens of the flow check by code: 07*99*02 the category queries
-- (DossierCategoryQueryAction), 07*99*03 the dossiers kept in its scope (DossierAction), 07*99*05
-- the borrowings of the units in its scope (DossierAction). After org.sql, which makes ORG_RIGHT;
-- granted to users through the rights screens (ORG_RIGHTSCOPE).
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '档案查看', '档案管理', 1, '07*99*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*03');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '借阅查看', '档案管理', 1, '07*99*05', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*05');
