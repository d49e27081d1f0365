/*
 * Keeps the transaction service provider name from the element's name attribute. It also keeps the
 * lookup name from the value attribute of the JndiName child.
 */
package com.cytenia.ezoffice.boardroom.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 解析TransactionJTS服务配置文件信息
 *
 */
public class TransactionConfig implements ConfigParser, Serializable {
	String jtsProvider;

	String transactionJndiName;

	public void parser(Element configElement) {
		jtsProvider = configElement.getAttribute("name").getValue();
		transactionJndiName = configElement.getChild("JndiName").getAttribute(
				"value").getValue();
	}

	public String getTransactionJndiName() {
		return transactionJndiName;
	}
}
