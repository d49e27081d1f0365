/*
 * Reads each child of a configuration element into a map keyed by its usage attribute. Each entry
 * holds null for local use, or Properties built from the child's own children. getEnv and
 * getSystemConfig then serve lookups from that map, so parser must run before them.
 */
package com.cytenia.ezoffice.booksmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 获取JNDI配置文件的实现类 *
 */
public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {

    HashMap systemConfigs = null; //保存配置文件的HASHMAP，用USAGE做为KEY

    public JNDIConfig() {
    }

    /**
     * 解析相应的XML文档
     */
    public void parser(Element e) {
        systemConfigs = new HashMap();
        try {
            List names = e.getChildren();
            for (int i = 0; i < names.size(); i++) {
                Element sys = (Element) names.get(i);
                // the name attribute is required, even though its value is not kept
                sys.getAttribute("name").getValue();
                String usage = sys.getAttribute("usage").getValue();
                Element env = (Element) names.get(i);
                // For a value it can't convert, getBooleanValue throws a JDOMException subtype.
                // That stops the loop at the catch below, with only the earlier entries stored.
                boolean isLocal = env.getAttribute("useLocal").getBooleanValue();
                Properties props = null;
                if (!isLocal) { //非本地调用时读取JNDI环境属性
                    props = getAllProperties(env);
                }

                // A later child with the same usage replaces an earlier one. Local entries store
                // null, so getEnv can't tell them apart from an unknown usage.
                systemConfigs.put(usage, props);
            }
        } catch (JDOMException exc) {
            System.out.println("Parse config file error:" + exc.getMessage());
        }

    }

    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    /**
     * 获取PROPERTIES对应的值
     */
    private Properties getAllProperties(Element props) {
        Properties p = new Properties();
        List properties = props.getChildren();
        for (int i = 0; i < properties.size(); i++) {
            // Every grandchild needs name and value attributes, whatever its tag.
            String key = ((Element) properties.get(i)).getAttribute("name").getValue();
            String value = ((Element) properties.get(i)).getAttribute("value").getValue();
            p.put(key, value);
        }
        return p;
    }

    public Properties getEnv(String ejbName) {
        return (Properties) systemConfigs.get(ejbName);
    }

    public void parserMessage(String msg) {
        System.out.println("--------------------------------------------");
        System.out.println(msg);
        System.out.println("--------------------------------------------");
    }
}
