/*
 * Reads a transaction provider name from the element's name attribute and the transaction JNDI
 * name from the value of its JndiName child; only the JNDI name has a getter.
 */
package com.cytenia.ezoffice.information.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser, Serializable {

	String jtsProvider;
	String transactionJndiName;

	public void parser(Element config) {
		jtsProvider = config.getAttribute("name").getValue();

		transactionJndiName = config.getChild("JndiName").getAttribute("value")
				.getValue();
	}

	public String getTransactionJndiName() {
		return transactionJndiName;
	}
}
