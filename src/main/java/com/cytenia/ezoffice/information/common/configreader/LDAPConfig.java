/*
 * Captures the directory server name from the element's name attribute and the top node from the
 * value attribute of its TopNode child.
 */
package com.cytenia.ezoffice.information.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class LDAPConfig implements ConfigParser, Serializable {
	String serverName = null;
	String topNodeName = null;
	
	public void parser(Element config) {
		// Both fields stay null until parser is called.
		serverName = config.getAttribute("name").getValue();
		Element child = config.getChild("TopNode");
		topNodeName = child.getAttribute("value").getValue();
	}
	
	public String getServerName() {
		return serverName;
	}

	public String getTopNodeName() {
		return topNodeName;
	}
	
}
