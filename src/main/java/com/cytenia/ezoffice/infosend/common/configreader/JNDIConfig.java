/*
 * Parses a JNDI configuration element into a map from each child's usage attribute to that
 * system's environment Properties, which getEnv returns by usage. Children with useLocal true map
 * to null; the others map to Properties built from their own name/value child elements. parser
 * must run first: before it, getSystemConfig returns null and getEnv throws NullPointerException.
 */
package com.cytenia.ezoffice.infosend.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

 /**
  * 该类用于读出配置文件中<JNDIConfig>元素配置的环境信息
  */
public class JNDIConfig
  implements ConfigParser, JNDIConfigInterface,Serializable
{

  HashMap systemConfigs = null;

	/**
	 * 解析configReader发送过来的CHILD元素列表，按usage保存各系统的JNDI环境属性
	 * @param configElement Element
	 */
	public void parser(Element configElement) {
	    // A new map is created on each call, so reparsing discards every earlier entry.
	    systemConfigs = new HashMap();
	    try {
	      //得到<Config>元素下所有配置的系统
	      List jndiServices = configElement.getChildren();
        for (int i=0; i<jndiServices.size(); i++) {
          ( (Element) jndiServices.get(i)).getAttribute("name").
              getValue();
          String service = ( (Element) jndiServices.get(i)).getAttribute("usage").getValue();
          Element jndiAttribute = (Element)jndiServices.get(i);
          // A non-boolean useLocal makes getBooleanValue throw DataConversionException, a
          // JDOMException, which jumps to the catch below and leaves the remaining children out of
          // the map.
          boolean useLocal = jndiAttribute.getAttribute("useLocal").getBooleanValue();
          Properties prop = null;
          if(!useLocal){
            prop = getAllProperties(jndiAttribute);
          }
          // A duplicate usage overwrites the earlier entry.
          systemConfigs.put(service, prop);
        }
      }
      catch (JDOMException e) {
        System.out.println("Parse config file error:" + e.getMessage());
      }
	}

  /**
   * 取配置的系统列表，如查询系统、办公系统、门户等
   * <pre>
   * get the configurated list of systems (such as Query System and Office System and Portal...)
   * </pre>
   * @return HashMap
   */
  public HashMap getSystemConfig() {
    return this.systemConfigs;
  }

  private Properties getAllProperties(Element jndiAttribute){
    Properties prop = new Properties();
    List elementProperties = jndiAttribute.getChildren();
    for(int i=0;i<elementProperties.size();i++){
      // Each child needs both name and value attributes; a missing one throws
      // NullPointerException, which parser does not catch.
      String propertyName = ((Element)(elementProperties.get(i))).getAttribute("name").getValue();
      String propertyValue = ((Element)(elementProperties.get(i))).getAttribute("value").getValue();
      prop.put(propertyName,propertyValue);
    }
    return prop;
  }

  public Properties getEnv(String type){
	  return (Properties)systemConfigs.get(type);
  }

 /**
  * 输出信息到控制台
  * @param message String 系统提示信息
  */
 public void parserMessage(String message) {
   System.out.println("--------------------------------------------");
   System.out.println(message);
   System.out.println("--------------------------------------------");
 }

}
