/*
 * Ties the shared EJB proxy to the hospital.scheduling configuration. Both constructors pass that
 * name upward, and checkArchitecture reports the cluster flag from its ArchitectureConfig entry.
 */
package com.cytenia.hospital.scheduling.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.hospital.scheduling.common.configreader.ArchitectureConfig;

public class HospitalEJBProxy  extends EJBProxy {


    public HospitalEJBProxy(String remoteJndiName, String localJndiName,Class remoteHomeInterface)throws Exception{
        super("hospital.scheduling",remoteJndiName,localJndiName,remoteHomeInterface);

    }

    public HospitalEJBProxy(String remoteJndiName,Class remoteHomeInterface)throws Exception{
        super("hospital.scheduling",remoteJndiName,remoteHomeInterface);

    }

    /**
     * Looks the config up on every call. The cast fails if the ArchitectureConfig entry holds
     * another type.
     */
    protected boolean checkArchitecture(){
        return ((ArchitectureConfig)Config.getInstance("hospital.scheduling").getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
    }

}
