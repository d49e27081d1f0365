package com.cytenia.ezoffice.forum.ejb;

/**
 * Local business interface that ForumEJBLocalHome.create() returns; callers use the remote one.
 */
public interface ForumEJBLocal extends javax.ejb.EJBLocalObject {
}
