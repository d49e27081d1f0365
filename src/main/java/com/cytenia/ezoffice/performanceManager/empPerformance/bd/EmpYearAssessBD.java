/*
 * Passes operations on yearly employee assessments and their assessment model lists to the
 * PerformanceEmpYearEJB bean, one remote invocation per method. Every method creates its own
 * PerformanceManagerEJBProxy, puts its arguments with their declared classes into a
 * ParameterGenerator, invokes the bean method of the same name and casts the returned object. On
 * failure an Exception's stack trace is printed, any other Throwable is swallowed, and the preset
 * default is returned: "0" for status strings, null for loaded POs and an empty ArrayList for
 * lists. Most id-taking methods use Long, but the notify, recover-notify and result-by-assessment
 * methods take String ids.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.empPerformance.ejb.PerformanceEmpYearEJBHome;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EmpYearAssessBD {

	private static Logger logger = Logger.getLogger(EmpYearAssessBD.class.getName());

	/**
	 * Null means either a failed call or a null result from the bean, and the two cannot be told
	 * apart here.
	 */
	public PerfEmpYearAssessPO loadEmpYearAssessPO(Long assessId) {
		PerfEmpYearAssessPO assessPO = null;
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			assessPO = (PerfEmpYearAssessPO) ejbProxy.invoke("loadEmpYearAssessPO", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return assessPO;
	}
	
	/**
	 * Sends the whole PO in one call and passes the string result through. "0" also marks any
	 * failure to reach or invoke the bean or to cast its result.
	 */
	public String adjustEmpYearAssessPO(PerfEmpYearAssessPO assessPO) {
		String returnStr = "0";
		
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessPO, PerfEmpYearAssessPO.class);
			returnStr = (String) ejbProxy.invoke("adjustEmpYearAssessPO", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return returnStr;
	}
	
	/**
	 * The three strings are put in the order assessId, user ids, user names, and none is parsed or
	 * checked here.
	 */
	public String notifyEmpYearAssessPO(String assessId, String notifyUserIdString, String notifyUserNameString) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(assessId, String.class);
			pg.put(notifyUserIdString, String.class);
			pg.put(notifyUserNameString, String.class);
			returnStr = (String) ejbProxy.invoke("notifyEmpYearAssessPO", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return returnStr;	
	}
	
	/**
	 * Takes the assessment id as a String, unlike the loader's Long, so the class given to put
	 * must stay String.class for this call.
	 */
	public String recoverNotify(String assessId) {
		String returnStr = "0";
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, String.class);
			returnStr = (String) ejbProxy.invoke("recoverNotify", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	
		return returnStr;
	}
	
	/**
	 * Each list query starts from an empty ArrayList, so a failed call yields an empty list. A
	 * null result from the bean replaces it with null.
	 */
	public List getAssessListByPlanId(Long planId) {
		List returnList = new ArrayList();
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnList = (List) ejbProxy.invoke("getAssessListByPlanId", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	

		return returnList;
	}

	/**
	 * Keyed by the assessment id. No conversion or check is done before the remote call, so a null
	 * id is passed on as is.
	 */
	public List getPerfAssessModelList(Long assessId) {
		List returnList = new ArrayList();
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnList = (List) ejbProxy.invoke("getPerfAssessModelList", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	

		return returnList;
	}
	
	public List getBaseList(Long listId) {
		List returnList = new ArrayList();
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(listId, Long.class);
			returnList = (List) ejbProxy.invoke("getBaseList", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	

		return returnList;
	}
	
	public List getInfoList(Long baseId) {
		List returnList = new ArrayList();
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(baseId, Long.class);
			returnList = (List) ejbProxy.invoke("getInfoList", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	

		return returnList;
	}
	
	/**
	 * All six arguments travel in one invocation, in the order PO, base list, info list, rows
	 * string, file names, file save names. Both lists are declared with List.class whatever their
	 * runtime class.
	 */
	public String saveAssessModelList(PerfEmpYearAssessListPO listPO, 
			List basePOList, List infoPOList, String rowsAryStr, String fileNameStr, String fileSaveNameStr) {
		String returnStr = "0";
		
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			// Sized to six to match the six put calls below. Adding an argument needs both a
			// larger size and a put in the matching position.
			ParameterGenerator pg = new ParameterGenerator(6);
			pg.put(listPO, PerfEmpYearAssessListPO.class);
			pg.put(basePOList, List.class);
			pg.put(infoPOList, List.class);
			pg.put(rowsAryStr, String.class);	
			pg.put(fileNameStr, String.class);
			pg.put(fileSaveNameStr, String.class);			
			returnStr = (String) ejbProxy.invoke("saveAssessModelList", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return returnStr;
	}
	
	/**
	 * Returns null on failure, so callers reading the loaded list PO must check for it.
	 */
	public PerfEmpYearAssessListPO loadEmpModelListPO(Long listId) {
		PerfEmpYearAssessListPO listPO = null;
		
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(listId, Long.class);
			listPO = (PerfEmpYearAssessListPO) ejbProxy.invoke("loadEmpModelListPO", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}
		return listPO;		
	}
	
	/**
	 * Unlike the other list queries here, this one takes its id as a String and sends it with
	 * String.class.
	 */
	public List getEmpAssessResultByAssessId(String assessId) {
		List returnList = new ArrayList();
		try {
			EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal",
					PerformanceEmpYearEJBHome.class);

			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, String.class);
			returnList = (List) ejbProxy.invoke("getEmpAssessResultByAssessId", pg
					.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// ignored
		}	

		// An empty list here can mean a failed call as well as an empty result from the bean.
		return returnList;
	}
	
}
