/*
 * Holds the LDAP server name from the element's name attribute and the top node from the value
 * attribute of its TopNode child. Both getters return null until parser has run.
 */
package com.cytenia.ezoffice.workflowAnalysis.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class LDAPConfig implements ConfigParser, Serializable {

	String serverName = null;
	String topNodeName = null;

	public void parser(Element configElement) {
		Attribute att_name = configElement.getAttribute("name");
		serverName = att_name.getValue();

		Element topNode = configElement.getChild("TopNode");
		Attribute att_TopNode = topNode.getAttribute("value");
		topNodeName = att_TopNode.getValue();
	}

	
	public String getServerName() {
		return serverName;
	}

	public String getTopNodeName() {
		return topNodeName;
	}

}
