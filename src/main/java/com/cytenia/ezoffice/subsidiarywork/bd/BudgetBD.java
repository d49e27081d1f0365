/*
 * Client-side delegate for the budget EJB. Each public method packs its arguments into a
 * ParameterGenerator, opens a SubsidiaryWorkEJBProxy on BudgetEJB (local name BudgetEJBLocal, home
 * BudgetEJBHome), calls the remote method named by the string given to invoke, and casts the
 * result. No proxy or state is kept between calls; every call builds its own. Exceptions never
 * reach the caller: they are logged and the method returns a fallback, which is 1 for Integer
 * results, null for Object[] and Map results, an empty string for String results and an empty list
 * for List results.
 */
package com.cytenia.ezoffice.subsidiarywork.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.subsidiarywork.common.util.SubsidiaryWorkEJBProxy;
import com.cytenia.ezoffice.subsidiarywork.ejb.BudgetEJBHome;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetEquipmentPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class BudgetBD {
	/**
	 * Every method uses this to log the message of a caught exception; only saveBudget and
	 * selectSum also print the stack trace.
	 */
	private static Logger logger = Logger.getLogger(BudgetBD.class.getName());
	/**
	 * 保存basic数据
	 */
	public Integer saveBudget(BudgetPO budgetPO) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(budgetPO, BudgetPO.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("saveBudget", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to saveBudget information :"+ e.getMessage());
			// Besides the log entry, the full stack trace goes to standard output between dashed
			// separator lines.
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
		}
		return result;
	}
	/**
	 * 保存basicDetail
	 */
	public Integer saveDetail(BudgetDetailPO budgetDetailPO , String budgetId) {
		Integer result =new Integer(1);
		try {
			// Two slots for the two puts; the detail goes in before the budget id, the order in
			// which the remote saveDetail receives them.
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(budgetDetailPO, BudgetDetailPO.class);
			pg.put(budgetId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("saveDetail", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to saveDetail information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 查询单条basicDetail信息
	 */
	public Object[] getSingleDetail(String budgetDetailId) {
		Object[] detail = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(budgetDetailId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			detail = (Object[]) ejbProxy.invoke("getSingleDetail", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getSingleDetail information :"+ e.getMessage());
		}
		return detail;
	}
	/**
	 * 更新prodetial
	 */
	public Integer updateDetail(BudgetDetailPO detailPO,String budgetId) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(detailPO, BudgetDetailPO.class);
			pg.put(budgetId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateDetail", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to updateDetail information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 删除prodetial
	 */
	public Integer deletDetail(String detailIds) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(detailIds,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("deletDetail", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to deletDetail information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 查询单条basic信息
	 */
	public Object[] getSingleBudget(String budgetId) {
		Object[] budget = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(budgetId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			budget = (Object[]) ejbProxy.invoke("getSingleBudget", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getSingleBudget information :"+ e.getMessage());
		}
		return budget;
	}
	/**
	 * 更新probasic
	 */
	public Integer updateBudget(BudgetPO budgetPO) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(budgetPO, BudgetPO.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateBudget", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to updateBudget information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 删除basic
	 */
	public Integer deleteBudget(String ids) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(ids,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("deleteBudget", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to deleteBudget information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 查询所有保养预算Id
	 */
	public String getMaintenance(String whereScope) {
		String  ids = "";
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(whereScope,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			ids = (String) ejbProxy.invoke("getMaintenance", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getMaintenance information :"+ e.getMessage());
		}
		return ids;
	}
	/*
	 * 支出项目导出
	 */
	public List exportDetail(String budgetId,String searchName,String searchYear,String level) {
		List alist = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(4);
			pg.put(budgetId,String.class);
			pg.put(searchName,String.class);
			pg.put(searchYear,String.class);
			pg.put(level,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			
			alist =(List) ejbProxy.invoke("exportDetail", pg.getParameters());
			
		} catch (Exception e) {
			logger.error("error to exportDetail information :"+ e.getMessage());
		}
		return alist;
	}
	/*
	 * 预算项目新增左连接时导出数据
	 * @param viewSql,fromSql,whereSql
	 */
	public List exportBudget(String viewSql,String fromSql,String whereSql) {
		List alist = new ArrayList();
		Map result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(viewSql,String.class);
			pg.put(fromSql,String.class);
			pg.put(whereSql,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result  = (Map) ejbProxy.invoke("exportBudget", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to exportBudget information :"+ e.getMessage());
		}
		 
		if (result != null) {
			alist = (List)result.get("alist");
		}
		return alist;
	}
	
	/**
	 * 保存设备信息
	 */
	public Integer saveEquipment(BudgetEquipmentPO budgetEquipmentPO, String budgetDetailId) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(budgetEquipmentPO, BudgetEquipmentPO.class);
			pg.put(budgetDetailId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("saveEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to saveEquipment information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 查询单条 设备 信息
	 */
	public Object[] getSingleEquipment(String budgetEquipmentId) {
		Object[] detail = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(budgetEquipmentId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			detail = (Object[]) ejbProxy.invoke("getSingleEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getSingleEquipment information :"+ e.getMessage());
		}
		return detail;
	}
	/**
	 * 更新 设备 信息
	 */
	public Integer updateEquipment(BudgetEquipmentPO budgetEquipmentPO, String budgetDetailId) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(budgetEquipmentPO, BudgetEquipmentPO.class);
			pg.put(budgetDetailId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to updateEquipment information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 删除 设备
	 */
	public Integer deleteEquipment(String equipmentIds) {
		Integer result =new Integer(1);
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(equipmentIds,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			result = (Integer) ejbProxy.invoke("deleteEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to deletEquipment information :"+ e.getMessage());
		}
		return result;
	}
	/**
	 * 设备导出
	 */
	public List exportEquipment(String viewSql,String fromSql,String whereSql) {
		List alist = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(viewSql,String.class);
			pg.put(fromSql,String.class);
			pg.put(whereSql,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			alist =(List) ejbProxy.invoke("exportEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to exportDetail information :"+ e.getMessage());
		}
		return alist;
	}
	/*
	 * 设备导出
	 */
	public List exportEquipment(String budgetDetailId) {
		List alist = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(budgetDetailId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			alist =(List) ejbProxy.invoke("exportEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to exportDetail information :"+ e.getMessage());
		}
		return alist;
	}
	
	/**
	 * 查询预算的sum合计
	 */
	public String selectDetailSum(String budgetDetailId) {
		String sum = "";
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(budgetDetailId,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB",
					"BudgetEJBLocal", BudgetEJBHome.class);
			sum = (String) ejbProxy.invoke("selectDetailSum", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to selectDetailSum information :"+ e.getMessage());
		}
		return sum;
	}
	
	/**
	 * Returns the remote Map or null. Unlike the other methods, the proxy is built inside a nested
	 * try: the inner catch logs and prints any Exception, and the outer catch takes any other
	 * Throwable without logging. Even an Error thrown there leaves this method returning null.
	 */
	public Map selectSum(String sumSql1, String sumSql2) {
		Map result = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			try{
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("BudgetEJB","BudgetEJBLocal", BudgetEJBHome.class);
			pg.put(sumSql1,String.class);
			pg.put(sumSql2,String.class);
			result = (Map) ejbProxy.invoke("selectSum", pg.getParameters());
			}catch (Exception e) {
				logger.error("selectSum BD:"+e.getMessage());
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return result;
	}
	
}
