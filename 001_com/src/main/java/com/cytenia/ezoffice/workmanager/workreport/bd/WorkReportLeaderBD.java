package com.cytenia.ezoffice.workmanager.workreport.bd;

import com.cytenia.common.db.Dbutil;

import java.util.HashMap;
import java.util.Map;

/**
 * Business delegate for a leader's rows of the reports sent to him (OA_WORKREPORTLEADER): removing
 * them from his list, and returning a report to its sender.
 */
public class WorkReportLeaderBD {

	private boolean execute(String sql, String key, Object value, String key2, Object value2) {
		Map varMap = new HashMap();
		varMap.put(key, value);
		if (key2 != null) {
			varMap.put(key2, value2);
		}
		try {
			new Dbutil().excuteBySQLWithVarMap(sql, varMap);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 删除一条领导记录（报告从该领导的下属报告列表中去掉） */
	public String deleteUnderlingWorkReport(Long id) {
		return String.valueOf(execute("delete from OA_WORKREPORTLEADER where REPORTLEADER_ID=:id", "id", id, null, null));
	}

	/** 删除本人在这些报告（编号以逗号分隔）上的领导记录 */
	public String batchDeleteUnderlingWorkReport(String ids, Long userId) {
		String[] arr = ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			if (!"".equals(arr[i].trim()) && !execute("delete from OA_WORKREPORTLEADER where REPORT_ID=:reportId and EMP_ID=:userId",
					"reportId", Long.valueOf(arr[i].trim()), "userId", userId)) {
				return "false";
			}
		}
		return "true";
	}

	/** 退回：报告改为未发送，领导记录删除 */
	public boolean back(Long reportId) {
		return execute("update OA_WORKREPORT set SENDTYPE='0' where REPORT_ID=:id", "id", reportId, null, null)
				&& execute("delete from OA_WORKREPORTLEADER where REPORT_ID=:id", "id", reportId, null, null);
	}
}
