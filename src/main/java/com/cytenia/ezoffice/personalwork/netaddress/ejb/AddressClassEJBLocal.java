/*
 * In-container view offering the same address-class operations as AddressClassEJB, without
 * RemoteException because calls stay inside the container.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface AddressClassEJBLocal extends EJBLocalObject {
/**
 * These five rethrow errors as Exception, and add and update return Boolean FALSE for a duplicate
 * class name.
 */
public void delBatch(String paraStr,String userId) 
throws Exception;

public void delAll(String userId) 
	throws Exception;

public Boolean add(String className,String addNum,String addId,String userId,String domainId)
	throws Exception;

public Boolean update(String className,String addNum,String addId,String userId)
	throws Exception;

public String load(String addId)
	throws Exception;

/**
 * These six match the bean's catching methods and signal failure with "false", null or an empty
 * list.
 */
public String saveAddressClass(AddressClassPO ac) throws HibernateException;
public AddressClassPO loadAddressClass(Long id) throws HibernateException;
public String updateAddressClass(AddressClassPO ac) throws HibernateException;
public String deleteAddressClass(Long id) throws HibernateException;
public String batchDeleteAddressClass(String ids) throws HibernateException;
public List getListByHql(String hql) throws HibernateException;
}
