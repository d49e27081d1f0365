/*
 * Reads the JTS provider name from the element's name attribute and the transaction JNDI name from
 * the value attribute of its JndiName child. Only the JNDI name has a getter, and it is set once
 * parser runs.
 */
package com.cytenia.ezoffice.workflowAnalysis.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class TransactionConfig implements ConfigParser, Serializable 
{
	String jtsProvider;
	String transactionJndiName;

	public void parser(Element element) 
	{
		Attribute att_name = element.getAttribute("name");
		jtsProvider = att_name.getValue();

		Element jndiName = element.getChild("JndiName");
		Attribute att_jndiName = jndiName.getAttribute("value");
		transactionJndiName = att_jndiName.getValue();
	}

	public String getTransactionJndiName() 
	{
		return transactionJndiName;
	}

}
