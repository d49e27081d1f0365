/*
 * Builds and runs the query for one page of a list and counts the rows of the whole query. The
 * caller passes the pieces of a select statement, and getResult joins them into two statements: a
 * page query ending in LIMIT and a count query. Both statements share one parameter map. Each row
 * becomes an Object[] in the list, and the connection is closed before the result is returned. The
 * short getResult overload passes a null varMap, so that query can only use the limit parameters.
 */
package com.cytenia.component.page;

import com.cytenia.common.db.NamedParameterStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQL分页 for JdbcPage: "select selectPara from fromPara wherePara orderByPara" cut to one page
 * with LIMIT (database type mysql). getResult gives "list" (each row an Object[]) and
 * "recordCount" (rows of the whole query), and closes the connection. Named parameters (":name")
 * take their values from varMap.
 */
public class JdbcPageImpl {

  private Connection conn;

  /** 连接方式, see Page.setExtType; the LIMIT form does not depend on it. */
  private String extType;

  public JdbcPageImpl(Connection conn, String extType) {
    this.conn = conn;
    this.extType = extType;
  }

  public Map getResult(String selectPara, String fromPara, String wherePara, String orderByPara,
      Integer pageSize, Integer currentPage) throws Exception {
    return getResult(selectPara, fromPara, wherePara, orderByPara, pageSize, currentPage, null);
  }

  public Map getResult(String selectPara, String fromPara, String wherePara, String orderByPara,
      Integer pageSize, Integer currentPage, Map varMap) throws Exception {
    // Nothing adds a "where" keyword, so wherePara must carry its own or be empty. The same
    // from-and-where text feeds both the page query and the count.
    String query = " from " + fromPara + " " + wherePara;
    // A distinct list or a group by is counted as the rows it gives, else count(*) suffices.
    String countSql = selectPara.trim().toLowerCase().startsWith("distinct")
        || query.toLowerCase().indexOf("group by") >= 0
        ? "select count(*) from (select " + selectPara + query + ") page_count"
        : "select count(*)" + query;
    Map params = new HashMap();
    if (varMap != null) params.putAll(varMap);
    // callers without a page give 0: the first page
    params.put("limitOffset", new Integer((Math.max(currentPage.intValue(), 1) - 1) * pageSize.intValue()));
    params.put("limitRows", pageSize);
    Map result = new HashMap();
    try {
      List list = new ArrayList();
      // orderByPara goes before the limit, so it must be a whole "order by ..." clause or empty.
      // It decides which rows land on each page.
      NamedParameterStatement st = new NamedParameterStatement(conn,
          "select " + selectPara + query + " " + orderByPara + " limit :limitOffset, :limitRows");
      st.setVarMap(params);
      ResultSet rs = st.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      // JDBC column i+1 goes to array index i. This is the row form that
      // JacksonUtil.writeArrayJSON reads.
      while (rs.next()) {
        Object[] row = new Object[md.getColumnCount()];
        for (int i = 0; i < row.length; i++) row[i] = rs.getObject(i + 1);
        list.add(row);
      }
      st.close();
      st = new NamedParameterStatement(conn, countSql);
      st.setVarMap(params);
      rs = st.executeQuery();
      // count(*) always returns exactly one row, so the result of next() is not checked.
      rs.next();
      result.put("recordCount", new Integer(rs.getInt(1)));
      st.close();
      result.put("list", list);
    } finally {
      // The connection is closed even when a query fails. An instance therefore serves only one
      // getResult call.
      conn.close();
    }
    return result;
  }
}
