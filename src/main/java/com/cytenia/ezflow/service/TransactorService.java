/*
 * Resolves who may handle and who may read a workflow activity in an Activiti-based engine,
 * turning the participant-type maps stored on activity properties into TransactorInfoVO results.
 * Callers enter through getChoosedActivityVOWithTransactor or dealTransactor_auto, and
 * getTrnsctorBy_XML_exectution dispatches on the map's "code" to the get_* resolvers. Those
 * resolvers query employee, organization, role, group, station and work-address tables, either
 * through the DbSqlSession statement "whir_selectBySql" (raw SQL passed in a map under "sql") or
 * through UtilService.searchBySql. Every path takes its session, current user, initiator and
 * process ids from Context.getCommandContext(), so these methods only work while an engine command
 * is executing. Many helpers build SQL text per database type and match $-delimited organization
 * id paths, while the map-based public helpers return their input map with results added;
 * loadVarMap and deAlaptoticVar_forStart fill start-time process variables.
 */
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
import java.math.BigDecimal;
import com.cytenia.ezflow.vo.GroupInfoVO;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Apart from the two loggers, the class keeps no state of its own; the commandContext several
 * methods read is not declared here and so comes through ServiceBase. Within this class,
 * dealTransactor_auto treats only "users" and "defaultUsers" results as ready-made assignee lists,
 * while "scopes" and "tree_scopes" results mostly carry scope id and name strings instead of
 * resolved people.
 */
public class TransactorService extends ServiceBase {
	/**
	 * java.util.logging logger; only the DepartLeader branch of get_initiator writes to it, at
	 * FINE level.
	 */
	protected static final Logger LOGGER = Logger.getLogger(TransactorService.class.getName());

	/**
	 * Log4j logger behind all the debug tracing; the messages are built by string concatenation
	 * before the level is checked.
	 */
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
		// Four-argument variant without the form table map. Each if-block tests the same code on
		// its own, so only the block whose string equals code runs, except "25", which matches two
		// blocks. type is only logged, and execution is only handed to get_someField. A null map,
		// or a code that matches no block, returns null. Unlike the five-argument variant there is
		// no approvalRight branch, no interface call, no repeated-handler filtering, and resolver
		// exceptions are not wrapped.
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
				// The scope ids start with the current user's org serial wrapped in asterisks,
				// e.g. serial 0012 gives "*0012*", followed by whatever
				// UserInfoService.dealSidelineorgToCodes derives from the user's SIDELINEORG
				// value.
				transactorInfoVO = new TransactorInfoVO("scopes");
				UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
				OrgInfoVO orgVo = userVO.getOrgVO();
				UserInfoService userInfoService = new UserInfoService();
				String scopeIds = "*" + orgVo.getOrgSerial() + "*" + userInfoService.dealSidelineorgToCodes(userVO.getSidelineorg());
				transactorInfoVO.setScopeIds(scopeIds);
			}
			if (code.equals("someUsers")) {
				// candidateId holds $-separated user accounts; EzFlowUtil.dealStrForIn with the
				// quote argument prepares them for getUserInfoVOsByAccounts, and every UserInfoVO
				// it returns is added to a "users" result.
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
				// Same shape as the someUsers block, but the ids come from "defId" and are
				// resolved as employee ids through getUserInfoVOsByEmpIds rather than as accounts.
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

				// No lookup happens here: givenOrg and givenOrgName are copied verbatim as scope
				// ids and names, so they must already be in the format the scope consumer expects;
				// absent keys give empty strings.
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
				// This variant does no database lookup: a UserInfoVO is built from each id paired
				// by position with the comma-separated names in "allUser", the id going into the
				// third constructor argument, where other calls in this class put the account.
				// allUser must list at least as many names as there are ids, or the loop indexes
				// past the names array.
				transactorInfoVO = new TransactorInfoVO("defaultUsers");
				String allUser = taskParticipantTypeMap.get("allUser") == null ? "" : taskParticipantTypeMap.get("allUser").toString();
				String allUserId = taskParticipantTypeMap.get("allUserId") == null ? "" : taskParticipantTypeMap.get("allUserId").toString();
				String allUserIds2 = EzFlowUtil.dealStrForIn(allUserId, '$', "'");
				UserInfoService userInfoService = new UserInfoService();
				// The ids are derived again with an empty quote argument, so each element can be
				// split on commas and used bare, without quote characters.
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
			// Because this check follows the other "25" check, code "25" ends with a PERSONERDEF
			// result carrying the "*0*" scope and empty names, the same placeholder scope that
			// get_allUser and get_chooseOrg produce.
			if (code.equals("25")) {

				transactorInfoVO = new TransactorInfoVO("PERSONERDEF");
				transactorInfoVO.setScopeIds("*0*");
				transactorInfoVO.setScopeNames("");
			}

			// Post-processing shared by every branch: realtype records the raw code, and when
			// isSingle is "true" the flag is copied onto the result. Only a "defaultUsers" result
			// is trimmed to its first entry with keepOnlyFirst; other types keep every entry and
			// just carry the flag. isSingle must not be null, since equals is called on it.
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
	

	/**
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return map里面加入了 CHARGE_LEADER_IDS
	 */
	

	/**
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return map里面加入了 DEPT_LEADER_IDS
	 */
	

	/**
	 * 
	 * 根据人员帐号得到userInfoMap(EMPLEADERID,DEPT_LEADER_IDS,CHARGE_LEADER_IDS)
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return
	 */
	

	/**
	 * 
	 * @param map
	 *            含 userAccounts、dutyLevelOperate、dutyLevel
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	

	/**
	 * 
	 * @param map
	 *            含 userAccounts
	 * @return 含 ORGIDSTRING、ORG_ID 的 map，如 {ORGIDSTRING=$1$2$4$, ORG_ID=4}
	 */
	

	/**
	 * 根据人员账号获取这个人的下属的人员id
	 * 
	 * @param map
	 *            含 userAccounts、orgLevel
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	

	/**
	 * 
	 * @param map
	 *            含 role、roleNexus、roleOrg、roleOrgLevel、userAccounts
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	

	/**
	 * 
	 * @param map
	 *            含 givenGroupId、groupNexus、groupOrg、groupOrgLevel、userAccounts
	 * @return map里面创建了一个list(包含了 EMP_ID的map的list)
	 */
	

	/**
	 * 
	 * 取系统角色人员（集合）的方法
	 * 
	 * @param map
	 *            参数表
	 * @return
	 */
	

	/**
	 * 补充兼职部门，得到兼职机构的id路径
	 * 
	 * @param account
	 *            请求的兼职 账号
	 * @return
	 */
	

	/**
	 * 得到当前部门的 人员结合
	 * 
	 * @param role
	 * @param userVO
	 * @return
	 */
	private String getUserVOWithSystemRole_1(String role, UserInfoVO userVO) {
		// Builds, but does not run, the SQL for active, non-deleted holders of role whose primary
		// org is the user's org, whose SIDELINEORG text contains "*orgId*", or whose primary org
		// is one of the user's own sideline orgs. role and orgId are concatenated without quotes,
		// so both must be numeric text.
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
				// SIDELINEORG stores ids wrapped in asterisks: "**" becomes a comma and the
				// remaining asterisks are dropped, e.g. "*12**34*" becomes "*12,34*" and then
				// "12,34". Without any asterisk the default "-1" stays, which keeps the IN() list
				// non-empty.
				SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
			}
		}
		List sidelineorgIdStringList = getSidelineorgIdStringList(userVO.getUserAccount());
		// Rows come back ordered by duty level, then user order code, then name, so callers
		// receive holders in that sequence.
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

		// Builds SQL for role holders whose primary org lies on the user's org path, that is the
		// user's own org and every ancestor: for orgIdString "$1$5$9$", org 5 matches because the
		// path contains "$5$". Matches through SIDELINEORG and sideline org ids are ORed in as
		// well.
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
		// Path containment is written three ways: concat with like for mysql, locate for db2, and
		// EZOFFICE.FN_LINKCHAR with like for any other database type.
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
			// Only this branch uses the sideline-org paths: for each path two OR terms test
			// whether it contains the candidate's primary org (C) or org_sideline org (D), so
			// holders placed on any ancestor of the user's sideline orgs are included too.
			StringBuffer sideSql = new StringBuffer();
			if (sidelineorgIdStringList != null && sidelineorgIdStringList.size() > 0) {
				for (int i = 0; i < sidelineorgIdStringList.size(); i++) {
					sideSql.append(" or '" + sidelineorgIdStringList.get(i) + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
							+ " or '" + sidelineorgIdStringList.get(i)
							+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')");

				}
			}

			// The left join keeps employees without an org_sideline row; for them D.ORG_ID is null
			// and only the C conditions can match.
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
		// Builds SQL for role holders inside a subtree chosen by org level. If the user's org
		// level is greater than roleOrgLevel, the ancestor at that level on the user's path
		// becomes the subtree root; otherwise the user's own org is the root and only orgs at
		// roleOrgLevel or deeper are kept. E.g. a user at level 3 with path "$1$5$9$" and
		// roleOrgLevel 2 starts from whichever of 1, 5 and 9 has level 2. Returns "" when no org
		// is found.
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
		// A blank org level leaves thisOrgLevel at -1; with roleOrgLevel also absent (-1), the
		// test -1 > -1 is false and the user's own org becomes the root.
		if (EzFlowUtil.judgeNull(orgvo.getOrgLevel())) {
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		int orgLevel = -1;
		int type = 0;
		String initOrgId = "";
		// The literal text "null" is treated like a missing value; any other non-numeric text
		// makes Integer.parseInt throw NumberFormatException.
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
			// The level filter is appended after the dialect-specific path test, so only the
			// ancestor whose orglevel equals the configured level is returned.
			orgLevelsql += " and  orglevel=" + orgLevel;
			queryMap.put("sql", orgLevelsql);

			List<Map> orgLevelList = session.selectList(query, queryMap);

			// When several rows come back the last ORG_ID read wins; when none do, initOrgId stays
			// "" and the subtree query below looks for paths containing "$$".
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

		// Every org whose path contains the root id, the root itself included, forms the subtree;
		// sb collects each as "id," and sb2 adds one SIDELINEORG match per org.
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
		// sb is never null; a length of one or less means no org row was found, and the empty SQL
		// tells the caller to skip the query.
		if ((sb == null) || (sb.toString().length() <= 1)) {
			sql = "";
		} else {
			// substring drops the trailing comma of the collected ids, e.g. "4,7,9," becomes
			// "4,7,9".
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
		// Builds SQL for holders of roleId who share a work address with userAccount. The
		// account's WORKADDRESS is a comma-separated id list, and each id becomes one OR term
		// looking for that id inside the candidate's comma-wrapped WORKADDRESS. If the account has
		// no row the default "-1" remains and becomes the filter; if WORKADDRESS is null the value
		// is "" and no address filter is added, so every holder of the role matches.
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
					// If the account appears in more than one row, the last row's WORKADDRESS is
					// used.
					workAddressId = initworkaddressMap.get("WORKADDRESS") == null ? "" : initworkaddressMap.get("WORKADDRESS").toString();
				}
			}
		}

		String workaddressSql = " ";
		if (workAddressId != null && workAddressId.length() > 1) {
			// E.g. "3,7" yields two terms joined by " or ", one looking for ",3," and one for
			// ",7," inside the candidate's wrapped WORKADDRESS.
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
		// workaddressSql starts as a single space, so it is wrapped into an "and ( ... )" clause
		// only when at least one term was added.
		if (!workaddressSql.equals("") && !workaddressSql.equals(" ")) {
			workaddressSql = " and ( " + workaddressSql + " )";
		}

		String sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS,A.USERORDERCODE ,A.EMPDUTYLEVEL"
				+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID=" + roleId + workaddressSql
				+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";

		return sql;
	}

	

	/**
	 * Three-argument variant: fills a ChoosedActivityVO with the activity id, name and note-remind
	 * type, then resolves deal participants unless type is "onlyRead" and read participants unless
	 * type is "onlyDeal" or "auto". Only the first map of each participant list is used. It calls
	 * the four-argument resolver and passes the caller's type through; execution must not be null,
	 * because its process instance id is read unconditionally.
	 */
	public ChoosedActivityVO getChoosedActivityVOWithTransactor(ActivityImpl activity, ActivityExecution execution, String type) {

		ChoosedActivityVO vo = new ChoosedActivityVO();

		// 在专业的处理信息类中存储部分ActivityImpl信息
		vo.setActivityId(activity.getId());
		// Concatenating with "" turns a missing property into the text "null" instead of throwing.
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
				// Only the exact value "monopolise_single" makes the deal result single-person;
				// any other sequence type leaves isSingle "false".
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
				// Read participants are always resolved with isSingle "false", so they are never
				// trimmed.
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
	

	/**
	 * 上一环节处理人的领导
	 * 
	 * @param taskParticipantTypeMap
	 *            含 dutyLevelOperateAnd、dutyLevelOperate、dutyLevel
	 * @return
	 */

	

	/**
	 * 上一环节处理人的机构
	 * 
	 * @param taskParticipantTypeMap
	 *            含 orgLevel
	 * @return
	 */
	

	/**
	 * 上一环节的处理人（集合）
	 * 
	 * @return
	 */
	private TransactorInfoVO get_prevTransactors() {
		// Returns, as "users", the people who already dealt with the current activity in the
		// current process instance. If either id is missing, or getDealedUserInActivity finds
		// nobody, the current user is added in their place.
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");
		ActivityService aService = new ActivityService();
		// 当前活动id
		String curActivityId = commandContext.getCurActivityId();
		// 当前流程实例Id
		String curProcessInstanceId = commandContext.getCurProcessInstanceId();

		// judgeNull reports whether a value is usable, so the negations select the fallback when
		// either the activity id or the instance id is absent.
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
		// Reads activityId from the map and returns, as "defaultUsers", everyone who dealt with
		// that activity in the current process instance. Without an activityId, or when nobody has
		// dealt with it yet, the result is an empty "defaultUsers" object rather than null.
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
		// Like get_activity_transactor, but adds the leaders of each user who dealt with the
		// activity, as a "users" result. Each identity is cast to UserInfoVO, so
		// getDealedUserInActivity must return UserInfoVO instances here, and getLeaders must
		// return a list. A leader shared by two dealt users is offered to addIdentityVO twice;
		// this method itself does not filter repeats.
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

		// The result type is whatever the map's "type" holds, "" when absent, so the configured
		// selection mode passes straight through to the caller along with the "*0*" placeholder
		// scope.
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
	

	/**
	 * 所有用户
	 * 
	 * @return
	 */
	private TransactorInfoVO get_allUser() {
		// No query is run: the result is a "scopes" object with scope id "*0*" and empty names,
		// the same placeholder get_chooseOrg and code "25" produce.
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
	

	private TransactorInfoVO get_someGroups_self() {
		// Returns a "tree_scopes" result listing the codes of GROUPTYPE 1 groups created by the
		// current user. getUserId is concatenated unquoted, so it must be numeric text.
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
				// Each code is wrapped in @ and appended, e.g. codes G1 and G2 give "@G1@@G2@";
				// with no such groups the scope ids stay "".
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
		// Looks up one org's ORGIDSTRING, taking the last row if several match, and passes it
		// through StringSplit.splitOrgIdString with "$" and "_"; an unknown orgId sends "" into
		// that call. orgId is concatenated unquoted and must be numeric text.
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
		// groupCodes must already be a quoted, comma-separated list, as EzFlowUtil.dealStrForIn
		// with "'" produces in get_someGroups. The SQL keeps active, non-deleted employees with an
		// account who belong to one of the groups and either sit in orgId or list it in
		// SIDELINEORG, ordered by user order code.
		String sql = "";
		sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS " + " ,A.USERORDERCODE " + " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B,"
				+ " ORG_ORGANIZATION_USER C ,org_group D WHERE D.Group_Id=B.group_id  and "
				+ " A.USERISACTIVE=1 and  A.USERISDELETED<>1  and A.Useraccounts is not null  and  A.EMP_ID=B.EMP_ID "
				+ "AND A.EMP_ID=C.EMP_ID AND D.group_code in(" + groupCodes + ")"
				+ " AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*" + orgId + "*%') order by A.USERORDERCODE";

		return sql;
	}

	/**
	 * Builds SQL for group members whose primary org lies on orgIdString, meaning that org or any
	 * of its ancestors, or whose SIDELINEORG mentions any org on that path. get_someGroups passes
	 * either the initiator's org path or the current user's path.
	 */
	private String get_someGroups_2(String groupCodes, String orgIdString) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		int bindex = -1;
		int eindex = -1;
		int index = 0;
		int ii = 0;

		String sideSql = "";
		// Paths of three characters or fewer get no sideline terms. Otherwise the outer delimiters
		// are cut and the rest split: "$1$5$9$" becomes "1$5$9", then "1,5,9", giving one
		// SIDELINEORG term per id; "$$" pairs collapse through the ",," replacement.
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
		// The path test takes the same three database-specific forms as in
		// getUserVOWithSystemRole_2.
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

	/**
	 * Group counterpart of the three-argument getUserVOWithSystemRole_3: it picks the same subtree
	 * root by comparing userVO's org level with groupOrgLevel, collects the subtree's org ids, and
	 * returns SQL for active, non-deleted group members whose primary org or SIDELINEORG falls
	 * inside it, or "" when the subtree is empty.
	 */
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

		// As in getUserVOWithSystemRole_3, every org whose path contains the root id forms the
		// subtree, and type 1 additionally keeps only orgs at the configured level or deeper.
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
	

	// 得到指定地点
	

	/**
	 * 按表单字段的值作为办理人
	 * 
	 * @param taskParticipantTypeMap
	 *            含 userField、userFieldType
	 * @param execution
	 * @return
	 */
	

	// 暂无
	private void get_setAllTransactors() {

	}

	private void get_setByInterface() {

	}

	

	/**
	 * Prepares start variables: first the initiator-derived condi_ values from
	 * deAlaptoticVar_forStart, then form field values for the names in whir_processallVariables,
	 * read through FormService.getFieldsInfoByInfoId for formCode and infoId. The name list must
	 * start and end with a comma, e.g. ",amount,applicant," yields the fields amount and
	 * applicant; otherwise no form value is loaded. Each value array holds the value, field type
	 * and show type, and person, address and org fields may add a hidden value and a full value at
	 * indexes 3 and 4.
	 */
	public void loadVarMap(Map<String, Object> variables, String whir_processallVariables, String formCode, String infoId,
			UserInfoVO curUserInfoVO) {
		deAlaptoticVar_forStart(variables, curUserInfoVO);

		String splitStr = ",";
		if (EzFlowUtil.judgeNull(whir_processallVariables)) {
			// These three condition names are taken out so they are not requested from the form;
			// replacing ",name," with "," keeps the neighbouring delimiters, e.g.
			// ",a,condi_initiatorDutyLevel,b," becomes ",a,b,".
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_initiatorLeaderDutyLevel,", ",");
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_preTransactorLeaderDutyLevel,", ",");
			whir_processallVariables = whir_processallVariables.replaceAll(",condi_initiatorDutyLevel,", ",");
		}
		if (EzFlowUtil.judgeNull(whir_processallVariables) && whir_processallVariables.length() > 1 && whir_processallVariables.endsWith(splitStr) && whir_processallVariables.startsWith(splitStr)) {
			// The outer commas are cut and doubled commas collapsed before splitting, e.g. "a,,b"
			// becomes "a,b".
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
				// When the array has more than three entries, indexes 3 and 4 are both read, so
				// such arrays must have at least five entries. A non-empty hidden value is wrapped
				// in dollars, e.g. "u1" becomes "$u1$", the $-delimited id form used elsewhere in
				// this class; an empty or null hidden value is stored as is.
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

				// Address fields store the hidden value bare, without delimiters, whenever the
				// array carries one.
				if ((showType != null) && (showType.equals("211") || showType.equals("705"))) {// 地址
					if (values != null && values.length > 3) {
						fhiddenValue = values[3];
						fAllValue = values[4];
					}
					nowValue = fhiddenValue;
				}
				// 机构

				if ((showType != null) && (showType.equals("212"))) {
					// Org fields wrap a non-empty hidden value in asterisks, e.g. "12" becomes
					// "*12*", the same notation SIDELINEORG uses.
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
					// Fields without a type are not stored. A null value is stored as null, and
					// "$null$", which a person field yields when its hidden value is the text
					// "null", is not stored at all, so any value already in variables under that
					// key remains.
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


	/*
 * 流转 参与者取人服务类
 * 
 */
	/**
	 * 根据activiti的配置xml取到参与者
	 * 
	 * 
	 * @param type1 :取人时的类型，为 deal 时判断办理人重复跳转
	 * @param isSingle :是否个人选中(true 只取一个人，面向个人的参与者是否唯一)
	 */
	@SuppressWarnings("rawtypes")
	public TransactorInfoVO getTrnsctorBy_XML_exectution(Map<String,Object> taskParticipantTypeMap,
			ActivityExecution exectution,String type1,String isSingle,Map tableInfoMap) {
		// Five-argument resolver, used by the four-argument getChoosedActivityVOWithTransactor. It
		// runs the code dispatch, adding approvalRight and setByInterface (which receives
		// tableInfoMap), then, when no current process instance id is set, type1 is "deal" and
		// whir_processDealUserWithRepeat is "true", removes the current user from the resolved
		// scope ids, names and identities. Any exception or error raised along the way is rethrown
		// as an ActivitiException naming the activity and the participant type label.
		logger.debug("开始  getTrnsctorBy_XML_exectution");
		logger.debug("开始 type:"+type1);
		TransactorInfoVO transactorInfoVO =null;
		// Set to a readable label as soon as a branch is entered, so the error message can name
		// the participant type being resolved; it stays "" when the code matches no branch.
		String transactorInfoVORealType ="";
		String code= "";
		try{
			if(taskParticipantTypeMap!=null){
				// A missing code becomes the text "null", which matches no branch.
				code = taskParticipantTypeMap.get("code")+"";
				logger.debug("开始 code:"+code);
				
				//从系统角色中指定
				if(code.equals("systemRole")){
					transactorInfoVORealType = "从系统角色中指定";
					transactorInfoVO = get_SystemRole(taskParticipantTypeMap);
				}
			
				//流程启动人
				if(code.equals("initiator")){
					transactorInfoVORealType = "流程启动人";
					transactorInfoVO = get_initiator(taskParticipantTypeMap);
				}
				
				//审批权限//流转设置-参与者设置——参与者类型-审批权限
				if(code.equals("approvalRight")){
					transactorInfoVORealType = "审批权限";
					transactorInfoVO = get_approvalRight(taskParticipantTypeMap);
				}
				
				//上一活动办理人的上级领导
				if(code.equals("prevTransactorLeader")){
					transactorInfoVORealType = "上一活动办理人的上级领导";
					transactorInfoVO = get_prevTransactorLeader(taskParticipantTypeMap);
				}
				
				//上一活动办理人的组织及下级组织		
				if(code.equals("prevTransactorOrg")){
					transactorInfoVORealType = "上一活动办理人的组织及下级组织";
					transactorInfoVO = get_prevTransactorOrg(taskParticipantTypeMap);
				}
				
				//上一活动所有参与者
				if(code.equals("prevTransactors")){
					transactorInfoVORealType = "上一活动所有参与者";
					transactorInfoVO = get_prevTransactors();
				}
				
				//活动参与者本人	
				if(code.equals("activityTransactor")){
					transactorInfoVORealType = "活动参与者本人";
					transactorInfoVO = get_activity_transactor(taskParticipantTypeMap);
				}
				
				//活动参与者上级领导	
				if(code.equals("activityTransactorLeader")){
					transactorInfoVORealType = "活动参与者上级领导";
					transactorInfoVO = get_activityTransactorLeader(taskParticipantTypeMap);
				}
				
				//选中组织	
				if(code.equals("chooseOrgLeader")){
					transactorInfoVORealType = "选中组织";
					transactorInfoVO = get_chooseOrg(taskParticipantTypeMap);
				}
				
				//流程启动人上级组织	
				if(code.equals("initiatorLeaderOrg")){
					transactorInfoVORealType = "流程启动人上级组织";
					transactorInfoVO = get_initiatorLeaderOrg(taskParticipantTypeMap);
				}
				
				//从所有人中选择
				if(code.equals("allUser")){
					transactorInfoVORealType = "从所有人中选择";
					transactorInfoVO = get_allUser();
				}
				
				//从选定的群组选择
				if(code.equals("someGroups")){
					transactorInfoVORealType = "从选定的群组中选";
					//办理时若设置了办理人重复不跳转，群组中的人员全部发送
					boolean needjudgeRepeat =false;
					// needjudgeRepeat becomes true only when resolving for "deal" on an activity
					// whose whir_processDealUserWithRepeat is "true"; a failure while reading the
					// property is printed and leaves it false.
					String  groupNeedAllSend=taskParticipantTypeMap. get("groupNeedAllSend")==null ? "":taskParticipantTypeMap. get("groupNeedAllSend").toString();
					if(exectution!=null&&exectution.getActivity()!=null){
						logger.debug("判断 发起 办理人重复跳转 ");
						try{
							String  processDealUserWithRepeat=exectution.getActivity().getProperty("whir_processDealUserWithRepeat")==null
									?"":exectution.getActivity().getProperty("whir_processDealUserWithRepeat")+"";
							if(type1.equals("deal")&&processDealUserWithRepeat.equals("true")){
								needjudgeRepeat =true;
							}
					}catch(Exception ee){ ee.printStackTrace();} 
					}
					if(needjudgeRepeat){
						// The flag is written into the passed-in map object itself, so the change
						// stays visible to whoever holds that map; get_someGroups then returns the
						// group's members instead of a bare group scope when groupNexus has no
						// "yu".
						taskParticipantTypeMap.put("groupNeedAllSend", "true");
					}
					transactorInfoVO = get_someGroups(taskParticipantTypeMap);
					if(needjudgeRepeat){
						  // In the shown code get_someGroups returns an object on every path, so
						  // its type can be replaced with "tree_scopes" directly.
						  transactorInfoVO.setType("tree_scopes");
					}
				}
				
				//从本级组织及其下级组织中选择
				if(code.equals("orgAndsonOrgs")){
					transactorInfoVORealType = "从本级组织及其下级组织中选择";
					transactorInfoVO = new TransactorInfoVO("scopes");
					UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
					OrgInfoVO orgVo = userVO.getOrgVO();
				    UserInfoService userInfoService =  new UserInfoService();
				    String scopeIds = "*"+orgVo.getOrgSerial()+"*"+userInfoService.dealSidelineorgToCodes(userVO.getSidelineorg());
				    transactorInfoVO.setScopeIds(scopeIds);
				    
				}
				
				//从候选人员中指定
				if(code.equals("someUsers")){
					transactorInfoVORealType = "从候选人员中指定";
					String candidateId =taskParticipantTypeMap. get("candidateId")==null ? "":taskParticipantTypeMap. get("candidateId").toString();
				    String candidate =taskParticipantTypeMap. get("candidate")==null ? "":taskParticipantTypeMap. get("candidate").toString();
				    transactorInfoVO = new TransactorInfoVO("users");
				    String candidateIds = EzFlowUtil.dealStrForIn(candidateId,'$',"'");
					UserInfoService userInfoService =  new UserInfoService();
					List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByAccounts(candidateIds);
					for(UserInfoVO userVO:userInfoList){
						transactorInfoVO.addIdentityVO(userVO);
					}
				    
				}
				
				//从自定义群组中指定
				if(code.equals("23")){
					transactorInfoVORealType = "自定义群组中选择";
					String  candidateId =taskParticipantTypeMap. get("defId")==null ? "":taskParticipantTypeMap. get("defId").toString();
					String candidate =taskParticipantTypeMap. get("defName")==null ? "":taskParticipantTypeMap. get("defName").toString();
				    transactorInfoVO = new TransactorInfoVO("users");
				    String candidateIds = EzFlowUtil.dealStrForIn(candidateId,'$',"'");
					UserInfoService userInfoService =  new UserInfoService();
					List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByEmpIds(candidateIds);
					for(UserInfoVO userVO:userInfoList){
						transactorInfoVO.addIdentityVO(userVO);
					}
				    
				}
				
				//从选定的范围中选择
				if(code.equals("someScope")){
					transactorInfoVORealType = "从选定的范围中选择";
					transactorInfoVO = new TransactorInfoVO("scopes");
					String givenOrgName =taskParticipantTypeMap. get("givenOrgName")==null ? "":taskParticipantTypeMap. get("givenOrgName").toString();
					String givenOrg =taskParticipantTypeMap. get("givenOrg")==null ? "":taskParticipantTypeMap. get("givenOrg").toString();
					transactorInfoVO.setScopeIds(givenOrg);   
					transactorInfoVO.setScopeNames(givenOrgName);
				}
				
				//从表单中的某个字段值决定
				if(code.equals("someField")){
					transactorInfoVORealType = "由表单中的某个字段值决定";
					transactorInfoVO = get_someField(taskParticipantTypeMap,exectution);
				}
				
				//指定全部办理人，相当于设置中的默认参与者
				if(code.equals("setAllTransactors")){
					transactorInfoVORealType = "指定全部办理人";
					// Unlike the four-argument variant, the configured accounts are looked up with
					// getUserInfoVOsByAccounts_order, so the entries come from the service's
					// result and the names in "allUser" are not used.
					transactorInfoVO = new TransactorInfoVO("defaultUsers");
					String allUser =taskParticipantTypeMap. get("allUser")==null ? "":taskParticipantTypeMap. get("allUser").toString();
					String allUserId =taskParticipantTypeMap. get("allUserId")==null ? "":taskParticipantTypeMap. get("allUserId").toString();
					String allUserIds = EzFlowUtil.dealStrForIn(allUserId,'$',"'");
					UserInfoService userInfoService =  new UserInfoService();
					List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByAccounts_order(allUserIds);
					for(UserInfoVO userVO:userInfoList){
						transactorInfoVO.addIdentityVO(userVO);
					}
				}
				
				//由接口决定
				if(code.equals("setByInterface")){
					transactorInfoVORealType = "由接口决定";
					// The configured class, method and parameter strings are passed with
					// tableInfoMap to get_setByInterface, which invokes the method reflectively.
					transactorInfoVO = get_setByInterface(taskParticipantTypeMap,exectution,tableInfoMap);
				}
				
				//从自定义群组中指定
				if(code.equals("25")){
					transactorInfoVORealType = "自定义群组中选择";
					transactorInfoVO = get_someGroups_self();
				}
				
				//个性化
				if(code.equals("25")){
					transactorInfoVO = new TransactorInfoVO("PERSONERDEF");
					transactorInfoVO.setScopeIds("*0*");
					transactorInfoVO.setScopeNames("");
				}
				
				if(transactorInfoVO!=null){
					transactorInfoVO.setRealtype(code);
					if(isSingle.equals("true")){
						transactorInfoVO.setIsSingle("true");
					  if(transactorInfoVO.getType().equals("defaultUsers")){
						  transactorInfoVO.keepOnlyFirst();  
					  }
					}
				}
			}
			
			//重复不需要跳转时  修改人员
			if(exectution!=null&&exectution.getActivity()!=null){
				logger.debug("判断 发起 办理人重复跳转 ");
				try{
					String  processDealUserWithRepeat=exectution.getActivity().getProperty("whir_processDealUserWithRepeat")==null
							?"":exectution.getActivity().getProperty("whir_processDealUserWithRepeat")+"";
					//办理人重复跳转	processDealUserWithRepeat	空 跳转；true 不跳转
					UserInfoVO uVo=Context.getCommandContext().getCurUserInfoVO();
					String nowUserAccount = uVo.getUserAccount();
					String nowUserName =uVo.getUserName();
					String getCurProcessInstanceId = Context.getCommandContext().getCurProcessInstanceId();
					String realtype = code;
					logger.debug("判断 发起 办理人重复跳转 getCurProcessInstanceId： "+getCurProcessInstanceId+ "nowUserAccount:"
							+nowUserAccount+"nowUserName:"+nowUserName);
					logger.debug("判断 发起 办理人重复跳转 type1： "+type1 +"processDealUserWithRepeat:"+processDealUserWithRepeat+"transactorInfoVO.getScopeIds():"
							+(transactorInfoVO==null?"":transactorInfoVO.getScopeIds()));
					// The filter applies only when no current process instance id exists, type1 is
					// "deal", the activity flag is "true" and the scope ids are not exactly the
					// current user's "$account$"; a result made only of the current user is
					// therefore left untouched.
					if(!EzFlowUtil.judgeNull(getCurProcessInstanceId)
						&&type1.equals("deal")
						&&processDealUserWithRepeat.equals("true")
						&&transactorInfoVO!=null
						&&transactorInfoVO.getScopeIds()!=null&&!transactorInfoVO.getScopeIds().equals("$"+nowUserAccount+"$")){
						logger.debug("判断 发起 办理人重复跳转 getCurProcessInstanceId11111 realtype： "+realtype  );
						// Only these codes are adjusted. E.g. scope ids "$a$$b$" with current
						// account a become "$b$", and "NameA," is removed from the names if
						// present; scope ids that do not contain the account are written back
						// unchanged.
						if(realtype.equals("someUsers")||realtype.equals("prevTransactorLeader")
								||realtype.equals("prevTransactors")||realtype.equals("activityTransactor")
								||realtype.equals("activityTransactorLeader")||realtype.equals("setAllTransactors")
								||realtype.equals("systemRole")||realtype.equals("someGroups")  ){
							String scopeIds = transactorInfoVO.getScopeIds();
							String scopeNames = transactorInfoVO.getScopeNames();
							logger.debug("判断 发起 办理人重复跳转 getCurProcessInstanceId22222scopeIds： "+scopeIds+"scopeNames:"+scopeNames);
							if(scopeIds.indexOf("$"+nowUserAccount+"$")>=0 ){
	                            scopeIds = scopeIds.replace("$"+nowUserAccount+"$", "");
	                            if(scopeNames.indexOf(nowUserName+",")>=0){
	                            	scopeNames = scopeNames.replace(nowUserName+",", "");
	                            }
	                            
	                            //修改 identityVOList
	                            List<IdentityVO> tvolist = transactorInfoVO.getIdentityVOList();
	                            // The identity list is edited only when it holds more than one
	                            // entry, so a sole entry is kept even when the scope ids lose that
	                            // user.
	                            if(tvolist!=null&&tvolist.size()>1){
	                            	logger.debug("判断 发起 办理人重复跳转 getIdentityVOList.size()： "+tvolist.size());
	                            	for(IdentityVO vo:tvolist){
		                            	if(vo.getId().equals("$"+nowUserAccount+"$")){
		                            		// Leaving the loop right after remove stops the
		                            		// iteration over a list that was just modified; only
		                            		// the first matching entry is dropped.
		                            		tvolist.remove(vo);
		                            		break;
		                            	}
		                            } 
	                            	transactorInfoVO.setIdentityVOList(tvolist);
	                            } 
	                        }
							logger.debug("判断 发起 办理人重复跳转 getCurProcessInstance3333scopeIds： "+scopeIds+"scopeNames:"+scopeNames);
							transactorInfoVO.setScopeIds(scopeIds);
							transactorInfoVO.setScopeNames(scopeNames);
						}
						
					}
				}catch(Exception e){
					// Failures in this adjustment are printed and ignored so the resolved result
					// is still returned.
					e.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			// The wrapping message includes the activity name, when an execution with an activity
			// is available, and the participant label, separated by <br> markup inside the message
			// text.
			String errorActivityName = "";
			if(exectution!=null&&exectution.getActivity()!=null){
				errorActivityName = exectution.getActivity().getProperty("name")+"";
			}
			throw new ActivitiException("获取 参与人出现异常<br>活动："+errorActivityName+"<br>参与者类型："+transactorInfoVORealType, e,null);  
		} catch (Throwable ex) {
			// Throwables that are not Exceptions, such as errors from the service layer, are
			// wrapped the same way with a slightly different wording.
			String errorActivityName = "";
			if(exectution!=null&&exectution.getActivity()!=null){
				errorActivityName = exectution.getActivity().getProperty("name")+"";
			}
			throw new ActivitiException("获取 参与人出现错误<br>活动："+errorActivityName+"<br>参与者类型："+transactorInfoVORealType , ex,null);  
		}
		// Only logging: the result leaves this method unchanged after the try block.
		if(transactorInfoVO!=null&&transactorInfoVO.getScopeIds()!=null){
			logger.debug("取人结束： transactorInfoVO.getScopeIds():"
					+transactorInfoVO.getScopeIds());
			logger.debug("取人结束：  transactorInfoVO.getScopeIds():"
					+transactorInfoVO.getScopeNames());
		}else{
			logger.debug("取人结束： transactorInfoVO.getScopeIds() is null:");
		}
		return transactorInfoVO ;
	}
	 /**
     *  根据 用户帐号  得到 上级领导
     */
	@SuppressWarnings("rawtypes")
	public Map getLeaderIdStringByUserAccount(Map map) { 
		// Reads the employee row for map's "userAccounts" and stores its EMPLEADERID, or "" when
		// null, back into the same map, which is returned; an unknown account fails inside
		// getEmployeeInfoByUserAccount.
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String EMPLEADERID = "";
		if(userInfoMap.get("EMPLEADERID")!=null){
			EMPLEADERID = userInfoMap.get("EMPLEADERID").toString();
		}
		map.put("EMPLEADERID", EMPLEADERID);
        return map;
    }
	 /**
     *  根据 用户帐号  得到 分管领导
     */
	@SuppressWarnings("rawtypes")
	public Map getChargeLeaderIdStringByUserAccount(Map map) { 
		// Same pattern as getLeaderIdStringByUserAccount, copying CHARGE_LEADER_IDS into the
		// caller's map.
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String CHARGE_LEADER_IDS = "";
		if(userInfoMap.get("CHARGE_LEADER_IDS")!=null){
			CHARGE_LEADER_IDS = userInfoMap.get("CHARGE_LEADER_IDS").toString();
		}
		map.put("CHARGE_LEADER_IDS", CHARGE_LEADER_IDS);
     
        return map;
    }
	 /**
     *  根据 用户帐号  得到 部门领导
     */
	@SuppressWarnings("rawtypes")
	public Map getDepartmentLeaderIdStringByUserAccount(Map map) { 
		// Same pattern as getLeaderIdStringByUserAccount, copying DEPT_LEADER_IDS into the
		// caller's map.
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String DEPT_LEADER_IDS = "";
		if(userInfoMap.get("DEPT_LEADER_IDS")!=null){
			DEPT_LEADER_IDS = userInfoMap.get("DEPT_LEADER_IDS").toString();
		}
		map.put("DEPT_LEADER_IDS", DEPT_LEADER_IDS);
     
        return map;
    }
	/**
     *  根据 用户帐号  得到  org_employee  数据    
     */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getEmployeeInfoByUserAccount(Map map) {
	   // "userAccounts" must be present, or toString throws on null. Single quotes in the account
	   // are doubled before it goes into the quoted literal. The first row is returned; an unknown
	   // account gives an empty list and list.get(0) throws IndexOutOfBoundsException.
	   String userAccounts = map.get("userAccounts").toString();
           
           DbSqlSession session =  (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
           
           String query = "whir_selectBySql";
           
           Map<String, Object> queryMap = new HashMap<String, Object>();  
           //拼sql，帐号中的单引号转义
           String sql = " select DEPT_LEADER_IDS,CHARGE_LEADER_IDS,EMPLEADERID from org_employee where useraccounts='"+userAccounts.replace("'", "''")+"'"; 
		   queryMap.put("sql",sql);  
           List<Map> list=session.selectList(query,queryMap);
           Map userInfoMap = list.get(0);
           return userInfoMap;
       }
	 /**
     *  根据用户帐号所在组织的上级组织，按职务级别条件取出其中的人员
     */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getUpOrgUserIdStringByUserAccount(Map map) {
		// Returns map with "list" set to EMP_ID rows of active, non-deleted employees in the
		// parent org of the account's org whose empdutylevel satisfies the configured comparison.
		// The parent path is the account's ORGIDSTRING minus its trailing "$orgId$": "$1$5$9$"
		// with org 9 gives "$1$5", which is compared for equality with
		// org_organization.orgidstring. The org's own id is assumed to be the last path segment;
		// if "$orgId$" is absent the parent path stays "".
		Map reMap = getOrgIdStringByUserAccount(map);
		
		String orgIdString = "";
		String org_id = "";
		String upOrgIdString = "";
		if(reMap.get("ORGIDSTRING")!=null){
			orgIdString = reMap.get("ORGIDSTRING").toString();
		}
		if(reMap.get("ORG_ID")!=null){
			org_id = "$"+reMap.get("ORG_ID").toString()+"$";
		}
		
		//删除orgIdString的最后 org_id 部分，得到上级组织
		if(orgIdString.indexOf(org_id)>=0){
			upOrgIdString = orgIdString.substring(0,orgIdString.length()-org_id.length());
		}
		
		//获取设置参数
		String dutyLevelOperate =map. get("dutyLevelOperate").toString();
		// Both "dutyLevelOperate" and "dutyLevel" are required; toComparisonOperator rejects
		// anything but a plain comparison operator, and toSqlLiteral decides whether dutyLevel is
		// written bare or quoted.
		String dutyLevel = map. get("dutyLevel").toString();
		
		//取上级组织中的人员
        DbSqlSession session =  (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
        
        String query = "whir_selectBySql";
        
        Map<String, Object> queryMap = new HashMap<String, Object>();  
        //拼sql：人员未删除(USERISDELETED=0)、人员启用中(USERISACTIVE=1)
        String sql = " select ou.emp_id as EMP_ID from org_organization o,org_organization_user ou " +
        		",org_employee oe  where oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  " +
        		"and o.org_id=ou.org_id and o.orgidstring = '"+upOrgIdString.replace("'", "''")+"'  and " +
        		"oe.empdutylevel"+toComparisonOperator(dutyLevelOperate)+toSqlLiteral(dutyLevel);
		queryMap.put("sql",sql);  
		//执行上面语句
        List<Map> list=session.selectList(query,queryMap);
        map.put("list", list);
        return map;
    }
	/**
	 * Whitelist of comparison operators after trimming, e.g. " >= " returns ">="; any other text,
	 * including "", throws IllegalArgumentException, so nothing else can follow empdutylevel in
	 * the SQL.
	 */
	private static String toComparisonOperator(String operate) {
		String op = operate.trim();
		if (op.equals("=") || op.equals("<>") || op.equals("!=") || op.equals("<")
				|| op.equals(">") || op.equals("<=") || op.equals(">=")) {
			return op;
		}
		throw new IllegalArgumentException("dutyLevelOperate: " + operate);
	}
	/**
	 * Text that BigDecimal accepts as a number is returned bare, e.g. "3" or "2.5"; anything else
	 * is single-quoted with embedded quotes doubled, e.g. a'b becomes 'a''b'.
	 */
	private static String toSqlLiteral(String value) {
		String v = value.trim();
		try {
			new BigDecimal(v);
			return v;
		} catch (NumberFormatException e) {
			return "'" + v.replace("'", "''") + "'";
		}
	}
	/**
	 * Accepts one or more optionally negative integers separated by commas with optional spaces,
	 * e.g. "1, -2,3", and returns the trimmed text; "", "1.5" or "1;2" throw
	 * IllegalArgumentException.
	 */
	private static String numericList(String value)
	{
		String trimmed = value.trim();
		if(!trimmed.matches("-?\\d+(\\s*,\\s*-?\\d+)*")){
			throw new IllegalArgumentException("Invalid numeric value: " + value);
		}
		return trimmed;
	}
	/**
	 * Returns the first row of ORGIDSTRING and ORG_ID for the account's org memberships; if the
	 * employee belongs to several orgs the database's row order decides which one. An unknown
	 * account throws from list.get(0), and a missing "userAccounts" key throws from toString.
	 */
	public Map getOrgIdStringByUserAccount(Map paraMap)
	{
		String userAccounts = paraMap.get("userAccounts").toString();
		
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select o.orgidstring as ORGIDSTRING,ou.org_id as ORG_ID from org_organization o,org_organization_user ou,org_employee oe");
		sqlStringBuilder.append(" where o.org_id=ou.org_id and ou.emp_id=oe.emp_id");
		sqlStringBuilder.append(" and  oe.useraccounts='").append(userAccounts.replace("'", "''")).append("'");
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		Map reMap = list.get(0);
		return reMap;
	}
	/**
	 * Puts into paraMap under "list" the EMP_ID rows of active, non-deleted employees in the
	 * account's org or any org whose path starts with its ORGIDSTRING, limited to ORGLEVEL greater
	 * than or equal to orgLevel. A null ORGIDSTRING leaves the prefix "", so the pattern is just
	 * "%" and matches every org.
	 */
	public Map getDownOrgUserIdStringByUserAccount(Map paraMap){
		Map reMap = this.getOrgIdStringByUserAccount(paraMap);
		String orgIdString = "";
		if(reMap.get("ORGIDSTRING")!= null){
			orgIdString = reMap.get("ORGIDSTRING").toString();
		}
		// "orgLevel" must be present and pass numericList, or an exception stops the method before
		// any query.
		String orgLevel = numericList(paraMap.get("orgLevel").toString());
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select ou.emp_id as EMP_ID from org_employee oe,org_organization o,org_organization_user ou where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id ");
		// Prefix matching selects the org and its subtree, e.g. prefix "$1$5$" matches "$1$5$" and
		// "$1$5$9$".
		sqlStringBuilder.append(" and o.org_id=ou.org_id and o.orgidstring like '").append(orgIdString).append("%' and o.ORGLEVEL >= ").append(orgLevel);
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		paraMap.put("list", list); 
		return paraMap;
	}
	/**
	 * Puts into paraMap under "list" the EMP_ID rows of active, non-deleted holders of role, which
	 * must pass numericList. With roleNexus blank the role alone decides; otherwise roleOrg must
	 * be integer text and replaces the query with an org- or address-restricted one, while roleOrg
	 * 0 keeps the unrestricted query. Each pair -2/-5 and -3/-6 is handled identically here,
	 * always relative to the "userAccounts" entry.
	 */
	public Map getUserIdStringFromSystemRole(Map paraMap)
	{
		String role = numericList(paraMap.get("role").toString());
		String roleNexus = "";
		if(paraMap.get("roleNexus") != null){
			roleNexus = paraMap.get("roleNexus").toString();
		}
		String roleOrg = "";
		if(paraMap.get("roleOrg")!= null){
			roleOrg = paraMap.get("roleOrg").toString();
		}
		String roleOrgLevel = "";
		if(paraMap.get("roleOrgLevel")!= null){
			roleOrgLevel = paraMap.get("roleOrgLevel").toString();
		}
		String userAccounts = "";
		if(paraMap.get("userAccounts")!= null){
			userAccounts = paraMap.get("userAccounts").toString();
		} 
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
		sqlStringBuilder.append(" and our.role_id = ").append(role);
		if(!roleNexus.trim().equals("")){//按单位范围过滤（0不过滤；-1本单位；-2、-5本单位及上级；-3、-6本单位及下级；其他负数按办公地点；大于0为指定单位编号）
			// Integer.parseInt throws when roleOrg is blank or not an integer, so roleNexus must
			// not be set without roleOrg.
			int roleOrg_int = Integer.parseInt(roleOrg);
			
			if(roleOrg_int < 0){
				if(roleOrg_int == -1){//与该用户相同单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgId = "";
					if(reMap.get("ORG_ID")!= null){
						orgId = reMap.get("ORG_ID").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization_user ou where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
					sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=").append(orgId);
				}else if(roleOrg_int == -2 || roleOrg_int == -5){//本单位及上级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					String org_id = "";
					String upOrgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					if(reMap.get("ORG_ID")!= null){
						org_id = "$"+reMap.get("ORG_ID").toString()+"$";
					}
					// E.g. "$1$5$9$" with org 9 gives "$1$5"; the query then matches orgs whose
					// path equals either the user's own path or that derived text.
					if(orgIdString.indexOf(org_id) >= 0){//获取上级部门ORGIDSTRING
						upOrgIdString = orgIdString.substring(0,orgIdString.length()-org_id.length());
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and (o.orgidstring='");
					// roleOrgLevel must be numeric for this and the next branch, or numericList
					// throws.
					sqlStringBuilder.append(orgIdString).append("' or o.orgidstring ='").append(upOrgIdString).append("') and o.ORGLEVEL >= ").append(numericList(roleOrgLevel));
					sqlStringBuilder.append(" and  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
				}else if(roleOrg_int == -3 || roleOrg_int == -6){//本单位及下级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.orgidstring like '");
					sqlStringBuilder.append(orgIdString).append("%' and o.ORGLEVEL >= ").append(numericList(roleOrgLevel));
					sqlStringBuilder.append(" and   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
				}else{//与该用户相同办公地点
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our where  ");
					sqlStringBuilder.append(" oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
					sqlStringBuilder.append("  and oe.WORKADDRESS in ");
					// The subquery's WORKADDRESS values are compared whole with IN, so only
					// employees with exactly the same WORKADDRESS text match.
					sqlStringBuilder.append("(select oe2.WORKADDRESS from org_employee oe2 where oe2.useraccounts='").append(userAccounts.replace("'", "''")).append("')");
				}
			}else if(roleOrg_int > 0){//指定单位（需要匹配单位的serial）
				sqlStringBuilder = new StringBuilder();
				sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization_user ou ,org_organization o  where ");
				sqlStringBuilder.append(" oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
				sqlStringBuilder.append(" and our.role_id = ").append(role);
				// roleOrg is matched against ORGSERIAL as quoted text, not used as an org id.
				sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.ORGSERIAL='").append(roleOrg).append("'");
			}
		}
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		paraMap.put("list", list); 
		return paraMap;
	}
	public Map getUserIdStringFromGroup(Map paraMap)
	{
		//获取设定的指定组ID
		String givenGroupId = paraMap.get("givenGroupId").toString();
		if(givenGroupId.trim().equals("")){
			givenGroupId = "-1";
		}
		givenGroupId = givenGroupId.replaceAll("@@", "@");
		givenGroupId = givenGroupId.replaceAll("@", ",");
		givenGroupId = givenGroupId.substring(1,givenGroupId.length()-1);
		givenGroupId = numericList(givenGroupId);
		String groupNexus = "";
		if(paraMap.get("groupNexus") != null){
			groupNexus = paraMap.get("groupNexus").toString();
		}
		String groupOrg = "";
		if(paraMap.get("groupOrg") != null){
			groupOrg = paraMap.get("groupOrg").toString();
		}
		String groupOrgLevel = "";
		if(paraMap.get("groupOrgLevel") != null){
			groupOrgLevel = paraMap.get("groupOrgLevel").toString();
		}
		String userAccounts = "";
		if(paraMap.get("userAccounts")!= null){
			userAccounts = paraMap.get("userAccounts").toString();
		} 
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug where   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
		sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
		if(!groupNexus.trim().equals("")){//按单位范围过滤（0不过滤；-1本单位；-2、-5本单位及上级；-3、-6本单位及下级；其他负数按办公地点；大于0为指定单位编号）
			// groupOrg must be integer text whenever groupNexus is non-blank, or parseInt throws.
			int roleOrg_int = Integer.parseInt(groupOrg);
			if(roleOrg_int < 0){
				if(roleOrg_int == -1){//与该用户相同单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgId = "";
					if(reMap.get("ORG_ID")!= null){
						orgId = reMap.get("ORG_ID").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization_user ou where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
					sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=").append(orgId);
				}else if(roleOrg_int == -2 || roleOrg_int == -5){//本单位及上级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					String org_id = "";
					String upOrgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					if(reMap.get("ORG_ID")!= null){
						org_id = "$"+reMap.get("ORG_ID").toString()+"$";
					}
					if(orgIdString.indexOf(org_id) >= 0){//获取上级部门ORGIDSTRING
						upOrgIdString = orgIdString.substring(0,orgIdString.length()-org_id.length());
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and (o.orgidstring='");
					sqlStringBuilder.append(orgIdString).append("' or o.orgidstring ='").append(upOrgIdString).append("') and o.ORGLEVEL >= ").append(numericList(groupOrgLevel));
					
					sqlStringBuilder.append(" and   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
				}else if(roleOrg_int == -3 || roleOrg_int == -6){//本单位及下级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.orgidstring like '");
					sqlStringBuilder.append(orgIdString).append("%' and o.ORGLEVEL >= ").append(numericList(groupOrgLevel));
					sqlStringBuilder.append(" and   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
				}else{//与该用户相同办公地点
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug where ");
					sqlStringBuilder.append(" oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
					sqlStringBuilder.append("  and oe.WORKADDRESS in ");
					sqlStringBuilder.append("(select oe2.WORKADDRESS from org_employee oe2 where oe2.useraccounts='").append(userAccounts.replace("'", "''")).append("')");
				}
			}else if(roleOrg_int > 0){//指定单位（需要匹配单位的serial）
				sqlStringBuilder = new StringBuilder();
				sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization_user ou ,org_organization o where   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
				sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
				sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.ORGSERIAL='").append(groupOrg).append("'");
			}
		}
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		paraMap.put("list", list); 
		return paraMap;
	}
    /**
     * 根据系统角色获取办理人
     * roleOrg=-1 用户参数取启动人；roleOrg=-2/-5 -5 取当前用户；roleOrg=-3/-6 按 roleOrgLevel 取，-6 取当前用户；
     * roleOrg=-4 按启动人账号取；其余按组织编码(ORGSERIAL)取作用范围
     *
     * @param map 包含 role、roleNexus、roleOrg、roleOrgLevel
     * @return TransactorInfoVO
     */
    public TransactorInfoVO get_SystemRole(Map map) {
        // Resolves a system role into a TransactorInfoVO; "role" must be present. The role's scope
        // rows in org_role_ogp are split by OGP_TYPE: "1" org ids, "2" group ids, "3" station
        // pairs of OGP_OBJ and OGP_ORG_ID. When roleNexus contains "and", roleOrg chooses the user
        // and one of the getUserVOWithSystemRole_* helpers or an ORGSERIAL subtree; otherwise
        // every scope entry and every active role holder is returned. isRoleGroups stays true only
        // if no type 1 or 3 row exists and no direct-holder query here returned rows, in which
        // case the type becomes "tree_scopes".
        logger.debug("开始  get_SystemRole");
        String role = map.get("role").toString();
        String roleNexus = (map.get("roleNexus") == null) ? "" : map.get("roleNexus").toString();//节点身份，未配置时为空
        String roleOrg = "";
        if (map.get("roleOrg") != null) {
            roleOrg = map.get("roleOrg").toString();
        }
        String roleOrgLevel = (map.get("roleOrgLevel") == null) ? "" : map.get("roleOrgLevel").toString();
        logger.debug("开始  get_SystemRole   role：" + role);
        logger.debug("开始  get_SystemRole   roleNexus：" + roleNexus);
        logger.debug("开始  get_SystemRole   roleOrg：" + roleOrg);
        logger.debug("开始  get_SystemRole   roleOrgLevel：" + roleOrgLevel);
        DbSqlSession dbSqlSession = Context.getCommandContext().getSession(DbSqlSession.class);
        String sqlid = "whir_selectBySql";
        Map<String, Object> selectParameters = new HashMap<String, Object>();
        // role is quoted with doubled single quotes here, while the shown helpers that take roleId
        // concatenate it bare.
        String roleSql = " select OGP_TYPE,OGP_OBJ,OGP_ORG_ID from  org_role_ogp  where  role_id='" + escapeSqlLiteral(role) + "' ";
        selectParameters.put("sql", roleSql);
        //查询角色的作用范围
        List<Map> rolelist = dbSqlSession.selectList(sqlid, selectParameters);
        List role_orgIds = new ArrayList();
        List role_groups = new ArrayList();
        List<String[]> role_station = new ArrayList<String[]>();
        boolean isRoleGroups = true;//是否只存在群组
        boolean roleHaveOtherType = false;//是否存在组织，群组，岗位
        if (rolelist != null && rolelist.size() > 0) {
            String ogp_type = "";
            String ogp_obj = "";
            String ogp_org_id = "";
            for (Map empmap : rolelist) {
                ogp_type = empmap.get("OGP_TYPE") + "";
                ogp_obj = empmap.get("OGP_OBJ") + "";
                ogp_org_id = empmap.get("OGP_ORG_ID") + "";
                if (ogp_type.equals("1")) {
                    isRoleGroups = false;
                    role_orgIds.add(ogp_obj);
                } else if (ogp_type.equals("2")) {
                    role_groups.add(ogp_obj);
                } else if (ogp_type.equals("3")) {
                    isRoleGroups = false;
                    role_station.add(new String[]{ogp_obj, ogp_org_id});
                }
            }
            // Any scope row, even one with another OGP_TYPE, makes roleHaveOtherType true and
            // switches the results below to "scopes".
            roleHaveOtherType = true;
        }
        TransactorInfoVO transactorInfoVO = null;

        logger.debug("roleNexus----->" + roleNexus);
        logger.debug("roleHaveOtherType----->" + roleHaveOtherType);

        // The helper calls in this branch do not touch isRoleGroups, so their result type is
        // replaced by "tree_scopes" whenever the role has no type 1 or type 3 scope row.
        if (roleNexus.indexOf("and") >= 0) {//节点身份
            if (roleOrg.equals("-1")) {//用户参数取启动人
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                transactorInfoVO = getUserVOWithSystemRole_1(role, userVO , role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else if (roleOrg.equals("-5") || roleOrg.equals("-2")) {//-5 取当前用户，-2 取启动人
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                if (roleOrg.equals("-5")) {
                    userVO = Context.getCommandContext().getCurUserInfoVO();
                }
                transactorInfoVO = getUserVOWithSystemRole_2(role, userVO , role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else if (roleOrg.equals("-3") || roleOrg.equals("-6")) {//-6 取当前用户，-3 取启动人
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                if (roleOrg.equals("-6")) {
                    userVO = Context.getCommandContext().getCurUserInfoVO();
                }
                transactorInfoVO = getUserVOWithSystemRole_3(role, userVO, roleOrgLevel, role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else if (roleOrg.equals("-4")) {//按启动人账号查询
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                logger.debug("启动人相同办公地点 :" + userVO.getUserAccount());
                transactorInfoVO = getUserVOWithSystemRole_4(role, userVO.getUserAccount(), role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else {//其余按组织编码(ORGSERIAL)查询作用范围
                // An ORGSERIAL without a matching org leaves orgId equal to roleOrg itself; with
                // several matches the last ORG_ID wins.
                String sqlOrg = "select ORG_ID   from  org_organization  where  ORGSERIAL='" + escapeSqlLiteral(roleOrg) + "'";
                selectParameters.put("sql", sqlOrg);
                List<Map> OrgSqllist = dbSqlSession.selectList(sqlid, selectParameters);
                String orgId = roleOrg;
                for (Map orgMap : OrgSqllist) {
                    orgId = (orgMap.get("ORG_ID") == null) ? roleOrg : orgMap.get("ORG_ID").toString();
                }
                if (roleHaveOtherType) {
                    transactorInfoVO = new TransactorInfoVO("scopes");//组织、群组、岗位范围
                    if (role_orgIds != null && role_orgIds.size() > 0) {
                        OrgInfoService orgService = new OrgInfoService();
                        List<OrgInfoVO> orgVOList = orgService.getOrgInfoVOsByOrgIdAndOrgIds(orgId, role_orgIds);
                        for (OrgInfoVO vo : orgVOList) {
                            transactorInfoVO.addIdentityVO(vo);
                        }
                    }
                    if (role_groups != null && role_groups.size() > 0) {
                        GroupInfoService groupService = new GroupInfoService();
                        // Here group scope entries come back as UserInfoVO members limited to
                        // orgId, whereas the branch without "and" adds GroupInfoVO entries
                        // unfiltered by org.
                        List<UserInfoVO> userList = groupService.getGroupInfoVOsByOrgIdsAndOrgId(orgId, role_groups);
                        for (UserInfoVO vo : userList) {
                            transactorInfoVO.addIdentityVO(vo);
                        }
                    }
                    if (role_station != null && role_station.size() > 0) {
                        UserInfoService uservice = new UserInfoService();
                        List<UserInfoVO> userVOList = uservice.getUserInfoVOByStationInfoAndOrgId(orgId, role_station);
                        for (UserInfoVO vo : userVOList) {
                            transactorInfoVO.addIdentityVO(vo);
                        }
                    }
                } else {
                    transactorInfoVO = new TransactorInfoVO("users");
                }
                // Holders whose primary org or org_sideline org has a path containing "$orgId$"
                // are matched, i.e. the org and its whole subtree.
                String sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE ,A.EMPDUTYLEVEL FROM EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C" +
                        " WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID='" + escapeSqlLiteral(role) + "' AND A.userIsDeleted=0 and A.USERISACTIVE=1 " +
                        " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + escapeSqlLiteral(orgId) + "$%')" +
                        " or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + escapeSqlLiteral(orgId) + "$%'))" +
                        " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
                if (EzFlowUtil.judgeNull(sql)) {
                    selectParameters.put("sql", sql);
                    List<Map> list = dbSqlSession.selectList(sqlid, selectParameters);
                    if (list != null && list.size() > 0) {
                        IdentityVO vo = null;
                        for (Map empmap : list) {
                            vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
                            transactorInfoVO.addIdentityVO(vo);
                        }
                        // Finding direct holders means the result is not groups-only.
                        isRoleGroups = false;
                    }
                }

            }
        } else {
            // Without "and" the scope entries are not restricted by org, and stations are looked
            // up with getUserInfoVOByStationInfo instead of the org-bound variant.
            if (roleHaveOtherType) {
                transactorInfoVO = new TransactorInfoVO("scopes");//组织、群组、岗位范围
                if (role_orgIds != null && role_orgIds.size() > 0) {
                    OrgInfoService orgService = new OrgInfoService();
                    List<OrgInfoVO> orgVOList = orgService.getOrgInfoVOsByOrgIds(role_orgIds);
                    for (OrgInfoVO vo : orgVOList) {
                        transactorInfoVO.addIdentityVO(vo);
                    }
                }
                if (role_groups != null && role_groups.size() > 0) {
                    GroupInfoService orgService = new GroupInfoService();
                    List<GroupInfoVO> orgVOList = orgService.getGroupInfoVOsByGroupIds(role_groups);
                    for (GroupInfoVO vo : orgVOList) {
                        transactorInfoVO.addIdentityVO(vo);
                    }
                }
                if (role_station != null && role_station.size() > 0) {//role_station  为 String[]{岗位id,部门id}
                    UserInfoService uservice = new UserInfoService();
                    List<UserInfoVO> userVOList = uservice.getUserInfoVOByStationInfo(role_station);
                    for (UserInfoVO vo : userVOList) {
                        transactorInfoVO.addIdentityVO(vo);
                    }
                }
            } else {
                transactorInfoVO = new TransactorInfoVO("users");
            }
            // Every active, non-deleted holder of the role is added regardless of org, after any
            // scope entries.
            String sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS,A.USERORDERCODE,A.EMPDUTYLEVEL  FROM EZOFFICE.ORG_EMPLOYEE A,EZOFFICE.ORG_USER_ROLE B  WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID='" + escapeSqlLiteral(role) + "' AND A.userIsDeleted=0 and A.USERISACTIVE=1 " +
                    " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
            if (EzFlowUtil.judgeNull(sql)) {
                selectParameters.put("sql", sql);
                List<Map> list = dbSqlSession.selectList(sqlid, selectParameters);
                if (list != null && list.size() > 0) {
                    IdentityVO vo = null;
                    for (Map empmap : list) {
                        vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
                        transactorInfoVO.addIdentityVO(vo);
                    }
                    isRoleGroups = false;
                }
            }
        }
        logger.debug("isRoleGroups----->" + isRoleGroups);
        logger.debug("scopeType--transactorInfoVO.getType()-1-->" + transactorInfoVO.getType());
        logger.debug("scopeId--transactorInfoVO.getScopeIds()--->" + transactorInfoVO.getScopeIds());
        logger.debug("scopeType--transactorInfoVO.getScopeNames()--->" + transactorInfoVO.getScopeNames());
        // Every branch above assigns transactorInfoVO, so these getters and setType run on an
        // object.
        if (isRoleGroups) {//只配置了群组且未查到人员时以树形范围显示
            transactorInfoVO.setType("tree_scopes");
        }
        logger.debug("scopeType--transactorInfoVO.getType()-2-->" + transactorInfoVO.getType());
        return transactorInfoVO;
    }
    /**
     * 根据账号查询其兼职组织的 ORGIDSTRING
     * @param account 用户账号
     * @return 兼职组织的 ORGIDSTRING 列表
     */
    private List getSidelineorgIdStringList(String account) {
        // Returns the ORGIDSTRING of each org_sideline org of an active, non-deleted account, in
        // query order; null column values are added as nulls. An account without sideline rows
        // yields an empty list.
        DbSqlSession dbSqlSession = Context.getCommandContext().getSession(DbSqlSession.class);
        String sqlid = "whir_selectBySql";
        Map<String, Object> selectParameters = new HashMap<String, Object>();
        List sidelineorgIdStringList = new ArrayList();
        String sqlOrg = "select org_organization.ORGIDSTRING  from org_organization, org_sideline ,org_employee where org_sideline.org_id=org_organization.org_id   and  org_employee.emp_id=org_sideline.emp_id  and  useraccounts='" + escapeSqlLiteral(account) + "'  and   org_employee.userIsDeleted=0 and org_employee.USERISACTIVE=1  ";
        selectParameters.put("sql", sqlOrg);
        List<Map> sidelineorglist = dbSqlSession.selectList(sqlid, selectParameters);
        for (Map sidelinemap : sidelineorglist) {
            sidelineorgIdStringList.add(sidelinemap.get("ORGIDSTRING"));
        }
        return sidelineorgIdStringList;
    }
    /***
     * 根据角色和用户所在组织（含兼职组织）获取办理人
     * @param role 角色
     * @param userVO 用户
     * @param role_orgIds 组织
     * @param role_groups 群组
     * @param role_station 岗位
     * @param roleHaveOtherType 是否存在 组织、群组、岗位
     * @return
     */
    private TransactorInfoVO getUserVOWithSystemRole_1(String role, UserInfoVO userVO, List role_orgIds, List role_groups, List role_station, boolean roleHaveOtherType) {
        // Six-argument variant: builds the same own-org SQL as the two-argument version but quotes
        // role, then starts a "scopes" result from the role's org, group and station scope entries
        // restricted to orgId, or a "users" result when the role has none, and finally appends
        // every direct holder found through UtilService.searchBySql. Both returns give the same
        // object.
        String sql = "";
        OrgInfoVO orgvo = userVO.getOrgVO();
        String orgId = orgvo.getOrgId();
        String orgIdString = orgvo.getOrgIdString();
        String SIDELINEORG = userVO.getSidelineorg();
        String SIDELINEORGString = "-1";
        if (SIDELINEORG != null && SIDELINEORG.indexOf("*") != -1) {//用户设置的兼职组织
            SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
        }
        getSidelineorgIdStringList(userVO.getUserAccount());
        sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE,A.EMPDUTYLEVEL  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C" +
                "  WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID='" + escapeSqlLiteral(role) + "' AND A.userIsDeleted=0 and A.USERISACTIVE=1 " +
                " AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*" + orgId + "*%' or C.ORG_ID in(" + SIDELINEORGString + ")) order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";

        TransactorInfoVO transactorInfoVO = null;
        if (roleHaveOtherType) {
            transactorInfoVO = new TransactorInfoVO("scopes");//组织、群组、岗位范围
            if (role_orgIds != null && role_orgIds.size() > 0) {
                OrgInfoService orgService = new OrgInfoService();
                List<OrgInfoVO> orgVOList = orgService.getOrgInfoVOsByOrgIdAndOrgIds(orgId, role_orgIds);
                for (OrgInfoVO vo : orgVOList) {
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
            if (role_groups != null && role_groups.size() > 0) {
                GroupInfoService groupService = new GroupInfoService();
                List<UserInfoVO> userList = groupService.getGroupInfoVOsByOrgIdsAndOrgId(orgId, role_groups);
                for (UserInfoVO vo : userList) {
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
            if (role_station != null && role_station.size() > 0) {
                UserInfoService uservice = new UserInfoService();
                List<UserInfoVO> userVOList = uservice.getUserInfoVOByStationInfoAndOrgId(orgId, role_station);
                for (UserInfoVO vo : userVOList) {
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        } else {
            transactorInfoVO = new TransactorInfoVO("users");
        }
        UtilService utilServic = new UtilService();
        List<Map> list = utilServic.searchBySql(sql);


        if (list != null && list.size() > 0) {
            IdentityVO vo = null;
            for (Map empmap : list) {
                vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
                transactorInfoVO.addIdentityVO(vo);
            }
            return transactorInfoVO;
        }
        return transactorInfoVO;
    }
    /**
     * Doubles single quotes so the value stays inside a quoted literal; null is returned as null
     * and becomes the text "null" once concatenated. Unlike sqlLiteral it does not double
     * backslashes for mysql.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Six-argument variant for the ancestor-path scope, always returning "tree_scopes". Up to four
     * queries are assembled from shared pieces, viewSql + fromSql + extra table + whereSql + extra
     * condition + order, with alias B naming a different table each time: role holders, members of
     * orgs under each role org scope, members of the role's groups, and holders of the role's
     * stations. Every query keeps whereSql's path test, so results stay within the user's org, its
     * ancestors and sideline orgs.
     */
    private TransactorInfoVO getUserVOWithSystemRole_2(String roleId, UserInfoVO userVO, List role_orgIds, List role_groups, List<String[]> role_station, boolean roleHaveOtherType) {
        DbSqlSession dbs =
            (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
        String databaseType = dbs.getDbSqlSessionFactory().getDatabaseType();

        String statementName = "whir_selectBySql";
        Map map = new HashMap();

        OrgInfoVO orgvo = userVO.getOrgVO();
        String orgId = orgvo.getOrgId();
        String orgIdString = orgvo.getOrgIdString();
        String SIDELINEORG = userVO.getSidelineorg();
        String SIDELINEORGString = "-1";
        if (SIDELINEORG != null && SIDELINEORG.indexOf("*") != -1) {
            SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
        }
        List sidelineorgIdStringList = getSidelineorgIdStringList(userVO.getUserAccount());
        logger.debug("getUserVOWithSystemRole_2   SIDELINEORGString：" + SIDELINEORGString);
        if (sidelineorgIdStringList != null)
            logger.debug("getUserVOWithSystemRole_2    sidelineorgIdStringList size：" + sidelineorgIdStringList.size());
        String viewSql =
            " SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE,A.EMPDUTYLEVEL ";
        String fromSql =
            " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_ORGANIZATION_USER C "; //该user的所有组织
        String fromSql1 =
            " , ORG_USER_ROLE B ";//ORG_USER_ROLE 人员角色表，固定值
       
        String whereSql = "";
        String whereSql1 =
            " AND A.EMP_ID=B.EMP_ID   AND  B.ROLE_ID=" + roleId +
            " ";
        String orgdersql = "  order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
        if (databaseType.indexOf("mysql") >= 0) {
            whereSql =
                    " WHERE  A.EMP_ID=C.EMP_ID   AND A.userIsDeleted=0 and A.USERISACTIVE=1  AND ('" +
                    orgIdString + "' like concat('%$', c.ORG_ID, '$%') or" +
                    " A.SIDELINEORG like '%*" +      orgId + "*%' or C.ORG_ID in(" +
                    SIDELINEORGString + ")) ";
        } else if (databaseType.indexOf("db2") >= 0) {
            whereSql =
                    " WHERE  A.EMP_ID=C.EMP_ID   AND A.userIsDeleted=0 and A.USERISACTIVE=1  AND ('" +
                    orgIdString +
                    "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 or" +
                    " A.SIDELINEORG like '%*" + orgId + "*%' or C.ORG_ID in(" +
                    SIDELINEORGString + "))";
        } else {
            StringBuffer sideSql = new StringBuffer();
            if (sidelineorgIdStringList != null &&
                sidelineorgIdStringList.size() > 0) {
                for (int i = 0; i < sidelineorgIdStringList.size(); i++) {
                    sideSql.append(new StringBuilder().append(" or '").append(sidelineorgIdStringList.get(i)).append("' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') ").append(" or '").append(sidelineorgIdStringList.get(i)).append("' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')").toString());
                }
            }
            logger.debug(new StringBuilder().append("getUserVOWithSystemRole_2   sideSql：").append(sideSql).toString());
            fromSql =
                    " FROM EZOFFICE.ORG_EMPLOYEE A  left join org_sideline D on A.EMP_ID=D.EMP_ID , ORG_ORGANIZATION_USER C"; //该user的所有组织
            // The "D.ORG_ID is not null" guard keeps the D path test from applying to employees
            // without an org_sideline row.
            whereSql =
                    " WHERE  A.EMP_ID=C.EMP_ID  AND A.userIsDeleted=0 and A.USERISACTIVE=1  AND ('" +
                    orgIdString +
                    "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') " +
                    " or ( '" +
                    orgIdString +
                    "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') and D.ORG_ID is not null )" +
                    sideSql.toString() + " ) ";
        }
        String sql1 =
            viewSql + fromSql + fromSql1 + whereSql + whereSql1 + orgdersql;
        logger.debug("getUserVOWithSystemRole_2   sql1：" + sql1);
        TransactorInfoVO transactorInfoVO =
            new TransactorInfoVO("tree_scopes");
        UtilService utilServic = new UtilService();
        List<Map> list = utilServic.searchBySql(sql1);
        if (list != null && list.size() > 0) {
            IdentityVO vo = null;
            for (Map empmap : list) {
                vo =
                        new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                       "" + empmap.get("USERACCOUNTS"));
                transactorInfoVO.addIdentityVO(vo);
            }
        }
        // 部门
        if (role_orgIds != null && role_orgIds.size() > 0) {
            String fromSql2 =
                ", ORG_ORGANIZATION   B";
            String whereSql2 =
                " AND C.ORG_ID=B.ORG_ID     ";
            // Seeding with the always-false "1>2" lets every id append " or ..." uniformly, e.g.
            // ids 3 and 8 give "AND( 1>2 or B.ORGIDSTRING like '%$3$%' or B.ORGIDSTRING like
            // '%$8$%')", which selects the scope orgs and their subtrees.
            String inOrgIds = " AND( 1>2 ";
            for (int i = 0; i < role_orgIds.size(); i++) {
                inOrgIds +=
                        " or  B.ORGIDSTRING  like '%$" + role_orgIds.get(i) + "$%'";
               
            }
            inOrgIds += ")";
            whereSql2 += inOrgIds;
            String sql2 =
                viewSql + fromSql + fromSql2 + whereSql + whereSql2 + orgdersql;
            logger.debug("getUserVOWithSystemRole_2   sql2：" +
                               sql2);
            List<Map> list2 = utilServic.searchBySql(sql2);
            if (list2 != null && list2.size() > 0) {
                IdentityVO vo = null;
                for (Map empmap : list2) {
                    vo =
                            new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                           "" + empmap.get("USERACCOUNTS"));
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        }
        //组
        if (role_groups != null && role_groups.size() > 0) {
            String fromSql3 =
                ", ORG_USER_GROUP   B";
            String whereSql3 =
                " AND A.EMP_ID=B.EMP_ID     ";
            String inGroupIds = "";
            for (int i = 0; i < role_groups.size(); i++) {
                inGroupIds += role_groups.get(i) + ",";
            }
            // The trailing comma is cut; the surrounding check guarantees at least one group, so
            // the list is never empty here.
            inGroupIds =
                    inGroupIds.substring(0, inGroupIds.length() - 1);
            whereSql3 +=
                    " AND B.GROUP_ID in (" + inGroupIds + ") ";
            String sql3 =
                viewSql + fromSql + fromSql3 + whereSql + whereSql3 + orgdersql;
            logger.debug("getUserVOWithSystemRole_2   sql3：" +
                               sql3);
            List<Map> list2 = utilServic.searchBySql(sql3);
            if (list2 != null && list2.size() > 0) {
                IdentityVO vo = null;
                for (Map empmap : list2) {
                    vo =
                            new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                           "" + empmap.get("USERACCOUNTS"));
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        }
       
        // 岗位
        if (role_station != null && role_station.size() > 0) {
            // Stations join on EMPPOSITION equal to STATION_NAME; each pair adds "C.ORG_ID = org
            // and B.ID = station", so a station counts only inside its configured org.
            String fromSql4 = ", GJ_STATION   B";
            String whereSql4 = " AND A.EMPPOSITION=B.STATION_NAME  ";
            String stationSql = " ";
            if (role_station != null && role_station.size() > 0) {
                stationSql +=
                        " AND ( 1>2 ";
                for (String[] str : role_station) {
                    stationSql +=
                            "  or ( C.ORG_ID= " + str[1] + "  and   B.ID =" +str[0]+
                            " )";
                }
                stationSql += " )";
            }
            whereSql4 += stationSql;
            String sql4 =
                viewSql + fromSql + fromSql4 + whereSql + whereSql4 + orgdersql;
            logger.debug("getUserVOWithSystemRole_2   sql4：" +
                               sql4);
            List<Map> list2 = utilServic.searchBySql(sql4);
            if (list2 != null && list2.size() > 0) {
                IdentityVO vo = null;
                for (Map empmap : list2) {
                    vo =
                            new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                           "" + empmap.get("USERACCOUNTS"));
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        }
       

        return transactorInfoVO;
    }
	/**
	 * 根据流程用户，角色ID返回角色中的用户（人员-组织角色范围），返回角色节点数据
	 * 
	 * @param roleId
	 *            角色ID
	 * @param userVO
	 *            角色节点转移人
	 * @param roleOrgLevel
	 *            角色范围的机构级别
	 * @param role_orgIds
	 *            组织角色的机构ID
	 * @param role_groups
	 *            群组ID
	 * @param role_station
	 *            岗位（岗位ID, 机构ID）
	 * @return 角色下的用户VO
	 */
	private TransactorInfoVO getUserVOWithSystemRole_3(String roleId,
			UserInfoVO userVO, String roleOrgLevel, List role_orgIds,
			List role_groups, List<String[]> role_station,
			boolean roleHaveOtherType) {
		// 判断是什么数据库，区分查询语句
		DbSqlSession dbSqlSession = ((DbSqlSession) Context.getCommandContext()
				.getSession(DbSqlSession.class));
		// Seven-argument variant: picks the subtree root from the org level exactly as the
		// three-argument version does, gathers the subtree's org ids, and runs up to four queries
		// (role holders, org-scope members, group members, station holders) restricted to that
		// subtree, the user's sideline orgs and matching SIDELINEORG values. It always returns a
		// "tree_scopes" result, which stays empty when the subtree has no org.
		String databaseType = dbSqlSession.getDbSqlSessionFactory()
				.getDatabaseType();
		String sqlkey = "whir_selectBySql";// 查询sql的key

		Map<String, Object> sqlmap = new HashMap<String, Object>();// 查询sql的map参数

		OrgInfoVO orgvo = userVO.getOrgVO();
		String orgId = orgvo.getOrgId();// 角色节点转移人的机构Id
		String orgIdString = orgvo.getOrgIdString();// 角色节点转移人的机构Id字符串
		String sidelineorgs = userVO.getSidelineorg();
		String sidelineorg = "-1";
		if (sidelineorgs != null && sidelineorgs.indexOf("*") != -1) {
			sidelineorg = sidelineorgs.replaceAll("\\*\\*", ",").replaceAll(
					"\\*", "");
		}

		// 获取兼岗
		getSidelineorgIdStringList(userVO.getUserAccount());

		int thisOrgLevel = -1; // 当前人员所属机构的级别
		// 机构级别不为空时
		if (EzFlowUtil.judgeNull(orgvo.getOrgLevel())) {
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		int orgLevel = -1;
		int type = 0;// 1:从当前人员所属机构向下查找
		String initOrgId = "";// 起始单位ID
		if (roleOrgLevel != null && !roleOrgLevel.equals("")
				&& !roleOrgLevel.equals("null")) {
			orgLevel = Integer.parseInt(roleOrgLevel);
		}
		if (thisOrgLevel > orgLevel) {
			String orgLevelsql = "";
			// 向上查找起始单位
			if (databaseType.indexOf("mysql") >= 0) {// mysql数据库
				orgLevelsql = " select ORG_ID    from  EZOFFICE.org_organization  where '"
						+ orgIdString
						+ "' like concat('%$',org_id, '$%') ";
			} else if (databaseType.indexOf("db2") >= 0) {// db2数据库
				orgLevelsql = "select ORG_ID    from  EZOFFICE.org_organization  where   '"
						+ orgIdString
						+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
			} else {// oracle数据库
				orgLevelsql = "select ORG_ID    from  EZOFFICE.org_organization  where '"
						+ orgIdString
						+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
			}
			orgLevelsql += " and  orglevel=" + orgLevel;
			sqlmap.put("sql", orgLevelsql);

			List<Map> orgLevelList = dbSqlSession
					.selectList(sqlkey, sqlmap);
			for (Map orgLevelMap : orgLevelList) {
				// Several ancestors at the configured level would leave the last one as the root;
				// none leaves "".
				initOrgId = orgLevelMap.get("ORG_ID") + "";
			}
		} else {
			// 以当前人员所属机构为起始单位向下查找
			initOrgId = orgId;
			type = 1;
		}

		// 获取下级机构ID的集合
		StringBuffer orgIds = new StringBuffer();
		StringBuffer orgIds_sideline = new StringBuffer();
		String orgidsql = "select ORG_ID from EZOFFICE.org_organization where (orgIdString like '%$"
				+ initOrgId + "$%')";
		if (type == 1) {
			orgidsql += " and  orglevel>=" + orgLevel;
		}
		sqlmap.put("sql", orgidsql);

		List<Map> orgIdList = dbSqlSession.selectList(sqlkey, sqlmap);
		for (Map orgMap : orgIdList) {
			orgIds.append(orgMap.get("ORG_ID")).append(",");
			orgIds_sideline.append(" or A.SIDELINEORG like '%*").append(
					orgMap.get("ORG_ID")).append("*%'");
		}

		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(
				"tree_scopes");
		UtilService uto = new UtilService();// 添加工具类service
		String sql = "";// 查询sql
		// A length over one means at least one "id," entry was collected; otherwise no query runs
		// and the empty result is returned.
		if (orgIds != null && orgIds.toString().length() > 1) {
			// 1.配置角色
			sql = " SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS  ,A.USERORDERCODE,A.EMPDUTYLEVEL,A.EMPDUTYLEVEL"
					+ "  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID="
					+ roleId
					+ " AND (C.ORG_ID in ("
					+ orgIds.toString().substring(0,
							orgIds.toString().length() - 1)
					+ ")  or C.ORG_ID in("
					+ sidelineorg + ") " + orgIds_sideline.toString() + ")"
					+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
			List<Map> list = uto.searchBySql(sql);
			if (list != null && list.size() > 0) {
				UserInfoVO userVO_2 = null;
				for (Map empmap : list) {
					userVO_2 = new UserInfoVO(empmap
							.get("EMP_ID") + "", empmap.get("EMPNAME")
							+ "", empmap.get("USERACCOUNTS") + "");
					transactorInfoVO.addIdentityVO(userVO_2);
				}
			}

			// 2.配置组织角色
			if (role_orgIds != null && role_orgIds.size() > 0) {
				String orgStrings = " AND( 1>2 ";
				for (int i = 0; i < role_orgIds.size(); i++) {
					orgStrings += " or  B.ORGIDSTRING  like '%$"
							+ role_orgIds.get(i) + "$%'";
				}
				orgStrings += ")";
				// The org-scope query has no role condition: it takes members of the scope orgs'
				// subtrees who also fall inside the level subtree.
				sql = " SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS  ,A.USERORDERCODE,A.EMPDUTYLEVEL,A.EMPDUTYLEVEL"
						+ "  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_ORGANIZATION   B, ORG_ORGANIZATION_USER C WHERE C.ORG_ID=B.ORG_ID AND A.EMP_ID=C.EMP_ID  "
						+ orgStrings
						+ " AND (C.ORG_ID in ("
						+ orgIds.toString().substring(0,
								orgIds.toString().length() - 1)
						+ ")  or C.ORG_ID in("
						+ sidelineorg + ") "
						+ orgIds_sideline.toString()
						+ ")"
						+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
				logger.debug("getUserVOWithSystemRole_2   sql2："
						+ sql);
				List<Map> list2 = uto.searchBySql(sql);
				if (list2 != null && list2.size() > 0) {
					UserInfoVO userVO_2 = null;
					for (Map empmap : list2) {
						userVO_2 = new UserInfoVO(empmap.get("EMP_ID")
								+ "", empmap.get("EMPNAME") + "", empmap
								.get("USERACCOUNTS")
								+ "");
						transactorInfoVO.addIdentityVO(userVO_2);
					}
				}
			}

			// 3.配置群组
			if (role_groups != null && role_groups.size() > 0) {
				String groupIds = "";
				for (int i = 0; i < role_groups.size(); i++) {
					groupIds += role_groups.get(i) + ",";
				}
				groupIds = groupIds.substring(0, groupIds.length() - 1);
				sql = " SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS  ,A.USERORDERCODE,A.EMPDUTYLEVEL,A.EMPDUTYLEVEL"
						+ "  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_GROUP   B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID  AND A.EMP_ID=C.EMP_ID AND B.GROUP_ID in ("
						+ groupIds
						+ ") "
						+

						" AND (C.ORG_ID in ("
						+ orgIds.toString().substring(0,
								orgIds.toString().length() - 1)
						+ ")  or C.ORG_ID in("
						+ sidelineorg + ") "
						+ orgIds_sideline.toString()
						+ ")"
						+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
				logger.debug("getUserVOWithSystemRole_2   sql3："
						+ sql);
				List<Map> list2 = uto.searchBySql(sql);
				if (list2 != null && list2.size() > 0) {
					UserInfoVO userVO_2 = null;
					for (Map empmap : list2) {
						userVO_2 = new UserInfoVO(empmap.get("EMP_ID")
								+ "", empmap.get("EMPNAME") + "", empmap
								.get("USERACCOUNTS")
								+ "");
						transactorInfoVO.addIdentityVO(userVO_2);
					}
				}
			}

			// 4.配置岗位
			if (role_station != null && role_station.size() > 0) {
				String stationsql = " ";
				if (role_station != null && role_station.size() > 0) {
					stationsql += " AND ( 1>2 ";
					for (String[] station : role_station) {
						stationsql += "  or ( C.ORG_ID= "
								+ station[1] + "  and   B.ID ="
								+ station[0] + " )";
					}
					stationsql += " )";
				}

				sql = " SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS  ,A.USERORDERCODE,A.EMPDUTYLEVEL,A.EMPDUTYLEVEL"
						+ "  FROM EZOFFICE.ORG_EMPLOYEE A, GJ_STATION   B, ORG_ORGANIZATION_USER C WHERE A.EMPPOSITION=B.STATION_NAME   AND A.EMP_ID=C.EMP_ID  "
						+ stationsql
						+ " AND (C.ORG_ID in ("
						+ orgIds.toString().substring(0,
								orgIds.toString().length() - 1)
						+ ")  or C.ORG_ID in("
						+ sidelineorg + ") "
						+ orgIds_sideline.toString()
						+ ")"
						+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
				logger.debug("getUserVOWithSystemRole_2   sql4："
						+ sql);
				List<Map> list2 = uto.searchBySql(sql);
				if (list2 != null && list2.size() > 0) {
					UserInfoVO userVO_2 = null;
					for (Map empmap : list2) {
						userVO_2 = new UserInfoVO(empmap.get("EMP_ID")
								+ "", empmap.get("EMPNAME") + "", empmap
								.get("USERACCOUNTS")
								+ "");
						transactorInfoVO.addIdentityVO(userVO_2);
					}
				}
			}
		} else {
			sql = "";
		}

		return transactorInfoVO;
	}
	/**
	 * 根据流程用户，角色ID返回角色中的用户（按工作地点过滤），返回角色节点数据
	 * 
	 * @param roleId
	 *            角色ID
	 * @param userAccount
	 *            账号名称
	 * @param role_orgIds
	 *            组织角色的机构ID
	 * @param role_groups
	 *            群组ID
	 * @param role_station
	 *            岗位（岗位ID, 机构ID）
	 * @return 角色下的用户VO
	 */
	private TransactorInfoVO getUserVOWithSystemRole_4(String roleId,
			String userAccount, List role_orgIds, List role_groups,
			List<String[]> role_station, boolean roleHaveOtherType) {
		// 判断是什么数据库，区分查询语句
		DbSqlSession dbSqlSession = ((DbSqlSession) Context.getCommandContext()
				.getSession(DbSqlSession.class));
		// Six-argument work-address variant, always "tree_scopes". The account's WORKADDRESS ids
		// become an OR filter, where no row keeps "-1" and a null column gives no filter at all,
		// and that filter is appended to each of up to four queries: role holders, members under
		// the role's org scopes, members of its groups, and holders of its stations.
		String databaseType = dbSqlSession.getDbSqlSessionFactory()
				.getDatabaseType();
		String sqlkey = "whir_selectBySql";// 查询sql的key
		Map<String, Object> sqlmap = new HashMap<String, Object>();// 查询sql的map参数

		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(
				"tree_scopes");
		UtilService uto = new UtilService();// 添加工具类service

		// 查询当前用户的工作地点
		// workAddress 工作地点ID数据，以“，”为区分
		String workAddressId = "-1";
		// Single quotes in the account are doubled; a null account is written as 'null' inside the
		// quotes.
		String initworkaddressSql = "select WORKADDRESS from EZOFFICE.ORG_EMPLOYEE where useraccounts ='"
				+ (userAccount == null ? null : userAccount.replace("'", "''"))
				+ "'";
		sqlmap.put("sql", initworkaddressSql);
		List<Map> initworkaddressList = dbSqlSession.selectList(sqlkey,
				sqlmap);
		if (initworkaddressList != null && initworkaddressList.size() > 0) {
			for (Map initworkaddressMap : initworkaddressList) {
				if (initworkaddressMap != null) {
					workAddressId = initworkaddressMap.get("WORKADDRESS") == null ? ""
							: initworkaddressMap.get("WORKADDRESS").toString();
				}
			}
		}
		String workaddressSql = " ";

		if (workAddressId != null && workAddressId.length() > 1) {
			String[] workAddressIds = workAddressId.split(",");
			for (int i = 0; i < workAddressIds.length; i++) {
				if (i != 0) {
					workaddressSql += " or ";
				}
				if (databaseType.indexOf("mysql") >= 0) {// mysql数据库
					workaddressSql += "  concat(',', A.WORKADDRESS) like '%,"
							+ workAddressIds[i] + ",%' ";
				} else if (databaseType.indexOf("db2") >= 0) {// db2数据库
					workaddressSql += "   EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS) locate '%,"
							+ workAddressIds[i] + ",%' ";
				} else {// oracle数据库
					workaddressSql += " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS),',') like '%,"
							+ workAddressIds[i] + ",%' ";
				}
			}
		}

		if (!workaddressSql.equals("") && !workaddressSql.equals(" ")) {
			workaddressSql = " and ( " + workaddressSql + " )";
		}

		// 1.配置角色
		String sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS,A.USERORDERCODE ,A.EMPDUTYLEVEL"
				+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID"
				+ " AND B.ROLE_ID="
				+ roleId
				+ workaddressSql
				+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
		logger.debug("getUserVOWithSystemRole_4   sql1：" + sql);
		List<Map> list = uto.searchBySql(sql);
		if (list != null && list.size() > 0) {
			UserInfoVO userVO_2 = null;
			for (Map empmap : list) {
				userVO_2 = new UserInfoVO(empmap.get("EMP_ID") + "", empmap
						.get("EMPNAME")
						+ "", empmap.get("USERACCOUNTS") + "");
				transactorInfoVO.addIdentityVO(userVO_2);
			}
		}

		// 2.配置组织角色
		if (role_orgIds != null && role_orgIds.size() > 0) {
			String orgStrings = " AND( 1>2 ";
			for (int i = 0; i < role_orgIds.size(); i++) {
				orgStrings += " or  B.ORGIDSTRING  like '%$"
						+ role_orgIds.get(i) + "$%'";
			}
			orgStrings += ")";
			sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS,A.USERORDERCODE ,A.EMPDUTYLEVEL"
					+ " FROM EZOFFICE.ORG_EMPLOYEE A,ORG_ORGANIZATION  B, ORG_ORGANIZATION_USER C WHERE   C.EMP_ID=A.EMP_ID  AND   C.ORG_ID=B.ORG_ID  "
					+ orgStrings
					+ ""
					+ workaddressSql
					+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
			logger.debug("getUserVOWithSystemRole_4   sql2：" + sql);
			List<Map> list2 = uto.searchBySql(sql);
			if (list2 != null && list2.size() > 0) {
				UserInfoVO userVO_2 = null;
				for (Map empmap : list2) {
					userVO_2 = new UserInfoVO(empmap.get("EMP_ID") + "",
							empmap.get("EMPNAME") + "", empmap
									.get("USERACCOUNTS")
									+ "");
					transactorInfoVO.addIdentityVO(userVO_2);
				}
			}
		}

		// 3.配置群组
		if (role_groups != null && role_groups.size() > 0) {
			String groupIds = "";
			for (int i = 0; i < role_groups.size(); i++) {
				groupIds += role_groups.get(i) + ",";
			}
			groupIds = groupIds.substring(0, groupIds.length() - 1);
			sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS,A.USERORDERCODE ,A.EMPDUTYLEVEL"
					+ " FROM EZOFFICE.ORG_EMPLOYEE A,ORG_USER_GROUP   B WHERE  A.EMP_ID=B.EMP_ID  AND B.GROUP_ID in  ("
					+ groupIds + ") " + workaddressSql
					+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
			logger.debug("getUserVOWithSystemRole_4   sql3：" + sql);
			List<Map> list2 = uto.searchBySql(sql);
			if (list2 != null && list2.size() > 0) {
				UserInfoVO userVO_2 = null;
				for (Map empmap : list2) {
					userVO_2 = new UserInfoVO(empmap.get("EMP_ID") + "",
							empmap.get("EMPNAME") + "", empmap
									.get("USERACCOUNTS")
									+ "");
					transactorInfoVO.addIdentityVO(userVO_2);
				}
			}
		}

		// 4.配置岗位
		if (role_station != null && role_station.size() > 0) {
			String stationsql = " ";
			if (role_station != null && role_station.size() > 0) {
				stationsql += " AND ( 1>2 ";
				for (String[] station : role_station) {
					stationsql += "  or ( C.ORG_ID= " + station[1]
							+ "  and   B.ID =" + station[0] + " )";
				}
				stationsql += " )";
			}

			sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS,A.USERORDERCODE ,A.EMPDUTYLEVEL"
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, GJ_STATION   B WHERE A.EMPPOSITION=B.STATION_NAME   "
					+ stationsql
					+ "  "
					+ workaddressSql
					+ " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
			logger.debug("getUserVOWithSystemRole_4   sql4：" + sql);
			List<Map> list2 = uto.searchBySql(sql);
			if (list2 != null && list2.size() > 0) {
				UserInfoVO userVO_2 = null;
				for (Map empmap : list2) {
					userVO_2 = new UserInfoVO(empmap.get("EMP_ID") + "",
							empmap.get("EMPNAME") + "", empmap
									.get("USERACCOUNTS")
									+ "");
					transactorInfoVO.addIdentityVO(userVO_2);
				}
			}
		}
		return transactorInfoVO;
	}
	/**
	 * 自动办理
	 */
	public void dealTransactor_auto(ActivityImpl activity,
			ActivityExecution execution) {
		// Assigns handlers without user choice. Deal participants come from the four-argument
		// getChoosedActivityVOWithTransactor with type "auto", which skips read participants. A
		// "users" or "defaultUsers" result with 1 to 49 entries supplies the assignees directly;
		// otherwise the command context property "auto_defaultDeal_UserAccounts" must exist or an
		// ActivitiException is thrown. The identity codes are stored as the variable activity id +
		// "_assigneeList", e.g. "task1_assigneeList".
		List<String> assigneeList = new ArrayList();

		ChoosedActivityVO vo = getChoosedActivityVOWithTransactor(activity,
				execution, "auto", null);
		if (vo.getDealTransactorInfoVO() != null) {
			TransactorInfoVO transactorInfovo = vo.getDealTransactorInfoVO();
			List<IdentityVO> userLisst = transactorInfovo.getIdentityVOList();

			if ((transactorInfovo.getType().equals("users")||transactorInfovo.getType().equals("defaultUsers"))
					&& userLisst.size() > 0 && userLisst.size() < 50) {
				for (IdentityVO identityVO : userLisst) {
					assigneeList.add(identityVO.getIdentityCode());
					// Each entry is cast to UserInfoVO, so the resolved identities must be user
					// objects, not org or group entries.
					commandContext.addDealUserInfo((UserInfoVO) identityVO);
				}
			} else {
				if (commandContext.getDealingProperty("auto_defaultDeal_UserAccounts") == null) {
					System.out.println("自动跳转不成功.");
					throw new ActivitiException(
							"can not autoDeal  beacause   user can not in  scope");
				}
				List<String[]> list = (List) commandContext
						.getDealingProperty("auto_defaultDeal_UserAccounts");
				if ((list != null) && (list.size() > 0)) {
					for (String[] userInfo : list) {
						// Each fallback entry is an array whose first three elements feed the
						// UserInfoVO constructor in order; element 2 also becomes the assignee.
						assigneeList.add(userInfo[2]);
						commandContext
								.addDealUserInfo(new UserInfoVO(userInfo[0],
										userInfo[1], userInfo[2]));
					}
				}
			}
		}
		// Runs even when no deal result exists, in which case an empty assignee list is stored.
		commandContext.dealUserProxy();

		// The current execution entity from the command context takes precedence over the
		// execution passed in.
		if (commandContext.getCurExecutionEntity() != null) {
			commandContext.getCurExecutionEntity().setVariable(
					activity.getId() + "_assigneeList", assigneeList);
		} else {
			execution.setVariable(activity.getId() + "_assigneeList",
					assigneeList);

		}

	}
	public ChoosedActivityVO getChoosedActivityVOWithTransactor(
			ActivityImpl activity, ActivityExecution execution, String type,
			Map tableInfoMap) {
		// Four-argument variant: as the three-argument one, but execution may be null,
		// tableInfoMap is forwarded, and the deal side always passes "deal" as the resolver type,
		// so repeated-handler filtering can apply whatever type the caller gave. The read side
		// still passes the caller's type and is skipped for "onlyDeal" and "auto".
		ChoosedActivityVO vo = new ChoosedActivityVO();
		vo.setActivityId(activity.getId());
		vo.setActivityName(activity.getProperty("name") + "");
		vo.setNoteRemindType(activity.getProperty("whir_noteRemindType") + "");

		if (execution != null) {
			vo.setProcessInstanceId(execution.getProcessInstanceId());
		}

		logger.debug("getChoosedActivityVOWithTransactor  type:" + type);
		logger.debug("getChoosedActivityVOWithTransactor  activity.getId():"
				+ activity.getId());

		if (!type.equals("onlyRead")) {
			List<Map<String, Object>> taskParticipantTypelist = (List) activity
					.getProperty("whir_taskParticipantType");

			if ((taskParticipantTypelist != null)
					&& (taskParticipantTypelist.size() > 0)) {

				String isSingle = "false";
				logger.debug("getChoosedActivityVOWithTransactor whir_taskSequenceType:"
						+ activity.getProperty("whir_taskSequenceType"));

				if ((activity.getProperty("whir_taskSequenceType") != null)
						&& (activity.getProperty("whir_taskSequenceType")
								.toString().equals("monopolise_single"))) {
					isSingle = "true";
				}
				logger.debug("getChoosedActivityVOWithTransactor isSingle:"
						+ isSingle);

				vo.setDealTransactorInfoVO(getTrnsctorBy_XML_exectution(
						taskParticipantTypelist.get(0), execution,
						"deal", isSingle, tableInfoMap));
			}
		}
		if ((!type.equals("onlyDeal")) && (!type.equals("auto"))) {
			List<Map<String, Object>> taskReadParticipantTypeList = (List) activity
					.getProperty("whir_taskReadParticipantType");
			if ((taskReadParticipantTypeList != null)
					&& (taskReadParticipantTypeList.size() > 0)) {
				vo.setReadTransactorInfoVO(getTrnsctorBy_XML_exectution(
						taskReadParticipantTypeList.get(0), execution,
						type, "false", tableInfoMap));
			}
		}

		return vo;
	}
	/**
	 * 获取发起人转办理人，领导转办理人。
	 */
	private TransactorInfoVO get_initiator(Map<String, Object> taskParticipantTypeMap) {
		// type "Initiator" yields a "defaultUsers" result holding the initiator only when
		// UserInfoService reports the user active; "Leader", "DepartLeader" and "ChargeLeader"
		// yield a "users" result with the initiator's matching leader list. Any other type, or an
		// empty list, gives an empty "users" result; the early returns give the same object as the
		// final one.
		String type = taskParticipantTypeMap.get("type") == null ? "": taskParticipantTypeMap.get("type").toString();

		logger.debug("开始 get_initiator  type:" + type);

		UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();

		logger.debug("  getId:" + userVO.getId());
		logger.debug("  getIdentityCode:" + userVO.getIdentityCode());
		logger.debug("  getUserId:" + userVO.getUserId());
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		if (type.equals("Initiator")) {
			// The "users" object created above is replaced, so an inactive initiator produces an
			// empty "defaultUsers" result.
			transactorInfoVO = new TransactorInfoVO("defaultUsers");

			// 判断账号是否被禁用
			UserInfoService us = new UserInfoService();
			boolean isActiveUser = us.isActiveUser(userVO.getUserId());
			logger.debug("isActiveUser----->" + isActiveUser);
			if (isActiveUser) {
				transactorInfoVO.addIdentityVO(userVO);
			}
		} else if (type.equals("Leader")) {
			List<UserInfoVO> leaders = userVO.getLeaders();
			if ((leaders != null) && (leaders.size() > 0)) {
				for (UserInfoVO vo : leaders)
					transactorInfoVO.addIdentityVO(vo);
			} else {
				return transactorInfoVO;
			}

		} else if (type.equals("DepartLeader")) {
			LOGGER.fine(" \t取部门领导  DepartLeader");
			List<UserInfoVO> departLeaders = userVO.getDepartLeaders();
			if ((departLeaders != null) && (departLeaders.size() > 0)) {
				for (UserInfoVO vo : departLeaders)
					transactorInfoVO.addIdentityVO(vo);
			} else {
				return transactorInfoVO;
			}
		} else if (type.equals("ChargeLeader")) {
			List<UserInfoVO> chargeLeaders = userVO.getChargeLeaders();
			if ((chargeLeaders != null) && (chargeLeaders.size() > 0)) {
				for (UserInfoVO vo : chargeLeaders)
					transactorInfoVO.addIdentityVO(vo);
			} else {
				return transactorInfoVO;
			}
		}

		return transactorInfoVO;
	}
	/**
	 * 审批权限
	 */
	public TransactorInfoVO get_approvalRight(
			Map<String, Object> taskParticipantTypeMap) {
		// Approval-level lookup for the initiator's org: its OrganizationVO holds six $-delimited
		// employee id lists. The initiator's level is the lowest-numbered list containing
		// "$userId$", 100 if none, and the configured type picks the task level and list.
		// Employees of that list are added only when the initiator's level number is greater than
		// the task level, e.g. an initiator in list 3 with "twoLevel" (3 > 2) gets the level-2
		// approvers, while "fourLevel" (3 > 4 is false) gives an empty result.
		String type = taskParticipantTypeMap.get("type") == null ? ""
				: taskParticipantTypeMap.get("type").toString();

		logger.debug("开始 get_approvalRight  type:" + type);

		UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();

		logger.debug("userVO.getId():" + userVO.getId());
		logger.debug("userVO.getIdentityCode():" + userVO.getIdentityCode());
		logger.debug("userVO.getUserId():" + userVO.getUserId());

		logger.debug("getOrgVO().getId():" + userVO.getOrgVO().getId());
		logger.debug("getOrgVO().getIdentityId():"
				+ userVO.getOrgVO().getIdentityId());

		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		OrganizationBD organizationBD = new OrganizationBD();
		OrganizationVO vo = organizationBD.getOrgByOrgId(userVO.getOrgVO()
				.getIdentityId());

		String oneLevelUserId = vo.getOneLevelUserId() == null ? "" : vo.getOneLevelUserId();
		String twoLevelUserId = vo.getTwoLevelUserId() == null ? "" : vo.getTwoLevelUserId();
		String threeLevelUserId = vo.getThreeLevelUserId() == null ? "" : vo.getThreeLevelUserId();
		String fourLevelUserId = vo.getFourLevelUserId() == null ? "" : vo.getFourLevelUserId();
		String fiveLevelUserId = vo.getFiveLevelUserId() == null ? "" : vo.getFiveLevelUserId();
		String sixLevelUserId = vo.getSixLevelUserId() == null ? ""	: vo.getSixLevelUserId();

		int inItiatorUserLevel = 100;

		// The checks run from six down to one, so a user listed at several levels ends with the
		// lowest number.
		if ((sixLevelUserId != null)
				&& (sixLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 6;
		}
		if ((fiveLevelUserId != null)
				&& (fiveLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 5;
		}
		if ((fourLevelUserId != null)
				&& (fourLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 4;
		}
		if ((threeLevelUserId != null)
				&& (threeLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 3;
		}
		if ((twoLevelUserId != null)
				&& (twoLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 2;
		}
		if ((oneLevelUserId != null)
				&& (oneLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 1;
		}

		int taskSetLevel = 100;
		String empId = "";
		if (type.equals("oneLevel")) {
			empId = oneLevelUserId;
			taskSetLevel = 1;
		} else if (type.equals("twoLevel")) {
			empId = twoLevelUserId;
			taskSetLevel = 2;
		} else if (type.equals("threeLevel")) {
			empId = threeLevelUserId;
			taskSetLevel = 3;
		} else if (type.equals("fourLevel")) {
			empId = fourLevelUserId;
			taskSetLevel = 4;
		} else if (type.equals("fiveLevel")) {
			empId = fiveLevelUserId;
			taskSetLevel = 5;
		} else if (type.equals("sixLevel")) {
			empId = sixLevelUserId;
			taskSetLevel = 6;
		}

		// EzFlowUtil.dealStrForIn with an empty quote argument turns the $-delimited ids into bare
		// values for the IN clause.
		String empIds = "-1";
		if (empId != null) {
			empIds = EzFlowUtil.dealStrForIn(empId, '$', "");
		}

		String sql = " select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  from org_employee a  where a.userIsDeleted=0 and a.USERISACTIVE=1 and (a.userAccounts is not null and a.userAccounts <> ' ') ";

		sql = sql + " and a.emp_id  in (" + empIds + ")";

		logger.debug("get_prevTransactorLeader sql:" + sql);

		// An unknown type leaves empId "", CommonUtils.isEmpty then skips the query, and the empty
		// "users" result is returned.
		if (!CommonUtils.isEmpty(empId)) {
			UtilService utilService = new UtilService();
			List<Map> searList = utilService.searchBySql(sql);
			for (Map empmap : searList) {
				logger.debug("USERACCOUNTS----->$"
						+ empmap.get("USERACCOUNTS") + "$");
				logger.debug("taskSetLevel----->" + taskSetLevel);
				logger.debug("inItiatorUserLevel----->" + inItiatorUserLevel);
				// The initiator is excluded by comparing getId() with the row's account wrapped in
				// dollars.
				if (!userVO.getId().equals(
						"$" + empmap.get("USERACCOUNTS") + "$")
						&& (inItiatorUserLevel > taskSetLevel)) {
					transactorInfoVO.addIdentityVO(new UserInfoVO(empmap
							.get("EMP_ID") + "", empmap.get("EMPNAME") + "",
							empmap.get("USERACCOUNTS") + ""));
				}
			}
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}
	/**
	 * 获取上一环节办理人的领导。
	 */
	private TransactorInfoVO get_prevTransactorLeader(
			Map taskParticipantTypeMap) {
		// Leaders of the previous handlers. On a "monopolise" activity (exact value, so
		// "monopolise_single" takes the other path) the current user's leaders are used; otherwise
		// the leaders of everyone who dealt with the current activity, or of the current user when
		// the activity or instance id is missing. When dutyLevelOperateAnd is "yu", leaders are
		// not added directly: their identity ids are filtered by an oa_duty comparison built from
		// dutyLevelOperate and dutyLevel, e.g. ">=" and "3" give "b.dutyLevel>=3".
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		String and = taskParticipantTypeMap.get("dutyLevelOperateAnd") == null ? ""
				: taskParticipantTypeMap.get("dutyLevelOperateAnd").toString();
		String dutyLevelOperate = taskParticipantTypeMap.get("dutyLevelOperate") == null ? ""
				: taskParticipantTypeMap.get("dutyLevelOperate").toString();
		String dutyLevel = taskParticipantTypeMap.get("dutyLevel") == null ? ""
				: taskParticipantTypeMap.get("dutyLevel").toString();

		String curActivityId = commandContext.getCurActivityId();
		logger.debug("curActivityId:" + curActivityId);
		// The current activity's definition comes from the deployment cache by the current process
		// definition id; its whir_taskSequenceType decides whose leaders count.
		ProcessDefinitionEntity deployedProcessDefinition = Context
				.getProcessEngineConfiguration().getDeploymentCache()
				.findDeployedProcessDefinitionById(commandContext.getCurProcessDefinitionId());
		
		ActivityImpl activityImpl = deployedProcessDefinition.findActivity(curActivityId);
		
		String taskSequenceType = "";
		logger.debug("whir_taskSequenceType:"
				+ activityImpl.getProperty("whir_taskSequenceType"));

		if (activityImpl.getProperty("whir_taskSequenceType") != null) {
			taskSequenceType = activityImpl.getProperty("whir_taskSequenceType").toString();
		}
		logger.debug("开始 taskSequenceType:" + taskSequenceType);
		String allLeadsUserIds = "";
		if (taskSequenceType.equals("monopolise")) {// 独占
			UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
			List<UserInfoVO> leaders = userVO.getLeaders();
			if ((and != null) && (and.equals("yu"))) {
				for (UserInfoVO vo : leaders)
					allLeadsUserIds = allLeadsUserIds + vo.getIdentityId()
							+ ",";
			} else {
				for (UserInfoVO vo : leaders)
					transactorInfoVO.addIdentityVO(vo);
			}
		}

		else {// 非独占
			ActivityService aService = new ActivityService();
			String curProcessInstanceId = commandContext.getCurProcessInstanceId();
			logger.debug("curProcessInstanceId----->" + curProcessInstanceId);
			// The negated conjunction selects the current user's leaders whenever either the
			// activity id or the instance id is missing.
			if (!(EzFlowUtil.judgeNull(curActivityId) && EzFlowUtil.judgeNull((curProcessInstanceId)))) {
				UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
				List<UserInfoVO> leaders = userVO.getLeaders();
				if ((and != null) && (and.equals("yu"))) {
					for (UserInfoVO vo : leaders)
						allLeadsUserIds = allLeadsUserIds + vo.getIdentityId()
								+ ",";
				} else {
					for (UserInfoVO vo : leaders)
						transactorInfoVO.addIdentityVO(vo);
				}
			} else {
				List<IdentityVO> list = aService.getDealedUserInActivity(curActivityId, curProcessInstanceId);

				if ((list != null) && (list.size() > 0)) {

					for (int i = 0; i < list.size(); i++) {

						UserInfoVO userVO = (UserInfoVO) list.get(i);
						logger.debug("userVO.getUserId():" + userVO.getUserId());
						logger.debug("userVO.getUserName():"
								+ userVO.getUserName());
						logger.debug("userVO.getUserAccount():"
								+ userVO.getUserAccount());
						List<UserInfoVO> leaders = userVO.getLeaders();
						if ((and != null) && (and.equals("yu"))) {
							for (UserInfoVO vo : leaders)
								allLeadsUserIds = allLeadsUserIds
										+ vo.getIdentityId() + ",";
						} else {
							for (UserInfoVO vo : leaders)
								transactorInfoVO.addIdentityVO(vo);
						}
					}
				}
			}
		}

		logger.debug("and:" + and);
		logger.debug("allLeadsUserIds:" + allLeadsUserIds);

		if ((and != null) && (and.equals("yu")) && (!allLeadsUserIds.equals(""))) {
			// The trailing comma is cut, e.g. "11,12," becomes "11,12"; an empty collection skips
			// the query and returns the empty result.
			allLeadsUserIds = allLeadsUserIds.substring(0,allLeadsUserIds.length() - 1);

			String sql = "select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  from org_employee a, oa_duty b   where  a.empduty=b.dutyName and a.userIsDeleted=0 and a.USERISACTIVE=1 and (a.userAccounts is not null and a.userAccounts <> ' ') and b.dutyLevel"
					+ dutyLevelOperate
					+ dutyLevel
					+ " and a.emp_id in(" + allLeadsUserIds + ")";

			logger.debug("get_prevTransactorLeader sql:" + sql);

			UtilService utilService = new UtilService();
			List<Map> searList = utilService.searchBySql(sql);
			for (Map empmap : searList) {
				transactorInfoVO.addIdentityVO(new UserInfoVO(empmap
						.get("EMP_ID") + "", empmap.get("EMPNAME") + "",
						empmap.get("USERACCOUNTS") + ""));
			}
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}
	/**
	 * 本级部门及下级
	 * @param taskParticipantTypeMap Map<String,Object>
	 *            参数可用属性说明:
	 *            orgLevel:层级
	 * @return
	 */
	private TransactorInfoVO get_prevTransactorOrg(Map<String, Object> taskParticipantTypeMap) {
		// Org scope relative to the current user's org and the configured orgLevel. If the user's
		// level is at most orgLevel, the result lists the ORGSERIAL of every org at that level
		// whose path contains the user's org as "*s1**s2*", or "*-1*" when none exist; otherwise
		// it is the serial of the ancestor at that level as "*s*". E.g. a user at level 2 with
		// orgLevel 3 gets the level-3 orgs beneath it. A missing orgLevel counts as -1.
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String orgLevel = (taskParticipantTypeMap.get("orgLevel")== null ? "" : taskParticipantTypeMap.get("orgLevel").toString());
		logger.debug("orgLevel--get_prevTransactorOrg--->" + orgLevel);
		int orgLevelInt =  -1;
		if(EzFlowUtil.judgeNull(orgLevel)){
			orgLevelInt = Integer.parseInt(orgLevel);
		}
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("scopes");
		
		UserInfoVO userVO = (UserInfoVO)Context.getCommandContext().getCurUserInfoVO();
		OrgInfoVO orgvo = userVO.getOrgVO();
		int thisOrgLevel =  -1;
		if(EzFlowUtil.judgeNull(orgvo.getOrgLevel())){
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		
		String initOrgId = "";
		int type = 0;
		if(thisOrgLevel<=orgLevelInt){
			//当前机构层级不低于设定层级：取其下属中设定层级的机构
			initOrgId = orgvo.getOrgId();
			type = 1;
			StringBuffer sb = new StringBuffer(); 
			String lowersql = "select ORGSERIAL from EZOFFICE.org_organization where (orgIdString like '%$"+sqlLiteral(initOrgId, databaseType)+"$%')";
			lowersql=lowersql+" and  orglevel="+orgLevelInt;
			queryMap.put("sql", lowersql);
			List<Map> list = session.selectList(query, queryMap);
			for (Map map : list) {
				sb.append("*").append(map.get("ORGSERIAL")).append("*");
			}
			// sb is never null; a length over one means at least one serial was found.
			if(sb!=null&&sb.toString().length()>1){
				transactorInfoVO.setScopeIds(sb.toString());
			}else{
				transactorInfoVO.setScopeIds("*-1*");
			}
			return transactorInfoVO;
			
		}else{
			//否则取当前机构的上级中设定层级的机构
			String sql = "";
			String orgIdStringValue = sqlLiteral(orgvo.getOrgIdString(), databaseType);
			if(databaseType .indexOf("mysql") >=0){
				sql = " select ORGSERIAL    from  EZOFFICE.org_organization  where '"+orgIdStringValue+"' like concat('%$',org_id, '$%') ";
			}else if(databaseType.indexOf("db2") >=0){
				sql = "select ORGSERIAL    from  EZOFFICE.org_organization  where   '"+orgIdStringValue+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
			}else{
				sql = "select ORGSERIAL    from  EZOFFICE.org_organization  where '"+orgIdStringValue+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
			}
			sql=sql+" and  orglevel="+orgLevelInt;
			queryMap.put("sql", sql);
			List<Map> list = session.selectList(query, queryMap);
			for (Map map : list) {
				// The last row wins; with no ancestor at that level initOrgId stays "" and the
				// scope becomes "**".
				initOrgId =  map.get("ORGSERIAL")+"";
			}
			transactorInfoVO.setScopeIds("*"+initOrgId+"*");

			return transactorInfoVO;
		}
	}
	/**
	 * 发起人所在机构（含兼职机构）中符合职务级别条件的人员
	 * 
	 */
	private TransactorInfoVO get_initiatorLeaderOrg(Map taskParticipantTypeMap) {
		// Employees whose duty level satisfies the configured comparison and who belong to any org
		// on the initiator's path or on the paths of the initiator's SIDELINEORG orgs. The path is
		// split on "$" and segments starting with "_" are dropped, e.g. "$1$5$9$" yields "1,5,9".
		// dutyLevelOperate and dutyLevel are concatenated right after b.dutyLevel, so together
		// they must form a valid comparison.
		UtilService utilService = new UtilService();
		UserInfoVO userVO = (UserInfoVO)Context.getCommandContext().getInitiatorVO();
		String orgIdString = userVO.getOrgVO().getOrgIdString();//发起人自己本身所属机构
		
		String[] tmp = orgIdString.split("\\$");	
		orgIdString = "";
		for(int i=0 ; i<tmp.length; i++)
			if(!tmp[i].startsWith("_"))
				orgIdString += tmp[i] + ",";
		if(orgIdString.startsWith(","))
				orgIdString = orgIdString.substring(1,orgIdString.length());
		if(orgIdString.endsWith(","))
				orgIdString = orgIdString.substring(0,orgIdString.length()-1);
		orgIdString = orgIdString.replaceAll(",,", ",");
		logger.debug("orgIdString--1--->" + orgIdString);
		
		String sidelineorg = userVO.getSidelineorg();
		logger.debug("sidelineorg--1--->" + sidelineorg);
		if(!CommonUtils.isEmpty(sidelineorg)){//兼职的处理
			// E.g. "*12**34*" splits into "", "12", "", "34", joins to ",12,,34,", and after
			// trimming and collapsing becomes "12,34", the ids whose org paths are fetched next.
			String[] obj = sidelineorg.split("\\*");	
			sidelineorg = "";
			for(int i=0 ; i<obj.length; i++)
				sidelineorg += obj[i] + ",";
			if(sidelineorg.startsWith(","))
					sidelineorg = sidelineorg.substring(1,sidelineorg.length());
			if(sidelineorg.endsWith(","))
					sidelineorg = sidelineorg.substring(0,sidelineorg.length()-1);
			sidelineorg = sidelineorg.replaceAll(",,", ",");
			logger.debug("sidelineorg--2--->" + sidelineorg);
			
			StringBuffer buffer_sql = new StringBuffer();
			buffer_sql.append("SELECT ORGIDSTRING FROM ORG_ORGANIZATION WHERE ORG_ID IN (" + sidelineorg + ")");
		
			List<Map> orgList = utilService.searchBySql(buffer_sql.toString());
			String sidelineorg_orgidstring = "";
			for(Map orgmap : orgList){
				String _orgidstring = orgmap.get("ORGIDSTRING")+"";
				// Each fetched path passes through StringSplit.splitOrgIdString, and the results
				// are concatenated before being split on "$" again into ids.
				_orgidstring = StringSplit.splitOrgIdString(_orgidstring, "$", "_");
				sidelineorg_orgidstring += _orgidstring;
			}
			logger.debug("sidelineorg_orgidstring----->" + sidelineorg_orgidstring);
			if(!CommonUtils.isEmpty(sidelineorg_orgidstring)){
				String[] orgobj = sidelineorg_orgidstring.split("\\$");	
				sidelineorg = "";
				for(int i=0 ; i<orgobj.length; i++)
					sidelineorg += orgobj[i] + ",";
				if(sidelineorg.startsWith(","))
						sidelineorg = sidelineorg.substring(1,sidelineorg.length());
				if(sidelineorg.endsWith(","))
						sidelineorg = sidelineorg.substring(0,sidelineorg.length()-1);
				sidelineorg = sidelineorg.replaceAll(",,", ",");
				logger.debug("sidelineorg--3--->" + sidelineorg);
				// The sideline ancestors are appended to the initiator's own id list; repeated ids
				// stay in the IN list.
				orgIdString += ","+ sidelineorg;
			}
		}
		logger.debug("orgIdString--2--->" + orgIdString);
		
		String dutyLevelOperate = (taskParticipantTypeMap.get("dutyLevelOperate") == null ? "" : taskParticipantTypeMap.get("dutyLevelOperate").toString());
		logger.debug("dutyLevelOperate----->" + dutyLevelOperate);
		String dutyLevel = (taskParticipantTypeMap.get("dutyLevel") == null ? "" : taskParticipantTypeMap.get("dutyLevel").toString());
		logger.debug("dutyLevel----->" + dutyLevel);
		// The result is a "users" list built from every row; an org list that contains no usable
		// ids leaves the IN clause to the database to reject or match nothing.
		String sql = "select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  from org_employee a, oa_duty b,org_organization_user c  where a.emp_id=c.emp_id and a.empduty=b.dutyName and a.userIsDeleted=0 and a.USERISACTIVE=1 and (a.userAccounts is not null and a.userAccounts <> ' ') and b.dutyLevel"+
			dutyLevelOperate + dutyLevel + " and c.org_id in(" +
			orgIdString + ")";
		List<Map> searList = utilService.searchBySql(sql);
		TransactorInfoVO vo = new TransactorInfoVO("users");
		for (Map empmap : searList) {
			vo.addIdentityVO(new UserInfoVO(empmap.get("EMP_ID")+"",empmap.get("EMPNAME")+"",empmap.get("USERACCOUNTS")+""));
		}
		return vo;
	}
	/**
	 * 选择群组处理人
	 * @param taskParticipantTypeMap  Map
	 * 			参数可用属性说明
	 * 			groupNexus:  模式，含"yu"时按机构选项查找群组处理人
	 *			givenGroup： 指定群组
	 *			givenGroupName:指定群组名称  
	 *			groupOrg:   指定群组的 机构
	 *			groupOrgLevel: 机构级别
	 *			workAddressType: 工作地点类型
	 *			groupNeedAllSend: 是否 需要全会签， 为true就是需要
	 * @return
	 */
	private TransactorInfoVO get_someGroups(Map taskParticipantTypeMap){
		// Resolves group participants. givenGroup is an @-delimited list of group codes turned
		// into a quoted IN list. With "yu" in groupNexus, groupOrg picks a SQL builder or an
		// ORGSERIAL subtree, and the matching members form a "users" result, or "defaultUsers"
		// when groupNeedAllSend is "true". Without "yu", groupNeedAllSend "true" returns every
		// active member as "defaultUsers"; otherwise no query runs and the group codes and names
		// become "tree_scopes" scope values. An object is returned on every path.
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		
		TransactorInfoVO transactorInfoVO = null;
		String givenGroupName = (taskParticipantTypeMap.get("givenGroupName")== null ? "" : taskParticipantTypeMap.get("givenGroupName").toString());
		String givenGroup = (taskParticipantTypeMap.get("givenGroup")== null ? "" : taskParticipantTypeMap.get("givenGroup").toString());
		String groupNexus = (taskParticipantTypeMap.get("groupNexus")== null ? "" : taskParticipantTypeMap.get("groupNexus").toString());
		String groupOrg = (taskParticipantTypeMap.get("groupOrg")== null ? "" : taskParticipantTypeMap.get("groupOrg").toString());
		String groupOrgLevel = (taskParticipantTypeMap.get("groupOrgLevel")== null ? "" : taskParticipantTypeMap.get("groupOrgLevel").toString());
		String workAddressType = (taskParticipantTypeMap.get("workAddressType")== null ? "" : taskParticipantTypeMap.get("workAddressType").toString());
		String groupNeedAllSend = (taskParticipantTypeMap.get("groupNeedAllSend")== null ? "" : taskParticipantTypeMap.get("groupNeedAllSend").toString());
		logger.debug("get_someGroups  givenGroupName: "+givenGroupName);
		logger.debug("get_someGroups  givenGroup: "+givenGroup);
		logger.debug("get_someGroups  groupNexus: "+groupNexus);
		logger.debug("get_someGroups  groupOrg: "+groupOrg);//指定群组的 机构
		logger.debug("get_someGroups  groupOrgLevel: "+groupOrgLevel);//机构级别
		logger.debug("get_someGroups  workAddressType: "+workAddressType);
		logger.debug("get_someGroups  groupNeedAllSend: "+groupNeedAllSend);//是否全会签
		String transactoy_info_type = "users";
		// groupNeedAllSend is the value the five-argument resolver may have forced to "true" for
		// repeated-handler filtering.
		if(groupNeedAllSend.equals("true")){//如果需要全会签，则特殊对待，处理人类型为默认处理人
			transactoy_info_type = "defaultUsers";
		}

		String groupCodes = EzFlowUtil.dealStrForIn(givenGroup,'@',"'");
		logger.debug("get_someGroups  groupCodes: "+groupCodes);
		String sql="";
		if(groupNexus.indexOf("yu") >= 0){
			//根据不同的机构选项构造不同的查询sql
			String initOrgId = (String) Context.getCommandContext().getInitiatorOrgId();
			if(groupOrg.equals("-1")){//发起人所在部门
				sql = get_someGroups_1(groupCodes,initOrgId);
			}else if(groupOrg.equals("-2")||groupOrg.equals("-5")){//部门上级
				String initOrgIdString = "";
				if(groupOrg.equals("-5")){//部门上级（本处理人所属）
					initOrgIdString = Context.getCommandContext().getCurUserInfoVO().getOrgVO().getOrgIdString();
				}else{
					initOrgIdString = getOrgIdStringByOrgId(initOrgId);		
				}
				sql=get_someGroups_2(groupCodes,initOrgIdString);
				
			}else if(groupOrg.equals("-3")||groupOrg.equals("-6")){//单位及下级
				UserInfoVO userVO =  Context.getCommandContext().getInitiatorVO();
				if(groupOrg.equals("-6")){//单位及下级（本处理人所属）
					userVO = Context.getCommandContext().getCurUserInfoVO();
				}
				sql=get_someGroups_3(groupCodes,userVO,groupOrgLevel);
			}else if(groupOrg.equals("-4")){//按发起人账号及工作地点类型
				UserInfoVO userVO =  Context.getCommandContext().getInitiatorVO();
				sql = get_someGroups_4(groupCodes, userVO.getUserAccount(),workAddressType);
			}else{//指定机构
				String orgSql = "select ORG_ID   from  org_organization  where  ORGSERIAL='"+sqlLiteral(groupOrg, databaseType)+"'";
				queryMap.put("sql", orgSql);
				List<Map> OrgSqllist = session.selectList(query, queryMap);
				// An unknown serial leaves orgId equal to groupOrg; several rows make the last
				// ORG_ID win.
				String orgId = groupOrg;
				for (Map orgMap : OrgSqllist) {
					orgId = (orgMap.get("ORG_ID") == null ? groupOrg : orgMap.get("ORG_ID").toString());
				}
				sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE as userordercode  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C,org_group D WHERE D.Group_Id=B.group_id "+
		        " and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and "+
		        "  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND D.group_code in("+groupCodes+")"+
		        " AND( C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+sqlLiteral(orgId, databaseType)+"$%')  or  A.SIDELINEORG  like '%*"+sqlLiteral(orgId, databaseType)+"*%' )"+
		        " order by A.USERORDERCODE";
	
			}	
			
			transactorInfoVO = new TransactorInfoVO(transactoy_info_type);
			logger.debug(" get_someGroups   sql:"+sql);
			// get_someGroups_3 can return "", in which case no query runs and the empty result is
			// returned.
			if(EzFlowUtil.judgeNull(sql)){
				queryMap.put("sql", sql);
				List<Map> list = session.selectList(query, queryMap);
				if(list!=null&&list.size()>0){
					IdentityVO vo = null;
					for (Map empmap : list) {
						vo = new UserInfoVO(empmap.get("EMP_ID")+"",empmap.get("EMPNAME")+"",empmap.get("USERACCOUNTS")+"");
						transactorInfoVO.addIdentityVO(vo);
					}
					return transactorInfoVO;
					
				}
			}
		}else{
			if(groupNeedAllSend.equals("true")){//如果需要全会签，则特殊对待，默认处理人为本群组全部人员
				sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE as userordercode  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B ,org_group D WHERE D.Group_Id=B.group_id "+
		        " and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and "+
		        "  A.EMP_ID=B.EMP_ID  "+
		        " AND D.group_code in("+groupCodes+") "+
		        " order by A.USERORDERCODE";
				transactorInfoVO = new TransactorInfoVO("defaultUsers");
				logger.debug(" get_someGroups   sql:"+sql);
				if(EzFlowUtil.judgeNull(sql)){
					queryMap.put("sql", sql);
					List<Map> list = session.selectList(query, queryMap);
					if(list!=null&&list.size()>0){
						IdentityVO vo = null;
						for (Map empmap : list) {
							vo = new UserInfoVO(empmap.get("EMP_ID")+"",empmap.get("EMPNAME")+"",empmap.get("USERACCOUNTS")+"");
							transactorInfoVO.addIdentityVO(vo);
						}
						return transactorInfoVO;
						
					}
				}
			}else{
				// No query in this case: the configured group codes and names are handed back for
				// selection.
				transactorInfoVO = new TransactorInfoVO("tree_scopes") ;
				transactorInfoVO.setScopeIds(givenGroup);
				transactorInfoVO.setScopeNames(givenGroupName) ;
			}
				
		}
		
		
		return transactorInfoVO;
	}
	/**
	 * Quoting helper keyed on the database type: on mysql backslashes are doubled first, because
	 * mysql reads a backslash inside a string literal as an escape, then single quotes are
	 * doubled, e.g. a'b becomes a''b. null stays null.
	 */
	private static String sqlLiteral(String value, String databaseType) {
		if (value == null) {
			return null;
		}
		String result = value;
		if (databaseType != null && databaseType.indexOf("mysql") >= 0) {
			result = result.replace("\\", "\\\\");
		}
		return result.replace("'", "''");
	}
	// 启动人相同办公地点的人员
	private String get_someGroups_4(String groupCodes, String userAccount) {
		// Two-argument builder for group members sharing a work address with userAccount. If the
		// account has no address, the candidate addresses are those in OA_WORKADDRESS whose
		// ADDRUSERID contains the employee's "$id$", whose ADDRUSERORG mentions an org on the
		// employee's path, or whose ADDRUSERGROUP mentions one of the employee's groups. The
		// address ids then become the same comma-wrapped OR filter as in
		// getUserVOWithSystemRole_4; when several org rows match the account, the last row's
		// values are used.
		DbSqlSession session = (DbSqlSession) Context.getCommandContext()
				.getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String workAddressId = "-1";
		String orgIdString = "";
		String userId = "";
		// 转义账号中的特殊字符，避免拼接到SQL字符串中被当作语句执行
		String accountValue = userAccount;
		if (accountValue != null) {
			if (databaseType.indexOf("mysql") >= 0) {
				accountValue = accountValue.replace("\\", "\\\\");
			}
			accountValue = accountValue.replace("'", "''");
		}
		String initworkaddressSql = "select WORKADDRESS,o.ORGIDSTRING, e.EMP_ID from  ORG_EMPLOYEE  e , "
				+ " org_organization  o ,"
				+ "org_organization_user eo where  e.emp_id=eo.emp_id  and  o.org_id=eo.org_id  "
				+ "  and useraccounts ='"
				+ accountValue
				+ "'"
				+ " and  USERISACTIVE=1"
				+ " and  USERISDELETED<>1 ";
		queryMap.put("sql", initworkaddressSql);
		List<Map> initworkaddressList = session.selectList(query, queryMap);

		if (initworkaddressList != null && initworkaddressList.size() > 0) {
			for (Map initworkaddressMap : initworkaddressList) {
				workAddressId = initworkaddressMap.get("WORKADDRESS") == null ? ""
						: initworkaddressMap.get("WORKADDRESS").toString();
				orgIdString = initworkaddressMap.get("ORGIDSTRING") == null ? ""
						: initworkaddressMap.get("ORGIDSTRING").toString();
				userId = initworkaddressMap.get("EMP_ID") == null ? ""
						: initworkaddressMap.get("EMP_ID").toString();
			}
		}
		orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
		System.out.println("workAddressId:" + workAddressId);
		// An empty WORKADDRESS takes this fallback; ids are appended with trailing commas, e.g.
		// "4,7,", and String.split later drops the trailing empty piece.
		if (workAddressId == null || workAddressId.equals("")
				|| workAddressId.equals("null") || workAddressId.equals("-1")) {
			String groupsql = "select GROUP_ID  from  ORG_USER_group  where emp_id ="
					+ userId;
			queryMap.put("sql", groupsql);
			List<Map> groupList = session.selectList(query, queryMap);

			String readerWhere = " where  c.ADDRUSERID like '%$" + userId
					+ "$%' ";
			// Same path splitting as get_someGroups_2: "$1$5$9$" gives org ids 1, 5 and 9, each
			// tested against ADDRUSERORG.
			if (orgIdString != null && orgIdString.length() > 3) {
				String cStr = orgIdString
						.substring(1, orgIdString.length() - 1);
				cStr = cStr.replaceAll("\\$", ",");
				cStr = cStr.replaceAll(",,", ",");
				String[] gg1 = cStr.split(",");
				if (gg1 != null && gg1.length > 0) {
					for (int i = 0; i < gg1.length; i++) {
						readerWhere += " or c.ADDRUSERORG like '%*" + gg1[i]
								+ "*%' ";

					}

				}

			}
			if (groupList != null && groupList.size() > 0) {
				for (int i = 0; i < groupList.size(); i++) {
					Map allMap = groupList.get(i);
					String groupId = "" + allMap.get("GROUP_ID");
					readerWhere += "  or  c.ADDRUSERGROUP like '%@" + groupId
							+ "@%' ";
				}
			}
			String allworkaddressSql = "  SELECT c.ID FROM   OA_WORKADDRESS  c  "
					+ readerWhere;
			logger.debug("get_someGroups_4  allworkaddressSql:"+allworkaddressSql);
			queryMap.put("sql", allworkaddressSql);
			List<Map> allworkaddressList = session.selectList(query, queryMap);
			if (allworkaddressList != null && allworkaddressList.size() > 0) {
				for (Map allDMap : allworkaddressList) {
					String wId = allDMap.get("ID") == null ? "" : allDMap.get(
							"ID").toString();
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
					workaddressSql += "  concat(',', A.WORKADDRESS) like '%,"
							+ workAddressIdArr[i] + ",%' ";
				} else if (databaseType.indexOf("db2") >= 0) {
					workaddressSql += "   EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS) locate '%,"
							+ workAddressIdArr[i] + ",%' ";
				} else {
					workaddressSql += " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS),',') like '%,"
							+ workAddressIdArr[i] + ",%' ";
				}
			}
		}
		if (!workaddressSql.equals("") && !workaddressSql.equals(" ")) {
			workaddressSql = " and ( " + workaddressSql + " )";
		}
		String sql = "SELECT DISTINCT A.EMP_ID  "
				+ " ,A.EMPNAME , A.USERACCOUNTS"
				+ " ,A.USERORDERCODE "
				+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B ,org_group D"
				+ " WHERE D.Group_Id=B.group_id and A.USERISACTIVE=1 and  A.USERISDELETED<>1"
				+ " and  A.EMP_ID=B.EMP_ID AND D.group_code in(" + groupCodes
				+ ")  " + workaddressSql + " order by A.USERORDERCODE";
		return sql;
	}
	// 启动人相同办公地点的人员
	private String get_someGroups_4(String groupCodes, String userAccount,
			String workAddressType) {
		// Three-argument builder used by get_someGroups for groupOrg "-4". A non-blank
		// workAddressType narrows the account's address ids to those in oa_workaddress with that
		// type_id, rebuilding the list as e.g. "4,7,"; if none qualifies the list becomes "" and
		// no address filter is added, so every active member of the groups matches. Without a type
		// the account's WORKADDRESS is used as is.
		DbSqlSession session = (DbSqlSession) Context.getCommandContext()
				.getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		logger.debug("get_someGroups_4   启动人相同办公地点  groupCodes: "+groupCodes);
		logger.debug("get_someGroups_4   启动人相同办公地点  workAddressType: "+workAddressType);
		String workAddressId = "-1";
		String orgIdString = "";
		String userId = "";
		// 转义账号中的特殊字符，避免拼接到SQL字符串中被当作语句执行
		String accountValue = userAccount;
		if (accountValue != null) {
			if (databaseType.indexOf("mysql") >= 0) {
				accountValue = accountValue.replace("\\", "\\\\");
			}
			accountValue = accountValue.replace("'", "''");
		}
		String initworkaddressSql = "select WORKADDRESS,o.ORGIDSTRING, e.EMP_ID from  ORG_EMPLOYEE  e , "
				+ " org_organization  o ,"
				+ "org_organization_user eo where  e.emp_id=eo.emp_id  and  o.org_id=eo.org_id  "
				+ "  and useraccounts ='"
				+ accountValue
				+ "'"
				+ " and  USERISACTIVE=1"
				+ " and  USERISDELETED<>1 ";
		queryMap.put("sql", initworkaddressSql);
		List<Map> initworkaddressList = session.selectList(query, queryMap);

		if (initworkaddressList != null && initworkaddressList.size() > 0) {
			for (Map initworkaddressMap : initworkaddressList) {
				workAddressId = initworkaddressMap.get("WORKADDRESS") == null ? ""
						: initworkaddressMap.get("WORKADDRESS").toString();
				orgIdString = initworkaddressMap.get("ORGIDSTRING") == null ? ""
						: initworkaddressMap.get("ORGIDSTRING").toString();
				userId = initworkaddressMap.get("EMP_ID") == null ? ""
						: initworkaddressMap.get("EMP_ID").toString();
			}
		}
		orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");

		if (workAddressId != null && workAddressId.length() > 1 && workAddressType != null && !workAddressType.equals("") && !workAddressType.equals("null")) {
			// Leading and trailing commas are trimmed so the IN list is well formed, e.g. ",4,7,"
			// becomes "4,7".
			if(workAddressId.endsWith(",")){
				workAddressId = workAddressId.substring(0,workAddressId.length()-1);
			}
			if(workAddressId.startsWith(",")){
				workAddressId = workAddressId.substring(1);
			}
			// workAddressId and workAddressType are concatenated unquoted, so they must be numeric
			// text.
			String wsql = " select   ID  from   oa_workaddress  wd   where  wd.id in("+workAddressId+")  and  wd.type_id="+workAddressType;
			System.out.println("wsql:"+wsql);
			queryMap.put("sql", wsql);
			List<Map> allwList = session.selectList(query, queryMap);
			workAddressId = "";
			if (allwList != null && allwList.size() > 0) {
				for(int i = 0;i < allwList.size();i++) {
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
					workaddressSql += "  concat(',', A.WORKADDRESS) like '%,"
							+ workAddressIdArr[i] + ",%' ";
				} else if (databaseType.indexOf("db2") >= 0) {
					workaddressSql += "   EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS) locate '%,"
							+ workAddressIdArr[i] + ",%' ";
				} else {
					workaddressSql += " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.WORKADDRESS),',') like '%,"
							+ workAddressIdArr[i] + ",%' ";
				}
			}
		}
		if (!workaddressSql.equals("") && !workaddressSql.equals(" ")) {
			workaddressSql = " and ( " + workaddressSql + " )";
		}
		String sql = "SELECT DISTINCT A.EMP_ID  "
				+ " ,A.EMPNAME , A.USERACCOUNTS"
				+ " ,A.USERORDERCODE "
				+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B ,org_group D"
				+ " WHERE D.Group_Id=B.group_id and A.USERISACTIVE=1 and  A.USERISDELETED<>1"
				+ " and  A.EMP_ID=B.EMP_ID AND D.group_code in(" + groupCodes
				+ ")  " + workaddressSql + " order by A.USERORDERCODE";
		logger.debug("get_someGroups_4   启动人相同办公地点  sql: "+sql);
		return sql;
	}
	/**
	 * 	办理人类型是用户字段
	 *       @param taskParticipantTypeMap
	 * @param execution
	 */
	private TransactorInfoVO get_someField(Map taskParticipantTypeMap,
			ActivityExecution execution) {		

		// Participants taken from the process variable named by "userField". A value without "$"
		// is used directly as an employee id list; otherwise EzFlowUtil.dealStrForIn converts the
		// $-delimited ids. userFieldType "Leader", "DepartLeader" or "ChargeLeader" returns those
		// leaders of each user, any other value returns the users themselves, always as
		// "defaultUsers". A missing variable gives an empty result; execution must not be null.
		logger.debug("in  get_someField");
		logger.debug("in  execution :" + execution.getId());

		// 获取用户字段和用户字段的相应类型
		String userField = taskParticipantTypeMap.get("userField") == null ? ""
				: taskParticipantTypeMap.get("userField").toString();
		
		String userFieldType = taskParticipantTypeMap.get("userFieldType")== null ? ""
				: taskParticipantTypeMap.get("userFieldType").toString();

		logger.debug("userField:" + userField);
		logger.debug("userFieldType:" + userFieldType);

		logger.debug("userField:" + userField);
		Object value = execution.getVariable(userField);
		logger.debug(" execution " + execution.getId());
		logger.debug("value:"      + value);
		// The local value and the full variable map are read only for logging.
		Object value2 = execution.getVariableLocal(userField);
		logger.debug("value2:" + value2);

		execution.getVariableNames();
		Map map1 = execution.getVariables();
		Iterator it = map1.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			logger.debug(entry.getKey() + ":" + entry.getValue());
		}
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(
				"defaultUsers");
		List<UserInfoVO> userList =null;
		if(value!=null){
			String value_str = value.toString();
			// Only the text after the first semicolon is kept; a value without one is used whole.
			if(value_str.indexOf(";")>-1)
				value=	value_str.substring(value_str.indexOf(";")+1);
			logger.debug("in  get_someField valuevalue3333:"+value);
			
		String userId_names=value.toString();
		logger.debug("userId_names:"+userId_names);
		logger.debug("in  get_someField userId_namesuserId_names:"+userId_names);
		String userIds="";
		
		// dealStrForIn is called with a null quote argument, so the ids are passed to
		// getUserInfoVOsByEmpIds without quotes.
		if(userId_names.indexOf("$")<0)userIds=userId_names;
		else
		userIds=EzFlowUtil.dealStrForIn(userId_names, '$', null);
		logger.debug("in  get_someField userIdsuserIdsuserIds:"+userIds);
		
		
		UserInfoInterface userInfo = new UserInfoService();
		 userList = userInfo.getUserInfoVOsByEmpIds(userIds);
		}
		

		List<UserInfoVO> eachleaderList=null;

		if(userList!=null&&userList.size()>0){
				
		
			// The three leader types walk each user's matching list; a user whose list is null or
			// empty adds nothing.
			if (userFieldType.equals("Leader")) {
				for(UserInfoVO userVO:userList){		 
			
					 eachleaderList = userVO.getLeaders();
					if (eachleaderList != null && eachleaderList.size() > 0) {
						for (UserInfoVO eachuserVO : eachleaderList) {
							transactorInfoVO.addIdentityVO(eachuserVO);
						}
					} 
			
				}
				return transactorInfoVO;
			}else if(userFieldType.equals("DepartLeader")){
				for(UserInfoVO userVO:userList){			
					eachleaderList = userVO.getDepartLeaders();
					if (eachleaderList != null && eachleaderList.size() > 0) {
						for (UserInfoVO eachuserVO : eachleaderList) {
							transactorInfoVO.addIdentityVO(eachuserVO);
						}
					} 
				}
				return transactorInfoVO;
			
			}else if(userFieldType.equals("ChargeLeader")){
				for(UserInfoVO userVO:userList){
			
					eachleaderList = userVO.getChargeLeaders();
			if (eachleaderList != null && eachleaderList.size() > 0) {
				for (UserInfoVO eachuserVO : eachleaderList) {
					transactorInfoVO.addIdentityVO(eachuserVO);
				}
			} 
				}
				return transactorInfoVO;
			
			}else{
				for(UserInfoVO userVO:userList){
					transactorInfoVO.addIdentityVO(userVO);
				}
				return transactorInfoVO;
			}
		}
		return transactorInfoVO;
	}
	/**
	 * 办理人由接口设置
	 * 
	 * @param taskParticipantTypeMap
	 * @param execution 
	 * @param tableInfoMap
	 * @return
	 */
	private TransactorInfoVO get_setByInterface(Map taskParticipantTypeMap,  ActivityExecution execution,
			Map tableInfoMap) {

		// className,methodName,inPaNames,inPavalues
		String participantClassName = taskParticipantTypeMap.get("className") == null ? ""
				: taskParticipantTypeMap.get("className").toString();
		// Reads className, methodName, inPaNames and inPavalues from the map and calls the named
		// method through executeMethod with tableInfoMap. A non-null return must be a List of
		// UserInfoVO or the cast and loop throw; a null return, including one caused by a failed
		// invocation, gives an empty "tree_scopes" result.
		String participantMethodName = taskParticipantTypeMap.get("methodName") == null ? ""
				: taskParticipantTypeMap.get("methodName").toString();
		String participantInPaNames = taskParticipantTypeMap.get("inPaNames") == null ? ""
				: taskParticipantTypeMap.get("inPaNames").toString();
		String participantInPavalues = taskParticipantTypeMap.get("inPavalues") == null ? ""
				: taskParticipantTypeMap.get("inPavalues").toString();

		// A trailing ".class" (six characters) is removed, and the name is resolved inside the
		// com.cytenia.ezoffice.formhandler package.
		if (participantClassName != null
				&& participantClassName.endsWith(".class")) {
			participantClassName = participantClassName.substring(0,
					participantClassName.length() - 6);
		}

		logger.debug("participantClassName:"+participantClassName);
		logger.debug("participantMethodName:"+participantMethodName);
		logger.debug("participantInPaNames:"+participantInPaNames);
		logger.debug("participantClassName:"+participantClassName);
		logger.debug("participantClassName:"+participantClassName);

	  Object obj = this
				.executeMethod(
						("com.cytenia.ezoffice.formhandler."+participantClassName),
						participantMethodName, tableInfoMap,
						participantInPaNames, participantInPavalues);
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(
				"tree_scopes");
				List<UserInfoVO> userList =new ArrayList<UserInfoVO>();
		if (obj != null) {
		
			// The unchecked cast is only tested when elements are read in the loop.
			userList = (List<UserInfoVO>) obj;
			logger.debug("get_setByInterface:  obj!=null");
			for(UserInfoVO userVO:userList){
				transactorInfoVO.addIdentityVO(userVO);
			}
			
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}
	/**
	 * 根据类名、方法名、传入参数名称和传入参数的值进行相关方法的调用，并返回相应的值
	 * 
	 * @param className 类名
	 * @param methodName 方法名
	 * @param fieldmap 表单字段信息
	 * @param inPaNames 传入参数名称,形如abc$bcd$
	 * @param inPavalues 传入参数的值,形如abc$bcd$
	 * @return
	 */
	public Object executeMethod(String className, String methodName, Map fieldmap,
			String inPaNames, String inPavalues) {
		// Reflective call: the class must be loadable by name and have a public no-argument
		// constructor and a public method taking (Map, String, String); a new instance is created
		// on every call. Any Throwable, including one thrown inside the target method, is printed
		// and turned into a null result, so callers cannot tell a failure from a method that
		// returned null.
		Object result = null;
		try {
			Class cls = Class.forName(className);
			Constructor ct = cls.getConstructor(new Class[] {}); 
			Class arg[] = new Class[3];
			arg[0] = Map.class;
			arg[1] = String.class;
			arg[2] = String.class;
			Object arglist[] = new Object[3];
			arglist[0] = fieldmap;
			arglist[1] = inPaNames;
			arglist[2] = inPavalues;
			// The method is looked up before the instance is created, so a missing method fails
			// before any constructor runs.
			Method meth = cls.getMethod(methodName, arg);
			Object retobj = ct.newInstance(new Object[] {});
			result = meth.invoke(retobj, arglist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
	public void deAlaptoticVar_forStart(Map<String, Object> variables,
			UserInfoVO curUserInfoVO) {


		// Writes condi_ condition variables describing curUserInfoVO: duty name and level, org
		// layer name, comma-separated account lists of its leaders, department leaders and charge
		// leaders (e.g. accounts a and b give "a,b", none gives ""), the duty level of its first
		// leader (0 without one), its approval level and the six raw approval-level lists of its
		// org. loadVarMap calls it before loading form values, so a form field of the same name,
		// other than the three names loadVarMap strips, replaces these values.
		variables.put("condi_initiatorDuty", curUserInfoVO.getDutyName());
		variables.put("condi_initiatorDutyLevel", new Double(curUserInfoVO
				.getDutyLevel()).doubleValue());
		variables.put("condi_initiatorOrgName", curUserInfoVO.getOrgVO()
				.getOrgLayerName());

		List<UserInfoVO> leaderlist = curUserInfoVO.getLeaders();
		String condi_initiatorLeaderUserAccount = "";
		String condi_initiatorDepartLeaderUserAccount = "";
		String condi_initiatorChargeLeaderUserAccount = "";
		if(leaderlist!=null&&leaderlist.size()>0){
		
		for(UserInfoVO vo:leaderlist){
			condi_initiatorLeaderUserAccount+=vo.getUserAccount()+",";
		}
		if(!condi_initiatorLeaderUserAccount.equals(""))
			condi_initiatorLeaderUserAccount = condi_initiatorLeaderUserAccount.substring(0,condi_initiatorLeaderUserAccount.length()-1);
		}

		List<UserInfoVO> departLeaderlist = curUserInfoVO.getDepartLeaders();
		if(departLeaderlist!=null&&departLeaderlist.size()>0){
		
		for(UserInfoVO vo:departLeaderlist){
			condi_initiatorDepartLeaderUserAccount+=vo.getUserAccount()+",";
		}
		if(!condi_initiatorDepartLeaderUserAccount.equals(""))
			condi_initiatorDepartLeaderUserAccount = condi_initiatorDepartLeaderUserAccount.substring(0,condi_initiatorDepartLeaderUserAccount.length()-1);
			}

		List<UserInfoVO> chargeLeaderlist = curUserInfoVO.getChargeLeaders();
		if(chargeLeaderlist!=null&&chargeLeaderlist.size()>0){
		for(UserInfoVO vo:chargeLeaderlist){
			condi_initiatorChargeLeaderUserAccount+=vo.getUserAccount()+",";
		}
		if(!condi_initiatorChargeLeaderUserAccount.equals(""))
			condi_initiatorChargeLeaderUserAccount = condi_initiatorChargeLeaderUserAccount.substring(0,condi_initiatorChargeLeaderUserAccount.length()-1);
		}

		variables.put("condi_initiatorLeaderUserAccount",condi_initiatorLeaderUserAccount);
		variables.put(
				"condi_initiatorDepartLeaderUserAccount",
				condi_initiatorDepartLeaderUserAccount);
		variables.put(
				"condi_initiatorChargeLeaderUserAccount",
				condi_initiatorChargeLeaderUserAccount);

		// leadLeaderLevel and leadLeaderLevel_d both hold the first leader's duty level; each is
		// stored under condi_initiatorLeaderDutyLevel, and the later put decides the stored value.
		Float leadLeaderLevel = new Float("0");
		Double leadLeaderLevel_d = new Double("0");
		List<UserInfoVO> leadlist = curUserInfoVO.getLeaders();
		if (leadlist != null && leadlist.size() > 0) {
			UserInfoVO leadVo = leadlist.get(0);
			leadLeaderLevel = new Float(leadVo.getDutyLevel());
			leadLeaderLevel_d = new Double(leadVo.getDutyLevel());
		}
		variables.put("condi_initiatorLeaderDutyLevel", new Double(
				leadLeaderLevel.floatValue()).doubleValue());

		// condi_preTransactorDutyLevel is set to the user's own duty level.
		variables.put("condi_preTransactorDutyLevel", new Double(curUserInfoVO
				.getDutyLevel()).doubleValue());

		variables.put("condi_initiatorLeaderDutyLevel", leadLeaderLevel_d
				.doubleValue());
		

		logger.debug("curUserInfoVO.getOrgVO().getIdentityId()----->"+curUserInfoVO.getOrgVO().getIdentityId());

		OrganizationBD organizationBD=new OrganizationBD();
		OrganizationVO vo  = organizationBD.getOrgByOrgId(curUserInfoVO.getOrgVO().getIdentityId());

		String oneLevelUserId =vo.getOneLevelUserId()==null?"":vo.getOneLevelUserId();
		String twoLevelUserId =vo.getTwoLevelUserId()==null?"":vo.getTwoLevelUserId();
		String threeLevelUserId =vo.getThreeLevelUserId()==null?"":vo.getThreeLevelUserId();
		String fourLevelUserId =vo.getFourLevelUserId()==null?"":vo.getFourLevelUserId();
		String fiveLevelUserId =vo.getFiveLevelUserId()==null?"":vo.getFiveLevelUserId();
		String sixLevelUserId =vo.getSixLevelUserId()==null?"":vo.getSixLevelUserId();

		logger.debug("oneLevelUserId----->"+oneLevelUserId);
		logger.debug("twoLevelUserId----->"+twoLevelUserId);
		logger.debug("threeLevelUserId----->"+threeLevelUserId);
		logger.debug("fourLevelUserId----->"+fourLevelUserId);
		logger.debug("fiveLevelUserId----->"+fiveLevelUserId);
		logger.debug("sixLevelUserId----->"+sixLevelUserId);

		// Same lowest-list rule as get_approvalRight: the checks run from six down to one, so a
		// user in lists 2 and 5 gets 2, and one in none keeps 100.
		int inItiatorUserLevel = 100;
		if(sixLevelUserId!=null&&(sixLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=6;
		}

		if(fiveLevelUserId!=null&&(fiveLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=5;
		}

		if(fourLevelUserId!=null&&(fourLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=4;
		}

		if(threeLevelUserId!=null&&(threeLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=3;
		}

		if(twoLevelUserId!=null&&(twoLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=2;
		}

		if(oneLevelUserId!=null&&(oneLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=1;
		}

		logger.debug("inItiatorUserLevel----->"+inItiatorUserLevel);
		variables.put("condi_initiatorApprovalLevel", inItiatorUserLevel);

		// The raw getter values are stored here, so these variables can be null when a level is
		// unset, unlike the ""-defaulted copies used for the level test above.
		variables.put("condi_initiatorOneLevel", vo.getOneLevelUserId());
		variables.put("condi_initiatorTwoLevel", vo.getTwoLevelUserId());
		variables.put("condi_initiatorThreeLevel", vo.getThreeLevelUserId());
		variables.put("condi_initiatorFourLevel", vo.getFourLevelUserId());
		variables.put("condi_initiatorFiveLevel", vo.getFiveLevelUserId());
		variables.put("condi_initiatorSixLevel", vo.getSixLevelUserId());

	}
}
