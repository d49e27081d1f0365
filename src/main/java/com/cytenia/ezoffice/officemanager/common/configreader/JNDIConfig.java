/*
 * Turns a JNDI configuration element into a map from each child's usage attribute to a Properties
 * set built from that child's own name/value children, or to null when the child asks for local
 * lookup. parser fills the map, and getEnv and getSystemConfig read it, so parser has to run
 * before either getter.
 */
package com.cytenia.ezoffice.officemanager.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/***********************************************************************
 *该类的主要功能是读取配置文件中关于JNDI的信息，这些信息包括远程的JNDI，
 *本地的JNDI和JNDI注册所需的属性
 ***********************************************************************/

public class JNDIConfig  implements  ConfigParser,JNDIConfigInterface,Serializable{
  /**
   * Keyed by usage; null until parser runs, so getEnv before parsing throws NullPointerException.
   */
  HashMap  systemConfigs = null;
  /**
  *该方法的主要功能是解析配置文件下的JNDIConfig的JDOM -- 元素
  */
  public void parser(Element configElement) {
    // A fresh map is made on each call, so parsing again drops the entries from the earlier run.
    systemConfigs = new HashMap();
    try {
      // 获取Config 下的所有的属性集
      List jndiServices=configElement.getChildren();
      for(int i=0;i<jndiServices.size();i++){
        // 获取系统逻辑名称 各模块唯一 
        String serviceName=((Element)jndiServices.get(i)).getAttribute("name").getValue();  
        // 获取系统用途：各模块的属性请参照各模块的配置配置文件说明
        String serviceUsage = ((Element)jndiServices.get(i)).getAttribute("usage").getValue();
        Element element = (Element) jndiServices.get(i);
        // Text that JDOM cannot read as a boolean throws a JDOMException, caught below: children
        // after that one are skipped, while those before it stay in the map.
        boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
        // Stays null for a useLocal child; a repeated usage value overwrites the earlier entry.
        Properties prop = null;
        if(!useLocal)
        {
          prop =  getAllProperties(element);
        }
        // 设置Systemconfigs 的值
        systemConfigs.put(serviceUsage , prop);
      }
    }catch(JDOMException e){
        System.out.println("Parse config file error:"+e.getMessage());
    }
  }
  /**
  *获取HashMap类型的属性 Systemconfigs
  *
  */  
  public HashMap getSystemConfig(){
    return systemConfigs;
  }
  /**
  *内部操作方法：获取JDOM对象所有子元素的name属性及其对应的value属性
  *@param  Element 待操作的JDOM 对象
  *@return  properties 对象：它定义了一系列的属性：属性名-->属性值
  */
  private Properties getAllProperties(Element element){
    Properties prop = new Properties();
    // 获取此元素的所有子元素
    List elementProperties =  element.getChildren();
    // For children name=url value=x and then name=url value=y, the result holds url=y, as later
    // puts replace earlier ones.
    for (int i = 0; i < elementProperties.size(); i++) {
      // 获取元素属性name
      String propertyName = (((Element) elementProperties.get(i))
                             .getAttribute("name").getValue());
      // 获取元素属性name对应的值
      String propertyValue = (((Element) elementProperties.get(i))
                              .getAttribute("value").getValue());
      // 在properties 对象中添加属性
      prop.put(propertyName, propertyValue);
    }
    return prop;
  }
  /**
   *该方法的主要功能是在分隔线之间打印信息
   *@param str 待打印的信息
   */
  public void parserMessage(String str){
    // The dashed lines above and below set the message apart in console output.
    System.out.println("--------------------------------------------");
    System.out.println(str);
    System.out.println("--------------------------------------------");
  }
   /**
  * 获取名称为type的资源的所有属性和值
  *@param  type 资源名称
  *@return  Properties 对象：它定义了一系列的属性：属性名-->属性值
  */
  public Properties getEnv(String type){
    // Returns null both for an unknown type and for a service stored with useLocal true.
    return (Properties)this.systemConfigs.get(type); 
  }
}
