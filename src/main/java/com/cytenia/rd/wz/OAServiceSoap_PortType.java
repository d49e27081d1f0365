/*
 * Remote interface for the OA SOAP operations: column maps a login name to a string, and push
 * sends a ten-field message, returning an int.
 */
package com.cytenia.rd.wz;

public interface OAServiceSoap_PortType extends java.rmi.Remote {
    public java.lang.String column(java.lang.String loginName) throws java.rmi.RemoteException;
    public int push(java.lang.String loginName, int type, java.lang.String title, java.lang.String workID, java.lang.String workNO, java.lang.String groupID, java.lang.String letterDate, java.lang.String letterSign, java.lang.String url, int readed) throws java.rmi.RemoteException;
}
