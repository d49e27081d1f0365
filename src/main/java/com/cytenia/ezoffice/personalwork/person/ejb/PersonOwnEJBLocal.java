/*
 * Local view of the PersonPO bean for callers in the same container, obtained from
 * PersonOwnEJBLocalHome.create(). It has the same operations as PersonOwnEJB, including both
 * delAll overloads, but declares no RemoteException. Signatures need to match the remote interface
 * so both views expose the same behaviour.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import com.cytenia.ezoffice.personalwork.person.po.PersonPO;

import java.util.List;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * 人员管理功能接口
 */
public interface PersonOwnEJBLocal extends EJBLocalObject {
    /**
     * 列表显示
     */
    public Vector list(String str_empId, String str_name_txt, String str_sex_txt,
                       String str_phone, String str_emp_code_txt, String str_order_query, String str_prop)
            throws Exception;

    /**
     * 装载个人数据
     */
    public PersonPO load(String str_p_id) throws Exception;

    /**
     * 装载个人数据
     */
    public PersonPO get(String str_p_id) throws Exception;

    /**
     * 增加个人数据
     */
    public Long add(PersonPO p, Long emp_id) throws Exception;

    /**
     * 删除个人数据
     */
    public void delBatch(String str_p_id, String str_emp_id) throws Exception;

    /**
     * 批量删除
     */
    public void delAll(String str_param, String str_type) throws Exception;

    /**
     * 修改个人数据
     */
    public void update(PersonPO p, String str_emp_id) throws Exception;

    /**
     * 根据str_empId; str_secretType(工作等级：otherlevel,秘密：secret,机密：secrecy)等条件表示页面数据
     */
    public Vector see(String str_empId, String str_p_id, String str_secretType) throws Exception;

    /**
     * 装载城市
     */
    public List city(String prov_name) throws Exception;

    /**
     * 装载县城
     */
    public List county(String country_name, String prov_name) throws Exception;

    /**
     * Overload of delAll(String, String); a third String argument selects this version.
     */
    public void delAll(String str_empId, String str_p_id, String str) throws Exception;

    /**
     * 查找人员信息
     * @param empid 员工id
     * @return 返回人员列表
     * @throws Exception
     */
    public List getPersonOwn(String empid) throws Exception;

    /**
     * Returns a String and needs no emp_id, unlike add, which returns a Long.
     */
    public String savePerson(PersonPO obj) throws HibernateException;

    /**
     * Long-key lookup; load and get are the String-id alternatives.
     */
    public PersonPO loadPerson(Long key) throws HibernateException;

   /**
    * Updates from the PersonPO alone, without the str_emp_id that update needs.
    */
   public String updatePerson(PersonPO obj) throws HibernateException;

   /**
    * Deletes a single record identified by its Long key.
    */
   public String deletePerson(Long key)throws HibernateException;

   /**
    * Takes all the keys for a multi-record delete in one String.
    */
   public String batchDeletePerson(String keys)throws HibernateException;
   /**
    * 根据国家名称查询州（省）列表
    * @throws HibernateException
    */
   public List getStateListByCountryName(String countryName)throws HibernateException;

    //根据国家名、州（省）名查询城市列表
    public List getCityListByCountryStateName(String countryName,String stateName) throws HibernateException;
}
