/*
 * Each call builds a fresh Axis Call on the endpoint given to the constructor, declares six string
 * inputs in the service namespace and a string return, and invokes it with the three arguments
 * followed by three empty strings. No call state is kept between calls. A ServiceException raised
 * while creating the call comes back as an AxisFault, which is a RemoteException.
 */
package com.cytenia.ezlucene.webservice;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

/**
 * The Axis client of the search server's HTTP port (LuceneWebServiceLocator): getIdByLucenceRestult
 * as a document/literal call on http://ezlucene.cytenia.com/webservice, with the keys, module and
 * words as in0..in2 and, as LuceneClient's first form does, no page and no digest (in3..in5 empty).
 */
public class LuceneWebServiceHttpBindingStub extends org.apache.axis.client.Stub implements LuceneWebServicePortType {
	private static final String NS = "http://ezlucene.cytenia.com/webservice";

	public LuceneWebServiceHttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// With no service given, a new Axis Service is made, so the stub can also be built on its
		// own.
		this.service = service == null ? new org.apache.axis.client.Service() : service;
		this.cachedEndpoint = endpointURL;
	}

	public String getIdByLucenceRestult(String arg0, String arg1, String arg2) throws RemoteException {
		try {
			Call call = (Call) service.createCall();
			call.setTargetEndpointAddress(cachedEndpoint);
			call.setOperationName(new QName(NS, "getIdByLucenceRestult"));
			call.setOperationStyle(Style.WRAPPED);
			call.setOperationUse(Use.LITERAL);
			// The six declared names pair up in order with the six values passed to invoke below.
			String[] names = { "in0", "in1", "in2", "in3", "in4", "in5" };
			for (int i = 0; i < names.length; i++) {
				call.addParameter(new QName(NS, names[i]), XMLType.XSD_STRING, ParameterMode.IN);
			}
			call.setReturnType(XMLType.XSD_STRING);
			// The reply is cast to String, matching the declared XSD string return type.
			return (String) call.invoke(new Object[] { arg0, arg1, arg2, "", "", "" });
		} catch (javax.xml.rpc.ServiceException e) {
			throw AxisFault.makeFault(e);
		}
	}
}
