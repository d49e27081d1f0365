package com.cytenia.ezoffice.information.infomanager.ejb;

import javax.ejb.EJBLocalObject;

/**
 * The in-process view of the information bean that InformationEJBLocalHome creates; no file calls
 * a member of it.
 */
public interface InformationEJBLocal extends EJBLocalObject {
}
