/*
 * Holds the LDAP server name and top node value read from a config element. parser fills both
 * fields from the element's name attribute and the value attribute of its TopNode child. The
 * getters return null until parser has run.
 */
package com.cytenia.ezoffice.customForm.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * LDAP配置项
 * 
 *  
 */

public class LDAPConfig implements ConfigParser, Serializable {
    
    
	public LDAPConfig() {
		
	}
	
	String serverName = null;
    String topNodeName  = null;
	
    /**
     * Parser config element into LDAPConfig.
     * 
     * @param configElement
     *            config element
     */
    public void parser(Element configElement) {
        
            serverName = configElement.getAttribute("name").getValue();
            
            // Only the first TopNode child is read.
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
