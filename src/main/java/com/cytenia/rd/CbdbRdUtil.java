/*
 * Builds relative links between a supervision task in cbdb_task and the received document it
 * belongs to, in either direction, and returns an empty string when no matching row is found.
 */
package com.cytenia.rd;

import com.cytenia.rd.sql.SqlUtil;

public class CbdbRdUtil {

	public String getCbdbURl(String receiveId) {
		String result = "";
		SqlUtil sqlutil = new SqlUtil();
		// Only tasks flagged tasksfyx '1' count, and when one document has several, the ids are
		// sorted newest first.
		String sql = "select id from cbdb_task where tasksfyx='1' and  receivefile_id=? order by id desc";
		String cbdbId = sqlutil.getString(sql, new Object[] { receiveId });
		if (!"".equals(cbdbId)) {
			result = "/defaultroot/cbdbUtil!getTaskInfo.action?taskId=" + cbdbId + "&viewType=view";
		}
		return result;
	}

	public String getReceiveURl(String cbdbId) {
		String result = "";
		SqlUtil sqlutil = new SqlUtil();
		String sql = "select w.workstatus,w.workrecord_id,g.tableid  from wf_work w,gov_receivefile g where w.workrecord_id=g.receivefile_id and  w.workstatus in ('1','100') and cbdb_id=? ";
		String[][] arr = sqlutil.getStrings(sql, 3, new Object[] { cbdbId });
		if(arr!=null&&arr.length>0) {
			String receiveId=arr[0][1];
			String status=arr[0][0];
			String tableid=arr[0][2];
			// Only the first row is used; the workflow must be in status 1 or 100, and the link
			// opens that document's form from the supervision view.
			result="/defaultroot/GovDocReceiveProcess!editfile.action?fromdcdb=1&from=blcyview&p_wf_openType=modifyView&p_wf_tableId="+tableid+"&p_wf_recordId="+receiveId;
		}
		return result;
	}
}
