/*
 * Walks a process definition's activity graph depth-first from its initial activity and collects
 * every route that reaches the activity cur_activityId into allselist, each route being the
 * ordered ids of the plain activities passed on the way. Gateways, subprocess entries and end
 * events are passed through rather than recorded, and the kinds of gateway met are added to
 * haveGateType. One map of exclusive-gateway edges is shared by the whole walk so each such edge
 * is followed once, which keeps loops from recursing forever. findDealedActivity reads finished
 * historic tasks through Context.getCommandContext(), so it needs an active command context.
 */
package com.cytenia.ezflow.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.HistoricTaskInstanceQueryImpl;
import org.activiti.engine.impl.bpmn.behavior.ExclusiveGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.InclusiveGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.NoneEndEventActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.ParallelGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.SubProcessActivityBehavior;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * 回退设置用户服务
 * 
 */
public class BackService {
	// 所有流程图中所有路由的List
	private List<List<String>> allselist = new ArrayList<List<String>>();
	// 需要设置回退的环节

	private String cur_activityId;

	// 流程定义的实体
	private ProcessDefinitionEntity processDefinition;
	// 流程实例的ID
	private String processInstnceId;
	
	/**
	 * Gets the tokens "XAND", "XOR" or "XX", each appended at most once while walking; for
	 * example, meeting a parallel gateway and then an exclusive one gives "XANDXOR".
	 */
	private String haveGateType="";

	/**
	 * 构造方法
	 */
	public BackService(String cur_activityId, String processInstnceId,
			ProcessDefinitionEntity processDefinition) {
		this.cur_activityId = cur_activityId;
		this.processDefinition = processDefinition;
		this.processInstnceId = processInstnceId;
		
		haveGateType="";

	}

	/**
	 * 这个方法是,找到所有的路径并且存放在allselist里面
	 * 
	 * @return allselist
	 */
	public List<List<String>> findAllsequenceFlowList() {
		// Starts with an empty route and a fresh edge map; allselist is not reset here, so each
		// call appends its routes to those already collected.
		findAllsequenceFlowList(processDefinition.getInitial(),
				new ArrayList<String>(),new HashMap<String,Integer>());

		return allselist;
	}

	/**
	 * 这个方法是,找到所有的路径并且存放在allselist里面
	 * 
	 * @return allselist
	 */
	public List<List<String>> findAllsequenceFlowList(String type) {
		findAllsequenceFlowList(processDefinition.getInitial(),
				new ArrayList<String>(),new HashMap<String,Integer>());

		List<List<String>> dealedselist = new ArrayList<List<String>>();
		// for test
		if (allselist != null && allselist.size() > 0) {
			for (List<String> list : allselist) {

				// Prints each collected route to standard output in the form "$id$$id$".
				printList(list);
				dealedselist.add(list);
			}
		}

		return allselist;
	}

	/**
	 * 判断当前已被处理的节点集合集合是否包含list的数据,已被处理的集合要多余判断的集合比如:
	 * <p>
	 * set集合的值 $A2$B2$C2$D2$E2$
	 * <p>
	 * list集合的值:$A2$B2$C2
	 * <p>
	 * 那么是应该包含的
	 */
	private boolean judegeDealed(Set<String> set, List<String> list) {
		// Null or empty inputs give false; otherwise the result is true only when every list
		// element is in the set, e.g. set {A2,B2,C2,D2,E2} with list [A2,B2,C2] gives true, and
		// list [A2,F2] gives false at F2.
		boolean result = true;
		if (set == null || set.size() == 0 || list == null || list.size() == 0) {
			return false;
		}
		for (String str : list) {
			if (!set.contains(str)) {
				result = false;
				break;
			}

		}
		return result;
	}

	/**
	 * 根据流程实例id取得已经被处理的环节
	 */
	private Set<String> findDealedActivity(String processInstanceId) {

		// The query is built on the current command context, so this must run inside a command;
		// finished() limits it to completed tasks and the Set drops repeated definition keys.
		HistoricTaskInstanceQueryImpl taskQuery = new HistoricTaskInstanceQueryImpl(
				Context.getCommandContext());
		taskQuery.processInstanceId(processInstanceId);
		taskQuery.whir_isForRead(0);
		taskQuery.finished();
		List<HistoricTaskInstance> list = taskQuery.list();
		Set<String> resultSet = new HashSet<String>();
		for (HistoricTaskInstance task : list) {
			resultSet.add(task.getTaskDefinitionKey());
		}

		return resultSet;
	}

	private void findAllsequenceFlowList(ActivityImpl initial,
			List<String> initlist,Map<String,Integer>exclusivedealedMap) {
		ActivityBehavior nowbehavior = initial.getActivityBehavior();

		// Remembers whether the node being expanded is an exclusive gateway, which decides below
		// whether its outgoing edges are counted in exclusivedealedMap.
		boolean isnowExclusiveGatewayActivityBehavior = false;
		if (nowbehavior instanceof ExclusiveGatewayActivityBehavior) {
			isnowExclusiveGatewayActivityBehavior = true;
		}
		List<PvmTransition> listTransition = initial.getOutgoingTransitions();

		// A node with no outgoing transitions ends its branch with only a console message, so that
		// route is never added to allselist.
		if (listTransition == null || listTransition.size() <= 0) {

			System.out.println("-----------------error 没有结束的活动");
		} else {
			for (PvmTransition pvmTransition : listTransition) {
					
				
				ActivityImpl nextA = (ActivityImpl) pvmTransition
						.getDestination();
				// Destinations whose whir_isBacktrackAct property is the string "true" are skipped
				// with their whole subgraph.
				if (nextA.getProperty("whir_isBacktrackAct") != null
						&& nextA.getProperty("whir_isBacktrackAct").toString()
								.equals("true")) {
					continue;
				}
				// 为了让对象引用断掉,所以没有用clone
				List<String> tempList = new ArrayList<String>();
				// Each outgoing branch gets its own copy of the route so sibling branches do not
				// add ids to each other's lists.
				for (String initItem:initlist)
				{
					tempList.add(initItem);
				}

				ActivityBehavior behavior = nextA.getActivityBehavior();

				// Reaching the target stores the route as it stands, without the target's own id,
				// and the walk does not go past it.
				if (nextA.getId().equals(cur_activityId)) {
					
					allselist.add(tempList);

				} else if ((behavior instanceof ParallelGatewayActivityBehavior)
						|| (behavior instanceof InclusiveGatewayActivityBehavior)) {

					// 递归
					this.findAllsequenceFlowList(nextA, tempList,exclusivedealedMap);
					// 记录流程中出现的网关类型
					if(this.haveGateType.indexOf("XAND")<0)
					{
						this.haveGateType+="XAND";
					}
				} else if (behavior instanceof ExclusiveGatewayActivityBehavior
						) {

					// 递归
					findAllsequenceFlowList(nextA, tempList,exclusivedealedMap);
					// 记录流程中出现的网关类型
					if(this.haveGateType.indexOf("XOR")<0)
					{
						this.haveGateType+="XOR";
					}
				} else if (behavior instanceof InclusiveGatewayActivityBehavior) {
					// 递归
					findAllsequenceFlowList(nextA, tempList,exclusivedealedMap);
					// 记录流程中出现的网关类型
					if(this.haveGateType.indexOf("XX")<0)
					{
						this.haveGateType+="XX";
					}
				} else if (behavior instanceof NoneEndEventActivityBehavior) {
					// 如果是子流程结束
					ActivityImpl parentA = (ActivityImpl) nextA
							.getParentActivity();
					// An end event inside a subprocess continues from the subprocess node's own
					// outgoing transitions; an end event at top level ends the branch without
					// recording a route.
					if (parentA != null
							&& parentA.getActivityBehavior() instanceof SubProcessActivityBehavior) {
						// 递归
						findAllsequenceFlowList(parentA, tempList,exclusivedealedMap);
					}

				} else if (behavior instanceof SubProcessActivityBehavior) {
					// 如果是子流程
					ActivityImpl init_nextA = (ActivityImpl) nextA
							.getProperty("initial");
					// 递归
					findAllsequenceFlowList(init_nextA, tempList,exclusivedealedMap);
				} else {

					// Only activities that are not gateways, end events or subprocesses are
					// written into the route.
					tempList.add(nextA.getId());

					// 排斥网关的每条出线只走一次,避免循环
					if(isnowExclusiveGatewayActivityBehavior)
					{
						// For an edge from gateway "G1" to task "T3" the key is
						// "G1_to_T3_forbackuser"; the map is shared by the whole walk, so the
						// second arrival on that edge, even from another route, is skipped.
						String key=initial.getId()+"_"+ "to"+ "_"+nextA.getId()+"_"+"forbackuser";
						
						
						String keyValue=exclusivedealedMap.get(key)==null?"0":(exclusivedealedMap.get(key)+"");
						
						// The stored count is turned back into a number; any count of 1 or more
						// skips the edge, otherwise it is set to 1 and the walk goes on.
						Integer keyValueInt=new Integer(keyValue);
						if(keyValueInt>=1)
						 {
							continue;
						 }
						keyValueInt=keyValueInt+1;
						
						exclusivedealedMap.put(key, keyValueInt);
					}
						// 递归
						findAllsequenceFlowList(nextA, tempList,exclusivedealedMap);
				}
			}
		}
	}

	/**
	 * Joins the list as "$A2$$B2$" and looks for str in it; with str "$B2$" the match is at index
	 * 4, so the result is true; both strings are printed to the console.
	 */
	private boolean judgecontain(List<String> temoList, String str) {
		boolean result = false;
		String tempStr = "";
		if (temoList != null && temoList.size() > 0) {
			for (String sstr : temoList) {
				tempStr = tempStr + "$" + sstr + "$";
			}
		}
		if (tempStr.indexOf(str) > 0) {
			result = true;
		}
		System.out.println("tempStr:" + tempStr);
		System.out.println("str:" + str);
		return result;

	}

	public void printList(List<String> temoList) {
		boolean result = false;
		String tempStr = "";
		if (temoList != null && temoList.size() > 0) {
			for (String sstr : temoList) {
				tempStr = tempStr + "$" + sstr + "$";
			}
		}

		System.out.println("tempStr:" + tempStr);

	}

	/**
	 * Holds a value only after one of the findAllsequenceFlowList methods has run on this
	 * instance.
	 */
	public String getHaveGateType() {
		return haveGateType;
	}
	
	

}
