/*
 * Keeps the security_onlineuser table in step with servlet sessions and the web application's
 * lifecycle. When a session gains a "userIP" attribute, any row for that user or session is
 * deleted and a new row is inserted from the session's attributes. When a session ends, its row is
 * read to write a log entry through LogBD, and rows are then deleted by session id and by user id.
 * At context start, rows stored under this host's IP address are removed; sessions are also added
 * to and removed from MySessionContext.
 */
package com.cytenia.ezoffice.online;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.integration.whirweboffice.MySessionContext;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class SystemListener implements HttpSessionAttributeListener,
		ServletContextListener, HttpSessionListener {
	private static Logger logger = Logger.getLogger(SystemListener.class
			.getName());

	public SystemListener() {
		super();
	}

	public void sessionCreated(HttpSessionEvent se) {
		logger.debug("session created!");
		HttpSession session = se.getSession();
		// Registers the new session with MySessionContext; sessionDestroyed removes it again.
		MySessionContext.AddSession(session);
		logger.debug(session.getId());
	}

	public void sessionDestroyed(HttpSessionEvent se) {
		logger.debug("session destroyed!");
		HttpSession session = se.getSession();
		MySessionContext.DelSession(session);
		Connection conn = null;
		try {
			DataSource ds = new DataSourceBase().getDataSource();
			conn = ds.getConnection();
			Statement stmt = conn.createStatement();
			// If no online row matches this session, userId stays null, so the later delete
			// compares user_id to null and removes nothing.
			String userId = null;
			ResultSet rs = stmt
					.executeQuery("select user_id,user_ip,domain_id,user_name,user_account from security_onlineuser where session_id='"
							+ session.getId() + "'");
			// Only a session that has an online row gets a log entry. The result set is closed on
			// both branches before the statement is reused.
			if (rs.next()) {
				userId = rs.getString(1);
				String userIP = rs.getString(2);
				String domainId = rs.getString(3);
				String userName = rs.getString(4);
				String userAccount = rs.getString(5);
				String orgName = "";
				rs.close();
				// A null account, or "admin" in any letter case, skips the organisation lookup and
				// is logged with an empty organisation name; other accounts use the first
				// organisation row found.
				if (userAccount != null
						&& !userAccount.toLowerCase().equals("admin")) {
					rs = stmt
							.executeQuery("select o.orgnamestring from org_organization o,org_organization_user ou,org_employee e where o.org_id=ou.org_id and ou.emp_id=e.emp_id and e.emp_id="
									+ userId);
					if (rs.next()) {
						orgName = rs.getString(1);
					}
					rs.close();
				}
				java.util.Date date = new java.util
						.Date();
				com.cytenia.ezoffice.security.log.bd.LogBD bd = new com.cytenia.ezoffice.security.log.bd.LogBD();
				// Writes one log entry that uses the current time as both timestamps, together
				// with the IP and domain read from the online row.
				bd.log(userId, userName, orgName, "oa_index", "首页", date, date,
						"4", "", userIP, domainId);

			} else {
				rs.close();
			}
			// 从在线用户列表删除用户
			stmt.executeUpdate("delete from security_onlineuser where session_id='"
					+ session.getId() + "'");
			stmt.executeUpdate("delete from security_onlineuser where user_id="
					+ userId);
			stmt.close();
		} catch (Exception ex) {
			logger.debug("记录删除在线用户信息失败");
			ex.printStackTrace();
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	public void attributeAdded(HttpSessionBindingEvent e) {
		// Only adding the "userIP" attribute records the user online; other attribute names are
		// ignored.
		if (e.getName().equals("userIP")) {
			HttpSession session = e.getSession();
			String fromclient = session.getAttribute("fromclient") == null ? "0"
					: session.getAttribute("fromclient").toString();
			// A missing "fromclient" attribute defaults to "0"; sessions marked "weixin" are not
			// recorded.
			if ("weixin".equals(fromclient)) {
				return;
			}
			// userId, userIP, userName, userAccount and serverIP must already be in the session.
			// If any is missing, toString throws here, before the try, so no row is written.
			String userId = session.getAttribute("userId").toString();
			String userIP = session.getAttribute("userIP").toString();
			String userName = session.getAttribute("userName").toString();
			String userAccount = session.getAttribute("userAccount").toString();
			String serverIP = session.getAttribute("serverIP").toString();
			// A missing domainId is stored as 0.
			String domainId = session.getAttribute("domainId") == null ? "0"
					: session.getAttribute("domainId").toString();
			String sessionId = session.getId();
			Connection conn = null;
			try {
				// 获取数据库类型
				String databaseType = com.cytenia.common.config.SystemCommon
						.getDatabaseType();
				// 默认为oracle
				databaseType = (databaseType == null) ? "oracle" : databaseType;
				DataSource ds = new DataSourceBase().getDataSource();
				conn = ds.getConnection();
				Statement stmt = conn.createStatement();

				// Clearing any earlier row for this user or this session first means a repeat
				// login replaces the old row instead of adding a second one.
				stmt.executeUpdate("delete from security_onlineuser where user_id="
						+ userId + " or session_id='" + sessionId + "'");
				String sql = "";
				// The timestamp function is chosen by a substring of the database type: "oracle"
				// gives sysdate, "sqlserver" getdate(), "db2" current timestamp, and anything else
				// now(), so "mysql" ends up with now(). userId and domainId are concatenated into
				// the SQL, while the text fields are bound as parameters.
				if (databaseType.indexOf("oracle") >= 0) {
					sql = "insert into security_onlineuser(user_id,user_name,user_account,user_ip,server_ip,user_status,user_logtime,user_updatetime,domain_id,session_id)values("
							+ userId
							+ ",?,?,?,?,1,sysdate,sysdate,"
							+ domainId
							+ ",?)";
				} else if (databaseType.indexOf("sqlserver") >= 0) {
					sql = "insert into security_onlineuser(user_id,user_name,user_account,user_ip,server_ip,user_status,user_logtime,user_updatetime,domain_id,session_id)values("
							+ userId
							+ ",?,?,?,?,1,getdate(),getdate()," + domainId + ",?)";
				} else if (databaseType.indexOf("db2") >= 0) {
					sql = "insert into security_onlineuser(user_id,user_name,user_account,user_ip,server_ip,user_status,user_logtime,user_updatetime,domain_id,session_id)values("
							+ userId
							+ ",?,?,?,?,1,current timestamp,current timestamp," + domainId + ",?)";
				} else {
					sql = "insert into security_onlineuser(user_id,user_name,user_account,user_ip,server_ip,user_status,user_logtime,user_updatetime,domain_id,session_id)values("
							+ userId
							+ ",?,?,?,?,1,now(),now(),"
							+ domainId
							+ ",?)";
				}
				PreparedStatement pstmt = conn.prepareStatement(sql);
				// The bind order must follow the placeholders: name, account, user IP, server IP,
				// then session id.
				pstmt.setString(1, userName);
				pstmt.setString(2, userAccount);
				pstmt.setString(3, userIP);
				pstmt.setString(4, serverIP);
				pstmt.setString(5, sessionId);
				pstmt.execute();
				pstmt.close();
				stmt.close();
			} catch (Exception ex) {
				logger.debug("记录用户登陆信息失败");
				ex.printStackTrace();
			} finally {
				try {
					if (conn != null)
						conn.close();
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		}
	}

	public void attributeReplaced(HttpSessionBindingEvent e) {
	}

	public void attributeRemoved(HttpSessionBindingEvent e) {
	}

	private static ServletContext context;

	public void contextDestroyed(ServletContextEvent sce) {

		context = null;
	}

	/**
	 * At startup, deletes every row whose server_ip equals this host's address as given by
	 * InetAddress.getLocalHost. A failure is only logged, so startup continues.
	 */
	public void contextInitialized(ServletContextEvent sce) {
		Connection conn = null;
		// 获取数据库类型
		String databaseType = com.cytenia.common.config.SystemCommon
				.getDatabaseType();
		// 默认为oracle
		databaseType = (databaseType == null) ? "oracle" : databaseType;
		try {
			DataSource ds = new DataSourceBase().getDataSource();
			conn = ds.getConnection();
			Statement stmt = conn.createStatement();
			String serverIP = InetAddress.getLocalHost().getHostAddress();
			// 从在线用户列表删除用户
			stmt.executeUpdate("delete from security_onlineuser where server_ip='"
					+ serverIP + "'");
			stmt.close();
			logger.debug("delete all onlineuser success.");
		} catch (Exception ex) {
			logger.debug("delete all onlineuser error.");
			ex.printStackTrace();
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

}
