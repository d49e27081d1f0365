/*
 * Local home whose create returns the in-container TransDocumentEJBLocal view and declares only
 * CreateException.
 */
package com.cytenia.govezoffice.govtransition.document.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>Description: local Home接口</p>
 */


public interface TransDocumentEJBLocalHome extends EJBLocalHome {
    TransDocumentEJBLocal create() throws CreateException;

}
