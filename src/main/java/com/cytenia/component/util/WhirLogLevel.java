/*
 * Adds two log4j levels with their own names. USEROPERATOR sits at INFO plus 5000, between INFO
 * and WARN, so a WARN threshold filters it out. EXCEPTION sits at ERROR plus 5000, between ERROR
 * and FATAL, so it passes wherever ERROR does.
 */
package com.cytenia.component.util;

import org.apache.log4j.Level;

/**
 * 本系统的日志级别：Level的级别（INFO等）之外，加用户操作和异常两级
 */
public class WhirLogLevel extends Level {

	private static final long serialVersionUID = 1L;

	/** 用户操作，高于INFO */
	public static final Level USEROPERATOR = new WhirLogLevel(INFO_INT + 5000, "USEROPERATOR", 6);

	/** 异常，高于ERROR */
	public static final Level EXCEPTION = new WhirLogLevel(ERROR_INT + 5000, "EXCEPTION", 3);

	/**
	 * Protected, so new levels come only from this class or its subclasses.
	 */
	protected WhirLogLevel(int level, String levelStr, int syslogEquivalent) {
		super(level, levelStr, syslogEquivalent);
	}
}
