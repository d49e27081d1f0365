/*
 * Turns a JNDI configuration element into one Properties set per service usage and remembers the
 * JMS provider URL seen along the way. parser must run before getSystemConfig or getEnv, since it
 * creates the map; each run replaces the map but keeps the last recorded JMS URL. getEnv then
 * returns the environment for a usage such as "jms", or null when the usage is unknown or marked
 * local.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser,JNDIConfigInterface,Serializable{
	HashMap systemConfigs=null;
	String jmsSeverURL=null;
	public void parser(Element configElement){
		systemConfigs=new HashMap();
		Properties prop=null;
		try{
			List jndiServices=configElement.getChildren();
			String serviceName=null;
			String serviceUsage=null;
			boolean useLocal=false;
			for(int i=0;i<jndiServices.size();i++){
				serviceName=((Element)jndiServices.get(i)).getAttribute("name").getValue();
				serviceUsage=((Element)jndiServices.get(i)).getAttribute("usage").getValue();
				Element element=(Element)jndiServices.get(i);
				// getBooleanValue throws a JDOMException subtype for a non-boolean value, which
				// ends the loop and leaves the map with only the services read so far.
				useLocal=element.getAttribute("useLocal").getBooleanValue();
				//本地的jndi配置不读取属性,置为null
				prop=null;
				if(!useLocal){
					prop=getAllProperties(element);
				}
				// Keyed by usage, so a later service with the same usage replaces an earlier one.
				systemConfigs.put(serviceUsage,prop);
			}
		}
		catch(JDOMException e){
			System.out.println("Parse config file error:"+e.getMessage());
		}
	}
	public HashMap getSystemConfig(){
		return systemConfigs;
	}
 	private Properties getAllProperties(Element element){
 		boolean isJms=false;
		if(element.getAttribute("usage").getValue().equals("jms")){
 			isJms=true;
 		}
 		Properties prop=new Properties();
 		List elementProperties=element.getChildren();
 		String propertyName=null;
 		String propertyValue=null;
		for(int i=0;i<elementProperties.size();i++){
			propertyName=((Element)elementProperties.get(i)).getAttribute("name").getValue();
			propertyValue=((Element)elementProperties.get(i)).getAttribute("value").getValue();
			// Only for the jms usage is Context.PROVIDER_URL copied out; with several such
			// properties the last one wins.
			if(isJms &&propertyName.equals(Context.PROVIDER_URL)){
				jmsSeverURL=propertyValue;
			}
			prop.put(propertyName,propertyValue);
		}
		return prop;
 	}
	public Properties getEnv(String type){
		return (Properties)systemConfigs.get(type);
	}
	public void parserMessage(String message){

	}
	public String getJmsSeverURL(){
		return jmsSeverURL;
	}

}
