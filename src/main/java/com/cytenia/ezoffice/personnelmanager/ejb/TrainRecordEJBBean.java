/*
 * Keeps training records through SettingBean, with id as the id field. It also tells which
 * dictionary entries records still use, by running two taken queries for each id.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.TrainRecordPO;

import java.util.HashMap;
import java.util.Map;

/**
 * Session bean of the training records (培训记录).
 */
public class TrainRecordEJBBean extends SettingBean {
	private static final String PO = "com.cytenia.ezoffice.personnelmanager.po.TrainRecordPO";

	public TrainRecordEJBBean() {
		super(TrainRecordPO.class, "id");
	}

	/**
	 * dictId to dictId of the dictionary entries among ids ("3,7") that a training record uses as
	 * its method or its trainee kind: those may not be deleted.
	 */
	public Map getConstraintRecords(String ids) throws Exception {
		Map result = new HashMap();
		String[] arr = ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			// Blank pieces are skipped, so "3,,7" checks 3 and 7. A non-numeric piece makes new
			// Long throw.
			if (arr[i].trim().length() > 0) {
				Long id = new Long(arr[i].trim());
				// Two queries run per id, one on trainMethod and one on trainEmpType. For example,
				// an id used only as a trainee kind is still reported.
				if (taken(PO, "id", null, values("trainMethod", id)) || taken(PO, "id", null, values("trainEmpType", id))) {
					result.put(id.toString(), id.toString());
				}
			}
		}
		return result;
	}
}
