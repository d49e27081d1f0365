/*
 * Builds a map from each child element's "usage" attribute to the Properties for that service. The
 * Properties are read from the child's own name/value children. Children marked useLocal get a
 * null entry instead. Each parser call replaces the map, so parser must run before getSystemConfig
 * or getEnv read it.
 */
package com.cytenia.ezoffice.personnelmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 配置jndi,包括数据源 base config数据
 */
public class JNDIConfig implements ConfigParser,JNDIConfigInterface,Serializable {

	/**
	 * Null until parser runs. Keys are usage strings and values are Properties or null.
	 */
	HashMap systemConfigs = null;

	/**
	 * 解析
	 */
	public void parser(Element configElement) {
		systemConfigs = new HashMap();
		try {
			List jndiServices = configElement.getChildren();			
			for (int i = 0; i < jndiServices.size(); i++) {
				// 每个服务都必须带有name属性
				((Element) (jndiServices.get(i))).getAttribute("name").getValue();
				String jndiUsage = ((Element) (jndiServices.get(i)))
						.getAttribute("usage").getValue();
				Element jndiService = ((Element) (jndiServices.get(i)));
				// JDOM's getBooleanValue throws a JDOMException subtype when the text is not a
				// boolean. That exception is caught below and stops the loop.
				boolean jndiUseLocal = jndiService.getAttribute("useLocal").getBooleanValue();
				Properties prop = null;
				// A local service stores null, so getEnv gives the same null for it as for an
				// unknown usage.
				if(!jndiUseLocal){
					prop = getAllProperties(jndiService);
				}
				// When two children share a usage, the later one overwrites the earlier entry.
				systemConfigs.put(jndiUsage, prop);
			}
		} catch (JDOMException e) {
			// After a failure the map keeps only the entries parsed before the failing child.
			System.out.println("Parse config file error:" + e.getMessage());
		}
	}

	public void parserMessage(String msg) {

	}

	/**
	 * 获取SystemConfig()
	 * 
	 * @return the SystemConfig
	 */
	public HashMap getSystemConfig() {
		return systemConfigs;
	}

	/**
	 * getAllProperties:(获取所有属性)
	 */
	private Properties getAllProperties(Element configElement) {
		Properties prop = new Properties();
		List propertiesEles = configElement.getChildren();
		for (int i = 0; i < propertiesEles.size(); i++) {
			String name = ((Element)(propertiesEles.get(i))).getAttribute("name").getValue();		
			String value = ((Element)(propertiesEles.get(i))).getAttribute("value").getValue();
			// When two properties share a name, the later value wins.
			prop.put(name,value);			
		}
		return prop;
	}


	/**
	 * 获得配置信息
	 *  
	 */
	public Properties getEnv(String usage) {
		return (Properties)systemConfigs.get(usage);
	}
}
