/*
 * Builds EJB proxies for the type bean under the "ezoffice.eduplan" module, with the architecture
 * check read from that module's ArchitectureConfig.
 */
package com.cytenia.ezoffice.eduplan.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.eduplan.common.configreader.ArchitectureConfig;

/**
 * 
 * 教育宣传EJBPROXY
 */
public class EduPlanTypeProxy extends EJBProxy{

	/**
	 * Supplies a local JNDI name too; the two-argument constructor leaves it out.
	 */
	public EduPlanTypeProxy(String adapterName, String localEJBJNDI, Class remoteHome) throws Exception{
		super("ezoffice.eduplan", adapterName, localEJBJNDI, remoteHome);
	}
	
	/**
	 * 构造函数
	 * @param adapterName
	 * @param remoteHome
	 * @throws Exception
	 */
	public EduPlanTypeProxy(String adapterName, Class remoteHome)throws Exception{
		super("ezoffice.eduplan", adapterName, remoteHome);
	}

	/**
	 * Reports the module's cluster setting; if the config lookup yields null, isUseCluster throws
	 * NullPointerException.
	 */
	protected boolean checkArchitecture(){
		Config config = Config.getInstance("ezoffice.eduplan");
		ArchitectureConfig architectureConfig = (ArchitectureConfig) config
				.getSingleConfigInstance("ArchitectureConfig");
		return architectureConfig.isUseCluster();
	}
}
