/*
 * Supplies each subclass with the default process engine, fetched when the subclass is
 * constructed, plus two shared date formats.
 */
package com.cytenia.service.api.ezflowservice;

import java.text.SimpleDateFormat;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.ProcessEngines;

/**
 * 类描述：EzFlowServiceBase
 */
public class EzFlowServiceBase {
	protected ProcessEngine processEngine = null;

	public EzFlowServiceBase() {
		processEngine = ProcessEngines.getDefaultProcessEngine();
	}

	/**
	 * The slash and dash patterns differ only in separator. SimpleDateFormat is not thread-safe,
	 * so each instance's formats should stay on one thread.
	 */
	protected SimpleDateFormat dateFormate = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm:ss");
	protected SimpleDateFormat dateFormate_ = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

}
