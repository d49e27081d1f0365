/*
 * Ignores the request and always returns 1.
 */
package com.cytenia.ezoffice.form;

import javax.servlet.http.HttpServletRequest;

public class FormTest {
	
	public Long  methodTest(HttpServletRequest httpServeltRequest){
		
		return Long.valueOf("1");
	}

}
