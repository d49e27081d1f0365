/*
 * Gives every caller of getInstance the same executor, built eagerly when the class loads, so
 * handing over a task returns at once and the work runs on a pool thread.
 */
package com.cytenia.ezoffice.hrm.kq.bd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one pool of background threads that attendance work runs in (KQRecordAction hands it the
 * recalculation of the KQ record states, so that the list answers at once).
 */
public class SampleThreadPool {
	private static final SampleThreadPool instance = new SampleThreadPool();
	/**
	 * At most two tasks run together; the rest wait in the executor's unbounded queue.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(2);

	private SampleThreadPool() {
	}

	public static SampleThreadPool getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
