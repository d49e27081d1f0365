/*
 * Loads a properties file from the class path the first time one of its keys is asked for, then
 * keeps it in a shared cache so later lookups on that path only read memory.
 */
package com.cytenia.ezoffice.microblog.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 微博配置: values of properties files on the class path (such as service.properties, the
 * service class for each page's URI), each read once.
 */
public class EnvironmentConfig {

	private static EnvironmentConfig instance = new EnvironmentConfig();

	/**
	 * Maps each requested path to its Properties. A path that is missing or fails to load is
	 * cached as an empty Properties, so its keys stay null and the file is never read again.
	 */
	private Map files = new HashMap();

	public static EnvironmentConfig getInstance() {
		return instance;
	}

	/** The value of key in the properties file at path (from the class path root), or null. */
	public synchronized String getPropertyValue(String path, String key) {
		// Synchronized because files is a plain HashMap shared by every caller through the one
		// instance.
		Properties p = (Properties) files.get(path);
		if (p == null) {
			p = new Properties();
			// A path without a leading "/" resolves relative to this class's package, not the
			// class path root.
			try (InputStream in = EnvironmentConfig.class.getResourceAsStream(path)) {
				if (in != null) {
					p.load(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			files.put(path, p);
		}
		return p.getProperty(key);
	}
}
