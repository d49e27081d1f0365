package com.cytenia.ezoffice.pressdeal.ejb;

import javax.ejb.EJBObject;

/**
 * Remote interface of PressDealDoEJBBean, the type PressDealDoEJBHome.create returns.
 * PersonalOAPressManageBD reaches the bean's methods by name through PersonalOAPressEJBProxy.
 */
public interface PressDealDoEJB extends EJBObject {
}
