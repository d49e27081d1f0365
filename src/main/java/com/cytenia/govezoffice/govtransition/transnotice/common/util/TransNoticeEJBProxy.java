/*
 * Ties the shared EJBProxy to this module by supplying a fixed first constructor argument, so
 * callers pass only the JNDI names and the remote home class.
 */
package com.cytenia.govezoffice.govtransition.transnotice.common.util;

import com.cytenia.common.util.EJBProxy;

public class TransNoticeEJBProxy extends EJBProxy {

    public TransNoticeEJBProxy(String remoteJndiName, String localJndiName,
            Class remoteHomeInterface) throws Exception {
        super("govezoffice.govtransition.transnotice", remoteJndiName,
                localJndiName, remoteHomeInterface);
    }

    /**
     * Variant without a local JNDI name; TransNoticeBD uses the three-argument form.
     */
    public TransNoticeEJBProxy(String remoteJndiName, Class remoteHomeInterface)
            throws Exception {
        super("govezoffice.govtransition.transnotice", remoteJndiName, remoteHomeInterface);
    }
}
