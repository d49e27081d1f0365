/*
 * Remote home interface: create() returns a new EquipmentEJB remote reference.
 */
package com.cytenia.ezoffice.boardroom.ejb;

public interface EquipmentEJBHome extends javax.ejb.EJBHome {
    com.cytenia.ezoffice.boardroom.ejb.EquipmentEJB create()	throws javax.ejb.CreateException, java.rmi.RemoteException;
}
