/*
 * Remote EJB view whose methods match AddressClassEJBBean's public address-class operations;
 * clients get it from AddressClassEJBHome.create(). Every method also declares RemoteException
 * because each call crosses the container boundary.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface AddressClassEJB extends EJBObject {
	/**
	 * These first five let failures escape as Exception, and add and update report a duplicate
	 * class name by returning Boolean FALSE.
	 */
	public void delBatch(String paraStr,String userId) 
		throws Exception,RemoteException;
	
	public void delAll(String userId) 
		throws Exception,RemoteException;
	
	public Boolean add(String className,String addNum,String addId,String userId,String domainId)
		throws Exception,RemoteException;
	
	public Boolean update(String className,String addNum,String addId,String userId)
		throws Exception,RemoteException;
	
	public String load(String addId)
		throws Exception,RemoteException;
	
	/**
	 * This group reports failure through a "true"/"false" String, a null object or an empty list,
	 * because the bean catches and prints its exceptions.
	 */
	public String saveAddressClass(AddressClassPO ac) throws HibernateException, java.rmi.RemoteException;
    public AddressClassPO loadAddressClass(Long id) throws HibernateException, java.rmi.RemoteException;
    public String updateAddressClass(AddressClassPO ac) throws HibernateException, java.rmi.RemoteException;
    public String deleteAddressClass(Long id) throws HibernateException, java.rmi.RemoteException;
    public String batchDeleteAddressClass(String ids) throws HibernateException, java.rmi.RemoteException;
    public List getListByHql(String hql) throws HibernateException, java.rmi.RemoteException;

}
