/*
 * Keeps one suite ticket in a static field; each set replaces what get returns.
 */
package com.cytenia.evo.weixin.util;

public class CacheHelper {
	
	public static void setSuiteTicket(String suiteTicket){
		SUITE_TICKET = suiteTicket;
	}

	public static String getSuiteTicket(){
		return SUITE_TICKET;
	}
	
	private static String SUITE_TICKET;

}
