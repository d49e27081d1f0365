package com.cytenia.ezoffice.customdb.common.util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Description:  数据库连接抽象类
 */
public abstract class DbConnection
{
  /**
   * An instance holds one connection, one plain Statement and one PreparedStatement, each created
   * lazily and reused until close(). Nothing is synchronized, so threads that share an instance
   * also share these statements.
   */
  private static Logger logger = Logger.getLogger(DbConnection.class.getName());
  
    /** 数据库连接控制对象 */
    private Connection m_conn = null;
    /** JDBC执行语句对象 */
    private Statement m_stmt = null;
    /** JDBC预执行语句对象 */
    private PreparedStatement p_stmt = null;
    /** JDBC执行更新对象 */
    private ExecuteUpdate m_update = null;

    /**
     * 取得JDBC连接，返回数据库连接控制对象, 在创建数据库连接的具体类中实现
     *
     * @throws Exception 数据库连接错误时抛出
     */
    abstract protected Connection openConnection() throws Exception;

    /**
     * 取得数据库连接，返回数据库连接控制对象
     *
     * @return Connection 数据库连接控制对象
     * @throws Exception 数据库连接错误时抛出
     */
    public Connection getConnection() throws Exception
    {
        // Opened once, then reused. Only close() clears the field so that the next call opens a
        // fresh connection.
        if (m_conn == null)
        {
            m_conn = openConnection();
        }
        
        return m_conn;
    }

    /**
     * 创建JDBC执行语句对象
     *
     * @throws SQLException 执行语句对象创建错误时抛出
     */
    public void createStatement() throws SQLException, Exception
    {
        if (m_stmt == null)
        {
            m_stmt = getConnection().createStatement(); 
        }
    }

    /**
     * 创建JDBC预执行语句对象
     *
     * @param strSql 用参数化的SQL语句创建 PreparedStatement 对象
     * @throws SQLException 执行语句对象创建错误时抛出
     */
    public void createPreparedStatement(String strSql) throws SQLException, Exception
    {
        // A statement is created only when none exists. Called directly, a second call keeps the
        // earlier statement whatever strSql says. getPreparedStatement clears the field first to
        // avoid this.
        if (p_stmt == null)
        {
            p_stmt = getConnection().prepareStatement(strSql);
        }
    }
    
    /**
     * 移动或绝对定位语句对象
     *
     * @param strSql 用SELECT FROM 语句创建 Statement, PreparedStatement 对象
     * @throws Exception
     */
    public void createScrollPreparedStatement(String strSql)throws SQLException, Exception{
      // Replaces any current PreparedStatement without closing it. Scroll-insensitive, read-only
      // results allow absolute positioning.
      p_stmt = getConnection().prepareStatement(strSql, 
                                  ResultSet.TYPE_SCROLL_INSENSITIVE, 
                                  ResultSet.CONCUR_READ_ONLY);
    }

    /**
     * 移动或绝对定位语句对象
     *
     * @throws Exception
     */
    public void createScrollStatement()throws SQLException, Exception{
      // Replaces m_stmt, so getStatement, executeQuery and executeUpdate all run on this
      // scrollable statement afterwards.
      m_stmt = getConnection().createStatement(
                              ResultSet.TYPE_SCROLL_INSENSITIVE, 
                              ResultSet.CONCUR_READ_ONLY);
    }

    /**
     * 取得JDBC执行语句对象
     *
     * @return Statement JDBC执行语句对象
     * @throws SQLException 执行语句对象创建错误时抛出
     */
    public Statement getStatement() throws SQLException, Exception
    {
        if (m_stmt == null)
        {
            createStatement();
        }
        
        return m_stmt;
    }

    /**
     * 取得JDBC预执行语句对象
     *
     * @param strSql 定义参数化的SQL语句
     * @return PreparedStatement JDBC预执行语句对象
     * @throws SQLException 执行语句对象创建错误时抛出
     */
    public PreparedStatement getPreparedStatement(String strSql) throws SQLException, Exception
    {
        // Clearing the field forces a fresh prepare for strSql on every call. The previous
        // statement object is dropped without close(), so closePreparedStatement reaches only the
        // latest one.
        p_stmt = null;
        if (p_stmt == null)
        {
            createPreparedStatement(strSql);
        }
        
        return p_stmt;
    }

    /**
     * 执行更新SQL语句
     *
     * @param strSql 更新的SQL语句
     * @return int 更新的数据纪录数
     * @throws SQLException 语句执行错误时抛出
     */
    public int executeUpdate(String strSql) throws SQLException, Exception
    {
        return getStatement().executeUpdate(strSql);
    }
    
    /**
     * 执行更新SQL语句
     *
     * @param strSql 更新的SQL语句
     * @param params 参数
     * @return int 更新的数据纪录数
     * @throws SQLException 语句执行错误时抛出
     */
    public int executeUpdate(String strSql,Object[] params) throws SQLException, Exception
    {
        // With null or empty params, strSql runs as plain SQL on the shared Statement, so any
        // placeholders in it stay unbound.
        if ( params==null||params.length == 0)
        {            
            return getStatement().executeUpdate(strSql);
        }
        else
        {
            PreparedStatement pstmt = getPreparedStatement(strSql);

            Object value;
            int index;

            // JDBC placeholders start at 1, so params[i] binds to index i+1. For example, {"a", 5}
            // sets the first ? to "a" and the second to 5.
            for (int i = 0; i < params.length; i++)
            {
                value = params[i];
                index = i + 1;

                if (value == null)
                {
                    // A null is always bound as VARCHAR, whatever the column's real type.
                    pstmt.setNull(index, java.sql.Types.VARCHAR);
                }
                else if (value instanceof String)
                {
                    pstmt.setString(index, (String) value);
                }
                else if (value instanceof Integer)
                {
                    pstmt.setInt(index, Integer.parseInt(value.toString()));
                }
                else if (value instanceof Long)
                {
                    pstmt.setLong(index, Long.parseLong(value.toString()));
                }
                else if (value instanceof Float)
                {
                    pstmt.setFloat(index, Float.parseFloat(value.toString()));
                }
                else if (value instanceof Double)
                {
                    pstmt.setDouble(index, Double.parseDouble(value.toString()));
                }
                else if (value instanceof BigDecimal)
                {
                    pstmt.setBigDecimal(index, new BigDecimal(value.toString()));
                }
                else if (value instanceof Byte)
                {
                    pstmt.setByte(index, new Byte(value.toString()).byteValue());
                }
                else if (value instanceof Date)
                {
                    // java.sql.Date and Timestamp are Date subclasses too, so every date value is
                    // bound as a Timestamp built from its milliseconds. Nanoseconds finer than a
                    // millisecond are lost.
                    pstmt.setTimestamp(index, new java.sql.Timestamp(((Date) value).getTime()));
                }
                else
                {
                    // Types not listed above, such as Boolean, Short or byte[], go to setObject,
                    // and the driver picks the SQL type.
                    pstmt.setObject(index, value);
                }
            }

            return pstmt.executeUpdate();
        }
    }

    /**
     * 执行查询SQL语句
     *
     * @param strSql 查询的SQL语句
     * @return ResultSet 查询结果集
     * @throws SQLException 语句执行错误时抛出
     */
    public ResultSet executeQuery(String strSql) throws SQLException, Exception
    {
      logger.debug("executeQuery:" + strSql);
      // All plain queries share one Statement. By JDBC rules, executing on it again closes the
      // ResultSet returned earlier, so read each result before the next call.
      return getStatement().executeQuery(strSql);
    }

    /**
     * 执行查询SQL参数化语句
     *
     * @param strSql 查询的SQL语句
     * @param params 参数
     * @return ResultSet 查询结果集
     * @throws SQLException 语句执行错误时抛出
     */
    public ResultSet executePreparedQuery(String strSql,Object[] params) throws SQLException, Exception
    {
    	// Only the SQL text is logged, not the parameter values.
    	logger.debug("executePreparedQuery:" + strSql);
        if ( params==null || params.length == 0)
        {            
            return executeQuery(strSql);
        }
        else
        {        	
            // Binds exactly as executeUpdate(String, Object[]) does, so keep the two type chains
            // in step.
            PreparedStatement pstmt = getPreparedStatement(strSql);

            Object value;
            int index;

            for (int i = 0; i < params.length; i++)
            {
                value = params[i];
                index = i + 1;

                if (value == null)
                {
                    pstmt.setNull(index, java.sql.Types.VARCHAR);
                }
                else if (value instanceof String)
                {
                    pstmt.setString(index, (String) value);
                }
                else if (value instanceof Integer)
                {
                    pstmt.setInt(index, Integer.parseInt(value.toString()));
                }
                else if (value instanceof Long)
                {
                    pstmt.setLong(index, Long.parseLong(value.toString()));
                }
                else if (value instanceof Float)
                {
                    pstmt.setFloat(index, Float.parseFloat(value.toString()));
                }
                else if (value instanceof Double)
                {
                    pstmt.setDouble(index, Double.parseDouble(value.toString()));
                }
                else if (value instanceof BigDecimal)
                {
                    pstmt.setBigDecimal(index, new BigDecimal(value.toString()));
                }
                else if (value instanceof Byte)
                {
                    pstmt.setByte(index, new Byte(value.toString()).byteValue());
                }
                else if (value instanceof Date)
                {
                    pstmt.setTimestamp(index, new java.sql.Timestamp(((Date) value).getTime()));
                }
                else
                {
                    pstmt.setObject(index, value);
                }
            }

            // This ResultSet belongs to p_stmt, which the next getPreparedStatement call replaces.
            return pstmt.executeQuery();
        }
    }

    /**
     * 执行查询SQL语句，并转换查询结果到Map中
     *
     * @param strSql 查询的SQL语句
     * @return java.util.Map 包含查询结果集的Map，元素名为 column:field1, column arr:arr1
     * @throws SQLException 语句执行错误时抛出
     */
    public Map executeQueryToMap(String strSql) throws SQLException, Exception
    {
        return RS.toMap(executeQuery(strSql));
    }

    /**
     * 执行查询SQL参数化语句，并转换查询结果到Map中
     *
     * @param strSql 查询的SQL语句
     * @param params 参数
     * @return java.util.Map 包含查询结果集的Map，元素名为 column:field1, column arr:arr1
     * @throws SQLException 语句执行错误时抛出
     */
    public Map executeQueryToMap(String strSql,Object[] params) throws SQLException, Exception
    {
        return RS.toMap(executePreparedQuery(strSql,params));
    }

    /**
     * 执行查询SQL语句，并转换查询结果到StringMap中
     *
     * @param strSql 查询的SQL语句
     * @return StringMap 包含查询结果集的Map，元素名为 column:field1, column arr:arr1
     * @throws SQLException 语句执行错误时抛出
     */
    public StringMap executeQueryToStrMap(String strSql) throws SQLException, Exception
    {
        return RS.toStrMap(executeQuery(strSql));
    }

    /**
     * 执行查询SQL参数化语句，并转换查询结果到StringMap中
     *
     * @param strSql 查询的SQL语句
     * @param params 参数
     * @return StringMap 包含查询结果集的Map，元素名为 column:field1, column arr:arr1
     * @throws SQLException 语句执行错误时抛出
     */
    public StringMap executeQueryToStrMap(String strSql,Object[] params) throws SQLException, Exception
    {
        return RS.toStrMap(executePreparedQuery(strSql,params));
    }

    /**
     * 执行查询SQL语句，并转换查询结果到Map数组中
     *
     * @param strSql 查询的SQL语句
     * @return java.util.Map[] 包含查询结果集的Map数组，元素名为 0:map1, 1:map2 ...
     * @throws SQLException 语句执行错误时抛出
     */
    public Map[] executeQueryToMaps(String strSql) throws SQLException, Exception
    {
        return RS.toMaps(executeQuery(strSql));
    }

    /**
     * 执行查询SQL参数化语句，并转换查询结果到Map数组中
     *
     * @param strSql 查询的SQL语句
     * @param params 参数
     * @return java.util.Map[] 包含查询结果集的Map数组，元素名为 0:map1, 1:map2 ...
     * @throws SQLException 语句执行错误时抛出
     */
    public Map[] executeQueryToMaps(String strSql,Object[] params) throws SQLException, Exception
    {
        return RS.toMaps(executePreparedQuery(strSql,params));
    }

    /**
     * 执行查询SQL语句，并转换查询结果到List中
     *
     * @param strSql 查询的SQL语句
     * @return java.util.List 包含查询结果集的List，元素名为 1:field1, 2:field2 ...
     * @throws SQLException 语句执行错误时抛出
     */
    public List executeQueryToList(String strSql) throws SQLException, Exception
    {
        return RS.toList(executeQuery(strSql));
    }

    /**
     * 执行查询SQL参数化语句，并转换查询结果到List中
     *
     * @param strSql 查询的SQL语句
     * @param params 参数
     * @return java.util.List 包含查询结果集的List，元素名为 1:field1, 2:field2 ...
     * @throws SQLException 语句执行错误时抛出
     */
    public List executeQueryToList(String strSql,Object[] params) throws SQLException, Exception
    {
        return RS.toList(executePreparedQuery(strSql,params));
    }

    /**
     * 执行查询SQL语句，并以第一行第一列数据返回结果
     *
     * @param strSql 查询的SQL语句
     * @return String 查询的数据值
     * @throws SQLException 语句执行错误时抛出
     */
    public String executeQueryToStr(String strSql) throws SQLException, Exception
    {
        return RS.toStr(executeQuery(strSql));
    }

    /**
     * 执行查询SQL参数化语句，并以第一行第一列数据返回结果
     *
     * @param strSql 查询的SQL语句
     * @param params 参数
     * @return String 查询的数据值
     * @throws SQLException 语句执行错误时抛出
     */
    public String executeQueryToStr(String strSql,Object[] params) throws SQLException, Exception
    {
        return RS.toStr(executePreparedQuery(strSql,params));
    }

    /**
     * 执行查询SQL语句，并转换数据到一维字符串数组中
     *
     * @param strSql 查询的SQL语句
     * @return java.lang.String[] 包含查询结果集的字符串数组，元素名为 0:field1, 1:field2 ...
     * @throws SQLException 语句执行错误时抛出
     */
    public String[] executeQueryToStrArr1(String strSql) throws SQLException, Exception
    {
        return RS.toStrArr1(executeQuery(strSql));
    }

    /**
      * 执行查询SQL参数化语句，并转换数据到一维字符串数组中
      * @param strSql  查询的SQL语句
      * @param params  参数
      * @return  java.lang.String[]   包含查询结果集的字符串数组，元素名为 0:field1, 1:field2 ...
      * @throws SQLException    语句执行错误时抛出
      */
    public String[] executeQueryToStrArr1(String strSql,Object[] params) throws SQLException,Exception{
        return RS.toStrArr1(executePreparedQuery(strSql,params));
    }

    /**
     * 执行查询SQL语句，并转换数据到二维字符串数组中
     *
     * @param strSql 查询的SQL语句
     * @return java.lang.String[][] 包含查询结果集的字符串数组，元素名为 0:0:field1, 0:1:field2 ...
     * @throws SQLException 语句执行错误时抛出
     */
    public String[][] executeQueryToStrArr2(String strSql) throws SQLException, Exception
    {
        return RS.toStrArr2(executeQuery(strSql));
    }

    /**
      * 执行查询SQL参数化语句，并转换数据到二维字符串数组中
      * @param strSql  查询的SQL语句
      * @param params  参数
      * @return  java.lang.String[][]   包含查询结果集的字符串数组，元素名为 0:0:field1, 0:1:field2 ...
      * @throws SQLException    语句执行错误时抛出
      */
    public String[][] executeQueryToStrArr2(String strSql,Object[] params) throws SQLException,Exception{
        return RS.toStrArr2(executePreparedQuery(strSql,params));
    }

    /**
     * 执行查询SQL语句，并转换数据到二维字符串数组中
     *
     * @param strSql 查询的SQL语句
     * @param columnCount  要转换数据的列数
     * @return java.lang.String[][] 包含查询结果集的字符串数组，元素名为 0:0:field1, 0:1:field2 ...
     * @throws SQLException 语句执行错误时抛出
     */
    public String[][] executeQueryToStrArr2(String strSql, int columnCount) throws SQLException, Exception
    {
        // The query runs twice. The first run only checks for a row, so an empty result gives null
        // rather than an empty array. The second run closes the first ResultSet, and rows that
        // change between the runs can differ.
        if(executeQuery(strSql).next())
            return RS.toStrArr2(executeQuery(strSql), columnCount);
        else
            return null;
    }

    /**
      * 执行查询SQL参数化语句，并转换数据到二维字符串数组中
      * @param strSql  查询的SQL语句
      * @param columnCount  要转换数据的列数
      * @param params  参数
      * @return  java.lang.String[][]   包含查询结果集的字符串数组，元素名为 0:0:field1, 0:1:field2 ...
      * @throws SQLException    语句执行错误时抛出
      */
    public String[][] executeQueryToStrArr2(String strSql, int columnCount,Object[] params) throws SQLException,Exception{
        // Prepares and executes twice, as in the overload above. No rows gives null.
        if(executePreparedQuery(strSql,params).next())
            return RS.toStrArr2(executePreparedQuery(strSql,params), columnCount);
        else
            return null;
    }

    /**
     * 取得JDBC执行更新对象
     *
     * @return ExecuteUpdate JDBC执行更新对象
     * @throws SQLException 执行语句对象创建错误时抛出
     */
    public ExecuteUpdate getUpdate() throws SQLException, Exception
    {
        if (m_update == null)
        {
            // Built once with whichever Statement is current at the first call, and cached after
            // that.
            m_update = new ExecuteUpdate(getStatement());
        }
        
        return m_update;
    }

    /**
     * 设置事务提交方式
     *
     * @param autoCommit 提交方式，true自动提交，false手动提交
     * @throws SQLException 提交方式设置错误时抛出
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException, Exception
    {
        // Applies to the shared connection and opens it if needed. commit and rollback act on the
        // same connection, so a manual transaction covers every statement of this instance.
        getConnection().setAutoCommit(autoCommit);
    }

    /**
     * 提交事务
     *
     * @throws SQLException 提交错误时抛出
     */
    public void commit() throws SQLException, Exception
    {
        getConnection().commit();
    }

    /**
     * 回滚事务
     *
     * @throws SQLException 回滚错误时抛出
     */
    public void rollback() throws SQLException, Exception
    {
        getConnection().rollback();
    }

    /**
     * 关闭数据库连接
     *
     * @throws SQLException 关闭错误时抛出
     */
    public void closeConnection() throws SQLException
    {
        // Closes the connection but keeps the reference. Only close() clears it.
        if (m_conn != null)
        {
            m_conn.close();
        }
    }
    
    /**
     * 关闭JDBC执行语句
     *
     * @throws SQLException 关闭错误时抛出
     */
    public void closeStatement() throws SQLException
    {
        if (m_stmt != null)
        {
            m_stmt.close();
        }
    }

    /**
     * 关闭JDBC预执行语句
     *
     * @throws SQLException 关闭错误时抛出
     */
    public void closePreparedStatement() throws SQLException
    {
        if (p_stmt != null)
        {
            p_stmt.close();
        }
    }

    /**
     * 释放数据库连接对象
     *
     * @throws SQLException 关闭错误时抛出
     */
    public void close() throws SQLException
    {
        // Statements are closed before their connection. If any close throws, the later closes and
        // the field resets below are skipped.
        closeStatement();
        closePreparedStatement();
        closeConnection();
        
        m_conn = null;
        m_stmt = null;
        p_stmt = null;
        m_update = null;
    }

}
