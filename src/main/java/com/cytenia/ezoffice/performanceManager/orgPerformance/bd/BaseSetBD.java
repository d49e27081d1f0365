/*
 * Forwards performance-management configuration requests to a remote session bean: common indexes,
 * grade types and grade levels, duties, and assessment models with their items and formulas. Every
 * public method follows one pattern. It builds a new proxy for the bean, packs its arguments into
 * a ParameterGenerator sized to the argument count, invokes the remote method by name, and casts
 * the result. Failures never reach the caller. Exceptions are printed and swallowed, other
 * Throwables are silently dropped, and the method returns a preset default. No state is shared
 * between calls, so the methods can be called in any order.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.information.common.util.InformationEJBProxy;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.ejb.PerformanceBaseSetEJBHome;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Stateless facade with no instance fields; each method is a self-contained remote call whose only
 * contract with the bean is a method name plus an ordered, typed argument list.
 */
public class BaseSetBD {

	private static Logger logger = Logger.getLogger(BaseSetBD.class.getName()); 
	/**
	 * Nothing to initialise, because every method creates its own proxy; constructing an instance
	 * has no side effects.
	 */
	public BaseSetBD (){
		
	}
	
	 /**
     * 保存通用指标
     * @param indexPO
     * @param curIndexOrderCode
     * @param insertSite
     * @return
     */
    public String saveCommonIndex(PerfCommIndexSetPO indexPO, String curIndexOrderCode, String insertSite) {
    	
    	// Default reply when the call fails before assignment. If the remote method itself returns
    	// null, the cast keeps null and the caller gets null rather than "0".
    	String returnStr = "0";
    	// The outer catch receives Errors, which the inner Exception handler does not match, and
    	// discards them without any output; the caller then sees only the default.
    	try {
    		try {
    			// The proxy is built from the bean name, its local interface name and its home
    			// class on every call; nothing is cached or reused between methods.
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			// Capacity 3 matches the three put calls that follow; the generator must be sized
    			// to the exact number of arguments passed.
    			ParameterGenerator pg = new ParameterGenerator(3);
    			
    			// The order of put calls defines the argument order of the remote saveCommonIndex,
    			// so it must stay index object, current order code, insert site.
    			pg.put(indexPO, PerfCommIndexSetPO.class);
    			pg.put(curIndexOrderCode, String.class);
    			pg.put(insertSite, String.class);
    			
    			// If the bean returns something other than a String, the ClassCastException is
    			// caught below and returnStr keeps "0".
    			returnStr = (String) ejbProxy.invoke("saveCommonIndex", pg.getParameters());
    		}catch (Exception e){
    			// The trace goes to standard error only, so a caller cannot tell a failed call
    			// from a genuine remote reply of "0".
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    
    }
    /**
     * 更新通用指标
     * @param indexPO
     * @param curIndexOrderCode
     * @param insertSite
     * @return
     */
    public String updateCommonIndex(PerfCommIndexSetPO indexPO, String curIndexOrderCode, String insertSite) {
    	
    	// Same fallback as saveCommonIndex: "0" when the call fails, null if the bean answers
    	// null.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			// Same three-argument shape as the save call, so one form can feed either method;
    			// only the remote method name differs.
    			ParameterGenerator pg = new ParameterGenerator(3);
    			
    			pg.put(indexPO, PerfCommIndexSetPO.class);
    			pg.put(curIndexOrderCode, String.class);
    			pg.put(insertSite, String.class);
    			
    			// The remote method name must match the bean exactly, because dispatch is by this
    			// string and not by a compiled reference.
    			returnStr = (String) ejbProxy.invoke("updateCommonIndex", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    
    }
    
    /**
     * 获取所有的通用指标
     * @return
     */
    public List getAllCommonIndexList(){
    	// An empty list is the fallback, so a caller can iterate even when the call failed. A null
    	// reply from the bean still replaces it with null.
    	List returnList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			// Zero capacity because the remote method takes no arguments; getParameters then
    			// yields an empty argument list.
    			ParameterGenerator pg = new ParameterGenerator(0);
    			
    			
    			returnList = (List) ejbProxy.invoke("getAllCommonIndexList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnList;
    }
    
    /**
     * 获取某个节点的所有相连关系的通用指标
     * @param indexId
     * @return
     */
    public List getFatherAndBrotherIndexList(Long indexId){
    	// Empty list on failure. An index with no related entries and a failed lookup look the
    	// same to the caller.
    	List returnList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			
    			// The declared type is passed alongside the value, so a null indexId is still sent
    			// as a Long argument rather than breaking the packing.
    			pg.put(indexId, Long.class);
    			
    			returnList = (List) ejbProxy.invoke("getFatherAndBrotherIndexList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnList;
    }
    /**
     * 删除通用指标
     * @param indexId
     * @return
     */
    public String deleteCommonIndex(Long indexId){
    	// "0" is the fallback; any other meaning of the returned string is defined by the remote
    	// deleteCommonIndex.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			
    			pg.put(indexId, Long.class);
    			
    			// The single Long argument is the id of the index to remove.
    			returnStr = (String) ejbProxy.invoke("deleteCommonIndex", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	
    	
    	return returnStr;
    }
    
    /**
     * 批量删除通用指标
     * @param indexIds
     * @return
     */
    public String batchDelCommonIndex(String indexIds){
    	// The ids travel as one String; splitting and parsing them happens on the bean side, and
    	// this method passes the text unchanged, empty or null included.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			
    			pg.put(indexIds, String.class);
    			
    			// One remote call covers the whole batch, so a failure here leaves the result at
    			// "0" for all ids together.
    			returnStr = (String) ejbProxy.invoke("batchDelCommonIndex", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	
    	return returnStr;
    }
    
    /**
     * 获取某条通用指标信息
     * @param indexId
     * @return
     */
    public PerfCommIndexSetPO loadPerfCommIndexSetPO(Long indexId){
    	// Null is the fallback for a single-object load, so callers must null-check before reading
    	// fields. A missing record and a failed call both yield null.
    	PerfCommIndexSetPO indexPO = null;
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(indexId, Long.class);
    			
    			// Casting to PerfCommIndexSetPO means an unexpected reply type is caught as an
    			// Exception and the method returns null.
    			indexPO = (PerfCommIndexSetPO) ejbProxy.invoke("loadPerfCommIndexSetPO", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return indexPO;
    }
    /**
     *  获取全部的等次
     * @param typeFlag
     * @return
     */
    public List getAllGradeTypeList(Long typeFlag){
    	// Empty list on failure; typeFlag selects which set of grade types the bean returns.
    	List returnList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			// typeFlag is passed as a Long even when null, so the bean decides how an absent
    			// flag is treated.
    			pg.put(typeFlag, Long.class);
    			returnList = (List) ejbProxy.invoke("getAllGradeTypeList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnList;
    }
    
    /**
     * 保存等次的集合信息
     * @param gradeTypeList
     * @param typeFlag
     * @return
     */
    public String saveGradeTypeList(List gradeTypeList, Long typeFlag){
    	// "0" is returned if the remote save throws.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(2);
    			// The whole list goes as one argument typed List; its elements are not unpacked
    			// here, so an empty list is still sent as one argument.
    			pg.put(gradeTypeList, List.class);
    			pg.put(typeFlag, Long.class);
    			returnStr = (String) ejbProxy.invoke("saveGradeTypeList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    /**
     * 删除所有的等次信息
     * @param typeFlag
     * @return
     */
    public String delAllGradeTypeList(Long typeFlag){
    	// Deletes by typeFlag alone, so every grade type under that flag is affected by one call.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(typeFlag, Long.class);
    			returnStr = (String) ejbProxy.invoke("delAllGradeTypeList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    
    /**
     * 获取全部的等级
     * @param typeFlag
     * @return
     */
    public List getAllGradeNormalList(Long typeFlag){
    	// Same pattern as getAllGradeTypeList, but for grade levels; an empty list comes back on
    	// failure.
    	List returnList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(typeFlag, Long.class);
    			returnList = (List) ejbProxy.invoke("getAllGradeNormalList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnList;
    }
    
    /**
     * 保存等级的集合信息
     * @param gradeNormalList
     * @param typeFlag
     * @return
     */
    public String saveGradeNormalList(List gradeNormalList, Long typeFlag){
    	// "0" on failure; the list and flag are forwarded in the order list then flag.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(2);
    			// As in saveGradeTypeList, the list is one typed argument and is not iterated
    			// locally.
    			pg.put(gradeNormalList, List.class);
    			pg.put(typeFlag, Long.class);
    			returnStr = (String) ejbProxy.invoke("saveGradeNormalList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    
    /**
     * 删除所有的级别
     * @param typeFlag
     * @return
     */
    public String delAllGradeNormalList(Long typeFlag){
    	// Removes all grade levels for typeFlag in one remote call; "0" if it fails.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(typeFlag, Long.class);
    			returnStr = (String) ejbProxy.invoke("delAllGradeNormalList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    
    /**
     * 删除岗位
     * @param dutyId
     * @return
     */
    public String deletePerfDuty(Long dutyId){
    	// Deletes one duty by id; the reply string is whatever the bean returns, or "0" on
    	// failure.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(dutyId, Long.class);
    			returnStr = (String) ejbProxy.invoke("deletePerfDuty", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	
    	
    	return returnStr;
    }
    /**
     * 批量删除岗位
     * @param dutyIds
     * @return
     */
    public String batchDelPerfDuty(String dutyIds){
    	// The ids arrive as one String and are passed through unparsed.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(dutyIds, String.class);
    			returnStr = (String) ejbProxy.invoke("batchDelPerfDuty", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	
    	
    	return returnStr;
    	
    }
    
    /**
     * 保存岗位的信息
     * @param dutyPO
     * @return
     */
    public String savePerfDuty(PerfEmpDutySetPO dutyPO){
    	// The duty object is sent whole as PerfEmpDutySetPO; "0" signals a failed call.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(dutyPO, PerfEmpDutySetPO.class);
    			returnStr = (String) ejbProxy.invoke("savePerfDuty", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	
    	
    	return returnStr;
    	
    }
    /**
     * 更新岗位信息
     * @param dutyPO
     * @return
     */
    public String updatePerfDuty(PerfEmpDutySetPO dutyPO){
    	// Mirrors savePerfDuty with the remote updatePerfDuty; the argument shape is identical.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(dutyPO, PerfEmpDutySetPO.class);
    			returnStr = (String) ejbProxy.invoke("updatePerfDuty", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	
    	
    	return returnStr;
    }
    
    /**
     * 加载某条数据信息
     * @param dutyId
     * @return
     */
    public PerfEmpDutySetPO loadPerfDuty(Long dutyId){
    	// Null when the duty is not found or the call fails; the caller cannot distinguish the
    	// two.
    	PerfEmpDutySetPO dutyPO = null;
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(dutyId, Long.class);
    			dutyPO = (PerfEmpDutySetPO) ejbProxy.invoke("loadPerfDuty", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return dutyPO;
    	
    }
    
    /**
     * 加载个人考核中岗位表信息
     * @return
     */
    public List getPerfDutyList(){
    	// Empty list on failure, as with the other list loaders.
    	List dutyList = new ArrayList();
    	try {
    		try {
    			// This call goes through InformationEJBProxy rather than
    			// PerformanceManagerEJBProxy, although the bean name, local interface and home
    			// class are the same as in every other method.
    			EJBProxy ejbProxy = new InformationEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(0);
    			
    			
    			dutyList = (List) ejbProxy.invoke("getPerfDutyList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return dutyList;
    }
    
    /**
     * 删除个人考核模块
     * @param modelId
     * @return
     */
    public String deletePerfAssessModel(Long modelId){
    	// Deletes one assessment model by id; "0" if the call fails.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(modelId, Long.class);
    			returnStr = (String) ejbProxy.invoke("deletePerfAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    /**
     * 批量删除考核模块
     * @param modelIds
     * @return
     */
    public String batchDelPerfAssessModel(String modelIds){
    	// Batch delete of models; the ids string is forwarded as is and parsed remotely.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(modelIds, String.class);
    			returnStr = (String) ejbProxy.invoke("batchDelPerfAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    	
    }
    
    /**
     * 保存考核模块
     * @param modelPO
     * @return
     */
    public String savePerfAssessModel(PerfEmpAssessModelSetPO modelPO){
    	// Saves only the model object itself; saveAssessModel is the variant that also carries
    	// item lists and row data.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(modelPO, PerfEmpAssessModelSetPO.class);
    			
    			returnStr = (String) ejbProxy.invoke("savePerfAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    
    /**
     * 更新考核模块
     * @param modelPO
     * @return
     */
    public String updatePerfAssessModel(PerfEmpAssessModelSetPO modelPO){
    	// Update counterpart of savePerfAssessModel, sending just the model object.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(modelPO, PerfEmpAssessModelSetPO.class);			
    			returnStr = (String) ejbProxy.invoke("updatePerfAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    
    /**
     * 根据dutyId 重现考核模块列表
     * @param dutyId
     * @param modelType
     * @return
     */
    public List getPerfModelList(Long dutyId,Long modelType){
    	// Both filters are Longs in the order dutyId then modelType; an empty list comes back on
    	// failure.
    	List modelList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(2);
    			pg.put(dutyId, Long.class);
    			pg.put(modelType, Long.class);
    			modelList = (List) ejbProxy.invoke("getPerfModelList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return modelList;
    }
    
    /**
     * 保存考核模块信息
     * @param modelPO
     * @param itemPOList
     * @param item2POList
     * @param rowsAryStr
     * @return
     */
    public Long saveAssessModel(PerfEmpAssessModelSetPO modelPO, List itemPOList, List item2POList, String rowsAryStr){
    	// The fallback is a Long of 0 rather than a String. For example, if the remote save
    	// throws, the caller receives 0 instead of a real model id and can test for that; a null
    	// reply from the bean yields null instead.
    	Long modelId = new Long(0);
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			// Four arguments, so capacity 4; the put order below fixes the remote parameter
    			// order.
    			ParameterGenerator pg = new ParameterGenerator(4);
    			
    			pg.put(modelPO, PerfEmpAssessModelSetPO.class);
    			// The two item lists go as separate List arguments: first-level items first, then
    			// second-level items.
    			pg.put(itemPOList, List.class);
    			pg.put(item2POList, List.class);
    			// rowsAryStr is passed as raw text; its layout is interpreted only by the bean.
    			pg.put(rowsAryStr, String.class);
    			// The bean's reply is expected to be the model's id as a Long.
    			modelId = (Long) ejbProxy.invoke("saveAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return modelId;
    }
    
    /**
     * 更新考核模块的信息
     * @param modelPO
     * @param itemPOList
     * @param item2POList
     * @param rowsAryStr
     * @return
     */
    public Long updateAssessModel(PerfEmpAssessModelSetPO modelPO, List itemPOList, List item2POList, String rowsAryStr){
    	// Same four-argument shape and same Long 0 fallback as saveAssessModel, but dispatched to
    	// updateAssessModel.
    	Long modelId = new Long(0);
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(4);
    			
    			pg.put(modelPO, PerfEmpAssessModelSetPO.class);
    			pg.put(itemPOList, List.class);
    			pg.put(item2POList, List.class);
    			pg.put(rowsAryStr, String.class);
    			// On success the returned Long is whatever id the bean reports for the updated
    			// model.
    			modelId = (Long) ejbProxy.invoke("updateAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return modelId;
    }
    
    /**
     * 根据考核模块获取item的集合信息
     * @param modelId
     * @return
     */
    public List getPerfItemList(Long modelId){
    	// Returns the item list of one model; an empty list on failure or when no items exist.
    	List itemList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(modelId, Long.class);
    			
    			itemList = (List) ejbProxy.invoke("getPerfItemList", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return itemList;
    }
    /**
     * 重现item2的集合信息
     * @param itemId
     * @return
     */
    public List getPerfItem2List(Long itemId){
    	// Second-level items are looked up by the parent item id, not by the model id.
    	List item2List = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(itemId, Long.class);
    			
    			item2List = (List) ejbProxy.invoke("getPerfItem2List", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return item2List;
    }
    /**
     * 根据考核模块ID获取考核模块的信息
     * @param modelId
     * @return
     */
    public PerfEmpAssessModelSetPO loadPerfAssessModel(Long modelId){
    	// Null if the call fails or no model matches.
    	PerfEmpAssessModelSetPO modelPO = null;
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(modelId, Long.class);
    			
    			// The remote method invoked is getAssessModel, whose name differs from this
    			// method's; the dispatch string must match the bean's method.
    			modelPO = (PerfEmpAssessModelSetPO) ejbProxy.invoke("getAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return modelPO;
    }
    /**
     * 设置某条考核模块的公式
     * @param formula
     * @param modelId
     * @return
     */
    public String setAssessModelFormula(String [] formula, Long modelId){
    	// "0" is returned if setting the formula fails.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(2);
    			// The whole array is one argument typed String[], so all formula parts reach the
    			// bean together rather than as separate arguments.
    			pg.put(formula, String [].class);
    			pg.put(modelId, Long.class);
    			returnStr = (String) ejbProxy.invoke("setAssessModelFormula", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    /**
     * 复制考核模块
     * @param sourceModelId
     * @return
     */
    public String copyAssessModel(Long sourceModelId){
    	// Only the source model id is sent; what the copy contains and the reply string are
    	// decided by the bean.
    	String returnStr = "0";
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(1);
    			pg.put(sourceModelId, Long.class);
    			returnStr = (String) ejbProxy.invoke("copyAssessModel", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return returnStr;
    }
    /**
     * 根据岗位ID获取考核模块的信息
     * @param dutyId
     * @param assessYear
     * @param modelType
     * @return
     */
    public List getModelListByDutyId(Long dutyId, String assessYear, String modelType){
    	// The year and model type are Strings here, whereas getPerfModelList takes the type as a
    	// Long.
    	List modelList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(3);
    			pg.put(dutyId, Long.class);
    			pg.put(assessYear, String.class);
    			pg.put(modelType, String.class);
    			// The argument order is dutyId, assessYear, modelType; reordering the puts would
    			// shift values into the wrong remote parameters.
    			modelList = (List) ejbProxy.invoke("getModelListByDutyId", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return modelList;
    }
    /**
     * 员工获取自己具有的考核模块的信息
     * @param assessYear
     * @param assessUserId
     * @return
     */
    public List getPerfAssessModelSelf(String assessYear, String assessUserId){
    	// The order is year first, then user id. Both are Strings, so swapping them would compile
    	// but send the wrong values.
    	List modelList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(2);
    			pg.put(assessYear, String.class);
    			pg.put(assessUserId, String.class);
    			// Empty list on failure, so a failed lookup reads as "no models for this user".
    			modelList = (List) ejbProxy.invoke("getPerfAssessModelSelf", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return modelList;
    }
    /**
     * 某个员工获取被考核人的所有模块,不要是自己的模块
     * @param modelIdStr
     * @param modelType
     * @return
     */
    public List getModelListByIdStr(String modelIdStr, String modelType){
    	// modelIdStr carries several ids in one string, which is forwarded unparsed together with
    	// modelType.
    	List modelList = new ArrayList();
    	try {
    		try {
    			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceBaseSetEJB" , "PerformanceBaseSetEJBLocal", PerformanceBaseSetEJBHome.class);
    			ParameterGenerator pg = new ParameterGenerator(2);
    			pg.put(modelIdStr, String.class);
    			pg.put(modelType, String.class);
    			// Any exception, including a bad cast of the reply, leaves the empty list as the
    			// result.
    			modelList = (List) ejbProxy.invoke("getModelListByIdStr", pg.getParameters());
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    	}catch (Throwable e){
    		
    	}
    	return modelList;
    }
    
    
}
