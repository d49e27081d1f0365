/*
 * Session bean that runs the remind queries as raw SQL over the JDBC connection of a Hibernate
 * session opened by begin(). Each method uses one Statement. In finally, it closes the statement,
 * connection and session and nulls the inherited transaction and session fields, so every call
 * must start with begin() again.
 */
package com.cytenia.component.remind.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.config.ConfigReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SystemRemindEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;
	public void ejbCreate() throws CreateException {}
	public void ejbRemove() {}
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	public String getSystemRemindStr(String types,String userid) throws Exception {
		begin();
		Connection conn = null;
		Statement stmt = null;
		String countStr = "";
		try{
			conn = session.connection();
			stmt = conn.createStatement();
			// types are column names placed into the SQL, so only plain identifiers are accepted
			if(types!=null && types.length()>0 && types.matches("[A-Za-z0-9_,]+")){
				// Example: "a,b," splits into ["a","b"], because split drops the trailing empty
				// string. Only a list ending in a comma is queried; without it the result is an
				// empty string.
				String[] typeArr = types.split(",");
				if(types.endsWith(",")){
					// The comma is trimmed only for the SQL text. typeArr was split earlier and
					// keeps the same order as the selected columns.
					types = types.substring(0,types.length()-1);
					ResultSet rs = stmt.executeQuery("select " +types+
							" from oa_system_remind where userid="+userid);
					if(rs.next()){
						for(int i=0;i<typeArr.length;i++){
							// With values 3 and 0 this builds "a,3|b,0|", and the final bar is cut
							// to give "a,3|b,0".
							countStr += typeArr[i]+","+rs.getString(i+1)+"|";
						}
						countStr = countStr.substring(0,countStr.length()-1);
					}else{
						// When the user has no row, one is inserted and the empty string is
						// returned, so a later call finds the row. On Oracle the id comes from
						// HIBERNATE_SEQUENCE; other databases get only userid.
						String databaseType = ConfigReader.DATABASE_TYPE;
						String insertSql = "";
						if("oracle".equals(databaseType))
							insertSql = "insert into oa_system_remind (id,userid) values (HIBERNATE_SEQUENCE.NEXTVAL,"+userid+")";
						else
							insertSql = "insert into oa_system_remind (userid) values ("+userid+")";
						
						stmt.executeUpdate(insertSql);
					}
					rs.close();
				}
			}
		}catch (Exception ex) {
			throw ex;
		} finally {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
			session.close();
			transaction = null;
			session = null;
		}
		return countStr;
	}

	public Integer getSystemReminCount(String sql) throws Exception {
		begin();
		Connection conn = null;
		Statement stmt = null;
		Integer count = new Integer(0);
		try{
			conn = session.connection();
			stmt = conn.createStatement();
			// The caller's SQL runs unchanged. Column 1 of the first row becomes the count, and no
			// rows leaves 0.
			ResultSet rs = stmt.executeQuery(sql);
			if(rs.next()){
				count = new Integer(rs.getInt(1));
			}
			rs.close();
		}catch (Exception ex) {
			throw ex;
		} finally {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
			session.close();
			transaction = null;
			session = null;
		}
		return count;
	}

	public Map getSystemRemindsCount(Map sqlMap) throws Exception {
		begin();
		Connection conn = null;
		Statement stmt = null;
		Map resultMap = new HashMap();
		try{
			// A null or empty map returns an empty map without opening a statement, but the
			// session from begin() is still closed in finally.
			if(sqlMap!=null && sqlMap.size()>0){
				conn = session.connection();
				stmt = conn.createStatement();
				Iterator iterator = (Set.class.cast(sqlMap.keySet())).iterator();
				ResultSet rs = null;
				while(iterator.hasNext()){
					Object type = iterator.next();
					String sql = (String)sqlMap.get(type);
					// Re-executing the same Statement closes its previous ResultSet under JDBC
					// rules, which is why only the last one is closed below.
					rs = stmt.executeQuery(sql);
					if(rs.next()){
						// Each key gets column 1 of its query's first row as a string, or "0" when
						// the query returns no row.
						resultMap.put(type, rs.getString(1));
					}else{
						resultMap.put(type, "0");
					}
				}
				if(rs!=null){
					rs.close();
				}
			}
		}catch (Exception ex) {
			throw ex;
		} finally {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
			session.close();
			transaction = null;
			session = null;
		}
		return resultMap;
	}
}
