package com.cytenia.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Class Comment.
 * Config管理类，初始化时读取配置文件并生成对应的对象，然后用HashMap 保存，
 * getSingleConfigInstance方法根据类型(保存配置文件所对应的类名)返回对应
 * 的对象实例
 */
public class Config {
    private static Logger logger = Logger.getLogger(Config.class.getName());

    private HashMap configs = null;

    private String projectName;

    public static Config config = null;

    /**
     * Holds one Config per projectName. getInstance is synchronized because it both reads and
     * writes this shared map.
     */
    public static HashMap configMap = new HashMap(10);

    String configFilePath;

    /**
     * get Config instance
     *
     * @param projectName
     */
    public static synchronized Config getInstance(String projectName) {
        if (configMap.containsKey(projectName)) {
            // The static config field is overwritten on every call, so it always holds the
            // instance for the most recently requested project.
            config = (Config) configMap.get(projectName);
        } else {
            config = new Config(projectName);
            configMap.put(projectName, config);
        }
        return config;
    }

    private Config(String projectName) {
        this.projectName = projectName;
        // The path depends only on the JVM working directory, not on projectName, so every project
        // reads the same file.
        configFilePath = System.getProperty("user.dir") + "/config/ezoffice/config.xml";
        readConfigFromFile();
    }

    /**
     * read the config file and create the config object.
     */
    private void readConfigFromFile() {
        configs = new HashMap();
        try {
            FileInputStream configFileInputStream = new FileInputStream(new File(configFilePath));

            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(configFileInputStream);
            Element root = doc.getRootElement();
            List allConfigElements = root.getChildren();
            for (int i = 0; i < allConfigElements.size(); i++) {
                Element configElement = (Element) allConfigElements.get(i);
                String elementName = configElement.getName();
                // Each child element name must be a class in
                // com.cytenia.<projectName>.common.configreader with a no-arg constructor that
                // implements ConfigParser. For example, element foo under project x loads
                // com.cytenia.x.common.configreader.foo.
                Object configReader = Class.forName("com.cytenia." + projectName + ".common.configreader." + elementName)
                        .newInstance();
                ((ConfigParser) configReader).parser(configElement);
                // The parser object itself is stored as the config. A repeated element name
                // replaces the earlier entry.
                configs.put(elementName, configReader);
            }
        } catch (JDOMException ex) {
            logger.error("Can not read config file:" + ex.getMessage());
        } catch (ClassNotFoundException ex) {
            logger.error("Can not find the config class:" + ex.getMessage());
        } catch (IllegalAccessException ex) {
            logger.error("IllegalAccessException:" + ex.getMessage());
        } catch (InstantiationException ex) {
            logger.error("InstantiationException:" + ex.getMessage());
        } catch (ExceptionInInitializerError ex) {
            logger.error("ExceptionInInitializerError:" + ex.getMessage());
        } catch (SecurityException ex) {
            logger.error("SecurityException:" + ex.getMessage());
        } catch (FileNotFoundException ex) {
            logger.error("FileNotFoundException:" + ex.getMessage());
        } catch (Exception ex) {
            logger.error("Exception:" + ex.getMessage());
        }
    }

    /**
     * get config instance or config object
     *
     * @param config        type
     */
    public Object getSingleConfigInstance(String config) {
        // Returns null when the type was absent from the file or failed to load.
        return configs.get(config);
    }
}
