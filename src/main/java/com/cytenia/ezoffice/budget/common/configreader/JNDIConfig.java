/*
 * Builds a map from each child element's usage attribute to JNDI environment Properties, which
 * getEnv later looks up by usage. Entries marked useLocal="true" map to null, while the others
 * carry a Properties object filled from their own child name/value elements. Each call to parser
 * replaces the whole map, so parser must run before getSystemConfig or getEnv is used.
 */
package com.cytenia.ezoffice.budget.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable
{
    /**
     * Keyed by usage; the value is null for local entries.
     */
    HashMap systemConfigs = null; //HashMap of (String,Properties)

    public JNDIConfig()
    {
    }

    public void parser(Element configElement)
    {
        // A fresh map on every parse, so entries from an earlier parse do not survive.
        systemConfigs = new HashMap();
        try
        {
            Element element;
            String usage;
            String name;
            boolean useLocal;
            Properties prop;

            // Every child needs name, usage and useLocal attributes; a later child with the same
            // usage overwrites an earlier one in the map.
            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++)
            {
                name = ((Element) jndiServices.get(i)).getAttribute("name").getValue();
                usage = ((Element) jndiServices.get(i)).getAttribute("usage").getValue();
                element = (Element) jndiServices.get(i);
                // getBooleanValue throws a JDOMException subclass for a non-boolean value; the
                // catch below then stops the loop, keeping entries already stored and skipping the
                // rest.
                useLocal = element.getAttribute("useLocal").getBooleanValue();

                // Reset on every pass so local entries store null rather than the previous entry's
                // properties.
                prop = null;
                if (!useLocal)
                {
                    prop = getAllProperties(element);
                }

                systemConfigs.put(usage, prop);
            }

        } catch (JDOMException e)
        {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }
    public HashMap getSystemConfig()
    {
        return systemConfigs;
    }

    /**
     * Copies each child's name and value attributes into a new Properties; with a repeated name
     * the later value wins.
     */
    private Properties getAllProperties(Element element)
    {
        Properties prop = new Properties();
        String properyName = null;
        String properyValue = null;
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++)
        {
            properyName = ((Element) elementProperties.get(i)).getAttribute("name").getValue();
            properyValue = ((Element) elementProperties.get(i)).getAttribute("value").getValue();
            prop.put(properyName, properyValue);
        }
        return prop;
    }

    /**
     * Returns null for an unknown usage and for local entries; fails if parser has not run,
     * because the map is still null.
     */
    public Properties getEnv(String type)
    {
        return (Properties) systemConfigs.get(type);
    }

    public void parserMessage(String message)
    {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }
}
