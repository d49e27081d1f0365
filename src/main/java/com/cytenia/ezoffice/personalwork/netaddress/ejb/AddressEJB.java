/*
 * Remote EJB interface for network address entries (AddressPO) used in personal and shared address
 * books. Entries are tied to an employee, a domain and an address class. Sharing is passed as a
 * Byte shareType plus a string of sharer ids. The first group of methods works with String ids and
 * declares Exception. The second group takes AddressPO objects or Long ids and returns Strings.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface AddressEJB extends EJBObject {
	/**
	 * 批量删除个人通讯录
	 * @param paraStr 个人通讯录id字符串
	 * @throws Exception
	 */
	public void delBatch(String paraStr,String userId) 
		throws Exception,RemoteException;
	
	/**
	 * 批量删除共享通讯录
	 * @param paraStr 共享地址id字符串
	 * @throws Exception
	 */
	public void delShare(String paraStr,String userId) 
		throws Exception,RemoteException;
	
	public void delAll(String userId) 
		throws Exception,RemoteException;
	
    /**
     * 添加地址
     * @param address 地址
	 * @throws Exception
	 */
	public void add(AddressPO address,String empId,String domainId,String addressClass,Byte shareType,String shareds_IDs)
		throws Exception,RemoteException;				

	
	/**
	 * 根据地址id获得地址的内容
	 * @param id
	 * @return 返回地址内容
	 * @throws Exception
	 */
	public AddressPO load(String id)
		throws Exception,RemoteException;
	
	/**
	 *   修改地址
	 * @param shareType 是否公开，共享
	 * @param addNum 修改状态
	 * @param empId
	 * @param domainId
	 * @param addressClass    修改前的分类ID
	 * @param addressClass_New 修改后的分类ID
	 * @param shareds_IDs 选择共享人ID
	 * @throws Exception
	 */
	public void update(Byte shareType,String addNum,String empId,String domainId,String addressClass,String addressClass_New,String shareds_IDs)
		throws Exception,RemoteException;
	
	/**
	 * 
	 * 根据用户得到用户可以查看的地址
	 * @param userId 
	 * @return 返回地址列表
	 * @throws Exception
	 */
	public List see(String userId)
		throws Exception,RemoteException;
	
	/**
	 * 首页桌面显示通讯录
	 * @param userId
	 * @param showNum
	 * @param addressClass
	 * @throws Exception
	 */
	public String showDesktop(String userId,String showNum,String addressClass)
		throws Exception,RemoteException;
	
	/**
	 * 取得联系人列表
	 * @param addressClass
	 * @param OPM_USER_ID
	 * @throws Exception
	 */
	public List getMyNetAddressList(String addressClass,String OPM_USER_ID)
		throws Exception,RemoteException;
	
	public String saveAddress(AddressPO ap) throws HibernateException, java.rmi.RemoteException;
	public AddressPO loadAddress(Long id) throws HibernateException, java.rmi.RemoteException;
    public String updateAddress(AddressPO ap) throws HibernateException, java.rmi.RemoteException;
    public String deleteAddress(Long id) throws HibernateException, java.rmi.RemoteException;
    public String batchDeleteAddress(String ids) throws HibernateException, java.rmi.RemoteException;
    /**
     * Takes an address id and an employee id, while deleteAddress takes only the address id.
     */
    public String deleteAddressShare(Long adressId,Long empId) throws HibernateException, java.rmi.RemoteException;
    

}
