package com.cytenia.common.db;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbutils.DbUtils;
import org.apache.log4j.Logger;

/**
 * Each instance lazily opens one connection and one current statement and reuses them until
 * close() resets both. Only the loaded properties are static.
 */
public class DBTools {

	private static Logger logger = Logger.getLogger(DBTools.class.getName());
	
	private static String db_properties = "db.properties";
	
	/**
	 * Loaded once and then shared by all instances.
	 */
	private static Properties prop;

	private Connection m_conn = null;

	private Statement m_stmt = null;
	
	private void init(){
		if(prop==null){
			// loadProps appends .properties only when it is absent, so db.properties is used as
			// is.
			prop = loadProps(db_properties);
		}
	}
	
	/**
	 * 获取JDBC连接
	 * @return 
	 * @throws Exception
	 */
	protected Connection openJdbcConnection() throws Exception {
		init();
		logger.debug("--openJdbcConnection:start--");
		String url = getString(prop, "db.url");
		String driverClassName = getString(prop, "db.driver");
		String username = getString(prop, "db.user");
		String password = getString(prop, "db.password");

		Connection conn = null;
		DbUtils.loadDriver(driverClassName);
		conn = DriverManager.getConnection(url, username, password);
		logger.debug("--openJdbcConnection:end--");
		return conn;
	}

	

	/**
	 * 获取数据库连接，配置了JNDI时使用JNDI方式，否则使用JDBC
	 * @return 
	 * @throws Exception
	 */
	protected Connection openConnection() throws Exception {
		init();
		// getString returns "" for an absent key. The JNDI branch therefore runs only when db.jndi
		// holds a name other than "" or the text "null".
		String jndi = getString(prop, "db.jndi");
		if(jndi!=null&&!"".equals(jndi)&&!"null".equals(jndi))
		{
			logger.debug("--openJndiConnection:start--");
			Connection conn = null;
			InitialContext ctx = new InitialContext();
			DataSource ds = (DataSource)ctx.lookup(jndi);
			conn = ds.getConnection();
			logger.debug("--openJndiConnection:end--");
			return conn;
		}else {
			return openJdbcConnection();
		}
	}


	/**
	 * 获取数据库连接
	 * @return
	 * @throws Exception
	 */
	public Connection getConnection() throws Exception {
		// Reused for the life of this object until close() sets it back to null.
		if (m_conn == null) {
			m_conn = openConnection();
		}

		return m_conn;
	}

	/**
	 * 创建执行对象
	 * 
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public void createStatement() throws java.sql.SQLException, Exception {
		if (m_stmt == null) {
			m_stmt = getConnection().createStatement();
		}
	}

	/**
	 * 创建可滚动结果集的执行对象
	 * 
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public void createScrollStatement() throws java.sql.SQLException, Exception {
		// Unlike createStatement, this always builds a new scrollable, read-only statement and
		// makes it the current one for later execute calls.
		m_stmt = getConnection().createStatement(
				java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, 
				java.sql.ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * 获取当前执行对象
	 * 
	 * @return
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public Statement getStatement() throws java.sql.SQLException, Exception {
		if (m_stmt == null) {
			createStatement();
		}

		return m_stmt;
	}

	/**
	 * 执行update语句
	 * 
	 * @param strSql
	 * @return
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public int executeUpdate(String strSql) throws java.sql.SQLException,
			Exception {
		return getStatement().executeUpdate(strSql);
	}

	/**
	 * 执行query查询
	 * 
	 * @param strSql
	 * @return
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public java.sql.ResultSet executeQuery(String strSql)
			throws java.sql.SQLException, Exception {
		// All calls share one Statement. Under JDBC, executing again closes the ResultSet returned
		// by the previous call.
		return getStatement().executeQuery(strSql);
	}

	/**
	 * 执行query并且返回String
	 * 
	 * @param strSql
	 * @return
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public String executeQueryToStr(String strSql) throws java.sql.SQLException,
			Exception {
		return toStr(executeQuery(strSql));
	}

	/**
	 * 执行query并且返回String[]
	 * 
	 * @param strSql
	 * @return
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public String[] executeQueryToStrArr1(String strSql)
			throws java.sql.SQLException, Exception {
		return toStrArr1(executeQuery(strSql));
	}

	/**
	 * 执行query并且返回String[][]
	 * 
	 * @param strSql
	 * @return
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public String[][] executeQueryToStrArr2(String strSql)
			throws java.sql.SQLException, Exception {
		return toStrArr2(executeQuery(strSql));
	}

	/**
	 * 执行query并且返回前columnCount列的String[][]，无结果时返回null
	 * 
	 * @param strSql
	 * @return
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public String[][] executeQueryToStrArr2(String strSql, int columnCount)
			throws java.sql.SQLException, Exception {
		// The query runs twice: the first run only tests for a row, and the second feeds the
		// conversion. The return is null for no rows, not an empty array.
		if (executeQuery(strSql).next()) {
			return toStrArr2(executeQuery(strSql), columnCount);
		} else {
			return null;
		}
	}

	/**
	 * 设置是否自动提交
	 * 
	 * @param flag
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public void setAutoCommit(boolean flag) throws java.sql.SQLException,
			Exception {
		getConnection().setAutoCommit(flag);
	}

	/**
	 * 提交
	 * 
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public void commit() throws java.sql.SQLException, Exception {
		getConnection().commit();
	}

	/**
	 * 回滚
	 * 
	 * @throws java.sql.SQLException
	 * @throws java.lang.Exception
	 */
	public void rollback() throws java.sql.SQLException, Exception {
		getConnection().rollback();
	}

	/**
	 * 关闭连接
	 * 
	 * @throws java.sql.SQLException
	 */
	public void closeConnection() throws java.sql.SQLException {
		if (m_conn != null) {
			m_conn.close();
		}
	}

	/**
	 * 关闭执行
	 * 
	 * @throws java.sql.SQLException
	 */
	public void closeStatement() throws java.sql.SQLException {
		if (m_stmt != null) {
			m_stmt.close();
		}
	}

	/**
	 * 关闭连接和执行
	 * 
	 * @throws java.sql.SQLException
	 */
	public void close() throws java.sql.SQLException {
		// The statement is closed before its connection. The fields are nulled so the next call
		// opens fresh ones.
		closeStatement();
		closeConnection();

		m_conn = null;
		m_stmt = null;
	}

	/**
	 * 默认转化列
	 * 
	 * @param rs
	 * @return
	 * @throws java.sql.SQLException
	 */
	public static String toStr(java.sql.ResultSet rs)
			throws java.sql.SQLException {
		if (rs == null) {
			return null;
		}

		// Reads only column 1 of the first row. No row or SQL NULL gives "". Values starting with
		// a space stay untrimmed, others are trimmed: " a " stays as is, "a " becomes "a".
		String strRet = "";
		try {
			if (rs.next()) {
				java.sql.ResultSetMetaData rsmd = rs.getMetaData();
				if (rsmd.getColumnTypeName(1).toUpperCase().indexOf("CLOB") >= 0) {
					strRet = clobToString(rs.getClob(1));
				} else {
					strRet = rs.getString(1);
				}

				strRet = (strRet == null) ? "" : (strRet.startsWith(" ") ? strRet:strRet.trim());
			}

			return strRet;
		} finally {
			// rs is always closed here, so callers must not reuse it.
			if (rs != null) {
				rs.close();
			}
		}
	}

	/**
	 * 默认转化列
	 * 
	 * @param rs
	 * @return
	 * @throws java.sql.SQLException
	 */
	public static String[] toStrArr1(java.sql.ResultSet rs)
			throws java.sql.SQLException {
		if (rs == null) {
			return null;
		}

		List list = new ArrayList();
		String[] aRet = null;
		try {
			while (rs.next()) {
				// Collects column 1 of every row. Nulls become "" and all values are trimmed; no
				// rows give a zero-length array.
				list.add(rs.getString(1));
			}

			aRet = new String[list.size()];
			for (int i = 0; i < aRet.length; i++) {
				aRet[i] = (list.get(i) == null) ? "" : String.valueOf(list
						.get(i));
				aRet[i] = aRet[i].trim();
			}

			return aRet;
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	/**
	 * 默认转化列
	 * 
	 * @param rs
	 * @return
	 * @throws java.sql.SQLException
	 */
	public static String[][] toStrArr2(java.sql.ResultSet rs)
			throws java.sql.SQLException {
		// Defaults to the first two columns.
		return toStrArr2(rs, 2);
	}

	/**
	 * 默认转化列
	 * 
	 * @param rs
	 * @return
	 * @throws java.sql.SQLException
	 */
	@SuppressWarnings("unchecked")
	public static String[][] toStrArr2(java.sql.ResultSet rs, int columnCount)
			throws java.sql.SQLException {
		List colTypeList = new ArrayList();
		// columnCount must be at least 1, because aList[0] sizes the result, and no larger than
		// the query's column count.
		List[] aList = new ArrayList[columnCount];
		for (int i = 0; i < columnCount; i++) {
			aList[i] = new ArrayList();
		}

		String[][] aRet = null;
		try {
			if (rs != null) {
				java.sql.ResultSetMetaData rsmd = rs.getMetaData();
				for (int i = 0; i < columnCount; i++) {
					if (rsmd.getColumnTypeName(i + 1).toUpperCase().indexOf(
							"CLOB") >= 0) {
						// CLOB column indexes are kept as 0-based strings, so JDBC column 2 is
						// recorded as "1".
						colTypeList.add(String.valueOf(i));
					}
				}
			}

			while (rs.next()) {
				for (int i = 0; i < columnCount; i++) {
					if (colTypeList.contains(String.valueOf(i))) {
						aList[i].add(clobToString(rs.getClob(i + 1)));
					} else {
						aList[i].add(rs.getString(i + 1));
					}

				}
			}

			// Every list grows in step, so column 0's size is the row count. The result is indexed
			// aRet[row][col]; nulls become "" and values are trimmed.
			aRet = new String[aList[0].size()][columnCount];
			for (int i = 0; i < aRet.length; i++) {
				for (int j = 0; j < columnCount; j++) {
					aRet[i][j] = (aList[j].get(i) == null) ? "" : String
							.valueOf(aList[j].get(i)).trim();
				}
			}

			return aRet;
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	/**
	 * 将CLOB类型转成String
	 * 
	 * @param clobObject
	 * @return
	 * @throws NumberFormatException
	 * @throws java.sql.SQLException
	 */
	private static String clobToString(Clob clobObject)
			throws NumberFormatException, java.sql.SQLException {
		if (clobObject == null) {
			return "";
		}

		// Clob positions start at 1. The length is cast to int, so only values up to
		// Integer.MAX_VALUE characters are read whole.
		return clobObject.getSubString(1, (int) clobObject.length());
	}

	/**
	 * 获取当前线程类加载器，默认为当前线程上下文类加载器
	 */
	public static ClassLoader getClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}



	/**
	 * 加载属性文件
	 */
	public static Properties loadProps(String propsPath) {
		Properties props = new Properties();
		InputStream is = null;
		try {
			// 若属性文件路径为空，则抛出异常
			if (propsPath == null) {
				throw new IllegalArgumentException();
			}

			// 若不是以 .properties 结尾，则自动追加
			String suffix = ".properties";
			// lastIndexOf matches the suffix anywhere, so "a.properties.bak" is left unchanged.
			if (propsPath.lastIndexOf(suffix) == -1) {
				propsPath += suffix;
			}

			// 获取属性文件输入流
			is = getClassLoader().getResourceAsStream(propsPath);


			// 若输入流非空，则加载属性文件
			if (is != null) {
				// A missing resource is not an error: empty Properties come back, and every
				// getString then yields "".
				props.load(is);
			}
		} catch (Exception e) {
			logger.error("加载属性文件出错！", e);
			// Load failures are rethrown unchecked; the stream is still closed in finally.
			throw new RuntimeException(e);
		} finally {
			// 释放资源
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				logger.error("释放资源出错！", e);
			}
		}
		return props;
	}

	

	/**
	 * 获取字符型属性（默认值为空字符串）
	 */
	public static String getString(Properties props, String key) {
		String value = "";
		// Absent keys give "" rather than null. props itself must not be null.
		if (props.containsKey(key)) {
			value = props.getProperty(key);
		}
		return value;
	}

}
