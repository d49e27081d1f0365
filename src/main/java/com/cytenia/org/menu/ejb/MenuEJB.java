package com.cytenia.org.menu.ejb;

import javax.ejb.EJBObject;

/**
 * Remote view of the menu bean.
 */
public interface MenuEJB extends EJBObject {

}
