package com.cytenia.govezoffice.documentmanager.ejb;

import javax.ejb.EJBObject;

/**
 * The remote interface that GovSendFileCheckWithWorkFlowEJBHome creates. No class here calls a method of it.
 */
public interface GovSendFileCheckWithWorkFlowEJB extends EJBObject {
}
