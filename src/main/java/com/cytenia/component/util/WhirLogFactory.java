/*
 * Builds a private log4j hierarchy, separate from the default repository that Logger.getLogger
 * uses, configures it once when the class loads, and hands out loggers from it.
 */
package com.cytenia.component.util;

import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RootLogger;

/**
 * 
 * @Title WhirLogFactory.java
 * @Package com.cytenia.component.util
 * @Description 日志工厂
 */
public class WhirLogFactory {
	
	/**
	 * The root level is DEBUG until the loaded configuration overrides it.
	 */
	static LoggerRepository loggerRepository = new Hierarchy(new RootLogger(
			Level.DEBUG));
	
	static {
		// The path resolves against the working directory at class-load time.
		String logFileName = System.getProperty("user.dir") + "/config/log4j.properties";
		Properties preferences = null;
		try {
			preferences = LoadProperties.loadProperties(logFileName, 1);
		} catch (IOException e1) {
			e1.printStackTrace();
			// On a read failure, configuration goes on with an empty Properties instead of
			// stopping class loading.
			preferences = new Properties();
		}
		PropertyConfigurator configurator = new PropertyConfigurator();
		configurator.doConfigure(preferences, loggerRepository);
	}
	
	/**
	 * Loggers come from the configured hierarchy, because the static block always runs before this
	 * method.
	 */
	public static Logger getLogger(String className) {
		return loggerRepository.getLogger(className);
	}

}
