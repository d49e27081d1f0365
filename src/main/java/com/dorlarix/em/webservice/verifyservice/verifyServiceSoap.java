/*
 * Declares the RPC/literal SOAP contract of urn:verifyService. GeneratorChallenge returns a
 * challenge string. VerifyIdentityTicket sends that challenge, an identity ticket and an
 * application server ID, and gets a VerifyIdTRet back.
 */
package com.dorlarix.em.webservice.verifyservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@SOAPBinding(style = SOAPBinding.Style.RPC, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
@WebService(name = "verifyServiceSoap", targetNamespace = "urn:verifyService")
public interface verifyServiceSoap {

	/**
	 * Operation names, SOAP actions and part names come from these annotations, so renaming the
	 * Java methods or parameters does not change the wire format.
	 */
	@WebMethod(operationName = "VerifyIdentityTicket", action = "#VerifyIdentityTicket")
	@WebResult(name = "return", targetNamespace = "urn:verifyService")
	VerifyIdTRet verifyIdentityTicket(
			@WebParam(name = "ns1:challenge", targetNamespace = "urn:verifyService") String challenge,
			@WebParam(name = "ns1:identityTicket", targetNamespace = "urn:verifyService") String identityTicket,
			@WebParam(name = "ns1:appServerID", targetNamespace = "urn:verifyService") String appServerID);

	@WebResult(name = "return", targetNamespace = "urn:verifyService")
	@WebMethod(operationName = "GeneratorChallenge", action = "#GeneratorChallenge")
	public String generatorChallenge();
}
