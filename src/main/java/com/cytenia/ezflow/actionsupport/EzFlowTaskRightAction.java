/*
 * Serves the pages and AJAX calls for activity-right records, using BPMTaskRightBD for storage and
 * an HQL-backed Page for the listing. Form fields bind into taskRightPO, and the search field
 * binds into taskRightName. save and modify also read taskRightModule straight from the request.
 * View methods return result names. Write methods answer through printResult and return null,
 * printing "success" only when the BD call reports success.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.bd.BPMTaskRightBD;
import com.cytenia.ezoffice.bpm.po.BPMTaskRightPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 活动权限Action
 */

public class EzFlowTaskRightAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(EzFlowTaskRightAction.class.getName());
	public static final String MODULE_CODE = "EzFlowTaskRightAction";
	
	private BPMTaskRightPO taskRightPO;
	private String taskRightName;

	public BPMTaskRightPO getTaskRightPO() {
		return taskRightPO;
	}

	public void setTaskRightPO(BPMTaskRightPO taskRightPO) {
		this.taskRightPO = taskRightPO;
	}


	
	/**
	 * 展示活动权限列表页面
	 * 
	 * @return
	 */
	public String taskRightList() {

		return "taskRightList";
	}
	
	/**
	 * 加载活动权限列表
	 * 
	 * @return
	 */
	public String list() {

		HttpSession session = request.getSession(true);
		// The value is discarded, but toString throws when the session has no userId, so listing
		// needs a logged-in session.
		session.getAttribute("userId").toString();

		int pageSize = CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		// With no startPage, currentPage stays 0 and is passed to the Page unchanged.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}


		StringBuffer sbf4view = new StringBuffer();
		StringBuffer sbf4from = new StringBuffer();
		StringBuffer sbf4where = new StringBuffer();
		StringBuffer sbf4order = new StringBuffer();
		
		// The selected columns must stay in the same order as the attributes array, because JSON
		// keys are paired with columns by position.
		sbf4view.append("po.taskRightId, po.taskRightName, po.taskRightModule, po.taskRightButtonScopeIds, po.taskRightButtonScopeNames ");

		sbf4from.append("com.cytenia.ezoffice.bpm.po.BPMTaskRightPO po ");

		// "1=1" lets each optional condition start with "and". Rows are limited to those whose
		// taskRightIsDel is 0.
		sbf4where.append("where 1=1 and po.taskRightIsDel =0 ");

		sbf4order.append("order by po.taskRightId desc ");
 
		Map params = new HashMap();
		if (taskRightName != null && !taskRightName.equals("")) {

			sbf4where.append("and po.taskRightName like :taskRightName ");
			// The name is bound as a named parameter and wrapped for a substring match, so "abc"
			// becomes "%abc%".
			params.put("taskRightName", '%' +taskRightName +'%');
		}

		Page page = PageFactory.getHibernatePage(sbf4view.toString(), sbf4from.toString(), sbf4where.toString(),
				sbf4order.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(params);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int totalCount = page.getRecordCount();
		
		JacksonUtil jacksonUtil = new JacksonUtil();
		String[] attributes = {"taskRightId","taskRightName","taskRightModule","taskRightButtonScopeIds", "taskRightButtonScopeNames"};
		String json = jacksonUtil.writeArrayJSON(attributes, list, "taskRightId", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + "," + "recordCount:" + totalCount + "},data:" + json + "}";
		logger.debug("json--活动权限--->" + json);
		
		printResult("success", json);
		return null;
	}
	
	
	/**
	 * 展示活动权限添加form页
	 * 
	 * @return
	 */
	public String addTaskright() {
		return "taskRightAdd";
	}
	
	
	/**
	 * 保存活动权限
	 * 
	 * @return
	 */
	public String saveTaskright() {
		Long userId  = CommonUtils.getSessionUserId(request);
		String userName  = CommonUtils.getSessionUserName(request);
		Long orgId  = CommonUtils.getSessionOrgId(request);
		String orgName  = CommonUtils.getSessionOrgName(request);
		
		// taskRightPO must have been bound from the form; if it is null, this line throws before
		// anything is saved.
		logger.debug("taskRightName----->"+taskRightPO.getTaskRightName());
		
		String taskRightModule = request.getParameter("taskRightModule");
		logger.debug("taskRightModule----->"+taskRightModule);
		
		logger.debug("taskRightButtonScopeIds----->"+taskRightPO.getTaskRightButtonScopeIds());
		logger.debug("taskRightButtonScopeNames----->"+taskRightPO.getTaskRightButtonScopeNames());
		
		taskRightPO.setTaskRightModule(taskRightModule);
		
		taskRightPO.setTaskRightUserId(userId);
		taskRightPO.setTaskRightUserName(userName);
		taskRightPO.setTaskRightOrgId(orgId);
		taskRightPO.setTaskRightOrgName(orgName);
		// New records start with the delete flag at 0, so the list query shows them.
		taskRightPO.setTaskRightIsDel(Long.valueOf("0"));
		
		BPMTaskRightBD bd = new BPMTaskRightBD();
		
		//重复性检查
		boolean repeat = bd.checkTaskrightNameRepeat(taskRightPO.getTaskRightName(), null);
		logger.debug("repeat--saveTaskright--->"+repeat);
		// save checks the name with a null id, while modify passes the record's own id. A
		// duplicate prints the message as the response body in place of "success" and stops before
		// saving.
		if(repeat){
			printResult("活动权限名称重复！");
			return null;
		}
		
		Long infoId = bd.saveBPMTaskRight(taskRightPO);
		logger.debug("infoId----->"+infoId);
		
		printResult("success");
		return null;
	}

	
	/**
	 * 展示活动权限修改页面
	 * 
	 * @return
	 */
	public String updateTaskright(){

		String taskRightId = request.getParameter("taskRightId");
		logger.debug("taskRightId--updateTaskright--->"+taskRightId);
		
		BPMTaskRightBD bd = new BPMTaskRightBD();
		// Long.valueOf throws NumberFormatException when taskRightId is missing or not numeric.
		taskRightPO = bd.getBPMTaskRightPO(Long.valueOf(taskRightId));
		
		String taskRightModule = taskRightPO.getTaskRightModule();
		
		request.setAttribute("taskRightModule", taskRightModule);
		
		return "taskRightModify";
	}

	
	/**
	 * 修改活动权限
	 * 
	 * @return
	 */
	public String modifyTaskright(){

		String taskRightModule = request.getParameter("taskRightModule");
		logger.debug("taskRightModule----->"+taskRightModule);
		
		taskRightPO.setTaskRightModule(taskRightModule);
		
		BPMTaskRightBD bd = new BPMTaskRightBD();
		
		boolean repeat = bd.checkTaskrightNameRepeat(taskRightPO.getTaskRightName(), taskRightPO.getTaskRightId());
		logger.debug("repeat--modifyTaskright--->"+repeat);
		if(repeat){
			printResult("活动权限名称重复！");
			return null;
		}

		// When the update returns false, nothing is printed and the response body stays empty.
		boolean ret = bd.updateBPMTaskRight(taskRightPO);
		
		if(ret)
		{
			printResult("success");
		}
		
		return null;
	}


	
	/**
	 * 删除活动权限
	 * 
	 * @return
	 */
	public String deleteTaskright(){

		String taskRightId = request.getParameter("taskRightId");
		logger.debug("taskRightId--deleteTaskright--->"+taskRightId);
		
		BPMTaskRightBD bd = new BPMTaskRightBD();

		// Same reporting as modify: "success" only when the BD reports the delete worked,
		// otherwise an empty response.
		boolean ret = bd.deleteTaskright(Long.valueOf(taskRightId));
		
		if(ret)
		{
			printResult("success");
		}
		
		return null;
	}



	/**
	 * Bound from the search form and used by list as an optional name filter; null or empty means
	 * no filter.
	 */
	public String getTaskRightName() {
		return taskRightName;
	}

	public void setTaskRightName(String taskRightName) {
		this.taskRightName = taskRightName;
	}
}
