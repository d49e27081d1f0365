package com.cytenia.org.ejb.rolemanager;

import javax.ejb.EJBObject;

/**
 * Remote view of the role bean; RoleBD reaches RoleEJBBean through the proxy.
 */
public interface RoleEJB extends EJBObject {

}
