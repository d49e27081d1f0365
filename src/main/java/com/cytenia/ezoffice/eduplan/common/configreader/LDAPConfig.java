/*
 * Reads an LDAP server name and a top node value from a config element, prints both to the
 * console, and exposes them through two getters that return null until parser has run.
 */
package com.cytenia.ezoffice.eduplan.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class LDAPConfig implements ConfigParser, Serializable {

    String serverName=null;
    String topNodeName=null;

    public LDAPConfig() {
    }

    public void parser(Element configElement)
    {
        System.out.println("LDAP\ufffd\ufffd\ufffd\ufffd:");
        System.out.println("-----------------------------------");
        serverName = (configElement.getAttribute("name").getValue());
        System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u1e69\ufffd\ufffd:"+serverName);
	// Only the first child named exactly TopNode is read, and its value attribute becomes
	// topNodeName.
	Element topNode = configElement.getChild("TopNode");
      	topNodeName = (topNode.getAttribute("value").getValue());
        System.out.println("\ufffd\ufffd\u06b5\ufffd:"+topNodeName);
        System.out.println("-----------------------------------");
    }

    public String getServerName(){
      return serverName;
    }

    public String getTopNodeName(){
      return topNodeName;
    }


}
