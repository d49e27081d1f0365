/*
 * Builds a map from each child element's usage attribute to the Properties listed under that
 * child, so callers fetch connection settings by usage through getEnv. The map is created only
 * inside parser, so parser must run before getEnv or getSystemConfig, and each new parse replaces
 * the previous map. A child whose useLocal is true is stored with a null value instead of
 * Properties.
 */
package com.cytenia.ezoffice.portal.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 服务器JNDI配置信息：方便应用程序连接应用服务器和数据库服务器
 * 
 * //如果是连接应用服务器的JNDI
		 => <SystemServer useLocal="false" usage="SystemServerJNDIParams" >
		 	<Param name="java.naming.factory.initial" value="weblogic.jndi.WLInitialContextFactory" />
		 	<Param name="weblogic.jndi.createIntermediateContexts" value="true" />
		   </SystemServer>
		 //如果是连接数据库的JNDI <DatabaseServer usage="DatabaseServerJNDIParams" useLocal="true"/>
		 <DatabaseServer usage="DatabaseServerJNDIParams" >
		  	<Param name="database.jndi.name" value="EOADB" />
		 </DatabaseServer>
 * 
 */

public class JNDIConfig implements ConfigParser,JNDIConfigInterface,Serializable{
	 
	/**
	 * Null until parser runs; keys are usage strings and values are Properties or null.
	 */
	HashMap systemConfigs = null;
	
	public void parser(Element configElement) {
		// A fresh map on every parse, so entries from an earlier parse do not survive a second
		// call.
		systemConfigs = new HashMap();
		try{
			// Each child must carry name, usage and useLocal attributes; a missing one throws
			// NullPointerException, which the JDOMException catch below does not handle.
			List jndiServices = configElement.getChildren();
			for( int i=0;i<jndiServices.size();i++){
				// jndi名字、如：System、Database
				String jndiName = ((Element)jndiServices.get(i)).getAttribute("name").getValue(); // 把name属性的value值赋给jndiName
				// 用途,具体看getEnv(String nameOrUsage)方法
				String usage=((Element)jndiServices.get(i)).getAttribute("usage").getValue();
				//取得配置的useLocal属性,true表示:使用默认的设置,false为自己配置
				Element el=((Element)jndiServices.get(i));
				// A useLocal value JDOM cannot read as a boolean throws DataConversionException, a
				// JDOMException; the catch only prints it, and children already processed stay in
				// the map.
				boolean useLocal=el.getAttribute("useLocal").getBooleanValue();
				Properties prop=null;
				if(!useLocal){
					prop = getAllProperties((Element)jndiServices.get(i));
				}
				// key:usage、value:对应的Properties（useLocal为true时为null）
				systemConfigs.put(usage , prop);
			}
		}catch(JDOMException e){
			System.out.println("Parse config file error:" + e.getMessage());			
		}
	}
	
	 /**
	  * Returns the field itself, so changes a caller makes to the map are seen by getEnv.
	  */
	 public HashMap getSystemConfig(){
		return this.systemConfigs;
	}
	 /**
	  * 根据Element节点获得它所有的Properties
	  * 如:<DatabaseServer useLocal="false" usage="DatabaseServerJNDIParams" >
		 	<Param name="database.jndi.name" value="EOADB" />
		   </DatabaseServer>
		 即相当于得到name属性为'database.jndi.name'的值value='EOADB'
	  */
	private Properties getAllProperties(Element el){
		// Each child becomes one entry keyed by its name attribute; if two children share a name,
		// the later value wins.
		Properties prop = new Properties();
		List data=el.getChildren();
		for(int i=0;i<data.size();i++){
			String key=((Element)data.get(i)).getAttribute("name").getValue();
			String value=((Element)data.get(i)).getAttribute("value").getValue();
			prop.put(key,value);
		}
		return prop;
	}
	
	/**
	 * 传入参数为SystemServerJNDIParams或DatabaseServerJNDIParams
	 */
	public Properties getEnv(String nameOrUsage){
		// Returns null both for an unknown usage and for a useLocal=true entry; containsKey on
		// getSystemConfig tells the two apart.
		return (Properties)systemConfigs.get(nameOrUsage);
	}
	public void parserMessage(String msg){
	  }
}
