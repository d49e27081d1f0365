/*
 * Passes a new duty to NewDutyBD and returns its result unchanged; this class does no checking or
 * saving itself.
 */
package com.cytenia.ezoffice.officemanager.bd;

import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;

/**
 * 职务 业务逻辑类: the duties as NewDutyBD keeps them (DutyEJBBean).
 */
public class DutyBD {

	/** Greater than 0, and nothing saved, when the domain has a duty of that name. */
	public int add(DutyPO duty) {
		return new NewDutyBD().add(duty);
	}
}
