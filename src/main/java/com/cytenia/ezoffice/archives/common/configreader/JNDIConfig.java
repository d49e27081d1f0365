/*
 * Parses a JNDI configuration element whose child elements each describe one naming service, and
 * stores connection Properties per usage in a map that getEnv and getSystemConfig hand out. A
 * child with useLocal true stores null for its usage. For any other child, getAllProperties copies
 * that child's nested name/value pairs into a Properties object. For a "jms" usage it also
 * captures the provider URL into jmsSeverURL. parser must run before getEnv, which reads the map
 * that parser creates.
 */
package com.cytenia.ezoffice.archives.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 功能描述: 用于配置JNDI相关设置，如：用户名、密码等。
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {

    /**
     * Keyed by each service's usage attribute, and each value is either a Properties object or
     * null for local services.
     */
    HashMap  systemConfigs = null;
    /**
     * Holds the provider URL of the last jms service parsed, and is not cleared when parser runs
     * again.
     */
    String   jmsSeverURL    = null;

    
    /* (非 Javadoc)
     * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
     */
    public void parser(Element configElement) {
    	System.out.println("\n\nJNDI  配置属性：");
        // A fresh map is built on every call, so parsing again drops every entry from the earlier
        // parse.
        systemConfigs  = new HashMap();
        try {
            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++) {
                String servieName = ( (Element) jndiServices.get(i)).
                            getAttribute("name").getValue();
                String usage = ( (Element) jndiServices.get(i)).getAttribute(
                        "usage").getValue();

                Element element =  ((Element) jndiServices.get(i));
                // Text that is not a boolean makes JDOM throw a DataConversionException, a
                // JDOMException that the catch below handles.
                boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
                
                Properties prop = null;                
                if (!useLocal)
                {
                	prop = getAllProperties(element);
                }
                // A repeated usage overwrites the earlier entry. A local service maps to null, so
                // getEnv returns null for it, just as it does for an unknown usage.
                systemConfigs.put(usage, prop);

                StringBuffer message = new StringBuffer();
                
                message.append("用途："+ usage + "\n");
                message.append("JNDI 服务提供者：" + servieName + "\n");
                message.append("JNDI 用户名：" + (prop == null ? null : prop.get("java.naming.security.principal")) + "\n");
                // 密码不以明文输出
                message.append("JNDI 密码："+ (prop != null && prop.get("java.naming.security.credentials") != null ? "******" : null) + "\n");
                parserMessage(message.toString());
            }

        }
        catch (JDOMException e) {
            // A conversion failure ends the loop here, and the map keeps only the services handled
            // before the failing child.
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }


	/* (非 Javadoc)
	 * @see com.cytenia.common.config.JNDIConfigInterface#getSystemConfig()
	 */
	public HashMap getSystemConfig() {
		return systemConfigs;
	}

	private Properties getAllProperties(Element element)
	{
		boolean isJms = false;
		// The match is exact and case-sensitive, so only the usage "jms" records the provider URL.
		if (element.getAttribute("usage").getValue().equals("jms"))
		{
			isJms = true;
		}
        Properties prop = new Properties();
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++) {
		    String propertyName =  ((Element) elementProperties.get(i)).getAttribute("name").getValue();
		    String propertyValue =  ((Element) elementProperties.get(i)).getAttribute("value").getValue();
		    // With several jms services, the URL from the last one parsed wins. A repeated
		    // property name overwrites the earlier value in prop.
		    if (isJms && propertyName.equals("java.naming.provider.url"))
		    {
		    	jmsSeverURL = propertyValue;
		    }
            prop.put(propertyName, propertyValue);
        }
        return prop;
	}


	/* (非 Javadoc)
	 * @see com.cytenia.common.config.JNDIConfigInterface#getEnv(java.lang.String)
	 */
	public Properties getEnv(String type) {
		// For example, getEnv("jms") returns the Properties stored for the service whose usage is
		// "jms".
		return (Properties) systemConfigs.get(type);
	}
	
    public void parserMessage(String message)
    {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");    	
    }


	/**
	 * @return 返回 jmsSeverURL。
	 */
	public String getJmsSeverURL() {
		return jmsSeverURL;
	}
}
