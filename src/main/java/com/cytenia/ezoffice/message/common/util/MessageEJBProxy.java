/*
 * Both constructors register under the config name "ezoffice.message", and checkArchitecture reads
 * that same module's ArchitectureConfig, so whether EJBProxy treats the bean as clustered follows
 * the model attribute parsed there.
 */
package com.cytenia.ezoffice.message.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.message.common.configreader.ArchitectureConfig;

/**
 * <p>
 * Title: MessageEJBProxy
 * </p>
 * <p>
 * Description: MessageEJB调用的代理类，该代理用来计算所访问的EJB所使用的JNDI，有以下几种可能的情况 1.集群
 * 需要计算应该访问本地的JNDI还是远程的JNDI 2.单机 直接获取本地JNDI资源
 * </p>
 */
public class MessageEJBProxy extends EJBProxy {

	/**
	 * Creates a new instance of MessageEJBProxy
	 * 
	 * @param remoteJndiName
	 * @param localJndiName
	 * @param remoteHomeInterface
	 * @throws java.lang.Exception
	 */
	public MessageEJBProxy(String remoteJndiName, String localJndiName,
			Class remoteHomeInterface) throws Exception {
		// This constructor also supplies a local JNDI name; the one below passes only the remote
		// name.
		super("ezoffice.message", remoteJndiName, localJndiName,
				remoteHomeInterface);
	}

	/**
	 * Creates a new instance of MessageEJBProxy
	 * 
	 * @param remoteJndiName
	 * @param remoteHomeInterface
	 * @throws java.lang.Exception
	 */
	public MessageEJBProxy(String remoteJndiName, Class remoteHomeInterface)
			throws Exception {
		super("ezoffice.message", remoteJndiName, remoteHomeInterface);
	}

	/**
	 * 检测框架，必须的实现，如果采用采用集群则应返回true，否则应该是false
	 * 
	 * @return
	 */
	protected boolean checkArchitecture() {
		// 读取ArchitectureConfig配置，model值为cluster时为集群，为single时为单机
		ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance(
				"ezoffice.message").getSingleConfigInstance(
				"ArchitectureConfig");
		// The entry registered as "ArchitectureConfig" must be an ArchitectureConfig, or the cast
		// above fails.
		return ac.isUseCluster();
	}

}
