/*
 * Stand-in for the default-package-style logger "common.Logger" that the teleconference client
 * imports; no registry serves it. It hands each message to log4j under the class's name.
 */
package common;

public class Logger {
	private final org.apache.log4j.Logger log;

	private Logger(org.apache.log4j.Logger log) {
		this.log = log;
	}

	public static Logger getLogger(Class clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz.getName()));
	}

	public void debug(Object message) {
		log.debug(message);
	}

	public void error(Object message) {
		log.error(message);
	}
}
