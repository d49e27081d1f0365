/*
 * Creates EJB proxies bound to the ezoffice.pressdeal configuration. It answers the superclass's
 * architecture check from that configuration's ArchitectureConfig entry.
 */
package com.cytenia.ezoffice.pressdeal.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.pressdeal.common.configreader.ArchitectureConfig;

public class PersonalOAPressEJBProxy extends EJBProxy
{

    public PersonalOAPressEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface)
        throws Exception
    {
        super("ezoffice.pressdeal", remoteJndiName, localJndiName, remoteHomeInterface);
    }

    public PersonalOAPressEJBProxy(String remoteJndiName, Class remoteHomeInterface)
        throws Exception
    {
        super("ezoffice.pressdeal", remoteJndiName, remoteHomeInterface);
    }

    /**
     * Reads the same ezoffice.pressdeal configuration the constructors pass to the superclass. The
     * cast requires the ArchitectureConfig entry to be an ArchitectureConfig, and the result is
     * its cluster flag.
     */
    protected boolean checkArchitecture()
    {
        Config config = Config.getInstance("ezoffice.pressdeal");
        ArchitectureConfig ac = (ArchitectureConfig)config.getSingleConfigInstance("ArchitectureConfig");
        return ac.isUseCluster();
    }
}
