/*
 * Reuses LDAP's whole sync and only swaps the searched class and attribute names.
 */
package com.cytenia.ezoffice.ldap;

/** Active Directory: 人员为 user, 帐号为 sAMAccountName, 姓名为 displayName。 */
public class MSAD extends LDAP {

	protected String personClass() {
		return "user";
	}

	protected String accountAttribute() {
		return "sAMAccountName";
	}

	protected String nameAttribute() {
		return "displayName";
	}
}
