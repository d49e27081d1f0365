package com.cytenia.ezoffice.pressdeal.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of PressDealDoEJBBean, the type PressDealDoEJBLocalHome.create returns.
 * PersonalOAPressManageBD reaches the bean's methods by name through PersonalOAPressEJBProxy.
 */
public interface PressDealDoEJBLocal extends EJBLocalObject {
}
