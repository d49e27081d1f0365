/*
 * Builds a map from the children of a config element: each child's usage attribute is keyed to the
 * JNDI environment properties listed under it, and getEnv and getSystemConfig hand these out
 * afterwards. parser must run first, because before it the map is null. A child marked useLocal
 * maps to null instead of properties, and each non-null property set is also written to a numbered
 * file.
 */
package com.cytenia.ezoffice.eduplan.common.configreader;

import com.cytenia.common.config.ConfigParser;
import com.cytenia.common.config.JNDIConfigInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;

public class JNDIConfig implements ConfigParser, JNDIConfigInterface, Serializable {

    HashMap systemConfigs = null;

    public JNDIConfig() {

    }

    //config文件的解析，获取得到的参数存在systemConfigs中
    public void parser(Element configElement) {
        // A new map is made on each call, so a second parse drops the entries of the first.
        systemConfigs = new HashMap();    //存放各种属性的集合
        try {
            List jndiServices = configElement.getChildren();
            for (int i = 0; i < jndiServices.size(); i++) {
                //获取JNDI服务的名字、获取JNDI服务的作用
                String serviceName = ( (Element) (jndiServices.get(i))).getAttribute("name").getValue();
                String serviceUsage = ( (Element) (jndiServices.get(i))).getAttribute("usage").getValue();
                //遍历JNDI服务的各种属性
                Element element = ( (Element) (jndiServices.get(i)));
                // A value that isn't a boolean throws a JDOMException subtype, caught below, which
                // ends the loop and keeps the services already stored.
                boolean useLocal = element.getAttribute("useLocal").getBooleanValue();
                Properties prop = null;
                if (!useLocal) { //使用外部application server服务
                    prop = getAllProperties(element);
                }
                //用来测试获取是否正确
                if (prop != null) {
                    try {
                        // The index is appended after the extension, so the first service writes
                        // E:/ytt.properties0.
                        File fl = new File("E:/ytt.properties" + i);
                        FileOutputStream fos = new FileOutputStream(fl);
                        prop.store(fos, null);
                    }
                    catch (IOException fe) {
                        fe.getStackTrace();
                    }
                }
                // A repeated usage overwrites the earlier entry.
                systemConfigs.put(serviceUsage, prop);
            }
        }
        catch (JDOMException e) {
            System.out.println("Parse config file error:" + e.getMessage());
        }
    }

    //--------获取相应InitialContext的属性
    public HashMap getSystemConfig() {
        return systemConfigs;
    }

    //遍历JNDI服务的各种属性的值
    private Properties getAllProperties(Element element) {
        Properties prop = new Properties();
        // Each child gives one entry from its name and value attributes, and a repeated name keeps
        // the last value.
        List elementProperties = element.getChildren();
        for (int i = 0; i < elementProperties.size(); i++) {
            //属性名称和值的获取
            String propertyName = ( (Element) (elementProperties.get(i))).getAttribute("name").getValue();
            String propertyValue = ( (Element) (elementProperties.get(i))).getAttribute("value").getValue();
            //将获取属性名称和值放入properties
            prop.put(propertyName, propertyValue);
        }
        return prop;
    }

    //得到相应类型的属性
    public Properties getEnv(String lookupType) {
        // Returns null for an unknown usage and for one marked useLocal.
        return (Properties) systemConfigs.get(lookupType);
    }

    public void parserMessage(String message) {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }
}
