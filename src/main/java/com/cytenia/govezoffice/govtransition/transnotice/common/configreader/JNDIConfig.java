/*
 * Turns a configuration element into a map from each JNDI service's usage to the naming Properties
 * needed to reach it. parser walks the element's children, reading their name, usage and useLocal
 * attributes, and for non-local services collects nested name/value pairs through
 * getAllProperties; getEnv and getSystemConfig then read that map. parser must run before getEnv,
 * since the map stays null until then.
 */
package com.cytenia.govezoffice.govtransition.transnotice.common.configreader;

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
     * Keys are usage strings; values are Properties, or null for services marked useLocal.
     */
    HashMap systemConfigs = null;

    public void parser(Element configElement) {
        // A fresh map on each call drops entries from any earlier parse.
        systemConfigs = new HashMap();
        try {
            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++) {
                String serviceName = ((Element) jndiServices.get(i))
                        .getAttribute("name").getValue();
                String serviceUsage = ((Element) jndiServices.get(i))
                        .getAttribute("usage").getValue();
                Element element = (Element) jndiServices.get(i);
                // A useLocal value that is not a boolean throws DataConversionException, a
                // JDOMException, which ends the loop; entries stored for earlier services are
                // kept.
                boolean useLocal = element.getAttribute("useLocal")
                        .getBooleanValue();
                Properties prop = null;
                if (!useLocal)
                    prop = getAllProperties(element);
                // A later service with the same usage overwrites the earlier entry.
                systemConfigs.put(serviceUsage, prop);
                StringBuffer message = new StringBuffer();
                message.append(new StringBuilder("\u7528\u9014\uFF1A").append(serviceUsage)
                        .append("\n").toString());
                message.append(new StringBuilder("JNDI \u670D\u52A1\u63D0\u4F9B\u8005\uFF1A").append(serviceName)
                        .append("\n").toString());
                // local services have no properties
                if (prop != null) {
                    message.append(new StringBuilder("JNDI \u7528\u6237\u540D\uFF1A").append(
                            prop.get("java.naming.security.principal")).append("\n")
                            .toString());
                    message.append(new StringBuilder("JNDI \u5BC6\u7801\uFF1A").append(
                            prop.get("java.naming.security.credentials")).append(
                            "\n").toString());
                }
            }
        } catch (JDOMException e) {
            System.out.println(new StringBuilder("Parse config file error:").append(e.getMessage())
                    .toString());
        }
    }

    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        // Each child contributes its name attribute as key and its value attribute as value; a
        // repeated name keeps the last value.
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++) {
            String propertyName = ((Element) elementProperties.get(i))
                    .getAttribute("name").getValue();
            String propertyValue = ((Element) elementProperties.get(i))
                    .getAttribute("value").getValue();
            prop.put(propertyName, propertyValue);
        }
        return prop;
    }

    public void parserMessage(String message) {
    }

    public Properties getEnv(String type) {
        // Returns null both for an unknown usage and for a local service, so the result alone
        // cannot tell the two apart.
        return (Properties) systemConfigs.get(type);
    }
}
