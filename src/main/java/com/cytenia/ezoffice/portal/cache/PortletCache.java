/*
 * Static, process-wide cache of portlet settings keyed by portlet setting id. One map holds the
 * raw settings XML and the other its parsed ConfMap, both keyed with the "_pt_" prefix. get and
 * getConfMap fill misses lazily from PortletBD, initPortletSetting preloads a whole domain from
 * PortalLayoutBD, and the update and remove methods keep the two maps in step after edits. Each
 * direct map access is inside a synchronized static method, but initPortletSetting and updateCache
 * chain several such calls without one lock around them.
 */
package com.cytenia.ezoffice.portal.cache;

import com.cytenia.ezoffice.portal.bd.PortalLayoutBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public final class PortletCache {

    private static Logger logger = Logger.getLogger(PortletCache.class.getName());

    private static String _PORTLET_CACHE_ = "_pt_";

    private static Map _PORTLET_CACHE_MAP_ = new HashMap(0);

    private static Map _PORTLET_CACHE_CONF_MAP_ = new HashMap(0);

    static {
        _PORTLET_CACHE_MAP_ = null;
        _PORTLET_CACHE_MAP_ = new HashMap(0);
        _PORTLET_CACHE_CONF_MAP_ = null;
        _PORTLET_CACHE_CONF_MAP_ = new HashMap(0);
    }

    private PortletCache() {
    }

    public static synchronized void put(String key, Object obj) {

        _PORTLET_CACHE_MAP_.put(_PORTLET_CACHE_ + key, obj);
    }

    public static synchronized void putConfMap(String key, Object obj) {

        _PORTLET_CACHE_CONF_MAP_.put(_PORTLET_CACHE_ + key, obj);
    }

    public static synchronized Object get(String key) {
        Object xml = _PORTLET_CACHE_MAP_.get(_PORTLET_CACHE_ + key);
        if (xml == null) {
            try {
                xml = new PortletBD().getPortletSettingsXml(key);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The miss is stored even when loading failed and xml is still null; HashMap.get
            // returns null for that entry too, so the next call simply loads again.
            put(key, xml);
        }
        return xml;
    }

    public static synchronized Object getConfMap(String key) {
        Object confMap = _PORTLET_CACHE_CONF_MAP_.get(_PORTLET_CACHE_ + key);
        if (confMap == null) {
            // Cached raw XML is reused, but XML loaded here is not stored; only the parsed ConfMap
            // is cached.
            Object xml = _PORTLET_CACHE_MAP_.get(_PORTLET_CACHE_ + key);
            if (xml == null) {
                try {
                    xml = new PortletBD().getPortletSettingsXml(key);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (xml == null) {
                return null;
            }
            // xml + "" turns the cached Object into the String that ConfMap expects.
            confMap = new ConfMap(xml + "");
            putConfMap(key, confMap);
            return confMap;
        }
        return confMap;
    }

    public static synchronized void remove(String key) {
        if (_PORTLET_CACHE_MAP_ != null) {
            _PORTLET_CACHE_MAP_.remove(_PORTLET_CACHE_ + key);
        }
        if (_PORTLET_CACHE_CONF_MAP_ != null) {
            _PORTLET_CACHE_CONF_MAP_.remove(_PORTLET_CACHE_ + key);
        }
    }

    public static synchronized void removeAll() {
        if (_PORTLET_CACHE_MAP_ != null) {
            _PORTLET_CACHE_MAP_.clear();
            _PORTLET_CACHE_MAP_ = new HashMap(0);
        }
        if (_PORTLET_CACHE_CONF_MAP_ != null) {
            _PORTLET_CACHE_CONF_MAP_.clear();
            _PORTLET_CACHE_CONF_MAP_ = new HashMap(0);
        }
    }

    public static void initPortletSetting(String domainId) {
        PortalLayoutBD bd = new PortalLayoutBD();
        List list = bd.getAllPortletSetting(domainId);
        if (list != null) {
            for (int i = 0, j = list.size(); i < j; i++) {
                PortalPortletSettingPO po = (PortalPortletSettingPO) list.get(i);
                String pid = po.getPortletSettingId() + "";
                String xml = po.getSettingsXml();
                put(pid, xml);
                // Settings XML that is null or empty still gets a ConfMap, whose get then returns
                // "" for every key.
                putConfMap(pid, new ConfMap(xml));
            }
        }
    }

    public static void updateCache(String key, Object obj) {
        logger.debug("update cache ... ");
        String xml = (String) obj;
        // Removing first drops both entries, so the new XML and a ConfMap parsed from it replace
        // them together.
        remove(key);
        put(key, xml);

        putConfMap(key, new ConfMap(xml));
    }
    
    /**
     * Only evicts the key and ignores obj, so both entries reload from PortletBD on the next get
     * or getConfMap.
     */
    public static void updateStyleCache(String key, Object obj){
        logger.debug("update OuterOrInner Style cache ... ");
        remove(key);
    }
}
