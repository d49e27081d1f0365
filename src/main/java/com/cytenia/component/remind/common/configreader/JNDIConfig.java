/*
 * Parses a JNDI element whose children each describe one naming service. Each service's usage
 * attribute is mapped to the connection Properties built from its own child elements. getEnv then
 * looks those Properties up by usage.
 */
package com.cytenia.component.remind.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface,Serializable{

	HashMap systemConfigs = null;
	
	public void parser(Element configElement) 
	{
		// Each parser call replaces the map, dropping earlier entries. Before the first call,
		// getSystemConfig returns null and getEnv throws.
		systemConfigs = new HashMap();
		try
		{
			List jndiServices = configElement.getChildren();
			for (int i=0; i<jndiServices.size(); i++)
			{
				String jndiServiceName = ((Element)jndiServices.get(i)).getAttribute("name").getValue();
				String jndiServiceUsage = ((Element)jndiServices.get(i)).getAttribute("usage").getValue();
				Element e = (Element)jndiServices.get(i);
				// A non-boolean value makes getBooleanValue throw JDOMException. That is caught
				// below, ending the loop but keeping the services already added.
				boolean jndiServiceUseLocal = e.getAttribute("useLocal").getBooleanValue();
				Properties p = null;
				// Local services are stored with a null value, so getEnv returns null for them
				// just as for an unknown usage.
				if(jndiServiceUseLocal == false){
					p = this.getAllProperties(e);
				}
				// A repeated usage overwrites the earlier entry.
				systemConfigs.put(jndiServiceUsage, p);
			}
		}catch(JDOMException e) {
			System.out.println("Parse config file error:"+e.getMessage());
		}
	}
	
	public HashMap getSystemConfig()
	{
		return systemConfigs;
	}
	
	/**
	 * Each child element supplies one name/value pair. A repeated name keeps the last value.
	 */
	private Properties getAllProperties(Element e) {
		Properties prop = new Properties();
		List elementProperties = e.getChildren();
		for (int i=0; i<elementProperties.size(); i++)
		{
			String key = ((Element)elementProperties.get(i)).getAttribute("name").getValue();
			String value = ((Element)elementProperties.get(i)).getAttribute("value").getValue();
			prop.put(key, value);
		}
		return prop;
	}
	
	public Properties getEnv(String name) {
		return (Properties)systemConfigs.get(name);
	}
	
	public void parserMessage(String message)
	{
		System.out.println("--------------------------------------------");
		System.out.println(message);
		System.out.println("--------------------------------------------");
	}

}
