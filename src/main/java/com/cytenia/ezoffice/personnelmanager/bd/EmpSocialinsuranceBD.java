/*
 * Social-insurance records of employees, saved, loaded, changed and deleted through EmpRecordBD
 * over the EmpSocialinsuranceEJB bean.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmpSocialinsuranceEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO;

/**
 * 社会保险 业务逻辑类
 */
public class EmpSocialinsuranceBD extends EmpRecordBD<EmpSocialinsurancePO> {

	public EmpSocialinsuranceBD() {
		super("EmpSocialinsuranceEJB", EmpSocialinsuranceEJBHome.class, EmpSocialinsurancePO.class);
	}
}
