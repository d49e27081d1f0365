/*
 * Tracks the receivers of sent documents and the documents' own state. Each writer builds a map of
 * named parameters and hands one UPDATE to execute, which logs and swallows failures. The readers
 * call Dbutil directly and fall back to false, an empty list or "0.0%". Ids are parsed with new
 * Long before any try block, so a null or non-numeric id throws NumberFormatException to the
 * caller instead of being logged.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.information.common.util.MathUtil;
import com.cytenia.ezoffice.subsidiarywork.bd.QuestionnaireBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * The receivers of sent documents (GOV_SENDFILE_USER, one row per document and receiver): their
 * read and handling state (isreaded 0 unread, 1 read, 2 handled, 3 not to handle), and the
 * documents' own state (GOV_DOCUMENTSENDFILE).
 */
public class SendFileBD {
	private static Logger logger = Logger.getLogger(SendFileBD.class.getName());

	/** Sets the user's handling state of a document. */
	public void setSendFileUserStatus(String userId, String sendFileId, Integer status) {
		Map varMap = new HashMap();
		varMap.put("status", status);
		varMap.put("sendFileId", new Long(sendFileId));
		varMap.put("userId", new Long(userId));
		// Sets every row for the document and user, whatever their current state, so it can also
		// move a handled row back to 0.
		execute("update GOV_SENDFILE_USER set isreaded = :status where sendfile_id = :sendFileId and emp_id = :userId", varMap);
	}

	/** Takes a received document out of the user's list (the user's own row only). */
	public void removeSendUser(String sendFileUserId, String userId) {
		Map varMap = new HashMap();
		varMap.put("id", new Long(sendFileUserId));
		varMap.put("userId", new Long(userId));
		// emp_id is in the WHERE clause, so a user can only flag their own row; the row is kept
		// and only isDelete changes.
		execute("update GOV_SENDFILE_USER set isDelete = 1 where sendfile_user_id = :id and emp_id = :userId", varMap);
	}

	/** Marks a document read by the user, with the time it was first read. */
	public void setSendFileBrower(String sendFileId, String userId, String userName, String orgName, String domainId) {
		Map varMap = new HashMap();
		// Taken from the application server's clock, not the database's.
		varMap.put("readDate", new java.sql.Timestamp(System.currentTimeMillis()));
		varMap.put("sendFileId", new Long(sendFileId));
		varMap.put("userId", new Long(userId));
		// The isreaded guard keeps the first read time: a second call updates nothing, and a row
		// already at 2 or 3 is not lowered to 1.
		execute("update GOV_SENDFILE_USER set isreaded = 1, readDate = :readDate where sendfile_id = :sendFileId"
				+ " and emp_id = :userId and (isreaded is null or isreaded = 0)", varMap);
	}

	/** Whether any document has been handed out (分发) yet. */
	public boolean hasHandOutFlag() {
		try {
			Object[] row = new Dbutil().getFirstDataBySQL(
					"select count(*) from GOV_DOCUMENTSENDFILE where handOutTime is not null", new HashMap());
			// Null row or null count gives false; parsing toString accepts whatever numeric type
			// the driver returns for count(*).
			return row != null && row[0] != null && Integer.parseInt(row[0].toString()) > 0;
		} catch (Exception e) {
			logger.error("hasHandOutFlag: " + e.getMessage(), e);
			return false;
		}
	}

	/** 阅读比例 (the readers' list, RealtimemessageAction): the share of document "id"'s receivers who have read it. */
	public String getReadRatio(HttpServletRequest request) {
		Map varMap = new HashMap();
		// Parsed before the try block, so a missing "id" parameter throws NumberFormatException to
		// the caller.
		varMap.put("sendFileId", new Long(request.getParameter("id")));
		try {
			// isreaded>=1 counts states 1, 2 and 3 as read; with no rows, sum is null, which the
			// null checks below turn into 0.
			Object[] row = new Dbutil().getFirstDataBySQL("select count(*), sum(case when isreaded>=1 then 1 else 0 end) from GOV_SENDFILE_USER"
					+ " where sendfile_id = :sendFileId", varMap);
			int all = row == null || row[0] == null ? 0 : Integer.parseInt(row[0].toString());
			int read = row == null || row[1] == null ? 0 : Integer.parseInt(row[1].toString());
			return MathUtil.getPercent_int(read, all);
		} catch (Exception e) {
			logger.error("getReadRatio: " + e.getMessage(), e);
			// The fallback string returned when the query fails.
			return "0.0%";
		}
	}

	/** 阅读详情: document "id"'s receivers by organisation (searchtype 1 those who have read it, 2 those who have not, else all), with when they read it. */
	public List getViewInfo(String searchUserName, String searchOrg, String searchtype, HttpServletRequest request) {
		// Example: searchtype "1" adds " and isreaded>=1", so handled (2) and not-to-handle (3)
		// receivers count as having read it; "2" keeps null or 0; null or any other value adds no
		// filter.
		String state = "1".equals(searchtype) ? " and isreaded>=1" : "2".equals(searchtype) ? " and (isreaded is null or isreaded=0)" : "";
		// Grouping by emp_id with max(readDate) gives one row per receiver even when a user has
		// several rows; the positional ? suits the Object array that QuestionnaireBD.people takes.
		return new QuestionnaireBD().people("select emp_id emp, max(readDate) t from GOV_SENDFILE_USER where sendfile_id=?" + state + " group by emp_id",
				new Object[] { new Long(request.getParameter("id")) }, searchUserName, searchOrg);
	}

	/** Sets whether a document stands published in an information channel ("1") or not ("0"). */
	public void updateSendFileStatus(String sendFileId, String status) {
		Map varMap = new HashMap();
		varMap.put("status", status);
		varMap.put("sendFileId", new Long(sendFileId));
		// The string is stored as given; nothing checks that it is "0" or "1".
		execute("update GOV_DOCUMENTSENDFILE set sendFile_infoStatus = :status where documentsendfile_id = :sendFileId", varMap);
	}

	/**
	 * The user's flow comments kept for a document under a form field (flowType, such as the field
	 * the current comment goes to): [id, flowType, flowContent, flowEmpId, sendId], oldest first.
	 */
	public List getAllResavePoByEmpIdType(String userId, String flowType, String sendId) {
		Map varMap = new HashMap();
		varMap.put("userId", new Long(userId));
		varMap.put("flowType", flowType);
		varMap.put("sendId", new Long(sendId));
		try {
			return new Dbutil().getDataListBySQL("select ID, FLOWTYPE, FLOWCONTENT, FLOWEMPID, SENDID from GOV_SENDFLOWRESAVE"
					+ " where FLOWEMPID = :userId and FLOWTYPE = :flowType and SENDID = :sendId order by ID", varMap);
		} catch (Exception e) {
			logger.error("getAllResavePoByEmpIdType: " + e.getMessage(), e);
			// An empty list on failure, so callers see no comments rather than an error.
			return new java.util.ArrayList();
		}
	}

	/** A sent document's flow ended: its handling state completed ("1"). */
	public void completeSendFile(String recordId) {
		Map varMap = new HashMap();
		varMap.put("id", new Long(recordId));
		// Like completeReceiveFile, an unknown id updates nothing and raises no error.
		execute("update GOV_DOCUMENTSENDFILE set TRANSACTSTATUS = '1' where DOCUMENTSENDFILE_ID = :id", varMap);
	}

	/**
	 * Swallows every failure, so callers cannot tell a failed update from one that matched no
	 * rows.
	 */
	private void execute(String sql, Map varMap) {
		try {
			new Dbutil().excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage(), e);
		}
	}
}
