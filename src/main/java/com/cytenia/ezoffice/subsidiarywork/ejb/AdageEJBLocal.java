/*
 * Local view with AdageEJB's three operations, declaring only Exception because no remote call is
 * involved.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.ezoffice.subsidiarywork.po.AdagePO;

import javax.ejb.EJBLocalObject;

public interface AdageEJBLocal extends EJBLocalObject {
    public void add(AdagePO po, String id, String userId, String orgId,String gnomeContent) throws
            Exception;

    public void del() throws Exception;

    public Object[] load(String orgId, String userId) throws Exception;
}
