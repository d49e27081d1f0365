-- Information submission (ezoffice.infosend, tables SFT_XXBS_*): the tables only plain SQL reaches.
-- (Named after its tables so that it runs after org.sql, which creates ORG_RIGHT.)
-- The units a submitted information goes to (SyxxEJBBean.insertIntozjb, XxcyEJBBean's statistics).
CREATE TABLE IF NOT EXISTS sft_xxbs_syxx_bszdw (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  xxid VARCHAR(64),
  bszdwid VARCHAR(64)
);
-- The refresh messages of a submitted information (removed with it: SyxxEJBBean.delete).
CREATE TABLE IF NOT EXISTS sft_xxbs_cxxx (
  xxid VARCHAR(64)
);
-- The module's rights by code (BaseActionSupport.judgeCallRight, ManagerBD.hasRight), so that an
-- administrator can grant them through a role. Nobody holds them until then.
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '我的信息', '信息报送', '01', 1, '10000', '报送信息', 'sft*01*02', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'sft*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '设置', '信息报送', '01', 1, '10000', '单位、计分标准与刊物种类', 'sft*01*03', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'sft*01*03');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '刊物查看', '信息报送', '01', 1, '10000', '本单位所建的刊物', 'sft*01*04', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'sft*01*04');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '信息采用', '信息报送', '01', 1, '10000', '采用信息与计分统计', 'sft*01*05', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'sft*01*05');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '刊物管理', '信息报送', '01', 1, '10000', '全部刊物', 'sft*01*06', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'sft*01*06');
-- The score types (计分类型) that a scoring standard belongs to (JfbzPO.jflxId): the journal score, the
-- leader's instruction score and the others, as XxcyEJBBean adds them up; jflx 0 takes the highest
-- standard of the type, any other value the sum (set through jfbz!updateJflx).
CREATE TABLE IF NOT EXISTS SFT_XXBS_JFBZSZ (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  mc VARCHAR(255),
  jflx VARCHAR(255)
);
INSERT INTO SFT_XXBS_JFBZSZ (id, mc, jflx) SELECT 1, '刊物积分', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SFT_XXBS_JFBZSZ WHERE id = 1);
INSERT INTO SFT_XXBS_JFBZSZ (id, mc, jflx) SELECT 2, '领导批示积分', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SFT_XXBS_JFBZSZ WHERE id = 2);
INSERT INTO SFT_XXBS_JFBZSZ (id, mc, jflx) SELECT 3, '其他积分', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SFT_XXBS_JFBZSZ WHERE id = 3);
