-- The rights that the dossier screens (dossier: DossierCategoryAction, DossierParaAction,
-- DossierCategoryManageAction) check by code: the categories and settings, the organisations one
-- manages, and keeping the categories. After org.sql, which makes ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '档案设置', '档案管理', 1, '07*99*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '管理范围', '档案管理', 1, '07*99*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '类目维护', '档案管理', 0, '07*99*06', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*99*06');
