package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.EJBLocalObject;

/**
 * The local interface that GovReceiveFileTypeEJBLocalHome creates. No class here calls a method of it.
 */
public interface GovReceiveFileTypeEJBLocal extends EJBLocalObject {
}
