/*
 * Creates EJB proxies for the ezoffice.urge module by passing that module key to EJBProxy together
 * with the JNDI names and the remote home interface. One constructor also supplies a local JNDI
 * name; the other gives only remote details. Cluster mode is read from the module's
 * ArchitectureConfig, so that config must be loaded under the same key before checkArchitecture
 * runs.
 */
package com.cytenia.ezoffice.urge.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.urge.common.configreader.ArchitectureConfig;

/**
 * 
 * 包含通过EJB调用方式创建的EJB对象的代理类
 * 继承于EJBProxy
 */
public class UnionTaskEJBProxy extends EJBProxy {
	/**
	 * 通过EJB虚拟机远程调用EJB 并获取EJB实例的引用
	 * 
	 * @param remoteJndiName
	 *            客户端远程调用EJB的JNDI名称
	 * @param localJndiName
	 *            客户端通过本地调用实例化时采用的JNDI名称
	 * @param remoteHomeInterface
	 *            客户端远程调用EJB的home 接口
	 * @throws Exception
	 *             出现错误时的错误信息
	 */
	public UnionTaskEJBProxy(String remoteJndiName, String localJndiName,
			Class remoteHomeInterface) throws Exception {
		// The module key ties the proxy to the same configuration set that checkArchitecture
		// reads.
		super("ezoffice.urge", remoteJndiName, localJndiName, remoteHomeInterface);
	}
	/**
	 * 不采用本地模式时调用
	 * 
	 * @param remoteJndiName
	 *            调用EJB的JNDI名称
	 * @param remoteHomeInterface
	 *            客户端远程调用EJB的home 接口
	 * @throws Exception
	 *             出现错误时的错误信息
	 */
	public UnionTaskEJBProxy(String remoteJndiName, Class remoteHomeInterface)
			throws Exception {
		super("ezoffice.urge", remoteJndiName, remoteHomeInterface);
	}
	@Override
	protected boolean checkArchitecture() {
		// Overrides the superclass hook by returning the flag ArchitectureConfig.parser set, which
		// is false unless the model attribute was cluster.
		ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance("ezoffice.urge").getSingleConfigInstance("ArchitectureConfig");
		return ac.isUseCluster();
	}
}
