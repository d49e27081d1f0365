/*
 * Workflow callbacks for project records stored through ProjectManagerBD. save and reSave create a
 * project with saveProject_flow. When that yields an id, they also store extension fields through
 * ExtensionBD and relation data through RelationBD against it. update follows the same path for
 * the existing record named by p_wf_recordId. complete sets the app status to "1", delete removes
 * the project and then its attached files, and back does nothing. update, complete and delete
 * return a map without "infoId" when CommonUtils.isEmpty rejects p_wf_recordId.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.relation.bd.RelationBD;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class ProjectFlow extends EzFlow{
	private static Logger logger = Logger.getLogger(ProjectFlow.class.getName());
	
	public Map save(HttpServletRequest req, Integer operateID){
		logger.debug("=====@ProjectFlow.java=====");
		logger.debug("=====@save()=====B");
		
		Map resultMap = new HashMap();
		String infoId = "";
		ProjectManagerBD bd = new ProjectManagerBD();
		infoId = bd.saveProject_flow(req);
		logger.debug("=====infoId=["+infoId+"]=====");
		// Extension fields and relations are saved only when an id came back. Their boolean
		// results are logged but do not change the returned map.
		if(!CommonUtils.isEmpty(infoId)){
			//解析参数，保存扩展数据
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(infoId,req);
			logger.debug("=====extFlag=["+extFlag+"]=====");
			//关联数据
			RelationBD relationBD = new RelationBD();
			boolean relFlag = relationBD.saveRelationList(req,infoId);
			logger.debug("=====relFlag=["+relFlag+"]=====");
		}
		resultMap.put("infoId", infoId);
		
		logger.debug("=====@save()=====E");
		
		return resultMap;
	}
	
    public Map reSave(HttpServletRequest req,Integer operateID) {
		logger.debug("=====@ProjectFlow.java=====");
		logger.debug("=====@reSave()=====B");
		
		Map resultMap = new HashMap();
		// recordId is only logged. saveProject_flow is called exactly as in save, so the returned
		// id is whatever that call produces.
		String recordId=req.getParameter("p_wf_recordId");
		logger.debug("=====recordId=["+recordId+"]=====");
		
		ProjectManagerBD bd = new ProjectManagerBD();
		String infoId = bd.saveProject_flow(req);
		logger.debug("=====infoId=["+infoId+"]=====");
		if(!CommonUtils.isEmpty(infoId)){
			//解析参数，保存扩展数据
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(infoId,req);
			logger.debug("=====extFlag=["+extFlag+"]=====");
			//关联数据
			RelationBD relationBD = new RelationBD();
			boolean relFlag = relationBD.saveRelationList(req,infoId);
			logger.debug("=====relFlag=["+relFlag+"]=====");
		}
		resultMap.put("infoId", infoId);
		
		logger.debug("=====@reSave()=====E");
		
		return resultMap;
    }
	
    public Map  update(HttpServletRequest req,Integer operateID){
		logger.debug("=====@ProjectFlow.java=====");
		logger.debug("=====@update()=====B");
		
		Map resultMap = new HashMap();
		String recordId=req.getParameter("p_wf_recordId");
		logger.debug("=====recordId=["+recordId+"]=====");
		
		if(!CommonUtils.isEmpty(recordId)){
			ProjectManagerBD bd = new ProjectManagerBD();
			// new Long throws NumberFormatException for a non-numeric recordId, which the isEmpty
			// check above does not rule out.
			String infoId = bd.updateProject_flow(req,new Long(recordId));
			logger.debug("=====infoId=["+infoId+"]=====");
			if(!CommonUtils.isEmpty(infoId)){
				//解析参数，保存扩展数据
				boolean extFlag = new ExtensionBD().saveExtFieldInfos(infoId,req);
				logger.debug("=====extFlag=["+extFlag+"]=====");
				//关联数据
				RelationBD relationBD = new RelationBD();
				boolean relFlag = relationBD.saveRelationList(req,infoId);
				logger.debug("=====relFlag=["+relFlag+"]=====");
			}
			// An empty id from updateProject_flow is still put under "infoId". In contrast, an
			// empty recordId leaves the map without that key.
			resultMap.put("infoId", infoId);
		}
		
		logger.debug("=====@update()=====E");
		
		return resultMap;
    }
	
	@SuppressWarnings("unchecked")
	public Map complete(HttpServletRequest req, Integer operateID) {
		logger.debug("=====@ProjectFlow.java=====");
		logger.debug("=====@complete()=====B");
		
		Map resultMap = new HashMap();
		String recordId=req.getParameter("p_wf_recordId");
		logger.debug("=====recordId=["+recordId+"]=====");
		
		if(!CommonUtils.isEmpty(recordId)){
			ProjectManagerBD bd = new ProjectManagerBD();
			boolean r = bd.updateAppstatus(recordId,"1");
			logger.debug("=====r=["+r+"]=====");
			if(r){
				// infoId is reported only when updateAppstatus succeeds, so a failed status change
				// returns an empty map.
				resultMap.put("infoId", recordId);
			}
		}
		
		logger.debug("=====@complete()=====E");
		
		return resultMap;
	}
	
	@SuppressWarnings("unchecked")
	public Map back(HttpServletRequest req, Integer operateID) {
		// back returns a new empty map and performs no work.
		return new HashMap();
	}
	
	@SuppressWarnings("unchecked")
    public Map delete(HttpServletRequest req, Integer operateID) {
		logger.debug("=====@ProjectFlow.java=====");
		logger.debug("=====@delete()=====B");
		
		Map resultMap = new HashMap();
		String recordId=req.getParameter("p_wf_recordId");
		logger.debug("=====recordId=["+recordId+"]=====");
		
		if(!CommonUtils.isEmpty(recordId)){
			ProjectManagerBD bd = new ProjectManagerBD();
			// The attachment list is read before deleteProject runs, while the record still
			// exists, so the files can be removed afterwards.
			String[] files = bd.getAccArr_project(new Long(recordId));
			boolean r = bd.deleteProject(new Long(recordId));
			logger.debug("=====r=["+r+"]=====");
			if(r){
				//删除文件
				if(files != null){
					Long domainId = CommonUtils.getSessionDomainId(req);
					DeleteFile deluitl = new DeleteFile();
					deluitl.setRequest(req);
					deluitl.deleteFiles("project", files, domainId.toString());
				}
				
				resultMap.put("infoId", recordId);
			}
		}
		
		logger.debug("=====@delete()=====E");
		
		return resultMap;
    }
	
}
