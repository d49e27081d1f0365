-- The rights that the forum screens (forum) check by code: 06*01*01 shows who wrote an anonymous
-- post, 06*02*02 manages the boards in its scope besides their owners (ForumAction,
-- ForumClassAction). After org.sql, which makes ORG_RIGHT; granted through the rights screens.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '查看匿名', '论坛', 1, '06*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '06*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '论坛管理', '论坛', 1, '06*02*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '06*02*02');
