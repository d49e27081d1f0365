/*
 * Builds the search part of a form's monitoring page and decides which work rows a user may watch
 * or step into. getSearchHTML pairs the query fields from WFDealSearchBD with their input markup.
 * getManagerScope and hasOperRights both start from isProcessAdmin, which reads a process's
 * administrator columns and matches the user, his organisations and his groups against them. Only
 * getManagerScope then falls back to the 02*03*01 right through ManagerBD.
 */
package com.cytenia.ezoffice.monitor.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 流程监控: the search part of a form's monitor list (its query fields, each with its label and the
 * inputs that the search reads back), and the works of a legacy process that a user may watch and
 * whether he may intervene in them.
 */
public class QueryFieldDealBD {
	private static Logger logger = Logger.getLogger(QueryFieldDealBD.class.getName());

	/** The query fields of a form (and of its sub-tables), each as a label and its inputs, one table row each. */
	public String getSearchHTML(String tableId, String local) {
		WFDealSearchBD bd = new WFDealSearchBD();
		String[][] fields = bd.getQueryField(tableId);
		Map inputs = bd.getQueryHtml(tableId);
		StringBuffer html = new StringBuffer();
		// Each fields row is [key, label]. A field whose key has missing or empty markup in inputs
		// is left out, and a null fields array gives an empty string.
		for (int i = 0; fields != null && i < fields.length; i++) {
			Object input = inputs.get(fields[i][0]);
			if (input == null || input.toString().length() == 0) {
				continue;
			}
			html.append("<tr><td nowrap>").append(fields[i][1]).append("：</td><td>").append(input).append("</td></tr>");
		}
		return html.toString();
	}

	/**
	 * The condition on the form table tableName's rows that the user may watch in a legacy process:
	 * all of them ("1=1") for the process's administrators (its person, organisation or group, or
	 * an organisation above the user's); for holders of the monitoring right 02*03*01 the rows of
	 * that right's scope (tableName_org, tableName_owner); none ("1<>1") for others.
	 */
	public String getManagerScope(String userId, String orgId, String orgIdString, String processId, String tableName) {
		if (isProcessAdmin(userId, orgIdString, processId)) {
			return "1=1";
		}
		ManagerBD managerBD = new ManagerBD();
		// Administrators are checked first, so they see every row even when they lack the right.
		if (!managerBD.hasRight(userId, "02*03*01")) {
			return "1<>1";
		}
		return managerBD.getRightFinalWhere(userId, orgId, "02*03*01", tableName + "_org", tableName + "_owner");
	}

	/** Whether the user may intervene in a legacy process's works: he is one of its administrators. */
	public boolean hasOperRights(String userId, String orgId, String orgIdString, String processId) {
		return isProcessAdmin(userId, orgIdString, processId);
	}

	private boolean isProcessAdmin(String userId, String orgIdString, String processId) {
		try {
			Dbutil db = new Dbutil();
			Map vars = new HashMap();
			// A processId that is not a number, or later a userId that is not one, throws
			// NumberFormatException; the catch logs it and the user counts as no administrator.
			vars.put("processId", new Long(processId));
			Object[] admins = db.getFirstDataBySQL("select processadminperson, processadminorg, processadmingroup from"
					+ " wf_workflowprocess where wf_workflowprocess_id=:processId", vars);
			if (admins == null) {
				return false;
			}
			String person = admins[0] == null ? "" : admins[0].toString();
			String orgs = admins[1] == null ? "" : admins[1].toString();
			String groups = admins[2] == null ? "" : admins[2].toString();
			// The columns hold delimited id lists: persons as "$id$", organisations as "*id*",
			// groups as "@id@". The delimiters stop 12 from matching 123.
			if (person.indexOf("$" + userId + "$") >= 0) {
				return true;
			}
			// An orgIdString such as "$12$$34$" splits into "", "12", "", "34". The digit check
			// drops the empty pieces, so only 12 and 34 are looked up.
			String[] ids = orgIdString == null ? new String[0] : orgIdString.split("\\$");
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].matches("[0-9]+") && orgs.indexOf("*" + ids[i] + "*") >= 0) {
					return true;
				}
			}
			Map user = new HashMap();
			user.put("userId", new Long(userId));
			List userGroups = db.getDataListBySQL("select group_id from org_user_group where emp_id=:userId", user);
			for (int i = 0; userGroups != null && i < userGroups.size(); i++) {
				// A one-column query may give each row as an Object[] or as the bare value, so
				// both forms are handled.
				Object group = userGroups.get(i) instanceof Object[] ? ((Object[]) userGroups.get(i))[0] : userGroups.get(i);
				if (groups.indexOf("@" + group + "@") >= 0) {
					return true;
				}
			}
		} catch (Exception e) {
			logger.error("error to read the administrators of process " + processId + ": " + e.getMessage());
		}
		return false;
	}
}
