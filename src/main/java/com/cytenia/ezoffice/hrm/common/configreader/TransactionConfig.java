/*
 * Takes a provider name from the element's "name" attribute and a JNDI name from its JndiName
 * child's "value" attribute. Only the JNDI name has a getter.
 */
package com.cytenia.ezoffice.hrm.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 事务服务的配置
 * 
 */

public class TransactionConfig implements ConfigParser, Serializable {
	String jtsProvider;
	String transactionJndiName;

	public void parser(Element configElement) {
		jtsProvider = (configElement).getAttribute("name")
				.getValue();
		transactionJndiName = (configElement).getChild("JndiName")
				.getAttribute("value").getValue();
	}

	public String getTransactionJndiName() {
		return transactionJndiName;
	}

}
