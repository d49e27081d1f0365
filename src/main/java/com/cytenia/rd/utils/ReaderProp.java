/*
 * Loads a named properties resource from the classpath and returns it; if the resource is missing
 * or loading fails, the result is an empty Properties.
 */
package com.cytenia.rd.utils;

import java.io.InputStream;
import java.util.Properties;

public class ReaderProp {

	public static Properties readerProp(String propertiesFullName) {
		InputStream in = ReaderProp.class.getClassLoader().getResourceAsStream(propertiesFullName);
		Properties prop = new Properties();

		try {
			prop.load(in);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return prop;
	}

}
