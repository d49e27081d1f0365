/*
 * Builds EJB proxies tied to the "ezoffice.officemanager" configuration module and answers the
 * inherited architecture check from that module's ArchitectureConfig. Both constructors pass the
 * module name up to EJBProxy, along with the JNDI names and the remote home interface.
 */
package com.cytenia.ezoffice.officemanager.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.officemanager.common.configreader.ArchitectureConfig;

public class OfficeManagerEJBProxy extends EJBProxy {

    public OfficeManagerEJBProxy(String remoteJndiName, String localJndiName,
            Class remoteHomeInterface) throws Exception {
        super("ezoffice.officemanager", remoteJndiName, localJndiName,
                remoteHomeInterface);
    }

    public OfficeManagerEJBProxy(String remoteJndiName,
            Class remoteHomeInterface) throws Exception {
        super("ezoffice.officemanager", remoteJndiName, remoteHomeInterface);
    }

    /**
     * Reads ArchitectureConfig through Config, using the same module name the constructors pass
     * up, and returns its isUseCluster flag.
     */
    protected boolean checkArchitecture() {
        Config cf = Config.getInstance("ezoffice.officemanager");
        ArchitectureConfig ac = (ArchitectureConfig) cf
                .getSingleConfigInstance("ArchitectureConfig");
        return ac.isUseCluster();
    }

}
