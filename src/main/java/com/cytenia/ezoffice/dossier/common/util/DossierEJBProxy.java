/*
 * Fixes the system key "ezoffice.dossier" for the generic EJB proxy and passes through the remote
 * JNDI name, an optional local JNDI name and the home interface class.
 */
package com.cytenia.ezoffice.dossier.common.util;

import com.cytenia.common.util.EJBProxy;

/**
 * 
 * 文件名：DossierEJBProxy.java
 * 概要：文档柜系统EJBProxy<be>
 * 描述：文档柜系统EJBProxy<be>
 */
public class DossierEJBProxy extends EJBProxy {
    
    public DossierEJBProxy (String remoteJndiName, String localJndiName, Class home) throws Exception {
        super("ezoffice.dossier", remoteJndiName, localJndiName, home);
    }

    public DossierEJBProxy (String remoteJndiName, Class home) throws Exception {
        super("ezoffice.dossier", remoteJndiName, home);
    }

}
