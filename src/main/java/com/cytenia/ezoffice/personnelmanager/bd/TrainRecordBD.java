/*
 * Training records through the TrainRecordEJB bean; here it only asks which of the given
 * dictionary entries the records still use.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.TrainRecordEJBHome;

import java.util.Map;

/**
 * 培训记录 业务逻辑类
 */
public class TrainRecordBD extends PersonnelBD {

	public TrainRecordBD() {
		super("TrainRecordEJB", TrainRecordEJBHome.class);
	}

	/**
	 * dictId to dictId of the dictionary entries among ids ("3,7") that training records use as
	 * method or trainee kind; null when it fails.
	 */
	public Map getConstraintRecords(String ids) {
		// Null on failure, which a caller must tell apart from an empty Map.
		return (Map) call("getConstraintRecords", ids, String.class);
	}
}
