/*
 * Turns each child of a config element into a map entry keyed by its usage attribute. Remote
 * services map to a Properties built from their own name/value children, and local ones map to
 * null. parser fills the map and getEnv and getSystemConfig read it, so parser must run first or
 * both see a null map. Each parser call replaces the whole map.
 */
package com.cytenia.govezoffice.govtransition.document.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * <p>Description: 读取JNDI信息</p>
 */

public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {

    //存放所有信息的HashMap
    HashMap systemConfigs = null;

    /**
     * 具体配置文件的解析
     *
     * @param configElement
     */
    public void parser(Element configElement) {

        systemConfigs = new HashMap();
        try {

            //读取系统配置
            List jndiServices = configElement.getChildren();

            for (int i = 0; i < jndiServices.size(); i++) {
                //name属性必须存在
                ((Element) jndiServices.get(i)).getAttribute("name").getValue();
                String serviceUsage = ((Element) jndiServices.get(i)).getAttribute("usage").getValue();
                //读取是否使用本地ejb属性
                Element element = (Element) jndiServices.get(i);
                // A useLocal value that is not a boolean throws a JDOMException subclass and ends
                // the loop, while services read before it stay in the map.
                boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
                //如果用远程EJB则需要获取此EJB参数
                Properties prop = null;
                if (!useLocal) { //如果用远程则
                    prop = getAllProperties(element);
                }
                // A repeated usage overwrites the earlier entry.
                systemConfigs.put(serviceUsage, prop);
            }
        } catch (JDOMException ex) {
            System.out.println("Parse config file error:" + ex.getMessage());
        }
    }

    /**
     * 取得所有配置信息的容器
     *
     * @return
     */
    public HashMap getSystemConfig() {
        return this.systemConfigs;
    }

    /**
     * 取一JNDI配置
     *
     * @param element
     * @return
     */
    private Properties getAllProperties(Element element) {

        Properties prop = new Properties();
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++) {
            String propertyName = ((Element) elementProperties.get(i)).getAttribute("name").getValue();
            String propertyValue = ((Element) elementProperties.get(i)).getAttribute("value").getValue();
            prop.put(propertyName, propertyValue);
        }
        return prop;
    }

    /**
     * 取得环境配置信息
     */
    public Properties getEnv(String type) {
        // Returns null both for a local service and for a usage not in the file, so the result
        // alone cannot tell the two apart.
        Properties p = (Properties) systemConfigs.get(type);
        return p;
    }

    /**
     * 用户输出配置信息
     */
    public void parserMessage(String message) {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }
}
