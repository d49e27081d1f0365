/*
 * Specialises EJBProxy for the ezoffice.workmanager module. Both constructors pass that module key
 * to the base constructor, together with the JNDI names and the home interface.
 */
package com.cytenia.ezoffice.workmanager.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.workmanager.common.configreader.ArchitectureConfig;

public class WorkManagerEJBProxy extends EJBProxy
{

    public WorkManagerEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface)
            throws Exception
    {
        super("ezoffice.workmanager", remoteJndiName, localJndiName, remoteHomeInterface);
    }

    public WorkManagerEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception
    {
        super("ezoffice.workmanager", remoteJndiName, remoteHomeInterface);
    }

    /**
     * Answers from the module's ArchitectureConfig entry, true only when its model attribute was
     * "cluster".
     */
    protected boolean checkArchitecture()
    {
        return ((ArchitectureConfig) Config.getInstance("ezoffice.workmanager")
                .getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
    }
}
