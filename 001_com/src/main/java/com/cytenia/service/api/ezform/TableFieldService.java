package com.cytenia.service.api.ezform;

import DBstep.iDBManager2000;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * 表单字段的接口程序: what the mobile API and the office-editing server ask of a form's tables and
 * fields.
 */
public class TableFieldService {
	private static Logger logger = Logger.getLogger(TableFieldService.class.getName());

	/**
	 * The file type (extension, such as ".doc") of the office template with the record id, as saved
	 * in Template_File; "" when there is no such template.
	 */
	public String getDocType(String templateId) {
		String docType = "";
		iDBManager2000 db = new iDBManager2000();
		if (db.OpenConnection()) {
			try {
				PreparedStatement ps = db.Conn.prepareStatement("select FileType from Template_File where RecordID=?");
				ps.setString(1, templateId);
				ResultSet rs = ps.executeQuery();
				if (rs.next() && rs.getString(1) != null) {
					docType = rs.getString(1);
				}
				rs.close();
				ps.close();
			} catch (Exception e) {
				logger.error("getDocType: " + e.getMessage(), e);
			} finally {
				db.CloseConnection();
			}
		}
		return docType;
	}
}
