/*
 * Captures the LDAP server name from the config element's "name" attribute and the top node from
 * the "value" attribute of its TopNode child. Both are kept for the getters and stay null until
 * parser runs.
 */
package com.cytenia.ezoffice.extension.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class LDAPConfig implements ConfigParser,Serializable{
	String serverName = null;
	
	String topNodeName = null;
    
  public void parser( Element configElement ){
  	Attribute nameAtt = configElement.getAttribute("name");
  	serverName = nameAtt.getValue();	
  	Element nodeElement = configElement.getChild("TopNode");
  	Attribute valueAtt = nodeElement.getAttribute("value");
  	topNodeName = valueAtt.getValue();
  }
  
  public String getServerName(){
  	return serverName;
  }
  
  public String getTopNodeName(){
  	return topNodeName;
  }
}
