/*
 * Parses a configuration element whose children each describe one JNDI service. It builds a map
 * from each service's usage attribute to the naming environment Properties read from that
 * service's property children. getEnv looks up this map by usage, so parser must run first,
 * because the map is null until parser creates it. Each call to parser replaces the earlier
 * results.
 */
package com.cytenia.ezoffice.boardroom.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 系统配置解析:主要是关于 JNDI 服务提供者信息的解析
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface,
		Serializable {
	/**
	 * Keyed by usage, so when two services share a usage, only the last one parsed is kept.
	 */
	HashMap systemConfigs = null;

	public void parser(Element configElement) {
		systemConfigs = new HashMap();
		try {
			List jndiServices = configElement.getChildren();
			for (int i = 0; i < jndiServices.size(); i++) {
				String serviceName = ((Element) jndiServices.get(i))
						.getAttribute("name").getValue();
				String serviceUsage = ((Element) jndiServices.get(i))
						.getAttribute("usage").getValue();
				Element element = (Element) jndiServices.get(i);
				boolean useLocal = element.getAttribute("useLocal")
						.getBooleanValue();
				Properties prop = null;
				// When useLocal is true, no properties are read and null is stored under the
				// usage, so getEnv returns null for that service.
				if (useLocal) {
				} else {
					prop = getAllProperties(element);
				}
				systemConfigs.put(serviceUsage, prop);
				StringBuffer message = new StringBuffer();
				message.append("用途：" + serviceUsage + "\n");
				message.append("JNDI 服务提供者：" + serviceName + "\n");
				message.append("JNDI 用户名：" + (prop == null ? null : prop.get("java.naming.security.principal")) + "\n");
				message.append("JNDI 密码：" + (prop == null ? null : prop.get("java.naming.security.credentials")) + "\n");
			}
		} catch (JDOMException e) {
			System.out.println("Parse config file error:" + e.getMessage());
		}
	}

	public HashMap getSystemConfig() {
		return systemConfigs;
	}

	/**
	 * 根据 Element 对象获取它包括下面的所有 Property 子信息
	 */
	private Properties getAllProperties(Element element) {
		Properties prop = new Properties();
		List elementProperties = element.getChildren();
		// Each child adds its name and value attributes as one entry. If a name repeats, the last
		// value wins.
		for (int i = 0; i < elementProperties.size(); i++) {
			String propertyName = ((Element) elementProperties.get(i))
					.getAttribute("name").getValue();
			String propertyValue = ((Element) elementProperties.get(i))
					.getAttribute("value").getValue();
			prop.put(propertyName, propertyValue);
		}
		return prop;
	}

	public Properties getEnv(String type) {
		return (Properties) systemConfigs.get(type);
	}

	public void parserMessage(String message) {
	}
}
