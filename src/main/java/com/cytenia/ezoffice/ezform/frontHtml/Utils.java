/*
 * Looks up one employee, joined to their organization records, and returns the rows as a string
 * matrix whose 15 columns follow the order in the method's Javadoc. A new database helper is
 * opened on each call and closed in finally.
 */
package com.cytenia.ezoffice.ezform.frontHtml;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

public class Utils
{
	/**
	 *
	 * 根据人员ID获取人员信息
	 * 返回的内容：
     * 0：emp_id                员工编号
     * 1：empname               员工名称
     * 2；useraccounts          用户帐号
     * 3：org_Id                归属部门
     * 4：orgname               部门名
     * 5：orgsimplename         部门简写名
     * 6：ORGNAMESTRING         部门名称全路径
     * 7：EMPENGLISHNAME        英文名
     * 8：EMPNUMBER             工号
     * 9：EMPBUSINESSPHONE      办公电话
     * 10：EMPDUTY              职务
     * 11：EMPPOSITION          岗位
     * 12：ORG_ENGLISH_NAME     部门英文名
     * 13：ORGIDSTRING          部门ID全路径
     * 14：domain_id            域ID
	 */
	public String[][] getUserInfo(String userId)
	{
		String[][] userInfos = null;
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			// 只接受数字ID，其它输入按空ID查询（不返回数据）
			String safeUserId = (userId != null && userId.matches("\\d+")) ? userId : "null";
			String user_sql = "select a.emp_id, ";
			user_sql += "a.empname, ";
			user_sql += "a.useraccounts, ";
			user_sql += "c.org_id, ";
			user_sql += "c.orgname, ";
			user_sql += "c.orgsimplename, ";
            user_sql += "c.ORGNAMESTRING, ";
            user_sql += "a.EMPENGLISHNAME, ";
            user_sql += "a.EMPNUMBER, ";
            user_sql += "a.EMPBUSINESSPHONE, ";
            user_sql += "a.EMPDUTY, ";
            user_sql += "a.EMPPOSITION, ";
            user_sql += "c.ORG_ENGLISH_NAME, ";
            user_sql += "c.ORGIDSTRING, ";
            user_sql += "a.domain_id ";
			user_sql += " from org_employee a, org_organization_user b, org_organization c ";
			// The join passes through org_organization_user, so an employee with several
			// organization rows yields one row per organization.
			user_sql += " where a.emp_id = b.emp_id and b.org_id = c.org_id and a.emp_id=" + safeUserId;
			// The 15 must equal the number of selected columns, which arrive in the order of the
			// Javadoc list.
			userInfos = dbopt.executeQueryToStrArr2(user_sql, 15);  
		}
		catch(Exception e)
		{
			// Failures are only logged, and userInfos is then still null, so callers get null
			// instead of an exception.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// The guard covers the case where the DbOpt constructor itself threw before dbopt
				// was assigned.
				if(dbopt != null)
					dbopt.close();  
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return userInfos;
	}
}
