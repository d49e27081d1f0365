/*
 * Binds the shared sub-record bean to VocationQulificationPO, keyed by id; modify copies only
 * zgType, zgLevel and zgDate.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO;

/**
 * Vocational qualifications of an employee (VocationQulificationEJB).
 */
public class VocationQulificationEJBBean extends EmployeeRecordEJBBean
{
	public VocationQulificationEJBBean()
	{
		super(VocationQulificationPO.class, "id", new String[] {"zgType", "zgLevel", "zgDate"});
	}
}
