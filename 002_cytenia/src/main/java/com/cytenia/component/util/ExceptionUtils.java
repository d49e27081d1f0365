/*
 * Wraps a log4j Logger, taken by name from WhirLogFactory, and exposes enabled checks and logging
 * calls at the WhirLogLevel levels INFO, USEROPERATOR and EXCEPTION. The constructor is private,
 * and getLogger returns a new wrapper on every call.
 */
package com.cytenia.component.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ExceptionUtils {
	Logger log4j;
    private static final String FQCN = ExceptionUtils.class.getName();
    private ExceptionUtils(String loggerName) {
    	this.log4j = WhirLogFactory.getLogger(loggerName);
    }
    public static ExceptionUtils getLogger(String loggerName) {
    	return new ExceptionUtils(loggerName);
    }
    public boolean isEntryEnabled() {
    	return this.log4j.isEnabledFor(WhirLogLevel.INFO);
    }

    /**
     * Passes FQCN so that log4j reports the code calling this wrapper, not this class, as the
     * location. The plain log methods below do not pass it.
     */
    public void entry(String message,Throwable t) {
    	this.log4j.log(FQCN, WhirLogLevel.INFO, message, t);
    }

    public boolean isExitEnabled() {
    	return this.log4j.isEnabledFor(WhirLogLevel.INFO);
    }

    public void exit(String message,Throwable t) {
    	this.log4j.log(FQCN, WhirLogLevel.INFO, message, t);
    }
    
    public void log(String message) {
    	this.log4j.log(WhirLogLevel.INFO, message);
    }
    public void log(Level level,String message) {
    	this.log4j.log(level, message);
    }
    public boolean isUserOperatorEnabled() {
    	return this.log4j.isEnabledFor(WhirLogLevel.USEROPERATOR);
    }

    public void userOperator(String message) {
    	this.log4j.log(WhirLogLevel.USEROPERATOR, message);
    }
    
    public boolean isExceptionEnabled() {
    	return this.log4j.isEnabledFor(WhirLogLevel.EXCEPTION);
    }

    public void exception(String message) {
    	this.log4j.log(WhirLogLevel.EXCEPTION, message);
    }
}
