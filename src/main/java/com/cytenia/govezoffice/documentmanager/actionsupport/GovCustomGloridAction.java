/*
 * Copies a form's label fields into the BookMarks table. InserBookMarks reads the form's rows
 * through getQueryMarksByFormID and calls saveBookMark once per row. saveBookMark opens its own
 * connection, skips names already stored for the same domain and module type, and inserts the rest
 * with SQL chosen by the configured database type.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import DBstep.iDBManager2000;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GovCustomGloridAction {

	private Dbutil dbutil = new Dbutil();

	/**
	 * 根据公文表单id查询文档标签内容
	 */
	public List<Object[]> getQueryMarksByFormID(Long formID) {
		List<Object[]> tempQueryList = new ArrayList<Object[]>();
		try {

			// Only rows with gfftype '0' are returned; each row is an Object[] with the field name
			// at index 0 and the display name at index 1, which InserBookMarks relies on.
			String qureySql = "select t.Gffname,t.gffdisplayname from gov_custom_checkfield t where t.govformid=:formID and t.gfftype='0'";
			Map varMap = new HashMap();
			varMap.put("formID", formID);

			tempQueryList = dbutil.getDataListBySQL(qureySql, varMap);
			return tempQueryList;
		} catch (Exception ex) {
			// Only the message survives the rewrap; the original exception and its stack are
			// dropped.
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 保存表单文件标签
	 * @param mBookMarkName
	 * @param mBookMarkDesc
	 * @param mBookMarkText
	 * @param domainId
	 * @param moduleType
	 * @throws Exception
	 */
	public void saveBookMark(String mBookMarkName, String mBookMarkDesc,
			String mBookMarkText, String domainId, String moduleType) throws Exception {
		try {
			Boolean mResult = false;
			ResultSet result = null;
			PreparedStatement prestmt = null;
			String mSql;
			int mBookMarkID = 0;
			iDBManager2000 DbaObj = new iDBManager2000();
			// If no connection opens, the method returns without checking or inserting anything.
			if (DbaObj.OpenConnection()) {
				mSql = "select BookMarkName from BookMarks where BookMarkName=? and domain_id=? and  moduleType=?";
				try {
					prestmt = DbaObj.Conn.prepareStatement(mSql);
					prestmt.setString(1, mBookMarkName);
					prestmt.setString(2, domainId);
					prestmt.setString(3, moduleType);
					result = prestmt.executeQuery();
					// A row already holding this name for the same domain and module type means no
					// insert, so repeated calls for one form add no duplicates.
					if (result.next()) {
						mResult = false;
					} else {
						String databaseType = SystemCommon.getDatabaseType();
						// Only 'oracle' and 'mssqlserver' insert, and any other database type
						// writes nothing; the Oracle branch fills BookMarkID from GetMaxID, while
						// the SQL Server branch leaves that column out.
						if (databaseType.equals("oracle")) {
							mBookMarkID = DbaObj.GetMaxID("BookMarks",
									"BookMarkID");
							mSql = "Insert Into BookMarks (BookMarkID,BookMarkName,BookMarkDesc,BookMarkText,moduleType,domain_id) values (?,?,?,?,?,?)";
							prestmt = DbaObj.Conn.prepareStatement(mSql);
							// Auto-commit makes the insert permanent as soon as execute returns.
							DbaObj.Conn.setAutoCommit(true);
							prestmt.setLong(1, mBookMarkID);
							prestmt.setString(2, mBookMarkName);
							prestmt.setString(3, mBookMarkDesc);
							prestmt.setString(4, mBookMarkText);
							prestmt.setString(5, moduleType);
							prestmt.setString(6, domainId);
							prestmt.execute();
						} else if (databaseType.equals("mssqlserver")) {
							mSql = "Insert Into BookMarks (BookMarkName,BookMarkDesc,BookMarkText,moduleType,domain_id) values (?,?,?,?,?)";
							prestmt = DbaObj.Conn.prepareStatement(mSql);
							DbaObj.Conn.setAutoCommit(true);
							prestmt.setString(1, mBookMarkName);
							prestmt.setString(2, mBookMarkDesc);
							prestmt.setString(3, mBookMarkText);
							prestmt.setString(4, moduleType);
							prestmt.setString(5, domainId);
							prestmt.execute();
						}

						mResult = true;
					}
				} catch (Exception e) {
					// Errors in the check or insert are printed and not rethrown, so the caller
					// returns normally even when nothing was saved.
					e.printStackTrace();

				} finally {
					if (prestmt != null)
						prestmt.close();
					if (result != null)
						result.close();
					DbaObj.CloseConnection();
				}

			}
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 查询 保存标签
	 * @param formID
	 * @param moduleType
	 * @param domainID
	 */
	public void InserBookMarks(Long formID,String moduleType,String domainID) {
		System.out.print("InserBookMarks===开始");
		try {
			List<Object[]> tempMarkList = getQueryMarksByFormID(formID);
			if (tempMarkList != null && tempMarkList.size() > 0) {
				for (int i = 0; i < tempMarkList.size(); i++) {
					Object[] tempObject = tempMarkList.get(i);
					// The display name, not the field name at index 0, becomes the bookmark; e.g.
					// display name Title gives name Title, description [Title] and text Title.
					String temObjectString = tempObject[1].toString();

					String mBookMarkName = temObjectString;
					String mBookMarkDesc = "[" + temObjectString + "]";
					String mBookMarkText = temObjectString;
					saveBookMark(mBookMarkName, mBookMarkDesc, mBookMarkText,
							domainID, moduleType);
				}
			}

		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		System.out.print("InserBookMarks===结束");
	}

}
