/*
 * One BPM pool row is read by module and record id through Dbutil with named parameters. A query
 * failure is logged and gives the same {null, null} answer as a record with no flow.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.db.Dbutil;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The flow helper that NameCardAction creates while it lists card orders, and that KwAction asks
 * where a record's flow stands (getDocInfo).
 */
public class NewProc {
	private static Logger logger = Logger.getLogger(NewProc.class.getName());

	/**
	 * Where the flow of a module's record stands, from its BPM pool instance (EZ_BPMPOOL_PROCINST,
	 * not deleted): {the steps it is at (POOL_NOWACTIVITYNAMES), its work status}; {null, null}
	 * while the record has no flow.
	 */
	public Object[] getDocInfo(String moduleId, String recordId) {
		Map varMap = new HashMap();
		// Long.valueOf runs before the try, so a null or non-numeric id throws
		// NumberFormatException to the caller unlogged.
		varMap.put("moduleId", Long.valueOf(moduleId));
		varMap.put("recordId", Long.valueOf(recordId));
		try {
			// Ordering by POOL_INSTANCE_ID descending and taking the first row picks the newest
			// instance when a record has been sent more than once.
			Object[] row = new Dbutil().getFirstDataBySQL("select POOL_NOWACTIVITYNAMES, POOL_WORKSTATUS from EZ_BPMPOOL_PROCINST"
					+ " where POOL_MODOULE_ID = :moduleId and POOL_RECORD_ID = :recordId and POOL_ISDELETE = 0 order by POOL_INSTANCE_ID desc", varMap);
			if (row != null) {
				return row;
			}
		} catch (Exception e) {
			logger.error("getDocInfo error:" + e.getMessage(), e);
		}
		return new Object[] { null, null };
	}
}
