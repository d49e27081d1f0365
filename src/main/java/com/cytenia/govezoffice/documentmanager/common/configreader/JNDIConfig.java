/*
 * Builds a map from each JNDI service's usage attribute to the connection properties listed under
 * that service, then serves those properties by usage through getEnv. parser must run before
 * getSystemConfig or getEnv, because the map stays null until then.
 */
package com.cytenia.govezoffice.documentmanager.common.configreader;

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
	HashMap systemConfigs = null;

	/**
	 * 解释 config element.
	 * <p/>
	 * 
	 * @param configElement
	 *            the config element
	 */
	public void parser(Element configElement) {
		System.out.println("\n\nJNDI  配置属性：");
		// Each call starts a fresh map, so a second parse drops the services from an earlier one.
		systemConfigs = new HashMap();
		try {
			List jndiServices = configElement.getChildren();
			for (int i = 0; i < jndiServices.size(); i++) {
				((Element) jndiServices.get(i))
						.getAttribute("name").getValue();
				String serviceUsage = ((Element) jndiServices.get(i))
						.getAttribute("usage").getValue();
				Element element = ((Element) jndiServices.get(i));
				// getBooleanValue throws a DataConversionException, which is a JDOMException, when
				// the attribute is not a boolean. The catch then ends the loop and keeps the
				// services already added.
				boolean useLocal = element.getAttribute("useLocal")
						.getBooleanValue();
				Properties prop = null;
				if (!useLocal) {
					prop = getAllProperties(element);
				}
				// A local service is stored with a null value, so getEnv returns null for it just
				// as it does for an unknown usage. A repeated usage replaces the earlier entry.
				systemConfigs.put(serviceUsage, prop);
			}
		} catch (JDOMException e) {
			System.out.println("Parse config file error:" + e.getMessage());
		}
	}

	/**
	 * 取得所有jndi配置对象.
	 * <p/>
	 * 
	 * @return the systemConfig
	 */
	public HashMap getSystemConfig() {
		return systemConfigs;
	}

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

	/**
	 * 取得指定属性.
	 * <p/>
	 * 
	 * @param type
	 *            the usage
	 * @return properties
	 */
	public Properties getEnv(String type) {
		return (Properties) systemConfigs.get(type);
	}

	/**
	 * 打印中间消息.
	 * <p/>
	 * 
	 * @param message
	 *            the message
	 */
	public void parserMessage(String message) {
		System.out.println("--------------------------------------------");
		System.out.println(message);
		System.out.println("--------------------------------------------");
	}
}
