/*
 * Lists the positions held in one organization by active, non-deleted employees, matching each
 * employee's position text to a station_name in gj_station. Rows are distinct and sorted by
 * station name; the result is null when the query fails.
 */
package com.cytenia.org.manager.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import org.apache.log4j.Logger;

public class ManagerService {
	private static Logger logger = Logger.getLogger(ManagerService.class.getName());
	/**
	 * 获取某一部门下存在的人员岗位
	 * 
	 * @param orgId
	 * @param domainId
	 * @return
	 */
	public String[][] getEmpPositions(String orgId, String domainId) {
		String[][] result = null;
		// 获取一个数据库连接
		DbOpt dbopt = new DbOpt();
		Object[] params = { orgId };
		String sql = "select distinct c.org_id, d.id, d.station_name, d.eng_name ";
		sql += " from org_employee a, org_organization_user b, org_organization c, gj_station d ";
		sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.userisdeleted=0 and a.userisactive=1 and a.empposition=d.station_name and c.org_id=? ";
		sql += " order by d.station_name";		
		try {
			// 4 is the column count: org_id, station id, station_name and eng_name, with orgId
			// bound to the single ? placeholder.
			result = dbopt.executeQueryToStrArr2(sql, 4, params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dbopt != null) {
					dbopt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
