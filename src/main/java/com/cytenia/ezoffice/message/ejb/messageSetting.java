/*
 * Remote EJB component interface that adds no methods to EJBObject.
 */
package com.cytenia.ezoffice.message.ejb;

import javax.ejb.EJBObject;

public interface messageSetting extends EJBObject {
}
