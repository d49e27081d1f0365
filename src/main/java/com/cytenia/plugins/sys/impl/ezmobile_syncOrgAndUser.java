/*
 * Writes one audit row into EZOFFICE.ezmobile_syncOrgAndUser for a user change, recording the sync
 * type, the affected id, the operator and the domain together with the current time. It starts a
 * session through the inherited begin() and runs a plain JDBC insert on that session's connection.
 */
package com.cytenia.plugins.sys.impl;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 同步手机oa机构人员类 
 */
public class ezmobile_syncOrgAndUser extends HibernateBase {
	private static Logger logger = Logger
			.getLogger(ezmobile_syncOrgAndUser.class.getName());

	public ezmobile_syncOrgAndUser() {
	}

	public String saveezmobile_syncOrgAndUser(String syncType, long userOrgId,
			long createrId, String createrName, long domain_id) {
		// Becomes "true" only if the insert finishes without an exception; any failure is printed
		// and "false" is returned.
		String result = "false";
		Connection conn = null;
		PreparedStatement pStmt = null;
		try {
			begin();
			conn = session.connection();
			// 取表主键，结果未使用
			getTableId().longValue();
			String databaseType = SystemCommon.getDatabaseType();
			String insertsql = "insert into EZOFFICE.ezmobile_syncOrgAndUser(id,syncType,userOrgId,createrId,createrName,createDate,domain_id) values(?,?,?,?,?,?,?)";
			// On Oracle the id comes from HIBERNATE_SEQUENCE; elsewhere the id column is left out,
			// so parameter 1 is syncType in both forms.
			if (databaseType.equals("oracle")) {
				insertsql = "insert into EZOFFICE.ezmobile_syncOrgAndUser(id,syncType,userOrgId,createrId,createrName,createDate,domain_id) values(HIBERNATE_SEQUENCE.NEXTVAL,?,?,?,?,?,?)";
			} else {
				insertsql = "insert into EZOFFICE.ezmobile_syncOrgAndUser(syncType,userOrgId,createrId,createrName,createDate,domain_id) values(?,?,?,?,?,?)";
			}
			pStmt = conn.prepareStatement(insertsql);
			pStmt.setString(1, syncType);
			pStmt.setLong(2, userOrgId);
			pStmt.setLong(3, createrId);
			pStmt.setString(4, createrName);
			// createDate is the server's clock at the moment of insert.
			pStmt.setTimestamp(5, new Timestamp(new Date().getTime()));
			pStmt.setLong(6, domain_id);
			pStmt.executeUpdate();

			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if(pStmt != null){
				try {
					pStmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
