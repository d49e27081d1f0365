/*
 * Stand-in for the logging helper of an outside library that no registry serves. Its callers
 * only write debug lines; this passes them to log4j under the caller-neutral name "fcsoft".
 */
package cn.com.fcsoft.util;

public class Logger {

	private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger("fcsoft");

	public static void debug(Object message) {
		log.debug(message);
	}
}
