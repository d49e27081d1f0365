/*
 * Turns each quarterly assessment plan operation into a remote call on the
 * PerformanceOrgQuarterEJB bean. Every method builds a fresh PerformanceManagerEJBProxy, packs its
 * arguments into a ParameterGenerator and invokes the bean method of the same name. No state is
 * shared between calls apart from the static logger. Failures never propagate: each exception is
 * printed and the method falls back to "0" for string results, null for the loaded plan, or an
 * empty list.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.orgPerformance.ejb.PerformanceOrgQuarterEJBHome;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrgQuarterAssessPlanBD {
	private static Logger logger = Logger.getLogger(OrgQuarterAssessPlanBD.class.getName());
	/**
	 * <p>
	 * 		添加新的季度考核计划 
	 * </p>
	 */
	public String saveOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO planPO) {
		// "0" is returned both when the call fails and whenever the bean itself answers "0", so a
		// caller reading this value cannot tell the two cases apart.
		String returnStr ="0";
		try{
			// A new proxy is created on each call from the bean name, its local interface and the
			// home class. All three are repeated identically in every method here, so a rename
			// must touch each one.
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			// The capacity given to ParameterGenerator matches the number of put calls that
			// follow, here one.
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planPO, PerfOrgQuarterAssessPlanPO.class);
			// The method name is a plain string and must match the bean method exactly; a null
			// answer from the bean replaces the "0" default with null.
			returnStr = (String)ejbProxy.invoke("saveOrgQuarterAssessPlan", pg.getParameters());
		}catch (Exception e) {
			// Catching Exception also covers a ClassCastException when the bean returns something
			// other than a String, which leaves returnStr at "0".
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		修改季度考核计划 
	 * </p>
	 */
	public String updateOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO planPO) {
		String returnStr ="0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planPO, PerfOrgQuarterAssessPlanPO.class);
			returnStr = (String)ejbProxy.invoke("updateOrgQuarterAssessPlan", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		删除季度考核计划 
	 * </p>
	 */
	public String deleteOrgQuarterAssessPlan(Long planId) {
		String returnStr ="0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String)ejbProxy.invoke("deleteOrgQuarterAssessPlan", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		批量删除季度考核计划 
	 * </p>
	 */
	public String batchDelOrgQuarterAssessPlan(String planIds) {
		String returnStr ="0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			// All the ids travel as one string that this method does not parse or check.
			pg.put(planIds, String.class);
			returnStr = (String)ejbProxy.invoke("batchDelOrgQuarterAssessPlan", pg.getParameters());	
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		加载某一个季度考核计划PO信息
	 * </p>
	 */
	public PerfOrgQuarterAssessPlanPO loadOrgQuarterAssessPlanPO(Long planId) {
		// Null unless the call succeeds, so callers must check before reading the plan.
		PerfOrgQuarterAssessPlanPO planPO = null;
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			planPO =(PerfOrgQuarterAssessPlanPO)ejbProxy.invoke("loadOrgQuarterAssessPlanPO", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return planPO;
	}
	/**
	 * <p>
	 * 		发布某一个季度考核计划
	 * </p>
	 */
	public String publishOrgQuarterAssessPlan(Long planId) {
		String returnStr ="0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String)ejbProxy.invoke("publishOrgQuarterAssessPlan", pg.getParameters());
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		某一个季度考核计划拷贝
	 * </p>
	 */
	public String copyOrgQuarterAssessPlan(Long planId, Long userId, String userName, Long orgId, String orgName) {
		String returnStr ="0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			// There are five slots for five arguments, put in this order: plan id, user id, user
			// name, organisation id and organisation name.
			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(planId, Long.class);
			pg.put(userId, Long.class);
			pg.put(userName, String.class);
			pg.put(orgId, Long.class);
			pg.put(orgName, String.class);
			returnStr = (String)ejbProxy.invoke("copyOrgQuarterAssessPlan", pg.getParameters());
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		某一个季度考核计划考核单位还原
	 * </p>
	 */
	public String recoverOrgQuarterAssessPlan(Long planId) {
		String returnStr ="0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String)ejbProxy.invoke("recoverOrgQuarterAssessPlan", pg.getParameters());
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		获取发布方案的考核单位
	 * </p>
	 */
	public List checkQuarterPlanHasPublishAssessOrg(Long planId) {
		// The empty list reaches the caller only when the call throws. If the bean returns null,
		// the assignment below replaces it with null, so a non-null result is not guaranteed.
		List returnList = new ArrayList();
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnList = (List)ejbProxy.invoke("checkQuarterPlanHasPublishAssessOrg", pg.getParameters());
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnList;
	}
}
