/*
 * Ties the shared EJB proxy to the ezoffice.booksmanager configuration module by passing that
 * module name to each base constructor.
 */
package com.cytenia.ezoffice.booksmanager.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.booksmanager.common.configreader.ArchitectureConfig;

/**
 * EJB Proxy
 *
 */
public class booksmanagerEJBProxy extends EJBProxy {

    public booksmanagerEJBProxy(String remoteJndiName, String localJndiName, Class homeInterface) throws Exception {
        super("ezoffice.booksmanager", remoteJndiName, localJndiName, homeInterface);
    }

    public booksmanagerEJBProxy(String jndiName, Class homeInterface) throws Exception {
        super("ezoffice.booksmanager", jndiName, homeInterface);
    }

    /**
     * Returns true only when this module's ArchitectureConfig element had model="cluster". The
     * cast fails if a different parser type is registered under that name.
     */
    protected boolean checkArchitecture() {
        return ((ArchitectureConfig) Config.getInstance("ezoffice.booksmanager").getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
    }
}
