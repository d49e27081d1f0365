/*
 * Builds a map from each child element's usage attribute to the JNDI environment properties
 * declared under that child, and serves them by usage through getEnv. The map is only created
 * inside parser, so parser must run before getSystemConfig or getEnv.
 */
package com.cytenia.ezoffice.relation.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface,Serializable
{
    HashMap systemConfigs = null;

    public JNDIConfig()
    {
    }

    public void parser(Element configElement)
    {
        // Each call replaces the map, so a second parse drops every entry from the first.
        systemConfigs = new HashMap();
        String jndiServiceName = "";
        
        try
        {
            // 获取XML配置文件中的系统Java命名目录名称列表
            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++)
            {
                // 获取命名目录服务的名称
                jndiServiceName = ((Element)jndiServices.get(i))
                        .getAttribute("name").getValue();
                
                // 获取命名目录服务的用途       
                String jndiUsage = ((Element)jndiServices.get(i))
                        .getAttribute("usage").getValue();
                
                Element element = (Element) jndiServices.get(i);
                // Every child needs a useLocal attribute. When it is true no properties are read
                // and null is stored under the usage, so getEnv returns null for that usage.
                boolean useLocal = element.getAttribute("useLocal").getBooleanValue(); 
                Properties prop = null;
                if(!useLocal){
                	prop = getAllProperties(element);
                }
                
                // A repeated usage value overwrites the earlier entry: two services that both have
                // usage default leave only the second one's properties.
                systemConfigs.put(jndiUsage, prop);
                
                StringBuffer message = new StringBuffer();
                message.append("用途：" + jndiUsage + "\n");
                message.append("JNDI 服务提供者：" + jndiServiceName + "\n");
                message
                        .append("JNDI 用户名："
                                + (prop != null ? prop.get(Context.SECURITY_PRINCIPAL) : null)
                                + "\n");
                message.append("JNDI 密码："
                        + (prop != null ? prop.get(Context.SECURITY_CREDENTIALS) : null) + "\n");
            }
        }
        catch (JDOMException e)
        {
            // A JDOM error, such as a useLocal value that is not a boolean, ends the loop here,
            // and entries added before it stay in the map.
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }
    
    public HashMap getSystemConfig()
    {
        return systemConfigs;
    }
    
    private Properties getAllProperties(Element element)
    {
    	Properties prop = new Properties();
    	
        List elementProperties = element.getChildren();

        // Each child contributes one name to value pair, and a repeated name keeps the last value.
        for (int i = 0; i < elementProperties.size(); i++)
        {
            String propertyName = ((Element)elementProperties.get(i))
                    .getAttribute("name").getValue();
            String propertyValue = ((Element)elementProperties.get(i))
                    .getAttribute("value").getValue();
            prop.put(propertyName, propertyValue);
        }
		return prop;
	}
    
    public Properties getEnv(String type)
    {
        return (Properties)systemConfigs.get(type);
    }
    
    
    public void parserMessage(String message)
    {
        return;
    }


}
