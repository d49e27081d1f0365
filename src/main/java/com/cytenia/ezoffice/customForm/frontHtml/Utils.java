/*
 * Delegates the user lookup for an id to the ezform front-end Utils and returns its
 * two-dimensional string array as is.
 */
package com.cytenia.ezoffice.customForm.frontHtml;

public class Utils {

	public String[][] getUserInfo(String userId){
		com.cytenia.ezoffice.ezform.frontHtml.Utils utils = new com.cytenia.ezoffice.ezform.frontHtml.Utils();
		return utils.getUserInfo(userId);
	}
	

}
