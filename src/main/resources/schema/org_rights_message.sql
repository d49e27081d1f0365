-- The rights that the SMS screens (MessageAction) check by code: 09*01*01 writes and keeps one's own
-- messages (drafts, outbox, search), 09*01*03 the statistics and their export. After org.sql, which
-- makes ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '发送短信', '短信', 0, '09*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '09*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '短信统计', '短信', 1, '09*01*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '09*01*03');
