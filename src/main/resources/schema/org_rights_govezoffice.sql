-- The rights that document transmission (govezoffice: GovTransAction, TransAction) checks by code,
-- trans*NN*01 sending and trans*NN*02 receiving for the document types 0, 1, 2 (after org.sql,
-- which makes ORG_RIGHT); granted to users through the rights screens (ORG_RIGHTSCOPE).
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '发送', '公文传输', 1, 'trans*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'trans*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '接收办理', '公文传输', 1, 'trans*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'trans*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '发送', '公文传输(类别1)', 1, 'trans*02*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'trans*02*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '接收办理', '公文传输(类别1)', 1, 'trans*02*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'trans*02*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '发送', '公文传输(类别2)', 1, 'trans*03*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'trans*03*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '接收办理', '公文传输(类别2)', 1, 'trans*03*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'trans*03*02');
