-- The right that the warehouse screens (resource) check, by code and by type and name: 物品管理-仓库管理 /
-- 维护 (07*03*02). After org.sql, which makes ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '维护', '物品管理-仓库管理', 1, '07*03*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*03*02');
