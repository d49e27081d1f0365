/*
 * Manages task sources, which are records with an optional parent source. It provides the list
 * page, its paged JSON data, the add/edit form, saving, deletion, details, and the name and
 * deletability checks used by the forms. Session userId, userName, orgId and orgName are passed
 * into CbdbSetBD, together with request-bound fields such as ids, taskSourceId, taskSourceName and
 * cbdbRwSource. Data handlers answer through printResult and return null. Form handlers fill
 * request attributes and fields, then return a view name.
 */
package com.cytenia.ezoffice.cbdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.cbdb.bd.CbdbSetBD;
import com.cytenia.ezoffice.cbdb.po.CbdbRwSource;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class CbdbSetAction  extends BaseActionSupport{

	private static Logger logger = Logger.getLogger(CbdbSetAction.class.getName());
	private static String MODULE_CODE = "CbdbSetAction"; // 模块编码
	public CbdbSetBD cbdbSetBD = new CbdbSetBD();;
	
	private String taskSourceName;
	private String ids;
	private Long taskSourceId;
	private CbdbRwSource cbdbRwSource;
	private Long newparentSourceId;
	
	/**
	 * Only the module-right check happens here; the rows come from cbdbSourcelistData.
	 */
	public String cbdbSourcelist()throws Exception{
        
		boolean flag = WhirCoreModuleManager.getModuleRight("cbdb_menu");// 验证权限
		if (!flag) {
			return "nomoduleright";
		}
		return "cbdbSourcelist";
	}
	
	/**
	 * 功能说明: 任务来源数据查询
	 * @return
	 */
	public String cbdbSourcelistData(){
		logger.debug("cbdbSourcelistData查询开始");
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			int pageSize = CommonUtils.getUserPageSize(request);// 获取每页显示的记录数
			int currentPage = 0;
			if (request.getParameter("startPage") != null) {
				currentPage = Integer
						.parseInt(request.getParameter("startPage"));// 当前页
			}
			String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
					.getParameter("orderByFieldName") : "";
			// 排序的属性字段
			String orderByType = request.getParameter("orderByType") != null ? request
					.getParameter("orderByType") : "";
			// 排序方式
			String jsonString = cbdbSetBD.getPageListData(MODULE_CODE, pageSize,
					currentPage, orderByFieldName, orderByType,
					this.taskSourceName,userId,orgId);
			this.printResult("success", jsonString);
		} catch (Exception ex) {
			logger.debug("cbdbSourcelistData查询异常"+ex.getMessage());
		}
		
		logger.debug("cbdbSourcelistData查询结束");
		return null;
	}
	
	/**
	 * 功能说明: 删除
	 * @return
	 */
	public String delrwSourceByID() {
		logger.debug("delrwSourceByID删除开始");
		Boolean flag = false;
		try {
			if (!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(this.ids)) {
				String[] idArr = ids.split(",");
				flag = cbdbSetBD.delTaskSourceByID(idArr);
			}
		} catch (Exception ex) {
			logger.debug("delrwSourceByID查询异常"+ex.getMessage());
		}
		if (flag) {
			this.printResult("success");
		} else {
			this.printResult("error");
		}
		logger.debug("删除结束");
		return null;
	}
	
	/**
	 * 功能说明: 保存或修改
	 * @return
	 */
	public String addOrUpdateTaskSource(){
		logger.debug("addOrUpdateTaskSource开始");
		Long reulst = new Long(-1L);
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String username = session.getAttribute("userName").toString();
			String orgId = session.getAttribute("orgId").toString();
			String orgName = session.getAttribute("orgName").toString();
			reulst =cbdbSetBD.saveOrupdate(cbdbRwSource,taskSourceId,Long.parseLong(userId),username,Long.parseLong(orgId),orgName);
		} catch (Exception ex) {
			logger.debug("addOrUpdateTaskSource异常"+ex.getMessage());
		}
		if(reulst >0){
			this.printResult("success");
		}else{
			this.printResult("error");
		}
		logger.debug("addOrUpdateTaskSource结束");
		return null;
	}
	/**
	 * 功能说明: 任务来源信息查询 
	 * @return
	 */

	public String cbdbSourceAddorUpdate(){
		logger.debug("cbdbSourceAddorUpdate开始");
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			List<Object[]> tempSourceList= cbdbSetBD.getTaskSourceDataList("0",taskSourceId,userId,orgId);
			
			request.setAttribute("tempSourceList", tempSourceList);
			
			if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(taskSourceId) && taskSourceId !=-1L){
				cbdbRwSource=cbdbSetBD.getCbdbRwSourceById(taskSourceId);
				newparentSourceId=cbdbRwSource.getParentSourceId();
			    request.setAttribute("newparentSourceId", newparentSourceId);
			}
			
		} catch (Exception ex) {
			logger.debug("cbdbSourceAddorUpdate异常"+ex.getMessage());
		}
		logger.debug("cbdbSourceAddorUpdate结束");
		return "cbdbSourceAddorUpdate";
	}
	
	/**
	 * 功能说明: 任务来源详情 
	 * @return
	 */
	public String resourceInfo() {
		logger.debug("resourceInfo开始");
		try {
			cbdbRwSource=cbdbSetBD.getCbdbRwSourceById(taskSourceId);
		} catch (Exception ex) {
			logger.debug("resourceInfo异常"+ex.getMessage());
		}
		logger.debug("resourceInfo结束");
		return "resourceInfo";
	}

	/**
	 * 功能说明: 名称重复验证
	 * @return
	 */
	public String mcsfcfByName() {
		logger.debug("mcsfcfByName开始");
		try {
	        
	        Integer tempNum=cbdbSetBD.mcsfcfByname(this.taskSourceName);
            if(tempNum > 0){
            	printResult("true");
            }else{
            	printResult("false");
            }
		} catch (Exception ex) {
			logger.error("mcsfcfByName异常：" + ex.getMessage());
			printResult("false");
		}
		logger.debug("mcsfcfByName开始");
		return null;
    }
	
	/**
	 * 功能说明: 验证删除 
	 * @return
	 */
	public String candelrwSource() {
		logger.debug("candelrwSource开始");
		try {
	        
	        boolean falg=cbdbSetBD.candelrwSource(this.ids);
            if(falg){
            	printResult("true");
            }else{
            	printResult("false");
            }
		} catch (Exception ex) {
			logger.error("candelrwSource异常：" + ex.getMessage());
			printResult("false");
		}
		logger.debug("candelrwSource开始");
		return null;
    }
	
	public String getTaskSourceName() {
		return taskSourceName;
	}

	public void setTaskSourceName(String taskSourceName) {
		this.taskSourceName = taskSourceName;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public Long getTaskSourceId() {
		return taskSourceId;
	}

	public void setTaskSourceId(Long taskSourceId) {
		this.taskSourceId = taskSourceId;
	}

	public CbdbRwSource getCbdbRwSource() {
		return cbdbRwSource;
	}

	public void setCbdbRwSource(CbdbRwSource cbdbRwSource) {
		this.cbdbRwSource = cbdbRwSource;
	}

	/**
	 * The accessor name uses a capital P, so the bean property is newParentSourceId, while the
	 * field is newparentSourceId.
	 */
	public Long getNewParentSourceId() {
		return newparentSourceId;
	}

	public void setNewParentSourceId(Long newparentSourceId) {
		this.newparentSourceId = newparentSourceId;
	}



	
	
}
