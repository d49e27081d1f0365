/*
 * Builds a map from each child element's usage attribute to the Properties listed under that
 * child, for later lookup through getEnv. Each parser call starts a fresh map, so getEnv and
 * getSystemConfig see nothing before the first call. A child with useLocal true is still stored,
 * but with a null value.
 */
package com.cytenia.hospital.scheduling.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {

    HashMap systemConfigs = null;

    public void parser(Element configElement) {
        systemConfigs = new HashMap();
        try {

            // 将System下的所有JNDI提取出来放在一个List里
            List jndiServices = configElement.getChildren();

            // 依次读出每个JNDI的参数，将之放入一个Hashmap中，key=服务usage,value=参数的Properties
            for (int i = 0; i < jndiServices.size(); i++) {

                // name属性必须存在
                ((Element) (jndiServices.get(i)))
                    .getAttribute("name").getValue();

                String serviceUsage = ((Element) (jndiServices.get(i)))
                    .getAttribute("usage").getValue();

                Element element = (Element) jndiServices.get(i);

                // A useLocal value that is not a boolean makes getBooleanValue throw
                // JDOMException. The catch below then ends the loop, and the map keeps only the
                // children read before that one.
                boolean useLocal = element.getAttribute("useLocal")
                    .getBooleanValue();
                Properties prop = null;
                if (!useLocal) {
                    prop = getAllProperties(element);
                }

                // Two children with the same usage leave only the later one's Properties in the
                // map.
                systemConfigs.put(serviceUsage, prop);

            }

        }
        catch (JDOMException e) {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }

    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    /**
     * Each child element contributes its name and value attributes as one property. A repeated
     * name keeps the last value.
     */
    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        String propertyName, propertyValue;

        List elementProperties = element.getChildren();

        // 依次把每个属性抽出并装到Properties中
        for (int i = 0; i < elementProperties.size(); i++) {
            propertyName = ((Element) (elementProperties.get(i)))
                .getAttribute("name").getValue();

            propertyValue = ((Element) (elementProperties.get(i)))
                .getAttribute("value").getValue();

            prop.put(propertyName, propertyValue);

        }

        return prop;
    }

    public void parserMessage(String message) {
    }

    /**
     * Returns null both for an unknown usage and for one that was marked useLocal. It throws
     * NullPointerException if parser has never run.
     */
    public Properties getEnv(String type) {
        return (Properties) systemConfigs.get(type);
    }

}
