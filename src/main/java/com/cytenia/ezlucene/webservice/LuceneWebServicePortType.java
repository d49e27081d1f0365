/*
 * Remote interface of the Lucene service: one call taking three strings, returning a string.
 */
package com.cytenia.ezlucene.webservice;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * lucene和ezoffic接口<br/>
 */
public interface LuceneWebServicePortType extends Remote {
    public String getIdByLucenceRestult(String arg0, String arg1, String arg2) throws RemoteException;
}
