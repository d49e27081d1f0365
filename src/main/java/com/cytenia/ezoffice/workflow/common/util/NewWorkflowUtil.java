/*
 * Both questions are answered from one join of wf_dealwith and wf_dealwithcomment in the private
 * previous helper, which differs only in its select list. The activity id found is then looked up
 * through WorkFlowBD in the record's own copy of the process. Every failure ends as an empty
 * ActivityVO or a zero-length array, never null.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * What a send-back activity (activity class 3) sends to: the step before the current one of a
 * record's flow, as its handling records (wf_dealwith, wf_dealwithcomment) show it: the activity
 * that sent the record on to the current activity at the step before, and who handled it there.
 */
public class NewWorkflowUtil {
	private static Logger logger = Logger.getLogger(NewWorkflowUtil.class.getName());

	/** The activity that sent the record on to the current one, as it runs for the record; an empty one when there is none. */
	public ActivityVO getPreActivity(String tableId, String recordId, String curActivityId, int stepCount) {
		List rows = previous("select d.activity_id", tableId, recordId, curActivityId, stepCount);
		if (rows.isEmpty()) {
			return new ActivityVO();
		}
		// Only the first row's activity id is used, and an empty process id is passed on to
		// WorkFlowBD.
		ActivityVO vo = new WorkFlowBD().getProceedActiVO(tableId, recordId, ((Object[]) rows.get(0))[0].toString(), "");
		// Callers get an empty ActivityVO rather than null, so they can read its fields without a
		// null check.
		return vo == null ? new ActivityVO() : vo;
	}

	/** An activity's settings by its id (WorkFlowBD.getFirstProcActiVO); an empty one when there is none. */
	public ActivityVO getNextActivityInfo(String activityId) {
		ActivityVO vo = new WorkFlowBD().getFirstProcActiVO(activityId);
		return vo == null ? new ActivityVO() : vo;
	}

	/** The ids of those who handled that activity at that step. */
	public String[] getPreActivityUser(String tableId, String recordId, String curActivityId, int stepCount) {
		// distinct keeps one entry per handler even when that handler left several comments at
		// that step.
		List rows = previous("select distinct c.dealwithemployee_id", tableId, recordId, curActivityId, stepCount);
		String[] users = new String[rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			users[i] = ((Object[]) rows.get(i))[0].toString();
		}
		return users;
	}

	/**
	 * Runs the given select list over the handling rows of the record that name the current
	 * activity as their next one at the step before.
	 */
	private List previous(String select, String tableId, String recordId, String curActivityId, int stepCount) {
		Map vars = new HashMap();
		// new Long runs before the try, so a non-numeric id throws NumberFormatException to the
		// caller.
		vars.put("tableId", new Long(tableId));
		vars.put("recordId", new Long(recordId));
		vars.put("activityId", new Long(curActivityId));
		// For a record now at step 5, the rows with curStepCount 4 whose nextActivityId is the
		// current activity are matched.
		vars.put("step", new Integer(stepCount - 1));
		try {
			List rows = new Dbutil().getDataListBySQL(select + " from wf_dealwith d, wf_dealwithcomment c where d.wf_dealwith_id ="
					+ " c.wf_dealwith_id and d.databasetable_id = :tableId and d.databaserecord_id = :recordId and d.nextActivityId ="
					+ " :activityId and d.curStepCount = :step", vars);
			// Both a null answer and a failed query become an empty list, so the callers never
			// test for null.
			return rows == null ? new ArrayList() : rows;
		} catch (Exception e) {
			logger.error("error to read the step before activity " + curActivityId + ": " + e.getMessage());
			return new ArrayList();
		}
	}
}
