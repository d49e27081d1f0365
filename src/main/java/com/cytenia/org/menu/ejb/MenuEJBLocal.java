package com.cytenia.org.menu.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the menu bean.
 */
public interface MenuEJBLocal extends EJBLocalObject {

}
