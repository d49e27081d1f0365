/*
 * Resolves the people a form field names into {emp_id, empname} rows read from org_employee:
 * either the users themselves or their leaders. Lookups by name and by id both end in select,
 * which turns a comma-separated value list into the bound parameters of one IN query. That query
 * skips deleted users and sorts by emp_id. Department and in-charge leaders take two queries:
 * leaders reads the stored leader column of the matched users, pulls out the numeric ids, then
 * looks those ids up through users. Direct leaders come from WorkFlowBD instead, and every public
 * method returns an empty list rather than null.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The people a process activity takes from a form field that names users: the users themselves, or
 * their leaders as ORG_EMPLOYEE keeps them (direct leaders as WorkFlowBD.getLeaderList reads them;
 * dept_leader_ids: department leaders, charge_leader_ids: leaders in charge; each "$id$$id$"). Users
 * are given by their ids (comma-separated) or by their names (comma-separated); each list holds
 * {id, name} pairs.
 */
public class WorkflowSync {
	private static Logger logger = Logger.getLogger(WorkflowSync.class.getName());

	public List getLeaderList(String userIds) {
		List leaders = new WorkFlowBD().getLeaderList(userIds);
		// A null from WorkFlowBD becomes an empty list, so callers can iterate without a null
		// check.
		return leaders == null ? new ArrayList() : leaders;
	}

	public List getUserDeptLeaderListByUserId(String userId) {
		return leaders("dept_leader_ids", "emp_id", userId);
	}

	public List getUserChargeLeaderListByUserId(String userId) {
		return leaders("charge_leader_ids", "emp_id", userId);
	}

	public List getUsreInfoByName(String names) {
		return users("empname", names);
	}

	public List getLeaderListByName(String names) {
		// Names are turned into ids first, because WorkFlowBD takes ids; the first element of each
		// row is emp_id, so rows {3, ...} and {9, ...} give "3,9".
		List users = getUsreInfoByName(names);
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < users.size(); i++) {
			ids.append(ids.length() > 0 ? "," : "").append(((Object[]) users.get(i))[0]);
		}
		// When no name matched, WorkFlowBD is not called and an empty list comes back.
		return ids.length() == 0 ? new ArrayList() : getLeaderList(ids.toString());
	}

	public List getUserDeptLeaderListByname(String names) {
		return leaders("dept_leader_ids", "empname", names);
	}

	public List getUserChargeLeaderListByname(String names) {
		return leaders("charge_leader_ids", "empname", names);
	}

	/** The leaders (of the kind the column keeps) of the users whose key column holds one of the values. */
	private List leaders(String leaderColumn, String keyColumn, String values) {
		// Keeps each leader id once, in first-seen order, across all matched users, so a leader
		// shared by two users is looked up once.
		Set ids = new LinkedHashSet();
		List rows = select(leaderColumn, keyColumn, values);
		for (int i = 0; i < rows.size(); i++) {
			Object row = rows.get(i);
			// A one-column query may give plain values instead of Object[] rows, so both shapes
			// are read.
			Object leader = row instanceof Object[] ? ((Object[]) row)[0] : row;
			// Splitting "$12$$7$" on the dollar sign gives "", "12", "", "7"; only the digit-only
			// parts 12 and 7 are kept.
			String[] parts = leader == null ? new String[0] : leader.toString().split("\\$");
			for (int j = 0; j < parts.length; j++) {
				if (parts[j].trim().matches("[0-9]+")) {
					ids.add(parts[j].trim());
				}
			}
		}
		StringBuffer idList = new StringBuffer();
		for (java.util.Iterator it = ids.iterator(); it.hasNext();) {
			idList.append(idList.length() > 0 ? "," : "").append(it.next());
		}
		// An empty id set reaches select as an empty string, which binds nothing and returns an
		// empty list without a query.
		return users("emp_id", idList.toString());
	}

	/** {id, name} of the users whose column holds one of the comma-separated values. */
	private List users(String keyColumn, String values) {
		return select("emp_id, empname", keyColumn, values);
	}

	private List select(String columns, String keyColumn, String values) {
		List rows = new ArrayList();
		String[] parts = values == null ? new String[0] : values.split(",");
		StringBuffer in = new StringBuffer();
		Map vars = new HashMap();
		for (int i = 0; i < parts.length; i++) {
			String value = parts[i].trim();
			// Blank entries are dropped, and when keyed by emp_id so is any entry that is not all
			// digits, so the Long conversion below only sees digits.
			if (value.length() == 0 || "emp_id".equals(keyColumn) && !value.matches("[0-9]+")) {
				continue;
			}
			// Placeholder names keep the entry's original index, so "4,,x" keyed by emp_id binds
			// only :v0; skipped indexes leave gaps, but the names stay unique.
			in.append(in.length() > 0 ? "," : "").append(":v").append(i);
			vars.put("v" + i, "emp_id".equals(keyColumn) ? (Object) new Long(value) : value);
		}
		// With nothing to bind, no query runs.
		if (in.length() == 0) {
			return rows;
		}
		try {
			// Only column names chosen inside this class are concatenated into the text; the
			// values travel as named parameters.
			rows = new Dbutil().getDataListBySQL("select " + columns + " from org_employee where userisdeleted=0 and " + keyColumn
					+ " in (" + in + ") order by emp_id", vars);
		} catch (Exception e) {
			// A failed query is logged and the method returns an empty list.
			logger.error("error to read users by " + keyColumn + ": " + e.getMessage());
		}
		return rows == null ? new ArrayList() : rows;
	}
}
