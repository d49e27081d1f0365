/*
 * Service interface giving the Lucene web service HTTP port address and port proxies, by default
 * or for a given URL.
 */
package com.cytenia.ezlucene.webservice;

public interface LuceneWebService extends javax.xml.rpc.Service {
    public String getLuceneWebServiceHttpPortAddress();

    public LuceneWebServicePortType getLuceneWebServiceHttpPort() throws javax.xml.rpc.ServiceException;

    public LuceneWebServicePortType getLuceneWebServiceHttpPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
