package com.cytenia.org.ejb.usermanager;

import javax.ejb.EJBObject;

/**
 * Remote view of the user bean; UserBD reaches UserEJBBean through the proxy.
 */
public interface UserEJB extends EJBObject {

}
