/*
 * Declares the JAX-RPC service for the OA web service, with two ports (SOAP and SOAP 1.2) that
 * both yield OAServiceSoap_PortType, obtained from a default address or a given URL.
 */
package com.cytenia.rd.wz;

public interface OAService extends javax.xml.rpc.Service {

    public java.lang.String getOAServiceSoapAddress();

    public OAServiceSoap_PortType getOAServiceSoap() throws javax.xml.rpc.ServiceException;

    public OAServiceSoap_PortType getOAServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public java.lang.String getOAServiceSoap12Address();

    public OAServiceSoap_PortType getOAServiceSoap12() throws javax.xml.rpc.ServiceException;

    public OAServiceSoap_PortType getOAServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
