/*
 * Records the transaction service provider name and the JNDI name of its transaction service from
 * a configuration element, printing both. parser must run first; until then getTransactionJndiName
 * returns null.
 */
package com.cytenia.ezoffice.security.ip.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class TransactionConfig implements ConfigParser,Serializable {
    String jtsProvider;
    String transactionJndiName;


    public void parser(Element element) {
        System.out.println("\n\n事务服务配置:");
        Attribute attr=element.getAttribute ("name");
        jtsProvider=attr.getValue();

        // The JNDI name is taken from the value attribute of the JndiName child element, not from
        // the element itself.
        transactionJndiName=element.getChild("JndiName").getAttribute("value").getValue();

        System.out.println("---------------------------------------------------");
        System.out.println("事务服务提供者："+jtsProvider);
        System.out.println("事务服务JNDI名称："+transactionJndiName);
        System.out.println("---------------------------------------------------");

    }


    public String getTransactionJndiName() {
        return transactionJndiName;
    }
}
