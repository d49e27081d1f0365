/*
 * Acts as a client-side delegate for the PerformanceEmpYearEJB bean and holds no state between
 * calls. Each public method builds its own PerformanceManagerEJBProxy and packs its arguments, in
 * parameter order and with their declared classes, into a ParameterGenerator sized to the argument
 * count. It then invokes the bean method whose name matches its own and casts the result to its
 * return type. Any exception from proxy creation, invocation or the cast is printed and swallowed.
 * The method then returns its starting default: "0" for most String results, "" for three lookups,
 * an empty ArrayList for lists, and null for loaded POs.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.empPerformance.ejb.PerformanceEmpYearEJBHome;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 员工年度绩效考核方案业务逻辑类
 */
public class EmpYearAssessPlanBD {
	private static Logger logger = Logger.getLogger(EmpYearAssessPlanBD.class.getName());
	
	/**
	 * 保存新增员工绩效考核方案
	 * @param po
	 * @return
	 */
	public String saveEmpYearAssessPlan(PerfEmpYearAssessPlanPO po) {
		// "0" is the value returned if anything in the try block throws, so a caller gets "0" both
		// on failure and when the bean itself answers "0".
		String returnStr = "0";
		try {
		    // A new proxy is built on every call from the bean name, its local name and its home
		    // interface. Nothing is cached between methods, so each method can be called on its
		    // own in any order.
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			// The capacity of 1 matches the single put that follows, and every method below sizes
			// its generator the same way.
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, PerfEmpYearAssessPlanPO.class);
			// The bean method is chosen by the string name passed to invoke. If that name stops
			// matching and invoke throws, the catch turns the failure into the "0" default.
			returnStr = (String)ejbProxy.invoke("saveEmpYearAssessPlan", pg.getParameters());
		} catch (Exception ex) {
			// The exception is only printed and never rethrown, so a caller learns of a failure
			// solely through the default return value.
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 保存修改员工绩效考核方案
	 * @param po
	 * @return
	 */
	public String updateEmpYearAssessPlan(PerfEmpYearAssessPlanPO po) {
		// Same flow as the save method, with the same argument and the same "0" default; only the
		// invoked name differs.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, PerfEmpYearAssessPlanPO.class);
			returnStr = (String)ejbProxy.invoke("updateEmpYearAssessPlan", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 根据年度获取该年度下的员工绩效年度考核方案
	 * @param searchYear
	 * @return
	 */
	public List getEmpYearAssessPlanListByYear(String searchYear) {
		// The empty list is returned on failure, which looks the same as a year with no plans. If
		// invoke returns null, the cast still succeeds, so null is returned instead of this list.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			// The year is forwarded unchanged as a String; it is not parsed here, and null or
			// empty is not checked.
			pg.put(searchYear, String.class);
			returnList = (List)ejbProxy.invoke("getEmpYearAssessPlanListByYear", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 删除员工年度绩效考核方案
	 * @param planId
	 * @return String
	 */
	public String deleteEmpYearAssessPlan(Long planId) {
		// Returns "0" if the delete call throws; otherwise it returns whatever String the bean
		// reports.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String)ejbProxy.invoke("deleteEmpYearAssessPlan", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 批量删除员工年度绩效考核方案
	 * @param planIds
	 * @return String
	 */
	public String batchDelEmpYearAssessPlan(String planIds) {
		// All ids travel as one String. This method neither splits nor validates it, so its format
		// is whatever the bean accepts.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planIds, String.class);
			returnStr = (String)ejbProxy.invoke("batchDelEmpYearAssessPlan", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 获取员工年度绩效考核方案PO
	 * @param planId
	 * @return PerfEmpYearAssessPlanPO
	 */
	public PerfEmpYearAssessPlanPO loadEmpYearAssessPlanPO(Long planId) {
		// Stays null when the lookup fails, and also when the bean returns null, so callers must
		// null-check the result before use.
		PerfEmpYearAssessPlanPO po = null;
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			// A result of any other type raises ClassCastException inside the try, and that is
			// caught too, leaving po null.
			po = (PerfEmpYearAssessPlanPO)ejbProxy.invoke("loadEmpYearAssessPlanPO", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return po;
	}
	
	/**
	 * 发布员工年度绩效考核方案
	 * @param planId
	 * @return String
	 */
	public String publishEmpYearAssessPlan(Long planId) {
		// Publishing takes only the plan id; any state checks happen on the bean side, and the
		// result here is the bean's String or "0".
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String)ejbProxy.invoke("publishEmpYearAssessPlan", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 复制员工年度绩效考核方案
	 * @param planId
	 * @param userId
	 * @param userName
	 * @param orgId
	 * @param orgName
	 * @return String
	 */
	public String copyEmpYearAssessPlan(Long planId, Long userId, String userName, Long orgId, String orgName) {
		// Copies a plan on behalf of the given user and organisation. All five values are
		// forwarded untouched, and none is checked for null here.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			// The capacity of 5 equals the five puts below. Their order planId, userId, userName,
			// orgId, orgName mirrors this method's parameters and must stay aligned with the bean
			// method.
			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(planId, Long.class);
			pg.put(userId, Long.class);
			pg.put(userName, String.class);
			pg.put(orgId, Long.class);
			pg.put(orgName, String.class);
			returnStr = (String)ejbProxy.invoke("copyEmpYearAssessPlan", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 恢复已删除方案
	 * @param planId
	 * @return String
	 */
	public String recoverEmpYearAssessPlan(Long planId) {
		// Recovery by plan id. Like the other plan operations, it yields "0" if the call throws.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnStr = (String)ejbProxy.invoke("recoverEmpYearAssessPlan", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 获取下发考核列表
	 * @param planId
	 * @param modelId
	 * @return List
	 */
	public List getSendAssessList(Long planId, Long modelId) {
		// Returns the empty list on failure, or null if the bean returns null.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			// Two Long arguments, plan first and model second, fill the capacity of 2.
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(planId, Long.class);
			pg.put(modelId, Long.class);
			returnList = (List)ejbProxy.invoke("getSendAssessList", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 保存下发考核
	 * @param po
	 * @param newAssessList
	 * @return String
	 */
	public String saveNewAssessAndAssessPerson(PerfEmpSendAssessPO po, List newAssessList) {
		// The assessment PO and its list of new entries go in one call, so the bean receives both
		// together rather than through two separate invocations.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, PerfEmpSendAssessPO.class);
			// The list is declared as List.class whatever its runtime class. Its element types are
			// not checked here.
			pg.put(newAssessList, List.class);
			returnStr = (String)ejbProxy.invoke("saveNewAssessAndAssessPerson", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 发布下发考核
	 * @param assessId
	 * @return String
	 */
	public String publishNewAssess(Long assessId) {
		// Publishes a single issued assessment by id and returns the bean's String, or "0" on
		// failure.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnStr = (String)ejbProxy.invoke("publishNewAssess", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 更新下发考核
	 * @param po
	 * @param newAssessList
	 * @return String
	 */
	public String updateNewAssessAndAssessPerson(PerfEmpSendAssessPO po, List newAssessList) {
		// Mirrors saveNewAssessAndAssessPerson: same two arguments in the same order, differing
		// only in the invoked bean method.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, PerfEmpSendAssessPO.class);
			pg.put(newAssessList, List.class);
			returnStr = (String)ejbProxy.invoke("updateNewAssessAndAssessPerson", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 更新下发考核起止日
	 * @param po
	 * @return String
	 */
	public String updateNewAssessDate(PerfEmpSendAssessPO po) {
		// Only the PO is sent; the whole object is forwarded even though the update concerns its
		// start and end dates.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, PerfEmpSendAssessPO.class);
			returnStr = (String)ejbProxy.invoke("updateNewAssessDate", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 恢复考核
	 * @param assessId
	 * @return String
	 */
	public String recoverAssess(Long assessId) {
		// Restores an issued assessment by id, with the usual "0" on failure.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnStr = (String)ejbProxy.invoke("recoverAssess", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 获取员工绩效考核下发考核PO对象
	 * @param assessId
	 * @return PerfEmpSendAssessPO
	 */
	public PerfEmpSendAssessPO loadEmpSendAssessPO(Long assessId) {
		// Null both when the call fails and when the bean finds nothing, so the two cases look
		// alike here.
		PerfEmpSendAssessPO po = null;
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			po = (PerfEmpSendAssessPO)ejbProxy.invoke("loadEmpSendAssessPO", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return po;
	}
	
	/**
	 * 获取被考核人员列表
	 * @param assessId
	 * @return List
	 */
	public List getAssessPersonList(Long assessId) {
		// Returns the empty list on failure, or null if the bean returns null.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnList = (List)ejbProxy.invoke("getAssessPersonList", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 获取被考核人员中已添加到接受考核人员列表的人员ID字符串
	 * @param assessId
	 * @return String
	 */
	public String getHasAssessPerson(Long assessId) {
		// The default here is "" rather than "0", so a failure yields an empty id string that
		// matches the case where no person qualifies.
		String returnStr = "";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnStr = (String)ejbProxy.invoke("getHasAssessPerson", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 获取被考核人员中未添加到接受考核人员列表的人员ID字符串
	 * @param assessId
	 * @return String
	 */
	public String getHasNotAssessPerson(Long assessId) {
		// The complement of getHasAssessPerson with the same "" default; the two strings are built
		// by the bean, not here.
		String returnStr = "";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnStr = (String)ejbProxy.invoke("getHasNotAssessPerson", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 删除一条员工绩效考核下发考核
	 * @param assessId
	 * @return String
	 */
	public String deleteSendAssess(Long assessId) {
		// Unlike the other delete and update methods, this one defaults to "", so a caller testing
		// for "0" will not see a failure signalled that way.
		String returnStr = "";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(assessId, Long.class);
			returnStr = (String)ejbProxy.invoke("deleteSendAssess", pg.getParameters());
	    } catch (Exception ex) {
		    ex.printStackTrace();
	    }
		return returnStr;
	}
	
	/**
	 * 根据接受考核人员主键id创建被考核员工及其考核记录
	 * @param receiveId
	 * @return String
	 */
	public String createAssessEmpAndScore(Long receiveId) {
		// A single receive id is enough to create both the assessed-employee records and their
		// score records. The returned String comes from the bean, or is "0" on failure.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(receiveId, Long.class);
			returnStr = (String)ejbProxy.invoke("createAssessEmpAndScore", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 返回待考评的员工列表
	 * @param receiveId
	 * @return List
	 */
	public List getAssessEmpList(Long receiveId) {
		// Keyed by the receive id used in createAssessEmpAndScore; returns the empty list on
		// failure.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(receiveId, Long.class);
			returnList = (List)ejbProxy.invoke("getAssessEmpList", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 获取员工绩效考核接受考核人员PO对象
	 * @param receiveId
	 * @return PerfEmpAssessPersonReceivePO
	 */
	public PerfEmpAssessPersonReceivePO loadPerfEmpReceivePO(Long receiveId) {
		// Null when the call fails or the bean returns null; the receive id is not checked here.
		PerfEmpAssessPersonReceivePO po = null;
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(receiveId, Long.class);
			po = (PerfEmpAssessPersonReceivePO)ejbProxy.invoke("loadPerfEmpReceivePO", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return po;
	}
	
	/**
	 * 根据员工绩效考核被考核员工主键id获取考核记录
	 * @param empId
	 * @return List
	 */
	public List getAssessScoreList(Long empId) {
		// Keyed by the assessed employee's id, as used by loadPerfAssessEmpPO; returns the empty
		// list on failure.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(empId, Long.class);
			returnList = (List)ejbProxy.invoke("getAssessScoreList", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 根据考核记录主键获取对应的评价信息
	 * @param scoreId
	 * @return List
	 */
	public List getAssessScore2List(Long scoreId) {
		// Keyed by a single score id, one level below the lists keyed by employee id.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(scoreId, Long.class);
			returnList = (List)ejbProxy.invoke("getAssessScore2List", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 获取员工绩效考核被考核员工PO对象
	 * @param empId
	 * @return PerfEmpAssessEmpPO
	 */
	public PerfEmpAssessEmpPO loadPerfAssessEmpPO(Long empId) {
		// Null default, with the same caveats as the other PO loaders.
		PerfEmpAssessEmpPO po = null;
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(empId, Long.class);
			po = (PerfEmpAssessEmpPO)ejbProxy.invoke("loadPerfAssessEmpPO", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return po;
	}
	
	/**
	 * 保存当前被考核员工绩效考核的分数等信息
	 * @param empId
	 * @param scoreList
	 * @param score2List
	 * @param curOrgId
	 * @return String
	 */
	public String updateAssessEmpAndScore(Long empId, List scoreList, List score2List, Long curOrgId) {
		// Saves the employee's scores and evaluations in one call, so both lists and the
		// organisation id reach the bean together.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			// The capacity of 4 matches the puts empId, scoreList, score2List, curOrgId, in that
			// order. Swapping the two lists would still type-check but would hand them to the bean
			// in the wrong positions.
			ParameterGenerator pg = new ParameterGenerator(4);
			pg.put(empId, Long.class);
			pg.put(scoreList, List.class);
			pg.put(score2List, List.class);
			pg.put(curOrgId, Long.class);
			returnStr = (String)ejbProxy.invoke("updateAssessEmpAndScore", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 根据年度绩效考核方案id和考核模板id更新员工考评分数
	 * @param planId
	 * @param modelId
	 * @return String
	 */
	public String updateEmpAssessScore(Long planId, Long modelId) {
		// Takes plan and model ids in that order, the same pair used by getSendAssessList.
		String returnStr = "0";
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(planId, Long.class);
			pg.put(modelId, Long.class);
			returnStr = (String)ejbProxy.invoke("updateEmpAssessScore", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 根据考核年度等条件参数返回员工绩效年度考核结果列表
	 * @param assessYear
	 * @param whereTmp
	 * @return List
	 */
	public List getEmpYearAssessPlanList(String assessYear,  String whereTmp) {
		// The condition String whereTmp is forwarded as-is next to the year; this method does not
		// inspect or build it.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(assessYear, String.class);
			pg.put(whereTmp, String.class);
			returnList = (List)ejbProxy.invoke("getEmpYearAssessPlanList", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 根据年度绩效考核方案id获取其考核模板列表
	 * @param planId
	 * @return List
	 */
	public List getModelListByPlanId(Long planId) {
		// Returns the empty list on failure, or null if the bean returns null.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnList = (List)ejbProxy.invoke("getModelListByPlanId", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 检查年度考核方案是否存在已发布的下发考核
	 * @param planId
	 * @return List
	 */
	public List checkYearPlanHasPublishAssessEmp(Long planId) {
		// The check result is a List rather than a boolean, so callers decide by its contents. On
		// failure it is the empty list, the same as when nothing is found.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(planId, Long.class);
			returnList = (List)ejbProxy.invoke("checkYearPlanHasPublishAssessEmp", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 根据表名获取报表初始化字段列表
	 * @param tableName
	 * @return List
	 */
	public List getRptInitFieldList(String tableName) {
		// The table name is forwarded unchanged as a String; this method does not check it. An
		// empty list is the failure default.
		List returnList = new ArrayList();
		try {
		    EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
					"PerformanceEmpYearEJB", "PerformanceEmpYearEJBLocal", PerformanceEmpYearEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(tableName, String.class);
			returnList = (List)ejbProxy.invoke("getRptInitFieldList", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnList;
	}
}
