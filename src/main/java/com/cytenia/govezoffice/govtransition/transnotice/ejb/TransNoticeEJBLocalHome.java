/*
 * Local home whose create returns a TransNoticeEJBLocal.
 */
package com.cytenia.govezoffice.govtransition.transnotice.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TransNoticeEJBLocalHome extends EJBLocalHome {
    public TransNoticeEJBLocal create() throws CreateException;
}
