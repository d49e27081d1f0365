/*
 * Reads JNDI service entries from the children of a configuration element into a map keyed by each
 * entry's usage attribute. For an entry with useLocal false, the value is a Properties built from
 * that entry's own child name/value elements; for useLocal true, the value is null.
 * getSystemConfig and getEnv only read this map, so parser must run first: before it,
 * getSystemConfig returns null and getEnv throws NullPointerException.
 */
package com.cytenia.ezoffice.projectmanager.common.configreader;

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
     * Each parser call replaces this with a new map, so entries from an earlier parse are dropped,
     * not merged.
     */
    HashMap systemConfigs = null;

    public JNDIConfig() {
    }

    /**
     * 根据配置信息的结点， 读取JNDI配置信息.
     *
     * @param configElement 配置信息所在结点.
     */

    public void parser(Element configElement) {
        systemConfigs = new HashMap();

        try {
            List jndiServices = configElement.getChildren();

            for (int i = 0; i < jndiServices.size(); i++) {
                String serviceName =
                        ((Element) jndiServices.get(i)).getAttribute(
                                "name").getValue();
                String serviceUsage =
                        ((Element) jndiServices.get(i)).getAttribute(
                                "usage").getValue();
                Element element = (Element) jndiServices.get(i);
                // getBooleanValue throws a JDOMException subtype when the attribute is not a
                // recognised boolean. That jumps to the catch below and ends the loop, keeping the
                // services already stored.
                boolean useLocal = element.getAttribute("useLocal")
                                          .getBooleanValue();
                Properties prop = null;

                if (!useLocal) {
                    prop = getAllProperties(element);
                }

                // A later entry with the same usage overwrites an earlier one. Local entries map
                // to null, so getEnv returns null both for a local usage and for an unknown one;
                // only containsKey on getSystemConfig tells them apart.
                systemConfigs.put(serviceUsage, prop);

                StringBuffer message = new StringBuffer();
                message.append("用途：" + serviceUsage + "\n");
                message.append("JNDI 服务提供者：" + serviceName + "\n");
                // 本地服务没有属性配置
                if (prop != null) {
                    message.append("JNDI 用户名：" +
                                   prop.get("java.naming.security.principal") + "\n");
                    message.append("JNDI 密码：" +
                                   prop.get("java.naming.security.credentials") +
                                   "\n");
                }
            }
        } catch (JDOMException e) {
            // Parsing stops at the failing service and only a line is printed, so the map holds
            // the services read up to that point.
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }

    /**
     * 获取JNDI配置信息.
     *
     * @return 配置信息
     */
    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    /**
     * 读取结点下各子结点的 name/value 属性.
     */
    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        List elementProperties = element.getChildren();

        for (int i = 0; i < elementProperties.size(); i++) {
            String propertyName =
                    ((Element) elementProperties.get(i)).getAttribute(
                            "name").getValue();
            String propertyValue =
                    ((Element) elementProperties.get(i)).getAttribute(
                            "value").getValue();
            // A property name given twice keeps the last value: children name=a value=1 and then
            // name=a value=2 leave a=2.
            prop.put(propertyName, propertyValue);
        }

        return prop;
    }

    /**
     * 按用途获取JNDI环境属性, 本地服务返回 null.
     */
    public Properties getEnv(String type) {
        return (Properties) systemConfigs.get(type);
    }

    public void parserMessage(String xmlMessage) {
    }
}
