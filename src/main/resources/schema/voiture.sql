-- Vehicles, older module (voiture): the rights its actions ask for by type and name
-- (ManagerBD.hasRightTypeName / getRightFinalWhere "车辆管理" with "维护" or "审核"), so that an
-- administrator can grant them through a role. Nobody holds them until then.
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, domain_id)
  SELECT '维护', '车辆管理', '01', 1, '10000', '车辆与车辆类型的维护', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE righttype = '车辆管理' AND rightname = '维护');
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, domain_id)
  SELECT '审核', '车辆管理', '01', 1, '10000', '用车申请的审核与派车', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE righttype = '车辆管理' AND rightname = '审核');
-- the right that the vehicle list (VoitureAction.view2) asks for by code
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '车辆查询', '车辆管理', 0, '07*14*02', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*14*02');
