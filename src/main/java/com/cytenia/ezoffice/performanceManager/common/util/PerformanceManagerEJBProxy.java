/*
 * Binds the generic EJBProxy to the ezoffice.performanceManager configuration module by passing
 * that module name to each superclass constructor.
 */
package com.cytenia.ezoffice.performanceManager.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.performanceManager.common.configreader.ArchitectureConfig;

public class PerformanceManagerEJBProxy extends EJBProxy {

    public PerformanceManagerEJBProxy(String startWithInJNDIName,
                            String endWithOutJNDIName, Class homeClass) throws Exception {
        super("ezoffice.performanceManager",startWithInJNDIName, endWithOutJNDIName, homeClass);
    }

    public PerformanceManagerEJBProxy(String jndiName, Class homeClass) throws Exception {
        super("ezoffice.performanceManager", jndiName, homeClass);
    }

    /**
     * Answers from the module's ArchitectureConfig, so a model of single gives false and cluster
     * gives true.
     */
    protected boolean checkArchitecture() {
        return ( (ArchitectureConfig) Config.getInstance("ezoffice.performanceManager").
                getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
    }

}
