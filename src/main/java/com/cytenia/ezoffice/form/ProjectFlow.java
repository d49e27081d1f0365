/*
 * Handles workflow form actions for project-management records, storing the project through
 * ProjectManagerBD. save and update write the project and return -1 when they have no id. They
 * then save extension fields and relations keyed by the returned info id, but only when that id is
 * non-empty. complete sets the approval status to "1", delete removes the project and then its
 * attachment files, and back does nothing. Every step except save is driven by the p_wf_recordId
 * request parameter.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.relation.bd.RelationBD;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 项目管理 流程表单对象
 */
public class ProjectFlow  {	
	private static Logger logger = Logger.getLogger(ProjectFlow.class.getName());

	public Long save(HttpServletRequest request) {
		logger.debug("=====@ProjectFlow=====");
		logger.debug("=====@save()=====B");
		String infoId = "";
		ProjectManagerBD bd=new ProjectManagerBD();
		infoId = bd.saveProject_flow(request);
		logger.debug("infoId=["+infoId+"]");
		if(!CommonUtils.isEmpty(infoId)){
			ExtensionBD extBD=new ExtensionBD();
			boolean extFlag=extBD.saveExtFieldInfos(infoId,request);
			logger.debug("extFlag=["+extFlag+"]");
			
			RelationBD relationBD=new RelationBD();
			boolean relFlag = relationBD.saveRelationList(request , infoId);
			logger.debug("relFlag=["+relFlag+"]");
		}
		logger.debug("=====@save()=====E");
		// An empty info id gives -1. Otherwise the id string must be numeric, so "42" returns 42L.
		return CommonUtils.isEmpty(infoId)?new Long("-1"):new Long(infoId);
	}

	public Long update(HttpServletRequest request)throws Exception {
		logger.debug("=====@ProjectFlow=====");
		logger.debug("=====@update()=====B");
		String recordId = request.getParameter("p_wf_recordId");
		logger.debug("recordId=["+recordId+"]");
		
		if(!CommonUtils.isEmpty(recordId)){

			ProjectManagerBD bd=new ProjectManagerBD();
			// The infoId returned here, not recordId, keys the extension and relation saves. The
			// method still returns recordId, or -1 when it was empty.
			String infoId = bd.updateProject_flow(request,new Long(recordId));
			logger.debug("infoId=["+infoId+"]");
			
			if(!CommonUtils.isEmpty(infoId)){
				
				ExtensionBD extBD=new ExtensionBD();
				boolean extFlag=extBD.saveExtFieldInfos(infoId,request);
				logger.debug("extFlag=["+extFlag+"]");
				
				RelationBD relationBD=new RelationBD();
				boolean relFlag = relationBD.saveRelationList(request , infoId);
				logger.debug("relFlag=["+relFlag+"]");
			}
		}
		
		logger.debug("=====@update()=====E");
		return CommonUtils.isEmpty(recordId)?new Long("-1"):new Long(recordId);
	}

	public void complete(HttpServletRequest request) {
		logger.debug("=====@ProjectFlow=====");
		logger.debug("=====@complete()=====B");
		String recordId = request.getParameter("p_wf_recordId");
		logger.debug("recordId=["+recordId+"]");
		if(!CommonUtils.isEmpty(recordId)){
			ProjectManagerBD bd=new ProjectManagerBD();
			// Status "1" is written only when a record id is present. The boolean result is only
			// logged.
			boolean res = bd.updateAppstatus(recordId,"1");
			logger.debug("res=["+res+"]");
		}
		logger.debug("=====@complete()=====E");
	}

	public void back(HttpServletRequest request) {
	}

	public void delete(HttpServletRequest request) {
		logger.debug("=====@ProjectFlow=====");
		logger.debug("=====@delete()=====B");
		String recordId = request.getParameter("p_wf_recordId");
		logger.debug("recordId=["+recordId+"]");
		if(!CommonUtils.isEmpty(recordId)){
			ProjectManagerBD bd=new ProjectManagerBD();
			Long domainId=CommonUtils.getSessionDomainId(request);
			Long id = new Long(recordId);
			
			// Attachment names are read before the project is deleted. Files are removed only when
			// deleteProject reports success and names were found.
			String[] accFiles = bd.getAccArr_project(id);
			boolean res = bd.deleteProject(id);
			logger.debug("res=["+res+"]");
			
			//删除附件
			if(res && accFiles!=null){
				DeleteFile deluitl=new DeleteFile();
				deluitl.setRequest(request);
				// Files are deleted under the "project" category for the session's domain id. The
				// outcome is only logged and does not change the method's behaviour.
				boolean _res = deluitl.deleteFiles("project",accFiles,domainId.toString());
				logger.debug("_res=["+_res+"]");
			}
		}
		logger.debug("=====@delete()=====E");
	}
}
