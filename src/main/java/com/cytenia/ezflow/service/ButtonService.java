/*
 * Serves the button management screens and the button scope lookup for a pending task, using the
 * commandContext inherited from ServiceBase. Each method reads its inputs from the map it is
 * given, puts its results back into that same map and returns it. The CRUD and query methods go
 * through WhirEzFlowButtonManager or WhirEzFlowButtonQueryImpl. getButtonScope finds the button
 * setting on the task's definition, works out who may be chosen for that button and lists who
 * already has a pending task at the same step.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.TaskQueryImpl;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.WhirEzFlowButtonQueryImpl;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowButtonEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowButtonManager;

/**
 * 按钮Service
 * 
 */
public class ButtonService extends ServiceBase {

	/**
	 * 检测按钮ID和名称的重复
	 * @param map
	 * @return
	 */
	public Map checkButtonRepeat(Map map){
		WhirEzFlowButtonQueryImpl buttonQueryImpl = new WhirEzFlowButtonQueryImpl();
		buttonQueryImpl.setButtonId(map.get("buttonId") != null ? map.get("buttonId").toString() : null);
		buttonQueryImpl.setButtonName(map.get("buttonName") != null ? map.get("buttonName").toString() : null);
		buttonQueryImpl.setId(map.get("id")!=null?map.get("id").toString():null);
		// Both checks always run; when both find matches, "name_repeat" overwrites "id_repeat",
		// and no "repeat" key means neither matched.
		WhirEzFlowButtonManager manager = commandContext.getWhirEzFlowButtonManager();
		int size_id = manager.checkButtonIdRepeat(buttonQueryImpl);
		int size_name = manager.checkButtonNameRepeat(buttonQueryImpl);
		if(size_id>0){
			map.put("repeat", "id_repeat");
		}
		if(size_name>0){
			map.put("repeat", "name_repeat");
		}
		return map;
	}
	
	

	/**
	 * 按钮插入
	 * @param map
	 * @return
	 */
	public Map<String, Object> insert(Map<String, Object> map){
		// The caller must put the entity under "whirEzFlowButtonEntity"; the entity persists
		// itself through insert().
		WhirEzFlowButtonEntity entity = (WhirEzFlowButtonEntity)map.get("whirEzFlowButtonEntity");
		entity.insert();
		return map;
	}
	
	/**
	 * 按钮修改
	 * @param map
	 * @return
	 */
	public Map<String, Object> update(Map<String, Object> map){
		WhirEzFlowButtonEntity entity = (WhirEzFlowButtonEntity)map.get("whirEzFlowButtonEntity");
		WhirEzFlowButtonManager manager = commandContext.getWhirEzFlowButtonManager();
		manager.update(entity);
		map.put("whirEzFlowButtonEntity", entity);
		return map;
	}

	/**
	 * 按ID取得按钮
	 * @param map
	 * @return
	 */
	public Map get(Map map) {
		// The "id" value must be a String or the cast throws ClassCastException.
		String id = (String)map.get("id");
		WhirEzFlowButtonManager manager = commandContext.getWhirEzFlowButtonManager();
		WhirEzFlowButtonEntity entity = manager.findButtonById(id);
		map.put("whirEzFlowButtonEntity", entity);
		return map;
	}

	/**
	 * 按钮删除
	 * @param map
	 * @return
	 */
	public Map<?, ?> delete(Map<?, ?> map){
		String id = (String)map.get("id");
		WhirEzFlowButtonManager manager = commandContext.getWhirEzFlowButtonManager();
		manager.delete(id);
		return map;
	}

	/**
	 * 按钮查询
	 * @param map
	 * @return
	 */
	public Map list(Map map) {
		WhirEzFlowButtonQueryImpl buttonQueryImpl = new WhirEzFlowButtonQueryImpl();
		String buttonName = map.get("buttonName") != null ? map.get("buttonName").toString() : null;
		// The name is wrapped in "%" for a contains-style match; listCount wraps it the same way,
		// so a page and its total use the same filter.
		if(buttonName!=null)
			buttonName = "%" + buttonName + "%";
		buttonQueryImpl.setButtonName(buttonName);
		// "off" is required, since a missing value throws NullPointerException; with off 30 and
		// the default page size of 15, the page starts at row 30 and holds up to 15 rows.
		int start = Integer.parseInt(map.get("off").toString());
		int pageSize = 15;
		if(map.get("pageSize")!=null)
			pageSize = Integer.parseInt(map.get("pageSize").toString());
		int end = start + pageSize;
		Page page = new Page(start, pageSize);
		List<?> list = buttonQueryImpl.executeList(commandContext, page);
		map.put("list", list);
		return map;
	}
	
	public Map listButton(Map map) {
		WhirEzFlowButtonQueryImpl buttonQueryImpl = new WhirEzFlowButtonQueryImpl();
		String domainId = map.get("domainId") != null ? map.get("domainId").toString() : null;
		// A missing "domainId" leaves the filter as null.
		buttonQueryImpl.setDomainId(domainId);
		WhirEzFlowButtonManager manager = commandContext.getWhirEzFlowButtonManager();
		List<?> list = manager.listButton(buttonQueryImpl);
		map.put("list", list);
		return map;
	}
	
	/**
	 * 获取记录数
	 * @param map
	 * @return
	 */
	public Map listCount(Map map){
		WhirEzFlowButtonQueryImpl buttonQueryImpl = new WhirEzFlowButtonQueryImpl();
		String buttonName = map.get("buttonName") != null ? map.get("buttonName").toString() : null;
		if(buttonName!=null)
			buttonName = "%" + buttonName + "%";
		buttonQueryImpl.setButtonName(buttonName);
		long count = buttonQueryImpl.executeCount(commandContext);
		map.put("count", count);
		return map;
	}
	
	/**
	 * 待办环节上某按钮（加签、转办、传阅等）可选人员的范围：环节的按钮设置（whir_taskButtons 中该按钮，
	 * 以参与者代码 code 及其参数设置，同环节处理人设置）；未设置参与者时为全部人员（*0*）。
	 * 另给出该环节已有待办的人员（haveSendTaskList）及转办后是否自动返回（autoTranReturn）
	 * @param map buttonId、taskId、curUserInfoVO
	 * @return transactorInfoVO、haveSendTaskList、autoTranReturn；待办不存在时为空
	 */
	public Map getButtonScope(Map map) {
		// String concatenation turns a missing id into "null", which can never match a button id
		// below, so the default scope is then used.
		String buttonId = map.get("buttonId") + "";
		TaskEntity task = commandContext.getTaskManager().findTaskById(map.get("taskId") + "");
		if (task == null) {
			return map;
		}
		// The current user is set on the command context before the participant settings are
		// resolved.
		commandContext.setCurUserInfoVO((UserInfoVO) map.get("curUserInfoVO"));
		Map<String, Object> buttonMap = null;
		List<Map<String, Object>> buttons = (List<Map<String, Object>>) task.getTaskDefinition().getProperty("whir_taskButtons");
		// If several buttons share the id, the last match wins.
		for (int i = 0; buttons != null && i < buttons.size(); i++) {
			if (buttonId.equals(buttons.get(i).get("id") + "")) {
				buttonMap = buttons.get(i);
			}
		}
		TransactorInfoVO transactorInfoVO = null;
		if (buttonMap != null && buttonMap.get("code") != null) {
			// The participant code and its parameters are resolved the same way as the step's
			// handler settings; without a code the default below applies.
			transactorInfoVO = new TransactorService().getTrnsctorBy_XML_exectution(buttonMap, null, "deal", "false");
		}
		if (transactorInfoVO == null) {
			transactorInfoVO = new TransactorInfoVO("scopes");
			// "*0*" stands for all people, as the method comment states.
			transactorInfoVO.setScopeIds("*0*");
		}
		List<UserInfoVO> haveSendTaskList = new ArrayList<UserInfoVO>();
		// Every pending task in the same process instance with the same task definition key,
		// including the given task itself, gives one already-sent person.
		List tasks = new TaskQueryImpl(commandContext).processInstanceId(task.getProcessInstanceId())
				.taskDefinitionKey(task.getTaskDefinitionKey()).list();
		for (Object each : tasks) {
			TaskEntity sent = (TaskEntity) each;
			haveSendTaskList.add(new UserInfoVO(sent.getWhir_assigneeId(), sent.getWhir_assigneeName(), sent.getAssignee()));
		}
		map.put("transactorInfoVO", transactorInfoVO);
		map.put("haveSendTaskList", haveSendTaskList);
		// "0" is returned whenever the button was not found or has no autoTranReturn setting.
		map.put("autoTranReturn", buttonMap == null || buttonMap.get("autoTranReturn") == null ? "0" : buttonMap.get("autoTranReturn"));
		return map;
	}
}
