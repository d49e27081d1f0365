/*
 * Declares three operations that each take an XML request string and return an XML reply string.
 */
package com.cytenia.ezoffice.locateservice.webservice;

/**
 * 对外接口
 *
 */
public interface LocateWebService {

	public String getLocateServiceSettings(String xmldata)throws Exception;
	public String signIn(String xmldata)throws Exception;
	public String getSignInfo(String xmldata)throws Exception;
}
