package com.cytenia.ezoffice.boardroom.ejb;

/**
 * Local business interface that EquipmentEJBLocalHome.create() returns; callers use the remote one.
 */
public interface EquipmentEJBLocal extends javax.ejb.EJBLocalObject {
}
