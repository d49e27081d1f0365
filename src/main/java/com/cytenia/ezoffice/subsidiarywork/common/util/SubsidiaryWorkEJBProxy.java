/*
 * Ties the inherited EJB proxy to the ezoffice.subsidiarywork configuration module and settles the
 * single-or-cluster question from that module's ArchitectureConfig.
 */
package com.cytenia.ezoffice.subsidiarywork.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.subsidiarywork.common.configreader.ArchitectureConfig;

public class SubsidiaryWorkEJBProxy extends EJBProxy {
    public SubsidiaryWorkEJBProxy(String remoteJndiName, String localJndiName,
                                  Class remoteHomeInterface) throws Exception {
        super("ezoffice.subsidiarywork", remoteJndiName, localJndiName,
              remoteHomeInterface);
    }

    /**
     * Passes no local JNDI name, unlike the three-name constructor above.
     */
    public SubsidiaryWorkEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
        super("ezoffice.subsidiarywork", remoteJndiName,remoteHomeInterface);
    }
    /**
     * Looks the config up on every call, so the answer follows whatever ArchitectureConfig the
     * module currently holds; true only when its model was cluster.
     */
    protected boolean checkArchitecture() {
        ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance(
                "ezoffice.subsidiarywork").getSingleConfigInstance(
                "ArchitectureConfig");
        return ac.isUseCluster();
    }
}
