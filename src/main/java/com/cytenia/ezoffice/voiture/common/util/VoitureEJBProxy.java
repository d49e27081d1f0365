/*
 * Binds the shared EJBProxy lookup to the ezoffice.voiture configuration and supplies the cluster
 * setting through checkArchitecture.
 */
package com.cytenia.ezoffice.voiture.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.voiture.common.configreader.ArchitectureConfig;

public class VoitureEJBProxy extends EJBProxy {

	public VoitureEJBProxy(String remoteJNDIname, String localJNDIName, Class transferHomeName) throws Exception{
		super("ezoffice.voiture",remoteJNDIname,localJNDIName,transferHomeName);
	}

	public VoitureEJBProxy(String ejbName, Class transferHomeName) throws Exception{
		super("ezoffice.voiture",ejbName,transferHomeName);
	}
	
	/**
	 * Reads the cluster flag from the ezoffice.voiture Config on every call, so ArchitectureConfig
	 * must already have been parsed.
	 */
	protected boolean checkArchitecture(){
		Config config = Config.getInstance("ezoffice.voiture");
		ArchitectureConfig ac = (ArchitectureConfig)config.getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}
}
