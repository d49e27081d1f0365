/*
 * Records one document in an archive database. It reads the driver, URL, user and password from
 * config/ky.prop, opens a connection, and inserts a registration row plus file rows through
 * execute. A docType of receiveFile writes to LWDJ; any other value writes to FWDJ and adds the
 * send date and main recipient. The method returns 0 when every step succeeded and -1 when reading
 * the config or any database step failed.
 */
package com.cytenia.govezoffice.documentmanager.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DocumentDossier {

	public int dossier(Map dossMap, String docType) {
		int result = 0;
		String ClassString = "";
		String ConnectionString = "";
		String UserName = "";
		String PassWord = "";
		String Path = "";
		// These defaults stay for every line not yet read when reading config/ky.prop fails; the
		// user and password have none, so without them the connection takes the URL alone.
		ClassString = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	
		ConnectionString = "jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=ezoffice4";
		UserName = null;
		PassWord = null;

		File myFile = new File("config/ky.prop");
		// Only the first 256 bytes of the file are read. Its lines are taken in a fixed order:
		// driver, URL, user, password, path. trim also removes the carriage return left by Windows
		// line endings.
		byte[] buff = new byte[256];
		try {

			FileInputStream fis = new FileInputStream(myFile);
			fis.read(buff);
			String str = new String(buff);
			str = str.trim();
			String tmp[] = str.split("\n");

			ClassString = tmp[0].trim();
			ConnectionString = tmp[1].trim();
			UserName = tmp[2].trim();
			PassWord = tmp[3].trim();
			Path = tmp[4].trim();

		} catch (Exception e) {
			// After a config failure the method still tries to connect with whatever values were
			// set. For example, a file with only three lines sets the driver, URL and user, then
			// the fourth index throws; the password stays null, so the three-argument
			// getConnection is used.
			result = -1;
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
		}

		Connection Conn = null;
		try {

			Class.forName(ClassString).newInstance();
			if (UserName == null && PassWord == null) {
				Conn = DriverManager.getConnection(ConnectionString);
			} else {
				Conn = DriverManager.getConnection(ConnectionString, UserName,
						PassWord);
			}

			Object RECID = dossMap.get("RECID"); // 文档数字号
			Object MAINTITLE = dossMap.get("MAINTITLE"); // 文档主题
			Object RESPONSIBLEBY = dossMap.get("RESPONSIBLEBY"); // 责任者
			Object DOC_NO = dossMap.get("DOC_NO"); // 文件字号
			// A non-empty SEND_DATE must be a java.util.Date, formatted with the locale-dependent
			// toLocaleString. A value of any other type throws a ClassCastException, and the
			// method returns -1.
			String SEND_DATE = (dossMap.get("SEND_DATE") != null && !dossMap
					.get("SEND_DATE").toString().equals("")) ? ((Date) dossMap
					.get("SEND_DATE")).toLocaleString() : ""; // 发文时间
			Object SBT_WORD = dossMap.get("SBT_WORD"); // 主送机关
			// The registration row's FOLDER_LOCATION column gets this empty string; the map's
			// FOLDER_LOCATION value goes only into IS_FILES.
			String FOLDER_LOCATION = "";

			if (docType.equals("receiveFile")) { // 收文
				String sql = "INSERT INTO LWDJ (RECID, MAINTITLE, RESPONSIBLEBY, DOC_NO, FOLDER_LOCATION) VALUES (?, ?, ?, ?, ?)";
				execute(Conn, sql, new Object[] { RECID, MAINTITLE,
						RESPONSIBLEBY, DOC_NO, FOLDER_LOCATION });
				if (dossMap.get("FOLDER_LOCATION") != null
						&& !dossMap.get("FOLDER_LOCATION").toString().equals(
								"")) {
					// The folder location serves as both the FILE_ID and the FILE_NAME of this
					// file row.
					String sql2 = "INSERT INTO IS_FILES (FILE_ID, TBLE_NAME, REC_ID, FILE_NAME) VALUES (?, 'LWDJ', ?, ?)";
					execute(Conn, sql2, new Object[] {
							dossMap.get("FOLDER_LOCATION"), RECID,
							dossMap.get("FOLDER_LOCATION") });
				}
				if (dossMap.get("ACCESSORY") != null) {
					List accessory = (List) dossMap.get("ACCESSORY");
					Object obj[] = null;

					for (int i = 0; i < accessory.size(); i++) {
						// Each attachment is an Object array whose element 1 is stored as FILE_ID
						// and element 0 as FILE_NAME.
						obj = (Object[]) accessory.get(i);
						String sql2 = "INSERT INTO IS_FILES (FILE_ID, TBLE_NAME, REC_ID, FILE_NAME) VALUES (?, 'LWDJ', ?, ?)";
						execute(Conn, sql2, new Object[] { obj[1], RECID,
								obj[0] });
					}
				}

			} else { // 发文
				String sql = "INSERT INTO FWDJ (RECID, MAINTITLE, RESPONSIBLEBY, DOC_NO, SEND_DATE, SBT_WORD, FOLDER_LOCATION) VALUES (?, ?, ?, ?, ?, ?, ?)";

				execute(Conn, sql, new Object[] { RECID, MAINTITLE,
						RESPONSIBLEBY, DOC_NO, SEND_DATE, SBT_WORD,
						FOLDER_LOCATION });
				if (dossMap.get("FOLDER_LOCATION") != null
						&& !dossMap.get("FOLDER_LOCATION").toString().equals(
								"")) {
					String sql2 = "INSERT INTO IS_FILES (FILE_ID, TBLE_NAME, REC_ID, FILE_NAME) VALUES (?, 'FWDJ', ?, ?)";
					execute(Conn, sql2, new Object[] {
							dossMap.get("FOLDER_LOCATION"), RECID,
							dossMap.get("FOLDER_LOCATION") });
				}
				if (dossMap.get("ACCESSORY") != null) {
					List accessory = (List) dossMap.get("ACCESSORY");
					Object obj[] = null;

					for (int i = 0; i < accessory.size(); i++) {
						obj = (Object[]) accessory.get(i);
						String sql2 = "INSERT INTO IS_FILES (FILE_ID, TBLE_NAME, REC_ID, FILE_NAME) VALUES (?, 'FWDJ', ?, ?)";
						execute(Conn, sql2, new Object[] { obj[1], RECID,
								obj[0] });
					}
				}
			}

		} catch (Exception e) {
			// Inserts run one by one with auto-commit left at the JDBC default of on, so rows
			// written before a failure stay in the database.
			result = -1;
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
		} finally {
			if (Conn != null) {
				try {
					Conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	// 以参数绑定方式执行插入语句，参数按字符串写入
	private static void execute(Connection conn, String sql, Object[] params)
			throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				// String.valueOf turns a null parameter into the text null, so a missing map key
				// is stored as that word and not as SQL NULL.
				pstmt.setString(i + 1, String.valueOf(params[i]));
			}
			pstmt.execute();
		} finally {
			pstmt.close();
		}
	}

}
