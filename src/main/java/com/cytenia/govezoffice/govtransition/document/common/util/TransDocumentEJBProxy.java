/*
 * Binds the base EJBProxy to the govezoffice.govtransition.document config module and answers its
 * architecture check from that module's ArchitectureConfig entry. The cluster flag in the config
 * file therefore decides what checkArchitecture reports.
 */
package com.cytenia.govezoffice.govtransition.document.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.govezoffice.govtransition.document.common.configreader.ArchitectureConfig;

/**
 * <p>Description: EJBProxy
 * 重写checkArchitecture方法，以获得是否为集群环境</p>
 */

public class TransDocumentEJBProxy extends EJBProxy {

    public TransDocumentEJBProxy(String serviceName, Class remoteHomeClass) throws Exception {
        super("govezoffice.govtransition.document", serviceName, remoteHomeClass);
    }

    public TransDocumentEJBProxy(String remoteServiceName, String localServiceName, Class homeClass) throws Exception {
        super("govezoffice.govtransition.document", remoteServiceName, localServiceName, homeClass);
    }

    /**
     * Returns true only when the model attribute read by ArchitectureConfig was cluster.
     */
    protected boolean checkArchitecture() {
        ArchitectureConfig ac = (ArchitectureConfig) Config
                .getInstance("govezoffice.govtransition.document").getSingleConfigInstance("ArchitectureConfig");
        return ac.isUseCluster();
    }

}
