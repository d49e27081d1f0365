/*
 * Binds the generic EJBProxy to the inner mailbox module's configuration key and answers its
 * architecture check from that module's ArchitectureConfig setting.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.personalwork.innermailbox.common.configreader.ArchitectureConfig;

public class InnerMailEJBProxy extends EJBProxy {
	public InnerMailEJBProxy(String remoteJndiName, String localJndiName,
			Class remoteHomeInterface) throws Exception {
		super("ezoffice.personalwork.innermailbox", remoteJndiName, localJndiName,
				remoteHomeInterface);
	}

	public InnerMailEJBProxy(String remoteJndiName, Class remoteHomeInterface)
			throws Exception {
		super("ezoffice.personalwork.innermailbox",remoteJndiName, remoteHomeInterface);
	}

	/**
	 * Looks up the instance registered as "ArchitectureConfig" under the module key; the cast
	 * requires it to be an ArchitectureConfig, and true means cluster mode.
	 */
	protected boolean checkArchitecture() {
		return ((ArchitectureConfig) Config
				.getInstance("ezoffice.personalwork.innermailbox").getSingleConfigInstance(
						"ArchitectureConfig")).isUseCluster();
	}
}
