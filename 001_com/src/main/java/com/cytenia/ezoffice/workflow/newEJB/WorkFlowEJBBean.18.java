package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

// Lookups that find organization members, users and groups for workflow routing.
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {
	private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class.getName());
	
	/**
	 * 得到一个用户所在组织及其下级组织（含兼职部门）的人员
	 * 
	 * @param userId
	 * @param orgLevel
	 * @return 人员id与姓名数组的列表
	 */
	public List getLowerOrgUserByUser(String userId, String orgLevel) throws Exception {
		begin();
		ArrayList al = new ArrayList();
		String sql = "";
		try {
			ResultSet st = null;
			// 查询出用户所在部门与兼职部门
			st = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,ORG_EMPLOYEE.SIDELINEORG from EZOFFICE.org_organization, org_organization_user,ORG_EMPLOYEE where " + "org_organization.org_Id = org_organization_user.org_Id " + "and " + "org_organization_user.emp_id=ORG_EMPLOYEE.EMP_ID " + "and org_organization_user.emp_id=" + userId);
			String orgId = "";
			String orgIdName = "";
			String orgIdString = "";
			String sideLine = "";
			String sideLinesql = "-1";
			if (st.next()) {
				orgId = st.getString(1);
				orgIdName = st.getString(2);
				sideLine = st.getString(3);
			}
			st.close();
			if (sideLine != null && sideLine.indexOf("*") != -1) {
				sideLine = sideLine.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
				sideLinesql = sideLine;
			}
			List list1 = new ArrayList();
			ResultSet rs = stmt.executeQuery("select org_organization.orgidstring  from org_organization, org_sideline where org_sideline.org_id=org_organization.org_id and  emp_id=" + userId);
			while (rs.next()) {
				list1.add(rs.getString(1));
			}
			rs.next();

			StringBuffer sb = new StringBuffer();
			StringBuffer sb1 = new StringBuffer();
			sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$" + orgId + "$%')";
			if (!orgLevel.equals("-1")) {
				sql += " and  orglevel>=" + orgLevel;
			}
			st = stmt.executeQuery(sql);
			while (st.next()) {
				sb.append(st.getString(1)).append(",");
				// 兼职部门
				sb1.append(" or A.SIDELINEORG like '%*").append(st.getString(1)).append("*%'");
			}
			st.close();

			if (sb != null && sb.toString().length() > 1) {
				sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, "
						+ " ORG_ORGANIZATION_USER C WHERE  A.EMP_ID=C.EMP_ID  "
						+ " AND (C.ORG_ID in (" + sb.toString().substring(0, sb.toString().length() - 1) + ")  or C.ORG_ID in(" + sideLinesql + ") " + sb1.toString() + ")"
						+ " order by A.USERORDERCODE";
				st = stmt.executeQuery(sql);
				while (st.next()) {
					String[] empIds = new String[2];
					empIds[0] = st.getString(1);
					empIds[1] = st.getString(2);
					al.add(empIds);
				}
				st.close();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return al;
	}

	/**
	 * 根据用户与部门级别得到上级组织
	 * 
	 * @param userIds
	 * @param orgLevel1
	 * @throws Exception
	 */
	public String getOrgTreeByUserAndLevel(String userIds, String orgLevel1) throws Exception {
		begin();
		String tempstring = "";
		String sql = "-1";
		String empLevle = "";
		int iland = -1;
		int orgLevel = -1;
		if (!(orgLevel1 == null || orgLevel1.equals("") || orgLevel1.equals("null"))) {
			orgLevel = Integer.parseInt(orgLevel1);
		}
		String databaseType = SystemCommon.getDatabaseType();
		try {
			ResultSet st = null;
			st = stmt
					.executeQuery("select org_organization.org_Id, org_organization.orgIdString, org_organization.orglevel  from EZOFFICE.org_organization, org_organization_user "
							+ " where org_organization.org_Id = org_organization_user.org_Id " + " and org_organization_user.emp_id=" + userIds);
			String orgId = "";
			String orgIdName = "";
			String orgIdString = "";
			int empLevelint = -1;
			if (st.next()) {
				orgId = st.getString(1);
				orgIdName = st.getString(2);
				empLevelint = st.getInt(3);

			}
			st.close();
			// 如果用户部门级别高于要求级别，上级部门为自己
			if (empLevelint <= orgLevel) {
				empLevle = orgId;
				int flag = 1;
				StringBuffer sb = new StringBuffer();
				sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$" + empLevle + "$%')";
				sql += " and  orglevel=" + orgLevel;
				st = stmt.executeQuery(sql);
				while (st.next()) {
					sb.append("*").append(st.getString(1)).append("*");
				}
				st.close();

				if (sb != null && sb.toString().length() > 1) {
					tempstring = sb.toString();
				}
			} else {
				if (databaseType.indexOf("mysql") >= 0) {
					sql = " select org_id    from  EZOFFICE.org_organization  where '" + orgIdName + "' like concat('%$',org_id, '$%') ";
				} else if (databaseType.indexOf("db2") >= 0) {
					sql = "select org_id    from  EZOFFICE.org_organization  where   '"
							+ orgIdName
							+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
				} else {
					sql = "select org_id    from  EZOFFICE.org_organization  where '"
							+ orgIdName
							+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
				}
				if (!(orgLevel == 0 || orgLevel == -1)) {
					sql += " and  orglevel=" + orgLevel;
				}
				st = stmt.executeQuery(sql);
				while (st.next()) {
					iland = st.getInt(1);
					empLevle = "" + iland;
				}
				st.close();
				tempstring = "*" + empLevle + "*";
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return tempstring;
	}

	public List getUserInfoByName(String userName) throws Exception {
		List alls = new ArrayList();
		begin();
		String sql = "";
		String databaseType = SystemCommon.getDatabaseType();
		PreparedStatement pstmt = null;
		try {
			if (databaseType.equals("mssqlserver")) {
				sql = "select  emp.emp_id,emp.empname,orguser.org_id  from  org_employee emp,org_organization_user orguser where emp.emp_id=orguser.emp_id  and emp.empname=?"
						+ " and emp.USERISACTIVE=1 and emp.USERISDELETED=0 ";
			} else {
				sql = "select  emp.emp_id,emp.empname,orguser.org_id  from  org_employee emp,org_organization_user orguser where emp.emp_id=orguser.emp_id and  emp.empname=? and emp.USERISACTIVE=1 and emp.USERISDELETED=0 ";
			}

			pstmt = stmt.getConnection().prepareStatement(sql);
			pstmt.setString(1, userName);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				alls.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
			}
			rs.close();

		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
			end();
		}
		return alls;
	}

	public List getUserInfoByUserId(String userIds) throws Exception {

		List alls = new ArrayList();
		begin();
		String sql = "";
		try {
			sql = "select  emp.emp_id,emp.empname ,emp.useraccounts,orguser.org_id  from  org_employee emp,org_organization_user orguser  where emp.emp_id=orguser.emp_id and  emp.emp_id in(" + userIds + ")";
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				alls.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) });
			}
			rs.close();

		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return alls;
	}

	/*
	 * 按群组与规则取人员：rule 中 yu 后为规则（可带 |级别），-1本部门，-2/-5上级各部门，-3/-6指定级别部门，-4同工作地，正数为指定部门
	 */
	public List getGroupUserIDAndName_new(String groupId, String rule, String userId, String orgId) throws Exception {
		logger.debug("getGroupUserIDAndName_new  orgId: " + orgId);
		begin();
		ArrayList al = new ArrayList();
		String sql = "";
		groupId = groupId.replaceAll("@@", ",").replaceAll("@", "");
		try {
			String databaseType = SystemCommon.getDatabaseType();
			ResultSet st = null;
			String orgIdString = "";
			int orgLevel = -1;
			if (!(orgId == null || orgId.equals("") || orgId.equals("null"))) {
				st = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization "
						+ " where org_organization.org_Id=" + orgId);
				if (st.next()) {
					orgId = st.getString(1);
					orgIdString = st.getString(2);
					orgLevel = st.getInt(3);
				}
			} else {
				// 查询出用户所在部门与部门的级别
				st = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user "
						+ "where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id=" + userId);

				if (st.next()) {
					orgId = st.getString(1);
					orgIdString = st.getString(2);
					orgLevel = st.getInt(3);
				}
			}
			logger.debug("getGroupUserIDAndName_new  orgId2: " + orgId);
			if (rule.indexOf("yu") != -1) {
				String rule2 = rule.split("yu")[1];
				String rulelevel = "-1";
				if (rule2.indexOf("|") >= 0) {
					String[] rules = rule2.split("\\|");
					rule2 = rules[0];
					rulelevel = rules[1];
				}
				if (rule2.equals("-1")) {// 本部门
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
							+ groupId + ") AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*" + orgId + "*%') " + "order by A.USERORDERCODE";
				} else if (rule2.equals("-2") || rule2.equals("-5")) {// 部门相对领导或本人（兼）
					int flag1 = -1;// 检索$符号，判断依据有多少部门
					int flag2 = -1;// 用于部门截取
					int start = 0;
					int nums = 0;
					String sideLinesql = "";
					while (start >= 0 && nums < 100) {
						flag1 = orgIdString.indexOf("$", start + 1);
						if (flag1 > 0) {
							flag2 = orgIdString.indexOf("$", flag1 + 1);
						}
						start = flag2;
						if (flag1 >= 0 && flag2 >= 0) {
							sideLinesql += "  or  A.SIDELINEORG like '%*" + orgIdString.substring(flag1 + 1, flag2) + "*%'";
						}
						flag1 = -1;
						flag2 = -1;

						nums++;
					}
					if (databaseType.indexOf("mysql") >= 0) {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND ('"
								+ orgIdString
								+ "' like concat('%$', c.ORG_ID, '$%')  "
								+ sideLinesql
								+ ") "
								+ "order by A.USERORDERCODE";
					} else if (databaseType.indexOf("db2") >= 0) {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND ('"
								+ orgIdString
								+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "
								+ sideLinesql
								+ ") "
								+ "order by A.USERORDERCODE";
					} else {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND ('"
								+ orgIdString
								+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
								+ sideLinesql
								+ ") "
								+ "order by A.USERORDERCODE";
					}

				} else if (rule2.equals("-3") || rule2.equals("-6")) {// 部门相对级别
					int level = -1;
					int bigflag = 0;
					int iland = -1;
					String empLevle = "";
					if (!(rulelevel == null || rulelevel.equals("") || rulelevel.equals("null"))) {
						level = Integer.parseInt(rulelevel);
					}
					if (orgLevel <= level) {
						empLevle = orgId;
						bigflag = 1;
					} else {
						if (databaseType.indexOf("mysql") >= 0) {
							sql = " select org_id    from  EZOFFICE.org_organization  where '" + orgIdString + "' like concat('%$',org_id, '$%') ";
						} else if (databaseType.indexOf("db2") >= 0) {
							sql = "select org_id    from  EZOFFICE.org_organization  where   '"
									+ orgIdString
									+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
						} else {
							sql = "select org_id    from  EZOFFICE.org_organization  where '"
									+ orgIdString
									+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
						}
						sql += " and  orglevel=" + level;
						st = stmt.executeQuery(sql);
						while (st.next()) {
							iland = st.getInt(1);
							empLevle = "" + iland;
						}
						st.close();
					}
					StringBuffer sb = new StringBuffer();
					StringBuffer sb1 = new StringBuffer();//用于兼职部门
					sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$" + empLevle + "$%')";
					if (bigflag == 1) {
						sql += " and  orglevel>=" + level;
					}

					st = stmt.executeQuery(sql);
					while (st.next()) {
						sb.append(st.getString(1)).append(",");
						sb1.append("*").append(st.getString(1)).append("*");
					}
					st.close();
					if (sb != null && sb.toString().length() > 1) {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND (C.ORG_ID in ("
								+ sb.toString().substring(0, sb.toString().length() - 1)
								+ ") or '"
								+ sb1.toString()
								+ "' like A.SIDELINEORG)"
								+ " order by A.USERORDERCODE";
					} else {
						sql = "";
					}
				} else if (rule2.equals("-4")) {// 工作地相对领导
					String workaddress = "-1";
					st = stmt.executeQuery("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =" + userId);
					String workaddresssql = "";
					if (st.next()) {
						workaddress = st.getString(1);
					}
					if (workaddress != null && workaddress.length() > 1) {
						String[] ss = workaddress.split(",");
						for (int i = 0; i < ss.length; i++) {
							if (i != 0) {
								workaddresssql += " or ";
							}
							if (databaseType.indexOf("mysql") >= 0) {
								workaddresssql += " concat(',', A.workaddress) like '%," + ss[i] + ",%' ";
							} else if (databaseType.indexOf("db2") >= 0) {
								workaddresssql += "  EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%," + ss[i] + ",%' ";
							} else {
								workaddresssql += "  EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%," + ss[i] + ",%' ";
							}
						}
					}
					if (!workaddresssql.equals("")) {
						workaddresssql = " and  (" + workaddresssql + ")";
					}
					st.close();
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND B.group_ID in(" + groupId + ")  " + workaddresssql
							+ " order by A.USERORDERCODE";

				} else if (Long.parseLong(rule2) > 0) {
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and   A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
							+ groupId + ") AND C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + rule2 + "$%')" + " order by A.USERORDERCODE";
				}
			} else {
				sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A,EZOFFICE.ORG_USER_group B WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND B.group_ID in(" + groupId
						+ ") order by A.USERORDERCODE";

			}
			if (!sql.equals("")) {
				st = stmt.executeQuery(sql);
				while (st.next()) {
					String[] temp = new String[2];
					temp[0] = st.getString(1);
					temp[1] = st.getString(2);
					al.add(temp);
				}
				st.close();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return al;
	}

}
