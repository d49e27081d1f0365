/*
 * Parser for an LDAP server entry. It keeps the element's name attribute and the value attribute
 * of its TopNode child, and both stay null until parser is called.
 */
package com.cytenia.ezoffice.boardroom.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class LDAPConfig implements ConfigParser, Serializable{
	String serverName=null;

	String topNodeName=null;

	public void parser(Element configElement){
		serverName=configElement.getAttribute("name").getValue();
		Element topNode=configElement.getChild("TopNode");
		topNodeName= topNode.getAttribute("value").getValue();
	}

	public String getServerName(){
		return serverName;
	}

	public String getTopNodeName(){
		return topNodeName;
	}
}
