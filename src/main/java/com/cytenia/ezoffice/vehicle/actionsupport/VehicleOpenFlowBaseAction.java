/*
 * Serves the vehicle-request workflow page by mapping the outcome of the inherited setUpdateInfo
 * to a result name.
 */
package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 
 * @描述：用车申请流程
 *
 */
public class VehicleOpenFlowBaseAction extends BPMOpenFlowBaseAction{
	//定义log实例
	private static Logger logger = Logger.getLogger(VehicleOpenFlowBaseAction.class.getName()); 	
	
	/**
	 * 定义当前流程默认变量
	 */
	private static final String allDefaultVar = "$p_wf_pool_processId$" + "$p_wf_processDefinitionKey$" + "$openType$" +"$p_wf_openType$"	;

	public String vupdateProcess(){
		logger.debug("开始待办等流程页面");
		// An empty map is passed; if setUpdateInfo returns false, the "noright" result is returned
		// instead of "vupdateProcess".
		if(!this.setUpdateInfo(new HashMap()))
			return "noright";
		return "vupdateProcess";
	}
	
}
