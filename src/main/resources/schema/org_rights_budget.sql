-- The rights that budgets (budget), contracts (contract) and the card orders (ezcard, namecard)
-- check: contract types (设置), registers (查看, 维护) by type and name (ContractAction); budget
-- departments and subjects (BudgetSectionAction, BudgetSubjectAction), budgets, their flows and
-- adjustments (BudgetCostAction, BudgetCostAdjustAction), card orders and templates (EzcardAction),
-- business-card orders and employee cards (NameCardAction, CardEmpInfoAction). After org.sql, which
-- makes ORG_RIGHT; granted to users through the rights screens (ORG_RIGHTSCOPE).
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '预算部门维护', '预算管理', 1, 'budget*section*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'budget*section*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '预算科目维护', '预算管理', 1, 'budget*subject*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'budget*subject*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '预算查看', '预算管理', 1, 'budget*cost*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'budget*cost*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '预算编制', '预算管理', 1, 'budget*cost*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'budget*cost*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '预算流程', '预算管理', 1, 'budget*cost*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'budget*cost*03');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '预算调整', '预算管理', 1, 'budget*adjust*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'budget*adjust*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '订单查看', '名片下单', 1, 'ezCARD*01*03', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'ezCARD*01*03');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '模板设置', '名片下单', 1, 'ezCARD*01*08', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = 'ezCARD*01*08');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '名片维护', '名片管理', 1, '13*01*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '13*01*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '订单查看', '名片管理', 1, '13*01*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '13*01*02');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, domain_id)
  SELECT '查看', '合同管理', 1, '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE righttype = '合同管理' AND rightname = '查看');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, domain_id)
  SELECT '维护', '合同管理', 1, '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE righttype = '合同管理' AND rightname = '维护');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, domain_id)
  SELECT '设置', '合同管理', 1, '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE righttype = '合同管理' AND rightname = '设置');
