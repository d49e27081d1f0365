/*
 * Builds a map from each child element's usage attribute to the JNDI environment Properties for
 * that usage. parser must run first: it creates the map that getSystemConfig and getEnv read, and
 * every call replaces the earlier map. getAllProperties supplies the Properties for the usages
 * that are not local.
 */
package com.cytenia.ezoffice.pressdeal.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig
    implements ConfigParser, JNDIConfigInterface, Serializable
{

    public JNDIConfig()
    {
        systemConfigs = null;
    }

    public void parser(Element configElement)
    {
        // A fresh map per call means a re-parse discards all entries from earlier parses.
        systemConfigs = new HashMap();
        try
        {
            List children = configElement.getChildren();
            for(int i = 0; i < children.size(); i++)
            {
                // the "name" attribute is required but its value is not used
                org.jdom.Attribute nameAttr = ((Element)children.get(i)).getAttribute("name");
                nameAttr.getValue();
                org.jdom.Attribute usageAttr = ((Element)children.get(i)).getAttribute("usage");
                String usage = usageAttr.getValue();
                Element element = (Element)children.get(i);
                org.jdom.Attribute useLocalAttr = element.getAttribute("useLocal");
                // A useLocal value that is not boolean throws a JDOMException subclass. That
                // exception is caught below, leaving only the entries parsed before it in the map.
                boolean useLocal = useLocalAttr.getBooleanValue();
                Properties prop = null;
                // Local usages store null rather than empty Properties, so getEnv returns null for
                // them just as for unknown usages.
                if(!useLocal)
                    prop = getAllProperties(element);
                // A repeated usage overwrites the earlier entry, so the last child with that usage
                // wins.
                systemConfigs.put(usage, prop);
            }

        }
        catch(JDOMException jdome)
        {
            System.out.println((new StringBuilder("Parse config file error:")).append(jdome.getMessage()).toString());
        }
    }

    public HashMap getSystemConfig()
    {
        return systemConfigs;
    }

    /**
     * Each child contributes one name/value pair. For example, children a=1 and b=2 yield
     * Properties {a=1, b=2}, and a repeated name keeps its last value.
     */
    private Properties getAllProperties(Element element)
    {
        Properties prop = new Properties();
        List children = element.getChildren();
        for(int i = 0; i < children.size(); i++)
        {
            org.jdom.Attribute nameAttr = ((Element)children.get(i)).getAttribute("name");
            String propName = nameAttr.getValue();
            org.jdom.Attribute valueAttr = ((Element)children.get(i)).getAttribute("value");
            String propValue = valueAttr.getValue();
            prop.put(propName, propValue);
        }

        return prop;
    }

    /**
     * Before parser has run, systemConfigs is still null, so this lookup needs parser to have run
     * first.
     */
    public Properties getEnv(String usage)
    {
        return (Properties)systemConfigs.get(usage);
    }

    public void parserMessage(String message)
    {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }

    HashMap systemConfigs;
}
