/*
 * Local EJB component interface that adds no methods to EJBLocalObject.
 */
package com.cytenia.ezoffice.message.ejb;

import javax.ejb.EJBLocalObject;

public interface MessageEJBLocal extends EJBLocalObject {
}
