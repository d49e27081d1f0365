/*
 * Turns a JNDI settings element into a map from each child's usage attribute to a Properties
 * object built from that child's own children. parser must run first, because it creates the map;
 * until then getSystemConfig returns null. Children whose useLocal attribute is true are stored
 * with a null value. getEnv therefore returns null both for those children and for usage names
 * that were never configured.
 */
package com.cytenia.ezoffice.resource.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 该类用于解析jndi的配置文件
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable
{
    HashMap systemConfigs = null; //保存实际的配置对象

    /*
     * 暂时没有使用
     */
    public void parserMessage(String inMsg)
    {
    }

    /*
     * 使用jdom解析
     */
    @Override
    public void parser(Element configElement)
    {
        systemConfigs = new HashMap();
        try
        {
            List list = configElement.getChildren();

            for (int i = 0; i < list.size(); i++)
            {
                String domainName = ((Element) list.get(i)).getAttribute("name").getValue();
                String propertyUsage = ( (Element) list.get(i)).getAttribute("usage").getValue();
                Element namingForDomain = (Element) list.get(i);
                // getBooleanValue throws a JDOMException subclass for a non-boolean value; the
                // catch below then prints the error and stops the loop, keeping only the entries
                // put before that child.
                boolean isUseLoadcache = namingForDomain.getAttribute("useLocal").getBooleanValue();

                Properties prop = null;
                if(!isUseLoadcache)
                {
                    prop = getAllProperties(namingForDomain);
                }
                // A later child with the same usage replaces the earlier entry.
                systemConfigs.put(propertyUsage,prop); //将此配置放入HashMap
            }
        }
        catch (JDOMException e)
        {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }

    @Override
    public HashMap getSystemConfig()
    {
        return systemConfigs;
    }

    private Properties getAllProperties(Element inElement)
    {
        Properties prop = new Properties();

        List propertyList = inElement.getChildren();
        for(int i = 0 ; i < propertyList.size() ; i++)
        {
            String param_name = ((Element)propertyList.get(i)).getAttribute("name").getValue();
            String param_value = ((Element)propertyList.get(i)).getAttribute("value").getValue();
            // Each grandchild's name and value attributes become one property, and a repeated name
            // keeps the last value.
            prop.put(param_name,param_value);
        }

        return prop;
    }

    @Override
    public Properties getEnv(String usageTypeName)
    {
         return (Properties)systemConfigs.get(usageTypeName);
    }
}
