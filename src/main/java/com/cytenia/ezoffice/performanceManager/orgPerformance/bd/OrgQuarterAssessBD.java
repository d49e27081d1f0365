/*
 * Loads one quarterly assessment record by looking up the PerformanceOrgQuarterEJB bean through
 * PerformanceManagerEJBProxy and calling its loadOrgQuarterAssessPO method by name, with the id as
 * the only argument.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.orgPerformance.ejb.PerformanceOrgQuarterEJBHome;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPO;

import org.apache.log4j.Logger;

public class OrgQuarterAssessBD {
	private static Logger logger = Logger.getLogger(OrgQuarterAssessBD.class.getName());
	/**
	 * <p>
	 * 		加载季度考核 
	 * </p>
	 */
	public PerfOrgQuarterAssessPO loadOrgQuarterAssessPO(Long assessId) {
		// Stays null unless the remote call completes. Any exception, including a failed cast of
		// the result, is printed and the caller gets null, so callers must null-check.
		PerfOrgQuarterAssessPO assessPO = null;
		try{
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceOrgQuarterEJB", "PerformanceOrgQuarterEJBLocal", PerformanceOrgQuarterEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			assessPO =(PerfOrgQuarterAssessPO)ejbProxy.invoke("loadOrgQuarterAssessPO", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
		}
		return assessPO;
	}
	
}
