/*
 * Persists one employee history VO class, which each subclass fixes through the constructor. save
 * and update first call owner, which sets the VO's employeeVO to a new EmployeeVO carrying only
 * empId, and for update the identifier too, and then insert or store writes it. load and delete
 * use the id alone.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import net.sf.hibernate.metadata.ClassMetadata;

/**
 * A session bean of one kind of an employee's history (a VO whose employee is vo.employeeVO):
 * save and update for an employee, load and delete.
 */
public class EmpHistoryBean extends PersonnelBeanBase {

	private final Class type;

	protected EmpHistoryBean(Class type) {
		this.type = type;
	}

	/** Saves vo for the employee empId and returns its id. */
	public Long save(Object vo, Long empId) throws Exception {
		owner(vo, empId, null);
		return insert(vo);
	}

	public Object load(Long id) throws Exception {
		return get(type, id);
	}

	/** Writes vo over the row id, for the employee empId. */
	public Boolean update(Object vo, Long empId, Long id) throws Exception {
		owner(vo, empId, id);
		return store(vo);
	}

	public Boolean delete(Long id) throws Exception {
		return deleteIds(type.getName(), "id", String.valueOf(id));
	}

	/** Ties vo to the employee and, unless id is null, gives it that id. */
	private void owner(Object vo, Long empId, Long id) throws Exception {
		// Only empId is set, so the VO class needs an employeeVO property and the link rests on
		// the id alone.
		EmployeeVO emp = new EmployeeVO();
		emp.setEmpId(empId);
		ClassMetadata meta = meta(type);
		meta.setPropertyValue(vo, "employeeVO", emp);
		if (id != null) {
			meta.setIdentifier(vo, id);
		}
	}
}
