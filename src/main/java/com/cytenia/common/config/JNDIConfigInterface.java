package com.cytenia.common.config;

import java.util.HashMap;
import java.util.Properties;

/**
 * Provides Properties looked up by id and a HashMap from getSystemConfig; both are raw, untyped
 * collections.
 */
public interface JNDIConfigInterface {
	
	public Properties getEnv(String id);
	
	public HashMap getSystemConfig();
}
