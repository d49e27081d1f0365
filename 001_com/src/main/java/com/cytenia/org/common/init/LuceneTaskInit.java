package com.cytenia.org.common.init;

import com.cytenia.common.init.InitClassInterface;
import com.cytenia.common.init.InitException;
import com.cytenia.ezlucene.common.util.LPropertiesUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts the full-text indexing (ezlucene LuceneTask) at start, as InitServlet's init class, every
 * lucene.properties period. The task is loaded by its name, as InitServlet loads its init classes.
 */
public class LuceneTaskInit implements InitClassInterface {

	public void init(String projectName) throws InitException {
		long period = LPropertiesUtil.getInstance().getPeriod();
		try {
			new Timer("LuceneTask", true).schedule((TimerTask) Class.forName("com.cytenia.ezlucene.common.util.LuceneTask").newInstance(),
					period, period);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
