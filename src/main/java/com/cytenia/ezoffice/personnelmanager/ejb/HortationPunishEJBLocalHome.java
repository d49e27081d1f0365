/*
 * Local home interface whose create returns a HortationPunishEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HortationPunishEJBLocalHome extends EJBLocalHome {
    public HortationPunishEJBLocal create() throws CreateException;
}
