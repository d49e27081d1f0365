/*
 * Gives a subclass the record operations over one PO class, which its constructor fixes. load,
 * delete and batchDel address rows of that class by id, and exists lets subclasses test for a
 * duplicate within one employee.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.util.Map;

/**
 * A session bean of one kind of employee record (a PO whose employee is po.emp): save, load,
 * modify, delete and batchDel, and the check that an employee has no other record for a period.
 */
public class EmpRecordBean extends PersonnelBeanBase {

	private final Class type;

	protected EmpRecordBean(Class type) {
		this.type = type;
	}

	public Boolean save(Object po) throws Exception {
		// The id that insert yields is dropped, so callers only see TRUE.
		insert(po);
		return Boolean.TRUE;
	}

	/** The record, or null when there is none. */
	public Object load(Long id) throws Exception {
		return get(type, id);
	}

	public Boolean modify(Object po) throws Exception {
		return store(po);
	}

	public Boolean delete(Long id) throws Exception {
		return deleteIds(type.getName(), "id", String.valueOf(id));
	}

	/** ids: "3,7,12". */
	public Boolean batchDel(String ids) throws Exception {
		return deleteIds(type.getName(), "id", ids);
	}

	/**
	 * True when the employee has a record other than id (null for a new one) whose fields have the
	 * values given (field name, value, ...).
	 */
	protected Boolean exists(Long empId, Long id, Object... fieldValues) throws Exception {
		Map map = values(fieldValues);
		// The employee is always added to the filter: exists(7L, null, "kind", k) asks whether
		// employee 7 already has any record of kind k.
		map.put("emp.empId", empId);
		return Boolean.valueOf(taken(type.getName(), "id", id, map));
	}
}
