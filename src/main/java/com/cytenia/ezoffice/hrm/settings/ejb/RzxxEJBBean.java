/*
 * Binds the shared sub-record bean to RzxxPO, keyed by id; modify copies only the six listed
 * fields from the form.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.RzxxPO;

/**
 * Onboarding information of an employee (RzxxEJB).
 */
public class RzxxEJBBean extends EmployeeRecordEJBBean
{
	public RzxxEJBBean()
	{
		super(RzxxPO.class, "id", new String[] {"rzDate", "zzDate", "ydwlzDate", "ydwlzReason", "zpSource", "archiveAddress"});
	}
}
