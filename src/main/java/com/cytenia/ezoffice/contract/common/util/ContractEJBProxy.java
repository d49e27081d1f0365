/*
 * Creates EJBProxy instances for contract beans, always passing the same fixed module key to the
 * superclass; the two-argument form supplies no local JNDI name.
 */
package com.cytenia.ezoffice.contract.common.util;

import com.cytenia.common.util.EJBProxy;

public class ContractEJBProxy extends EJBProxy{

	public ContractEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception {
		super("ezoffice.projectmanager", remoteJndiName, localJndiName, remoteHomeInterface);
	}

	public ContractEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
		super("ezoffice.projectmanager", remoteJndiName, remoteHomeInterface);
	}
}
