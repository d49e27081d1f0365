/*
 * Binds the shared sub-record bean to FamilyMemberPO, keyed by memberId; modify copies only the
 * nine listed fields from the form.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO;

/**
 * Family members of an employee (FamilyMemberEJB).
 */
public class FamilyMemberEJBBean extends EmployeeRecordEJBBean
{
	public FamilyMemberEJBBean()
	{
		super(FamilyMemberPO.class, "memberId", new String[] {"memberName", "relationship", "sfzNo", "otherZJ", "age", "zzmm", "workUnit", "duty", "lxTel"});
	}
}
