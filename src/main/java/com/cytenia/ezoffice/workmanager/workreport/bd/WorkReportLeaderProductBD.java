/*
 * Serves leader-side needs for the remaining report kinds by reusing shared code: rights scopes
 * come from ManagerBD as reshaped rows, and opening a report is handed to WorkReportLeaderBD.load
 * unchanged.
 */
package com.cytenia.ezoffice.workmanager.workreport.bd;

import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Business delegate for the leader side of the report kinds other than week and month reports
 * (the same OA_WORKREPORT rows): who a leader may read, and one report as he opens it.
 */
public class WorkReportLeaderProductBD {

	/**
	 * 用户某权限的范围：每行 [范围类型, 范围, 自定义的人员 ("$id$$id$")]
	 */
	public List getRightScopeList(String userId, String rightCode) {
		List result = new ArrayList();
		List scopes = new ManagerBD().getRightScope(userId, rightCode);
		// A null scope list gives an empty result; each row keeps columns 0, 1 and 3, and a null
		// custom-user column becomes "".
		for (int i = 0; scopes != null && i < scopes.size(); i++) {
			Object[] obj = (Object[]) scopes.get(i);
			result.add(new Object[] { obj[0], obj[1], obj[3] == null ? "" : obj[3] });
		}
		return result;
	}

	/** 查看一份其他类型的报告：[报告行], [批示行]，同 {@link WorkReportLeaderBD#load} */
	public Vector load(String sendRecordId, String receiveRecordId, String status, Long domainId) {
		return new WorkReportLeaderBD().load(sendRecordId, receiveRecordId, status, domainId);
	}
}
