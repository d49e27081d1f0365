/*
 * Local home; create returns a RemindEJBLocal without remote exceptions.
 */
package com.cytenia.ezoffice.remind.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RemindEJBLocalHome extends EJBLocalHome {
    public RemindEJBLocal create() throws CreateException;
}
