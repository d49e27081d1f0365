/*
 * Extends the shared EJB proxy, fixing its config module to "ezoffice.hrm". It decides
 * single-server or cluster mode from that module's ArchitectureConfig, so switching modes is a
 * configuration change.
 */
package com.cytenia.ezoffice.hrm.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.hrm.common.configreader.ArchitectureConfig;

/**
 * <p>Description: 屏蔽EJB调用的特殊性,主要包括JNDI查找等特殊操作.</p>
 */

public class HrmEJBProxy extends EJBProxy {

	public HrmEJBProxy(String remoteJndiName, String localJndiName,
			Class remoteHomeInterface) throws Exception {
		super("ezoffice.hrm", remoteJndiName, localJndiName,
				remoteHomeInterface);
	}

	public HrmEJBProxy(String remoteJndiName, Class remoteHomeInterface)
			throws Exception {
		super("ezoffice.hrm", remoteJndiName, remoteHomeInterface);
	}

	/**
	 * The config lookup runs on every call, so a reparsed ArchitectureConfig takes effect without
	 * rebuilding the proxy.
	 */
	protected boolean checkArchitecture() {
		ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance(
				"ezoffice.hrm").getSingleConfigInstance(
				"ArchitectureConfig");
		return ac.isUseCluster();
	}

}
