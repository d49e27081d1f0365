/*
 * Base for the history BDs: each call passes the row with its class, kept in type, and the owning
 * employee's id to the bean named at construction.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

/**
 * An employee's history of one kind (certificates, education, trainings, employments), each row
 * tied to its employee.
 */
public class EmpHistoryBD<T> extends PersonnelBD {

	private final Class<T> type;

	protected EmpHistoryBD(String ejbName, Class home, Class<T> type) {
		super(ejbName, home);
		this.type = type;
	}

	/** Saves vo for the employee; its id, or -1 when it fails. */
	public Long save(T vo, Long empId) {
		Object id = call("save", vo, type, empId, Long.class);
		// A failed call gives null, which becomes -1, so the caller always gets a Long.
		return id == null ? new Long(-1) : (Long) id;
	}

	public boolean update(T vo, Long empId, Long id) {
		return ok("update", vo, type, empId, Long.class, id, Long.class);
	}

	public boolean delete(Long id) {
		return ok("delete", id, Long.class);
	}
}
