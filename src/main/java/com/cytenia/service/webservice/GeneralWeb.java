/*
 * Entry point that passes the raw input string to a new CallApi and returns its result unchanged.
 */
package com.cytenia.service.webservice;

import com.cytenia.service.common.CallApi;

/**
 * 接口调度类
 * <br>Title: GeneralWeb
 */
public class GeneralWeb {
	
	public String OAManager(String input) throws Exception{
		
		CallApi callapi = new CallApi();
		String result = callapi.getResult(input);
		
		return  result;
	}
}
