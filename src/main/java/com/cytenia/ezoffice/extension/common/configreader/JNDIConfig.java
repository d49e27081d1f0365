/*
 * Builds a map from each child element's "usage" attribute to the JNDI environment Properties for
 * that service, read from the service's own name/value child elements. A service with
 * useLocal="true" maps to null, so getEnv returns null for it, just as it does for an unknown
 * usage. The map is created inside parser, so parser must run before getSystemConfig or getEnv,
 * and each call replaces the earlier map.
 */
package com.cytenia.ezoffice.extension.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser,JNDIConfigInterface,Serializable
{
  HashMap systemConfigs = null;
  public void parser(Element configElement) {
    systemConfigs = new HashMap();
    try {
      List jndiServices= configElement.getChildren();
      for(int i=0 ; i<jndiServices.size() ;i++)
      {
        String name= ((Element)jndiServices.get(i)).getAttribute("name").getValue();
        String usage= ((Element)jndiServices.get(i)).getAttribute("usage").getValue();
        Element configPropertyElement = (Element)jndiServices.get(i);
        // getBooleanValue throws a JDOMException subtype for a value that is not a boolean; the
        // catch below prints it and keeps the map holding only the services read before it.
        boolean useLocal = configPropertyElement.getAttribute("useLocal").getBooleanValue();
        Properties prop = null;
        if(!useLocal)
        {
          prop = getAllProperties(configPropertyElement);
        }
        // A repeated usage value overwrites the earlier entry, so the last service with that usage
        // wins.
        systemConfigs.put(usage,prop);
      }
    }

    catch (JDOMException e) {
      System.out.println("Parse config file error:" + e.getMessage());
    }
  }
  public HashMap getSystemConfig()
  {
    return systemConfigs;
  }

  /**
   * 读取某个JNDIProperty的所有属性
   */
  private Properties getAllProperties(Element configPropertyElement)
  {
    Properties prop = new Properties();
    List elementProperties = configPropertyElement.getChildren();
    for(int i=0;i<elementProperties.size();i++)
    {
      String key = ((Element)elementProperties.get(i)).getAttribute("name").getValue();
      String value = ((Element)elementProperties.get(i)).getAttribute("value").getValue();
      prop.put(key,value);
    }
    return prop;
  }

  public void parserMessage(String xmlString) {

  }

  public Properties getEnv(String subSystem)
  {
    return (Properties)(systemConfigs.get(subSystem));
  }

}
