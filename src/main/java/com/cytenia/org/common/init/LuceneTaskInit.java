/*
 * Schedules LuceneTask on a timer using the period read from LPropertiesUtil. projectName is not
 * used.
 */
package com.cytenia.org.common.init;

import com.cytenia.common.init.InitClassInterface;
import com.cytenia.common.init.InitException;
import com.cytenia.ezlucene.common.util.LPropertiesUtil;
import com.cytenia.ezlucene.common.util.LuceneTask;

import java.util.Timer;

/**
 * Starts the full-text indexing (ezlucene LuceneTask) at start, as InitServlet's init class, every
 * lucene.properties period.
 */
public class LuceneTaskInit implements InitClassInterface {

	public void init(String projectName) throws InitException {
		long period = LPropertiesUtil.getInstance().getPeriod();
		// The period serves as both the first delay and the interval, in milliseconds. The timer
		// thread is a daemon, so it does not keep the JVM alive.
		new Timer("LuceneTask", true).schedule(new LuceneTask(), period, period);
	}
}
