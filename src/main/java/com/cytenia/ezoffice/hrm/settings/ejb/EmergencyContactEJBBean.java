/*
 * Binds the shared sub-record bean to EmergencyContactPO, keyed by contactId; modify copies only
 * the five listed contact fields from the form.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO;

/**
 * Emergency contacts of an employee (EmergencyContactEJB).
 */
public class EmergencyContactEJBBean extends EmployeeRecordEJBBean
{
	public EmergencyContactEJBBean()
	{
		super(EmergencyContactPO.class, "contactId", new String[] {"contactName", "relationship", "lxTel", "postCode", "lxAddr"});
	}
}
