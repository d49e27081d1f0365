package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.EJBObject;

/**
 * The remote interface that GovReceiveFileTypeEJBHome creates. No class here calls a method of it.
 */
public interface GovReceiveFileTypeEJB extends EJBObject {
}
