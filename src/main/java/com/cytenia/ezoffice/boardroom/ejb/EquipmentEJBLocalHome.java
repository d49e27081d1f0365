/*
 * Local home interface: create() returns an EquipmentEJBLocal for same-container callers.
 */
package com.cytenia.ezoffice.boardroom.ejb;

public interface EquipmentEJBLocalHome extends javax.ejb.EJBLocalHome {
    com.cytenia.ezoffice.boardroom.ejb.EquipmentEJBLocal create() throws javax.ejb.CreateException;
}
