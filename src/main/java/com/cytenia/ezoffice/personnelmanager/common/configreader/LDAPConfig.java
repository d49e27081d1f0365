/*
 * Holds an LDAP server name and top node value. parser reads them from the element's "name"
 * attribute and from the "value" attribute of its "TopNode" child. Both getters return null until
 * parser has run.
 */
package com.cytenia.ezoffice.personnelmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * LDAP配置
 */
public class LDAPConfig implements ConfigParser, Serializable {
	String serverName = null;

	String topNodeName = null;

	/**
	 * parser:(ldap配置信息解析)
	 * 
	 */
	public void parser(Element configElement) {

		serverName = configElement.getAttribute("name").getValue();
		Element service = configElement.getChild("TopNode");
		topNodeName = service.getAttribute("value").getValue();
	}

	public String getServerName() {
		return serverName;
	}

	public String getTopNodeName() {
		return topNodeName;
	}

}
