/*
 * Loads lucene.properties once from the class path into a lazily created singleton, guarded by a
 * synchronized getter, and serves each value with a default.
 */
package com.cytenia.ezlucene.common.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The full-text settings, lucene.properties beside quartz.properties: database (the database
 * type), volume (the index folder, under the web application when relative, one index per module
 * in it) and period (how often LuceneTask runs, in ms).
 */
public class LPropertiesUtil {
	private static LPropertiesUtil instance;
	private Properties properties = new Properties();
	private File root;

	private LPropertiesUtil() {
		try {
			URL url = LPropertiesUtil.class.getClassLoader().getResource("lucene.properties");
			InputStream in = url.openStream();
			properties.load(in);
			in.close();
			// The web application root is taken as three levels above the file, e.g.
			// WEB-INF/classes/lucene.properties gives the folder holding WEB-INF. Any failure is
			// only printed; the getters then fall back to their defaults, and root stays null if
			// it was not reached.
			root = new File(url.toURI()).getParentFile().getParentFile().getParentFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized LPropertiesUtil getInstance() {
		if (instance == null) {
			instance = new LPropertiesUtil();
		}
		return instance;
	}

	public String getDatabase() {
		return properties.getProperty("database", "mysql");
	}

	public String getVolume() {
		File volume = new File(properties.getProperty("volume", "WEB-INF/luceneIndex"));
		// A relative volume is resolved against root, so the default becomes
		// root/WEB-INF/luceneIndex; with no root, against the working directory.
		return (volume.isAbsolute() || root == null ? volume : new File(root, volume.getPath())).getAbsolutePath();
	}

	public long getPeriod() {
		// The default is 600000 ms, ten minutes; a non-numeric value throws NumberFormatException.
		return Long.parseLong(properties.getProperty("period", "600000"));
	}
}
