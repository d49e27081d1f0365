/*
 * Stores the provider name from the config element's name attribute and the transaction JNDI name
 * from the value attribute of its JndiName child. parser must run first.
 */
package com.cytenia.ezoffice.customize.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser, Serializable {

	String jtsProvider;
	
	String transactionJndiName;
	
	public void parser(Element config) {
		
		jtsProvider = config.getAttribute("name").getValue();
		transactionJndiName = config.getChild("JndiName").getAttribute("value").getValue();
		
	}
	
	public String getTransactionJndiName() {
		return this.transactionJndiName;
	}

}
