/*
 * Client-side delegate for the workflow analysis EJB: each public method forwards its arguments to
 * a remote method and returns the cast result. Every call builds a fresh WorkflowAnalysisEJBProxy
 * from the EJB's remote and local names and home class. It then fills a ParameterGenerator, sized
 * to the argument count, in the remote signature's order with declared types, and invokes the
 * method by name string. No state is kept between calls. Exceptions are printed and swallowed, so
 * a failure shows only as the method's starting value: an empty list, an empty map, an empty
 * string or null.
 */
package com.cytenia.ezoffice.workflowAnalysis.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflowAnalysis.common.util.WorkflowAnalysisEJBProxy;
import com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 流程统计分析
 */
public class WorkflowAnalysisBD {
	private static Logger logger = Logger
			.getLogger(WorkflowAnalysisBD.class.getName());

	/**
	 * 获取某个流程的活动办理详细信息
	 * 
	 * @param processid
	 * @param recordid
	 * @return
	 */
	public Map getWorkFlowFileInfo(String processid,String recordid) {
		// Stays null if the remote call fails, so callers must check it before reading keys.
		Map workFlowFileInfo = null;

		// The capacity matches the two put calls. The order of the puts defines the argument order
		// of the remote method.
		ParameterGenerator paramGenerator = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(processid, String.class);
			paramGenerator.put(recordid, String.class);
			// The cast assumes the remote method returns a Map. Any other type raises
			// ClassCastException, which the catch below also absorbs.
			workFlowFileInfo = (Map) ejbProxy.invoke("getWorkFlowFileInfo", paramGenerator.getParameters()); 
		} catch (Exception ex) {
			// Only the message is printed here, not the stack trace as in the other methods.
			System.out.println("WorkFlowFileInfo BD Exception:"
					+ ex.getMessage());
		} finally {

		}
		return workFlowFileInfo;
	}
	
	/**
	 * 首页获取工作流办理数的之和
	 * 
	 * @param userId
	 *            用户ID值
	 * @return 工作流办理数的之和
	 */
	public String getDealwithNumSum(String userId) {
		// Returned unchanged if the call fails, so an empty sum and a failed call look the same.
		String sum = "";

		ParameterGenerator paramGenerator = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(userId, String.class);
			sum = (String) ejbProxy.invoke("getDealwithNumSum", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return sum;
	}

	/**
	 * 获取工作流分类List
	 * 
	 * @param domainId
	 * @param userId
	 *            用户ID值
	 * @return 工作流分类List
	 */
	public List getWorkflowClassList(String domainId,String userId){
		// An empty list is the result on failure, and the caller cannot tell it from a domain with
		// no classes.
		List resList = new ArrayList();
		
		 
		ParameterGenerator paramGenerator = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(domainId, String.class);
			paramGenerator.put(userId, String.class);
			// Arguments go as domainId then userId, both String, matching the remote signature
			// order.
			resList = (List) ejbProxy.invoke("getWorkflowClassList", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resList;
	}

	/**
	 * 首页获取工作流分类的办理数列表
	 * @param userList
	 * @param list 工作流分类
	 * @return 工作流分类的办理数列表
	 */
	public List getWorkflowClassDealwithNum(List userList,List list){
		List resList = new ArrayList();

		ParameterGenerator paramGenerator = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			// Both lists are declared as java.util.List. Their element types are whatever the
			// caller supplies and are not checked here.
			paramGenerator.put(userList, List.class);
			paramGenerator.put(list, List.class);
			resList = (List) ejbProxy.invoke("getWorkflowClassDealwithNum", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resList;
	}

	/**
	 * 首页获取各工作流的办理数列表
	 * @param userList
	 * @param list 工作流分类
	 * @param domainId 域ID值
	 * @return 工作流分类的办理数列表
	 */
	public List getWorkflowDealwithNumList(List userList,List list,String domainId){
	
		List resList = new ArrayList();
		// Three arguments: two lists followed by the domain id String.
		ParameterGenerator paramGenerator = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(userList, List.class);
			paramGenerator.put(list, List.class);
			paramGenerator.put(domainId, String.class);
			resList = (List) ejbProxy.invoke("getWorkflowDealwithNumList", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resList;
	}
	
	/**
	 * 获取超时工作流列表
	 * @param searchWorkflowPackageId 
	 * @param searchWorkflowId 流程ID
	 * @param userId 用户ID
	 * @param domain 域ID值
	 * @return 超时工作流列表
	 */
	public List getOutTimeWorkflowList(String searchWorkflowPackageId, String searchWorkflowId,String userId, String domain){
		List resList = new ArrayList();
		
		// Four String arguments in the order package id, workflow id, user id, domain. The remote
		// signature must match this order and these types.
		ParameterGenerator paramGenerator = new ParameterGenerator(4);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(searchWorkflowPackageId, String.class);
			paramGenerator.put(searchWorkflowId, String.class);
			paramGenerator.put(userId, String.class);
			paramGenerator.put(domain, String.class);
			resList = (List) ejbProxy.invoke("getOutTimeWorkflowList", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resList;
	}
	
	/**
	 * 获取某个工作流包下的所有工作流信息
	 * @param type 工作流包ID值
	 * @param domain 域ID值
	 * @param userId 用户ID值
	 * @return 某个工作流包下的所有工作流信息
	 */
	public List getWorkflowListByPackageId(String type, String domain,String userId){
		List resList = new ArrayList();
		
		// type is forwarded as the first String argument, followed by domain and userId.
		ParameterGenerator paramGenerator = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(type, String.class);
			paramGenerator.put(domain, String.class);
			paramGenerator.put(userId, String.class);
			resList = (List) ejbProxy.invoke("getWorkflowListByPackageId", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resList;

	}
	
	/**
	 * 获取有超时的人员信息
	 * @param userIdStr 人员ID拼接字符串,用逗号隔开
	 * @param userId 用户ID值
	 * @param domain 域ID值
	 * @param searchSortProperty 排列对象
	 * @param searchSortType 排序方式
	 * @return 有超时的人员信息
	 */
	public List getOutTimeUserList(String userIdStr, String userId, String domain, String searchSortProperty, String searchSortType){
		List resList = new ArrayList();
		
		ParameterGenerator paramGenerator = new ParameterGenerator(5);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			// userIdStr is forwarded as one String. The sort property and direction are passed
			// through untouched for the remote side to apply.
			paramGenerator.put(userIdStr, String.class);
			paramGenerator.put(userId, String.class);
			paramGenerator.put(domain, String.class);
			paramGenerator.put(searchSortProperty, String.class);
			paramGenerator.put(searchSortType, String.class);
			
			resList = (List) ejbProxy.invoke("getOutTimeUserList", paramGenerator.getParameters()); 
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resList;

	}
		
	/**
	 * 个人办理详情
	 * @param userMaps 
	 * @param searchWorkflowPackageId 流程分类
	 * @param searchWorkflowId 流程ID
	 * @param userId 用户ID值
	 * @param domain 域ID值
	 * @param searchStartDate 开始时间
	 * @param searchEndDate 结束时间
	 * @return map
	 */
	public Map userDealwithTimeStatMap(List userMaps,String searchWorkflowPackageId, String searchWorkflowId, String userId,  String domain, String searchStartDate, String searchEndDate){
		Map resMap = new HashMap();
		
		 
		// Seven arguments: the user list first, then six Strings, with the date bounds last.
		ParameterGenerator paramGenerator = new ParameterGenerator(7);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(userMaps, List.class);
			paramGenerator.put(searchWorkflowPackageId, String.class);
			paramGenerator.put(searchWorkflowId, String.class);
			paramGenerator.put(userId, String.class);
			paramGenerator.put(domain, String.class);
			paramGenerator.put(searchStartDate, String.class);
			paramGenerator.put(searchEndDate, String.class);
			
			// The remote method invoked is userDealwithTimeStatList, not this method's own name,
			// and its result is cast to Map.
			resMap = (Map) ejbProxy.invoke("userDealwithTimeStatList", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resMap;
	}
	
	/**
	 * 个人办理详情二
	 * @param workflowList
	 * @param domain 域ID值
	 * @param searchStartDate 开始时间
	 * @param searchEndDate 结束时间
	 * @return List  个人办理详情
	 */
	public List workflowAvgTimeAndActivityAvgTimeList(List workflowList, String domain, String searchStartDate, String searchEndDate){
		List resList = new ArrayList();
		 
		// The date bounds go as Strings after the workflow list and the domain.
		ParameterGenerator paramGenerator = new ParameterGenerator(4);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(workflowList, List.class);
			paramGenerator.put(domain, String.class);
			paramGenerator.put(searchStartDate, String.class);
			paramGenerator.put(searchEndDate, String.class);
			
			resList = (List) ejbProxy.invoke("workflowAvgTimeAndActivityAvgTimeList", paramGenerator.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return resList;
	}
	
	/**
	 * 个人办理详情三
	 * @param processId
	 * @param domain 域ID值
	 * @param searchStartDate 开始时间
	 * @param searchEndDate 结束时间
	 * @return Object[]  个人办理详情
	 */
	public Object[] workflowAvgTimeAndActivityAvgTimeArray_sigle(String processId, String domain, String searchStartDate, String searchEndDate){
		Object[] objArray = null;
		
		// Unlike the list-returning methods, this one returns null on failure rather than an empty
		// value.
		ParameterGenerator paramGenerator = new ParameterGenerator(4); 
		try {

			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(processId, String.class);
			paramGenerator.put(domain, String.class);
			paramGenerator.put(searchStartDate, String.class);
			paramGenerator.put(searchEndDate, String.class);
			
			// The remote result is cast to Object[], and the remote method name keeps the spelling
			// "sigle".
			objArray =(Object[])ejbProxy.invoke("workflowAvgTimeAndActivityAvgTimeArray_sigle", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return objArray;
	}

	/**
	 * 查流程办理人某一人详细信息（活动名称,办理总数，活动平均时间）
	 * @param processidTemp
	 * @param userIdTemp 用户ID值
	 * @param domainIdTemp 域ID值
	 * @param beginDate 开始时间
	 * @param endDate 结束时间
	 * @return List  个人办理详情
	 */
	public List userDealwithTimeStatList_byProcessid(String processidTemp,String userIdTemp,String domainIdTemp ,String beginDate,String endDate) {
		List searchResult=new ArrayList();
		// Five String arguments. The begin and end dates are passed as text, not as Date objects.
		ParameterGenerator paramGenerator = new ParameterGenerator(5);
		try {
			EJBProxy ejbProxy = new WorkflowAnalysisEJBProxy("WorkflowAnalysisEJB","WorkflowAnalysisEJBLocal",WorkflowAnalysisEJBHome.class);
			paramGenerator.put(processidTemp, String.class);
			paramGenerator.put(userIdTemp, String.class);
			paramGenerator.put(domainIdTemp, String.class);
			paramGenerator.put(beginDate, String.class);
			paramGenerator.put(endDate, String.class);
			
			// An empty list comes back both when the remote call fails and when it finds no rows.
			searchResult =(List)ejbProxy.invoke("userDealwithTimeStatList_byProcessid", paramGenerator.getParameters()); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return searchResult;
	}

}
