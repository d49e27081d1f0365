package com.cytenia.ezflow.service;

import com.cytenia.common.util.StringSplit;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.apache.log4j.Logger;

public class TransactorService extends ServiceBase {
	private static Logger logger = Logger.getLogger(TransactorService.class.getName());
	/*
	 * @Function ： 根据"部门ID"获得其组织机构的Id字串
	 * 
	 * @param orgId
	 *            部门ID
	 */
	private String getOrgIdStringByOrgId(String orgId) {

		String sql = " select ORGIDSTRING  from  org_organization   where  org_id="
				+ orgId;
		DbSqlSession session = (DbSqlSession) Context.getCommandContext()
				.getSession(DbSqlSession.class);
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String orgIdString = "";
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		if (list != null && list.size() > 0) {
			for (Map empmap : list) {
				Object orgObj = (Object) empmap.get("ORGIDSTRING");
				orgIdString = "" + orgObj;
			}
		}
		orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
		return orgIdString;

	}

	// 组内主办部门为该部门或兼职到该部门的人员
	private String get_someGroups_1(String groupCodes, String orgId) {
		String sql = "";
		sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS "
				+ " ,A.USERORDERCODE "
				+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C ,org_group D"
				+ " WHERE D.Group_Id=B.group_id  and  A.USERISACTIVE=1 and  A.USERISDELETED<>1  and A.Useraccounts is not null "
				+ " and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND D.group_code in("
				+ groupCodes
				+ ")"
				+ " AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*"+orgId+"*%')"
				+ " order by A.USERORDERCODE";
		return sql;
	}
	// 组内主办部门或兼职部门在部门Id字串中的人员
	private String get_someGroups_2(String groupCodes, String orgIdString) {
		
		DbSqlSession session = (DbSqlSession) Context.getCommandContext()
				.getSession(DbSqlSession.class);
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
			String[] gg1 = cStr.split(",");
			if (gg1 != null && gg1.length > 0) {
				for (int i = 0; i < gg1.length; i++) {
					sideSql += "  or  A.SIDELINEORG like '%*" + gg1[i] + "*%'";

				}

			}
		}

		String sql = "";

		if (databaseType.indexOf("mysql") >= 0) {
			sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS"
					+ " ,A.USERORDERCODE "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C,org_group D "
					+ " WHERE D.Group_Id=B.group_id  and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID"
					+ " AND D.group_code in(" + groupCodes + ")"
					+ " AND ('" + orgIdString
					+ "' like concat('%$', c.ORG_ID, '$%')  " + sideSql + ")"
					+ " order by A.USERORDERCODE";
		} else if (databaseType.indexOf("db2") >= 0) {
			sql = "SELECT DISTINCT A.EMP_ID "
					+ " ,A.EMPNAME , A.USERACCOUNTS"
					+ " ,A.USERORDERCODE "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C,org_group D"
					+ " WHERE D.Group_Id=B.group_id  and A.USERISACTIVE=1 and  A.USERISDELETED<>1  and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID"
					+ " AND D.group_code in(" + groupCodes + ")" + " AND ('"
					+ orgIdString
					+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "
					+ sideSql + ")" + " order by A.USERORDERCODE";
		} else {
			sql = "SELECT DISTINCT A.EMP_ID "
					+ " ,A.EMPNAME , A.USERACCOUNTS "
					+ " ,A.USERORDERCODE "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C ,org_group D"
					+ " WHERE D.Group_Id=B.group_id  and  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID"
					+ " AND A.EMP_ID=C.EMP_ID AND D.group_code in(" + groupCodes
					+ ")" + " AND ('" + orgIdString
					+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
					+ sideSql + ")" + " order by A.USERORDERCODE";
		}
		return sql;
	}

	// 从某个部门层级开始向下找此级别下方的人员
	private String get_someGroups_3(String groupCodes, UserInfoVO userVO,
			String groupOrgLevel) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext()
				.getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		OrgInfoVO orgvo = userVO.getOrgVO();
		String orgId = orgvo.getOrgId();
		String orgIdString = orgvo.getOrgIdString();
		String SIDELINEORG = userVO.getSidelineorg();
		String SIDELINEORGString = "-1";
		if (SIDELINEORG != null && SIDELINEORG.indexOf("*") != -1) {
			SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
		}
		getSidelineorgIdStringList(userVO.getUserAccount());

		int thisOrgLevel = -1;
		if (EzFlowUtil.judgeNull(orgvo.getOrgLevel())) {
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		int orgLevel = -1;
		int type = 0;
		String initOrgId = "";
		if (groupOrgLevel != null && !groupOrgLevel.equals("")
				&& !groupOrgLevel.equals("null")) {
			orgLevel = Integer.parseInt(groupOrgLevel);
		}
		if (thisOrgLevel > orgLevel) {
			String sql = "";
			if (databaseType.indexOf("mysql") >= 0) {
				sql = " select ORG_ID    from  EZOFFICE.org_organization  where '"
						+ orgIdString
						+ "' like concat('%$',org_id, '$%') ";
			} else if (databaseType.indexOf("db2") >= 0) {
				sql = "select ORG_ID    from  EZOFFICE.org_organization  where   '"
						+ orgIdString
						+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
			} else {
				sql = "select ORG_ID    from  EZOFFICE.org_organization  where '"
						+ orgIdString
						+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
			}
			sql += " and  orglevel=" + orgLevel;

			queryMap.put("sql", sql);
			List<Map> orgLevelList = session.selectList(query, queryMap);
			for (Map map : orgLevelList) {
				initOrgId = "" + map.get("ORG_ID");
			}
		} else {
			initOrgId = orgId;
			type = 1;
		}
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		String lowersql = "select ORG_ID from EZOFFICE.org_organization where (orgIdString like '%$"
				+ initOrgId + "$%')";
		if (type == 1) {
			lowersql += " and  orglevel>=" + orgLevel;
		}
		queryMap.put("sql", lowersql);
		List<Map> lowersqlList = session.selectList(query, queryMap);
		for (Map lowerMap : lowersqlList) {
			sb.append(lowerMap.get("ORG_ID")).append(",");
			sb2.append(" or  A.SIDELINEORG like  '%*")
					.append(lowerMap.get("ORG_ID")).append("*%' ");
		}
		String sql = "";
		if (sb != null && sb.toString().length() > 1) {
			sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS "
					+ " ,A.USERORDERCODE "
					+ " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C ,org_group D"
					+ " WHERE  D.Group_Id=B.group_id and  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID"
					+ " AND A.EMP_ID=C.EMP_ID AND D.group_code in("
					+ groupCodes + ")" + " AND (C.ORG_ID in ("
					+ sb.toString().substring(0, sb.toString().length() - 1)
					+ ") " + " "
					+ sb2.toString() + " )" + " order by A.USERORDERCODE";
		} else {
			sql = "";
		}
		return sql;
	}

	// 启动人相同办公地点的人员
	private String get_someGroups_4(String groupCodes, String userAccount) {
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
		if (workAddressId == null || workAddressId.equals("")
				|| workAddressId.equals("null") || workAddressId.equals("-1")) {
			String groupsql = "select GROUP_ID  from  ORG_USER_group  where emp_id ="
					+ userId;
			queryMap.put("sql", groupsql);
			List<Map> groupList = session.selectList(query, queryMap);

			String readerWhere = " where  c.ADDRUSERID like '%$" + userId
					+ "$%' ";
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
			if(workAddressId.endsWith(",")){
				workAddressId = workAddressId.substring(0,workAddressId.length()-1);
			}
			if(workAddressId.startsWith(",")){
				workAddressId = workAddressId.substring(1);
			}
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
}
