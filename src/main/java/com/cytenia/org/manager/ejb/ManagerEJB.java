package com.cytenia.org.manager.ejb;

import javax.ejb.EJBObject;

/**
 * Remote view of the rights manager bean; ManagerBD reaches ManagerEJBBean through the proxy.
 */
public interface ManagerEJB extends EJBObject {

}
