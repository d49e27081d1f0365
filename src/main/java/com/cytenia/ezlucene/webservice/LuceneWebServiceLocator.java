/*
 * Axis service locator that hands out LuceneWebServiceHttpBindingStub proxies for the single HTTP
 * port of the Lucene web service. The endpoint address is built from the configured
 * LuceneServerUrl value when an instance is created. It can be replaced through setEndpointAddress
 * before proxies are requested. getPort and the getLuceneWebServiceHttpPort methods create a new
 * stub on each call, bound to this locator and named after the WSDD service name field.
 */
package com.cytenia.ezlucene.webservice;

import com.cytenia.component.config.ConfigXMLReader;

import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/**
 * lucene和ezoffic接口<br/>
 */
public class LuceneWebServiceLocator extends org.apache.axis.client.Service implements LuceneWebService {

    public LuceneWebServiceLocator() {
    }


    public LuceneWebServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public LuceneWebServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for LuceneWebServiceHttpPort
    // 服务器地址取自配置文件
    private String LuceneWebServiceHttpPort_address = "http://" + new ConfigXMLReader().getAttribute("LuceneServer", "LuceneServerUrl") + "/oa/xfservices/LuceneWebService";

    public String getLuceneWebServiceHttpPortAddress() {
        return LuceneWebServiceHttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String LuceneWebServiceHttpPortWSDDServiceName = "LuceneWebServiceHttpPort";

    public String getLuceneWebServiceHttpPortWSDDServiceName() {
        return LuceneWebServiceHttpPortWSDDServiceName;
    }

    public void setLuceneWebServiceHttpPortWSDDServiceName(String name) {
        LuceneWebServiceHttpPortWSDDServiceName = name;
    }

    public LuceneWebServicePortType getLuceneWebServiceHttpPort() throws ServiceException {
        java.net.URL endpoint;
        try {
            // A malformed address surfaces as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new java.net.URL(LuceneWebServiceHttpPort_address);
        } catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getLuceneWebServiceHttpPort(endpoint);
    }

    public LuceneWebServicePortType getLuceneWebServiceHttpPort(java.net.URL portAddress) throws ServiceException {
        try {
            LuceneWebServiceHttpBindingStub _stub = new LuceneWebServiceHttpBindingStub(portAddress, this);
            _stub.setPortName(getLuceneWebServiceHttpPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            // An AxisFault while building the stub is swallowed, and callers receive null rather
            // than an exception.
            return null;
        }
    }

    public void setLuceneWebServiceHttpPortEndpointAddress(String address) {
        LuceneWebServiceHttpPort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Only interfaces compatible with LuceneWebServicePortType get a stub; any failure
            // while building it, such as a bad address, is wrapped in a ServiceException, and
            // other interfaces fall through to the exception below.
            if (LuceneWebServicePortType.class.isAssignableFrom(serviceEndpointInterface)) {
                LuceneWebServiceHttpBindingStub _stub = new LuceneWebServiceHttpBindingStub(new java.net.URL(LuceneWebServiceHttpPort_address), this);
                _stub.setPortName(getLuceneWebServiceHttpPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part of the QName is compared; a matching name uses the default address
        // path, and any other name gets a class-based stub renamed to the given QName.
        if ("LuceneWebServiceHttpPort".equals(inputPortName)) {
            return getLuceneWebServiceHttpPort();
        } else {
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://ezlucene.cytenia.com/webservice", "LuceneWebService");
    }

    private HashSet ports = null;

    /**
     * The port set is created lazily on the first call and always holds the one HTTP port QName.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new javax.xml.namespace.QName("http://ezlucene.cytenia.com/webservice", "LuceneWebServiceHttpPort"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // Only the LuceneWebServiceHttpPort name is accepted; the new address is stored in the
        // same field that every later getPort call reads.
        if ("LuceneWebServiceHttpPort".equals(portName)) {
            setLuceneWebServiceHttpPortEndpointAddress(address);
        } else {
            // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
        // Delegates on the QName's local part only, so the namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
