/*
 * Wraps a log4j Logger, obtained by name from WhirLogFactory, behind named operations that each
 * log at a fixed WhirLogLevel. Each isXxxEnabled check pairs with a logging method at the same
 * level, so callers can skip building a message when that level is off.
 */
package com.cytenia.component.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ExceptionUtils {

    /** 
     *日志类装饰类。
     */
    Logger log4j;
    /**
     * 构造函数私有化。
     * @param loggerName loggerName
     */
    private ExceptionUtils(String loggerName) {
        // The logger is looked up once and held for the wrapper's lifetime.
        log4j = WhirLogFactory.getLogger(loggerName);
    }

    /**
     * 定制获取ExceptionUtils实例化类的方式。
     * @param loggerName loggerName
     * @return ExceptionUtils实例化对象
     */
    public static ExceptionUtils getLogger(String loggerName) {
        // Each call creates a new wrapper; nothing is cached here.
        return new ExceptionUtils(loggerName);
    }
    /**
     * 常量值。
     */
    private static final String FQCN = ExceptionUtils.class.getName();

    /**
     * 判断是否启用INFO级别的entry日志输出。
     * <tt>true</tt>返回真<tt>false</tt>返回假
     * @return true or false
     */
    public boolean isEntryEnabled() {
        return log4j.isEnabledFor(WhirLogLevel.INFO);
    }

    public void entry(String message, Throwable t) {
        // Passing FQCN tells log4j which class is the wrapper, so location information in the
        // output points at the code calling entry rather than at this class.
        log4j.log(FQCN, WhirLogLevel.INFO, message, t);
    }

    public boolean isExitEnabled() {
        return log4j.isEnabledFor(WhirLogLevel.INFO);
    }

    public void exit(String message, Throwable t) {
        // exit uses the same INFO level as entry, so only the message tells the two apart.
        log4j.log(FQCN, WhirLogLevel.INFO, message, t);
    }

    public void log(String message) {
        // Unlike entry and exit, this method and the ones below pass no caller class name.
        log4j.log(WhirLogLevel.INFO, message );
    }
    
    public void log( Level level, String message ) {
        log4j.log(level, message );
    }
    
    public boolean isUserOperatorEnabled() {
        return log4j.isEnabledFor(WhirLogLevel.USEROPERATOR);
    }
    public void userOperator(String message) {
        log4j.log(WhirLogLevel.USEROPERATOR, message );
    }
    
    public boolean isExceptionEnabled() {
        return log4j.isEnabledFor(WhirLogLevel.EXCEPTION);
    }
    public void exception(String message) {
        log4j.log(WhirLogLevel.EXCEPTION, message );
    }
}
