/*
 * Local business interface for OfficalDictionPO records with two groups of calls. The first group
 * holds the employee-scoped list, add, update and delete calls, which throw Exception. The second
 * group holds lookup, update and delete calls that throw only HibernateException. Most write calls
 * return a String result rather than void.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO;

import java.util.List;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface OfficalDictionEJBLocal extends EJBLocalObject{
	
	/**
	 * The type is passed here as an Integer, while update takes it as a Byte.
	 */
	public Vector list(Long empId, Integer type) throws Exception;
    public String add(OfficalDictionPO OfficalDictionPO, Long operatorUid, String searchName, String searchValue, String letter) throws Exception;
    public String update(String id, Byte type, Long empId, Long updateId, String searchName, String searchValue, String letter) throws Exception;
    public void delAll(Long empId) throws Exception;
    /**
     * The ids arrive as one String, not as an array.
     */
    public void delBatch(String delOfficalDictionIds) throws Exception;
    public OfficalDictionPO load(Long key) throws Exception;
	//官集典信息表开始
	public List getOfficalDictionInfoList(String empId,String officalName,String letter,String order) throws HibernateException;
	/**
     * 更新常用信息
     * 
     * @param obj
     *                需要更新的常用信息
     */
    public String updateOfficalDiction(OfficalDictionPO  obj,String operator,String domainId) throws HibernateException;
    
    /**
     * 删除常用信息
     * 
     * @param key
     *            常用信息id
     */
    public String deleteOfficalDiction(Long key) throws HibernateException;
    public String batchDeleteOfficalDiction(String ids) throws HibernateException;
//	官集典信息表结束
}
