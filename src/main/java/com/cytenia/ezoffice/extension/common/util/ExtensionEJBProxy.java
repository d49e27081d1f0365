/*
 * Ties the shared EJB proxy to the "ezoffice.extension" config set and answers its architecture
 * check from the ArchitectureConfig parsed there. The cluster setting in that configuration
 * therefore decides what the base class does with checkArchitecture.
 */
package com.cytenia.ezoffice.extension.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.extension.common.configreader.ArchitectureConfig;

public class ExtensionEJBProxy extends EJBProxy {
	
	public ExtensionEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception{
	    super("ezoffice.extension", remoteJndiName, localJndiName, remoteHomeInterface);
	}
	public ExtensionEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception{
	    super("ezoffice.extension", remoteJndiName, remoteHomeInterface);
	}

	protected boolean checkArchitecture(){
		ArchitectureConfig ac = (ArchitectureConfig)Config.getInstance("ezoffice.extension").getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}
}
