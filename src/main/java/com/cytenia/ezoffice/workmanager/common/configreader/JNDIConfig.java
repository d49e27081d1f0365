/*
 * Builds a map from each JNDI service's usage name to the properties declared under that service.
 * parser fills the map, and getSystemConfig and getEnv read it back, so parser must run before
 * either getter. Each child of the configuration element is one service, and services marked
 * useLocal get a null entry.
 */
package com.cytenia.ezoffice.workmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable
{
	/**
	 * Null until parser runs; each parser call replaces it with a fresh map, dropping earlier
	 * entries.
	 */
	HashMap systemConfigs = null;

	/**
	 * Implement of the the method in ConfigParser;
	 */
	public void parser(Element configElement)
	{
		systemConfigs = new HashMap();

		try
		{
			List jndiServices = configElement.getChildren();
			for (int i = 0; i < jndiServices.size(); i++)
			{
				// the "name" attribute is required to be present
				((Element) jndiServices.get(i)).getAttribute("name").getValue();
				String serviceUsage = ((Element) jndiServices.get(i)).getAttribute("usage").getValue();

				Element element = (Element) jndiServices.get(i);
				// getBooleanValue throws DataConversionException, a JDOMException, for non-boolean
				// text; that ends the loop and keeps the services already added.
				boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
				Properties prop = null;

				if (!useLocal)
				{
				    prop = getAllProperties(element);
				}

				// A later service with the same usage overwrites the earlier one.
				systemConfigs.put(serviceUsage, prop);
			}

		}
		catch (JDOMException e)
		{
			System.out.println("Parse config file error:" + e.getMessage());
		}

	}

	/**
	 *  Implement of the the method in JNDIConfigInterface;
	 */
	public HashMap getSystemConfig()
	{
		return systemConfigs;
	}

	/**
	 * 得到所有的属性
	 */
	private Properties getAllProperties(Element element)
	{
		Properties prop = new Properties();

		List elementProperties = element.getChildren();
		for (int i = 0; i < elementProperties.size(); i++)
		{
			String propertyName = ((Element) elementProperties.get(i)).getAttribute("name").getValue();
			String propertyValue = ((Element) elementProperties.get(i)).getAttribute("value").getValue();
			// Each child's name and value attributes become one property, and a repeated name
			// keeps the last value.
			prop.put(propertyName, propertyValue);

		}

		return prop;
	}
    public void parserMessage(String parserMessage)
    {
    }
	/**
	 *  Implement of the the method in JNDIConfigInterface;
	 */
	public Properties getEnv(String type)
	{
		// Returns null both for an unknown usage and for a service configured with useLocal.
		return (Properties) systemConfigs.get(type);
	}

}
