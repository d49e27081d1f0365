package com.cytenia.ezoffice.archives.ejb;

import javax.ejb.EJBObject;

/**
 * The remote view of the archives bean that ArchivesEJBHome creates; no file calls a member of it.
 */
public interface ArchivesEJB extends EJBObject {
}
