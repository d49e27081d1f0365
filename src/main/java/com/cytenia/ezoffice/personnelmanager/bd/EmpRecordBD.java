/*
 * Base for the single-record BDs: every method forwards to the bean method of the same name, and a
 * record is passed with its class, kept in type.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

/**
 * An employee's records of one kind (attendance, compensation, insurance, checks, residence
 * permits), saved, loaded, changed and deleted through their bean.
 */
public class EmpRecordBD<T> extends PersonnelBD {

	private final Class<T> type;

	protected EmpRecordBD(String ejbName, Class home, Class<T> type) {
		super(ejbName, home);
		this.type = type;
	}

	public boolean save(T po) {
		return ok("save", po, type);
	}

	/** The record, or null when there is none or it fails. */
	public T load(Long id) {
		// type.cast lets null through, but an answer of another class throws ClassCastException
		// here, outside call's failure handling.
		return type.cast(call("load", id, Long.class));
	}

	public boolean modify(T po) {
		return ok("modify", po, type);
	}

	public boolean delete(Long id) {
		return ok("delete", id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean batchDel(String ids) {
		return ok("batchDel", ids, String.class);
	}
}
