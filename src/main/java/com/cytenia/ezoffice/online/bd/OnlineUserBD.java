/*
 * Lists the online users of the session's domain grouped by organization, and counts online users
 * by name. Both public methods join the online-user, employee, organization-link and organization
 * tables and add a numeric domain filter. They add optional LIKE filters whose input first passes
 * through escapeSqlLiteral. Each query runs on a new DbOpt that is closed in a finally block. The
 * list method first selects the matching organizations, then runs one user query per organization
 * with the same where clause, so both levels filter alike.
 */
package com.cytenia.ezoffice.online.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 显示在线用户的列表
 */
public class OnlineUserBD {

    // log4j日志
    private static Logger logger = Logger.getLogger(com.cytenia.ezoffice.online.bd.OnlineUserBD.class.getName());

    /**
     * 获取部门名称和在线用户集合
     * 
     * 查询当前域下的在线用户，按部门分组返回部门id、部门名称和用户信息
     */
    public List getOnlineUsersList(String searchUserName, String searchOrgName, String searchType, HttpServletRequest request) {

        // Returned empty when the domain id is not numeric; after a query exception it holds only
        // the organizations completed before the failure.
        List retList = new ArrayList();
        HttpSession session = request.getSession(true);

        /**根据域获得分公司*/
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        // A missing session attribute becomes "0"; any value Long.parseLong rejects, such as
        // "abc", ends the call here, before the id is concatenated unquoted into the SQL.
        if (!isNumericId(domainId)) {
            return retList;
        }

        String databaseType = SystemCommon.getDatabaseType();

        String selectSql = "select ou.user_name, ou.user_account, emp.imid, org.orgNameString, emp.usersimplename, org.orgname, emp.empsex, ou.user_id ";

        String fromSql = " from security_onlineuser ou, org_employee emp, org_organization_user orguser, org_organization org ";

        String whereSql = " where ou.user_id = emp.emp_id and emp.emp_id = orguser.emp_id and orguser.org_id = org.org_id ";

        whereSql += " and ou.domain_id =" + domainId.trim();

        if (!CommonUtils.isEmpty(searchUserName)) {
            // 转义单引号，防止SQL注入
            String escapedUserName = escapeSqlLiteral(searchUserName, databaseType);
            // SQL Server gets an N prefix so the pattern is a Unicode literal; the escaped text is
            // wrapped in % on both sides, so ab'c becomes '%ab''c%' and matches anywhere in the
            // name.
            if (databaseType.indexOf("sqlserver") >= 0) {
                whereSql = whereSql + " and ou.user_name like N'%" + escapedUserName + "%' ";
            } else {
                whereSql = whereSql + " and ou.user_name like '%" + escapedUserName + "%' ";
            }
        }
        if (!CommonUtils.isEmpty(searchOrgName)) {
            // 转义单引号，防止SQL注入
            String escapedOrgName = escapeSqlLiteral(searchOrgName, databaseType);
            if (databaseType.indexOf("sqlserver") >= 0) {
                whereSql = whereSql + " and org.orgNameString like N'%" + escapedOrgName + "%' ";
            } else {
                whereSql = whereSql + " and org.orgNameString like '%" + escapedOrgName + "%' ";
            }
        }

        String orderSql = " order by org.orgIdString, emp.empdutylevel, emp.userordercode, emp.empname ";

        String selectOrgSql = " select distinct org.org_id, org.orgname, org.orgNameString, org.orgidString ";
        // Selects each matching organization once; ordering by orgidstring fixes the order of the
        // maps in the returned list.
        String orgSqlStr = selectOrgSql + fromSql + whereSql + " order by org.orgidstring";

        DbOpt dbopt = new DbOpt();

        try {
            String _orgId = "";
            String _orgName = "";
            String sqlStr = "";
            Map map = null;
            String[][] t_Arr = null;
            String[][] userArr = null;

            t_Arr = dbopt.executeQueryToStrArr2(orgSqlStr, 4);
            if (t_Arr != null && t_Arr.length > 0) {
                for (int i = 0, len = t_Arr.length; i < len; i++) {
                    _orgId = t_Arr[i][0];
                    // Index 2 is orgNameString, so the full name string, not the short orgname
                    // column, is stored under the "orgname" key.
                    _orgName = t_Arr[i][2];

                    map = new HashMap();
                    map.put("orgid", _orgId);
                    map.put("orgname", _orgName);

                    // org_id comes from the previous result and is appended unquoted; reusing
                    // whereSql keeps the user filters identical to those that selected this
                    // organization.
                    sqlStr = selectSql + fromSql + whereSql + " and org.org_id=" + _orgId + orderSql;

                    // The eight columns follow selectSql, so indexes 7, 0, 6, 1 and 2 are user_id,
                    // user_name, empsex, user_account and imid.
                    userArr = dbopt.executeQueryToStrArr2(sqlStr, 8);
                    List userList = new ArrayList();
                    if (userArr != null && userArr.length > 0) {
                        for (int j = 0, len2 = userArr.length; j < len2; j++) {
                            // 用户信息：部门id、在线用户id、姓名、性别、账号、imid、图片路径（空）
                            String[] userInfo = { _orgId, userArr[j][7], userArr[j][0], userArr[j][6], userArr[j][1], userArr[j][2], "" };
                            userList.add(userInfo);
                        }
                    }
                    // An organization whose user query returns no rows still appears, with an
                    // empty userlist.
                    map.put("userlist", userList);
                    retList.add(map);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the caller gets a partial or empty list rather than an
            // exception.
            e.printStackTrace();
        } finally {
            try {
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return retList;
    }
/**
 * 根据姓名统计在线人数
 * @param searchUserName
 * @param domainId
 * @return 在线人数
 */
    public String getUserNumStr(String searchUserName, String domainId) {
        // Stays "0" when the domain id is not numeric or when the count query throws.
        String retStr = "0";
        if (!isNumericId(domainId)) {
            return retStr;
        }
        String databaseType = SystemCommon.getDatabaseType();

        String fromSql = " from security_onlineuser ou, org_employee emp, org_organization_user orguser, org_organization org ";

        String whereSql = " where ou.user_id = emp.emp_id and emp.emp_id = orguser.emp_id and orguser.org_id = org.org_id ";

        whereSql += " and ou.domain_id =" + domainId.trim();

        if (!CommonUtils.isEmpty(searchUserName)) {
            // 转义单引号，防止SQL注入
            String escapedUserName = escapeSqlLiteral(searchUserName, databaseType);
            if (databaseType.indexOf("sqlserver") >= 0) {
                whereSql = whereSql + " and ou.user_name like N'%" + escapedUserName + "%' ";
            } else {
                whereSql = whereSql + " and ou.user_name like '%" + escapedUserName + "%' ";
            }
        }

        // Counts matching joined rows; unlike the list query, no organization-name filter is
        // applied.
        String sqlCountStr = "select count(ou.user_id) " + fromSql + whereSql;

        DbOpt dbopt = new DbOpt();

        try {
            retStr = dbopt.executeQueryToStr(sqlCountStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retStr;
    }

    /**
     * Doubles each single quote, so ab'c becomes ab''c; for MySQL, where a backslash escapes
     * inside string literals, each backslash is doubled too, so a\b becomes a\\b.
     */
    private static String escapeSqlLiteral(String value, String databaseType) {
        String escaped = value;
        if (databaseType != null && databaseType.toLowerCase().indexOf("mysql") >= 0) {
            escaped = escaped.replace("\\", "\\\\");
        }
        return escaped.replace("'", "''");
    }

    /**
     * Accepts whatever Long.parseLong takes after trimming, such as " 12 " or "-3"; null, empty
     * and non-digit text give false.
     */
    private static boolean isNumericId(String id) {
        if (id == null) {
            return false;
        }
        try {
            Long.parseLong(id.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
