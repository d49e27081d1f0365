/*
 * Turns the children of a JNDI config element into a map from each child's usage attribute to a
 * Properties object built from that child's own name/value children, so getEnv can look up
 * settings by usage. parser must run first: until then the map is null and getSystemConfig returns
 * null. Each call to parser builds a new map that replaces the old one.
 */
package com.cytenia.ezoffice.personalwork.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface,
    Serializable {
    
    /**
     * Keyed by usage, so a later child with the same usage overwrites an earlier one.
     */
    HashMap systemConfigs = null;
    
    /**
     * parser
     *
     * @param configElement Element
     */
    public void parser(Element configElement) {
        systemConfigs = new HashMap();
        try {
            List jndiServices = configElement.getChildren();
            for (int i=0; i<jndiServices.size(); i++) {
                String name = ((Element)jndiServices.get(i)).getAttribute("name").getValue();
                String serviceUsage = ((Element)jndiServices.get(i)).getAttribute("usage").getValue();
                
                Element element = (Element)jndiServices.get(i);
                boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
                
                Properties prop = null;
                // When useLocal is true nothing is read and null is stored, so getEnv returns null
                // for that usage.
                if(useLocal){       
                } else {
                    // 重新读取配置信息    
                    prop = getAllProperties(element);
                }
                systemConfigs.put(serviceUsage, prop);
            }
        } catch(JDOMException e) {
            // A JDOMException, such as the one getBooleanValue throws when useLocal is not a
            // boolean, stops the loop; entries already added stay in the map.
            System.out.println("Parse config file error:" + e.getMessage());
        }

    }

    /**
     * 返回系统的配置.
     *
     * @return 系统的配置.
     */
    public HashMap getSystemConfig() {
        return this.systemConfigs;
    }
    
    /**
     * Each child's name and value attributes become one property; a repeated name keeps the last
     * value.
     */
    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        List elementProperties = element.getChildren();
        for(int j = 0;j<elementProperties.size();j++){
            String propertyName = ((Element)elementProperties.get(j)).getAttribute("name").getValue();
            String propertyValue = ((Element)elementProperties.get(j)).getAttribute("value").getValue();
            prop.put(propertyName, propertyValue);
        }
        return prop;
    }
    
    /**
     * getEnv
     *
     * @param type String
     * @return Properties
     */
    public Properties getEnv(String type) {
        return (Properties)systemConfigs.get(type);
    }
   
    /**
     * 在分隔线之间输出解析信息
     * 
     * @param message
     */
    public void parserMessage(String message){
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }

}
