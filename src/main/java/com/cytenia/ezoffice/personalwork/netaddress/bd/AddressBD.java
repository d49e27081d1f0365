/*
 * Client-side facade for saved web addresses. Most methods forward to the address EJB by method
 * name through invoke, and result turns each reply into a string. getMyNetAddressList instead
 * queries Hibernate directly, combining the caller's own entries with entries shared to them
 * through a scope clause built by ManagerBD.
 */
package com.cytenia.ezoffice.personalwork.netaddress.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.netaddress.ejb.AddressEJBHome;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Session;

/**
 * 常用网址
 */
public class AddressBD {

	/**
	 * Pairs each value with the type at the same index, so types must be at least as long as
	 * values. A new proxy is built on every call, and exceptions from the proxy or the bean reach
	 * the caller.
	 */
	private Object invoke(String method, Object[] values, Class[] types) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(values.length);
		for (int i = 0; i < values.length; i++) {
			pg.put(values[i], types[i]);
		}
		EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressEJB", "AddressEJBLocal", AddressEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	private String result(String method, Object[] values, Class[] types) {
		try {
			// Appending "" turns the reply into text, so a null reply becomes "null". Any failure
			// prints its stack trace and yields "false", the same text a false reply would give.
			return invoke(method, values, types) + "";
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
	}

	public String saveAddress(AddressPO po) {
		return result("saveAddress", new Object[] {po}, new Class[] {AddressPO.class});
	}

	public AddressPO loadAddress(Long id) {
		try {
			return (AddressPO) invoke("loadAddress", new Object[] {id}, new Class[] {Long.class});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String updateAddress(AddressPO po) {
		return result("updateAddress", new Object[] {po}, new Class[] {AddressPO.class});
	}

	public String deleteAddress(Long id) {
		return result("deleteAddress", new Object[] {id}, new Class[] {Long.class});
	}

	/**
	 * 从自己的列表中去掉别人共享的网址
	 */
	public String deleteAddressShare(Long id, Long userId) {
		return result("deleteAddressShare", new Object[] {id, userId}, new Class[] {Long.class, Long.class});
	}

	/**
	 * 批量删除：自己建的删去，别人共享的从自己的列表中去掉
	 */
	public void delBatch(String ids, String userId) {
		// The reply string is discarded, so callers cannot tell whether the batch delete
		// succeeded.
		result("delBatch", new Object[] {ids, userId}, new Class[] {String.class, String.class});
	}

	/**
	 * 常用网址部件: 自己的网址和别人共享给自己 (未从自己列表去掉) 的网址 {id, 名称, 网址}, 新的在前
	 */
	public List getMyNetAddressList(String userId, String orgId, String orgIdString) {
		// Built before the try block, so an exception here reaches the caller instead of yielding
		// an empty list.
		String scope = new ManagerBD().getScopeFinalWhere(userId, orgId, orgIdString, "po.shareToEmp", "po.shareToOrg", "po.shareToGroup");
		Session session = null;
		try {
			session = new HibernateBase().getSession();
			return session.createQuery("select po.id, po.netAddressName, po.netAddressUrl from com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po "
					+ "where po.createdEmpId=:userId or (po.createdEmpId<>:userId and po.isShare=1 and (po.shareDelUserId not like :del "
					+ "or po.shareDelUserId is null or po.shareDelUserId='') and (" + scope + ")) order by po.id desc")
					.setLong("userId", Long.parseLong(userId)).setString("del", "%*" + userId + "*%").list();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
