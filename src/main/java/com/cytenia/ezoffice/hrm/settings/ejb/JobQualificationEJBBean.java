/*
 * Binds the shared sub-record bean to JobQualificationPO, keyed by id; modify copies only zcLevel,
 * zcType and zcDate from the form.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO;

/**
 * Job qualifications (titles) of an employee (JobQualificationEJB).
 */
public class JobQualificationEJBBean extends EmployeeRecordEJBBean
{
	public JobQualificationEJBBean()
	{
		super(JobQualificationPO.class, "id", new String[] {"zcLevel", "zcType", "zcDate"});
	}
}
