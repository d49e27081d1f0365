/*
 * Holds a server name and top node name that parser takes from a configuration element; the
 * getters then read them back.
 */
package com.cytenia.ezoffice.customize.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class LDAPConfig implements ConfigParser, Serializable {

	String serverName = null;
	
	String topNodeName = null;
	
	public void parser(Element configElement) {

		String name = configElement.getAttribute("name").getValue();
		Element topNode = configElement.getChild("TopNode");
		String topName = topNode.getAttribute("value").getValue();
		// Both fields are set only after every lookup succeeds, so a missing attribute or TopNode
		// child leaves earlier values unchanged.
		serverName = name;
		topNodeName = topName;

	}
	
	public String getServerName() {
		return serverName;
	}
	
	public String getTopNodeName() {
		return topNodeName;
	}
	
}
