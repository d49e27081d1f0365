/*
 * Parses a portlet settings XML string into a flat map from the name of each direct child of the
 * root to its text value. limitNum and imgNum default to "5" when empty. Lookups through get never
 * return null.
 */
package com.cytenia.ezoffice.portal.cache;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.common.util.XmlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

public class ConfMap {
    private Map conf;

    public ConfMap(String xml) {
        Document doc = null; // 创建XML Document.
        Element rootElement = null; // 根结点
        XmlUtil xmlUtil = new XmlUtil();

        // For null or empty xml, conf stays null, so get returns "" for every key and getConf
        // returns null.
        if (!CommonUtils.isEmpty(xml)) {
            doc = xmlUtil.createDoc(xml);
            rootElement = xmlUtil.getRootElement(doc);
            conf = null;
            conf = new HashMap(0);
            List list = rootElement.getChildren();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Element ele = (Element) list.get(i);
                    String name = ele.getName();
                    String value = ele.getValue();
                    if ("limitNum".equals(name)) {
                        if (CommonUtils.isEmpty(value)) {
                            value = String.valueOf(5);
                        }
                    }
                    else if ("imgNum".equals(name)) {
                        if (CommonUtils.isEmpty(value)) {
                            value = String.valueOf(5);
                        }
                    }
                    // A repeated element name overwrites the earlier value.
                    conf.put(name, value);
                }
            }
        }
    }

    /**
     * Returns "" both for a missing key and for a document that was never parsed.
     */
    public String get(String key) {
        if (conf != null && conf.get(key) != null) {
            return (String) conf.get(key);
        }
        else {
            return "";
        }
    }

    public Map getConf() {
        return conf;
    }
}
