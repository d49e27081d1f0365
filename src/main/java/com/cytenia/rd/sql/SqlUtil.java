/*
 * Runs parameterized SQL through DbOpt with one connection per call: each method opens a new
 * DbOpt, passes the query or update to it, and closes it in finally whatever happened. Failures
 * are printed, not thrown, so callers see them only in the return value: null for the array
 * queries, the empty string for getString, and "0" for updates.
 */
package com.cytenia.rd.sql;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.SQLException;

/**
 * SQL 操作工具类
 * 
 */
public class SqlUtil {
	
	/**
	 * 执行查询数据库，返回String[][]结果
	 * @param sql : String（SQL语句）
	 * @param pms ：Object[]（参数）
	 * @return String[][]（返回查询的结果）
	 */
	public String[][] getStrings(String sql, Object[] pms){
		DbOpt db = null;
		// Stays null if building DbOpt or running the query throws, so callers must null-check the
		// returned array.
		String[][] rs = null;
		try {
			db = new DbOpt();
			rs = db.executeQueryToStrArr2(sql, pms);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * 执行查询数据库，返回String[][]结果
	 * @param sql : String（SQL语句）
	 * @param pms ：Object[]（参数）
	 * @param cloum	:	int
	 * @return String[][]（返回查询的结果）
	 */
	public String[][] getStrings(String sql, int cloum, Object[] pms){
		DbOpt db = null;
		String[][] rs = null;
		try {
			db = new DbOpt();
			// The cloum argument is handed to DbOpt unchanged; what it does is decided there.
			rs = db.executeQueryToStrArr2(sql,cloum,pms);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * 执行查询数据库,返回String结果
	 * @param sql : String（SQL语句）
	 * @param pms ：Object[]（参数）
	 * @return String（返回查询的结果）
	 */
	public String getString(String sql, Object[] pms){
		DbOpt db = null;
		// Starts as the empty string, which is what the caller gets back when the query fails.
		String rs = "";
		try {
			db = new DbOpt();
			rs = db.executeQueryToStr(sql, pms);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * Sql update
	 * 
	 * @param sql
	 * @param obj 参数
	 * @return 是否成功（"1" 成功，"0" 失败）
	 */
	public String excuteToUpdate(String sql, Object[] obj) {
		DbOpt db = null;
		String result = "0";
		try {
			db = new DbOpt();
			db.executeUpdate(sql, obj);
			// Reached only when executeUpdate returns without throwing; the affected-row count is
			// not checked, and a later failure in close still leaves "1".
			result = "1";
		} catch (Exception e) {
			result = "0";
			e.printStackTrace();
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
