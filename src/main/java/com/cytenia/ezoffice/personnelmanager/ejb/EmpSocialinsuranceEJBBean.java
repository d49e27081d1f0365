/*
 * Binds the generic employee record operations of EmpRecordBean to EmpSocialinsurancePO, so every
 * load, delete and batchDel targets that type.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO;

/**
 * Session bean of the employees' 社会保险 records (EmpSocialinsurancePO).
 */
public class EmpSocialinsuranceEJBBean extends EmpRecordBean {

	public EmpSocialinsuranceEJBBean() {
		super(EmpSocialinsurancePO.class);
	}
}
