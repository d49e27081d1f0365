/*
 * Binds the shared EJBProxy to the ezoffice.information config module and answers its architecture
 * check from that module's ArchitectureConfig.
 */
package com.cytenia.ezoffice.information.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.information.common.configreader.ArchitectureConfig;

public class InformationEJBProxy extends EJBProxy {

	public InformationEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception {
		super("ezoffice.information", remoteJndiName, localJndiName, remoteHomeInterface);
	}
	
	public InformationEJBProxy(String remoteJndiName, Class remoteHomeInterface)
			throws Exception {
		super("ezoffice.information",remoteJndiName, remoteHomeInterface);
	}
	
	/**
	 * Returns true only when the module's ArchitectureConfig was parsed with model "cluster"; it
	 * is looked up by the key ArchitectureConfig on every call.
	 */
	protected boolean checkArchitecture(){
		ArchitectureConfig ac = (ArchitectureConfig)Config.getInstance("ezoffice.information").getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}
}
