/*
 * Passes each quarterly assessment plan operation to the PerformanceEmpQuarterEJB bean by method
 * name. Each method builds a fresh PerformanceManagerEJBProxy, packs its arguments into a
 * ParameterGenerator sized to their count, invokes the bean method of the same name and casts the
 * result. Failures never propagate: an Exception prints its stack trace, any other Throwable is
 * dropped, and the method returns its preset default. That default is "0" for strings, null for
 * the loaded plan and an empty list for queries. This class keeps no state between calls and
 * imposes no call order.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.empPerformance.ejb.PerformanceEmpQuarterEJBHome;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EmpQuarterAssessPlanBD {

	private static Logger logger = Logger.getLogger(EmpQuarterAssessPlanBD.class.getName());

	/**
	 * Returns the bean's string result unchanged. "0" also comes back when the proxy cannot be
	 * built, the call throws or the result is not a String, so callers cannot tell a bean-side "0"
	 * from a failure.
	 */
	public String saveEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO planPO) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			// The generator size matches the number of put calls that follow. Each put pairs the
			// argument with a class passed explicitly rather than read from the value.
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planPO, PerfEmpQuarterAssessPlanPO.class);
			returnStr = (String) ejbProxy.invoke("saveEmpQuarterAssessPlan", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return returnStr;
	}

	/**
	 * Identical to the save path except for the bean method name. Changing the PO type here means
	 * changing the class given to put as well.
	 */
	public String updateEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO planPO) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planPO, PerfEmpQuarterAssessPlanPO.class);
			returnStr = (String) ejbProxy.invoke("updateEmpQuarterAssessPlan", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return returnStr;
	}

	public String deleteEmpQuarterAssessPlan(Long planId) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String) ejbProxy.invoke("deleteEmpQuarterAssessPlan", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return returnStr;
	}
	
	
	/**
	 * The ids go over as one string, neither parsed nor checked here, so their format is whatever
	 * the bean method expects; a null or empty string is forwarded as is.
	 */
	public String batchDelEmpQuarterAssessPlan(String planIds) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planIds, String.class);
			returnStr = (String) ejbProxy.invoke("batchDelEmpQuarterAssessPlan", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return returnStr;
	}

	/**
	 * Returns null on any failure, so callers must null-check before reading the plan.
	 */
	public PerfEmpQuarterAssessPlanPO loadEmpQuarterAssessPlanPO(Long planId) {
		PerfEmpQuarterAssessPlanPO planPO = null;
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			planPO = (PerfEmpQuarterAssessPlanPO) ejbProxy.invoke("loadEmpQuarterAssessPlanPO", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return planPO;
	}
	
	public String publishEmpQuarterAssessPlan(Long planId) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String) ejbProxy.invoke("publishEmpQuarterAssessPlan", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	
		return returnStr;
	}

	/**
	 * The five arguments are put in declaration order: planId, userId, userName, orgId, orgName.
	 * Reordering the put calls would change which value arrives in which bean parameter position.
	 */
	public String copyEmpQuarterAssessPlan(Long planId, Long userId, String userName, Long orgId, String orgName) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(planId, Long.class);
			pg.put(userId, Long.class);
			pg.put(userName, String.class);
			pg.put(orgId, Long.class);
			pg.put(orgName, String.class);
			returnStr = (String) ejbProxy.invoke("copyEmpQuarterAssessPlan", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	
		return returnStr;
	}
	
	public String recoverEmpQuarterAssessPlan(Long planId) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String) ejbProxy.invoke("recoverEmpQuarterAssessPlan", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	
		return returnStr;
	}
	
	/**
	 * whereTmp is forwarded as a plain string next to the year and quarter, and no filtering
	 * happens here.
	 */
	public List getEmpQuarterAssessPlanList(String searchYear, String searchQuarter, String whereTmp) {
		List returnList = new ArrayList();
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(searchYear, String.class);
			pg.put(searchQuarter, String.class);
			pg.put(whereTmp, String.class);
			// If the bean returns null, the assignment succeeds and null is returned, so the
			// empty-list default only covers the failure paths.
			returnList = (List) ejbProxy.invoke("getEmpQuarterAssessPlanList", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	
		return returnList;
	}
	
	/**
	 * On failure the result is an empty list, which a caller testing for emptiness reads the same
	 * as a plan with no matching entries.
	 */
	public List checkQuarterPlanHasPublishAssessEmp(Long planId) {
		List returnList = new ArrayList();
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpQuarterEJB", "PerformanceEmpQuarterEJBLocal",
					PerformanceEmpQuarterEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnList = (List) ejbProxy.invoke("checkQuarterPlanHasPublishAssessEmp", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	
		return returnList;		
	}
	
}
