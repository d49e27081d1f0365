/*
 * Client-side delegate for the OfficalDictionEJB session bean. Each public method packs its
 * arguments with their declared types and calls the bean method of the same name through a new
 * PersonalWorkEJBProxy. Failures never reach the caller: the stack trace is printed and the method
 * returns an empty list, null or a failure string.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.setup.ejb.OfficalDictionEJBHome;
import com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用语
 */
public class OfficalDictionBD {

	/**
	 * values and types must be the same length and follow the bean method's parameter order; a
	 * shorter types array throws ArrayIndexOutOfBoundsException. A new proxy is built on every
	 * call.
	 */
	private Object invoke(String method, Object[] values, Class[] types) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(values.length);
		for (int i = 0; i < values.length; i++) {
			pg.put(values[i], types[i]);
		}
		EJBProxy ejbProxy = new PersonalWorkEJBProxy("OfficalDictionEJB", "OfficalDictionEJBLocal", OfficalDictionEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * The reply is converted to text by concatenation, so a null reply becomes "null". The failed
	 * value is returned only when the call throws.
	 */
	private String result(String method, Object[] values, Class[] types, String failed) {
		try {
			return invoke(method, values, types) + "";
		} catch (Exception e) {
			e.printStackTrace();
			return failed;
		}
	}

	/**
	 * @return 行为 columns 所列的 Object[]（只一列时为该值）
	 */
	public List getOfficalDictionInfoList(String columns, String sortColumn, String condition, String extraCondition) {
		try {
			return (List) invoke("getOfficalDictionInfoList", new Object[] {columns, sortColumn, condition, extraCondition},
					new Class[] {String.class, String.class, String.class, String.class});
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	/**
	 * @return save / repeat / nosave
	 */
	public String add(OfficalDictionPO po, Long userId, String userName, String dictionOrderId, String sortCode) {
		// "nosave" is the local value for a failed call, separate from the "save" and "repeat"
		// answers the bean itself may return.
		return result("add", new Object[] {po, userId, userName, dictionOrderId, sortCode},
				new Class[] {OfficalDictionPO.class, Long.class, String.class, String.class, String.class}, "nosave");
	}

	public OfficalDictionPO load(Long id) {
		try {
			return (OfficalDictionPO) invoke("load", new Object[] {id}, new Class[] {Long.class});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return true / repeat / false
	 */
	public String updateOfficalDiction(OfficalDictionPO po, String dictionOrderId, String sortCode) {
		return result("updateOfficalDiction", new Object[] {po, dictionOrderId, sortCode},
				new Class[] {OfficalDictionPO.class, String.class, String.class}, "false");
	}

	public String deleteOfficalDiction(Long id) {
		return result("deleteOfficalDiction", new Object[] {id}, new Class[] {Long.class}, "false");
	}

	public String batchDeleteOfficalDiction(String ids) {
		return result("batchDeleteOfficalDiction", new Object[] {ids}, new Class[] {String.class}, "false");
	}
}
