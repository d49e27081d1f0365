/*
 * Turns a jndiConfig element into a map from each child's usage attribute to its environment
 * Properties, then serves those by usage through getEnv. Children marked useLocal map to null, so
 * getEnv returns null for them as well as for unknown usages. parser must run before getEnv,
 * because the map starts as null.
 */
package com.cytenia.ezoffice.hrm.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 描述JNDI系统参数
 */ 
public class JNDIConfig implements ConfigParser,JNDIConfigInterface,Serializable{
	HashMap systemConfigs=null;
	/**
	 * 配置文件格式如下：
<jndiConfig>
	<jndiName name="systemObject" usage="systemObject" useLocal="true">
	</jndiName>
	<!--系统对象的JNDI配置信息-->
</jndiConfig>
	 */
	public void parser(Element configElement){
		// A new map on every parse replaces the old one entirely; a repeated usage keeps the last
		// child's entry.
		systemConfigs=new HashMap();
		try {
			List jndiNames= configElement.getChildren();
			for(int i=0;i<jndiNames.size();i++){
				String jndiName=((Element)(jndiNames.get(i))).getAttribute("name").getValue();
				String serviceUsage=((Element)(jndiNames.get(i))).getAttribute("usage").getValue();
				Element element=(Element)jndiNames.get(i);
				// A useLocal value JDOM cannot read as a boolean throws a JDOMException subclass.
				// The catch below only prints it, leaving the map with whatever children came
				// before.
				boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
				//如果使用本地服务的配置，则直接不获取相关配置了
				Properties prop=null;
				if(!useLocal){
					prop=getAllProperties(element);
				}
				systemConfigs.put(serviceUsage, prop);
			}
		} catch (JDOMException e) {
			System.out.println("Parse config file error:"+e.getMessage());
		}
		
	}

	/**
	 * @return 按用途保存的全部环境参数
	 */
	public HashMap getSystemConfig() {
		return systemConfigs;
	}
	
	/**
	 * @param element
	 * @return 子节点中的name/value属性对
	 */
	private Properties getAllProperties(Element element) {
		Properties prop=new Properties();
		// Each grandchild must carry both name and value attributes, or the lookup throws
		// NullPointerException.
		List elementProperties = element.getChildren();
		for(int i=0;i<elementProperties.size();i++){
			String propertyName = ((Element)(elementProperties.get(i))).getAttribute("name").getValue();
			String propertyValue = ((Element)(elementProperties.get(i))).getAttribute("value").getValue();
			prop.put(propertyName, propertyValue);
		}
		return prop;
	}

	/**
	 * 取出特定JNDI的环境参数
	 * @param type String 环境类型，比如CLASSBASE，STORAGE等
	 * @return Properties 获取到的环境参数
	 */
	public Properties getEnv(String type) {
	    return (Properties)systemConfigs.get(type);
	}

    public void parserMessage(String message) {
    }

}
