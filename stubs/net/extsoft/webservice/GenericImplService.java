/*
 * Stand-in for the eLink IM server's web service client (net.extsoft.webservice), which no registry
 * serves: the service that hands out a client for the server's address.
 */
package net.extsoft.webservice;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface GenericImplService {

	GenericImpl getGeneric(URL address) throws ServiceException;
}
