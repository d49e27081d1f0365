/*
 * Builds a map from each child element's "usage" attribute to the JNDI environment Properties
 * configured for that service. parser must run before getEnv or getSystemConfig, since the map is
 * only created there, and a second call replaces it. Services marked useLocal map to null, which
 * getEnv hands back unchanged.
 */
package com.cytenia.ezoffice.security.ip.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser,JNDIConfigInterface,Serializable {
    /**
     * Keys are usage strings and values are Properties or null; the field itself is null until
     * parser runs.
     */
    HashMap systemConfigs=null;


    /**
     * JNDI配置解析
     * @param configElement Element
     */
    public void parser(Element configElement) {
        // Recreated on every parse, so entries from an earlier parse are dropped.
        systemConfigs=new HashMap();
        try{
            List jndiServices=configElement.getChildren();
            for(int i=0;i<jndiServices.size();i++) {
                Element tmpEle_S=(Element)jndiServices.get(i);
                Attribute attr=tmpEle_S.getAttribute ("name");
                String serviceName=attr.getValue();

                // Entries are keyed by usage, so a later service with the same usage replaces an
                // earlier one.
                attr=((Element)jndiServices.get(i)).getAttribute ("usage");
                String serviceUsage=attr.getValue();

                Element service=(Element)jndiServices.get(i);
                // A value JDOM cannot read as a boolean raises a JDOMException subtype, caught
                // below, which ends the loop and keeps the services read so far.
                boolean useLocal=service.getAttribute("useLocal").getBooleanValue();

                ///得到配置文件中的属性列表，并填充values到envs中
                Properties prop=null;
                // For example, useLocal="true" stores null under the usage, while useLocal="false"
                // stores the service's child name/value pairs.
                if(!useLocal){
                    prop=getAllProperties(service);
                }
                systemConfigs.put(serviceUsage,prop);
            }

        }catch(JDOMException e){
            System.out.println("Parse config file error:"+e.getMessage ());
        }
    }

    public HashMap getSystemConfig(){
        return systemConfigs;
    }


    /**
     * Turns each child element's name and value attributes into one property; a repeated name
     * keeps the last value read.
     */
    private Properties getAllProperties(Element element){
        Properties prop=new Properties();
        List elementProperties=element.getChildren();
        for(int i=0;i<elementProperties.size();i++){
            Attribute nameAttr=((Element)elementProperties.get(i)).getAttribute("name");
            String propertyName=nameAttr.getValue();
            Attribute valueAttr=((Element)elementProperties.get(i)).getAttribute("value");
            String propertyValue=valueAttr.getValue();

            prop.put(propertyName,propertyValue);
        }
        return prop;
    }


    /**
     * 得到jndi配置properties对象
     * @param type type
     * @return Properties
     */
    public Properties getEnv(String type) {
        return (Properties)systemConfigs.get(type);
    }


    public void parserMessage(String message) {
    }
}
