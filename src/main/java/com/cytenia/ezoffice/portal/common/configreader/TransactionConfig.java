/*
 * Takes the provider from the element's name attribute and the transaction JNDI name from its
 * JndiName child's value attribute; the JndiName child is required.
 */
package com.cytenia.ezoffice.portal.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser,Serializable{
	
	String jtsProvider;
	String transactionJndiName;
	 
	public void parser(Element element) {
		jtsProvider = element.getAttribute("name").getValue();
		Element jndiName = element.getChild("JndiName");
		transactionJndiName = jndiName.getAttribute("value").getValue();
	}
	public String getTransactionJndiName() {
		return transactionJndiName;
	} 

}
