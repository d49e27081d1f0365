/*
 * Turns the child entries of a config element into a map from each entry's usage attribute to a
 * JNDI environment Properties object, built from that entry's own child elements. Entries marked
 * useLocal map to null instead. parser must run before getEnv or getSystemConfig, because parser
 * creates the map. Each call builds a new map and replaces the old one.
 */
package com.cytenia.hospital.checkwork.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 *<p>Description: 用于读取配置中的JNDI信息元素</p>
 *
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {

  /**
   * Keys are usage strings. Values are Properties, or null for entries that use local lookup.
   */
  HashMap systemConfigs = null ; //按用途保存的JNDI环境配置

  public void parser(Element configElement)  {

    systemConfigs = new HashMap();
    //解析各个JNDI服务配置
    try {
      String usage,serviceName;
      Properties prop;
      Element element=null;

      List jndiServices = configElement.getChildren();
      for(int i=0;i<jndiServices.size();i++) {

        serviceName = ( (Element) jndiServices.get(i)).getAttribute("name").getValue();
        usage = ( (Element) jndiServices.get(i)).getAttribute("usage").getValue();

        element = (Element) jndiServices.get(i);
        // getBooleanValue throws a JDOMException subtype on a non-boolean value. The catch below
        // handles it, so entries after the bad one are not stored, while earlier ones stay in the
        // map.
        boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
        prop = null;

        //如果用local方式，不用取其他的jndi参数配置
        if (!useLocal) {
          prop = getAllProperties(element);
        }
        // A repeated usage overwrites the earlier entry, so only the last one with that usage
        // survives.
        systemConfigs.put(usage, prop);


      }

    }catch(JDOMException e){
      System.out.println("Parse config file error:"+e.getMessage());
    }


  }

  public HashMap getSystemConfig(){return systemConfigs;}

  /**
   * 解析一个element下面的所有property元素，并将他们组织成一个Properties对象
   * @param element：一个element元素
   * @return Properties：返回这个element对应的Properties对象
   */
  private Properties getAllProperties(Element element){
    Properties prop = new Properties();

    String key ;
    String value;

    //得到所有的property
    List elementProperties =element.getChildren();
    for(int i=0;i<elementProperties.size();i++){
      key = ((Element)elementProperties.get(i)).getAttribute("name").getValue();
      value = ((Element)elementProperties.get(i)).getAttribute("value").getValue();
      // Duplicate names keep the last value. For example, two children named "a" with values "1"
      // then "2" leave a=2.
      prop.put(key,value);
    }

    return prop;
  }

  public void parserMessage(String message) {
  }

  /**
   * 根据所给的jndi用途，返回对应的环境配置信息
   * @param type：所要获取信息的jndi的用途，来区别取哪个jndi信息
   */
  public Properties getEnv(String type) {

    // Returns null both for a local entry and for an unknown usage, so the result alone cannot
    // tell these cases apart.
    return (Properties)systemConfigs.get(type);
  }
}
