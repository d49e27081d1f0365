/*
 * Stand-in for the eLink IM server's web service client (net.extsoft.webservice), which no registry
 * serves: gives a client for the address the caller passes (whconfig.xml ELink/Server, on this
 * machine).
 */
package net.extsoft.webservice;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public class GenericImplServiceLocator implements GenericImplService {

	public GenericImpl getGeneric(URL address) throws ServiceException {
		return new GenericImpl(address);
	}
}
