/*
 * Parses a JNDI config element into a map from each service's usage attribute to its JNDI
 * Properties, and getEnv looks those up by usage. parser must run before getSystemConfig or
 * getEnv, because the map is null until then, and each parser call replaces it. Services flagged
 * useLocal map to null instead of to properties.
 */
package com.cytenia.ezoffice.customdb.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 
 * <p>
 * Description: 取得系统jndi配置
 * </p>
 * 
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable
{

    /**
     * Keyed by usage string, with Properties values, or null for local services; a repeated usage
     * overwrites the earlier entry.
     */
    HashMap systemConfigs = null;

    public JNDIConfig()
    {
        super();
    }

    /**
     * 获取已解析的配置文件的内容
     */
    public HashMap getSystemConfig()
    {
        return systemConfigs;
    }

    /**
     * Builds Properties from every child's name and value attributes; a later child with the same
     * name replaces an earlier one.
     */
    private Properties getAllProperties(Element element)
    {
        Properties prop = new Properties();

        List elementProperties = element.getChildren();

        for (int i = 0; i < elementProperties.size(); i++)
        {
            String propertyName = ((Element) elementProperties.get(i)).getAttribute("name").getValue();
            String propertyValue = ((Element) elementProperties.get(i)).getAttribute("value").getValue();

            prop.put(propertyName, propertyValue);
        }

        return prop;
    }
    
    /**
     * @param type 用途
     * @return Properties JNDI属性配置
     */
    public Properties getEnv(String type) 
    {
      // Returns null both for an unknown usage and for a useLocal service, and throws a
      // NullPointerException if parser has not run yet.
      Properties prop = (Properties) this.systemConfigs.get(type);
      return prop;
    }

    public void parserMessage(String message) {	
	}
    
    public void parser(Element configElement) {
    	System.out.println("\n\nJNDI information 配置属性：");
        systemConfigs = new HashMap();
        try 
        {
            List jndiServices = configElement.getChildren();

            for (int i = 0; i < jndiServices.size(); i++)
            {
                String serviceName = ((Element) jndiServices.get(i)).getAttribute("name").getValue();
                String serviceUsage = ((Element) jndiServices.get(i)).getAttribute("usage").getValue();
                Element element = (Element) jndiServices.get(i);
                // getBooleanValue throws JDOMException for a value that is not a boolean, which
                // the catch below turns into a printed message, leaving the map with only the
                // services parsed before it.
                boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
                Properties prop = null;
                if(!useLocal)
                {
                     prop = this.getAllProperties(element);
                }
                systemConfigs.put(serviceUsage, prop);

                StringBuffer message = new StringBuffer();
                
                message.append("用途：" + serviceUsage + "\n");
                message.append("JNDI 服务提供者：" + serviceName + "\n");
                // 本地服务没有属性配置
                if (prop != null)
                {
                    // Only the principal and credential entries go into the summary; other
                    // properties are stored but not reported.
                    message.append("JNDI 用户名：" + prop.get("java.naming.security.principal") + "\n");
                    message.append("JNDI 密码：" + prop.get("java.naming.security.credentials") + "\n");
                }
                
                this.parserMessage(message.toString());
            }
        } 
        catch (JDOMException e) 
        {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }
   
}
