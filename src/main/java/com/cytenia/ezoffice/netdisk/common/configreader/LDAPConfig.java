/*
 * Reads the LDAP server name from the element's name attribute and the top node name from the
 * value attribute of its TopNode child; both getters return null until parser runs.
 */
package com.cytenia.ezoffice.netdisk.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class LDAPConfig implements  ConfigParser, Serializable{
  //LDAPConfig  serverName:值
  String serverName=null;

  //TopNode value 顶层节点名称
  String topNodeName=null;
  
  public void parser(Element configElement){
     //获取LDAP 服务名称
     serverName=configElement.getAttribute("name").getValue();
     Element element=configElement.getChild("TopNode");
     topNodeName=element.getAttribute("value").getValue();
  
  }
public String getServerName(){
    return serverName;
  }
  
public String getTopNodeName(){
    return topNodeName;
  }
  
}
