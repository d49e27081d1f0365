/*
 * A local interface with no business methods, so only the inherited EJBLocalObject operations are
 * available.
 */
package com.cytenia.org.ejb.securitymanager;

import javax.ejb.EJBLocalObject;

public interface SecurityManagerEJBLocal extends EJBLocalObject {
  
}
