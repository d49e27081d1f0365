/*
 * Reads a domain's mail reminder settings over JDBC from the datasource bound as jdbc-ezoffice.
 * Also resolves the web path of a person's photo by checking the upload folder on disk. Both
 * methods return fixed defaults when the data is missing.
 */
package com.cytenia.common.util;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/** System settings read from the database, and paths of uploaded pictures. */
public class SysUtils {

	private static Logger logger = Logger.getLogger(SysUtils.class.getName());

	/**
	 * The domain's mail reminder setting (table oa_sys_mailremind, as SysSettings reads it):
	 * {@code [0]} the reminder type ("1" internal mail only, "2" external mail too), {@code [1]}
	 * the SMTP server, {@code [2]} its port, {@code [3]} the sender address, {@code [4]} the
	 * account and {@code [5]} the password. Every entry is "" when the domain has no setting or
	 * the table cannot be read.
	 */
	public String[] getMailRemindType(String domainId) {
		// Six empty strings are the default, so a missing row, a failed lookup or a null column
		// each leave "" in place.
		String[] result = { "", "", "", "", "", "" };
		Connection conn = null;
		try {
			DataSource ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
			conn = ds.getConnection();
			// Only the row with id 1 for the domain is read, and the domain id is bound as a
			// parameter.
			PreparedStatement ps = conn.prepareStatement("select mailremind_type, smtp_addr, smtp_port, mail_addr,"
					+ " mail_account, mail_pass from oa_sys_mailremind where id=1 and domain_id=?");
			ps.setString(1, domainId);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// Columns are read by position, so result[i] is select column i + 1, in the order
				// listed.
				for (int i = 0; i < result.length; i++) {
					String v = rs.getString(i + 1);
					result[i] = v == null ? "" : v;
				}
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			// Only the message is logged, and the defaults already in result are returned.
			logger.error("reading oa_sys_mailremind for domain " + domainId + ": " + e.getMessage());
		} finally {
			close(conn);
		}
		return result;
	}

	/**
	 * The web path of a person's photo under /upload/peopleinfo: the file itself, else the file
	 * in its month folder (the first six characters of the name, yyyyMM), else the picture for
	 * "no photo", /images/noliving.gif.
	 */
	public String ajustLivingImgUrl(HttpServletRequest request, String fileName) {
		if (fileName != null && fileName.length() > 0) {
			String root = request.getSession(true).getServletContext().getRealPath("/");
			// A null real path skips both disk checks and gives the default picture.
			if (root != null) {
				if (new File(root, "upload/peopleinfo/" + fileName).exists()) {
					return "/upload/peopleinfo/" + fileName;
				}
				// A name starting with yyyyMM is also looked for in upload/peopleinfo/yyyyMM/. A
				// name shorter than six characters gets only the first check.
				if (fileName.length() >= 6) {
					String month = fileName.substring(0, 6);
					if (new File(root, "upload/peopleinfo/" + month + "/" + fileName).exists()) {
						return "/upload/peopleinfo/" + month + "/" + fileName;
					}
				}
			}
		}
		return "/images/noliving.gif";
	}

	private static void close(Connection conn) {
		if (conn != null) {
			try {
				// Close errors are dropped so they cannot replace the method's result.
				conn.close();
			} catch (Exception e) {
				// already closed
			}
		}
	}
}
