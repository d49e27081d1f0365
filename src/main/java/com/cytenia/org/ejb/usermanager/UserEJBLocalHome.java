package com.cytenia.org.ejb.usermanager;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UserEJBLocalHome extends EJBLocalHome {
    /**
     * A local home interface. Its create() returns a UserEJBLocal and declares only
     * CreateException.
     */
    UserEJBLocal create() throws CreateException;
}
