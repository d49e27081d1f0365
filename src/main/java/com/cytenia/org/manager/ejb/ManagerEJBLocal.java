package com.cytenia.org.manager.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the rights manager bean.
 */
public interface ManagerEJBLocal extends EJBLocalObject {

}
