/*
 * Reads the transaction provider name from the element's name attribute and the transaction JNDI
 * name from the value attribute of its JndiName child.
 */
package com.cytenia.ezoffice.message.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser,Serializable{
	
	String jtsProvider;

	String transactionJndiName;

	/**
	 * Creates a new TransactionConfig object.
	 */
	public TransactionConfig() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
	 */
	public void parser(Element element) {
		this.jtsProvider = element.getAttribute("name").getValue();

		// A missing JndiName child or value attribute throws here, since both are dereferenced
		// directly.
		Element transactionJndiNameElement = element.getChild("JndiName");
		this.transactionJndiName = transactionJndiNameElement.getAttribute("value").getValue();

	}

	/**
	 * @return Returns the transactionJndiName.
	 */
	public String getTransactionJndiName() {
		return transactionJndiName;
	}

}
