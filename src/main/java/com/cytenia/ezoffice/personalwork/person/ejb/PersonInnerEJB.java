/*
 * Remote business interface for working with employees and their common-person setup records
 * (PersonSetUp). Clients get it from PersonInnerEJBHome.create(), and PersonInnerEJBLocal repeats
 * every operation without RemoteException. Calls go over RMI, so PersonSetUp and EmployeeVO
 * arguments must be serializable. There are two sets of setup operations: one keyed by a String id
 * that throws Exception, and one keyed by a Long that throws HibernateException.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * 人员管理功能接口
 */
public interface PersonInnerEJB extends EJBObject 
{
	/**
	 * 列表显示
	 */
	public Vector list(String str_org_id,String str_dep_id,String str_name_txt,String str_sex_txt,
                       String str_phone_txt,String str_emp_code_txt,String str_employee_state,String str_type) throws Exception,RemoteException;

	/**
	 * 装载员工数据
	 */
	public Map load(String str_emp_id) throws Exception,RemoteException;
	
	/**
	 * 修改员工数据
	 */
	public void update(EmployeeVO emp_vo,String str_accessory_id) throws Exception,RemoteException;	
	
	/**
	 * 装载默认国家与省份
	 */
	public List see() throws Exception,RemoteException;	
	
	/**
	 * 装载城市
	 */
	public List city(String prov_name) throws Exception,RemoteException;	
	
	/**
	 * 装载县城
	 */
	public List county(String country_name,String prov_name) throws Exception,RemoteException;
 
	/**
	 * 取当前用户的有效组织
	 */
	public List setValidOrgs(Long orgid) throws Exception,RemoteException;

    /**
     * This declares only Exception, which still covers RemoteException because RemoteException is
     * a subclass of it, so the method still meets the remote-interface rules.
     */
    public void saveOrUpdatePersonSetUp(PersonSetUp obj) throws Exception;

    /**
     * Takes the setup id as a String, while loadSetup takes a Long key; both return a PersonSetUp.
     */
    public PersonSetUp loadPersonSetUp(String id) throws Exception;

    /**
     * Takes the whole PersonSetUp object rather than a key, unlike deleteSetup and
     * batchDeleteSetup.
     */
    public void delPersonSetUp(PersonSetUp obj) throws Exception;
    /**
     * 常用人员管理权限
     * @throws Exception
     */
    public String hasRight(String empId) throws Exception;
    
    /**
     * 取当前用户的相关信息
     */
    public String getUserInfo(String empId) throws Exception;
    
    /**
     * 根据常用人员管理设定的id得到对应的员工id列表
     * @param setupId 常用人员管理设定的id
     * @return 返回员工id列表
     * @throws Exception
     */
    public String[] getInnerPersonStringFromSetup(String setupId)throws Exception;
    
    /**
     * From here on, methods report persistence failures as net.sf.hibernate.HibernateException
     * plus RemoteException for transport errors, not as plain Exception.
     */
    public String saveSetup(PersonSetUp setup)throws HibernateException, RemoteException;
    
    /**
     * Uses a Long key, so callers that hold a String id must use loadPersonSetUp instead.
     */
    public PersonSetUp loadSetup(Long key)throws HibernateException, RemoteException;
    
    /**
     * Returns a String result, unlike saveOrUpdatePersonSetUp, which returns nothing.
     */
    public String updateSetup(PersonSetUp setup)throws HibernateException, RemoteException;
    
    /**
     * Deletes by Long key; use batchDeleteSetup to remove several keys in one call.
     */
    public String deleteSetup(Long key)throws HibernateException, RemoteException;
    
    /**
     * All keys arrive packed into a single String.
     */
    public String batchDeleteSetup(String keys) throws HibernateException, RemoteException;
    
    /**
     * Returns an EmployeeVO looked up by a Long key, while load takes a String id and returns a
     * Map.
     */
    public EmployeeVO loadInnerPerson(Long key) throws HibernateException, RemoteException;
    
    /**
     * Takes the whole EmployeeVO with no accessory id, unlike update, which takes both.
     */
    public String updateInnerPerson(EmployeeVO empVo) throws HibernateException, RemoteException;
   
    /**
     * 根据人员ID得到并返回其本部门人员以及分管人员。
     * @param empIds 人员Id列表
     * @return 并返回其本部门人员以及分管人员。多个ID之间由,空格隔开。
     * @throws Exception
     */
     public String getIncludPersonEmpids(String[] empIds) throws Exception;
    
 }
