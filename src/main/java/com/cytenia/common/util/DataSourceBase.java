/*
 * Wraps one JDBC connection and statement from the JNDI DataSource, for plain SQL and id
 * generation. Callers run begin(), then getTableId() or executeSQL() on the shared stmt field,
 * then end() to close the statement and connection. getDataSource() only looks up the pool and
 * leaves conn untouched.
 */
package com.cytenia.common.util;

import com.cytenia.common.config.SystemCommon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * <p>Title: 数据源基类<／p>
 * <p>Description: 统一连接控制<／p>
 */

public class DataSourceBase {
   protected DataSource dataSource = null;
   protected Connection conn = null;
   protected Statement stmt = null;
   public DataSourceBase() {
   }
   /**
    * Each call replaces conn and stmt, so end() closes only the latest pair.
    */
   public void begin() throws Exception {
      try {
         Context ctx = new InitialContext( );
         dataSource = (DataSource)ctx.lookup( "jdbc-ezoffice" );
         conn = dataSource.getConnection();
         stmt = conn.createStatement();
      } catch(Exception ex) {
         throw ex;
      }
   }
   public DataSource getDataSource(){
   	try {
         Context ctx = new InitialContext( );
         dataSource = (DataSource)ctx.lookup( "jdbc-ezoffice" );
      } catch (Exception e) {
         e.printStackTrace();
      }
   	return dataSource;
   }
   /**
    * Returns the id as a string. On any failure the error is printed, and "0" or the value read so
    * far is returned.
    */
   public String getTableId() throws Exception {
      String databaseType = SystemCommon.getDatabaseType();
      String seq = "0";
      try {
         if(databaseType.equals("oracle")) {
            ResultSet rs = stmt.executeQuery("select WF_SEQUENCE.nextval from dual");
            if (rs.next())
               seq = rs.getString(1);
	    rs.close();

         }else if(databaseType.equals("mssqlserver")) {
            ResultSet rs = stmt.executeQuery(" {call  P_GET_WF_SEQUENCE}");
            while (rs.next())
               seq = rs.getString("WF_SEQUENCE_VAL");
            rs.close();


         }else if(databaseType.equals("mysql")) {
            // Row 1 holds the counter. A stored 1005 returns "1006" after the column is
            // incremented; an empty table gets row 1 with 1000, and "1000" is returned.
            ResultSet rs = stmt.executeQuery("select seq_seq from EZOFFICE.oa_seq where id=1");
            if (rs.next()) {
               seq =(rs.getLong(1) + 1) +"";
               stmt.execute("update EZOFFICE.oa_seq set seq_seq=seq_seq+1");
            }else {
               seq = "1000";
               stmt.execute("insert into EZOFFICE.oa_seq (id, seq_seq) values (1, 1000)");
            }
            rs.close();
         }
      }catch(Exception e){
			e.printStackTrace();
      }
      return seq;
   }
   public void end() throws Exception {
      try {
         stmt.close();
         conn.close();
      } catch(Exception ex) {
         ex.printStackTrace();
      }
   }
   /**
    * Returns Statement.execute's result, which is true only when the SQL yields a result set.
    * Errors are printed and give false.
    */
   public boolean executeSQL(String sql) {
      boolean result = false;
      try {
         result = stmt.execute(sql);
      }catch(Exception ex) {
			System.out.println("---------------------------------------------");
			ex.printStackTrace();
			System.out.println("---------------------------------------------");
      }
      return result;
   }
}
