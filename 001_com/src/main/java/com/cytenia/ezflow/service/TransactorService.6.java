package com.cytenia.ezflow.service;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;

public class TransactorService extends ServiceBase {
	private static Logger logger = Logger.getLogger(TransactorService.class
			.getName());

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

}
