/*
 * A thin facade that forwards workflow operations to one EzFlowFowWorkFlowImpl instance held by
 * each facade object. Those operations are choosing the next route, completing reads, updating a
 * process, finding handlers, rolling back, looking up forms, starting a process and tracking it.
 * Most methods pass their arguments through unchanged and return the implementation's result as
 * is. The string form of getcurTransactUserList keeps only the "scopeId" entry of the
 * implementation's map. getWorkFlowTrackingList reshapes the raw instance rows into display rows
 * of node name and handler names before returning them.
 */
package com.cytenia.service.api.ezflowservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EzFLOWForWorkFlow {

	/**
	 * Only getWorkFlowTrackingList writes to this logger, at debug level, so tracking data can be
	 * inspected without changing behaviour.
	 */
	private static Logger logger = Logger.getLogger(EzFLOWForWorkFlow.class.getName());
	
	private static final int PAGE_SIZE = 15;

	/**
	 * Created per facade instance and shared by every method here, so all calls on one facade go
	 * through the same implementation object.
	 */
	EzFlowFowWorkFlowImpl forWorkImpl = new EzFlowFowWorkFlowImpl();

	/**
         * 获取下一可选路由分支信息。
         * 
         * @param workId
         *            工作ID
         * @return List 下一可选路由分支
         */
	public List getNextActivity(String workId) {
		return forWorkImpl.getNextActivity(workId);
	}

	/**
	 * Same lookup as the single-argument form, but it also hands the implementation a map of
	 * process variables to take into account.
	 */
	public List getNextActivity(String workId, Map varInfoMap) {
		return forWorkImpl.getNextActivity(workId, varInfoMap);
	}

	/**
         * 根据任务ID 和 流程实例ID获取下一可选路由分支信息。
         * 
         * @param taskId
         *            任务ID
         * @param processInstanceId
         *            流程实例ID
         * @param userId
         *            用户ID
         * @param userName
         *            用户名称
         * @param userAccount
         *            用户账号
         * @return List 下一可选路由分支
         */
	public List getNextActivity(String taskId, String processInstanceId,
	        String userId, String userName, String userAccount) {
		return forWorkImpl.getNextActivity(taskId, processInstanceId, userId,
		        userName, userAccount);
	}

	public void completeRead(String taskId, String userId, String userName, String userAccount, String comment) {
		forWorkImpl.completeRead(taskId,userId,userName,userAccount,comment);
	}

	/**
	 * Identical to the five-argument overload except that commentType is forwarded as well.
	 */
	public void completeRead(String taskId, String userId, String userName, String userAccount, String comment, String commentType) {
		forWorkImpl.completeRead(taskId,userId,userName,userAccount,comment,commentType);
	}



	
	/**
	 * Both updateProcess overloads return the implementation's boolean untouched; one takes
	 * positional values and the other a variable map.
	 */
	public boolean updateProcess(Object[] workVO) {
		
		return forWorkImpl.updateProcess(workVO)  ;
	}
	public boolean updateProcess(Map varMap) {

		return forWorkImpl.updateProcess(varMap);
	}
	
	 /**
     * 取得实例下一环节办理人
     * 
     * @param activityPara
     *            环节参数
     * @return
     */
	public String getcurTransactUserList(String[] activityPara) {
		return forWorkImpl.getcurTransactUserList(activityPara);
	}

	/**
	 * Returns the implementation's full result map, whereas the String overload below reduces the
	 * same call to its "scopeId" entry.
	 */
	public Map getcurTransactUserList_new(String taskId,String curUserId,String curUserAccount,String curUserName,String choosedActivityId){
		Map reslutMap = forWorkImpl.getcurTransactUserList(taskId, curUserId, curUserAccount, curUserName, choosedActivityId);
		return reslutMap;
	}

	public String getcurTransactUserList(String taskId,String curUserId,String curUserAccount,String curUserName,String choosedActivityId){
		Map reslutMap = forWorkImpl.getcurTransactUserList(taskId, curUserId, curUserAccount, curUserName, choosedActivityId);
		// String concatenation turns a missing "scopeId" into the text "null" rather than null; a
		// null map from the implementation would throw NullPointerException here.
		return reslutMap.get("scopeId")+"";
	}


	/**
     * 回退
     * 
     * @param workArr
     *            回退参数
     */
	public void back(String[] workArr) {
		forWorkImpl.back(workArr);
	}
	

	public String getFormIdByFormCode(String formCode, String domainId) {
		return forWorkImpl.getFormIdByFormCode(formCode, domainId);
	}

    /**
     * 根据流程实例id 获得对应的 processInstance,业务表单,表单ID,域id
     * @param workId
     * @return
     */
    public Map getFormIdbyWorkId(String workId) {
        return forWorkImpl.getFormIdbyWorkId(workId);
    }

    public void setLog(Map taskMap){
    	forWorkImpl.setLog(taskMap);
	}
	
	
	/**
	 * Paging and search criteria, including pageOffset and isMobile, travel as strings and are not
	 * parsed or checked in this method.
	 */
	public Map getIbackedList(String userId, String title,
            String submitTimeBegin, String submitTimeEnd, String pageOffset,
            String searchWorkStauts, String isMobile) {
		
		return forWorkImpl.getIbackedList(userId, title, submitTimeBegin, submitTimeEnd, pageOffset, searchWorkStauts, isMobile);
	}

	public List getCanBackList(String taskId) {
		
		return forWorkImpl.getCanBackList(taskId);
	}
	


    /**
     * 获取流程信息
     * 
     * @param taskId
     *            当前任务ID
     * @param processInstanceId
     *            工作流程实例ID
     * @param curUserAccount
     *            当前用户账号
     * @param openType
     *            打开类型
     * @param recordId
     *            记录ID
     * @return map 流程信息
     */
    public Map getProcessInfo(String taskId, String processInstanceId,String curUserAccount,String openType,String recordId) {

        return forWorkImpl.getProcessInfo(taskId, processInstanceId, curUserAccount, openType, recordId);

    }

	
	public Map getProcessDefInfoByKey(String key) {
		return forWorkImpl.getProcessDefInfoByKey(key);
	}

	
	public String startProcess(String userId,String userName,String userAccount,String processDefinitionId, String businessKey,Map varMap, Map extendMap) {
		return forWorkImpl.startProcess(userId,userName,userAccount,processDefinitionId, businessKey,varMap, extendMap);
	}

    /**
     * 获取流程跟踪信息
     * 
     * @param processInstanceId
     * 
     * @return map key值为： real_procinstList 流程流转列表（节点名称, 办理人名称）;
     *         dealList 办理列表; taskList 任务列表
     */
	@SuppressWarnings("unused")
	public Map getWorkFlowTrackingList(String processInstanceId) {

		// The empty map is replaced on the next step, so the implementation's result must be
		// non-null or the read of "procinstList" throws NullPointerException.
		Map map = new HashMap();

		map = forWorkImpl.getWorkFlowTrackingList(processInstanceId);

		// Each row is expected to be an Object[] of at least four entries: business key, status,
		// current activity name and current handler names.
		List procinstList = (List) map.get("procinstList");

		logger.debug("procinstList----->"+procinstList);

		//real_procinstList 流程流转的 第一个字段为节点名称 ，第二个字段为办理人名称
		Map new_map = new HashMap();
		
		List real_procinstList = new ArrayList();

		
		// A null or empty list simply leaves real_procinstList empty; the result map still gets
		// all three keys.
		if (procinstList != null && procinstList.size() > 0) {
			for (int i = 0; i < procinstList.size(); i++) {
				Object[] obj = (Object[]) procinstList.get(i);
				// Null columns become "" so the status comparisons below cannot throw.
				String whir_status  =  (obj[1] == null) ? "" : obj[1].toString();
				String whir_dealing_activity = (obj[2] == null) ? "" : obj[2].toString();
				String whir_dealing_users     = (obj[3] == null) ? "" : obj[3].toString();
                	
                logger.debug("business_key_----->"+obj[0]);
                logger.debug("whir_status----->"+whir_status);
                logger.debug("whir_dealing_activity----->"+whir_dealing_activity);
                logger.debug("whir_dealing_users----->"+whir_dealing_users);
                // Status "100" is shown as the end node with no handler. For example, {k, "100",
                // "A", "u1"} becomes {"结束", ""}, while a row with status "0" keeps {"A", "u1"}.
                if(whir_status.equals("100")){
                	whir_dealing_activity = "结束";
                    whir_dealing_users     = "";
                }else if(whir_status.equals("-1") || whir_status.equals("-2") || whir_status.equals("-3")){
                	whir_dealing_activity = "开始";
                    whir_dealing_users     = "";
                }
                
                // Display row: index 0 is the node name and index 1 the handler names; the
                // business key and status are dropped.
                Object[] real_obj = new Object[2];
                real_obj[0] =  whir_dealing_activity;
                real_obj[1] =  whir_dealing_users;
                real_procinstList.add(real_obj);
			}
		}
			
		// dealList and taskList are passed on exactly as the implementation returned them and may
		// be null.
		List dealList = (List) map.get("dealList");

		logger.debug("dealList----->"+dealList);
		List taskList = (List) map.get("taskList");
		
		// The raw "procinstList" is not copied into the returned map; callers only see its
		// reshaped form under "real_procinstList".
		new_map.put("real_procinstList", real_procinstList);
		new_map.put("taskList", taskList);
		new_map.put("dealList", dealList);

		return new_map;
	}

}
