/*
 * Adapts the shared EJBProxy for the reminder bean. Both constructors pass the fixed scope "org"
 * along with the JNDI names and home class. checkArchitecture answers from the ArchitectureConfig
 * of that same "org" configuration.
 */
package com.cytenia.ezoffice.remind.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.org.common.configreader.ArchitectureConfig;

public class RemindEJBProxy extends EJBProxy {

    public RemindEJBProxy(String remoteRemindEJBJNDIName,
                          String localRemindEJBJNDIName,
                          Class remoteRemindEJBHome)
            throws Exception {
        super("org", remoteRemindEJBJNDIName, localRemindEJBJNDIName,
                remoteRemindEJBHome);
    }

    public RemindEJBProxy(String remoteRemindEJBJNDIName, Class remoteHomeClass)
            throws Exception {
        super("org", remoteRemindEJBJNDIName, remoteHomeClass);
    }

    /**
     * Returns true exactly when that config reports a cluster, and it rereads the config on every
     * call.
     */
    protected boolean checkArchitecture() {
        boolean bln = true;
        ArchitectureConfig architectureConfig;
        architectureConfig = (ArchitectureConfig) Config.getInstance("org").
                getSingleConfigInstance("ArchitectureConfig");

        if (architectureConfig.isUseCluster()) {
            bln = true;
        } else {
            bln = false;
        }

        return bln;

    }
}
