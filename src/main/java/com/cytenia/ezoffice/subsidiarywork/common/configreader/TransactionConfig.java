/*
 * Reads the provider name from the element's name attribute and the transaction JNDI name from its
 * JndiName child, and exposes only the JNDI name.
 */
package com.cytenia.ezoffice.subsidiarywork.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class TransactionConfig implements ConfigParser,Serializable{
    String jtsProvider;
    String transactionJndiName;

    public void parser(Element element) {
        jtsProvider = element.getAttribute("name").getValue();
        // Throws NullPointerException if the JndiName child or its value attribute is absent.
        transactionJndiName= element.getChild( "JndiName").getAttribute( "value").getValue();
    }

    public String getTransactionJndiName(){
        return transactionJndiName;
    }
}
