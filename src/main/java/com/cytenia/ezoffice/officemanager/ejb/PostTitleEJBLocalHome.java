/*
 * Local EJB home whose create returns PostTitleEJBLocal and declares only CreateException.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PostTitleEJBLocalHome extends EJBLocalHome {

    public PostTitleEJBLocal create() throws CreateException;
}
