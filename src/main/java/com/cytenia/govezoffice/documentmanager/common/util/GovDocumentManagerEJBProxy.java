package com.cytenia.govezoffice.documentmanager.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.govezoffice.documentmanager.common.configreader.ArchitectureConfig;

/**
 * Both constructors pass the "govezoffice.documentmanager" config set name to EJBProxy.
 */
public class GovDocumentManagerEJBProxy extends EJBProxy {

	/**
	 * 构造函数.
	 * 
	 * @param remoteJndiName
	 *            The remote jndi name
	 * @param localJndiName
	 *            The local jndi name
	 * @param remoteHomeInterface
	 *            the Home interface
	 * @throws Exception
	 *             exception
	 */
	public GovDocumentManagerEJBProxy(String remoteJndiName, String localJndiName,
			Class remoteHomeInterface) throws Exception {
		super("govezoffice.documentmanager", remoteJndiName, localJndiName, remoteHomeInterface);
	}

	/**
	 * 构造函数.
	 * 
	 * @param remoteJndiName
	 *            The remote jndi name
	 * @param remoteHomeInterface
	 *            the Home interface
	 * @throws Exception
	 *             exception
	 */
	public GovDocumentManagerEJBProxy(String remoteJndiName, Class remoteHomeInterface)
			throws Exception {
		super("govezoffice.documentmanager", remoteJndiName, remoteHomeInterface);
	}

	/**
	 * 实现系统集群还是单一机器的的判断（子类实现）.
	 * 
	 * @return true/false
	 */
	protected boolean checkArchitecture() {
		// Reads the cluster flag on every call from that config set's ArchitectureConfig; an
		// unrecognised "model" value leaves it false, meaning single.
		return ((ArchitectureConfig) Config.getInstance("govezoffice.documentmanager")
				.getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
	}

}
