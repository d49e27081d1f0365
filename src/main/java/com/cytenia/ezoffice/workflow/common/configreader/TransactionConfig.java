/*
 * Stores the JTS provider name from the element's "name" attribute and the transaction JNDI name
 * from the "value" attribute of its JndiName child. Only the JNDI name has a getter.
 */
package com.cytenia.ezoffice.workflow.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 *  <description> Config ¼ÓÔØÀà </description>
 */
public class TransactionConfig implements ConfigParser,Serializable {
    String jtsProvider;
    String transactionJndiName;

    public void parser(Element configElement) {
        jtsProvider = configElement.getAttribute("name").getValue();
        Element jndi = configElement.getChild("JndiName");
        transactionJndiName = jndi.getAttribute("value").getValue();
    }

    public String getTransactionJndiName() {
        return transactionJndiName;
    }
}
