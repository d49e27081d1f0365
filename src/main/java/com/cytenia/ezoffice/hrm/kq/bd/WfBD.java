/*
 * Runs paged queries over four kinds of attendance forms for one employee: leave, cancelled leave,
 * travel and overtime. Each public method builds a where text with a workstatus = 100 filter, an
 * employee match and an optional one-day filter, and collects the bound values in a list. A
 * setting read through KQBD chooses the employee match. Each method then builds a count query and
 * a page query in the Oracle, MySQL or TOP dialect, chosen from SystemCommon's database type.
 * setWhereParameters fills both statements from that list. Results come back in a map under
 * "recordCount" and "list", and the inherited Hibernate session is closed and cleared at the end
 * of every call.
 */
package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类用于工作审批/异常考勤单据查询
 */
public class WfBD extends HibernateBase {
	
	/**
	 * Default page size held by the instance; inside the four query methods their own pageSize
	 * argument shadows this field.
	 */
	private int pageSize = 15;
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * Binds the values of whereParams as strings at positions starting at 1, and repeats the whole
	 * list `times` times so a statement that contains the where text twice gets every marker
	 * filled in order. For example, two values with times 2 fill positions 1 to 4 as p0, p1, p0,
	 * p1. The list order must match the order in which the ? markers were appended to the where
	 * text.
	 */
	private void setWhereParameters(PreparedStatement pstmt, List whereParams, int times) throws SQLException {
		int index = 1;
		for (int t = 0; t < times; t++) {
			for (int i = 0; i < whereParams.size(); i++) {
				// index is not reset between passes, so the second pass continues at size + 1.
				pstmt.setString(index++, (String) whereParams.get(i));
			}
		}
	}
	
	/**
	 * 请假信息查询
	 * 
	 * @param params
	 * @param pageSize
	 * @param pageNo
	 * @return
	 */
	public Map myLeaveList(String[] params, Integer pageSize, Integer pageNo) {
		// "recordCount" and "list" are put only after their own query has run, so after an
		// exception is caught below either key can be missing.
		Map result = new HashMap(0);
		
		String tableName = "whir$t_leave";

		// flag picks the paging dialect by substring match on the type string; oracle is tested
		// first, and any type matching neither name falls to the TOP form.
		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 1 -- oracle 2 -- mysql 0 -- 其他(TOP分页)
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
		}
		
		// The same where text goes into the count query and the page query, and the TOP form
		// embeds it twice; user values enter it only through ? markers.
		String where = "";
		
		where += " a." + tableName + "_workstatus = 100 ";
		
		// params[0] is the employee id, so params needs at least one element; a second element,
		// when present, is the day to filter on.
		String empId = params[0];
		
		KQBD kqbd = new KQBD();
		// fieldShowType is read as a comma-separated list; the leave list uses its first entry
		// (index 0) to decide how the employee is matched.
		String fieldShowType = kqbd.getFieldShowType();
		String[] fieldArr = fieldShowType.split(",");

		String leave_person = "";
		if (fieldArr != null && fieldArr.length > 0) {
			leave_person = fieldArr[0].toString();
		}
		
		// 字段类型为211时按_person匹配，否则按_owner匹配
		List whereParams = new ArrayList();
		// A setting of "211" matches the id wrapped in '$' anywhere inside _person through LIKE;
		// for example, id 42 becomes the pattern %$42$%. Any other setting compares _owner for
		// equality with the plain id.
		if(leave_person.equals("211")){
			where += " and a." + tableName + "_person like ?";
			whereParams.add("%$" + empId + "$%");
		}else{
			where += " and a." + tableName + "_owner=?";
			whereParams.add(empId);
		}
		
		// Keeps forms whose span overlaps the given day d: begindate at or before d 23:59:59 and
		// enddate at or after d 00:00:00. A form running from the day before into d therefore
		// matches.
		if (params.length > 1) {
			String kqDate = params[1];
			String s_kqDate = kqDate;
			
			// On MySQL both sides go through date_format. The end-of-day value is added first
			// because its marker comes first in the text.
			if (flag == 2) {
				where += " and date_format(" + tableName + "_begindate, '%Y-%m-%d %H:%i:%s') <= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 23:59:59");
				where += " and date_format(" + tableName + "_enddate, '%Y-%m-%d %H:%i:%s') >= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 00:00:00");
			}else{
				where += " and EZOFFICE.FN_STRTODATE("+tableName+"_begindate,'L') <= EZOFFICE.FN_STRTODATE(?,'L') and EZOFFICE.FN_STRTODATE("+tableName+"_enddate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
				// Other databases compare through EZOFFICE.FN_STRTODATE. The two markers appear
				// end-of-day first and then start-of-day, and the two adds follow that order.
				whereParams.add(s_kqDate + " 23:59:59");
				whereParams.add(s_kqDate + " 00:00:00");
			}

		}
		
		// 获取总记录笔数
		String countsql = "";
		// The count uses the same where text and is bound once below, so it counts every matching
		// form, not just one page.
		countsql += " select count(a." + tableName + "_id) cnt ";
		countsql += " from " + tableName + " a ";
		countsql += " where 1=1 ";
		countsql += " and ("+where+") ";
		
		// 获取当前页记录
		String sql = "";		
		// The select list fixes each value's index in the row arrays: id, rq, begindate, enddate,
		// days, hours, worktran, reason, type, person.
		if (flag == 1) {
			// Oracle wraps the ordered rows in two queries: the inner one numbers rows with rownum
			// and cuts off at the page end, and the outer one drops rows before the page start.
			// The outer select * also returns rn, so Oracle rows carry one extra trailing column.
			sql += " select *  ";
			sql += " from ( ";
			sql += " select n.*, rownum rn ";
			sql += " from  ";
			sql += " ( ";
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, " +
					"a." + tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_days, a." + tableName + "_hours, " +
					"a." + tableName + "_worktran, a." + tableName + "_reason, " +
					"a." + tableName + "_type, a." + tableName + "_person ";
		}else if (flag == 2) {
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, " +
					"a." + tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_days, a." + tableName + "_hours, " +
					"a." + tableName + "_worktran, a." + tableName + "_reason, " +
					"a." + tableName + "_type, a." + tableName + "_person ";
		}else{
			// The TOP form caps the outer query at pageSize rows; rows of earlier pages are
			// removed by the NOT IN added further below.
			sql += " select TOP "+pageSize+" a." + tableName + "_id, " +
				"a." + tableName + "_rq, " +
				"a." + tableName + "_begindate, " +
				"a." + tableName + "_enddate, " +
				"a." + tableName + "_days, " +
				"a." + tableName + "_hours, " +
				"a." + tableName + "_worktran, " +
				"a." + tableName + "_reason, " +
				"a." + tableName + "_type, " +
				"a." + tableName + "_person ";
		}
		
		String tempSql = "";
		tempSql += " from " + tableName + " a ";
		tempSql += " where 1=1";
		tempSql += " and ("+where+") ";

		if (flag == 1) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			sql += " ) n ";
			// With pageNo 3 and pageSize 15 this gives rownum <= 45 and rn >= 31, that is, rows 31
			// to 45. Both Integers are unboxed here, so neither may be null.
			sql += " where rownum <= "+(pageNo * pageSize);
			sql += " ) where rn>= "+((pageNo-1) * pageSize + 1);
		}else if (flag == 2) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			// LIMIT offset,count: pageNo 3 with pageSize 15 yields "limit 30,15".
			sql += " limit "+(pageNo-1) * pageSize + "," + pageSize;
		}else{
			// Adds a NOT IN over the ids of the first (pageNo-1)*pageSize matching rows ordered by
			// _rq, so the outer TOP takes the next pageSize rows. On page 1 the inner TOP is 0 and
			// nothing is excluded. The where text now appears twice, so this statement binds the
			// list twice.
			sql += tempSql;
			sql += " AND (a." + tableName + "_id not in (SELECT " + tableName + "_id ";
			sql += " FROM (SELECT TOP "+(pageNo-1)*pageSize+" a." + tableName + "_id ";
			sql += "       FROM " + tableName + " a where 1=1 and ("+where+") ";
			sql += "       ORDER BY a." + tableName + "_rq) AS T)) ";
			// Orders the outer query by _rq as well, so that its TOP and the inner exclusion see
			// the rows in the same order.
			sql += " order by a." + tableName + "_rq ";
		}
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			try {
				// begin() is called before session is read. session is the inherited field, which
				// finally closes and sets to null, so every call relies on begin() to make it
				// ready again.
				begin();
				conn = session.connection();
				stmt = conn.prepareStatement(countsql);
				setWhereParameters(stmt, whereParams, 1);

				int recordCount = 0;
				rs = stmt.executeQuery();
				if (rs.next()) {
					recordCount = rs.getInt(1);
				}
				
				// The count is stored before the page query runs, so a failure there leaves
				// recordCount in the map without list.
				result.put("recordCount", new Integer(recordCount));

				// The count's result set and statement are closed and nulled before stmt is
				// reused, so finally only sees the page query's objects.
				rs.close();
				rs = null;
				stmt.close();
				stmt = null;
				List list = new ArrayList(0);
				stmt = conn.prepareStatement(sql);
				// Two passes when flag is 0, matching the duplicated where text of the TOP query;
				// one pass for Oracle and MySQL.
				setWhereParameters(stmt, whereParams, flag == 0 ? 2 : 1);
				rs = stmt.executeQuery();

				Object[] obj = null;
				ResultSetMetaData rsmd = rs.getMetaData();
				int cols = rsmd.getColumnCount();

				// Each row becomes an Object[] of getString values in select-list order; no
				// matching rows gives an empty list.
				while (rs.next()) {
					obj = new Object[cols];

					for (int i = 0; i < cols; i++) {
						obj[i] = rs.getString(i + 1);
					}

					list.add(obj);
				}
				result.put("list", list);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			// Closes the result set, statement and connection, then the Hibernate session, and
			// clears the session field; an exception here is printed and not rethrown.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * 撤销请假信息查询
	 * 
	 * @param params
	 * @param pageSize
	 * @param pageNo
	 * @return
	 */
	public Map myCancelLeaveList(String[] params, Integer pageSize, Integer pageNo) {
		// Same flow as the leave list, applied to cancelled-leave forms.
		Map result = new HashMap(0);
		
		String tableName = "whir$t_cancel";

		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 1 -- oracle 2 -- mysql 0 -- 其他(TOP分页)
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
		}
		
		String where = "";
		
		where += " a." + tableName + "_workstatus = 100 ";
		
		String empId = params[0];
		
		KQBD kqbd = new KQBD();
		String fieldShowType = kqbd.getFieldShowType();
		String[] fieldArr = fieldShowType.split(",");
		
		String cancel_person = "";
		if (fieldArr != null && fieldArr.length > 0) {
			// Reads the second entry (index 1) of fieldShowType, so it must hold at least two
			// comma-separated entries; otherwise the array access throws before any query runs.
			cancel_person = fieldArr[1].toString();
		}
		
		// 字段类型为211时按_person匹配，否则按_owner匹配
		List whereParams = new ArrayList();
		// "211" matches %$id$% inside _person; any other setting compares _owner for equality.
		if(cancel_person.equals("211")){
			where += " and a." + tableName + "_person like ?";
			whereParams.add("%$" + empId + "$%");
		}else{
			where += " and a." + tableName + "_owner=?";
			whereParams.add(empId);
		}
		
		// Overlap with the given day: begindate at or before its 23:59:59 and enddate at or after
		// its 00:00:00, added in marker order.
		if (params.length > 1) {
			String kqDate = params[1];
			String s_kqDate = kqDate;
			
			if (flag == 2) {
				where += " and date_format(" + tableName + "_begindate, '%Y-%m-%d %H:%i:%s') <= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 23:59:59");
				where += " and date_format(" + tableName + "_enddate, '%Y-%m-%d %H:%i:%s') >= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 00:00:00");
			}else{
				where += " and EZOFFICE.FN_STRTODATE("+tableName+"_begindate,'L') <= EZOFFICE.FN_STRTODATE(?,'L') and EZOFFICE.FN_STRTODATE("+tableName+"_enddate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
				whereParams.add(s_kqDate + " 23:59:59");
				whereParams.add(s_kqDate + " 00:00:00");
			}

		}
		
		// 获取总记录笔数
		String countsql = "";
		countsql += " select count(a." + tableName + "_id) cnt ";
		countsql += " from " + tableName + " a ";
		countsql += " where 1=1 ";
		countsql += " and ("+where+") ";
		
		// 获取当前页记录
		String sql = "";		
		// Row arrays hold id, rq, begindate, enddate, days, hours, reason, type, person; unlike
		// the leave list there is no worktran column, so indexes from reason onward shift by one.
		if (flag == 1) {
			sql += " select *  ";
			sql += " from ( ";
			sql += " select n.*, rownum rn ";
			sql += " from  ";
			sql += " ( ";
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, " +
					"a." + tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_days, a." + tableName + "_hours, " +
					"a." + tableName + "_reason, a." + tableName + "_type, " +
					"a." + tableName + "_person ";
		}else if (flag == 2) {
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, a." + 
			tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_days, a." + tableName + "_hours, " +
					"a." + tableName + "_reason, a." + tableName + "_type, " +
					"a." + tableName + "_person ";
		}else{
			sql += " select TOP "+pageSize+" a." + tableName + "_id, a." + tableName + "_rq, a." + 
			tableName + "_begindate, a." + tableName + "_enddate, " +
				"a." + tableName + "_days, a." + tableName + "_hours, " +
				"a." + tableName + "_reason, a." + tableName + "_type, " +
				"a." + tableName + "_person ";
		}
		
		String tempSql = "";
		tempSql += " from " + tableName + " a ";
		tempSql += " where 1=1";
		tempSql += " and ("+where+") ";

		if (flag == 1) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			sql += " ) n ";
			sql += " where rownum <= "+(pageNo * pageSize);
			// rn bounds for page pageNo; Oracle rows again end with the extra rn value.
			sql += " ) where rn>= "+((pageNo-1) * pageSize + 1);
		}else if (flag == 2) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			// Offset is (pageNo-1)*pageSize; page 1 starts at 0.
			sql += " limit "+(pageNo-1) * pageSize + "," + pageSize;
		}else{
			// TOP form with its NOT IN exclusion; the where text occurs twice, which is why
			// binding below uses two passes.
			sql += tempSql;
			sql += " AND (a." + tableName + "_id not in (SELECT " + tableName + "_id ";
			sql += " FROM (SELECT TOP "+(pageNo-1)*pageSize+" a." + tableName + "_id ";
			sql += "       FROM " + tableName + " a where 1=1 and ("+where+") ";
			sql += "       ORDER BY a." + tableName + "_rq) AS T)) ";
			sql += " order by a." + tableName + "_rq ";
		}
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			try {
				begin();
				conn = session.connection();
				stmt = conn.prepareStatement(countsql);
				setWhereParameters(stmt, whereParams, 1);

				int recordCount = 0;
				rs = stmt.executeQuery();
				if (rs.next()) {
					recordCount = rs.getInt(1);
				}
				result.put("recordCount", new Integer(recordCount));

				rs.close();
				rs = null;
				stmt.close();
				stmt = null;
				List list = new ArrayList(0);
				stmt = conn.prepareStatement(sql);
				// Two passes for the TOP form, one otherwise.
				setWhereParameters(stmt, whereParams, flag == 0 ? 2 : 1);
				rs = stmt.executeQuery();

				Object[] obj = null;
				ResultSetMetaData rsmd = rs.getMetaData();
				int cols = rsmd.getColumnCount();

				while (rs.next()) {
					obj = new Object[cols];

					for (int i = 0; i < cols; i++) {
						obj[i] = rs.getString(i + 1);
					}

					list.add(obj);
				}
				result.put("list", list);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * 出差信息查询
	 * 
	 * @param params
	 * @param pageSize
	 * @param pageNo
	 * @return
	 */
	public Map myTravelList(String[] params, Integer pageSize, Integer pageNo) {
		// Same flow again, for travel forms.
		Map result = new HashMap(0);
		
		String tableName = "whir$t_travel";

		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 1 -- oracle 2 -- mysql 0 -- 其他(TOP分页)
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
		}
		
		String where = "";
		
		where += " a." + tableName + "_workstatus = 100 ";
		
		String empId = params[0];
		
		KQBD kqbd = new KQBD();
		String fieldShowType = kqbd.getFieldShowType();
		String[] fieldArr = fieldShowType.split(",");
		
		String travel_person = "";
		if (fieldArr != null && fieldArr.length > 0) {
			// Uses the fourth entry (index 3), so fieldShowType needs at least four entries here;
			// the overtime list reads index 2.
			travel_person = fieldArr[3].toString();
		}
		
		// 字段类型为211时按_person匹配，否则按_owner匹配
		List whereParams = new ArrayList();
		// "211" matches the id wrapped in '$' within _person; any other setting compares _owner
		// for equality.
		if(travel_person.equals("211")){
			where += " and a." + tableName + "_person like ?";
			whereParams.add("%$" + empId + "$%");
		}else{
			where += " and a." + tableName + "_owner=?";
			whereParams.add(empId);
		}
		
		// The optional second parameter adds the same day-overlap filter as the other lists.
		if (params.length > 1) {
			String kqDate = params[1];
			String s_kqDate = kqDate;
			
			if (flag == 2) {
				where += " and date_format(" + tableName + "_begindate, '%Y-%m-%d %H:%i:%s') <= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 23:59:59");
				where += " and date_format(" + tableName + "_enddate, '%Y-%m-%d %H:%i:%s') >= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 00:00:00");
			}else{
				where += " and EZOFFICE.FN_STRTODATE("+tableName+"_begindate,'L') <= EZOFFICE.FN_STRTODATE(?,'L') and EZOFFICE.FN_STRTODATE("+tableName+"_enddate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
				whereParams.add(s_kqDate + " 23:59:59");
				whereParams.add(s_kqDate + " 00:00:00");
			}

		}
		
		// 获取总记录笔数
		String countsql = "";
		countsql += " select count(a." + tableName + "_id) cnt ";
		countsql += " from " + tableName + " a ";
		countsql += " where 1=1 ";
		countsql += " and ("+where+") ";
		
		// 获取当前页记录
		String sql = "";		
		if (flag == 1) {
			sql += " select *  ";
			sql += " from ( ";
			sql += " select n.*, rownum rn ";
			sql += " from  ";
			sql += " ( ";
			// Row arrays hold id, rq, begindate, enddate, days, hours, reason, person, eight
			// columns, plus rn on Oracle.
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, " +
					"a." + tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_days, a." + tableName + "_hours, " +
					"a." + tableName + "_reason, a." + tableName + "_person ";
		}else if (flag == 2) {
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, a." +
			tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_days, a." + tableName + "_hours, " +
					"a." + tableName + "_reason, a." + tableName + "_person ";
		}else{
			sql += " select TOP "+pageSize+" a." + tableName + "_id, a." + tableName + "_rq, a." + 
			tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_days, a." + tableName + "_hours, " +
					"a." + tableName + "_reason, a." + tableName + "_person ";
		}
		
		String tempSql = "";
		tempSql += " from " + tableName + " a ";
		tempSql += " where 1=1";
		tempSql += " and ("+where+") ";

		if (flag == 1) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			sql += " ) n ";
			sql += " where rownum <= "+(pageNo * pageSize);
			// For example, pageNo 2 and pageSize 15 give rows 16 to 30.
			sql += " ) where rn>= "+((pageNo-1) * pageSize + 1);
		}else if (flag == 2) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			// For example, pageNo 2 and pageSize 15 give "limit 15,15".
			sql += " limit "+(pageNo-1) * pageSize + "," + pageSize;
		}else{
			sql += tempSql;
			sql += " AND (a." + tableName + "_id not in (SELECT " + tableName + "_id ";
			sql += " FROM (SELECT TOP "+(pageNo-1)*pageSize+" a." + tableName + "_id ";
			sql += "       FROM " + tableName + " a where 1=1 and ("+where+") ";
			sql += "       ORDER BY a." + tableName + "_rq) AS T)) ";
			sql += " order by a." + tableName + "_rq ";
		}
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			try {
				begin();
				conn = session.connection();
				stmt = conn.prepareStatement(countsql);
				setWhereParameters(stmt, whereParams, 1);

				int recordCount = 0;
				rs = stmt.executeQuery();
				if (rs.next()) {
					recordCount = rs.getInt(1);
				}
				
				result.put("recordCount", new Integer(recordCount));

				rs.close();
				rs = null;
				stmt.close();
				stmt = null;
				List list = new ArrayList(0);
				stmt = conn.prepareStatement(sql);
				// The duplicated where text of the TOP form needs the list bound twice.
				setWhereParameters(stmt, whereParams, flag == 0 ? 2 : 1);
				rs = stmt.executeQuery();

				Object[] obj = null;
				ResultSetMetaData rsmd = rs.getMetaData();
				int cols = rsmd.getColumnCount();

				while (rs.next()) {
					obj = new Object[cols];

					for (int i = 0; i < cols; i++) {
						obj[i] = rs.getString(i + 1);
					}

					list.add(obj);
				}
				result.put("list", list);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * 加班信息查询
	 * 
	 * @param params
	 * @param pageSize
	 * @param pageNo
	 * @return
	 */
	public Map myOverTimeList(String[] params, Integer pageSize, Integer pageNo) {
		// Same flow for overtime forms.
		Map result = new HashMap(0);
		
		String tableName = "whir$t_over";

		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 1 -- oracle 2 -- mysql 0 -- 其他(TOP分页)
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
		}
		
		String where = "";
		
		where += " a." + tableName + "_workstatus = 100 ";
		
		String empId = params[0];
		
		KQBD kqbd = new KQBD();
		String fieldShowType = kqbd.getFieldShowType();
		String[] fieldArr = fieldShowType.split(",");
		
		String over_person = "";
		if (fieldArr != null && fieldArr.length > 0) {
			// Reads the third entry (index 2) of fieldShowType for the matching choice.
			over_person = fieldArr[2].toString();
		}
		
		// 字段类型为211时按_person匹配，否则按_owner匹配
		List whereParams = new ArrayList();
		// "211" selects the LIKE match on _person; any other value selects equality on _owner.
		if(over_person.equals("211")){
			where += " and a." + tableName + "_person like ?";
			whereParams.add("%$" + empId + "$%");
		}else{
			where += " and a." + tableName + "_owner=?";
			whereParams.add(empId);
		}
		
		// The day filter keeps forms that overlap the given day, bound end-of-day first.
		if (params.length > 1) {
			String kqDate = params[1];
			String s_kqDate = kqDate;
						
			if (flag == 2) {
				where += " and date_format(" + tableName + "_begindate, '%Y-%m-%d %H:%i:%s') <= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 23:59:59");
				where += " and date_format(" + tableName + "_enddate, '%Y-%m-%d %H:%i:%s') >= date_format(?, '%Y-%m-%d %H:%i:%s')";
				whereParams.add(s_kqDate + " 00:00:00");
			}else{
				where += " and EZOFFICE.FN_STRTODATE("+tableName+"_begindate,'L') <= EZOFFICE.FN_STRTODATE(?,'L') and EZOFFICE.FN_STRTODATE("+tableName+"_enddate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
				whereParams.add(s_kqDate + " 23:59:59");
				whereParams.add(s_kqDate + " 00:00:00");
			}

		}
		
		// 获取总记录笔数
		String countsql = "";
		countsql += " select count(a." + tableName + "_id) cnt ";
		countsql += " from " + tableName + " a ";
		countsql += " where 1=1 ";
		countsql += " and ("+where+") ";
		
		// 获取当前页记录
		String sql = "";		
		if (flag == 1) {
			sql += " select *  ";
			sql += " from ( ";
			sql += " select n.*, rownum rn ";
			sql += " from  ";
			sql += " ( ";
			// Overtime rows hold id, rq, begindate, enddate, realtime, reason, person, with no
			// days or hours columns, so callers index these arrays differently from the other
			// lists.
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, " +
					"a." + tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_realtime, a." + tableName + "_reason, " +
					"a." + tableName + "_person ";
		}else if (flag == 2) {
			sql += " select a." + tableName + "_id, a." + tableName + "_rq, a." + tableName + "_begindate, a." + tableName + "_enddate, " +
					"a." + tableName + "_realtime, a." + tableName + "_reason, " +
					"a." + tableName + "_person ";
		}else{
			sql += " select TOP "+pageSize+" a." + tableName + "_id, a." + tableName + "_rq, a." + tableName + "_begindate, a." + tableName + "_enddate, " +
				"a." + tableName + "_realtime, a." + tableName + "_reason, " +
				"a." + tableName + "_person ";
		}
		
		String tempSql = "";
		tempSql += " from " + tableName + " a ";
		tempSql += " where 1=1";
		tempSql += " and ("+where+") ";

		if (flag == 1) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			sql += " ) n ";
			sql += " where rownum <= "+(pageNo * pageSize);
			// Page start is (pageNo-1)*pageSize + 1 and page end is pageNo*pageSize, both
			// inclusive.
			sql += " ) where rn>= "+((pageNo-1) * pageSize + 1);
		}else if (flag == 2) {
			tempSql += " order by a." + tableName + "_rq ";
			sql += tempSql;
			// The offset counts rows to skip, so it has no +1.
			sql += " limit "+(pageNo-1) * pageSize + "," + pageSize;
		}else{
			// The TOP query excludes the ids of earlier pages by repeating the where text in its
			// subquery.
			sql += tempSql;
			sql += " AND (a." + tableName + "_id not in (SELECT " + tableName + "_id ";
			sql += " FROM (SELECT TOP "+(pageNo-1)*pageSize+" a." + tableName + "_id ";
			sql += "       FROM " + tableName + " a where 1=1 and ("+where+") ";
			sql += "       ORDER BY a." + tableName + "_rq) AS T)) ";
			sql += " order by a." + tableName + "_rq ";
		}
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			try {
				begin();
				conn = session.connection();
				stmt = conn.prepareStatement(countsql);
				setWhereParameters(stmt, whereParams, 1);

				int recordCount = 0;
				rs = stmt.executeQuery();
				if (rs.next()) {
					recordCount = rs.getInt(1);
				}
				
				result.put("recordCount", new Integer(recordCount));

				rs.close();
				rs = null;
				stmt.close();
				stmt = null;
				List list = new ArrayList(0);
				stmt = conn.prepareStatement(sql);
				// Two passes for flag 0, one for Oracle and MySQL, matching the number of times
				// the where text appears.
				setWhereParameters(stmt, whereParams, flag == 0 ? 2 : 1);
				rs = stmt.executeQuery();

				Object[] obj = null;
				ResultSetMetaData rsmd = rs.getMetaData();
				int cols = rsmd.getColumnCount();

				while (rs.next()) {
					obj = new Object[cols];

					for (int i = 0; i < cols; i++) {
						obj[i] = rs.getString(i + 1);
					}

					list.add(obj);
				}
				result.put("list", list);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			// Cleanup runs whether or not the queries failed, and it also leaves the session field
			// null for the next call.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
