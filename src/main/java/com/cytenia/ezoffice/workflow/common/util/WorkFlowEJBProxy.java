/*
 * Ties the EJB proxy to the "ezoffice.workflow" config domain and answers the base class's
 * architecture check from the workflow ArchitectureConfig. Whether the cluster path is used
 * therefore follows that config's model attribute.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.workflow.common.configreader.ArchitectureConfig;

public class WorkFlowEJBProxy extends EJBProxy{
    
    public WorkFlowEJBProxy(String remoteJndiName,String localJndiName,
            Class remoteHomeInterface) throws Exception{
        super("ezoffice.workflow",remoteJndiName,localJndiName,remoteHomeInterface);
    }
    
    public WorkFlowEJBProxy(String remoteJndiName,Class remoteHomeInterface) throws Exception{
        super("ezoffice.workflow",remoteJndiName,remoteHomeInterface);
    }
    
    protected boolean checkArchitecture(){
        // The cast needs the "ArchitectureConfig" entry registered for ezoffice.workflow to be an
        // instance of this class.
        com.cytenia.ezoffice.workflow.common.configreader.ArchitectureConfig ac=
            (com.cytenia.ezoffice.workflow.common.configreader.ArchitectureConfig)
            Config.getInstance("ezoffice.workflow").getSingleConfigInstance("ArchitectureConfig");
        return ac.isUseCluster();
    }
 
}
