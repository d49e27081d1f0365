-- The modules of the operation log (SECURITY_LOG_MODULE, level 0): one row per module serial that the
-- code's log calls (LogBD.log) name, logged ("1") until the security account switches one off on the
-- log settings (logSet). After org.sql, which makes the table.
INSERT INTO SECURITY_LOG_MODULE (module_name, module_serial, module_log, module_level, module_sortno, domain_id)
  SELECT m.n, m.s, '1', 0, m.o, '0' FROM (SELECT '首页' n, 'oa_index' s, 1 o
  UNION ALL SELECT '个人办公-个人设置', 'oa_personwork_setup', 2 UNION ALL SELECT '个人办公-自定义群组', 'oa_personwork_group', 3
  UNION ALL SELECT '工作流程', 'oa_workflow_process', 4 UNION ALL SELECT '公文管理-文件送审签', 'oa_gw_check', 5
  UNION ALL SELECT '信息管理', 'oa_information_channel', 6 UNION ALL SELECT 'ISO栏目', 'oa_iso_channel', 7
  UNION ALL SELECT 'ISO文档栏目', 'oa_isoDoc_channel', 8 UNION ALL SELECT '信息报送-单位设置', 'oa_infosend_dwsz', 9
  UNION ALL SELECT '信息报送-积分标准', 'oa_infosend_jfbz', 10 UNION ALL SELECT '信息报送-积分标准设置', 'oa_infosend_jfbzsz', 11
  UNION ALL SELECT '信息报送-刊物', 'oa_infosend_kw', 12 UNION ALL SELECT '信息报送-刊物种类设置', 'oa_infosend_kwzl', 13
  UNION ALL SELECT '信息报送-所有信息', 'oa_infosend_syxx', 14 UNION ALL SELECT '信息报送-信息点评', 'oa_infosend_syxxcomment', 15
  UNION ALL SELECT '信息报送-我的信息', 'oa_infosend_wdxx', 16 UNION ALL SELECT '信息报送-信息采用', 'oa_infosend_xxcy', 17
  UNION ALL SELECT '自定义模块-数据', 'oa_customize_data', 18 UNION ALL SELECT '综合办公-资料管理', 'oa_officemanager_datum', 19
  UNION ALL SELECT '综合办公-设备管理', ' oa_officemanager_equipmentMgr', 20 UNION ALL SELECT '综合办公-网上调查', 'oa_officemanager_lookinto', 21
  UNION ALL SELECT '综合办公-会议管理', 'oa_officemanager_meeting', 22 UNION ALL SELECT '综合办公-项目管理', 'oa_officemanager_projectMgr', 23
  UNION ALL SELECT '综合办公-车辆管理', 'oa_officemanager_voiture', 24 UNION ALL SELECT '系统管理', 'oa_systemmanager', 25
  UNION ALL SELECT '系统管理-组织管理', 'system_org', 26 UNION ALL SELECT '系统管理-角色管理', 'system_role', 27
  UNION ALL SELECT '系统管理-权限管理', 'system_right', 28 UNION ALL SELECT '系统管理-浏览范围', 'system_browse_scope', 29
  UNION ALL SELECT '系统管理-IP访问控制', 'system_ip', 30 UNION ALL SELECT '系统管理-工作代理', 'system_work_agent', 31
  UNION ALL SELECT '系统管理-界面设置', 'system_interface', 32 UNION ALL SELECT '系统管理-统一登录设置', 'system_unifiedlogin_setup', 33
  UNION ALL SELECT '系统管理-RTX', 'system_rtx', 34 UNION ALL SELECT '系统管理-日志设置', 'system_sys', 35
  UNION ALL SELECT '系统管理-日志', 'system_log', 36 UNION ALL SELECT '系统管理-自定义表单', 'system_customform', 37
  UNION ALL SELECT '系统管理-自定义数据库分类', 'system_customdb_class', 38 UNION ALL SELECT '系统管理-自定义数据库表', 'system_customdb_table', 39
  UNION ALL SELECT '系统管理-自定义门户', 'system_customportal', 40 UNION ALL SELECT '系统管理-自定义频道', 'system_userchannel', 41) m
  WHERE NOT EXISTS (SELECT 1 FROM SECURITY_LOG_MODULE WHERE module_serial = m.s AND domain_id = '0');
