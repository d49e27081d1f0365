/*
 * A remote interface that declares no business methods, so only the inherited EJBObject operations
 * are callable.
 */
package com.cytenia.org.ejb.securitymanager;

import javax.ejb.EJBObject;

public interface SecurityManagerEJB extends EJBObject {
  
}
