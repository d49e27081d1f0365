/*
 * Opens a JDBC connection and statement from a DataSource found by JNDI name, for subclasses to
 * use through the protected fields. The DataSource is cached in a static field shared by all
 * instances, so only the first name looked up takes effect and later names are ignored. Call begin
 * before using conn or stmt, and end afterwards.
 */
package com.cytenia.ezoffice.eduplan.bd;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class EduPlanDataSourceBD {
    protected static DataSource dataSource = null;
    protected Connection conn = null;
    protected Statement stmt = null;

    public EduPlanDataSourceBD() {
    }

    /**
     * Any failure, including lookup, connection or statement creation, is swallowed and reported
     * only as false.
     */
    public boolean begin(String jndi) throws Exception {
        try {
              Context ctx = new InitialContext();
              if (dataSource == null)
                  dataSource = (DataSource) ctx.lookup(jndi);
              conn = dataSource.getConnection();
              stmt = conn.createStatement();
          } catch (Exception e) {
              return false;
          }
          return true;
    }

    /**
    * получить источник данных.
    * @param jndi JNDI для datasource
    * @return datasource
    */
    public DataSource getDataSource(String jndi) throws Exception {
            Context ctx = new InitialContext();
            if (dataSource == null)
                dataSource = (DataSource) ctx.lookup(jndi);
            return dataSource;
    }

    /**
     * The statement is closed before its connection. Close errors are printed, and the fields are
     * not reset to null.
     */
    public void end() throws Exception {
        try {
            if (stmt != null)
                stmt.close();
            if (conn != null)
                conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
