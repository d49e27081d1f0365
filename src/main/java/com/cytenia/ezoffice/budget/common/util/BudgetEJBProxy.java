/*
 * Binds the generic EJBProxy to the "ezoffice.budget" configuration namespace and answers its
 * architecture check from the ArchitectureConfig registered there.
 */
package com.cytenia.ezoffice.budget.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.budget.common.configreader.ArchitectureConfig;

public class BudgetEJBProxy extends EJBProxy {
	public BudgetEJBProxy(String remoteJndiName,Class remoteHomeInterface) throws Exception {
		super("ezoffice.budget",remoteJndiName,remoteHomeInterface);
	}

	public BudgetEJBProxy(String remoteJndiName,String localJndiName,Class remoteHomeInterface) throws Exception {
		super("ezoffice.budget",remoteJndiName,localJndiName,remoteHomeInterface);
	}

	/**
	 * Needs an ArchitectureConfig registered under that name in the "ezoffice.budget" config;
	 * otherwise the cast or the isUseCluster call fails.
	 */
	protected boolean checkArchitecture() {
		ArchitectureConfig ac=(ArchitectureConfig)Config.getInstance("ezoffice.budget").getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}
}
