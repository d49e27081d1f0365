/*
 * Binds the generic EJBProxy to the component.remind configuration. checkArchitecture decides
 * whether clustered lookup applies, using the ArchitectureConfig registered for that component.
 */
package com.cytenia.component.remind.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.component.remind.common.configreader.ArchitectureConfig;

public class SystemRemindManagerEJBProxy extends EJBProxy{

	public SystemRemindManagerEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception {
		super("component.remind", remoteJndiName, localJndiName, remoteHomeInterface);
	}
	
	public SystemRemindManagerEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception{
		super("component.remind", remoteJndiName, remoteHomeInterface);
	}

	/**
	 * The answer comes from ArchitectureConfig.isUseCluster, which is true only when the
	 * configured model is "cluster".
	 */
	protected boolean checkArchitecture() {
		ArchitectureConfig ac = (ArchitectureConfig)Config.getInstance("component.remind").getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}
}
