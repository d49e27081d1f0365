/*
 * Reads a config element whose children each describe one bean lookup. Each child's usage
 * attribute is mapped to null when useLocal is true, or else to a Properties built from its nested
 * name/value elements. getEnv then looks entries up by that usage key.
 */
package com.cytenia.ezoffice.information.common.configreader;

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
	 * Null until parser runs; each parser call replaces it with a fresh map, and a repeated usage
	 * key overwrites the earlier entry.
	 */
	HashMap systemConfigs = null;

	public void parser(Element config) {
		systemConfigs = new HashMap();
		Element child;
		try {
			List subelements = config.getChildren();
			for(int i = 0; i < subelements.size(); i++) {
				String name = ((Element)subelements.get(i)).getAttribute("name").getValue();
				String usage = ((Element)subelements.get(i)).getAttribute("usage").getValue();
				// Get useLocal attribute value
				child = (Element)subelements.get(i);
				// A useLocal value that is not a boolean throws a JDOMException subclass, caught
				// below, which leaves the map holding only the children already processed.
				boolean isUseLocal = child.getAttribute("useLocal").getBooleanValue();
				Properties prop = null;
				if(!isUseLocal){
					// get all property
					prop = getAllProperties(child);
				}
				systemConfigs.put(usage, prop);
			}
		} 
		catch (JDOMException e) {
			System.out.println("Parse config file error:" + e.getMessage());
		}
	}
	public void parserMessage(String msg) {}
	
	public HashMap getSystemConfig() {
		return systemConfigs;
	}

	/**
	 * Keys are each child's name attribute, so a repeated name keeps the last value.
	 */
	private Properties getAllProperties(Element element){
		Properties prop = new Properties();

		List elements = element.getChildren();
		for(int j = 0; j < elements.size(); j++){
			String name = ((Element)elements.get(j)).getAttribute("name").getValue();
			String value = ((Element)elements.get(j)).getAttribute("value").getValue();
			prop.put(name,value);
		}
		
		return prop;
	}
	
	/**
	 * Returns null both for an unknown usage key and for an entry marked useLocal.
	 */
	public Properties getEnv(String beanName) {
		return (Properties)systemConfigs.get(beanName);
	}
}
