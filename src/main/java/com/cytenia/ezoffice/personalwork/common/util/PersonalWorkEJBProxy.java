/*
 * Ties the shared EJB proxy to the ezoffice.personalwork configuration and reports the cluster
 * setting from that module's ArchitectureConfig. Both constructors pass this fixed module name to
 * the superclass, together with the JNDI names and the remote home interface.
 */
package com.cytenia.ezoffice.personalwork.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.personalwork.common.configreader.ArchitectureConfig;

public class PersonalWorkEJBProxy extends EJBProxy {
    
    /**
     * 
     * @param remoteJndiName String
     * @param localJndiName String
     * @param remoteHomeInterface Class
     * @throws Exception
     */
    public PersonalWorkEJBProxy(String remoteJndiName, String localJndiName,
        Class remoteHomeInterface) throws Exception {
        super("ezoffice.personalwork", remoteJndiName, localJndiName, remoteHomeInterface);
    }
    
    /**
     * 
     * @param remoteJndiName String
     * @param remoteHomeInterface Class
     * @throws Exception
     */
    public PersonalWorkEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception {
        super("ezoffice.personalwork", remoteJndiName, remoteHomeInterface);
    }
    
    /**
     * checkArchitecture
     *
     * @return boolean
     */
    protected boolean checkArchitecture() {
        // Fetches the ArchitectureConfig registered for ezoffice.personalwork and returns its
        // cluster flag, so the result follows whatever model that config parsed.
        return ((ArchitectureConfig) Config.getInstance("ezoffice.personalwork")
                .getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
    }
 
}
