/*
 * Reads a transaction provider name from the element's "name" attribute. It reads the transaction
 * JNDI name from the "value" attribute of its "JndiName" child.
 */
package com.cytenia.ezoffice.personnelmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser, Serializable {

	/**
	 * 事务提供者
	 * 
	 * 
	 */

	String jtsProvider;

	/**
	 * 事务的jndi名称
	 * 
	 * 
	 */
	String transactionJndiName;

	/**
	 * 解析信息处理
	 * 
	 * 
	 */
	public void parser(Element configElement) {
		jtsProvider = configElement.getAttribute("name").getValue();		
		// getChild returns only the first JndiName child, so any later ones are ignored.
		Element jndiName = configElement.getChild("JndiName");		
		transactionJndiName = jndiName.getAttribute("value").getValue();
	}

	/**
	 * 获取TransactionJndiName()
	 * 
	 * 
	 * @return the TransactionJndiName
	 */
	public String getTransactionJndiName() {
		return transactionJndiName;
	}	
}
