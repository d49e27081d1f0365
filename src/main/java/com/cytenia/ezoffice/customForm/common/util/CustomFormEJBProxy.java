package com.cytenia.ezoffice.customForm.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.customForm.common.configreader.ArchitectureConfig;

/**
 * 自定义表单EJB查找基类</br>
 * 
 */
public class CustomFormEJBProxy extends EJBProxy{

	/**
	 * 构造方法</br>
	 * 
	 * @param remoteJndiName		远程JNDI名称
	 * @param remoteHomeInterface	远程HomeInterface
	 * @throws Exception
	 */
	public CustomFormEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
		// The module key must match the one checkArchitecture reads ArchitectureConfig from.
		super("ezoffice.customForm", remoteJndiName, remoteHomeInterface);
	}

	/**
	 * 构造方法</br>
	 * 
	 * @param remoteJndiName		远程JNDI名称
	 * @param localJndiName			本地JNDI名称
	 * @param remoteHomeInterface	远程HomeInterface
	 * @throws Exception
	 */
	public CustomFormEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception {
		// Same module key as the other constructor.
		super("ezoffice.customForm", remoteJndiName, localJndiName, remoteHomeInterface);
	}
	
	/* (non-Javadoc)
	 * @see com.cytenia.common.util.EJBProxy#checkArchitecture()
	 */
	protected boolean checkArchitecture() {
		// 集群模式时返回true
		ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance("ezoffice.customForm").getSingleConfigInstance("ArchitectureConfig");
		// This is true only when the model attribute is "cluster"; any other value gives false.
		return ac.isUseCluster();
	}

}
