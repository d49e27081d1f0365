/*
 * Builds a map from each JNDI service's usage attribute to its environment Properties, read from
 * the children of one config element, and getEnv returns the entry for a usage. parser must run
 * before getEnv or getSystemConfig, because the map is created only there.
 */
package com.cytenia.ezoffice.message.common.configreader;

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
	 * Creates a new JNDIConfig object.
	 */
	public JNDIConfig() {
	}

	/**
	 * 根据jdom封装的config文件,提取配置设置。
	 * 
	 * @param configElement
	 *            config.xml文件通过jdom封装的对象
	 */
	public void parser(Element configElement) {
		// Each call starts a fresh map, dropping entries from any earlier parse.
		this.systemConfigs = new HashMap();
		try {
			List jndiServices = configElement.getChildren();

			// 读取jndiServices中的内容，建立usage属性与JNDI配置的映射关系
			for (int i = 0; i < jndiServices.size(); i++) {
				// Every service element needs name, usage and useLocal attributes, since getValue
				// is called on them directly.
				String serviceName = ((Element) jndiServices.get(i))
						.getAttribute("name").getValue();
				String serviceUsage = ((Element) jndiServices.get(i))
						.getAttribute("usage").getValue();

				// A useLocal value that is not a boolean throws a JDOMException, caught below,
				// which stops the loop with earlier entries kept.
				Element serviceConfig = (Element) jndiServices.get(i);
				// 根据节点useLocal的内容判断是否需要去getAllProperties
				boolean useLocal = serviceConfig.getAttribute("useLocal")
						.getBooleanValue();

				Properties prop = null;
				
				if (useLocal==false) {	
					
					prop = getAllProperties(serviceConfig);
				}

					// Local services are stored with a null value, so getEnv returns null both for
					// them and for unknown usages; a repeated usage overwrites the earlier entry.
					this.systemConfigs.put(serviceUsage, prop);

				// 本地服务没有属性，不拼接用户名和密码
				if (prop != null) {
					StringBuffer message = new StringBuffer();
					message.append("用途：" + serviceUsage + "\n");
					message.append("JNDI 服务提供者：" + serviceName + "\n");
					message.append("JNDI 用户名：" + prop.get("java.naming.security.principal")	+ "\n");
					message.append("JNDI 密码：" + prop.get("java.naming.security.credentials")+ "\n");
				}
			}

		} catch (JDOMException e) {
			System.out.println("Parse config file error:" + e.getMessage());
		}

	}

	public HashMap getSystemConfig() {

		return this.systemConfigs;
	}

	/**
	 * 解析properties,初始化设置项目
	 * 
	 * @param ele
	 *            包含property子元素的服务节点
	 */
	private Properties getAllProperties(Element ele) {

		// Each child supplies its name and value attributes; a repeated name keeps the last value.
		Properties prop = new Properties();
		List elementProperties = ele.getChildren(); // properties下的所有property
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
		return (Properties)systemConfigs.get(type);
	}

	public void parserMessage(String para) {
	}

}
