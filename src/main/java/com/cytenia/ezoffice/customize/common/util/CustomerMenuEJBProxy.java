/*
 * Specialises EJBProxy for the customize module. Both constructors pass that module's config key.
 * checkArchitecture answers from the ArchitectureConfig registered under the same key, so its
 * model attribute supplies the cluster answer.
 */
package com.cytenia.ezoffice.customize.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.customize.common.configreader.ArchitectureConfig;

public class CustomerMenuEJBProxy extends EJBProxy {

	public CustomerMenuEJBProxy(String remoteJndiName, String localJndiName,
			Class remoteHomeInterface) throws Exception {
		super("ezoffice.customize", remoteJndiName, localJndiName, remoteHomeInterface);
		
	}
	
	public CustomerMenuEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
		
		super("ezoffice.customize", remoteJndiName, remoteHomeInterface);
		
	}
	
	/**
	 * Looks the config up on every call, so it always reflects the loaded ArchitectureConfig
	 * instance.
	 */
	protected boolean checkArchitecture() {
		ArchitectureConfig ac = (ArchitectureConfig)Config.getInstance("ezoffice.customize").getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}

}
