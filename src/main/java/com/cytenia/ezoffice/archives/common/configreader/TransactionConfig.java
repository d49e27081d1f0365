/*
 * Reads the transaction service provider name from the element's "name" attribute. It reads the
 * transaction JNDI name from the "value" attribute of the first child element named exactly
 * "JndiName", then prints both. getTransactionJndiName returns the JNDI name, which is null until
 * parser has run. jtsProvider is stored but has no accessor here.
 */
package com.cytenia.ezoffice.archives.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 功能描述: 用于配置事务服务相关设置，如：事务服务提供者和事务服务JNDI名称。
 */
public class TransactionConfig implements ConfigParser, Serializable {

    String jtsProvider;
    String transactionJndiName;

    public TransactionConfig() {
        super();
    }

    /* (非 Javadoc)
     * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
     */
    public void parser(Element element) {
    	System.out.println("\n\n事务服务配置:");
        jtsProvider = element.getAttribute("name").getValue();
        transactionJndiName = element.getChild("JndiName").getAttribute("value").getValue();

        System.out.println("---------------------------------------------------");
        System.out.println("事务服务提供者：" + jtsProvider);
        System.out.println("事务服务JNDI名称：" + transactionJndiName);
        System.out.println("---------------------------------------------------");
    }

	/**
	 * @return 返回 transactionJndiName。
	 */
	public String getTransactionJndiName() {
		return transactionJndiName;
	}
}
