/*
 * Writes one row to the oa_outEmail table recording an outgoing email's title, recipient user ids,
 * content and type, with its time taken from the database.
 */
package com.cytenia.ezoffice.workflow.bd;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class WorkLog {
	public void setLog(String emailTitle, String allUserId, String emailContent,
			String emailType){

			// 声明数据库联接基本类
			DataSourceBase dsb = new DataSourceBase();
		   Connection conn = null;
		   PreparedStatement stmt = null;
		try{
			

			// 连接数据库
			conn = dsb.getDataSource().getConnection();
			
			// emailTime comes from the database's sysdate instead of a bound value, so only four
			// parameters are bound.
			String sql="insert into  oa_outEmail ( emailTitle , allUserId , emailContent,emailType,emailTime  ) values(?,?,?,?,sysdate)";
	
			stmt = conn.prepareStatement(sql); 
			stmt.setString(1, emailTitle);
			stmt.setString(2, allUserId);
			stmt.setString(3, emailContent);
			stmt.setString(4, emailType);
          
			stmt.execute();
		    
        }catch(Exception ex){
			// The failure is only printed, so callers get no signal that the row was not written.
			ex.printStackTrace();

		}
		finally {
			try {
			if (conn != null) {
				conn.close();
			}
			conn = null;
			try {
					dsb.end();
				}
			catch (Exception ex1) {

				}
			}
			catch (SQLException se) {

			}
		}
		
	}

}
