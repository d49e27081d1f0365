/*
 * Stores the name attribute of an LDAP config element as the server name and the value attribute
 * of its TopNode child as the top node name; both stay null until parser runs.
 */
package com.cytenia.ezoffice.customdb.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 
 * <p>
 * Description:  LDAP参数配置
 * </p>
 * 
 */
public class LDAPConfig implements ConfigParser, Serializable
{

    String serverName = null;

    String topNodeName = null;

    public LDAPConfig()
    {
        super();
    }
    
    public void parser(Element configElement) 
    {
    	
        serverName = configElement.getAttribute("name").getValue();

        // A missing TopNode child makes getChild return null, so the next line throws.
        Element element = configElement.getChild("TopNode");
        topNodeName = element.getAttribute("value").getValue();

    }
    
    
    public String getServerName()
    {
        return serverName;
    }

    public String getTopNodeName()
    {
        return topNodeName;
    }
}
