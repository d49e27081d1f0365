/*
 * Binds the generic employee record operations to EmpCompoPO, the only type it persists.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO;

/**
 * Session bean of the employees' 工伤赔偿 records (EmpCompoPO).
 */
public class EmpCompoEJBBean extends EmpRecordBean {

	public EmpCompoEJBBean() {
		super(EmpCompoPO.class);
	}
}
