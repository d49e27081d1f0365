/*
 * Parses a JNDI config element whose children each describe one naming service, and stores each
 * service's environment Properties in a map keyed by its usage attribute. getEnv and
 * getSystemConfig read that map afterwards. Services not marked useLocal get their nested
 * name/value pairs collected by getAllProperties. A summary of each service, with any credentials
 * masked, goes to parserMessage, which does nothing here. Each call to parser replaces the whole
 * map.
 */
package com.cytenia.ezoffice.customForm.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Implement ConfigParser interface and parse the JNDI config element
 * 
 *  
 *  
 */

public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {
    /**
     * JNDI environment properties keyed by service usage; filled by parser.
     */
    HashMap systemConfigs = null;

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
     */
    public void parser(Element configElement) {
        System.out.println("\n\nJNDI information 配置属性：");
        systemConfigs = new HashMap();
        try {

            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++) {
                String serviceName = ((Element) jndiServices.get(i))
                        .getAttribute("name").getValue();
                String serviceUsage = ((Element) jndiServices.get(i))
                        .getAttribute("usage").getValue();

                Element e = (Element) jndiServices.get(i);
                // getBooleanValue throws JDOMException when the attribute is not a boolean. That
                // exception ends the loop in the catch below and keeps the entries stored so far.
                boolean useLocal = e.getAttribute("useLocal").getBooleanValue();
                Properties prop = null;
                // Local services are stored with a null value, so getEnv returns null for their
                // usage, just as it does for a usage that was never configured.
                if (!useLocal) {
                    prop = getAllProperties(e);
                }
                // A usage that repeats overwrites the earlier service's entry.
                systemConfigs.put(serviceUsage, prop);

                StringBuffer message = new StringBuffer();
                message.append("用途：").append(serviceUsage).append("\n");
                message.append("JNDI 服务提供者：").append(serviceName).append(
                        "\n");
                message.append("JNDI 用户名：").append(
                        prop == null ? null : prop.get("java.naming.security.principal")).append("\n");
                // Only the presence of credentials is shown: the value is replaced by a mask, and
                // the line reads null when there is none.
                message.append("JNDI 密码：").append(
                        prop == null || prop.get("java.naming.security.credentials") == null ? null : "******").append("\n");

                parserMessage(message.toString());
            }
        } catch (JDOMException e) {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }

    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    /**
     * Each child element adds one name-to-value pair. When a name repeats, the later child
     * replaces the earlier value.
     */
    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();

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

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.common.config.JNDIConfigInterface#getEnv(java.lang.String)
     */
    public Properties getEnv(String type) {
        return (Properties) systemConfigs.get(type);
    }

    public void parserMessage(String message) {
    }
}
