/*
 * Turns a JNDI configuration element into a map from each child's usage attribute to the lookup
 * environment for that service. parser must run before getEnv or getSystemConfig, because the map
 * is created only there and is null until then. Each child needs name, usage and useLocal
 * attributes. A child with useLocal true is stored with a null value; otherwise getAllProperties
 * gathers its own children into Properties of name/value pairs.
 */
package com.cytenia.ezoffice.performanceManager.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 解析jndi.xml里面的配置
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface,Serializable {
    HashMap systemConfigs = null;

    /**
     * default constructor
     */
    public JNDIConfig() {
    }

    /**
     * @param configElement
     */
    public void parser(Element configElement) {
        // A fresh map on every call, so parsing again drops all earlier entries.
        systemConfigs = new HashMap();
        try {

            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++) {
                String serviceName = ( (
                        Element) jndiServices.get(i)).getAttribute("name").
                                     getValue();
                String serviceUsage = ( (
                        Element) jndiServices.get(i)).getAttribute("usage").
                                      getValue();

                Element element = (Element) jndiServices.get(i);
                // A useLocal value that is not a boolean raises DataConversionException, a
                // JDOMException caught below, and the map then keeps only the services read before
                // it.
                boolean useLocal = element.getAttribute("useLocal").
                                   getBooleanValue();
                Properties prop = null;
                if (useLocal == true) { //本地查找，不需要配置
                } else { //需要获得配置的属性列表
                    prop = getAllProperties(element);
                }
                // Keyed by usage, so a later service with the same usage replaces an earlier one.
                systemConfigs.put(serviceUsage, prop);
            }
        } catch (JDOMException e) {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }

    /**
     * @return hashMap SystemConfig中的HashMap属性
     */
    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++) {
            String propertyName = ( (
                    Element) elementProperties.get(i)).getAttribute("name").
                                  getValue();
            String propertyValue = ( (
                    Element) elementProperties.get(i)).getAttribute("value").
                                   getValue();
            // A repeated property name keeps its last value.
            prop.put(propertyName, propertyValue);
        }
        return prop;
    }

    /**
     * 根据指定名称查找jndi主机配置信息，如果对应的名称不存在或使用本地查找，则返回null
     * @param usageName
     * @return
     */
    public Properties getEnv(String usageName) {
        return (Properties) systemConfigs.get(usageName);
    }


    public void parserMessage(String mess) {
        System.out.println("--------------------------------------------");
        System.out.println(mess);
        System.out.println("--------------------------------------------");
    }
}
