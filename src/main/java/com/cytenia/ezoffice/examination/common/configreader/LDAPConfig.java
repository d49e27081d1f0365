/*
 * Holds an LDAP server name and top node value read from a config element. parser fills both
 * fields, which stay null until it runs, and the getters return them.
 */
package com.cytenia.ezoffice.examination.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * <p>Title: LDAPConfig</p> 
 * <p>LDAP相关设置</p>
 */
public class LDAPConfig implements ConfigParser, Serializable {

	String serverName;
	String topNodeName;
	
	public LDAPConfig() {
	    serverName = null;
	    topNodeName = null;
	}

	

	/**
	 * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
	 */
	public void parser(Element configElement) {
		
        serverName = configElement.getAttribute("name").getValue();	
        // Only the first TopNode child is read, and it must exist with a value attribute.
        Element topNode = configElement.getChild("TopNode");
        topNodeName = topNode.getAttribute("value").getValue();	
	}



	public String getServerName() {
		return serverName;
	}



	public String getTopNodeName() {
		return topNodeName;
	}



}
