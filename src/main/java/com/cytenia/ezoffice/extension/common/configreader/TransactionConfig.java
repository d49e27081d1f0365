/*
 * Reads the transaction provider from the element's "name" attribute and the transaction JNDI name
 * from the "value" attribute of its JndiName child. Only the JNDI name has a getter, and it is
 * null until parser runs.
 */
package com.cytenia.ezoffice.extension.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class TransactionConfig implements ConfigParser,Serializable{
	String jtsProvider; 
	String transactionJndiName;
    
 	public void parser( Element configElement ){
 		Attribute transactionAtt = configElement.getAttribute("name");
 		jtsProvider = transactionAtt.getValue();
 		
 		Element transactionJndiElement = configElement.getChild("JndiName");
 		Attribute transactionJndiAtt = transactionJndiElement.getAttribute("value");
 		this.transactionJndiName = transactionJndiAtt.getValue();
   }
 	
  public String getTransactionJndiName(){
  	return this.transactionJndiName;
  }
}
