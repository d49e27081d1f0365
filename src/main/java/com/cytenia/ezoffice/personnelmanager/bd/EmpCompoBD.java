/*
 * Work-injury compensation records of employees, saved, loaded, changed and deleted through
 * EmpRecordBD over the EmpCompoEJB bean.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmpCompoEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO;

/**
 * 工伤赔偿 业务逻辑类
 */
public class EmpCompoBD extends EmpRecordBD<EmpCompoPO> {

	public EmpCompoBD() {
		super("EmpCompoEJB", EmpCompoEJBHome.class, EmpCompoPO.class);
	}
}
