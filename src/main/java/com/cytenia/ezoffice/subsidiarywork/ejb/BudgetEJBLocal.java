/*
 * Local interface that gives callers in the same container every budget, detail and equipment
 * operation of the bean. Each call runs in its own Hibernate session. Integer results are 0 on
 * normal return; failures are thrown, except in deleteBudget, which returns 1.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetEquipmentPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetPO;

import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

public interface BudgetEJBLocal extends javax.ejb.EJBLocalObject {
	
	public Integer saveBudget(BudgetPO budgetPO) throws Exception;
	public Integer saveDetail(BudgetDetailPO budgetDetailPO,String budgetId) throws Exception;
	public Object[] getSingleDetail(String budgetDetailId) throws Exception;
	public Integer updateDetail(BudgetDetailPO detailPO,String budgetId) throws Exception;
	/**
	 * Takes a comma-separated id list, as deleteBudget and deleteEquipment do.
	 */
	public Integer deletDetail(String detailIds) throws Exception;
	public Object[] getSingleBudget(String budgetId) throws Exception;
	public Integer updateBudget(BudgetPO budgetPO) throws Exception;
	public Integer deleteBudget(String ids) throws Exception;
	public String getMaintenance(String whereScope) throws Exception;
	
	public List exportDetail(String budgetId,String searchName,String searchYear,String level) throws Exception;
	
	public Map exportBudget(String viewSql, String fromSql, String whereSql)
			throws Exception;
	
	/**
	 * fixedId is the id of the detail the equipment belongs to; on update, that detail's parent
	 * also receives the cost when the status turns to 1.
	 */
	public Integer saveEquipment(BudgetEquipmentPO budgetEquipmentPO,String fixedId) throws Exception;
	public Object[] getSingleEquipment(String budgetEquipmentId) throws HibernateException;
	public Integer updateEquipment(BudgetEquipmentPO budgetEquipmentPO,String fixedId) throws HibernateException;
	public Integer deleteEquipment(String equipmentIds) throws HibernateException; 
	public List exportEquipment(String viewSql, String fromSql, String whereSql)
			throws HibernateException;
	public List exportEquipment(String budgetDetailId)
			throws HibernateException;
	
	/*获取budget中某一明细下所有的已完成金额之和*/ 
	public String selectDetailSum(String budgetDetailId) throws Exception;
	/**计算预算安排金额和已完成金额。*/
	public Map selectSum(String sumSql1, String sumSql2) throws Exception;
}
