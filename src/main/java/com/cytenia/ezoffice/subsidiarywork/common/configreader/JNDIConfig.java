/*
 * Builds a map from each child element's usage attribute to the JNDI environment Properties for
 * that service, filled by parser and read through getEnv or getSystemConfig. A child whose
 * useLocal attribute is true maps to null; any other child gets Properties built from its own
 * name/value children. parser must run before either getter, because the map is created only
 * there.
 */
package com.cytenia.ezoffice.subsidiarywork.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface,Serializable {
    /**
     * Keys are usage values and values are Properties or null; the field is null until parser runs
     * and is replaced by a fresh map on each call.
     */
    HashMap systemConfigs = null;

    public JNDIConfig() {
    }

    public void parser(Element configElement) {
        systemConfigs = new HashMap();
        try {
            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++) {
                String serviceName = ( (Element) jndiServices.get(i)).
                                     getAttribute("name").getValue();
                String serviceUsage = ( (Element) jndiServices.get(i)).
                                      getAttribute("usage").getValue();
                Element element = (Element) jndiServices.get(i);
                // A value that JDOM cannot read as a boolean throws a JDOMException, which ends
                // the loop and keeps only the entries stored so far.
                boolean useLocal = element.getAttribute("useLocal").
                                   getBooleanValue();
                Properties prop = null;
                if (!useLocal) {
                    prop = getAllProperties(element);
                }
                // A repeated usage overwrites the earlier entry, and a local service stores null,
                // so getEnv answers null for it just as for an unknown usage.
                systemConfigs.put(serviceUsage, prop);
            }
        }
        catch (JDOMException ex) {
            System.out.println("Parse config file error:" + ex.getMessage());
        }

    }

    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++) {
            String propertyName = ( (Element) elementProperties.get(i)).
                                  getAttribute("name").getValue();
            String propertyValue = ( (Element) elementProperties.get(i)).
                                   getAttribute("value").getValue();
            prop.put(propertyName, propertyValue);
        }
        return prop;
    }

    public Properties getEnv(String type) {
        // Throws NullPointerException if parser has not run, since systemConfigs starts as null.
        return (Properties) systemConfigs.get(type);
    }

    public void parserMessage(String message){
    }
}
