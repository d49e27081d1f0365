/*
 * Builds a map from each JNDI service's usage name to its naming environment, read from the child
 * elements of the config element. parser must run first, because it creates the map that getEnv
 * and getSystemConfig read. Services marked useLocal map to null, so no environment is stored for
 * them. For each service it also assembles a summary text and hands it to parserMessage, whose
 * body is empty here.
 */
package com.cytenia.ezoffice.customize.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {

	/**
	 * Keyed by the usage attribute, so a repeated usage replaces the earlier entry. Null until
	 * parser runs.
	 */
	HashMap systemConfigs = null;
	
	public void parser(Element configElement) {
		
        System.out.println("\n\n" + "JNDI information " + "配置属性：");
        
		systemConfigs = new HashMap(); 
		try {
			
			List jndiServices = configElement.getChildren();
			for(int i = 0; i < jndiServices.size(); i++) {
				
				String serviceName = ((Element)jndiServices.get(i)).getAttribute("name").getValue();
			    String serviceUsage = ((Element)jndiServices.get(i)).getAttribute("usage").getValue();
		        Element element = (Element)jndiServices.get(i);
		        // In JDOM, getBooleanValue throws DataConversionException, a JDOMException, on a
		        // non-boolean value. That ends the loop in the catch below, and entries already
		        // put stay in the map.
		        boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
		        Properties prop = null;
		        
		        if(!useLocal) {
		        	prop = getAllProperties(element);
		        }
		        
		        systemConfigs.put(serviceUsage, prop);
		        StringBuffer message = new StringBuffer();
		        message.append("用途：" + serviceUsage + "\n");
		        message.append("JNDI 服务提供者：" + serviceName + "\n");
		        message.append("JNDI 用户名：" + (prop != null ? prop.get("java.naming.security.principal") : null) + "\n");
		        message.append("JNDI 密码：" + (prop != null ? prop.get("java.naming.security.credentials") : null) + "\n");
		        this.parserMessage(message.toString());

			}
			
		} catch (JDOMException ex) {
            System.out.println("Parse config file error:" + ex.getMessage());
		}

	}

	public HashMap getSystemConfig() {
		return systemConfigs;
	}

	/**
	 * Copies each child's name and value attributes into Properties. A repeated name keeps the
	 * last value.
	 */
	private Properties getAllProperties(Element element) {
		Properties prop = new Properties();
		List elementProperties = element.getChildren();
		for(int i = 0; i < elementProperties.size(); i++) {
			
			String propertyName = ((Element)elementProperties.get(i)).getAttribute("name").getValue();
	        String propertyValue = ((Element)elementProperties.get(i)).getAttribute("value").getValue();
			prop.put(propertyName, propertyValue);

		}
		return prop;
	}

	public void parserMessage(String msg) {
	
		
	}
	
	/**
	 * Returns null for an unknown usage and also for a useLocal service.
	 */
	public Properties getEnv(String usage) {
		return (Properties)systemConfigs.get(usage);
	}

}
