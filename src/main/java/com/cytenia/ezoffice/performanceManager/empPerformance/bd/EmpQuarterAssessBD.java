/*
 * Loads one quarter assessment record by id through the PerformanceEmpQuarterEJB bean and never
 * lets an exception reach the caller. Each call builds its own proxy, and nothing is kept between
 * calls.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.empPerformance.ejb.PerformanceEmpQuarterEJBHome;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPO;

import org.apache.log4j.Logger;

public class EmpQuarterAssessBD {

	private static Logger logger = Logger.getLogger(EmpQuarterAssessBD.class.getName());

	public PerfEmpQuarterAssessPO loadEmpQuarterAssessPO(Long assessId) {
		PerfEmpQuarterAssessPO assessPO = null;
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			assessPO = (PerfEmpQuarterAssessPO) ejbProxy.invoke("loadEmpQuarterAssessPO", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		// Null here means either that the bean returned null or that building the proxy, the
		// invocation or the cast failed, since every failure path leaves the initial null in
		// place.
		return assessPO;
	}

}
