/*
 * Caches one Resource per bundle and locale pair and looks up message text in its ResourceBundle.
 * The first construction reads struts-config.xml from the parent of the classpath directory
 * holding quartz.properties. It fills the static resMap with the parameter of each
 * message-resources key. Each instance then loads the bundle named by resMap for its bundle key,
 * using a locale given as language_country. Lookups that fail return the last dotted part of the
 * key.
 */
package com.cytenia.i18n;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class Resource {
    private static Logger logger = Logger.getLogger(Resource.class.getName());
    private static String HEAD_FILE = "com/whir/i18n/resource/PortalResource";
    /**
     * Keyed by bundle, an underscore and locale, so bundle msg with locale en_US is stored as
     * msg_en_US.
     */
    private static Map instance = new HashMap();
    private ResourceBundle resourceBundle = null;
    /**
     * Holds only the most recently created instance.
     */
    private static Resource resource;
    private static HashMap resMap = new HashMap();

    public static Resource getInstance(String bundle, String locale) {
        String resoureKey = bundle + "_" + locale;
        if (instance.get(resoureKey) != null) {
            return (Resource) instance.get(resoureKey);
        }
        resource = new Resource(bundle, locale);
        instance.put(resoureKey, resource);
        return resource;
    }

    private Resource() {}

    private Resource(String bundle, String locale) {
        // Filled only while empty. If reading fails or no message-resources entry exists, it stays
        // empty and the next construction tries again.
        if (resMap.size() <= 0) {
            try {
                // 取得config文件路径：quartz.properties所在目录的上级目录
                String path = new java.io.File(java.net.URI.create(Resource.class.getClassLoader().
                                               getResource("quartz.properties").toString()).
                                               getPath().
                                               replaceAll("quartz.properties", "")).
                              getParent();
                // Example: with quartz.properties at /app/WEB-INF/classes/quartz.properties, the
                // file name is stripped and getParent gives /app/WEB-INF.
                logger.debug("path:" + path);
                SAXBuilder builder = new SAXBuilder();
                // Turns backslashes into forward slashes so the path joins cleanly with the
                // struts-config.xml name.
                path = path.replace('\\', '/');
                logger.debug("process path:" + path);
                if (!"".equals(path)) {
                    String configFile = path + "/struts-config.xml";
                    FileInputStream configFileInputStream = new
                            FileInputStream(new File(configFile));
                    //======================取消验证==================================//
                    builder.setValidation(false);
                    builder.setEntityResolver(new NoOpEntityResolver());
                    Document doc = builder.build(configFileInputStream);
                    Element node = doc.getRootElement();
                    List nodeList = node.getChildren("message-resources");
                    for (int i = 0; i < nodeList.size(); i++) {
                        node = (Element) nodeList.get(i);
                        String bd = node.getAttributeValue("key");
                        String para = node.getAttributeValue("parameter");
                        // A key that appears twice keeps the later parameter.
                        resMap.put(bd, para);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The locale must contain an underscore. zh_CN gives Locale zh, CN, but en alone throws
        // ArrayIndexOutOfBoundsException here, and getInstance does not catch it.
        String[] strings = locale.split("_");
        Locale loc = new Locale(strings[0], strings[1]);
        // A bundle missing from resMap gives a null name, and getBundle then throws
        // NullPointerException.
        String resFile = (String) resMap.get(bundle);
        resourceBundle = ResourceBundle.getBundle(resFile, loc);

    }

    /**
     * On a missing key, getString throws and the text after the last dot is returned instead, so
     * menu.file.open gives open. A key with no dot, or with its first dot at index 0, is returned
     * unchanged.
     */
    public String getValue(String key) {
        try {
            return resourceBundle.getString(key);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (key.indexOf(".") > 0) {
                key = key.substring(key.lastIndexOf(".") + 1);
            }
            return key;
        }
    }

    /**
     * Its arguments come in the order locale, bundle, key, unlike getInstance. It also catches
     * failures while building the instance, such as a bad locale or unknown bundle, and gives the
     * same key fallback.
     */
    public static String getValue(String locale, String bundle, String key) {
        try {
            return getInstance(bundle, locale).getValue(key);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (key.indexOf(".") > 0) {
                key = key.substring(key.lastIndexOf(".") + 1);
            }
            return key;
        }
    }

    /**
     * HEAD_FILE is static, so this instance method changes it for every instance.
     */
    public void setResHeadName(String headName) {
        HEAD_FILE = headName;
    }

}
