/*
 * Reads the LDAP server name from the element's name attribute and the top node from its TopNode
 * child's value attribute, and holds both for the getters.
 */
package com.cytenia.ezoffice.portal.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 *LDAPConfig 节点负责解析LDAP配置信息
 */
public class LDAPConfig implements ConfigParser,Serializable{
	
	 
	String serverName = null; 
	String topNodeName = null;
	 
	public void parser(Element configElement) {
		serverName = configElement.getAttribute("name").getValue();

		// The TopNode child is required, because getChild returns null when it is absent and the
		// next line then fails.
		Element el=configElement.getChild("TopNode");
		topNodeName = el.getAttribute("value").getValue();
	}
	 
	 
	
	/**
	 * @return Returns the serverName.
	 */
	public String getServerName() {
		return serverName;
	}
	 
	/**
	 * @return Returns the topNodeName.
	 */
	public String getTopNodeName() {
		return topNodeName;
	} 
}
