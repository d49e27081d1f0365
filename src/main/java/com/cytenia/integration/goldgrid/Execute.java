/*
 * Serves one request of the document-editing client. ExecuteRun unpacks the posted message,
 * dispatches on OPTION to load or save, and always sends an answer, even for a GET or a failed
 * upload. load and save share one database manager: each opens a connection at the start and
 * closes it in finally. The message object carries the request's values and the answer from Load
 * to Send.
 */
package com.cytenia.integration.goldgrid;

import DBstep.iDBManager2000;
import DBstep.iMsgServer2000;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.log4j.Logger;

/**
 * The office-editing server of the older component (OfficeServerServlet): the request's messages
 * come through iMsgServer2000, as OfficeServer2015's come through iMsgServer2015. OPTION names the
 * work: LOADFILE and SAVEFILE a document's body (Document_File, by RECORDID), LOADTEMPLATE and
 * SAVETEMPLATE a template (Template_File, by TEMPLATE). The answer carries the body that was asked
 * for and STATUS, which tells whether the work was done.
 */
public class Execute {
	private static Logger logger = Logger.getLogger(Execute.class.getName());

	private iMsgServer2000 MsgObj = new iMsgServer2000();
	private iDBManager2000 DbaObj = new iDBManager2000();

	public void ExecuteRun(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if (request.getMethod().equalsIgnoreCase("POST")) {
			try {
				// A FileUploadException is logged and not rethrown, so an answer is still sent;
				// the names below are read from whatever Load left.
				MsgObj.Load(request);
			} catch (FileUploadException e) {
				logger.error("ExecuteRun: " + e.getMessage(), e);
			}
			// A missing OPTION becomes "", which matches no branch, so the answer carries the
			// failure status rather than a NullPointerException.
			String mOption = MsgObj.GetMsgByName("OPTION") == null ? "" : MsgObj.GetMsgByName("OPTION");
			String mRecordID = MsgObj.GetMsgByName("RECORDID");
			String mTemplate = MsgObj.GetMsgByName("TEMPLATE");
			String mFileName = MsgObj.GetMsgByName("FILENAME");
			String mFileType = MsgObj.GetMsgByName("FILETYPE");
			String mUserName = MsgObj.GetMsgByName("USERNAME");
			byte[] mFileBody = MsgObj.MsgFileBody();
			MsgObj.MsgTextClear();
			boolean done;
			if (mOption.equalsIgnoreCase("LOADFILE")) {
				done = load("select FileBody from Document_File where RecordID=?", mRecordID);
			} else if (mOption.equalsIgnoreCase("SAVEFILE")) {
				done = save("Document_File", mRecordID, mFileName, mFileType, mUserName, "通用版本", mFileBody);
			} else if (mOption.equalsIgnoreCase("LOADTEMPLATE")) {
				done = load("select FileBody from Template_File where RecordID=?", mTemplate);
			} else if (mOption.equalsIgnoreCase("SAVETEMPLATE")) {
				done = save("Template_File", mTemplate, mFileName, mFileType, mUserName, "通用模板", mFileBody);
			} else {
				logger.debug("ExecuteRun: unknown OPTION " + mOption);
				done = false;
			}
			// STATUS is "成功!" when the branch returned true and "失败!" otherwise, including for an
			// unknown OPTION.
			MsgObj.SetMsgByName("STATUS", done ? "成功!" : "失败!");
		} else {
			MsgObj.MsgTextClear();
		}
		MsgObj.Send(response);
	}

	/** Puts the body that the query finds for the id into the answer; false when there is none. */
	private boolean load(String sql, String id) {
		// A null id or a failed OpenConnection returns false before the try, so the finally never
		// runs for that call.
		if (id == null || !DbaObj.OpenConnection()) {
			return false;
		}
		try {
			PreparedStatement ps = DbaObj.Conn.prepareStatement(sql);
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			// Only the first row's first column is used. No row, or a null column, gives a null
			// body, which is still put into the answer, and the method returns false.
			byte[] body = rs.next() ? rs.getBytes(1) : null;
			rs.close();
			ps.close();
			MsgObj.MsgFileBody(body);
			return body != null;
		} catch (SQLException e) {
			logger.error("load " + id + ": " + e.getMessage(), e);
			return false;
		} finally {
			DbaObj.CloseConnection();
		}
	}

	/**
	 * Stores the body under the record id in the table (Document_File or Template_File): over the
	 * record's row where it has one, else as a new row. False without an id or a body.
	 */
	private boolean save(String table, String id, String fileName, String fileType, String userName, String descript,
			byte[] body) {
		if (id == null || body == null || !DbaObj.OpenConnection()) {
			return false;
		}
		try {
			// The table name is joined into the SQL text and only the id is bound, so table must
			// be one of the two names that ExecuteRun passes.
			PreparedStatement query = DbaObj.Conn.prepareStatement("select RecordID from " + table + " where RecordID=?");
			query.setString(1, id);
			ResultSet rs = query.executeQuery();
			boolean exists = rs.next();
			rs.close();
			query.close();
			// Both statements list the same seven columns before RecordID, so the eight bindings
			// below serve update and insert alike. For id "A1" with a 2048-byte body, parameter 3
			// is 2048 and parameter 8 is "A1".
			PreparedStatement ps = DbaObj.Conn.prepareStatement(exists
					? "update " + table + " set FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,UserName=?,Descript=? where RecordID=?"
					: "insert into " + table + " (FileName,FileType,FileSize,FileDate,FileBody,UserName,Descript,RecordID) values (?,?,?,?,?,?,?,?)");
			ps.setString(1, fileName);
			ps.setString(2, fileType);
			ps.setInt(3, body.length);
			ps.setString(4, DbaObj.GetDateTime());
			ps.setBytes(5, body);
			ps.setString(6, userName);
			ps.setString(7, descript);
			ps.setString(8, id);
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (SQLException e) {
			logger.error("save " + table + " " + id + ": " + e.getMessage(), e);
			return false;
		} finally {
			DbaObj.CloseConnection();
		}
	}
}
