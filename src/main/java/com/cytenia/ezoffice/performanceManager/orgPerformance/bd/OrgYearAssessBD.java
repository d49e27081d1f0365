/*
 * Passes yearly organisation assessment work to the PerformanceOrgYearEJB bean. This covers
 * loading and adjusting assessments, notifying units and restoring notified units, and saving and
 * loading self-assessments. It also records scores, recalculates index and total scores, updates
 * status, and lists indexes and assessments. Each method creates its own
 * PerformanceManagerEJBProxy, fills a ParameterGenerator with its arguments and calls the bean
 * method of the same name, so nothing but the static logger is shared. Exceptions never reach the
 * caller: they are printed, and the method returns "0", null or an empty list depending on its
 * return type.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.orgPerformance.ejb.PerformanceOrgYearEJBHome;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessSelfPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrgYearAssessBD {
	private static Logger logger = Logger.getLogger(OrgYearAssessBD.class.getName());
	/**
	 * <p>
	 * 		加载年度考核 
	 * </p>
	 */
	public PerfOrgYearAssessPO loadOrgYearAssessPO(Long assessId) {
		// Null unless the call completes; an exception and a null answer from the bean both reach
		// the caller as null.
		PerfOrgYearAssessPO assessPO = null;
		try{
			// Every method in this class names this same bean, local interface and home class,
			// which differ from the quarterly ones.
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			assessPO =(PerfOrgYearAssessPO)ejbProxy.invoke("loadOrgYearAssessPO", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return assessPO;
	}
	/**
	 * <p>
	 * 		调整考核
	 * </p> 
	 */
	public String adjustOrgYearAssessPO(PerfOrgYearAssessPO assessPO){
		// The bean's answer is cast inside the try, so an answer of another type is caught and
		// this method returns "0" instead.
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessPO, PerfOrgYearAssessPO.class);
			returnStr =(String)ejbProxy.invoke("adjustOrgYearAssessPO", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		考核情况通知考核单位
	 * </p>
	 */
	public String notifyOrgYearAssessPO(String assessId,String notifyUserIdString, String notifyUserNameString){
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			// There are three string slots. The assessment id is a String here, unlike the Long
			// ids elsewhere in this class, and the user ids and names each travel as a single
			// string that is not parsed here.
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(assessId, String.class);
			pg.put(notifyUserIdString, String.class);
			pg.put(notifyUserNameString, String.class);
			returnStr =(String)ejbProxy.invoke("notifyOrgYearAssessPO", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		恢复考核通知的单位
	 * </p>
	 */
	public String recoverNotify(String assessId){
		// recoverNotify takes the same String form of the assessment id as notifyOrgYearAssessPO,
		// not a Long.
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, String.class);
			returnStr =(String)ejbProxy.invoke("recoverNotify", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		单位自评单位保存 
	 * </p>
	 */
	public String saveOrgYearAssessSelfPO(PerfOrgYearAssessSelfPO assessSelfPO){
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessSelfPO, PerfOrgYearAssessSelfPO.class);
			returnStr =(String)ejbProxy.invoke("saveOrgYearAssessSelfPO", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		单位自评查看
	 * </p>
	 */
	public PerfOrgYearAssessSelfPO loadOrgYearAssessSelfPO(Long assessId) {
		// Null if the call throws or the bean returns null, so callers must null-check.
		PerfOrgYearAssessSelfPO assessSelfPO = null;
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			assessSelfPO =(PerfOrgYearAssessSelfPO)ejbProxy.invoke("loadOrgYearAssessSelfPO", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return assessSelfPO;
	}
	/**
	 * <p>
	 * 		获取某个年份考核的未考核指标/指标节点
	 * </p>
	 */
	public List getNotAssessindexList(Long planId,Long assessId) {
		List returnList = new ArrayList();
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			// There are two slots, plan id first and assessment id second; updateAssessIndexScore
			// and updateAssessIndex pass the same pair in the same order.
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(planId, Long.class);
			pg.put(assessId, Long.class);
			returnList =(List)ejbProxy.invoke("getNotAssessindexList", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnList;
	}
	/**
	 * <p>
	 * 		手工录入考核单
	 * </p>
	 */
	public String saveFactComplete(Long isSubmit,Long assessId,String factCompleteRemark,String[][] scoreInfo) {
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			// There are four slots, in the order isSubmit, assessId, remark, scoreInfo. isSubmit
			// is a Long, not a boolean, and this method does not check its value.
			ParameterGenerator pg = new ParameterGenerator(4);
			pg.put(isSubmit, Long.class);
			pg.put(assessId, Long.class);
			pg.put(factCompleteRemark, String.class);
			// The two-dimensional array is registered as String[][].class and passed through
			// untouched; its row and column layout is not checked here.
			pg.put(scoreInfo, String[][].class);
			returnStr =(String)ejbProxy.invoke("saveFactComplete", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		指标节点手工加分(根据每一个子指标点的权重，计算父指标点的考核完成的分数（如果指标点参与整体评分）)
	 * </p>
	 */
	public String updateAssessIndexScore(Long planId,Long assessId) {
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(planId, Long.class);
			pg.put(assessId, Long.class);
			returnStr =(String)ejbProxy.invoke("updateAssessIndexScore", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		考核总分的计算，并更新
	 * </p>
	 */ 
	public String updateAssessScore(Long assessId) {
		String returnStr = "0";
		try{
			// Only the assessment id is passed here; unlike updateAssessIndexScore, no plan id
			// goes with it.
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnStr =(String)ejbProxy.invoke("updateAssessScore", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	
	/**
	 * <p>
	 * 		考核整张表保存（加分指标点、减分指标点）
	 * </p>
	 */
	public String updateAssessIndex(Long planId,Long assessId,String[][] newIndexInfo) {
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			// There are three slots, in the order plan id, assessment id, index table.
			// newIndexInfo, like scoreInfo, goes across as a String[][] that is not checked here.
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(planId, Long.class);
			pg.put(assessId, Long.class);
			pg.put(newIndexInfo, String[][].class);
			returnStr =(String)ejbProxy.invoke("updateAssessIndex", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		更新年份考核计划/指标的状态
	 * </p>
	 */
	public String updateAssessIndexStatus(Long assessId) {
		String returnStr = "0";
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnStr =(String)ejbProxy.invoke("updateAssessIndexStatus", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnStr;
	}
	/**
	 * <p>
	 * 		查询某个指标下所有的新增的子指标
	 * </p>
	 */
	public List getAssessIndexIsNewSubIndex(Long indexId) {
		// The list starts empty only for the exception path; a null answer from the bean
		// overwrites it with null.
		List returnList = new ArrayList();
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(indexId, Long.class);
			returnList =(List)ejbProxy.invoke("getAssessIndexIsNewSubIndex", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnList;
	}
	/**
	 * <p>
	 * 		非手工的考核单的情况下,获取考核单的列表
	 * </p>
	 */
	public List getAssessListByPlanId(Long planId) {
		// The same fallback rule applies, so a caller iterating the result should still guard
		// against null.
		List returnList = new ArrayList();
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnList =(List)ejbProxy.invoke("getAssessListByPlanId", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return returnList;
	}
}
