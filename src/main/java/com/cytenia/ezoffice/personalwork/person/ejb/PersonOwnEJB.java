/*
 * Remote business interface for PersonPO records tied to an employee, obtained through
 * PersonOwnEJBHome.create() and repeated in PersonOwnEJBLocal. It pairs older String-id operations
 * that throw Exception with newer ones that take a Long key and throw HibernateException. PersonPO
 * crosses RMI, so it must be serializable.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import com.cytenia.ezoffice.personalwork.person.po.PersonPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * 人员管理功能接口
 */
public interface PersonOwnEJB extends EJBObject {
    /**
     * 列表显示
     */
    public Vector list(String str_empId, String str_name_txt, String str_sex_txt,
                       String str_phone, String str_emp_code_txt, String str_order_query, String str_prop)
            throws Exception, RemoteException;

    /**
     * 装载个人数据
     */
    public PersonPO load(String str_p_id) throws Exception, RemoteException;

    /**
     * 装载个人数据
     */
    public PersonPO get(String str_p_id) throws Exception;

    /**
     * 增加个人数据
     */
    public Long add(PersonPO p, Long emp_id) throws Exception, RemoteException;

    /**
     * 删除个人数据
     */
    public void delBatch(String str_p_id, String str_emp_id) throws Exception, RemoteException;

    /**
     * 批量删除
     */
    public void delAll(String str_param, String str_type) throws Exception, RemoteException;

    /**
     * 修改个人数据
     */
    public void update(PersonPO p, String str_emp_id) throws Exception, RemoteException;

    /**
     * 根据str_empId; str_secretType(工作等级：otherlevel,秘密：secret,机密：secrecy)等条件表示页面数据
     */
    public Vector see(String str_empId, String str_p_id, String str_secretType) throws Exception, RemoteException;

    /**
     * 装载城市
     */
    public List city(String prov_name) throws Exception, RemoteException;

    /**
     * 装载县城
     */
    public List county(String country_name, String prov_name) throws Exception, RemoteException;

    /**
     * Three-argument overload of delAll. Both overloads take only Strings, so the number of
     * arguments is what picks the method.
     */
    public void delAll(String str_empId, String str_p_id, String str) throws Exception, RemoteException;

    /**
     * 查找人员信息
     * @param empid 员工id 
     * @return 返回人员列表
     * @throws Exception
     */
    public List getPersonOwn(String empid) throws Exception, RemoteException;


    /**
     * Takes only the PersonPO and returns a String, while add also takes an emp_id and returns a
     * Long.
     */
    public String savePerson(PersonPO po) throws HibernateException, RemoteException;

   /**
    * Loads by Long key, while load and get take a String id.
    */
   public PersonPO loadPerson(Long key)throws HibernateException, RemoteException;

   /**
    * Needs no separate employee id, unlike update.
    */
   public String updatePerson(PersonPO po)throws HibernateException, RemoteException;

   /**
    * Deletes one record by its Long key and returns a String.
    */
   public String deletePerson(Long key)throws HibernateException, RemoteException;

   /**
    * Takes several keys packed into one String.
    */
   public String batchDeletePerson(String keys)throws HibernateException, RemoteException;

   /**
    * 根据国家名查询州（省）列表
    * @throws HibernateException
    */
   public List getStateListByCountryName(String countryName)throws HibernateException, RemoteException;

    //根据国家名、州（省）名查询城市列表
    public List getCityListByCountryStateName(String countryName,String stateName)throws HibernateException, RemoteException;
}
