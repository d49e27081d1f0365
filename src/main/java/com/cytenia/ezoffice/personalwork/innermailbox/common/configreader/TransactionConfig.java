/*
 * Reads the transaction provider name and, from the JndiName child's value attribute, the JNDI
 * name of the transaction service; only the JNDI name has a getter.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser,Serializable{
	String jtsProvider;
	String transactionJndiName;
	public void parser(Element element){
		jtsProvider=element.getAttribute("name").getValue();
		transactionJndiName=element.getChild("JndiName").getAttribute("value").getValue();
	}

	public String getTransactionJndiName(){
		return transactionJndiName;
	}
}
