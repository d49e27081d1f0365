/*
 * Prepares the workflow link fields inherited from WFOpenFlowBaseAction before a start or update
 * page is shown, and keeps a per-record print counter in WF_WORK. startProcess and updateProcess
 * first pass an empty map to the inherited start or update setter, then point the main and pass
 * links back at updateProcess and return a result name. updatePrint writes the counter straight to
 * the response instead.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Description : 外部流程接口标准类
 */
public class WFOpenFlowAction extends WFOpenFlowBaseAction {
	private static final long serialVersionUID = 6384406387851042336L;
	private static Logger logger = Logger.getLogger(WFOpenFlowAction.class.getName());

	/**
	 * Both link fields target updateProcess, so a process started here comes back through the
	 * update check afterwards.
	 */
	public String  startProcess(){
		//先清除可能存在的临时信息
		Map<String,String> startMap = new HashMap<String,String>();
		this.setStartInfo(startMap);
		
		//定制化处理
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action";
		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action";
		p_wf_initPara = "beforeSubmit";
		return "startProcess";
	}
	public String  updateProcess(){
       
		String isViewWorkFlow = this.request.getParameter("isViewWorkFlow");        
        logger.debug("isViewWorkFlow----->"+isViewWorkFlow);
		//先清除可能存在的临时信息
		Map<String,String> updateMap = new HashMap<String,String>();
		boolean isUpdate = this.setUpdateInfo(updateMap);
		// Access is refused only when setUpdateInfo returns false and isViewWorkFlow is not
		// exactly "yes"; for example, false with "yes" still shows viewProcess, while false with
		// null gives noright.
		if ( !isUpdate  && (CommonUtils.isEmpty(isViewWorkFlow) || !isViewWorkFlow.equals("yes") ) ) {
			return "noright";
		}
		//定制化处理
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action";
		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action";
		// Sub-processes launched from this view re-enter through startProcess.
		p_wf_subProcHref = PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!startProcess.action";
		p_wf_initPara = "beforeSubmit";
		
		return "viewProcess";
	}
	/**
	 * 更新并返回打印次数
	 * @return
	 */
	
	public String updatePrint(){
		logger.debug("开始更新打印信息");
		String databaseType = SystemCommon.getDatabaseType();
		String updateOracle = "update WF_WORK set PRINTNUM = nvl(PRINTNUM,0)+1 where WORKRECORD_ID=:p_wf_recordId ";
		String updateMsSql = "update WF_WORK set PRINTNUM = isnull(PRINTNUM,0)+1 where WORKRECORD_ID=:p_wf_recordId ";
		String selectSql = " select PRINTNUM from WF_WORK where WORKRECORD_ID=:p_wf_recordId ";
		String type = request.getParameter("type");		
		String updateSql = "";
		Dbutil dbutil = new Dbutil();
		
	
		// The database type is matched by substring, so any type containing oracle or mysql gets
		// the nvl form and every other type gets isnull.
		if (databaseType.indexOf("oracle") >= 0 || databaseType.indexOf("mysql") >= 0)
		{
			updateSql = updateOracle;
		}
		else
		{
			updateSql = updateMsSql;
		}
		logger.debug("selectSql:" + selectSql);
		logger.debug("updateSql:" + updateSql);
		Map varMap = new HashMap();
		varMap.put("p_wf_recordId", p_wf_recordId);
		Object[] numObj = null;
		// Stays "1" when the update or select throws, so the client still receives a number.
		String num = "1";
		try
		{
			// Only type "update" increments; any other value just reads the current count.
			// Returning null means no view follows printResult.
			if(type.equals("update")){
				dbutil.excuteBySQLWithVarMap(updateSql, varMap);
			}
			 numObj = dbutil.getFirstDataBySQL(selectSql, varMap);
			 num = numObj[0]+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.printResult(num);
		logger.debug("结束更新打印信息");
		return null;
	}
		
	
}
