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
-- The rights that the document settings and the documents' menu (GovDocumentSettingAction,
-- GovDocumentMenuAction) check by code.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '发文设置', '公文管理', 1, '03*03*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*03*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '收文设置', '公文管理', 1, '03*06*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*06*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '公文基础设置', '公文管理', 1, '03*15*86', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*15*86');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '下发待查随文设置', '公文管理', 1, '03*09*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*09*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '电子印章查看', '公文管理', 1, '03*16*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*16*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '市平台信息交换', '公文交换', 1, '11*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '11*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '县业务中心端', '公文交换', 1, '11*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '11*01*02');
-- The rights that the documents' statistics and the exchange's sent list (GovDocumentSettingAction,
-- GovExchangeAction) check by code: whose send and receive files one may see and keep, filing, and the
-- exchange files of others.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '发文维护', '公文管理', 1, '03*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '发文查阅', '公文管理', 1, '03*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '收文维护', '公文管理', 1, '03*05*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*05*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '收文查阅', '公文管理', 1, '03*05*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*05*03');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '公文归档', '公文管理', 1, '03*15*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*15*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '查看', '公文交换', 1, '33*0910*12', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '33*0910*12');
-- Submissions for review (GovSendFileCheckAction): 03*08 opens the list and the export; 03*08*01
-- (自由查询) and 03*08*02 (指定范围) add, by their scope, other people's submissions to it.
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '使用', '文件送审', 1, '03*08', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*08');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '自由查询', '文件送审', 1, '03*08*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*08*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '指定范围', '文件送审', 1, '03*08*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '03*08*02');
