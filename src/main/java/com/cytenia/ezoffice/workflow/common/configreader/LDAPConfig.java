/*
 * Stores a server element's name attribute and its TopNode child's value; the getters return null
 * until parser runs.
 */
package com.cytenia.ezoffice.workflow.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 *  支持多LDAP服务器，保留
 */
public class LDAPConfig implements ConfigParser,Serializable {
    String serverName = null;
    String topNodeName = null;

    /**
     *  解析配置文件元素
     */
    public void parser(Element configElement) {
        // A missing name attribute, TopNode child or value attribute makes JDOM return null, so
        // parsing throws NullPointerException.
        serverName = configElement.getAttribute("name").getValue();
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
