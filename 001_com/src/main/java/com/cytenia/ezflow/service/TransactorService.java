package com.cytenia.ezflow.service;

import com.cytenia.common.util.StringSplit;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.ezform.service.FormService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.pvm.delegate.ActivityExecution;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

public class TransactorService extends ServiceBase {
	protected static final Logger LOGGER = Logger.getLogger(TransactorService.class.getName());

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(TransactorService.class.getName());

	/**
	 * 
	 * @param taskParticipantTypeMap
	 * @param execution
	 * @param type
	 * @param isSingle
	 * @return
	 */
	public TransactorInfoVO getTrnsctorBy_XML_exectution(Map<String, Object> taskParticipantTypeMap, ActivityExecution execution, String type,
			String isSingle) {
		logger.debug("开始  getTrnsctorBy_XML_exectution");
		logger.debug("开始 type:" + type);
		TransactorInfoVO transactorInfoVO = null;
		if (taskParticipantTypeMap != null) {
			// 以固定代码区分处理人类型及其参数
			String code = new StringBuilder().append(taskParticipantTypeMap.get("code")).toString();
			logger.debug("开始 code:" + code);
			if (code.equals("systemRole")) {
				transactorInfoVO = get_SystemRole(taskParticipantTypeMap);
			}
			if (code.equals("initiator")) {
				transactorInfoVO = get_initiator(taskParticipantTypeMap);
			}
			if (code.equals("prevTransactorLeader")) {
				transactorInfoVO = get_prevTransactorLeader(taskParticipantTypeMap);
			}
			if (code.equals("prevTransactorOrg")) {
				transactorInfoVO = get_prevTransactorOrg(taskParticipantTypeMap);
			}
			if (code.equals("prevTransactors")) {
				transactorInfoVO = get_prevTransactors();
			}
			// 指定环节（历史环节）的办理人
			if (code.equals("activityTransactor")) {
				transactorInfoVO = get_activity_transactor(taskParticipantTypeMap);
			}
			// 指定环节（历史环节）办理人的领导
			if (code.equals("activityTransactorLeader")) {
				transactorInfoVO = get_activityTransactorLeader(taskParticipantTypeMap);
			}
			// 选择某领导
			if (code.equals("chooseOrgLeader")) {
				transactorInfoVO = get_chooseOrg(taskParticipantTypeMap);
			}
			// 发起人所在机构的领导
			if (code.equals("initiatorLeaderOrg")) {
				transactorInfoVO = get_initiatorLeaderOrg(taskParticipantTypeMap);
			}
			// 所有用户
			if (code.equals("allUser")) {
				transactorInfoVO = get_allUser();
			}
			if (code.equals("someGroups")) {
				transactorInfoVO = get_someGroups(taskParticipantTypeMap);
			}
			// 当前用户所在机构及兼职机构
			if (code.equals("orgAndsonOrgs")) {
				transactorInfoVO = new TransactorInfoVO("scopes");
				UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
				OrgInfoVO orgVo = userVO.getOrgVO();
				UserInfoService userInfoService = new UserInfoService();
				String scopeIds = "*" + orgVo.getOrgSerial() + "*" + userInfoService.dealSidelineorgToCodes(userVO.getSidelineorg());
				transactorInfoVO.setScopeIds(scopeIds);
			}
			if (code.equals("someUsers")) {
				String candidateId = taskParticipantTypeMap.get("candidateId") == null ? "" : taskParticipantTypeMap.get("candidateId").toString();
				String candidate = taskParticipantTypeMap.get("candidate") == null ? "" : taskParticipantTypeMap.get("candidate").toString();

				transactorInfoVO = new TransactorInfoVO("users");
				String candidateIds = EzFlowUtil.dealStrForIn(candidateId, '$', "'");

				UserInfoService userInfoService = new UserInfoService();
				List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByAccounts(candidateIds);

				for (UserInfoVO userVO : userInfoList) {
					transactorInfoVO.addIdentityVO(userVO);
				}
			}
			// 按指定的人员 id 取办理人
			if (code.equals("23")) {
				String candidateId = taskParticipantTypeMap.get("defId") == null ? "" : taskParticipantTypeMap.get("defId").toString();
				String candidate = taskParticipantTypeMap.get("defName") == null ? "" : taskParticipantTypeMap.get("defName").toString();

				transactorInfoVO = new TransactorInfoVO("users");
				String candidateIds = EzFlowUtil.dealStrForIn(candidateId, '$', "'");
				UserInfoService userInfoService = new UserInfoService();
				List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByEmpIds(candidateIds);
				for (UserInfoVO userVO : userInfoList) {
					transactorInfoVO.addIdentityVO(userVO);
				}
			}

			if (code.equals("someScope")) {

				transactorInfoVO = new TransactorInfoVO("scopes");

				String givenOrgName = taskParticipantTypeMap.get("givenOrgName") == null ? "" : taskParticipantTypeMap.get("givenOrgName").toString();
				String givenOrg = taskParticipantTypeMap.get("givenOrg") == null ? "" : taskParticipantTypeMap.get("givenOrg").toString();
				transactorInfoVO.setScopeIds(givenOrg);
				transactorInfoVO.setScopeNames(givenOrgName);
			}

			// 按表单字段的值作为办理人
			if (code.equals("someField")) {
				transactorInfoVO = get_someField(taskParticipantTypeMap, execution);
			}

			// 在属性中给所有办理人 赋值
			if (code.equals("setAllTransactors")) {
				transactorInfoVO = new TransactorInfoVO("defaultUsers");
				String allUser = taskParticipantTypeMap.get("allUser") == null ? "" : taskParticipantTypeMap.get("allUser").toString();
				String allUserId = taskParticipantTypeMap.get("allUserId") == null ? "" : taskParticipantTypeMap.get("allUserId").toString();
				String allUserIds2 = EzFlowUtil.dealStrForIn(allUserId, '$', "'");
				UserInfoService userInfoService = new UserInfoService();
				allUserIds2 = EzFlowUtil.dealStrForIn(allUserId, '$', "");
				String[] allUserIdsArr = allUserIds2.split(",");
				String[] allUserNamesArr = allUser.split(",");
				for (int i = 0; i < allUserIdsArr.length; i++) {
					transactorInfoVO.addIdentityVO(new UserInfoVO(null, allUserNamesArr[i], allUserIdsArr[i]));
				}
			}

			if (code.equals("setByInterface")) {

			}
			if (code.equals("25")) {
				transactorInfoVO = get_someGroups_self();
			}
			if (code.equals("25")) {

				transactorInfoVO = new TransactorInfoVO("PERSONERDEF");
				transactorInfoVO.setScopeIds("*0*");
				transactorInfoVO.setScopeNames("");
			}

			if (transactorInfoVO != null) {
				transactorInfoVO.setRealtype(code);
				if (isSingle.equals("true")) {
					transactorInfoVO.setIsSingle("true");

					if (transactorInfoVO.getType().equals("defaultUsers")) {
						transactorInfoVO.keepOnlyFirst();
					}
				}
			}
		}
		return transactorInfoVO;
	}

	/**
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return map里面加入了 EMPLEADERID
	 */
	public Map getLeaderIdStringByUserAccount(Map map) {
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String EMPLEADERID = "";
		if (userInfoMap.get("EMPLEADERID") != null) {
			EMPLEADERID = userInfoMap.get("EMPLEADERID").toString();
		}
		map.put("EMPLEADERID", EMPLEADERID);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return map里面加入了 CHARGE_LEADER_IDS
	 */
	public Map getChargeLeaderIdStringByUserAccount(Map map) {
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String CHARGE_LEADER_IDS = "";
		if (userInfoMap.get("CHARGE_LEADER_IDS") != null) {
			CHARGE_LEADER_IDS = userInfoMap.get("CHARGE_LEADER_IDS").toString();
		}
		map.put("CHARGE_LEADER_IDS", CHARGE_LEADER_IDS);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return map里面加入了 DEPT_LEADER_IDS
	 */
	public Map getDepartmentLeaderIdStringByUserAccount(Map map) {
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String DEPT_LEADER_IDS = "";
		if (userInfoMap.get("DEPT_LEADER_IDS") != null) {
			DEPT_LEADER_IDS = userInfoMap.get("DEPT_LEADER_IDS").toString();
		}
		map.put("DEPT_LEADER_IDS", DEPT_LEADER_IDS);
		return map;
	}

	/**
	 * 
	 * 根据人员帐号得到userInfoMap(EMPLEADERID,DEPT_LEADER_IDS,CHARGE_LEADER_IDS)
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return
	 */
	public Map getEmployeeInfoByUserAccount(Map map) {
		String userAccounts = map.get("userAccounts").toString();
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String sql = " select DEPT_LEADER_IDS,CHARGE_LEADER_IDS,EMPLEADERID from org_employee where useraccounts='" + userAccounts + "'";
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		Map userInfoMap = list.get(0);
		return userInfoMap;
	}

	/**
	 * 
	 * @param map
	 *            含 userAccounts、dutyLevelOperate、dutyLevel
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	public Map getUpOrgUserIdStringByUserAccount(Map map) {
		Map reMap = getOrgIdStringByUserAccount(map);
		String orgIdString = "";
		String org_id = "";
		String upOrgIdString = "";
		if (reMap.get("ORGIDSTRING") != null) {
			orgIdString = reMap.get("ORGIDSTRING").toString();
		}
		if (reMap.get("ORG_ID") != null) {
			org_id = "$" + reMap.get("ORG_ID").toString() + "$";
		}
		if (orgIdString.indexOf(org_id) >= 0) {
			upOrgIdString = orgIdString.substring(0, orgIdString.length() - org_id.length());
		}
		String dutyLevelOperate = map.get("dutyLevelOperate").toString();
		String dutyLevel = map.get("dutyLevel").toString();
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String sql = " select ou.emp_id as EMP_ID from org_organization o,org_organization_user ou ,org_employee oe "
				+ " where oe.USERISDELETED=0 " + " and oe.USERISACTIVE=1" + " and oe.emp_id=ou.emp_id " + " and o.org_id=ou.org_id"
				+ " and o.orgidstring = '" + upOrgIdString + "' " + " and oe.empdutylevel" + dutyLevelOperate + dutyLevel;
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		map.put("list", list);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return 含 ORGIDSTRING、ORG_ID 的 map，如 {ORGIDSTRING=$1$2$4$, ORG_ID=4}
	 */
	public Map getOrgIdStringByUserAccount(Map map) {
		String userAccounts = map.get("userAccounts").toString();
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String sql = " select o.orgidstring as ORGIDSTRING,ou.org_id as ORG_ID from org_organization o,org_organization_user ou,org_employee oe"
				+ " where o.org_id=ou.org_id and ou.emp_id=oe.emp_id" + " and  oe.useraccounts='" + userAccounts + "'";
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		Map reMap = list.get(0);
		return reMap;
	}

	/**
	 * 根据人员账号获取这个人的下属的人员id
	 * 
	 * @param map
	 *            含 userAccounts、orgLevel
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	public Map getDownOrgUserIdStringByUserAccount(Map map) {
		Map reMap = getOrgIdStringByUserAccount(map);
		String orgIdString = "";
		if (reMap.get("ORGIDSTRING") != null) {
			orgIdString = reMap.get("ORGIDSTRING").toString();
		}
		String orgLevel = map.get("orgLevel").toString();
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String sql = " select ou.emp_id as EMP_ID from org_employee oe,org_organization o,org_organization_user ou" 
				+" where  oe.USERISDELETED=0 "
				+" and oe.USERISACTIVE=1"
				+" and oe.emp_id=ou.emp_id "
				+" and o.org_id=ou.org_id"
				+" and o.orgidstring like '" + orgIdString + "%'" + " and o.ORGLEVEL >= " + orgLevel;
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		map.put("list", list);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            含 role、roleNexus、roleOrg、roleOrgLevel、userAccounts
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	public Map getUserIdStringFromSystemRole(Map map) {
		String role = map.get("role").toString();
		String roleNexus = "";
		if (map.get("roleNexus") != null) {
			roleNexus = map.get("roleNexus").toString();
		}
		String roleOrg = "";
		if (map.get("roleOrg") != null) {
			roleOrg = map.get("roleOrg").toString();
		}
		String roleOrgLevel = "";
		if (map.get("roleOrgLevel") != null) {
			roleOrgLevel = map.get("roleOrgLevel").toString();
		}
		String userAccounts = "";
		if (map.get("userAccounts") != null) {
			userAccounts = map.get("userAccounts").toString();
		}
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		
		String sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_role our" + " where  oe.USERISDELETED=0 "
				+ " and oe.USERISACTIVE=1" + " and oe.emp_id=our.emp_id " + " and our.role_id = " + role;

		if (!roleNexus.trim().equals("")) {
			int roleOrg_int = Integer.parseInt(roleOrg);
			if (roleOrg_int < 0) {
				if (roleOrg_int == -1) {
					Map reMap = getOrgIdStringByUserAccount(map);
					String orgId = "";
					if (reMap.get("ORG_ID") != null) {
						orgId = reMap.get("ORG_ID").toString();
					}
					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization_user ou where "
							+ " oe.USERISDELETED=0 " + " and oe.USERISACTIVE=1" + " and oe.emp_id=our.emp_id " + " and our.role_id = " + role
							+ " " + " and oe.emp_id=ou.emp_id" + " and ou.org_id=" + orgId;
				} else if (roleOrg_int == -2 || roleOrg_int == -5) {
					Map reMap = getOrgIdStringByUserAccount(map);
					String orgIdString = "";
					String org_id = "";
					String upOrgIdString = "";
					if (reMap.get("ORGIDSTRING") != null) {
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					if (reMap.get("ORG_ID") != null) {
						org_id = "$" + reMap.get("ORG_ID").toString() + "$";
					}
					if (orgIdString.indexOf(org_id) >= 0) {
						upOrgIdString = orgIdString.substring(0, orgIdString.length() - org_id.length());
					}
					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization o,org_organization_user ou"
							+ " where oe.emp_id=ou.emp_id" + " and ou.org_id=o.org_id" + " and (o.orgidstring='" + orgIdString
							+ "' or o.orgidstring ='" + upOrgIdString + "')" + " and o.ORGLEVEL >= " + roleOrgLevel
							+ " and  oe.USERISDELETED=0 " + " and oe.USERISACTIVE=1" + " and oe.emp_id=our.emp_id " + " and our.role_id = " + role;

				} else if ((roleOrg_int == -3) || (roleOrg_int == -6)) {
					Map reMap = getOrgIdStringByUserAccount(map);
					String orgIdString = "";
					if (reMap.get("ORGIDSTRING") != null) {
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}

					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization o,org_organization_user ou" + " where"
							+ " oe.emp_id=ou.emp_id"
							+ " and ou.org_id=o.org_id"
							+ " and o.orgidstring like '" + orgIdString + "%'" + " and o.ORGLEVEL >= " + roleOrgLevel
							+" and   oe.USERISDELETED=0 "
							+" and oe.USERISACTIVE=1"
							+" and oe.emp_id=our.emp_id "
							+" and our.role_id = " + role;
				} else {
					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_role our" + " where   oe.USERISDELETED=0 "
							+ " and oe.USERISACTIVE=1" + " and oe.emp_id=our.emp_id " + " and our.role_id = " + role
							+ "  and oe.WORKADDRESS in (" + "select oe2.WORKADDRESS from org_employee oe2 " + "where oe2.useraccounts='" + userAccounts
							+ "')";
				}
			} else if (roleOrg_int > 0) {
				sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization_user ou ,org_organization o "
						+ " where  oe.USERISDELETED=0 " + " and oe.USERISACTIVE=1" + " and oe.emp_id=our.emp_id " + " and our.role_id = " + role
						+ "  and oe.emp_id=ou.emp_id" + " and ou.org_id=o.org_id" + " and o.ORGSERIAL='" + roleOrg + "'";
						
			}
		}
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		map.put("list", list);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            含 givenGroupId、groupNexus、groupOrg、groupOrgLevel、userAccounts
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	public Map getUserIdStringFromGroup(Map map) {
		String givenGroupId = map.get("givenGroupId").toString();
		if (givenGroupId.trim().equals("")) {
			givenGroupId = "@-1@";
		}
		givenGroupId = givenGroupId.replaceAll("@@", "@").replaceAll("@", ",");
		givenGroupId = givenGroupId.substring(1, givenGroupId.length() - 1);
		String groupNexus = "";
		if (map.get("groupNexus") != null) {
			groupNexus = map.get("groupNexus").toString();
		}

		String groupOrg = "";
		if (map.get("groupOrg") != null) {
			groupOrg = map.get("groupOrg").toString();
		}

		String groupOrgLevel = "";
		if (map.get("groupOrgLevel") != null) {
			groupOrgLevel = map.get("groupOrgLevel").toString();
		}
		String userAccounts = "";
		if (map.get("userAccounts") != null) {
			userAccounts = map.get("userAccounts").toString();
		}
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug" + " where   oe.USERISDELETED=0 "
				+ " and oe.USERISACTIVE=1" + " and oe.emp_id=oug.emp_id " + " and oug.group_id in( " + givenGroupId + ")";
		if (!groupNexus.trim().equals("")) {
			int roleOrg_int = Integer.parseInt(groupOrg);
			if (roleOrg_int < 0) {
				if (roleOrg_int == -1) {
					Map reMap = getOrgIdStringByUserAccount(map);
					String orgId = "";
					if (reMap.get("ORG_ID") != null) {
						orgId = reMap.get("ORG_ID").toString();
					}
					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization_user ou"
							+ " where " + " oe.USERISDELETED=0 " + " and oe.USERISACTIVE=1" + " and oe.emp_id=oug.emp_id "
							+ " and oug.group_id in( " + givenGroupId + ")" + " " + " and oe.emp_id=ou.emp_id" + " and ou.org_id=" + orgId;
				} else if (roleOrg_int == -2 || roleOrg_int == -5) {
					Map reMap = getOrgIdStringByUserAccount(map);
					String orgIdString = "";
					String org_id = "";
					String upOrgIdString = "";
					if (reMap.get("ORGIDSTRING") != null) {
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					if (reMap.get("ORG_ID") != null) {
						org_id = "$" + reMap.get("ORG_ID").toString() + "$";
					}
					if (orgIdString.indexOf(org_id) >= 0) {
						upOrgIdString = orgIdString.substring(0, orgIdString.length() - org_id.length());
					}

					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization o,org_organization_user ou"
							+ " where oe.emp_id=ou.emp_id" + " and ou.org_id=o.org_id" + " and (o.orgidstring='" + orgIdString
							+ "' or o.orgidstring ='" + upOrgIdString + "')" + " and o.ORGLEVEL >= " + groupOrgLevel + " and   oe.USERISDELETED=0 "
							+ " and oe.USERISACTIVE=1" + " and oe.emp_id=oug.emp_id " + " and oug.group_id in( " + givenGroupId + ")";

				} else if ((roleOrg_int == -3) || (roleOrg_int == -6)) {
					Map reMap = getOrgIdStringByUserAccount(map);
					String orgIdString = "";
					if (reMap.get("ORGIDSTRING") != null) {
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}

					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization o,org_organization_user ou"
							+ " where oe.emp_id=ou.emp_id" + " and ou.org_id=o.org_id" + " and o.orgidstring like '" + orgIdString + "%'"
							+ " and o.ORGLEVEL >= " + groupOrgLevel + " and   oe.USERISDELETED=0 " + " and oe.USERISACTIVE=1"
							+ " and oe.emp_id=oug.emp_id " + " and oug.group_id in( " + givenGroupId + ")";
				} else {
					sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug" + " where  oe.USERISDELETED=0 "
							+ " and oe.USERISACTIVE=1" + " and oe.emp_id=oug.emp_id " + " and oug.group_id in( " + givenGroupId + ")"
							+ "  and oe.WORKADDRESS in (" + "select oe2.WORKADDRESS from org_employee oe2 " + "where oe2.useraccounts='" + userAccounts
							+ "')";
				}
			} else if (roleOrg_int > 0) {

				sql = " select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization_user ou ,org_organization o"
						+ " where   oe.USERISDELETED=0 " + " and oe.USERISACTIVE=1" + " and oe.emp_id=oug.emp_id " + " and oug.group_id in( "
						+ givenGroupId + ")" + " " + " and oe.emp_id=ou.emp_id" + " and ou.org_id=o.org_id" + " and o.ORGSERIAL='" + groupOrg
						+ "'";
			}
		}
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		map.put("list", list);
		return map;
	}

	/**
	 * 
	 * 取系统角色人员（集合）的方法
	 * 
	 * @param map
	 *            参数表
	 * @return
	 */
	public TransactorInfoVO get_SystemRole(Map map) {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");
		String role = map.get("role").toString();
		String roleNexus = map.get("roleNexus") == null ? "" : map.get("roleNexus").toString();
		String roleOrg = "";
		if (map.get("roleOrg") != null) {
			roleOrg = map.get("roleOrg").toString();
		}
		String roleOrgLevel = map.get("roleOrgLevel") == null ? "" : map.get("roleOrgLevel").toString();
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS,A.USERORDERCODE,A.EMPDUTYLEVEL  FROM EZOFFICE.ORG_EMPLOYEE A,EZOFFICE.ORG_USER_ROLE B "
				+ " WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID=" + role + " AND A.userIsDeleted=0 and A.USERISACTIVE=1 "
				+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";

		if (roleNexus.indexOf("and") >= 0) {
			if (roleOrg.equals("-1")) {
				// 当前部门
				sql = this.getUserVOWithSystemRole_1(role, Context.getCommandContext().getInitiatorVO());

			} else if (roleOrg.equals("-2") || roleOrg.equals("-5")) {
				// 隶属关系的部门

				UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
				if (roleOrg.equals("-5")) {
					userVO = Context.getCommandContext().getCurUserInfoVO();
				}
				sql = this.getUserVOWithSystemRole_2(role, userVO);
			} else if (roleOrg.equals("-3") || roleOrg.equals("-6")) {
				// 指定机构
				// 上一环节

				UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
				if (roleOrg.equals("-6")) {
					userVO = Context.getCommandContext().getCurUserInfoVO();
				}

				sql = this.getUserVOWithSystemRole_3(role, userVO, roleOrgLevel);
			} else if (roleOrg.equals("-4")) {
				UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
				sql = this.getUserVOWithSystemRole_4(role, userVO.getUserAccount());

			} else {
				String roleOrgSql = "select ORG_ID   from  org_organization  where  ORGSERIAL='" + roleOrg + "'";
				queryMap.put("sql", roleOrgSql);
				List<Map> OrgSqllist = session.selectList(query, queryMap);
				String orgId = roleOrg;
				for (Map orgMap : OrgSqllist) {
					orgId = orgMap.get("ORG_ID") == null ? roleOrg : orgMap.get("ORG_ID").toString();
				}

				// 指定单位
				sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE ,A.EMPDUTYLEVEL FROM EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
						+ "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=" + role
						+ " AND A.userIsDeleted=0 and A.USERISACTIVE=1 "
						+ " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + orgId
						+ "$%') or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + orgId + "$%'))"
						+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
			}
		}

		if (EzFlowUtil.judgeNull(sql)) {
			queryMap.put("sql", sql);
			List<Map> list = session.selectList(query, queryMap);
			if (list != null && list.size() > 0) {
				IdentityVO vo = null;

				for (Map empmap : list) {
					vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
					transactorInfoVO.addIdentityVO(vo);
				}

				return transactorInfoVO;
			}
		}
		return transactorInfoVO;
	}

	/**
	 * 补充兼职部门，得到兼职机构的id路径
	 * 
	 * @param account
	 *            请求的兼职 账号
	 * @return
	 */
	private List getSidelineorgIdStringList(String account) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		List sidelineorgIdStringList = new ArrayList();
		String orgSql = "select org_organization.ORGIDSTRING  from org_organization, org_sideline ,org_employee"
				+ " where org_sideline.org_id=org_organization.org_id " + "  and  org_employee.emp_id=org_sideline.emp_id "
				+ " and  useraccounts='" + account + "'";
		queryMap.put("sql", orgSql);
		List<Map> sidelineorglist = session.selectList(query, queryMap);
		for (Map sidelinemap : sidelineorglist) {
			sidelineorgIdStringList.add(sidelinemap.get("ORGIDSTRING"));
		}
		return sidelineorgIdStringList;
	}

	/**
	 * 得到当前部门的 人员结合
	 * 
	 * @param role
	 * @param userVO
	 * @return
	 */
	private String getUserVOWithSystemRole_1(String role, UserInfoVO userVO) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String sql = "";
		OrgInfoVO orgvo = userVO.getOrgVO();
		String orgId = orgvo.getOrgId();
		String orgIdString = orgvo.getOrgIdString();
		// 得到兼职部门
		String SIDELINEORG = userVO.getSidelineorg();
		// 得到处理后的兼职部门
		String SIDELINEORGString = "-1";
		if (SIDELINEORG != null) {
			if (SIDELINEORG.indexOf("*") != -1) {
				SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
			}
		}
		List sidelineorgIdStringList = getSidelineorgIdStringList(userVO.getUserAccount());
		sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE,A.EMPDUTYLEVEL "
				+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
				+ " WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=" + role + " AND A.userIsDeleted=0 and A.USERISACTIVE=1 "
				+ " AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*" + orgId + "*%'" + " or C.ORG_ID in(" + SIDELINEORGString + "))"
				+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
		return sql;
	}

	/**
	 * 得到隶属关系的SQL
	 * 
	 * @param roleId
	 * @param userVO
	 * @return
	 */
	private String getUserVOWithSystemRole_2(String roleId, UserInfoVO userVO) {

		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();

		OrgInfoVO orgvo = userVO.getOrgVO();
		String orgId = orgvo.getOrgId();
		String orgIdString = orgvo.getOrgIdString();
		// 得到兼职部门
		String SIDELINEORG = userVO.getSidelineorg();
		// 得到处理后的兼职部门
		String SIDELINEORGString = "-1";
		if (SIDELINEORG != null) {
			if (SIDELINEORG.indexOf("*") != -1) {
				SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
			}
		}
		// 得到兼职部门
		List sidelineorgIdStringList = this.getSidelineorgIdStringList(userVO.getUserAccount());
		String sql = "";
		if (databaseType.indexOf("mysql") >= 0) {
			sql = " SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE,A.EMPDUTYLEVEL "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C"
					+ " WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=" + roleId + " AND A.userIsDeleted=0 and A.USERISACTIVE=1 "
					+ " AND ('" + orgIdString + "' like concat('%$', c.ORG_ID, '$%') or"
					+ " A.SIDELINEORG like '%*" + orgId + "*%' or C.ORG_ID in(" + SIDELINEORGString + "))"
					+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
		} else if (databaseType.indexOf("db2") >= 0) {

			sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE,A.EMPDUTYLEVEL "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C"
					+ " WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=" + roleId + " AND A.userIsDeleted=0 and A.USERISACTIVE=1 "
					+ " AND ('" + orgIdString
					+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 or" + " A.SIDELINEORG like '%*"
					+ orgId + "*%' or C.ORG_ID in(" + SIDELINEORGString + "))" + " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";

		} else {
			StringBuffer sideSql = new StringBuffer();
			if (sidelineorgIdStringList != null && sidelineorgIdStringList.size() > 0) {
				for (int i = 0; i < sidelineorgIdStringList.size(); i++) {
					sideSql.append(" or '" + sidelineorgIdStringList.get(i) + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
							+ " or '" + sidelineorgIdStringList.get(i)
							+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')");

				}
			}

			sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE ,A.EMPDUTYLEVEL "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A  left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C"
					+ " WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=" + roleId + " AND A.userIsDeleted=0 and A.USERISACTIVE=1 "
					+ " AND ('" + orgIdString
					+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
					+ " or '" + orgIdString
					+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') " + sideSql.toString() + " ) "
					+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
		}

		return sql;
	}

	/**
	 * 得到指定机构的SQL
	 * 
	 * @param roleId
	 * @param userVO
	 * @param roleOrgLevel
	 * @return
	 */
	private String getUserVOWithSystemRole_3(String roleId, UserInfoVO userVO, String roleOrgLevel) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		OrgInfoVO orgvo = userVO.getOrgVO();
		String orgId = orgvo.getOrgId();
		String orgIdString = orgvo.getOrgIdString();
		// 得到兼职部门
		String SIDELINEORG = userVO.getSidelineorg();
		// 得到处理后的兼职部门
		String SIDELINEORGString = "-1";
		if (SIDELINEORG != null) {
			if (SIDELINEORG.indexOf("*") != -1) {
				SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
			}
		}
		List sidelineorgIdStringList = this.getSidelineorgIdStringList(userVO.getUserAccount());
		// 取到用户机构的级别
		int thisOrgLevel = -1;
		if (EzFlowUtil.judgeNull(orgvo.getOrgLevel())) {
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		int orgLevel = -1;
		int type = 0;
		String initOrgId = "";
		if (roleOrgLevel != null && !roleOrgLevel.equals("") && !roleOrgLevel.equals("null")) {
			orgLevel = Integer.parseInt(roleOrgLevel);
		}

		// 如果用户部门对应的机构级别是大于指定的级别 则根据指定机构及其权限范围获取集合
		if (thisOrgLevel > orgLevel) {

			String orgLevelsql = "";
			if (databaseType.indexOf("mysql") >= 0) {

				orgLevelsql = " select ORG_ID " + "   from  EZOFFICE.org_organization " + " where" + " '" + orgIdString
						+ "' like concat('%$',org_id, '$%') ";
			} else if (databaseType.indexOf("db2") >= 0) {
				orgLevelsql = "select ORG_ID " + "   from  EZOFFICE.org_organization " + " where  " + " '" + orgIdString
						+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";

			} else {

				orgLevelsql = "select ORG_ID " + "   from  EZOFFICE.org_organization " + " where" + " '" + orgIdString
						+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";

			}
			orgLevelsql += " and  orglevel=" + orgLevel;
			queryMap.put("sql", orgLevelsql);

			List<Map> orgLevelList = session.selectList(query, queryMap);

			for (Map orgLevelMap : orgLevelList) {
				initOrgId = new StringBuilder().append(orgLevelMap.get("ORG_ID")).toString();
			}
		} else {
			initOrgId = orgId;
			// 相等说明全部显示
			type = 1;
		}

		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();

		String lowersql = "select ORG_ID from EZOFFICE.org_organization where (orgIdString like '%$" + initOrgId + "$%')";
		if (type == 1) {
			lowersql += " and  orglevel>=" + orgLevel;
		}
		queryMap.put("sql", lowersql);
		List<Map> lowersqlList = session.selectList(query, queryMap);
		for (Map lowersqlMap : lowersqlList) {
			sb.append(lowersqlMap.get("ORG_ID")).append(",");
			sb2.append(" or A.SIDELINEORG like '%*").append(lowersqlMap.get("ORG_ID")).append("*%'");
		}
		String sql = "";
		if ((sb == null) || (sb.toString().length() <= 1)) {
			sql = "";
		} else {
			sql = " SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS  ,A.USERORDERCODE,A.EMPDUTYLEVEL,A.EMPDUTYLEVEL "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C"
					+ " WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=" + roleId + " AND (C.ORG_ID in ("
					+ sb.toString().substring(0, sb.toString().length() - 1) + ") " + " or C.ORG_ID in(" + SIDELINEORGString + ") " + sb2.toString()
					+ ")" + " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
		}

		return sql;
	}

	// 通用工作地点
	/**
	 * 指定地点
	 * 
	 * @param roleId
	 * @param userAccount
	 * @return
	 */
	private String getUserVOWithSystemRole_4(String roleId, String userAccount) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String workAddressId = "-1";
		String initworkaddressSql = "select WORKADDRESS from EZOFFICE.ORG_EMPLOYEE where useraccounts ='" + userAccount + "'";
		queryMap.put("sql", initworkaddressSql);
		List<Map> initworkaddressList = session.selectList(query, queryMap);
		if (initworkaddressList != null && initworkaddressList.size() > 0) {
			for (Map initworkaddressMap : initworkaddressList) {
				if (initworkaddressMap != null) {
					workAddressId = initworkaddressMap.get("WORKADDRESS") == null ? "" : initworkaddressMap.get("WORKADDRESS").toString();
				}
			}
		}

		String workaddressSql = " ";
		if (workAddressId != null && workAddressId.length() > 1) {
			String[] workAddressIdArr = workAddressId.split(",");
			for (int i = 0; i < workAddressIdArr.length; i++) {
				if (i != 0) {
					workaddressSql += " or ";
				}
				if (databaseType.indexOf("mysql") >= 0) {
					workaddressSql += "  concat(',', A.WORKADDRESS) like '%," + workAddressIdArr[i] + ",%' ";
				} else if (databaseType.indexOf("db2") >= 0) {

					workaddressSql += "   EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS) locate '%," + workAddressIdArr[i] + ",%' ";
				} else {
					workaddressSql += " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS),',') like '%," + workAddressIdArr[i]
							+ ",%' ";
				}
			}
		}
		if (!workaddressSql.equals("") && !workaddressSql.equals(" ")) {
			workaddressSql = " and ( " + workaddressSql + " )";
		}

		String sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS,A.USERORDERCODE ,A.EMPDUTYLEVEL"
				+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID=" + roleId + workaddressSql
				+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";

		return sql;
	}

	public void dealTransactor_auto(ActivityImpl activity, ActivityExecution execution) {
		// 任务办理人的帐号列表
		List<String> assigneeList = new ArrayList<String>();

		ChoosedActivityVO vo = this.getChoosedActivityVOWithTransactor(activity, execution, "auto");

		if (vo.getDealTransactorInfoVO() != null) {
			TransactorInfoVO transactorInfovo = vo.getDealTransactorInfoVO();
			List<IdentityVO> userLisst = transactorInfovo.getIdentityVOList();
			if ((transactorInfovo.getType().equals("users") || transactorInfovo.getType().equals("defaultUsers")) && userLisst.size() > 0
					&& userLisst.size() < 50) {

				for (IdentityVO identityVO : userLisst) {
					// 任务办理人的帐号列表
					assigneeList.add(identityVO.getIdentityCode());
					commandContext.addDealUserInfo((UserInfoVO) identityVO);
				}
			} else {
				if (commandContext.getDealingProperty("auto_defaultDeal_UserAccounts") == null) {
					System.out.println("自动跳转不成功.");
					throw new ActivitiException("can not autoDeal  beacause   user can not in  scope");
				}
				List<String[]> list = (List<String[]>) commandContext.getDealingProperty("auto_defaultDeal_UserAccounts");
				if (list != null && list.size() > 0) {
					for (String[] userInfo : list) {
						// 任务办理人的帐号列表
						assigneeList.add(userInfo[2]);
						commandContext.addDealUserInfo(new UserInfoVO(userInfo[0], userInfo[1], userInfo[2]));
					}
				}
			}

		}
		commandContext.dealUserProxy();
		// 在运行环境中加入办理人帐号列表
		if (commandContext.getCurExecutionEntity() != null) {
			commandContext.getCurExecutionEntity().setVariable(activity.getId() + "_assigneeList", assigneeList);
		} else {
			execution.setVariable(activity.getId() + "_assigneeList", assigneeList);
		}

	}

	public ChoosedActivityVO getChoosedActivityVOWithTransactor(ActivityImpl activity, ActivityExecution execution, String type) {

		ChoosedActivityVO vo = new ChoosedActivityVO();

		// 在专业的处理信息类中存储部分ActivityImpl信息
		vo.setActivityId(activity.getId());
		vo.setActivityName(activity.getProperty("name") + "");
		vo.setNoteRemindType(activity.getProperty("whir_noteRemindType") + "");

		vo.setProcessInstanceId(execution.getProcessInstanceId());

		logger.debug("getChoosedActivityVOWithTransactor  type:" + type);

		// 办理权限的处理
		if (!type.equals("onlyRead")) {
			List<Map<String, Object>> taskParticipantTypelist = (List<Map<String, Object>>) activity.getProperty("whir_taskParticipantType");
			if (taskParticipantTypelist != null && taskParticipantTypelist.size() > 0) {
				String isSingle = "false";

				logger.debug("getChoosedActivityVOWithTransactor whir_taskSequenceType:" + activity.getProperty("whir_taskSequenceType"));
				if (activity.getProperty("whir_taskSequenceType") != null
						&& activity.getProperty("whir_taskSequenceType").toString().equals("monopolise_single")) {
					isSingle = "true";
				}

				logger.debug("getChoosedActivityVOWithTransactor isSingle:" + isSingle);

				vo.setDealTransactorInfoVO(this.getTrnsctorBy_XML_exectution(taskParticipantTypelist.get(0), execution, type, isSingle));
			}
		}
		// 阅读权限的处理
		if (!type.equals("onlyDeal") && !type.equals("auto")) {
			List<Map<String, Object>> taskReadParticipantTypeList = (List<Map<String, Object>>) activity.getProperty("whir_taskReadParticipantType");
			if (taskReadParticipantTypeList != null && taskReadParticipantTypeList.size() > 0) {
				vo.setReadTransactorInfoVO(this.getTrnsctorBy_XML_exectution(taskReadParticipantTypeList.get(0), execution, type, "false"));
			}
		}
		return vo;
	}

	/**
	 * 得到初始化人及其领导 type= Initiator ; type= Leader ; type= DepartLeader ; type= ChargeLeader
	 * 
	 * @param taskParticipantTypeMap
	 * @return
	 */
	private TransactorInfoVO get_initiator(Map<String, Object> taskParticipantTypeMap) {
		String type = taskParticipantTypeMap.get("type") == null ? "" : taskParticipantTypeMap.get("type").toString();

		logger.debug("开始 get_initiator  type:" + type);

		UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
		logger.debug("  getId:" + userVO.getId());
		logger.debug("  getId:" + userVO.getIdentityCode());
		logger.debug("  getId:" + userVO.getIdentityCode());

		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		if (type.equals("Initiator")) {
			transactorInfoVO.addIdentityVO(userVO);
		} else if (type.equals("Leader")) {
			List<UserInfoVO> leaders = userVO.getLeaders();
			if (leaders != null && leaders.size() > 0) {
				for (UserInfoVO vo : leaders) {
					transactorInfoVO.addIdentityVO(vo);
				}
				return transactorInfoVO;
			}
		} else if (type.equals("DepartLeader")) {
			LOGGER.fine(" \t取部门领导  DepartLeader");
			List<UserInfoVO> departLeaders = userVO.getDepartLeaders();
			if (departLeaders != null && departLeaders.size() > 0) {
				for (UserInfoVO vo : departLeaders) {
					transactorInfoVO.addIdentityVO(vo);
				}
				return transactorInfoVO;
			}
		} else if (type.equals("ChargeLeader")) {
			List<UserInfoVO> chargeLeaders = userVO.getChargeLeaders();
			if (chargeLeaders != null && chargeLeaders.size() > 0) {
				for (UserInfoVO vo : chargeLeaders) {
					transactorInfoVO.addIdentityVO(vo);
				}
				return transactorInfoVO;
			}
		}
		return transactorInfoVO;
	}

	/**
	 * 上一环节处理人的领导
	 * 
	 * @param taskParticipantTypeMap
	 *            含 dutyLevelOperateAnd、dutyLevelOperate、dutyLevel
	 * @return
	 */

	private TransactorInfoVO get_prevTransactorLeader(Map taskParticipantTypeMap) {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");
		String and = taskParticipantTypeMap.get("dutyLevelOperateAnd") == null ? "" : taskParticipantTypeMap.get("dutyLevelOperateAnd")
				.toString();
		String dutyLevelOperate = taskParticipantTypeMap.get("dutyLevelOperate") == null ? "" : taskParticipantTypeMap.get("dutyLevelOperate")
				.toString();
		String dutyLevel = taskParticipantTypeMap.get("dutyLevel") == null ? "" : taskParticipantTypeMap.get("dutyLevel").toString();

		UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();

		List<UserInfoVO> leaders = userVO.getLeaders();
		String allLeadsUserIds = "";

		// "yu" 时再按职务级别筛选领导
		if (and != null && and.equals("yu")) {
			for (UserInfoVO vo : leaders) {
				allLeadsUserIds += vo.getIdentityId() + ",";
			}
		} else {
			for (UserInfoVO vo : leaders) {
				transactorInfoVO.addIdentityVO(vo);
			}
		}
		if (and != null && and.equals("yu") && !allLeadsUserIds.equals("")) {
			allLeadsUserIds = allLeadsUserIds.substring(0, allLeadsUserIds.length() - 1);

			String sql = "select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  from org_employee a, oa_duty b  "
					+ " where  a.empduty=b.dutyName" + " and a.userIsDeleted=0" + " and a.USERISACTIVE=1"
					+ " and (a.userAccounts is not null and a.userAccounts <> ' ')" + " and b.dutyLevel" + dutyLevelOperate + "" + dutyLevel
					+ " and a.emp_id in(" + allLeadsUserIds + ")";

			logger.debug("get_prevTransactorLeader sql:" + sql);
			UtilService utilService = new UtilService();
			List<Map> searList = utilService.searchBySql(sql);
			for (Map empmap : searList) {
				transactorInfoVO.addIdentityVO(new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS")
						+ ""));
			}
			return transactorInfoVO;
		}

		return transactorInfoVO;
	}

	/**
	 * 上一环节处理人的机构
	 * 
	 * @param taskParticipantTypeMap
	 *            含 orgLevel
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private TransactorInfoVO get_prevTransactorOrg(Map<String, Object> taskParticipantTypeMap) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();

		String orgLevel = taskParticipantTypeMap.get("orgLevel") == null ? "" : taskParticipantTypeMap.get("orgLevel").toString();

		int orgLevelInt = -1;
		if (EzFlowUtil.judgeNull(orgLevel)) {
			orgLevelInt = Integer.parseInt(orgLevel);
		}

		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("scopes");

		UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
		OrgInfoVO orgvo = userVO.getOrgVO();
		int thisOrgLevel = -1;
		if (EzFlowUtil.judgeNull(orgvo.getOrgLevel())) {
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		String initOrgId = "";
		int type = 0;
		if (thisOrgLevel <= orgLevelInt) {
			initOrgId = orgvo.getOrgId();
			type = 1;
			StringBuffer sb = new StringBuffer();
			String lowersql = "select ORGSERIAL from EZOFFICE.org_organization where (orgIdString like '%$" + initOrgId + "$%')";
			lowersql += " and  orglevel=" + orgLevel;
			queryMap.put("sql", lowersql);
			List<Map> list = session.selectList(query, queryMap);
			for (Map map : list) {
				sb.append("*").append(map.get("ORGSERIAL")).append("*");
			}
			if ((sb == null) || (sb.toString().length() <= 1)) {
				transactorInfoVO.setScopeIds("*-1*");
			} else {
				transactorInfoVO.setScopeIds(sb.toString());
			}

			return transactorInfoVO;
		}

		String sql = "";

		if (databaseType.indexOf("mysql") >= 0) {
			sql = " select ORGSERIAL " + "   from  EZOFFICE.org_organization " + " where" + " '" + orgvo.getOrgIdString()
					+ "' like concat('%$',org_id, '$%') ";
		} else if (databaseType.indexOf("db2") >= 0) {
			sql = "select ORGSERIAL " + "   from  EZOFFICE.org_organization " + " where  " + " '" + orgvo.getOrgIdString()
					+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";

		} else {

			sql = "select ORGSERIAL " + "   from  EZOFFICE.org_organization " + " where" + " '" + orgvo.getOrgIdString()
					+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";

		}

		sql += " and  orglevel=" + orgLevel;
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		for (Map map : list) {
			initOrgId = new StringBuilder().append(map.get("ORGSERIAL")).toString();
		}

		transactorInfoVO.setScopeIds("*" + initOrgId + "*");

		return transactorInfoVO;
	}

	/**
	 * 上一环节的处理人（集合）
	 * 
	 * @return
	 */
	private TransactorInfoVO get_prevTransactors() {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");
		ActivityService aService = new ActivityService();
		// 当前活动id
		String curActivityId = commandContext.getCurActivityId();
		// 当前流程实例Id
		String curProcessInstanceId = commandContext.getCurProcessInstanceId();

		if (!EzFlowUtil.judgeNull(curActivityId) || !EzFlowUtil.judgeNull(curProcessInstanceId)) {
			transactorInfoVO.addIdentityVO(commandContext.getCurUserInfoVO());
		} else {
			List<IdentityVO> list = aService.getDealedUserInActivity(curActivityId, curProcessInstanceId);
			if (list != null && list.size() > 0) {
				for (IdentityVO vo : list) {
					transactorInfoVO.addIdentityVO(vo);
				}
			} else {
				transactorInfoVO.addIdentityVO(commandContext.getCurUserInfoVO());

			}

		}
		return transactorInfoVO;

	}

	/**
	 * 指定环节（历史环节）的办理人
	 * 
	 * @param taskParticipantTypeMap
	 *            含 activityId
	 * @return
	 */
	private TransactorInfoVO get_activity_transactor(Map taskParticipantTypeMap) {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("defaultUsers");

		List<IdentityVO> list = new ArrayList<IdentityVO>();
		String activityId = null;
		if (taskParticipantTypeMap.get("activityId") != null) {
			activityId = new StringBuilder().append(taskParticipantTypeMap.get("activityId")).toString();
			ActivityService aService = new ActivityService();
			list = aService.getDealedUserInActivity(activityId, commandContext.getCurProcessInstanceId());
		}

		if (list != null && list.size() > 0) {
			for (IdentityVO vo : list) {
				transactorInfoVO.addIdentityVO(vo);
			}
			return transactorInfoVO;
		} else {
			return transactorInfoVO;
		}

	}

	/**
	 * 指定环节（历史环节）办理人的领导
	 * 
	 * @param taskParticipantTypeMap
	 *            含 activityId
	 * @return
	 */
	private TransactorInfoVO get_activityTransactorLeader(Map taskParticipantTypeMap) {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		List<IdentityVO> list = new ArrayList<IdentityVO>();
		String activityId = null;
		if (taskParticipantTypeMap.get("activityId") != null) {
			activityId = new StringBuilder().append(taskParticipantTypeMap.get("activityId")).toString();
			ActivityService aService = new ActivityService();
			list = aService.getDealedUserInActivity(activityId, commandContext.getCurProcessInstanceId());
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				UserInfoVO vo = (UserInfoVO) list.get(i);
				List<UserInfoVO> leaders = vo.getLeaders();
				for (UserInfoVO leaderVO : leaders) {
					transactorInfoVO.addIdentityVO(leaderVO);
				}
			}
			return transactorInfoVO;
		} else {
			return transactorInfoVO;
		}
	}

	/**
	 * 选择某领导
	 * 
	 * @param taskParticipantTypeMap
	 *            含 type
	 * @return
	 */
	private TransactorInfoVO get_chooseOrg(Map taskParticipantTypeMap) {
		// 节点保持和选择方式的一致
		String type = taskParticipantTypeMap.get("type") == null ? "" : taskParticipantTypeMap.get("type").toString();

		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(type);

		// 虚拟的
		transactorInfoVO.setScopeIds("*0*");
		transactorInfoVO.setScopeNames("");

		return transactorInfoVO;
	}

	/**
	 * 发起人所在机构中符合职务级别的领导
	 * 
	 * @param taskParticipantTypeMap
	 *            含 dutyLevelOperate、dutyLevel
	 * @return
	 */
	private TransactorInfoVO get_initiatorLeaderOrg(Map taskParticipantTypeMap) {
		UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
		String orgIdString = userVO.getOrgVO().getOrgIdString(); // $_861_$_1610_$_1613_$
		// 找到在$$之间的字符；
		String[] tmp = orgIdString.split("\\$");
		orgIdString = "";
		for (int i = 0; i < tmp.length; i++) {
			if (!tmp[i].startsWith("_")) {
				orgIdString += tmp[i] + ",";
			}
		}
		if (orgIdString.endsWith(",")) {
			orgIdString = orgIdString.substring(0, orgIdString.length() - 1);
		}
		if (orgIdString.startsWith(",")) {
			orgIdString = orgIdString.substring(1, orgIdString.length());
		}
		orgIdString = orgIdString.replaceAll(",,", ",");

		String dutyLevelOperate = taskParticipantTypeMap.get("dutyLevelOperate") == null ? ""
				: taskParticipantTypeMap.get("dutyLevelOperate").toString();
		String dutyLevel = taskParticipantTypeMap.get("dutyLevel") == null ? "" : taskParticipantTypeMap.get("dutyLevel").toString();

		String sql = "select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  "
				+ "from org_employee a, oa_duty b,org_organization_user c  " + "where a.emp_id=c.emp_id and a.empduty=b.dutyName "
				+ "and a.userIsDeleted=0 " + "and a.USERISACTIVE=1 " + "and (a.userAccounts is not null and a.userAccounts <> ' ') "
				+ "and b.dutyLevel" + dutyLevelOperate + "" + dutyLevel + " and c.org_id in(" + orgIdString + ")";

		UtilService utilService = new UtilService();
		List<Map> searList = utilService.searchBySql(sql);
		TransactorInfoVO vo = new TransactorInfoVO("users");
		for (Map empmap : searList) {
			vo.addIdentityVO(new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + ""));
		}
		return vo;
	}

	/**
	 * 所有用户
	 * 
	 * @return
	 */
	private TransactorInfoVO get_allUser() {
		TransactorInfoVO vo = new TransactorInfoVO("scopes");
		vo.setScopeIds("*0*");
		vo.setScopeNames("");

		return vo;
	}

	/**
	 * 
	 * 群组办理
	 * 
	 * @param taskParticipantTypeMap
	 *            含 givenGroupName、givenGroup、groupNexus、groupOrg、groupOrgLevel、workAddressType
	 */
	private TransactorInfoVO get_someGroups(Map taskParticipantTypeMap) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		TransactorInfoVO transactorInfoVO = null;

		String givenGroupName = taskParticipantTypeMap.get("givenGroupName") == null ? "" : taskParticipantTypeMap.get("givenGroupName")
				.toString();
		String givenGroup = taskParticipantTypeMap.get("givenGroup") == null ? "" : taskParticipantTypeMap.get("givenGroup").toString();

		String groupNexus = taskParticipantTypeMap.get("groupNexus") == null ? "" : taskParticipantTypeMap.get("groupNexus").toString();
		String groupOrg = taskParticipantTypeMap.get("groupOrg") == null ? "" : taskParticipantTypeMap.get("groupOrg").toString();
		String groupOrgLevel = taskParticipantTypeMap.get("groupOrgLevel") == null ? "" : taskParticipantTypeMap.get("groupOrgLevel").toString();
		String workAddressType = taskParticipantTypeMap.get("workAddressType") == null ? "" : taskParticipantTypeMap.get("workAddressType")
				.toString();

		String groupCodes = EzFlowUtil.dealStrForIn(givenGroup, '@', "'");

		String sql = "";
		if (groupNexus.indexOf("yu") >= 0) {

			// 发起人所在机构
			String initOrgId = Context.getCommandContext().getInitiatorOrgId();

			if (groupOrg.equals("-1")) {
				// 当前部门
				sql = this.get_someGroups_1(groupCodes, initOrgId);

			} else if (groupOrg.equals("-2") || groupOrg.equals("-5")) {
				// 隶属关系的部门

				String initOrgIdString = "";
				if (groupOrg.equals("-5")) {
					initOrgIdString = Context.getCommandContext().getCurUserInfoVO().getOrgVO().getOrgIdString();
				} else {
					initOrgIdString = this.getOrgIdStringByOrgId(initOrgId);
				}

				sql = this.get_someGroups_2(groupCodes, initOrgIdString);
			} else if (groupOrg.equals("-3") || groupOrg.equals("-6")) {
				// 指定机构
				// 上一环节

				UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
				if (groupOrg.equals("-6")) {
					userVO = Context.getCommandContext().getCurUserInfoVO();
				}

				sql = this.get_someGroups_3(groupCodes, userVO, groupOrgLevel);
			} else if (groupOrg.equals("-4")) {
				UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
				sql = this.get_someGroups_4(groupCodes, userVO.getUserAccount(), workAddressType);

			} else {
				// 指定机构
				String orgSql = "select ORG_ID   from  org_organization  where  ORGSERIAL='" + groupOrg + "'";
				queryMap.put("sql", orgSql);
				List<Map> OrgSqllist = session.selectList(query, queryMap);
				String orgId = groupOrg;
				for (Map orgMap : OrgSqllist) {
					orgId = orgMap.get("ORG_ID") == null ? groupOrg : orgMap.get("ORG_ID").toString();
				}

				sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE as userordercode " +
						" FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C,org_group D " +
						"WHERE D.Group_Id=B.group_id  and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
						"  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND D.group_code in(" + groupCodes + ")" +
						" AND( C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + orgId + "$%') " +
						" or  A.SIDELINEORG  like '%*" + orgId + "*%' )" + " order by A.USERORDERCODE";

			}

			transactorInfoVO = new TransactorInfoVO("users");
			logger.debug(" get_someGroups   sql:" + sql);
			if (EzFlowUtil.judgeNull(sql)) {
				queryMap.put("sql", sql);
				List<Map> list = session.selectList(query, queryMap);
				if (list != null && list.size() > 0) {
					IdentityVO vo = null;

					for (Map empmap : list) {
						vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
						transactorInfoVO.addIdentityVO(vo);
					}

					return transactorInfoVO;
				}
			}
		} else {
			transactorInfoVO = new TransactorInfoVO("tree_scopes");
			transactorInfoVO.setScopeIds(givenGroup);
			transactorInfoVO.setScopeNames(givenGroupName);
		}
		return transactorInfoVO;

	}

	private TransactorInfoVO get_someGroups_self() {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		TransactorInfoVO transactorInfoVO = null;

		UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
		String sql = " select GROUP_CODE  from   org_group  a " + " where  a.GROUPTYPE=1   " + " and   a.createdemp=" + userVO.getUserId();

		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		String groupCodes = "";
		if (list != null && list.size() > 0) {
			for (Map empmap : list) {
				groupCodes += "@" + empmap.get("GROUP_CODE") + "@";
			}
		}

		transactorInfoVO = new TransactorInfoVO("tree_scopes");
		transactorInfoVO.setScopeIds(groupCodes);
		transactorInfoVO.setScopeNames("");

		return transactorInfoVO;

	}

	/**
	 * 根据orgId 获取 org的orgIdString
	 * 
	 * @param orgId
	 * @return
	 */
	private String getOrgIdStringByOrgId(String orgId) {
		String sql = " select ORGIDSTRING " + " from  org_organization  " + " where  org_id=" + orgId;
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();

		String orgIdString = "";
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		if (list != null && list.size() > 0) {
			for (Map empmap : list) {
				orgIdString = new StringBuilder().append(empmap.get("ORGIDSTRING")).toString();
			}
		}
		orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
		return orgIdString;
	}

	// 得到当前部门的 人员结合
	private String get_someGroups_1(String groupCodes, String orgId) {
		String sql = "";
		sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS " + " ,A.USERORDERCODE " + " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B,"
				+ " ORG_ORGANIZATION_USER C ,org_group D WHERE D.Group_Id=B.group_id  and "
				+ " A.USERISACTIVE=1 and  A.USERISDELETED<>1  and A.Useraccounts is not null  and  A.EMP_ID=B.EMP_ID "
				+ "AND A.EMP_ID=C.EMP_ID AND D.group_code in(" + groupCodes + ")"
				+ " AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*" + orgId + "*%') order by A.USERORDERCODE";

		return sql;
	}

	private String get_someGroups_2(String groupCodes, String orgIdString) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		int bindex = -1;
		int eindex = -1;
		int index = 0;
		int ii = 0;

		String sideSql = "";
		if (orgIdString != null && orgIdString.length() > 3) {
			String cStr = orgIdString.substring(1, orgIdString.length() - 1);
			cStr = cStr.replaceAll("\\$", ",");
			cStr = cStr.replaceAll(",,", ",");
			String gg1[] = cStr.split(",");
			if (gg1 != null && gg1.length > 0) {
				for (int i = 0; i < gg1.length; i++) {
					sideSql += "  or  A.SIDELINEORG like '%*" + gg1[i] + "*%'";

				}
			}

		}

		String sql = "";
		if (databaseType.indexOf("mysql") >= 0) {
			sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS" + " ,A.USERORDERCODE " + " FROM EZOFFICE.ORG_EMPLOYEE A, "
					+ "ORG_USER_group B, ORG_ORGANIZATION_USER C,org_group D " + " WHERE D.Group_Id=B.group_id  and "
					+ "A.USERISACTIVE=1 and  A.USERISDELETED<>1 and A.EMP_ID=B.EMP_ID " + "AND A.EMP_ID=C.EMP_ID AND D.group_code in("
					+ groupCodes + ")" + " AND ('" + orgIdString + "' like concat('%$', c.ORG_ID, '$%')  " + sideSql
					+ ") order by A.USERORDERCODE";

		} else if (databaseType.indexOf("db2") >= 0) {
			sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS" + " ,A.USERORDERCODE " + " FROM EZOFFICE.ORG_EMPLOYEE A, "
					+ "ORG_USER_group B, ORG_ORGANIZATION_USER C,org_group D" + " WHERE D.Group_Id=B.group_id  and "
					+ "A.USERISACTIVE=1 and  A.USERISDELETED<>1 " + " and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND D.group_code in(" + groupCodes
					+ ")" + " AND ('" + orgIdString + "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "
					+ sideSql + ") order by A.USERORDERCODE";
		} else {
			sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C ,org_group D "
					+ "WHERE D.Group_Id=B.group_id  and  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND D.group_code in("
					+ groupCodes
					+ ") "
					+ "AND ('"
					+ orgIdString
					+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
					+ sideSql
					+ ") order by A.USERORDERCODE";
		}
		return sql;
	}

	private String get_someGroups_3(String groupCodes, UserInfoVO userVO, String groupOrgLevel) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();

		OrgInfoVO orgvo = userVO.getOrgVO();
		String orgId = orgvo.getOrgId();
		String orgIdString = orgvo.getOrgIdString();
		// 得到兼职部门
		String SIDELINEORG = userVO.getSidelineorg();
		// 得到处理后的兼职部门
		String SIDELINEORGString = "-1";
		if (SIDELINEORG != null) {
			if (SIDELINEORG.indexOf("*") != -1) {
				SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
			}
		}
		// 得到兼职部门
		List sidelineorgIdStringList = this.getSidelineorgIdStringList(userVO.getUserAccount());
		// 取到用户机构的级别
		int thisOrgLevel = -1;
		if (EzFlowUtil.judgeNull(orgvo.getOrgLevel())) {
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		int orgLevel = -1;
		int type = 0;
		String initOrgId = "";
		if (groupOrgLevel != null && !groupOrgLevel.equals("") && !groupOrgLevel.equals("null")) {
			orgLevel = Integer.parseInt(groupOrgLevel);
		}

		// 如果用户部门对应的机构级别是大于指定的级别 则根据指定机构及其权限范围获取集合
		if (thisOrgLevel > orgLevel) {

			String sql = "";
			if (databaseType.indexOf("mysql") >= 0) {

				sql = " select ORG_ID " + "   from  EZOFFICE.org_organization " + " where" + " '" + orgIdString
						+ "' like concat('%$',org_id, '$%') ";
			} else if (databaseType.indexOf("db2") >= 0) {
				sql = "select ORG_ID " + "   from  EZOFFICE.org_organization " + " where  " + " '" + orgIdString
						+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";

			} else {

				sql = "select ORG_ID " + "   from  EZOFFICE.org_organization " + " where" + " '" + orgIdString
						+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";

			}
			sql += " and  orglevel=" + orgLevel;
			queryMap.put("sql", sql);
			List<Map> orgLevelList = session.selectList(query, queryMap);
			for (Map map : orgLevelList) {
				initOrgId = new StringBuilder().append(map.get("ORG_ID")).toString();
			}
		} else {
			initOrgId = orgId;
			// 相等说明全部显示
			type = 1;
		}

		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();

		String lowersql = "select ORG_ID from EZOFFICE.org_organization where (orgIdString like '%$" + initOrgId + "$%')";
		if (type == 1) {
			lowersql += " and  orglevel>=" + orgLevel;
		}
		queryMap.put("sql", lowersql);
		List<Map> lowersqlList = session.selectList(query, queryMap);
		for (Map lowerMap : lowersqlList) {
			sb.append(lowerMap.get("ORG_ID")).append(",");
			sb2.append(" or  A.SIDELINEORG like  '%*").append(lowerMap.get("ORG_ID")).append("*%' ");
		}

		String sql = "";
		if ((sb == null) || (sb.toString().length() <= 1)) {
			sql = "";
		} else {
			sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS " + " ,A.USERORDERCODE " + " FROM EZOFFICE.ORG_EMPLOYEE A, "
					+ "ORG_USER_group B, ORG_ORGANIZATION_USER C ,org_group D" + " WHERE  D.Group_Id=B.group_id and  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and "
					+ " A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND D.group_code in(" + groupCodes + ")" + " AND (C.ORG_ID in ("
					+ sb.toString().substring(0, sb.toString().length() - 1) + ")  " + sb2.toString() + " )"
					+ " order by A.USERORDERCODE";

		}
		return sql;
	}

	// 得到指定地点
	private String get_someGroups_4(String groupCodes, String userAccount) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String workAddressId = "-1";
		String orgIdString = "";
		String userId = "";
		String initworkaddressSql = "select WORKADDRESS,o.ORGIDSTRING, e.EMP_ID from  " +
				"ORG_EMPLOYEE  e" + " ,  org_organization  o" + " ,org_organization_user eo "
				+ "where  e.emp_id=eo.emp_id  and  o.org_id=eo.org_id  ";

		initworkaddressSql += "  and useraccounts ='" + userAccount + "' and  USERISACTIVE=1 and  USERISDELETED<>1 ";
		queryMap.put("sql", initworkaddressSql);
		List<Map> initworkaddressList = session.selectList(query, queryMap);
		if (initworkaddressList != null && initworkaddressList.size() > 0) {
			for (Map initworkaddressMap : initworkaddressList) {
				workAddressId = initworkaddressMap.get("WORKADDRESS") == null ? "" : initworkaddressMap.get("WORKADDRESS").toString();
				orgIdString = initworkaddressMap.get("ORGIDSTRING") == null ? "" : initworkaddressMap.get("ORGIDSTRING").toString();
				userId = initworkaddressMap.get("EMP_ID") == null ? "" : initworkaddressMap.get("EMP_ID").toString();
			}
		}
		// ID:870_$_41_$_1311_$_ 22
		orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
		System.out.println("workAddressId:" + workAddressId);
		/*
		 * 未设工作地点时，按用户本人、所在机构及所在群组查找可用的工作地点
		 */

		if (workAddressId == null || workAddressId.equals("") || workAddressId.equals("null") || workAddressId.equals("-1")) {
			// 1 处理用户所在的群组
			String groupsql = "select GROUP_ID  from  ORG_USER_group  where emp_id =" + userId;
			queryMap.put("sql", groupsql);
			List<Map> groupList = session.selectList(query, queryMap);
			String readerWhere = " where  c.ADDRUSERID like '%$" + userId + "$%' ";
			if (orgIdString != null && orgIdString.length() > 3) {
				String cStr = orgIdString.substring(1, orgIdString.length() - 1);
				cStr = cStr.replaceAll("\\$", ",");
				cStr = cStr.replaceAll(",,", ",");
				String gg1[] = cStr.split(",");
				if (gg1 != null && gg1.length > 0) {
					for (int i = 0; i < gg1.length; i++) {
						readerWhere += " or c.ADDRUSERORG like '%*" + gg1[i] + "*%' ";
					}
				}

			}
			if (groupList != null && groupList.size() > 0) {
				for (int i = 0; i < groupList.size(); i++) {
					Map allMap = groupList.get(i);
					String groupId = new StringBuilder().append(allMap.get("GROUP_ID")).toString();
					readerWhere += "  or  c.ADDRUSERGROUP like '%@" + groupId + "@%' ";
				}
			}
			String allworkaddressSql = "  SELECT c.ID FROM   OA_WORKADDRESS  c  " + readerWhere;
			logger.debug("get_someGroups_4  allworkaddressSql:" + allworkaddressSql);
			queryMap.put("sql", allworkaddressSql);
			List<Map> allworkaddressList = session.selectList(query, queryMap);
			if (allworkaddressList != null && allworkaddressList.size() > 0) {
				for (Map allDMap : allworkaddressList) {
					String wId = allDMap.get("ID") == null ? "" : allDMap.get("ID").toString();
					workAddressId += wId + ",";

				}
			}
		}
		String workaddressSql = " ";
		if (workAddressId != null && workAddressId.length() > 1) {
			String[] workAddressIdArr = workAddressId.split(",");
			for (int i = 0; i < workAddressIdArr.length; i++) {
				if (i != 0) {
					workaddressSql += " or ";
				}
				if (databaseType.indexOf("mysql") >= 0) {
					workaddressSql += "  concat(',', A.WORKADDRESS) like '%," + workAddressIdArr[i] + ",%' ";
				} else if (databaseType.indexOf("db2") >= 0) {

					workaddressSql += "   EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS) locate '%," + workAddressIdArr[i] + ",%' ";
				} else {
					workaddressSql += " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS),',') like '%," + workAddressIdArr[i]
							+ ",%' ";
				}

			}
		}

		if (!workaddressSql.equals("") && !workaddressSql.equals(" ")) {
			workaddressSql = " and ( " + workaddressSql + " )";
		}

		String sql = "SELECT DISTINCT A.EMP_ID   ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE  " + "FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B ,org_group D "
				+ "WHERE D.Group_Id=B.group_id and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " + " A.EMP_ID=B.EMP_ID " + "AND D.group_code in(" + groupCodes
				+ ")  " + workaddressSql + " order by A.USERORDERCODE";

		return sql;
	}

	// 得到指定地点
	private String get_someGroups_4(String groupCodes, String userAccount, String workAddressType) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String workAddressId = "-1";
		String orgIdString = "";
		String userId = "";
		String initworkaddressSql = "select WORKADDRESS,o.ORGIDSTRING, e.EMP_ID from  " +
				"ORG_EMPLOYEE  e" +

				" ,  org_organization  o" + " ,org_organization_user eo "
				+ "where  e.emp_id=eo.emp_id  and  o.org_id=eo.org_id  ";
		initworkaddressSql += "  and useraccounts ='" + userAccount + "' and  USERISACTIVE=1 and  USERISDELETED<>1 ";
		queryMap.put("sql", initworkaddressSql);
		List<Map> initworkaddressList = session.selectList(query, queryMap);
		if (initworkaddressList != null && initworkaddressList.size() > 0) {
			for (Map initworkaddressMap : initworkaddressList) {
				workAddressId = initworkaddressMap.get("WORKADDRESS") == null ? "" : initworkaddressMap.get("WORKADDRESS").toString();
				orgIdString = initworkaddressMap.get("ORGIDSTRING") == null ? "" : initworkaddressMap.get("ORGIDSTRING").toString();
				userId = initworkaddressMap.get("EMP_ID") == null ? "" : initworkaddressMap.get("EMP_ID").toString();
			}
		}
		// ID:870_$_41_$_1311_$_ 22
		orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
		// 得到功能中指定的地点类型 ，那通过帐号找他的地点 在获取属于这个类型的地点
		if (workAddressId != null && workAddressId.length() > 1 && workAddressType != null && !workAddressType.equals("")
				&& !workAddressType.equals("null")) {
			if (workAddressId.endsWith(",")) {
				workAddressId = workAddressId.substring(0, workAddressId.length() - 1);
			}
			if (workAddressId.startsWith(",")) {
				workAddressId = workAddressId.substring(1);
			}
			String wsql = " select   ID  from   oa_workaddress  wd   where  wd.id in(" + workAddressId + ")  and  wd.type_id=" + workAddressType;
			System.out.println("wsql:" + wsql);
			queryMap.put("sql", wsql);
			List<Map> allwList = session.selectList(query, queryMap);
			workAddressId = "";
			if (allwList != null && allwList.size() > 0) {
				for (int i = 0; i < allwList.size(); i++) {
					Map allMap = allwList.get(i);
					workAddressId += allMap.get("ID") + ",";
				}
			}
		}
		String workaddressSql = " ";
		if (workAddressId != null && workAddressId.length() > 1) {
			String[] workAddressIdArr = workAddressId.split(",");
			for (int i = 0; i < workAddressIdArr.length; i++) {
				if (i != 0) {
					workaddressSql += " or ";
				}
				if (databaseType.indexOf("mysql") >= 0) {
					workaddressSql += "  concat(',', A.WORKADDRESS) like '%," + workAddressIdArr[i] + ",%' ";
				} else if (databaseType.indexOf("db2") >= 0) {

					workaddressSql += "   EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS) locate '%," + workAddressIdArr[i] + ",%' ";
				} else {
					workaddressSql += " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS),',') like '%," + workAddressIdArr[i]
							+ ",%' ";
				}

			}
		}
		if (!workaddressSql.equals("") && !workaddressSql.equals(" ")) {
			workaddressSql = " and ( " + workaddressSql + " )";
		}

		String sql = "SELECT DISTINCT A.EMP_ID   ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE  " + "FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B ,org_group D "
				+ "WHERE D.Group_Id=B.group_id and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " + " A.EMP_ID=B.EMP_ID " + "AND D.group_code in("
				+ groupCodes + ")  " + workaddressSql + " order by A.USERORDERCODE";

		return sql;
	}

	/**
	 * 按表单字段的值作为办理人
	 * 
	 * @param taskParticipantTypeMap
	 *            含 userField、userFieldType
	 * @param execution
	 * @return
	 */
	private TransactorInfoVO get_someField(Map taskParticipantTypeMap, ActivityExecution execution) {
		String userField = taskParticipantTypeMap.get("userField") == null ? "" : taskParticipantTypeMap.get("userField").toString();
		String userFieldType = taskParticipantTypeMap.get("userFieldType") == null ? "" : taskParticipantTypeMap.get("userFieldType")
				.toString();
		Object value = execution.getVariable(userField);
		execution.getVariableLocal(userField);
		execution.getVariableNames();
		Map<String, Object> map = execution.getVariables();
		Iterator<?> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
		}
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("defaultUsers");
		List<UserInfoVO> userList = null;
		if (value != null) {
			String userId_names = value + "";
			String userIds = EzFlowUtil.dealStrForIn(userId_names, '$', null);
			UserInfoInterface userInfo = new UserInfoService();
			userList = userInfo.getUserInfoVOsByEmpIds(userIds);
		}
		List<UserInfoVO> eachleaderList = null;
		if (userList != null && userList.size() > 0) {
			// 按字段类型取人员本人或其各类领导
			if (userFieldType.equals("Leader")) {
				for (UserInfoVO userVO : userList) {
					eachleaderList = userVO.getLeaders();
					if (eachleaderList != null && eachleaderList.size() > 0) {
						for (UserInfoVO eachuserVO : eachleaderList) {
							transactorInfoVO.addIdentityVO(eachuserVO);
						}
					}
				}
				return transactorInfoVO;
			}
			if (userFieldType.equals("DepartLeader")) {
				for (UserInfoVO userVO : userList) {
					eachleaderList = userVO.getDepartLeaders();
					if (eachleaderList != null && eachleaderList.size() > 0) {
						for (UserInfoVO eachuserVO : eachleaderList) {
							transactorInfoVO.addIdentityVO(eachuserVO);
						}
					}
				}
				return transactorInfoVO;
			}
			if (userFieldType.equals("ChargeLeader")) {
				for (UserInfoVO userVO : userList) {
					eachleaderList = userVO.getChargeLeaders();
					if (eachleaderList != null && eachleaderList.size() > 0) {
						for (UserInfoVO eachuserVO : eachleaderList) {
							transactorInfoVO.addIdentityVO(eachuserVO);
						}
					}
				}
				return transactorInfoVO;
			}
			for (UserInfoVO userVO : userList) {
				transactorInfoVO.addIdentityVO(userVO);
			}
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}

	// 暂无
	private void get_setAllTransactors() {

	}

	private void get_setByInterface() {

	}

	public void deAlaptoticVar_forStart(Map<String, Object> variables, UserInfoVO curUserInfoVO) {

		// 对于 流程还有一些动态变量 先设置
		// condi_initiatorDuty 初始化人职务 参与条件 需用的到
		variables.put("condi_initiatorDuty", curUserInfoVO.getDutyName());
		variables.put("condi_initiatorDutyLevel", new Double(curUserInfoVO.getDutyLevel()).doubleValue());
		variables.put("condi_initiatorOrgName", curUserInfoVO.getOrgVO().getOrgName());
		// 初始化人的领导的帐号
		List<UserInfoVO> leaderlist = curUserInfoVO.getLeaders();
		String condi_initiatorLeaderUserAccount = "";
		String condi_initiatorDepartLeaderUserAccount = "";
		String condi_initiatorChargeLeaderUserAccount = "";
		if (leaderlist != null && leaderlist.size() > 0) {
			for (UserInfoVO vo : leaderlist) {
				condi_initiatorLeaderUserAccount += vo.getUserAccount() + ",";
			}
			if (!condi_initiatorLeaderUserAccount.equals("")) {
				condi_initiatorLeaderUserAccount = condi_initiatorLeaderUserAccount.substring(0, condi_initiatorLeaderUserAccount.length() - 1);
			}

		}

		List<UserInfoVO> departLeaderlist = curUserInfoVO.getDepartLeaders();
		if (departLeaderlist != null && departLeaderlist.size() > 0) {
			for (UserInfoVO vo : departLeaderlist) {
				condi_initiatorDepartLeaderUserAccount += vo.getUserAccount() + ",";
			}
			if (!condi_initiatorDepartLeaderUserAccount.equals("")) {
				condi_initiatorDepartLeaderUserAccount = condi_initiatorDepartLeaderUserAccount.substring(0,
						condi_initiatorDepartLeaderUserAccount.length() - 1);
			}
		}

		List<UserInfoVO> chargeLeaderlist = curUserInfoVO.getChargeLeaders();

		if (chargeLeaderlist != null && chargeLeaderlist.size() > 0) {
			for (UserInfoVO vo : chargeLeaderlist) {
				condi_initiatorChargeLeaderUserAccount += vo.getUserAccount() + ",";
			}
			if (!condi_initiatorChargeLeaderUserAccount.equals("")) {
				condi_initiatorChargeLeaderUserAccount = condi_initiatorChargeLeaderUserAccount.substring(0,
						condi_initiatorChargeLeaderUserAccount.length() - 1);
			}
		}

		variables.put("condi_initiatorLeaderUserAccount", condi_initiatorLeaderUserAccount);
		variables.put("condi_initiatorDepartLeaderUserAccount", condi_initiatorDepartLeaderUserAccount);
		variables.put("condi_initiatorChargeLeaderUserAccount", condi_initiatorChargeLeaderUserAccount);

		// condi_initiatorLeaderDutyLevel 初始化人的领导的职务级别 参与条件 需用的到
		Float leadLeaderLevel = new Float("0");
		Double leadLeaderLevel_d = new Double("0");
		List<UserInfoVO> leadlist = curUserInfoVO.getLeaders();
		if (leadlist != null && leadlist.size() > 0) {
			UserInfoVO leadVo = leadlist.get(0);
			leadLeaderLevel = new Float(leadVo.getDutyLevel());
			leadLeaderLevel_d = new Double(leadVo.getDutyLevel());
		}
		variables.put("condi_initiatorLeaderDutyLevel", new Double(leadLeaderLevel.floatValue()).doubleValue());
		// condi_preTransactorDutyLevel 上一环节处理人职务级别
		variables.put("condi_preTransactorDutyLevel", new Double(curUserInfoVO.getDutyLevel()).doubleValue());
		// condi_initiatorLeaderDutyLevel 初始化人的领导的职务级别（按双精度重新赋值）
		variables.put("condi_initiatorLeaderDutyLevel", leadLeaderLevel_d.doubleValue());
	}

	public void loadVarMap(Map<String, Object> variables, String whir_processallVariables, String formCode, String infoId,
			UserInfoVO curUserInfoVO) {
		deAlaptoticVar_forStart(variables, curUserInfoVO);

		String splitStr = ",";
		if (EzFlowUtil.judgeNull(whir_processallVariables)) {
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_initiatorLeaderDutyLevel,", "");
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_preTransactorLeaderDutyLevel,", "");
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_initiatorDutyLevel,", "");
		}
		if (EzFlowUtil.judgeNull(whir_processallVariables) && whir_processallVariables.endsWith(splitStr) && whir_processallVariables.startsWith(splitStr)) {
			whir_processallVariables = whir_processallVariables.substring(1, (whir_processallVariables.length() - 1));
			whir_processallVariables = whir_processallVariables.replaceAll(splitStr + splitStr, splitStr);
			String[] whir_processallVariableArr = whir_processallVariables.split(splitStr);
			FormService formService = new FormService();
			Map fieldMap = formService.getFieldsInfoByInfoId(formCode, infoId, whir_processallVariableArr, "0");
			Iterator it = fieldMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				System.out.println("key:" + key);
				String[] values = (String[]) entry.getValue();
				String fvalue = values[0];
				String ftype = values[1];
				String showType = values[2];
				String fhiddenValue = fvalue;
				String fAllValue = fvalue;
				String nowValue = fvalue;
				if ((showType != null) && (showType.equals("210") || showType.equals("704"))) {// 人员
					// 有隐藏值时使用隐藏值进行赋值
					if (values.length > 3) {
						fhiddenValue = values[3];
						fAllValue = values[4];
					}
					if (fhiddenValue != null && !fhiddenValue.equals("")) {
						nowValue = "$" + fhiddenValue + "$";
					} else {
						nowValue = fhiddenValue;
					}
				}

				if ((showType != null) && (showType.equals("211") || showType.equals("705"))) {// 地址
					if (values != null && values.length > 3) {
						fhiddenValue = values[3];
						fAllValue = values[4];
					}
					nowValue = fhiddenValue;
				}
				// 机构

				if ((showType != null) && (showType.equals("212"))) {
					if (values != null && values.length > 3) {
						fhiddenValue = values[3];
						fAllValue = values[4];
					}
					if (fhiddenValue != null && !fhiddenValue.equals("")) {
						nowValue = "*" + fhiddenValue + "*";
					} else {
						nowValue = fhiddenValue;
					}
				}
				// 需要将fvalue里面含有","得去掉 , 根据fieldtype参数来进行赋值
				// 数字字段需要将string 转成数值型
				if (ftype != null && ftype.equals("1000000") && EzFlowUtil.judgeNull(nowValue)) {
					nowValue = nowValue.replaceAll(",", "");
					variables.put(key, Integer.parseInt(nowValue));
				} else if (ftype != null && ftype.equals("1000001") && EzFlowUtil.judgeNull(nowValue)) {
					nowValue = nowValue.replaceAll(",", "");
					variables.put(key, Float.parseFloat(nowValue));
				} else {
					if (ftype != null) {
						if (nowValue == null) {
							variables.put(key, null);
						} else if (!nowValue.equals("$null$")) {
							variables.put(key, nowValue);
						}
					}
				}
			}
		}
	}
}
