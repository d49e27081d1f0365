/*
 * Builds Axis SOAP client stubs for the exchange service at an endpoint assembled from
 * configuration. The address is fixed per instance when fields initialize, combining
 * ConfigReader.GOVEXCHANGE_WEBURL, the root path from PropertiesUtil and
 * "/services/ExchangeService". getExchangeService() parses that address and hands the URL to its
 * overload, which creates the binding stub and stamps it with the current WSDD port name. The
 * getPort methods reach the same stub by interface or by port QName.
 */
package com.cytenia.govezoffice.exchange.soap.service.generated;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;

import java.rmi.Remote;

public class ExchangeServiceServiceLocator extends org.apache.axis.client.Service implements com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeServiceService{

	/**
	 * Must stay declared above ExchangeService_address, because instance fields initialize in
	 * textual order and the address would otherwise start with a null prefix.
	 */
	String webUrl = ConfigReader.GOVEXCHANGE_WEBURL;

    // Use to get a proxy class for ExchangeService
    private final java.lang.String ExchangeService_address = webUrl+PropertiesUtil.getInstance().getRootPath()+"/services/ExchangeService";

    public java.lang.String getExchangeServiceAddress() {
        return ExchangeService_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ExchangeServiceWSDDServiceName = "ExchangeService";

    public java.lang.String getExchangeServiceWSDDServiceName() {
        return ExchangeServiceWSDDServiceName;
    }

    /**
     * Only stubs created after this call get the new name, because the port name is copied onto
     * each stub when it is built.
     */
    public void setExchangeServiceWSDDServiceName(java.lang.String name) {
        ExchangeServiceWSDDServiceName = name;
    }

    public com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeService getExchangeService() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ExchangeService_address);
        }
        catch (java.net.MalformedURLException e) {
            // A malformed configured address reaches the caller as ServiceException rather than
            // MalformedURLException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getExchangeService(endpoint);
    }

    public com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeService getExchangeService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeServiceSoapBindingStub _stub = new com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getExchangeServiceWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // When the stub constructor raises AxisFault, the fault is dropped and null is
            // returned, so a null result means the stub could not be built.
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches ExchangeService itself or any subtype of it; a null argument makes
            // isAssignableFrom throw, and the catch below turns that into ServiceException.
            if (com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeService.class.isAssignableFrom(serviceEndpointInterface)) {
                com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeServiceSoapBindingStub _stub = new com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeServiceSoapBindingStub(new java.net.URL(ExchangeService_address), this);
                _stub.setPortName(getExchangeServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure here, including a bad configured address, is wrapped in
            // ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace whose local part is
        // "ExchangeService" takes this branch and keeps the configured port name.
        if ("ExchangeService".equals(inputPortName)) {
            return getExchangeService();
        }
        else  {
            // Any other port name still yields an ExchangeService stub when the interface matches,
            // and that stub then takes the full QName passed in as its port name.
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://service.soap.exchange.govezoffice.cytenia.com", "ExchangeServiceService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built lazily on the first call and reused afterwards; it holds a single port QName with
        // no namespace.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ExchangeService"));
        }
        return ports.iterator();
    }

}
