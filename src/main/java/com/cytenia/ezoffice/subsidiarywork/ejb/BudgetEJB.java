/*
 * Remote business interface for budgets, their detail rows and equipment entries. PO objects are
 * saved or updated, the getSingle methods return an Object[] for an id string, deletions take a
 * string of selected ids, and the export and sum methods build lists, maps or strings from filter
 * strings. Every method can also throw RemoteException.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetEquipmentPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface BudgetEJB extends EJBObject {


    public Integer saveBudget(BudgetPO po) throws Exception, RemoteException;

    public Integer saveDetail(BudgetDetailPO po, String BudgetId) throws Exception,
                        RemoteException;

    public Object[] getSingleDetail(String id) throws Exception, RemoteException;

    public Integer updateDetail(BudgetDetailPO po, String id) throws Exception,
                        RemoteException;

    public Integer deletDetail(String selectedIds) throws Exception, RemoteException;

    public Object[] getSingleBudget(String selectedIds) throws Exception,
            RemoteException;

    public Integer updateBudget(BudgetPO po) throws Exception, RemoteException;

    public Integer deleteBudget(String selectedIds) throws Exception, RemoteException;

    public String getMaintenance(String maintenanceType) throws Exception,
            RemoteException;

    public List exportDetail(String budgetId, String date, String search,
                         String conditionSearch) throws Exception,
            RemoteException;

    public Map exportBudget(String unitId, String budgetType, String year) throws
            Exception, RemoteException;

    public Integer saveEquipment(BudgetEquipmentPO po, String OrgId) throws
            Exception, RemoteException;

    /**
     * The equipment lookup, update and delete methods and both exportEquipment methods declare
     * HibernateException instead of Exception, so no other checked failure can leave them.
     */
    public Object[] getSingleEquipment(String id) throws HibernateException,
            RemoteException;

    public Integer updateEquipment(BudgetEquipmentPO po, String OrgId) throws
            HibernateException, RemoteException;

    public Integer deleteEquipment(String selectedIds) throws HibernateException,
            RemoteException;

    public List exportEquipment(String OrgId, String date, String search) throws
            HibernateException, RemoteException;

    /**
     * This overload takes only a condition string, unlike the org, date and search form above.
     */
    public List exportEquipment(String conditionSearch) throws
            HibernateException, RemoteException;

    public String selectDetailSum(String search) throws Exception, RemoteException;

    public Map selectSum(String unitId, String year) throws Exception, RemoteException;
}
