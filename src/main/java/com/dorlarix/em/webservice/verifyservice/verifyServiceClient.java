/*
 * Builds an XFire client for the verifyService SOAP interface and hands out proxies for it. The
 * constructor first calls create0, which builds the service model and two SOAP 1.1 bindings. It
 * then registers a remote HTTP endpoint at the configured URL and an in-process local endpoint,
 * both keyed by QName. The getters look up an endpoint by QName, create a proxy on its binding and
 * URL, and can redirect that proxy to another URL. create0 must run before addEndpoint because the
 * endpoints need the service and bindings it creates.
 */
package com.dorlarix.em.webservice.verifyservice;

import com.cytenia.rd.keylogin.webservice.ReadProp;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.XFireRuntimeException;
import org.codehaus.xfire.aegis.AegisBindingProvider;
import org.codehaus.xfire.annotations.AnnotationServiceFactory;
import org.codehaus.xfire.annotations.jsr181.Jsr181WebAnnotations;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.jaxb2.JaxbTypeRegistry;
import org.codehaus.xfire.service.Endpoint;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.soap.Soap11Binding;
import org.codehaus.xfire.transport.TransportManager;

public class verifyServiceClient {
	/**
	 * Shared by all instances; each getEndpoint call asks it for a new proxy.
	 */
	private static XFireProxyFactory proxyFactory = new XFireProxyFactory();
	private HashMap endpoints = new HashMap();
	private Service service0;
	/**
	 * Replaced in the constructor by ReadProp.keyWebService, which becomes the remote endpoint
	 * address.
	 */
	private  String webServiceUrl = "http://10.1.1.10:36109";

	public verifyServiceClient() {
		// Must come first: service0 is null until create0 sets it, and the endpoints below refer
		// to the binding names create0 registers.
		create0();
		webServiceUrl = ReadProp.keyWebService;
		System.out.println(">>>>>>>>>>>>>>>>>>webServiceUrl>>>>>>>>>>>>>>>>>>>>" + webServiceUrl);
		// Endpoint and binding share the QName verifyServiceSoap, which matches the HTTP binding
		// made in create0.
		Endpoint verifyServiceSoapEP = service0.addEndpoint(new QName("urn:verifyService", "verifyServiceSoap"), new QName("urn:verifyService", "verifyServiceSoap"),webServiceUrl);
		endpoints.put(new QName("urn:verifyService", "verifyServiceSoap"),verifyServiceSoapEP);
		// Uses the verifyServiceSoapLocalBinding binding and XFire's local transport URL, so calls
		// stay in-process.
		Endpoint verifyServiceSoapLocalEndpointEP = service0.addEndpoint(new QName("urn:verifyService", "verifyServiceSoapLocalEndpoint"),new QName("urn:verifyService", "verifyServiceSoapLocalBinding"),"xfire.local://verifyService");
		endpoints.put(new QName("urn:verifyService","verifyServiceSoapLocalEndpoint"), verifyServiceSoapLocalEndpointEP);
	}

	public Object getEndpoint(Endpoint endpoint) {
		try {
			// Proxy creation parses the endpoint URL; a malformed URL is rethrown unchecked as
			// XFireRuntimeException.
			return proxyFactory.create(endpoint.getBinding(), endpoint.getUrl());
		} catch (MalformedURLException e) {
			throw new XFireRuntimeException("Invalid URL", e);
		}
	}

	public Object getEndpoint(QName name) {
		Endpoint endpoint = (Endpoint) this.endpoints.get(name);
		// An unregistered name fails fast rather than returning null.
		if (endpoint == null) {
			throw new IllegalStateException("No such endpoint!");
		}
		return getEndpoint(endpoint);
	}

	public Collection getEndpoints() {
		return this.endpoints.values();
	}

	private void create0() {
		TransportManager tm = XFireFactory.newInstance().getXFire()
				.getTransportManager();
		HashMap props = new HashMap();
		// Allows the annotated Java interface verifyServiceSoap to serve as the service class.
		props.put("annotations.allow.interface", Boolean.valueOf(true));
		AnnotationServiceFactory asf = new AnnotationServiceFactory(
				new Jsr181WebAnnotations(), tm,
				new AegisBindingProvider(new JaxbTypeRegistry()));
		// Automatic binding creation is off, so the service gets only the bindings created
		// explicitly below.
		asf.setBindingCreationEnabled(false);
		this.service0 = asf.create(verifyServiceSoap.class, props);
		Soap11Binding localSoap11Binding = asf.createSoap11Binding(this.service0, new QName("urn:verifyService", "verifyServiceSoap"),
				"http://schemas.xmlsoap.org/soap/http");
		localSoap11Binding = asf.createSoap11Binding(this.service0, new QName("urn:verifyService", "verifyServiceSoapLocalBinding"),
				"urn:xfire:transport:local");
	}

	public verifyServiceSoap getverifyServiceSoap() {
		return (verifyServiceSoap) getEndpoint(new QName("urn:verifyService", "verifyServiceSoap"));
	}

	public verifyServiceSoap getverifyServiceSoap(String url) {
		verifyServiceSoap soapVersion = getverifyServiceSoap();
		// Each call builds a fresh proxy, so changing its URL leaves the registered endpoint and
		// other proxies unchanged.
		Client.getInstance(soapVersion).setUrl(url);
		return soapVersion;
	}

	public verifyServiceSoap getverifyServiceSoapLocalEndpoint() {
		return (verifyServiceSoap) getEndpoint(new QName("urn:verifyService",
				"verifyServiceSoapLocalEndpoint"));
	}

	public verifyServiceSoap getverifyServiceSoapLocalEndpoint(String url) {
		verifyServiceSoap soapVersion = getverifyServiceSoapLocalEndpoint();
		Client.getInstance(soapVersion).setUrl(url);
		return soapVersion;
	}
}
