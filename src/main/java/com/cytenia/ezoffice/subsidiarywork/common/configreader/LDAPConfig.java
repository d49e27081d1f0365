/*
 * Keeps an LDAP server name taken from the element's name attribute and a top node name taken from
 * the value attribute of its TopNode child, both set by parser.
 */
package com.cytenia.ezoffice.subsidiarywork.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class LDAPConfig implements ConfigParser,Serializable{
    String serverName = null;
    String topNodeName = null;

    public LDAPConfig() {
    }

    public void parser(Element configElement) {
        serverName = configElement.getAttribute("name").getValue();
        Element topNode = configElement.getChild("TopNode");
        // If the TopNode child is missing, getChild returns null and this line throws
        // NullPointerException.
        topNodeName = topNode.getAttribute("value").getValue();
    }

    public String getServerName() {
        return serverName;
    }

    public String getTopNodeName() {
        return topNodeName;
    }
}
