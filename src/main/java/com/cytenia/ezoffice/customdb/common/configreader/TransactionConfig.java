/*
 * Keeps the name attribute of a transaction config element and the value attribute of its JndiName
 * child; only the JNDI name has a getter, and both stay null until parser runs.
 */
package com.cytenia.ezoffice.customdb.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 
 * <p>
 * Description: 获取系统事务配置
 * </p>
 * 
 */
public class TransactionConfig implements ConfigParser, Serializable
{

    String jtsProvider;

    String transactionJndiName;

    public TransactionConfig()
    {
        super();
    }

    /**
     * @return String EJB事务JNDI名称
     */
    public String getTransactionJndiName()
    {
        return transactionJndiName;
    }
    
    public void parser(Element element) {
        jtsProvider = element.getAttribute("name").getValue();
        transactionJndiName = element.getChild("JndiName").getAttribute("value").getValue();
	}
    

}
