/*
 * Tells which application server is running by trying to load a class that only that server
 * provides.
 */
package com.cytenia.component.util;

/**
 * 判断运行在哪种应用服务器上：看服务器自己的类能否载入
 */
public class ServerDetector {

	public static boolean isWebLogic() {
		return hasClass("weblogic.Server");
	}

	public static boolean isWebSphere() {
		return hasClass("com.ibm.websphere.product.VersionInfo");
	}

	private static boolean hasClass(String className) {
		try {
			// false skips static initialization, so the server class's own setup code never runs.
			// Loading goes through this class's loader.
			Class.forName(className, false, ServerDetector.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
