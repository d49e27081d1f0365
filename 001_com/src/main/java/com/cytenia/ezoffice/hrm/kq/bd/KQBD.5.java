package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads how much leave of one type a user has already taken, as leave rows minus cancellation
 * rows, for the periods picked by limitDaysType.
 */
public class KQBD extends HibernateBase{

	/**
	 * 获得假种已请时间 保留到天小时
	 */
	public Map getUsedNumByUserId(String userId, int year, int month, int leaveType, int limitDaysType) {
		Map result = new HashMap(0);
		//月份小于10补0
		String __month = month < 10 ? "0" + month : month + "";
		String databaseType = SystemCommon.getDatabaseType();
		// The null-to-zero function has a different name on each database. Oracle uses nvl, MySQL
		// uses ifnull, and any other database gets isnull.
		String nvl = "isnull";
		if (databaseType.indexOf("oracle") > -1) {
			nvl = "nvl";
		} else if (databaseType.indexOf("mysql") > -1) {
			nvl = "ifnull";
		}
		
		String FieldShowType = getFieldShowType();
		String[] FieldShowTypeArr = FieldShowType.split(",");
		String leave_person = "";//请假人是否可以录多个
		String cancel_person = "";//销假人是否可以录多个
		if(FieldShowTypeArr!=null&&FieldShowTypeArr.length>0){
			leave_person = FieldShowTypeArr[0].toString();
			cancel_person =FieldShowTypeArr[1].toString();
		}
		// 请假、销假查询条件中人员的绑定参数
		String leaveUserParam = leave_person.equals("211") ? "%$" + userId + "$%" : userId;
		String cancelUserParam = cancel_person.equals("211") ? "%$" + userId + "$%" : userId;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			begin();
			conn = session.connection();
			
			String sql = "";
			String tableName_1 = "whir$t_leave";//请假
			String tableName_2 = "whir$t_cancel";//销假
			
			String sel_sql_1 = "";
			//考虑按年扣
			if (limitDaysType == 1) {
				// Type 1 counts the whole year on both sides, because _begindate text must start
				// with "year-".
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				// Only rows whose _workstatus is 100 are counted, for both leave and cancellation.
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_2 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				// This is a left join, so a user with leave but no cancellation gets nvl(b,0)=0
				// subtracted. Cancellations with no matching leave group add no row at all.
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				// Parameter 1 binds the leave subquery and parameter 2 the cancellation subquery,
				// in the order the placeholders appear.
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);
			}
			else if (limitDaysType == 2) {
				// Type 2 narrows both sides to one month of the year. Only the first result row is
				// read.
				sel_sql_1 = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sel_sql_1 += " from ";
				sel_sql_1 += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_1 + "_person like ?";
				}else{
					sel_sql_1 += "       where " + tableName_1 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_1 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sel_sql_1 += "         and " + tableName_1 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_1 + "_owner";
				sel_sql_1 += " ) a ";
				sel_sql_1 += " left join ";
				sel_sql_1 += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_2 + "_person like ? ";
				}else{
					sel_sql_1 += "       where " + tableName_2 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_2 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sel_sql_1 += "         and " + tableName_2 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_2 + "_owner";
				sel_sql_1 += " ) b ";
				sel_sql_1 += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sel_sql_1);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				if (rs.next()) {
					result.put("d_d", rs.getString(1));
					result.put("h_h", rs.getString(2));
				}
			}
			// 考虑年假选择 按年又按月
			else if (limitDaysType == 4) {
				// Type 4 runs two queries: year totals through setDH, then month totals under
				// "d_d" and "h_h". The month values replace anything setDH stored under those
				// keys.
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_2 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);

				rs = null;
				// The statement is closed before stmt is reassigned. Under JDBC, closing a
				// Statement also closes its open ResultSet.
				stmt.close();

				sel_sql_1 = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sel_sql_1 += " from ";
				sel_sql_1 += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_1 + "_person like ?";
				}else{
					sel_sql_1 += "       where " + tableName_1 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_1 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sel_sql_1 += "         and " + tableName_1 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_1 + "_owner";
				sel_sql_1 += " ) a  ";
				sel_sql_1 += " left join ";
				sel_sql_1 += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_2 + "_person like ? ";
				}else{
					sel_sql_1 += "       where " + tableName_2 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_2 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sel_sql_1 += "         and " + tableName_2 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_2 + "_owner";
				sel_sql_1 += " ) b ";
				sel_sql_1 += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sel_sql_1);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				if (rs.next()) {
					result.put("d_d", rs.getString(1));
					result.put("h_h", rs.getString(2));
				}
			}
			else if (limitDaysType == 8) {
				// For type 8, leave is limited to the year, but cancellations are not filtered by
				// date. Cancellations from any year are subtracted.
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);
			} else if (limitDaysType == -1) {
				// Type -1 builds the same SQL as type 8: leave for the year minus cancellations of
				// every date.
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);
			}
		} catch (Exception e) {
			// Errors are printed and swallowed. For type 4, the map may already hold the year
			// figures when the month query fails.
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) { rs.close(); rs = null; }
				if (stmt != null) { stmt.close(); stmt = null; }
				if (conn != null) { conn.close(); conn = null; }
				// The session is closed and cleared on every call, whatever branch ran.
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
