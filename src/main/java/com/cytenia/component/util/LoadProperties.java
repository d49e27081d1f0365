/*
 * Loads a properties file, either from a file path or from the classpath.
 */
package com.cytenia.component.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读properties文件
 */
public class LoadProperties {

	/**
	 * @param name 文件名
	 * @param type 1：name为文件路径；其他：name为类路径上的资源
	 * @return 读到的属性
	 * @throws IOException 文件不存在或读不出
	 */
	public static Properties loadProperties(String name, int type) throws IOException {
		// A classpath name is read from the root of the class loader. getResourceAsStream returns
		// null when the name is missing, hence the check. A missing file path already throws from
		// FileInputStream.
		InputStream in = type == 1 ? new FileInputStream(name) : LoadProperties.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new FileNotFoundException(name);
		}
		Properties properties = new Properties();
		try {
			// Loading from a stream reads the text as ISO-8859-1.
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}
}
