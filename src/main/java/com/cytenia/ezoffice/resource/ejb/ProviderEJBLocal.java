package com.cytenia.ezoffice.resource.ejb;

import javax.ejb.EJBLocalObject;

/**
 * The local interface of the provider bean that ProviderEJBLocalHome creates; no file calls a
 * member of it.
 */
public interface ProviderEJBLocal extends EJBLocalObject {
}
