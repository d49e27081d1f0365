/*
 * Builds a map from each child element's "usage" attribute to the JNDI environment Properties, so
 * remote EJB lookups can differ between environments. parser fills the map from the children, and
 * getEnv then returns one entry. getEnv needs parser to have run first, because the map stays null
 * until then. A usage whose child had useLocal true maps to null, as does an unknown usage.
 */
package com.cytenia.ezoffice.forum.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 该类的目的是为了在远程EJB的lookup可以做成可配置的，使得在不同的环境下，
 * 通过不同的配置参数Lookup到远程对象
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {
	HashMap systemConfigs = null;
	
    public void parser(Element configElement) {
    	// Each call builds a new map, so parsing again drops all earlier entries.
    	systemConfigs = new HashMap();
    	try {
			List list = configElement.getChildren();
			for (int i = 0; i < list.size(); i++) {
				// name 属性必须存在
				((Element) list.get(i)).getAttribute("name").getValue();
				Attribute tempAttr1 = ((Element) list.get(i)).getAttribute("usage");
				String key = tempAttr1.getValue(); // 该元素的环境变量名称
				Properties prop = null;
				Element tempElement = (Element) list.get(i);
				// A value that is not a boolean throws a JDOMException, which is caught below;
				// parsing stops there and later children never reach the map.
				boolean useLocal = tempElement.getAttribute("useLocal").getBooleanValue();
				if (!useLocal) {// 如果不使用本地的JNDI
					prop = getAllProperties(tempElement);
				} 
				// A repeated usage value replaces the earlier entry.
				systemConfigs.put(key, prop);
			}
		} catch (JDOMException e) {
			System.out.println("Parse config file error:" + e.getMessage());
		}
    }
    
    public HashMap getSystemConfig() {
    	return systemConfigs;
    }

    /**
     * Copies each child's name/value attribute pair into Properties; if two children share a name,
     * the later one wins.
     */
    private Properties getAllProperties(Element element) {
    	Properties prop = new Properties();
    	List list = element.getChildren();
    	for (int i = 0; i < list.size(); i++) {
    		Attribute tempAttr = ((Element) list.get(i)).getAttribute("name");
    		Attribute tempAttr1 = ((Element) list.get(i)).getAttribute("value");
    		String key = tempAttr.getValue();  // property的名称
    		String value = tempAttr1.getValue();	// property的值
    		prop.put(key, value);
    	}
    	return prop;
    }
    
    public void parserMessage(String propertyValue) {

    }

	public Properties getEnv(String usage) {
		return (Properties) systemConfigs.get(usage);
	}


}
