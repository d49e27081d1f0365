package com.cytenia.ezoffice.boardroom.ejb;

/**
 * Local business interface that BoardRoomEJBLocalHome.create() returns; callers use the remote one.
 */
public interface BoardRoomEJBLocal extends javax.ejb.EJBLocalObject {
}
