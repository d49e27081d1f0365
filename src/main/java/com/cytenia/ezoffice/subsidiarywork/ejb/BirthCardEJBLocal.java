/*
 * Local counterpart of BirthCardEJB with the same five operations and parameters, declaring only
 * Exception since no remote call is involved.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.ezoffice.subsidiarywork.po.BirthdayWishPO;

import javax.ejb.EJBLocalObject;

public interface BirthCardEJBLocal extends EJBLocalObject {
    public void delBatch(String ids) throws Exception;

    public void delAll(String userId) throws Exception;

    public void add(BirthdayWishPO po, String userId, String orgId) throws
            Exception;

    public BirthdayWishPO load(String id) throws Exception;

    public void update(String id, String title, String content, String salutatory,
                String creater, String userId, String orgId) throws Exception;
}
