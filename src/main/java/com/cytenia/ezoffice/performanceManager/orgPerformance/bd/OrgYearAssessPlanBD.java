/*
 * Business delegate for departmental year-end assessment plans. Each public method builds a new
 * PerformanceManagerEJBProxy to the PerformanceOrgYearEJB bean, packs its arguments in call order
 * into a ParameterGenerator sized to their count, invokes the bean method of the same name and
 * casts the reply. The delegate keeps no per-call state between methods. On any failure the stack
 * trace is printed or the error is dropped, and the method returns its preset default: "0", an
 * empty list, or null.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.orgPerformance.ejb.PerformanceOrgYearEJBHome;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**   
 * 类名称：OrgYearAssessPlanBD   
 * 类描述：   部门年终考核方案Business Delegate层
 */
public class OrgYearAssessPlanBD {
	
	private static Logger logger = Logger.getLogger(OrgYearAssessPlanBD.class.getName());
	/**
	 * 保存
	 * @param planPO
	 */
	public String saveOrgYearAssessPlan(PerfOrgYearAssessPlanPO planPO){
		// Preset result. It stays "0" when the proxy lookup, the invoke or the cast fails, which
		// is the same value the delete method documents for failure.
		String returnStr ="0";
		// The outer catch takes Errors, which the inner Exception catch misses, and drops them
		// without printing, so the default is still returned.
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            // Capacity 1 matches the single put that follows. Each value is registered with
	            // its class, in the bean method's parameter order.
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(planPO, PerfOrgYearAssessPlanPO.class);
	            // If the bean replies with something other than a String, the ClassCastException
	            // is caught by the inner catch and "0" is returned.
	            returnStr =(String)ejbProxy.invoke("saveOrgYearAssessPlan", pg.getParameters());            
	        } catch (Exception e) { 
				e.printStackTrace();
	        }
		} catch (Throwable e) {}
		return returnStr;
	}
	
	/**
	 * 更新
	 * @param planPO
	 */
	public String updateOrgYearAssessPlan(PerfOrgYearAssessPlanPO planPO){
		String returnStr ="0";
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(planPO, PerfOrgYearAssessPlanPO.class); 
	            // Same round trip as the save method, against updateOrgYearAssessPlan. The bean's
	            // String reply is passed back unchanged.
	            returnStr =(String) ejbProxy.invoke("updateOrgYearAssessPlan", pg.getParameters());           
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {}
		return returnStr;
	}
	
	/**
	 * 根据考核年度查询考核方案记录
	 * @param searchYear 所选考核周期
	 */
	public List getOrgYearAssessPlanListByYear(String searchYear, String whereTmp){
		// An empty list is returned when the call fails. A null reply from the bean would replace
		// it, because the reply is assigned as is.
		List  returnList = new ArrayList();
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            // Two values, year first and then whereTmp. Swapping the puts would still
	            // type-match, since both are Strings, but each value would reach the wrong
	            // parameter.
	            ParameterGenerator pg = new ParameterGenerator(2);
	            pg.put(searchYear, String.class);  
	            pg.put(whereTmp, String.class); 
	            returnList =(List)ejbProxy.invoke("getOrgYearAssessPlanListByYear", pg.getParameters());
	            
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {
		}
		return returnList;
	}
	
	
	/**
	 * 根据planId删除考核方案记录
	 * @param planId
	 * @return 失败时为0
	 */
	public String deleteOrgYearAssessPlan(Long planId){
		// "0" is returned both when the bean reports failure and when the call itself throws.
		String returnStr  ="0";
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(planId, Long.class);  
	            returnStr =(String)ejbProxy.invoke("deleteOrgYearAssessPlan", pg.getParameters());
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {}
		return returnStr;
	}
	
	/**
	 * 批量删除
	 * @param planIds
	 */
	public String batchDelOrgYearAssessPlan(String planIds){
		String returnStr  ="0";
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            // All ids travel as one String. Any splitting into single plan ids happens on the
	            // bean side.
	            pg.put(planIds, String.class);  
	            returnStr =(String)ejbProxy.invoke("batchDelOrgYearAssessPlan", pg.getParameters());
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {}
		return returnStr;
	}

	
	/**
	 * 根据方案id加载实体对象
	 * @param planId
	 */
	public PerfOrgYearAssessPlanPO  loadOrgYearAssessPlanPO(Long planId){
		// Failure yields null rather than an empty object, so callers need a null check before
		// reading fields.
		PerfOrgYearAssessPlanPO planPO  = null;
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(planId, Long.class);  
	            planPO =(PerfOrgYearAssessPlanPO)ejbProxy.invoke("loadOrgYearAssessPlanPO", pg.getParameters());            
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {}
		return planPO;
	}
	
	/**
	 * 发布年终考核方案
	 * @param planId
	 */
	public String publishOrgYearAssessPlan(Long planId){
		String returnStr  ="0";
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(planId, Long.class);  
                // Same single-Long round trip as delete, against the publish method. The String
                // reply is passed through.
                returnStr =(String)ejbProxy.invoke("publishOrgYearAssessPlan", pg.getParameters()); 
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {}
		return returnStr;
	}

	/**
	 * 复制考核方案基础上新增方案
	 * @param planId
	 * @param userId
	 * @param userName
	 */
	public String copyOrgYearAssessPlan(Long planId, Long userId, String userName, Long orgId, String orgName){
		String returnStr  ="0";
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            // Five values in fixed order: plan id, user id, user name, org id, org name.
	            // Swapping planId and orgId would still match the Long types but send the wrong
	            // ids.
	            ParameterGenerator pg = new ParameterGenerator(5);
	            pg.put(planId, Long.class);
	            pg.put(userId, Long.class);  
	            pg.put(userName, String.class); 
	            pg.put(orgId, Long.class); 
	            pg.put(orgName, String.class); 
	            returnStr =(String)ejbProxy.invoke("copyOrgYearAssessPlan", pg.getParameters());
	        } catch (Exception e) {
				e.printStackTrace();
	        }            
		} catch (Throwable e) {}
		return returnStr;
	}
	

	/**
	 * 恢复修改
	 * @param planId
	 */
	public String recoverOrgYearAssessPlan(Long planId){
		String returnStr  ="0";
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(planId, Long.class);  
	            // Single-Long call like publish. A failed call and a "0" reply from the bean look
	            // the same to the caller.
	            returnStr =(String)ejbProxy.invoke("recoverOrgYearAssessPlan", pg.getParameters());
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {}
		return returnStr;
	}

	/**
	 * 判断是否已经存在一个部门进行了考核
	 * @param planId
	 */
	public List checkYearPlanHasPublishAssessOrg(Long planId){
		// The list comes from the bean as is. An empty list here can mean the check found nothing
		// or that the call failed.
		List  returnList = new ArrayList();
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(planId, Long.class); 
	            returnList =(List)ejbProxy.invoke("checkYearPlanHasPublishAssessOrg", pg.getParameters());
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {
		}
		return returnList;
	}
	
	
	/**
	 * 获取考核方案的评分明细信息
	 * @param planId
	 */
	public List  getSumScore(String planId){
		List  returnList = new ArrayList();
		try {
			try {
	            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal", PerformanceOrgYearEJBHome.class);
	            ParameterGenerator pg = new ParameterGenerator(1);
	            // Unlike the Long ids elsewhere, planId is a String here and is registered with
	            // String.class to match this bean method.
	            pg.put(planId, String.class); 
	            returnList =(List)ejbProxy.invoke("getSumScore", pg.getParameters());
	        } catch (Exception e) {
				e.printStackTrace();
	        }
		} catch (Throwable e) {
		}
		return returnList;
	}
}
