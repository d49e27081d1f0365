/*
 * Reads a transaction provider name and the JNDI name of the transaction service from a config
 * element. The JNDI name comes from the value attribute of the JndiName child, and only the JNDI
 * name has a getter.
 */
package com.cytenia.ezoffice.customForm.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser, Serializable {
    String jtsProvider;
    String transactionJndiName;

    public void parser(Element element) {
        jtsProvider = element.getAttribute("name").getValue();
        transactionJndiName = element.getChild("JndiName").getAttribute("value")
                .getValue();
    }

    public String getTransactionJndiName() {
        return transactionJndiName;
    }
}
