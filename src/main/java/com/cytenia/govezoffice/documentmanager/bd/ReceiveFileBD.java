/*
 * Marks a received document done by running one UPDATE, with a named parameter, through Dbutil.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import com.cytenia.common.db.Dbutil;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Received documents (GOV_RECEIVEFILE): their state when their flow ends.
 */
public class ReceiveFileBD {
	private static Logger logger = Logger.getLogger(ReceiveFileBD.class.getName());

	/** A received document's flow ended: its state completed ("1"). */
	public void completeReceiveFile(String recordId) {
		Map varMap = new HashMap();
		// Parsed outside the try block, so a null or non-numeric recordId throws
		// NumberFormatException to the caller instead of being logged.
		varMap.put("id", new Long(recordId));
		String sql = "update GOV_RECEIVEFILE set RECEIVEFILE_STATUS = '1' where RECEIVEFILE_ID = :id";
		try {
			// An unknown id updates no rows and raises no error.
			new Dbutil().excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage(), e);
		}
	}
}
