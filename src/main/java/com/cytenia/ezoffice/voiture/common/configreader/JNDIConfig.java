/*
 * Turns a config element into a map from each child's usage attribute to JNDI environment
 * Properties. getEnv looks up one entry by usage, and getSystemConfig returns the whole map.
 * Children with useLocal true are stored with a null value.
 */
package com.cytenia.ezoffice.voiture.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser ,JNDIConfigInterface,Serializable{
    HashMap systemConfigs  = null;

    /**
     * Each call replaces the map, so only the last parsed element is kept. A later child with the
     * same usage overwrites an earlier one.
     */
    public void parser(Element configElement) { 
        systemConfigs = new HashMap();
        try{
           List elements  = configElement.getChildren();
           for(int i=0;i<elements.size();i++){
               String serviceName  =((Element)elements.get(i)).getAttribute("name").getValue();
               String usage        =((Element)elements.get(i)).getAttribute("usage").getValue();  
               Element serviceElement =(Element)elements.get(i);
               Properties p = null;
               // getBooleanValue throws JDOMException for text that is not a boolean. The catch
               // then ends the loop, keeping only the entries put so far.
               boolean uselocal = serviceElement.getAttribute("useLocal").getBooleanValue();
               if (!uselocal){
                 p = getAllProperties(serviceElement);
               }
               systemConfigs.put(usage,p);
           }
        }catch(JDOMException e){
            System.out.println("Parse config file error:"+e.getMessage());
        }
    }
    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    /**
     * Each child adds its name and value attributes as one property. If a name repeats, the last
     * value wins.
     */
    private Properties getAllProperties(Element e){
        Properties p = new Properties();
        List elements  = e.getChildren();
        for(int i=0;i<elements.size();i++){
            String name  =((Element)elements.get(i)).getAttribute("name").getValue();
            String value =((Element)elements.get(i)).getAttribute("value").getValue();
            p.put(name,value);
        }
        return p;
    }
    /**
     * Returns null both for an unknown usage and for one marked useLocal.
     */
    public Properties getEnv(String name) {
       return (Properties)(systemConfigs.get(name));
    }

    public void parserMessage(String text) {       
    }
}
