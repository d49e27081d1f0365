/*
 * Local view of the employee and setup bean for callers in the same container, obtained from
 * PersonInnerEJBLocalHome.create(). It has the same operations as PersonInnerEJB, but no method
 * declares RemoteException, so the declared failures are just Exception and HibernateException.
 * Any change to a signature here should be matched in the remote interface so the two views stay
 * aligned.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * 人员管理功能接口
 */
public interface PersonInnerEJBLocal extends EJBLocalObject 
{
	/**
	 * 列表显示
	 */
	public Vector list(String str_org_id,String str_dep_id,String str_name_txt,String str_sex_txt,
                       String str_phone_txt,String str_emp_code_txt,String str_employee_state,String str_type) throws Exception;

	/**
	 * 装载员工数据
	 */
	public Map load(String str_emp_id) throws Exception;
	
	/**
	 * 修改员工数据
	 */
	public void update(EmployeeVO emp_vo,String str_accessory_id) throws Exception;	
	
	/**
	 * 装载默认国家与省份
	 */
	public List see() throws Exception;	
	
	/**
	 * 装载城市
	 */
	public List city(String prov_name) throws Exception;	
	
	/**
	 * 装载县城
	 */
	public List county(String country_name,String prov_name) throws Exception;
 
	/**
	 * 取当前用户的有效组织
	 */
	public List setValidOrgs(Long orgid) throws Exception;

    /**
     * Saves a new setup or updates an existing one in a single call, through the same PersonSetUp
     * object.
     */
    public void saveOrUpdatePersonSetUp(PersonSetUp obj) throws Exception;

    /**
     * Looks up by a String id; loadSetup covers the Long-key case.
     */
    public PersonSetUp loadPersonSetUp(String id) throws Exception;

    /**
     * Deletes using the loaded PersonSetUp object itself, not its key.
     */
    public void delPersonSetUp(PersonSetUp obj) throws Exception;
    /**
     * 常用人员管理权限
     * @throws Exception
     */
    public String hasRight(String empId) throws Exception ;
    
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
     * Returns a String result and reports failures only through HibernateException.
     */
    public String saveSetup(PersonSetUp setup)throws HibernateException;
    
    /**
     * The Long-key counterpart of loadPersonSetUp.
     */
    public PersonSetUp loadSetup(Long key)throws HibernateException;
    
    /**
     * Returns a String, unlike saveOrUpdatePersonSetUp, which returns void.
     */
    public String updateSetup(PersonSetUp setup)throws HibernateException;
    
    /**
     * Deletes one setup by its Long key.
     */
    public String deleteSetup(Long key)throws HibernateException;
    
    /**
     * Takes several keys in one String, for deleting more than one record in a call.
     */
    public String batchDeleteSetup(String keys) throws HibernateException;
    
    /**
     * Returns an EmployeeVO for a Long key, while load returns a Map for a String id.
     */
    public EmployeeVO loadInnerPerson(Long key) throws HibernateException;
        
    /**
     * Takes only the EmployeeVO; update also needs an accessory id.
     */
    public String updateInnerPerson(EmployeeVO empVo) throws HibernateException;
 
    /**
     * 根据人员ID得到并返回其本部门人员以及分管人员。
     * @param empIds 人员Id列表
     * @return 并返回其本部门人员以及分管人员。多个ID之间由,空格隔开。
     * @throws Exception
     */
     public String getIncludPersonEmpids(String[] empIds) throws Exception;
}
