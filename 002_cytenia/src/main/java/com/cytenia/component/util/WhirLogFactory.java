/*
 * Builds a private log4j hierarchy, separate from log4j's default repository, with a DEBUG root.
 * It configures that hierarchy once, at class load, from config/log4j.properties under the working
 * directory. getLogger returns loggers from this hierarchy.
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

public class WhirLogFactory {

    static LoggerRepository loggerRepository = new Hierarchy(
            new RootLogger(Level.DEBUG));
    static {

        String propertiesName = System.getProperty("user.dir")
                + "/config/log4j.properties";
        Properties properties = null;
        try {
            properties = LoadProperties.loadProperties(propertiesName, 1);
        } catch (IOException e) {
            e.printStackTrace();
            // If loading fails, configuration proceeds with empty properties, so the root keeps
            // its DEBUG level.
            properties = new Properties();
        }

        PropertyConfigurator configurator = new PropertyConfigurator();
        configurator.doConfigure(properties, loggerRepository);
    }

    public static Logger getLogger(String name) {
        return loggerRepository.getLogger(name);
    }
}
