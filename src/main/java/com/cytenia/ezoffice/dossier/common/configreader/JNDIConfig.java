/*
 * Turns a configuration element into a map from each child's usage attribute to the JNDI
 * environment Properties for that service, built from that child's own name/value children.
 * Services whose useLocal attribute is true map to null instead. parser must run before
 * getSystemConfig or getEnv, because the map stays null until then, and each parser call replaces
 * the whole map.
 */
package com.cytenia.ezoffice.dossier.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
* 
* 类的说明：一个JNDIConfig对象存放多个系统中JNDI服务配置数据，以HashMap存储<br>
* 各个系统的JNDI以系统名（key）来区别，值（value）为一个Properties对象，存储本系统的
* Naming Service Provide，User，Password等系统环境参数。<br>
*/
public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {
    
	HashMap systemConfigs = null;

	public void parser(Element configElement) {
		systemConfigs = new HashMap();
		try {
			List jndiServices = configElement.getChildren();
			
			for (int i = 0; i < jndiServices.size(); ++i){ 
				
				String serviceName = ((Element) jndiServices.get(i)).getAttribute("name").getValue();
				String serviceUsage = ((Element) jndiServices.get(i)).getAttribute("usage").getValue();
				
			    Element element = (Element)jndiServices.get(i);
			    // getBooleanValue throws JDOMException when the value is not a boolean; the catch
			    // then ends the loop, so only the services read before that one are kept.
			    boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
			    
			    Properties prop = null;
				
				if (useLocal != true){
								
					prop = getAllProperties((Element)jndiServices.get(i));
				
				}
	            // A repeated usage value overwrites the earlier entry, so the last service with
	            // that usage wins.
	            systemConfigs.put(serviceUsage, prop);

				StringBuffer message = new StringBuffer();
				message.append("用途："+serviceUsage+"\n");
				message.append("JNDI 服务提供者："+serviceName+"\n");
				if (prop != null) {
					message.append("JNDI 用户名："+prop.get("java.naming.security.principal")+"\n");
					message.append("JNDI 密码："+prop.get("java.naming.security.credentials")+"\n");
				}
			}		

		} catch (JDOMException e) {
			System.out.println("Parse config file error:"+e.getMessage());
		}
	}
	
	public HashMap getSystemConfig(){
        return systemConfigs;        
    }
	
	private Properties getAllProperties(Element element){
	    
        Properties prop = new Properties();
	    
        List elementProperties = element.getChildren();
        
        for (int i = 0; i < elementProperties.size(); ++i){        
            String propertyName = ((Element) elementProperties.get(i)).getAttribute("name").getValue();
            String propertyValue = ((Element) elementProperties.get(i)).getAttribute("value").getValue();
            // If a property name repeats, the last value read is the one kept.
            prop.put(propertyName, propertyValue);
        }
        return prop;
	}
	
	public Properties getEnv(String type) {
		// Returns null both for an unknown usage and for a local service, so callers cannot tell
		// these two cases apart from the result.
		return (Properties) systemConfigs.get(type);
	}

	public void parserMessage(String info) {
		
	}

}
