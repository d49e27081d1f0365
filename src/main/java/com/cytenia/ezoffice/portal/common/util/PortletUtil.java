/*
 * Reads a classpath properties file into a new map from each key to a class name. When the file is
 * missing or cannot be read, it logs the problem and returns an empty map instead of failing.
 */
package com.cytenia.ezoffice.portal.common.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 部件 (portlet) 类型与其实现类的对应表, 读自类路径上的 properties 文件。
 */
public class PortletUtil {
	private static Logger logger = Logger.getLogger(PortletUtil.class.getName());

	/** 部件类型 -> 实现 IPortlet 的类名 */
	public static Map loadPortlet(String resource) {
		Map map = new HashMap();
		try {
			// The lookup goes through this class's loader, so the path is relative to the
			// classpath root and takes no leading slash.
			InputStream in = PortletUtil.class.getClassLoader().getResourceAsStream(resource);
			if (in == null) {
				logger.error("portlet map not found: " + resource);
				return map;
			}
			Properties props = new Properties();
			try {
				props.load(in);
			} finally {
				in.close();
			}
			map.putAll(props);
		} catch (Exception e) {
			logger.error("loadPortlet", e);
		}
		return map;
	}
}
