/*
 * Reads an LDAP server name from the element's "name" attribute and a top node from the "value"
 * attribute of its TopNode child. It keeps both for the getters, which return null until parser
 * has run.
 */
package com.cytenia.ezoffice.hrm.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * LDAP服务的配置
 * 
 */
//配置文件格式如下：
//<ldapConfig name="serverName"><TopNode value="topNode"/></ldapConfig>

public class LDAPConfig implements ConfigParser, Serializable {
	String serverName = null;

	String topNodeName = null;

	public void parser(Element configElement) {

		Element element = configElement;
		serverName = element.getAttribute("name").getValue();
		
		// getChild returns null when there is no TopNode, and the next line then throws
		// NullPointerException.
		Element elementTopNode = element.getChild("TopNode");
		topNodeName = elementTopNode.getAttribute("value").getValue();
	}

    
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
