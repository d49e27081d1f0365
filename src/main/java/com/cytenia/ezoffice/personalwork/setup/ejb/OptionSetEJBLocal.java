/*
 * Local counterpart of OptionSetEJB: the same load and update calls, but without RemoteException.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO;

public interface OptionSetEJBLocal extends javax.ejb.EJBLocalObject {
    public OptionSetPO load(String key) throws java.lang.Exception;
    public String update(OptionSetPO optionSetPO, String personId) throws java.lang.Exception;
}
