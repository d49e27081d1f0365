/*
 * Axis client locator that builds a stub for either the SOAP or the SOAP 1.2 port of the OA
 * service. Each port keeps its own endpoint address and port name in instance fields. The
 * no-argument getters turn the stored address into a URL and pass it to the URL variants, which
 * create the stub and stamp it with the port name. getPort and setEndpointAddress route generic
 * JAX-RPC requests by local port name to these same members, so a changed address or name is
 * picked up by the next stub built.
 */
package com.cytenia.rd.wz;

public class OAServiceLocator extends org.apache.axis.client.Service implements OAService {


    public OAServiceLocator() {
    }


    public OAServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public OAServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * Default endpoint for the SOAP port; setOAServiceSoapEndpointAddress and
     * setEndpointAddress("OAServiceSoap", ...) overwrite it.
     */
    private java.lang.String OAServiceSoap_address = "http://203.0.113.10/api/OAService.asmx";

    public java.lang.String getOAServiceSoapAddress() {
        return OAServiceSoap_address;
    }

    /**
     * Port name stamped on every SOAP stub built here; it can be changed through its setter.
     */
    private java.lang.String OAServiceSoapWSDDServiceName = "OAServiceSoap";

    public java.lang.String getOAServiceSoapWSDDServiceName() {
        return OAServiceSoapWSDDServiceName;
    }

    public void setOAServiceSoapWSDDServiceName(java.lang.String name) {
        OAServiceSoapWSDDServiceName = name;
    }

    public OAServiceSoap_PortType getOAServiceSoap() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed stored address surfaces as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new java.net.URL(OAServiceSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getOAServiceSoap(endpoint);
    }

    public OAServiceSoap_PortType getOAServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // If creating the stub throws AxisFault, the method returns null instead of throwing,
            // so callers must check the result for null.
            OAServiceSoap_BindingStub _stub = new OAServiceSoap_BindingStub(portAddress, this);
            _stub.setPortName(getOAServiceSoapWSDDServiceName());
            return _stub;
        }
        catch(org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setOAServiceSoapEndpointAddress(java.lang.String address) {
        OAServiceSoap_address = address;
    }

    /**
     * The SOAP 1.2 port has its own address field, initialised to the same endpoint as the SOAP
     * port but changed independently.
     */
    private java.lang.String OAServiceSoap12_address = "http://203.0.113.10/api/OAService.asmx";

    public java.lang.String getOAServiceSoap12Address() {
        return OAServiceSoap12_address;
    }

    private java.lang.String OAServiceSoap12WSDDServiceName = "OAServiceSoap12";

    public java.lang.String getOAServiceSoap12WSDDServiceName() {
        return OAServiceSoap12WSDDServiceName;
    }

    public void setOAServiceSoap12WSDDServiceName(java.lang.String name) {
        OAServiceSoap12WSDDServiceName = name;
    }

    public OAServiceSoap_PortType getOAServiceSoap12() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(OAServiceSoap12_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getOAServiceSoap12(endpoint);
    }

    public OAServiceSoap_PortType getOAServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Same null-on-AxisFault rule as the SOAP variant.
            OAServiceSoap12Stub _stub = new OAServiceSoap12Stub(portAddress, this);
            _stub.setPortName(getOAServiceSoap12WSDDServiceName());
            return _stub;
        }
        catch(org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setOAServiceSoap12EndpointAddress(java.lang.String address) {
        OAServiceSoap12_address = address;
    }


    /**
     * Builds a stub from the stored SOAP address when the requested class is
     * OAServiceSoap_PortType or a subtype of it. Any exception on the way, such as a malformed
     * address, is rethrown wrapped in ServiceException, and a class that matches no branch reaches
     * the final exception.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (OAServiceSoap_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                OAServiceSoap_BindingStub _stub = new OAServiceSoap_BindingStub(new java.net.URL(OAServiceSoap_address), this);
                _stub.setPortName(getOAServiceSoapWSDDServiceName());
                return _stub;
            }
            if (OAServiceSoap_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                OAServiceSoap12Stub _stub = new OAServiceSoap12Stub(new java.net.URL(OAServiceSoap12_address), this);
                _stub.setPortName(getOAServiceSoap12WSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * A null port name falls back to lookup by interface; the two known local names go to their
     * own port getters, which use the stored addresses.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        if ("OAServiceSoap".equals(inputPortName)) {
            return getOAServiceSoap();
        }
        else if ("OAServiceSoap12".equals(inputPortName)) {
            return getOAServiceSoap12();
        }
        else  {
            // For any other name, the interface-based stub is built and given the full QName as
            // its port name; the cast assumes getPort returned an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://tempuri.org/", "OAService");
    }

    /**
     * Cached set of port names, built on the first getPorts call and reused afterwards.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://tempuri.org/", "OAServiceSoap"));
            ports.add(new javax.xml.namespace.QName("http://tempuri.org/", "OAServiceSoap12"));
        }
        return ports.iterator();
    }

    /**
     * Matches the port name exactly and case-sensitively; for example, "OAServiceSoap12" updates
     * only the SOAP 1.2 address, and any other name throws ServiceException.
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
if ("OAServiceSoap".equals(portName)) {
            setOAServiceSoapEndpointAddress(address);
        }
        else 
if ("OAServiceSoap12".equals(portName)) {
            setOAServiceSoap12EndpointAddress(address);
        }
        else 
{
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is used, so the QName's namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
