/*
 * Stores the JTS provider name and the transaction JNDI name taken from a config element's name
 * attribute and its JndiName child. Only the JNDI name has a getter.
 */
package com.cytenia.ezoffice.examination.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 *<p>Title: TransactionConfig</p>
 *<p>事务信息</p>
 */
public class TransactionConfig implements ConfigParser,Serializable {
    
    String jtsProvider;
    String transactionJndiName;
    
	/* (non-Javadoc)
	 * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
	 */
	public void parser(Element element) {
        jtsProvider = element.getAttribute("name").getValue();
        // Uses the value attribute of the first JndiName child.
        transactionJndiName = element.getChild("JndiName").getAttribute("value").getValue();
	}

    public String getTransactionJndiName() {
        return transactionJndiName;
    }

}
