/*
 * Local home interface whose create call returns a ForumClassEJBLocal.
 */
package com.cytenia.ezoffice.forum.ejb;

/**
 * 论坛板块EJB接口
 */

public interface ForumClassEJBLocalHome extends javax.ejb.EJBLocalHome {
	public ForumClassEJBLocal create() throws javax.ejb.CreateException;
}
