-- The right that the book screens (booksmanager) check: 资料管理 / 维护 (maintain libraries, book
-- classes and loans; its scope limits the libraries by their creator). After org.sql, which makes
-- ORG_RIGHT; granted to users through the rights screens (ORG_RIGHTSCOPE).
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, domain_id)
  SELECT '维护', '资料管理', 1, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE righttype = '资料管理' AND rightname = '维护');
