package com.cytenia.org.ejb.rolemanager;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the role bean.
 */
public interface RoleEJBLocal extends EJBLocalObject {

}
