/*
 * Training courses and the training data dictionary through the TrainClassEJB bean. Saves and
 * updates answer false on a taken name, and the list methods answer null on failure.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.TrainClassEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.SysDictPO;
import com.cytenia.ezoffice.personnelmanager.po.TrainClassPO;

import java.util.List;

/**
 * 培训课程与培训数据字典 业务逻辑类
 */
public class TrainClassBD extends PersonnelBD {

	public TrainClassBD() {
		super("TrainClassEJB", TrainClassEJBHome.class);
	}

	/** False when a course of that name exists. */
	public boolean save(TrainClassPO po) {
		return ok("save", po, TrainClassPO.class);
	}

	public TrainClassPO load(Long id) {
		// Null when there is no such course or when the call fails.
		return (TrainClassPO) call("load", id, Long.class);
	}

	/** False when another course has the name. */
	public boolean update(TrainClassPO po, Long id) {
		return ok("update", po, TrainClassPO.class, id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean delete(String ids) {
		return ok("delete", ids, String.class);
	}

	/** Rows [id, trainName] of the domain; null when it fails. */
	public List list(Long domainId) {
		return (List) call("list", domainId, Long.class);
	}

	public boolean sysDictSave(SysDictPO po) {
		return ok("sysDictSave", po, SysDictPO.class);
	}

	public SysDictPO sysDictLoad(Long dictId) {
		// Null when there is no such entry or when the call fails.
		return (SysDictPO) call("sysDictLoad", dictId, Long.class);
	}

	public boolean sysDictUpdate(SysDictPO po, Long dictId) {
		// po carries the new values, and dictId names the stored entry they replace.
		return ok("sysDictUpdate", po, SysDictPO.class, dictId, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean sysDictDelete(String ids) {
		return ok("sysDictDelete", ids, String.class);
	}

	/** Rows [dictId, svalue] of the category scateId in the domain; null when it fails. */
	public List sysDictList(Long scateId, Long domainId) {
		// domainId is sent before scateId, the reverse of this method's parameter order, and the
		// bean receives them in that order.
		return (List) call("sysDictList", domainId, Long.class, scateId, Long.class);
	}

	/** True when another entry (not dictId) of the category in the domain has this value. */
	public boolean checkExistSysDict(Long dictId, Long scateId, String svalue, Long domainId) {
		// The bean receives domainId, dictId, svalue, scateId in that order. A failed call also
		// answers false, as if the value were free.
		return ok("checkExistSysDict", domainId, Long.class, dictId, Long.class, svalue, String.class, scateId, Long.class);
	}
}
