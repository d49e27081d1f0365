/*
 * Builds a map from each child element's usage attribute to the JNDI environment Properties for
 * that service, which getEnv then looks up by usage. parser must run first, since until then the
 * map is null. A service with useLocal true is stored with null instead of Properties, and each
 * child must carry name, usage and useLocal attributes.
 */
package com.cytenia.ezoffice.examination.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * <p>Title: JNDIConfig</p> 
 * <p>JNDI相关设置</p>
 */
public class JNDIConfig implements ConfigParser,JNDIConfigInterface,Serializable {

    HashMap systemConfigs = null;

    public void parser(Element configElement) {
        
        // A fresh map on every call, so parsing again drops entries from any earlier parse.
        systemConfigs = new HashMap();

        try {
            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++) {
                String serviceName = ((Element) jndiServices.get(i)).getAttribute("name").getValue();
                String serviceUsage = ((Element) jndiServices.get(i)).getAttribute("usage").getValue();
                Properties prop = null;
                Element element = (Element) jndiServices.get(i);
                // A value JDOM cannot read as a boolean throws a JDOMException subtype, caught
                // below, which stops the loop but keeps services already stored.
                boolean isUseLocal = element.getAttribute("useLocal").getBooleanValue();
                if (!isUseLocal) {
                    prop = getAllProperties(element);
                }
                // Children sharing a usage overwrite each other, so the last one wins.
                systemConfigs.put(serviceUsage, prop);

            }
        } catch (JDOMException e) {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }

    public HashMap getSystemConfig() {
        return systemConfigs;

    }

    /**
     * Copies each child's name and value attributes into Properties; if a name repeats, the last
     * value stays, e.g. children X=a then X=b leave X=b.
     */
    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++) {
            String name = ((Element) elementProperties.get(i)).getAttribute("name").getValue();
            String value = ((Element) elementProperties.get(i)).getAttribute("value").getValue();
            prop.put(name,value);

        }
        return prop;
    }
    
    /**
     * Returns null both for an unknown usage and for a service parsed with useLocal true.
     */
    public Properties getEnv(String usage) {
        
        return (Properties)systemConfigs.get(usage);
    }

    public void parserMessage(String string) {
    }
}
