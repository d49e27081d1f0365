/*
 * Specialises EJBProxy for the portal module by passing one fixed module key to the parent
 * constructor and answering the architecture check from that module's ArchitectureConfig.
 */
package com.cytenia.ezoffice.portal.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.portal.common.configreader.ArchitectureConfig;

public class PortalEJBProxy extends EJBProxy{

	public PortalEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception {
		super("ezoffice.portal",remoteJndiName, localJndiName, remoteHomeInterface);
	}
	public PortalEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
		super("ezoffice.portal",remoteJndiName, remoteHomeInterface);
	}

	protected boolean checkArchitecture(){
		// Looks the config up on every call; the cast fails if the registered entry is not an
		// ArchitectureConfig.
		ArchitectureConfig ac =  (ArchitectureConfig)Config.getInstance("ezoffice.portal").getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}
}
