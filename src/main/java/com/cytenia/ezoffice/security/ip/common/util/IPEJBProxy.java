/*
 * EJB access proxy bound to the "ezoffice.security.ip" configuration module. Both constructors
 * pass that module name to EJBProxy with the given JNDI names and home interface, and
 * checkArchitecture answers whether that module's ArchitectureConfig declares a cluster
 * deployment.
 */
package com.cytenia.ezoffice.security.ip.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.security.ip.common.configreader.ArchitectureConfig;

/**
 * EJB访问代理类
 */
public class IPEJBProxy extends EJBProxy {

    public IPEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception {
        super("ezoffice.security.ip",remoteJndiName,localJndiName,remoteHomeInterface);
    }


    public IPEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
        super("ezoffice.security.ip",remoteJndiName,remoteHomeInterface);
    }


    protected boolean checkArchitecture() {
        // The config is looked up on every call rather than kept in a field.
        ArchitectureConfig config=(ArchitectureConfig)(Config.getInstance("ezoffice.security.ip")).getSingleConfigInstance("ArchitectureConfig");
        return config.isUseCluster();
    }

}
