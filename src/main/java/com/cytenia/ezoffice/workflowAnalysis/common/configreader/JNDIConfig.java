/*
 * Builds a map from each child service element's usage attribute to its JNDI environment
 * Properties, or to null when the service is marked useLocal. parser must run first, because
 * getEnv and getSystemConfig read the map it creates. getAllProperties supplies the name and value
 * pairs for remote services.
 */
package com.cytenia.ezoffice.workflowAnalysis.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface,
		Serializable {

	HashMap systemConfigs = null;

	public void parser(Element configElement) {
		// Each call starts a fresh map, so parsing again drops earlier entries.
		systemConfigs = new HashMap();
		try {
			List jndiServices = configElement.getChildren();
			for (int i = 0; i < jndiServices.size(); i++) {
				String serviceName = ((Element) jndiServices.get(i))
						.getAttribute("name").getValue();
				String serviceUsage = ((Element) jndiServices.get(i))
						.getAttribute("usage").getValue();
				Element element = (Element) jndiServices.get(i);
				Attribute useLocal_Attr = element.getAttribute("useLocal");
				// A value that is not a boolean makes getBooleanValue throw a JDOMException. The
				// catch below then ends the loop, and the entries already stored are kept.
				boolean useLocal = useLocal_Attr.getBooleanValue();
				Properties prop = null;
				if (!useLocal) {
					prop = getAllProperties(element);
				}
				// A later service with the same usage overwrites the earlier one.
				systemConfigs.put(serviceUsage, prop);
				StringBuffer message = new StringBuffer();
				message.append("用途：" + serviceUsage + "\n");
				message.append("JNDI 服务提供者：" + serviceName + "\n");
				// local services have no properties
				if (prop != null) {
					message.append("JNDI 用户名："
							+ prop.get("java.naming.security.principal") + "\n");
					message.append("JNDI 密码："
							+ prop.get("java.naming.security.credentials") + "\n");
				}

			}
		} catch (JDOMException e) {
			System.out.println("Parse config file error:" + e.getMessage());
		}
	}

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
	 * Returns null both for an unknown usage and for a local service.
	 */
	public Properties getEnv(String type) {
		Properties prop = (Properties) systemConfigs.get(type);
		return prop;
	}

	
	public void parserMessage(String message) {
		
	}

}
