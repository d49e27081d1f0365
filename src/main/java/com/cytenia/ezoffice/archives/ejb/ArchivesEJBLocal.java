package com.cytenia.ezoffice.archives.ejb;

import javax.ejb.EJBLocalObject;

/**
 * The in-process view of the archives bean that ArchivesEJBLocalHome creates; no file calls a
 * member of it.
 */
public interface ArchivesEJBLocal extends EJBLocalObject {
}
