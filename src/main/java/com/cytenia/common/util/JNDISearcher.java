/*
 * Looks up objects through JNDI, building the InitialContext from per-type environment Properties
 * taken from a project's JNDI configuration when such Properties exist, and from the default
 * environment otherwise. Lookup failures are logged and turned into a null return, so callers must
 * check the result.
 */
package com.cytenia.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.config.JNDIConfigInterface;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class JNDISearcher {
    private static Logger logger = Logger.getLogger(JNDISearcher.class
            .getName());

    public static Object find(String projectName, String jndiName, String type) {
        Config config = Config.getInstance(projectName);
        JNDIConfigInterface jndiConfig = (JNDIConfigInterface) config
                .getSingleConfigInstance("JNDIConfig");
        // The type key selects a Properties entry from the system config map; a missing entry
        // leaves prop null and falls back to the default context.
        Properties prop = (Properties) jndiConfig.getSystemConfig().get(type);
        try {
            Context ctx = null;
            if (prop == null) {
                ctx = new InitialContext();
            } else {
                ctx = new InitialContext(prop);
            }
            Object ref = ctx.lookup(jndiName);
            return ref;
        } catch (NamingException e) {
            logger.error("Can not find specified object:" + e.getMessage());
            return null;
        }
    }

    public static Context getContextBySpecifiedType(String projectName,
            String type) {
        Config config = Config.getInstance(projectName);
        JNDIConfigInterface jndiConfig = (JNDIConfigInterface) config
                .getSingleConfigInstance("JndiConfig");
        // ctx stays null if building the context throws, and that null is returned to the caller
        // instead of the exception.
        Context ctx = null;
        try {
            // Unlike find, the environment here comes from getEnv rather than from the system
            // config map.
            Properties prop = jndiConfig.getEnv(type);

            if (prop == null) {
                ctx = new InitialContext();
            } else {
                ctx = new InitialContext(prop);
            }
        } catch (Exception e) {
            System.out
                    .println("Can not initial the context by specified type:"
                            + e.getMessage());
        }
        return ctx;
    }

    /**
     * Uses only the default environment, without consulting any project configuration.
     */
    public static Object findByDefaulContext(String jndiName) {
        try {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup(jndiName);
            return ref;
        } catch (NamingException e) {
            logger.error("Find ejb error:" + e.getMessage());
            return null;
        }
    }
}
