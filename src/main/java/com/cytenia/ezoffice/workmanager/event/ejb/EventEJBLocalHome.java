/*
 * In-JVM factory whose create() returns the EventEJBLocal view of the bean.
 */
package com.cytenia.ezoffice.workmanager.event.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EventEJBLocalHome extends EJBLocalHome {
    public EventEJBLocal create()
            throws CreateException;
}
