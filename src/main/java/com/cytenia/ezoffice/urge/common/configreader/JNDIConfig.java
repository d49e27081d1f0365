/*
 * Parses the JNDI configuration element, where each child element describes one service keyed by
 * its usage attribute. Unless the service's useLocal is true, its property children become a
 * Properties set stored under that usage. getEnv then looks these environments up by usage, so
 * parser must run before getEnv. While parsing, the provider URL of the service whose usage is jms
 * is kept for getJmsSeverURL.
 */
package com.cytenia.ezoffice.urge.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/*
 * JNDI 配置类
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface,
		Serializable {
	/**
	 * Maps a usage string to its Properties, or to null for a local service.
	 */
	HashMap systemConfigs = null;

	String jmsSeverURL = null;

	// 解析 JNDI 系统配置
	public void parser(Element configElement) {

		System.out.println("\n\nJNDI  配置属性：");
		// A fresh map on each call drops services from any earlier parse, but jmsSeverURL keeps
		// its old value until a jms URL is read again.
		systemConfigs = new HashMap();

		try {
			// 获得 JNDI 服务列表
			List jndiServices = configElement.getChildren();

			for (int i = 0; i < jndiServices.size(); i++) {
				String serviceName = ((Element) jndiServices.get(i))
						.getAttribute("name").getValue();
				String serviceUsage = ((Element) jndiServices.get(i))
						.getAttribute("usage").getValue();
				Element element = (Element) jndiServices.get(i);
				// getBooleanValue throws DataConversionException, a JDOMException, for values it
				// cannot read as a boolean; this ends the loop at the catch below, and services
				// stored before it remain.
				boolean useLocal = element.getAttribute("useLocal")
						.getBooleanValue();
				Properties prop = null;
				if (!useLocal) {
					prop = getAllProperties(element);
				}
				// A local service is stored with a null value, so getEnv returns null for it, just
				// as for an unknown usage.
				systemConfigs.put(serviceUsage, prop);
				StringBuffer message = new StringBuffer();
				message.append("用途：" + serviceUsage + "\n");
				message.append("JNDI 服务提供者：" + serviceName + "\n");
				// local services have no properties
				if (prop != null) {
					message.append("JNDI 用户名："
							+ prop.get("java.naming.security.principal") + "\n");
					// The password is always masked in the printed message; only the principal is
					// shown.
					message.append("JNDI 密码：" + "******" + "\n");
				}
				parserMessage(message.toString());

			}

		} catch (JDOMException e) {
			System.out.println("Parse config file error:" + e.getMessage());
		}

	}

	public HashMap getSystemConfig() {
		return systemConfigs;
	}

	private Properties getAllProperties(Element element) {
		boolean isJms = false;
		if (element.getAttribute("usage").getValue().equals("jms")) {
			isJms = true;
		}
		Properties prop = new Properties();
		List elementProperties = element.getChildren();

		for (int i = 0; i < elementProperties.size(); i++) {
			String propertyName = ((Element) elementProperties.get(i))
					.getAttribute("name").getValue();

			String propertyValue = ((Element) elementProperties.get(i))
					.getAttribute("value").getValue();
			// A later match overwrites an earlier one, so the last provider URL listed under the
			// jms service is the one kept.
			if (isJms && propertyName.equals("java.naming.provider.url")) {
				jmsSeverURL = propertyValue;
			}
			prop.put(propertyName, propertyValue);
		}

		return prop;
	}

	public Properties getEnv(String type) {

		return (Properties) systemConfigs.get(type);
	}

	public void parserMessage(String message) {
		System.out.println("--------------------------------------------");
		System.out.println(message);
		System.out.println("--------------------------------------------");
	}

	public String getJmsSeverURL() {
		return jmsSeverURL;
	}

}
