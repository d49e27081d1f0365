/*
 * Same as OrganizationEJBProxy: module "org" is passed to EJBProxy, and checkArchitecture answers
 * the org ArchitectureConfig's isUseCluster.
 */
package com.cytenia.org.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.org.common.configreader.ArchitectureConfig;

/**
 * EJB访问代理类 (module org)
 */
public class RedHeadEJBProxy extends EJBProxy {

    public RedHeadEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception {
        super("org", remoteJndiName, localJndiName, remoteHomeInterface);
    }

    public RedHeadEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
        super("org", remoteJndiName, remoteHomeInterface);
    }

    /**
     * Reads the config afresh on each call, with no caching here.
     */
    protected boolean checkArchitecture() {
        ArchitectureConfig config = (ArchitectureConfig) (Config.getInstance("org")).getSingleConfigInstance("ArchitectureConfig");
        return config.isUseCluster();
    }
}
