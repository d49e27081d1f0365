package com.cytenia.ezoffice.personalwork.netaddress.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.netaddress.ejb.AddressEJBHome;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO;

/**
 * 常用网址
 */
public class AddressBD {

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
		result("delBatch", new Object[] {ids, userId}, new Class[] {String.class, String.class});
	}
}
