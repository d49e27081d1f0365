/*
 * Stores and reads a user's frequently used processes and builds launch links for them. insert,
 * deleteByCurUserAccount and the map form of listOftenProcess each tag the caller's map with
 * className OftenProcessService and a method_code, pass it to RuntimeService.Whir_AllService, and
 * read any result from the returned map. The two-argument listOftenProcess matches the process
 * definitions visible to the user against that stored list and turns the matches into pairs of
 * name and start URL.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowOftenProcessEntity;

public class EzFlowOftenProcessService extends  EzFlowServiceBase {
	
	public EzFlowOftenProcessService()
	{
	
	}
	/**新增操作*/
    public String insert(Map map) {
    	
    	// These puts change the caller's map in place.
    	map.put("className", "OftenProcessService");
    	map.put("method_code", "insert");
    	
    	RuntimeService runtimeService = processEngine.getRuntimeService();
		map = (Map)runtimeService.Whir_AllService(map) ;
    	
    	// Returns success whatever Whir_AllService returned, unless it throws.
    	return "success";
    }
    
    /**根据用户账号删除操作*/
    public String deleteByCurUserAccount(Map map) {
    	map.put("className", "OftenProcessService");
    	map.put("method_code", "deleteByCurUserAccount");
    	
    	RuntimeService runtimeService = processEngine.getRuntimeService();
		map = (Map)runtimeService.Whir_AllService(map);
    	
    	return "success";
    }
    
    /**根据用户账号获取常用流程列表*/
    public List listOftenProcess(Map map){
    	map.put("className", "OftenProcessService");
    	map.put("method_code", "listOftenProcess");
    	
    	RuntimeService runtimeService = processEngine.getRuntimeService();
		map = (Map)runtimeService.Whir_AllService(map);
		
		List list = (List) map.get("list");
		return list;
    }
    
    /**获取常用流程列表*/
    public List listOftenProcess(String userAccount, String domainId)
	{	
    	String processPackage = null;
    	String firstResult = null;
    	String maxResults = null;
    	EzFlowProcessDefinitionService porcessDfService = new  EzFlowProcessDefinitionService() ;
        
		// Only the account is set; the null package, first result and max results are passed
		// straight through to findProcessDefinitions.
		UserInfoVO curUserInfoVO = new UserInfoVO(null, null, userAccount);
    	Map resultMap = porcessDfService.findProcessDefinitions(curUserInfoVO, processPackage, domainId,
    			firstResult, maxResults);
    	List resultList = (List)resultMap.get("resultList");
    	
    	//获取当前用户设置的常用流程
    	
    	Map map = new HashMap();
    	map.put("curUserAccount", userAccount);
    	List list = this.listOftenProcess(map);
    	List canDesplayList =new ArrayList();
    	 if(list!=null){
    		 for(int i=0;i<list.size();i++){
    			 WhirEzFlowOftenProcessEntity oEntity = (WhirEzFlowOftenProcessEntity)list.get(i);
    			 // Collects the stored process ids, which are compared below with each
    			 // definition's key, not its id.
    			 canDesplayList.add(oEntity.getProcessId());
    		 }
    	 }
    	
    	
        List processDefinitionList = new ArrayList();
        // 名字 ，url地址的string数组
       if(resultList!=null && resultList.size()>0){    	
		String upPackageId = "";
        ProcessDefinitionEntity processDef = null;
        for (int i = 0; i < resultList.size(); i++) {
            processDef = (ProcessDefinitionEntity) resultList.get(i);
            
            //过滤 常用流程
            if (canDesplayList == null || canDesplayList.contains(processDef.getKey())){
               // The start URL carries the definition id and leaves relationProcessInstanceId
               // empty.
               String url = PropertiesUtil.getInstance().getRootPath() + "/ezflowopen!startProcess.action?p_wf_processId=" +   processDef.getId()  
                    +  "&openType=startOpen&relationProcessInstanceId="     ;
               processDefinitionList.add(new String[] {processDef.getName() ,url});
           }
        }
        return processDefinitionList;
		} else
		return processDefinitionList;
	}

}
